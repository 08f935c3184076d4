/*
 * Looks up each of NewMessageHolder's views in the given root by id and stores it into the
 * holder's fields, and unbind later reverses this. The constructor does every lookup at once.
 * Unbind may run only once after that, because it drops the holder reference and throws on a
 * second call. After unbind, every bound field of the holder is null.
 */
package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.component.widget.rollviewpager.RollPagerView;
import com.belrebex.sscy.R;

public class NewMessageHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is how unbind detects a second call.
   */
  private NewMessageHolder holder;

  /**
   * Every lookup is required. A missing id or a view of the wrong type throws here, and the
   * message names the field. ll_container resolves from com.belrebex.base.R, not the app R.
   */
  public NewMessageHolder_ViewBinding(NewMessageHolder holder, View view) {
    this.holder = holder;
    holder.mTvMessage1 = Utils.findRequiredViewAsType(view, R.id.tv_message1, "field 'mTvMessage1'", TextView.class);
    holder.mTvTime1 = Utils.findRequiredViewAsType(view, R.id.tv_time1, "field 'mTvTime1'", TextView.class);
    holder.mTvMessage2 =
        Utils.findRequiredViewAsType(view, R.id.tv_message2, "field 'mTvMessage2'", TextView.class);
    holder.mTvTime2 = Utils.findRequiredViewAsType(view, R.id.tv_time2, "field 'mTvTime2'", TextView.class);
    holder.mLlSecondContainer =
        Utils.findRequiredViewAsType(view, R.id.ll_second_container, "field 'mLlSecondContainer'", LinearLayout.class);
    holder.mLlMessageContainer =
        Utils.findRequiredViewAsType(view, R.id.ll_message_container, "field 'mLlMessageContainer'", LinearLayout.class);
    holder.mLlEmptyContainer =
        Utils.findRequiredViewAsType(view, R.id.ll_empty_container, "field 'mLlEmptyContainer'", LinearLayout.class);
    holder.mTvNewMessageCount =
        Utils.findRequiredViewAsType(view, R.id.tv_new_message_count, "field 'mTvNewMessageCount'", TextView.class);
    // mRoot, mViewDivider and mAppDot are fetched with no type check, so the layout may use any
    // View subclass for these ids.
    holder.mRoot = Utils.findRequiredView(view, R.id.rl_root, "field 'mRoot'");
    holder.mContainer =
        Utils.findRequiredViewAsType(view, com.belrebex.base.R.id.ll_container, "field 'mContainer'", LinearLayout.class);
    holder.bannerView =
        Utils.findRequiredViewAsType(view, R.id.banner_view, "field 'bannerView'", RollPagerView.class);
    holder.mViewDivider = Utils.findRequiredView(view, R.id.view_divider, "field 'mViewDivider'");
    holder.mAppDot = Utils.findRequiredView(view, R.id.app_dot, "field 'mAppDot'");
  }

  @Override
  public void unbind() {
    NewMessageHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference before nulling the fields makes any later unbind fail at the check
    // above rather than clear the fields again.
    this.holder = null;

    // From here on the holder's fields are null, so holder code that runs later, such as a posted
    // callback, has to check them.
    holder.mTvMessage1 = null;
    holder.mTvTime1 = null;
    holder.mTvMessage2 = null;
    holder.mTvTime2 = null;
    holder.mLlSecondContainer = null;
    holder.mLlMessageContainer = null;
    holder.mLlEmptyContainer = null;
    holder.mTvNewMessageCount = null;
    holder.mRoot = null;
    holder.mContainer = null;
    holder.bannerView = null;
    holder.mViewDivider = null;
    holder.mAppDot = null;
  }
}
