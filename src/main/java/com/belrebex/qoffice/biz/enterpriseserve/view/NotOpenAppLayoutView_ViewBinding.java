/*
 * Connects NotOpenAppLayoutView's annotated fields to the matching views inside the given source
 * view, and unbind sets those same fields back to null. Each instance is tied to one target, and
 * that target reference is dropped when unbind runs.
 */
package com.belrebex.qoffice.biz.enterpriseserve.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class NotOpenAppLayoutView_ViewBinding implements Unbinder {
    private NotOpenAppLayoutView target;

    public NotOpenAppLayoutView_ViewBinding(NotOpenAppLayoutView target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw if the id is missing or the view has
        // the wrong type, and the message names the field.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.moreLayout = Utils.findRequiredView(source, R.id.more_layout, "field 'moreLayout'");
        target.tvMore = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPager'", ViewPager.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NotOpenAppLayoutView target = this.target;
        // The target is cleared first, so a second unbind call fails here instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.moreLayout = null;
        target.tvMore = null;
        target.viewPager = null;
        target.layout = null;
    }
}
