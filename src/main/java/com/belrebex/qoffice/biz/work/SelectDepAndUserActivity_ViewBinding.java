/*
 * Binds the twelve views SelectDepAndUserActivity uses by looking each id up in the root view
 * passed to the constructor and storing it in the matching field. The string passed with each
 * lookup names the field for the error ButterKnife raises when a required view is missing or has
 * the wrong type. unbind clears the target reference and then every field, and throws
 * IllegalStateException on a second call.
 */
package com.belrebex.qoffice.biz.work;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class SelectDepAndUserActivity_ViewBinding implements Unbinder {
  private SelectDepAndUserActivity target;

  public SelectDepAndUserActivity_ViewBinding(SelectDepAndUserActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FontIcon.class);
    // title uses the com.hpplay.link resource id, the same one its annotation names, not the app's
    // R.
    target.title = Utils.findRequiredViewAsType(source, com.hpplay.link.R.id.title, "field 'title'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.depsNameTv = Utils.findRequiredViewAsType(source, R.id.deps_name_tv, "field 'depsNameTv'", TextView.class);
    target.depsNumTv = Utils.findRequiredViewAsType(source, R.id.deps_num_tv, "field 'depsNumTv'", TextView.class);
    target.depSelectLayout = Utils.findRequiredViewAsType(source, R.id.dep_select_layout, "field 'depSelectLayout'", LinearLayout.class);
    target.member1AvatarView = Utils.findRequiredViewAsType(source, R.id.member1_avatar_view, "field 'member1AvatarView'", AvatarImageView.class);
    target.member2AvatarView = Utils.findRequiredViewAsType(source, R.id.member2_avatar_view, "field 'member2AvatarView'", AvatarImageView.class);
    target.member3AvatarView = Utils.findRequiredViewAsType(source, R.id.member3_avatar_view, "field 'member3AvatarView'", AvatarImageView.class);
    target.membersCountTv = Utils.findRequiredViewAsType(source, R.id.members_count_tv, "field 'membersCountTv'", TextView.class);
    target.membersSelectLayout = Utils.findRequiredViewAsType(source, R.id.members_select_layout, "field 'membersSelectLayout'", LinearLayout.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectDepAndUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call fails the check above.
    this.target = null;

    target.back = null;
    target.title = null;
    target.rightTv = null;
    target.depsNameTv = null;
    target.depsNumTv = null;
    target.depSelectLayout = null;
    target.member1AvatarView = null;
    target.member2AvatarView = null;
    target.member3AvatarView = null;
    target.membersCountTv = null;
    target.membersSelectLayout = null;
    target.confirmTv = null;
  }
}
