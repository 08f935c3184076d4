// Part of the backend stand-in (stubs/server): the call records that the "PhoneMeeting" calls
// leave and the "UserCallRecord" service answers with (MEETING part).
package com.belrebex.stub.server;

import com.belrebex.protocol.phonemeeting.CallUser;
import com.belrebex.protocol.usercallrecord.UserCallRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;

/**
 * Each user's call records, newest last, with the sequence numbers the app syncs by, and the log of
 * deletions (a delete version that grows with each deletion). Also the org's remaining call
 * minutes: "phone.minutes.ORGID" in the seed (none given: 0), lowered as calls end.
 */
class CallRecordStore {

    static class Deletion {
        final int version;
        final long seqId;

        Deletion(int version, long seqId) {
            this.version = version;
            this.seqId = seqId;
        }
    }

    private static final Map<StubServer, CallRecordStore> STORES = new WeakHashMap<StubServer, CallRecordStore>();

    final Map<String, List<UserCallRecord>> records = new java.util.HashMap<String, List<UserCallRecord>>();
    final Map<String, List<Deletion>> deletions = new java.util.HashMap<String, List<Deletion>>();
    final Map<String, Integer> delVersions = new java.util.HashMap<String, Integer>();
    final Map<Long, Integer> orgMinutes = new java.util.HashMap<Long, Integer>();
    private final Properties seed;
    private long nextSeq = 1000;

    private CallRecordStore(Properties seed) {
        this.seed = seed;
    }

    static synchronized CallRecordStore of(StubServer server) {
        CallRecordStore store = STORES.get(server);
        if (store == null) {
            store = new CallRecordStore(server.seed());
            STORES.put(server, store);
        }
        return store;
    }

    synchronized int minutesLeft(long orgId) {
        Integer left = orgMinutes.get(orgId);
        if (left == null) {
            left = Integer.parseInt(seed.getProperty("phone.minutes." + orgId, "0").trim());
            orgMinutes.put(orgId, left);
        }
        return left;
    }

    /** Bills a call: whole minutes, rounded up, for each called person; never below 0. */
    synchronized void bill(long orgId, long durationMs, int people) {
        int minutes = (int) ((durationMs + 59999) / 60000) * Math.max(people, 1);
        orgMinutes.put(orgId, Math.max(0, minutesLeft(orgId) - minutes));
    }

    /** Adds a record for userId with the next sequence number. */
    synchronized UserCallRecord add(String userId, String meetingId, String promoterUid, int callType, int durationSec,
                                    long startMs, List<CallUser> users) {
        UserCallRecord userCallRecord = new UserCallRecord();
        userCallRecord.setSeqId(++nextSeq);
        userCallRecord.setMeetingId(meetingId);
        userCallRecord.setPromoterUid(promoterUid);
        userCallRecord.setCallType(callType);
        userCallRecord.setDuration(durationSec);
        userCallRecord.setStartTime(startMs / 1000);
        userCallRecord.setMeetingUser(new ArrayList<CallUser>(users));
        list(userId).add(userCallRecord);
        return userCallRecord;
    }

    synchronized List<UserCallRecord> list(String userId) {
        List<UserCallRecord> list = records.get(userId);
        if (list == null) {
            list = new ArrayList<UserCallRecord>();
            records.put(userId, list);
        }
        return list;
    }

    synchronized int delVersion(String userId) {
        Integer version = delVersions.get(userId);
        return version == null ? 0 : version;
    }

    /** Deletes the records with these sequence numbers; the new delete version. */
    synchronized int delete(String userId, List<Long> seqIds) {
        int version = delVersion(userId) + 1;
        delVersions.put(userId, version);
        List<Deletion> log = deletions.get(userId);
        if (log == null) {
            log = new ArrayList<Deletion>();
            deletions.put(userId, log);
        }
        for (java.util.Iterator<UserCallRecord> it = list(userId).iterator(); it.hasNext(); ) {
            UserCallRecord userCallRecord = it.next();
            if (seqIds.contains(userCallRecord.getSeqId())) {
                it.remove();
                log.add(new Deletion(version, userCallRecord.getSeqId()));
            }
        }
        return version;
    }

    synchronized List<Long> deletedSince(String userId, int version) {
        List<Long> ids = new ArrayList<Long>();
        List<Deletion> log = deletions.get(userId);
        if (log != null) {
            for (Deletion d : log) {
                if (d.version > version) {
                    ids.add(d.seqId);
                }
            }
        }
        return ids;
    }
}
