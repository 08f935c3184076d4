/*
 * Renders the task card in the work list: each task row can be opened or ticked, and header
 * actions lead to the task list or to task creation. The constructor wires the look-more and
 * create actions once through TaskNavigator. bindCard resets the state panels on each bind, picks
 * one from the card's show type and rebuilds up to ten rows. The WorkCardView listener receives
 * tick actions and load requests, and EventIds.clickEvent carries the analytics label set right
 * before each report.
 */
package com.belrebex.qoffice.biz.work.adapter.newversion;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.task.TaskNavigator;
import com.belrebex.qoffice.biz.work.WorkCardView;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardTask;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import java.util.List;

public class TaskHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ll_more)
    LinearLayout mLlLookMore;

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

    private WorkCardView listener;
    /**
     * Must be an Activity for the create action, which casts it; the other calls accept any
     * Context.
     */
    private Context context;

    public TaskHolder(View itemView, Context context, WorkCardView listener) {
        super(itemView);
        this.listener = listener;
        this.context = context;
        // ButterKnife fills the view fields here, so the listeners below can only be attached
        // after this call.
        ButterKnife.bind(this, itemView);

        mLlLookMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                TaskNavigator.getInstance().openTaskList(context);
            }
        });

        mTvCreate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The cast throws ClassCastException if the holder was built with a context that
                // is not an Activity.
                TaskNavigator.getInstance().createTask((Activity) context, null, 2005);

                EventIds.clickEvent.setLabel("card_task_click_view_more");
                EventReporter.onEvent(EventIds.clickEvent);
            }
        });

    }

    /**
     * RecyclerView reuses holders, so all panels start GONE on each bind. Show type 0 shows
     * loading, 2 shows the failure panel with no retry action, 1 shows rows in sample mode with
     * the look-more header hidden, and other values show rows in normal mode.
     */
    public void bindCard(final BaseCardData<CardTask> card) {
        mTvTitle.setText(card.getName());

        mRlLoadingRoot.setVisibility(View.GONE);
        mRlLoadingFailedRoot.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mLlContainer.setVisibility(View.GONE);

        if (card.getShowType() == 0) {
            mRlLoadingRoot.setVisibility(View.VISIBLE);
        } else if (card.getShowType() == 2) {
            mRlLoadingFailedRoot.setVisibility(View.VISIBLE);
        } else {

            if (card.getShowType() == 1) {
                mLlLookMore.setVisibility(View.GONE);
                mIvSample.setVisibility(View.VISIBLE);
            } else {
                mLlLookMore.setVisibility(View.VISIBLE);
                mIvSample.setVisibility(View.GONE);
            }

            mLlContainer.removeAllViews();
            if (card.getCardData() == null || CollectionUtils.isEmpty(card.getCardData().getData())) {
                //无任务
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mLlContainer.setVisibility(View.VISIBLE);
                List<CardTask.CardTaskVo> cardTaskVoList = card.getCardData().getData();
                boolean hasLookmore = false;
                int len = cardTaskVoList.size();
                // Same cap as the schedule card: 11 or more tasks show 9 rows plus a look-more
                // row, and 10 or fewer are all shown.
                if (len > 10) {
                    hasLookmore = true;
                    len = 9;
                }

                for (int i = 0; i < len; i++) {
                    final CardTask.CardTaskVo task = cardTaskVoList.get(i);
                    View v = LayoutInflater.from(context).inflate(R.layout.new_item_task_info, mLlContainer, false);
                    // Declared final so the click listener below can change this row's icon.
                    final FontIcon checkIcon = (FontIcon) v.findViewById(R.id.check_icon);
                    TextView descTv = (TextView) v.findViewById(R.id.tv_task_title);
                    descTv.setText(task.getTitle());

                    checkIcon.setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            if (listener != null) {
                                // Only when a listener exists, the icon switches to another font
                                // glyph before the listener is told, so the row changes at once;
                                // nothing here switches it back, and a later bind inflates fresh
                                // rows instead.
                                checkIcon.setText(context.getString(com.belrebex.base.R.string.icon_font_fangxuanzhong));
                                listener.onTaskItemAction(getAdapterPosition(), task, card);

                                EventIds.clickEvent.setLabel("card_task_click_single_task");
                                EventReporter.onEvent(EventIds.clickEvent);
                            }
                        }
                    });

                    v.setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            // Rows open task detail only outside sample mode; in sample mode a tap
                            // on the row does nothing, while the check icon still reacts.
                            if (card.getShowType() != 1) {
                                TaskNavigator.getInstance().openTaskDetail(context, task.getId(), task.getFpid());

                                EventIds.clickEvent.setLabel("card_task_click_single_task");
                                EventReporter.onEvent(EventIds.clickEvent);
                            }
                        }
                    });

                    mLlContainer.addView(v);
                }

                if (hasLookmore) {
                    // The look-more row reuses the task layout with the check icon INVISIBLE, so
                    // its label lines up with the task titles.
                    View v = LayoutInflater.from(context).inflate(R.layout.new_item_task_info, mLlContainer, false);
                    final FontIcon checkIcon = (FontIcon) v.findViewById(R.id.check_icon);
                    TextView descTv = (TextView) v.findViewById(R.id.tv_task_title);
                    checkIcon.setVisibility(View.INVISIBLE);
                    descTv.setText(R.string.work_look_more);
                    v.setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            TaskNavigator.getInstance().openTaskList(context);
                        }
                    });
                    mLlContainer.addView(v);
                }
            }
        }

        // Asked after every branch, so a card flagged for a request triggers onTaskLoaded even
        // while the loading panel is shown.
        if (card.isNeedRequest() && listener != null) {
            listener.onTaskLoaded(getAdapterPosition(), card);
        }
    }

}
