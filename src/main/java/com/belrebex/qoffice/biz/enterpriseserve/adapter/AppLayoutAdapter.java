/*
 * Binds each AppInfoVo into a cell showing its name, a square icon scaled to the screen width, and
 * a NEW/HOT badge drawn by AppCacheManager. A throttled tap on the cell's item view goes to the
 * OnAppClickListener, or opens the app through AppUtils when there is no listener. In both cases
 * the cache manager then clears the badge for that app's unique id.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.AppContext;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.widget.adapter.CommonAdapter;
import com.belrebex.core.widget.adapter.ViewHolder;
import com.belrebex.qoffice.biz.app.cache.AppCacheManager;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.sscy.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;

/**
 * @desc:企业服务 - 应用布局 - adapter
 */

public class AppLayoutAdapter extends CommonAdapter<AppInfoVo> {

    /**
     * One instance serves every row this adapter binds, and showing and clearing a badge both go
     * through it with the same id and flags.
     */
    private AppCacheManager appCacheManager = new AppCacheManager();

    /**
     * May be null, in which case a tap falls back to opening the app directly.
     */
    private OnAppClickListener listener;

    public interface OnAppClickListener{
        void onAppClick(AppInfoVo app);
    }

    public AppLayoutAdapter(Context context, int layoutId, List<AppInfoVo> datas, OnAppClickListener listener) {
        super(context, layoutId, datas);
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder viewHolder, AppInfoVo app) {
        bindApp(viewHolder, app);
    }

    protected void bindApp(ViewHolder viewHolder, final AppInfoVo app) {
        // 设置app名称
        final TextView nameTv = viewHolder.getView(R.id.name_tv);
        nameTv.setText(app.getName());
        // 设置app image
        SimpleDraweeView imgSdv = viewHolder.getView(R.id.icon_img);
        RelativeLayout.LayoutParams iconSdvParams = (RelativeLayout.LayoutParams) imgSdv.getLayoutParams();
        int screenWidth = AppContext.getContext().getResources().getDisplayMetrics().widthPixels;
        // The icon side is 80 units of a 750-unit-wide design, scaled to the real screen: on a
        // 1080 px screen 80/750*1080 = 115.2, truncated to 115 px, and the height copies the width
        // so the icon stays square.
        iconSdvParams.width = (int) ((80.0f / 750) * screenWidth);
        iconSdvParams.height = iconSdvParams.width;
        imgSdv.setLayoutParams(iconSdvParams);
        try {
            imgSdv.setImageURI(app.getIcon());
        } catch (Exception e) {
            // 图标地址无效时忽略
        }
        // 设置app NEW红点提示
        final TextView appDotNewIv = viewHolder.getView(R.id.app_dot_new);
        // Badge visibility depends on the unique id together with the new and hot flags, so the
        // clear call below passes the same three values.
        appCacheManager.showAppBadge(app.getUniqueId(), app.isNew(), app.isHot(), appDotNewIv);

        // throttleFirst lets only the first tap in each 500 ms window through, so a double tap
        // dispatches the app once.
        RxView.clicks(viewHolder.getView(com.belrebex.base.R.id.item)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

                // Whichever branch runs, the badge is cleared afterwards, so a tapped app loses
                // its NEW marker even when a listener handles the tap.
                if (listener != null) {
                    listener.onAppClick(app);
                } else {
                    AppUtils.openApp(mContext, app);
                }
                // 设置app NEW红点提示
                appCacheManager.clearAppBadge(app.getUniqueId(), app.isNew(), app.isHot(), appDotNewIv);
            }
        });
    }
}
