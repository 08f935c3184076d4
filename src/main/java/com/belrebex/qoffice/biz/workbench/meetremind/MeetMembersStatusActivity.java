/*
 * Lists a meeting's invitees through MemberListActivity, supplying the title, the member list and
 * a status line for each member. start() copies the meeting's members into the intent along with a
 * tab. The tab sets the title and decides whether the list is filtered down to refusals.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.app.Activity;
import android.content.Intent;

import com.belrebex.qoffice.biz.workbench.model.MemberAble;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteMemberVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.qoffice.biz.workbench.widget.MemberListActivity;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The invitees of a meeting with their answer: unread, read, accepted or refused (with the
 * reason). Tab 1 shows the refused only.
 */
public class MeetMembersStatusActivity extends MemberListActivity {

    /**
     * Any tab other than TAB_REFUSED shows everyone.
     */
    public static final int TAB_ALL = 0;
    public static final int TAB_REFUSED = 1;

    public static void start(Activity activity, MeetInviteVo meet) {
        start(activity, meet, TAB_ALL);
    }

    public static void start(Activity activity, MeetInviteVo meet, int tab) {
        Intent intent = new Intent(activity, MeetMembersStatusActivity.class);
        // Copied into an ArrayList so the list can go into the intent as a Serializable; a meeting
        // with no member list sends an empty one.
        intent.putExtra("members", meet.getMembers() != null ? new ArrayList<>(meet.getMembers()) : new ArrayList<>());
        intent.putExtra("tab", tab);
        activity.startActivity(intent);
    }

    @Override
    protected String getListTitle() {
        return getString(getIntent().getIntExtra("tab", TAB_ALL) == TAB_REFUSED
                ? com.belrebex.base.R.string.refuse : R.string.workb_members_title);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<? extends MemberAble> getMembers() {
        // Unchecked cast: the extra is assumed to hold MeetInviteMemberVo items, as start() puts
        // them.
        List<MeetInviteMemberVo> members = (List<MeetInviteMemberVo>) getIntent().getSerializableExtra("members");
        if (members == null) {
            return new ArrayList<>();
        }
        if (getIntent().getIntExtra("tab", TAB_ALL) != TAB_REFUSED) {
            return members;
        }
        // For example, members whose statuses are accept, refuse and unread give a one-item list.
        List<MeetInviteMemberVo> refused = new ArrayList<>();
        for (MeetInviteMemberVo member : members) {
            if (member.getStatus() == MeetInviteVo.PERSON_STATUS_REFUSE) {
                refused.add(member);
            }
        }
        return refused;
    }

    @Override
    protected String getStatusText(MemberAble member) {
        // The cast assumes each member came from getMembers, so it is a MeetInviteMemberVo.
        MeetInviteMemberVo vo = (MeetInviteMemberVo) member;
        switch (vo.getStatus()) {
            case MeetInviteVo.PERSON_STATUS_UNREAD:
                return getString(R.string.unread);
            case MeetInviteVo.PERSON_STATUS_ACCEPT:
                return getString(R.string.workb_member_accepted);
            case MeetInviteVo.PERSON_STATUS_REFUSE:
                // A refusal with a non-empty reply shows the reply in the text; a null or empty
                // reply shows the plain refuse label.
                return vo.getReply() != null && !vo.getReply().isEmpty()
                        ? getString(R.string.workb_member_refused_reason, vo.getReply())
                        : getString(com.belrebex.base.R.string.refuse);
            // Every other status value is shown as read.
            default:
                return getString(R.string.workb_member_read);
        }
    }
}
