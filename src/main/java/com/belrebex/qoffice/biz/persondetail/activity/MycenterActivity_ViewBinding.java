package com.belrebex.qoffice.biz.persondetail.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.core.widget.avatar.AvatarImageView;

/**
 * Connects the four view fields of MycenterActivity to views found under source, and clears them
 * again on unbind.
 */
public class MycenterActivity_ViewBinding implements Unbinder {

    private MycenterActivity target;


    public MycenterActivity_ViewBinding(MycenterActivity target, View source) {
        this.target = target;
        // Each lookup requires the view to exist with the given type; the quoted field name is
        // used in the error for a missing or mismatched view.
        target.mHead = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mHead'", AvatarImageView.class);
        target.mPhoneTv = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.phonenum, "field 'mPhoneTv'", TextView.class);
        target.durationTv = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.duration, "field 'durationTv'", TextView.class);
        target.smsTv = Utils.findRequiredViewAsType(source, com.belrebex.sscy.R.id.liuliang, "field 'smsTv'", TextView.class);
    }

    @Override
    public void unbind() {

        MycenterActivity target = this.target;
        // unbind works only once; a second call throws because target has already been set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.mHead = null;
        target.mPhoneTv = null;
        target.durationTv = null;
        target.smsTv = null;
    }
}
