package com.belrebex.qoffice.biz.clouddisk.util;

import com.belrebex.component.AppContext;
import com.belrebex.component.util.FileUtils;

/**
 * Where downloaded files (and pictures saved from chats) go.
 */
public class DiskFileUtils {

    public static String getDownloadDir() {
        return FileUtils.getDownloadDir(AppContext.getContext());
    }
}
