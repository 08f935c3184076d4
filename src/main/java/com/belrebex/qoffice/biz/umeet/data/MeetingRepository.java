package com.belrebex.qoffice.biz.umeet.data;

import com.belrebex.component.HandlerHolder;
import com.belrebex.component.thread.pool.BackgroundExecutor;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.ErrorUtils;
import com.belrebex.core.util.PairUtils;
import com.belrebex.protocol.phonemeeting.CallUser;
import com.belrebex.qoffice.biz.umeet.PhoneCallPrefs;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.umeet.model.mapper.PhoneMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Controls a multi-party phone meeting on the server ("PhoneMeeting" service): the server rings
 * the members and bills the call to the org. Every call runs on a background thread and answers
 * its callback on the main thread; a failure arrives as onException with the meeting error text
 * (910: the org has no call minutes left). Member states then arrive as pushes (see
 * UmeetPushMessage).
 */
public class MeetingRepository {

    private interface Task<T> {
        T run() throws AceException;
    }

    private static <T> void execute(final Task<T> task, final DataCallback<T> callback) {
        BackgroundExecutor.execute(() -> {
            try {
                final T result = task.run();
                if (callback != null) {
                    HandlerHolder.getInstance().getMainHandler().post(() -> callback.onDataReceived(result));
                }
            } catch (AceException e) {
                if (callback != null) {
                    ErrorUtils.handleMeetingError(e.getCode(), callback);
                }
            }
        });
    }

    /**
     * Creates the meeting with the caller and members; the reply is the meeting id and the members
     * the server could call. The meeting id is kept (PhoneCallPrefs) so a renewed call screen can
     * find it.
     */
    public void syncMembers(final long orgId, final int syncOrder, final List<PhoneMemberVo> members,
                            DataCallback<PairUtils.Pair2<String, List<PhoneMemberVo>>> callback) {
        final List<CallUser> users = PhoneMapper.INSTANCE.memberListVo2Ace(new ArrayList<>(members));
        execute(() -> {
            AceServiceCall.Reply reply = AceServiceCall.call("createMeeting", orgId, syncOrder, users);
            String meetId = reply.string();
            List<PhoneMemberVo> joined = PhoneMapper.INSTANCE.memberListAce2Vo(reply.users());
            PhoneCallPrefs.setPhoneMeetId(meetId);
            return PairUtils.of(meetId, joined);
        }, callback);
    }

    public void endMeeting(final long orgId, final String meetId, DataCallback<Void> callback) {
        execute(() -> {
            AceServiceCall.call("endMeeting", orgId, meetId);
            return null;
        }, callback);
    }

    /** The reply is the phones that were muted. */
    public void muteMembers(final long orgId, final String meetId, final ArrayList<String> phones,
                            final ArrayList<String> userIds, DataCallback<ArrayList<String>> callback) {
        execute(() -> AceServiceCall.call("muteMembers", orgId, meetId, phones, userIds).strings(), callback);
    }

    public void unmuteMembers(final long orgId, final String meetId, final ArrayList<String> phones,
                              final ArrayList<String> userIds, DataCallback<ArrayList<String>> callback) {
        execute(() -> AceServiceCall.call("unmuteMembers", orgId, meetId, phones, userIds).strings(), callback);
    }

    /** role 2 makes the member the host, 0 makes them an ordinary member again. */
    public void changeRole(final long orgId, final String meetId, final String phone, final int role,
                           final String userId, DataCallback<Void> callback) {
        execute(() -> {
            AceServiceCall.call("changeRole", orgId, meetId, phone, role, userId);
            return null;
        }, callback);
    }

    /** Hangs up one member. */
    public void removeMember(final long orgId, final String meetId, final String phone, final String userId,
                             DataCallback<Void> callback) {
        execute(() -> {
            AceServiceCall.call("removeMember", orgId, meetId, phone, userId);
            return null;
        }, callback);
    }

    /** The meeting's status on the server: 0 when it is over. */
    public void queryStatus(final String meetId, DataCallback<Integer> callback) {
        execute(() -> AceServiceCall.call("getMeeetingStatus", meetId).integer(), callback);
    }

    /** Calls (or calls again) the given members; the reply is those the server could call. */
    public void updateMembers(final long orgId, final String meetId, final ArrayList<PhoneMemberVo> list,
                              DataCallback<List<PhoneMemberVo>> callback) {
        final List<CallUser> users = PhoneMapper.INSTANCE.memberListVo2Ace(new ArrayList<>(list));
        execute(() -> PhoneMapper.INSTANCE.memberListAce2Vo(
                AceServiceCall.call("addMembers", orgId, meetId, users).users()), callback);
    }

    /** Forgets the meeting in progress. */
    public void release() {
        PhoneCallPrefs.setPhoneMeetId("");
    }

    /** The most frequent contacts as last fetched with the call records. */
    public List<PhoneMemberVo> getMostContacts() {
        return new ArrayList<>(PhoneCallPrefs.getMostContacts());
    }
}
