/*
 * Shows every booked phone meeting of one status, passed in the launch intent, using the same
 * presenter and adapter as the grouped list screen. onCreate reads the status, sets the matching
 * title and asks the presenter for that status's records, which arrive through showMoreOrderList.
 * An OrderPhoneListUpdateEvent reloads the same status, while a successful delete only drops the
 * matching row locally. The callbacks aimed at the grouped screen, showOrderList and
 * onLeftTimeChanged, have empty bodies here.
 */
package com.belrebex.qoffice.biz.orderphonemeeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.eventbus.OrderPhoneListUpdateEvent;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.orderphonemeeting.adapter.OrderListAdapter;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderListItemVo;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrderPhoneMoreListActivity extends SwipeBackActivity implements OrderPhoneListContract.OrderPhoneListView {

    @BindView(R.id.back)
    FontIcon backFi;
    @BindView(com.hpplay.link.R.id.title)
    TextView titleTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private OrderPhoneListPresenterImpl presenter;
    private OrderListAdapter adapter;
    private List<OrderListItemVo> orderItems = new ArrayList<>();
    private int orderStatus;

    /**
     * The status travels as the "orderStatus" int extra, which onCreate reads back with 0 as the
     * default when it is absent.
     */
    public static void start(Context context, int orderStatus) {
        Intent starter = new Intent(context, OrderPhoneMoreListActivity.class);
        starter.putExtra("orderStatus", orderStatus);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_phone_more_list);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        presenter = new OrderPhoneListPresenterImpl();
        presenter.attachView(this);
        // Read before the title switch and the first load, since both depend on it; it stays fixed
        // for the activity's life.
        orderStatus = getIntent().getIntExtra("orderStatus", 0);
        adapter = new OrderListAdapter(this, orderItems, presenter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setVisibility(View.INVISIBLE);
        // statuses 0 and 1 share the first title
        switch (orderStatus) {
            case OrderPhoneVo.STATUS_NOT_START:
            case OrderPhoneVo.STATUS_PHONE_ING:
                titleTv.setText(getString(R.string.order_phone_list_title_1));
                break;
            case OrderPhoneVo.STATUS_OVER:
                titleTv.setText(getString(R.string.order_phone_list_title_2));
                break;
            case OrderPhoneVo.STATUS_CANCEL:
                titleTv.setText(getString(R.string.order_phone_list_title_3));
                break;
            default:
                // A status outside the four known ones leaves the layout's title unchanged, and
                // the presenter then delivers an empty list.
                break;
        }
        initClickListeners();
        presenter.loadOrderPhones(orderStatus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.detachView();
    }

    /**
     * Reloads with the status from the intent, so the rows stay limited to that one group.
     */
    public void onEventMainThread(OrderPhoneListUpdateEvent event) {
        presenter.loadOrderPhones(orderStatus);
    }

    private void initClickListeners() {
        setOnClickListener(backFi, view -> {
            finish();
        });
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showOrderList(List<OrderListItemVo> itemVos) {

    }

    /**
     * A null or empty result clears the rows; the list becomes visible on the first result even
     * when it is empty.
     */
    @Override
    public void showMoreOrderList(List<OrderListItemVo> itemVos) {
        recyclerView.setVisibility(View.VISIBLE);
        orderItems.clear();
        if (!CollectionUtils.isEmpty(itemVos)) {
            orderItems.addAll(itemVos);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes only the first row whose record equals the deleted one under OrderPhoneVo.equals,
     * skipping rows without a record; if no row matches, the list is redrawn unchanged.
     */
    @Override
    public void onOrderPhoneChanged(OrderPhoneVo orderPhoneVo) {
        Iterator<OrderListItemVo> iterator = orderItems.iterator();
        while (iterator.hasNext()) {
            OrderListItemVo item = iterator.next();
            if (item.getOrderPhoneVo() != null && item.getOrderPhoneVo().equals(orderPhoneVo)) {
                iterator.remove();
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showJoinSuccess() {
        showToast(getString(R.string.order_phone_join_success));
    }

    @Override
    public void onLeftTimeChanged(int leftTime) {

    }
}
