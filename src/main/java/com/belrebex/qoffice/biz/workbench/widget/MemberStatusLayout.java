/*
 * Shows one member status as a row: a title with the member count and up to three avatars of the
 * first members. setTitle and both setMembers overloads store their input and call refresh, which
 * redraws everything from the current title and list. The whole row is hidden while the list is
 * empty, and null input is replaced by an empty title or list.
 */
package com.belrebex.qoffice.biz.workbench.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.workbench.model.MemberAble;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One member status of a meeting (for example the unread or the refused): its title with the
 * count, and the first members' avatars. Hidden when no member has the status.
 */
public class MemberStatusLayout extends LinearLayout {

    /**
     * Must match the number of avatar ids looked up in the constructor, which fills exactly three
     * slots.
     */
    private static final int MAX_AVATARS = 3;

    private final TextView titleTv;
    private final AvatarImageView[] avatars = new AvatarImageView[MAX_AVATARS];
    private String title = "";
    /**
     * The list given to setMembers is kept by reference; changes made to it later show only after
     * the next refresh.
     */
    private List<MemberAble> members = new ArrayList<>();

    public MemberStatusLayout(Context context) {
        this(context, null);
    }

    public MemberStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_member_status, this, true);
        titleTv = findViewById(R.id.member_status_title_tv);
        avatars[0] = findViewById(R.id.member_status_avatar1);
        avatars[1] = findViewById(R.id.member_status_avatar2);
        avatars[2] = findViewById(R.id.member_status_avatar3);
        // Runs after the views are found, and with the empty initial list it starts the row
        // hidden.
        refresh();
    }

    public void setTitle(String title) {
        this.title = title != null ? title : "";
        refresh();
    }

    public void setMembers(List<MemberAble> members) {
        this.members = members != null ? members : new ArrayList<>();
        refresh();
    }

    /**
     * Sets the title without its own refresh; setMembers then redraws once with both values.
     */
    public void setMembers(String title, List<MemberAble> members) {
        this.title = title != null ? title : "";
        setMembers(members);
    }

    public List<MemberAble> getMembers() {
        return members;
    }

    private void refresh() {
        setVisibility(members.isEmpty() ? GONE : VISIBLE);
        // The count is the full list size, not the avatars shown: five members give a count of 5
        // with three avatars.
        titleTv.setText(getContext().getString(R.string.workb_member_status_title, title, members.size()));
        for (int i = 0; i < MAX_AVATARS; i++) {
            // With two members the third avatar is hidden; with none all are hidden and the row is
            // GONE.
            if (i < members.size()) {
                avatars[i].setVisibility(VISIBLE);
                avatars[i].setAvatar(members.get(i).getName(), members.get(i).getUid());
            } else {
                avatars[i].setVisibility(GONE);
            }
        }
    }
}
