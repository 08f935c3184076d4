/*
 * Reduces an admin or a workgroup member to uid, name and a flag telling whether a delete control
 * should be shown. The flag is fixed in the constructors from roles or from the logged-in account,
 * and can be changed later with setShowDelete. Equality and hashing use uid only.
 */
package com.belrebex.qoffice.biz.contacts.model;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;

/**
 *
 * 可删除人员的简化vo对象
 *
 */

public class ListUserVo {
    private String uid;
    private String name;
    private boolean isShowDelete;

    public ListUserVo() {
    }

    public ListUserVo(AdminInfo adminInfo) {
        uid = adminInfo.getUid();
        name = adminInfo.getUserName();
        // Admins without roles can be deleted; otherwise only if none of their roles is 0 or 5, so
        // roles [2] gives true and [0, 3] gives false.
        if (CollectionUtils.isEmpty(adminInfo.getRoles())) {
            isShowDelete = true;
        } else {
            isShowDelete = !adminInfo.getRoles().contains(0) && !adminInfo.getRoles().contains(5);
        }
    }

    public ListUserVo(MemberVo memberVo) {
        uid = memberVo.getUid();
        name = memberVo.getName();
        // Every member but the logged-in user can be deleted; uid must not be null here, since
        // equals is called on it.
        isShowDelete = !uid.equals(AccountManager.getInstance().getUserId());
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShowDelete() {
        return isShowDelete;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so a subclass instance is never equal to a plain
        // ListUserVo.
        if (o == null || getClass() != o.getClass()) return false;

        ListUserVo userVo = (ListUserVo) o;

        return uid != null ? uid.equals(userVo.uid) : userVo.uid == null;
    }

    @Override
    public int hashCode() {
        return uid != null ? uid.hashCode() : 0;
    }
}
