/*
 * Process-wide entry point for invoice-title operations. Each method creates a fresh
 * InvoiceTitleService for its call. All of them except getInvoiceTitles supply the current org id,
 * read from CurrentOrg at call time, so callers pass only title data. List results are mapped from
 * protocol objects to InvoiceVo before they reach callers.
 */
package com.belrebex.qoffice.biz.invoice.title;

import com.belrebex.protocol.invoicetitle.InvoiceTitleInfo;
import com.belrebex.qoffice.biz.invoice.current.CurrentOrg;
import com.belrebex.qoffice.biz.invoice.model.InvoiceMapper;
import com.belrebex.qoffice.biz.invoice.model.InvoiceVo;

import io.reactivex.Observable;

import java.util.List;

public class InvoiceTitleManager {

    private static InvoiceTitleManager instance = null;

    private InvoiceTitleManager() {
    }

    /**
     * Creates the single instance on first use. The null check is repeated under the lock, so a
     * thread that waited for the lock does not replace an instance another thread has just
     * created.
     */
    public static InvoiceTitleManager getInstance() {
        if (instance == null) {
            synchronized (InvoiceTitleManager.class) {
                if (instance == null) {
                    instance = new InvoiceTitleManager();
                }
            }
        }
        return instance;
    }

    public Observable<InvoiceTitleInfo> addInvoiceTitle(InvoiceTitleInfo info) {
        return new InvoiceTitleService().addInvoiceTitle2(CurrentOrg.getId(), info);
    }


    public Observable<Long> deleteInvoiceTitle(long titleId) {
        return new InvoiceTitleService().deleteInvoiceTitle2(CurrentOrg.getId(), titleId);
    }

    public Observable<InvoiceTitleInfo> editInvoiceTitle(InvoiceTitleInfo info) {
        return new InvoiceTitleService().editInvoiceTitle2(CurrentOrg.getId(), info);
    }

    public Observable<List<InvoiceVo>> getInvoiceList() {
        return getInvoiceVos(CurrentOrg.getId());
    }

    /**
     * The titles of the org, for web forms that fill one in.
     */
    public Observable<List<InvoiceVo>> getInvoiceTitles(long orgId) {
        return getInvoiceVos(orgId);
    }

    public Observable<List<InvoiceVo>> getInvoiceVos(long orgId) {
        // The mapping runs on each emitted list, and only after the service call reports success.
        return new InvoiceTitleService().getInvoiceTitleList2(orgId)
                .map((list -> InvoiceMapper.INSTANCE.acesToVos(list)));
    }
}
