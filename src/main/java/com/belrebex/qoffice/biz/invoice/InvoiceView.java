/*
 * Callbacks that a presenter uses to hand the fetched invoice titles, or the id of a deleted
 * title, back to the screen.
 */
package com.belrebex.qoffice.biz.invoice;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.invoice.model.InvoiceVo;

import java.util.List;

public interface InvoiceView extends BaseView {
    void showInvoices(List<InvoiceVo> invoices, int type);

    void showDeleted(long titleId);
}
