/*
 * Renders a flat list of OrderListItemVo rows, where the type alone picks both the layout and the
 * binding: 1 to 3 are title rows, 4 to 6 are "more" rows, and higher types are meeting rows. The
 * adapter only reads items, which belong to the caller, and hands join and delete requests to the
 * presenter.
 */
package com.belrebex.qoffice.biz.orderphonemeeting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.qoffice.biz.orderphonemeeting.OrderPhoneDetailActivity;
import com.belrebex.qoffice.biz.orderphonemeeting.OrderPhoneListPresenterImpl;
import com.belrebex.qoffice.biz.orderphonemeeting.OrderPhoneMoreListActivity;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderListItemVo;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * Rows of the scheduled phone meeting lists (types in OrderListItemVo): section titles, "more"
 * rows opening a whole section, and meetings. A meeting opens its detail; an upcoming one the
 * user was invited to can be joined, and a finished or cancelled one can be deleted (long press).
 */
public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<OrderListItemVo> items;
    /**
     * Receives join and delete requests from meeting rows; the adapter itself changes nothing in
     * items.
     */
    private final OrderPhoneListPresenterImpl presenter;

    public OrderListAdapter(Context context, List<OrderListItemVo> items, OrderPhoneListPresenterImpl presenter) {
        this.context = context;
        this.items = items;
        this.presenter = presenter;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same thresholds as onBindViewHolder, so a row is always bound with views of its
        // own layout: types up to 3 use the title layout, 4 to 6 the "more" layout, and anything
        // above uses the meeting layout.
        int layout = viewType <= 3 ? R.layout.item_room_title
                : viewType <= 6 ? R.layout.item_order_phone_more : R.layout.item_order_phone;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderListItemVo item = items.get(position);
        View view = holder.itemView;
        int type = item.getType();
        if (type <= 3) {
            // Types 1 to 3 index these in order; for example, type 2 shows
            // order_phone_list_title_2.
            int[] titles = {R.string.order_phone_list_title_1, R.string.order_phone_list_title_2,
                    R.string.order_phone_list_title_3};
            ((TextView) view.findViewById(R.id.title_tv)).setText(titles[type - 1]);
        } else if (type <= 6) {
            // 4 upcoming, 5 over, 6 cancelled: the sections' order statuses 0, 2 and 3.
            int[] statuses = {OrderPhoneVo.STATUS_NOT_START, OrderPhoneVo.STATUS_OVER, OrderPhoneVo.STATUS_CANCEL};
            // For example, type 5 gives statuses[1], STATUS_OVER, so its row opens the list of
            // finished meetings.
            int status = statuses[type - 4];
            view.setOnClickListener(v -> OrderPhoneMoreListActivity.start(context, status));
        } else {
            bindOrder(view, item.getOrderPhoneVo(), type);
        }
    }

    private void bindOrder(View view, OrderPhoneVo order, int type) {
        ((TextView) view.findViewById(R.id.subject_tv)).setText(order.getSubject() == null || order.getSubject().isEmpty()
                ? context.getString(R.string.order_phone_somes_meet,
                order.getCreator() == null ? "" : order.getCreator().getDisplayName()) : order.getSubject());
        ((TextView) view.findViewById(R.id.order_time_tv)).setText(DateUtils.formatDateTime(order.getBeginTime()));
        ((TextView) view.findViewById(R.id.member_tv)).setText(order.getCreator() == null ? "" : order.getMemberName());
        TextView joinTv = view.findViewById(R.id.join_tv);
        // The join button shows only on rows of the first section (type 7), and only when the user
        // is an invitee who has not refused.
        boolean canJoin = type == 7 && order.isInMember() && !order.getIsRefuse();
        joinTv.setVisibility(canJoin ? View.VISIBLE : View.GONE);
        // Listeners are set on every bind because holders are reused across meetings; the join
        // listener stays even when the button is hidden.
        joinTv.setOnClickListener(v -> presenter.joinOrderPhone(order));
        view.setOnClickListener(v -> OrderPhoneDetailActivity.startDetail(context, order.getOrderId()));
        view.setOnLongClickListener(v -> {
            // Returning false leaves upcoming meetings without a long-press action; other meeting
            // rows consume the press and ask for confirmation before the presenter deletes the
            // meeting.
            if (type == 7) {
                return false;
            }
            DialogUtils.showConfirm(context, context.getString(R.string.order_phone_delete_check),
                    () -> presenter.deleteOrderPhone(order));
            return true;
        });
    }
}
