/*
 * Drives a PacketDetailView with red packet detail, Ali info, a summary string and key-based Ali
 * lookups, all fetched from the shared data source. loadAliInfo shows the cached value before the
 * server's, so showAliInfo can fire twice for one call. Every failure goes to showError with only
 * the handler's message.
 */
package com.belrebex.qoffice.biz.redpacket.presenter;

import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.redpacket.RedPacketUtils;
import com.belrebex.qoffice.biz.redpacket.data.RedPacketDataSource;
import com.belrebex.qoffice.biz.redpacket.model.AliInfoVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketDetailVO;

public class RedPacketInfoPresenter extends RxPresenter<PacketDetailView> {

    /**
     * Set once, from the AppContext component, in the constructor.
     */
    private RedPacketDataSource dataSource;

    public RedPacketInfoPresenter() {
        dataSource = AppContext.getComponent().getRedPacketDataSource();
    }

    /**
     * Unlike RedPacketDetailPresenter.loadDetail, this passes the result on unchanged, with no id
     * written onto it and no paging values.
     */
    public void loadDetail( long id) {
        subscribe(dataSource.loadDetail(id), new DataCallback<RedPacketDetailVO>() {
            @Override
            public void processData(RedPacketDetailVO detail) {
                getView().showDetail(detail);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handle(e, (errorCode, errorMsg) -> getView().showError(errorMsg));
            }
        });
    }

    public void loadAliInfo() {
        // show the locally cached info first, then refresh it from the server
        getView().showAliInfo(RedPacketUtils.getAliInfo());
        subscribe(dataSource.loadAliInfo(), new DataCallback<AliInfoVO>() {
            @Override
            public void processData(AliInfoVO aliInfoVO) {
                getView().showAliInfo(aliInfoVO);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handle(e, (errorCode, errorMsg) -> getView().showError(errorMsg));
            }
        });
    }

    public void loadSummary() {
        subscribe(dataSource.loadSummary(), new DataCallback<String>() {
            @Override
            public void processData(String summary) {
                // The summary string is passed as it is to authorizeAlipay, whereas
                // RedPacketDetailPresenter sends the same request's result to showSummary.
                getView().authorizeAlipay(summary);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handle(e, (errorCode, errorMsg) -> getView().showError(errorMsg));
            }
        });
    }

    /**
     * Results go to onAliBound, not showAliInfo, so lookups stay apart from the info that
     * loadAliInfo shows.
     */
    public void loadAliInfoByKey(String key) {
        subscribe(dataSource.loadAliInfoByKey(key), new DataCallback<AliInfoVO>() {
            @Override
            public void processData(AliInfoVO aliInfoVO) {
                getView().onAliBound(aliInfoVO);
            }

            @Override
            public void processError(Throwable e) {
                // Lookup failures take the same message-only error path as every other request
                // here.
                ErrorHandler.handle(e, (errorCode, errorMsg) -> getView().showError(errorMsg));
            }
        });
    }
}
