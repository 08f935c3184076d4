/*
 * Creates the download and file cache directories. It also prunes the cache directory on a
 * background thread by comparing each entry's last-modified time with a seven-day limit.
 */
package com.belrebex.qoffice.app;

import com.belrebex.component.ContextHolder;
import com.belrebex.component.thread.pool.BackgroundExecutor;
import com.belrebex.component.util.FileUtils;

import java.io.File;

/**
 * 本地文件目录：init 建好下载、缓存等目录；cleanUp 删掉下载缓存目录（及其子目录）里放了一周以上的文件。
 */
public class LocalDataManager {

    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000, computed as a long.
     */
    private static final long KEEP_MS = 7L * 24 * 60 * 60 * 1000;

    public void init() {
        String[] dirs = {FileUtils.getDownloadDir(ContextHolder.get()), FileUtils.getFileCacheDir(ContextHolder.get())};
        for (String dir : dirs) {
            // The mkdirs result is ignored, and a directory that already exists is left as it is.
            new File(dir).mkdirs();
        }
    }

    public void cleanUp() {
        BackgroundExecutor.execute(() -> {
            File[] files = new File(FileUtils.getFileCacheDir(ContextHolder.get())).listFiles();
            // listFiles returns null when the path is missing or cannot be listed, and nothing is
            // pruned then.
            if (files == null) {
                return;
            }
            long now = System.currentTimeMillis();
            for (File file : files) {
                // A non-null listing marks a directory. Its age is taken from the directory's own
                // modification time, not from the files inside it.
                File[] picked = file.listFiles();
                if (picked != null) {
                    // 聊天里选的文件各放在自己的子目录里
                    if (now - file.lastModified() > KEEP_MS) {
                        for (File f : picked) {
                            f.delete();
                        }
                        // The children are deleted first because File.delete does not remove a
                        // non-empty directory.
                        file.delete();
                    }
                } else if (file.isFile() && now - file.lastModified() > KEEP_MS) {
                    file.delete();
                }
            }
        });
    }
}
