package com.belrebex.qoffice.biz.collection.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

/**
 * Binds the footer's progress bar and no-more text. R here is com.belrebex.base.R, so no_more_tv is
 * taken from the app's own R. Either view missing throws on bind.
 */
public class CollectionsAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private CollectionsAdapter.FooterViewHolder target;

  public CollectionsAdapter$FooterViewHolder_ViewBinding(CollectionsAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.noMoreTv = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.no_more_tv, "field 'noMoreTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectionsAdapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.noMoreTv = null;
  }
}
