/*
 * Public fields; which of them are set depends on type.
 */
package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.vote.model.VoteVo;

/**
 * 投票变化：type 为变化种类，voteVo 为新投票，voteId 为被删除的投票。
 */
public class EventVote {

    public int type;
    public VoteVo voteVo;
    public long voteId;
}
