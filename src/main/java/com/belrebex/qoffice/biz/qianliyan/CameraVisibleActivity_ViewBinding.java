/*
 * Binds the views of the camera visibility screen onto fields of a CameraVisibleActivity and
 * clears them again. The constructor looks up each id in the given root view and assigns the
 * result straight to the activity's fields. unbind sets those same fields back to null, so it must
 * run exactly once, after the constructor.
 */
package com.belrebex.qoffice.biz.qianliyan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class CameraVisibleActivity_ViewBinding implements Unbinder {
    private CameraVisibleActivity target;

    /**
     * Each lookup throws at once, naming the field, if the id is missing from source or the view
     * is not of the requested class. The layout must therefore contain all eleven views.
     */
    public CameraVisibleActivity_ViewBinding(CameraVisibleActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FontIcon.class);
        // The title id comes from com.hpplay.link.R, not this app's R, so the layout must use that
        // id.
        target.title = Utils.findRequiredViewAsType(source, com.hpplay.link.R.id.title, "field 'title'", TextView.class);
        target.depsNameTv = Utils.findRequiredViewAsType(source, R.id.deps_name_tv, "field 'depsNameTv'", TextView.class);
        target.depsNumTv = Utils.findRequiredViewAsType(source, R.id.deps_num_tv, "field 'depsNumTv'", TextView.class);
        target.depSelectLayout = Utils.findRequiredViewAsType(source, R.id.dep_select_layout, "field 'depSelectLayout'", LinearLayout.class);
        target.member1AvatarView = Utils.findRequiredViewAsType(source, R.id.member1_avatar_view, "field 'member1AvatarView'", AvatarImageView.class);
        target.member2AvatarView = Utils.findRequiredViewAsType(source, R.id.member2_avatar_view, "field 'member2AvatarView'", AvatarImageView.class);
        target.member3AvatarView = Utils.findRequiredViewAsType(source, R.id.member3_avatar_view, "field 'member3AvatarView'", AvatarImageView.class);
        target.membersCountTv = Utils.findRequiredViewAsType(source, R.id.members_count_tv, "field 'membersCountTv'", TextView.class);
        target.membersSelectLayout = Utils.findRequiredViewAsType(source, R.id.members_select_layout, "field 'membersSelectLayout'", LinearLayout.class);
        target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    }

    @Override
    public void unbind() {
        CameraVisibleActivity target = this.target;
        // A second unbind call finds target already null and throws rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields so this binding no longer holds the activity once
        // unbinding starts.
        this.target = null;

        target.back = null;
        target.title = null;
        target.depsNameTv = null;
        target.depsNumTv = null;
        target.depSelectLayout = null;
        target.member1AvatarView = null;
        target.member2AvatarView = null;
        target.member3AvatarView = null;
        target.membersCountTv = null;
        target.membersSelectLayout = null;
        target.confirmTv = null;
    }
}
