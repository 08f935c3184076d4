/*
 * Looks up the add icon and title text of a not-yet-added camera row by id in the source view, and
 * clears both on unbind. The add icon must be bound before the holder's constructor sets its click
 * listener; once the fields are cleared, another unbind throws.
 */
package com.belrebex.qoffice.biz.qianliyan.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class EditCommonCameraAdapter$NotAddViewHolder_ViewBinding implements Unbinder {
  private EditCommonCameraAdapter.NotAddViewHolder target;

  public EditCommonCameraAdapter$NotAddViewHolder_ViewBinding(
      EditCommonCameraAdapter.NotAddViewHolder target, View source) {
    this.target = target;

    target.addFi = Utils.findRequiredViewAsType(source, R.id.add_fi, "field 'addFi'", FontIcon.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    EditCommonCameraAdapter.NotAddViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addFi = null;
    target.titleTv = null;
  }
}
