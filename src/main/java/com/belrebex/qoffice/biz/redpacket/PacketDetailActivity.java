/*
 * Shows the detail of a single red packet, taken either from a detail object passed in by the
 * caller or loaded through the presenter by id. The title text and colors follow the packet type.
 * The screen also tracks whether an Alipay account is bound, and can bind one by authorizing with
 * SessionManager and then calling loadAliInfoByKey. The presenter reports back through showDetail,
 * showAliInfo, authorizeAlipay and onAliBound, which store detailVO and aliInfo for the back-press
 * check. Binding changes are broadcast on EventBus with source 2, and events from other sources
 * trigger a reload of the binding info.
 */
package com.belrebex.qoffice.biz.redpacket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.core.pay.PayResult;
import com.belrebex.core.pay.SessionManager;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.util.UiHelper;
import com.belrebex.core.eventbus.EventPacketUserInfoChange;
import com.belrebex.core.BasePresenter;
import com.belrebex.core.widget.TitleTopBar;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.login.RegisterActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.redpacket.presenter.PacketDetailView;
import com.belrebex.qoffice.biz.redpacket.presenter.RedPacketInfoPresenter;
import com.belrebex.qoffice.biz.redpacket.adapter.PacketDetailAdapter;
import com.belrebex.qoffice.biz.redpacket.model.AliInfoVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketDetailVO;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

public class PacketDetailActivity extends SwipeBackActivity implements PacketDetailView {

    @BindView(R.id.head_title_bar)
    TitleTopBar titleTopBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.back)
    FontIcon back;

    /**
     * Set either from the passed extra or from showDetail, and read by onBackPressed to decide
     * whether to prompt for binding.
     */
    private RedPacketDetailVO detailVO;
    private PacketDetailAdapter adapter;
    /**
     * Null until the presenter answers loadAliInfo, so until then onBackPressed treats the account
     * as unbound.
     */
    private AliInfoVO aliInfo;
    /**
     * 授权成功后获得的授权码
     */
    private String authCode;

    @Override
    public BasePresenter createPresenter() {
        return newDetailPresenter();
    }

    /**
     * The packet is loaded by id on arrival; type only picks the title and colors, and unmatched
     * values get the default look.
     */
    public static void startById(Context context, long redId, int type) {
        Intent intent = new Intent(context, PacketDetailActivity.class);
        intent.putExtra("id", redId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * The detail is stored through WeakExtraStore instead of as an intent extra, and onCreate
     * reads it back under the same "detailVO" key.
     */
    public static void startWithDetail(Context context, RedPacketDetailVO data) {
        Intent intent = new Intent(context, PacketDetailActivity.class);
        WeakExtraStore.putInIntent(intent, "detailVO", data);
        context.startActivity(intent);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_packet_detail;
    }

    public RedPacketInfoPresenter newDetailPresenter() {
        return new RedPacketInfoPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // -1 marks a missing extra, so the id check below and the default type branch handle a
        // launch without extras.
        long id = getIntent().getLongExtra("id", -1);
        int type = getIntent().getIntExtra("type", -1);
        detailVO = (RedPacketDetailVO) WeakExtraStore.getFromIntent(getIntent(), "detailVO");
        // With no positive id and no passed object there is nothing to show or load, so the
        // activity closes before any view setup.
        if (id <= 0 && detailVO == null) {
            finish();
            return;
        }
        // 用detailVO的数据
        if (detailVO != null) {
            // A passed object overrides the id and type extras, so startWithDetail needs no extras
            // of its own.
            id = detailVO.getId();
            type = detailVO.getType();
        }
        titleTopBar.setTextColor(getResources().getColor(R.color.c_white));
        rightTv.setTextColor(getResources().getColor(R.color.c_white));
        titleTopBar.setContentBackground(com.belrebex.base.R.drawable.title_transparent_btn_bg);
        rightTv.setBackgroundResource(com.belrebex.base.R.drawable.title_transparent_btn_bg);
        // Example: type 3 gives the title from belong_packet and the c_vip color for both bar and
        // status bar; -1 or any other unmatched value falls to default.
        switch (type) {
            case 2://幸运
                titleTopBar.setTitle(getString(R.string.luchy_packet));
                titleTopBar.setBackgroundResource(com.belrebex.base.R.color.redpacket_bg);
                UiHelper.applyStatusBarStyle(this, getResources().getColor(com.belrebex.base.R.color.redpacket_bg));
                break;
            case 3://专项
                titleTopBar.setTitle(getString(R.string.belong_packet));
                titleTopBar.setBackgroundResource(com.belrebex.base.R.color.c_vip);
                UiHelper.applyStatusBarStyle(this, getResources().getColor(com.belrebex.base.R.color.c_vip));
                break;
            case 4://通讯录
                titleTopBar.setTitle(getString(R.string.address_packet));
                titleTopBar.setBackgroundResource(com.belrebex.base.R.color.redpacket_bg);
                UiHelper.applyStatusBarStyle(this, getResources().getColor(com.belrebex.base.R.color.redpacket_bg));
                break;
            default://默认单独,红色背景
                titleTopBar.setTitle(getString(R.string.single_packet));
                titleTopBar.setBackgroundResource(com.belrebex.base.R.color.redpacket_bg);
                UiHelper.applyStatusBarStyle(this, getResources().getColor(com.belrebex.base.R.color.redpacket_bg));
                break;
        }
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onBackPressed();
            }
        });
        rightTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                PacketRecordsActivity.startRecords(PacketDetailActivity.this);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter's click handler starts registration in mode 4, but only when
        // SessionManager.checkAvailable passes for this activity.
        adapter = new PacketDetailAdapter(this, v -> {
            if (SessionManager.getInstance().checkAvailable(PacketDetailActivity.this)) {
                RegisterActivity.start(PacketDetailActivity.this, AccountManager.getInstance().getPhone(),
                        AccountManager.getInstance().getUserId(), 4);
            }
        });
        recyclerView.setAdapter(adapter);
        ((RedPacketInfoPresenter) getPresenter()).loadAliInfo();
        // A passed object is shown at once with no load; otherwise loadDetail(id) runs and the
        // result arrives in showDetail.
        if (detailVO != null) {
            adapter.setDetail(detailVO);
        } else {
            ((RedPacketInfoPresenter) getPresenter()).loadDetail(id);
        }
    }

    @Override
    public void onBackPressed() {
        // Counts as bound only when the loaded info has a non-empty buyer account id.
        boolean isAliBinded = aliInfo != null && !TextUtils.isEmpty(aliInfo.getBuyerAccountId());
        // Prompts only when money was picked, the packet is not marked dup, the money is not yet
        // in the account, no account is bound and dupTime is positive; in every other case back
        // simply finishes.
        if (detailVO != null && detailVO.pickMoney() > 0 && !detailVO.getIsDup()
                && !detailVO.moneyIntoAccount() && !isAliBinded && detailVO.getDupTime() > 0) {
            long dupTime = detailVO.getDupTime();
            // dupTime is split as milliseconds; example 5,400,000 gives hour 1 and minute 30, so
            // the hour-and-minute string is used.
            long hour = dupTime / (3600 * 1000);
            long minute = (dupTime % (3600 * 1000)) / (60 * 1000);
            String leftTimeStr;
            if (hour > 0) {
                leftTimeStr = getString(R.string.packet_unbind_left_time_1, hour, minute);
            } else {
                // Under one hour the minutes are shown, floored at 1, so 30,000 ms (minute 0)
                // reads as 1 minute.
                leftTimeStr = getString(R.string.packet_unbind_left_time_2, minute > 0 ? minute : 1);
            }
            // The confirm button starts registration in mode 4 when the session check passes; the
            // other button finishes the activity.
            DialogUtils.showConfirmDialog(this, leftTimeStr, getString(R.string.packet_bind),
                    getString(com.belrebex.base.R.string.i_know), () -> {
                        if (SessionManager.getInstance().checkAvailable(PacketDetailActivity.this)) {
                            RegisterActivity.start(PacketDetailActivity.this, AccountManager.getInstance().getPhone(),
                                    AccountManager.getInstance().getUserId(), 4);
                        }
                    }, this::finish);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events with from == 2 come from this activity's own onAliBound and are skipped; any other
     * source reloads the binding info.
     */
    public void onEventMainThread(EventPacketUserInfoChange event) {
        if (event.from != 2) {
            ((RedPacketInfoPresenter) getPresenter()).loadAliInfo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 111:
                    // authCode is set only after a successful authorization; without it the
                    // presenter is asked for a summary, and with it the binding is queried by that
                    // key.
                    if (TextUtils.isEmpty(authCode)) {
                        if (SessionManager.getInstance().checkAvailable(PacketDetailActivity.this)) {
                            ((RedPacketInfoPresenter) mPresenter).loadSummary();
                        }
                    } else {
                        ((RedPacketInfoPresenter) getPresenter()).loadAliInfoByKey(authCode);
                    }
                    break;
            }
        }
    }

    @Override
    public void showDetail(RedPacketDetailVO data) {
        // Stored as well as shown, so the back-press prompt judges the loaded detail.
        adapter.setDetail(this.detailVO = data);
    }

    @Override
    public void showAliInfo(AliInfoVO info) {
        adapter.setAliInfo(aliInfo = info);
    }

    @Override
    public void authorizeAlipay(String data) {
        // The presenter's data is passed to SessionManager.authorize; the callback casts its
        // result to PayResult and continues in onPayResult.
        SessionManager.getInstance().authorize(PacketDetailActivity.this, data, new SafeDataCallback(this) {

            @Override
            protected void onDataSuccess(Object data) {
                onPayResult((PayResult) data);
            }

            protected void onPayResult(PayResult payResult) {
                try {
                    String resultStatus = payResult.getResultStatus();
                    String result_code = payResult.getResultCode();
                    // 判断resultStatus 为9000且result_code为200则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(result_code, "200")) {
                        // Kept in the field so a later result for request 111 can retry
                        // loadAliInfoByKey without authorizing again.
                        authCode = payResult.getAuthCode();
                        ((RedPacketInfoPresenter) getPresenter()).loadAliInfoByKey(authCode);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onAliBound(AliInfoVO info) {
        // Saves the new binding, then posts an event with source 2 so other listeners reload while
        // this activity ignores it, refreshes the adapter and shows the bind hint.
        RedPacketUtils.saveAliInfo(aliInfo = info);
        EventBus.getDefault().post(new EventPacketUserInfoChange(2));
        adapter.setAliInfo(aliInfo);
        DialogUtils.showHintDialog(this, getString(R.string.red_packet_bind_hint), getString(com.belrebex.base.R.string.i_know), null, true);
    }
}
