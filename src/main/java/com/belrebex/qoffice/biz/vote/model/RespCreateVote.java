/*
 * Result of creating a vote: the new id, its creation time and the submitted VoteBasicInfo, all
 * filled by the constructor.
 */
package com.belrebex.qoffice.biz.vote.model;

import com.belrebex.protocol.votesrv.VoteBasicInfo;

/**
 * 创建投票的结果：投票 id、创建时间与提交的基本信息
 */
public class RespCreateVote {
    public long id;
    public long createdTime;
    public VoteBasicInfo basicInfo;

    public RespCreateVote(long id, long createdTime, VoteBasicInfo basicInfo) {
        this.id = id;
        this.createdTime = createdTime;
        this.basicInfo = basicInfo;
    }
}
