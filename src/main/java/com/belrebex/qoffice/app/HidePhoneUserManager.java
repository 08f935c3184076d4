/*
 * Decides whether a user's phone number is hidden. For each organization's config, it checks
 * whether any of the user's departments there is in that organization's hide list. update swaps
 * the whole config map, and both methods lock on the instance.
 */
package com.belrebex.qoffice.app;

import com.belrebex.protocol.contacts.OrgConfVo;
import com.belrebex.qoffice.biz.contacts.data.IHidePhoneUserManager;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 组织设置里“隐藏手机号”的部门：这些部门里的人，手机号只对有权限的人显示。
 */
public class HidePhoneUserManager implements IHidePhoneUserManager {

    /**
     * Keyed by organization id. It is replaced whole by update and never changed in place.
     */
    private TreeMap<Long, OrgConfVo> orgConfMap = new TreeMap<>();

    /**
     * @param uid 用户 id；不是数字时按不隐藏处理
     */
    @Override
    public synchronized boolean isHidePhoneUser(String uid) {
        long userId;
        try {
            userId = Long.parseLong(uid);
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
        // Example: with orgs 1 and 2 where only org 2 lists dept 5, a user who is in dept 5 of org
        // 2 gives true. The first match ends the search, and orgs with a null config or an empty
        // list are skipped.
        for (Map.Entry<Long, OrgConfVo> entry : orgConfMap.entrySet()) {
            List<Long> hidden = entry.getValue() == null ? null : entry.getValue().getHideMobileDepts();
            if (hidden == null || hidden.isEmpty()) {
                continue;
            }
            for (BranchVo branch : AppContext.getInstance().getContactManager().queryMyDepartments(entry.getKey(), userId)) {
                if (hidden.contains(branch.departmentId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public synchronized void update(TreeMap<Long, OrgConfVo> orgConfMap) {
        // A copy is stored, so later changes to the caller's map do not affect lookups. A null map
        // becomes an empty one, which makes every check return false.
        this.orgConfMap = orgConfMap == null ? new TreeMap<>() : new TreeMap<>(orgConfMap);
    }
}
