package com.belrebex.qoffice.biz.redpacket.model;

import java.io.Serializable;

/**
 * A sender or receiver of a red packet, with the reply they left.
 */
public class RedUserVO implements Serializable {
    private String uid;
    private String name;
    private String reply;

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

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
