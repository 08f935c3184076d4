/*
 * Drives ManagerWorkActivity, the admin's work-page settings, against a MediaStand serving
 * HomepageModule. open() builds the screen, drains the main looper and lays it out at 480 by 4000.
 * texts() and shown() collect the visible texts of its recycler view, so tests can see which data
 * items are listed. The first test removes an item, checks the back dialog, saves and reopens the
 * screen. The second test limits an item to one department through SelectDepAndUserActivity,
 * passing the results between the screens by hand, then saves and reloads the work data from the
 * repository.
 */
package com.belrebex.qoffice.biz.work;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.circle.MediaStand;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.work.data.WorkHomeRepository;
import com.belrebex.qoffice.biz.work.model.WorkData;
import com.belrebex.sscy.R;
import com.belrebex.stub.server.HomepageModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Against the stand-in: the admin's work-page settings list the org's data items; one
 * removed and saved stays removed when the screen opens again; leaving with an unsaved removal
 * asks first. A data item limited to a department the user is not in, saved, leaves his
 * work page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ManagerWorkJobsTest {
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
     * The looper is drained before the layout, so the loaded items are already bound when the list
     * is sized.
     */
    private static Activity open() {
        Activity activity = Robolectric.buildActivity(ManagerWorkActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        layout(activity);
        return activity;
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
    }

    /**
     * Collects visible TextViews depth-first into out. TextViews are never descended into, while
     * ViewGroups are searched whatever their own visibility is.
     */
    private static void texts(View v, List<TextView> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static List<String> shown(Activity activity) {
        List<TextView> views = new ArrayList<>();
        texts(activity.findViewById(R.id.recycler_view), views);
        List<String> out = new ArrayList<>();
        for (TextView t : views) {
            out.add(t.getText().toString());
        }
        return out;
    }

    @Test
    public void removedDataItemStaysRemovedAfterSave() {
        Activity activity = open();
        // The message argument prints the shown texts if the check fails.
        assertTrue(shown(activity).toString(), shown(activity).contains("我要审批"));

        List<TextView> views = new ArrayList<>();
        texts(activity.findViewById(R.id.recycler_view), views);
        // Only the first remove mark is clicked, and it is expected to belong to 我要审批.
        for (TextView t : views) {
            if ("✕".equals(t.getText().toString())) {
                t.performClick();
                break;
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue(!shown(activity).contains("我要审批"));

        // leaving now asks whether to drop the change
        activity.onBackPressed();
        // getLatestDialog returns the dialog just raised by back; dismissing it keeps the change
        // so it can be saved.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.dismiss();

        activity.findViewById(R.id.right_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(com.belrebex.base.R.string.save_success), ShadowToast.getTextOfLatestToast());

        // A new activity instance loads the items again, so the removal has to have been saved;
        // 待审批 is expected to stay.
        Activity again = open();
        List<String> after = shown(again);
        assertTrue(after.toString(), !after.contains("我要审批") && after.contains("待审批"));
    }

    @Test
    public void dataItemLimitedToAnotherDepartmentLeavesTheWorkPage() {
        Activity manager = open();
        List<TextView> views = new ArrayList<>();
        texts(manager.findViewById(R.id.recycler_view), views);
        for (TextView t : views) {
            // Clicks the first 全员可见 label, which opens the visibility screen for that item; that
            // item is expected to be 我要审批.
            if ("全员可见".equals(t.getText().toString())) {
                t.performClick();
                break;
            }
        }
        // The visibility screen is started for a result, and its intent is kept so that the result
        // can be handed back by hand below.
        Intent started = shadowOf(manager).getNextStartedActivityForResult().intent;
        Activity visibility = Robolectric.buildActivity(SelectDepAndUserActivity.class, started).setup().get();
        // Tapping the department row records a started picker activity, whose result is faked
        // next.
        visibility.findViewById(R.id.dep_select_layout).performClick();
        Intent picked = new Intent();
        List<BranchVo> deps = new ArrayList<>();
        deps.add(new BranchVo(100L, 202L, "市场部"));
        // A single picked department, carried in the intent through WeakExtraStore under the
        // userList key.
        WeakExtraStore.putInIntent(picked, "userList", deps);
        // Delivers the picked list as the picker's OK result; the department label is then
        // expected to show it.
        shadowOf(visibility).receiveResult(shadowOf(visibility).getNextStartedActivity(), Activity.RESULT_OK, picked);
        assertEquals("市场部", ((TextView) visibility.findViewById(R.id.deps_name_tv)).getText().toString());

        visibility.findViewById(R.id.confirm_tv).performClick();
        // Hands the visibility screen's result intent back to the manager screen as the answer to
        // the original request.
        shadowOf(manager).receiveResult(started, Activity.RESULT_OK, shadowOf(visibility).getResultIntent());
        ShadowLooper.idleMainLooper();
        // Lays out again so that the rebound row's 部分可见 label is among the visible texts.
        layout(manager);
        assertTrue(shown(manager).toString(), shown(manager).contains("部分可见"));
        manager.findViewById(R.id.right_tv).performClick();
        ShadowLooper.idleMainLooper();

        List<String> names = new ArrayList<>();
        // The repository loads the work data again for the current user, who is expected to fall
        // outside that department, so 我要审批 is gone and 待审批 stays.
        for (WorkData data : WorkHomeRepository.getInstance().loadWorkVo().blockingLast().getData().getDatas()) {
            names.add(data.getName());
        }
        assertTrue(names.toString(), !names.contains("我要审批") && names.contains("待审批"));
    }
}
