/*
 * Plays the device camera app's part for CameraHelper, CameraNewActivity and
 * WaterPictureShowActivity under Robolectric. For each ACTION_IMAGE_CAPTURE intent a screen
 * starts, the test writes a JPEG where the intent's output Uri points and returns the result with
 * receiveResult. The preview screen is answered the same way, with RESULT_OK to keep a shot and
 * RESULT_CANCELED to retake it. setUp initialises AppContext and empties FileProvider's static
 * cache before each test.
 */
package com.belrebex.qoffice.biz.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;

import com.belrebex.qoffice.biz.clouddisk.util.DiskPathUtils;
import com.belrebex.sscy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Taking photos with the device's camera app: the web form's single photo lands in the file the
 * returned Uri names once the user keeps it ("use"); a retake asks the camera again; the business
 * card screen's several photos come back as a list, without those deleted on the way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CameraCaptureTest {

    @Before
    public void setUp() throws Exception {
        com.belrebex.component.AppContext.init(RuntimeEnvironment.getApplication());
        // FileProvider keeps its roots statically; each test has its own data folder
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field: setAccessible opens it, and get(null) reads it with no
        // instance.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** What the camera app does with the photo: writes a picture where it was asked to. */
    private static void cameraTakes(String path) throws Exception {
        // A 40×30 bitmap saved as JPEG at quality 90. Only a non-empty picture file matters to the
        // screens, not its content.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Takes the next started-for-result intent and checks that it is an image capture with an
     * output Uri. Each call consumes one start, so it must follow exactly one capture request.
     */
    private static Intent captureAsked(Activity camera) {
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        return capture;
    }

    @Test
    public void webFormPhotoIsKeptInTheReturnedFile() throws Exception {
        // The camera permission is granted before openCamera runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File dir = new File(page.getCacheDir(), "camera");
        dir.mkdirs();
        // Opens the camera for the page with request code 115. The returned Uri names a file in
        // dir, as the next asserts check.
        Uri uri = CameraHelper.openCamera(page, "{}", dir.getAbsolutePath(), 115);
        ShadowLooper.idleMainLooper();
        assertNotNull(uri);
        assertEquals(dir.getAbsolutePath(), new File(uri.getPath()).getParent());

        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CameraNewActivity.class.getName(), opened.intent.getComponent().getClassName());
        // The camera screen is started with the caller's request code, 115, so its result reaches
        // the page under that code.
        assertEquals(115, opened.requestCode);
        CameraNewActivity camera = Robolectric.buildActivity(CameraNewActivity.class, opened.intent).setup().get();

        // the first shot is retaken, the second kept
        Intent capture = captureAsked(camera);
        // The Uri's path is a file path in dir, so the fake camera writes the shot straight into
        // the file the caller will read.
        cameraTakes(uri.getPath());
        // The result carries no data intent, so the screen must find the photo in the file it
        // asked for.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult shown = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(WaterPictureShowActivity.class.getName(), shown.intent.getComponent().getClassName());
        // Cancelling the preview counts as a retake, and the next captureAsked checks that a new
        // capture was started.
        shadowOf(camera).receiveResult(shown.intent, Activity.RESULT_CANCELED, null);
        capture = captureAsked(camera);
        cameraTakes(uri.getPath());
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        shown = shadowOf(camera).getNextStartedActivityForResult();
        // Keeping the second shot finishes the camera screen with RESULT_OK, leaving a non-empty
        // file at the caller's Uri.
        shadowOf(camera).receiveResult(shown.intent, Activity.RESULT_OK, null);

        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertTrue(new File(uri.getPath()).length() > 0);
    }

    @Test
    public void severalPhotosComeBackWithoutTheDeletedOne() throws Exception {
        Activity cards = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity stands in as the business-card caller and starts the camera screen with
        // request code 91.
        CameraNewActivity.startActivity(cards, 91);
        CameraNewActivity camera = Robolectric.buildActivity(CameraNewActivity.class,
                shadowOf(cards).getNextStartedActivityForResult().intent).setup().get();

        for (int i = 0; i < 3; i++) {
            camera.findViewById(R.id.tv_take_photo).performClick();
            Intent capture = captureAsked(camera);
            Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // Unlike the first test, the shot is written into DiskPathUtils.getCameraDir() under
            // the output Uri's last path segment.
            String path = new File(DiskPathUtils.getCameraDir(), output.getLastPathSegment()).getAbsolutePath();
            cameraTakes(path);
            shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        }
        // Removes the photo at index 1, the middle one of three, so two paths should come back.
        camera.removePhoto(1);
        camera.findViewById(R.id.tv_camera_finsh).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The paths come back in the result intent's "urls" extra as an ArrayList. Each must still
        // name an existing file.
        ArrayList<String> urls = (ArrayList<String>) shadowOf(camera).getResultIntent().getSerializableExtra("urls");
        assertEquals(2, urls.size());
        for (String url : urls) {
            assertTrue(new File(url).exists());
        }
    }

    /**
     * Native graphics mode makes bitmaps and their decoding real, so the screen can size the
     * picture.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void watermarkedPictureIsShownAtScreenWidthThenUsedOrRetaken() throws Exception {
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "water.png").getPath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The width and height extras, 40 and 30, match the PNG written above.
        Intent intent = new Intent().putExtra("position", 0).putExtra("url", path).putExtra("width", 40).putExtra("height", 30);
        WaterPictureShowActivity show = Robolectric.buildActivity(WaterPictureShowActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        int screen = show.getWindowManager().getDefaultDisplay().getWidth();
        // The picture view's height keeps the picture's shape at screen width, screen*30/40 in
        // integer division; for example, a screen 320 pixels wide gives 240.
        assertEquals(screen * 30 / 40, show.findViewById(com.belrebex.base.R.id.im_camera_photo_item).getLayoutParams().height);
        show.findViewById(com.belrebex.base.R.id.usePhoto).performClick();
        assertTrue(show.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(show).getResultCode());

        // A second screen from the same intent takes the retake path, which answers
        // RESULT_CANCELED; the first test treats that result as a retake.
        WaterPictureShowActivity again = Robolectric.buildActivity(WaterPictureShowActivity.class, intent).setup().get();
        again.findViewById(com.belrebex.base.R.id.retake).performClick();
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }
}
