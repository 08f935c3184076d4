/*
 * Lets the user review and edit a list of typed work entries, then save or discard the edits.
 * onCreate wires a RecyclerView adapter around the shared managerTypes list and asks the presenter
 * to load. Loaded items arrive through setManagerTypes, which also keeps cloned copies as a
 * baseline. Sub-screens return results to onActivityResult, which merges returned work data or
 * shortcut groups into the matching type 1 or type 2 entries and records visibility changes in the
 * modified flag. Back compares the current state with that baseline and asks before discarding;
 * the save button hands managerTypes to the presenter, and onSaveSuccess reports success and
 * closes.
 */
package com.belrebex.qoffice.biz.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.widget.recyclerview.SpaceItemDecoration;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.BasePresenter;
import com.belrebex.core.eventbus.EventUpdateWork;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.work.adapter.ManagerWorkAdapter;
import com.belrebex.qoffice.biz.work.model.ManagerTypeVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.ShortcutGroup;
import com.belrebex.qoffice.biz.work.model.VisibleVo;
import com.belrebex.qoffice.biz.work.model.WorkData;
import com.belrebex.qoffice.biz.work.presenter.ManagerTypeView;
import com.belrebex.qoffice.biz.work.presenter.WorkCardTypePresenter;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ManagerWorkActivity extends AppBaseActivity implements ManagerTypeView {
    @BindView(R.id.back)
    FontIcon         back;
    @BindView(com.hpplay.link.R.id.title)
    TextView         title;
    @BindView(R.id.right_tv)
    TextView         rightTv;
    @BindView(R.id.recycler_view)
    RecyclerView     recyclerView;
    /**
     * The adapter is built around managerTypes itself, so every in-place change to that list needs
     * a notifyDataSetChanged call before it shows.
     */
    private ManagerWorkAdapter    adapter;
    private List<ManagerTypeVo>   managerTypes  = new ArrayList<>();
    /**
     * Baseline of clones taken in setManagerTypes; onBackPressed compares it with managerTypes to
     * detect unsaved edits.
     */
    private List<ManagerTypeVo>   originalTypes = new ArrayList<>();
    /**
     * Set when a returned visibility setting differs from the current one. It is never reset, so
     * once it is true the back key always asks for confirmation.
     */
    private boolean modified = false;

    @Override
    public BasePresenter createPresenter() {
        // The base class keeps this as mPresenter, which the rest of the class casts back to
        // WorkCardTypePresenter.
        return newPresenter();
    }

    /**
     * Opened for a result so the caller learns through RESULT_OK, set in onSaveSuccess, that a
     * save happened.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ManagerWorkActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_managerwork;
    }

    public WorkCardTypePresenter newPresenter() {
        return new WorkCardTypePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast presenter is handed to the adapter, so actions taken inside the list reach the
        // same presenter as this screen.
        adapter = new ManagerWorkAdapter(this, managerTypes, (WorkCardTypePresenter) mPresenter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds 15 dp of spacing between rows, converted to pixels for this screen's density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(CommonUtils.dpToPxWithDensity(this, 15.0F)));
        rightTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ((WorkCardTypePresenter) mPresenter).saveManagerTypes(managerTypes);
            }
        });
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onBackPressed();
            }
        });


        ((WorkCardTypePresenter) mPresenter).loadManagerTypes();

    }

    @Override
    public void onBackPressed() {
        // Leaves at once only if the list still equals its loaded baseline and no visibility
        // change was recorded. Otherwise finish runs only after the user confirms the dialog.
        if (originalTypes.equals(managerTypes) && !modified) {
            finish();
        } else {
            DialogUtils.showConfirmDialog(this, getString(R.string.work_manager_give_up_confirm), this::finish);
        }
    }

    /**
     * For each item of recentList that equals an item of visibleList, copies the visibility
     * setting and its modified flag from the first equal item of visibleList. Example: visibleList
     * [A with setting X] and recentList [A, B] leaves A with X and B unchanged. Returns without
     * change if either list is null or empty.
     */
    private void syncVisibility(List<WorkData> visibleList, List<WorkData> recentList) {
        if (CollectionUtils.isEmpty(visibleList) || CollectionUtils.isEmpty(recentList)) {
            return;
        } else {
            for (WorkData data : recentList) {
                if (visibleList.contains(data)) {
                    WorkData getData = visibleList.get(visibleList.indexOf(data));
                    data.setVisibleSetting(getData.getVisibleSetting());
                    data.setIsVisibleModified(getData.getIsVisibleModified());
                }
            }
        }
    }

    /**
     * Flattens the shortcuts of all groups into one list, then gives each shortcut of recentList
     * the visibility setting and modified flag of the first equal shortcut found. Groups with no
     * shortcuts are skipped, and a null or empty input changes nothing.
     */
    private void syncShortcutVisibility(List<ShortcutGroup> allList, ShortcutGroup recentList) {
        if (CollectionUtils.isEmpty(allList) || recentList == null || CollectionUtils.isEmpty(recentList.getShortCuts())) {
            return;
        } else {
            List<Shortcut> shortcuts = new ArrayList<>();
            for (ShortcutGroup group : allList) {
                if (!CollectionUtils.isEmpty(group.getShortCuts())) {
                    shortcuts.addAll(group.getShortCuts());
                }
            }
            for (Shortcut shortcut : recentList.getShortCuts()) {
                if (shortcuts.contains(shortcut)) {
                    Shortcut getData = shortcuts.get(shortcuts.indexOf(shortcut));
                    shortcut.setIsVisibleModified(getData.getIsVisibleModified());
                    shortcut.setVisibleSetting(getData.getVisibleSetting());
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    // The returned list replaces the contents of the first type 1 entry; the break
                    // leaves the loop after it, so later type 1 entries are untouched.
                    List<WorkData> workDataList = (ArrayList<WorkData>) data.getSerializableExtra("workDataList");
                    for (ManagerTypeVo typeVo : managerTypes) {
                        if (typeVo.getType() == 1) {
                            if (typeVo.getWorkDataList() == null) {
                                typeVo.setWorkDataList(new ArrayList<>());
                            }
                            List<WorkData> list = typeVo.getWorkDataList();
                            // Sync must run before clear, while the list still holds the earlier
                            // items, so visibility edits made on this screen carry over to the
                            // returned items that equal them.
                            syncVisibility(list, workDataList);
                            list.clear();
                            // A null or empty returned list leaves the entry with an empty list.
                            if (!CollectionUtils.isEmpty(workDataList)) {
                                list.addAll(workDataList);
                            }

                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }

                    break;
                case 1002:
                    // Applies one returned work item's visibility to every equal item in the first
                    // type 1 entry; the adapter refreshes only if such an entry exists.
                    WorkData shortCutGroup = (WorkData) data.getParcelableExtra("workData");
                    if (shortCutGroup != null) {
                        for (ManagerTypeVo typeShortCut : managerTypes) {
                            if (typeShortCut.getType() == 1) {
                                List<WorkData> workDataList1 = typeShortCut.getWorkDataList();
                                if (!CollectionUtils.isEmpty(workDataList1)) {
                                    for (WorkData workerData : workDataList1) {
                                        if (shortCutGroup.equals(workerData)) {
                                            VisibleVo modifiedVisibleVo = shortCutGroup.getVisibleSetting();
                                            VisibleVo originVisibleVo = workerData.getVisibleSetting();
                                            if (!modified) {
                                                // Null-aware comparison: both null counts as
                                                // unchanged, and one null with the other not null
                                                // counts as changed. The guard keeps an earlier true
                                                // from being overwritten by false.
                                                modified = modifiedVisibleVo != null ? !modifiedVisibleVo.equals(originVisibleVo) : originVisibleVo != null;
                                            }
                                            workerData.setIsVisibleModified(shortCutGroup.getIsVisibleModified());
                                            workerData.setVisibleSetting(shortCutGroup.getVisibleSetting());
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }

                    }
                    break;
                case 1001:
                    // The type 2 groups are gathered first so the returned group picks up
                    // visibility edits already made to equal shortcuts in any of them.
                    ShortcutGroup shortcutGroup = (ShortcutGroup) data.getSerializableExtra("shortcutGroup");
                    List<ShortcutGroup> notUsedList = new ArrayList<>();
                    for (ManagerTypeVo typeVo : managerTypes) {
                        if (typeVo.getType() == 2 && typeVo.getShortcutGroup() != null) {
                            notUsedList.add(typeVo.getShortcutGroup());
                        }
                    }
                    syncShortcutVisibility(notUsedList, shortcutGroup);
                    for (ManagerTypeVo typeVo : managerTypes) {
                        if (typeVo.getType() == 2) {
                            if (typeVo.getShortcutGroup() != null) {
                                // The returned group then replaces the first type 2 group equal to
                                // it; if none matches, nothing is replaced and no refresh happens.
                                if (typeVo.getShortcutGroup().equals(shortcutGroup)) {
                                    typeVo.setShortcutGroup(shortcutGroup);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }

                    break;
                case 1003:
                    // Unlike the work item case, this loop visits every type 2 entry, updates each
                    // equal shortcut in all of them, and refreshes once at the end.
                    Shortcut shortCut = (Shortcut) data.getParcelableExtra("shortcut");
                    if (shortCut != null) {
                        for (ManagerTypeVo typeShortCut : managerTypes) {
                            if (typeShortCut.getType() == 2) {
                                ShortcutGroup shortcutGroup1 = typeShortCut.getShortcutGroup();
                                if (shortcutGroup1 != null && !CollectionUtils.isEmpty(shortcutGroup1.getShortCuts())) {
                                    for (Shortcut shortcutTmp : shortcutGroup1.getShortCuts()) {
                                        if (shortCut.equals(shortcutTmp)) {
                                            VisibleVo  modifiedVisibleVo = shortCut.getVisibleSetting();
                                            VisibleVo originVisibleVo = shortcutTmp.getVisibleSetting();
                                            if (!modified) {
                                                modified = modifiedVisibleVo != null ? !modifiedVisibleVo.equals(originVisibleVo) : originVisibleVo != null;
                                            }
                                            shortcutTmp.setIsVisibleModified(shortCut.getIsVisibleModified());
                                            shortcutTmp.setVisibleSetting(modifiedVisibleVo);
                                        }
                                    }
                                }
                            }
                        }

                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }



    @Override
    public void setManagerTypes(List<ManagerTypeVo> types) {
        // Both lists are rebuilt together, so managerTypes and the baseline hold matching items in
        // the same order; a null or empty input leaves both empty.
        managerTypes.clear();
        originalTypes.clear();
        if (!CollectionUtils.isEmpty(types)) {
            for (ManagerTypeVo typeVo : types) {
                managerTypes.add(typeVo);
                // The baseline holds clones rather than the shown objects themselves; these clones
                // are what onBackPressed compares against.
                originalTypes.add(typeVo.clone());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveSuccess() {
        // After a save, the result is set for the launching activity, an EventUpdateWork is posted
        // on the default EventBus for its subscribers, and the screen closes.
        showToast(getString(com.belrebex.base.R.string.save_success));
        setResult(RESULT_OK);
        EventBus.getDefault().post(new EventUpdateWork());
        finish();
    }
}
