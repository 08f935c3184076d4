/*
 * Connects DownloadFragment's view fields to views found under the given root view, and sends
 * clicks on downloadTv, stopTv, cancleTv and the back view to the fragment's onViewClicked. The
 * constructor does every lookup at once and fails straight away, quoting the field description, if
 * a required id is missing or holds the wrong view class. unbind reverses this: it clears the
 * fragment's fields and removes the four listeners, and it can only be called once.
 */
package com.belrebex.qoffice.biz.clouddiskv2.download;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.core.widget.CustomizedButton;
import com.belrebex.core.widget.FileIcon;

public class DownloadFragment_ViewBinding implements Unbinder {
  private DownloadFragment target;

  /**
   * These are the views that got a click listener, kept so unbind can remove the listeners; the
   * back view is held only here because the target has no field for it.
   */
  private View downloadTvView;
  private View stopTvView;
  private View cancleTvView;
  private View backView;

  public DownloadFragment_ViewBinding(final DownloadFragment target, View source) {
    this.target = target;

    View view;
    target.fileType = Utils.findRequiredViewAsType(source, R.id.file_type, "field 'fileType'", FileIcon.class);
    target.fileName = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.file_name, "field 'fileName'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.status_tv, "field 'statusTv'", TextView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.file_size, "field 'fileSize'", TextView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.status_layout, "field 'statusLayout'", LinearLayout.class);
    // A view with a click handler is found as a plain View first and cast afterwards, so the same
    // reference can be stored for unbind.
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.download_tv, "field 'downloadTv' and method 'onViewClicked'");
    target.downloadTv = Utils.castView(view, com.belrebex.sscy.R.id.download_tv, "field 'downloadTv'", CustomizedButton.class);
    downloadTvView = view;
    // The listener is debounced: a click that follows right after another debounced click is
    // dropped, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.stop_tv, "field 'stopTv' and method 'onViewClicked'");
    target.stopTv = Utils.castView(view, com.belrebex.sscy.R.id.stop_tv, "field 'stopTv'", CustomizedButton.class);
    stopTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.sscy.R.id.cancle_tv, "field 'cancleTv' and method 'onViewClicked'");
    target.cancleTv = Utils.castView(view, com.belrebex.sscy.R.id.cancle_tv, "field 'cancleTv'", CustomizedButton.class);
    cancleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.downloadLayout = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.download_layout, "field 'downloadLayout'", LinearLayout.class);
    // The back view is looked up only to attach the click handler; nothing is stored on the target
    // for it.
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
    DownloadFragment target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileType = null;
    target.fileName = null;
    target.statusTv = null;
    target.fileSize = null;
    target.statusLayout = null;
    target.downloadTv = null;
    target.progressBar = null;
    target.stopTv = null;
    target.cancleTv = null;
    target.downloadLayout = null;

    // The listeners are removed so these views stop referring to the anonymous listeners, which
    // hold the fragment.
    downloadTvView.setOnClickListener(null);
    downloadTvView = null;
    stopTvView.setOnClickListener(null);
    stopTvView = null;
    cancleTvView.setOnClickListener(null);
    cancleTvView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
