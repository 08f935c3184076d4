/*
 * Fills the three view fields of a camera list item holder by looking up each one by id in the
 * given source view, and sets them back to null on unbind. A holder that has been unbound can't be
 * unbound again, because a second call throws.
 */
package com.belrebex.qoffice.biz.qianliyan.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.qoffice.biz.qianliyan.view.MultiVideoPlayer;
import com.belrebex.sscy.R;

public class CameraListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CameraListAdapter.ItemViewHolder target;

  public CameraListAdapter$ItemViewHolder_ViewBinding(CameraListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", MultiVideoPlayer.class);
    target.offLayout = Utils.findRequiredViewAsType(source, R.id.off_layout, "field 'offLayout'", RelativeLayout.class);
    target.offNameTv = Utils.findRequiredViewAsType(source, R.id.off_name_tv, "field 'offNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CameraListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what sends a repeated unbind to the exception above.
    this.target = null;

    target.videoPlayer = null;
    target.offLayout = null;
    target.offNameTv = null;
  }
}
