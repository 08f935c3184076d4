/*
 * Butterknife binder for MyCodeActivity. The constructor looks up nine views in source, assigns
 * them to the activity's fields, and wires the save button to saveClick. unbind reverses all of
 * this and may run only once.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.avatar.GroupAvatarItemView;
import com.belrebex.core.widget.imageview.IconView;

import com.belrebex.sscy.R;

/**
 * Binds MyCodeActivity's views and click handlers; unbind clears them.
 */
public class MyCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private MyCodeActivity target;

  /**
   * Kept only so unbind can detach the listener set on it.
   */
  private View view_saveClick;

  public MyCodeActivity_ViewBinding(final MyCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type, so a mismatched layout fails at bind time rather than later.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.code_group_avatar, "field 'mGridView'", GroupAvatarItemView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.heand_name, "field 'mNameView'", TextView.class);
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.my_code_image, "field 'mCodeView'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'mAvatarView'", AvatarImageView.class);
    target.ivUban = Utils.findRequiredViewAsType(source, R.id.share_uban, "field 'ivUban'", IconView.class);
    target.ivQQ = Utils.findRequiredViewAsType(source, R.id.share_qq, "field 'ivQQ'", IconView.class);
    target.ivWeChat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'ivWeChat'", IconView.class);
    target.ivMoment = Utils.findRequiredViewAsType(source, R.id.share_moment, "field 'ivMoment'", IconView.class);
    view = Utils.findRequiredView(source, R.id.code_save, "method 'saveClick'");
    view_saveClick = view;
    // DebouncingOnClickListener drops taps that arrive right after another one, so a quick double
    // tap calls saveClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyCodeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is cleared so the activity no longer refers to its views after unbind.
    target.mGridView = null;
    target.mNameView = null;
    target.mCodeView = null;
    target.mTitleView = null;
    target.mAvatarView = null;
    target.ivUban = null;
    target.ivQQ = null;
    target.ivWeChat = null;
    target.ivMoment = null;

    // Removing the listener drops the anonymous class that holds the target.
    view_saveClick.setOnClickListener(null);
    view_saveClick = null;
  }
}
