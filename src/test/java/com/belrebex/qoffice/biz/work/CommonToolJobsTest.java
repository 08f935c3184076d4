/*
 * Exercises the common-tools editor and the app search against a MediaStand serving
 * HomepageModule, started again for each test. tools() pulls the shortcut names out of the work
 * data, so the save test can compare the tool list before and after editing. first() finds a
 * visible TextView by its exact text, and the save test uses it to click the first remove mark.
 * search() opens SearchActivity with a type and a key and polls until results arrive.
 */
package com.belrebex.qoffice.biz.work;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.db.SearchIndexFactory;
import com.belrebex.qoffice.biz.circle.MediaStand;
import com.belrebex.qoffice.biz.circle.WorkCircleActivity;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.qoffice.biz.contacts.search.ViewItem;
import com.belrebex.qoffice.biz.work.data.WorkHomeRepository;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.WorkCardVo;
import com.belrebex.qoffice.biz.work.model.WorkVo;
import com.belrebex.sscy.R;
import com.belrebex.stub.server.HomepageModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Against the stand-in: editing "my common tools" removes a tool, leaving with the change
 * unsaved asks first, and saving keeps the removal with the more-apps entry (90368174) still last.
 * Its app search (SearchActivity type 15) lists the org's matching apps one a row and opens the one
 * clicked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonToolJobsTest {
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
     * Returns the shortcut names, in order, of the first card that has card type 1 and group type
     * 2; break stops at that card, and the result is an empty list if no card matches.
     */
    private static List<String> tools(WorkVo work) {
        List<String> names = new ArrayList<>();
        for (WorkCardVo card : work.getCards()) {
            if (card.getCardType() == 1 && card.getGroup().getType() == 2) {
                for (Shortcut s : card.getGroup().getShortCuts()) {
                    names.add(s.getName());
                }
                break;
            }
        }
        return names;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly and which
     * is itself VISIBLE, or null if none matches; hidden views with the same text are skipped.
     */
    private static TextView first(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.getVisibility() == View.VISIBLE) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView view = first(((ViewGroup) v).getChildAt(i), text);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    @Test
    public void removedToolIsSavedAndMoreAppsStaysLast() {
        // blockingLast waits for the stream to complete and takes its final value, the work data
        // used as the baseline.
        List<String> before = tools(WorkHomeRepository.getInstance().observeWorkVo().blockingLast().getData());
        // Before the edit, the list starts with 任务 and ends with the more entry 更多.
        assertEquals("任务", before.get(0));
        assertEquals("更多", before.get(before.size() - 1));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonToolActivity.class).putExtra("mode", 1);
        Activity activity = Robolectric.buildActivity(CommonToolActivity.class, intent).setup().get();
        // Runs the queued main-thread work so the loaded tool lists are bound before the layout.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // A tall, exact height lays out every row, so first() can reach the remove marks in the
        // selected list.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);

        // Clicks the first visible remove mark in the selected list, which is expected to belong
        // to the first tool, 任务.
        first(activity.findViewById(R.id.selected_recycler_view), "✕").performClick();
        ShadowLooper.idleMainLooper();

        // With an unsaved change, back shows a dialog instead of finishing; dismissing it keeps
        // the screen open for the save.
        activity.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.dismiss();

        // right_tv saves the change, and draining the looper lets the save result reach the toast.
        activity.findViewById(R.id.right_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(com.belrebex.base.R.string.save_success), ShadowToast.getTextOfLatestToast());

        List<String> after = tools(WorkHomeRepository.getInstance().observeWorkVo().blockingLast().getData());
        // After the save there is exactly one tool fewer, 任务 is gone, and 更多 is still last.
        assertEquals(before.size() - 1, after.size());
        assertTrue(after.toString(), !after.contains("任务"));
        assertEquals("更多", after.get(after.size() - 1));
    }

    /**
     * Opens the search screen with an empty key, then types key into the search field. It polls up
     * to 50 times, each round being 100 ms of sleep and then 100 ms of looper time, for about 5 s
     * of wall time, and returns the list even if it is still empty.
     */
    private static ListView search(int type, String key) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("type", type).putExtra("key", "").putExtra("noTabLayout", true);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText(key);
        ListView list = activity.findViewById(R.id.global_search_listview);
        for (int i = 0; i < 50 && list.getAdapter().getCount() == 0; i++) {
            // The sleep gives worker threads time to finish; idleFor then runs main-thread
            // callbacks, including delayed ones that are due within 100 ms.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return list;
    }

    @Test
    public void appSearchListsTheMatchingAppsAndOpensOne() throws Exception {
        // Loads the shortcuts first, so the org's apps are there to be searched.
        WorkHomeRepository.getInstance().loadShortcuts(0).blockingLast();
        // the search screen searches once the contacts index is built
        SearchIndexFactory.instance.getContactsIndexManager().rebuildIndex((List) null);

        // Type 15 selects the app search, and the key 工作 is expected to match two apps.
        ListView rows = search(15, "工作");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            names.add(((ViewItem) rows.getAdapter().getItem(i)).appInfo.getName());
        }
        // The names are in the adapter's row order.
        assertEquals("[工作圈, 工作轨迹]", names.toString());
        // Clicking row 0 is expected to start WorkCircleActivity, which is read from the
        // application's queue of started activities.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WorkCircleActivity.class.getName(), opened.getComponent().getClassName());
    }
}
