/*
 * Two callbacks, each handed a single integer status or result code.
 */
package com.chinamobile.ysx;

public interface YSXInviteRoomSystemListener {
    void onCallOutRoomSystemStatusChanged(int status);

    void onParingRoomSystemResult(int result);
}
