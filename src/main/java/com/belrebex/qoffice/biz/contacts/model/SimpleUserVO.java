/*
 * Search-history entry for one person, matched by uid alone.
 */
package com.belrebex.qoffice.biz.contacts.model;

import com.belrebex.qoffice.biz.workbench.model.MemberAble;

/**
 * 搜索历史里记下的一个人：uid（十进制字符串）和姓名。两条记录 uid 相同即相等，
 * 所以同一个人再次点中时只会移到最前，不会重复记下。
 */
public class SimpleUserVO implements MemberAble {

    public String uid;
    public String name;

    public SimpleUserVO() {
    }

    public SimpleUserVO(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SimpleUserVO)) {
            return false;
        }
        SimpleUserVO other = (SimpleUserVO) o;
        // The name is ignored: ("12","Li") equals ("12","Wang"), and two null uids count as equal.
        return uid == null ? other.uid == null : uid.equals(other.uid);
    }

    @Override
    public int hashCode() {
        // Hashes uid only, so equal entries land in the same bucket; a null uid hashes to 0.
        return uid == null ? 0 : uid.hashCode();
    }
}
