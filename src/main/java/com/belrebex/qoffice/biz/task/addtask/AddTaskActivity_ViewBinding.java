/*
 * Connects AddTaskActivity's fields and click handlers to the views of its layout in the
 * constructor, and unbind undoes every link. Each lookup is required, so a missing id makes the
 * library throw with the quoted description naming the field or method. Views that carry a
 * listener are also kept in their own fields, because unbind must detach those listeners after the
 * target reference is gone.
 */
package com.belrebex.qoffice.biz.task.addtask;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;

/**
 * ButterKnife binding for AddTaskActivity: required views are looked up by id and clicks go through a
 * DebouncingOnClickListener.
 */
public class AddTaskActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private AddTaskActivity target;

  /**
   * Views with a click listener, kept so unbind can remove the listener; some of them, such as
   * this one, never become a field of the activity.
   */
  private View titleRigthTextView;

  private View cancelView;

  private View iconKeyboardView;

  private View imgHeadUserView;

  private View iconNoneDeadlineSelectedView;

  private View rlSelectAttenderView;

  private View rlSetDeadlineView;

  private View rlRemindTimeView;

  private View rlStarView;

  public AddTaskActivity_ViewBinding(final AddTaskActivity target, View source) {
    this.target = target;

    View view;
    target.tittleTV = Utils.findRequiredViewAsType(source, com.hpplay.link.R.id.title, "field 'tittleTV'", TextView.class);
    target.mEditTask = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.edit_task, "field 'mEditTask'", EditText.class);
    target.mTextCount = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.text_count, "field 'mTextCount'", TextView.class);
    // A view that is both a field and a click target is looked up once untyped and then cast, so
    // the same reference serves the field, the listener and the unbind bookkeeping.
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.img_head_user, "field 'mImgHeadUser' and method 'onSelectHead'");
    target.mImgHeadUser = Utils.castView(view, com.belrebex.sscy.R.id.img_head_user, "field 'mImgHeadUser'", AvatarImageView.class);
    imgHeadUserView = view;
    // The debouncing listener drops a further click that arrives before the current one has been
    // handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectHead();
      }
    });
    target.mImgAttender1 = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.img_attender1, "field 'mImgAttender1'", AvatarImageView.class);
    target.mImgAttender2 = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.img_attender2, "field 'mImgAttender2'", AvatarImageView.class);
    target.mImgAttender3 = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.img_attender3, "field 'mImgAttender3'", AvatarImageView.class);
    target.mTvEllipsis = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tv_ellipsis, "field 'mTvEllipsis'", TextView.class);
    target.mTvParentTask = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tv_parent_task, "field 'mTvParentTask'", TextView.class);
    target.mTvDeadline = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tv_deadline, "field 'mTvDeadline'", TextView.class);
    // Bound with type View, so any view class at this id satisfies the cast.
    target.mArrowDeadline = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.icon_arrow_deadline, "field 'mArrowDeadline'", View.class);
    target.mNoneDeadline = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.icon_arrow_layout, "field 'mNoneDeadline'", View.class);
    target.mTvAttenderCount = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tv_attender_count, "field 'mTvAttenderCount'", TextView.class);
    target.mTvRemindTime = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.tv_remind_time, "field 'mTvRemindTime'", TextView.class);
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.rl_remind_time, "field 'mRlRemindTime' and method 'onSelectRemindTime'");
    target.mRlRemindTime = Utils.castView(view, com.belrebex.sscy.R.id.rl_remind_time, "field 'mRlRemindTime'", RelativeLayout.class);
    rlRemindTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectRemindTime();
      }
    });
    target.mIconStar = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.icon_star, "field 'mIconStar'", FontIcon.class);
    // Views bound only for a click have no field on the activity; the description names just the
    // method, and it appears in the exception if the id is missing.
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.title_rigth_text, "method 'onFinishClick'");
    titleRigthTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClick();
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.cancel, "method 'onBackClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.icon_keyboard, "method 'handleKeyBoard'");
    iconKeyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleKeyBoard();
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.icon_none_deadline_selected, "method 'onClearDeadline'");
    iconNoneDeadlineSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearDeadline();
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.rl_select_attender, "method 'onSelectAttenders'");
    rlSelectAttenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAttenders();
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.rl_set_deadline, "method 'onSelectDeadline'");
    rlSetDeadlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectDeadline();
      }
    });
    // Last binding; every listener view assigned in this constructor must also be handled in
    // unbind, or its listener would keep pointing at the activity.
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.rl_star, "method 'onClickStar'");
    rlStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStar();
      }
    });
  }

  /**
   * Releases every reference the binding made; it may run only once, and the binding is unusable
   * afterwards.
   */
  @Override
  public void unbind() {
    AddTaskActivity target = this.target;
    // A second call finds target already null and throws instead of touching views that may be
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop, so the binding counts as unbound even if a later line throws.
    this.target = null;

    // Nulling the activity's view fields lets the view tree be collected while the activity object
    // lives on.
    target.tittleTV = null;
    target.mEditTask = null;
    target.mTextCount = null;
    target.mImgHeadUser = null;
    target.mImgAttender1 = null;
    target.mImgAttender2 = null;
    target.mImgAttender3 = null;
    target.mTvEllipsis = null;
    target.mTvParentTask = null;
    target.mTvDeadline = null;
    target.mArrowDeadline = null;
    target.mNoneDeadline = null;
    target.mTvAttenderCount = null;
    target.mTvRemindTime = null;
    target.mRlRemindTime = null;
    target.mIconStar = null;

    // Each anonymous listener captured target, so removing it cuts the path from the view back to
    // the activity; the binding's own reference is then dropped too.
    titleRigthTextView.setOnClickListener(null);
    titleRigthTextView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    iconKeyboardView.setOnClickListener(null);
    iconKeyboardView = null;
    imgHeadUserView.setOnClickListener(null);
    imgHeadUserView = null;
    iconNoneDeadlineSelectedView.setOnClickListener(null);
    iconNoneDeadlineSelectedView = null;
    rlSelectAttenderView.setOnClickListener(null);
    rlSelectAttenderView = null;
    rlSetDeadlineView.setOnClickListener(null);
    rlSetDeadlineView = null;
    rlRemindTimeView.setOnClickListener(null);
    rlRemindTimeView = null;
    rlStarView.setOnClickListener(null);
    rlStarView = null;
  }
}
