/*
 * Binds the audio row's play view on top of the shared row views that the superclass constructor
 * binds. unbind clears in reverse order: first this level's field, then the superclass fields.
 */
package com.belrebex.qoffice.biz.collection.adapter;

import android.view.View;

import butterknife.internal.Utils;

import com.belrebex.core.widget.progress.ChatPlayView;
import com.belrebex.sscy.R;

public class CollectionsAdapter$AudioViewHolder_ViewBinding extends CollectionsAdapter$CommonViewHolder_ViewBinding {
  private CollectionsAdapter.AudioViewHolder target;

  public CollectionsAdapter$AudioViewHolder_ViewBinding(CollectionsAdapter.AudioViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.recordView = Utils.findRequiredViewAsType(source, R.id.record_view, "field 'recordView'", ChatPlayView.class);
  }

  @Override
  public void unbind() {
    CollectionsAdapter.AudioViewHolder target = this.target;
    // A second unbind on the same binding throws, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordView = null;

    super.unbind();
  }
}
