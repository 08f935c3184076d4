/*
 * Exercises the favourites feature under Robolectric. Each test builds a MediaStand over a new
 * CollectModule, seeds items through the shared CollectionService field, and then either opens
 * CollectionsListActivity and inspects its RecyclerView or reads the stored list back through the
 * same service. Screen checks idle the main looper before reading views. Checks that need bound
 * rows first measure and lay out the list.
 */
package com.belrebex.qoffice.biz.collection;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.qoffice.biz.circle.MediaStand;
import com.belrebex.qoffice.biz.collection.model.CollectionVo;
import com.belrebex.qoffice.biz.im.model.VedioVo;
import com.belrebex.sscy.R;
import com.belrebex.stub.server.CollectModule;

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

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Through CollectionService and the favourites list against the stand-in (Collect): what is
 * collected is listed (newest first), and a deleted one is gone from the server's list; in a
 * chat's picker mode the tapped favourite is confirmed and handed back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CollectionsJobsTest {
    private MediaStand stand;
    private final CollectionService service = new CollectionService();

    @Before
    public void setUp() throws Exception {
        // A fresh MediaStand and CollectModule instance is built before every test, and tearDown
        // stops it, so no test reuses another's server object.
        stand = new MediaStand(new CollectModule());
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    /**
     * Builds a text favourite with content type 1 for a fixed uid. collectTime decides the order:
     * the first test passes 1000 and 2000 and expects the 2000 item at index 0.
     */
    private static CollectionVo text(String id, String text, long time) {
        CollectionVo vo = new CollectionVo();
        vo.setUniqueId(id);
        vo.setUid("30002");
        vo.setName("李四");
        vo.setContentType(1);
        vo.setTextVo(text);
        vo.setCollectTime(time);
        return vo;
    }

    @Test
    public void collectedItemsAreListedAndDeleted() {
        // blockingAwait makes each collect finish before the next call, so both items are stored
        // before the activity loads its list.
        service.collect(text("c1", "下周一开会", 1000)).blockingAwait();
        service.collect(text("c2", "报销单已提交", 2000)).blockingAwait();

        // setup() drives the activity through create, start and resume. Idling the main looper
        // then delivers any posted load result to the adapter before it is counted.
        CollectionsListActivity activity = Robolectric.buildActivity(CollectionsListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // two items and the footer
        assertEquals(3, list.getAdapter().getItemCount());

        // blockingLast waits for the stream to complete and keeps its final list, which is the one
        // checked here.
        List<CollectionVo> all = service.loadCollections().blockingLast();
        // The list is newest first: collectTime 2000 sorts ahead of 1000, so index 0 is c2.
        assertEquals("报销单已提交", all.get(0).getTextVo());
        // c2 is deleted, so reloading must leave only c1.
        service.delete(all.get(0)).blockingAwait();
        List<CollectionVo> left = service.loadCollections().blockingLast();
        assertEquals(1, left.size());
        assertEquals("c1", left.get(0).getUniqueId());
        assertTrue(left.get(0).getTextVo().contains("开会"));
    }

    @Test
    public void aVideoOfAMinuteOrMoreShowsMinutesAndSeconds() {
        CollectionVo video = new CollectionVo();
        video.setUniqueId("v1");
        video.setUid("30002");
        video.setName("李四");
        // Content type 35 is the case the list renders with a duration label. The duration 75 must
        // show as 1:15, that is 75 / 60 = 1 minute and 75 % 60 = 15 seconds.
        video.setContentType(35);
        VedioVo vo = new VedioVo();
        vo.setDuration(75);
        video.setVedioVo(vo);
        service.collect(video).blockingAwait();

        CollectionsListActivity activity = Robolectric.buildActivity(CollectionsListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        TextView duration = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vedio_duration);
        assertEquals("1:15", duration.getText().toString());
    }

    /**
     * Searches the view tree depth first for the first TextView whose text equals the given
     * string, and returns null when nothing matches. contentEquals compares against any
     * CharSequence, so styled text also matches.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickerModeHandsTheConfirmedFavouriteBack() {
        service.collect(text("c1", "下周一开会", 1000)).blockingAwait();
        service.collect(text("c2", "报销单已提交", 2000)).blockingAwait();
        // These extras name a chat target and source. With them, tapping an item goes through a
        // confirm dialog and ends the activity with a result, as the assertions below require.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionsListActivity.class)
                .putExtra("targetId", "30002").putExtra("sourceType", 1).putExtra("sourceName", "李四");
        CollectionsListActivity activity = Robolectric.buildActivity(CollectionsListActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);

        // Position 1 is the older item c1, because c2 (time 2000) is shown first.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(withText(dialog, "李四") != null);
        // withText returns null if no button shows this text, so this line would then throw
        // instead of clicking.
        withText(dialog, "发送").performClick();
        ShadowLooper.idleMainLooper();
        // The picked favourite comes back as the Parcelable extra "data" on an OK result.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("c1", ((CollectionVo) shadowOf(activity).getResultIntent().getParcelableExtra("data")).getUniqueId());
        assertTrue(activity.isFinishing());
    }
}
