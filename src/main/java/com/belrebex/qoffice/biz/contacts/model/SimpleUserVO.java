package com.belrebex.qoffice.biz.contacts.model;

/**
 * 搜索历史里记下的一个人。
 */
public class SimpleUserVO {

    public long uid;
    public long orgId;
    public String name;

    public SimpleUserVO() {
    }

    public SimpleUserVO(long uid, long orgId, String name) {
        this.uid = uid;
        this.orgId = orgId;
        this.name = name;
    }
}
