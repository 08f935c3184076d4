/*
 * Binds each message of a merged history to a recycled row with avatar, sender name, send time and
 * content. Text messages go through MessageTextFormatter, with a null body read as empty. Every
 * other type goes to AppUtils.getConversationSummary, which builds the shown text from the type
 * and content.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.MessageTextFormatter;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of a merged chat history: sender, time and what each said.
 */
public class MultiMsgAdapter extends RecyclerView.Adapter<MultiMsgAdapter.Holder> {

    private final Context context;
    private final List<MessageVo> messages;

    public MultiMsgAdapter(Context context, List<MessageVo> messages) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and binding never see null. A non-null
        // list is held by reference, so later changes show after a notify.
        this.messages = messages == null ? new ArrayList<MessageVo>() : messages;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.im_multi_msg_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MessageVo vo = messages.get(position);
        holder.avatar.loadAvatar(vo.name, vo.sendId);
        holder.name.setText(vo.name);
        holder.time.setText(TimeUtils.formatMessageTime(vo.sendTime));
        if (vo.type == MessageVo.TYPE_TXT) {
            // The null check is only needed here; the summary path passes content through as it
            // is.
            holder.content.setText(MessageTextFormatter.format(context, vo.content == null ? "" : vo.content));
        } else {
            holder.content.setText(AppUtils.getConversationSummary(vo.type, vo.content));
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Looks up the row's views once, at creation, so that binding skips findViewById.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final AvatarImageView avatar;
        final TextView name;
        final TextView time;
        final TextView content;

        Holder(View view) {
            super(view);
            avatar = (AvatarImageView) view.findViewById(R.id.img_avatar);
            name = (TextView) view.findViewById(R.id.tv_title);
            time = (TextView) view.findViewById(R.id.tv_time);
            content = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
