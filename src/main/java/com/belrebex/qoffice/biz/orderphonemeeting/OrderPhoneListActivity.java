/*
 * Shows the organisation's remaining call time and a sectioned list of booked phone meetings, with
 * buttons to go back, open help, open the resources page, start a group call or book a new
 * meeting. onCreate binds views, attaches an OrderPhoneListPresenterImpl and hands it to the
 * adapter, then requests the list; onStart asks the presenter to refresh the remaining time. The
 * list is reloaded whenever an OrderPhoneListUpdateEvent arrives on the EventBus or the presenter
 * reports a changed order, and onDestroy undoes the binding, the bus registration and the
 * presenter attachment.
 */
package com.belrebex.qoffice.biz.orderphonemeeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.eventbus.OrderPhoneListUpdateEvent;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.orderphonemeeting.adapter.OrderListAdapter;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderListItemVo;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;
import com.belrebex.qoffice.biz.umeet.GroupPhoneCallActivity;
import com.belrebex.qoffice.biz.umeet.PhoneCallPrefs;
import com.belrebex.sscy.R;
import com.belrebex.uban.UbanUrls;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OrderPhoneListActivity extends SwipeBackActivity implements OrderPhoneListContract.OrderPhoneListView {

    @BindView(R.id.back)
    FontIcon backFi;
    @BindView(com.hpplay.link.R.id.title)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.help_iv)
    FontIcon moreFi;
    @BindView(R.id.left_time_tv)
    TextView leftTimeTv;
    @BindView(R.id.left_time_layout)
    LinearLayout leftTimeLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.start_phone_tv)
    TextView startPhoneTv;
    @BindView(R.id.order_phone_tv)
    TextView orderPhoneTv;

    private OrderPhoneListPresenterImpl presenter;
    private OrderListAdapter adapter;
    /**
     * Backing list shared by reference with the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<OrderListItemVo> orderItems = new ArrayList<>();
    private Unbinder unbinder;

    public static void start(Context context) {
        Intent starter = new Intent(context, OrderPhoneListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_phone_list);
        // Registration lets onEventMainThread receive update events until onDestroy unregisters.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this);
        presenter = new OrderPhoneListPresenterImpl();
        // The view is attached before the adapter is built and before the first load, because the
        // presenter calls getView() as soon as a request starts.
        presenter.attachView(this);
        adapter = new OrderListAdapter(this, orderItems, presenter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Kept hidden until the first showOrderList, so no empty list shows before data arrives.
        recyclerView.setVisibility(View.INVISIBLE);
        initClickListeners();
        // Shows the stored remaining time at once; onStart then fetches a fresh value.
        updateLeftTime();
        presenter.loadOrderList();
    }

    private void initClickListeners() {
        setOnClickListener(backFi, view -> {
            finish();
        });
        setOnClickListener(moreFi, view -> {
            CommonWebViewActivity.start(this, "https://statics.help.example/FAQ/app/talk.html",
                    getString(com.belrebex.base.R.string.multi_call));
        });
        setOnClickListener(leftTimeLayout, view -> {
            CommonWebViewActivity.startWithOrgId(this, UbanUrls.RESOURCES_PAGE_URL,
                    AccountManager.getInstance().getCurrentOrgId());
        });
        setOnClickListener(startPhoneTv, view -> {
            GroupPhoneCallActivity.startCallWithUsers(this, null);
        });
        setOnClickListener(orderPhoneTv, view -> {
            CreateOrEditOrderPhoneActivity.start(this);
        });
    }

    private void updateLeftTime() {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        int leftTime = PhoneCallPrefs.getOrgLeftTime(orgId);
        // A negative stored value is displayed as 0, so -1 gives the same text as 0; non-negative
        // values are shown as they are.
        if (leftTime < 0) {
            leftTimeTv.setText(getString(com.belrebex.base.R.string.org_left_call_2, 0));
        } else {
            leftTimeTv.setText(getString(com.belrebex.base.R.string.org_left_call_2, leftTime));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.loadLeftTime();
    }

    /**
     * Called by EventBus on the main thread for each posted update event; it reloads the whole
     * list.
     */
    public void onEventMainThread(OrderPhoneListUpdateEvent event) {
        presenter.loadOrderList();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        presenter.detachView();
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

    /**
     * A null or empty list clears the items, so the view shows no rows instead of keeping old
     * ones.
     */
    @Override
    public void showOrderList(List<OrderListItemVo> itemVos) {
        recyclerView.setVisibility(View.VISIBLE);
        orderItems.clear();
        if (!CollectionUtils.isEmpty(itemVos)) {
            orderItems.addAll(itemVos);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMoreOrderList(List<OrderListItemVo> itemVos) {

    }

    @Override
    public void onOrderPhoneChanged(OrderPhoneVo orderPhoneVo) {
        presenter.loadOrderList();
    }

    @Override
    public void showJoinSuccess() {
        showToast(getString(R.string.order_phone_join_success));
    }

    /**
     * The passed value is not used; updateLeftTime rebuilds the text from what PhoneCallPrefs
     * holds for the current org.
     */
    @Override
    public void onLeftTimeChanged(int leftTime) {
        updateLeftTime();
    }
}
