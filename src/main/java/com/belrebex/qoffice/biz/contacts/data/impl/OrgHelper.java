/*
 * Keeps the current user's organization ids in a lazily loaded list backed by a comma-separated
 * preference string. Every method is synchronized, and each change is saved at once.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.belrebex.core.util.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户所在组织的 id 列表：登录时由 AccountManager 写入，保存在用户偏好里，退出组织时移除。
 */
public class OrgHelper {

    private static final String KEY_ORG_IDS = "my_org_ids";
    private static final OrgHelper instance = new OrgHelper();

    /**
     * Null until the first getOrgIds or updateOrgIds call.
     */
    private List<Long> orgIds;

    private OrgHelper() {
    }

    public static OrgHelper getInstance() {
        return instance;
    }

    /** 我所在的组织（副本，按登录返回的顺序）。 */
    public synchronized List<Long> getOrgIds() {
        if (orgIds == null) {
            orgIds = new ArrayList<>();
            String saved = PreferenceManager.getInstance().getString(KEY_ORG_IDS, "");
            if (!TextUtils.isEmpty(saved)) {
                // Empty or non-numeric pieces are skipped. The caller receives a copy, so changing
                // it does not affect the stored list.
                for (String id : saved.split(",")) {
                    if (TextUtils.isDigitsOnly(id) && !id.isEmpty()) {
                        orgIds.add(Long.parseLong(id));
                    }
                }
            }
        }
        return new ArrayList<>(orgIds);
    }

    public synchronized void updateOrgIds(List<Long> ids) {
        orgIds = new ArrayList<>();
        if (ids != null) {
            for (Long id : ids) {
                // Nulls and duplicates are dropped and first occurrences keep their order, for
                // example [3, 1, 3, null] becomes [3, 1].
                if (id != null && !orgIds.contains(id)) {
                    orgIds.add(id);
                }
            }
        }
        save();
    }

    public synchronized void rmOrg(long orgId) {
        // Ensures the list is loaded. Long.valueOf selects remove(Object), not remove(int index).
        getOrgIds();
        orgIds.remove(Long.valueOf(orgId));
        save();
    }

    private void save() {
        // Joined with commas, the same format getOrgIds splits on.
        PreferenceManager.getInstance().putString(KEY_ORG_IDS, TextUtils.join(",", orgIds));
    }
}
