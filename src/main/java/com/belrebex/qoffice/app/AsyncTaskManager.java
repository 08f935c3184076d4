/*
 * Hands the upload of cached event batches to the background executor, so doAsync returns at once.
 */
package com.belrebex.qoffice.app;

import com.belrebex.component.thread.pool.BackgroundExecutor;
import com.belrebex.qoffice.file.EventReporter;

/**
 * 登录后和回到前台时补做积压的后台任务：离线时缓存下来的统计事件批次重新上传。
 */
public class AsyncTaskManager {

    public void doAsync() {
        BackgroundExecutor.execute(EventReporter::uploadCachedEvents);
    }
}
