package com.belrebex.qoffice.biz.im.bean;

/**
 * A member @-mentioned in a text message: the id that is sent and the name as typed (it may start
 * with "@").
 */
public class AtMember {

    public String uid;
    public String name;

    public AtMember() {
    }

    public AtMember(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }
}
