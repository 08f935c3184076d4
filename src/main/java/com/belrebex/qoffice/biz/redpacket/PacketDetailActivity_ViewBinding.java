/*
 * Connects PacketDetailActivity's four view fields to the views with matching ids inside the given
 * source view, and sets them back to null on unbind.
 */
package com.belrebex.qoffice.biz.redpacket;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.TitleTopBar;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class PacketDetailActivity_ViewBinding implements Unbinder {
    private PacketDetailActivity target;

    public PacketDetailActivity_ViewBinding(PacketDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing from source or the view has another
        // type, and the description names the field in that error.
        target.titleTopBar = Utils.findRequiredViewAsType(source, R.id.head_title_bar, "field 'titleTopBar'", TitleTopBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FontIcon.class);
    }

    @Override
    public void unbind() {
        PacketDetailActivity target = this.target;
        // A second unbind call throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTopBar = null;
        target.recyclerView = null;
        target.rightTv = null;
        target.back = null;
    }
}
