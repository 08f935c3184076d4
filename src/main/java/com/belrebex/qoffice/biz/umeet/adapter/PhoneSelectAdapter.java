/*
 * Lists call candidates in a RecyclerView: the members come first, then an add cell and/or a
 * delete cell depending on the count, and the add cell disappears at 20 members. Items are typed 1
 * for member, 2 for add and 3 for delete, and getItemCount and getItemViewType must agree on that
 * layout. editMode 2 shows a delete icon on each member who is not the signed-in user, and tapping
 * any row's background returns to mode 1. Clicks are passed to an OnPhoneOptionListener, and the
 * member delete icon carries its member as the view tag.
 */
package com.belrebex.qoffice.biz.umeet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.sscy.R;

import java.util.List;

public class PhoneSelectAdapter extends RecyclerView.Adapter {

    /**
     * 1 is the normal view and 2 shows member delete icons. It changes only through setEditMode.
     */
    private int editMode = 1;
    /**
     * Compared with each member's virtual code when there are at most two members, to decide
     * whether a member gets the no-phone hint.
     */
    private String virtualCode = "";

    private Context context;
    private OnPhoneOptionListener listener;
    /**
     * Held by reference, so the caller changes it and must notify the adapter.
     */
    private List<PhoneMemberVo> members;

    public PhoneSelectAdapter(Context context, List<PhoneMemberVo> members, OnPhoneOptionListener listener) {
        this.context = context;
        this.members = members;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new MemberViewHolder(LayoutInflater.from(context).inflate(R.layout.item_phone_members, null));
                break;
            case 2:
                viewHolder = new AddViewHolder(LayoutInflater.from(context).inflate(R.layout.item_phone_option, null));
                break;
            case 3:
                viewHolder = new DeleteViewHolder(LayoutInflater.from(context).inflate(R.layout.item_phone_option, null));
                break;
        }

        return viewHolder;
    }

    public void setVirtualCode(String virtualCode) {
        this.virtualCode = virtualCode;
        notifyDataSetChanged();
    }

    /**
     * Redraws all rows only on an actual change, so the repeated setEditMode(1) from row taps does
     * nothing when already in mode 1.
     */
    public void setEditMode(int editMode) {
        if (editMode != this.editMode) {
            this.editMode = editMode;
            notifyDataSetChanged();
        }
    }

    public int getEditMode() {
        return editMode;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Delete cells need no per-position binding, since their text and icon are set once in the
        // constructor.
        if (holder instanceof MemberViewHolder) {
            ((MemberViewHolder) holder).bind(members.get(position));
        } else if (holder instanceof AddViewHolder) {
            ((AddViewHolder) holder).updateHint();
        } else if (holder instanceof DeleteViewHolder) {

        }
    }

    @Override
    public int getItemCount() {
        // Layout by member count n: 0 gives only an add cell, 1 gives the member plus add, 2 to 19
        // give members plus add and delete, and 20 or more give members plus delete only. For 5
        // members that is 7 items.
        return CollectionUtils.isEmpty(members) ? 1 :
                (members.size() < 20 ? (members.size() >= 2 ? members.size() + 2 : members.size() + 1) : members.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        //1为成员,2为添加,3为删除
        return CollectionUtils.isEmpty(members) ? 2 :
                (position < members.size() ? 1 : (members.size() >= 20 ? 3 : (members.size() >= 2 && position != members.size() ? 3 : 2)));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one member row, with its fields filled by ButterKnife.bind in the constructor.
     */
    class MemberViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.avatar_view)
            AvatarImageView avatarView;
            @BindView(R.id.state_tv)
            TextView stateTv;
            @BindView(R.id.name_tv)
            TextView nameTv;
            @BindView(R.id.delete_iv)
        ImageView deleteIv;

        private MemberViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // The clicked icon's tag is the member set in bind, which is how the listener knows
            // whom to delete.
            deleteIv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (listener != null) {
                        listener.onMemberDeleteClick(v);
                    }
                }
            });

            // Tapping a row's background leaves edit mode.
            itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    setEditMode(1);
                }
            });

            // The avatar and state text get listeners that do nothing, which makes them consume
            // their own taps, so tapping them does not leave edit mode.
            avatarView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {

                }
            });

            stateTv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {

                }
            });
        }

        /**
         * The signed-in user is shown with the "me" string and never gets a delete icon or a
         * status hint.
         */
        private void bind(PhoneMemberVo member) {
            deleteIv.setTag(member);

                if (member != null) {
                    avatarView.setAvatar(member.getDisplayName(), member.getUserId());
                    if (AccountManager.getInstance().getUserId().equals(member.getUserId())) {
                        nameTv.setText(com.belrebex.base.R.string.me);
                    } else {
                        nameTv.setText(member.getDisplayName());
                    }

                    if (editMode == 2 && !AccountManager.getInstance().getUserId().equals(member.getUserId())) {
                        deleteIv.setVisibility(View.VISIBLE);
                    } else {
                        deleteIv.setVisibility(View.GONE);
                    }
                    stateTv.setVisibility(View.GONE);
                    if (!AccountManager.getInstance().getUserId().equals(member.getUserId())) {
                        // With more than two members, a non-colleague gets one hint, and a
                        // colleague whose getIsZjMobile is false gets another. A colleague with it
                        // true shows nothing.
                        if (members.size() > 2) {
                            boolean colleague = true;
                            boolean zjMobile = true;

                            if (member.getIsColleague()) {
                                colleague = true;
                                if (member.getIsZjMobile()) {
                                    zjMobile = true;
                                } else {
                                    zjMobile = false;
                                }
                            } else {
                                colleague = false;
                            }

                            if (!colleague) {
                                stateTv.setVisibility(View.VISIBLE);
                                stateTv.setText(R.string.phone_not_colleague);
                            } else if (!zjMobile) {
                                stateTv.setVisibility(View.VISIBLE);
                                stateTv.setText(R.string.phone_not_zj);
                            }
                        } else {

                            // With two or fewer members, the hint appears only when none of three
                            // routes exists: colleague with getIsZjMobile, a non-empty phone, or a
                            // virtual code equal to the adapter's virtualCode with a non-empty
                            // virtual cell phone.
                            boolean colleague = false;
                            boolean virtualPhone = false;
                            boolean phone = false;

                            if (member.getIsColleague() && member.getIsZjMobile()) {
                                colleague = true;
                            }

                            if (!TextUtils.isEmpty(member.getPhone())) {
                                phone = true;
                            }

                            if (!TextUtils.isEmpty(member.getVirtualCode())
                                    && member.getVirtualCode().equals(virtualCode)
                                    && !TextUtils.isEmpty(member.getVirtualCellPhone())
                                    ) {
                                virtualPhone = true;
                            }

                            if (!colleague && !virtualPhone && !phone) {
                                stateTv.setVisibility(View.VISIBLE);
                                stateTv.setText(R.string.phone_no_phone);
                            }

                        }
                    }
                }

        }
    }

    /**
     * The add cell, whose icon click goes to onAddClick and whose label counts the free slots.
     */
    class AddViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.option_fi)
        FontIcon optionFi;
        @BindView(R.id.name_tv)
        TextView nameTv;

        private AddViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            optionFi.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (listener != null) {
                        listener.onAddClick(v);
                    }
                }
            });

            itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    setEditMode(1);
                }
            });

            optionFi.setText(com.belrebex.base.R.string.icon_font_richengtianjia);

        }

        private void updateHint() {
            // Shows how many members can still be added out of 20, for example 7 with 13 members.
            nameTv.setText(context.getString(R.string.phone_add_member_hint, (20 - members.size())));
        }

    }

    /**
     * The delete cell, whose icon and text never change, so nothing is rebound per position.
     */
    class DeleteViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.option_fi)
        FontIcon optionFi;
        @BindView(R.id.name_tv)
        TextView nameTv;


        private DeleteViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            optionFi.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(v);
                    }
                }
            });

            itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    setEditMode(1);
                }
            });

            optionFi.setText(com.belrebex.base.R.string.icon_font_dianhua_yichu);

            nameTv.setText(R.string.phone_delete_member_hint);

        }
    }

    /**
     * onMemberDeleteClick gets a row's delete icon, whose tag is that member, while onAddClick and
     * onDeleteClick come from the two option cells.
     */
    public interface OnPhoneOptionListener {
        void onAddClick(View v);

        void onDeleteClick(View v);

        void onMemberDeleteClick(View v);
    }

}
