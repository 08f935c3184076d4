/*
 * Shows an opened red packet as a RecyclerView list. Position 0 is a header built from the packet
 * detail and the bound Alipay account, and each later position is one opened share. setDetail
 * rebuilds the share list and refreshes; setAliInfo changes only the header's payout line. The two
 * setters can arrive in either order, but until a detail is set the list is empty, so an account
 * on its own shows nothing.
 */
package com.belrebex.qoffice.biz.redpacket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.redpacket.RedPacketUtils;
import com.belrebex.qoffice.biz.redpacket.model.AliInfoVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketDetailVO;
import com.belrebex.qoffice.biz.redpacket.model.SubRedPacketDetailVO;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An opened red packet: a header with the sender, the greeting, my share and where the money
 * goes (with a "bind Alipay" action while no account is bound), then one row per share taken.
 */
public class PacketDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SHARE = 1;

    private final Context context;
    /**
     * Runs when the header's bind action is tapped; the adapter only forwards the click.
     */
    private final View.OnClickListener bindListener;
    private RedPacketDetailVO detail;
    private AliInfoVO aliInfo;
    /**
     * Opened shares in the detail's order; list row i shows shares.get(i - 1).
     */
    private final List<SubRedPacketDetailVO> shares = new ArrayList<>();

    public PacketDetailAdapter(Context context, View.OnClickListener bindListener) {
        this.context = context;
        this.bindListener = bindListener;
    }

    public void setDetail(RedPacketDetailVO detail) {
        this.detail = detail;
        shares.clear();
        if (detail != null && CollectionUtils.isNotEmpty(detail.getSubRedPackets())) {
            for (SubRedPacketDetailVO sub : detail.getSubRedPackets()) {
                // Null entries and shares with an open time of 0 or less are skipped, so only
                // opened shares get a row.
                if (sub != null && sub.getOpenTime() > 0) {
                    shares.add(sub);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setAliInfo(AliInfoVO aliInfo) {
        this.aliInfo = aliInfo;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_SHARE;
    }

    @Override
    public int getItemCount() {
        // A header plus the shares: a detail with 3 opened shares gives 4 rows, and no detail
        // gives 0 rows, so no row is bound without a detail.
        return detail == null ? 0 : shares.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.item_packet_detail_header : R.layout.item_packet_detail_share;
        // The holder keeps no view references; binding looks the views up in itemView each time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View v = holder.itemView;
        if (position == 0) {
            // A missing sender shows as an empty name and uid instead of failing.
            String sender = detail.getFromUser() == null ? "" : detail.getFromUser().getName();
            String senderUid = detail.getFromUser() == null ? "" : detail.getFromUser().getUid();
            ((AvatarImageView) v.findViewById(R.id.avatar_view)).setAvatar(sender, senderUid);
            ((TextView) v.findViewById(R.id.name_tv)).setText(context.getString(R.string.red_packet_from, sender));
            ((TextView) v.findViewById(R.id.desc_tv)).setText(detail.getContent());
            long mine = detail.pickMoney();
            TextView moneyTv = v.findViewById(R.id.money_tv);
            TextView stateTv = v.findViewById(R.id.state_tv);
            View bindTv = v.findViewById(R.id.bind_tv);
            bindTv.setOnClickListener(bindListener);
            // An account counts as bound only when it has a non-empty account id, so an AliInfoVO
            // with an empty id means none is bound.
            boolean bound = aliInfo != null && !TextUtils.isEmpty(aliInfo.getBuyerAccountId());
            if (mine > 0) {
                moneyTv.setVisibility(View.VISIBLE);
                moneyTv.setText(RedPacketUtils.formatMoney(mine));
                // Payout line order: already in the account, else paid to the bound Alipay nick,
                // else the hint to bind an account.
                if (detail.moneyIntoAccount()) {
                    stateTv.setText(R.string.red_packet_money_in_account);
                    bindTv.setVisibility(View.GONE);
                } else if (bound) {
                    stateTv.setText(context.getString(R.string.red_packet_money_to_ali, aliInfo.getNick()));
                    bindTv.setVisibility(View.GONE);
                } else {
                    stateTv.setText(R.string.red_packet_bind_hint);
                    // The bind action stays hidden when getIsDup is true, even though no account
                    // is bound.
                    bindTv.setVisibility(detail.getIsDup() ? View.GONE : View.VISIBLE);
                }
            } else {
                moneyTv.setVisibility(View.GONE);
                bindTv.setVisibility(View.GONE);
                // When the packet is not overdue the line is set to an empty string, which also
                // clears text left over from a reused view.
                stateTv.setText(detail.showOverdue() ? context.getString(R.string.red_packet_overdue) : "");
            }
            ((TextView) v.findViewById(R.id.count_tv)).setText(context.getString(R.string.red_packet_opened_count,
                    detail.getOpenNum(), detail.getTotalNum(), RedPacketUtils.formatMoney(detail.getOpenMoney()),
                    RedPacketUtils.formatMoney(detail.getTotalMoney())));
        } else {
            // The header takes position 0, so position 1 reads shares index 0.
            SubRedPacketDetailVO share = shares.get(position - 1);
            String name = share.getUser() == null ? "" : share.getUser().getName();
            String uid = share.getUser() == null ? "" : share.getUser().getUid();
            ((AvatarImageView) v.findViewById(R.id.avatar_view)).setAvatar(name, uid);
            ((TextView) v.findViewById(R.id.name_tv)).setText(name);
            ((TextView) v.findViewById(R.id.time_tv)).setText(DateUtils.formatDateTime(share.getOpenTime()));
            ((TextView) v.findViewById(R.id.money_tv)).setText(RedPacketUtils.formatMoney(share.getMoney()));
            // Visibility is set both ways so that a reused row does not keep a badge from another
            // share.
            v.findViewById(R.id.best_tv).setVisibility(share.getIsBest() ? View.VISIBLE : View.GONE);
        }
    }
}
