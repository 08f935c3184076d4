/*
 * Shows and edits the user's frequently used tools, switching between a view mode (0) and an edit
 * mode (1) held in currentMode. shortcuts is the working copy the fragments are given, and
 * originalShortcuts is the last saved snapshot; back navigation compares the two to decide whether
 * to ask before discarding changes. updateUi sets the title bar for the mode, and switchFragment
 * swaps in or refreshes the matching fragment. ShortcutPresenter supplies the shortcuts, the
 * groups and the save result. An EventBus event can also switch to edit mode, so the activity
 * stays registered from onCreate to onDestroy.
 */
package com.belrebex.qoffice.biz.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.BaseFragment;
import com.belrebex.core.BasePresenter;
import com.belrebex.core.eventbus.EventCommonToolEdit;
import com.belrebex.core.eventbus.EventUpdateWork;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.qoffice.biz.work.fragment.EditToolFragment;
import com.belrebex.qoffice.biz.work.fragment.ShowToolFragment;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.ShortcutGroup;
import com.belrebex.qoffice.biz.work.presenter.CommonToolView;
import com.belrebex.qoffice.biz.work.presenter.ShortcutPresenter;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CommonToolActivity extends AppBaseActivity implements CommonToolView {

    @BindView(R.id.back)
    FontIcon back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.search_fi)
    FontIcon searchFi;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    private int currentMode;
    /**
     * Mode from the launching Intent, default 0; it decides whether back leaves edit mode or
     * closes the screen.
     */
    private int initialMode;
    private BaseFragment currentFragment;
    private List<Shortcut> shortcuts = new ArrayList<>();
    /**
     * Snapshot of the saved shortcuts, restored on discard and reset after a successful save.
     */
    private List<Shortcut> originalShortcuts = new ArrayList<>();
    /**
     * Filled in place by showShortcutGroups, so the list object given to the fragments stays the
     * same.
     */
    private List<ShortcutGroup> shortcutGroups = new ArrayList<>();

    public static void start(Context context, int mode) {
        Intent intent = new Intent(context, CommonToolActivity.class);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_commontool;
    }

    public ShortcutPresenter newPresenter() {
        return new ShortcutPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Both lists start from the same shortcuts, so they compare equal until the user edits.
        List<Shortcut> shortcutList = ((ShortcutPresenter) mPresenter).getShortcutsForEditing();
        initialMode = getIntent().getIntExtra("mode", 0);
        currentMode = initialMode;
        if (!CollectionUtils.isEmpty(shortcutList)) {
            shortcuts.addAll(shortcutList);
            originalShortcuts.addAll(shortcutList);
        }
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onBackPressed();
            }
        });

        rightTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // In view mode the tap enters edit mode; in edit mode it saves the working copy,
                // and onSaveSuccess then switches back to view mode.
                if (currentMode == 0) {
                    currentMode = 1;
                    updateUi();
                    EventReporter.onEvent(EventIds.editCommonTool);
                } else {
                    if (shortcuts.size() > Integer.MAX_VALUE) {
                        showToast(getString(R.string.work_manager_common_tool_max_item, Integer.MAX_VALUE));
                        return;
                    }
                    ((ShortcutPresenter) mPresenter).saveShortcuts(shortcuts);
                }
            }
        });
        searchFi.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                SearchActivity.startActivityNoTab(CommonToolActivity.this, 15, "");
            }
        });
        ((ShortcutPresenter) getPresenter()).loadShortcutGroups();
        // Runs after loadShortcutGroups, so a fragment created here gets whatever groups have
        // already arrived; later results reach it through refresh.
        updateUi();
    }

    @Override
    public void onBackPressed() {
        // Example: opened in mode 0, switched to edit, one shortcut removed; the lists now differ,
        // so the dialog asks, and confirming restores the snapshot and returns to view mode
        // without closing. List.equals compares in order, using Shortcut.equals for the elements.
        if (initialMode == 0 && currentMode == 1) {
            if (originalShortcuts.equals(shortcuts)) {
                currentMode = 0;
                updateUi();
            } else {
                DialogUtils.showConfirmDialog(this, getString(R.string.work_manager_common_tool_give_up), () -> {
                    shortcuts.clear();
                    shortcuts.addAll(originalShortcuts);
                    currentMode = 0;
                    updateUi();
                });
            }
        } else {
            // Opened directly in edit mode, or currently viewing: back closes the screen and asks
            // first only if unsaved edits exist.
            if (originalShortcuts.equals(shortcuts)) {
                finish();
            } else {
                DialogUtils.showConfirmDialog(this, getString(R.string.work_manager_common_tool_give_up), () -> finish());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name; it switches
     * to edit mode without changing initialMode.
     */
    public void onEventMainThread(EventCommonToolEdit event) {
        currentMode = 1;
        updateUi();
    }

    private void updateUi() {
        if (currentMode == 0) {
            title.setText(R.string.work_manager_more_app);
            rightTv.setVisibility(View.GONE);
            searchFi.setVisibility(View.VISIBLE);
        } else {
            title.setText(R.string.work_manager_all_frequence_tool_edit);
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setText(R.string.complete);
            searchFi.setVisibility(View.GONE);
        }
        switchFragment();
    }

    /**
     * A fragment of the wanted type is kept and refreshed; otherwise a new one gets the shared
     * shortcuts and shortcutGroups lists and replaces whatever is in frame_layout.
     */
    private void switchFragment() {
        if (currentMode == 1) {
            if (currentFragment != null && currentFragment instanceof EditToolFragment) {
                ((EditToolFragment) currentFragment).refresh();
                return;
            }
            currentFragment = new EditToolFragment();
            ((EditToolFragment) currentFragment).setData(shortcuts, shortcutGroups);
        } else {
            if (currentFragment != null && currentFragment instanceof ShowToolFragment) {
                ((ShowToolFragment) currentFragment).refresh();
                return;
            }
            currentFragment = new ShowToolFragment();
            ((ShowToolFragment) currentFragment).setData(shortcuts, shortcutGroups);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, currentFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void showShortcutGroups(List<ShortcutGroup> shortcutGroups) {
        // Clears and refills rather than reassigning, so fragments given this list through setData
        // see the new groups when refreshed.
        this.shortcutGroups.clear();
        if (!CollectionUtils.isEmpty(shortcutGroups)) {
            this.shortcutGroups.addAll(shortcutGroups);
        }
        if (currentFragment != null) {
            if (currentFragment instanceof EditToolFragment) {
                ((EditToolFragment) currentFragment).refresh();
            } else if (currentFragment instanceof ShowToolFragment) {
                ((ShowToolFragment) currentFragment).refresh();
            }
        }
    }

    @Override
    public void onSaveSuccess() {
        // Posts EventUpdateWork, then makes the saved list the new snapshot so back no longer sees
        // unsaved changes.
        EventBus.getDefault().post(new EventUpdateWork());
        showToast(getString(com.belrebex.base.R.string.save_success));
        originalShortcuts.clear();
        originalShortcuts.addAll(shortcuts);
        currentMode = 0;
        updateUi();
    }
}
