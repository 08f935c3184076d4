/*
 * Holds a team-schedule member as a serializable value whose identity is its uid alone. Name and
 * order never affect equality or hashing.
 */
package com.belrebex.qoffice.biz.workbench.model;

import java.io.Serializable;

/**
 * 团队日程的成员：uid、名字与在团队里的排序（可为空）。两个成员 uid 相同即相等；按排序先后比较，
 * 没有排序的排在最后。
 */
public class MemberVo implements MemberAble, Serializable, Comparable<MemberVo> {

    private String uid;
    private String name;
    private Integer order;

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

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MemberVo)) {
            return false;
        }
        String otherUid = ((MemberVo) o).uid;
        // Two members with null uids count as equal, matching hashCode, which gives 0 for a null
        // uid.
        return uid != null ? uid.equals(otherUid) : otherUid == null;
    }

    @Override
    public int hashCode() {
        return uid != null ? uid.hashCode() : 0;
    }

    @Override
    public int compareTo(MemberVo other) {
        // A null order maps to Integer.MAX_VALUE. With orders 2 and null, the result is negative,
        // and two members without an order compare as 0.
        int mine = order != null ? order : Integer.MAX_VALUE;
        int theirs = other.order != null ? other.order : Integer.MAX_VALUE;
        // Integer.compare avoids the overflow that subtracting MAX_VALUE would cause.
        return Integer.compare(mine, theirs);
    }
}
