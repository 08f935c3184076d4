/*
 * Binds the text row's content view after the superclass binds the shared row views. unbind clears
 * it, then hands over to the superclass unbind, which nulls the shared fields. Binding fails with
 * an exception if content_tv is absent from the row.
 */
package com.belrebex.qoffice.biz.collection.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class CollectionsAdapter$TextViewHolder_ViewBinding extends CollectionsAdapter$CommonViewHolder_ViewBinding {
  private CollectionsAdapter.TextViewHolder target;

  public CollectionsAdapter$TextViewHolder_ViewBinding(CollectionsAdapter.TextViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectionsAdapter.TextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;

    super.unbind();
  }
}
