/*
 * Stacks a 44dp AvatarImageView above a one-line name label, and setUser fills both from a name
 * and a user id.
 */
package com.belrebex.core.widget.avatar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.sscy.R;

/**
 * 一个成员：上面头像，下面名字。
 */
public class UserItemView extends LinearLayout {

    private final AvatarImageView avatarView;
    private final TextView nameTv;

    public UserItemView(Context context) {
        this(context, null);
    }

    public UserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 44dp converted to pixels; the label below is 1.5 times this wide, so longer names are
        // cut with an ellipsis.
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        avatarView = new AvatarImageView(context);
        addView(avatarView, new LayoutParams(size, size));
        nameTv = new TextView(context);
        nameTv.setTextSize(12);
        nameTv.setTextColor(getResources().getColor(R.color.c_dark));
        nameTv.setSingleLine(true);
        nameTv.setEllipsize(TextUtils.TruncateAt.END);
        nameTv.setGravity(Gravity.CENTER);
        addView(nameTv, new LayoutParams(size + size / 2, LayoutParams.WRAP_CONTENT));
    }

    public void setUser(String name, String uid) {
        // An empty id or "0" shows only the name-based placeholder.
        avatarView.setAvatar(name, uid);
        nameTv.setText(name);
    }
}
