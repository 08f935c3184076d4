/*
 * Runs cloud disk jobs through CloudDiskRepository2 and DiskFileManager against a ServicesStand
 * that serves the cloud disk calls and also runs a file server, which the stand points the app's
 * file URL setting at. Repository calls finish on the test thread because Rx runs there. Uploads
 * handed to DiskFileManager finish in the background instead, so tests wait for the result through
 * waitForFile, which polls the listing. In these calls space 2 is the org's public space and space
 * 1 the account's own disk.
 */
package com.belrebex.qoffice.biz.clouddiskv2;

import android.os.Looper;

import com.belrebex.component.util.FileUtils;
import com.belrebex.qoffice.biz.clouddisk.ServicesStand;
import com.belrebex.qoffice.biz.clouddiskv2.model.CloudDiskSpaceVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskIndexInfoVo;
import com.belrebex.qoffice.biz.clouddiskv2.repository.CloudDiskRepository2;
import com.belrebex.sscy.R;
import com.belrebex.stub.server.CloudDiskModule;
import com.belrebex.stub.server.FileServerModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cloud disk through CloudDiskRepository2 and DiskFileManager against the stand-in and its
 * file server: a folder is made (a second with the same name is refused), a local file is
 * uploaded in chunks into it, listed, counted in the quota, found by search, shared by a code,
 * downloaded back byte for byte, renamed and deleted; a share group is made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CloudDiskJobsTest {
    /**
     * The seed org, the same one the stand sets as the current org.
     */
    private static final long ORG = 100;
    private ServicesStand stand;
    /**
     * JUnit makes a new test object per test, so each test gets its own repository aimed at that
     * test's stand.
     */
    private final CloudDiskRepository2 disk = new CloudDiskRepository2();

    @Before
    public void setUp() throws Exception {
        stand = new ServicesStand(new FileServerModule(), new CloudDiskModule());
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    /**
     * Polls up to 200 times, 50 ms apart, so about 10 seconds plus call time. Each round first
     * idles the main looper so callbacks the transfer manager posted there can run, then lists dir
     * in the public space and matches the name exactly. It returns null on timeout, so callers
     * assert or use the result.
     */
    private DiskFileInfoVo waitForFile(long dir, String name) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (DiskFileInfoVo f : disk.listFiles(ORG, 2, 0, dir, 0).blockingFirst()) {
                if (f.name.equals(name)) {
                    return f;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void fileIsUploadedSharedDownloadedAndDeleted() throws Exception {
        // the org's public space holds a colleague's file; my own disk is another space
        assertTrue(disk.listFiles(ORG, 2, 0, 0, 0).blockingFirst().stream().anyMatch(f -> f.name.equals("员工手册.txt")));
        assertFalse(disk.listFiles(ORG, 1, 0, 0, 0).blockingFirst().stream().anyMatch(f -> f.name.equals("员工手册.txt")));
        java.util.ArrayList<Long> orgs = new java.util.ArrayList<>(Collections.singletonList(ORG));
        long usedBefore = disk.fetchIndexInfo(orgs).blockingFirst().orgInfos.get(ORG).useSize;
        // Creates the folder in the public space root; calling it again with the same name must
        // fail with server code 1006.
        DiskFileInfoVo folder = disk.getFileInfo(ORG, 2, 0, 0, "项目资料").blockingFirst();
        assertTrue(folder.isDir);
        // a listed folder names its owner
        assertEquals("张三", waitForFile(0, "项目资料").userName);
        assertEquals(1006, ServicesStand.codeOf(disk.getFileInfo(ORG, 2, 0, 0, "项目资料").materialize().blockingFirst().getError()));

        // 1500 KiB, that is 1,536,000 bytes, filled with i * 31 cut to a byte so the pattern
        // repeats with period 256; a chunk written at the wrong offset changes the bytes and
        // assertArrayEquals catches it.
        byte[] content = new byte[1500 * 1024];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31);
        }
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "季度报告.pdf");
        FileUtils.writeBytesToFile(content, local);
        // Registers the file with the server and returns its upload URL; the bytes are only sent
        // by startUploadTasks on the next line.
        List<DiskFileInfoVo> uploads = disk.uploadLocalFiles(ORG, 2, 0, folder.fileId, new String[]{local.getPath()}).blockingFirst();
        assertFalse(uploads.get(0).uploadUrl.isEmpty());
        DiskFileManager.getInstance().startUploadTasks(uploads);
        DiskFileInfoVo uploaded = waitForFile(folder.fileId, "季度报告.pdf");
        assertNotNull(uploaded);
        assertEquals(content.length, uploaded.total);

        DiskIndexInfoVo quota = disk.fetchIndexInfo(orgs).blockingFirst();
        // The quota must grow by exactly the uploaded byte count, 1,536,000 here.
        assertEquals(usedBefore + content.length, quota.orgInfos.get(ORG).useSize);
        assertEquals(1, disk.searchFiles("季度").blockingFirst().size());

        String code = disk.getFileLink(ORG, 2, 0, uploaded.fileId).blockingFirst();
        String url = disk.getShareLink("30001", 0, uploaded.fileId, code).blockingFirst();
        // A wrong share code is refused with code 1008 instead of yielding a link.
        assertEquals(1008, ServicesStand.codeOf(disk.getShareLink("30001", 0, uploaded.fileId, "wrong").materialize().blockingFirst().getError()));
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "download.pdf");
        // A one-element array because the anonymous listener can only capture effectively final
        // locals, yet must report back.
        final boolean[] done = new boolean[1];
        DiskFileManager.getInstance().downloadFile(url, target.getPath(), content.length, new DiskTransferListener() {
            @Override
            public void onFailure(Throwable e) {
            }

            @Override
            public void onProgress(int percent, long completeSize, long total) {
            }

            @Override
            public void onComplete() {
                done[0] = true;
            }
        }).blockingSubscribe();
        // blockingSubscribe waits for the transfer, but the completion callback may be posted to
        // the main looper, which must be idled before done is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done[0]);
        assertArrayEquals(content, FileUtils.readBytes(target.getPath()));

        // Renames the uploaded file; the new name must then show up in the folder listing.
        disk.loadFileDetail(false, ORG, 2, 0, uploaded.fileId, "年度报告.pdf").blockingFirst();
        assertNotNull(waitForFile(folder.fileId, "年度报告.pdf"));
        // Deletes the entry taken from a fresh listing under the new name; afterwards the folder
        // must list empty.
        disk.deleteFilesInfo(ORG, 2, 0, folder.fileId, Collections.singletonList(waitForFile(folder.fileId, "年度报告.pdf"))).blockingAwait();
        assertTrue(disk.listFiles(ORG, 2, 0, folder.fileId, 0).blockingFirst().isEmpty());
    }

    @Test
    public void uploadAfterAFailedOneStillRuns() throws Exception {
        // the first file is gone by the time its upload starts; the queue must go on to the next
        File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "草稿.txt");
        FileUtils.writeBytesToFile("draft".getBytes(StandardCharsets.UTF_8), gone);
        List<DiskFileInfoVo> first = disk.uploadLocalFiles(ORG, 2, 0, 0, new String[]{gone.getPath()}).blockingFirst();
        // The file is deleted after the server has registered it but before its upload starts, so
        // the first task fails when it reads the file.
        assertTrue(gone.delete());
        DiskFileManager.getInstance().startUploadTasks(first);
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "周报.txt");
        FileUtils.writeBytesToFile("weekly".getBytes(StandardCharsets.UTF_8), local);
        DiskFileManager.getInstance().startUploadTasks(disk.uploadLocalFiles(ORG, 2, 0, 0, new String[]{local.getPath()}).blockingFirst());
        // The second file appearing proves the failed task did not stop the upload queue.
        assertNotNull(waitForFile(0, "周报.txt"));
    }

    @Test
    public void shareGroupIsMadeAndNamesAreChecked() {
        // Making a share group returns it as a space of share type 4.
        CloudDiskSpaceVo group = disk.getSpaceUsage(true, ORG, 0, "市场部共享").blockingFirst();
        assertEquals(4, group.shareType);
        // listSpaces emits several lists; toList gathers them, and the second list is expected to
        // start with the new group.
        List<CloudDiskSpaceVo> spaces = disk.listSpaces(ORG).toList().blockingGet().get(1);
        assertEquals("市场部共享", spaces.get(0).name);
        // checkName returns a string resource id for a bad name and null for a valid one; the cast
        // unboxes the Integer so the ids compare as ints.
        assertEquals(R.string.disk_name_illegal, (int) CreateOrRenameActivity.checkName("a/b"));
        assertEquals(R.string.disk_name_empty, (int) CreateOrRenameActivity.checkName("  "));
        assertNull(CreateOrRenameActivity.checkName("计划书"));
    }
}
