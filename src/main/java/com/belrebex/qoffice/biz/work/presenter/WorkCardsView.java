/*
 * Receives from WorkCardsPresenter the home and other card lists, the display mode and save
 * confirmation.
 */
package com.belrebex.qoffice.biz.work.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.work.model.WorkCardVo;

import java.util.List;

public interface WorkCardsView extends BaseView {

    /**
     * showDataSetting is true when the cached WorkVo is null or has no data items.
     */
    void showWorkCards(List<WorkCardVo> homeCards, List<WorkCardVo> moreCards, boolean showDataSetting);

    void showDisplayMode(int mode);

    void showSaveSuccess();
}
