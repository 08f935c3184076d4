/*
 * Loads all work cards and splits them into the cards shown on the home screen and the rest, saves
 * a chosen card list, and fetches the display mode. Home cards come from the cached WorkVo; the
 * remaining fetched cards form the second list. A data-area pseudo card is placed in one of the
 * two lists according to a per-user preference.
 */
package com.belrebex.qoffice.biz.work.presenter;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.qoffice.biz.work.data.WorkRepository;
import com.belrebex.qoffice.biz.work.data.WorkHomeRepository;
import com.belrebex.qoffice.biz.work.card.WorkCardHelper;
import com.belrebex.qoffice.biz.work.model.WorkCardVo;
import com.belrebex.qoffice.biz.work.model.WorkVo;

import java.util.List;

public class WorkCardsPresenter extends RxPresenter<WorkCardsView> {

    private WorkRepository workService;

    public WorkCardsPresenter() {
        workService = WorkHomeRepository.getInstance();
    }

    public void loadWorkCards() {
        subscribe(workService.loadWorkCards(), new DataCallback() {
            @Override
            public void processData(Object data) {
                List<WorkCardVo> result = (List<WorkCardVo>) data;
                handleWorkCards(result);
            }

            void handleWorkCards(List<WorkCardVo> result) {
                // The fetched list goes through filterCards before the visible cards are taken out
                // of it.
                WorkCardHelper.filterCards(result);
                WorkVo workVo = WorkCardHelper.getWorkVo();
                List<WorkCardVo> visibleCards = WorkCardHelper.getVisibleCards(workVo);
                // removeAll drops every fetched card that equals a home card, which leaves the
                // fetched list as the list of other cards.
                result.removeAll(visibleCards);
                // The data-area card is added only when the cached WorkVo has data items. It goes
                // to the top of the home list when the per-user preference is true or unset, and
                // otherwise to the top of the other list.
                if (workVo != null && !CollectionUtils.isEmpty(workVo.getDatas())) {
                    if (PreferenceManager.getInstance().getBoolean(AppUtils.buildKeyWithUserId("work_data_area_show"), true)) {
                        visibleCards.add(0, new WorkCardVo(WorkCardVo.TYPE_DATA_AREA));
                    } else {
                        result.add(0, new WorkCardVo(WorkCardVo.TYPE_DATA_AREA));
                    }
                }
                // The third argument is true exactly when no data-area card was added.
                getView().showWorkCards(visibleCards, result, workVo == null || CollectionUtils.isEmpty(workVo.getDatas()));
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleError(e, (code, message) -> getView().showError(message));
            }
        });
    }

    public void loadDisplayMode() {
        // Calls the repository singleton directly instead of using the field; both come from
        // WorkHomeRepository.getInstance.
        subscribe(WorkHomeRepository.getInstance().refreshAdminRole(), new DataCallback() {
            @Override
            public void processData(Object data) {
                Integer result = (Integer) data;
                handleDisplayMode(result);
            }

            void handleDisplayMode(Integer result) {
                getView().showDisplayMode(result);
            }

            @Override
            public void processError(Throwable e) {
                // Any failure falls back to mode 3 instead of showing an error.
                getView().showDisplayMode(3);
            }
        });
    }

    public void saveWorkCards(List<WorkCardVo> cards) {
        subscribe(workService.saveWorkCards(cards), new DataCallback() {
            @Override
            public void processData(Object data) {
                getView().showSaveSuccess();
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleError(e, (code, message) -> getView().showError(message));
            }
        });
    }
}
