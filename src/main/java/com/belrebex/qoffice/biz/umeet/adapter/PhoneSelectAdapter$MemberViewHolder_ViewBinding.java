/*
 * Looks up a member row's avatar, state text, name and delete icon by id and stores them on the
 * MemberViewHolder, and unbind clears all four fields and the target.
 */
package com.belrebex.qoffice.biz.umeet.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.sscy.R;

public class PhoneSelectAdapter$MemberViewHolder_ViewBinding implements Unbinder {
    private PhoneSelectAdapter.MemberViewHolder target;

    public PhoneSelectAdapter$MemberViewHolder_ViewBinding(PhoneSelectAdapter.MemberViewHolder target, View source) {
        this.target = target;

        // Each lookup uses findRequiredViewAsType, which throws when the id is missing or has
        // another view type, so the member row layout must contain all four views.
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", AvatarImageView.class);
        target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        PhoneSelectAdapter.MemberViewHolder target = this.target;
        // A second unbind throws, since the first one drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.avatarView = null;
        target.stateTv = null;
        target.nameTv = null;
        target.deleteIv = null;

        this.target = null;
    }
}
