/*
 * Connects the card activity to its layout. Each view field is looked up in the source view and
 * assigned into the activity, and the download and scan areas get listeners that forward to the
 * activity's download and scan methods. The activity keeps this object as its Unbinder and calls
 * unbind in onDestroy, which clears those fields and listeners again.
 */
package com.belrebex.qoffice.biz.contacts.mycard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.sscy.R;

public class ShowCodeDoalogActivity_ViewBinding implements Unbinder {
    private ShowCodeDoalogActivity target;

    private View downloadLayoutView;
    private View scanLayoutView;

    public ShowCodeDoalogActivity_ViewBinding(ShowCodeDoalogActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    public ShowCodeDoalogActivity_ViewBinding(final ShowCodeDoalogActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field or method when the id is
        // missing, so a layout change surfaces at bind time rather than as a later null.
        target.mImgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'mImgCode'", ImageView.class);
        target.mImgAvatar = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.img_avatar, "field 'mImgAvatar'", AvatarImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTv'", TextView.class);
        target.orgnameTv = Utils.findRequiredViewAsType(source, R.id.orgname, "field 'orgnameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.download_layout, "method 'download'");
        downloadLayoutView = view;
        // The debouncing listener guards against a quick repeat tap running the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.download();
            }
        });
        view = Utils.findRequiredView(source, R.id.scan_layout, "method 'scan'");
        scanLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.scan();
            }
        });
    }

    @Override
    public void unbind() {
        // target doubles as the bound flag. It is cleared first, so a second unbind throws instead
        // of running again.
        ShowCodeDoalogActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mImgCode = null;
        target.mImgAvatar = null;
        target.nameTv = null;
        target.orgnameTv = null;

        downloadLayoutView.setOnClickListener(null);
        downloadLayoutView = null;
        scanLayoutView.setOnClickListener(null);
        scanLayoutView = null;
    }
}
