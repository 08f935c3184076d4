package com.belrebex.core.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 主页底部各 Tab 的 Fragment 宿主（用法同 support 库的 FragmentTabHost：setup、addTab、setCurrentTabByTag）。
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
