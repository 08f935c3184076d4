/*
 * Binds the nine view fields of OrderPhoneListActivity from an inflated view tree and clears them
 * again on unbind, following the ButterKnife binding pattern.
 */
package com.belrebex.qoffice.biz.orderphonemeeting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class OrderPhoneListActivity_ViewBinding implements Unbinder {
    private OrderPhoneListActivity target;

    /**
     * Each lookup uses findRequiredViewAsType, which fails with the quoted field description if an
     * id is missing from the layout or has another view type; the title id comes from
     * com.hpplay.link's R rather than the app's.
     */
    public OrderPhoneListActivity_ViewBinding(OrderPhoneListActivity target, View source) {
        this.target = target;

        target.backFi = Utils.findRequiredViewAsType(source, R.id.back, "field 'backFi'", FontIcon.class);
        target.titleTv = Utils.findRequiredViewAsType(source, com.hpplay.link.R.id.title, "field 'titleTv'", TextView.class);
        target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
        target.moreFi = Utils.findRequiredViewAsType(source, R.id.help_iv, "field 'moreFi'", FontIcon.class);
        target.leftTimeTv = Utils.findRequiredViewAsType(source, R.id.left_time_tv, "field 'leftTimeTv'", TextView.class);
        target.leftTimeLayout = Utils.findRequiredViewAsType(source, R.id.left_time_layout, "field 'leftTimeLayout'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.startPhoneTv = Utils.findRequiredViewAsType(source, R.id.start_phone_tv, "field 'startPhoneTv'", TextView.class);
        target.orderPhoneTv = Utils.findRequiredViewAsType(source, R.id.order_phone_tv, "field 'orderPhoneTv'", TextView.class);
    }

    /**
     * The target reference is cleared first, so a second unbind finds null and throws
     * IllegalStateException instead of clearing twice; afterwards every bound field on the
     * activity is null and must not be touched.
     */
    @Override
    public void unbind() {
        OrderPhoneListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backFi = null;
        target.titleTv = null;
        target.rightTv = null;
        target.moreFi = null;
        target.leftTimeTv = null;
        target.leftTimeLayout = null;
        target.recyclerView = null;
        target.startPhoneTv = null;
        target.orderPhoneTv = null;
    }
}
