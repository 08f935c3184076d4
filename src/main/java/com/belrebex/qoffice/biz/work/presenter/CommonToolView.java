/*
 * Gives the "more apps" presenter two callbacks: one to show the shortcut groups and one to report
 * a successful save.
 */
package com.belrebex.qoffice.biz.work.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.work.model.ShortcutGroup;

import java.util.List;

/**
 * "更多应用"页：全部应用分组与保存常用工具的结果
 */
public interface CommonToolView extends BaseView {

    void showShortcutGroups(List<ShortcutGroup> shortcutGroups);

    void onSaveSuccess();
}
