/*
 * Keeps the keys of running attachment downloads in a set guarded by the instance lock; adding a
 * key twice stores it once.
 */
package com.belrebex.qoffice.app;

import java.util.HashSet;
import java.util.Set;

/**
 * 正在下载的邮件附件：下载开始时登记，取消、出错或完成时移除。
 */
public class MailDownloadManager {

    private final Set<String> tasks = new HashSet<>();

    public synchronized void addTask(String taskKey) {
        tasks.add(taskKey);
    }

    public synchronized void removeTask(String taskKey) {
        tasks.remove(taskKey);
    }
}
