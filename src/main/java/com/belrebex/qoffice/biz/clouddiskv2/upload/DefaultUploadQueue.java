/*
 * At most one uploader runs at a time. waiting holds uploads not yet started, and running holds
 * the started one. The queue makes itself each uploader's listener, so completion callbacks are
 * what move it forward. The synchronized methods guard both fields with the instance lock.
 */
package com.belrebex.qoffice.biz.clouddiskv2.upload;

import java.util.LinkedList;

/**
 * Runs the uploads one after another in the order they were added; the next starts when the
 * running one has completed, well or not.
 */
public class DefaultUploadQueue implements UploadQueue, UploadListener {

    /**
     * Added at the tail and started from the head, so starts follow add order.
     */
    private final LinkedList<Uploader> waiting = new LinkedList<>();
    /**
     * null while nothing is running; startNext only starts an upload when this is null.
     */
    private Uploader running;

    @Override
    public synchronized void add(Uploader uploader) {
        waiting.add(uploader);
        // Registered before startNext so a first upload that starts at once already reports
        // completion back to this queue.
        uploader.setListener(this);
        startNext();
    }

    @Override
    public synchronized void remove(Uploader uploader) {
        if (uploader == null) {
            return;
        }
        // Drops a waiting entry; a running one is cancelled and the next one is started in its
        // place.
        waiting.remove(uploader);
        if (uploader == running) {
            uploader.cancel();
            running = null;
            startNext();
        }
    }

    @Override
    public synchronized boolean isEmpty() {
        return running == null && waiting.isEmpty();
    }

    private void startNext() {
        if (running == null && !waiting.isEmpty()) {
            running = waiting.removeFirst();
            running.start();
        }
    }

    /**
     * Errors do not move the queue; it waits for onUploadComplete.
     */
    @Override
    public void onUploadError(Uploader uploader, Throwable error) {
    }

    @Override
    public synchronized void onUploadComplete(Uploader uploader) {
        // A late completion from an uploader that is no longer running leaves the current one
        // alone.
        if (uploader == running) {
            running = null;
        }
        startNext();
    }
}
