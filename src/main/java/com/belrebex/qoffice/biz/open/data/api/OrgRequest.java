/*
 * Sends organisation management calls to the TeamOrgSrv client, using the timeout from
 * OrgRequestParams.
 */
package com.belrebex.qoffice.biz.open.data.api;

import com.belrebex.component.aace.holder.StringHolder;
import com.belrebex.core.exception.AceException;
import com.belrebex.protocol.teamsrv.TeamOrgSrvClient;

import io.reactivex.Observable;

/**
 * 组织（团队）的管理请求，经 TeamOrgSrv 服务完成。
 */
public class OrgRequest {

    private final OrgRequestParams params;

    public OrgRequest(OrgRequestParams params) {
        this.params = params;
    }

    /**
     * 解散团队。服务器用创建者的登录密码（已加密）确认身份；成功时发出创建者的手机号。
     */
    public Observable<String> dissolve(final long orgId, final String encryptedPassword) {
        // The server call runs once per subscription, on whatever scheduler the caller subscribes
        // on.
        return Observable.create(emitter -> {
            StringHolder mobile = new StringHolder();
            int ret = TeamOrgSrvClient.get().cancelTeam(orgId, encryptedPassword, mobile, params.getTimeout(), true);
            if (ret == 0) {
                // A missing mobile number is emitted as an empty string, not null.
                emitter.onNext(mobile.get() == null ? "" : mobile.get());
                emitter.onComplete();
            } else {
                // Any non-zero return code fails the stream with an AceException that carries that
                // code.
                emitter.onError(new AceException(ret));
            }
        });
    }
}
