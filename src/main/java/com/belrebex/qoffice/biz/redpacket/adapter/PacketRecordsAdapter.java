/*
 * Feeds a RecyclerView with one header row followed by one row per red-packet record taken from a
 * RedPacketRecordsDetailVO. The view type of position 0 picks one of three header holders: a
 * summary grid when mode is 2, otherwise a received or sent header chosen by
 * recordsDetail.isReceive(). Every holder reads the shared recordsDetail and context fields of the
 * outer adapter, so setRecordsDetail must be called before any rows appear. Record rows keep their
 * record in the item view's tag, and a click sends that record's id and the row position to the
 * presenter.
 */
package com.belrebex.qoffice.biz.redpacket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.redpacket.RedPacketUtils;
import com.belrebex.qoffice.biz.redpacket.model.RecvRedPacketRecordVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketRecordVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketRecordsDetailVO;
import com.belrebex.qoffice.biz.redpacket.model.SendRedPacketRecordVO;
import com.belrebex.qoffice.biz.redpacket.presenter.RedPacketDetailPresenter;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * Inner holder classes are non-static, so each holder reaches the adapter's context, recordsDetail
 * and presenter directly.
 */
public class PacketRecordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private final Context context;

    /**
     * Stays null until setRecordsDetail is called. While it is null the item count is 0, so no
     * bind or view-type call reads it.
     */
    private RedPacketRecordsDetailVO recordsDetail;
    private RedPacketDetailPresenter presenter;
    /**
     * Set once in the constructor. Only the value 2 changes behaviour, by swapping the
     * per-direction header for the summary-grid header.
     */
    private int mode;

    public PacketRecordsAdapter(Context context, int mode, RedPacketDetailPresenter presenter) {
        this.context = context;
        this.mode = mode;
        this.presenter = presenter;
    }

    /**
     * Replaces the whole data set and redraws every row. There is no item-level diffing, so even a
     * header-only change rebinds all records.
     */
    public void setRecordsDetail(RedPacketRecordsDetailVO recordsDetail) {
        this.recordsDetail = recordsDetail;
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Any type other than 1, 2 or 3 falls to the record row, which matches getItemViewType
        // returning 4 for every position after 0.
        switch (viewType) {
            case 1:
                viewHolder = new ReceiveHeaderViewHolder(inflater.inflate(R.layout.header_records_detail_receive, parent, false));
                break;
            case 2:
                viewHolder = new SendHeaderViewHolder(inflater.inflate(R.layout.header_records_detail_send, parent, false));
                break;
            case 3:
                viewHolder = new MoreHeaderViewHolder(inflater.inflate(R.layout.header_records_show_more, parent, false));
                break;
            default:
                viewHolder = new RecordViewHolder(inflater.inflate(R.layout.item_records_detail_record, parent, false));
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReceiveHeaderViewHolder) {
            ((ReceiveHeaderViewHolder) holder).bind();
        } else if (holder instanceof SendHeaderViewHolder) {
            ((SendHeaderViewHolder) holder).bind();
        } else if (holder instanceof RecordViewHolder) {
            // Position 0 is the header, so a record's list index is position - 1. For example,
            // position 3 shows record index 2.
            List<RedPacketRecordVO> recordVOS = recordsDetail.getRecordVOS();
            ((RecordViewHolder) holder).bindRecord(recordVOS.get(position - 1));
        } else if (holder instanceof MoreHeaderViewHolder) {
            ((MoreHeaderViewHolder) holder).bind();
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 with no data and 1 (header only) when the record list is null or empty.
        // Otherwise it returns the record count plus one, for example 6 for five records.
        return recordsDetail == null ? 0 : (CollectionUtils.isNotEmpty(recordsDetail.getRecordVOS()) ? recordsDetail.getRecordVOS().size() + 1 : 1);
    }

    // Position 0 is a header (3 in mode 2, else 1 for received or 2 for sent); the rest are records (4)
    @Override
    public int getItemViewType(int position) {
        int viewType = 4;
        if (position == 0) {
            if (mode == 2) {
                viewType = 3;
            } else {
                // recordsDetail is non-null here, because getItemCount returns 0 until it is set.
                viewType = recordsDetail.isReceive() ? 1 : 2;
            }
        }
        return viewType;
    }

    
    /**
     * Header for received records. It shows the current account's avatar and name with the
     * detail's total money, packet count and best-luck count.
     */
    class ReceiveHeaderViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.avatar_view)
        AvatarImageView avatarView;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.total_tv)
        TextView totalTv;
        @BindView(R.id.num_tv)
        TextView numTv;
        @BindView(R.id.best_num_tv)
        TextView bestNumTv;
        
        public ReceiveHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            // The avatar and name come from the logged-in account in AccountManager, not from
            // recordsDetail.
            avatarView.setAvatar(AccountManager.getInstance().getUserName(), AccountManager.getInstance().getUserId());
            nameTv.setText(context.getString(R.string.red_packet_receive_record_name, AccountManager.getInstance().getUserName()));
            totalTv.setText(RedPacketUtils.formatMoney(recordsDetail.getTotalMoney()));
            numTv.setText(String.valueOf(recordsDetail.getNum()));
            bestNumTv.setText(String.valueOf(recordsDetail.getBestNum()));
        }
    }

    
    /**
     * Header for sent records. It is the received header without the best-count field.
     */
    class SendHeaderViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.avatar_view)
        AvatarImageView avatarView;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.total_tv)
        TextView totalTv;
        @BindView(R.id.num_tv)
        TextView numTv;
        
        public SendHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            avatarView.setAvatar(AccountManager.getInstance().getUserName(), AccountManager.getInstance().getUserId());
            nameTv.setText(context.getString(R.string.red_packet_send_record_name, AccountManager.getInstance().getUserName()));
            totalTv.setText(RedPacketUtils.formatMoney(recordsDetail.getTotalMoney()));
            numTv.setText(String.valueOf(recordsDetail.getNum()));
        }
    }


    /**
     * A single record row. It renders either a received or a sent record, depending on the
     * record's runtime class.
     */
    class RecordViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(com.belrebex.base.R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.money_tv)
        TextView moneyTv;
        @BindView(R.id.desc_tv)
        TextView descTv;
        @BindView(R.id.bottom_line)
        View bottomLine;
        
        public RecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is attached once per holder, not per bind. It reads the record from the
            // item view's tag, so after recycling it acts on whichever record was bound last.
            itemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    RedPacketRecordVO vo = (RedPacketRecordVO) itemView.getTag();
                    // Only a sent record that is not a duplicate and has status 1 asks for
                    // confirmation first. Confirming calls loadDetail with 2, and every other
                    // record calls it with 1 at once. getAdapterPosition is read at click or
                    // confirm time, so the presenter gets the row's current position.
                    if (vo instanceof SendRedPacketRecordVO && !((SendRedPacketRecordVO) vo).getIsDup() && ((SendRedPacketRecordVO) vo).getStatus() == 1) {
                        DialogUtils.showConfirmDialog(context, "确定发送", "点击确定后，红包会发送给相关人员", () -> presenter.loadDetail(vo.getId(), getAdapterPosition(), 2));
                    } else {
                        presenter.loadDetail(vo.getId(), getAdapterPosition(), 1);
                    }

                }
            });
        }

        public void bindRecord(RedPacketRecordVO vo){
            // The tag must be set before any early exit, because the click listener depends on it.
            itemView.setTag(vo);
            if (vo instanceof RecvRedPacketRecordVO) {
                RecvRedPacketRecordVO recvVo = (RecvRedPacketRecordVO) vo;
                // A missing sender shows an empty title instead of failing on the null user.
                titleTv.setText(recvVo.getFromUser() != null ? recvVo.getFromUser().getName() : "");
                timeTv.setText(DateUtils.formatTime(recvVo.getSendTime()));
                moneyTv.setText(context.getString(R.string.red_packet_money_2, RedPacketUtils.formatMoney(recvVo.getMoney())));
                // The colour is reset on every bind because recycled holders may still carry the
                // caution colour set by the sent-record branch.
                descTv.setTextColor(context.getResources().getColor(R.color.c_gray4));
                // Received status 2 and 3 map to the first two status strings, and any other
                // value, including unknown ones, shows the third. Each is combined with the packet
                // type name in one format string.
                switch (recvVo.getGetStatus()) {
                    case 2:
                        descTv.setText(context.getString(R.string.red_packet_type_status, RedPacketUtils.getPacketTypeName(vo.getType()), context.getString(R.string.red_packet_status_1)));
                        break;
                    case 3:
                        descTv.setText(context.getString(R.string.red_packet_type_status, RedPacketUtils.getPacketTypeName(vo.getType()), context.getString(R.string.red_packet_status_2)));
                        break;
                    default:
                        descTv.setText(context.getString(R.string.red_packet_type_status, RedPacketUtils.getPacketTypeName(vo.getType()), context.getString(R.string.red_packet_status_3)));
                        break;
                }
            } else if (vo instanceof SendRedPacketRecordVO) {
                SendRedPacketRecordVO sendVo = (SendRedPacketRecordVO) vo;
                titleTv.setText(RedPacketUtils.getPacketTypeName(sendVo.getType()));
                timeTv.setText(DateUtils.formatTime(sendVo.getSendTime()));
                moneyTv.setText(context.getString(R.string.red_packet_money_2, RedPacketUtils.formatMoney(sendVo.getMoney())));
                descTv.setTextColor(context.getResources().getColor(R.color.c_gray4));
                // Order matters: status 3 wins over the duplicate flag, and the caution text for
                // status 1 shows only when the record is not a duplicate. The other texts all
                // format the received count against the total count.
                if(sendVo.getStatus() == 3){
                    descTv.setText(context.getString(R.string.red_packet_send_status_3, sendVo.getGetCount(), sendVo.getCount()));
                }else if (sendVo.getIsDup()) {
                    descTv.setText(context.getString(R.string.red_packet_send_status_2, sendVo.getGetCount(), sendVo.getCount()));
                } else {
                    if (sendVo.getStatus() == 1) {
                        descTv.setTextColor(context.getResources().getColor(com.belrebex.base.R.color.c_caution));
                        descTv.setText(R.string.red_packet_send_status_4);
                    } else {
                        descTv.setText(context.getString(R.string.red_packet_send_status_1, sendVo.getGetCount(), sendVo.getCount()));
                    }
                }
            }
        }
    }

    /**
     * Summary-grid header used when mode is 2. It shows three cells for received records and two
     * for sent records.
     */
    class MoreHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.num1_tv)
        TextView num1Tv;
        @BindView(R.id.title1_tv)
        TextView title1Tv;
        @BindView(R.id.num1_layout)
        LinearLayout num1Layout;
        @BindView(R.id.num2_tv)
        TextView num2Tv;
        @BindView(R.id.title2_tv)
        TextView title2Tv;
        @BindView(R.id.num2_layout)
        LinearLayout num2Layout;
        @BindView(R.id.num3_tv)
        TextView num3Tv;
        @BindView(R.id.title3_tv)
        TextView title3Tv;
        @BindView(R.id.num3_layout)
        LinearLayout num3Layout;

        public MoreHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Visibility is set for every cell on every bind, so a holder recycled from the send
         * layout, with its third cell GONE, shows it again for received data.
         */
        public void bind(){
            if (recordsDetail.isReceive()) {
                num1Layout.setVisibility(View.VISIBLE);
                num2Layout.setVisibility(View.VISIBLE);
                num3Layout.setVisibility(View.VISIBLE);
                num1Tv.setText(RedPacketUtils.formatMoney(recordsDetail.getTotalMoney()));
                title1Tv.setText(context.getString(R.string.red_packet_receive_money));
                num2Tv.setText(String.valueOf(recordsDetail.getNum()));
                title2Tv.setText(context.getString(R.string.packet_count));
                num3Tv.setText(String.valueOf(recordsDetail.getBestNum()));
                title3Tv.setText(context.getString(R.string.red_packet_receive_best));
            }else {
                num1Layout.setVisibility(View.VISIBLE);
                num2Layout.setVisibility(View.VISIBLE);
                num3Layout.setVisibility(View.GONE);
                num1Tv.setText(RedPacketUtils.formatMoney(recordsDetail.getTotalMoney()));
                title1Tv.setText(context.getString(R.string.red_packet_send_money));
                num2Tv.setText(String.valueOf(recordsDetail.getNum()));
                title2Tv.setText(context.getString(R.string.packet_count));
            }
            
        }
    }


}
