/*
 * Fills one recycled feed card in a circle list from a FeedVO. bindFeed runs top to bottom and
 * sets each part in turn: author header, title, content that folds past five lines, images, an
 * extra line chosen by feed type, time, delete, like and comment counters, up to as many reply
 * rows as the layout holds, a load-more row and a relation icon. Taps are passed to the shared
 * FeedActionListener together with getAdapterPosition(), so the adapter can find the row again.
 * Every branch sets visibility both ways because the same views are reused for other feeds.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.core.widget.PopupManager;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.circle.RelationMembersActivity;
import com.belrebex.qoffice.biz.circle.WorkCircleActivity;
import com.belrebex.qoffice.biz.circle.helper.CircleHelper;
import com.belrebex.qoffice.biz.circle.model.CommentVO;
import com.belrebex.qoffice.biz.circle.model.DiscussHobbyVO;
import com.belrebex.qoffice.biz.circle.model.DiscussWorkVO;
import com.belrebex.qoffice.biz.circle.model.FeedTitleTag;
import com.belrebex.qoffice.biz.circle.model.FeedVO;
import com.belrebex.qoffice.biz.circle.model.ImageVO;
import com.belrebex.qoffice.biz.circle.model.Location;
import com.belrebex.qoffice.biz.circle.model.SimpleUser;
import com.belrebex.qoffice.biz.circle.model.SpeakFreeVO;
import com.belrebex.qoffice.biz.circle.ui.detail.CircleDetailActivity;
import com.belrebex.qoffice.biz.circle.widget.NineGridAdapter;
import com.belrebex.qoffice.biz.circle.widget.NineGridView;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.util.PersonDetailDialogs;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import java.util.List;

public class FeedHolder extends RecyclerView.ViewHolder {
    /**
     * Compared with comment user ids in addUserClickSpan to decide whether a name gets a click
     * span.
     */
    private String mSelfUserId = "";
    @BindView(R.id.avi_header)
    AvatarImageView mAviHeader;
    @BindView(com.belrebex.base.R.id.tv_name)
    TextView mTvName;
    @BindView(com.belrebex.base.R.id.tv_department)
    TextView mTvDepartment;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;

    @BindView(com.belrebex.base.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_expand)
    TextView mTvExpand;

    @BindView(R.id.ngv_img)
    NineGridView mNgvImg;

    @BindView(R.id.tv_extra)
    TextView mTvExtra;

    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;

    @BindView(R.id.fi_like)
    FontIcon mFiLike;
    @BindView(R.id.tv_like_count)
    TextView mTvLikeCount;
    @BindView(R.id.fi_comment)
    FontIcon mFiComment;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;

    @BindView(R.id.ll_comment_container)
    LinearLayout mLlCommentContainer;
    @BindView(R.id.ll_like_container)
    LinearLayout mLlLikeContainer;
    @BindView(R.id.tv_like_name)
    TextView mTvLikeName;
    @BindView(R.id.divider_comment)
    View mCommentDivider;
    @BindView(R.id.ll_comment_load_more)
    LinearLayout mLlCommentLoadMore;
    @BindView(R.id.ll_reply_container)
    LinearLayout mLlReplyContainer;

    @BindView(R.id.fi_relation)
    FontIcon mFiRelation;

    /**
     * Constructor inputs, fixed for the life of the holder, so a branch taken on mCircleType or
     * mIsManager stays the same on every rebind.
     */
    private boolean mIsManager;
    private Activity mActivity;
    private CircleAdapter.FeedActionListener mActionListener;
    private PopupManager mTextHighlighter;
    private int mCircleType;

    public FeedHolder(View itemView, Activity activity, boolean isManager,
        CircleAdapter.FeedActionListener actionListener,
        int circleType,
        PopupManager textHighlighter,
        String userId) {
        super(itemView);
        // Fills every @BindView field, so this must run before bindFeed reads any of them.
        ButterKnife.bind(this, itemView);
        this.mActivity = activity;
        this.mIsManager = isManager;
        this.mActionListener = actionListener;
        this.mCircleType = circleType;
        this.mTextHighlighter = textHighlighter;
        this.mSelfUserId = userId;
    }

    public void bindFeed(final FeedVO feed) {
        // A null feed returns at once, which leaves the views showing whatever the previous bind
        // put there.
        if (feed == null) {
            return;
        }

        mAviHeader.setAvatar(feed.getUserName(), feed.getUserId());
        mTvName.setText(feed.getUserName());
        // Avatar and name open the author's work circle only in circle type 1. The event logged is
        // the own-circle event when the author is the logged-in account; otherwise it is chosen by
        // which of the two views was tapped.
        if (mCircleType == 1) {
            View.OnClickListener clickListener = v -> {
                WorkCircleActivity
                    .startForUser(mActivity, feed.getUserId(), feed.getUserName());
                if (AccountManager.getInstance().getUserId().equals(feed.getUserId())) {
                    EventReporter.onEvent(EventIds.CLICK_OWN_CIRCLE);
                } else if (v instanceof AvatarImageView) {
                    EventReporter.onEvent(EventIds.CLICK_AVATAR_TO_CIRCLE);
                } else {
                    EventReporter.onEvent(EventIds.CLICK_NAME_TO_CIRCLE);
                }

            };
            mAviHeader.setOnClickListener(clickListener);
            mTvName.setOnClickListener(clickListener);
        }

        String departmentName = feed.getFeedVO().getDepartmentName();
        if (!TextUtils.isEmpty(departmentName)) {
            mTvDepartment.setText(departmentName);
            mTvDepartment.setVisibility(View.VISIBLE);
        } else {
            mTvDepartment.setVisibility(View.GONE);
        }

        FeedTitleTag titleTag = feed.getTitleTag();
        if (titleTag == null) {
            mLlTitle.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(titleTag.getTitle())){
            mLlTitle.setVisibility(View.VISIBLE);
            String titleNew = titleTag.getTag() + " " + titleTag.getTitle();
            mTvTitle.setText(titleNew);
            mTextHighlighter.highlight(mActivity, mTvTitle);
        } else {
            mLlTitle.setVisibility(View.GONE);
        }

        final String content = feed.getFeedVO().getContent();
        if (TextUtils.isEmpty(content)) {
            mTvContent.setVisibility(View.GONE);
            mTvExpand.setVisibility(View.GONE);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
            mTvExpand.setVisibility(View.VISIBLE);
            // 测量Content
            StaticLayout contentLayout = new StaticLayout(content, mTvContent.getPaint(),
                CommonUtils.getScreenWidth(mActivity) - CommonUtils.dpToPx(83), Layout.Alignment.ALIGN_NORMAL, 1.0f,
                0.0f, false);
            if (contentLayout.getLineCount() > 5) {
                if (!feed.isExpand()) {
                    mTvContent.setMaxLines(5);
                    mTvExpand.setText("全文");
                } else {
                    mTvExpand.setText("收起");
                    mTvContent.setMaxLines(Integer.MAX_VALUE);
                }
            } else {
                mTvContent.setMaxLines(Integer.MAX_VALUE);
                mTvExpand.setVisibility(View.GONE);
            }

            // The long-press handler returns false, so the press is not consumed after the copy
            // dialog is opened.
            mTvContent.setText(content);
            mTvContent.setOnLongClickListener(v -> {
                PersonDetailDialogs.showCopyDialog(mActivity, content);
                return false;
            });

            // Flips the expand state kept on the FeedVO, so the state survives recycling and the
            // next bindFeed reads it back. Only collapsing notifies the listener through
            // onHeaderClick.
            mTvExpand.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (feed.isExpand()) {
                        mTvContent.setMaxLines(5);
                        mTvExpand.setText("全文");
                        feed.setExpand(false);

                        if (mActionListener != null) {
                            mActionListener.onHeaderClick(getAdapterPosition());
                        }
                    } else {
                        mTvContent.setMaxLines(Integer.MAX_VALUE);
                        mTvExpand.setText("收起");
                        feed.setExpand(true);
                    }
                }
            });
            mTextHighlighter.highlight(mActivity, mTvContent);
            if (mCircleType == 1) {
                EventReporter.onEvent(EventIds.WORK_FEED_CONTENT);
            } else {
                EventReporter.onEvent(EventIds.OTHER_FEED_CONTENT);
            }

        }




        List<ImageVO> images = feed.getFeedVO().getImages();
        if (images == null || images.size() == 0) {
            mNgvImg.setVisibility(View.GONE);
        } else {
            mNgvImg.setVisibility(View.VISIBLE);
            mNgvImg.setAdapter(new NineGridAdapter(mActivity, images));
        }

        // Resets the extra line to hidden, with no background and gray text, before the type
        // branches. Without this, a hobby tag's background or link color would carry over to a
        // recycled row.
        mTvExtra.setVisibility(View.GONE);
        mTvExtra.setBackground(null);
        mTvExtra.setTextColor(mActivity.getResources().getColor(R.color.c_gray4));
        // Each branch needs both the type code and a matching VO class, so a mismatched pair shows
        // nothing extra.
        if (feed.getFeedType() == 1
            && feed.getFeedVO() instanceof SpeakFreeVO) {
            SpeakFreeVO speakFreeVO = (SpeakFreeVO) feed.getFeedVO();
            if (speakFreeVO != null) {
                Location location = speakFreeVO.getLocation();
                if (location != null && !TextUtils.isEmpty(location.getAddress())) {
                    mTvExtra.setVisibility(View.VISIBLE);
                    mTvExtra.setText(location.getAddress());
                }

                // Runs after the address is set, so a remind-users text replaces the address on
                // the same line.
                showRemindUsers(speakFreeVO.getRemindUsers(), feed.getUserId());

            }

        } else if (feed.getFeedType() == 3
            && feed.getFeedVO() instanceof DiscussWorkVO) {
            DiscussWorkVO discussWorkVO = (DiscussWorkVO) feed.getFeedVO();
            if (discussWorkVO != null) {
                showRemindUsers(discussWorkVO.getSpecialUsers(), feed.getUserId());
            }
        } else if (feed.getFeedType() == 2
            && feed.getFeedVO() instanceof DiscussHobbyVO) {
            DiscussHobbyVO discussHobbyVO = (DiscussHobbyVO) feed.getFeedVO();
            if (discussHobbyVO != null) {
                if (!TextUtils.isEmpty(discussHobbyVO.getTag())) {
                    mTvExtra.setBackground(
                        mActivity.getResources().getDrawable(R.drawable.circle_tag_bg));
                    mTvExtra.setText(discussHobbyVO.getTag());
                    mTvExtra.setTextColor(mActivity.getResources().getColor(R.color.c_link));
                    mTvExtra.setVisibility(View.VISIBLE);
                }
            }

        }

        mTvTime.setText(TimeUtils.formatTime(feed.getCreateTime()));

        // Managers can delete any feed, and authors can delete their own. The tap passes the feed
        // id and the row position to onItemClick.
        if (mIsManager || CircleHelper.isCurrentUser(feed.getUserId())) {
            mTvDelete.setVisibility(View.VISIBLE);
            mTvDelete.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (mActionListener != null) {
                        mActionListener.onItemClick(feed.getFeedId(), getAdapterPosition());
                    }
                    if (CircleHelper.isCurrentUser(feed.getUserId())) {
                        EventReporter.onEvent(EventIds.DELETE_OWN_FEED);
                    }
                }
            });
        } else {
            mTvDelete.setVisibility(View.GONE);
        }

        int textColor;
        if (feed.isSelfLike()) {
            textColor = mActivity.getResources().getColor(R.color.c_brand);
            mFiLike.setText(mActivity.getString(com.belrebex.base.R.string.icon_font_dianzan_shixin));
        } else {
            textColor = mActivity.getResources().getColor(R.color.c_gray5);
            mFiLike.setText(mActivity.getString(com.belrebex.base.R.string.icon_font_dianzan));
        }
        mFiLike.setTextColor(textColor);
        mTvLikeCount.setTextColor(textColor);
        int likeNum = feed.getLikeNum();
        int commentNum = feed.getCommentNum();

        // 赞和评论的个数
        if (likeNum == 0) {
            mTvLikeCount.setVisibility(View.GONE);
        } else {
            mTvLikeCount.setVisibility(View.VISIBLE);
            mTvLikeCount.setText(likeNum + "");
        }

        if (commentNum == 0) {
            mTvCommentCount.setVisibility(View.GONE);
        } else {
            mTvCommentCount.setVisibility(View.VISIBLE);
            mTvCommentCount.setText(commentNum + "");
        }

        View.OnClickListener likeAndCommentListener = v -> {
            if (mActionListener != null) {
                mActionListener.onFeedClick(feed,
                    getAdapterPosition());
            }
        };
        mFiLike.setOnClickListener(likeAndCommentListener);
        mTvLikeCount.setOnClickListener(likeAndCommentListener);

        // last visible reply, used to anchor the comment input
        TextView lastReplyView = null;
        // The whole like and reply block hides only when both counts are zero. The like row and
        // its divider hide together when there are no likes.
        if (likeNum == 0 && commentNum == 0) {
            mLlCommentContainer.setVisibility(View.GONE);
        } else {
            mLlCommentContainer.setVisibility(View.VISIBLE);
            if (likeNum == 0) {
                mLlLikeContainer.setVisibility(View.GONE);
                mCommentDivider.setVisibility(View.GONE);
            } else {
                mLlLikeContainer.setVisibility(View.VISIBLE);
                mCommentDivider.setVisibility(View.VISIBLE);
                mTvLikeName.setText(CircleHelper.joinUsers(feed.getLikeUsers()));
            }

            List<CommentVO> commentList = feed.getCommentList();
            // Loops over the reply TextViews already in the layout, not over the comments. With 3
            // comments and 5 child rows, rows 0 to 2 are filled and rows 3 and 4 are hidden;
            // comments beyond the child count are not shown. Every child must be a TextView for
            // the cast to work.
            int size = commentList == null ? 0 : commentList.size();
            for (int i = 0; i < mLlReplyContainer.getChildCount(); ++i) {
                TextView child = (TextView) mLlReplyContainer.getChildAt(i);
                if (i < size && commentList != null) {
                    child.setVisibility(View.VISIBLE);
                    final CommentVO comment = commentList.get(i);
                    String userName = comment.getUserName();
                    String repliedName = comment.getRepliedName();
                    SpannableStringBuilder builder;
                    if (TextUtils.isEmpty(repliedName)) {
                        // Prefix is the name plus a full-width colon, so the span end
                        // userName.length()+1 covers the colon too. A 3-letter name colors and
                        // links the range 0 to 4.
                        String prefixText = userName + "：";
                        builder = new SpannableStringBuilder(
                            prefixText + comment.getContent());

                        builder.setSpan(new ForegroundColorSpan(
                                mActivity.getResources().getColor(R.color.c_link)), 0,
                            userName.length() + 1,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        addUserClickSpan(builder, 0, userName.length() + 1, comment.getUserId(),
                            userName);
                    } else {
                        // The separator between the names is 4 characters: a space, two characters
                        // and a space. With a 3-letter name and a 2-letter replied name, the first
                        // span covers 0 to 3, and the replied-name span starts at 3+4=7 and ends
                        // at 3+5+2=10, which takes in the closing colon.
                        String prefixText =
                            userName + " 回复 " + repliedName + "：";
                        builder = new SpannableStringBuilder(
                            prefixText + comment.getContent());

                        builder.setSpan(new ForegroundColorSpan(
                                mActivity.getResources().getColor(R.color.c_link)), 0,
                            userName.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        addUserClickSpan(builder, 0, userName.length(), comment.getUserId(),
                            userName);

                        builder.setSpan(new ForegroundColorSpan(
                                mActivity.getResources().getColor(R.color.c_link)),
                            userName.length() + 4, userName.length() + 5 + repliedName.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        addUserClickSpan(builder, userName.length() + 4,
                            userName.length() + 5 + repliedName.length(),
                            comment.getRepliedId(), repliedName);
                    }

                    child.setText(builder);
                    // LinkMovementMethod is needed for the ClickableSpans to receive taps at all.
                    child.setMovementMethod(LinkMovementMethod.getInstance());
                    final TextView replyView = child;
                    child.setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            // Tapping someone else's reply asks the listener to open a reply to
                            // that user, anchored at this row's screen position and height.
                            // Tapping your own reply does nothing.
                            if (mActionListener != null) {
                                if (!CircleHelper.isCurrentUser(
                                    comment.getUserId())) {
                                    int[] location = new int[2];
                                    replyView.getLocationOnScreen(location);
                                    mActionListener
                                        .onShareClick(feed, comment.getUserId(),
                                            comment.getUserName(),
                                            getAdapterPosition(), location, replyView.getHeight());
                                }
                            }
                        }
                    });

                    // Managers and comment authors get onCommentSubmit with the comment id
                    // narrowed to int; managers also log an event by circle type. Everyone else
                    // gets the copy dialog, but only when a listener is set. The handler returns
                    // true, which consumes the press so no click follows.
                    child.setOnLongClickListener(v -> {
                        if (mIsManager || CircleHelper.isCurrentUser(comment.getUserId())) {
                            if (mActionListener != null) {
                                mActionListener
                                    .onCommentSubmit(feed, (int) comment.getCommentId(),
                                        getAdapterPosition(), comment.getContent());
                            }
                            if (mIsManager) {
                                if (mCircleType == 1) {
                                    EventReporter.onEvent(EventIds.WORK_MANAGE_COMMENT);
                                } else {
                                    EventReporter.onEvent(EventIds.OTHER_MANAGE_COMMENT);
                                }
                            }

                        } else if (mActionListener != null) {
                            PersonDetailDialogs.showCopyDialog(mActivity, comment.getContent());
                        }
                        return true;
                    });
                    // Holds the last filled row for the comment button's anchor; it stays null
                    // when the block is hidden or no rows were filled.
                    lastReplyView = child;
                } else {
                    child.setVisibility(View.GONE);
                }
            }
        }

        // More than 10 comments shows a row that opens the detail screen, passing the current
        // expand state along.
        if (commentNum > 10) {
            mLlCommentLoadMore.setVisibility(View.VISIBLE);
            mLlCommentLoadMore.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                CircleDetailActivity.start(mActivity, feed.getFeedId(), feed.isExpand());
                    if (mCircleType == 1) {
                        EventReporter.onEvent(EventIds.WORK_MORE_COMMENTS);
                    } else {
                        EventReporter.onEvent(EventIds.OTHER_MORE_COMMENTS);
                    }

                }
            });
        } else {
            mLlCommentLoadMore.setVisibility(View.GONE);
        }

        final TextView commentTv = lastReplyView;
        // Replies to the feed itself, with null user id and name. The input is anchored under the
        // last visible reply, or at the comment icon when there is none.
        View.OnClickListener shareListener = v -> {
            if (mActionListener != null) {
                int[] location = new int[2];
                int viewHeight ;
                if (commentTv != null) {
                    commentTv.getLocationOnScreen(location);
                    viewHeight = commentTv.getHeight();
                } else {
                    mFiComment.getLocationOnScreen(location);
                    viewHeight = mFiComment.getHeight();
                }
                mActionListener.onShareClick(feed, null, null,
                    getAdapterPosition(), location, viewHeight);
            }
        };
        mFiComment.setOnClickListener(shareListener);
        mTvCommentCount.setOnClickListener(shareListener);


        // Only the author sees the relation icon, and only on a feed flagged as relation.
        if (CircleHelper.isCurrentUser(feed.getUserId()) && feed.isRelation()) {
            mFiRelation.setVisibility(View.VISIBLE);
            mFiRelation.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    RelationMembersActivity.start(mActivity, feed.getFeedId(), feed.getOrgId());
                }
            });
        } else {
            mFiRelation.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the extra line only for a non-empty list. The author sees the prefix and every name
     * joined by commas; deleteCharAt drops the trailing comma, which exists because the list has
     * at least one entry. Another viewer sees the mention label only if contains() matches a
     * SimpleUser built from their own id. Otherwise the line is left as it was.
     */
    private void showRemindUsers(List<SimpleUser> remindUsers, String userId) {
        if (!CollectionUtils.isEmpty(remindUsers)) {
            if (CircleHelper.isCurrentUser(userId)) {
                StringBuilder sb = new StringBuilder("提到了：");
                for (SimpleUser user : remindUsers) {
                    sb.append(user.getName()).append(",");
                }
                sb.deleteCharAt(sb.length() - 1);
                mTvExtra.setText(sb.toString());
                mTvExtra.setVisibility(View.VISIBLE);
            } else if (remindUsers.contains(new SimpleUser(AccountManager.getInstance().getUserId()))) {
                mTvExtra.setText("提到我");
                mTvExtra.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Skips the link only in circle type 2 when the name is the viewer's own. updateDrawState does
     * not call super, so no underline or link color is applied, and the ForegroundColorSpan set
     * beside it supplies the color.
     */
    private void addUserClickSpan(SpannableStringBuilder builder, int start, int end, String userId,
        String userName) {
        if (mCircleType != 2 || mSelfUserId == null || !mSelfUserId
            .equals(userId)) {
            builder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    WorkCircleActivity
                                        .startForUser(mActivity, userId, userName);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setLinearText(false);
                                }
                            }, start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

    }

}
