/*
 * Shows a list of notification messages about circle feeds, one row per MessageVO, all in a single
 * layout. bindMessage fills a row and stores the message as the item view's tag. The click
 * handlers set up in the holder's constructor read that tag: a row tap opens the feed detail
 * screen, and an avatar tap opens the sender's own feed list. Tapping a row whose message has no
 * feed does nothing.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.circle.WorkCircleActivity;
import com.belrebex.qoffice.biz.circle.model.FeedBaseVO;
import com.belrebex.qoffice.biz.circle.model.FeedVO;
import com.belrebex.qoffice.biz.circle.model.MessageVO;
import com.belrebex.qoffice.biz.circle.ui.detail.CircleDetailActivity;
import com.belrebex.sscy.R;

import java.util.List;

public class CircleMessageAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Kept by reference and may be null, which getItemCount treats as empty.
     */
    private List<MessageVO> messages;

    public CircleMessageAdapter(Activity activity, List<MessageVO> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Every row uses the same layout, so viewType is ignored.
        View itemView = inflater.inflate(R.layout.item_new_message, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            MessageVO message = messages.get(position);
            ((ViewHolder) holder).bindMessage(message);
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(messages) ? 0 : messages.size();
    }

    /**
     * Non-static, so its click handlers can reach the adapter's activity.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_view) AvatarImageView avatarView;
        @BindView(R.id.name_tv) TextView nameTv;
        @BindView(R.id.like_fi) FontIcon likeFi;
        @BindView(R.id.comment_tv) TextView commentTv;
        @BindView(com.belrebex.base.R.id.time_tv) TextView timeTv;
        @BindView(R.id.drawee_view) SimpleDraweeView draweeView;
        @BindView(R.id.feed_content_tv) TextView feedContentTv;

        ViewHolder(final View itemView) {
            super(itemView);
            // Must run before the listeners below, because avatarView stays null until bound.
            ButterKnife.bind(this, itemView);

            // Both handlers read the message from the tag set in bindMessage instead of capturing
            // it, so a recycled holder acts on the message it currently shows;
            // DebouncingOnClickListener drops rapid repeat clicks.
            itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    MessageVO message = (MessageVO) itemView.getTag();
                    if (message != null) {
                        FeedVO feed = message.getFeedVO();
                        if (feed != null) {
                            CircleDetailActivity.start(activity, feed.getFeedId());
                        }
                    }
                }
            });

            avatarView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    MessageVO message = (MessageVO) itemView.getTag();
                    if (message != null) {
                        WorkCircleActivity.startForUser(activity, message.getUid(), message.getName());
                    }
                }
            });
        }

        void bindMessage(MessageVO message) {
            itemView.setTag(message);
            avatarView.setAvatar(message.getName(), message.getUid());
            nameTv.setText(message.getName());
            // Type 1 shows only the like icon, type 3 shows a fixed reminder text, and any other
            // type is treated as a comment, showing its text or a deleted-comment notice when
            // existType is 2.
            if (message.getType() == 1) {  //点赞
                likeFi.setVisibility(View.VISIBLE);
                commentTv.setVisibility(View.GONE);
            } else if (message.getType() == 3) {
                likeFi.setVisibility(View.GONE);
                commentTv.setVisibility(View.VISIBLE);
                commentTv.setText(R.string.circle_remind_me);
            } else {
                likeFi.setVisibility(View.GONE);
                commentTv.setVisibility(View.VISIBLE);
                if (2 == message.getExistType()) {//别人删除关联的评论
                    commentTv.setText(R.string.circle_comment_delete);
                } else {
                    commentTv.setText(message.getText());
                }

            }
            timeTv.setText(TimeUtils.formatTime(message.getTime()));

            // Both previews are hidden first because holders are reused. Then the feed's first
            // image is shown if it has images, otherwise its text content; with no feed, neither
            // appears.
            draweeView.setVisibility(View.GONE);
            feedContentTv.setVisibility(View.GONE);
            FeedVO feed = message.getFeedVO();
            if (feed != null) {
                FeedBaseVO baseFeed = feed.getFeedVO();
                if (! CollectionUtils.isEmpty(baseFeed.getImages())) {
                    draweeView.setVisibility(View.VISIBLE);
                    draweeView.setImageURI(baseFeed.getImages().get(0).getUrl());
                } else {
                    feedContentTv.setVisibility(View.VISIBLE);
                    feedContentTv.setText(baseFeed.getContent());
                }
            }
        }
    }
}
