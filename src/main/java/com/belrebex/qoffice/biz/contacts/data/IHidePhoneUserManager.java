/*
 * Declares a per-uid check that is fed by update with a Long-keyed TreeMap of OrgConfVo.
 */
package com.belrebex.qoffice.biz.contacts.data;

import com.belrebex.protocol.contacts.OrgConfVo;

import java.util.TreeMap;

public interface IHidePhoneUserManager {

    /**
     * 是否隐藏手机号
     */
    boolean isHidePhoneUser(String uid);

    void update(TreeMap<Long, OrgConfVo> orgConfMap);
}
