/*
 * Checks widget rules directly on views built with the Robolectric application or a set-up
 * Activity. PhoneEditText groups digits and shows or hides a clear view. SwitchButton changes
 * state with or without firing its listener. LoopPagerAdapter maps positions onto the real page
 * count. FlowLayoutTagView ignores taps when it is disabled or display-only. Touch handling runs
 * through the tap helper, which idles the main looper so posted clicks take effect before the
 * assertions.
 */
package com.belrebex.component.widget;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belrebex.component.widget.rollviewpager.RollPagerView;
import com.belrebex.component.widget.rollviewpager.adapter.LoopPagerAdapter;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.component.widget.textview.PhoneEditText;
import com.belrebex.core.widget.tagview.FlowLayoutTagView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Behaviour the login, settings, banner and meeting screens rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WidgetRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void phoneFieldGroupsDigitsAndTracksClearButton() {
        // The clear view is hidden as soon as it is attached, while the field is still empty.
        PhoneEditText phone = new PhoneEditText(app);
        View clear = new View(app);
        phone.setClearView(clear);
        assertEquals(View.GONE, clear.getVisibility());
        AtomicInteger changes = new AtomicInteger();
        phone.setTextWatcher(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(android.text.Editable s) { changes.incrementAndGet(); }
        });
        // Eleven digits are grouped 3-4-4 with spaces, and getPhoneNumber strips the spaces again.
        // The outside watcher sees one change for one setText, so inserting the spaces does not
        // trigger it again. Emptying the field hides the clear view.
        phone.setText("13812345678");
        assertEquals("138 1234 5678", phone.getText().toString());
        assertEquals("13812345678", phone.getPhoneNumber());
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertEquals(1, changes.get());
        phone.setText("");
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void switchChangesWithoutEventWhenAsked() {
        // setChecked fires the listener. The NoEvent setters and revertChecked change state
        // silently: false, then true, then reverted back to false, with the count still at 1.
        // performClick toggles the switch and fires the listener.
        SwitchButton button = new SwitchButton(app);
        AtomicInteger events = new AtomicInteger();
        button.setOnCheckedChangeListener((b, checked) -> events.incrementAndGet());
        button.setChecked(true);
        assertEquals(1, events.get());
        button.setCheckedNoEvent(false);
        button.setCheckedImmediatelyNoEvent(true);
        button.revertChecked();
        assertFalse(button.isChecked());
        assertEquals(1, events.get());
        button.performClick();
        assertTrue(button.isChecked());
        assertEquals(2, events.get());
    }

    @Test
    public void loopAdapterWrapsPagesAroundTheRealCount() {
        RollPagerView rollPagerView = new RollPagerView(app);
        // Kept in an array so that the anonymous adapter reads a count the test can change later.
        final int[] real = {3};
        LoopPagerAdapter adapter = new LoopPagerAdapter(rollPagerView) {
            @Override
            public View getView(ViewGroup container, int position) {
                View view = new View(container.getContext());
                view.setTag(position);
                return view;
            }

            @Override
            public int getRealCount() {
                return real[0];
            }
        };
        rollPagerView.setAdapter(adapter);
        FrameLayout container = new FrameLayout(app);
        // The start position is a multiple of 3, so start + 4 maps to real page 4 mod 3, which is
        // 1.
        View page = (View) adapter.instantiateItem(container, adapter.getStartPosition() + 4);
        assertEquals(1, page.getTag());
        assertEquals(0, adapter.getStartPosition() % 3);
        // setAdapter moves the pager to the adapter's start position.
        assertEquals(adapter.getStartPosition(), rollPagerView.getViewPager().getCurrentItem());
        real[0] = 1;
        adapter.notifyDataSetChanged();
        // With a single real page the adapter stops looping and reports a count of 1.
        assertEquals(1, adapter.getCount());
    }

    @Test
    public void tagsDisabledOrDisplayOnlyIgnoreATap() {
        // A set-up Activity hosts the tags, so they are attached and can receive touches.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FlowLayoutTagView<String> tags = new FlowLayoutTagView<>(screen);
        screen.setContentView(tags);
        tags.setData(Arrays.asList("投影仪", "白板"), Collections.singletonList("白板"));
        // While enabled, tapping the unselected first tag adds it, so getData then lists both
        // tags.
        tap(tags.getChildAt(0));
        assertEquals(Arrays.asList("投影仪", "白板"), tags.getData());

        tags.setEnabled(false);
        tags.setData(Arrays.asList("投影仪", "白板"), Collections.singletonList("白板"));
        // While disabled, the same tap is ignored and only the preselected tag remains.
        tap(tags.getChildAt(0));
        assertEquals(Collections.singletonList("白板"), tags.getData());

        // Data given without a selection is display-only. A tap must leave the first tag's text
        // colour unchanged.
        tags.setData(Arrays.asList("投影仪", "白板"));
        int color = ((android.widget.TextView) tags.getChildAt(0)).getCurrentTextColor();
        tap(tags.getChildAt(0));
        assertEquals(color, ((android.widget.TextView) tags.getChildAt(0)).getCurrentTextColor());
    }

    /**
     * Sends a down event and, 50 ms later, an up event at (1, 1) inside the view. It then idles
     * the main looper so any click posted by the view runs before the caller asserts.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
