/*
 * Stores an edition type for each organisation in preferences and answers feature questions for
 * the current organisation from it. Each check goes through currentType. currentType gives
 * personal when the account has no organisations; otherwise it gives the stored type of
 * AccountManager's current organisation. Many methods are aliases of one of three checks:
 * open-platform, team or personal. Use setEnterpriseType to store the type before the checks run.
 */
package com.belrebex.qoffice.biz.open;

import com.belrebex.core.util.PreferenceManager;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.List;

/**
 * 组织的版本类型（登录结果里每个组织的 enterpriseType），决定界面开放哪些功能：
 * 0 标准企业版，1 开放平台版，2 团队版，3 个人版。类型按组织存在偏好里；
 * 各判断都针对当前组织，没有组织时按个人帐号处理。
 */
public class OpenPlatformManager {

    public static final int TYPE_ENTERPRISE = 0;
    public static final int TYPE_OPEN_PLATFORM = 1;
    public static final int TYPE_TEAM = 2;
    public static final int TYPE_PERSONAL = 3;

    private static final OpenPlatformManager instance = new OpenPlatformManager();

    private OpenPlatformManager() {
    }

    public static OpenPlatformManager getInstance() {
        return instance;
    }

    /**
     * 与 getInstance 相同，供只关心“开放平台是否开启”的调用方使用。
     */
    public static OpenPlatformManager getConfig() {
        return instance;
    }

    public void setEnterpriseType(long orgId, int type) {
        // One preference key per organisation, e.g. "enterprise_type_42".
        PreferenceManager.getInstance().putInt("enterprise_type_" + orgId, type);
    }

    public int getOrgType(long orgId) {
        // An organisation with no stored type counts as enterprise.
        return PreferenceManager.getInstance().getInt("enterprise_type_" + orgId, TYPE_ENTERPRISE);
    }

    /**
     * 组织认证状态：1 已认证，2 认证有问题。登录结果不带认证信息，已知的组织都按已认证。
     */
    public int getOrgStatus(long orgId) {
        // Any positive id gives 1; zero or a negative id gives 0.
        return orgId > 0 ? 1 : 0;
    }

    private int currentType() {
        // With no organisations, the result is personal, whatever types are stored.
        if (hasNoOrg()) {
            return TYPE_PERSONAL;
        }
        return getOrgType(AccountManager.getInstance().getCurrentOrgId());
    }

    public boolean hasNoOrg() {
        List<Long> orgIds = AccountManager.getInstance().getOrgIds();
        return orgIds == null || orgIds.isEmpty();
    }

    /**
     * 当前组织是开放平台版：部分企业功能（通讯录设置、邮件、网盘等入口）不开放。
     */
    public boolean isEnabled() {
        return currentType() == TYPE_OPEN_PLATFORM;
    }

    public boolean isOpenPlatform() {
        return isEnabled();
    }

    public boolean isOpen() {
        return isEnabled();
    }

    /**
     * 嵌在开放平台里使用，不显示欢迎页入口。
     */
    public boolean isEmbedded() {
        return isEnabled();
    }

    public boolean isTeamVersion() {
        return currentType() == TYPE_TEAM;
    }

    public boolean isPersonal() {
        return currentType() == TYPE_PERSONAL;
    }

    public boolean isOpenAccount() {
        return isPersonal();
    }

    /**
     * 团队版与个人版功能受限。
     */
    public boolean isRestricted() {
        // True for team and personal; enterprise and open-platform count as unrestricted.
        return isTeamVersion() || isPersonal();
    }

    /**
     * 热门与未开通的应用（AppUtils.openApp）对当前组织开放：团队版不开放，个人版由调用方另判。
     */
    public boolean isTeamRestricted() {
        // Despite its name, this is true for every type except team.
        return !isTeamVersion();
    }

    public boolean isFullMode() {
        return !isRestricted();
    }

    public boolean isSimpleMode() {
        return isRestricted();
    }

    public boolean isSingleMode() {
        return hasNoOrg();
    }

    public boolean shouldHideQrcode() {
        return isRestricted();
    }

    public boolean isContactsHidden() {
        return hasNoOrg();
    }
}
