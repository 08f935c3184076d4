package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.widget.rollviewpager.RollPagerView;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.main.adapter.BannerLoopPagerAdapter;
import com.belrebex.qoffice.biz.work.MessageBoxActivity;
import com.belrebex.qoffice.biz.work.model.list.MessageBox;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Work-tab row showing the first one or two messages of a message box above an advert banner. A
 * tap anywhere on the row opens the message box and reports a work-tab click.
 */
public class NewMessageHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.tv_message1)
  TextView mTvMessage1;
  @BindView(R.id.tv_time1)
  TextView mTvTime1;
  @BindView(R.id.tv_message2)
  TextView mTvMessage2;
  @BindView(R.id.tv_time2)
  TextView mTvTime2;
  @BindView(R.id.ll_second_container)
  LinearLayout mLlSecondContainer;
  @BindView(R.id.ll_message_container)
  LinearLayout mLlMessageContainer;
  @BindView(R.id.ll_empty_container)
  LinearLayout mLlEmptyContainer;
  @BindView(R.id.tv_new_message_count)
  TextView mTvNewMessageCount;
  @BindView(R.id.rl_root)
  View mRoot;

  @BindView(com.belrebex.base.R.id.ll_container)
  LinearLayout mContainer;
  @BindView(R.id.banner_view)
  RollPagerView bannerView;
  @BindView(R.id.view_divider)
  View mViewDivider;
  @BindView(R.id.app_dot)
  View mAppDot;

  private Activity activity;

  public NewMessageHolder(View itemView, Activity activity) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    this.activity = activity;
    mRoot.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MessageBoxActivity.start(activity);
        EventIds.workTabClick.setLabel("worktab_click_message_box");
        EventReporter.onEvent(EventIds.workTabClick);
      }
    });
  }

  /**
   * Only messages 0 and 1 are read. A null or empty list shows the empty container and hides the
   * count, and the banner is still bound either way.
   */
  public void bindMessageBox(MessageBox messageBox) {
    List<MessageBox.NewMessage> messages = messageBox.getMessages();
    if (CollectionUtils.isEmpty(messages)) {
      mLlMessageContainer.setVisibility(View.GONE);
      mLlEmptyContainer.setVisibility(View.VISIBLE);
      mTvNewMessageCount.setVisibility(View.GONE);
    } else {
      mLlMessageContainer.setVisibility(View.VISIBLE);
      mLlEmptyContainer.setVisibility(View.GONE);
      mTvTime1.setText(messages.get(0).getTime());
      int timeLength = CommonUtils.measureTextWidth(mTvTime1, messages.get(0).getTime());
      int newMessageCount = messageBox.getNewMessageCount();
      // Holders are recycled, so the count and the dot are hidden first. Without this, a badge
      // from an earlier bind would stay visible.
      mTvNewMessageCount.setVisibility(View.GONE);
      mAppDot.setVisibility(View.GONE);
      // extra is the width kept free for the badge: the count text width, 10dp for the dot, or 0.
      // A positive count wins over the dot.
      int extra;
      if (newMessageCount > 0) {
        mTvNewMessageCount.setVisibility(View.VISIBLE);
        // Counts above 99 are capped in the text, e.g. 150 shows "99+".
        String countText = newMessageCount > 99 ? "99+" : newMessageCount + "";
        mTvNewMessageCount.setText(countText);
        extra = CommonUtils.measureTextWidth(mTvNewMessageCount, countText);
      } else if (messageBox.getDotCount() > 0) {
        mAppDot.setVisibility(View.VISIBLE);
        extra = CommonUtils.dpToPx(10);
      } else {
        extra = 0;
      }

      // Title width is the screen minus 140dp of fixed space, minus the time width, minus extra.
      // E.g. 1080px at 3x density: 1080 - 420 - 120 (time) - 40 (badge) = 500px.
      int maxWidth =
          CommonUtils.getScreenWidth(activity) - CommonUtils.dpToPx(140) - timeLength - extra;
      mTvMessage1.setMaxWidth(maxWidth);
      mTvMessage1.setText(messages.get(0).getTitle());

      if (messages.size() == 1) {
        mLlSecondContainer.setVisibility(View.GONE);
      } else {
        mLlSecondContainer.setVisibility(View.VISIBLE);
        mTvTime2.setText(messages.get(1).getTime());
        int timeLength2 = CommonUtils.measureTextWidth(mTvTime2, messages.get(1).getTime());
        // The second line keeps the same badge width free, so both titles end at the same point
        // when their times match.
        int maxWidth2 =
            CommonUtils.getScreenWidth(activity) - CommonUtils.dpToPx(140) - timeLength2 - extra;
        mTvMessage2.setMaxWidth(maxWidth2);
        mTvMessage2.setText(messages.get(1).getTitle());
      }
    }

    // A fresh adapter is built on every bind. Its 1 matches the getCustomizes(1) call below.
    final BannerLoopPagerAdapter pagerAdapter = new BannerLoopPagerAdapter(bannerView, activity, 1,
        new BannerLoopPagerAdapter.BannerActionListener() {
          @Override
          public void onClick() {

          }

          @Override
          public void onEmpty() {

          }
        });
    bannerView.setAdapter(pagerAdapter);

    ArrayList<Customize> customizes = AppContext.getInstance().getAdvertManager().getCustomizes(1);
    pagerAdapter.setData(customizes);

    // The divider is visible only when no adverts are returned, null or empty alike.
    if (CollectionUtils.isEmpty(customizes)) {
      mViewDivider.setVisibility(View.VISIBLE);
    } else {
      mViewDivider.setVisibility(View.GONE);
    }
  }
}
