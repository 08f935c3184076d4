/*
 * Shows a meeting detail as a list: position 0 is a header holder for the meeting, and each later
 * position is one comment. The adapter keeps the header holder it created so the screen can stop
 * or start things on it through stopVoice and resumeVoice. Long-press deletion goes to the
 * presenter with the comment's index, and removeComment then takes it out of the list.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetRemindPresenter;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetCommentListVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting detail list: the meeting itself as the header, then its comments, newest first. The
 * writer of a comment can delete it with a long press.
 */
public class MeetDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_COMMENT = 1;

    private final SwipeBackActivity activity;
    private final MeetRemindPresenter presenter;
    private final long meetingId;
    /**
     * Never null: the constructor and setComments replace null with an empty list.
     */
    private List<MeetCommentListVo> comments;
    private MeetInviteVo meet;
    /**
     * The holder made for position 0, or null until the list has created it.
     */
    private MeetDetailHeaderViewHolder header;

    public MeetDetailAdapter(List<MeetCommentListVo> comments, MeetRemindPresenter presenter,
                             SwipeBackActivity activity, long meetingId) {
        this.comments = comments != null ? comments : new ArrayList<>();
        this.presenter = presenter;
        this.activity = activity;
        this.meetingId = meetingId;
    }

    public void bindMeet(MeetInviteVo meet) {
        this.meet = meet;
        // Only the header row is redrawn; the comment rows stay as they are.
        notifyItemChanged(0);
    }

    public void setComments(List<MeetCommentListVo> comments) {
        this.comments = comments != null ? comments : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void removeComment(int index) {
        // An index out of range is ignored rather than throwing.
        if (index >= 0 && index < comments.size()) {
            comments.remove(index);
            // A full refresh rather than a single removal, so every comment row is bound again and
            // the index captured by each long-press listener moves with it.
            notifyDataSetChanged();
        }
    }

    public void stopVoice() {
        // Does nothing until the header holder exists.
        if (header != null) {
            header.stopRecordPlayback();
        }
    }

    /** Sign-in was just opened: its panel blinks to be seen. */
    public void resumeVoice() {
        if (header != null && meet != null) {
            header.startSignBlink();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_COMMENT;
    }

    @Override
    public int getItemCount() {
        // One header row plus one row per comment; with no comments the list holds only the
        // header.
        return 1 + comments.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            header = new MeetDetailHeaderViewHolder(activity, presenter,
                    inflater.inflate(R.layout.item_meet_detail_header, parent, false));
            return header;
        }
        return new CommentHolder(inflater.inflate(R.layout.item_meet_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MeetDetailHeaderViewHolder) {
            // Until bindMeet supplies a meeting, the header is left as inflated.
            if (meet != null) {
                ((MeetDetailHeaderViewHolder) holder).bindData(meet, comments);
            }
            return;
        }
        // Position 1 is the first comment, so the comment index is one less than the position.
        int index = position - 1;
        MeetCommentListVo comment = comments.get(index);
        CommentHolder commentHolder = (CommentHolder) holder;
        commentHolder.avatarView.setAvatar(comment.getFromName(), comment.getFromUid());
        commentHolder.nameTv.setText(comment.getFromName());
        commentHolder.timeTv.setText(DateUtils.formatDateTime(comment.getCommentTime()));
        // Builds the text from the content plus one bracketed line per file: content "ok" with
        // files a.pdf and b.png gives "ok\n[a.pdf]\n[b.png]", and no content with one file gives
        // "[a.pdf]" with no leading newline.
        StringBuilder text = new StringBuilder(comment.getContent() != null ? comment.getContent() : "");
        if (comment.getFiles() != null) {
            for (AttachmentVO file : comment.getFiles()) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append('[').append(file.getName()).append(']');
            }
        }
        commentHolder.contentTv.setText(text);
        boolean mine = AccountManager.getInstance().getUserId().equals(comment.getFromUid());
        // Holders are reused, so the listener is cleared for other people's comments; otherwise a
        // reused row could keep the delete action of an earlier comment.
        commentHolder.itemView.setOnLongClickListener(mine ? v -> {
            DialogUtils.showConfirmDialog(activity, activity.getString(R.string.workb_comment_delete_tip),
                    () -> presenter.deleteComment(index, comment, meetingId));
            return true;
        } : null);
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        final AvatarImageView avatarView;
        final TextView nameTv;
        final TextView timeTv;
        final TextView contentTv;

        CommentHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.meet_comment_avatar);
            nameTv = itemView.findViewById(R.id.meet_comment_name_tv);
            timeTv = itemView.findViewById(R.id.meet_comment_time_tv);
            contentTv = itemView.findViewById(R.id.meet_comment_content_tv);
        }
    }
}
