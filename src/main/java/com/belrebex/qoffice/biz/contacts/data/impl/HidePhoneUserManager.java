/*
 * Decides whether a user's mobile number should be hidden from the current user. update stores,
 * per organization, the department ids configured to hide mobiles. isHidePhoneUser checks each of
 * the user's stored organization and department rows against those ids and their parent
 * departments, skipping organizations where the current user is an admin. Both methods are
 * synchronized on the same map.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.belrebex.core.db.DbManager;
import com.belrebex.protocol.contacts.OrgConfVo;
import com.belrebex.qoffice.biz.contacts.data.IHidePhoneUserManager;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 组织设置里“隐藏手机号”的部门：这些部门（含下级部门）的成员，手机号对非管理员隐藏。
 */
public class HidePhoneUserManager implements IHidePhoneUserManager {

    /**
     * Maps org id to hidden department ids and is replaced wholesale by update. An empty map hides
     * nothing.
     */
    private final Map<Long, List<Long>> hiddenDepts = new HashMap<>();

    @Override
    public synchronized boolean isHidePhoneUser(String uid) {
        if (TextUtils.isEmpty(uid) || !TextUtils.isDigitsOnly(uid) || hiddenDepts.isEmpty()) {
            return false;
        }
        // The current user's own number is never hidden.
        if (uid.equals(AccountManager.getInstance().getUserId())) {
            return false;
        }
        // A user can have several rows, for example one per organization. Any matching row hides
        // the number, except rows in organizations where the current user is an admin.
        for (UserVo user : DbManager.getInstance().getUserDao().queryUsersByUid(Long.parseLong(uid))) {
            List<Long> depts = hiddenDepts.get(user.orgId);
            if (depts == null || depts.isEmpty()
                    || AccountManager.getInstance().isAdmin(user.orgId, AccountManager.getInstance().getUserId())) {
                continue;
            }
            if (depts.contains(user.departmentId)) {
                return true;
            }
            // Ancestors are checked too. Example: department 30 sits under 20, which sits under
            // 10; with {10} hidden, a member of 30 is hidden.
            BranchVo branch = DbManager.getInstance().getUserDao().getDepartment(user.orgId, user.departmentId);
            if (branch != null) {
                for (Long parent : branch.getParentIdList()) {
                    if (depts.contains(parent)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public synchronized void update(TreeMap<Long, OrgConfVo> orgConfMap) {
        // Cleared first, so organizations missing from the new map, or a null map, lose their
        // settings. A null config or null list is stored as an empty list.
        hiddenDepts.clear();
        if (orgConfMap == null) {
            return;
        }
        for (Map.Entry<Long, OrgConfVo> entry : orgConfMap.entrySet()) {
            List<Long> depts = entry.getValue() == null || entry.getValue().getHideMobileDepts() == null
                    ? new ArrayList<Long>() : new ArrayList<>(entry.getValue().getHideMobileDepts());
            hiddenDepts.put(entry.getKey(), depts);
        }
    }
}
