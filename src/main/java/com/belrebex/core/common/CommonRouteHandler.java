/*
 * Registers under the navigation API, opening list URLs in the redirect activity and detail URLs
 * in the web view activity.
 */
package com.belrebex.core.common;

import android.content.Context;

import com.belrebex.router.BaseRouterModule;
import com.belrebex.router.ModuleApi;
import com.belrebex.router.RouterApis;

public class CommonRouteHandler extends BaseRouterModule implements RouterApis.NavigationApi {
    @Override
    public Class<? extends ModuleApi> getClazz() {
        return RouterApis.NavigationApi.class;
    }

    @Override
    public void openList(Context context, String url) {
        CommonRedirectActivity.start(context, url);
    }

    @Override
    public void openDetail(Context context, String url) {
        CommonWebViewActivity.start(context, url);
    }
}
