/*
 * Prepares the tool shortcuts of the cached WorkVo for editing and writes an edited list back,
 * first to the repository and then into the cached WorkVo. getShortcutsForEditing must run before
 * saveShortcuts, because it records the WorkVo, the group it read from and one held-back shortcut
 * in fields that the save callback reads. The held-back shortcut is removed from the list handed
 * out and appended again on save, so the caller never edits it but it is still saved. Shortcut
 * groups are loaded separately and passed to the view unchanged.
 */
package com.belrebex.qoffice.biz.work.presenter;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.qoffice.biz.work.data.WorkRepository;
import com.belrebex.qoffice.biz.work.data.WorkHomeRepository;
import com.belrebex.qoffice.biz.work.card.WorkCardHelper;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.ShortcutGroup;
import com.belrebex.qoffice.biz.work.model.WorkCardVo;
import com.belrebex.qoffice.biz.work.model.WorkVo;

import java.util.ArrayList;
import java.util.List;

public class ShortcutPresenter extends RxPresenter<CommonToolView> {

    private WorkRepository workService;

    /**
     * Shortcut kept out of the editable list and appended again by saveShortcuts.
     */
    private Shortcut selectedShortcut;

    private WorkVo currentWork;

    /**
     * Tool group whose shortcuts were handed out for editing; null when no tool group had any
     * shortcuts, which makes the save patch the first tool card instead.
     */
    private ShortcutGroup editedGroup;

    public ShortcutPresenter() {
        workService = WorkHomeRepository.getInstance();
    }

    public List<Shortcut> getShortcutsForEditing() {
        List<Shortcut> shortcuts = new ArrayList<>();
        // A fresh snapshot on each call; the save callback later patches this same object.
        currentWork = WorkCardHelper.getWorkVo();
        editedGroup = null;
        // Returns an empty list and leaves editedGroup null.
        if (currentWork == null || currentWork.getCards() == null) return shortcuts;
        for (WorkCardVo card : currentWork.getCards()) {
            ShortcutGroup group = card.getGroup();
            // Only the first app card whose group is a tool group with at least one shortcut is
            // used; later tool groups are ignored.
            if (card.getCardType() == WorkCardVo.TYPE_APP
                    && group.getType() == ShortcutGroup.TYPE_TOOL
                    && !CollectionUtils.isEmpty(group.getShortCuts())) {
                shortcuts.addAll(group.getShortCuts());
                editedGroup = group;
                break;
            }
        }
        // Picks the first shortcut with the fixed app id and type 1; it is taken out below and
        // added back on save.
        for (Shortcut shortcut : shortcuts) {
            if ("90368174".equals(shortcut.getAppId()) && shortcut.getType() == 1) {
                selectedShortcut = shortcut;
                break;
            }
        }
        // Removes it from the copied list only; the group's own list still holds it.
        if (selectedShortcut != null)
            shortcuts.remove(selectedShortcut);
        return shortcuts;
    }

    public void loadShortcutGroups() {
        subscribe(workService.loadShortcutGroups(), new DataCallback() {
            @Override
            public void processData(Object data) {
                List<ShortcutGroup> result = (List<ShortcutGroup>) data;
                handleShortcutGroups(result);
            }

            void handleShortcutGroups(List<ShortcutGroup> result) {
                getView().showShortcutGroups(result);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleError(e, (code, message) -> getView().showError(message));
            }
        });
    }

    public void saveShortcuts(List<Shortcut> shortcuts) {
        // Copies the caller's list so that appending the held-back shortcut leaves the caller's
        // list unchanged; an empty input still saves a list holding just that shortcut.
        List<Shortcut> list = new ArrayList<>(shortcuts);
        if (selectedShortcut != null)
            list.add(selectedShortcut);
        subscribe(workService.saveShortcuts(list), new DataCallback() {
            @Override
            public void processData(Object data) {
                getView().onSaveSuccess();
                // After the save succeeds, the cached WorkVo is patched in place and stored again,
                // so the local copy matches without a reload. The group that was edited receives
                // the list; when none was, a group with no shortcuts yet still receives it.
                if (currentWork != null && currentWork.getCards() != null) {
                    for (WorkCardVo card : currentWork.getCards()) {
                        ShortcutGroup group = card.getGroup();
                        if (card.getCardType() == WorkCardVo.TYPE_APP
                                && group.getType() == ShortcutGroup.TYPE_TOOL
                                && (editedGroup == null || group == editedGroup)) {
                            if (group.getShortCuts() == null)
                                group.setShortCuts(new ArrayList<>());
                            // The group's existing list is cleared and refilled rather than
                            // replaced, so any other holder of that list object sees the new
                            // contents.
                            group.getShortCuts().clear();
                            group.getShortCuts().addAll(list);
                            break;
                        }
                    }
                    // Stored even when no tool card matched, in which case the WorkVo goes back
                    // unchanged.
                    WorkCardHelper.saveWorkVo(currentWork);
                }
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleError(e, (code, message) -> getView().showError(message));
            }
        });
    }
}
