/*
 * Carries both sign-in lists exactly as passed. Unlike MeetCommentsVo, a null list stays null
 * here, so readers must check for it.
 */
package com.belrebex.qoffice.biz.workbench.model.meetinvite;

import com.belrebex.protocol.meetinginvite.MeetingSignMember;

import java.util.List;

/**
 * 服务端返回的已签到与未签到名单。
 */
public class MeetSignStatusVo {

    public final List<MeetingSignMember> signMembers;
    public final List<MeetingSignMember> unsignMembers;

    public MeetSignStatusVo(List<MeetingSignMember> signMembers, List<MeetingSignMember> unsignMembers) {
        this.signMembers = signMembers;
        this.unsignMembers = unsignMembers;
    }
}
