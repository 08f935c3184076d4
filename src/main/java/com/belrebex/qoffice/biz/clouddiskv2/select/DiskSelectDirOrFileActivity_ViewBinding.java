/*
 * Connects DiskSelectDirOrFileActivity's fields to its layout views and routes create_dir_tv
 * clicks to onViewClicked. unbind releases those references and that listener.
 */
package com.belrebex.qoffice.biz.clouddiskv2.select;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.TitleTopBar;
import com.belrebex.core.widget.emptyview.StandardEmptyView;
import com.belrebex.sscy.R;

public class DiskSelectDirOrFileActivity_ViewBinding implements Unbinder {
  private DiskSelectDirOrFileActivity target;

  private View createDirTvView;

  public DiskSelectDirOrFileActivity_ViewBinding(final DiskSelectDirOrFileActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is a required one, so the layout must contain every one of these ids.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleTopBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyview = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.emptyview, "field 'emptyview'", StandardEmptyView.class);
    view = Utils.findRequiredView(source, R.id.create_dir_tv, "field 'createDirTv' and method 'onViewClicked'");
    target.createDirTv = Utils.castView(view, R.id.create_dir_tv, "field 'createDirTv'", TextView.class);
    createDirTvView = view;
    // Debounced, so quick repeated taps do not open several create screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.moveTv = Utils.findRequiredViewAsType(source, R.id.move_tv, "field 'moveTv'", TextView.class);
    target.bottomMenuLayout = Utils.findRequiredViewAsType(source, R.id.bottom_menu_layout, "field 'bottomMenuLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DiskSelectDirOrFileActivity target = this.target;
    // A second call to unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.emptyview = null;
    target.createDirTv = null;
    target.moveTv = null;
    target.bottomMenuLayout = null;

    // The view reference is kept so that its listener can be removed here.
    createDirTvView.setOnClickListener(null);
    createDirTvView = null;
  }
}
