/*
 * Pages invoice titles as ViewPager cards. An entry whose titleId is 0 becomes an add card that
 * opens AddOrEditInvoiceActivity with request code 10001; every other entry becomes a details
 * card. On a details card, empty fields, an empty QR code and, for non-admins, the edit and delete
 * buttons are hidden. Delete asks for confirmation and then hands the id to PageActionListener,
 * while removeInvoice drops a title from the pages.
 */
package com.belrebex.qoffice.biz.invoice.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.core.util.DialogUtils;
import com.belrebex.qoffice.biz.invoice.AddOrEditInvoiceActivity;
import com.belrebex.qoffice.biz.invoice.InvoiceQrCodeActivity;
import com.belrebex.qoffice.biz.invoice.model.InvoiceVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One card a title: the title's details, its QR code, and for admins edit and delete. The last
 * entry (a title without id) is the "add a title" card.
 */
public class InvoicePagerAdapter extends PagerAdapter {

    /**
     * This is called with the titleId only after the user confirms. The adapter does not drop the
     * card itself.
     */
    public interface PageActionListener {
        void deleteInvoice(long infoId);
    }

    private final Activity activity;
    private List<InvoiceVo> invoices;
    private final PageActionListener listener;
    private final boolean isAdmin;

    public InvoicePagerAdapter(Activity activity, List<InvoiceVo> invoices, PageActionListener listener, Boolean isAdmin) {
        this.activity = activity;
        // A null list becomes an empty one, so getCount and removeInvoice never see null. A
        // non-null list is stored as passed, so later removals change that same list.
        this.invoices = invoices == null ? new ArrayList<>() : invoices;
        this.listener = listener;
        // A null Boolean counts as not admin.
        this.isAdmin = isAdmin != null && isAdmin;
    }

    public void setInvoices(List<InvoiceVo> invoices) {
        this.invoices = invoices == null ? new ArrayList<>() : invoices;
        notifyDataSetChanged();
    }

    /** Takes the title with this id off the cards. */
    public void removeInvoice(long titleId) {
        // List.remove(Object) matches by InvoiceVo.equals against a new InvoiceVo built from the
        // id. It drops only the first match and does nothing when none matches.
        invoices.remove(new InvoiceVo(titleId));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return invoices.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and re-create every page on each
        // notifyDataSetChanged, so a removed or changed title never keeps a stale card.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        InvoiceVo invoice = invoices.get(position);
        View view;
        // A titleId of 0 marks the add entry, whose tap passes isAdmin and request code 10001 to
        // the editor.
        if (invoice.getTitleId() == 0) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_invoice_add, container, false);
            view.findViewById(R.id.add_tv).setOnClickListener(v ->
                    AddOrEditInvoiceActivity.startForAdmin(activity, isAdmin, 10001));
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.item_invoice_card, container, false);
            ((TextView) view.findViewById(R.id.name_tv)).setText(invoice.getOrgName());
            setLine(view, R.id.tax_tv, R.string.invoice_tax_number, invoice.getTaxNumber());
            setLine(view, R.id.address_tv, R.string.invoice_address, invoice.getAddress());
            setLine(view, R.id.phone_tv, R.string.invoice_phone, invoice.getMobile());
            setLine(view, R.id.bank_tv, R.string.invoice_bank, invoice.getBankName());
            setLine(view, R.id.account_tv, R.string.invoice_account, invoice.getBankAccount());
            View qr = view.findViewById(R.id.qr_tv);
            // The QR entry shows only when codeInfo is non-empty. A GONE view cannot be tapped, so
            // its listener has no effect then.
            qr.setVisibility(TextUtils.isEmpty(invoice.getCodeInfo()) ? View.GONE : View.VISIBLE);
            qr.setOnClickListener(v -> InvoiceQrCodeActivity.start(activity, invoice.getCodeInfo()));
            View edit = view.findViewById(R.id.edit_tv);
            View delete = view.findViewById(R.id.delete_tv);
            edit.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
            delete.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
            // Edit uses request code 10002 and add uses 10001, so the hosting activity's results
            // for the two can be told apart.
            edit.setOnClickListener(v -> AddOrEditInvoiceActivity.startForEdit(activity, invoice, 10002));
            delete.setOnClickListener(v -> DialogUtils.showConfirm(activity, activity.getString(R.string.invoice_delete_confirm),
                    () -> listener.deleteInvoice(invoice.getTitleId())));
        }
        container.addView(view);
        return view;
    }

    /**
     * Hides the line when value is null or empty. Otherwise it shows the string resource format
     * with value as its single argument.
     */
    private void setLine(View card, int id, int format, String value) {
        TextView tv = card.findViewById(id);
        if (TextUtils.isEmpty(value)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(activity.getString(format, value));
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned as the page key, which
        // isViewFromObject compares by identity.
        container.removeView((View) object);
    }
}
