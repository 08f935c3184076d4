package com.belrebex.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrebex.base.R;
import com.belrebex.component.HandlerHolder;
import com.belrebex.component.task.callback.AfterCallListener;
import com.belrebex.component.task.executor.BackgroundExecutor;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.UiHelper;
import com.belrebex.core.widget.CustomProgressDialog;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Base of most screens: optional layout from provideLayout() bound with ButterKnife, an optional
 * presenter attached to this view, a progress dialog, toasts, and the gesture-lock check when the
 * app comes back from the background.
 */
public class AppBaseActivity<P extends BasePresenter> extends AppCompatActivity implements View.OnClickListener, BaseView {

    /**
     * Set while the app is left on purpose for a short while (camera, file picker, ...): the next
     * return to the foreground posts only EventEntryForegroundNotSave and skips the sync.
     */
    public static boolean notSave = false;

    /**
     * Activities of this app between onStart and onStop. When it drops to 0, other than while a
     * screen is recreated for a configuration change, the app went to the background and the next
     * start asks for the gesture password again.
     */
    private static int startedCount = 0;

    private static final String LOCK_ACTIVITY = "com.belrebex.qoffice.biz.setting.handlock.LockActivity";

    protected CompositeDisposable mCompositeSubscription = new CompositeDisposable();
    protected P mPresenter;

    private Unbinder mUnbinder;
    private CustomProgressDialog mProgressDialog;
    private boolean lockUnable = false;
    private boolean finished = false;

    /**
     * Layout resource inflated in onCreate; -1 means the subclass calls setContentView itself.
     */
    public int provideLayout() {
        return -1;
    }

    public P createPresenter() {
        return null;
    }

    public P getPresenter() {
        return mPresenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finished = false;
        if (provideLayout() != -1) {
            setContentView(provideLayout());
            mUnbinder = ButterKnife.bind(this);
        }
        UiHelper.applyStatusBarStyle(this, getColor());
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    /**
     * Status bar colour of this screen, applied in onCreate.
     */
    protected int getColor() {
        return getResources().getColor(R.color.title_background);
    }

    @Override
    protected void onStart() {
        super.onStart();
        startedCount++;
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkGestureLock();
    }

    @Override
    protected void onStop() {
        super.onStop();
        startedCount--;
        if (startedCount <= 0 && !isChangingConfigurations()) {
            startedCount = 0;
            // Left to the background (not recreated for a rotation): the next screen to resume
            // asks for the gesture again.
            PreferenceManager.getInstance().putBoolean("isCurrentRunningForeground", false);
        }
    }

    @Override
    protected void onDestroy() {
        finished = true;
        hideProgressDialog();
        mCompositeSubscription.clear();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        finished = true;
        super.finish();
    }

    /**
     * True once finish() was called or the screen is destroyed.
     */
    public boolean isFinished() {
        return finished || isFinishing();
    }

    /**
     * true keeps this screen from asking for the gesture password (login screens, which run
     * before any user is known).
     */
    public void setLockUnanable(boolean lockUnable) {
        this.lockUnable = lockUnable;
    }

    /**
     * Shows the lock screen when a gesture password is set, the lock is switched on, and the app
     * comes back from the background.
     */
    private void checkGestureLock() {
        if (lockUnable) {
            return;
        }
        PreferenceManager prefs = PreferenceManager.getInstance();
        if (prefs.getBoolean("isCurrentRunningForeground")) {
            return;
        }
        prefs.putBoolean("isCurrentRunningForeground", true);
        if (prefs.getBoolean("HasGesture") && prefs.getBoolean("OpenGesture", true)
                && !TextUtils.isEmpty(prefs.getString("lock_key"))) {
            // The lock screen (biz.setting.handlock.LockActivity) asks for the gesture.
            Intent intent = new Intent();
            intent.setClassName(this, LOCK_ACTIVITY);
            intent.putExtra("fromWhere", "loading");
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Clicks on viewItem reach clickListener at most once every 500 ms.
     */
    protected void setOnClickListener(final View viewItem, final View.OnClickListener clickListener) {
        mCompositeSubscription.add(RxView.clicks(viewItem)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(it -> {
                    if (clickListener != null) {
                        clickListener.onClick(viewItem);
                    }
                }));
    }

    /**
     * Runs work off the main thread.
     */
    public void submitTask(String name, Runnable work) {
        BackgroundExecutor.newTask(work).withTag(getClass().getSimpleName()).withName(name).start();
    }

    public <T> void submitTask(String name, AfterCallListener<T> listener) {
        submitTask(name, getClass().getSimpleName(), 0, listener);
    }

    public <T> void submitTask(String name, String group, AfterCallListener<T> listener) {
        submitTask(name, group, 0, listener);
    }

    /**
     * Runs listener.doBackground off the main thread (higher priority first) and reports to the
     * listener on the main thread: onBeforeCall, then onComplete or onException, then onAfterCall.
     * Nothing is reported once this screen is finished.
     */
    public <T> void submitTask(String name, String group, int priority, final AfterCallListener<T> listener) {
        listener.onBeforeCall();
        BackgroundExecutor.newTask(() -> {
            T result = null;
            Throwable error = null;
            try {
                result = listener.doBackground();
            } catch (Throwable e) {
                error = e;
            }
            final T finalResult = result;
            final Throwable finalError = error;
            HandlerHolder.getInstance().getMainHandler().post(() -> {
                if (isFinished()) {
                    listener.onCancelled();
                    return;
                }
                if (finalError != null) {
                    listener.onException(finalError);
                } else {
                    listener.onComplete(finalResult);
                }
                listener.onAfterCall();
            });
        }).withPriority(priority).withTag(group).withName(name).start();
    }

    /**
     * The view with id "back" in the layout closes the screen like the back key.
     */
    protected void initBack() {
        View back = findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
    }

    public static void showSoftKeyBoard(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void hideKeyBoard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment == null || !fragment.isVisible()) {
                continue;
            }
            if (fragment instanceof BackPressHandler && ((BackPressHandler) fragment).handleBackPress()) {
                return;
            }
            if (fragment instanceof BackPressListener && ((BackPressListener) fragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Hands a result on to a fragment and to every fragment nested in it.
     */
    protected void invokeOnActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        if (fragment == null) {
            return;
        }
        fragment.onActivityResult(requestCode, resultCode, data);
        if (fragment.isAdded()) {
            List<Fragment> children = fragment.getChildFragmentManager().getFragments();
            for (Fragment child : children) {
                invokeOnActivityResult(child, requestCode, resultCode, data);
            }
        }
    }

    public void showProgressDialog() {
        showProgressDialog(getString(R.string.loading));
    }

    public void showProgressDialog(boolean cancelAble) {
        showProgressDialog(getString(R.string.loading), cancelAble);
    }

    public void showProgressDialog(String content) {
        showProgressDialog(content, true);
    }

    public void showProgressDialog(String content, boolean cancelAble) {
        if (isFinished()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = CustomProgressDialog.showDialog(this, "", content, true, cancelAble,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            hideProgressDialog();
                        }
                    });
        } else if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }

    public void showToast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void toast(String message) {
        ToastUtils.showToast(this, message);
    }

    public void toast(int resId) {
        ToastUtils.showToast(this, getString(resId));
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
        if (isFinished()) {
            return;
        }
        ToastUtils.showToast(this, errorMsg);
    }

    /**
     * A fragment that takes the back key first; true means it used it.
     */
    public interface BackPressHandler {
        boolean handleBackPress();
    }

    /**
     * A fragment that takes the back key first; true means it used it.
     */
    public interface BackPressListener {
        boolean onBackPressed();
    }

    /**
     * Marks a screen or fragment that follows its host activity's callbacks.
     */
    public interface ActivityCallback {
        /**
         * The data the screen shows has changed.
         */
        default void onDataChanged() {
        }
    }

    /**
     * Marks a fragment that reacts to its host activity's events.
     */
    public interface OnActivityEventListener {
    }

    /**
     * Marks a tab fragment hosted by the main screen.
     */
    public interface FragmentCallback {
    }

    /**
     * Marks a fragment that receives EventBus events while attached.
     */
    public interface EventSubscriber {
    }
}
