/*
 * Runs large-image tasks one at a time on a single-thread executor shared by the class. Subclasses
 * of Task put background work in work(); onFinished then runs on the main thread once work
 * returns, but not after the task is cancelled.
 */
package com.shizhefei.view.largeimage;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 大图片用到的单线程任务池
 */
class TaskExecutor {
    /**
     * Static, so every TaskExecutor shares one queue, and tasks run in the order they are
     * submitted.
     */
    private final static ExecutorService executor = Executors.newSingleThreadExecutor();

    public void execute(Task task) {
        if (task != null) {
            // An AsyncTask runs at most once, so a Task instance passed here a second time throws
            // IllegalStateException.
            task.executeOnExecutor(executor);
        }
    }

    public void cancel(Task task) {
        if (task != null) {
            // true interrupts work() if it is running; AsyncTask then calls onCancelled instead of
            // onPostExecute, so onFinished is skipped.
            task.cancel(true);
        }
    }

    abstract static class Task extends AsyncTask<Void, Void, Void> {

        protected abstract void work();

        @Override
        protected final Void doInBackground(Void... params) {
            work();
            return null;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        protected final void onCancelled(Void result) {
            super.onCancelled(result);
        }

        @Override
        protected void onCancelled() {}

        @Override
        protected final void onPostExecute(Void result) {
            super.onPostExecute(result);
            onFinished();
        }

        protected void onFinished() {
        }
    }
}
