/*
 * Renders the personal QR code activity and its dialog under Robolectric with native graphics. The
 * first test decodes the shown bitmap with ZXing and the second checks what the dialog's save puts
 * into the media provider. setUp must run before each test: it gives the component layer a
 * context, sets the session user id that the link carries, registers PhoneDevice.Media under the
 * media authority, and initializes Fresco once per JVM.
 */
package com.belrebex.qoffice.biz.contacts.mycard;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.belrebex.core.util.UserSession;
import com.belrebex.qoffice.PhoneDevice;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My QR code carries my profile link; the dialog's 保存到相册 puts the code into the
 * phone's gallery as a new picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class MyCodeJobsTest {

    @Before
    public void setUp() {
        com.belrebex.component.ContextHolder.init(RuntimeEnvironment.getApplication());
        // The decoded link must end with this user id.
        UserSession.getInstance().setUserId("10001");
        Robolectric.setupContentProvider(PhoneDevice.Media.class, "media");
        // Fresco's state is global and lasts across tests in one JVM, so it is initialized only
        // once.
        if (!com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized()) {
            android.app.Application app = RuntimeEnvironment.getApplication();
            // nativeLibraryDir is set to an existing directory before Fresco.initialize runs.
            app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getAbsolutePath();
            com.facebook.drawee.backends.pipeline.Fresco.initialize(app);
        }
    }

    @Test
    public void codeCarriesMyProfileLink() throws Exception {
        ShowCodeActivity show = Robolectric.buildActivity(ShowCodeActivity.class).setup().get();
        // Reads the bitmap straight from the ImageView; any drawable other than a BitmapDrawable
        // would fail the cast.
        Bitmap code = ((BitmapDrawable) ((ImageView) show.findViewById(com.belrebex.sscy.R.id.img_code)).getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row, which is the layout
        // RGBLuminanceSource takes.
        int[] px = new int[code.getWidth() * code.getHeight()];
        code.getPixels(px, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), px)))).getText();
        assertEquals("https://nx.share.example/d?uid=10001", text);
    }

    @Test
    public void saveToGalleryAddsAPicture() {
        ShowCodeDoalogActivity dialog = Robolectric.buildActivity(ShowCodeDoalogActivity.class).setup().get();
        // One click both saves the picture and finishes the dialog.
        dialog.findViewById(com.belrebex.sscy.R.id.download_layout).performClick();
        assertTrue(dialog.isFinishing());
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data"}, null, null, null)) {
            // Exactly one image row, and the file named by its _data path is not empty.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertTrue(new File(cursor.getString(0)).length() > 0);
        }
    }
}
