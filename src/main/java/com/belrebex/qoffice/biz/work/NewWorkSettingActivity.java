/*
 * Lets the user edit and save the list of work cards. onCreate builds the adapter over this
 * activity's own workCards and optionalCards lists, then asks the WorkCardsPresenter to load the
 * cards and the display mode, which come back through showWorkCards and showDisplayMode.
 * showWorkCards refills those lists in place and keeps a second copy in savedCards, which
 * onBackPressed compares against to decide whether to ask before leaving. Saving hands a copy of
 * workCards to the presenter, and showSaveSuccess posts an update event, sets RESULT_OK and
 * closes.
 */
package com.belrebex.qoffice.biz.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.eventbus.EventUpdateWork;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.work.adapter.NewWorkSettingAdapter;
import com.belrebex.qoffice.biz.work.model.WorkCardVo;
import com.belrebex.qoffice.biz.work.presenter.WorkCardsPresenter;
import com.belrebex.qoffice.biz.work.presenter.WorkCardsView;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NewWorkSettingActivity extends AppBaseActivity implements WorkCardsView {

    @BindView(R.id.back)
    FontIcon back;
    @BindView(com.hpplay.link.R.id.title)
    TextView title;
    @BindView(R.id.right_tv)
    TextView rightTv;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Value from the last showWorkCards call; while it is false, saving strips the data area card
     * from the saved list and records in preferences whether it was present.
     */
    private boolean dataAreaShow;

    private NewWorkSettingAdapter adapter;

    /**
     * Same list object the adapter holds, so it is only cleared and refilled, never reassigned.
     */
    private List<WorkCardVo> optionalCards = new ArrayList<>();

    /**
     * Also shared with the adapter; onBackPressed compares it with savedCards to detect unsaved
     * edits.
     */
    private List<WorkCardVo> workCards = new ArrayList<>();

    //保存下来的卡片
    private List<WorkCardVo> savedCards = new ArrayList<>();

    /**
     * The caller gets RESULT_OK only through showSaveSuccess; leaving by back sets no result, so
     * the caller sees RESULT_CANCELED.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, NewWorkSettingActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_newworksetting;
    }

    @Override
    public WorkCardsPresenter createPresenter() {
        return new WorkCardsPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter gets the live list objects, so later refills in showWorkCards only need
        // notifyDataSetChanged.
        adapter = new NewWorkSettingAdapter(this, workCards, optionalCards, (WorkCardsPresenter) getPresenter());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onBackPressed();
            }
        });

        rightTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                //保存
                boolean showData = false;
                // A copy, so removing the data area card leaves workCards itself unchanged for the
                // onBackPressed comparison.
                List<WorkCardVo> cardsToSave = new ArrayList<>(workCards);
                if (!dataAreaShow) {
                    // the data area card (type 999) is not kept in the list; remember whether it was there
                    for (int i = 0; i < cardsToSave.size(); i++) {
                        // Only the first match is removed; the break right after the removal stops
                        // the loop. Example: [A, data area, B] saves [A, B] with the flag true,
                        // and [A, B] saves [A, B] with the flag false.
                        if (cardsToSave.get(i).getCardType() == WorkCardVo.TYPE_DATA_AREA) {
                            cardsToSave.remove(i);
                            showData = true;
                            break;
                        }
                    }
                    // Written on every save while dataAreaShow is false, so a save without the
                    // card resets the stored flag to false.
                    PreferenceManager.getInstance().putBoolean(AppUtils.buildKeyWithUserId("work_data_area_show"), showData);
                }
                ((WorkCardsPresenter) getPresenter()).saveWorkCards(cardsToSave);
            }
        });

        ((WorkCardsPresenter) getPresenter()).loadWorkCards();

        ((WorkCardsPresenter) getPresenter()).loadDisplayMode();
    }

    @Override
    public void onBackPressed() {
        // List.equals checks size and each element in order using WorkCardVo.equals, so a
        // reordering alone counts as a change and brings up the confirm dialog, whose callback
        // just calls finish without saving.
        if (savedCards.equals(workCards)) {
            finish();
        } else {
            DialogUtils.showConfirmDialog(this, getString(R.string.work_manager_common_tool_give_up), NewWorkSettingActivity.this::finish);
        }
    }

    @Override
    public void showWorkCards(List<WorkCardVo> cards, List<WorkCardVo> optionalCards, boolean dataAreaShow) {
        // All three lists are cleared first, so a null or empty cards list leaves the screen empty
        // and savedCards equal to workCards.
        workCards.clear();
        savedCards.clear();
        this.optionalCards.clear();
        if (!CollectionUtils.isEmpty(cards)) {
            workCards.addAll(cards);
            // Baseline for onBackPressed; it holds the same element references as workCards right
            // after loading.
            savedCards.addAll(cards);
        }

        if (!CollectionUtils.isEmpty(optionalCards)) {
            this.optionalCards.addAll(optionalCards);
        }

        adapter.notifyDataSetChanged();

        // Stored after the refresh; it is read only when saving.
        this.dataAreaShow = dataAreaShow;
    }

    @Override
    public void showSaveSuccess() {
        //通知刷新
        EventBus.getDefault().post(new EventUpdateWork());
        // Two signals: an EventUpdateWork on the default bus for any subscriber, and RESULT_OK for
        // the activity that called start.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showDisplayMode(int mode) {
        // The null check covers a call that arrives while adapter is still unset.
        if (adapter != null) {
            adapter.setDisplayMode(mode);
        }
    }
}
