/*
 * Exercises the memo screens under Robolectric, with the workbench server module started for each
 * test. The first test clicks save on an empty CreateOrEditMemoActivity and expects a toast and no
 * finish. It then fills the memo from the water_pay template, saves it, and reads the agenda
 * through WorkbenchDataSource to find that one memo. The second test sets a custom repeat by
 * answering the picker's intent with a result and saves. It then opens MemoDetailActivity for the
 * saved memo, follows its edit button into a new CreateOrEditMemoActivity and reads the frequency
 * label there. After each click the main looper is idled, so posted work runs before the next
 * step.
 */
package com.belrebex.qoffice.biz.workbench.personalnote;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belrebex.qoffice.biz.circle.MediaStand;
import com.belrebex.qoffice.biz.workbench.data.source.WorkbenchDataSource;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.memo.MemoVO;
import com.belrebex.sscy.R;
import com.belrebex.stub.server.WorkBenchModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal memo against the stand-in: a memo without content is refused; a template fills
 * the memo, saving puts it on the agenda.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MemoJobsTest {
    /**
     * One day in milliseconds. The agenda is read from one day before now to two days after, which
     * covers a memo saved now.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private MediaStand stand;

    @Before
    public void setUp() throws Exception {
        stand = new MediaStand(new WorkBenchModule());
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    @Test
    public void emptyMemoIsRefusedAndATemplateMemoIsSavedOntoTheAgenda() {
        // setup takes the activity through create, start and resume, so its views and click
        // bindings exist before the first click.
        CreateOrEditMemoActivity screen = Robolectric.buildActivity(CreateOrEditMemoActivity.class).setup().get();
        screen.findViewById(R.id.right_tv).performClick();
        assertFalse(screen.isFinishing());
        // ShadowToast keeps the latest toast text, so this checks for the refusal message shown
        // while the screen stays open.
        assertEquals(screen.getString(R.string.content_empty), ShadowToast.getTextOfLatestToast());
        // ButterKnife takes the next click once the main looper has run
        ShadowLooper.idleMainLooper();

        screen.findViewById(R.id.water_pay).performClick();
        ShadowLooper.idleMainLooper();
        // Clicking the template fills the content field with its text, so the second save has
        // content.
        assertEquals("交水电费", ((TextView) screen.findViewById(R.id.content_et)).getText().toString());
        screen.findViewById(R.id.right_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());

        long now = System.currentTimeMillis();
        List<WorkbenchDetailVo> agenda = new ArrayList<>();
        // Flattens each day's list into one list. Exactly one item means the saved memo is the
        // only agenda entry in the window.
        for (Map.Entry<Long, ArrayList<WorkbenchDetailVo>> day
                : new WorkbenchDataSource().getWorkbenchs(now - DAY, now + 2 * DAY).blockingFirst().entrySet()) {
            agenda.addAll(day.getValue());
        }
        assertEquals(1, agenda.size());
        assertEquals("交水电费", agenda.get(0).getTitle());
    }

    /** A memo saved to repeat every 3 days opens for editing with its 3 days. */
    @Test
    public void customRepeatOpensWithItsDayInterval() {
        CreateOrEditMemoActivity screen = Robolectric.buildActivity(CreateOrEditMemoActivity.class).setup().get();
        screen.findViewById(R.id.water_pay).performClick();
        ShadowLooper.idleMainLooper();
        // Opens the frequency picker. The started intent is then answered with RESULT_OK and a
        // custom type with a 3-day interval, as though the user had chosen them.
        screen.findViewById(R.id.remind_frequency_layout).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("frequencyType", MemoVO.FREQUENCY_TYPE_CUSTOM).putExtra("dayInterval", 3));
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.right_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());

        long now = System.currentTimeMillis();
        long memoId = 0;
        // Keeps the bid of the last item seen. With the single memo saved above, that is its id.
        for (ArrayList<WorkbenchDetailVo> day
                : new WorkbenchDataSource().getWorkbenchs(now - DAY, now + 2 * DAY).blockingFirst().values()) {
            for (WorkbenchDetailVo item : day) {
                memoId = item.getBid();
            }
        }
        // The detail screen loads the memo by its id, and its right_tv starts the edit screen,
        // whose intent is taken from the shadow and launched here.
        MemoDetailActivity detail = Robolectric.buildActivity(MemoDetailActivity.class,
                MemoDetailActivity.createIntent(RuntimeEnvironment.getApplication(), memoId)).setup().get();
        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.right_tv).performClick();
        CreateOrEditMemoActivity edit = Robolectric.buildActivity(CreateOrEditMemoActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // Compares only the first space-separated token, so anything after the interval text on
        // the label is ignored.
        assertEquals("每3天", ((TextView) edit.findViewById(R.id.remind_frequency_tv)).getText().toString().split(" ")[0]);
    }
}
