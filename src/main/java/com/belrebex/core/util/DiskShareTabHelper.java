/*
 * Reads the saved have_new_disk_share_tab flag, passing false as the default.
 */
package com.belrebex.core.util;

/**
 * 网盘“共享文件”Tab显示控制类
 *
 */

public class DiskShareTabHelper {

    /**
     * 是否有新的共享文件Tab标识
     * @return boolean
     */
    public static boolean isDiskShareTabEnabled(){
        return PreferenceManager.getInstance().getBoolean("have_new_disk_share_tab", false);
    }
}
