/*
 * Shows the organisation's users page by page through InviteAllPresenter, and offers the same
 * send-all activation SMS request as the letter-indexed list. init sets up the adapter on mList
 * and asks for the first page. The presenter delivers each page to showUserVos, which appends it
 * to mList. After a full page, a load-more footer and a scroll listener are added, and scrolling
 * to the end while idle asks for the next page. canLoad makes sure only one next-page request is
 * issued per full page received.
 */
package com.belrebex.qoffice.biz.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.exception.ErrorMessages;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.contacts.adapter.InviteAllAdapter;
import com.belrebex.qoffice.biz.contacts.data.ContactClientWrapper;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.presenter.InviteAllPresenter;
import com.belrebex.qoffice.biz.contacts.presenter.InviteAllView;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import io.reactivex.observers.DisposableCompletableObserver;

import java.util.ArrayList;
import java.util.List;

public class InviteAllActivity extends SwipeBackActivity<InviteAllPresenter> implements InviteAllView {
    private InviteAllAdapter mAdapter;
    /**
     * Becomes true only when a full page arrives, and is cleared as soon as a next-page request is
     * made.
     */
    private boolean canLoad = false;
    private List<UserVo> mList = new ArrayList<>();
    /**
     * Inflated on the first full page and kept afterwards; its non-null value also marks that the
     * scroll listener is installed.
     */
    View mListViewFooter;
    private long orgId;

    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.action_all)
    View mActiveAll;
    @BindView(R.id.action_all_desc)
    View mActiveAllDesc;

    @BindView(R.id.no_record_emptyview)
    View mEmptyView;

    public static void startActivity(Context activity) {
        startActivity(activity, AccountManager.getInstance().getCurrentOrgId());
    }

    public static void startActivity(Context activity, long orgId) {
        Intent intent = new Intent(activity, InviteAllActivity.class);
        intent.putExtra("orgId", orgId);
        activity.startActivity(intent);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_invite_all;
    }

    @Override
    public InviteAllPresenter createPresenter() {
        return new InviteAllPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orgId = getIntent().getLongExtra("orgId", 0);
        if (orgId == 0) {
            // A missing "orgId" extra reads as 0, and the activity closes without loading
            // anything.
            finish();
        } else {
            initBack();
            init();
        }
    }

    @OnClick(R.id.action_all)
    void activeAll() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setConfirmListener(() -> sendMsmAll());
        dialog.setConfirmText(getString(R.string.send));
        dialog.setMessage(getString(R.string.contacts_admin_activate_msm), getString(R.string.contacts_admin_activate_msm_desc));
        dialog.show();
    }

    private void sendMsmAll() {
        showProgressDialog();
        // Disabled while the request runs; only onError enables it again.
        mActiveAll.setEnabled(false);
        // The request is added to the inherited mCompositeSubscription instead of a field of this
        // class.
        mCompositeSubscription.add(ContactClientWrapper.getInstance().sendActiveSmsByOrgId(orgId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                        ToastUtils.showToast(InviteAllActivity.this, R.string.active_all_success);
                        PreferenceManager.getInstance().putLong("invite_all_" + orgId, System.currentTimeMillis());
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        ToastUtils.showToast(InviteAllActivity.this, ErrorMessages.getErrorMessage(InviteAllActivity.this, (Exception) e));
                        mActiveAll.setEnabled(true);
                    }
                }));
    }

    private void init() {
        // Stays disabled if this org's last successful send-all timestamp falls on the same day.
        if (CommonUtils.isSameDay(PreferenceManager.getInstance().getLong("invite_all_" + orgId))) {
            mActiveAll.setEnabled(false);
        }
        mListView.setEmptyView(mEmptyView);
        mAdapter = new InviteAllAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mAdapter.setOrgId(orgId);
        // true requests the first page; the scroll listener later passes false for each next page.
        getPresenter().loadData(orgId, true);
    }

    @Override
    public void showUserVos(List<UserVo> list) {
        // Pages are appended and never cleared, so each call adds to what earlier calls delivered.
        if (!CollectionUtils.isEmpty(list)) {
            mList.addAll(list);
        }
        // The send-all controls are hidden while no user has been received.
        if (mList.size() > 0) {
            mActiveAll.setVisibility(View.VISIBLE);
            mActiveAllDesc.setVisibility(View.VISIBLE);
        } else {
            mActiveAll.setVisibility(View.GONE);
            mActiveAllDesc.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
        // Compares the size of the delivered page. A page below 50 users removes the footer;
        // a full page re-arms canLoad.
        if (CollectionUtils.isEmpty(list) || list.size() < 50) {
            removeFooter();
        }  else {
            canLoad = true;
            if (mListViewFooter == null) {
                mListViewFooter = LayoutInflater.from(this).inflate(R.layout.listview_load_more, null, false);
                mListView.addFooterView(mListViewFooter);
                mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                        // getCount includes the footer, so with 50 users plus the footer the count
                        // is 51 and loading fires when position 50 is visible. The list must also
                        // hold more than 19 rows, be idle, and have canLoad set.
                        if (absListView.getLastVisiblePosition() == absListView.getCount() - 1 && absListView.getCount() > 19 && scrollState == SCROLL_STATE_IDLE && canLoad) {
                            canLoad = false;
                            if (mList.size() > 0) {
                                getPresenter().loadData(orgId, false);
                            }
                            // The footer stays visible while the next page is requested.
                            mListViewFooter.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    }
                });
            }
        }
    }

    private void removeFooter() {
        // mListViewFooter keeps its value after removal, so a later full page sets canLoad again
        // without adding the footer back.
        if (mListViewFooter != null) {
            mListView.removeFooterView(mListViewFooter);
        }
    }
}
