/*
 * Binds one WorkUserVo into a RecyclerView card: the name, the current org, the avatar, an admin
 * badge chosen by user type, and the click handlers. ButterKnife fills the @BindView fields in the
 * constructor, before bindWorkUser may run. Each bindWorkUser call resets texts and visibilities,
 * replaces every click listener, and moves the shared headerView into this card's mLlRoot. Org
 * switching goes to the WorkCardView listener. Other taps open MycenterActivity, ShowImageActivity
 * or MultiPictureSelectorActivity from the held activity.
 */
package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.ColorUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.core.util.MsgTipHelper;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.tipsview.TipsView;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.im.ShowImageActivity;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.activity.MycenterActivity;
import com.belrebex.qoffice.biz.persondetail.util.ContactHelper2;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.biz.work.WorkCardView;
import com.belrebex.qoffice.biz.work.model.list.WorkUserVo;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;
import com.belrebex.uban.UbanUrls;

import java.util.ArrayList;

public class PersonInfoHolder extends RecyclerView.ViewHolder {

  @BindView(com.belrebex.base.R.id.tv_name)
  TextView mTvName;
  @BindView(R.id.tv_flag_desc)
  TextView mTvFlagDesc;
  @BindView(R.id.fi_flag)
  FontIcon mFiFlag;
  @BindView(R.id.rl_personal)
  LinearLayout mRlPersonal;

  @BindView(R.id.tv_org_name)
  TextView mTvOrgName;
  @BindView(R.id.aiv_header)
  AvatarImageView mAivHeader;
  @BindView(R.id.ll_change_org)
  View mChangeOrg;
  @BindView(R.id.fi_arrow)
  FontIcon mFiArrow;
  @BindView(R.id.tiv_mask)
  TipsView mIvMask;
  @BindView(R.id.rl_root)
  RelativeLayout mRlRoot;
  @BindView(R.id.ll_root)
  LinearLayout mLlRoot;


  /**
   * Passed to refreshAvatar on each successful avatar load. The first load callback sets it false
   * whatever its result, and it stays false for the rest of the holder's life.
   */
  private boolean firstLoad = true;
  private Activity activity;
  private WorkCardView listener;
  /**
   * Can have only one parent, so bindWorkUser detaches it from wherever it is before adding it to
   * this card.
   */
  private View headerView;

  public PersonInfoHolder(View itemView, Activity activity, WorkCardView listener, View headerView) {
    super(itemView);
    this.activity = activity;
    ButterKnife.bind(this, itemView);
    this.listener = listener;
    this.headerView = headerView;
  }

  public void bindWorkUser(WorkUserVo workUserVo) {
    Log.d("tag", "#### workUserVo mCurrentOrgName :" + workUserVo.getCurrentOrg());
    mTvName.setText(workUserVo.getName());

    // Caps the org name at the screen width minus 129 dp: on a 1080 px screen at density 3 this
    // gives 1080 - 387 = 693 px.
    int maxWidth = CommonUtils.getScreenWidth(activity) - CommonUtils.dpToPx(129);
    mTvOrgName.setMaxWidth(maxWidth);
    //提示切换部门
    boolean isMultipleOrg = workUserVo.isCanSelectOrg();
    // The tip needs both a selectable org and a non-empty org name, because its position comes
    // from that name's measured width.
    if (isMultipleOrg && !TextUtils.isEmpty(workUserVo.getCurrentOrg())) {
      MsgTipHelper msgTipHelper = new MsgTipHelper(activity);
      // The callback is handed to MsgTipHelper under the key firstshowworkchanggeorg; this code
      // does not decide when it fires.
      msgTipHelper.showOnce("firstshowworkchanggeorg", () -> {
        mIvMask.setVisibility(View.VISIBLE);
        // Centers the mask under the end of the org text, shifted right by 20 dp. Text 300 px,
        // mask 100 px and density 3 give 300 - 50 + 60 = 310. Text 20 px and mask 200 px give -80
        // + 60 = -20, which is clamped to 0.
        int left = CommonUtils.measureTextWidth(mTvOrgName, workUserVo.getCurrentOrg())
            - mIvMask.getMyWidth() / 2;
        left += CommonUtils.dpToPx(20);
        if (left < 0) {
          left = 0;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIvMask.getLayoutParams();
        lp.leftMargin = left;
        mIvMask.requestLayout();
        ThreadUtils.postDelayed(() -> {
          // unbind can null mIvMask before the 6000 ms delay ends, and then the hide is skipped.
          if (mIvMask != null) {
            mIvMask.setVisibility(View.GONE);
          }
        }, 6000L);
      });
    }
    mTvOrgName.setText(workUserVo.getCurrentOrg());

    mAivHeader.setOnImgLoadListener(loadSuccess -> {
      if (loadSuccess) {
        // Any exception from refreshAvatar, or from Long.valueOf on a non-numeric user id, is
        // dropped, and firstLoad still turns false after either outcome.
        try {
          ContactHelper2.refreshAvatar(activity, mAivHeader, firstLoad,
              AccountManager.getInstance().getCurrentOrgId(),
              workUserVo.getName(),
              Long.valueOf(AccountManager.getInstance().getUserId()));
        } catch (Exception e) {
        }
      }
      firstLoad = false;
    });
    mAivHeader.setAvatar(workUserVo.getName(), workUserVo.getUid(), false);
    mAivHeader.setRadiusDraw(CommonUtils.dpToPx(5));

    // Types 1 and 2 each show the flag icon and a label in their own colors. Any other value hides
    // both and colors the name c_dark, which also resets a recycled card.
    if (workUserVo.getUserType() == 1) {
      mTvName.setTextColor(activity.getResources().getColor(com.belrebex.base.R.color.c_vip));
      mTvFlagDesc.setVisibility(View.VISIBLE);
      mFiFlag.setVisibility(View.VISIBLE);
      mTvFlagDesc.setText(R.string.administrator_enterprise);
      mFiFlag.setText(com.belrebex.base.R.string.icon_font_guanliyuan);
      ColorUtils.setViewBackgroundColor(mFiFlag,
          activity.getResources().getColor(com.belrebex.base.R.color.c_vip));
      ColorUtils.setViewBackgroundColor(mTvFlagDesc,
          activity.getResources().getColor(com.belrebex.base.R.color.c_vip1));
    } else if (workUserVo.getUserType() == 2) {
      mTvName.setTextColor(activity.getResources().getColor(R.color.c_a_blue));
      mTvFlagDesc.setVisibility(View.VISIBLE);
      mFiFlag.setVisibility(View.VISIBLE);
      mTvFlagDesc.setText(R.string.administrator_dept);
      mFiFlag.setText(com.belrebex.base.R.string.icon_font_guanliyuan);
      ColorUtils.setViewBackgroundColor(mFiFlag,
          activity.getResources().getColor(R.color.c_a_blue));
      ColorUtils.setViewBackgroundColor(mTvFlagDesc,
          activity.getResources().getColor(com.belrebex.base.R.color.c_a_blue1));
    } else {
      mTvName.setTextColor(activity.getResources().getColor(R.color.c_dark));
      mTvFlagDesc.setVisibility(View.GONE);
      mFiFlag.setVisibility(View.GONE);
    }

    // With a selectable org, a tap passes this card's adapter position to the listener and hides
    // the tip if it still shows. Otherwise the tap opens MycenterActivity, as the name row does.
    if (workUserVo.isCanSelectOrg()) {
      mFiArrow.setVisibility(View.VISIBLE);
      mChangeOrg.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // This can be RecyclerView.NO_POSITION (-1) if the card's position is not known at click
          // time.
          listener.onCardCountChanged(getAdapterPosition());
          if (mIvMask.getVisibility() == View.VISIBLE) {
            mIvMask.setVisibility(View.GONE);
          }
        }
      });
    } else {
      mFiArrow.setVisibility(View.GONE);
      mChangeOrg.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          MycenterActivity.start(activity);
        }
      });
    }

    mRlPersonal.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MycenterActivity.start(activity);
        EventIds.workTabClick.setLabel("worktab_click_name");
        EventReporter.onEvent(EventIds.workTabClick);
      }
    });

    mAivHeader.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Prefers the current org's avatar URL. Failing that, it uses the uid-based file-system
        // URL, but only if an image has already loaded. An empty result opens the picture selector
        // with request code 123 instead of the viewer.
        String url = AccountManager.getInstance().getOrgAvatar(AccountManager.getInstance().getCurrentOrgId());
        if (StringUtils.isEmpty(url)) {
          if (mAivHeader.isImageLoaded()) {
            String uid = AccountManager.getInstance().getUserId();
            url = UbanUrls.filesystemBaseUrl + "sfs/avatar?uid=" + uid;
          } else {
            url = "";
          }
        }
        if (!TextUtils.isEmpty(url)) {
          ArrayList<PictureVo> images = new ArrayList<>();
          PictureVo imageBean = new PictureVo();
          imageBean.setPath(url);
          imageBean.setUrl(url);
          // The viewer gets one picture with fixed 600 by 800 dimensions, whatever the real image
          // size.
          imageBean.setWidth(600);
          imageBean.setHeight(800);
          images.add(imageBean);
          ShowImageActivity.startWithAvatar(activity, images, mAivHeader.isImageLoaded());
        } else {
          MultiPictureSelectorActivity.startForResult(activity, 123);
        }
        EventIds.workTabClick.setLabel("worktab_click_photo");
        EventReporter.onEvent(EventIds.workTabClick);
      }
    });

    // addView throws if the view already has a parent. The header is therefore first removed from
    // wherever a previous bind or other code put it, then placed first in mLlRoot.
    ViewParent headerViewParent = headerView.getParent();
    if (headerViewParent != null) {
      ((ViewGroup)headerViewParent).removeView(headerView);
    }
    mLlRoot.addView(headerView, 0);
  }
}
