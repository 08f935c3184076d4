/*
 * Lists the departments of one team as a single-choice list and returns the tapped name as the
 * "data" result. The caller passes the team id and the current choice; the team detail comes from
 * WorkbenchDisplayUtils. A missing team gives an empty list, and leaving with back returns no
 * data.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.workbench.WorkbenchDisplayUtils;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the department of a team schedule from the team's departments. Returns it as "data".
 */
public class SelectDepartmentActivity extends SwipeBackActivity {

    /**
     * Request code passed to startActivityForResult; the caller's onActivityResult matches on it.
     */
    public static final int REQUEST_SELECT_DEPARTMENT = 1001;

    public static void start(Activity activity, long teamId, String selected) {
        Intent intent = new Intent(activity, SelectDepartmentActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("selected", selected);
        activity.startActivityForResult(intent, REQUEST_SELECT_DEPARTMENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the remind frequency layout, so the list is looked up by that layout's list id
        // below.
        setContentView(R.layout.activity_remind_frequency);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(com.hpplay.link.R.id.title)).setText(R.string.workb_select_department);
        TeamMemberDetailVo team = WorkbenchDisplayUtils.getTeamDetail(getIntent().getLongExtra("teamId", 0));
        // A null team yields an empty list, leaving nothing to tap and no result to set.
        List<String> departments = team != null ? team.getDepartmentNames() : new ArrayList<>();
        ListView listView = findViewById(R.id.remind_frequency_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, departments));
        // Preselects the current department only when it is one of the names; a missing or unknown
        // name gives -1 and nothing is checked.
        int index = departments.indexOf(getIntent().getStringExtra("selected"));
        if (index >= 0) {
            listView.setItemChecked(index, true);
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            // Tapping a row returns at once; there is no separate confirm step.
            data.putExtra("data", departments.get(position));
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
