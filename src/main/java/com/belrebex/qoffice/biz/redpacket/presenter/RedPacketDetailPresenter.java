/*
 * Loads red packet detail, pages of records, Ali info, a summary string and key-based Ali lookups
 * from the shared data source, and routes each result to its own RedPacketDetailView method. Every
 * request goes through the inherited subscribe. Every failure ends in showError with only the
 * handler's message, and the error code is discarded.
 */
package com.belrebex.qoffice.biz.redpacket.presenter;

import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.redpacket.RedPacketUtils;
import com.belrebex.qoffice.biz.redpacket.data.RedPacketDataSource;
import com.belrebex.qoffice.biz.redpacket.model.AliInfoVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketDetailVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketRecordsDetailVO;

public class RedPacketDetailPresenter extends RxPresenter<RedPacketDetailView> {

    private RedPacketDataSource dataSource;

    public RedPacketDetailPresenter() {
        dataSource = AppContext.getComponent().getRedPacketDataSource();
    }

    /**
     * pageIndex and pageSize never reach the data source and are only echoed to showDetail. For
     * example, loadDetail(42, 1, 20) fetches packet 42, and the view receives it with 1 and 20.
     */
    public void loadDetail( final long packetId,  final int pageIndex,  final int pageSize) {
        subscribe(dataSource.loadDetail(packetId), new DataCallback<RedPacketDetailVO>() {
            @Override
            public void processData(RedPacketDetailVO detail) {
                // The requested packetId is written onto the result, so the view sees that id
                // whatever the response held. A null result skips this step and still reaches
                // showDetail as null.
                if (detail != null) {
                    detail.setId(packetId);
                }
                getView().showDetail(detail, pageIndex, pageSize);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handle(e, (errorCode, errorMsg) -> getView().showError(errorMsg));
            }
        });
    }

    /**
     * type is echoed to showRecords so the view can tell which list the page belongs to, and
     * refresh is handed to subscribe rather than used here.
     */
    public void loadRecords( final int type,  final long cursor,
                           final int count, boolean refresh) {
        subscribe(dataSource.loadRecords(type, cursor, count), new DataCallback<RedPacketRecordsDetailVO>() {
            @Override
            public void processData(RedPacketRecordsDetailVO records) {
                // A zero cursor marks the first page. Cursor 0 gives isNew true, and any other
                // cursor, such as 15, gives false.
                getView().showRecords(type, records, cursor == 0L);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handle(e, (errorCode, errorMsg) -> getView().showError(errorMsg));
            }
        }, refresh);
    }

    public void loadAliInfo() {
        // show the locally cached info first, then refresh it from the server
        getView().showAliInfo(RedPacketUtils.getAliInfo());
        // If this request fails, the cached info already shown stays in place and only the error
        // is reported.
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
                getView().showSummary(summary);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handle(e, (errorCode, errorMsg) -> getView().showError(errorMsg));
            }
        });
    }

    public void loadAliInfoByKey(String key) {
        // Lookup results go to showSearchResult, which keeps them apart from the info that
        // loadAliInfo shows.
        subscribe(dataSource.loadAliInfoByKey(key), new DataCallback<AliInfoVO>() {
            @Override
            public void processData(AliInfoVO aliInfoVO) {
                getView().showSearchResult(aliInfoVO);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handle(e, (errorCode, errorMsg) -> getView().showError(errorMsg));
            }
        });
    }


}
