package com.belrebex.qoffice.biz.clouddisk.util;

import com.belrebex.component.AppContext;
import com.belrebex.component.util.FileUtils;

import java.io.File;

/**
 * Sizes and extensions as the file lists show them, and the folders files are cached and saved
 * in.
 */
public class FileSizeFormatter {

    /** 例如 1536 -> "1.5KB"。 */
    public static String format(long size) {
        return FileUtils.formatFileSize(size);
    }

    /** Lower-cased extension without the dot, "" when there is none: "a.PDF" -> "pdf". */
    public static String getExtension(String fileName) {
        return FileUtils.getFileType(fileName);
    }

    /** Folder of files opened from chats, ending with a separator so a name can be appended. */
    public static String getDiskCacheDir() {
        return FileUtils.getFileCacheDir(AppContext.getContext()) + File.separator;
    }

    /** Folder pictures are saved to for the gallery. */
    public static String getImageDir() {
        File dir = new File(FileUtils.getBaseDir(AppContext.getContext()), "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getImageSaveDir() {
        return getImageDir();
    }
}
