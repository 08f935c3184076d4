/*
 * Wires VedioActivity's layout views into its fields and its click handlers into the back, switch,
 * cancel and confirm buttons, and undoes all of it in unbind. Views that carry a listener are also
 * kept here so unbind can detach them.
 */
package com.belrebex.qoffice.biz.video.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.audio.VedioRecorderButton;
import com.belrebex.qoffice.biz.video.ui.view.AspectFrameLayout;
import com.belrebex.sscy.R;

/**
 * Clicks go through DebouncingOnClickListener, which drops a click that follows another too
 * quickly.
 */
public class VedioActivity_ViewBinding implements Unbinder {
  private VedioActivity target;

  private View switchView;

  private View backView;

  private View cancelView;

  private View confirmView;

  public VedioActivity_ViewBinding(final VedioActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is absent or of another type,
    // naming the field or method in the message.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_preview, "field 'mVideoView'", VideoView.class);
    target.mPreviewContainer = Utils.findRequiredViewAsType(source, R.id.previewContainer, "field 'mPreviewContainer'", AspectFrameLayout.class);
    // The switch button is both stored in mSwitchView and routed to onSwitch, so one lookup serves
    // both.
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.switching_btn, "field 'mSwitchView' and method 'onSwitch'");
    target.mSwitchView = view;
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitch();
      }
    });
    target.mRecorderBtn = Utils.findRequiredViewAsType(source, R.id.vedio_record, "field 'mRecorderBtn'", VedioRecorderButton.class);
    target.mTextView = Utils.findRequiredViewAsType(source, com.hpplay.link.R.id.text, "field 'mTextView'", TextView.class);
    target.mTopView = Utils.findRequiredView(source, R.id.title_layout, "field 'mTopView'");
    target.mBottomView = Utils.findRequiredView(source, com.hpplay.link.R.id.bottom, "field 'mBottomView'");
    // Back, cancel and confirm are only click targets and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.cancel, "method 'onCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    VedioActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mPreviewContainer = null;
    target.mSwitchView = null;
    target.mRecorderBtn = null;
    target.mTextView = null;
    target.mTopView = null;
    target.mBottomView = null;

    // Listeners are removed so the views no longer reference the activity through the anonymous
    // listeners.
    switchView.setOnClickListener(null);
    switchView = null;
    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
