package com.belrebex.qoffice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

/**
 * The host's part for the process: on a device the app's main process is named by its package in
 * /proc/PID/cmdline. The start runner starts such a process and hands its pid in as -Dlauncher.pid.
 */
@Implements(android.os.Process.class)
public class ShadowMainProcess extends ShadowProcess {

    @Implementation
    protected static int myPid() {
        return Integer.getInteger("launcher.pid", 0);
    }
}
