/*
 * Immutable pair of a colleague's id and display name; both fields are final and set once in the
 * constructor.
 */
package com.belrebex.qoffice.biz.circle.model;

/**
 * 与一条动态关联（被提到）的同事。
 */
public class RelationUserVo {
    private final String uid;
    private final String name;

    public RelationUserVo(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
