/*
 * Collects analytics events, forwards named ones to MobclickAgent, and sends batches of EventInfo2
 * records through DotSrvClient. Events go into the static pendingEvents list through onEvent or
 * addEvent, and flush drains that list once it reaches 30 entries or when release is called. A
 * batch that cannot be sent is written as JSON lines into a cache directory named after the auth
 * token. uploadCachedEvents, started by init, later reads that directory back, sends its contents
 * in one call and deletes the files on success. Adding, flushing and uploading are each skipped
 * while eventConfig reports it is disabled.
 */
package com.belrebex.qoffice.file;

import android.text.TextUtils;

import com.belrebex.component.AppContext;
import com.belrebex.component.task.pool.BackgroundExecutor;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.FileUtils;
import com.belrebex.component.util.NetworkUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.protocol.dotsrv.DotByClientCallback;
import com.belrebex.protocol.dotsrv.DotSrvClient;
import com.belrebex.protocol.dotsrv.EventInfo2;
import com.belrebex.qoffice.app.AssistantEvent;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.router.ModuleRegistry;
import com.belrebex.router.RouterApis;
import com.belrebex.uban.UbanUrls;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class EventReporter {


    /**
     * Events waiting for the next flush. flush empties this same list after copying it rather than
     * replacing the list.
     */
    public static List<EventInfo2> pendingEvents = new ArrayList<>();
    /**
     * Looked up once when the class loads. Its isEnabled gates adding, flushing and uploading, and
     * its auth token names the cache directory.
     */
    private static RouterApis.AccountApi eventConfig = ModuleRegistry.getModule(RouterApis.AccountApi.class);
    /**
     * Takes a raw List and writes it to the cache. The asynchronous send in flush calls it when
     * the server reports a nonzero result.
     */
    static void saveEvents(List events) {
        saveEventsToFile(events);
    }


    public static void onEvent(final AssistantEvent event) {
        // A call on the main thread records the event at once. Any other thread hands the call to
        // ThreadUtils.execute, so the event may be recorded after the caller returns. This path
        // always uses xId 0.
        if(CommonUtils.isMainThread()) {
            addEvent(event, 0);
        } else {
            ThreadUtils.execute(() -> addEvent(event, 0));
        }
    }

    public static void addEvent(final AssistantEvent event, int xId) {
        // Nothing is recorded while disabled. The Umeng call uses groupId as its label when
        // present, and an event with no name still becomes an EventInfo2 record.
        if (eventConfig.isEnabled()) {
            if (!TextUtils.isEmpty(event.eventName)) {
                    if (!TextUtils.isEmpty(event.groupId)) {
                        MobclickAgent.onEvent(AppContext.getContext(), event.eventName,event.groupId);
                    } else {
                        MobclickAgent.onEvent(AppContext.getContext(), event.eventName);
                    }
            }
            // Whole seconds, truncated; for example, 1234567890123 becomes 1234567890.
            long operationTime = AccountManager.getInstance().getNativeTime() / 1000;
            EventInfo2 eventInfo = new EventInfo2();
            eventInfo.setId(event.id);
            eventInfo.setEId(event.eventId);
            if (!TextUtils.isEmpty(event.groupId)) {
                eventInfo.setGId(event.groupId);
            } else {
                eventInfo.setGId("");
            }
            eventInfo.setOperationTime(operationTime);
            eventInfo.setXId(xId);
            pendingEvents.add(eventInfo);
            // The 30th pending event triggers a flush. With fewer, events wait for release or for
            // later events to reach the limit.
            if (pendingEvents.size() >= 30) {
                flush();
            }
        }
    }

    /**
     * Called when the main screen starts: resends the batches cached by earlier failed uploads.
     */
    public static void init() {
        uploadCachedEvents();
    }

    /**
     * Called when the main screen closes: sends what is pending, or caches it when that fails.
     */
    public static void release() {
        flush();
    }

    public static void flush() {
        if (pendingEvents == null || pendingEvents.size() == 0)
            return;

        if (!eventConfig.isEnabled()) {
            return;
        }
        // The batch is copied and the shared list cleared before sending, so events added
        // meanwhile start a fresh batch instead of joining this one.
        final List<EventInfo2> events = new ArrayList<>();
        events.addAll(pendingEvents);
        pendingEvents.clear();
        if (events.size() > 0) {
            if (NetworkUtils.isConnected(AppContext.getContext())) {
                // The client gets a further copy, and the callback keeps the events list, so a
                // failure caches exactly this batch.
                DotSrvClient.get().async_DotByClient(UbanUrls.regionCode, "android","1.0.0",new ArrayList<>(events), new DotByClientCallback() {
                        @Override
                        protected void process(int result) {
                            if ( result != 0){
                                saveEvents(events);
                            }
                        }
                    });
            } else {
                // Without a connection the batch goes straight to the cache and no send is
                // attempted.
                saveEventsToFile(events);
            }
        }
    }

    private static void saveEventsToFile(List<EventInfo2> events) {
        if (events==null || events.size()==0) {
            return;
        }
        // The file is named after the first event's time in seconds, so batches saved within the
        // same second append to one file.
        long beginTime = events.get(0).getOperationTime();
        // One directory per auth token. mkdir creates only this last level, so the base directory
        // must already exist.
        String cacheFileName = "yb_new_data_" + eventConfig.getAuthToken();
        String cacheDirName = FileUtils.getBaseDir(AppContext.getContext()) + File.separator + cacheFileName;
        File fileDir = new File(cacheDirName);
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }

        String content = "";
        for (EventInfo2 eventInfo : events) {
            // One JSON object per line, each ending in CRLF. readLine in uploadCachedEvents
            // accepts that ending.
            content = content + CommonUtils.toJson2(eventInfo) + "\r\n";
        }
        File file = new File(fileDir, String.valueOf(beginTime));
        appendToFile(file, content);
    }

    public static void uploadCachedEvents() {
        if (eventConfig.isEnabled()) {
            // Runs on BackgroundExecutor because it reads files and uses the blocking DotByClient,
            // sending every cached file as one combined batch.
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    String cacheFileName = "yb_new_data_" + eventConfig.getAuthToken();
                    String cacheDirName = FileUtils.getBaseDir(AppContext.getContext()) + File.separator + cacheFileName;
                    File file = new File(cacheDirName);
                    if (file.exists()) {
                        File[] files = file.listFiles();
                        if (files != null && files.length > 0) {
                            List<EventInfo2> events = new ArrayList<>();
                            for (File dataFile:files) {
                                BufferedReader br = null;
                                // An exception stops reading only the current file. Events already
                                // read from that file stay in the batch, and the file is still
                                // deleted after a successful send.
                                try {
                                    br = new BufferedReader(new InputStreamReader(new FileInputStream(dataFile)));
                                    String textline = "";
                                    // Reading a file stops at end of stream, where readLine
                                    // returns null, or at the first empty line. A line that
                                    // fromJson2 turns into null is skipped.
                                    while (true) {
                                        String readLine = br.readLine();
                                        textline = readLine;
                                        if (TextUtils.isEmpty(readLine)) break;
                                        EventInfo2 eventInfo = CommonUtils.fromJson2(textline, EventInfo2.class);
                                        if (eventInfo != null) {
                                            events.add(eventInfo);
                                        }
                                    }
                                } catch (Exception e) {
                                } finally {
                                    if (br != null) {
                                        try {
                                            br.close();
                                        } catch (IOException e) {
                                        }
                                    }
                                }
                            }
                            if (events.size() > 0) {
                                if (NetworkUtils.isConnected(AppContext.getContext())) {
                                    int ret = DotSrvClient.get().DotByClient(UbanUrls.regionCode, "android","1.0.0",new ArrayList<>(events));
                                    // Files are deleted only after a zero result. A failure or no
                                    // network keeps them, and the next call reads and sends the
                                    // same events again.
                                    if (ret == 0) {
                                        for (File dataFile:files) {
                                            FileUtils.deleteFile(dataFile.getAbsolutePath());
                                        }
                                    }
                                }
                            } else {
                                // When no file yields any event, the files are removed without
                                // sending anything.
                                for (File dataFile:files) {
                                    FileUtils.deleteFile(dataFile.getAbsolutePath());
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 从后面追加
     *
     * @param file 需要追加的File
     * @param data 要追加的内容
     */
    private static void appendToFile(File file, String data) {
        RandomAccessFile randomAccessFile = null;
        try {
            // Mode "rw" creates the file when it is missing, and seeking to its current length
            // turns every write into an append.
            randomAccessFile = new RandomAccessFile(file, "rw");
            long fileLength = randomAccessFile.length();
            randomAccessFile.seek(fileLength);
            randomAccessFile.writeBytes(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
