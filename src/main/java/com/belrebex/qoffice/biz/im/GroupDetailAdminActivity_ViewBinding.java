/*
 * Connects GroupDetailAdminActivity's annotated view fields and click methods to a source view,
 * and detaches them again in unbind. The constructor finds each view by id, casts it, and routes
 * clicks on permission_move and no_speak_layout to the activity's matching methods. unbind nulls
 * the fields, then removes both click listeners.
 */
package com.belrebex.qoffice.biz.im;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.sscy.R;

public class GroupDetailAdminActivity_ViewBinding implements Unbinder {
  private GroupDetailAdminActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View permissionMoveView;
  private View noSpeakView;

  public GroupDetailAdminActivity_ViewBinding(final GroupDetailAdminActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field, so a failed required lookup can report which binding broke.
    target.mShadowView = Utils.findRequiredViewAsType(source, R.id.msg_shadow, "field 'mShadowView'", SwitchButton.class);
    target.mOnlyAdminManageBt = Utils.findRequiredViewAsType(source, R.id.only_admin_manager, "field 'mOnlyAdminManageBt'", SwitchButton.class);
    target.mJoinAuth = Utils.findRequiredViewAsType(source, R.id.enter_auth, "field 'mJoinAuth'", SwitchButton.class);
    target.mBida = Utils.findRequiredViewAsType(source, R.id.msg_bida, "field 'mBida'", SwitchButton.class);
    target.mAtView = Utils.findRequiredViewAsType(source, R.id.at_buttom, "field 'mAtView'", SwitchButton.class);
    target.atTextView = Utils.findRequiredViewAsType(source, R.id.at_text, "field 'atTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.permission_move, "method 'permission_move'");
    permissionMoveView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls permission_move
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.permission_move();
      }
    });
    view = Utils.findRequiredView(source, R.id.no_speak_layout, "method 'setNoSpeak'");
    noSpeakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNoSpeak();
      }
    });
  }

  @Override
  public void unbind() {
    GroupDetailAdminActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShadowView = null;
    target.mOnlyAdminManageBt = null;
    target.mJoinAuth = null;
    target.mBida = null;
    target.mAtView = null;
    target.atTextView = null;

    permissionMoveView.setOnClickListener(null);
    permissionMoveView = null;
    noSpeakView.setOnClickListener(null);
    noSpeakView = null;
  }
}
