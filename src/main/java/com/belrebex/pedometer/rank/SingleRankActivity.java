/*
 * Hosts a single rank board for a given date, or, when that date is too old, an empty view whose
 * button opens the pedometer home. When the board is shown and the page index starts with 1, it
 * posts a sticky RankJumpEvent carrying the index and source uid, so a subscriber that registers
 * after this activity starts still receives it.
 */
package com.belrebex.pedometer.rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.widget.emptyview.StandardEmptyView;
import com.belrebex.pedometer.PedometerMainActivity;
import com.belrebex.pedometer.R;
import com.belrebex.pedometer.R2;
import com.belrebex.pedometer.event.RankJumpEvent;

import de.greenrobot.event.EventBus;

public class SingleRankActivity extends AppBaseActivity {

    private long rankDate;
    private PedometerRankFragment rankFragment;

    @BindView(R2.id.empty_view)
    StandardEmptyView emptyView;

    private Unbinder unbinder;

    /**
     * Packs the date, page index and source uid into the extras that onCreate reads.
     */
    public static void launch(Context context, long rankDate, String pageIndex, String uid) {
        Intent intent = new Intent(context, SingleRankActivity.class);
        intent.putExtra("rankDate", rankDate);
        intent.putExtra("pageIndex", pageIndex);
        intent.putExtra("fromUid", uid);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_rank);
        unbinder = ButterKnife.bind(this);
        // A missing date reads as -1, which puts the elapsed time far past the limit and shows the
        // empty view; a future date gives a negative difference and passes.
        rankDate = getIntent().getLongExtra("rankDate", -1L);

        // only ranks from the last 30 days are shown
        if (System.currentTimeMillis() - rankDate < 2592000000L) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            rankFragment = PedometerRankFragment.newInstance(1, rankDate);
            ft.replace(R.id.id_content, rankFragment);
            ft.commit();

            String pageIndex = getIntent().getStringExtra("pageIndex");
            String fromUid = getIntent().getStringExtra("fromUid");
            if (!TextUtils.isEmpty(pageIndex)) {
                // The index is split on literal dots: "1.0" gives 1 and posts the event, "2.3"
                // posts nothing; a non-numeric first part makes parseInt throw.
                String indexes[] = pageIndex.split("\\.");
                int first = Integer.parseInt(indexes[0]);

                if (first == 1) {
                    EventBus.getDefault().postSticky(new RankJumpEvent(pageIndex, fromUid));
                }
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            // The button opens the pedometer home with index "1.0" and no uid.
            emptyView.setMainButtonClickListener(v -> PedometerMainActivity.launch(this, "1.0", ""));
        }
    }

    @OnClick(R2.id.base_header_back)
    public void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
