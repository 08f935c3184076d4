/*
 * Pairs a meeting's view object with a comment page so both travel as one immutable result. The
 * constructor checks neither reference, so either may be null.
 */
package com.belrebex.qoffice.biz.workbench.model.meetinvite;

/**
 * 会议详情与它的第一页评论。
 */
public class MeetInviteVoAndCommentsVo {

    private final MeetInviteVo meetInviteVo;
    private final MeetCommentsVo commentsVo;

    public MeetInviteVoAndCommentsVo(MeetInviteVo meetInviteVo, MeetCommentsVo commentsVo) {
        this.meetInviteVo = meetInviteVo;
        this.commentsVo = commentsVo;
    }

    public MeetInviteVo getMeetInviteVo() {
        return meetInviteVo;
    }

    public MeetCommentsVo getCommentsVo() {
        return commentsVo;
    }
}
