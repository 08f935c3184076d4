/*
 * Shows the people of a meeting being arranged as a run of items: one row per participant, with
 * the current user moved or inserted at the front, then a single add tile, within eight items in
 * all. setParticipants rebuilds the list and refreshes it. getItemCount and getItemViewType then
 * decide, per position, whether a member row or the add tile is built and bound. Taps on an avatar
 * and on the add tile go to the two listeners given at construction, and a tapped avatar carries
 * its ParticipantInfo as the view tag.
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
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.ysx.model.ParticipantInfo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

public class OrderVideoMeetMemberAdapter extends RecyclerView.Adapter {
    private Context          context;
    /**
     * The adapter's own list: callers' entries are copied in, and adapter position i maps to index
     * i here.
     */
    private List<ParticipantInfo> participants = new ArrayList<>();
    private View.OnClickListener onAddClickListener;
    private View.OnClickListener onMemberClickListener;

    public OrderVideoMeetMemberAdapter(Context context, View.OnClickListener onAddClickListener, View.OnClickListener onMemberClickListener) {
        this.context = context;
        this.onAddClickListener = onAddClickListener;
        this.onMemberClickListener = onMemberClickListener;
    }


    /**
     * Replaces the rows with the given list (null or empty gives none), then puts the current user
     * at index 0. After any call the list therefore holds at least one entry.
     */
    public void setParticipants(List<ParticipantInfo> cantacts) {
        this.participants.clear();
        if (!CollectionUtils.isEmpty(cantacts)) {
            this.participants.addAll(cantacts);
        }

        // The current user is always shown first
        ParticipantInfo mine = new ParticipantInfo();
        // This record is built from the account to look for a match, and it becomes the first row
        // itself only when no match is found.
        mine.setUid(AccountManager.getInstance().getUserId());
        mine.setMobileNo(AccountManager.getInstance().getPhone());
        mine.setName(AccountManager.getInstance().getUserName());

        // Matching goes through ParticipantInfo.equals, so which entry counts as the current user
        // depends on that method. A match keeps the caller's object, with its own fields, rather
        // than the built one.
        if (this.participants.contains(mine)) {
            int index = this.participants.indexOf(mine);
            ParticipantInfo info = this.participants.get(index);
            // Removing by object drops the first equal element, and re-inserting at 0 shifts the
            // others down; for example [A, me, B] becomes [me, A, B].
            this.participants.remove(info);
            this.participants.add(0, info);
        } else {
            this.participants.add(0, mine);
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 is a participant row and type 2 the add tile, matching getItemViewType; any other
        // type yields null.
        switch (viewType) {
            case 1:
                View    v1 = LayoutInflater.from(context).inflate(R.layout.item_phone_members, null);
                return new MemberViewHolder(v1);

            case 2:
                View     v2 = LayoutInflater.from(context).inflate(R.layout.item_phone_option, null);
                return new AddViewHolder(v2);

        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Add tiles need no per-position data, so only member rows are bound.
        if (holder instanceof MemberViewHolder) {
            ((MemberViewHolder) holder).bind(participants.get(position));
        } else if (holder instanceof AddViewHolder) {

        }
    }

    @Override
    public int getItemCount() {
        // Caps the list at eight items. An empty list gives just the add tile. Fewer than eight
        // members give all of them plus the add tile (3 gives 4). Eight or more give eight member
        // rows and no add tile (10 gives 8, positions 0 to 7).
        return CollectionUtils.isEmpty(participants) ? 1 : (participants.size() < 8) ? participants.size() + 1 : 8;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside the list are members, and the first position past it is the add tile;
        // with 7 members, position 7 is type 2.
        return (!CollectionUtils.isEmpty(participants) && position < participants.size()) ? 1 : 2;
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
            // This adapter never shows the state text or the delete icon.
            stateTv.setVisibility(View.GONE);
            deleteIv.setVisibility(View.GONE);

            // The listener is attached once per holder, and the tapped row's participant is found
            // through the avatar's tag, which bind refreshes on each reuse.
            this.avatarView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (onMemberClickListener != null) {
                        onMemberClickListener.onClick(v);
                    }
                }
            });

        }

        /**
         * Tags are set even for null, so a recycled view never keeps a previous row's participant,
         * but text and avatar are updated only for a non-null entry.
         */
        private void bind(ParticipantInfo participantInfo) {
            deleteIv.setTag(participantInfo);
            avatarView.setTag(participantInfo);

            if (participantInfo != null) {
                avatarView.setAvatar(participantInfo.getDisplayName(), participantInfo.getUid());
                // The signed-in user's row shows a fixed host label instead of a name.
                if (AccountManager.getInstance().getUserId().equals(participantInfo.getUid())) {
                    nameTv.setText(R.string.order_phone_hoster);
                } else {
                    nameTv.setText(participantInfo.getDisplayName());
                }
            }
        }
    }

    class AddViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.option_fi)
        FontIcon optionFi;
        @BindView(R.id.name_tv)
        TextView nameTv;

        private AddViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The add tile shows a red font icon and hides its label.
            optionFi.setText(com.belrebex.base.R.string.icon_font_richengtianjia);
            optionFi.setTextColor(context.getResources().getColor(com.belrebex.base.R.color.c_a_red));
            nameTv.setVisibility(View.GONE);

            // The whole tile, not only the icon, triggers the add listener, and rapid repeat taps
            // are filtered by the debouncing listener.
            itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (onAddClickListener != null) {
                        onAddClickListener.onClick(v);
                    }
                }
            });
        }
    }
}
