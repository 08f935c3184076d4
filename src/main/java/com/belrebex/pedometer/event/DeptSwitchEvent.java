package com.belrebex.pedometer.event;

/**
 * Asks the department leaderboards to reload for another department; type 1 is the daily list.
 */
public class DeptSwitchEvent {
    public int type;

    public DeptSwitchEvent(int type) {
        this.type = type;
    }
}
