/*
 * Returns the absolute path of the "camera" folder under the app's base folder, creating it and
 * any missing parents on the first call.
 */
package com.belrebex.qoffice.biz.clouddisk.util;

import com.belrebex.component.AppContext;
import com.belrebex.component.util.FileUtils;

import java.io.File;

/**
 * Folders of the pictures taken for web pages.
 */
public class DiskPathUtils {

    public static String getCameraDir() {
        File dir = new File(FileUtils.getBaseDir(AppContext.getContext()), "camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
