/*
 * Fills OrgTitleViewHolder's arrow icon, size label and row container fields from the org section
 * title row when constructed. Each required lookup throws an exception naming the field if its id
 * is absent or the view is not the expected type. unbind drops the target, then nulls the three
 * fields, so views aren't held after release; calling it again throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.main.contacts.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

public class MGroupAdapter$OrgTitleViewHolder_ViewBinding implements Unbinder {
    private MGroupAdapter.OrgTitleViewHolder target;

    public MGroupAdapter$OrgTitleViewHolder_ViewBinding(MGroupAdapter.OrgTitleViewHolder target, View source) {
        this.target = target;

        target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn1'", FontIcon.class);
        target.tvOrgSize = Utils.findRequiredViewAsType(source, R.id.tv_org_size, "field 'tvOrgSize'", TextView.class);
        target.orgGroupItem = Utils.findRequiredViewAsType(source, R.id.org_group_item, "field 'orgGroupItem'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MGroupAdapter.OrgTitleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn1 = null;
        target.tvOrgSize = null;
        target.orgGroupItem = null;
    }
}
