/*
 * Wires the task detail screen's views into TaskDetailActivity and sends six clickable views to
 * its single onClick handler. The constructor looks up each view in the source hierarchy and
 * assigns it to the activity's fields. For each clickable view it also keeps its own reference, so
 * the listener can be removed later. unbind reverses this: it clears the activity fields, detaches
 * the listeners and may be called only once.
 */
package com.belrebex.qoffice.biz.task.taskdetail;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.task.SectionSeekBar;
import com.belrebex.sscy.R;

/**
 * ButterKnife binding for TaskDetailActivity: required views are looked up by id and clicks go through a
 * DebouncingOnClickListener.
 */
public class TaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private TaskDetailActivity target;

  /**
   * Held only to remove the click listener in unbind; the activity's btnMore field refers to the
   * same view.
   */
  private View btnMoreView;

  private View backView;

  private View btnCommentView;

  private View btnPhoneView;

  private View btnMailView;

  private View btnPromptView;

  /**
   * Each findRequired call throws an exception that names the field when the id is missing from
   * the layout, so the layout must contain every id used here.
   */
  public TaskDetailActivity_ViewBinding(final TaskDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mListTaskDetail = Utils.findRequiredViewAsType(source, R.id.list_task_detail, "field 'mListTaskDetail'", ListView.class);
    target.fiPrompt = Utils.findRequiredViewAsType(source, R.id.fi_prompt, "field 'fiPrompt'", FontIcon.class);
    target.fiComment = Utils.findRequiredViewAsType(source, R.id.fi_comment, "field 'fiComment'", FontIcon.class);
    target.fiPhone = Utils.findRequiredViewAsType(source, R.id.fi_phone, "field 'fiPhone'", FontIcon.class);
    target.fiMail = Utils.findRequiredViewAsType(source, R.id.fi_mail, "field 'fiMail'", FontIcon.class);
    // A view that is both a field and a click target is fetched once as a plain View, then cast to
    // the field's type. The description string names both the field and the method, for the error
    // message.
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onClick'");
    target.btnMore = Utils.castView(view, R.id.btn_more, "field 'btnMore'", View.class);
    btnMoreView = view;
    // Each click is forwarded to target.onClick, which tells the buttons apart by the view it
    // receives. The debouncing listener drops a repeat click that arrives before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mTvPrompt'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvMail = Utils.findRequiredViewAsType(source, R.id.tv_mail, "field 'mTvMail'", TextView.class);
    // The prompt, comment, phone and mail buttons are found by their btn_ ids but stored in the
    // activity's ll fields as LinearLayout.
    view = Utils.findRequiredView(source, R.id.btn_prompt, "field 'llPrompt' and method 'onClick'");
    target.llPrompt = Utils.castView(view, R.id.btn_prompt, "field 'llPrompt'", LinearLayout.class);
    btnPromptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'llComment' and method 'onClick'");
    target.llComment = Utils.castView(view, R.id.btn_comment, "field 'llComment'", LinearLayout.class);
    btnCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone, "field 'llPhone' and method 'onClick'");
    target.llPhone = Utils.castView(view, R.id.btn_phone, "field 'llPhone'", LinearLayout.class);
    btnPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mail, "field 'llMail' and method 'onClick'");
    target.llMail = Utils.castView(view, R.id.btn_mail, "field 'llMail'", LinearLayout.class);
    btnMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlProgressContainer = Utils.findRequiredViewAsType(source, R.id.rl_progress_container, "field 'rlProgressContainer'", RelativeLayout.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.ssb_progress, "field 'mSeekBar'", SectionSeekBar.class);
    target.mTxtProgress = Utils.findRequiredViewAsType(source, R.id.txt_progress, "field 'mTxtProgress'", TextView.class);
    target.mBtnSetProgress = Utils.findRequiredViewAsType(source, R.id.btn_set_progress, "field 'mBtnSetProgress'", Button.class);
    // The back view has no field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call to unbind throws, because the first call set target to null.
    TaskDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity fields lets the view tree be released once the activity is gone.
    target.mListTaskDetail = null;
    target.fiPrompt = null;
    target.fiComment = null;
    target.fiPhone = null;
    target.fiMail = null;
    target.btnMore = null;
    target.mTvPrompt = null;
    target.mTvComment = null;
    target.mTvPhone = null;
    target.mTvMail = null;
    target.llPrompt = null;
    target.llComment = null;
    target.llPhone = null;
    target.llMail = null;
    target.rlProgressContainer = null;
    target.mSeekBar = null;
    target.mTxtProgress = null;
    target.mBtnSetProgress = null;

    // The listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners, which capture the activity.
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    backView.setOnClickListener(null);
    backView = null;
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
    btnPhoneView.setOnClickListener(null);
    btnPhoneView = null;
    btnMailView.setOnClickListener(null);
    btnMailView = null;
    btnPromptView.setOnClickListener(null);
    btnPromptView = null;
  }
}
