/*
 * Base screen for sending a red packet: subclasses build a RedPacketCreation and call sendPacket,
 * the presenter creates the packet, and showCreateResult picks a payment path from the returned
 * pay type. For pay type 1 the outcome arrives in a callback; for pay type 2 the activity sets
 * waitingForPay and then either an EventWeixinAuth bus event closes it, or onResume reloads the
 * packet and showDetail decides from its status. The created result and the waitingForPay flag are
 * the state shared between these steps. The activity registers with the event bus in onCreate and
 * unregisters in onDestroy.
 */
package com.belrebex.qoffice.biz.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.OnClick;

import com.belrebex.core.BasePresenter;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.pay.PayResult;
import com.belrebex.core.pay.SessionManager;
import com.belrebex.core.share.WeChatShare;
import com.belrebex.core.eventbus.EventWeixinAuth;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.protocol.redpacketstruct.RedPacketCreation;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.redpacket.model.CreateResultVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketDetailVO;
import com.belrebex.qoffice.biz.redpacket.presenter.RedPacketCreatePresenter;
import com.belrebex.qoffice.biz.redpacket.presenter.RedPacketCreateView;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

public abstract class SendBasePacketActivity extends SwipeBackActivity implements RedPacketCreateView {
    /**
     * Last result from showCreateResult; onResume needs its id to reload the packet.
     */
    protected CreateResultVO result;
    /**
     * True only from launching pay type 2 until the next onResume or EventWeixinAuth event.
     */
    boolean waitingForPay = false;

    @Override
    public BasePresenter createPresenter() {
        // Goes through newPresenter, so overriding that one method changes the presenter.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Runs a red packet sync on the IO scheduler with delivery on the main thread; the
        // subscription is kept in mCompositeSubscription and no result handler is attached.
        mCompositeSubscription.add(AppContext.getInstance().getRedPacketManager().sync().compose(RxSchedulers.ioToMain()).subscribe());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public RedPacketCreatePresenter newPresenter() {
        return new RedPacketCreatePresenter();
    }

    // 点击发红包
    protected void sendPacket(RedPacketCreation redPacketCreation) {
        // Zero or negative amounts are dropped silently, with no request and no message.
        if (redPacketCreation.getMoney() > 0) {
            redPacketCreation.setIsNewVersion(true);
            ((RedPacketCreatePresenter) getPresenter()).createRedPacket(redPacketCreation, 1);
        }
    }

    @Override
    public void showCreateResult(CreateResultVO result) {
        this.result = result;
        // Pay type 0 closes at once without setting a result; types 1 and 2 need a non-empty
        // payUrl, and any other type does nothing.
        if (result.paytype == 0) {
            finish();
        } else if (!TextUtils.isEmpty(result.payUrl)) {
            if (result.paytype == 2) {
                waitingForPay = true;
                WeChatShare.getInstance().pay(result.payUrl);
            } else if (result.paytype == 1) {
                SessionManager.getInstance().pay(this, result.payUrl, new SafeDataCallback(SendBasePacketActivity.this) {
                    @Override
                    protected void onDataSuccess(Object data) {
                        handleResult((PayResult) data);
                    }

                    protected void handleResult(PayResult payResult) {
                        String resultStatus = payResult.getResultStatus();
                        // Only status 9000 returns RESULT_OK with the packet id; 6001 shows the
                        // not-finished toast, and any other status shows the memo if there is one,
                        // leaving the screen open.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Intent intent = new Intent();
                            intent.putExtra("packetId", result.id);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            showToast(getString(R.string.red_packet_pay_not_finish));
                        } else {
                            if (!TextUtils.isEmpty(payResult.getMemo())) {
                                showToast(payResult.getMemo());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * EventBus calls this on the main thread because of its name; it closes the screen and clears
     * the flag, so onResume skips the detail reload.
     */
    public void onEventMainThread(EventWeixinAuth eventWeixinAuth) {
        waitingForPay = false;
        finish();
    }

    @OnClick(R.id.help_iv)
    void clickHelp() {
        CommonWebViewActivity.start(this, "https://docs.example/u-h5/show/index.html?name=%E7%BA%A2%E5%8C%85%E5%B8%AE%E5%8A%A9%E6%96%87%E6%A1%A3");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from pay type 2 without the event, the packet is reloaded once and
        // showDetail decides whether to close; the flag is then cleared on every resume.
        if (waitingForPay && result != null) {
            ((RedPacketCreatePresenter) getPresenter()).loadDetail(result.id);
        }
        waitingForPay = false;
    }

    @Override
    public void showDetail(RedPacketDetailVO packet) {
        // Status 0 keeps the screen open; any other status closes it.
        if (packet.getStatus() != 0) {
            finish();
        }
    }
}
