/*
 * Maps admin screens' calls onto EntAdminService requests, mostly passing arguments through
 * unchanged and returning its Observable or Completable. A few methods build request objects or
 * chain several calls. removeUser sends one delete per department in order, syncAdminInfo goes
 * through the org admin manager instead, and loadOrgLogos stores and broadcasts the logos it
 * receives.
 */
package com.belrebex.qoffice.biz.admin.ent;

import com.belrebex.core.eventbus.EventOnGetOrgLogos;
import com.belrebex.protocol.entsrv.ClientUser;
import com.belrebex.protocol.entsrv.MobileType;
import com.belrebex.protocol.entsrv.OrgExtraData;
import com.belrebex.protocol.entsrv.UserQuery;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 企业管理员操作，经 EntAdminService 调用 EntSrv。所有流都是冷的，订阅时才访问服务端
 */
public class AdminService {

    /**
     * Fetched once at construction, and every EntAdminService-based method shares it.
     */
    private final EntAdminService entAdminService = EntAdminService.getInstance();

    /**
     * 通讯录水印：1 开启，0 关闭
     */
    public Observable<Integer> getWatermark(long orgId) {
        return entAdminService.getContactEncryption(orgId);
    }

    public Completable setWatermark(long orgId, boolean open) {
        return entAdminService.setContactEncryption(orgId, open);
    }

    /**
     * industryId 为所选行业的 id
     */
    public Completable setIndustry(long orgId, String industryId) {
        return entAdminService.saveOrgExtra2(orgId, industryId);
    }

    public Observable<OrgExtraData> getOrgExtraData(long orgId) {
        return entAdminService.getOrgExtra2(orgId);
    }

    /**
     * 空地址表示恢复默认 logo
     */
    public Completable setOrgLogo(long orgId, String logoUrl) {
        return entAdminService.saveOrgLogo2(orgId, logoUrl);
    }

    /**
     * 部门中新成员的默认排序号
     */
    public Observable<Integer> getDeptSequence(long orgId, long deptId) {
        return entAdminService.getSequence2(orgId, deptId, 1);
    }

    /**
     * 手机号已在本企业时以错误码 1011 结束，错误信息为所在部门
     */
    public Completable checkUserMobile(long orgId, String mobile) {
        return entAdminService.checkUserDept2(orgId, mobile);
    }

    public Observable<Long> addUsers(ArrayList<ClientUser> users) {
        return entAdminService.saveUsers(users);
    }

    public Observable<Long> editUser(ArrayList<ClientUser> users) {
        // Issues exactly the same saveUsers call as addUsers.
        return entAdminService.saveUsers(users);
    }

    /**
     * 成员在本企业各部门的信息(每个部门一条)
     */
    public Observable<ArrayList<ClientUser>> getUserInfo(long orgId, String uid) {
        UserQuery query = new UserQuery();
        query.setOrgId(orgId);
        // Long.parseLong throws NumberFormatException when uid is not numeric. The error occurs at
        // call time, before any subscription, so it is thrown to the caller instead of being
        // delivered as onError.
        query.setUid(Long.parseLong(uid));
        return entAdminService.getUserDetails(query);
    }

    /**
     * 把成员从给定的各部门移除，全部完成后发出一次
     */
    public Observable<Object> removeUser(String uid, long userId, long orgId, ArrayList<Long> deptIds) {
        // The list is copied at call time, so changes the caller makes to deptIds later do not
        // alter which departments are removed.
        return Observable.fromIterable(new ArrayList<>(deptIds))
                .concatMap(deptId -> {
                    ClientUser user = new ClientUser();
                    user.setId(userId);
                    user.setUid(uid);
                    user.setOrgId(orgId);
                    user.setDeptId(deptId);
                    return (Observable<Object>) entAdminService.delUser(user);
                })
                .ignoreElements()
                .andThen(Observable.just((Object) deptIds));
    }

    public Observable<MobileType> getMobileType(long orgId) {
        return entAdminService.getMobileType2(orgId);
    }

    public Completable setMobileType(long orgId, ArrayList<Long> deptIds) {
        return entAdminService.setMobileTypes(orgId, deptIds);
    }

    /**
     * 从服务端刷新各企业的管理员缓存，发出企业数
     */
    public Observable<Integer> syncAdminInfo(ArrayList<Long> orgIds) {
        // fromCallable defers the refresh until subscription. The emitted count is the size of
        // orgIds, which is not passed to the refresh.
        return Observable.fromCallable(() -> {
            AppContext.getInstance().getOrgAdminManager().storeOrgAdminInfoFormNet();
            return orgIds.size();
        });
    }

    /**
     * 推荐 uid 做部门 deptId 的管理员，reason 为推荐理由
     */
    public Completable recommendDeptAdmin(String uid, long orgId, long deptId, String reason) {
        return AppContext.getInstance().getOrgAdminManager().recommendDeptAdmin(uid, orgId, deptId, reason);
    }

    public Completable exitTeam(long orgId) {
        return entAdminService.exitOrg(orgId);
    }

    /**
     * 取各企业的 logo，存入 AccountManager 并发 EventOnGetOrgLogos
     */
    public Observable<TreeMap<Long, String>> loadOrgLogos(ArrayList<Long> orgIds) {
        // The side effects run for every emitted map, before downstream subscribers receive it.
        return entAdminService.getOrgLogos(orgIds).doOnNext(logoMap -> {
            AccountManager.getInstance().setOrgLogoMap(logoMap);
            EventOnGetOrgLogos event = new EventOnGetOrgLogos();
            event.logoMap = logoMap;
            EventBus.getDefault().post(event);
        });
    }
}
