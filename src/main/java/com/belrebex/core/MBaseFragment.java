/*
 * Extends BaseFragment with EventBus registration for as long as the fragment is attached, plus an
 * in-memory state Bundle. When the view is destroyed or state is saved, onSaveState fills a fresh
 * Bundle kept in savedState; onActivityCreated later hands it to onRestoreState, or calls
 * onFirstTimeLaunched when none exists. Toast helpers fall back to the application context when no
 * activity is attached.
 */
package com.belrebex.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.belrebex.component.AppContext;
import com.belrebex.component.util.ToastUtils;

import de.greenrobot.event.EventBus;

public abstract class MBaseFragment extends BaseFragment {

    /**
     * Kept only in this field, so it survives view recreation within the same fragment object but
     * not a new fragment instance.
     */
    Bundle savedState;

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered after super.onAttach and unregistered before super.onDetach, so events arrive
        // only while attached; onEvent is the default handler subclasses override.
        EventBus.getDefault().register(this);
    }

    /**
     * 子类重写此方法来接收消息
     */
    public void onEvent(Object obj) {

    }

    public void toast(String message) {
        try {
            ToastUtils.showToast(getMyContext(), message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void toast(int rid) {
        // Unlike the String overload, exceptions here are not caught.
        ToastUtils.showToast(getMyContext(), getMyContext().getString(rid));
    }

    private Context getMyContext() {
        ContextWrapper context = getActivity();
        if (context == null) {
            return AppContext.getContext();
        }
        return context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onFirstTimeLaunched runs only when there is no saved Bundle, as on first creation.
        if (!restoreStateFromArguments()) {
            onFirstTimeLaunched();
        }
    }

    protected void onFirstTimeLaunched() {
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveStateToArguments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        saveStateToArguments();
    }

    private void saveStateToArguments() {
        // Only a live view is snapshotted; if the view is already gone, the previous savedState is
        // kept.
        if (getView() != null) {
            savedState = saveState();
        }
        if (savedState != null) {
            Bundle args = getArguments();
            if (args != null) {
            }
        }
    }

    private boolean restoreStateFromArguments() {
        if (savedState != null) {
            restoreState();
            return true;
        }
        return false;
    }

    private void restoreState() {
        if (savedState != null) {
            onRestoreState(savedState);
        }
    }

    protected void onRestoreState(Bundle savedInstanceState) {
    }

    private Bundle saveState() {
        Bundle state = new Bundle();
        onSaveState(state);
        return state;
    }

    protected void onSaveState(Bundle outState) {
    }
}
