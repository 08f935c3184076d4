/*
 * Shows the user's invoice titles as swipeable, scaled cards in a ViewPager, with a page counter
 * and buttons to add a title or scan a code. On creation, the presenter's admin-permission check
 * sets admin mode, and that triggers the first load. The presenter then reports back through the
 * InvoiceView callbacks showInvoices and showDeleted. Each loaded list gets an empty InvoiceVo
 * appended as the final page, and the current page's invoice is published in the static
 * selectedInvoice until onDestroy clears it.
 */
package com.belrebex.qoffice.biz.invoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.BasePresenter;
import com.belrebex.qoffice.biz.invoice.adapter.InvoicePagerAdapter;
import com.belrebex.qoffice.biz.invoice.model.InvoiceVo;
import com.belrebex.qoffice.biz.qrcode.QrcodeActivity;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票抬头列表
 */
public class InvoiceListActivity extends AppBaseActivity implements InvoicePagerAdapter.PageActionListener, InvoiceView {

    @BindView(R.id.tv_page)
    TextView        mTvPage;
    @BindView(R.id.tv_page_total)
    TextView        mTvPageTotal;
    @BindView(R.id.fi_scan)
    View            mFiScan;
    @BindView(com.belrebex.base.R.id.viewpager)
    ViewPager       mViewPager;

    private List<InvoiceVo>    invoices;
    /**
     * A Boolean rather than a boolean, so that null can mean the permission check has not answered
     * yet.
     */
    private Boolean            isAdmin;
    private InvoicePagerAdapter pagerAdapter;

    /**
     * Static, so it can be read outside this activity. It holds the invoice on the current page,
     * which is the appended empty InvoiceVo when the last page is shown.
     */
    public static InvoiceVo selectedInvoice;

    /**
     * Zero-based index of the shown page, updated both by page selection and by showInvoices.
     */
    private int currentPage;


    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InvoiceListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_invoice_list;
    }


    public InvoicePresenter newPresenter() {
        return new InvoicePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initBack();

        // An error from the permission check is treated as non-admin, so the list still loads.
        mCompositeSubscription.add(((InvoicePresenter) getPresenter()).hasAdminPermission()
                .subscribe(isAdmin1 -> {
                    setAdminMode(isAdmin1);
                }, throwable -> {
                    setAdminMode(false);
                }));

    }

    private void setAdminMode(boolean isAdmin) {
        // Loads page 0 only the first time the flag is known or when it changes; a repeated equal
        // value does nothing.
        if (this.isAdmin == null || !this.isAdmin.equals(isAdmin)) {
            this.isAdmin = isAdmin;
            ((InvoicePresenter) getPresenter()).loadInvoices(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        selectedInvoice = null;
    }


    @OnClick({R.id.fi_add, R.id.fi_scan})
    void btnClick(View view) {
        switch (view.getId()) {
            case R.id.fi_add:
                // Passes false while isAdmin is still null; request code 10001 is matched in
                // onActivityResult.
                AddOrEditInvoiceActivity.startForAdmin(this, isAdmin != null ? isAdmin : false, 10001);
                break;
            case R.id.fi_scan:
                QrcodeActivity.startScan(this);
                break;
            default:
                break;
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 10001 (add) reloads from the first page and 10002 reloads the page the user was on;
            // results other than RESULT_OK change nothing.
            if (requestCode == 10001) { // 增加抬头返回
                ((InvoicePresenter) getPresenter()).loadInvoices(0);
            } else if (requestCode == 10002) {
                ((InvoicePresenter) getPresenter()).loadInvoices(currentPage);
            }
        }
    }


    @Override
    public void showInvoices(List<InvoiceVo> invoices, int pageIndex) {
        if (invoices == null) {
            invoices = new ArrayList<>();
        }

        // The appended empty invoice becomes the last page: two titles give three pages and a
        // total of "/3". The append changes the list passed in, which is then kept as
        // this.invoices.
        invoices.add(new InvoiceVo());// 末尾追加一个空抬头
        this.invoices = invoices;


        // The adapter and page listener are created once; later loads hand the new list to the
        // same adapter and set it on the pager again so that its pages are rebuilt.
        if (pagerAdapter == null) {
            mViewPager.setPageTransformer(true, new ScalePageTransformer());
            pagerAdapter = new InvoicePagerAdapter(this, invoices, this, isAdmin);
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                    updatePageIndex();
                    // The scan button is hidden on the last, empty page and shown on every other
                    // page.
                    if (position == pagerAdapter.getCount() - 1) {
                        mFiScan.setVisibility(View.GONE);
                    } else {
                        mFiScan.setVisibility(View.VISIBLE);
                    }

                    selectedInvoice = InvoiceListActivity.this.invoices.get(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            pagerAdapter.setInvoices(invoices);
            mViewPager.setAdapter(pagerAdapter);
        }
        // 定位到指定页
        if (pageIndex != 0) {
            currentPage = pageIndex;
            mViewPager.setCurrentItem(pageIndex);
        } else {
            currentPage = 0;
        }

        updatePageIndex();
        updatePageTotal(invoices.size());

        // pageIndex must be below the list size, which includes the empty page, or get throws.
        selectedInvoice = this.invoices.get(currentPage);
    }

    private void updatePageIndex() {
        // Shown 1-based, so currentPage 0 displays "1".
        String info = "" + (currentPage + 1);
        mTvPage.setText(info);
    }

    private void updatePageTotal(int total) {
        String info = "/" + total;
        mTvPageTotal.setText(info);
    }

    @Override
    public void showDeleted(long infoId) {
        // Removes the title from the adapter, sets the adapter again so the pager redraws, returns
        // to currentPage and refreshes the total. The local removal uses List.remove(Object), so
        // it matches only if InvoiceVo.equals treats an InvoiceVo built from this id as equal.
        pagerAdapter.removeInvoice(infoId);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(currentPage);
        updatePageTotal(pagerAdapter.getCount());

        invoices.remove(new InvoiceVo(infoId));
        selectedInvoice = invoices.get(currentPage);
    }

    @Override
    public void deleteInvoice(long infoId) {
        ((InvoicePresenter) getPresenter()).deleteTitle(infoId);
    }

}
