/*
 * Binds the back icon, title, right-hand text and recycler view of the edit common camera screen
 * into an EditCommonCameraActivity and nulls them again on unbind. Each lookup throws if its id is
 * missing or has the wrong view type. unbind throws on a second call because target is already
 * null.
 */
package com.belrebex.qoffice.biz.qianliyan;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class EditCommonCameraActivity_ViewBinding implements Unbinder {
    private EditCommonCameraActivity target;

    public EditCommonCameraActivity_ViewBinding(EditCommonCameraActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FontIcon.class);
        // As in the activity's field, the title takes its id from com.hpplay.link.R.
        target.title = Utils.findRequiredViewAsType(source, com.hpplay.link.R.id.title, "field 'title'", TextView.class);
        target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EditCommonCameraActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.rightTv = null;
        target.recyclerView = null;
    }
}
