/*
 * ButterKnife binding for AdDialogActivity. It routes clicks on the root layout, the intro image
 * and the close button to the one target.onClick method, and stores the image view in
 * target.introImageView. Clicks go through DebouncingOnClickListener. unbind detaches all three
 * listeners and can be called only once.
 */
package com.belrebex.qoffice.biz.advert;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AdDialogActivity_ViewBinding implements Unbinder {
  private AdDialogActivity target;

  /**
   * The three view fields are kept only so that unbind can remove their listeners.
   */
  private View rootLayoutView;

  private View introImageViewView;

  private View closeBtnView;

  public AdDialogActivity_ViewBinding(final AdDialogActivity target, View source) {
    this.target = target;

    View view;
    // All three clicks call the same onClick, so the activity must tell them apart by the clicked
    // view.
    view = Utils.findRequiredView(source, R.id.root_layout, "method 'onClick'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.intro_image_view, "field 'introImageView' and method 'onClick'");
    // castView checks that the required view is a SimpleDraweeView before it is assigned.
    target.introImageView = Utils.castView(view, R.id.intro_image_view, "field 'introImageView'", SimpleDraweeView.class);
    introImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onClick'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introImageView = null;

    // Listeners are removed before the references are dropped, so later clicks do not reach a
    // cleared target.
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
    introImageViewView.setOnClickListener(null);
    introImageViewView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
