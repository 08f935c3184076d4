/*
 * Connects each view field of MeetNeedActivity to the view with the matching id under a root view,
 * and clears those fields again. The constructor looks up each id under source and assigns the
 * view, cast to the field's type, directly into the activity's package-visible fields. unbind
 * drops the stored target and then nulls every field, so activity code may use these views only
 * between construction and unbind.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.widget.SmileEditText;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.tagview.FlowLayoutTagView;
import com.belrebex.sscy.R;

/**
 * One instance serves one activity; its only state is the target reference, which unbind clears.
 */
public class MeetNeedActivity_ViewBinding implements Unbinder {
  private MeetNeedActivity target;

  /**
   * Each lookup throws if the id is missing under source or the view has another type; the quoted
   * field name is used in that error.
   */
  public MeetNeedActivity_ViewBinding(MeetNeedActivity target, View source) {
    this.target = target;

    target.backFi = Utils.findRequiredViewAsType(source, R.id.back, "field 'backFi'", FontIcon.class);
    // This id comes from com.hpplay.link.R rather than the app's R, so the layout must use that id
    // for the title view.
    target.titleTv = Utils.findRequiredViewAsType(source, com.hpplay.link.R.id.title, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.needSbtn = Utils.findRequiredViewAsType(source, R.id.need_sbtn, "field 'needSbtn'", SwitchButton.class);
    target.needLayout = Utils.findRequiredViewAsType(source, R.id.need_layout, "field 'needLayout'", RelativeLayout.class);
    // The raw FlowLayoutTagView class is assigned to the field typed FlowLayoutTagView<Device>, so
    // the Device element type is not checked here.
    target.deviceList = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'deviceList'", FlowLayoutTagView.class);
    target.markEt = Utils.findRequiredViewAsType(source, R.id.mark_et, "field 'markEt'", SmileEditText.class);
    target.textLimitTv = Utils.findRequiredViewAsType(source, R.id.text_limit_tv, "field 'textLimitTv'", TextView.class);
    target.openNeedLayout = Utils.findRequiredViewAsType(source, R.id.open_need_layout, "field 'openNeedLayout'", LinearLayout.class);
    target.approveSbtn = Utils.findRequiredViewAsType(source, R.id.approve_sbtn, "field 'approveSbtn'", SwitchButton.class);
    target.approveLayout = Utils.findRequiredViewAsType(source, R.id.approve_layout, "field 'approveLayout'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", CustomScrollView.class);
    target.selectPersonTitleTv = Utils.findRequiredViewAsType(source, R.id.select_person_title_tv, "field 'selectPersonTitleTv'", TextView.class);
    target.member1AvatarView = Utils.findRequiredViewAsType(source, R.id.member1_avatar_view, "field 'member1AvatarView'", AvatarImageView.class);
    target.member2AvatarView = Utils.findRequiredViewAsType(source, R.id.member2_avatar_view, "field 'member2AvatarView'", AvatarImageView.class);
    target.member3AvatarView = Utils.findRequiredViewAsType(source, R.id.member3_avatar_view, "field 'member3AvatarView'", AvatarImageView.class);
    target.membersCountTv = Utils.findRequiredViewAsType(source, R.id.members_count_tv, "field 'membersCountTv'", TextView.class);
    target.mStaffView = Utils.findRequiredViewAsType(source, R.id.members_layout, "field 'mStaffView'", LinearLayout.class);
  }

  /**
   * Must follow construction; the activity's listeners and refresh methods touch these fields and
   * must not run afterwards.
   */
  @Override
  public void unbind() {
    MeetNeedActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so even if clearing fails, a later call
    // still sees the bindings as gone.
    this.target = null;

    // From here on the fields are null, so any later access to them from the activity throws a
    // NullPointerException.
    target.backFi = null;
    target.titleTv = null;
    target.rightTv = null;
    target.needSbtn = null;
    target.needLayout = null;
    target.deviceList = null;
    target.markEt = null;
    target.textLimitTv = null;
    target.openNeedLayout = null;
    target.approveSbtn = null;
    target.approveLayout = null;
    target.scrollView = null;
    target.selectPersonTitleTv = null;
    target.member1AvatarView = null;
    target.member2AvatarView = null;
    target.member3AvatarView = null;
    target.membersCountTv = null;
    target.mStaffView = null;
  }
}
