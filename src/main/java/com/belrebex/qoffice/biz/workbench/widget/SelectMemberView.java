/*
 * Keeps a list of chosen users and redraws the row from it. The title comes once from the
 * smv_title attribute. Every change to the list or to the count text goes through refresh, which
 * shows an avatar for each of the first three users and sets the count line. setSelectMember is
 * the one place the list is replaced, and setMemberAbles converts its input to users and calls it.
 * init makes a tap open one of two screens, chosen by whether the list is empty. getSelectMember
 * hands out a new list rather than the field itself.
 */
package com.belrebex.qoffice.biz.workbench.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.workbench.model.MemberAble;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A form row with a title, the first three chosen people's avatars and their count. init() makes a
 * tap open the people picker (or, with people chosen, the chosen list) for a result.
 */
public class SelectMemberView extends LinearLayout {

    /**
     * Must match the size of avatars and the three avatar views looked up in the constructor,
     * because refresh indexes avatars up to this bound.
     */
    private static final int MAX_AVATARS = 3;

    private final TextView titleTv;
    private final TextView countTv;
    private final AvatarImageView[] avatars = new AvatarImageView[MAX_AVATARS];
    private final ArrayList<UserVo> members = new ArrayList<>();
    /**
     * When not null, this text is shown in the count line instead of the computed count.
     * setSelectMember resets it to null.
     */
    private String countText;

    public SelectMemberView(Context context) {
        this(context, null);
    }

    public SelectMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_select_member, this, true);
        titleTv = findViewById(R.id.select_member_title_tv);
        countTv = findViewById(R.id.select_member_count_tv);
        avatars[0] = findViewById(R.id.select_member_avatar1);
        avatars[1] = findViewById(R.id.select_member_avatar2);
        avatars[2] = findViewById(R.id.select_member_avatar3);
        // A view built in code has no attributes, so the title keeps whatever the layout gives it.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SelectMemberView);
            titleTv.setText(array.getString(R.styleable.SelectMemberView_smv_title));
            // The title is read before recycle, since the TypedArray must not be used afterwards.
            array.recycle();
        }
        // With the list still empty, this hides all three avatars and shows the "none" text.
        refresh();
    }

    /**
     * Taps open the people picker with selectRequest, or the chosen people with receiverRequest.
     */
    public void init(Activity activity, int selectRequest, int receiverRequest) {
        setOnClickListener(v -> {
            // The list is checked at tap time, not when init runs, so a later setSelectMember
            // changes which screen opens. Empty opens the picker, whose result comes back with
            // selectRequest; otherwise a copy of the chosen users goes to the receiver screen,
            // whose result comes back with receiverRequest.
            if (members.isEmpty()) {
                SelectPersonActivity.startCommonActivityForResult(activity, 1, 2000, 1, 177, selectRequest);
            } else {
                SelectReceiverActivity.startCommonActivityForResult(activity, 1, 2000, 1, 177, getSelectMember(), receiverRequest);
            }
        });
    }

    public void setMyOnClickListener(View.OnClickListener listener) {
        // A view keeps one click listener, so this replaces the one init installed.
        setOnClickListener(listener);
    }

    public void setSelectMember(List<UserVo> users) {
        // A null argument just empties the list. The users are copied in, so later changes to the
        // caller's list do not reach this view.
        members.clear();
        if (users != null) {
            members.addAll(users);
        }
        // A new list drops any override from setCountTv, so the real count shows again. To keep
        // custom text, call setCountTv after this.
        countText = null;
        refresh();
    }

    /**
     * The members of a reminder, calendar event or meeting; uids that are not numbers become 0.
     */
    public void setMemberAbles(List<? extends MemberAble> memberAbles) {
        List<UserVo> users = new ArrayList<>();
        if (memberAbles != null) {
            for (MemberAble member : memberAbles) {
                // A uid of "1024" gives 1024, while "abc" or a null uid makes parseLong throw
                // NumberFormatException and leaves 0.
                long uid = 0;
                try {
                    uid = Long.parseLong(member.getUid());
                } catch (NumberFormatException e) {
                    // keeps 0
                }
                users.add(new UserVo(uid, member.getName()));
            }
        }
        setSelectMember(users);
    }

    public ArrayList<UserVo> getSelectMember() {
        // Callers may change the returned list freely without affecting what refresh shows.
        return new ArrayList<>(members);
    }

    public boolean hasMember() {
        return !members.isEmpty();
    }

    /** Replaces the count text, e.g. with "all leaders". */
    public void setCountTv(String text) {
        countText = text;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < MAX_AVATARS; i++) {
            // With five members, avatars 0 to 2 show the first three. With one member, only avatar
            // 0 is visible and the other two are GONE.
            if (i < members.size()) {
                avatars[i].setVisibility(VISIBLE);
                avatars[i].setAvatar(members.get(i).name, members.get(i).uid);
            } else {
                avatars[i].setVisibility(GONE);
            }
        }
        if (countText != null) {
            countTv.setText(countText);
        } else if (members.isEmpty()) {
            countTv.setText(R.string.workb_select_member_none);
        } else {
            // The number passed is the full list size, not capped at three, so five members read
            // as five.
            countTv.setText(getContext().getString(R.string.workb_select_member_count, members.size()));
        }
    }
}
