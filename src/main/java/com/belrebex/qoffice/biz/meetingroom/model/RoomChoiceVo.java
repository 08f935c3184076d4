package com.belrebex.qoffice.biz.meetingroom.model;

import java.io.Serializable;

/**
 * One row of the room chooser: a section title (1 free rooms, 2 rooms with a clash) or a room in
 * that section (3 free, 4 clashing). Type 0 is "no room".
 */
public class RoomChoiceVo implements Serializable {
    private final int type;
    private final RoomVo roomVo;

    public RoomChoiceVo(int type) {
        this(type, null);
    }

    public RoomChoiceVo(int type, RoomVo roomVo) {
        this.type = type;
        this.roomVo = roomVo;
    }

    public int getType() {
        return type;
    }

    public RoomVo getRoomVo() {
        return roomVo;
    }

    /** Rows for the same room are the same choice, in either section. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RoomChoiceVo)) return false;
        RoomChoiceVo that = (RoomChoiceVo) o;
        if (roomVo == null || that.roomVo == null) {
            return roomVo == that.roomVo && type == that.type;
        }
        return roomVo.getRoomId() == that.roomVo.getRoomId();
    }

    @Override
    public int hashCode() {
        return roomVo == null ? type : (int) (roomVo.getRoomId() ^ (roomVo.getRoomId() >>> 32));
    }
}
