/*
 * Keeps meeting invitations in step between the remote meeting repository and the local meeting
 * and comment tables. Write methods call the remote side first and touch the database only from a
 * success callback (map, doOnNext, doOnComplete or flatMapCompletable), so a failed remote call
 * leaves local rows as they were. Most of them also change the MeetInviteVo passed in and map that
 * same object to an entity, so the caller sees the new values too. Reads concatenate a local query
 * with a remote fetch, so cached data arrives first.
 */
package com.belrebex.qoffice.biz.workbench.data.source;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.MeetingEntity;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.protocol.meetinginvite.MeetingComment;
import com.belrebex.protocol.meetinginvite.MeetingMinutes;
import com.belrebex.protocol.meetinginvite.MeetingSignMember;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.model.CommentVO;
import com.belrebex.qoffice.biz.workbench.data.CalendarRepository2;
import com.belrebex.qoffice.biz.workbench.meetinvite.remote.MeetInviteRepository;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetCommentsVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVoAndCommentsVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetingMinutesVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.SignMemberVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.mapper.MeetInviteMapper;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MeetingInviteDataSource implements CalendarRepository2 {

    @Override
    public Observable<Boolean> createMeeting(MeetInviteVo meetInviteVo, ArrayList<MeetingComment> atMembers) {
        // The remote call yields a pair: its first value becomes the meeting id, and its second
        // value is what subscribers receive. The id and the current account's name and uid are set
        // on the VO before vo2Db, so the inserted row carries them. Moving vo2Db above the setters
        // would store a row without them. No scheduler is applied here, so the insert runs on the
        // thread that delivers the remote result.
        return MeetInviteRepository.getInstance()
                .createMeetInvite(MeetInviteMapper.INSTANCE.vo2Ace(meetInviteVo), atMembers)
                .map(pair -> {
                    meetInviteVo.setMeetingId(pair.getFirst());
                    meetInviteVo.setCreatorName(AccountManager.getInstance().getUserName());
                    meetInviteVo.setCreatorUid(AccountManager.getInstance().getUserId());
                    MeetingEntity meetingEntity = MeetInviteMapper.INSTANCE.vo2Db(meetInviteVo);
                    DbManager.getInstance()
                            .getMeetingDao().insertMeeting(meetingEntity);
                    return pair.getSecond();
                });
    }

    @Override
    public Observable<Boolean> updateMeeting(MeetInviteVo meetInviteVo) {
        // Same flow as createMeeting, but the row is updated rather than inserted and the creator
        // fields stay as the VO holds them. The id from the response overwrites the one that was
        // sent.
        return MeetInviteRepository.getInstance()
                .modifyMeetInvite(meetInviteVo.getMeetingId(), MeetInviteMapper.INSTANCE.vo2Ace(meetInviteVo))
                .map(pair -> {
                    meetInviteVo.setMeetingId(pair.getFirst());
                    MeetingEntity meetingEntity = MeetInviteMapper.INSTANCE.vo2Db(meetInviteVo);
                    DbManager.getInstance()
                            .getMeetingDao().updateMeeting(meetingEntity);
                    return pair.getSecond();
                });
    }

    @Override
    public Completable cancelMeeting(MeetInviteVo meetInviteVo) {
        // The status is changed and stored only after the remote cancel completes; on error both
        // the VO and the row keep their old status.
        return MeetInviteRepository.getInstance()
                .cancelMeetInvite(meetInviteVo.getMeetingId())
                .doOnComplete(() -> {
                    meetInviteVo.setStatus(2);
                    DbManager.getInstance()
                            .getMeetingDao().updateMeeting(MeetInviteMapper.INSTANCE.vo2Db(meetInviteVo));
                });
    }

    @Override
    public Completable refuseMeeting(MeetInviteVo meetInviteVo, String refuseReason) {
        // After the remote refusal succeeds, the same reason string is kept locally with the
        // account's native time as its timestamp, together with the new personal status.
        return MeetInviteRepository.getInstance()
                .refuseMeetInvite(meetInviteVo.getMeetingId(), refuseReason)
                .doOnComplete(() -> {
                    meetInviteVo.setPersonStatus(3);
                    meetInviteVo.setRefuseReason(refuseReason, AccountManager.getInstance().getNativeTime());
                    DbManager.getInstance()
                            .getMeetingDao().updateMeeting(MeetInviteMapper.INSTANCE.vo2Db(meetInviteVo));
                });
    }

    @Override
    public Completable deleteMeeting(long meetingId) {
        // The local row is removed only on remote success, so after a failed delete the meeting
        // stays in the table.
        return MeetInviteRepository.getInstance()
                .deleteMeetInvite(meetingId)
                .doOnComplete(() -> DbManager.getInstance().getMeetingDao().deleteMeeting(meetingId));
    }

    @Override
    public Observable<MeetInviteVo> getMeetingInvite(long meetingId) {
        // Emits the cached meeting, if the table has one, and then the remote copy. The remote
        // fetch starts only after the local query completes and is also written back to the table.
        return Observable.concat(
                fetchMeetingLocal(meetingId),
                fetchMeetingRemote(meetingId)
        );
    }

    @Override
    public Observable<MeetCommentsVo> getMeetingComments(long firstId, long lastId, int count) {
        // Local comments come first, then the remote page; the remote results are passed through
        // and are not stored by this method.
        return Observable.concat(
                DbManager.getInstance()
                        .getMeetingCommentDao()
                        .queryComments(firstId, lastId, 1)
                        .subscribeOn(RxSchedulers.io()),
                MeetInviteRepository.getInstance()
                        .getComments2(firstId, lastId, count)
                        .subscribeOn(RxSchedulers.io()));
    }

    @Override
    public Observable<MeetInviteVoAndCommentsVo> getMeetingDetail(long meetingId, int count) {
        return Observable.concat(
                fetchMeetingDetailLocal(meetingId, count),
                fetchMeetingDetailRemote(meetingId, count));
    }

    private Observable<MeetInviteVoAndCommentsVo> fetchMeetingDetailRemote(long meetingId, int count) {
        // zip pairs the n-th meeting with the n-th comment page and emits no more pairs than the
        // shorter source yields. Both sources are subscribed on computation threads, so they can
        // run at the same time.
        return Observable.zip(
                fetchMeetingRemote(meetingId).subscribeOn(RxSchedulers.computation()),
                MeetInviteRepository.getInstance()
                        .getComments2(meetingId,0,count)
                        .subscribeOn(RxSchedulers.computation()),
                MeetInviteVoAndCommentsVo::new)
                .subscribeOn(RxSchedulers.io());
    }

    private Observable<MeetInviteVoAndCommentsVo> fetchMeetingDetailLocal(long meetingId, int count) {
        // If the local meeting query emits nothing, zip emits nothing either, even when cached
        // comments exist.
        return Observable.zip(
                fetchMeetingLocal(meetingId).subscribeOn(RxSchedulers.computation()),
                DbManager.getInstance()
                        .getMeetingCommentDao()
                        .queryComments(meetingId, 0, 1)
                        .subscribeOn(RxSchedulers.computation()),
                MeetInviteVoAndCommentsVo::new)
                .subscribeOn(RxSchedulers.io());
    }

    // Loads the meeting remotely, keeps the local sign-up flag and caches the result
    private Observable<MeetInviteVo> fetchMeetingRemote(long meetingId) {
        // The mapped VO takes meetingId from the argument, not from the response. Its bigSignUped
        // value comes from the existing row rather than from the mapped response, and it is false
        // when there is no row. The update then overwrites the rest of the row with the remote
        // fields.
        return MeetInviteRepository.getInstance()
                .getMeetInviteInfo(meetingId)
                .map(info -> {
                    MeetInviteVo meetInviteVo = MeetInviteMapper.INSTANCE.ace2Vo(info);
                    meetInviteVo.setMeetingId(meetingId);
                    MeetingEntity entity = DbManager.getInstance().getMeetingDao()
                            .getMeeting(meetingId);
                    meetInviteVo.setBigSignUped(entity != null && entity.getBigSignUped());
                    DbManager.getInstance().getMeetingDao()
                            .updateMeeting(MeetInviteMapper.INSTANCE.vo2Db(meetInviteVo));
                    return meetInviteVo;
                })
                .subscribeOn(RxSchedulers.io());
    }

    private Observable<MeetInviteVo> fetchMeetingLocal(long meetingId) {
        return DbManager.getInstance()
                .getMeetingDao()
                .queryMeeting(meetingId)
                .filter((Predicate<MeetingEntity>) entity -> entity != null)
                .map(entity -> {
                    return MeetInviteMapper.INSTANCE.db2Vo(entity);
                })
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable setPersonRemind(MeetInviteVo meetInviteVo) {
        // The personal remind flag is set and stored only after the remote call completes;
        // cancelPersonRemind below mirrors this and clears the flag.
        return MeetInviteRepository.getInstance()
                .openRemind2(meetInviteVo.getMeetingId())
                .doOnComplete(() -> {
                    meetInviteVo.setPersonRemind(true);
                    DbManager.getInstance()
                            .getMeetingDao()
                            .updateMeeting(MeetInviteMapper.INSTANCE.vo2Db(meetInviteVo));
                });
    }

    @Override
    public Completable cancelPersonRemind(MeetInviteVo meetInviteVo) {
        return MeetInviteRepository.getInstance()
                .closeRemind2(meetInviteVo.getMeetingId())
                .doOnComplete(() -> {
                    meetInviteVo.setPersonRemind(false);
                    DbManager.getInstance()
                            .getMeetingDao()
                            .updateMeeting(MeetInviteMapper.INSTANCE.vo2Db(meetInviteVo));
                });
    }

    @Override
    public Completable signIn(MeetInviteVo meetInviteVo) {
        // fromObservable ignores the emitted values and completes or fails with the remote
        // Observable. For each sign code emitted, the sign fields are set on the VO. Its sign
        // member list is also replaced by a single entry for the current account, stamped with the
        // account's native time, before the row is updated. Any members the VO held before are
        // dropped.
        return Completable.fromObservable(MeetInviteRepository.getInstance()
                .openSignModel2(meetInviteVo.getMeetingId(), meetInviteVo.getSignType())
                .doOnNext(s -> {
                    meetInviteVo.setSignModel(1);
                    meetInviteVo.setSigns(1);
                    meetInviteVo.setSignCode(s);
                    List<SignMemberVo> signMemberList = new ArrayList<>();
                    SignMemberVo signMemberVo = new SignMemberVo();
                    signMemberVo.setUid(AccountManager.getInstance().getUserId());
                    signMemberVo.setName(AccountManager.getInstance().getUserName());
                    signMemberVo.setSignTime(AccountManager.getInstance().getNativeTime());
                    signMemberList.add(signMemberVo);
                    meetInviteVo.setSignMemberList(signMemberList);
                    DbManager.getInstance()
                            .getMeetingDao()
                            .updateMeeting(MeetInviteMapper.INSTANCE.vo2Db(meetInviteVo));
                }));
    }

    @Override
    public Completable setSignByCode(MeetInviteVo meetInviteVo) {
        // The new sign model is stored only after the remote closeSignModel2 call completes; the
        // sign code is left unchanged.
        return MeetInviteRepository.getInstance()
                .closeSignModel2(meetInviteVo.getMeetingId())
                .doOnComplete(() -> {
                    meetInviteVo.setSignModel(2);
                    DbManager.getInstance()
                            .getMeetingDao()
                            .updateMeeting(MeetInviteMapper.INSTANCE.vo2Db(meetInviteVo));
                });
    }

    @Override
    public Completable sign(MeetInviteVo meetInviteVo) {
        // The whole VO is sent to the remote signIn, and the local sign flag is set only when that
        // completes.
        return MeetInviteRepository.getInstance()
                .signIn(meetInviteVo)
                .doOnComplete(() -> {
                    meetInviteVo.setSign(true);
                    DbManager.getInstance()
                            .getMeetingDao()
                            .updateMeeting(MeetInviteMapper.INSTANCE.vo2Db(meetInviteVo));
                });
    }

    @Override
    public Observable<MeetInviteVo> getMeetingWithSigns(MeetInviteVo invite) {
        // The first emission is a new VO built from the table. The second is the passed-in invite
        // itself, filled with the remote sign lists, so subscribers may receive two different
        // instances.
        return Observable.concat(
                fetchMeetingLocal(invite.getMeetingId()),
                loadSignMembers(invite)
        );
    }

    private Observable<MeetInviteVo> loadSignMembers(MeetInviteVo invite) {
        // Each server list is converted entry by entry into SignMemberVo objects. A null or empty
        // server list leaves the matching local list null, and that null is still set on the
        // invite, clearing any list it held. For example, 3 signed and no unsigned members give a
        // list of 3 and a null unsigned list. The row is written through updateSignMembers.
        return MeetInviteRepository.getInstance()
                .getSignStatus(invite.getMeetingId())
                .map(signStatus -> {
                    List<SignMemberVo> signMembers = null;
                    List<SignMemberVo> unSignMembers = null;

                    if (!CollectionUtils.isEmpty((Collection<?>) signStatus.signMembers)) {
                        signMembers = new ArrayList<>(signStatus.signMembers.size());
                        for (MeetingSignMember signMember : signStatus.signMembers) {
                            signMembers.add(new SignMemberVo(signMember));
                        }
                    }
                    if (!CollectionUtils.isEmpty((Collection<?>) signStatus.unsignMembers)) {
                        unSignMembers = new ArrayList<>(signStatus.unsignMembers.size());
                        for (MeetingSignMember unSignMember : signStatus.unsignMembers) {
                            unSignMembers.add(new SignMemberVo(unSignMember));
                        }
                    }
                    invite.setSignMemberList(signMembers);
                    invite.setUnsignMemberList(unSignMembers);

                    DbManager.getInstance()
                            .getMeetingDao()
                            .updateSignMembers(MeetInviteMapper.INSTANCE.vo2Db(invite));
                    return invite;
                })
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<Long> addComment(CommentVO vo) {
        // The comment VO's task id is used as the meeting id, and the mapping runs when this
        // method is called. The comment is only sent remotely; nothing is written to the local
        // comment table.
        long meetingId = vo.getTaskId();
        MeetingComment comment = MeetInviteMapper.INSTANCE.commentVoToAce(vo);
        return MeetInviteRepository.getInstance()
                .addComment(meetingId, comment);
    }

    @Override
    public Observable<Integer> deleteComment(long id, long meetingId) {
        // The remote call takes the meeting id first. The local comment is deleted only when the
        // remote result is 0; any other result reaches subscribers without touching the table.
        return MeetInviteRepository.getInstance()
                .deleteComment(meetingId, id)
                .doOnNext(result -> {
                    if (result == 0) {
                        DbManager.getInstance()
                                .getMeetingCommentDao()
                                .deleteComment(meetingId, id, 1);
                    }
                });
    }

    @Override
    public Completable remindAgain(MeetInviteVo meetInviteVo) {
        // The reminder time recorded locally is the account's native time when the call completes,
        // not a value from the server.
        return MeetInviteRepository.getInstance()
                .sendPrompt3(meetInviteVo.getMeetingId())
                .doOnComplete(() -> {
                    meetInviteVo.setRemindAgainTime(AccountManager.getInstance().getNativeTime());
                    DbManager.getInstance()
                            .getMeetingDao()
                            .updateMeeting(MeetInviteMapper.INSTANCE.vo2Db(meetInviteVo));
                });
    }

    @Override
    public Completable clearMinutes(MeetInviteVo meetInviteVo) {
        // An empty MeetingMinutes is sent to clear the remote minutes, while the local minutes
        // field is set to null before the row is stored.
        return MeetInviteRepository.getInstance()
                .setMinutes(meetInviteVo.getMeetingId(), new MeetingMinutes())
                .doOnComplete(() -> {
                    meetInviteVo.setMinutes(null);
                    DbManager.getInstance()
                            .getMeetingDao()
                            .updateMeeting(MeetInviteMapper.INSTANCE.vo2Db(meetInviteVo));
                });
    }

    @Override
    public Completable saveMinutes(long meetingId, MeetingMinutesVo minutesVo) {
        // The mapping runs when the method is called, not on subscription, so a mapping error is
        // thrown straight to the caller. After remote success, only the minutes are written,
        // through updateMinutes, with no full entity built from a VO.
        MeetingMinutes minutes = MeetInviteMapper.INSTANCE.minutesVo2Ace(minutesVo);
        return MeetInviteRepository.getInstance()
                .setMinutes(meetingId, minutes)
                .doOnComplete(() -> DbManager.getInstance()
                        .getMeetingDao()
                        .updateMinutes(meetingId, minutesVo)
                );
    }

    @Override
    public Completable signByCode(MeetInviteVo meetInviteVo) {
        // Each refreshed code is stored on the VO and in the row, and an already completed
        // Completable is returned. The result completes once the remote source and all these inner
        // Completables have completed.
        return MeetInviteRepository.getInstance()
                .refreshQrCode(meetInviteVo.getMeetingId())
                .flatMapCompletable(code -> {
                    meetInviteVo.setSignCode(code);
                    DbManager.getInstance()
                            .getMeetingDao()
                            .updateMeeting(MeetInviteMapper.INSTANCE.vo2Db(meetInviteVo));
                    return Completable.complete();
                });
    }
}
