/*
 * Shows a team's members as a multiple-choice list plus an "all" checkbox and returns the chosen
 * leaders. The caller passes the team id, the previous choice and the all flag; onCreate loads the
 * members from WorkbenchDisplayUtils and checks rows from those inputs. The checkbox and the rows
 * are kept loosely in step, and submit, run by the complete button, reads the checked rows back by
 * position and decides the final all flag.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.workbench.WorkbenchDisplayUtils;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the leaders of a team schedule among the team's members, or all of them. Returns "ISALL"
 * and, when not all, the chosen "memberVos".
 */
public class SelectMemberActivity extends SwipeBackActivity {

    public static final int REQUEST_SELECT_MEMBER = 1003;

    /**
     * Row positions in the list match indexes in this list, which submit relies on; empty when the
     * team is not found.
     */
    private List<MemberVo> members = new ArrayList<>();
    private ListView listView;
    private CheckBox allCb;

    public static void start(Activity activity, long teamId, ArrayList<MemberVo> selected, boolean isAll) {
        Intent intent = new Intent(activity, SelectMemberActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("selected", selected);
        intent.putExtra("ISALL", isAll);
        activity.startActivityForResult(intent, REQUEST_SELECT_MEMBER);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_team_member);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(com.hpplay.link.R.id.title)).setText(R.string.workb_select_leaders);
        TextView rightTv = findViewById(R.id.right_tv);
        rightTv.setText(com.belrebex.base.R.string.complete);
        rightTv.setOnClickListener(v -> submit());

        TeamMemberDetailVo team = WorkbenchDisplayUtils.getTeamDetail(getIntent().getLongExtra("teamId", 0));
        if (team != null) {
            members = team.getMembers();
        }
        List<String> names = new ArrayList<>();
        for (MemberVo member : members) {
            names.add(member.getName());
        }
        listView = findViewById(R.id.select_team_member_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        allCb = findViewById(R.id.select_team_member_all_cb);
        boolean isAll = getIntent().getBooleanExtra("ISALL", false);
        allCb.setChecked(isAll);
        // contains relies on MemberVo equality, so a previous choice matches only members that
        // compare equal to it.
        List<MemberVo> selected = (List<MemberVo>) getIntent().getSerializableExtra("selected");
        for (int i = 0; i < members.size(); i++) {
            // With isAll every row is checked whatever the previous choice held.
            listView.setItemChecked(i, isAll || (selected != null && selected.contains(members.get(i))));
        }
        // Ticking or unticking the checkbox sets every row to the same state.
        allCb.setOnClickListener(v -> {
            boolean checked = allCb.isChecked();
            for (int i = 0; i < members.size(); i++) {
                listView.setItemChecked(i, checked);
            }
        });
        // Unchecking any row clears the checkbox, but checking the last row does not set it;
        // submit makes up for that.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (!listView.isItemChecked(position)) {
                allCb.setChecked(false);
            }
        });
    }

    private void submit() {
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        ArrayList<MemberVo> chosen = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            if (checked.get(i)) {
                chosen.add(members.get(i));
            }
        }
        // All is true when the box is ticked or every member is checked: with 3 members and all 3
        // rows checked but the box clear, chosen.size() is 3 and all is true. An empty team counts
        // as all only when the box is ticked.
        boolean all = allCb.isChecked() || (!members.isEmpty() && chosen.size() == members.size());
        Intent data = new Intent();
        data.putExtra("ISALL", all);
        // Sent every time, even when all is true, and holds just the checked members.
        data.putExtra("memberVos", chosen);
        setResult(RESULT_OK, data);
        finish();
    }
}
