/*
 * Renders the schedule card in the work list and sends its taps to the screens that create or show
 * items. The constructor binds views through ButterKnife and wires the create button and the hide
 * icon once. bindCard runs on each bind: it resets every state panel, picks one panel from the
 * card's show type and rebuilds the item rows. The WorkCardView listener leads back to the owner:
 * bindCard asks it to load data when the card says a request is needed, and the failure panel asks
 * it again on tap. EventIds.clickEvent is shared analytics state, and its label is set just before
 * each report.
 */
package com.belrebex.qoffice.biz.work.adapter.newversion;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.util.MessageTextFormatter;
import com.belrebex.core.eventbus.EventGoSchedule;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.work.WorkCardView;
import com.belrebex.qoffice.biz.work.card.WorkCardHelper;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardSchedule;
import com.belrebex.qoffice.biz.workbench.WorkbenchActionHelper;
import com.belrebex.qoffice.biz.workbench.newcalendar.CreateOrEditCalendarActivity;
import com.belrebex.qoffice.biz.workbench.newremind.CreateOrEditNewRemindActivity;
import com.belrebex.qoffice.biz.workbench.systemcalendar.SystemCalendarDetailActivity;
import com.belrebex.qoffice.biz.workbench.teamschedule.TeamScheduleDetailActivity;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ScheduleHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ll_more)
    LinearLayout mLlLookMore;

    @BindView(R.id.fi_opt)
    FontIcon mFiOpt;

    @BindView(R.id.fi_more)
    FontIcon mFiMore;

    @BindView(R.id.iv_sample)
    View mIvSample;

    @BindView(com.belrebex.base.R.id.ll_container)
    LinearLayout mLlContainer;

    @BindView(R.id.rl_loading_root)
    RelativeLayout mRlLoadingRoot;

    @BindView(R.id.rl_loading_failed_root)
    RelativeLayout mRlLoadingFailedRoot;

    @BindView(R.id.tv_empty)
    View mEmptyView;

    @BindView(R.id.tv_create)
    protected TextView mTvCreate;

    @BindView(com.belrebex.base.R.id.tv_title)
    TextView mTvTitle;

    private Activity activity;
    /**
     * Owner callback; bindCard and the failure-panel retry skip their calls when it is null.
     */
    private WorkCardView listener;

    public ScheduleHolder(View itemView, Activity activity, WorkCardView listener) {
        super(itemView);
        // ButterKnife fills the annotated fields through ScheduleHolder_ViewBinding here, so the
        // listeners below can only be attached after this call.
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        this.listener = listener;
        mTvCreate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                // The tapped position decides the action in onItemClick, so the order of these
                // four labels must match the position checks there.
                final ListDialog dialog = new ListDialog(activity, new String[]{"发会议", "建提醒", "发通知", "建日程"});
                dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The dialog is closed before the chosen screen is started.
                        dialog.dismiss();
                        if (position == 0) {
                            WorkbenchActionHelper.getInstance().createMeeting(activity, 10005, -1L);
                            EventReporter.onEvent(EventIds.CREATE_MEETING);
                        } else if (position == 1) {
                            CreateOrEditNewRemindActivity.startCreateWithTime(activity, -1L, 10003);
                            EventReporter.onEvent(EventIds.CREATE_REMIND);
                        } else if (position == 2) {
                            //发通知
                            WorkbenchActionHelper.getInstance().createNotice(activity, 10006, -1L);
                            EventReporter.onEvent(EventIds.CREATE_NOTICE);
                        } else {
                            //建日程
                            CreateOrEditCalendarActivity.startCreateAt(activity, -1L, 10007);
                            EventReporter.onEvent(EventIds.CREATE_CALENDAR);
                        }
                        // clickEvent is one shared object, so its label is set right before each
                        // report; in every branch the generic create report follows the
                        // action-specific one.
                        EventIds.clickEvent.setLabel("card_schedule_click_create");
                        EventReporter.onEvent(EventIds.clickEvent);
                    }
                });

                dialog.show();
            }
        });

        if (mFiOpt != null) {
            mFiOpt.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    WorkCardHelper.hideCardWithTips(activity, listener, 16L, 1);
                }
            });
        }
    }

    /**
     * Fills the holder from card. RecyclerView reuses holders, so it first sets every panel to
     * GONE and then turns on only the one the show type asks for. Show type 0 shows the loading
     * panel, 2 shows the failure panel, 1 shows the item list in sample mode, and any other value
     * shows the list in normal mode.
     */
    public void bindCard(final BaseCardData<CardSchedule> card) {
        mTvTitle.setText(card.getName());

        mRlLoadingRoot.setVisibility(View.GONE);
        mRlLoadingFailedRoot.setVisibility(View.GONE);
        // setOnClickListener makes a view clickable, so without this reset a failure listener from
        // an earlier bind would stay live; the failure branch sets a listener again.
        mRlLoadingFailedRoot.setClickable(false);
        mEmptyView.setVisibility(View.GONE);
        mLlContainer.setVisibility(View.GONE);

        if (card.getShowType() == 0) {
            mRlLoadingRoot.setVisibility(View.VISIBLE);
        } else if (card.getShowType() == 2) {
            mRlLoadingFailedRoot.setVisibility(View.VISIBLE);
            // Tapping the failure panel retries by asking the listener to load this card at the
            // holder's current adapter position.
            mRlLoadingFailedRoot.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (listener != null) {
                        listener.onScheduleLoaded(getAdapterPosition(), card);
                    }
                }
            });
        } else {

            // Sample mode hides the more and option icons and shows the sample marker. It also
            // gives the look-more row a listener that does nothing, which replaces any listener a
            // normal-mode bind left behind.
            if (card.getShowType() == 1) {
                mFiMore.setVisibility(View.GONE);
                mIvSample.setVisibility(View.VISIBLE);
                mFiOpt.setVisibility(View.GONE);
                mLlLookMore.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {

                    }
                });
            } else {
                mFiMore.setVisibility(View.VISIBLE);
                mIvSample.setVisibility(View.GONE);

                mFiOpt.setVisibility(View.VISIBLE);
                // Normal mode: the look-more row posts EventGoSchedule on the default EventBus,
                // for whatever subscriber opens the schedule view.
                mLlLookMore.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        EventBus.getDefault().post(new EventGoSchedule());
                    }
                });
            }

            // Old rows are removed on each bind so a reused holder never shows a previous card's
            // items.
            mLlContainer.removeAllViews();
            // Both a null payload and an empty item list lead to the empty view.
            if (card.getCardData() == null || CollectionUtils.isEmpty(card.getCardData().getData())) {
                //无日程
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mLlContainer.setVisibility(View.VISIBLE);
                List<CardSchedule.CardScheduleVo> cardScheduleVoList = card.getCardData().getData();
                boolean hasLookmore = false;
                int len = cardScheduleVoList.size();
                // Lists longer than 10 are cut to 9 rows plus a look-more row, so at most 10 rows
                // appear: 10 items show all 10, while 11 items show 9 and the look-more row.
                if (len > 10) {
                    hasLookmore = true;
                    len = 9;
                }

                for (int i = 0; i < len; i++) {
                    final CardSchedule.CardScheduleVo vo = cardScheduleVoList.get(i);

                    // Inflating with the container as parent but attachToRoot false gives the row
                    // the container's layout params; addView attaches it at the end of the loop
                    // body.
                    View v = LayoutInflater.from(activity).inflate(R.layout.new_item_schedule_info, mLlContainer, false);
                    TextView contentTv = (TextView) v.findViewById(R.id.tv_time);
                    TextView descTv = (TextView) v.findViewById(com.belrebex.base.R.id.tv_title);
                    contentTv.setText(vo.getTimeDesc());
                    // Titles go through MessageTextFormatter before display, while the time text
                    // is shown as given.
                    descTv.setText(MessageTextFormatter.format(activity, vo.getTitle()));

                    v.setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            // The item type picks the destination. Type 4 opens the extra string
                            // as a redirect URI and does nothing when it is empty; 6 and 7 open
                            // their own detail screens; 999 opens the system calendar detail with
                            // the id and extra; every other type goes to the generic schedule
                            // detail with the extended data.
                            int type = vo.getType();
                            long bid = vo.getBid();

                            if (type == 4) {
                                String uri = vo.getExtra();
                                if (!TextUtils.isEmpty(uri)) {
                                    CommonRedirectActivity.start(activity, uri);
                                }
                            } else if (type == 6) {
                                WorkbenchActionHelper.getInstance().openDetail(activity, bid);
                            } else if (type == 7) {
                                TeamScheduleDetailActivity.start(activity, bid, 10002);
                                EventReporter.onEvent(EventIds.OPEN_TEAM_SCHEDULE_DETAIL);
                            } else if (type == 999) {
                                // setLockUnanable(true) is only called when the host is an
                                // AppBaseActivity; other hosts skip it and still open the detail
                                // screen.
                                if(activity!=null && activity instanceof AppBaseActivity){
                                    ((AppBaseActivity) activity).setLockUnanable(true);
                                }
                                SystemCalendarDetailActivity.start(activity, vo.getBid(), vo.getExtra());
                            } else {
                                WorkbenchActionHelper.getInstance().openScheduleDetail(activity, bid, type, 0L, vo.getExtendedData(), 10002);
                            }
                            // Reported for every type, including type 4 with an empty URI, where
                            // nothing opens.
                            EventIds.clickEvent.setLabel("card_schedule_click_to_detail");
                            EventReporter.onEvent(EventIds.clickEvent);
                        }
                    });

                    mLlContainer.addView(v);
                }

                // The look-more row reuses the item layout with the time set to INVISIBLE, so the
                // time keeps its space and the label lines up with the item titles above.
                if (hasLookmore) {
                    View v = LayoutInflater.from(activity).inflate(R.layout.new_item_schedule_info, null);
                    TextView contentTv = (TextView) v.findViewById(R.id.tv_time);
                    TextView descTv = (TextView) v.findViewById(com.belrebex.base.R.id.tv_title);
                    contentTv.setVisibility(View.INVISIBLE);
                    descTv.setText(R.string.work_look_more);
                    v.setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            // Posts the same EventGoSchedule as the normal-mode header row, but
                            // this row also reports a click; it is added in sample mode too.
                            EventBus.getDefault().post(new EventGoSchedule());

                            EventIds.clickEvent.setLabel("card_schedule_click_to_detail");
                            EventReporter.onEvent(EventIds.clickEvent);
                        }
                    });
                    mLlContainer.addView(v);
                }
            }
        }

        // Runs after every branch, including loading and failure, so the listener is asked to load
        // whenever the card flags a request, with the adapter position the holder has at bind
        // time.
        if (card.isNeedRequest() && listener != null) {
            listener.onScheduleLoaded(getAdapterPosition(), card);
        }
    }
}
