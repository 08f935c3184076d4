/*
 * A process-wide singleton that turns blocking service calls into RxJava Completables and
 * Observables: activation SMS for unactivated members, applying to be organization admin, and
 * reading or writing the personal display-org-info flag. Each call runs only on subscription and
 * reports a nonzero return code as AceException. Calls that need the caller's uid take it from
 * myUid().
 */
package com.belrebex.qoffice.biz.contacts.data;

import android.text.TextUtils;

import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.core.exception.AceException;
import com.belrebex.protocol.clientsms.ClientSmsClient;
import com.belrebex.protocol.orgadminapplycenter.OAApplyUserInfo;
import com.belrebex.protocol.orgadminapplycenter.OrgAdminApplyCenterClient;
import com.belrebex.protocol.userstoragecenter.PersonalSetting;
import com.belrebex.protocol.userstoragecenter.UserStorageCenterClient;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * 通讯录直接调用的几项服务：给组织里未激活的人发激活短信、申请做组织管理员、个人设置里“向同事
 * 显示我的组织信息”。调用都是阻塞的，由订阅方指定线程。
 */
public class ContactClientWrapper {

    private static final ContactClientWrapper instance = new ContactClientWrapper();

    public static ContactClientWrapper getInstance() {
        return instance;
    }

    /**
     * Parses the logged-in user id. An empty or non-numeric id yields 0 instead of throwing
     * NumberFormatException, so calls made before login go out with uid 0.
     */
    private static long myUid() {
        String uid = AccountManager.getInstance().getUserId();
        return TextUtils.isEmpty(uid) || !TextUtils.isDigitsOnly(uid) ? 0 : Long.parseLong(uid);
    }

    /** 给组织里所有没激活的人发激活短信。 */
    public Completable sendActiveSmsByOrgId(final long orgId) {
        return Completable.fromAction(() -> {
            // orgId is narrowed to int for this client call, so only ids within int range pass
            // through unchanged.
            int ret = ClientSmsClient.get().sendActiveSmsByOrgId(myUid(), (int) orgId);
            if (ret != 0) {
                throw new AceException(ret);
            }
        });
    }

    /** 给一个没激活的人发激活短信。 */
    public Completable sendActiveSmsByMobile(final long orgId, final String mobile) {
        return Completable.fromAction(() -> {
            int ret = ClientSmsClient.get().sendActiveSmsByMobile(mobile, myUid(), (int) orgId);
            if (ret != 0) {
                throw new AceException(ret);
            }
        });
    }

    /** 申请做组织管理员，附理由和本人信息。 */
    public Completable applyAdmin(final long orgId, final String reason, final OAApplyUserInfo userInfo) {
        return Completable.fromAction(() -> {
            int ret = OrgAdminApplyCenterClient.get().applyAdmin(orgId, reason, userInfo);
            if (ret != 0) {
                throw new AceException(ret);
            }
        });
    }

    /** 我是否向同事显示组织信息。 */
    public Observable<Boolean> getSelfPersonalSetting() {
        return Observable.fromCallable(() -> {
            PersonalSetting setting = new PersonalSetting();
            // The service fills setting in place and returns only a status code, which is checked
            // before the flag is read.
            int ret = UserStorageCenterClient.get().getPersonalSetting(myUid(), setting, new IdHolder());
            if (ret != 0) {
                throw new AceException(ret);
            }
            return setting.getIfDisplayOrgInfo();
        });
    }

    public Completable setPersonalSetting(final boolean displayOrgInfo) {
        return Completable.fromAction(() -> {
            // Unlike the read, this request passes no uid; only the display flag is set on a fresh
            // PersonalSetting.
            PersonalSetting setting = new PersonalSetting();
            setting.setIfDisplayOrgInfo(displayOrgInfo);
            int ret = UserStorageCenterClient.get().setPersonalSetting(setting, new IdHolder());
            if (ret != 0) {
                throw new AceException(ret);
            }
        });
    }
}
