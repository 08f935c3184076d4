/*
 * Supplies the shared member list screen with its title, the members passed in through launch, and
 * a status label for each member.
 */
package com.belrebex.qoffice.biz.workbench.teamremind;

import android.app.Activity;
import android.content.Intent;

import com.belrebex.qoffice.biz.workbench.model.MemberAble;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindMemberVo;
import com.belrebex.qoffice.biz.workbench.widget.MemberListActivity;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a team reminder or calendar event with their state: read, unread, refused or
 * left.
 */
public class TeamMembersStatusActivity extends MemberListActivity {

    public static void launch(Activity activity, ArrayList<TeamRemindMemberVo> members) {
        Intent intent = new Intent(activity, TeamMembersStatusActivity.class);
        // The ArrayList goes in as a Serializable extra under "members" and is read back in
        // getMembers.
        intent.putExtra("members", members);
        activity.startActivity(intent);
    }

    @Override
    protected String getListTitle() {
        return getString(R.string.workb_members_title);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<? extends MemberAble> getMembers() {
        List<TeamRemindMemberVo> members = (List<TeamRemindMemberVo>) getIntent().getSerializableExtra("members");
        // A missing extra gives an empty list, so the screen shows no rows rather than failing.
        return members != null ? members : new ArrayList<>();
    }

    @Override
    protected String getStatusText(MemberAble member) {
        TeamRemindMemberVo vo = (TeamRemindMemberVo) member;
        // A member who left is labelled as having quit, whatever their status value.
        if (vo.isDelete()) {
            return getString(R.string.workb_member_quit);
        }
        // Status 0 is unread and 3 is refused; every other value counts as read, so any new status
        // code would also show as read.
        switch (vo.getStatus()) {
            case 0:
                return getString(R.string.unread);
            case 3:
                return getString(com.belrebex.base.R.string.refuse);
            default:
                return getString(R.string.workb_member_read);
        }
    }
}
