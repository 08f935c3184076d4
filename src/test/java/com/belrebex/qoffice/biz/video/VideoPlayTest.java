/*
 * Plays a chat video in VedioPlayActivity under Robolectric. The first test parses a message extra
 * and writes a 16-byte file in the video folder, named by the MD5 of the video URL. It then
 * registers a 3000 ms length for that file with ShadowMediaPlayer, so the shadow player can
 * prepare the file without decoding it. Handing over the surface starts playback, and advancing
 * the looper past the clip's end must stop it and show the play button again. The second test
 * builds the screen with no extras and expects it to finish.
 */
package com.belrebex.qoffice.biz.video;

import android.content.Intent;
import android.view.SurfaceView;
import android.view.View;

import com.belrebex.component.util.EncryptUtils;
import com.belrebex.component.util.FileUtils;
import com.belrebex.qoffice.biz.im.model.VedioMessageVo;
import com.belrebex.qoffice.biz.video.ui.VedioPlayActivity;
import com.belrebex.sscy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A received chat video played full screen: the chat message's video read as the chat reads it, its cached copy
 * played once the screen's surface is ready, the play button back when the clip ends; no video: the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoPlayTest {
    /**
     * Its MD5 names the cached file the player is expected to open.
     */
    private static final String URL = "http://files.example/static/clip.mp4";

    @Before
    public void setUp() {
        com.belrebex.component.AppContext.init(RuntimeEnvironment.getApplication());
        // Fresco is initialized only if an earlier test in this process has not already done it.
        if (!com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized()) {
            // the cover picture is a Fresco view; SoLoader looks in the native library folder a test app lacks
            RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                    RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
            com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void receivedChatVideoPlaysFromItsCachedCopy() throws Exception {
        VedioMessageVo message = new VedioMessageVo();
        // handleExtra fills message.vedioVo from the JSON, the same path a received chat message
        // takes; that vedioVo is what the screen gets as its data extra.
        message.handleExtra("{\"vedioUrl\":\"" + URL + "\",\"pictureUrl\":\"\",\"duration\":3}");
        File cached = new File(FileUtils.getVideoDir(RuntimeEnvironment.getApplication()), EncryptUtils.md5(URL));
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // The bytes do not matter, because ShadowMediaPlayer plays from the registered
            // MediaInfo; the file only has to exist.
            out.write(new byte[16]);
        }
        // The DataSource must match what the activity sets, the absolute path parsed as a Uri;
        // otherwise the shadow player has no info for it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                android.net.Uri.parse(cached.getAbsolutePath())), new ShadowMediaPlayer.MediaInfo(3000, 0));

        VedioPlayActivity activity = Robolectric.buildActivity(VedioPlayActivity.class,
                new Intent().putExtra("data", message.vedioVo)).setup().get();
        SurfaceView surface = activity.findViewById(R.id.video_surface);
        // the display hands the screen its surface
        activity.surfaceCreated(surface.getHolder());
        // Runs the prepare and start that were posted to the main looper.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isPlaying());
        assertEquals(3000, activity.getDuration());

        // Four seconds outlasts the 3000 ms clip, so its completion fires.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(activity.isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.play_state).getVisibility());
    }

    @Test
    public void screenWithoutAVideoCloses() {
        VedioPlayActivity activity = Robolectric.buildActivity(VedioPlayActivity.class).setup().get();
        // Without a data extra, the activity finishes during setup.
        assertTrue(activity.isFinishing());
    }
}
