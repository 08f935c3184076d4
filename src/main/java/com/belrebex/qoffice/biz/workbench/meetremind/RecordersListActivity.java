/*
 * Shows a titled list of meeting members passed in through the intent; the base list screen asks
 * this class for the title and the members.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.app.Activity;
import android.content.Intent;

import com.belrebex.qoffice.biz.workbench.model.MemberAble;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteMemberVo;
import com.belrebex.qoffice.biz.workbench.widget.MemberListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain list of people of a meeting under a title, such as its recorders or its setup staff.
 */
public class RecordersListActivity extends MemberListActivity {

    public static void start(Activity activity, String title, ArrayList<MeetInviteMemberVo> members) {
        Intent intent = new Intent(activity, RecordersListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("members", members);
        activity.startActivity(intent);
    }

    @Override
    protected String getListTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<? extends MemberAble> getMembers() {
        // The cast is unchecked and relies on the ArrayList written by start; when the extra is
        // missing the list is shown empty rather than null.
        List<MeetInviteMemberVo> members = (List<MeetInviteMemberVo>) getIntent().getSerializableExtra("members");
        return members != null ? members : new ArrayList<>();
    }
}
