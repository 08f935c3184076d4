/*
 * Lists the not-yet-active users of one organisation, with a letter index, and lets the user send
 * an activation SMS request to the whole organisation. onCreate reads orgId from the intent and
 * finishes at once when it is missing. Otherwise init wires the adapter, the UserIndexer and the
 * LetterView around one shared mList, then refreshData loads users through the contact service.
 * The users may be limited to the department ids passed in the intent. After the send-all request
 * succeeds, its timestamp is saved under "invite_all_" + orgId, and init uses that timestamp to
 * keep the send-all action disabled on the same day.
 */
package com.belrebex.qoffice.biz.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.RxUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.exception.ErrorMessages;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.letter.LetterView;
import com.belrebex.core.widget.letter.UserIndexer;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.adapter.InviteAdapter;
import com.belrebex.qoffice.biz.contacts.data.ContactClientWrapper;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;

import java.util.ArrayList;
import java.util.List;

public class InviteActivity extends SwipeBackActivity {
    private InviteAdapter mAdapter;
    private UserIndexer mLetterIndex;
    /**
     * The adapter and the indexer both hold this same list instance from init onward, so it must
     * be cleared and refilled in place; assigning a new list would leave them showing the old one.
     */
    private List<UserVo> mList = new ArrayList<>();
    /**
     * Holds only the latest send-all request so onDestroy can dispose it; it stays null if no send
     * was started.
     */
    private Disposable mSubscription;
    /**
     * Zero is the default read when the "orgId" extra is absent, and onCreate treats it as a
     * reason to finish.
     */
    private long orgId;

    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.letter)
    LetterView mLetterView;
    @BindView(R.id.action_all)
    View mActiveAll;
    @BindView(R.id.action_all_desc)
    View mActiveAllDesc;

    @BindView(R.id.no_record_emptyview)
    View mEmptyView;

    public static void startActivity(Context activity) {
        // Uses the account's current organisation when the caller gives none.
        startActivity(activity, AccountManager.getInstance().getCurrentOrgId());
    }

    public static void startActivity(Context activity, long orgId) {
        Intent intent = new Intent(activity, InviteActivity.class);
        intent.putExtra("orgId", orgId);
        activity.startActivity(intent);
    }

    public static void startActivity(Context activity, long orgId, long[] deptId) {
        Intent intent = new Intent(activity, InviteActivity.class);
        intent.putExtra("orgId", orgId);
        // Only this overload sets "deptIds"; the others leave it out, so refreshData passes null
        // to getUnActiveUser.
        intent.putExtra("deptIds", deptId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orgId = getIntent().getLongExtra("orgId", 0);
        if (orgId == 0) {
            // Finishing before setContentView means no views are bound and init never runs for a
            // missing org.
            finish();
        } else {
            setContentView(R.layout.activity_invite);
            ButterKnife.bind(this);
            initBack();
            init();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the send-all callbacks, which touch views and show
        // toasts, are handed off for disposal while the activity still exists.
        RxUtils.dispose(mSubscription);
        super.onDestroy();
    }

    @OnClick(R.id.action_all)
    void activeAll() {
        // Nothing is sent until the user confirms; only onConfirm calls sendMsmAll.
        ConfirmDialog dialog = new ConfirmDialog(InviteActivity.this);
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                sendMsmAll();
            }
        });
        dialog.setConfirmText(getString(R.string.send));
        dialog.setMessage(getString(R.string.contacts_admin_activate_msm), getString(R.string.contacts_admin_activate_msm_desc));
        dialog.show();
    }

    private void sendMsmAll() {
        showProgressDialog();
        // Disabling the action first blocks repeat taps while the request runs; only onError
        // enables it again, so after success it stays disabled.
        mActiveAll.setEnabled(false);
        // The request runs on the io scheduler and its callbacks run on the main thread, because
        // they update views. Each call replaces the previous mSubscription.
        mSubscription = ContactClientWrapper.getInstance().sendActiveSmsByOrgId(orgId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                        ToastUtils.showToast(InviteActivity.this, R.string.active_all_success);
                        // Records when this org's send-all succeeded; init compares this value
                        // with the current day.
                        PreferenceManager.getInstance().putLong("invite_all_" + orgId, System.currentTimeMillis());
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        ToastUtils.showToast(InviteActivity.this, ErrorMessages.getErrorMessage(InviteActivity.this, (Exception) e));
                        mActiveAll.setEnabled(true);
                    }
                });
    }

    private void init() {
        if (CommonUtils.isSameDay(PreferenceManager.getInstance().getLong("invite_all_" + orgId))) {
            mActiveAll.setEnabled(false);
        }
        mListView.setEmptyView(mEmptyView);
        // The indexer is built over the same list the adapter displays, so their positions line
        // up.
        mLetterIndex = new UserIndexer(mList);
        mAdapter = new InviteAdapter(this, mList, mLetterIndex);
        mListView.setAdapter(mAdapter);
        mLetterView.setLetterIndex(mLetterIndex);
        mLetterView.bindListView(mListView, null);
        mLetterView.setOnTouchingLetterChangedListener(new LetterView.TouchingLetterListener() {

            @Override
            public void onTouchingLetterChanged(String letter) {
                if (mAdapter == null) {
                    return;
                }
                // Maps the touched letter to a section, then to the first row of that section; a
                // negative result at either step means no match and nothing scrolls.
                int section = mLetterIndex.getSectionForItem(letter);
                if (section >= 0) {
                    int position = mLetterIndex.getPositionForSection(section);
                    if (position >= 0) {
                        // Header rows come before the adapter rows, so they are added: position 5
                        // with one header selects list row 6.
                        mListView.setSelection(position + mListView.getHeaderViewsCount());
                    }
                }
            }
        });

        mAdapter.setOrgId(orgId);
        refreshData();
    }

    private void refreshData() {
        showProgressDialog();
        // This is null when the activity was started without department ids.
        long[] deptIds = getIntent().getLongArrayExtra("deptIds");
        AppContext.getAppComponent().getContactService().getUnActiveUser(orgId, deptIds, new SafeDataCallback<List<UserVo>>(this) {
            @Override
            public void onDataSuccess(final List<UserVo> data) {
                BackgroundExecutor.runOnBackground(new Runnable() {
                    @Override
                    public void run() {
                        // Indexing runs on a background thread from the fresh data, while mList is
                        // still refilled on the UI thread afterwards.
                        mLetterIndex.updateIndexer(data);
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                mList.clear();
                                // Null or empty data leaves the list empty, and the empty view set
                                // in init then shows.
                                if (data != null && data.size() > 0) {
                                    mList.addAll(data);
                                }
                                // The send-all controls are shown only when at least one user is
                                // listed.
                                if (mList.size() > 0) {
                                    mActiveAll.setVisibility(View.VISIBLE);
                                    mActiveAllDesc.setVisibility(View.VISIBLE);
                                } else {
                                    mActiveAll.setVisibility(View.GONE);
                                    mActiveAllDesc.setVisibility(View.GONE);
                                }
                                // Redraws the letter bar so it reflects the newly built index.
                                mLetterView.invalidate();
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });

            }
        });
    }
}
