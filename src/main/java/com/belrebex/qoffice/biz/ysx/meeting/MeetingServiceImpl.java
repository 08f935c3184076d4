/*
 * Implements the meeting service by turning app-level arguments into request objects and
 * delegating to the MeetingRemoteSource singleton, adding the SDK token from YsxMeetingManager to
 * every HTTP-backed request. Two methods also do local work. bindParticipantIds converts
 * participant uids to yids and writes them back into the participants. fillMeetingUsers looks up
 * names for a meeting's owner and participants and writes them into the same MeetingInfo. These
 * writes change the objects the caller passed in.
 */
package com.belrebex.qoffice.biz.ysx.meeting;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.protocol.yunshixunstorage.CYUserInfo;
import com.belrebex.protocol.yunshixunstorage.YSXLoginInfo;
import com.belrebex.qoffice.biz.ysx.MeetingHelper;
import com.belrebex.qoffice.biz.ysx.model.MeetingInfo;
import com.belrebex.qoffice.biz.ysx.model.ParticipantInfo;
import com.belrebex.qoffice.biz.ysx.model.request.CreateInstantMeetingRequest;
import com.belrebex.qoffice.biz.ysx.model.request.GetDetailRequest;
import com.belrebex.qoffice.biz.ysx.model.request.GetListRequest;
import com.belrebex.qoffice.biz.ysx.model.request.OrderMeetingRequest;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MeetingServiceImpl implements MeetingService2 {

    /**
     * Created lazily on the first getInstance call and shared afterwards; the class keeps no other
     * state.
     */
    private static MeetingServiceImpl instance;

    private MeetingServiceImpl() {

    }

    public static MeetingServiceImpl getInstance() {
        if (instance == null) {
            instance = new MeetingServiceImpl();
        }
        return instance;
    }


    @Override
    public Observable<List<MeetingInfo>> getMeetingList(long minDate, long maxDate, int role) {
        // Both date bounds are formatted by DateUtils.formatDate before sending. The other fixed
        // arguments, 1 and 500, are the same for every query.
        GetListRequest request = new GetListRequest(DateUtils.formatDate(minDate),
                DateUtils.formatDate(maxDate), role, 1, 500, YsxMeetingManager.getInstance().getSdkToken());
        return MeetingRemoteSource.getInstance().getMeetingList(request);
    }

    @Override
    public Observable<MeetingInfo> getMeetingDetail(String meetingId) {
        GetDetailRequest request = new GetDetailRequest(meetingId, YsxMeetingManager.getInstance().getSdkToken());
        return MeetingRemoteSource.getInstance().getMeetingDetail(request);
    }

    @Override
    public Completable createInstantMeeting(List<String> participantIds) {
        // Joins the ids with commas and no trailing separator. For example, ["a","b","c"] gives
        // "a,b,c", a single id gives just that id, and a null or empty list gives an empty string.
        StringBuilder builder = new StringBuilder();
        if (CollectionUtils.isNotEmpty(participantIds)) {
            for (int i = 0; i < participantIds.size(); i++) {
                if (i >= participantIds.size() - 1) {
                    builder.append(participantIds.get(i));
                } else {
                    builder.append(participantIds.get(i)).append(",");
                }
            }
        }
        // The meeting id and number are read from YsxMeetingManager's current meeting state at
        // call time, not taken from the arguments.
        CreateInstantMeetingRequest request = new CreateInstantMeetingRequest(
                YsxMeetingManager.getInstance().getCurrentMeetingId(),
                MeetingHelper.defaultMeetingTitle(),
                builder.toString(), YsxMeetingManager.getInstance().getCurrentMeetingNumber(), true,
                YsxMeetingManager.getInstance().getSdkToken());

        return MeetingRemoteSource.getInstance().createInstantMeeting(request);
    }

    @Override
    public Completable orderMeeting(MeetingInfo meetingInfo) {

        // Scheduling and updating build the same OrderMeetingRequest from the MeetingInfo; only
        // the remote endpoint differs.
        OrderMeetingRequest request = new OrderMeetingRequest(meetingInfo, YsxMeetingManager.getInstance().getSdkToken());
        return MeetingRemoteSource.getInstance().createScheduledMeeting(request);
    }

    @Override
    public Completable updateMeeting(MeetingInfo meetingInfo) {
        OrderMeetingRequest request = new OrderMeetingRequest(meetingInfo, YsxMeetingManager.getInstance().getSdkToken());
        return MeetingRemoteSource.getInstance().updateMeeting(request);
    }

    @Override
    public Completable deleteMeeting(String id) {
        GetDetailRequest request = new GetDetailRequest(id, YsxMeetingManager.getInstance().getSdkToken());
        return MeetingRemoteSource.getInstance().deleteMeeting(request);
    }

    /**
     * Not declared in MeetingService2, so it can be reached only through this concrete class.
     */
    public Observable<YSXLoginInfo> getLoginInfo(String mobile) {
        return MeetingRemoteSource.getInstance().getLoginInfo(mobile);
    }

    @Override
    public Completable bindParticipantIds(List<ParticipantInfo> participantInfoList) {
        // Collects the uids in list order for one batch lookup. A participant whose uid is not in
        // the returned map keeps its current id.
        ArrayList<String> uids = new ArrayList<>();
        for (ParticipantInfo participantInfo : participantInfoList) {
            uids.add(participantInfo.getUid());
        }
        return MeetingRemoteSource.getInstance().getYidsByUids(uids)
                .flatMapCompletable(yids -> {
                    for (ParticipantInfo participantInfo : participantInfoList) {
                        String uid = participantInfo.getUid();
                        if (yids.containsKey(uid)) {
                            participantInfo.setId(yids.get(uid));
                        }
                    }
                    return Completable.complete();
                });
    }

    @Override
    public Observable<TreeMap<String, String>> getYidsByUids(List<String> uids) {
        // Any List is accepted; it is copied into an ArrayList for the remote source.
        return MeetingRemoteSource.getInstance().getYidsByUids(uids == null ? null : new ArrayList<>(uids));
    }

    @Override
    public Observable<Map<String, CYUserInfo>> getUserInfosByYids(List<String> yids) {
        return MeetingRemoteSource.getInstance().getUserInfosByYids(yids);
    }

    @Override
    public Observable<MeetingInfo> fillMeetingUsers(MeetingInfo meetingInfo) {
        List<String> yids = new ArrayList<>();
        // The owner's yid goes first, then each participant's id. All of them are resolved in one
        // batch call, and the returned map is keyed by these yids.
        yids.add(meetingInfo.getOwnerId());
        if (CollectionUtils.isNotEmpty(meetingInfo.getParticipants())) {
            for (ParticipantInfo participantInfo : meetingInfo.getParticipants()) {
                yids.add(participantInfo.getId());
            }
        }
        return getUserInfosByYids(yids)
                .map(userInfoMap -> {
                    // Only entries that are present and non-null update the meeting. For example,
                    // if the map holds the owner but not one participant, that participant keeps
                    // the old uid and name.
                    if (userInfoMap.containsKey(meetingInfo.getOwnerId())) {
                        CYUserInfo userInfo = userInfoMap.get(meetingInfo.getOwnerId());
                        if (userInfo != null) {
                            meetingInfo.setOwnerUId(userInfo.getUid());
                            meetingInfo.setHostName(userInfo.getName());
                        }
                    }
                    if (CollectionUtils.isNotEmpty(meetingInfo.getParticipants())) {
                        for (ParticipantInfo participantInfo : meetingInfo.getParticipants()) {
                            if (userInfoMap.containsKey(participantInfo.getId())) {
                                CYUserInfo userInfo = userInfoMap.get(participantInfo.getId());
                                if (userInfo != null) {
                                    participantInfo.setUid(userInfo.getUid());
                                    participantInfo.setName(userInfo.getName());
                                }
                            }
                        }
                    }
                    // Returns the same instance it received, now updated, so callers such as
                    // MeetingHelper.startVideoCall see the filled names.
                    return meetingInfo;
                });
    }
}
