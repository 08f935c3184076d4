/*
 * Binds and clears the three view fields of OrderPhoneMoreListActivity, following the ButterKnife
 * binding pattern.
 */
package com.belrebex.qoffice.biz.orderphonemeeting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class OrderPhoneMoreListActivity_ViewBinding implements Unbinder {
    private OrderPhoneMoreListActivity target;

    /**
     * A missing id or a wrong view type makes findRequiredViewAsType fail with the quoted field
     * name.
     */
    public OrderPhoneMoreListActivity_ViewBinding(OrderPhoneMoreListActivity target, View source) {
        this.target = target;

        target.backFi = Utils.findRequiredViewAsType(source, R.id.back, "field 'backFi'", FontIcon.class);
        target.titleTv = Utils.findRequiredViewAsType(source, com.hpplay.link.R.id.title, "field 'titleTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    /**
     * A second call throws because the first one nulled the target; afterwards the activity's
     * three bound fields are null.
     */
    @Override
    public void unbind() {
        OrderPhoneMoreListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backFi = null;
        target.titleTv = null;
        target.recyclerView = null;
    }
}
