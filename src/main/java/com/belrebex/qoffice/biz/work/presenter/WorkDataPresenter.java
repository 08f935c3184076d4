/*
 * Loads the work data list and a shortcut list from the repository and hands each result unchanged
 * to the view, sending errors through ErrorHandler to the view's error display. The two loads are
 * independent and can run in either order.
 */
package com.belrebex.qoffice.biz.work.presenter;

import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.qoffice.biz.work.data.WorkRepository;
import com.belrebex.qoffice.biz.work.data.WorkHomeRepository;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.WorkData;

import java.util.List;

public class WorkDataPresenter extends RxPresenter<WorkDataView> {

    private WorkRepository workService;

    public WorkDataPresenter() {
        workService = WorkHomeRepository.getInstance();
    }

    public void loadWorkData() {
        subscribe(workService.loadWorkDataList(), new DataCallback() {
            @Override
            public void processData(Object data) {
                // The callback receives Object, so this cast assumes the repository emits a list
                // of WorkData.
                List<WorkData> result = (List<WorkData>) data;
                handleWorkData(result);
            }

            void handleWorkData(List<WorkData> result) {
                getView().showWorkData(result);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleError(e, (code, message) -> getView().showError(message));
            }
        });
    }

    public void loadShortcuts(int source){
        // source is passed to the repository as is; the presenter does not check its range.
        subscribe(workService.loadShortcuts(source), new DataCallback() {
            @Override
            public void processData(Object data) {
                List<Shortcut> result = (List<Shortcut>) data;
                handleShortcuts(result);
            }

            void handleShortcuts(List<Shortcut> result) {
                getView().showShortcuts(result);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleError(e, (code, message) -> getView().showError(message));
            }
        });
    }
}
