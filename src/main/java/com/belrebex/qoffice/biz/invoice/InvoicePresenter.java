/*
 * Connects the invoice screen to the invoice-title data layer. Each load or delete goes through
 * the base presenter's subscribe with a callback. A success is forwarded to the attached
 * InvoiceView, and a failure becomes an error message shown on that view. hasAdminPermission
 * instead returns its Observable to the caller, who must subscribe to it to learn whether the
 * current user holds one of the listed roles in the current org.
 */
package com.belrebex.qoffice.biz.invoice;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.invoice.current.CurrentOrg;
import com.belrebex.qoffice.biz.invoice.model.InvoiceVo;
import com.belrebex.qoffice.biz.invoice.title.InvoiceTitleManager;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import io.reactivex.Observable;

import java.util.List;

public class InvoicePresenter extends RxPresenter<InvoiceView> {

    /**
     * The type argument plays no part in fetching. It is only passed back with the list, so the
     * view can tell which request the result answers.
     */
    public void loadInvoices(int type) {
        subscribe(InvoiceTitleManager.getInstance().getInvoiceList(), new DataCallback<List<InvoiceVo>>() {

            @Override
            public void processData(List<InvoiceVo> data) {
                showInvoices(data);
            }

            @Override
            public void processError(Throwable e) {
                // ErrorHandler supplies both a code and a message, and only the message reaches
                // the view.
                ErrorHandler.handleError(e, (integer, s) -> getView().showError(s));
            }

            public void showInvoices(List<InvoiceVo> invoiceVos) {
                getView().showInvoices(invoiceVos, type);
            }

        });
    }


    public void deleteTitle(long titleId) {
        subscribe(InvoiceTitleManager.getInstance()
                .deleteInvoiceTitle(titleId), new DataCallback<Long>() {
            @Override
            public void processData(Long data) {
                // The id emitted here is the same id that was passed to deleteTitle, so the view
                // can remove that title from its display.
                onDeleted(data);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleError(e, (integer, s) -> getView().showError(s));
            }

            public void onDeleted(Long titleId) {
                getView().showDeleted(titleId);
            }

        });
    }

    public Observable<Boolean> hasAdminPermission() {
        // The org id is read once, when the Observable is built, so a later change of current org
        // does not affect this stream.
        final long orgId = CurrentOrg.getId();
        return AppContext.getInstance().getContactsManager().getAllAdminInfosByOrgId(orgId)
                .compose(RxSchedulers.applySchedulers())
                .map((adminInfos -> {
                    // true once any entry of the current user holds role 1, 0 or 5
                    for (AdminInfo adminInfo : adminInfos) {
                        // Entries with null or empty roles are skipped before the uid is compared,
                        // and an empty admin list falls through to false.
                        if (!CollectionUtils.isEmpty(adminInfo.getRoles()) && adminInfo.getUid().equals(
                                AccountManager.getInstance().getUserId())) {
                            List<Integer> roles = adminInfo.getRoles();
                            if (roles.contains(1) ||
                                    roles.contains(0) ||
                                    roles.contains(5)) {
                                return true;
                            }
                        }
                    }
                    return false;
                }));
    }
}
