/*
 * Lists meeting participants in the order given, one avatar-and-name row each, with no add tile,
 * no count limit and no reordering. setParticipants copies the list and refreshes it. Taps on an
 * avatar go to the single listener from the constructor, with the row's ParticipantInfo as the
 * view tag.
 */
package com.belrebex.qoffice.biz.ysx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.ysx.model.ParticipantInfo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

public class VideoMeetDetailMemberAdapter extends RecyclerView.Adapter {
    private Context          context;
    private List<ParticipantInfo> participants = new ArrayList<>();
    private View.OnClickListener onMemberClickListener;

    public VideoMeetDetailMemberAdapter(Context context, View.OnClickListener onMemberClickListener) {
        this.context = context;
        this.onMemberClickListener = onMemberClickListener;
    }


    /**
     * A null or empty list clears the rows; otherwise the entries are copied into the adapter's
     * own list.
     */
    public void setParticipants(List<ParticipantInfo> cantacts) {
        this.participants.clear();
        if (!CollectionUtils.isEmpty(cantacts)) {
            this.participants.addAll(cantacts);
        }


        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists, so viewType is ignored. Inflating against the parent without
        // attaching gives the row the parent's layout params.
        return new MemberViewHolder(LayoutInflater.from(context).inflate(R.layout.item_phone_members, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MemberViewHolder) {
            ((MemberViewHolder) holder).bind(participants.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // The item count equals the list size, and is zero when the list is empty.
        return CollectionUtils.isEmpty(participants) ? 0 : participants.size();
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_view)
        AvatarImageView avatarView;
        @BindView(R.id.state_tv)
        TextView        stateTv;
        @BindView(R.id.name_tv)
        TextView        nameTv;
        @BindView(R.id.delete_iv)
        ImageView       deleteIv;

        private MemberViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // State text and delete icon stay hidden in this list.
            stateTv.setVisibility(View.GONE);
            deleteIv.setVisibility(View.GONE);

            this.avatarView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (onMemberClickListener != null) {
                        onMemberClickListener.onClick(v);
                    }
                }
            });

        }

        private void bind(ParticipantInfo participantInfo) {
            // Both tags are refreshed on every bind, null included, so the click listener reads
            // the current row's participant.
            deleteIv.setTag(participantInfo);
            avatarView.setTag(participantInfo);

            if (participantInfo != null) {
                avatarView.setAvatar(participantInfo.getDisplayName(), participantInfo.getUid());
                nameTv.setText(participantInfo.getDisplayName());
            }
        }

    }
}
