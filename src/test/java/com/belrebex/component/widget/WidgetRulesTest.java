package com.belrebex.component.widget;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belrebex.component.widget.rollviewpager.RollPagerView;
import com.belrebex.component.widget.rollviewpager.adapter.LoopPagerAdapter;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.component.widget.textview.PhoneEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Behaviour the login, settings and banner screens rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WidgetRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void phoneFieldGroupsDigitsAndTracksClearButton() {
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
        View page = (View) adapter.instantiateItem(container, adapter.getStartPosition() + 4);
        assertEquals(1, page.getTag());
        assertEquals(0, adapter.getStartPosition() % 3);
        assertEquals(adapter.getStartPosition(), rollPagerView.getViewPager().getCurrentItem());
        real[0] = 1;
        adapter.notifyDataSetChanged();
        assertEquals(1, adapter.getCount());
    }
}
