/*
 * Finds each view the group call screen uses inside a source view, stores it in the activity's
 * fields, and attaches a debounced click listener to three of them that forwards every tap to the
 * activity's onClick. All lookups happen in the constructor, which fails at once if an id is
 * missing or a view has the wrong class. unbind clears the target reference first and uses it as
 * its guard, then nulls every field and removes the three listeners.
 */
package com.belrebex.qoffice.biz.umeet;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.belrebex.base.R;
import com.belrebex.component.widget.viewpager.ImageDotView;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.progress.RingProgressView;

/**
 * Binds the activity's views and the click handler of close_iv, minimize_iv, host_avatar_layout. unbind may run only once.
 */
public class GroupPhoneCallActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind uses this as its guard against being called twice.
   */
  private GroupPhoneCallActivity target;

  /**
   * Kept so unbind can remove the click listener, which otherwise holds the activity through the
   * anonymous class.
   */
  private View viewCloseIv;

  private View viewMinimizeIv;

  private View viewHostAvatarLayout;

  /**
   * The source view must already hold the inflated layout, since every lookup below is required
   * and throws when it finds nothing.
   */
  public GroupPhoneCallActivity_ViewBinding(final GroupPhoneCallActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text only names the field in that error.
    target.hostAvatarView = Utils.findRequiredViewAsType(source, R.id.host_avatar_view, "field 'hostAvatarView'", AvatarImageView.class);
    target.hostNameTv = Utils.findRequiredViewAsType(source, R.id.host_name_tv, "field 'hostNameTv'", TextView.class);
    target.hostRoleIv = Utils.findRequiredViewAsType(source, R.id.host_role_iv, "field 'hostRoleIv'", ImageView.class);
    target.hostPhoneStateTv = Utils.findRequiredViewAsType(source, R.id.host_phone_state_tv, "field 'hostPhoneStateTv'", TextView.class);
    target.promptTv = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'promptTv'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.imageDotView = Utils.findRequiredViewAsType(source, R.id.image_dot_view, "field 'imageDotView'", ImageDotView.class);
    // This view serves both a field and a click handler, so it is found once, cast for the field
    // and kept for the listener.
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onClick'");
    target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
    viewCloseIv = view;
    // The debouncing listener drops a tap that comes right after another, so a fast double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.minimize_iv, "field 'minimizeIv' and method 'onClick'");
    target.minimizeIv = Utils.castView(view, R.id.minimize_iv, "field 'minimizeIv'", ImageView.class);
    viewMinimizeIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ringProgressView = Utils.findRequiredViewAsType(source, R.id.ringProgressView, "field 'ringProgressView'", RingProgressView.class);
    target.orgNameTv = Utils.findRequiredViewAsType(source, R.id.org_name_tv, "field 'orgNameTv'", TextView.class);
    // This id comes from a different R class than every other lookup here, so the layout must
    // contain a view with that id.
    target.chronometer = Utils.findRequiredViewAsType(source, com.hpplay.link.R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.connectingTipTv = Utils.findRequiredViewAsType(source, R.id.connecting_tip_tv, "field 'connectingTipTv'", TextView.class);
    // Only a click handler is bound here, with no activity field, so viewHostAvatarLayout is the
    // only reference kept to this view.
    view = Utils.findRequiredView(source, R.id.host_avatar_layout, "method 'onClick'");
    viewHostAvatarLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GroupPhoneCallActivity target = this.target;
    // Reading target into a local and clearing the field first makes a second unbind throw instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hostAvatarView = null;
    target.hostNameTv = null;
    target.hostRoleIv = null;
    target.hostPhoneStateTv = null;
    target.promptTv = null;
    target.viewpager = null;
    target.imageDotView = null;
    target.closeIv = null;
    target.minimizeIv = null;
    target.ringProgressView = null;
    target.orgNameTv = null;
    target.chronometer = null;
    target.connectingTipTv = null;

    // Removing the listeners breaks the link from the views back to the activity through the
    // forwarding classes.
    viewCloseIv.setOnClickListener(null);
    viewCloseIv = null;
    viewMinimizeIv.setOnClickListener(null);
    viewMinimizeIv = null;
    viewHostAvatarLayout.setOnClickListener(null);
    viewHostAvatarLayout = null;
  }
}
