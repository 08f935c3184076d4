package com.belrebex.qoffice.biz.workbench.data;

import com.belrebex.protocol.meetinginvite.MeetingComment;
import com.belrebex.qoffice.biz.task.model.CommentVO;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetCommentsVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVoAndCommentsVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetingMinutesVo;

import java.util.ArrayList;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Meeting invitations: create, edit, cancel, refuse, delete, read, sign-in, reminders, comments and
 * minutes. Implemented by MeetingInviteDataSource; every change is mirrored into the local meeting
 * table.
 */
public interface CalendarRepository2 {

    /** Emits whether the server asks for a system-calendar sync. */
    Observable<Boolean> createMeeting(MeetInviteVo meetInviteVo, ArrayList<MeetingComment> atMembers);

    Observable<Boolean> updateMeeting(MeetInviteVo meetInviteVo);

    Completable cancelMeeting(MeetInviteVo meetInviteVo);

    Completable refuseMeeting(MeetInviteVo meetInviteVo, String refuseReason);

    Completable deleteMeeting(long meetingId);

    Observable<MeetInviteVo> getMeetingInvite(long meetingId);

    Observable<MeetCommentsVo> getMeetingComments(long meetingId, long startPageId, int count);

    Observable<MeetInviteVoAndCommentsVo> getMeetingDetail(long meetingId, int count);

    Completable setPersonRemind(MeetInviteVo meetInviteVo);

    Completable cancelPersonRemind(MeetInviteVo meetInviteVo);

    /** Opens sign-in (by number or QR) on the meeting. */
    Completable signIn(MeetInviteVo meetInviteVo);

    /** Closes sign-in. */
    Completable setSignByCode(MeetInviteVo meetInviteVo);

    /** Signs the current user in, with the meeting's sign code when it has one. */
    Completable sign(MeetInviteVo meetInviteVo);

    Observable<MeetInviteVo> getMeetingWithSigns(MeetInviteVo invite);

    Observable<Long> addComment(CommentVO vo);

    Observable<Integer> deleteComment(long id, long meetingId);

    Completable remindAgain(MeetInviteVo meetInviteVo);

    Completable clearMinutes(MeetInviteVo meetInviteVo);

    Completable saveMinutes(long meetingId, MeetingMinutesVo minutesVo);

    /** Refreshes the sign-in QR code. */
    Completable signByCode(MeetInviteVo meetInviteVo);

    /**
     * The protocol has no accept call: reading the invitation and not refusing it is accepting it,
     * so this only records the state on the object.
     */
    default Observable<MeetInviteVo> acceptMeeting(MeetInviteVo vo) {
        return Observable.fromCallable(() -> {
            vo.setPersonStatus(MeetInviteVo.PERSON_STATUS_ACCEPT);
            return vo;
        });
    }

    default Completable rejectMeeting(MeetInviteVo vo) {
        return refuseMeeting(vo, "");
    }

    /** Removes a meeting from the agenda. */
    default Completable finish(long meetingId) {
        return deleteMeeting(meetingId);
    }
}
