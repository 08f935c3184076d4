/*
 * Sends red packet creation and detail requests through the shared data source and passes each
 * result to a RedPacketCreateView. Both requests report failure the same way: only the error
 * message reaches showError, and the error code is dropped.
 */
package com.belrebex.qoffice.biz.redpacket.presenter;

import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.protocol.redpacketstruct.RedPacketCreation;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.redpacket.data.RedPacketDataSource;
import com.belrebex.qoffice.biz.redpacket.model.CreateResultVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketDetailVO;

public class RedPacketCreatePresenter extends RxPresenter<RedPacketCreateView> {

    /**
     * Taken from the AppContext component in the constructor, so it is set before any request
     * method can run.
     */
    private RedPacketDataSource dataSource;

    public RedPacketCreatePresenter() {
        dataSource = AppContext.getComponent().getRedPacketDataSource();
    }


    /**
     * payType is forwarded untouched with the creation request, and the view hears back only
     * through showCreateResult or showError.
     */
    public void createRedPacket( RedPacketCreation creation, int payType) {
        subscribe(dataSource.createRedPacket(creation, payType), new DataCallback<CreateResultVO>() {
            @Override
            public void processData(CreateResultVO resultVO) {
                getView().showCreateResult(resultVO);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handle(e, (errorCode, errorMsg) -> getView().showError(errorMsg));
            }
        });
    }

    public void loadDetail( long id) {
        // Unlike createRedPacket, this subscription passes false as the third argument to
        // subscribe.
        subscribe(dataSource.loadDetail(id), new DataCallback<RedPacketDetailVO>() {
            @Override
            public void processData(RedPacketDetailVO redPacketDetailVO) {
                getView().showDetail(redPacketDetailVO);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handle(e, (errorCode, errorMsg) -> getView().showError(errorMsg));
            }
        }, false);
    }
}
