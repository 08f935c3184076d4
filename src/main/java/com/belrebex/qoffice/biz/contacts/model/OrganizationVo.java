/*
 * Organization record passed between screens, serializable so it can travel in intents or be
 * stored.
 */
package com.belrebex.qoffice.biz.contacts.model;

import java.io.Serializable;

/**
 * 一个组织（企业通讯录）。modifyInfo 为 true 时成员可以改自己的资料、申请管理员等。
 */
public class OrganizationVo implements Serializable {

    public long id;
    public String name;
    public String pinyin;
    public String avatar;
    public String address;
    /**
     * Defaults to allowing edits, and isShare defaults to false, so a fresh object is an own,
     * editable organization.
     */
    public boolean modifyInfo = true;
    /** 共享给我的组织（不是我所在的组织）。 */
    public boolean isShare;

    public OrganizationVo() {
    }

    public OrganizationVo(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
