package com.belrebex.qoffice.biz.meetingroom.model;

import java.util.List;

/**
 * The org's rooms for one time window: those free for the whole window and those with a booking
 * in it.
 */
public class ChooseRoomVo {
    public List<RoomVo> freeRooms;
    public List<RoomVo> clashRooms;

    public ChooseRoomVo(List<RoomVo> freeRooms, List<RoomVo> clashRooms) {
        this.freeRooms = freeRooms;
        this.clashRooms = clashRooms;
    }
}
