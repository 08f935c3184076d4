/*
 * Holds a placeholder image whose height is set from the screen width. ButterKnife binds
 * mIvPlaceholder in the constructor, and adjustHeight needs that before it runs.
 */
package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.sscy.R;

public class Placeholder extends RecyclerView.ViewHolder {

  @BindView(R.id.iv_placeholder)
  ImageView mIvPlaceholder;
  private Activity activity;

  public Placeholder(View itemView, Activity activity) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    this.activity = activity;
  }

  public void adjustHeight() {
    // The height is 1.86 times the screen width, truncated: a screen 1080 px wide gives 2008 px.
    int height = (int) (CommonUtils.getScreenWidth(activity) * 1.86);
    ViewGroup.LayoutParams lp = mIvPlaceholder.getLayoutParams();
    lp.height = height;
    mIvPlaceholder.requestLayout();
  }
}
