package com.belrebex.qoffice.biz.clouddiskv2.model;

import java.io.Serializable;

/**
 * A member of a share group: uid (decimal user id), name, and type (the member's role).
 */
public class ShareGroupUserVo implements Serializable {
    public String uid;
    public String name;
    public int type;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
