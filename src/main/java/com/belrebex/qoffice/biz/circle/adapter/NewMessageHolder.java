/*
 * Binds the new-message row. bindNewMessage hides the row when there is no message or the count is
 * not positive. Otherwise it shows the row with the last sender's avatar and the count text. The
 * tap handler is set once in the constructor and opens CircleMessageActivity for a result with
 * request code 1002, so the host activity receives that code when the message list closes.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.circle.CircleMessageActivity;
import com.belrebex.qoffice.biz.circle.model.NewMessageVO;
import com.belrebex.qoffice.biz.circle.model.SimpleUser;
import com.belrebex.sscy.R;

/**
 * “N条新消息”一行，显示最近一条消息的发送人；点开消息列表（请求码 1002，回来后刷新列表）。
 */
public class NewMessageHolder extends RecyclerView.ViewHolder {
    private final Activity activity;
    private final AvatarImageView avatarView;
    private final TextView countView;

    public NewMessageHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        avatarView = itemView.findViewById(R.id.avatar_view);
        countView = itemView.findViewById(R.id.tv_new_message);
        itemView.setOnClickListener(v -> CircleMessageActivity.start(this.activity, 1002));
    }

    public void bindNewMessage(NewMessageVO message) {
        if (message == null || message.getNewMsgCount() <= 0) {
            // GONE collapses the row entirely instead of leaving a blank gap in the list.
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        SimpleUser user = message.getLastUser();
        if (user != null) {
            avatarView.setAvatar(user.getName(), user.getUserId());
        }
        countView.setText(activity.getString(R.string.circle_new_message_count, message.getNewMsgCount()));
    }
}
