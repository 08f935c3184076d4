/*
 * Tests MultiPictureSelectorActivity against a fake media-store provider that lists three files
 * written to the cache folder. setUp writes the files, hands their paths to the provider through a
 * static field, and registers the provider under the media-store authority before any activity is
 * opened. Each test opens the activity with a maximum pick count and a size limit in megabytes,
 * then taps grid cells by position. It checks the latest toast and the bitmapUrls array in the
 * result intent.
 */
package com.belrebex.qoffice.biz.selector;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.belrebex.sscy.R;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pick pictures from the phone's album (the media store) and get their paths back as
 * bitmapUrls; a pick beyond the maximum count is refused with a toast, as is a picture larger
 * than the size limit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PictureSelectorJobsTest {
    /**
     * Absolute paths of the three cache files in grid order; setUp fills them and shares this same
     * array with Album.
     */
    private final String[] paths = new String[3];

    /** The album: three pictures, the last one 2 MB. */
    public static class Album extends ContentProvider {
        /**
         * Set by setUp before the provider is registered; query reads it on every call, so it must
         * not be null by then.
         */
        static String[] paths;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Answers every query with the same rows, whatever the uri, selection or sort: ids
            // counting from 1, the path in DATA, and the file's real length in SIZE, so the third
            // row reports 2097152 bytes.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE});
            for (int i = 0; i < paths.length; i++) {
                cursor.addRow(new Object[]{i + 1L, paths[i], new File(paths[i]).length()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        com.belrebex.component.AppContext.init(RuntimeEnvironment.getApplication());
        com.belrebex.component.ContextHolder.init(RuntimeEnvironment.getApplication());
        // Fresco is process-wide and may already be set up by an earlier test in the same run, so
        // it is initialised only once.
        if (!Fresco.hasBeenInitialized()) {
            // the grid shows the pictures; SoLoader looks in the native library folder a test app lacks
            RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                    RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        for (int i = 0; i < paths.length; i++) {
            File file = new File(dir, "photo" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            // The third file is 2 * 1024 * 1024 = 2097152 bytes, over a 1 MB limit; the other two
            // are 1024 bytes each.
            out.write(new byte[i == 2 ? 2 * 1024 * 1024 : 1024]);
            out.close();
            paths[i] = file.getAbsolutePath();
        }
        Album.paths = paths;
        Album album = new Album();
        album.onCreate();
        // Registers the album under the media-store authority, so the activity's picture queries
        // land on these three rows.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, album);
    }

    /**
     * Passes the count and size limit as the extras max and maxSizeMb; setup runs create through
     * resume, so the grid is filled before any tap.
     */
    private MultiPictureSelectorActivity open(int max, int maxSizeMb) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiPictureSelectorActivity.class);
        intent.putExtra("max", max);
        intent.putExtra("maxSizeMb", maxSizeMb);
        return Robolectric.buildActivity(MultiPictureSelectorActivity.class, intent).setup().get();
    }

    private static void tap(MultiPictureSelectorActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.picture_grid);
        // Clicks the cell at the given position with no child view, using the position as the item
        // id as well.
        grid.performItemClick(null, position, position);
    }

    @Test
    public void picksAreReturnedUpToTheMaximum() {
        // Allows two picks with a size limit of 0; the third tap goes over the count and is
        // answered with the toast naming the maximum of 2.
        MultiPictureSelectorActivity activity = open(2, 0);
        tap(activity, 0);
        tap(activity, 1);
        tap(activity, 2);
        assertEquals("最多选择2张", ShadowToast.getTextOfLatestToast());
        // Done sets the result, which holds only the first two taps, in tap order.
        activity.findViewById(R.id.picture_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertArrayEquals(new String[]{paths[0], paths[1]},
                shadowOf(activity).getResultIntent().getStringArrayExtra("bitmapUrls"));
    }

    @Test
    public void pictureOverTheSizeLimitIsRefused() {
        // At most one pick with a 1 MB limit; the 2097152-byte third picture is larger than
        // 1048576 bytes.
        MultiPictureSelectorActivity activity = open(1, 1);
        tap(activity, 2);
        assertEquals("图片不能超过1M", ShadowToast.getTextOfLatestToast());
        // After the refusal nothing is picked yet, so the first picture is still accepted.
        tap(activity, 0);
        // No done click comes first, yet the result intent is expected to hold the pick already.
        assertArrayEquals(new String[]{paths[0]},
                shadowOf(activity).getResultIntent().getStringArrayExtra("bitmapUrls"));
    }
}
