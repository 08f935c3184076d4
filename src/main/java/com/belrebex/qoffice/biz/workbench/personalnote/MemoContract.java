package com.belrebex.qoffice.biz.workbench.personalnote;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.workbench.model.memo.MemoVO;

/**
 * The memo screens as seen by MemoPresenter.
 */
public interface MemoContract {

    interface MemoView extends BaseView {

        /** The memo is new. */
        void showCreateMode();

        /** The memo exists; the screen may edit it. */
        void showEditMode();

        void onSaveFinished();

        /** The memo as the server has it. */
        default void showMemo(MemoVO memo) {
        }
    }
}
