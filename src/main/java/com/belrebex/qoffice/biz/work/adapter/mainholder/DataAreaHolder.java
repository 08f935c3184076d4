/*
 * Shows work data counters in a ViewPager with four cells per page, an optional trailing
 * management cell and a dot indicator. bind builds the page views, wraps them in a
 * PagerRefreshAdapter, then rebuilds the ShapeHintView to match the page count. A page listener
 * registered once in the constructor keeps the indicator in step with the selected page. Clicks on
 * data cells either redirect or open the pedometer screen and log analytics. The management cell
 * lets the user hide the whole area through WorkItemCallback.hideDataArea.
 */
package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.AppContext;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.widget.adapter.PagerRefreshAdapter;
import com.belrebex.component.widget.rollviewpager.hintview.ShapeHintView;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.widget.dialog.DialogUtil;
import com.belrebex.pedometer.PedometerMainActivity;
import com.belrebex.qoffice.biz.persondetail.util.PersonDetailDialogs;
import com.belrebex.qoffice.biz.work.WorkItemCallback;
import com.belrebex.qoffice.biz.work.model.WorkData;
import com.belrebex.sscy.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DataAreaHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.rl_root)
    RelativeLayout mRoot;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;
    private Context mContext;
    private WorkItemCallback mCallback;
    /**
     * Current page indicator, replaced by updateHint. It stays null until a bind produces two or
     * more pages.
     */
    private ShapeHintView mHintView;

    public DataAreaHolder(View view, Context context, WorkItemCallback callback) {
        super(view);
        ButterKnife.bind(this, view);
        mContext = context;
        mCallback = callback;

        // Registered here rather than in bind, so rebinding does not stack more listeners.
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mHintView != null) {
                    mHintView.setCurrent(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * mAdmin adds one management cell after the data cells. Every call inflates fresh views, so
     * colors and visibility from a previous bind do not carry over.
     */
    public void bind(List<WorkData> items, boolean mAdmin) {
        List<View> pages = buildPages(items, mAdmin);
        PagerRefreshAdapter adapter = new PagerRefreshAdapter(pages);
        mVpContent.setAdapter(adapter);
        updateHint(adapter.getCount());
    }

    private List<View> buildPages(List<WorkData> data, boolean mAdmin) {
        List<View> pages = new ArrayList<>();
        if (!CollectionUtils.isEmpty(data)) {
            // Example: five data items with mAdmin true give finishSize 6. Indices 0 to 3 fill the
            // first page, and 4 to 5 fill the second, with index 5 as the management cell. Without
            // mAdmin the loop ends before data.size(), so no management cell is made.
            int finishSize = data.size();
            if (mAdmin) {
                finishSize++;
            }
            LinearLayout container = null;
            for (int i = 0; i < finishSize; i++) {
                //生成页
                if (i % 4 == 0) {
                    // A new page container starts at every fourth index, and the cells after it
                    // are added to that most recent container.
                    container = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_work_data_area_container, mVpContent, false);
                    pages.add(container);
                }
                View view;
                if (i == data.size()) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_work_data_area_opt, container, false);
                } else {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_work_data_area_data, container, false);
                    TextView countTv = view.findViewById(R.id.tv_data);
                    int number = data.get(i).getNumber();
                    // Integer.MIN_VALUE skips setting the count, leaving whatever text the layout
                    // provides.
                    if (number != Integer.MIN_VALUE) {
                        countTv.setText("" + number);
                        // Only the DATA_ID_APPROVE_HANDLE counter with a positive number switches
                        // to the caution color.
                        if (data.get(i).getDataId() == WorkData.DATA_ID_APPROVE_HANDLE && number > 0) {
                            countTv.setTextColor(mContext.getResources().getColor(com.belrebex.base.R.color.c_caution));
                        }
                    }
                    TextView desTv = view.findViewById(R.id.tv_desc);
                    desTv.setText(data.get(i).getName());
                }
                if (container != null) {
                    container.addView(view);
                }

                View divitionView = view.findViewById(R.id.view_divider);
                //首列
                if (i % 4 == 0) {
                    // The first cell of each page hides its divider, so dividers appear only
                    // between cells.
                    divitionView.setVisibility(View.GONE);
                }
                //最后一个管理模块
                if (i == data.size()) {
                    //管理
                    view.setOnClickListener(view1 -> PersonDetailDialogs.showItemList(mContext, (parent, panelView, position, id) -> {
        // The first hide shows a confirm dialog and clears first_hide_data_area_tips right after
        // showing it, whether or not the user confirms. Later hides call hideDataArea directly.
        if (PreferenceManager.getUserInstance().getBoolean("first_hide_data_area_tips", true)) {
            DialogUtil.showConfirmDialog(mContext, mContext.getString(R.string.hide_module_title), mContext.getString(R.string.hide_card_title2), () -> {
                if (mCallback != null) {
                    mCallback.hideDataArea();
                }
            });
            PreferenceManager.getUserInstance().putBoolean("first_hide_data_area_tips", false);
        } else {
            mCallback.hideDataArea();
        }
    }, new int[]{}));
                } else {
                    //打开详情
                    String target = data.get(i).getTarget();
                    // Copied into finals so the click listener keeps this cell's values after the
                    // loop moves on.
                    final int dataId = data.get(i).getDataId();
                    final int src = data.get(i).getSrc();
                    view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            // Without a callback a click does nothing, and the analytics event is
                            // skipped too.
                            if (mCallback != null) {
                                if (dataId == WorkData.DATA_ID_PEDOMETER) {
                                    PedometerMainActivity.start(mContext);
                                } else {
                                    CommonRedirectActivity.redirect(mContext, target);
                                }
                                // Only src 2 is reported to the callback as a recommended-data
                                // click. Every click with a callback is logged to MobclickAgent
                                // with the dataId as its label.
                                if (src == 2) {
                                    mCallback.onRecommendDataClick(dataId);
                                }
                                MobclickAgent.onEvent(AppContext.get(), "worktab_datarecommendation_click", dataId + "");
                            }
                        }
                    });
                }
            }
            // Pads the last page to four cells. In the example above, finishSize 6 gives 6 % 4 =
            // 2, so 4 - 2 = 2 empty cells are added, while finishSize 8 gives 0 and no padding.
            int insertViewSize = finishSize % 4;
            //如果除不整 需要填充空白布局
            if (insertViewSize != 0) {
                insertViewSize = 4 - insertViewSize;
            }
            for (int i = 0; i < insertViewSize; i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_work_data_area_empty, container, false);
                if (container != null) {
                    container.addView(view);
                }
            }
        }
        // Null or empty data yields no pages, even with mAdmin, so the pager is empty and no
        // indicator is added.
        return pages;
    }

    /**
     * The old indicator is removed first so a rebind does not leave a stale one, and fewer than
     * two pages get none. A new indicator is pinned to the bottom of rl_root with 15dp bottom
     * padding, then set to the pager's current item right after the adapter swap.
     */
    private void updateHint(int count) {
        mRoot.removeView(mHintView);
        if (count >= 2) {
            mHintView = new ShapeHintView(mContext) {
                @Override
                public Drawable createFocusDrawable() {
                    return getResources().getDrawable(com.belrebex.base.R.drawable.hint_work_focus);

                }

                @Override
                public Drawable createNormalDrawable() {
                    return getResources().getDrawable(com.belrebex.base.R.drawable.hint_work_normal);
                }
            };
            mHintView.setPadding(0, 0, 0, CommonUtils.dpToPx(15));
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mHintView.setLayoutParams(param);
            mHintView.initHints(count, 1);
            mRoot.addView(mHintView);
            mHintView.setCurrent(mVpContent.getCurrentItem());
        }
    }
}
