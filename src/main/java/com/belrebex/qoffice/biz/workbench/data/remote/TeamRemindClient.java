/*
 * Packs requests for the TeamRemind service, sends them through Invoker.invoke and unpacks the
 * replies. The pack helpers write a field-count byte, then a type byte and a value for each
 * argument. The unpack helpers return a non-zero transport code unchanged; otherwise they return
 * the int the service put first in its reply and, for calls with output, fill the given holder. A
 * malformed reply becomes -90006. One shared instance is obtained through get().
 */
package com.belrebex.qoffice.biz.workbench.data.remote;

import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.service.Invoker;
import com.belrebex.protocol.teamremind.TeamRemindDetail;
import com.belrebex.protocol.teamremind.TeamRemindInfo;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the "TeamRemind" service (team and event reminders). The first commit carries the
 * service's structs (protocol.teamremind) but not its client; this one packs the calls the
 * reminder screens make, in the same wire form as the generated clients. Every call blocks and
 * returns the result code (0 = success).
 */
public class TeamRemindClient extends Invoker {

    private static final String SERVICE = "TeamRemind";
    /**
     * Every call passes this same timeout to invoke.
     */
    private static final int TIMEOUT = 10000;

    private static ReentrantLock uniqLock_ = new ReentrantLock();
    private static volatile TeamRemindClient uniqInstance = null;

    /**
     * Double-checked creation: the volatile read lets callers skip the lock once the instance
     * exists. The second check under the lock keeps two first callers from each making a client.
     */
    public static TeamRemindClient get() {
        if (uniqInstance != null) {
            return uniqInstance;
        }
        uniqLock_.lock();
        try {
            if (uniqInstance == null) {
                uniqInstance = new TeamRemindClient();
            }
        } finally {
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    // ---- packing ----

    static byte[] packDetail(String userName, long orgId, TeamRemindDetail detail) {
        PackBuffer pb = new PackBuffer();
        // The 4 counts the leading field-count byte plus one type byte for each of the three
        // fields. The other terms are the encoded value sizes, so the buffer is filled exactly.
        int size = 4 + PackBuffer.stringSize(userName) + PackBuffer.longSize(orgId) + detail.size();
        byte[] out = new byte[size];
        pb.setOutBuffer(out);
        // This is the field count, three here for user name, org id and detail; packLongs writes
        // values.length in the same place.
        pb.putByte((byte) 3);
        pb.putByte((byte) 3);
        pb.putString(userName);
        // The type byte written before a long is the same 2 that unpackId expects before reading
        // one. A struct is preceded by 6, which unpackInfo checks before unpackData.
        pb.putByte((byte) 2);
        pb.putLong(orgId);
        pb.putByte((byte) 6);
        detail.packData(pb);
        return out;
    }

    static byte[] packIdDetail(long remindId, TeamRemindDetail detail) {
        PackBuffer pb = new PackBuffer();
        // The 3 is the count byte plus one type byte for each of the two fields.
        int size = 3 + PackBuffer.longSize(remindId) + detail.size();
        byte[] out = new byte[size];
        pb.setOutBuffer(out);
        pb.putByte((byte) 2);
        pb.putByte((byte) 2);
        pb.putLong(remindId);
        pb.putByte((byte) 6);
        detail.packData(pb);
        return out;
    }

    static byte[] packLongs(long... values) {
        PackBuffer pb = new PackBuffer();
        // Example: two values take 1 count byte, 2 type bytes and the two encoded longs. With no
        // values the message is the single byte 0.
        int size = 1 + values.length;
        for (long value : values) {
            size += PackBuffer.longSize(value);
        }
        byte[] out = new byte[size];
        pb.setOutBuffer(out);
        // The count is cast to a byte, and every caller here passes one or two values.
        pb.putByte((byte) values.length);
        for (long value : values) {
            pb.putByte((byte) 2);
            pb.putLong(value);
        }
        return out;
    }

    // ---- unpacking ----

    static int unpackCode(ResponseNode response) {
        // A non-zero transport code is returned as it is, and the reply data is never read.
        int ret = response.getRetcode();
        if (ret == 0) {
            PackBuffer pb = new PackBuffer();
            pb.setInBuffer(response.getRspdata());
            // Preset so that a reply too short to hold the result int yields -90006 rather than 0.
            ret = -90006;
            try {
                ret = pb.getInt();
            } catch (PackException ex) {
                if (ret == 0) {
                    ret = -90006;
                }
            }
        }
        return ret;
    }

    static int unpackId(ResponseNode response, IdHolder id) {
        int ret = response.getRetcode();
        if (ret == 0) {
            PackBuffer pb = new PackBuffer();
            pb.setInBuffer(response.getRspdata());
            ret = -90006;
            try {
                ret = pb.getInt();
                // Output is read only when the service's own code is 0. Otherwise that code is
                // returned and the holder is not touched.
                if (ret == 0) {
                    byte num = pb.getByte();
                    // num is the count of returned fields, and at least one is needed to carry the
                    // id.
                    if (num < 1) {
                        throw new PackException(3, "PACK_LENGTH_ERROR");
                    }
                    if (!PackBuffer.matchType(pb.getFieldType().baseType, (byte) 2)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }
                    id.set(pb.getLong());
                    // Fields after the first are skipped, so extra fields in a reply cause no
                    // error.
                    for (int i = 1; i < num; i++) {
                        pb.skipField();
                    }
                }
            } catch (PackException ex) {
                // Any pack error, including the count and type checks above, turns into -90006
                // even though the service reported success. The holder may already hold the id if
                // a later skip failed.
                ret = -90006;
            }
        }
        return ret;
    }

    static int unpackInfo(ResponseNode response, TeamRemindInfo info) {
        int ret = response.getRetcode();
        if (ret == 0) {
            PackBuffer pb = new PackBuffer();
            pb.setInBuffer(response.getRspdata());
            ret = -90006;
            try {
                ret = pb.getInt();
                if (ret == 0) {
                    byte num = pb.getByte();
                    if (num < 1) {
                        throw new PackException(3, "PACK_LENGTH_ERROR");
                    }
                    // Same layout as in unpackId, but the first field must be a struct, which
                    // info.unpackData reads into the caller's object.
                    if (!PackBuffer.matchType(pb.getFieldType().baseType, (byte) 6)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }
                    info.unpackData(pb);
                    for (int i = 1; i < num; i++) {
                        pb.skipField();
                    }
                }
            } catch (PackException ex) {
                ret = -90006;
            }
        }
        return ret;
    }

    // ---- calls ----

    /**
     * Creates a reminder (team reminder type 2 or event reminder type 5) and returns its id.
     */
    public int createTeamRemind(String userName, long orgId, TeamRemindDetail detail, IdHolder remindId) {
        // Blocks until the reply arrives or the timeout passes. The new id is in remindId only
        // when the result is 0.
        return unpackId(invoke(SERVICE, "createTeamRemind", packDetail(userName, orgId, detail), TIMEOUT, true), remindId);
    }

    public int modTeamRemind(long remindId, TeamRemindDetail detail) {
        return unpackCode(invoke(SERVICE, "modTeamRemind", packIdDetail(remindId, detail), TIMEOUT, true));
    }

    public int getTeamRemindDetail(long remindId, TeamRemindInfo info) {
        return unpackInfo(invoke(SERVICE, "getTeamRemindDetail", packLongs(remindId), TIMEOUT, true), info);
    }

    /**
     * The creator cancels the reminder for everybody.
     */
    public int cancelTeamRemind(long remindId) {
        return unpackCode(invoke(SERVICE, "cancelTeamRemind", packLongs(remindId), TIMEOUT, true));
    }

    /**
     * A member leaves the reminder.
     */
    public int quitTeamRemind(long remindId, long remindTime) {
        return unpackCode(invoke(SERVICE, "quitTeamRemind", packLongs(remindId, remindTime), TIMEOUT, true));
    }

    /**
     * Removes the reminder, or with a remind time only that occurrence, from the user's agenda.
     */
    public int delTeamRemind(long remindId, long remindTime) {
        return unpackCode(invoke(SERVICE, "delTeamRemind", packLongs(remindId, remindTime), TIMEOUT, true));
    }

    /**
     * Marks the reminder (or that occurrence) as done by the user.
     */
    public int finishTeamRemind(long remindId, long remindTime) {
        return unpackCode(invoke(SERVICE, "finishTeamRemind", packLongs(remindId, remindTime), TIMEOUT, true));
    }

    /**
     * Sets the reminder's status: 0 running, 1 cancelled, 2 stopped.
     */
    public int setTeamRemindStatus(long remindId, int status) {
        // The status is widened to long and sent the same way as the id.
        return unpackCode(invoke(SERVICE, "setTeamRemindStatus", packLongs(remindId, status), TIMEOUT, true));
    }
}
