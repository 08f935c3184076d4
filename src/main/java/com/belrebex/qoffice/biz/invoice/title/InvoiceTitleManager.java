package com.belrebex.qoffice.biz.invoice.title;

import com.belrebex.protocol.invoicetitle.InvoiceTitleInfo;
import com.belrebex.qoffice.biz.invoice.current.CurrentOrg;
import com.belrebex.qoffice.biz.invoice.model.InvoiceMapper;
import com.belrebex.qoffice.biz.invoice.model.InvoiceVo;

import io.reactivex.o;

import java.util.List;

/**
 * This class holds no state. Each call builds a new InvoiceTitleService.
 */
public class InvoiceTitleManager {

    private static InvoiceTitleManager instance = null;

    private InvoiceTitleManager() {
    }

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

    /**
     * CurrentOrg is read when the method is called, so every request targets the org current at
     * that moment.
     */
    public o<InvoiceTitleInfo> addInvoiceTitle(InvoiceTitleInfo info) {
        return new InvoiceTitleService().addInvoiceTitle2(CurrentOrg.getOrgId(), info);
    }


    public o<Long> deleteInvoiceTitle(long titleId) {
        return new InvoiceTitleService().deleteInvoiceTitle2(CurrentOrg.getOrgId(), titleId);
    }

    public o<InvoiceTitleInfo> editInvoiceTitle(InvoiceTitleInfo info) {
        return new InvoiceTitleService().editInvoiceTitle2(CurrentOrg.getOrgId(), info);
    }

    public o<List<InvoiceVo>> getInvoiceList() {
        return getInvoiceVos(CurrentOrg.getOrgId());
    }

    public o<List<InvoiceVo>> getInvoiceVos(long orgId) {
        // Server entries are mapped to InvoiceVo via InvoiceMapper. getInvoiceList is this call
        // for the current org.
        return new InvoiceTitleService().getInvoiceTitleList2(orgId)
                .c((list -> InvoiceMapper.INSTANCE.acesToVos(list)));
    }
}
