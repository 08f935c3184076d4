/*
 * Checks the org activation card's holder and the repository call that feeds it. The first test
 * binds the same BaseCardData twice to one ActivationHolder. The first bind has no data and show
 * type 0. The second bind has counts and show type 3, and it happens while the item is detached
 * from root; the item is reattached before the measure. The second test loads the org status
 * through WorkHomeRepository from a MediaStand serving OrgStatsModule.
 */
package com.belrebex.qoffice.biz.work;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrebex.qoffice.biz.circle.MediaStand;
import com.belrebex.qoffice.biz.work.adapter.newversion.ActivationHolder;
import com.belrebex.qoffice.biz.work.data.WorkHomeRepository;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardOrgStatus;
import com.belrebex.sscy.R;
import com.belrebex.stub.server.OrgStatsModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The org activation card shows its name, and its two pages (counts, trend) also when
 * the loaded data arrives while its row is off screen; the server's active and total counts land
 * in the card's active and total fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActivationCardTest {

    /**
     * Kept in a field so layout() measures the same container that the item is removed from and
     * added back to.
     */
    private FrameLayout root;

    @Test
    public void loadedCardShowsTitleAndPagesAfterRebindOffScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
        View item = LayoutInflater.from(activity).inflate(R.layout.new_item_activation, root, false);
        root.addView(item);
        ActivationHolder holder = new ActivationHolder(item, activity, null);

        BaseCardData<CardOrgStatus> card = new BaseCardData<>();
        card.setName("组织激活");
        // Show type 0 while no data is set; the second bind switches to 3 together with the filled
        // status.
        card.setShowType(0);
        holder.bindData(card);
        layout();

        // the row leaves the screen, the data arrives, the row comes back
        root.removeView(item);
        CardOrgStatus status = new CardOrgStatus();
        status.setAllCount(4);
        status.setActiveCount(3);
        card.setShowType(3);
        card.setCardData(status);
        holder.bindData(card);
        root.addView(item);
        layout();

        assertEquals("组织激活", ((TextView) item.findViewById(R.id.tv_title)).getText().toString());
        ViewPager pager = item.findViewById(R.id.vp_content);
        // Both pages (counts and trend) are expected in the pager even though the data arrived
        // while the item was detached.
        assertEquals(2, pager.getChildCount());
        // The percentage comes from 3 active out of 4 in total: 3 / 4 = 0.75, shown as "75%".
        assertEquals("75%", ((TextView) item.findViewById(R.id.tv_percent)).getText().toString());
        assertEquals("3", ((TextView) item.findViewById(R.id.tv_active)).getText().toString());
        assertEquals("4", ((TextView) item.findViewById(R.id.tv_total)).getText().toString());
    }

    @Test
    public void activationCountsComeFromTheServerTheRightWayRound() throws Exception {
        MediaStand stand = new MediaStand(new OrgStatsModule());
        // This class has no tearDown, so try/finally stops the stand even when an assertion fails.
        try {
            CardOrgStatus status = WorkHomeRepository.getInstance().loadOrgStatus().blockingFirst();
            // the seed org: four members, three of them activated; a week of daily counts
            assertEquals(4, status.getAllCount());
            assertEquals(3, status.getActiveCount());
            assertEquals(7, status.getActiveDesc().size());
            // The last of the seven daily entries is expected to be labelled as yesterday.
            assertEquals("昨天", status.getActiveDesc().get(6).getDateDesc());
        } finally {
            stand.stop();
        }
    }

    private void layout() {
        // The width is exactly 480, and the height is AT_MOST 800, so the card takes its own
        // height; the layout call then uses that measured height.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 480, root.getMeasuredHeight());
    }
}
