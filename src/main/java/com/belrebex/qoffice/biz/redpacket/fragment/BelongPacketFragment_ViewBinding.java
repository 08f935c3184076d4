/*
 * Binds BelongPacketFragment's avatar, count and icon views, plus the member-picker and save click
 * handlers, on top of the base bindings made by super. unbind reverses this and calls super.unbind
 * last.
 */
package com.belrebex.qoffice.biz.redpacket.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class BelongPacketFragment_ViewBinding extends PacketBaseFragment_ViewBinding {
  private BelongPacketFragment target;

  /**
   * Kept apart from target.membersLayout so unbind can still detach the listener after that field
   * is nulled.
   */
  private View membersLayoutView;

  private View saveView;

  public BelongPacketFragment_ViewBinding(final BelongPacketFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.member1AvatarView = Utils.findRequiredViewAsType(source, R.id.member1_avatar_view, "field 'member1AvatarView'", AvatarImageView.class);
    target.member2AvatarView = Utils.findRequiredViewAsType(source, R.id.member2_avatar_view, "field 'member2AvatarView'", AvatarImageView.class);
    target.member3AvatarView = Utils.findRequiredViewAsType(source, R.id.member3_avatar_view, "field 'member3AvatarView'", AvatarImageView.class);
    target.membersCountTv = Utils.findRequiredViewAsType(source, R.id.members_count_tv, "field 'membersCountTv'", TextView.class);
    target.addMemberFi = Utils.findRequiredViewAsType(source, R.id.add_member_fi, "field 'addMemberFi'", FontIcon.class);
    // members_layout is both a field and a click target, so it is looked up once and cast to
    // LinearLayout for the field. castView fails if the view has another type.
    view = Utils.findRequiredView(source, R.id.members_layout, "field 'membersLayout' and method 'selectPerson'");
    target.membersLayout = Utils.castView(view, R.id.members_layout, "field 'membersLayout'", LinearLayout.class);
    membersLayoutView = view;
    // Debounced so a rapid second tap doesn't open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectPerson();
      }
    });
    // save resolves from com.belrebex.base.R, the other ids from com.belrebex.sscy.R.
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.save, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    BelongPacketFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.member1AvatarView = null;
    target.member2AvatarView = null;
    target.member3AvatarView = null;
    target.membersCountTv = null;
    target.addMemberFi = null;
    target.membersLayout = null;

    // Detaching the listeners stops the views from holding the fragment after unbinding.
    membersLayoutView.setOnClickListener(null);
    membersLayoutView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    super.unbind();
  }
}
