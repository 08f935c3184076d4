/*
 * Binds SettingHolder's icon and label fields by id for ButterKnife and clears them on unbind,
 * which throws if called a second time.
 */
package com.belrebex.qoffice.biz.work.adapter.newversion;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class SettingHolder_ViewBinding implements Unbinder {
  private SettingHolder target;

  public SettingHolder_ViewBinding(SettingHolder target, View source) {
    this.target = target;

    // Both lookups are required, so the layout must have fi_setting and tv_setting with the
    // expected types or binding throws.
    target.mFiSetting = Utils.findRequiredViewAsType(source, R.id.fi_setting, "field 'mFiSetting'", FontIcon.class);
    target.mTvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'mTvSetting'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFiSetting = null;
    target.mTvSetting = null;
  }
}
