/*
 * Drives the red packet screens. Each method subscribes one request from the bonus service, the
 * red packet data source or the group manager through RxPresenter. The result is then passed to
 * the attached RedPacketView, or the error is routed through ErrorHandler to showError.
 */
package com.belrebex.qoffice.biz.im.redpacket;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.protocol.redpacketstruct.RedPacketCheckInfo;
import com.belrebex.protocol.traffic.GiveDetail;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.bonus.data.BonusService;
import com.belrebex.qoffice.biz.bonus.data.BonusServiceImpl;
import com.belrebex.qoffice.biz.im.model.RedPacketVo;
import com.belrebex.qoffice.biz.redpacket.data.RedPacketDataSource;

public class RedPacketPresenter extends RxPresenter<RedPacketView> {
    /**
     * Created directly here, while redPacketService is taken from the application context when the
     * presenter is built.
     */
    private BonusService bonusService = new BonusServiceImpl();

    private RedPacketDataSource redPacketService = AppContext.getInstance().getRedPacketDataSource();

    /**
     * 红包领取详情
     */
    public void loadGiveDetail(long redPacketId) {
        subscribe(bonusService.getGiveDetail(redPacketId), new DataCallback<GiveDetail>() {
            @Override
            public void processData(GiveDetail data) {
                handleDetail(data);
            }

            public void handleDetail(GiveDetail giveDetail) {
                getView().showGiveDetail(giveDetail);
            }

            @Override
            public void processError(Throwable throwable) {
                ErrorHandler.handleError(throwable, (code, msg) -> getView().showError(msg));
            }
        });
    }

    /**
     * 检测红包详情
     *
     */
    public void checkRedPacket(final RedPacketVo vo, final double latitude, final double longitude, final View view) {
        subscribe(redPacketService.checkRedPacket(vo.getPacketId(), latitude, longitude), new DataCallback<RedPacketCheckInfo>() {
            @Override
            public void processData(RedPacketCheckInfo data) {
                handleCheckInfo(data);
            }

            public void handleCheckInfo(RedPacketCheckInfo checkInfo) {
                // The checked coordinates are handed back as a LatLng, together with the original
                // packet.
                getView().showCheckResult(checkInfo, vo, new LatLng(latitude, longitude));
                // The view passed in is enabled again 1000 ms after the result is shown, or at
                // once in processError; nothing in this presenter disables it.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.setEnabled(true);
                        }
                    }
                }, 1000);
            }

            @Override
            public void processError(Throwable throwable) {
                view.setEnabled(true);
                ErrorHandler.handleError(throwable, (code, msg) -> getView().showError(msg));
            }
        });
    }


    /**
     * 红包已经查看上报
     *
     */
    public void reportRead(long redPacketId) {
        // Both callbacks are empty, so the success or failure of the read report is ignored.
        subscribeIo(redPacketService.reportRead(redPacketId), new DataCallback() {
            @Override
            public void processData(Object success) {
            }

            @Override
            public void processError(Throwable throwable) {
            }
        }, false);
    }

    /**
     * 拆开红包
     */
    public void openRedPacket(long redPacketId, int isHk) {
        subscribe(bonusService.openRedPacket(redPacketId, isHk), new DataCallback<Boolean>() {
            @Override
            public void processData(Boolean success) {
                handleOpenResult(success);
            }

            public void handleOpenResult(Boolean success) {
                // onOpened is called whatever Boolean the service returns; only an error skips it.
                getView().onOpened();
            }

            @Override
            public void processError(Throwable throwable) {
                ErrorHandler.handleError(throwable, (code, msg) -> getView().showError(msg));
            }
        });
    }

    /**
     * 发送红包
     */
    public void sendRedPacket(final long redPacketId, final String title) {
        subscribe(AppContext.getInstance().getGroupManager().sendRedPacket(redPacketId, title), new DataCallback() {
            @Override
            public void processData(Object data) {
                // The id given by the caller is echoed back, since the response data is not read.
                getView().onSent(redPacketId);
            }

            @Override
            public void processError(Throwable throwable) {
                // Group errors go through handleGroupError rather than handleError.
                ErrorHandler.handleGroupError(throwable, (code, msg) -> getView().showError(msg));
            }
        });
    }

}
