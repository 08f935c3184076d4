/*
 * Binds VedioPlayActivity's surface, container, placeholder image, spinner and play overlay to its
 * fields, routes overlay clicks to play(), and clears them all in unbind.
 */
package com.belrebex.qoffice.biz.video.ui;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.sscy.R;

public class VedioPlayActivity_ViewBinding implements Unbinder {
  private VedioPlayActivity target;

  private View playStateView;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here with the field name
   * in the message.
   */
  public VedioPlayActivity_ViewBinding(final VedioPlayActivity target, View source) {
    this.target = target;

    View view;
    target.mPictureView = Utils.findRequiredViewAsType(source, R.id.vedio_image, "field 'mPictureView'", SimpleDraweeView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.videoSurface = Utils.findRequiredViewAsType(source, R.id.video_surface, "field 'videoSurface'", SurfaceView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.video_surface_container, "field 'mContainer'", ViewGroup.class);
    // The play overlay is both a field and a debounced click target, kept in playStateView so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.play_state, "field 'mPlayState' and method 'play'");
    target.mPlayState = view;
    playStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
  }

  @Override
  public void unbind() {
    VedioPlayActivity target = this.target;
    // A second unbind throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPictureView = null;
    target.mProgressBar = null;
    target.videoSurface = null;
    target.mContainer = null;
    target.mPlayState = null;

    playStateView.setOnClickListener(null);
    playStateView = null;
  }
}
