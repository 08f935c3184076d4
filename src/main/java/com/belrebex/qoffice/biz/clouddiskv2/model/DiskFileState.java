/*
 * Maps each transfer state to a fixed int code and back, so a state can be stored as a number,
 * like the status the mapper writes as FINISHED.value().
 */
package com.belrebex.qoffice.biz.clouddiskv2.model;

public enum DiskFileState {
    WAITING(0),
    START(1),
    FINISHED(2),
    STOPPED(3),
    ERROR(4);
    private final int value;

    private DiskFileState(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Overloads the enum's built-in valueOf(String). Unknown codes such as 7 or -1 fall back to
     * STOPPED instead of throwing.
     */
    public static DiskFileState valueOf(int value) {
        switch (value) {
            case 0:
                return WAITING;
            case 1:
                return START;
            case 2:
                return FINISHED;
            case 3:
                return STOPPED;
            case 4:
                return ERROR;
            default:
                return STOPPED;
        }
    }
}
