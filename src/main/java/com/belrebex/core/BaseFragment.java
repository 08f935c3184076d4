/*
 * Base fragment for an MVP screen. Subclasses supply a layout id and a presenter; onCreateView
 * inflates the layout, binds views with ButterKnife, then attaches the presenter to this fragment.
 * onDestroy reverses this by disposing the shared CompositeDisposable, unbinding views and
 * detaching the presenter. The BaseView loading and error calls are served by one reused progress
 * dialog and by toasts, and page start and end are reported to Umeng analytics on resume and
 * pause.
 */
package com.belrebex.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrebex.base.R;
import com.belrebex.component.util.RxUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.widget.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    /**
     * Prepared in onCreate through RxUtils.ensureComposite and passed to RxUtils.dispose in
     * onDestroy, so subscriptions added here end with the fragment.
     */
    protected CompositeDisposable mCompositeSubscription;
    protected P mPresenter;

    protected void hideKeyBoard() {
        // Must be called while attached, because getActivity() is dereferenced without a check;
        // nothing happens when no view holds focus.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager ims = (InputMethodManager) getActivity().getSystemService(Activity
                    .INPUT_METHOD_SERVICE);
            ims.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }

    /**
     * 处理点击事件
     */
    protected void setOnClickListener(final View viewItem, final View.OnClickListener clickListener) {
        // Only the first tap in each 500 ms window reaches the listener: taps at 0, 200 and 600 ms
        // fire at 0 and 600.
        com.jakewharton.rxbinding2.view.RxView.clicks(viewItem)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(it -> {
                    if (clickListener != null) {
                        clickListener.onClick(viewItem);
                    }
                });
    }

    /**
     * -1 means no layout: onCreateView then skips inflation and ButterKnife binding and falls back
     * to Fragment's default view.
     */
    public int provideLayout(){
        return -1;
    }

    /**
     * Returning null leaves the fragment without a presenter; attachView and detachView are both
     * skipped in that case.
     */
    public P createPresenter() {
        return null;
    }

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCompositeSubscription = RxUtils.ensureComposite(mCompositeSubscription);
    }

    private Unbinder mUnbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView=null;
        if(provideLayout()!=-1){
            rootView = inflater.inflate(provideLayout(), container, false);
            mUnbinder = ButterKnife.bind(this,rootView);
        }
        mPresenter = createPresenter();
        if(mPresenter != null) {
            mPresenter.attachView(this);
        }
        if(rootView==null){
            rootView =super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxUtils.dispose(mCompositeSubscription);
        if(mUnbinder!=null){
            mUnbinder.unbind();
        }
        if(mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * One dialog per fragment: created on first show, re-shown if hidden, and set to null by
     * hideProgressDialog so the next show builds a fresh one.
     */
    private CustomProgressDialog mProgressDialog;

    /**
     * Each overload returns early while there is no activity or the fragment is detached, then
     * delegates with defaults: loading text, cancelable, empty title.
     */
    protected void showProgressDialog() {
        if (getActivity() == null) {
            return;
        }
        if (isDetached()) {
            return;
        }
        showProgressDialog(getString(R.string.loading));
    }

    protected void showProgressDialog(String content) {
        if (getActivity() == null) {
            return;
        }
        if (isDetached()) {
            return;
        }
        showProgressDialog(content, true);
    }

    protected void showProgressDialog(String content, boolean cancelAble) {
        if (getActivity() == null) {
            return;
        }
        if (isDetached()) {
            return;
        }
        showProgressDialog("", content, cancelAble);
    }

    protected void showProgressDialog(String title, String content, boolean cancelAble) {
        if (getActivity() == null) {
            return;
        }
        if (isDetached()) {
            return;
        }
        // Cancelling only dismisses the dialog and keeps mProgressDialog set, so the next call
        // re-shows that instance instead of creating another.
        if (mProgressDialog == null) {
            mProgressDialog = CustomProgressDialog.showDialog(getActivity(), title, content, true,
                    cancelAble, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mProgressDialog.dismiss();
                        }
                    });
        }else if(!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    protected void hideProgressDialog() {
        if (getActivity() == null) {
            return;
        }
        if (isDetached()) {
            return;
        }
        // A dialog that is not showing is left in the field, so it is reused by the next show
        // call.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public void showToast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (isDetached()) {
            return;
        }
        // Unlike showError, which goes through ToastUtils, this builds a short toast centered on
        // screen.
        Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Default false; subclasses override to return true when they handle the back press
     * themselves.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        // Uses the host activity's inflater, so calling this before attach throws a
        // NullPointerException.
        return getActivity().getLayoutInflater();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showError(String errorMsg) {
        // Skips the toast while the host is finishing or the context is gone, as when an async
        // error arrives after the screen closes.
        if (getActivity() == null || getActivity().isFinishing() || getContext() == null) {
            return;
        }
        ToastUtils.showToast(getContext(), errorMsg);
    }
}
