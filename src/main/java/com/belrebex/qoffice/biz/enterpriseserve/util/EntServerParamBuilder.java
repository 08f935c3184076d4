/*
 * Builds the request parameters for the enterprise server call from the signed-in account plus
 * fixed client values.
 */
package com.belrebex.qoffice.biz.enterpriseserve.util;

import com.belrebex.protocol.homepage.EntServerParam;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.uban.UbanUrls;

public class EntServerParamBuilder {
    /**
     * Reads AccountManager on every call rather than caching, so the result reflects the current
     * user and organization. The API version, app version, OS and language are constants, and
     * orgType comes from UbanUrls.regionCode.
     */
    public static EntServerParam buildEntServerParam() {
        EntServerParam entServerParam = new EntServerParam();

        entServerParam.setUid(AccountManager.getInstance().getUserId());
        entServerParam.setMobile(AccountManager.getInstance().getPhone());
        entServerParam.setOrgId(AccountManager.getInstance().getCurrentOrgId());
        entServerParam.setApiVer(17);
        entServerParam.setHwToken(AccountManager.getInstance().getHwToken());
        entServerParam.setAppVersion("1.0.0");
        entServerParam.setOs("android");
        entServerParam.setLanguage("zh_CN");
        entServerParam.setEcids(AccountManager.getInstance().getEcCodes());
        entServerParam.setOrgType(UbanUrls.regionCode);
        return entServerParam;
    }
}
