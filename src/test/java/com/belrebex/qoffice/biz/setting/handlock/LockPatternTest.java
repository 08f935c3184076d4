/*
 * Draws hand-lock patterns with synthetic touch events on a 900 by 900 pattern view, then checks
 * what the setup and lock screens store and do. Each test boots the app first. The setup tests
 * clear lock_key and draw twice, idling the looper for two seconds after each drawing so delayed
 * screen work runs. They then read lock_key and HasGesture and check whether the setup screen is
 * finishing. The rotation test seeds a stored gesture and checks that recreating a screen starts
 * no other activity.
 */
package com.belrebex.qoffice.biz.setting.handlock;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belrebex.core.util.PreferenceManager;
import com.belrebex.sscy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The hand lock: it is set by drawing the same pattern twice, and the lock screen then accepts
 * that pattern (a wrong one is answered with the remaining attempts).
 */
@RunWith(RobolectricTestRunner.class)
public class LockPatternTest {

    @Before
    public void setUp() {
        com.belrebex.qoffice.MainProcess.boot();
    }

    /**
     * Drags a finger over the given cells (row-major indices 0–8) of a laid-out pattern view.
     */
    private static void draw(LockPatternView view, int... cells) {
        // Each cell is a third of the view's shorter side, which is 300 pixels on the 900 by 900
        // layout.
        float size = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Every cell is touched at its center; cell 5 is column 2, row 1, so it is touched at
            // (750, 450).
            float x = size * (cells[i] % 3 + 0.5f);
            float y = size * (cells[i] / 3 + 0.5f);
            // The first point presses down and the rest move; all events share one down time and
            // are 10 ms apart.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, action, x, y, 0));
        }
        // Lifts at the last cell so the view sees a finished gesture; an empty cells array would
        // throw here.
        int last = cells[cells.length - 1];
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + cells.length * 10, MotionEvent.ACTION_UP,
                size * (last % 3 + 0.5f), size * (last / 3 + 0.5f), 0));
    }

    private static void layout(View view) {
        // The view has no size until it is measured and laid out, and draw divides that size, so
        // layout must run before any drawing.
        view.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 900, 900);
    }

    @Test
    public void setUpThenUnlock() {
        // An empty lock_key starts setup with no stored pattern.
        PreferenceManager.getInstance().putString("lock_key", "");
        ActivityController<LockSetupActivity> setup = Robolectric.buildActivity(LockSetupActivity.class).setup();
        LockPatternView pattern = (LockPatternView) setup.get().findViewById(R.id.lock_pattern);
        layout(pattern);

        draw(pattern, 0, 1, 2, 5);
        // Lets delayed work from the first drawing run before the second drawing begins.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        draw(pattern, 0, 1, 2, 5);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // The pattern is stored as its cell indices joined together, so 0, 1, 2, 5 gives 0125.
        assertEquals("0125", PreferenceManager.getInstance().getString("lock_key"));
        assertTrue(PreferenceManager.getInstance().getBoolean("HasGesture"));
        assertTrue(setup.get().isFinishing());

        android.content.Intent intent = new android.content.Intent();
        // Sets the extra fromWhere to loading, the path under which this test opens the lock
        // screen.
        intent.putExtra("fromWhere", "loading");
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, intent).setup().get();
        LockPatternView lockPattern = (LockPatternView) lock.findViewById(R.id.lock_pattern);
        layout(lockPattern);

        // Three cells, a prefix of the stored pattern, are refused, and the screen stays open.
        draw(lockPattern, 0, 1, 2);
        assertFalse(lock.isFinishing());
        // The full stored pattern unlocks the screen, which then finishes.
        draw(lockPattern, 0, 1, 2, 5);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void differentSecondPatternIsNotSaved() {
        PreferenceManager.getInstance().putString("lock_key", "");
        ActivityController<LockSetupActivity> setup = Robolectric.buildActivity(LockSetupActivity.class).setup();
        LockPatternView pattern = (LockPatternView) setup.get().findViewById(R.id.lock_pattern);
        layout(pattern);

        draw(pattern, 0, 1, 2, 5);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // A different second drawing must leave lock_key empty and keep the setup screen open.
        draw(pattern, 6, 7, 8, 5);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals("", PreferenceManager.getInstance().getString("lock_key"));
        assertFalse(setup.get().isFinishing());
    }

    /** A screen turned with the device is recreated, not left: the gesture isn't asked for again. */
    @Test
    public void rotatingAScreenDoesNotAskForTheGesture() {
        // screens the other cases left started would keep the count above 0
        org.robolectric.util.ReflectionHelpers.setStaticField(com.belrebex.core.AppBaseActivity.class, "startedCount", 0);
        // Seeds a saved gesture and a foreground flag, so only the recreation decides whether the
        // lock screen starts.
        PreferenceManager.getInstance().putBoolean("HasGesture", true);
        PreferenceManager.getInstance().putString("lock_key", "0125");
        PreferenceManager.getInstance().putBoolean("isCurrentRunningForeground", true);
        ActivityController<com.belrebex.qoffice.biz.setting.activity.TabSettingActivity> tabs =
                Robolectric.buildActivity(com.belrebex.qoffice.biz.setting.activity.TabSettingActivity.class).setup();

        // recreate destroys and rebuilds the activity the way a configuration change does.
        tabs.recreate();

        // No next started activity means the lock screen was not launched.
        assertEquals(null, org.robolectric.Shadows.shadowOf(tabs.get()).getNextStartedActivity());
    }
}
