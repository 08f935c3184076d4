/*
 * Loads two pieces of enterprise service data through ServerInfoRepository and hands the results
 * or errors to an attached EnterpriseServiceView. Each load subscribes to an observable through
 * RxPresenter with a DataCallback. Its processData forwards the value to a view method, and its
 * processError passes the failure to ErrorHandler, which gives only the message to showError.
 * Customize lists come straight from the app-wide advert manager rather than from the repository.
 */
package com.belrebex.qoffice.biz.enterpriseserve.presenter;

import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.enterpriseserve.service.ServerInfoRepository;
import com.belrebex.qoffice.biz.enterpriseserve.model.ChinaMobileInfoVO;
import com.belrebex.qoffice.biz.enterpriseserve.model.EntServerInfoVO;

import java.util.ArrayList;

public class EnterpriseServicePresenter extends RxPresenter<EnterpriseServiceView> {

    private ServerInfoRepository service;

    /**
     * Attaches the view before any load can start, so callbacks that call getView() have a target.
     */
    public EnterpriseServicePresenter(EnterpriseServiceView enterpriseServiceView) {
        attachView(enterpriseServiceView);
        service = new ServerInfoRepository();
    }

    public void loadChinaMobileInfo() {
        subscribe(service.getLocalChinaMobileInfo(), new DataCallback<ChinaMobileInfoVO>() {
            @Override
            public void processData(ChinaMobileInfoVO vo) {
                handleChinaMobileInfo(vo);
            }

            public void handleChinaMobileInfo(ChinaMobileInfoVO vo) {
                getView().showChinaMobileInfo(vo);
            }

            @Override
            public void processError(Throwable e) {
                // The error code from ErrorHandler is discarded here.
                ErrorHandler.handleError(e, (code, msg) -> getView().showError(msg));
            }
        });
    }

    public void loadEntServerInfo() {
        subscribe(service.getServerInfo(), new DataCallback<EntServerInfoVO>() {
            @Override
            public void processData(EntServerInfoVO vo) {
                handleEntServerInfo(vo);
            }

            public void handleEntServerInfo(EntServerInfoVO vo) {
                getView().showEntServerInfo(vo);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleError(e, (code, msg) -> getView().showError(msg));
            }
        });
    }

    /**
     * A synchronous call that returns whatever list the advert manager holds for the given type;
     * no subscription or error routing applies here.
     */
    public ArrayList<Customize> getCustomizes(int type) {
        return AppContext.getInstance().getAdvertManager().getCustomizeList(type);
    }
}
