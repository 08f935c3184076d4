/*
 * Plain holder of one person's uid, name and status; uid is kept as a String.
 */
package com.belrebex.qoffice.biz.vote.model;

import java.io.Serializable;

/**
 * 投票的参与人(或投了某项的人)
 */
public class VoteUser implements Serializable {
    public String uid;
    public String name;
    /**
     * 0 未投票，其他为已投
     */
    public int status;
}
