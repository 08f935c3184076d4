/*
 * AppLayoutView with a different title; its list goes straight to setApps with no click handler of
 * its own.
 */
package com.belrebex.qoffice.biz.enterpriseserve.view;

import android.content.Context;
import android.util.AttributeSet;

import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * 企业自定义应用：与 AppLayoutView 相同的网格，换了标题，点击走默认的 AppUtils.openApp。
 */
public class CustomizedAppLayoutView extends AppLayoutView {

    public CustomizedAppLayoutView(Context context) {
        this(context, null);
    }

    public CustomizedAppLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomizedAppLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // titleTv is inherited and is only usable after super has run, which is why the title is
        // set here.
        titleTv.setText(R.string.services_customized_app);
    }

    /**
     * Null or empty hides the grid.
     */
    public void setData(List<AppInfoVo> apps) {
        // Passing null as the handler is what leaves taps on the parent's default behaviour.
        setApps(apps, null);
    }
}
