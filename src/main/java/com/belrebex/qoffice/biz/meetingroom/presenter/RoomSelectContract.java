/*
 * Groups room-selection callbacks: a typed room list with a flag for replacing it all, start and
 * end time changes, and the chosen room.
 */
package com.belrebex.qoffice.biz.meetingroom.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;

import java.util.List;

public interface RoomSelectContract {

    interface View2 extends BaseView {
        void showRoomList(int type, List<RoomVo> rooms, boolean updateAll);

        void onStartTimeChanged(long startTime);

        void onEndTimeChanged(long endTime);

        void onRoomSelected(RoomVo vo);
    }

    /** The room list screen: the same callbacks as View2. */
    interface RoomListView extends View2 {
    }
}
