/*
 * Contract for meeting operations: creating instant or scheduled meetings; listing, fetching,
 * updating and deleting them; and mapping between uids, yids and user details. Each result is
 * returned as an RxJava Observable or Completable.
 */
package com.belrebex.qoffice.biz.ysx.meeting;

import com.belrebex.protocol.yunshixunstorage.CYUserInfo;
import com.belrebex.qoffice.biz.ysx.model.MeetingInfo;
import com.belrebex.qoffice.biz.ysx.model.ParticipantInfo;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public interface MeetingService2 {

    Completable createInstantMeeting(List<String> yids);

    Completable orderMeeting(MeetingInfo meetingInfo);

    Observable<List<MeetingInfo>> getMeetingList(long minDate, long maxDate, int role);

    Observable<MeetingInfo> getMeetingDetail(String meetingId);

    Completable updateMeeting(MeetingInfo meetingInfo);

    Completable deleteMeeting(String id);

    /**
     * Resolves yids for the given participants and stores them in the participants themselves. The
     * Completable carries no data.
     */
    Completable bindParticipantIds(List<ParticipantInfo> participantList);

    Observable<MeetingInfo> fillMeetingUsers(MeetingInfo meetingInfo);

    Observable<TreeMap<String, String>> getYidsByUids(List<String> uids);

    Observable<Map<String, CYUserInfo>> getUserInfosByYids(List<String> yids);
}
