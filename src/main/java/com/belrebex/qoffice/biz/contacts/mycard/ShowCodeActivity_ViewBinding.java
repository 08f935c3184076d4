/*
 * Looks up the four views that ShowCodeActivity annotates, casts each into its field, and clears
 * those fields in unbind; a missing id or a wrong view type makes the constructor throw.
 */
package com.belrebex.qoffice.biz.contacts.mycard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.sscy.R;

public class ShowCodeActivity_ViewBinding implements Unbinder {
  private ShowCodeActivity target;

  /**
   * Roots the lookups at the window decor view, so the content view must be set first.
   */
  public ShowCodeActivity_ViewBinding(ShowCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowCodeActivity_ViewBinding(ShowCodeActivity target, View source) {
    this.target = target;

    target.mImgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'mImgCode'", ImageView.class);
    // The avatar id comes from the base module's R class, the other three from this app's R class.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.img_avatar, "field 'mImgAvatar'", AvatarImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTv'", TextView.class);
    target.orgnameTv = Utils.findRequiredViewAsType(source, R.id.orgname, "field 'orgnameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowCodeActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgCode = null;
    target.mImgAvatar = null;
    target.nameTv = null;
    target.orgnameTv = null;
  }
}
