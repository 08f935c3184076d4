/*
 * Callbacks RoomEditPresenter drives: a message, plus the room object after an add (now carrying
 * its new id) or after an edit.
 */
package com.belrebex.qoffice.biz.meetingroom.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;

public interface RoomContract {

    interface RoomEditView extends BaseView {
        void showMessage(String message);

        void onRoomAdded(RoomVo roomVo);

        void onRoomUpdated(RoomVo roomVo);
    }
}
