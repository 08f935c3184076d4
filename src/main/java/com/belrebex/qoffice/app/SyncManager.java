/*
 * start and sync both run the same SyncTask, which does its three refreshes on the background
 * executor. A running flag and an again flag, guarded by the task's lock, merge overlapping
 * requests into at most one follow-up run.
 */
package com.belrebex.qoffice.app;

import com.belrebex.component.thread.pool.BackgroundExecutor;
import com.belrebex.core.util.LogUtils;

/**
 * 登录后与回到前台时的数据同步：刷新会话列表，刷新网页 / PC 端登录状态，并取回我加入的群。
 * 同一时间只跑一轮，正在跑时再次 start 不会叠加，而是在这一轮结束后再跑一轮。
 */
public class SyncManager {

    private final SyncTask syncTask = new SyncTask();

    public SyncTask getSyncTask() {
        return syncTask;
    }

    public void start() {
        syncTask.start();
    }

    public void sync() {
        syncTask.start();
    }

    public static class SyncTask {

        private volatile boolean running;
        /**
         * Read and written only inside synchronized (this), which makes its changes visible
         * without volatile.
         */
        private boolean again;

        public void start() {
            synchronized (this) {
                if (running) {
                    again = true;
                    return;
                }
                running = true;
            }
            BackgroundExecutor.execute(() -> {
                try {
                    AppContext.getInstance().getImDataSource().clearMailConversation();
                    AppContext.getInstance().getLoginDataSource().refreshNotifyStatus();
                    // blockingFirst waits on this background thread for the first group list, so
                    // the run ends only after the groups are fetched.
                    AppContext.getInstance().getGroupManager().getGroupsFromNet(false).blockingFirst();
                } catch (Exception e) {
                    // A failure in any step skips the remaining steps of this run, but the finally
                    // block still clears running.
                    LogUtils.e("SyncManager", "sync failed: " + e);
                } finally {
                    boolean rerun;
                    synchronized (this) {
                        running = false;
                        rerun = again;
                        again = false;
                    }
                    // Example: three starts during one run set again once, which gives exactly one
                    // more run after it. this here is the SyncTask.
                    if (rerun) {
                        start();
                    }
                }
            });
        }
    }
}
