/*
 * Both lists start as null, and readers treat null as empty.
 */
package com.belrebex.qoffice.biz.vote.model;

import java.util.List;

/**
 * 发起人查看的参与情况：已投票与未投票的人
 */
public class VoteMembers {
    public List<VoteUser> voted;
    public List<VoteUser> notVoted;
}
