/*
 * Drives SwipeBackActivity with synthetic touch sequences and checks whether the screen starts
 * finishing. A minimal subclass gives it a theme and an empty content view; setUp gives AppContext
 * the application first. The drag helper sends one down, ten evenly spaced moves and one up at
 * fixed height, so the two tests differ only in where the drag starts and ends.
 */
package com.belrebex.core.widget.swipeback;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.belrebex.component.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 右滑返回：从左边缘拖过屏宽三分之一松手关闭页面；从中间开始的拖动不关闭。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SwipeBackActivityTest {

    public static class Screen extends SwipeBackActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it is already in place when the base class
            // builds the window.
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
        }
    }

    @Before
    public void setUp() {
        // Runs before each test, so AppContext has the application before any screen is built.
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Sends a gesture along y = 400 lasting 600 ms; every move shares the down time, as events of
     * one gesture do.
     */
    private static void drag(Screen screen, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        for (int i = 1; i <= 10; i++) {
            // Step i of 10 lies i tenths of the way along; from 2 to 0.6 of the width, each step
            // adds about 0.06 of the width.
            float x = fromX + (toX - fromX) * i / 10;
            screen.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 50, MotionEvent.ACTION_MOVE, x, 400, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 600, MotionEvent.ACTION_UP, toX, 400, 0));
    }

    @Test
    public void dragFromLeftEdgeClosesTheScreen() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        int width = screen.getResources().getDisplayMetrics().widthPixels;

        // Starts 2 px from the left edge and releases at 60% of the width, past the one-third
        // mark.
        drag(screen, 2, width * 0.6f);

        assertTrue(screen.isFinishing());
    }

    @Test
    public void dragFromTheMiddleKeepsTheScreen() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        int width = screen.getResources().getDisplayMetrics().widthPixels;

        // Travels over half the width but starts at 40% of it, away from the left edge, so the
        // screen must not finish.
        drag(screen, width * 0.4f, width * 0.95f);

        assertFalse(screen.isFinishing());
    }
}
