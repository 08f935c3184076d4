/*
 * Connects a ReaderFragment to the view it was inflated into. The constructor looks up each view
 * by id, stores it in the fragment's fields, and points every click listener at the fragment's one
 * onViewClicked(View), which tells the clicks apart by the view passed in. The clickable views are
 * also kept here, so unbind() can clear both the fragment's fields and those listeners. The
 * constructor runs once per binding and unbind() at most once.
 */
package com.belrebex.qoffice.biz.clouddiskv2.download;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.core.widget.TitleTopBar;

/**
 * Binds ReaderFragment's views by id and sends clicks on back, print, more and the bottom actions
 * to the fragment's single onViewClicked handler; unbind undoes all of it.
 */
public class ReaderFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null here means the binding is already cleared.
   */
  private ReaderFragment target;

  /**
   * Clickable views kept only so unbind() can remove their listeners.
   */
  private View moreTvView;
  private View mLlSendImView;
  private View mLlOtherAppOpenView;
  private View mLlSendEmailView;
  private View mLlSaveCloudView;
  private View printTvView;
  private View backView;

  public ReaderFragment_ViewBinding(final ReaderFragment target, View source) {
    this.target = target;

    View view;
    // The container id comes from the base module's R, while every other id here comes from the
    // app's R. ButterKnife's findRequiredView throws when the layout lacks the id.
    target.container_view = Utils.findRequiredView(source, R.id.ll_container, "field 'container_view'");
    target.mTxtTitle = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.title_layout, "field 'mTxtTitle'", TitleTopBar.class);
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.more_tv, "field 'moreTv' and method 'onViewClicked'");
    target.moreTv = view;
    moreTvView = view;
    // ButterKnife's debouncing listener lets only the first of several quick taps reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.ll_send_im, "field 'mLlSendIm' and method 'onViewClicked'");
    // castView checks that the found view is a LinearLayout before storing it, failing with the
    // field name in the message if it is not.
    target.mLlSendIm = Utils.castView(view, com.belrebex.sscy.R.id.ll_send_im, "field 'mLlSendIm'", LinearLayout.class);
    mLlSendImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.ll_other_app_open, "field 'mLlOtherAppOpen' and method 'onViewClicked'");
    target.mLlOtherAppOpen = Utils.castView(view, com.belrebex.sscy.R.id.ll_other_app_open, "field 'mLlOtherAppOpen'", LinearLayout.class);
    mLlOtherAppOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.ll_send_email, "field 'mLlSendEmail' and method 'onViewClicked'");
    target.mLlSendEmail = Utils.castView(view, com.belrebex.sscy.R.id.ll_send_email, "field 'mLlSendEmail'", LinearLayout.class);
    mLlSendEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.ll_save_cloud, "field 'mLlSaveCloud' and method 'onViewClicked'");
    target.mLlSaveCloud = Utils.castView(view, com.belrebex.sscy.R.id.ll_save_cloud, "field 'mLlSaveCloud'", LinearLayout.class);
    mLlSaveCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.print_tv, "field 'printTv' and method 'onViewClicked'");
    target.printTv = Utils.castView(view, com.belrebex.sscy.R.id.print_tv, "field 'printTv'", TextView.class);
    printTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Back has no field on the fragment; only its click is bound.
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReaderFragment target = this.target;
    // A second unbind() fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view references so it does not hold on to the old view tree after
    // unbinding.
    target.container_view = null;
    target.mTxtTitle = null;
    target.moreTv = null;
    target.mLlSendIm = null;
    target.mLlOtherAppOpen = null;
    target.mLlSendEmail = null;
    target.mLlSaveCloud = null;
    target.printTv = null;

    moreTvView.setOnClickListener(null);
    moreTvView = null;
    mLlSendImView.setOnClickListener(null);
    mLlSendImView = null;
    mLlOtherAppOpenView.setOnClickListener(null);
    mLlOtherAppOpenView = null;
    mLlSendEmailView.setOnClickListener(null);
    mLlSendEmailView = null;
    mLlSaveCloudView.setOnClickListener(null);
    mLlSaveCloudView = null;
    printTvView.setOnClickListener(null);
    printTvView = null;
    // Back was never assigned to the fragment, so only its listener and the local reference are
    // cleared here.
    backView.setOnClickListener(null);
    backView = null;
  }
}
