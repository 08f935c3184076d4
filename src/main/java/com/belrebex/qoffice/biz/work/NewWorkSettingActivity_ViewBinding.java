/*
 * Binds the four views NewWorkSettingActivity uses: the constructor looks each id up in the given
 * root view and stores it in the matching field, and unbind clears those fields. unbind works
 * once; a second call throws IllegalStateException because target is already null.
 */
package com.belrebex.qoffice.biz.work;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class NewWorkSettingActivity_ViewBinding implements Unbinder {
  private NewWorkSettingActivity target;

  public NewWorkSettingActivity_ViewBinding(NewWorkSettingActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FontIcon.class);
    // title uses the com.hpplay.link resource id, the same one its annotation names, not the app's
    // R.
    target.title = Utils.findRequiredViewAsType(source, com.hpplay.link.R.id.title, "field 'title'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewWorkSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.rightTv = null;
    target.recyclerView = null;
  }
}
