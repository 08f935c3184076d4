/*
 * Reserves space for the status bar at the top of a title area. Each constructor inflates a layout
 * into this LinearLayout, keeps its marginView child and sizes it at once, so the spacer is ready
 * before the first layout pass. On API 19 and below the spacer is hidden; above that its height
 * equals the system status bar height.
 */
package com.belrebex.qoffice.biz.soundbox;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belrebex.sscy.R;

/**
 * 处理标题栏全屏适配，为状态栏预留高度
 */

public class ScreenTitleMarginView extends LinearLayout {

    private Context context;
    private View marginView;

    public ScreenTitleMarginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        marginView = LayoutInflater.from(this.context).inflate(R.layout.view_screentitlemargin, this).findViewById(R.id.marginView);
        adjustMarginHeight();
    }

    public ScreenTitleMarginView(Context context) {
        super(context);
        this.context = context;
        marginView = LayoutInflater.from(this.context).inflate(R.layout.view_screentitlemargin, this).findViewById(R.id.marginView);
        adjustMarginHeight();
    }

    /**
     * Looks up the platform dimen named status_bar_height by name. If the lookup yields no id, the
     * method returns 0, which leaves a zero-height spacer.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    // 预先占位状态栏高度
    private void adjustMarginHeight() {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion <= 19) {
            marginView.setVisibility(GONE);
        } else {
            marginView.setVisibility(VISIBLE);
            // The cast requires marginView's layout params to be LinearLayout params.
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) marginView.getLayoutParams();
            linearLayoutParams.height = getStatusBarHeight(context);
            marginView.setLayoutParams(linearLayoutParams);
        }
    }
}
