/*
 * Wires RankFragment's views and clicks. The constructor looks up each view in source, assigns the
 * fragment's fields and routes clicks on the switch layout and on its title to the same onClick.
 * unbind reverses this and may run only once.
 */
package com.belrebex.pedometer.rank;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.AutoLoadListView;
import com.belrebex.pedometer.R;

/**
 * ButterKnife binding for RankFragment: the list, its empty view and the department switch.
 */
public class RankFragment_ViewBinding implements Unbinder {
  private RankFragment target;

  /**
   * Kept only so unbind can detach the listeners set on them.
   */
  private View viewTvSwitchTitle;
  private View viewSwitchLayout;

  public RankFragment_ViewBinding(final RankFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_rank, "field 'listView'", AutoLoadListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", View.class);
    // findRequiredView throws, naming the field and method in its message, when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.switch_layout, "field 'switchLayout' and method 'onClick'");
    target.switchLayout = Utils.castView(view, R.id.switch_layout, "field 'switchLayout'", RelativeLayout.class);
    viewSwitchLayout = view;
    // Both views call the single target.onClick with the tapped view, so onClick tells them apart
    // by that view. The debouncing listener drops taps that arrive before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_title, "field 'tvSwitchTitle' and method 'onClick'");
    target.tvSwitchTitle = Utils.castView(view, R.id.tv_switch_title, "field 'tvSwitchTitle'", TextView.class);
    viewTvSwitchTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RankFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.mEmptyView = null;
    target.switchLayout = null;
    target.tvSwitchTitle = null;

    // Removing the listeners drops the reference to the fragment that they hold through the
    // captured target.
    viewTvSwitchTitle.setOnClickListener(null);
    viewTvSwitchTitle = null;
    viewSwitchLayout.setOnClickListener(null);
    viewSwitchLayout = null;
  }
}
