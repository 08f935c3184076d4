/*
 * Exposes the current AccountManager account to the router as an AccountApi. It is enabled while
 * logged in, reports the user id parsed to a long, and returns the same id string as the auth
 * token.
 */
package com.belrebex.qoffice.biz.login.data;

import com.belrebex.router.BaseRouterModule;
import com.belrebex.router.ModuleApi;
import com.belrebex.router.RouterApis;

public class LoginRouteProvider extends BaseRouterModule implements RouterApis.AccountApi {

    @Override
    public Class<? extends ModuleApi> getClazz() {
        return RouterApis.AccountApi.class;
    }

    @Override
    public boolean isEnabled() {
        return AccountManager.getInstance().isLoggedIn();
    }

    @Override
    public long getUserId() {
        return Long.parseLong(AccountManager.getInstance().getUserId());
    }

    @Override
    public String getAuthToken() {
        return AccountManager.getInstance().getUserId();
    }
}
