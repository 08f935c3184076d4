/*
 * Converts between the cached WorkVo and a flat list of ManagerTypeVo entries that the view edits,
 * and saves the edited list back as a new WorkVo. Loading reads the cache, builds the list and
 * hands it to the view. Saving rebuilds a WorkVo from the list and sends it to the repository.
 */
package com.belrebex.qoffice.biz.work.presenter;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.qoffice.biz.work.data.WorkRepository;
import com.belrebex.qoffice.biz.work.data.WorkHomeRepository;
import com.belrebex.qoffice.biz.work.model.ManagerTypeVo;
import com.belrebex.qoffice.biz.work.model.ShortcutGroup;
import com.belrebex.qoffice.biz.work.model.WorkCardVo;
import com.belrebex.qoffice.biz.work.model.WorkVo;

import java.util.ArrayList;
import java.util.List;

public class WorkCardTypePresenter extends RxPresenter<ManagerTypeView> {

    private WorkRepository workService;

    public WorkCardTypePresenter() {
        workService = WorkHomeRepository.getInstance();
    }

    /**
     * The output always starts with one entry wrapping the data list, even if that list is null or
     * empty. It then has one entry for each app card that has a group, in card order; cards of
     * other types are dropped.
     */
    private List<ManagerTypeVo> buildManagerTypes(WorkVo workVo) {
        List<ManagerTypeVo> data = new ArrayList<>();
        data.add(new ManagerTypeVo(workVo.getDatas()));
        if (!CollectionUtils.isEmpty(workVo.getCards())) {
            for (WorkCardVo card : workVo.getCards()) {
                ShortcutGroup group = card.getGroup();
                if (card.getCardType() == WorkCardVo.TYPE_APP && group != null) {
                    data.add(new ManagerTypeVo(group));
                }
            }
        }
        return data;
    }

    /**
     * The inverse of buildManagerTypes. A type 1 entry sets the data list, and a later one
     * replaces an earlier one. Each type 2 entry becomes a new card, in list order. Other types
     * are ignored. With no type 2 entry the cards list stays null.
     */
    private WorkVo buildWorkVo(List<ManagerTypeVo> managerTypes) {
        WorkVo work = new WorkVo();
        if (!CollectionUtils.isEmpty(managerTypes)) {
            for (ManagerTypeVo type : managerTypes) {
                if (type.getType() == 1) {
                    work.setDatas(type.getWorkDataList());
                } else if (type.getType() == 2) {
                    if (work.getCards() == null)
                        work.setCards(new ArrayList<>());
                    work.getCards().add(new WorkCardVo(type.getShortcutGroup()));
                }
            }
        }
        return work;
    }

    public void loadManagerTypes() {
        subscribe(workService.loadWorkVoCache(), new DataCallback() {
            @Override
            public void processData(Object data) {
                WorkVo result = (WorkVo) data;
                handleWorkVo(result);
            }

            void handleWorkVo(WorkVo result) {
                getView().setManagerTypes(buildManagerTypes(result));
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleError(e, (code, message) -> getView().showError(message));
            }
        });
    }

    public void saveManagerTypes(List<ManagerTypeVo> managerTypes) {
        // The WorkVo is built before subscribing, so it reflects the list as it was at call time.
        subscribe(workService.saveWorkVo(buildWorkVo(managerTypes)), new DataCallback() {
            @Override
            public void processData(Object data) {
                getView().onSaveSuccess();
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleError(e, (code, message) -> getView().showError(message));

            }
        });
    }


}
