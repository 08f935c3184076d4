/*
 * Binds, and later releases, four views of VideoMeetListActivity by looking each one up by id in
 * the given root view and storing it in the activity's fields.
 */
package com.belrebex.qoffice.biz.ysx;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class VideoMeetListActivity_ViewBinding implements Unbinder {
    private VideoMeetListActivity target;

    public VideoMeetListActivity_ViewBinding(VideoMeetListActivity target, View source) {
        this.target = target;

        // Each lookup is required: Butter Knife's findRequiredViewAsType throws if the id is
        // missing from the layout, and the message names the field.
        target.backFi = Utils.findRequiredViewAsType(source, R.id.back, "field 'backFi'", FontIcon.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.orderMeetTv = Utils.findRequiredViewAsType(source, R.id.order_meet_tv, "field 'orderMeetTv'", TextView.class);
        target.startMeetTv = Utils.findRequiredViewAsType(source, R.id.start_meet_tv, "field 'startMeetTv'", TextView.class);
    }

    @Override
    public void unbind() {
        VideoMeetListActivity target = this.target;
        // unbind may run only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backFi = null;
        target.recyclerView = null;
        target.orderMeetTv = null;
        target.startMeetTv = null;
    }
}
