/*
 * Connects TitleBannerView's two annotated fields to views inside the given source view, and
 * unbind sets them back to null and forgets the target.
 */
package com.belrebex.qoffice.biz.enterpriseserve.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.sscy.R;

public class TitleBannerView_ViewBinding implements Unbinder {
    private TitleBannerView target;

    public TitleBannerView_ViewBinding(TitleBannerView target, View source) {
        this.target = target;
        // Throws if either id is missing from source or the view there has the wrong type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPager'", ViewPager.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TitleBannerView target = this.target;
        // The target is cleared before the fields, so calling unbind twice throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.layout = null;
    }
}
