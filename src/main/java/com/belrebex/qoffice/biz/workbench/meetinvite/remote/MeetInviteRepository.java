/*
 * Wraps blocking MeetingInviteClient calls for meeting invitations (create, edit, cancel, sign-in,
 * comments, reminders, minutes, devices and needed members) in RxJava Observable or Completable
 * sources, so the request only runs when a caller subscribes, and runs again on each subscription.
 * Every source first passes its emitter to the inherited isThereInternetConnection check and does
 * nothing more itself when that returns false. The client reports results as an int code and fills
 * holder objects or lists passed as out-parameters; code 0 becomes onNext/onComplete and any other
 * code becomes an AceException carrying that code. A few methods do more than emit:
 * getMeetInviteInfo posts a read event, getComments2 caches the first page of comments in the
 * database, and manageDevice writes a new id back onto the Device it was given.
 */
package com.belrebex.qoffice.biz.workbench.meetinvite.remote;

import android.text.TextUtils;

import com.belrebex.component.aace.holder.BooleanHolder;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.StringHolder;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.NetworkChecker;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.MeetingCommentEntity;
import com.belrebex.core.util.PairUtils;
import com.belrebex.core.eventbus.EventWorkbenchRead;
import com.belrebex.core.exception.AceException;
import com.belrebex.protocol.meetinginvite.MeetNeedSelectInfo;
import com.belrebex.protocol.meetinginvite.MeetingComment;
import com.belrebex.protocol.meetinginvite.MeetingInviteClient;
import com.belrebex.protocol.meetinginvite.MeetingInviteDetail;
import com.belrebex.protocol.meetinginvite.MeetingInviteInfo;
import com.belrebex.protocol.meetinginvite.MeetingMinutes;
import com.belrebex.protocol.meetinginvite.MeetingNeedPersion;
import com.belrebex.protocol.meetinginvite.MeetingSignMember;
import com.belrebex.protocol.remindstruct.MemberUser;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.meetingroom.model.Device;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetCommentsVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteMemberVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetSignStatusVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.mapper.MeetInviteMapper;
import com.belrebex.uban.UbanUrls;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class MeetInviteRepository extends NetworkChecker {

    /**
     * The single shared instance, created on the first getInstance call and never replaced
     * afterwards.
     */
    private static MeetInviteRepository instance;

    public static MeetInviteRepository getInstance() {
        if (instance == null) {
            instance = new MeetInviteRepository();
        }
        return instance;
    }

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private MeetInviteRepository() {

    }

    public Observable<PairUtils.Pair2<Long, Boolean>> createMeetInvite(MeetingInviteDetail meetInviteDetail, ArrayList<MeetingComment> comments) {
        // The request carries the logged-in user's name, current organisation id and region code
        // taken from shared account and URL state at subscription time, not when this method is
        // called. The emitted pair is (new invitation id, needCheckSystemSync flag); commentAces
        // is filled by the client but is not emitted.
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                IdHolder id = new IdHolder();
                ArrayList<MeetingComment> commentAces = new ArrayList<>();
                BooleanHolder needCheckSystemSync = new BooleanHolder ();
                int code = MeetingInviteClient.get().createNewMeetingInvite(AccountManager.getInstance().getUserName(), AccountManager.getInstance().getCurrentOrgId(),
                        UbanUrls.regionCode, meetInviteDetail, comments,  id, commentAces, needCheckSystemSync);
                if (code == 0) {
                    emitter.onNext (PairUtils.of (id.getValue (), needCheckSystemSync.getValue ()));
                    emitter.onComplete ();
                } else {
                    emitter.onError (new AceException(code));
                }
            }
        });
    }

    /**
     * 组织者编辑某未完成的会议邀请
     * @param meetingId 会议id
     * @param detail 报文体
     */
    public Observable<PairUtils.Pair2<Long, Boolean>> modifyMeetInvite(long meetingId, MeetingInviteDetail detail) {
        // The pair order matches createMeetInvite's shape, but here the Long is the version
        // returned in the IdHolder rather than an invitation id, and the Boolean comes from the
        // separate BooleanHolder the client fills.
        return Observable.create (emitter -> {
            if (isThereInternetConnection(emitter)) {
                BooleanHolder holder = new BooleanHolder();
                IdHolder version = new IdHolder();
                int code = MeetingInviteClient.get().modNewMeetingInviteDetail(meetingId, detail, holder, version);
                if (code == 0) {
                    emitter.onNext (PairUtils.of (version.getValue (), holder.getValue ()));
                    emitter.onComplete ();
                } else {
                    emitter.onError (new AceException(code));
                }
            }
        });
    }

    /**
     * 邀请者删除/取消某个会议邀请
     * @param meetingId
     */
    public Completable cancelMeetInvite(long meetingId) {
        // Completes with no value on code 0; callers that need fresh data have to fetch the
        // invitation again.
        return Completable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                int code = MeetingInviteClient.get().cancelMeetingInvite(meetingId);
                if (code == 0) {
                    emitter.onComplete ();
                } else {
                    emitter.onError (new AceException(code));
                }
            }
        });
    }

    /**
     * 被邀请者拒绝参加会议
     * @param meetingId
     * @param notArrive
     */
    public Completable refuseMeetInvite(long meetingId, String notArrive) {
        // notArrive is forwarded to the client unchanged, with no check for null or empty text.
        return Completable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                int code = MeetingInviteClient.get().refuseMeetingInvite(meetingId,  notArrive);
                if (code == 0) {
                    emitter.onComplete ();
                } else {
                    emitter.onError (new AceException(code));
                }
            }
        });
    }

    /**
     * 删除会议邀请详情
     * @param meetingId
     */
    public Completable deleteMeetInvite(long meetingId) {
        return Completable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                int code = MeetingInviteClient.get().delMeetingInvite(meetingId);
                if (code == 0) {
                    emitter.onComplete ();
                } else {
                    emitter.onError (new AceException(code));
                }
            }
        });
    }

    /**
     * 获取会议邀请详情
     * @param meetingId
     */
    public Observable<MeetingInviteInfo> getMeetInviteInfo(long meetingId) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                MeetingInviteInfo info = new MeetingInviteInfo ();
                int code = MeetingInviteClient.get().getMeetingInviteDetail(meetingId,  info);
                // The detail object is filled in place by the client, so it is only meaningful
                // after a 0 code.
                if (code == 0) {
                    emitter.onNext (info);
                    emitter.onComplete ();
                    // Posted only on the success path and after onComplete, so subscribers have
                    // already received the info when the read event goes out on the same thread
                    // that ran the request.
                    EventBus.getDefault ().post (new EventWorkbenchRead(meetingId));
                } else {
                    emitter.onError (new AceException(code));
                }
            }
        });
    }

    /**
     * 开启提醒
     * @param meetingId
     */
    public Completable openRemind2(long meetingId) {
        return Completable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                int code = MeetingInviteClient.get().openRemind(meetingId);
                if (code == 0) {
                    emitter.onComplete ();
                } else {
                    emitter.onError (new AceException(code));
                }
            }
        });
    }

    /**
     * 关闭提醒
     * @param meetingId
     */
    public Completable closeRemind2(long meetingId) {
        return Completable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                int code = MeetingInviteClient.get().closeRemind(meetingId);
                if (code == 0) {
                    emitter.onComplete ();
                } else {
                    emitter.onError (new AceException(code));
                }
            }
        });
    }

    /**
     * 开启签到
     * @param meetingId
     */
    public Observable<String> openSignModel2(long meetingId, int openCode) {
        // openCode is passed straight through; on success the single value emitted is the sign
        // code string the client put into the holder.
        return Observable.create (emitter -> {
            if (isThereInternetConnection(emitter)) {
                StringHolder signCodeHolder = new StringHolder ();
                int code = MeetingInviteClient.get().openSignModel(meetingId,  openCode, signCodeHolder);
                if (code == 0) {
                    emitter.onNext (signCodeHolder.getValue ());
                    emitter.onComplete ();
                } else {
                    emitter.onError (new AceException(code));
                }
            }
        });
    }

    /**
     * 关闭签到
     * @param meetingId
     */
    public Completable closeSignModel2(long meetingId) {
        return Completable.create (emitter -> {
            if (isThereInternetConnection(emitter)) {
                int code = MeetingInviteClient.get().closeSignModel(meetingId);
                if (code == 0) {
                    emitter.onComplete ();
                } else {
                    emitter.onError (new AceException(code));
                }
            }
        });
    }

    /**
     * 根据验证码签到
     * @param meetingId
     * @param signCode
     * @return 第一项为0表示成功，为1表示服务端返回1013；第二项为返回的id
     */
    public Observable<PairUtils.Pair2<Integer, Long>> signInByCode(long meetingId, String signCode) {
        // Code 1013 is treated as a result, not an error: code 0 emits (0, id) and 1013 emits (1,
        // id), both followed by completion, while any other code, say 1005, ends in
        // AceException(1005). The fourth client argument is always null here.
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                IdHolder id = new IdHolder ();
                int code = MeetingInviteClient.get().signMeetingInviteByCode(meetingId, AccountManager.getInstance().getUserName(), signCode, null, id);
                if (code == 0) {
                    emitter.onNext (PairUtils.of (0, id.getValue ()));
                    emitter.onComplete ();
                } else if (code == 1013) {
                    emitter.onNext (PairUtils.of (1, id.getValue ()));
                    emitter.onComplete ();
                } else {
                    emitter.onError (new AceException(code));
                }
            }
        });
    }

    /**
     * 签到，有签到码时按签到码签到
     * @param meetingInviteVo
     */
    public Completable signIn(MeetInviteVo meetingInviteVo) {
        return Completable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                int code;
                // TextUtils.isEmpty is true for both null and "", so a Vo without a sign code
                // falls back to the plain sign-in call that takes only the meeting id and user
                // name.
                if (!TextUtils.isEmpty(meetingInviteVo.getSignCode())) {
                    // The id returned by the code-based sign-in is collected but dropped, because
                    // this method only completes.
                    IdHolder id = new IdHolder ();
                    code = MeetingInviteClient.get().signMeetingInviteByCode(meetingInviteVo.getMeetingId(), AccountManager.getInstance().getUserName(), meetingInviteVo.getSignCode(), null, id);
                } else {
                    code = MeetingInviteClient.get().signMeetingInvite(meetingInviteVo.getMeetingId(), AccountManager.getInstance().getUserName());
                }

                // 1013 is accepted as success here too, as in signInByCode, but a Completable
                // cannot tell the caller which of the two codes came back.
                if (code == 0 || code == 1013) {
                    emitter.onComplete ();
                } else {
                    emitter.onError (new AceException(code));
                }
            }
        });
    }

    /**
     * 刷新二维码
     * @param meetingId
     */
    public Observable<String> refreshQrCode(long meetingId) {
        // Emits the new QR code string that the client writes into the holder; nothing is cached
        // locally.
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                StringHolder holder = new StringHolder ();
                int code = MeetingInviteClient.get().refreshQRCode(meetingId, holder);
                if (code == 0) {
                    emitter.onNext (holder.getValue ());
                    emitter.onComplete ();
                } else {
                    emitter.onError (new AceException(code));
                }
            }
        });
    }

    /**
     * 获取签到情况
     */
    public Observable<MeetSignStatusVo> getSignStatus(long meetingId) {
        // The client fills two lists in one call, signed-in and not-signed-in members, and both
        // are wrapped unchanged into a single MeetSignStatusVo.
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                ArrayList<MeetingSignMember> signInUserList = new ArrayList<>();
                ArrayList<MeetingSignMember> notSignInUserList = new ArrayList<>();
                int code = MeetingInviteClient.get().getSignedUsers(meetingId, signInUserList, notSignInUserList);
                if (code == 0) {
                    emitter.onNext (new MeetSignStatusVo(signInUserList, notSignInUserList));
                    emitter.onComplete ();
                } else {
                    emitter.onError (new AceException(code));
                }
            }
        });
    }

    /**
     * 添加评论
     * @param meetingId
     * @return 该条评论的id
     */
    public Observable<Long> addComment(long meetingId, MeetingComment meetingComment) {
        // Emits the id the client assigns to the new comment, which callers can use later for
        // deleteComment.
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                IdHolder holder = new IdHolder ();
                int code = MeetingInviteClient.get().addMeetingInviteComment(meetingId, meetingComment, holder);
                if (code == 0) {
                    emitter.onNext (holder.getValue ());
                    emitter.onComplete ();
                } else {
                    emitter.onError (new AceException(code));
                }
            }
        });
    }

    /**
     * 获取评论
     * @param meetingId
     * @param startPageId
     * @param pageSize
     */
    public Observable<MeetCommentsVo> getComments2(long meetingId, long startPageId, int pageSize) {
        // startPageId 0 asks for the first page; any other value is taken as the page anchor. The
        // false argument to getComments is fixed for every call, and hasMore comes back through
        // the BooleanHolder.
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                ArrayList<MeetingComment> comments = new ArrayList<>();
                BooleanHolder hasMore = new BooleanHolder ();
                int code = MeetingInviteClient.get().getComments(meetingId, startPageId, pageSize, false, comments, hasMore);
                if (code == 0) {
                    MeetCommentsVo commentsVo;
                    // Only the first page is cached, with the fixed value 1 passed to both the
                    // mapper and saveComments; later pages are built with the third MeetCommentsVo
                    // flag set to true and are never written to the database.
                    if (startPageId == 0) {
                        commentsVo = new MeetCommentsVo(comments, hasMore.getValue (), false);
                        // 缓存
                        List<MeetingCommentEntity> commentList = MeetInviteMapper.INSTANCE.commentAcesToDBs(comments, meetingId, 1);
                        // The database write happens before onNext; because Observable.create
                        // routes a throwing subscribe body to onError, a failing save would turn
                        // an otherwise successful fetch into an error.
                        DbManager.getInstance().getMeetCommentManager().saveComments(commentList, meetingId, 1);
                    } else {
                        commentsVo = new MeetCommentsVo(comments, hasMore.getValue (), true);
                    }
                    emitter.onNext (commentsVo);
                    emitter.onComplete ();
                } else {
                    emitter.onError (new AceException(code));
                }
            }
        });
    }

    /**
     * 删除评论
     * @param commentId
     */
    public Observable<Integer> deleteComment(long meetingId, long commentId) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                int code = MeetingInviteClient.get().delComment(meetingId, commentId);
                if (code == 0) {
                    // The emitted value is always 0, since only code 0 reaches this branch.
                    emitter.onNext (code);
                    emitter.onComplete ();
                } else {
                    emitter.onError (new AceException(code));
                }
            }
        });
    }

    /**
     * 发送提醒
     * @param meetingId
     */
    public Completable sendPrompt3(long meetingId) {
        return Completable.create (emitter -> {
            if (isThereInternetConnection(emitter)) {
                // The second argument is always 3; callers of this method cannot choose another
                // value.
                int code = MeetingInviteClient.get().sendPrompt(meetingId, 3);
                if (code == 0) {
                    emitter.onComplete ();
                } else {
                    emitter.onError (new AceException(code));
                }
            }
        });
    }

    /**
     * 回传会议纪要
     * @param meetingId
     * @param minutes
     */
    public Completable setMinutes(long meetingId, MeetingMinutes minutes) {
        return Completable.create (emitter -> {
            if (isThereInternetConnection(emitter)) {
                // The minutes object is sent as given; on success nothing is returned to the
                // caller.
                int code = MeetingInviteClient.get().setMeetingMinutes(meetingId, minutes);
                if (code == 0) {
                    emitter.onComplete ();
                } else {
                    emitter.onError (new AceException(code));
                }
            }
        });
    }

    /**
     * 获取会议所需设备列表
     *
     * @param meetingId
     */
    public Observable<List<Device>> getDevices(long meetingId) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                ArrayList<MeetNeedSelectInfo> devices = new ArrayList<>();
                int code = MeetingInviteClient.get().getMeetNeedSelectList(meetingId, devices);
                if (code == 0) {
                    // The raw select entries are converted into Device models by MeetInviteMapper
                    // before emission, so subscribers never see the protocol type.
                    emitter.onNext (MeetInviteMapper.INSTANCE.needAce2Vo(devices));
                    emitter.onComplete ();
                } else {
                    emitter.onError (new AceException(code));
                }
            }
        });
    }

    /**
     * 获取会议所需人员
     * @param meetingId
     */
    public Observable<List<MeetInviteMemberVo>> getMembers(long meetingId) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                MeetingNeedPersion persion = new MeetingNeedPersion();
                // The client fills the MeetingNeedPersion object in place.
                int code = MeetingInviteClient.get().getMeetingNeedPersions(meetingId, persion);
                if (code == 0) {
                    // Only the list returned by getMeetpersions is mapped and emitted; nothing
                    // else from the filled object reaches the subscriber.
                    emitter.onNext (MeetInviteMapper.INSTANCE.memberListAce2Vo(persion.getMeetpersions()));
                    emitter.onComplete ();
                } else {
                    emitter.onError (new AceException(code));
                }
            }
        });
    }

    /**
     * 管理会议所需设备
     * @param meetingId
     * @param device
     */
    public Completable manageDevice(int operation, long meetingId, Device device) {
        return Completable.create (emitter -> {
            if (isThereInternetConnection(emitter)) {
                // The holder starts with the device's current id, which delete and edit send as
                // the target; for an add the client overwrites it with the newly assigned id.
                IdHolder id = new IdHolder (device.getId());
                // -1 is the result for any operation other than 1, 2 or 3, so for example
                // operation 4 makes no client call and ends in AceException(-1).
                int code = -1;
                if (operation == 1) {
                    // 新增设备
                    code = MeetingInviteClient.get().addMeetingNeedSelect(meetingId, device.getName(), id);
                    // Writes the holder's value back onto the caller's Device object right after
                    // the add call, before the code is checked.
                    device.setId(id.getValue ());

                } else if (operation == 2) {
                    // 删除设备
                    code = MeetingInviteClient.get().delMeetingNeedSelect(meetingId, id.getValue ());

                } else if (operation == 3) {
                    // 编辑设备
                    code = MeetingInviteClient.get().modMeetingNeedSelect(meetingId, id.getValue (), device.getName());
                }
                if (code == 0) {
                    emitter.onComplete ();
                } else {
                    emitter.onError (new AceException(code));
                }
            }
        });
    }

    /**
     * 设置会议所需人员
     * @param meetingId
     * @param list
     */
    public Completable setNeedPersons(long meetingId, List<MeetInviteMemberVo> list) {
        return Completable.create (emitter -> {
            if (isThereInternetConnection(emitter)) {
                ArrayList<MemberUser> members = new ArrayList<>();
                // A null or empty list skips the loop, so an empty members list is still sent to
                // the server rather than the call being skipped.
                if (CollectionUtils.isNotEmpty(list)) {
                    for (MeetInviteMemberVo memberVo : list) {
                        members.add(MeetInviteMapper.INSTANCE.memberVo2Ace(memberVo));
                    }
                }
                // The whole list is sent in one call; on a nonzero code none of the local Vo
                // objects are changed.
                int code = MeetingInviteClient.get().setMeetingNeedPerson(meetingId, members);
                if (code == 0) {
                    emitter.onComplete ();
                } else {
                    emitter.onError (new AceException(code));
                }
            }
        });
    }
}
