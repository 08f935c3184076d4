package com.belrebex.qoffice.biz.main.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.R;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.MessageTextFormatter;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.avatar.GroupAvatarItemView;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.im.data.impl.ConversationImpl;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.List;

public class ConversationAdapter
    extends BaseListAdapter<ConversationImpl>
{
    private int avatarSize;
    private String currentUserId;

    public ConversationAdapter(Context context, List<ConversationImpl> list)
    {
        super(context, list);
        this.currentUserId = AccountManager.getInstance().getUserId();
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.sAvatar, value, true);
        float scale = context.getResources().getDisplayMetrics().density;
        float width = TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics()) / scale;
        this.avatarSize = CommonUtils.dpToPxWithDensity(context, (width - 1.0F) / 2.0F);
    }

    @Override
    public int getItemViewType(int position)
    {
        return isListEmpty() ? 0 : 1;
    }

    @Override
    public int getCount()
    {
        int count = this.mList == null ? 0 : this.mList.size();
        if (count <= 0)
            count = 1;
        return count;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        int type = getItemViewType(position);
        CommonViewHolder viewHolder;

        if ((view == null) || (((Integer)view.getTag(com.belrebex.sscy.R.id.type)).intValue() != type))
        {
            viewHolder = null;
            if (type == 0) {
                view = LayoutInflater.from(this.mContext).inflate(com.belrebex.sscy.R.layout.view_emptyview_conversation, parent, false);

                view.setTag(R.id.item, new EmptyViewHolder(view));
            } else if (type == 1) {
                view = LayoutInflater.from(this.mContext).inflate(com.belrebex.sscy.R.layout.conversation_item, parent, false);

                viewHolder = new NormalViewHolder(view);

                view.setTag(R.id.item, viewHolder);
            }

            view.setTag(com.belrebex.sscy.R.id.type, Integer.valueOf(type));
        } else {
            // 空视图没有可复用的内容
            if (type == 0) {
                return view;
            }
            viewHolder = (CommonViewHolder)view.getTag(R.id.item);
        }

        if (type == 0) {
            return view;
        }

        ConversationImpl conversation = this.mList.get(position);
        if (conversation.isEncrypted()) {
            viewHolder.chatEnc.setVisibility(0);
        } else {
            viewHolder.chatEnc.setVisibility(8);
        }
        if (viewHolder instanceof NormalViewHolder) {
            NormalViewHolder nvh = (NormalViewHolder)viewHolder;
            nvh.name.setTextColor(ContextCompat.getColor(mContext, com.belrebex.sscy.R.color.c_dark));
            if (conversation.getType() == 2)
            {
                nvh.avatar.setVisibility(8);
                nvh.groupAvatarItemView.setVisibility(0);
                nvh.groupAvatarItemView.setAvatarSize(this.avatarSize);
                GroupVo group = AppContext.get().getGroupManager().getGroup(Long.valueOf(conversation.getId()));
                if (group != null) {
                    nvh.groupAvatarItemView.setAvatar(group);
                } else {
                    nvh.groupAvatarItemView.setAvatar(conversation);
                }
                if (conversation.getGroupType() == 2)
                    nvh.name.setTextColor(ContextCompat.getColor(mContext, R.color.c_vip));
            } else if (conversation.getType() == 3)
            {
                nvh.avatar.setVisibility(0);
                nvh.groupAvatarItemView.setVisibility(8);
                nvh.avatar.setGroupAvatar(conversation.getName(), conversation.getIcon());
            }
            else {
                nvh.avatar.setVisibility(0);
                nvh.groupAvatarItemView.setVisibility(8);

                if (conversation.getId().equals("250")) {
                    nvh.avatar.setPlaceholderAvatar(mContext.getResources().getColor(com.belrebex.sscy.R.color.c_a_blue), R.drawable.xx_ic_head_default);
                } else if (conversation.getId().equals("11")) {
                    nvh.avatar.setImageResource(com.belrebex.sscy.R.drawable.work_card_message_box_icon);
                } else if (conversation.getId().equals("19"))
                    nvh.avatar.setImageResource(com.belrebex.sscy.R.drawable.work_card_message_box_icon);
                else if (conversation.getId().startsWith("kf")) {
                    String uid = conversation.getId().substring(2, conversation.getId().length());
                    nvh.avatar.setUserAvatar(conversation.getName(), uid);
                } else {
                    nvh.avatar.setUserAvatar(conversation.getName(), conversation.getId());
                }
            }
        }

        String name = conversation.getName();
        if ((conversation.getType() == 2) && (conversation.getGroupType() == 2)) {
            viewHolder.departmentIcon.setVisibility(0);
            try {
                GroupVo group = AppContext.get().getGroupManager().getGroup(Long.valueOf(conversation.getId()));

                if (group != null) {
                    if (group.departmentId == 0L) {
                        viewHolder.departmentIcon.setText(this.mContext.getString(R.string.group_chat_all));
                    } else {
                        viewHolder.departmentIcon.setText(this.mContext.getString(R.string.department));
                    }
                }
            } catch (Throwable e) {}
        }
        else {
            viewHolder.departmentIcon.setVisibility(8);
        }

        if (conversation.isSecurity()) {
            viewHolder.message.setVisibility(0);
            viewHolder.message.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            String securityName = this.mContext.getResources().getString(R.string.security_pre) + name;
            viewHolder.name.setText(securityName);
            viewHolder.message.setText(R.string.security_conversation);
            if (conversation.getLastMessage() != null) {
                viewHolder.time.setVisibility(0);
                viewHolder.time.setText(TimeUtils.formatTime(conversation.getLastMessage().sendTime));
            } else {
                viewHolder.time.setVisibility(8);
            }
        } else {
            viewHolder.name.setText(name);
            String draft = conversation.getDraft();
            MessageVo msg = conversation.getLastMessage();
            if (!TextUtils.isEmpty(draft)) {
                String prefix = this.mContext.getResources().getString(R.string.draft);
                SpannableString message = new SpannableString(prefix + " " + draft);
                ForegroundColorSpan span = new ForegroundColorSpan(this.mContext.getResources().getColor(com.belrebex.sscy.R.color.c_brand));
                message.setSpan(span, 0, prefix.length(), 17);
                viewHolder.message.setVisibility(0);
                viewHolder.message.setText(message);
                if (conversation.getLastModifyTime() != 0L) {
                    viewHolder.time.setVisibility(0);
                    viewHolder.time.setText(TimeUtils.formatTime(conversation.getLastModifyTime()));
                }
            } else if (msg == null) {
                viewHolder.message.setVisibility(8);
                if (conversation.getLastModifyTime() != 0L) {
                    viewHolder.time.setVisibility(0);
                    viewHolder.time.setText(TimeUtils.formatTime(conversation.getLastModifyTime()));
                } else {
                    viewHolder.time.setVisibility(8);
                }
            } else {
                viewHolder.message.setVisibility(0);
                viewHolder.message.setTextColor(this.mContext.getResources().getColor(com.belrebex.sscy.R.color.c_gray4));
                int msgType = msg.type;
                String description = AppUtils.getConversationSummary(msg.type, msg.content);

                if (conversation.getId().equals("3")) {
                    if (msg.status != 2) {
                        description = msg.getName() + ": " + description;
                    }
                    else {
                        viewHolder.message.setTextColor(this.mContext.getResources().getColor(com.belrebex.sscy.R.color.c_brand));
                    }
                } else if (conversation.getId().equals("11")) {
                    description = msg.getName() + ": " + description;
                } else if ((conversation.getType() == 2) && (msgType != 9)) {
                    String pre = "";
                    if ((!TextUtils.isEmpty(msg.sendId)) && (!msg.sendId.equals(this.currentUserId))) {
                        pre = msg.name + ": ";
                    }
                    description = pre + description;
                }

                if (conversation.isAtMe()) {
                    String prefix = this.mContext.getResources().getString(R.string.at_you);
                    SpannableString message = new SpannableString(prefix + " " + description);
                    ForegroundColorSpan span = new ForegroundColorSpan(this.mContext.getResources().getColor(com.belrebex.sscy.R.color.c_brand));
                    message.setSpan(span, 0, prefix.length(), 17);
                    viewHolder.message.setText(message);
                } else if ((conversation.getFlag() & 0x4) == 4) {
                    String prefix = this.mContext.getResources().getString(R.string.reply_you);
                    SpannableString message = new SpannableString(prefix + " " + description);
                    ForegroundColorSpan span = new ForegroundColorSpan(this.mContext.getResources().getColor(com.belrebex.sscy.R.color.c_brand));
                    message.setSpan(span, 0, prefix.length(), 17);
                    viewHolder.message.setText(message);
                } else if ((conversation.getFlag() & 0x1) == 1) {
                    String prefix = this.mContext.getResources().getString(R.string.message_bida);
                    SpannableString message = new SpannableString(prefix + " " + description);
                    ForegroundColorSpan span = new ForegroundColorSpan(this.mContext.getResources().getColor(com.belrebex.sscy.R.color.c_brand));
                    message.setSpan(span, 0, prefix.length(), 17);
                    viewHolder.message.setText(message);
                } else if ((conversation.getFlag() & 0x2) == 2) {
                    String prefix = this.mContext.getResources().getString(R.string.message_notice);
                    SpannableString message = new SpannableString(prefix + " " + description);
                    ForegroundColorSpan span = new ForegroundColorSpan(this.mContext.getResources().getColor(com.belrebex.sscy.R.color.c_brand));
                    message.setSpan(span, 0, prefix.length(), 17);
                    viewHolder.message.setText(message);
                } else if ((conversation.getFlag() & 0x8) == 8) {
                    String prefix = this.mContext.getResources().getString(R.string.message_revoke);
                    SpannableString message = new SpannableString(prefix + " " + description);
                    ForegroundColorSpan span = new ForegroundColorSpan(this.mContext.getResources().getColor(com.belrebex.sscy.R.color.c_brand));
                    message.setSpan(span, 0, prefix.length(), 17);
                    viewHolder.message.setText(message);
                } else if (msgType == 1) {
                    if (!TextUtils.isEmpty(description)) {
                        int dim = this.mContext.getResources().getDimensionPixelSize(R.dimen.smily_column_min_width);
                        viewHolder.message.setText(MessageTextFormatter.format(this.mContext, description, dim));
                    }
                } else {
                    viewHolder.message.setText(description);
                }

                if ((msg.status == 2) || (msg.status == 1))
                {
                    if ((!TextUtils.isEmpty(msg.sendId)) && (msg.sendId.equals(AccountManager.getInstance().getUserId())))
                        viewHolder.message.setCompoundDrawablesWithIntrinsicBounds(this.mContext.getResources().getDrawable(R.drawable.xx_ic_list_zzfs), null, null, null);
                    else {
                        viewHolder.message.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                } else {
                    viewHolder.message.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                if ((msgType == 0) && (!TextUtils.isEmpty(msg.content))) {
                    viewHolder.message.setText(msg.content);
                }

                viewHolder.time.setVisibility(0);
                viewHolder.time.setText(TimeUtils.formatTime(msg.sendTime));
            }
        }

        int unreadCount = conversation.getUnreadCount();
        if (unreadCount > 0) {
            viewHolder.unreadCount.setVisibility(0);
            viewHolder.notiDot.setVisibility(0);
            if (unreadCount > 99)
                viewHolder.unreadCount.setText("99+");
            else
                viewHolder.unreadCount.setText(String.valueOf(unreadCount));
        } else {
            viewHolder.unreadCount.setVisibility(8);
            viewHolder.notiDot.setVisibility(8);
        }
        if (conversation.isMute()) {
            if (conversation.getId().equals("11")) {
                viewHolder.dndView.setVisibility(8);
            } else {
                viewHolder.dndView.setVisibility(0);
            }
            viewHolder.notificationView.setVisibility(0);
            viewHolder.unreadCount.setVisibility(8);
        }
        else if (conversation.getId().equals("250")) {
            viewHolder.unreadCount.setVisibility(8);
            viewHolder.dndView.setVisibility(8);
            if (unreadCount > 0) {
                viewHolder.notificationView.setVisibility(0);
                viewHolder.notiDot.setVisibility(0);
            } else {
                viewHolder.notificationView.setVisibility(8);
                viewHolder.notiDot.setVisibility(8);
            }
        } else if ((conversation.getId().equals("6")) &&
            (conversation.getLastMessage() != null) && (conversation.getLastMessage().getUnreadCount() > 0)) {
            viewHolder.notificationView.setVisibility(0);
            viewHolder.unreadCount.setVisibility(8);
            viewHolder.dndView.setVisibility(8);
            viewHolder.notiDot.setVisibility(0);
        } else {
            viewHolder.dndView.setVisibility(0);
            viewHolder.notificationView.setVisibility(8);
        }

        if ((conversation.isTop()) || (conversation.isSecurity())) {
            viewHolder.top.setVisibility(0);
            viewHolder.topLayout.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.drawable.top_item_click));
        } else {
            viewHolder.top.setVisibility(8);
            viewHolder.topLayout.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.drawable.white_item_click));
        }

        if (position == getCount() - 1) {
            viewHolder.devide.setVisibility(8);
        } else {
            viewHolder.devide.setVisibility(0);
        }
        return view;
    }

    protected boolean isListEmpty()
    {
        return (this.mList == null) || (this.mList.size() == 0);
    }

    static class NormalViewHolder extends ConversationAdapter.CommonViewHolder {
        NormalViewHolder(View view) {
            super(view);
        }

        @BindView(R.id.conversation_item_avatar)
        AvatarImageView avatar;

        @BindView(R.id.group_avatar)
        GroupAvatarItemView groupAvatarItemView;
    }

    static class CommonViewHolder
    {
        @BindView(com.belrebex.sscy.R.id.conversation_top)
        View top;
        @BindView(com.belrebex.sscy.R.id.conversation_item_name)
        TextView name;
        @BindView(com.belrebex.sscy.R.id.conversation_item_time)
        TextView time;
        @BindView(com.belrebex.sscy.R.id.conversation_item_message)
        TextView message;
        @BindView(com.belrebex.sscy.R.id.unread_message_count)
        TextView unreadCount;
        @BindView(com.belrebex.sscy.R.id.notification_dot)
        View notiDot;
        @BindView(com.belrebex.sscy.R.id.conversation_item_group_icon)
        TextView departmentIcon;
        @BindView(com.belrebex.sscy.R.id.notification_layout)
        View notificationView;
        @BindView(com.belrebex.sscy.R.id.notification_dnd)
        View dndView;
        @BindView(com.belrebex.sscy.R.id.top_layout)
        View topLayout;
        @BindView(com.belrebex.sscy.R.id.conversation_item_devide)
        View devide;
        @BindView(com.belrebex.sscy.R.id.conversation_item_enc)
        ImageView chatEnc;

        CommonViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class EmptyViewHolder
    {
        EmptyViewHolder(View view) {}
    }
}
