package com.belrebex.qoffice.biz.meetingroom.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.meetingroom.model.RoomChoiceVo;

import java.util.List;

/**
 * The room chooser (ChooseRoomActivity).
 */
public interface ChooseRoomView extends BaseView {

    /** Free rooms then clashing rooms for the window, each group under its title row. */
    void showRooms(long startTime, long endTime, List<RoomChoiceVo> choices);
}
