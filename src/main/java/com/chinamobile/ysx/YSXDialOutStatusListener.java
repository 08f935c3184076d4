package com.chinamobile.ysx;

/**
 * Receives dial-out status changes; the status is passed as a plain int code.
 */
public interface YSXDialOutStatusListener {
    /**
     *
     * @param status the current dial-out status
     */
    void onDialOutStatusChanged(int status);
}
