/*
 * Robolectric tests that edit the work page's settings screens and check that the edits reach the
 * work-page data and the admin's page. Each test gets its own MediaStand built with a
 * HomepageModule, and it is stopped afterwards. The tests read the screens through shown() and
 * find buttons through before(). Both walk only the visible views under recycler_view. copy()
 * passes intents through a Parcel so that the activities receive what the system would deliver.
 */
package com.belrebex.qoffice.biz.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.qoffice.biz.circle.MediaStand;
import com.belrebex.qoffice.biz.work.data.WorkHomeRepository;
import com.belrebex.qoffice.biz.work.model.WorkCardVo;
import com.belrebex.sscy.R;
import com.belrebex.stub.server.HomepageModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The work page's settings against the stand-in: a card removed in my card settings and saved
 * leaves my work page; a data item removed on the add-data screen leaves the admin's
 * work-page settings it came from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WorkSettingJobsTest {
    /**
     * Created fresh in setUp and stopped in tearDown, so no test sees another test's state.
     */
    private MediaStand stand;

    @Before
    public void setUp() throws Exception {
        stand = new MediaStand(new HomepageModule());
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    /**
     * Idles the main looper to run posted work, then measures and lays out the window at a fixed
     * 480 by 6000 pixels. This lets the list lay out rows well beyond one screen before the texts
     * are collected.
     */
    private static List<String> shown(Activity activity) {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 6000);
        List<String> out = new ArrayList<>();
        texts(activity.findViewById(R.id.recycler_view), out);
        return out;
    }

    /**
     * Walks the tree depth-first in child order. A visible TextView adds its text and is not
     * descended into, and a hidden or gone view drops its whole subtree.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The copy the system delivers (extras go through a parcel). */
    private static Intent copy(Intent intent) {
        // Writing the intent and reading it back gives the receiver fresh copies of the extras,
        // not the sender's objects.
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // Recycled in finally, so the parcel goes back to the pool even if reading it fails.
            parcel.recycle();
        }
    }

    /**
     * Returns the last visible TextView reading mark that comes before the first one reading text,
     * or null if text is never found. For example, in [⊖, 今日日程, ≡, ⊖, 组织激活] with text 组织激活 and
     * mark ⊖, it returns the second ⊖.
     */
    private static TextView before(Activity activity, String text, String mark) {
        List<TextView> views = new ArrayList<>();
        textViews(activity.findViewById(R.id.recycler_view), views);
        TextView last = null;
        for (TextView t : views) {
            if (t.getText().toString().equals(text)) {
                return last;
            }
            if (t.getText().toString().equals(mark)) {
                last = t;
            }
        }
        return null;
    }

    /**
     * Same walk as texts(), but it keeps the views themselves so they can be clicked.
     */
    private static void textViews(View v, List<TextView> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add((TextView) v);
        } else if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                textViews(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * blockingLast waits for the repository's observable to complete and takes its last emission.
     * A card of type 2 is named by its datacard, and any other card by its group.
     */
    private static List<String> cardNames() {
        List<String> names = new ArrayList<>();
        for (WorkCardVo card : WorkHomeRepository.getInstance().observeWorkVo().blockingLast().getData().getCards()) {
            names.add(card.getCardType() == 2 ? card.getDatacard().getCardName() : card.getGroup().getName());
        }
        return names;
    }

    @Test
    public void cardRemovedInMySettingsLeavesMyWorkPage() {
        assertTrue(cardNames().contains("组织激活"));
        Activity activity = Robolectric.buildActivity(NewWorkSettingActivity.class).setup().get();
        List<String> shown = shown(activity);
        // The first argument is only the failure message, so a mismatch prints the whole list.
        // Only the first 26 entries are compared.
        assertEquals(shown.toString(), "[已添加的卡片, ⊖, 数据看板, ⊖, 常用工具, ⊖, 办公应用, ≡, ⊖, 我的任务, ≡, ⊖, 今日日程, ≡, ⊖, 待我审批, ≡, ⊖, 我发起的, ≡, ⊖, 团队考勤, ≡, ⊖, 组织激活, ≡]",
                shown.subList(0, 26).toString());

        // The ⊖ just before the card's name is that card's own remove button.
        before(activity, "组织激活", "⊖").performClick();
        shown = shown(activity);
        assertTrue(shown.toString(), shown.indexOf("组织激活") > shown.indexOf("可添加的卡片"));
        // Saving finishes the activity once the looper has run the posted work.
        activity.findViewById(R.id.right_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        List<String> after = cardNames();
        assertTrue(after.toString(), !after.contains("组织激活") && after.contains("团队考勤") && after.contains("常用工具"));
    }

    @Test
    public void dataItemRemovedOnTheAddScreenLeavesTheAdminsSettings() {
        Activity manager = Robolectric.buildActivity(ManagerWorkActivity.class).setup().get();
        assertTrue(shown(manager).contains("计步器"));
        // The ＋ text itself may have no listener, so the loop climbs to the nearest ancestor that
        // has one.
        View plus = before(manager, "办公应用", "＋");
        while (!plus.hasOnClickListeners()) {
            plus = (View) plus.getParent();
        }
        plus.performClick();
        ShadowLooper.idleMainLooper();
        // Takes the intent the manager started for a result, so the reply can be matched to it
        // later.
        ShadowActivity.IntentForResult asked = shadowOf(manager).getNextStartedActivityForResult();
        Activity add = Robolectric.buildActivity(AddWorkActivity.class, copy(asked.intent)).setup().get();
        List<String> shown = shown(add);
        assertEquals("[我要审批, 移除, 待审批, 移除, 计步器, 移除]", shown.toString());
        List<TextView> views = new ArrayList<>();
        textViews(add.findViewById(R.id.recycler_view), views);
        // The last visible TextView is the button of the last row (计步器); the next assertion shows
        // its label turn from 移除 to 添加.
        views.get(views.size() - 1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[我要审批, 移除, 待审批, 移除, 计步器, 添加]", shown(add).toString());

        add.onBackPressed();
        // Back sets the add screen's result, which is then delivered to the manager as a parcelled
        // copy, as the system would.
        shadowOf(manager).receiveResult(asked.intent, shadowOf(add).getResultCode(), copy(shadowOf(add).getResultIntent()));
        List<String> after = shown(manager);
        assertTrue(after.toString(), after.contains("待审批") && !after.contains("计步器"));
    }
}
