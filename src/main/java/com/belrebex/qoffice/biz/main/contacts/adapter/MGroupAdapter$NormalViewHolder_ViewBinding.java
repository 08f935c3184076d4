/*
 * Adds the group avatar binding for normal group rows; unbind clears it before handing over to the
 * parent binding.
 */
package com.belrebex.qoffice.biz.main.contacts.adapter;

import android.view.View;

import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.core.widget.avatar.GroupAvatarItemView;

/**
 * Binds the group avatar on top of the common group-row fields bound by the parent binding.
 */
public class MGroupAdapter$NormalViewHolder_ViewBinding extends MGroupAdapter$CommonViewHolder_ViewBinding {
    private MGroupAdapter.NormalViewHolder target;

    public MGroupAdapter$NormalViewHolder_ViewBinding(MGroupAdapter.NormalViewHolder target, View source) {
        // The parent binds name, count and department icon before the avatar is looked up.
        super(target, source);

        this.target = target;

        target.groupAvatarItemView = Utils.findRequiredViewAsType(source, R.id.group_avatar, "field 'groupAvatarItemView'", GroupAvatarItemView.class);
    }

    @Override
    public void unbind() {
        MGroupAdapter.NormalViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.groupAvatarItemView = null;

        // Calling the parent last meets its CallSuper rule and clears the common fields; skipping
        // it would leave them set.
        super.unbind();
    }
}
