/*
 * Shows a list of VoteVo rows, each with subject, creator, end time and a status text. The status
 * is chosen from showHistory, voteStatus and userStatus. Clicks and long clicks are forwarded to
 * an optional listener. The list is held by reference, so callers change it and then call
 * notifyDataSetChanged.
 */
package com.belrebex.qoffice.biz.vote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.qoffice.biz.vote.model.VoteVo;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * 投票中心列表：标题、发起人、截止时间与状态。点击看详情，长按删除
 */
public class VoteCenterAdapter extends BaseAdapter {

    public interface OnVoteActionListener {
        void onVoteClick(VoteVo vote);

        void onVoteLongClick(VoteVo vote);
    }

    private final Context context;
    /**
     * When true, every row shows the ended status whatever its own fields say.
     */
    private final boolean showHistory;
    /**
     * Not copied; the caller's list is read directly on each call.
     */
    private final List<VoteVo> votes;
    private final OnVoteActionListener listener;

    public VoteCenterAdapter(Context context, boolean showHistory, List<VoteVo> votes, OnVoteActionListener listener) {
        this.context = context;
        this.showHistory = showHistory;
        this.votes = votes;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return votes.size();
    }

    @Override
    public Object getItem(int position) {
        return votes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the voteId, not the position.
        return votes.get(position).getVoteId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vote_center, parent, false);
        }
        VoteVo vote = votes.get(position);
        ((TextView) convertView.findViewById(R.id.vote_subject)).setText(vote.getSubject());
        ((TextView) convertView.findViewById(R.id.vote_creator)).setText(
                context.getString(R.string.vote_creator, vote.getUserName() == null ? "" : vote.getUserName()));
        ((TextView) convertView.findViewById(R.id.vote_end_time)).setText(
                context.getString(R.string.vote_end_time, DateUtils.formatDateTime(vote.getEndTime())));
        TextView statusTv = convertView.findViewById(R.id.vote_status);
        // Checks run in order. showHistory true gives ended; voteStatus 1 gives ended even with
        // userStatus 2; otherwise userStatus 2 gives voted, and any other value, such as 0 or 1,
        // gives not voted.
        if (showHistory || vote.getVoteStatus() == 1) {
            statusTv.setText(R.string.vote_status_ended);
        } else if (vote.getUserStatus() == 2) {
            statusTv.setText(R.string.vote_status_voted);
        } else {
            statusTv.setText(R.string.vote_status_not_voted);
        }
        // Both listeners are set again on every bind, so a recycled view always reports the vote
        // of its current row. A null listener makes taps do nothing.
        convertView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onVoteClick(vote);
            }
        });
        convertView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onVoteLongClick(vote);
            }
            // Returning true consumes the long press, so a click does not also fire when the
            // finger lifts.
            return true;
        });
        return convertView;
    }
}
