/*
 * Exposes the pedometer advert to other modules through the router. getClazz names the
 * CustomizeApi interface this module serves. getCustomizeInfo copies the image URL and action of
 * the first stored pedometer entry into a CustomizeInfo, or returns null when there is none.
 */
package com.belrebex.qoffice.biz.advert.data;

import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.router.BaseRouterModule;
import com.belrebex.router.ModuleApi;
import com.belrebex.router.RouterApis;
import com.belrebex.router.model.CustomizeInfo;

public class AdRouterService extends BaseRouterModule implements RouterApis.CustomizeApi {

    @Override
    public Class<? extends ModuleApi> getClazz() {
        return RouterApis.CustomizeApi.class;
    }

    @Override
    public CustomizeInfo getCustomizeInfo() {
        Customize customize = AppContext.getInstance().getAdDataSource().getPedometerCustomize();
        if (customize != null) {
            return new CustomizeInfo(customize.getImgUrl(), customize.getAction());
        }
        return null;
    }
}
