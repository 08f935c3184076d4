/*
 * A single shared client for the remote service named "GroupChat". Each operation has four parts:
 * a static __pack method that encodes the arguments into an exactly sized byte array; a static
 * __unpack method that decodes a ResponseNode into an int status and fills the out-parameters the
 * caller supplies; a blocking method that runs pack, then the inherited invoke, then unpack; and
 * an async_ method that passes the same bytes and a callback to the inherited asyncCall. Every
 * packed request begins with a version byte equal to the number of fields that follow, and each
 * field is a type tag byte followed by its value. Optional trailing fields are dropped by lowering
 * that number, so values such as null, 0 or -1 decide the layout on the wire. Unpackers read a
 * status int, then a field-count byte, then check the tag of each field before decoding it.
 */
package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.client.BaseClient;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.IntHolder;
import com.belrebex.component.aace.holder.StringHolder;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackData;
import com.belrebex.protocol.groupstruct.AckGroupMsg;
import com.belrebex.protocol.groupstruct.GroupInfo;
import com.belrebex.protocol.groupstruct.GroupMsgInfo;
import com.belrebex.protocol.groupstruct.GroupMsgUnreadInfo;
import com.belrebex.protocol.groupstruct.GroupRenewInfo;
import com.belrebex.protocol.groupstruct.GroupUnreadCount;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.protocol.groupstruct.JoinGroupApplyInfo;
import com.belrebex.protocol.msgstruct.DisplayMessage;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

public class GroupChatClient extends BaseClient {
    /**
     * Guards creation of the single instance in get(). It is static, so every caller of get() in
     * the class loader shares the same lock.
     */
    private static ReentrantLock uniqLock_ = new ReentrantLock();

    /**
     * Marked volatile so that a thread which sees a non-null reference on the unlocked fast path
     * of get() also sees a fully constructed object. It stays null until the first call to get().
     */
    private static volatile GroupChatClient uniqInstance = null;

    /**
     * Returns the one shared client, creating it on first use with double-checked locking. The
     * unlocked read handles the common case cheaply, and the second check under the lock stops two
     * racing threads from each building an instance.
     */
    public static GroupChatClient get() {
        if (null != uniqInstance) {
            return uniqInstance;
        }

        uniqLock_.lock();
        try {
            // Another thread may have created the instance while this one waited for the lock, so
            // the check is repeated before constructing.
            if (null != uniqInstance) {
                return uniqInstance;
            }

            uniqInstance = new GroupChatClient();
        } finally {
            // Unlocking in finally releases the lock even if the constructor throws, so later
            // callers of get() are not left blocked.
            uniqLock_.unlock();
        }
        return uniqInstance;
    }

    /**
     * Encodes the createGroup request. The field count, and so the version byte, depends on
     * phonenum and isEnterprise. Version 4 writes all four fields, 3 drops phonenum, and 2 drops
     * both isEnterprise and phonenum. Examples: phonenum null and isEnterprise 0 gives 2; phonenum
     * null and isEnterprise 1 gives 3; any non-null phonenum gives 4, even with isEnterprise 0,
     * and then the 0 is sent explicitly.
     */
    public static byte[] __packCreateGroup(String locationId, ArrayList<GroupUser> tmpUsers, int isEnterprise, ArrayList<String> phonenum) {
        PackData pker = new PackData();

        int __version_ = 4;
        /* if phonenum==null, version=3; if isEnterprise==0 as well, version=2 */
        if (phonenum == null) {
            // The version rule must stay in step with the two size branches and the two write
            // branches below, which test the same version values.
            __version_ = 3;
            if (isEnterprise == 0) {
                __version_ = 2;
            }
        }

        // The starting 4 counts the version byte, the locationId tag, and the tmpUsers tag
        // together with its element-type byte. Every later addition must match one write below
        // exactly, because the buffer is allocated once at this size and never grows.
        int __packet_size_ = 4;
        __packet_size_ += PackData.sizeOfString(locationId);
        // A null list is sent as a single 0 byte in place of the count, so it costs one byte. A
        // non-null list costs its encoded count plus each GroupUser's own size(), which has to
        // agree with what that user's packData writes.
        if (tmpUsers == null) {
            __packet_size_++;
        } else {
            __packet_size_ += PackData.sizeOfInt(tmpUsers.size());
            for (int __i = 0; __i < tmpUsers.size(); __i++) {
                GroupUser tmpUsers____v__ = tmpUsers.get(__i);
                __packet_size_ += tmpUsers____v__.size();
            }
        }
        // Versions 3 and 4 both carry isEnterprise: one tag byte plus the encoded int.
        if (__version_ != 2) {
            __packet_size_++;
            __packet_size_ += PackData.sizeOfInt(isEnterprise);

            if (__version_ != 3) {
                // Two bytes for the phonenum tag and its element-type byte, in the same way as for
                // tmpUsers.
                __packet_size_ += 2;
                if (phonenum == null) {
                    __packet_size_++;
                } else {
                    __packet_size_ += PackData.sizeOfInt(phonenum.size());
                    for (int __i = 0; __i < phonenum.size(); __i++) {
                        String phonenum____v__ = phonenum.get(__i);
                        __packet_size_ += PackData.sizeOfString(phonenum____v__);
                    }
                }

            }

        }

        // The new Java array is zero-filled. If the computed size is larger than the bytes
        // written, the extra zero bytes are still sent; if it is smaller, the writes below run out
        // of room.
        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        // The first byte is the version, which equals the number of fields written after it, so
        // the receiver knows how many fields to read.
        pker.writeByte((byte) __version_);

//locationId
        pker.writeByte((byte) 3);
        // In this class tag 3 always comes before a String, 2 before an int or long, 1 before a
        // boolean, 8 before a byte array and 4 before a list. Each tag is paired here with the
        // write call that follows it.
        pker.writeString(locationId);

//tmpUsers
        pker.writeByte((byte) 4);
//arrytype
        pker.writeByte((byte) 6);
        // After tag 4 and element-type byte 6, which this class writes for lists of packed
        // structs, a null list gets a 0 where the count would go. Otherwise the int count is
        // written, then each element packs itself in list order.
        if (tmpUsers == null) {
            pker.writeByte((byte) 0);

        } else {
            pker.writeInt(tmpUsers.size());
            for (int __i = 0; __i < tmpUsers.size(); __i++) {
                GroupUser tmpUsers____str_value__ = tmpUsers.get(__i);
                tmpUsers____str_value__.packData(pker);
            }
        }

        // These writes mirror the size calculation: isEnterprise exists only in versions 3 and 4,
        // and phonenum only in version 4.
        if (__version_ != 2) {
//isEnterprise
            pker.writeByte((byte) 2);
            pker.writeInt(isEnterprise);

            if (__version_ != 3) {
//phonenum
                pker.writeByte((byte) 4);
                pker.writeByte((byte) 3);
                if (phonenum == null) {
                    pker.writeByte((byte) 0);

                } else {
                    pker.writeInt(phonenum.size());
                    for (int __i = 0; __i < phonenum.size(); __i++) {
                        String phonenum____str_value__ = phonenum.get(__i);
                        pker.writeString(phonenum____str_value__);
                    }
                }
            }
        }

        return tbtPack;

    }

    /**
     * Decodes the createGroup reply into groupId, groupLocationId and invalidPhones, and returns
     * the status. A non-zero code on the node is returned untouched. Otherwise the first int of
     * the body is the service status, and the fields are still decoded when that status is
     * non-zero. A parse failure returns that status if it is non-zero, and -90006 if it is zero.
     */
    public static int __unpackCreateGroup(ResponseNode node, IdHolder groupId, StringHolder groupLocationId, ArrayList<String> invalidPhones) {
        int retCode = node.getRetcode();

        // A non-zero code on the node itself means the body is never parsed and no out-parameter
        // is touched.
        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        int count = 0;
        // Preset so that a body too short to hold the status int makes the method return -90006.
        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        try {
            // The field-count byte tells how many reply fields follow. groupId and groupLocationId
            // are required, so a count below 2 raises a length error.
            count = unpker.readByte();

//groupId
            if (count < 2) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            // Each reply field starts with a type tag. A mismatch throws instead of misreading the
            // bytes that follow it.
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            long groupId_v = unpker.readLong();
            // groupId is stored before groupLocationId is read, so a failure on a later field
            // still leaves this out-parameter set.
            groupId.set(groupId_v);

//groupLocationId
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            String groupLocationId_v = unpker.readString();
            groupLocationId.set(groupLocationId_v);

            // invalidPhones is optional. A count of exactly 2 leaves the list untouched, and a
            // count of 3 or more reads it.
            if (count >= 3) {
//invalidPhones
                if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 4)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                int invalidPhones_count = unpker.readInt();
                // 10485760 is 10 × 1024 × 1024. Rejecting any count outside 0..10485760 means
                // ensureCapacity is never asked for more slots than that when a count is corrupt.
                if (invalidPhones_count > 10485760 || invalidPhones_count < 0) {//10M
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                // Elements are appended to whatever the list already holds, so a reused list keeps
                // its old entries in front of the new ones.
                invalidPhones.ensureCapacity(invalidPhones_count);
                for (int invalidPhones_i = 0; invalidPhones_i < invalidPhones_count; invalidPhones_i++) {
//invalidPhones____e
                    Object invalidPhones____ITEM__;
//invalidPhones____e is an item
                    String invalidPhones____e_v = unpker.readString();
                    invalidPhones____ITEM__ = invalidPhones____e_v;
                    invalidPhones.add((String) invalidPhones____ITEM__);
                }

            }

        } catch (PackException e1) {
            // A status that was read successfully but is non-zero is reported in place of the
            // parse error. A zero status with a malformed body becomes -90006, so 0 is returned
            // only when every field read parsed.
            if (retCode != 0) {
                return retCode;
            }
            return -90006;
        }
        return retCode;
    }

    /**
     * Blocking createGroup with the defaults used throughout this class: timeout 10000 and rpc
     * true.
     */
    public int createGroup(String locationId, ArrayList<GroupUser> tmpUsers, int isEnterprise, ArrayList<String> phonenum, IdHolder groupId, StringHolder groupLocationId, ArrayList<String> invalidPhones) {
        return createGroup(locationId, tmpUsers, isEnterprise, phonenum, groupId, groupLocationId, invalidPhones, 10000, true);
    }

    /**
     * Packs the request, calls invoke for function "createGroup", and decodes the reply into the
     * three out-parameters. The result is whatever code __unpackCreateGroup chooses, and it is 0
     * only after a full, successful decode.
     */
    public int createGroup(String locationId, ArrayList<GroupUser> tmpUsers, int isEnterprise, ArrayList<String> phonenum, IdHolder groupId, StringHolder groupLocationId, ArrayList<String> invalidPhones, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "createGroup";

        byte[] data_tbtPack = __packCreateGroup(locationId, tmpUsers, isEnterprise, phonenum);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackCreateGroup(node, groupId, groupLocationId, invalidPhones);
    }

    /**
     * Async form with the same defaults as the blocking overload.
     */
    public boolean async_createGroup(String locationId, ArrayList<GroupUser> tmpUsers, int isEnterprise, ArrayList<String> phonenum, CreateGroupCallback callback) {
        return async_createGroup(locationId, tmpUsers, isEnterprise, phonenum, callback, 10000, true);
    }

    /**
     * Sends the same packed bytes through asyncCall together with the callback. Only asyncCall's
     * boolean is returned here; this method decodes nothing.
     */
    public boolean async_createGroup(String locationId, ArrayList<GroupUser> tmpUsers, int isEnterprise, ArrayList<String> phonenum, CreateGroupCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "createGroup";

        byte[] data_tbtPack = __packCreateGroup(locationId, tmpUsers, isEnterprise, phonenum);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * Fixed two-field layout, so the version byte is always 2: groupId as a long, then groupName
     * as a string.
     */
    public static byte[] __packModifyGroupName(long groupId, String groupName) {
        PackData pker = new PackData();

        int __version_ = 2;
        /* if FIELDS=2, version = 2 */

        int __packet_size_ = 2;
        // The starting 2 covers the version byte and the groupId tag. groupName then adds its own
        // tag byte plus its encoded length.
        __packet_size_ += PackData.sizeOfLong(groupId);
        __packet_size_ += 1 + PackData.sizeOfString(groupName);

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//groupName
        pker.writeByte((byte) 3);
        pker.writeString(groupName);

        return tbtPack;

    }

    /**
     * Only a status is expected in this reply. The field-count byte and anything after the status
     * int are left unread.
     */
    public static int __unpackModifyGroupName(ResponseNode node) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        // Preset so that a body too short for the status int returns -90006. There is no second
        // parsing step, so any status that is read is returned as it is.
        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        return retCode;
    }

    /**
     * Uses timeout 10000 and rpc true.
     */
    public int modifyGroupName(long groupId, String groupName) {
        return modifyGroupName(groupId, groupName, 10000, true);
    }

    /**
     * Packs groupId and groupName, invokes function "modifyGroupName", and returns the node code
     * or the body status chosen by __unpackModifyGroupName.
     */
    public int modifyGroupName(long groupId, String groupName, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "modifyGroupName";

        byte[] data_tbtPack = __packModifyGroupName(groupId, groupName);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackModifyGroupName(node);
    }

    public boolean async_modifyGroupName(long groupId, String groupName, ModifyGroupNameCallback callback) {
        return async_modifyGroupName(groupId, groupName, callback, 10000, true);
    }

    /**
     * Same packed bytes as the blocking call, sent through asyncCall. The boolean says only what
     * asyncCall returned, not whether the rename succeeded.
     */
    public boolean async_modifyGroupName(long groupId, String groupName, ModifyGroupNameCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "modifyGroupName";

        byte[] data_tbtPack = __packModifyGroupName(groupId, groupName);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * Two fields, version 2: groupId as a long, then the notice as a string. Same layout as
     * __packModifyGroupName.
     */
    public static byte[] __packModifyGroupNotice(long groupId, String notice) {
        PackData pker = new PackData();

        int __version_ = 2;
        /* if FIELDS=2, version = 2 */

        int __packet_size_ = 2;
        __packet_size_ += PackData.sizeOfLong(groupId);
        // The notice costs one tag byte plus its encoded string length, so a longer notice grows
        // the buffer to match.
        __packet_size_ += 1 + PackData.sizeOfString(notice);

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//notice
        pker.writeByte((byte) 3);
        pker.writeString(notice);

        return tbtPack;

    }

    /**
     * Reply carries only a status. Decoding stops after the status int, as in the other modify
     * calls.
     */
    public static int __unpackModifyGroupNotice(ResponseNode node) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        return retCode;
    }

    public int modifyGroupNotice(long groupId, String notice) {
        return modifyGroupNotice(groupId, notice, 10000, true);
    }

    /**
     * Sends function "modifyGroupNotice" with a blocking invoke and returns the status code.
     */
    public int modifyGroupNotice(long groupId, String notice, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "modifyGroupNotice";

        byte[] data_tbtPack = __packModifyGroupNotice(groupId, notice);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackModifyGroupNotice(node);
    }

    public boolean async_modifyGroupNotice(long groupId, String notice, ModifyGroupNoticeCallback callback) {
        return async_modifyGroupNotice(groupId, notice, callback, 10000, true);
    }

    /**
     * Async variant. Only the request is sent here; any decoding of the result belongs to the
     * callback path.
     */
    public boolean async_modifyGroupNotice(long groupId, String notice, ModifyGroupNoticeCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "modifyGroupNotice";

        byte[] data_tbtPack = __packModifyGroupNotice(groupId, notice);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * 修改群创建者
     */

    public static byte[] __packModifyGroupCreator(long groupId, String newCreator) {
        // Two fields, version 2: groupId, then the new creator's id as a string.
        PackData pker = new PackData();

        int __version_ = 2;
        /* if FIELDS=2, version = 2 */

        int __packet_size_ = 2;
        __packet_size_ += PackData.sizeOfLong(groupId);
        // One tag byte plus the encoded newCreator string.
        __packet_size_ += 1 + PackData.sizeOfString(newCreator);

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//newCreator
        pker.writeByte((byte) 3);
        pker.writeString(newCreator);

        return tbtPack;

    }

    /**
     * Status-only reply. A non-zero node code is returned unchanged, an unreadable body gives
     * -90006, and otherwise the body status is returned.
     */
    public static int __unpackModifyGroupCreator(ResponseNode node) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        return retCode;
    }

    public int modifyGroupCreator(long groupId, String newCreator) {
        return modifyGroupCreator(groupId, newCreator, 10000, true);
    }

    /**
     * Blocking call for function "modifyGroupCreator".
     */
    public int modifyGroupCreator(long groupId, String newCreator, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "modifyGroupCreator";

        byte[] data_tbtPack = __packModifyGroupCreator(groupId, newCreator);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackModifyGroupCreator(node);
    }

    public boolean async_modifyGroupCreator(long groupId, String newCreator, ModifyGroupCreatorCallback callback) {
        return async_modifyGroupCreator(groupId, newCreator, callback, 10000, true);
    }

    /**
     * Non-blocking call for function "modifyGroupCreator", returning asyncCall's boolean.
     */
    public boolean async_modifyGroupCreator(long groupId, String newCreator, ModifyGroupCreatorCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "modifyGroupCreator";

        byte[] data_tbtPack = __packModifyGroupCreator(groupId, newCreator);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * 修改backMask
     *
     * @param groupId       群id
     * @param backgroundMsk 后端消息掩码
     */

    public static byte[] __packModifyGroupBackMask(long groupId, boolean backgroundMsk) {
        // Two fields, version 2: groupId and one boolean flag.
        PackData pker = new PackData();

        int __version_ = 2;
        /* if FIELDS=2, version = 2 */

        int __packet_size_ = 2;
        __packet_size_ += PackData.sizeOfLong(groupId);
        // The boolean costs one tag byte plus one value byte, so the whole packet is 2 +
        // sizeOfLong(groupId) + 2 bytes.
        __packet_size_ += 1 + 1;

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//backgroundMsk
        pker.writeByte((byte) 1);
        pker.writeBoolean(backgroundMsk);

        return tbtPack;

    }

    /**
     * Reply is a status only; nothing after the status int is read.
     */
    public static int __unpackModifyGroupBackMask(ResponseNode node) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        return retCode;
    }

    public int modifyGroupBackMask(long groupId, boolean backgroundMsk) {
        return modifyGroupBackMask(groupId, backgroundMsk, 10000, true);
    }

    /**
     * Blocking call for function "modifyGroupBackMask" with the given timeout and rpc flag.
     */
    public int modifyGroupBackMask(long groupId, boolean backgroundMsk, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "modifyGroupBackMask";

        byte[] data_tbtPack = __packModifyGroupBackMask(groupId, backgroundMsk);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackModifyGroupBackMask(node);
    }

    public boolean async_modifyGroupBackMask(long groupId, boolean backgroundMsk, ModifyGroupBackMaskCallback callback) {
        return async_modifyGroupBackMask(groupId, backgroundMsk, callback, 10000, true);
    }

    /**
     * Async call for function "modifyGroupBackMask". The callback is passed straight to asyncCall.
     */
    public boolean async_modifyGroupBackMask(long groupId, boolean backgroundMsk, ModifyGroupBackMaskCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "modifyGroupBackMask";

        byte[] data_tbtPack = __packModifyGroupBackMask(groupId, backgroundMsk);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * 修改群的bida标志
     *
     * @param groupId 群id
     * @param bida    bida标志
     */

    public static byte[] __packModifyGroupBida(long groupId, boolean bida) {
        // Same shape as the back-mask request: groupId, then a boolean written as tag 1 plus one
        // byte.
        PackData pker = new PackData();

        int __version_ = 2;
        /* if FIELDS=2, version = 2 */

        int __packet_size_ = 2;
        __packet_size_ += PackData.sizeOfLong(groupId);
        // Tag byte and value byte of the bida boolean, giving a fixed total of 4 +
        // sizeOfLong(groupId).
        __packet_size_ += 1 + 1;

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//bida
        pker.writeByte((byte) 1);
        pker.writeBoolean(bida);

        return tbtPack;

    }

    /**
     * Status-only reply, decoded the same way as the other boolean-setting calls.
     */
    public static int __unpackModifyGroupBida(ResponseNode node) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        return retCode;
    }

    public int modifyGroupBida(long groupId, boolean bida) {
        return modifyGroupBida(groupId, bida, 10000, true);
    }

    /**
     * Blocking call for function "modifyGroupBida".
     */
    public int modifyGroupBida(long groupId, boolean bida, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "modifyGroupBida";

        byte[] data_tbtPack = __packModifyGroupBida(groupId, bida);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackModifyGroupBida(node);
    }

    public boolean async_modifyGroupBida(long groupId, boolean bida, ModifyGroupBidaCallback callback) {
        return async_modifyGroupBida(groupId, bida, callback, 10000, true);
    }

    /**
     * Async call for function "modifyGroupBida".
     */
    public boolean async_modifyGroupBida(long groupId, boolean bida, ModifyGroupBidaCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "modifyGroupBida";

        byte[] data_tbtPack = __packModifyGroupBida(groupId, bida);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * Encodes addMembers. newMembers is always sent. phonenum decides the version: null gives
     * version 2 with two fields, and non-null gives 3 with the phone list appended. Example:
     * groupId 5, two members and phonenum null produce the version byte 2, the groupId field and
     * the member list.
     */
    public static byte[] __packAddMembers(long groupId, ArrayList<GroupUser> newMembers, ArrayList<String> phonenum) {
        PackData pker = new PackData();

        int __version_ = 3;
        /* if phonenum==null, version=2 */
        if (phonenum == null) {
            __version_ = 2;
        }

        // The starting 4 counts the version byte, the groupId tag, and the newMembers tag with its
        // element-type byte.
        int __packet_size_ = 4;
        __packet_size_ += PackData.sizeOfLong(groupId);
        // A null member list is sent as one 0 byte, so it adds one byte. Otherwise it adds the
        // count plus each member's size().
        if (newMembers == null) {
            __packet_size_++;
        } else {
            __packet_size_ += PackData.sizeOfInt(newMembers.size());
            for (int __i = 0; __i < newMembers.size(); __i++) {
                GroupUser newMembers____v__ = newMembers.get(__i);
                __packet_size_ += newMembers____v__.size();
            }
        }
        // The phone list adds its tag and element-type byte (the 2), then its count and each
        // string's encoded size.
        if (__version_ != 2) {
            __packet_size_ += 2;
            if (phonenum == null) {
                __packet_size_++;
            } else {
                __packet_size_ += PackData.sizeOfInt(phonenum.size());
                for (int __i = 0; __i < phonenum.size(); __i++) {
                    String phonenum____v__ = phonenum.get(__i);
                    __packet_size_ += PackData.sizeOfString(phonenum____v__);
                }
            }
        }

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

        //添加成员
        pker.writeByte((byte) 4);
//arrytype
        pker.writeByte((byte) 6);
        // Null is sent as a lone 0 in place of the count, and the receiver sees no elements.
        if (newMembers == null) {
            pker.writeByte((byte) 0);
        } else {
            pker.writeInt(newMembers.size());
            for (int __i = 0; __i < newMembers.size(); __i++) {
                GroupUser newMembers____str_value__ = newMembers.get(__i);
                newMembers____str_value__.packData(pker);
            }
        }

        // Mirrors the size branch above. Writing the phone list when the version is 2 would
        // overrun the buffer.
        if (__version_ != 2) {
//phonenum
            pker.writeByte((byte) 4);
            pker.writeByte((byte) 3);
            if (phonenum == null) {
                pker.writeByte((byte) 0);
            } else {
                pker.writeInt(phonenum.size());
                for (int __i = 0; __i < phonenum.size(); __i++) {
                    String phonenum____str_value__ = phonenum.get(__i);
                    pker.writeString(phonenum____str_value__);
                }
            }

        }

        return tbtPack;

    }

    /**
     * Decodes the addMembers reply. Every reply field is optional: a count of 0 is accepted and
     * leaves invalidPhones as it was.
     */
    public static int __unpackAddMembers(ResponseNode node, ArrayList<String> invalidPhones) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        int count = 0;
        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        try {
            count = unpker.readByte();

            // invalidPhones is read only when the server reports at least one field.
            if (count >= 1) {
//invalidPhones
                if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 4)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                int invalidPhones_count = unpker.readInt();
                // Same bound as the other list reads: a negative count or one above 10485760 is a
                // length error.
                if (invalidPhones_count > 10485760 || invalidPhones_count < 0) {//10M
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                // New phone numbers are appended after any entries the caller's list already
                // holds.
                invalidPhones.ensureCapacity(invalidPhones_count);
                for (int invalidPhones_i = 0; invalidPhones_i < invalidPhones_count; invalidPhones_i++) {
//invalidPhones____e
                    Object invalidPhones____ITEM__;
//invalidPhones____e is an item
                    String invalidPhones____e_v = unpker.readString();
                    invalidPhones____ITEM__ = invalidPhones____e_v;
                    invalidPhones.add((String) invalidPhones____ITEM__);
                }

            }

        } catch (PackException e1) {
            // A non-zero status outranks the parse error. With a zero status, a broken body
            // becomes -90006.
            if (retCode != 0) {
                return retCode;
            }
            return -90006;
        }
        return retCode;
    }

    public int addMembers(long groupId, ArrayList<GroupUser> newMembers, ArrayList<String> phonenum, ArrayList<String> invalidPhones) {
        return addMembers(groupId, newMembers, phonenum, invalidPhones, 10000, true);
    }

    /**
     * Blocking call for function "addMembers". Phones the server rejects come back in
     * invalidPhones.
     */
    public int addMembers(long groupId, ArrayList<GroupUser> newMembers, ArrayList<String> phonenum, ArrayList<String> invalidPhones, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "addMembers";

        byte[] data_tbtPack = __packAddMembers(groupId, newMembers, phonenum);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackAddMembers(node, invalidPhones);
    }

    public boolean async_addMembers(long groupId, ArrayList<GroupUser> newMembers, ArrayList<String> phonenum, AddMembersCallback callback) {
        return async_addMembers(groupId, newMembers, phonenum, callback, 10000, true);
    }

    /**
     * Async call for function "addMembers". invalidPhones is not an argument here, so the result
     * can only be read on the callback side.
     */
    public boolean async_addMembers(long groupId, ArrayList<GroupUser> newMembers, ArrayList<String> phonenum, AddMembersCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "addMembers";

        byte[] data_tbtPack = __packAddMembers(groupId, newMembers, phonenum);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * Two fields, version 2: groupId and the nickname string.
     */
    public static byte[] __packModifyNick(long groupId, String nick) {
        PackData pker = new PackData();

        int __version_ = 2;
        /* if FIELDS=2, version = 2 */

        int __packet_size_ = 2;
        __packet_size_ += PackData.sizeOfLong(groupId);
        // One tag byte plus the encoded nick.
        __packet_size_ += 1 + PackData.sizeOfString(nick);

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//nick
        pker.writeByte((byte) 3);
        pker.writeString(nick);

        return tbtPack;

    }

    /**
     * Status-only reply for modifyNick.
     */
    public static int __unpackModifyNick(ResponseNode node) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        return retCode;
    }

    public int modifyNick(long groupId, String nick) {
        return modifyNick(groupId, nick, 10000, true);
    }

    /**
     * Blocking call for function "modifyNick".
     */
    public int modifyNick(long groupId, String nick, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "modifyNick";

        byte[] data_tbtPack = __packModifyNick(groupId, nick);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackModifyNick(node);
    }

    public boolean async_modifyNick(long groupId, String nick, ModifyNickCallback callback) {
        return async_modifyNick(groupId, nick, callback, 10000, true);
    }

    /**
     * Async call for function "modifyNick".
     */
    public boolean async_modifyNick(long groupId, String nick, ModifyNickCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "modifyNick";

        byte[] data_tbtPack = __packModifyNick(groupId, nick);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * Four fields, version 4: groupId, then userId, phone and reason, all strings. No field is
     * optional, so the version never changes.
     */
    public static byte[] __packJoinGroup(long groupId, String userId, String phone, String reason) {
        PackData pker = new PackData();

        int __version_ = 4;
        /* if FIELDS=4, version = 4 */

        int __packet_size_ = 2;
        // The starting 2 covers the version byte and the groupId tag. Each string then adds one
        // tag byte plus its encoded length.
        __packet_size_ += PackData.sizeOfLong(groupId);
        __packet_size_ += 1 + PackData.sizeOfString(userId);
        __packet_size_ += 1 + PackData.sizeOfString(phone);
        __packet_size_ += 1 + PackData.sizeOfString(reason);

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//userId
        pker.writeByte((byte) 3);
        pker.writeString(userId);

//phone
        pker.writeByte((byte) 3);
        pker.writeString(phone);

//reason
        pker.writeByte((byte) 3);
        pker.writeString(reason);

        return tbtPack;

    }

    /**
     * Status-only reply for joinGroup.
     */
    public static int __unpackJoinGroup(ResponseNode node) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        return retCode;
    }

    public int joinGroup(long groupId, String userId, String phone, String reason) {
        return joinGroup(groupId, userId, phone, reason, 10000, true);
    }

    /**
     * Blocking call for function "joinGroup" with all four fields.
     */
    public int joinGroup(long groupId, String userId, String phone, String reason, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "joinGroup";

        byte[] data_tbtPack = __packJoinGroup(groupId, userId, phone, reason);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackJoinGroup(node);
    }

    public boolean async_joinGroup(long groupId, String userId, String phone, String reason, JoinGroupCallback callback) {
        return async_joinGroup(groupId, userId, phone, reason, callback, 10000, true);
    }

    /**
     * Async call for function "joinGroup".
     */
    public boolean async_joinGroup(long groupId, String userId, String phone, String reason, JoinGroupCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "joinGroup";

        byte[] data_tbtPack = __packJoinGroup(groupId, userId, phone, reason);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * Two fields, version 2: groupId and the id of the member to remove, as a string.
     */
    public static byte[] __packKickoutMember(long groupId, String kickId) {
        PackData pker = new PackData();

        int __version_ = 2;
        /* if FIELDS=2, version = 2 */

        int __packet_size_ = 2;
        __packet_size_ += PackData.sizeOfLong(groupId);
        __packet_size_ += 1 + PackData.sizeOfString(kickId);

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//kickId
        pker.writeByte((byte) 3);
        pker.writeString(kickId);

        return tbtPack;

    }

    /**
     * Status-only reply for kickoutMember.
     */
    public static int __unpackKickoutMember(ResponseNode node) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        return retCode;
    }

    public int kickoutMember(long groupId, String kickId) {
        return kickoutMember(groupId, kickId, 10000, true);
    }

    /**
     * Blocking call for function "kickoutMember", removing one member.
     */
    public int kickoutMember(long groupId, String kickId, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "kickoutMember";

        byte[] data_tbtPack = __packKickoutMember(groupId, kickId);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackKickoutMember(node);
    }

    public boolean async_kickoutMember(long groupId, String kickId, KickoutMemberCallback callback) {
        return async_kickoutMember(groupId, kickId, callback, 10000, true);
    }

    /**
     * Async call for function "kickoutMember".
     */
    public boolean async_kickoutMember(long groupId, String kickId, KickoutMemberCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "kickoutMember";

        byte[] data_tbtPack = __packKickoutMember(groupId, kickId);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * Two fields, version 2: groupId and a list of user id strings.
     */
    public static byte[] __packKickoutMembers(long groupId, ArrayList<String> userIds) {
        PackData pker = new PackData();

        int __version_ = 2;
        /* if FIELDS=2, version = 2 */

        int __packet_size_ = 4;
        __packet_size_ += PackData.sizeOfLong(groupId);
        // A null list costs one byte. A non-null list costs its count plus the encoded size of
        // each id.
        if (userIds == null) {
            __packet_size_++;
        } else {
            __packet_size_ += PackData.sizeOfInt(userIds.size());
            for (int __i = 0; __i < userIds.size(); __i++) {
                String userIds____v__ = userIds.get(__i);
                __packet_size_ += PackData.sizeOfString(userIds____v__);
            }
        }

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//userIds
        pker.writeByte((byte) 4);
        pker.writeByte((byte) 3);
        // A null userIds writes only a 0 where the count goes. Each string is otherwise written in
        // list order after the count.
        if (userIds == null) {
            pker.writeByte((byte) 0);
        } else {
            pker.writeInt(userIds.size());
            for (int __i = 0; __i < userIds.size(); __i++) {
                String userIds____str_value__ = userIds.get(__i);
                pker.writeString(userIds____str_value__);
            }
        }

        return tbtPack;

    }

    /**
     * Status-only reply for kickoutMembers.
     */
    public static int __unpackKickoutMembers(ResponseNode node) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        return retCode;
    }

    public int kickoutMembers(long groupId, ArrayList<String> userIds) {
        return kickoutMembers(groupId, userIds, 10000, true);
    }

    /**
     * Blocking call for function "kickoutMembers", removing several members in one request.
     */
    public int kickoutMembers(long groupId, ArrayList<String> userIds, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "kickoutMembers";

        byte[] data_tbtPack = __packKickoutMembers(groupId, userIds);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackKickoutMembers(node);
    }

    public boolean async_kickoutMembers(long groupId, ArrayList<String> userIds, KickoutMembersCallback callback) {
        return async_kickoutMembers(groupId, userIds, callback, 10000, true);
    }

    /**
     * Async call for function "kickoutMembers".
     */
    public boolean async_kickoutMembers(long groupId, ArrayList<String> userIds, KickoutMembersCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "kickoutMembers";

        byte[] data_tbtPack = __packKickoutMembers(groupId, userIds);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * Two fields, version 2: groupId and the mute flag.
     */
    public static byte[] __packSetGroupMute(long groupId, boolean grpMute) {
        PackData pker = new PackData();

        int __version_ = 2;
        /* if FIELDS=2, version = 2 */

        int __packet_size_ = 2;
        __packet_size_ += PackData.sizeOfLong(groupId);
        // Tag byte and value byte of grpMute.
        __packet_size_ += 1 + 1;

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//grpMute
        pker.writeByte((byte) 1);
        pker.writeBoolean(grpMute);

        return tbtPack;

    }

    /**
     * Status-only reply for setGroupMute.
     */
    public static int __unpackSetGroupMute(ResponseNode node) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        return retCode;
    }

    public int setGroupMute(long groupId, boolean grpMute) {
        return setGroupMute(groupId, grpMute, 10000, true);
    }

    /**
     * Blocking call for function "setGroupMute".
     */
    public int setGroupMute(long groupId, boolean grpMute, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "setGroupMute";

        byte[] data_tbtPack = __packSetGroupMute(groupId, grpMute);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackSetGroupMute(node);
    }

    public boolean async_setGroupMute(long groupId, boolean grpMute, SetGroupMuteCallback callback) {
        return async_setGroupMute(groupId, grpMute, callback, 10000, true);
    }

    /**
     * Async call for function "setGroupMute".
     */
    public boolean async_setGroupMute(long groupId, boolean grpMute, SetGroupMuteCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "setGroupMute";

        byte[] data_tbtPack = __packSetGroupMute(groupId, grpMute);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * 设置群组头像
     */

    public static byte[] __packSetGroupAvatar(long groupId, String avatarUrl) {
        // Two fields, version 2: groupId and avatarUrl as a string.
        PackData pker = new PackData();

        int __version_ = 2;
        /* if FIELDS=2, version = 2 */

        int __packet_size_ = 2;
        __packet_size_ += PackData.sizeOfLong(groupId);
        // One tag byte plus the encoded avatarUrl.
        __packet_size_ += 1 + PackData.sizeOfString(avatarUrl);

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//avatarUrl
        pker.writeByte((byte) 3);
        pker.writeString(avatarUrl);

        return tbtPack;

    }

    /**
     * Status-only reply for setGroupAvatar.
     */
    public static int __unpackSetGroupAvatar(ResponseNode node) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        return retCode;
    }

    public int setGroupAvatar(long groupId, String avatarUrl) {
        return setGroupAvatar(groupId, avatarUrl, 10000, true);
    }

    /**
     * Blocking call for function "setGroupAvatar".
     */
    public int setGroupAvatar(long groupId, String avatarUrl, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "setGroupAvatar";

        byte[] data_tbtPack = __packSetGroupAvatar(groupId, avatarUrl);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackSetGroupAvatar(node);
    }

    public boolean async_setGroupAvatar(long groupId, String avatarUrl, SetGroupAvatarCallback callback) {
        return async_setGroupAvatar(groupId, avatarUrl, callback, 10000, true);
    }

    /**
     * Async call for function "setGroupAvatar".
     */
    public boolean async_setGroupAvatar(long groupId, String avatarUrl, SetGroupAvatarCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "setGroupAvatar";

        byte[] data_tbtPack = __packSetGroupAvatar(groupId, avatarUrl);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * One field, version 1: only the groupId.
     */
    public static byte[] __packQuitGroup(long groupId) {
        PackData pker = new PackData();

        int __version_ = 1;
        /* if FIELDS=1, version = 1 */

        int __packet_size_ = 2;
        // The total is 2 (version byte and tag) plus the encoded long.
        __packet_size_ += PackData.sizeOfLong(groupId);

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

        return tbtPack;

    }

    /**
     * Status-only reply for quitGroup.
     */
    public static int __unpackQuitGroup(ResponseNode node) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        return retCode;
    }

    public int quitGroup(long groupId) {
        return quitGroup(groupId, 10000, true);
    }

    /**
     * Blocking call for function "quitGroup".
     */
    public int quitGroup(long groupId, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "quitGroup";

        byte[] data_tbtPack = __packQuitGroup(groupId);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackQuitGroup(node);
    }

    public boolean async_quitGroup(long groupId, QuitGroupCallback callback) {
        return async_quitGroup(groupId, callback, 10000, true);
    }

    /**
     * Async call for function "quitGroup".
     */
    public boolean async_quitGroup(long groupId, QuitGroupCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "quitGroup";

        byte[] data_tbtPack = __packQuitGroup(groupId);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * One field, version 1: the groupId, with the same bytes as the quitGroup request.
     */
    public static byte[] __packDestroyGroup(long groupId) {
        PackData pker = new PackData();

        int __version_ = 1;
        /* if FIELDS=1, version = 1 */

        int __packet_size_ = 2;
        __packet_size_ += PackData.sizeOfLong(groupId);

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

        return tbtPack;

    }

    /**
     * Status-only reply for destroyGroup.
     */
    public static int __unpackDestroyGroup(ResponseNode node) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        return retCode;
    }

    public int destroyGroup(long groupId) {
        return destroyGroup(groupId, 10000, true);
    }

    /**
     * Blocking call for function "destroyGroup". Only the function name tells it apart from
     * quitGroup on the wire.
     */
    public int destroyGroup(long groupId, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "destroyGroup";

        byte[] data_tbtPack = __packDestroyGroup(groupId);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackDestroyGroup(node);
    }

    public boolean async_destroyGroup(long groupId, DestroyGroupCallback callback) {
        return async_destroyGroup(groupId, callback, 10000, true);
    }

    /**
     * Async call for function "destroyGroup".
     */
    public boolean async_destroyGroup(long groupId, DestroyGroupCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "destroyGroup";

        byte[] data_tbtPack = __packDestroyGroup(groupId);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * Encodes getGroupBaseInfo. isEnterprise 0 lowers the version to 3 and drops that field. Any
     * other value gives version 4 and is sent. Example: isEnterprise 1 sends four fields ending in
     * the int 1; isEnterprise 0 sends only groupId, userId and locationId.
     */
    public static byte[] __packGetGroupBaseInfo(long groupId, String userId, String locationId, int isEnterprise) {
        PackData pker = new PackData();

        int __version_ = 4;
        /* if isEnterprise==0, version = 3 */
        if (isEnterprise == 0) {
            __version_ = 3;
        }

        // The starting 2 counts the version byte and the groupId tag. The two strings each add a
        // tag byte plus their length.
        int __packet_size_ = 2;
        __packet_size_ += PackData.sizeOfLong(groupId);
        __packet_size_ += 1 + PackData.sizeOfString(userId);
        __packet_size_ += 1 + PackData.sizeOfString(locationId);
        // The optional isEnterprise field adds a tag byte plus the encoded int, only in version 4.
        if (__version_ != 3) {
            __packet_size_ += 1;
            __packet_size_ += PackData.sizeOfInt(isEnterprise);
        }

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//userId
        pker.writeByte((byte) 3);
        pker.writeString(userId);

//locationId
        pker.writeByte((byte) 3);
        pker.writeString(locationId);
        // Must test the same version as the size branch so that the bytes written match the
        // allocated length.
        if (__version_ != 3) {
            //isEnterprise
            pker.writeByte((byte) 2);
            pker.writeInt(isEnterprise);
        }
        return tbtPack;

    }

    /**
     * Decodes the getGroupBaseInfo reply into pGroup. At least one field must be present, and it
     * must carry the struct tag 6 before GroupInfo reads itself from the stream.
     */
    public static int __unpackGetGroupBaseInfo(ResponseNode node, GroupInfo pGroup) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        int count = 0;
        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        try {
            count = unpker.readByte();
            if (count < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            //pGroup
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            // To receive the group, pass a non-null pGroup. With null, the struct is still read,
            // into a local GroupInfo only, which keeps the stream position correct.
            if (pGroup == null) {
                pGroup = new GroupInfo();
            }
            // GroupInfo consumes its own bytes. Any PackException it throws is handled by the
            // shared catch below.
            pGroup.unpackData(unpker);

        } catch (PackException e1) {
            if (retCode != 0) {
                return retCode;
            }
            return -90006;
        }
        return retCode;
    }

    public int getGroupBaseInfo(long groupId, String userId, String locationId, int isEnterprise, GroupInfo pGroup) {
        return getGroupBaseInfo(groupId, userId, locationId, isEnterprise, pGroup, 10000, true);
    }

    /**
     * Blocking call for function "getGroupBaseInfo". On success the fields of pGroup are filled in
     * place.
     */
    public int getGroupBaseInfo(long groupId, String userId, String locationId, int isEnterprise, GroupInfo pGroup, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getGroupBaseInfo";

        byte[] data_tbtPack = __packGetGroupBaseInfo(groupId, userId, locationId, isEnterprise);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackGetGroupBaseInfo(node, pGroup);
    }

    public boolean async_getGroupBaseInfo(long groupId, String userId, String locationId, int isEnterprise, GetGroupBaseInfoCallback callback) {
        return async_getGroupBaseInfo(groupId, userId, locationId, isEnterprise, callback, 10000, true);
    }

    /**
     * Async call for function "getGroupBaseInfo". No GroupInfo is passed in, so the result can
     * only reach the caller through the callback path.
     */
    public boolean async_getGroupBaseInfo(long groupId, String userId, String locationId, int isEnterprise, GetGroupBaseInfoCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getGroupBaseInfo";

        byte[] data_tbtPack = __packGetGroupBaseInfo(groupId, userId, locationId, isEnterprise);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * Two fields, version 2: a list of group ids as longs, then isEnterprise, which is always sent
     * here, even when it is 0.
     */
    public static byte[] __packGetGroupsBaseInfo(ArrayList<Long> groupIds, int isEnterprise) {
        PackData pker = new PackData();

        int __version_ = 2;
        /* if FIELDS=2, version = 2 */

        int __packet_size_ = 3;
        if (groupIds == null) {
            __packet_size_++;
        } else {
            __packet_size_ += PackData.sizeOfInt(groupIds.size());
            for (int __i = 0; __i < groupIds.size(); __i++) {
                Long groupIds____v__ = groupIds.get(__i);
                // longValue() is called on each element, so every element must be non-null. A null
                // entry throws NullPointerException before anything is written.
                __packet_size_ += PackData.sizeOfLong(groupIds____v__.longValue());
            }
        }
        // isEnterprise adds a tag byte plus its encoded int.
        __packet_size_ += 1;
        __packet_size_ += PackData.sizeOfInt(isEnterprise);

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupIds
        pker.writeByte((byte) 4);
        // Element-type byte 2 marks a list of long values. The same byte is the tag for single
        // long and int fields.
        pker.writeByte((byte) 2);
        if (groupIds == null) {
            pker.writeByte((byte) 0);
        } else {
            pker.writeInt(groupIds.size());
            for (int __i = 0; __i < groupIds.size(); __i++) {
                Long groupIds____str_value__ = groupIds.get(__i);
                // Each id is written as a bare long after the count, with no per-element tag.
                pker.writeLong(groupIds____str_value__.longValue());
            }
        }

//isEnterprise
        pker.writeByte((byte) 2);
        pker.writeInt(isEnterprise);

        return tbtPack;

    }

    /**
     * Decodes the getGroupsBaseInfo reply into two lists: pGroups and outGroupIds. Both are
     * required (count at least 2) and are read in that order, so a failure while reading
     * outGroupIds leaves pGroups already appended.
     */
    public static int __unpackGetGroupsBaseInfo(ResponseNode node, ArrayList<GroupInfo> pGroups, ArrayList<Long> outGroupIds) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        int count = 0;
        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        try {
            count = unpker.readByte();
            if (count < 2) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            //pGroups
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int pGroups_count = unpker.readInt();
            if (pGroups_count > 10485760 || pGroups_count < 0) {//10M
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Capacity is reserved once for the checked count before the structs are built.
            pGroups.ensureCapacity(pGroups_count);
            for (int pGroups_i = 0; pGroups_i < pGroups_count; pGroups_i++) {
                //pGroups____e is a struct
                GroupInfo pGroups____e_v = new GroupInfo();
                // Each element is a fresh GroupInfo that reads its own fields from the shared
                // stream, one after another.
                pGroups____e_v.unpackData(unpker);
                pGroups.add(pGroups____e_v);
            }
            //outGroupIds
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // Second list, with the same 0..10485760 bound as the first.
            int outGroupIds_count = unpker.readInt();
            if (outGroupIds_count > 10485760 || outGroupIds_count < 0) {//10M
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            outGroupIds.ensureCapacity(outGroupIds_count);
            for (int outGroupIds_i = 0; outGroupIds_i < outGroupIds_count; outGroupIds_i++) {
                //outGroupIds____e
                Object outGroupIds____ITEM__;
                //outGroupIds____e is an item
                long outGroupIds____e_v = unpker.readLong();
                // Boxes each id into a Long so it can be stored in the ArrayList<Long>.
                outGroupIds____ITEM__ = new Long(outGroupIds____e_v);
                outGroupIds.add((Long) outGroupIds____ITEM__);
            }

        } catch (PackException e1) {
            if (retCode != 0) {
                return retCode;
            }
            return -90006;
        }
        return retCode;
    }

    public int getGroupsBaseInfo(ArrayList<Long> groupIds, int isEnterprise, ArrayList<GroupInfo> pGroups, ArrayList<Long> outGroupIds) {
        return getGroupsBaseInfo(groupIds, isEnterprise, pGroups, outGroupIds, 10000, true);
    }

    /**
     * Blocking call for function "getGroupsBaseInfo". Results are appended to pGroups and
     * outGroupIds.
     */
    public int getGroupsBaseInfo(ArrayList<Long> groupIds, int isEnterprise, ArrayList<GroupInfo> pGroups, ArrayList<Long> outGroupIds, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getGroupsBaseInfo";

        byte[] data_tbtPack = __packGetGroupsBaseInfo(groupIds, isEnterprise);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackGetGroupsBaseInfo(node, pGroups, outGroupIds);
    }

    public boolean async_getGroupsBaseInfo(ArrayList<Long> groupIds, int isEnterprise, GetGroupsBaseInfoCallback callback) {
        return async_getGroupsBaseInfo(groupIds, isEnterprise, callback, 10000, true);
    }

    /**
     * Async call for function "getGroupsBaseInfo".
     */
    public boolean async_getGroupsBaseInfo(ArrayList<Long> groupIds, int isEnterprise, GetGroupsBaseInfoCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getGroupsBaseInfo";

        byte[] data_tbtPack = __packGetGroupsBaseInfo(groupIds, isEnterprise);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * Two fields, version 2: groupId and a long version, both with tag 2.
     */
    public static byte[] __packGetGroupInfo(long groupId, long version) {
        PackData pker = new PackData();

        int __version_ = 2;
        /* if FIELDS=2, version = 2 */

        int __packet_size_ = 2;
        __packet_size_ += PackData.sizeOfLong(groupId);
        // One tag byte plus the encoded version long.
        __packet_size_ += 1 + PackData.sizeOfLong(version);

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//version
        pker.writeByte((byte) 2);
        pker.writeLong(version);

        return tbtPack;

    }

    /**
     * Decodes the getGroupInfo reply. group, isDelete and add are required (count at least 3).
     * delete is read only when count is 4 or more, so with three fields the delete list is left as
     * it was.
     */
    public static int __unpackGetGroupInfo(ResponseNode node, GroupRenewInfo group, IntHolder isDelete, ArrayList<GroupUser> add, ArrayList<GroupUser> delete) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        int count = 0;
        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        try {
            count = unpker.readByte();
            if (count < 3) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            //group
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 6)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            // As with pGroup in getGroupBaseInfo, a null group is parsed into a local object that
            // the caller never receives.
            if (group == null) {
                group = new GroupRenewInfo();
            }
            group.unpackData(unpker);

            //isDelete
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            boolean isDelete_v = unpker.readBoolean();
            // The decoded boolean is passed to isDelete.set.
            isDelete.set(isDelete_v);

            //add
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int add_count = unpker.readInt();
            if (add_count > 10485760 || add_count < 0) {//10M
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Members in add are appended after whatever the list held before.
            add.ensureCapacity(add_count);
            for (int add_i = 0; add_i < add_count; add_i++) {
                //add____e is a struct
                GroupUser add____e_v = new GroupUser();
                add____e_v.unpackData(unpker);
                add.add(add____e_v);
            }
            // The fourth field is optional. Without it no tag is read, so the stream is not
            // advanced further.
            if (count >= 4) {
                //delete
                if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 4)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                int delete_count = unpker.readInt();
                if (delete_count > 10485760 || delete_count < 0) {//10M
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                delete.ensureCapacity(delete_count);
                for (int delete_i = 0; delete_i < delete_count; delete_i++) {
                    //delete____e is a struct
                    GroupUser delete____e_v = new GroupUser();
                    delete____e_v.unpackData(unpker);
                    delete.add(delete____e_v);
                }
            }

        } catch (PackException e1) {
            if (retCode != 0) {
                return retCode;
            }
            return -90006;
        }
        return retCode;
    }

    public int getGroupInfo(long groupId, long version, GroupRenewInfo group, IntHolder isDelete, ArrayList<GroupUser> add, ArrayList<GroupUser> delete) {
        return getGroupInfo(groupId, version, group, isDelete, add, delete, 10000, true);
    }

    /**
     * Blocking call for function "getGroupInfo", sending groupId and the caller's version.
     */
    public int getGroupInfo(long groupId, long version, GroupRenewInfo group, IntHolder isDelete, ArrayList<GroupUser> add, ArrayList<GroupUser> delete, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getGroupInfo";

        byte[] data_tbtPack = __packGetGroupInfo(groupId, version);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackGetGroupInfo(node, group, isDelete, add, delete);
    }

    public boolean async_getGroupInfo(long groupId, long version, GetGroupInfoCallback callback) {
        return async_getGroupInfo(groupId, version, callback, 10000, true);
    }

    /**
     * Async call for function "getGroupInfo".
     */
    public boolean async_getGroupInfo(long groupId, long version, GetGroupInfoCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getGroupInfo";

        byte[] data_tbtPack = __packGetGroupInfo(groupId, version);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * Four fields, version 4: groupId, version as a string, then the from and count ints.
     */
    public static byte[] __packGetGroupMembersBatch(long groupId, String version, int from, int count) {
        PackData pker = new PackData();

        int __version_ = 4;
        /* if FIELDS=4, version = 4 */

        int __packet_size_ = 2;
        // The starting 2 counts the version byte and the groupId tag. Each later field adds a tag
        // byte plus its encoded value.
        __packet_size_ += PackData.sizeOfLong(groupId);
        __packet_size_ += 1 + PackData.sizeOfString(version);
        __packet_size_ += 1 + PackData.sizeOfInt(from);
        __packet_size_ += 1 + PackData.sizeOfInt(count);

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//version
        pker.writeByte((byte) 3);
        pker.writeString(version);

//from
        pker.writeByte((byte) 2);
        pker.writeInt(from);

//count
        pker.writeByte((byte) 2);
        pker.writeInt(count);

        return tbtPack;

    }

    /**
     * Decodes the getGroupMembersBatch reply: the add list, then the isfull boolean, both
     * required. The local count is the reply's field count, unrelated to the request's count
     * argument.
     */
    public static int __unpackGetGroupMembersBatch(ResponseNode node, ArrayList<GroupUser> add, IntHolder isfull) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        int count = 0;
        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        try {
            count = unpker.readByte();
            if (count < 2) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            //add
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int add_count = unpker.readInt();
            if (add_count > 10485760 || add_count < 0) {//10M
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Decoded members are appended to add in the order they arrive.
            add.ensureCapacity(add_count);
            for (int add_i = 0; add_i < add_count; add_i++) {
                //add____e is a struct
                GroupUser add____e_v = new GroupUser();
                add____e_v.unpackData(unpker);
                add.add(add____e_v);
            }
            //isfull
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            boolean isfull_v = unpker.readBoolean();
            // The decoded boolean is passed to isfull.set, after the whole list has been read.
            isfull.set(isfull_v);

        } catch (PackException e1) {
            if (retCode != 0) {
                return retCode;
            }
            return -90006;
        }
        return retCode;
    }

    public int getGroupMembersBatch(long groupId, String version, int from, int count, ArrayList<GroupUser> add, IntHolder isfull) {
        return getGroupMembersBatch(groupId, version, from, count, add, isfull, 10000, true);
    }

    /**
     * Blocking call for function "getGroupMembersBatch". from and count are sent as given; this
     * code checks no range for them.
     */
    public int getGroupMembersBatch(long groupId, String version, int from, int count, ArrayList<GroupUser> add, IntHolder isfull, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getGroupMembersBatch";

        byte[] data_tbtPack = __packGetGroupMembersBatch(groupId, version, from, count);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackGetGroupMembersBatch(node, add, isfull);
    }

    public boolean async_getGroupMembersBatch(long groupId, String version, int from, int count, GetGroupMembersBatchCallback callback) {
        return async_getGroupMembersBatch(groupId, version, from, count, callback, 10000, true);
    }

    /**
     * Async call for function "getGroupMembersBatch".
     */
    public boolean async_getGroupMembersBatch(long groupId, String version, int from, int count, GetGroupMembersBatchCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getGroupMembersBatch";

        byte[] data_tbtPack = __packGetGroupMembersBatch(groupId, version, from, count);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * Encodes getJoinedGroups. isEnterprise 0 gives version 1 with only userId. Any other value
     * gives version 2 and adds the int. Example: userId 42 with isEnterprise 0 sends the version
     * byte 1, tag 2 and the long 42.
     */
    public static byte[] __packGetJoinedGroups(long userId, int isEnterprise) {
        PackData pker = new PackData();

        int __version_ = 2;
        /* if isEnterprise==0, version = 1 */
        if (isEnterprise == 0) {
            __version_ = 1;
        }

        // The starting 2 covers the version byte and the userId tag.
        int __packet_size_ = 2;
        __packet_size_ += PackData.sizeOfLong(userId);
        // Only version 2 reserves room for the isEnterprise tag and value.
        if (__version_ != 1) {
            __packet_size_ += 1;
            __packet_size_ += PackData.sizeOfInt(isEnterprise);
        }

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//userId
        pker.writeByte((byte) 2);
        pker.writeLong(userId);
        // Same version test as the size branch, so the write and the allocation agree.
        if (__version_ != 1) {
//isEnterprise
            pker.writeByte((byte) 2);
            pker.writeInt(isEnterprise);
        }

        return tbtPack;

    }

    /**
     * Decodes the getJoinedGroups reply: isfull, groupInfos and cnt, all required (count at least
     * 3) and read in that order.
     */
    public static int __unpackGetJoinedGroups(ResponseNode node, IntHolder isfull, ArrayList<GroupInfo> groupInfos, IdHolder cnt) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        int count = 0;
        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        try {
            count = unpker.readByte();
            if (count < 3) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            //isfull
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            boolean isfull_v = unpker.readBoolean();
            // isfull is set before the list is read, so it survives a failure later in the reply.
            isfull.set(isfull_v);

            //groupInfos
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int groupInfos_count = unpker.readInt();
            if (groupInfos_count > 10485760 || groupInfos_count < 0) {//10M
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Capacity is reserved for the checked count, and group infos are appended after
            // existing entries.
            groupInfos.ensureCapacity(groupInfos_count);
            for (int groupInfos_i = 0; groupInfos_i < groupInfos_count; groupInfos_i++) {
                //groupInfos____e is a struct
                GroupInfo groupInfos____e_v = new GroupInfo();
                groupInfos____e_v.unpackData(unpker);
                groupInfos.add(groupInfos____e_v);
            }
            //cnt
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            long cnt_v = unpker.readLong();
            // cnt arrives as a long with tag 2 and is stored in the IdHolder.
            cnt.set(cnt_v);

        } catch (PackException e1) {
            if (retCode != 0) {
                return retCode;
            }
            return -90006;
        }
        return retCode;
    }

    public int getJoinedGroups(long userId, int isEnterprise, IntHolder isfull, ArrayList<GroupInfo> groupInfos, IdHolder cnt) {
        return getJoinedGroups(userId, isEnterprise, isfull, groupInfos, cnt, 10000, true);
    }

    /**
     * Blocking call for function "getJoinedGroups".
     */
    public int getJoinedGroups(long userId, int isEnterprise, IntHolder isfull, ArrayList<GroupInfo> groupInfos, IdHolder cnt, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getJoinedGroups";

        byte[] data_tbtPack = __packGetJoinedGroups(userId, isEnterprise);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackGetJoinedGroups(node, isfull, groupInfos, cnt);
    }

    public boolean async_getJoinedGroups(long userId, int isEnterprise, GetJoinedGroupsCallback callback) {
        return async_getJoinedGroups(userId, isEnterprise, callback, 10000, true);
    }

    /**
     * Async call for function "getJoinedGroups".
     */
    public boolean async_getJoinedGroups(long userId, int isEnterprise, GetJoinedGroupsCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getJoinedGroups";

        byte[] data_tbtPack = __packGetJoinedGroups(userId, isEnterprise);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * Encodes sendMsg. ext false gives version 4 and leaves ext out; ext true gives version 5 and
     * writes it. So whenever the ext field is present on the wire, its value is true.
     */
    public static byte[] __packSendMsg(long groupId, int msgtype, byte[] msgInfo, boolean needAck, boolean ext) {
        PackData pker = new PackData();

        int __version_ = 5;
        /* if !ext, version = 4 */
        if (!ext) {
            __version_ = 4;
        }

        int __packet_size_ = 2;
        __packet_size_ += PackData.sizeOfLong(groupId);
        // The msgtype int adds one tag byte plus its encoded size.
        __packet_size_ += 1 + PackData.sizeOfInt(msgtype);
        // The message body adds one tag byte plus sizeOfBytes(msgInfo).
        __packet_size_ += 1 + PackData.sizeOfBytes(msgInfo);
        // needAck is a boolean: one tag byte and one value byte.
        __packet_size_ += 1 + 1;
        // Version 5 adds two more bytes, the ext tag and its value.
        if (__version_ != 4) {
            __packet_size_ += 1;
            __packet_size_ += 1;
        }

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//msgtype
        pker.writeByte((byte) 2);
        pker.writeInt(msgtype);

//msgInfo
        pker.writeByte((byte) 8);
        // Tag 8 comes before the raw msgInfo bytes.
        pker.writeBytes(msgInfo);

//needAck
        pker.writeByte((byte) 1);
        pker.writeBoolean(needAck);
        // Must match the size branch. ext is written only when it is true.
        if (__version_ != 4) {
//ext
            pker.writeByte((byte) 1);
            pker.writeBoolean(ext);
        }

        return tbtPack;

    }

    /**
     * Decodes the sendMsg reply. msgId and time are both required longs (count at least 2), and
     * each is stored as soon as it is read.
     */
    public static int __unpackSendMsg(ResponseNode node, IdHolder msgId, IdHolder time) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        int count = 0;
        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        try {
            count = unpker.readByte();
            if (count < 2) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            //msgId
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            long msgId_v = unpker.readLong();
            // msgId is set before time is read, so a tag mismatch on time still leaves msgId
            // filled.
            msgId.set(msgId_v);

            //time
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            long time_v = unpker.readLong();
            time.set(time_v);

        } catch (PackException e1) {
            if (retCode != 0) {
                return retCode;
            }
            return -90006;
        }
        return retCode;
    }

    public int sendMsg(long groupId, int msgtype, byte[] msgInfo, boolean needAck, boolean ext, IdHolder msgId, IdHolder time) {
        return sendMsg(groupId, msgtype, msgInfo, needAck, ext, msgId, time, 10000, true);
    }

    /**
     * Blocking call for function "sendMsg". It returns the status and fills msgId and time.
     */
    public int sendMsg(long groupId, int msgtype, byte[] msgInfo, boolean needAck, boolean ext, IdHolder msgId, IdHolder time, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "sendMsg";

        byte[] data_tbtPack = __packSendMsg(groupId, msgtype, msgInfo, needAck, ext);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackSendMsg(node, msgId, time);
    }

    public boolean async_sendMsg(long groupId, int msgtype, byte[] msgInfo, boolean needAck, boolean ext, SendMsgCallback callback) {
        return async_sendMsg(groupId, msgtype, msgInfo, needAck, ext, callback, 10000, true);
    }

    /**
     * Async call for function "sendMsg". The msgId and time holders are not parameters here.
     */
    public boolean async_sendMsg(long groupId, int msgtype, byte[] msgInfo, boolean needAck, boolean ext, SendMsgCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "sendMsg";

        byte[] data_tbtPack = __packSendMsg(groupId, msgtype, msgInfo, needAck, ext);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * One field, version 1: a list of AckGroupMsg structs, each packing itself.
     */
    public static byte[] __packAckReadMsg(ArrayList<AckGroupMsg> msgs) {
        PackData pker = new PackData();

        int __version_ = 1;
        /* if FIELDS=1, version = 1 */

        int __packet_size_ = 3;
        if (msgs == null) {
            __packet_size_++;
        } else {
            __packet_size_ += PackData.sizeOfInt(msgs.size());
            for (int __i = 0; __i < msgs.size(); __i++) {
                AckGroupMsg msgs____v__ = msgs.get(__i);
                // Each AckGroupMsg's size() must equal what its packData writes, or the fixed
                // buffer and the writes disagree.
                __packet_size_ += msgs____v__.size();
            }
        }

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//msgs
        pker.writeByte((byte) 4);
//arrytype
        pker.writeByte((byte) 6);
        // A null msgs list is sent as a single 0 byte after the two type bytes.
        if (msgs == null) {
            pker.writeByte((byte) 0);
        } else {
            pker.writeInt(msgs.size());
            for (int __i = 0; __i < msgs.size(); __i++) {
                AckGroupMsg msgs____str_value__ = msgs.get(__i);
                msgs____str_value__.packData(pker);
            }
        }

        return tbtPack;

    }

    /**
     * Decodes the ackReadMsg reply. errorIds is optional: a field count of 0 returns the status
     * and leaves the list as it was.
     */
    public static int __unpackAckReadMsg(ResponseNode node, ArrayList<Long> errorIds) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        int count = 0;
        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        try {
            count = unpker.readByte();

            if (count >= 1) {
//errorIds
                if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 4)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                // List length, bounded to 0..10485760 before any allocation.
                int errorIds_count = unpker.readInt();
                if (errorIds_count > 10485760 || errorIds_count < 0) {//10M
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                }
                errorIds.ensureCapacity(errorIds_count);
                for (int errorIds_i = 0; errorIds_i < errorIds_count; errorIds_i++) {
//errorIds____e
                    Object errorIds____ITEM__;
//errorIds____e is an item
                    long errorIds____e_v = unpker.readLong();
                    // Each id is read as a long and boxed before being appended to errorIds.
                    errorIds____ITEM__ = new Long(errorIds____e_v);
                    errorIds.add((Long) errorIds____ITEM__);
                }

            }

        } catch (PackException e1) {
            if (retCode != 0) {
                return retCode;
            }
            return -90006;
        }
        return retCode;
    }

    public int ackReadMsg(ArrayList<AckGroupMsg> msgs, ArrayList<Long> errorIds) {
        return ackReadMsg(msgs, errorIds, 10000, true);
    }

    /**
     * Blocking call for function "ackReadMsg". Ids the server reports are appended to errorIds.
     */
    public int ackReadMsg(ArrayList<AckGroupMsg> msgs, ArrayList<Long> errorIds, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "ackReadMsg";

        byte[] data_tbtPack = __packAckReadMsg(msgs);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackAckReadMsg(node, errorIds);
    }

    public boolean async_ackReadMsg(ArrayList<AckGroupMsg> msgs, AckReadMsgCallback callback) {
        return async_ackReadMsg(msgs, callback, 10000, true);
    }

    /**
     * Async call for function "ackReadMsg".
     */
    public boolean async_ackReadMsg(ArrayList<AckGroupMsg> msgs, AckReadMsgCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "ackReadMsg";

        byte[] data_tbtPack = __packAckReadMsg(msgs);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * Encodes notifyMsg. isBato false gives version 7 and leaves it out; true gives version 8 and
     * appends it. Seven fields are always written: groupId, userId, msgType, msgContent, ext,
     * msgId and time.
     */
    public static byte[] __packNotifyMsg(long groupId, String userId, int msgType, byte[] msgContent, boolean ext, long msgId, long time, boolean isBato) {
        PackData pker = new PackData();

        int __version_ = 8;
        /* if !isBato, version = 7 */
        if (!isBato) {
            __version_ = 7;
        }

        // The starting 2 covers the version byte and the groupId tag. Each following field adds
        // its tag byte plus its value.
        int __packet_size_ = 2;
        __packet_size_ += PackData.sizeOfLong(groupId);
        __packet_size_ += 1 + PackData.sizeOfString(userId);
        __packet_size_ += 1 + PackData.sizeOfInt(msgType);
        __packet_size_ += 1 + PackData.sizeOfBytes(msgContent);
        // The ext boolean is always present here: a tag byte plus one value byte.
        __packet_size_ += 1 + 1;
        __packet_size_ += 1 + PackData.sizeOfLong(msgId);
        __packet_size_ += 1 + PackData.sizeOfLong(time);

        // Only version 8 reserves the two bytes of the isBato boolean.
        if (__version_ != 7) {
            __packet_size_ += 1;
            __packet_size_ += 1;
        }

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//userId
        pker.writeByte((byte) 3);
        pker.writeString(userId);

//msgType
        pker.writeByte((byte) 2);
        pker.writeInt(msgType);

//msgContent
        pker.writeByte((byte) 8);
        pker.writeBytes(msgContent);

//ext
        pker.writeByte((byte) 1);
        pker.writeBoolean(ext);

//msgId
        pker.writeByte((byte) 2);
        pker.writeLong(msgId);

//time
        pker.writeByte((byte) 2);
        pker.writeLong(time);

        // This write mirrors the size branch. isBato appears on the wire only when it is true.
        if (__version_ != 7) {
//isBato
            pker.writeByte((byte) 1);
            pker.writeBoolean(isBato);
        }

        return tbtPack;

    }

    /**
     * Defaults rpc to true. There is no timeout, since this call neither waits for nor decodes a
     * reply.
     */
    public boolean notifyMsg(long groupId, String userId, int msgType, byte[] msgContent, boolean ext, long msgId, long time, boolean isBato) {
        return notifyMsg(groupId, userId, msgType, msgContent, ext, msgId, time, isBato, true);
    }

    /**
     * Packs the message and hands it to the inherited notify for function "notifyMsg", returning
     * notify's boolean unchanged. This class has no unpack step for it.
     */
    public boolean notifyMsg(long groupId, String userId, int msgType, byte[] msgContent, boolean ext, long msgId, long time, boolean isBato, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "notifyMsg";

        byte[] data_tbtPack = __packNotifyMsg(groupId, userId, msgType, msgContent, ext, msgId, time, isBato);

        return notify(serviceName, funcName, data_tbtPack, rpc);
    }

    /**
     * 清空群unread计数
     */

    public static byte[] __packClearGroupUnreadMsgCount(long groupId, long msgId) {
        // Encodes clearGroupUnreadMsgCount. msgId 0 gives version 1 with only groupId. Any other
        // msgId gives version 2 and sends it. An explicit 0 therefore cannot be sent as a msgId.
        PackData pker = new PackData();

        int __version_ = 2;
        /* if msgId==0, version = 1 */
        if (msgId == 0) {
            __version_ = 1;
        }

        // The starting 2 covers the version byte and the groupId tag.
        int __packet_size_ = 2;
        __packet_size_ += PackData.sizeOfLong(groupId);
        // Version 2 adds the msgId tag plus its encoded long.
        if (__version_ != 1) {
            __packet_size_ += 1;
            __packet_size_ += PackData.sizeOfLong(msgId);
        }

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);
        // Same version test as the size calculation, so the buffer is filled exactly.
        if (__version_ != 1) {
//msgId
            pker.writeByte((byte) 2);
            pker.writeLong(msgId);
        }

        return tbtPack;

    }

    /**
     * Status-only reply for clearGroupUnreadMsgCount.
     */
    public static int __unpackClearGroupUnreadMsgCount(ResponseNode node) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        return retCode;
    }

    public int clearGroupUnreadMsgCount(long groupId, long msgId) {
        return clearGroupUnreadMsgCount(groupId, msgId, 10000, true);
    }

    /**
     * Blocking call for function "clearGroupUnreadMsgCount".
     */
    public int clearGroupUnreadMsgCount(long groupId, long msgId, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "clearGroupUnreadMsgCount";

        byte[] data_tbtPack = __packClearGroupUnreadMsgCount(groupId, msgId);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackClearGroupUnreadMsgCount(node);
    }

    public boolean async_clearGroupUnreadMsgCount(long groupId, long msgId, ClearGroupUnreadMsgCountCallback callback) {
        return async_clearGroupUnreadMsgCount(groupId, msgId, callback, 10000, true);
    }

    /**
     * Async call for function "clearGroupUnreadMsgCount".
     */
    public boolean async_clearGroupUnreadMsgCount(long groupId, long msgId, ClearGroupUnreadMsgCountCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "clearGroupUnreadMsgCount";

        byte[] data_tbtPack = __packClearGroupUnreadMsgCount(groupId, msgId);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * 获取群未读消息计数&未读消息
     */

    public static byte[] __packGetGroupUnreadMsgCount() {
        // no fields
        return new byte[]{0};
    }

    /**
     * Decodes the getGroupUnreadMsgCount reply into two required lists: GroupUnreadCount entries,
     * then DisplayMessage entries. The request itself is the single byte 0, meaning no fields.
     */
    public static int __unpackGetGroupUnreadMsgCount(ResponseNode node, ArrayList<GroupUnreadCount> unreads, ArrayList<DisplayMessage> msgs) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        int count = 0;
        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        try {
            count = unpker.readByte();
            // Both lists must be present, so a field count below 2 is rejected.
            if (count < 2) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            //unreads
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int unreads_count = unpker.readInt();
            if (unreads_count > 10485760 || unreads_count < 0) {//10M
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Unread counts are appended after whatever the caller's list held.
            unreads.ensureCapacity(unreads_count);
            for (int unreads_i = 0; unreads_i < unreads_count; unreads_i++) {
                //unreads____e is a struct
                GroupUnreadCount unreads____e_v = new GroupUnreadCount();
                unreads____e_v.unpackData(unpker);
                unreads.add(unreads____e_v);
            }
            //msgs
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int msgs_count = unpker.readInt();
            if (msgs_count > 10485760 || msgs_count < 0) {//10M
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Each DisplayMessage reads its own fields from the stream and is appended in order.
            msgs.ensureCapacity(msgs_count);
            for (int msgs_i = 0; msgs_i < msgs_count; msgs_i++) {
                //msgs____e is a struct
                DisplayMessage msgs____e_v = new DisplayMessage();
                msgs____e_v.unpackData(unpker);
                msgs.add(msgs____e_v);
            }

        } catch (PackException e1) {
            if (retCode != 0) {
                return retCode;
            }
            return -90006;
        }
        return retCode;
    }

    public int getGroupUnreadMsgCount(ArrayList<GroupUnreadCount> unreads, ArrayList<DisplayMessage> msgs) {
        return getGroupUnreadMsgCount(unreads, msgs, 10000, true);

    }

    /**
     * Blocking call for function "getGroupUnreadMsgCount". The request is the one-byte empty
     * packet.
     */
    public int getGroupUnreadMsgCount(ArrayList<GroupUnreadCount> unreads, ArrayList<DisplayMessage> msgs, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getGroupUnreadMsgCount";

        byte[] data_tbtPack = __packGetGroupUnreadMsgCount();
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackGetGroupUnreadMsgCount(node, unreads, msgs);
    }

    public boolean async_getGroupUnreadMsgCount(GetGroupUnreadMsgCountCallback callback) {
        return async_getGroupUnreadMsgCount(callback, 10000, true);

    }

    /**
     * Async call for function "getGroupUnreadMsgCount".
     */
    public boolean async_getGroupUnreadMsgCount(GetGroupUnreadMsgCountCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getGroupUnreadMsgCount";

        byte[] data_tbtPack = __packGetGroupUnreadMsgCount();
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * 获取群未读消息计数&未读消息
     */

    public static byte[] __packGetUnreadMsgCount() {
        // no fields
        return new byte[]{0};
    }

    /**
     * Decodes the getUnreadMsgCount reply: a list of unread counts, then a map from long keys to
     * GroupMsgInfo. The map is marked by tag 5 and stored in a TreeMap, so its entries are ordered
     * by key.
     */
    public static int __unpackGetUnreadMsgCount(ResponseNode node, ArrayList<GroupUnreadCount> unreads, TreeMap<Long, GroupMsgInfo> msgs) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        int count = 0;
        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        try {
            count = unpker.readByte();
            // Both the list and the map are required.
            if (count < 2) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            //unreads
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int unreads_count = unpker.readInt();
            if (unreads_count > 10485760 || unreads_count < 0) {//10M
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            unreads.ensureCapacity(unreads_count);
            for (int unreads_i = 0; unreads_i < unreads_count; unreads_i++) {
                //unreads____e is a struct
                GroupUnreadCount unreads____e_v = new GroupUnreadCount();
                unreads____e_v.unpackData(unpker);
                unreads.add(unreads____e_v);
            }
            //msgs
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 5)) {
                // The second field must carry tag 5, which this class uses only for this map.
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // The number of entries has the same 0..10485760 bound as the lists, though nothing is
            // pre-allocated for a TreeMap.
            int msgs_count = unpker.readInt();
            if (msgs_count > 10485760 || msgs_count < 0) {//10M
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            for (int msgs_i = 0; msgs_i < msgs_count; msgs_i++) {
                // Each entry is a long key followed directly by the value struct.
                Long key = new Long(unpker.readLong());
                //msgs____e is a struct
                GroupMsgInfo msgs____e_v = new GroupMsgInfo();
                msgs____e_v.unpackData(unpker);
                // put replaces the value for a key already present, whether from the caller's map
                // or earlier in this reply. With a duplicate key only the last value is kept.
                msgs.put(key, msgs____e_v);
            }

        } catch (PackException e1) {
            if (retCode != 0) {
                return retCode;
            }
            return -90006;
        }
        return retCode;
    }

    public int getUnreadMsgCount(ArrayList<GroupUnreadCount> unreads, TreeMap<Long, GroupMsgInfo> msgs) {
        return getUnreadMsgCount(unreads, msgs, 10000, true);
    }

    /**
     * Blocking call for function "getUnreadMsgCount". It differs from getGroupUnreadMsgCount in
     * the second output, a map keyed by long.
     */
    public int getUnreadMsgCount(ArrayList<GroupUnreadCount> unreads, TreeMap<Long, GroupMsgInfo> msgs, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getUnreadMsgCount";

        byte[] data_tbtPack = __packGetUnreadMsgCount();
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackGetUnreadMsgCount(node, unreads, msgs);
    }

    public boolean async_getUnreadMsgCount(GetUnreadMsgCountCallback callback) {
        return async_getUnreadMsgCount(callback, 10000, true);
    }

    /**
     * Async call for function "getUnreadMsgCount".
     */
    public boolean async_getUnreadMsgCount(GetUnreadMsgCountCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getUnreadMsgCount";

        byte[] data_tbtPack = __packGetUnreadMsgCount();
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * 获取群消息未读用户列表
     */

    public static byte[] __packGetGroupMsgUnreadList(long groupId, long msgId) {
        // Two fields, version 2: groupId and msgId, both longs with tag 2.
        PackData pker = new PackData();

        int __version_ = 2;
        /* if FIELDS=2, version = 2 */

        int __packet_size_ = 2;
        __packet_size_ += PackData.sizeOfLong(groupId);
        // One tag byte plus the encoded msgId.
        __packet_size_ += 1 + PackData.sizeOfLong(msgId);

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//msgId
        pker.writeByte((byte) 2);
        pker.writeLong(msgId);

        return tbtPack;

    }

    /**
     * Decodes the getGroupMsgUnreadList reply: a list of user id strings, then the hasmore
     * boolean. Both are required.
     */
    public static int __unpackGetGroupMsgUnreadList(ResponseNode node, ArrayList<String> userIds, IntHolder hasmore) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        int count = 0;
        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        try {
            count = unpker.readByte();
            if (count < 2) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            //userIds
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int userIds_count = unpker.readInt();
            if (userIds_count > 10485760 || userIds_count < 0) {//10M
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            userIds.ensureCapacity(userIds_count);
            for (int userIds_i = 0; userIds_i < userIds_count; userIds_i++) {
                //userIds____e is an item
                String userIds____e_v = unpker.readString();
                // Strings are appended directly, with no boxing step.
                userIds.add(userIds____e_v);
            }
            //hasmore
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            boolean hasmore_v = unpker.readBoolean();
            // hasmore is set only after every id has been read.
            hasmore.set(hasmore_v);

        } catch (PackException e1) {
            if (retCode != 0) {
                return retCode;
            }
            return -90006;
        }
        return retCode;
    }

    public int getGroupMsgUnreadList(long groupId, long msgId, ArrayList<String> userIds, IntHolder hasmore) {
        return getGroupMsgUnreadList(groupId, msgId, userIds, hasmore, 10000, true);
    }

    /**
     * Blocking call for function "getGroupMsgUnreadList".
     */
    public int getGroupMsgUnreadList(long groupId, long msgId, ArrayList<String> userIds, IntHolder hasmore, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getGroupMsgUnreadList";

        byte[] data_tbtPack = __packGetGroupMsgUnreadList(groupId, msgId);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackGetGroupMsgUnreadList(node, userIds, hasmore);
    }

    public boolean async_getGroupMsgUnreadList(long groupId, long msgId, GetGroupMsgUnreadListCallback callback) {
        return async_getGroupMsgUnreadList(groupId, msgId, callback, 10000, true);
    }

    /**
     * Async call for function "getGroupMsgUnreadList".
     */
    public boolean async_getGroupMsgUnreadList(long groupId, long msgId, GetGroupMsgUnreadListCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getGroupMsgUnreadList";

        byte[] data_tbtPack = __packGetGroupMsgUnreadList(groupId, msgId);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * 获取群消息未读信息
     */

    public static byte[] __packGetUserOfflineUnreadData() {
        // no fields
        return new byte[]{0};
    }

    /**
     * Decodes the getUserOfflineUnreadData reply, whose one required field is a list of
     * GroupMsgUnreadInfo structs. The request is the single byte 0.
     */
    public static int __unpackGetUserOfflineUnreadData(ResponseNode node, ArrayList<GroupMsgUnreadInfo> infos) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        int count = 0;
        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        try {
            count = unpker.readByte();
            if (count < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            //infos
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int infos_count = unpker.readInt();
            if (infos_count > 10485760 || infos_count < 0) {//10M
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Infos are appended after existing list entries.
            infos.ensureCapacity(infos_count);
            for (int infos_i = 0; infos_i < infos_count; infos_i++) {
                //infos____e is a struct
                GroupMsgUnreadInfo infos____e_v = new GroupMsgUnreadInfo();
                infos____e_v.unpackData(unpker);
                infos.add(infos____e_v);
            }

        } catch (PackException e1) {
            if (retCode != 0) {
                return retCode;
            }
            return -90006;
        }
        return retCode;
    }

    public int getUserOfflineUnreadData(ArrayList<GroupMsgUnreadInfo> infos) {
        return getUserOfflineUnreadData(infos, 10000, true);
    }

    /**
     * Blocking call for function "getUserOfflineUnreadData" with the empty request.
     */
    public int getUserOfflineUnreadData(ArrayList<GroupMsgUnreadInfo> infos, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getUserOfflineUnreadData";

        byte[] data_tbtPack = __packGetUserOfflineUnreadData();
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackGetUserOfflineUnreadData(node, infos);
    }

    public boolean async_getUserOfflineUnreadData(GetUserOfflineUnreadDataCallback callback) {
        return async_getUserOfflineUnreadData(callback, 10000, true);
    }

    /**
     * Async call for function "getUserOfflineUnreadData".
     */
    public boolean async_getUserOfflineUnreadData(GetUserOfflineUnreadDataCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getUserOfflineUnreadData";

        byte[] data_tbtPack = __packGetUserOfflineUnreadData();
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * No request fields, so the packet is just the version byte 0.
     */
    public static byte[] __packGetUserGroupMutes() {
        // no fields
        return new byte[]{0};
    }

    /**
     * Decodes the getUserGroupMutes reply, a required list of group ids as longs.
     */
    public static int __unpackGetUserGroupMutes(ResponseNode node, ArrayList<Long> groupIds) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        int count = 0;
        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        try {
            count = unpker.readByte();
            if (count < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            //groupIds
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int groupIds_count = unpker.readInt();
            if (groupIds_count > 10485760 || groupIds_count < 0) {//10M
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            groupIds.ensureCapacity(groupIds_count);
            for (int groupIds_i = 0; groupIds_i < groupIds_count; groupIds_i++) {
                //groupIds____e
                Object groupIds____ITEM__;
//groupIds____e is an item
                long groupIds____e_v = unpker.readLong();
                // Each long is boxed and appended to groupIds.
                groupIds____ITEM__ = new Long(groupIds____e_v);
                groupIds.add((Long) groupIds____ITEM__);
            }

        } catch (PackException e1) {
            if (retCode != 0) {
                return retCode;
            }
            return -90006;
        }
        return retCode;
    }

    public int getUserGroupMutes(ArrayList<Long> groupIds) {
        return getUserGroupMutes(groupIds, 10000, true);
    }

    /**
     * Blocking call for function "getUserGroupMutes". Muted group ids are appended to the caller's
     * list.
     */
    public int getUserGroupMutes(ArrayList<Long> groupIds, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getUserGroupMutes";

        byte[] data_tbtPack = __packGetUserGroupMutes();
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackGetUserGroupMutes(node, groupIds);
    }

    public boolean async_getUserGroupMutes(GetUserGroupMutesCallback callback) {
        return async_getUserGroupMutes(callback, 10000, true);
    }

    /**
     * Async call for function "getUserGroupMutes".
     */
    public boolean async_getUserGroupMutes(GetUserGroupMutesCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getUserGroupMutes";

        byte[] data_tbtPack = __packGetUserGroupMutes();
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * Six fields, version 6: groupId, time, count, then the forward, orderByTime and includeMe
     * booleans. None is optional.
     */
    public static byte[] __packGetGroupMsg(long groupId, long time, int count, boolean forward, boolean orderByTime, boolean includeMe) {
        PackData pker = new PackData();

        int __version_ = 6;
        /* if FIELDS=6, version = 6 */

        int __packet_size_ = 2;
        __packet_size_ += PackData.sizeOfLong(groupId);
        // The time long and count int each add a tag byte plus their encoded value.
        __packet_size_ += 1 + PackData.sizeOfLong(time);
        __packet_size_ += 1 + PackData.sizeOfInt(count);
        // Each of the three booleans costs a fixed 2 bytes: tag 1 and one value byte.
        __packet_size_ += 1 + 1;
        __packet_size_ += 1 + 1;
        __packet_size_ += 1 + 1;

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//time
        pker.writeByte((byte) 2);
        pker.writeLong(time);

//count
        pker.writeByte((byte) 2);
        pker.writeInt(count);

//forward
        pker.writeByte((byte) 1);
        pker.writeBoolean(forward);

//orderByTime
        pker.writeByte((byte) 1);
        pker.writeBoolean(orderByTime);

//includeMe
        pker.writeByte((byte) 1);
        pker.writeBoolean(includeMe);

        return tbtPack;

    }

    /**
     * Decodes the getGroupMsg reply: a msgs list of GroupMsgInfo, then hasmore, both required.
     */
    public static int __unpackGetGroupMsg(ResponseNode node, ArrayList<GroupMsgInfo> msgs, IntHolder hasmore) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        int count = 0;
        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        try {
            count = unpker.readByte();
            if (count < 2) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            //msgs
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int msgs_count = unpker.readInt();
            if (msgs_count > 10485760 || msgs_count < 0) {//10M
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Messages are appended in the order the server sends them.
            msgs.ensureCapacity(msgs_count);
            for (int msgs_i = 0; msgs_i < msgs_count; msgs_i++) {
                //msgs____e is a struct
                GroupMsgInfo msgs____e_v = new GroupMsgInfo();
                msgs____e_v.unpackData(unpker);
                msgs.add(msgs____e_v);
            }
            //hasmore
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            boolean hasmore_v = unpker.readBoolean();
            // hasmore is read after the list, so a failure inside the list leaves it unchanged.
            hasmore.set(hasmore_v);

        } catch (PackException e1) {
            if (retCode != 0) {
                return retCode;
            }
            return -90006;
        }
        return retCode;
    }

    public int getGroupMsg(long groupId, long time, int count, boolean forward, boolean orderByTime, boolean includeMe, ArrayList<GroupMsgInfo> msgs, IntHolder hasmore) {
        return getGroupMsg(groupId, time, count, forward, orderByTime, includeMe, msgs, hasmore, 10000, true);
    }

    /**
     * Blocking call for function "getGroupMsg" with all six request fields.
     */
    public int getGroupMsg(long groupId, long time, int count, boolean forward, boolean orderByTime, boolean includeMe, ArrayList<GroupMsgInfo> msgs, IntHolder hasmore, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getGroupMsg";

        byte[] data_tbtPack = __packGetGroupMsg(groupId, time, count, forward, orderByTime, includeMe);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackGetGroupMsg(node, msgs, hasmore);
    }

    public boolean async_getGroupMsg(long groupId, long time, int count, boolean forward, boolean orderByTime, boolean includeMe, GetGroupMsgCallback callback) {
        return async_getGroupMsg(groupId, time, count, forward, orderByTime, includeMe, callback, 10000, true);
    }

    /**
     * Async call for function "getGroupMsg".
     */
    public boolean async_getGroupMsg(long groupId, long time, int count, boolean forward, boolean orderByTime, boolean includeMe, GetGroupMsgCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getGroupMsg";

        byte[] data_tbtPack = __packGetGroupMsg(groupId, time, count, forward, orderByTime, includeMe);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * Three fields, version 3: groupId, minId as a long, and count as an int.
     */
    public static byte[] __packGetMsg(long groupId, long minId, int count) {
        PackData pker = new PackData();

        int __version_ = 3;
        /* if FIELDS=3, version = 3 */

        int __packet_size_ = 2;
        __packet_size_ += PackData.sizeOfLong(groupId);
        // minId and count each add a tag byte plus their encoded value.
        __packet_size_ += 1 + PackData.sizeOfLong(minId);
        __packet_size_ += 1 + PackData.sizeOfInt(count);

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//minId
        pker.writeByte((byte) 2);
        pker.writeLong(minId);

//count
        pker.writeByte((byte) 2);
        pker.writeInt(count);

        return tbtPack;

    }

    /**
     * Same reply layout as getGroupMsg: a messages list, then hasmore.
     */
    public static int __unpackGetMsg(ResponseNode node, ArrayList<GroupMsgInfo> msgs, IntHolder hasmore) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        int count = 0;
        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        try {
            count = unpker.readByte();
            if (count < 2) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            //msgs
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int msgs_count = unpker.readInt();
            if (msgs_count > 10485760 || msgs_count < 0) {//10M
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Appended after any messages already in msgs.
            msgs.ensureCapacity(msgs_count);
            for (int msgs_i = 0; msgs_i < msgs_count; msgs_i++) {
                //msgs____e is a struct
                GroupMsgInfo msgs____e_v = new GroupMsgInfo();
                msgs____e_v.unpackData(unpker);
                msgs.add(msgs____e_v);
            }
            //hasmore
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            boolean hasmore_v = unpker.readBoolean();
            hasmore.set(hasmore_v);

        } catch (PackException e1) {
            if (retCode != 0) {
                return retCode;
            }
            return -90006;
        }
        return retCode;
    }

    public int getMsg(long groupId, long minId, int count, ArrayList<GroupMsgInfo> msgs, IntHolder hasmore) {
        return getMsg(groupId, minId, count, msgs, hasmore, 10000, true);
    }

    /**
     * Blocking call for function "getMsg".
     */
    public int getMsg(long groupId, long minId, int count, ArrayList<GroupMsgInfo> msgs, IntHolder hasmore, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getMsg";

        byte[] data_tbtPack = __packGetMsg(groupId, minId, count);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackGetMsg(node, msgs, hasmore);
    }

    public boolean async_getMsg(long groupId, long minId, int count, GetMsgCallback callback) {
        return async_getMsg(groupId, minId, count, callback, 10000, true);
    }

    /**
     * Async call for function "getMsg".
     */
    public boolean async_getMsg(long groupId, long minId, int count, GetMsgCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getMsg";

        byte[] data_tbtPack = __packGetMsg(groupId, minId, count);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * Encodes getMsgByDesc. desc -1 gives version 3 and leaves desc out; any other value gives
     * version 4 and sends it. Example: desc 0 sends four fields ending in the int 0, while desc -1
     * sends three.
     */
    public static byte[] __packGetMsgByDesc(long groupId, long byteTime, int count, int desc) {
        PackData pker = new PackData();

        int __version_ = 4;
        /* if desc==-1, version = 3 */
        if (desc == -1) {
            __version_ = 3;
        }

        // The starting 2 covers the version byte and the groupId tag. byteTime and count follow
        // with their tags.
        int __packet_size_ = 2;
        __packet_size_ += PackData.sizeOfLong(groupId);
        __packet_size_ += 1 + PackData.sizeOfLong(byteTime);
        __packet_size_ += 1 + PackData.sizeOfInt(count);
        // Only version 4 reserves room for desc.
        if (__version_ != 3) {
            __packet_size_ += 1;
            __packet_size_ += PackData.sizeOfInt(desc);
        }

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//byteTime
        pker.writeByte((byte) 2);
        pker.writeLong(byteTime);

//count
        pker.writeByte((byte) 2);
        pker.writeInt(count);
        // desc is written under the same version test used when sizing.
        if (__version_ != 3) {//desc
            pker.writeByte((byte) 2);
            pker.writeInt(desc);
        }

        return tbtPack;

    }

    /**
     * Reply is a messages list plus hasmore, both required.
     */
    public static int __unpackGetMsgByDesc(ResponseNode node, ArrayList<GroupMsgInfo> msgs, IntHolder hasmore) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        int count = 0;
        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        try {
            count = unpker.readByte();
            if (count < 2) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            //msgs
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int msgs_count = unpker.readInt();
            if (msgs_count > 10485760 || msgs_count < 0) {//10M
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Capacity is reserved only after the count has passed the bound check.
            msgs.ensureCapacity(msgs_count);
            for (int msgs_i = 0; msgs_i < msgs_count; msgs_i++) {
                //msgs____e is a struct
                GroupMsgInfo msgs____e_v = new GroupMsgInfo();
                msgs____e_v.unpackData(unpker);
                msgs.add(msgs____e_v);
            }
            //hasmore
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            boolean hasmore_v = unpker.readBoolean();
            hasmore.set(hasmore_v);

        } catch (PackException e1) {
            if (retCode != 0) {
                return retCode;
            }
            return -90006;
        }
        return retCode;
    }

    public int getMsgByDesc(long groupId, long byteTime, int count, int desc, ArrayList<GroupMsgInfo> msgs, IntHolder hasmore) {
        return getMsgByDesc(groupId, byteTime, count, desc, msgs, hasmore, 10000, true);
    }

    /**
     * Blocking call for function "getMsgByDesc".
     */
    public int getMsgByDesc(long groupId, long byteTime, int count, int desc, ArrayList<GroupMsgInfo> msgs, IntHolder hasmore, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getMsgByDesc";

        byte[] data_tbtPack = __packGetMsgByDesc(groupId, byteTime, count, desc);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackGetMsgByDesc(node, msgs, hasmore);
    }

    public boolean async_getMsgByDesc(long groupId, long byteTime, int count, int desc, GetMsgByDescCallback callback) {
        return async_getMsgByDesc(groupId, byteTime, count, desc, callback, 10000, true);
    }

    /**
     * Async call for function "getMsgByDesc".
     */
    public boolean async_getMsgByDesc(long groupId, long byteTime, int count, int desc, GetMsgByDescCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getMsgByDesc";

        byte[] data_tbtPack = __packGetMsgByDesc(groupId, byteTime, count, desc);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * Encodes getMsgByType. desc2 -1 drops desc2 (version 4), and if desc1 is also -1 it drops
     * desc1 as well (version 3). Otherwise version 5 sends both. Example: desc1 -1 with desc2 7
     * gives version 5 and writes -1 and 7, because only a trailing field can be dropped.
     */
    public static byte[] __packGetMsgByType(long groupId, long byteTime, int count, int desc1, int desc2) {
        PackData pker = new PackData();

        int __version_ = 5;
        /* if desc1==-1 && desc2==-1, version = 3 */
        /* if desc1!=-1 && desc2==-1, version = 4 */
        if (desc2 == -1) {
            __version_ = 4;
            if (desc1 == -1) {
                __version_ = 3;
            }
        }

        // The starting 2 covers the version byte and the groupId tag.
        int __packet_size_ = 2;
        __packet_size_ += PackData.sizeOfLong(groupId);
        __packet_size_ += 1 + PackData.sizeOfLong(byteTime);
        __packet_size_ += 1 + PackData.sizeOfInt(count);
        // Version 4 adds desc1, and version 5 adds desc2 as well; each costs a tag byte plus the
        // encoded int.
        if (__version_ != 3) {
            __packet_size_ += 1;
            __packet_size_ += PackData.sizeOfInt(desc1);
            if (__version_ != 4) {
                __packet_size_ += 1;
                __packet_size_ += PackData.sizeOfInt(desc2);
            }
        }

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//byteTime
        pker.writeByte((byte) 2);
        pker.writeLong(byteTime);

//count
        pker.writeByte((byte) 2);
        pker.writeInt(count);
        // Nested to match the size calculation: desc1 for versions 4 and 5, desc2 only for 5.
        if (__version_ != 3) {//desc1
            pker.writeByte((byte) 2);
            pker.writeInt(desc1);
            if (__version_ != 4) {//desc2
                pker.writeByte((byte) 2);
                pker.writeInt(desc2);
            }
        }

        return tbtPack;

    }

    /**
     * Same reply layout as the other message queries: msgs, then hasmore.
     */
    public static int __unpackGetMsgByType(ResponseNode node, ArrayList<GroupMsgInfo> msgs, IntHolder hasmore) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        int count = 0;
        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        try {
            count = unpker.readByte();
            if (count < 2) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            //msgs
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int msgs_count = unpker.readInt();
            if (msgs_count > 10485760 || msgs_count < 0) {//10M
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Messages are appended after any the caller's list already holds.
            msgs.ensureCapacity(msgs_count);
            for (int msgs_i = 0; msgs_i < msgs_count; msgs_i++) {
                //msgs____e is a struct
                GroupMsgInfo msgs____e_v = new GroupMsgInfo();
                msgs____e_v.unpackData(unpker);
                msgs.add(msgs____e_v);
            }
            //hasmore
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            boolean hasmore_v = unpker.readBoolean();
            hasmore.set(hasmore_v);

        } catch (PackException e1) {
            if (retCode != 0) {
                return retCode;
            }
            return -90006;
        }
        return retCode;
    }

    public int getMsgByType(long groupId, long byteTime, int count, int desc1, int desc2, ArrayList<GroupMsgInfo> msgs, IntHolder hasmore) {
        return getMsgByType(groupId, byteTime, count, desc1, desc2, msgs, hasmore, 10000, true);
    }

    /**
     * Blocking call for function "getMsgByType".
     */
    public int getMsgByType(long groupId, long byteTime, int count, int desc1, int desc2, ArrayList<GroupMsgInfo> msgs, IntHolder hasmore, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getMsgByType";

        byte[] data_tbtPack = __packGetMsgByType(groupId, byteTime, count, desc1, desc2);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackGetMsgByType(node, msgs, hasmore);
    }

    public boolean async_getMsgByType(long groupId, long byteTime, int count, int desc1, int desc2, GetMsgByTypeCallback callback) {
        return async_getMsgByType(groupId, byteTime, count, desc1, desc2, callback, 10000, true);
    }

    /**
     * Async call for function "getMsgByType".
     */
    public boolean async_getMsgByType(long groupId, long byteTime, int count, int desc1, int desc2, GetMsgByTypeCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getMsgByType";

        byte[] data_tbtPack = __packGetMsgByType(groupId, byteTime, count, desc1, desc2);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * Four fields, version 4: groupId, minId, count and the asc boolean.
     */
    public static byte[] __packGetStorageMsg(long groupId, long minId, int count, boolean asc) {
        PackData pker = new PackData();

        int __version_ = 4;
        /* if FIELDS=4, version = 4 */

        int __packet_size_ = 2;
        __packet_size_ += PackData.sizeOfLong(groupId);
        __packet_size_ += 1 + PackData.sizeOfLong(minId);
        __packet_size_ += 1 + PackData.sizeOfInt(count);
        // The asc boolean adds a fixed tag byte and value byte.
        __packet_size_ += 1 + 1;

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//minId
        pker.writeByte((byte) 2);
        pker.writeLong(minId);

//count
        pker.writeByte((byte) 2);
        pker.writeInt(count);

//asc
        pker.writeByte((byte) 1);
        pker.writeBoolean(asc);

        return tbtPack;

    }

    /**
     * Reply is msgs followed by hasmore, both required.
     */
    public static int __unpackGetStorageMsg(ResponseNode node, ArrayList<GroupMsgInfo> msgs, IntHolder hasmore) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        int count = 0;
        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        try {
            count = unpker.readByte();
            if (count < 2) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            //msgs
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int msgs_count = unpker.readInt();
            if (msgs_count > 10485760 || msgs_count < 0) {//10M
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Storage messages are appended in arrival order.
            msgs.ensureCapacity(msgs_count);
            for (int msgs_i = 0; msgs_i < msgs_count; msgs_i++) {
                //msgs____e is a struct
                GroupMsgInfo msgs____e_v = new GroupMsgInfo();
                msgs____e_v.unpackData(unpker);
                msgs.add(msgs____e_v);
            }
            //hasmore
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            boolean hasmore_v = unpker.readBoolean();
            hasmore.set(hasmore_v);

        } catch (PackException e1) {
            if (retCode != 0) {
                return retCode;
            }
            return -90006;
        }
        return retCode;
    }

    public int getStorageMsg(long groupId, long minId, int count, boolean asc, ArrayList<GroupMsgInfo> msgs, IntHolder hasmore) {
        return getStorageMsg(groupId, minId, count, asc, msgs, hasmore, 10000, true);
    }

    /**
     * Blocking call for function "getStorageMsg".
     */
    public int getStorageMsg(long groupId, long minId, int count, boolean asc, ArrayList<GroupMsgInfo> msgs, IntHolder hasmore, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getStorageMsg";

        byte[] data_tbtPack = __packGetStorageMsg(groupId, minId, count, asc);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackGetStorageMsg(node, msgs, hasmore);
    }

    public boolean async_getStorageMsg(long groupId, long minId, int count, boolean asc, GetStorageMsgCallback callback) {
        return async_getStorageMsg(groupId, minId, count, asc, callback, 10000, true);
    }

    /**
     * Async call for function "getStorageMsg".
     */
    public boolean async_getStorageMsg(long groupId, long minId, int count, boolean asc, GetStorageMsgCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getStorageMsg";

        byte[] data_tbtPack = __packGetStorageMsg(groupId, minId, count, asc);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * Three fields, version 3: groupId, time and count.
     */
    public static byte[] __packGetStorageMsgByTime(long groupId, long time, int count) {
        PackData pker = new PackData();

        int __version_ = 3;
        /* if FIELDS=3, version = 3 */

        int __packet_size_ = 2;
        __packet_size_ += PackData.sizeOfLong(groupId);
        // time adds a tag byte plus its encoded long, and count then adds a tag byte plus its int.
        __packet_size_ += 1 + PackData.sizeOfLong(time);
        __packet_size_ += 1 + PackData.sizeOfInt(count);

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//time
        pker.writeByte((byte) 2);
        pker.writeLong(time);

//count
        pker.writeByte((byte) 2);
        pker.writeInt(count);

        return tbtPack;

    }

    /**
     * Decodes the getStorageMsgByTime reply. Unlike the other message queries, only the msgs list
     * is required (count at least 1) and no hasmore flag is read.
     */
    public static int __unpackGetStorageMsgByTime(ResponseNode node, ArrayList<GroupMsgInfo> msgs) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        int count = 0;
        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        try {
            count = unpker.readByte();
            if (count < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            //msgs
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int msgs_count = unpker.readInt();
            if (msgs_count > 10485760 || msgs_count < 0) {//10M
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Appended after existing entries of msgs.
            msgs.ensureCapacity(msgs_count);
            for (int msgs_i = 0; msgs_i < msgs_count; msgs_i++) {
                //msgs____e is a struct
                GroupMsgInfo msgs____e_v = new GroupMsgInfo();
                msgs____e_v.unpackData(unpker);
                msgs.add(msgs____e_v);
            }

        } catch (PackException e1) {
            if (retCode != 0) {
                return retCode;
            }
            return -90006;
        }
        return retCode;
    }

    public int getStorageMsgByTime(long groupId, long time, int count, ArrayList<GroupMsgInfo> msgs) {
        return getStorageMsgByTime(groupId, time, count, msgs, 10000, true);
    }

    /**
     * Blocking call for function "getStorageMsgByTime".
     */
    public int getStorageMsgByTime(long groupId, long time, int count, ArrayList<GroupMsgInfo> msgs, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getStorageMsgByTime";

        byte[] data_tbtPack = __packGetStorageMsgByTime(groupId, time, count);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackGetStorageMsgByTime(node, msgs);
    }

    public boolean async_getStorageMsgByTime(long groupId, long time, int count, GetStorageMsgByTimeCallback callback) {
        return async_getStorageMsgByTime(groupId, time, count, callback, 10000, true);
    }

    /**
     * Async call for function "getStorageMsgByTime".
     */
    public boolean async_getStorageMsgByTime(long groupId, long time, int count, GetStorageMsgByTimeCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getStorageMsgByTime";

        byte[] data_tbtPack = __packGetStorageMsgByTime(groupId, time, count);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * Two fields, version 2: groupId and the joinOnlyAdmin boolean.
     */
    public static byte[] __packModifyGroupJoinOnlyAdmin(long groupId, boolean joinOnlyAdmin) {
        PackData pker = new PackData();

        int __version_ = 2;
        /* if FIELDS=2, version = 2 */

        int __packet_size_ = 2;
        __packet_size_ += PackData.sizeOfLong(groupId);
        // Tag byte and value byte of joinOnlyAdmin.
        __packet_size_ += 1 + 1;

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//joinOnlyAdmin
        pker.writeByte((byte) 1);
        pker.writeBoolean(joinOnlyAdmin);

        return tbtPack;

    }

    /**
     * Status-only reply for modifyGroupJoinOnlyAdmin.
     */
    public static int __unpackModifyGroupJoinOnlyAdmin(ResponseNode node) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        return retCode;
    }

    public int modifyGroupJoinOnlyAdmin(long groupId, boolean joinOnlyAdmin) {
        return modifyGroupJoinOnlyAdmin(groupId, joinOnlyAdmin, 10000, true);
    }

    /**
     * Blocking call for function "modifyGroupJoinOnlyAdmin".
     */
    public int modifyGroupJoinOnlyAdmin(long groupId, boolean joinOnlyAdmin, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "modifyGroupJoinOnlyAdmin";

        byte[] data_tbtPack = __packModifyGroupJoinOnlyAdmin(groupId, joinOnlyAdmin);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackModifyGroupJoinOnlyAdmin(node);
    }

    public boolean async_modifyGroupJoinOnlyAdmin(long groupId, boolean joinOnlyAdmin, ModifyGroupJoinOnlyAdminCallback callback) {
        return async_modifyGroupJoinOnlyAdmin(groupId, joinOnlyAdmin, callback, 10000, true);
    }

    /**
     * Async call for function "modifyGroupJoinOnlyAdmin".
     */
    public boolean async_modifyGroupJoinOnlyAdmin(long groupId, boolean joinOnlyAdmin, ModifyGroupJoinOnlyAdminCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "modifyGroupJoinOnlyAdmin";

        byte[] data_tbtPack = __packModifyGroupJoinOnlyAdmin(groupId, joinOnlyAdmin);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

//修改群进组设置

    public static byte[] __packModifyGroupJoinAuth(long groupId, boolean joinApply) {
        // Two fields, version 2: groupId and the joinApply boolean.
        PackData pker = new PackData();

        int __version_ = 2;
        /* if FIELDS=2, version = 2 */

        int __packet_size_ = 2;
        __packet_size_ += PackData.sizeOfLong(groupId);
        // Tag byte and value byte of joinApply.
        __packet_size_ += 1 + 1;

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//joinApply
        pker.writeByte((byte) 1);
        pker.writeBoolean(joinApply);

        return tbtPack;

    }

    /**
     * Status-only reply for modifyGroupJoinAuth.
     */
    public static int __unpackModifyGroupJoinAuth(ResponseNode node) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        return retCode;
    }

    public int modifyGroupJoinAuth(long groupId, boolean joinApply) {
        return modifyGroupJoinAuth(groupId, joinApply, 10000, true);
    }

    /**
     * Blocking call for function "modifyGroupJoinAuth".
     */
    public int modifyGroupJoinAuth(long groupId, boolean joinApply, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "modifyGroupJoinAuth";

        byte[] data_tbtPack = __packModifyGroupJoinAuth(groupId, joinApply);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackModifyGroupJoinAuth(node);
    }

    public boolean async_modifyGroupJoinAuth(long groupId, boolean joinApply, ModifyGroupJoinAuthCallback callback) {
        return async_modifyGroupJoinAuth(groupId, joinApply, callback, 10000, true);
    }

    /**
     * Async call for function "modifyGroupJoinAuth".
     */
    public boolean async_modifyGroupJoinAuth(long groupId, boolean joinApply, ModifyGroupJoinAuthCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "modifyGroupJoinAuth";

        byte[] data_tbtPack = __packModifyGroupJoinAuth(groupId, joinApply);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

//查看群进组设置

    public static byte[] __packCheckJoinApply(long groupId) {
        // One field, version 1: the groupId whose applications are queried.
        PackData pker = new PackData();

        int __version_ = 1;
        /* if FIELDS=1, version = 1 */

        int __packet_size_ = 2;
        __packet_size_ += PackData.sizeOfLong(groupId);

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

        return tbtPack;

    }

    /**
     * Decodes the checkJoinApply reply: an error long and a list of JoinGroupApplyInfo, both
     * required. The error value is separate from the returned status and is stored as it arrives.
     */
    public static int __unpackCheckJoinApply(ResponseNode node, IdHolder error, ArrayList<JoinGroupApplyInfo> applys) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        int count = 0;
        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        try {
            count = unpker.readByte();
            if (count < 2) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            //error
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            long error_v = unpker.readLong();
            // error is set before the list is read, so it stays set even when the list fails to
            // parse.
            error.set(error_v);

            //applys
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int applys_count = unpker.readInt();
            if (applys_count > 10485760 || applys_count < 0) {//10M
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Applications are appended after whatever applys already holds.
            applys.ensureCapacity(applys_count);
            for (int applys_i = 0; applys_i < applys_count; applys_i++) {
                //applys____e is a struct
                JoinGroupApplyInfo applys____e_v = new JoinGroupApplyInfo();
                applys____e_v.unpackData(unpker);
                applys.add(applys____e_v);
            }

        } catch (PackException e1) {
            if (retCode != 0) {
                return retCode;
            }
            return -90006;
        }
        return retCode;
    }

    public int checkJoinApply(long groupId, IdHolder error, ArrayList<JoinGroupApplyInfo> applys) {
        return checkJoinApply(groupId, error, applys, 10000, true);
    }

    /**
     * Blocking call for function "checkJoinApply". It returns the status and fills error and
     * applys.
     */
    public int checkJoinApply(long groupId, IdHolder error, ArrayList<JoinGroupApplyInfo> applys, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "checkJoinApply";

        byte[] data_tbtPack = __packCheckJoinApply(groupId);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackCheckJoinApply(node, error, applys);
    }

    public boolean async_checkJoinApply(long groupId, CheckJoinApplyCallback callback) {
        return async_checkJoinApply(groupId, callback, 10000, true);
    }

    /**
     * Async call for function "checkJoinApply".
     */
    public boolean async_checkJoinApply(long groupId, CheckJoinApplyCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "checkJoinApply";

        byte[] data_tbtPack = __packCheckJoinApply(groupId);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

//审批入群

    public static byte[] __packPassJoinApply(long groupId, String userId) {
        // Two fields, version 2: groupId and the applicant's userId string.
        PackData pker = new PackData();

        int __version_ = 2;
        /* if FIELDS=2, version = 2 */

        int __packet_size_ = 2;
        __packet_size_ += PackData.sizeOfLong(groupId);
        // One tag byte plus the encoded userId.
        __packet_size_ += 1 + PackData.sizeOfString(userId);

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//userId
        pker.writeByte((byte) 3);
        pker.writeString(userId);

        return tbtPack;

    }

    /**
     * Decodes the passJoinApply reply, whose one required field is the error long.
     */
    public static int __unpackPassJoinApply(ResponseNode node, IdHolder error) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        int count = 0;
        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        try {
            count = unpker.readByte();
            if (count < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            //error
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            long error_v = unpker.readLong();
            // The decoded long goes into the error holder. The status returned by the method is
            // decided separately.
            error.set(error_v);

        } catch (PackException e1) {
            if (retCode != 0) {
                return retCode;
            }
            return -90006;
        }
        return retCode;
    }

    public int passJoinApply(long groupId, String userId, IdHolder error) {
        return passJoinApply(groupId, userId, error, 10000, true);

    }

    /**
     * Blocking call for function "passJoinApply".
     */
    public int passJoinApply(long groupId, String userId, IdHolder error, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "passJoinApply";

        byte[] data_tbtPack = __packPassJoinApply(groupId, userId);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackPassJoinApply(node, error);
    }

    public boolean async_passJoinApply(long groupId, String userId, PassJoinApplyCallback callback) {
        return async_passJoinApply(groupId, userId, callback, 10000, true);

    }

    /**
     * Async call for function "passJoinApply".
     */
    public boolean async_passJoinApply(long groupId, String userId, PassJoinApplyCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "passJoinApply";

        byte[] data_tbtPack = __packPassJoinApply(groupId, userId);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

//删除入群申请

    public static byte[] __packDelJoinApply(long groupId, String userId) {
        // Two fields, version 2: groupId and the userId whose application is targeted.
        PackData pker = new PackData();

        int __version_ = 2;
        /* if FIELDS=2, version = 2 */

        int __packet_size_ = 2;
        __packet_size_ += PackData.sizeOfLong(groupId);
        __packet_size_ += 1 + PackData.sizeOfString(userId);

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//userId
        pker.writeByte((byte) 3);
        pker.writeString(userId);

        return tbtPack;

    }

    /**
     * Same reply layout as passJoinApply: a single required error long.
     */
    public static int __unpackDelJoinApply(ResponseNode node, IdHolder error) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        int count = 0;
        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        try {
            count = unpker.readByte();
            if (count < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            //error
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            long error_v = unpker.readLong();
            // Stored in the caller's holder as soon as it is read.
            error.set(error_v);

        } catch (PackException e1) {
            if (retCode != 0) {
                return retCode;
            }
            return -90006;
        }
        return retCode;
    }

    public int delJoinApply(long groupId, String userId, IdHolder error) {
        return delJoinApply(groupId, userId, error, 10000, true);

    }

    /**
     * Blocking call for function "delJoinApply".
     */
    public int delJoinApply(long groupId, String userId, IdHolder error, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "delJoinApply";

        byte[] data_tbtPack = __packDelJoinApply(groupId, userId);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackDelJoinApply(node, error);
    }

    public boolean async_delJoinApply(long groupId, String userId, DelJoinApplyCallback callback) {
        return async_delJoinApply(groupId, userId, callback, 10000, true);

    }

    /**
     * Async call for function "delJoinApply".
     */
    public boolean async_delJoinApply(long groupId, String userId, DelJoinApplyCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "delJoinApply";

        byte[] data_tbtPack = __packDelJoinApply(groupId, userId);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * 设置@公告权限
     */

    public static byte[] __packModifyGroupAt(long groupId, boolean open) {
        // Two fields, version 2: groupId and the open boolean.
        PackData pker = new PackData();

        int __version_ = 2;
        /* if FIELDS=2, version = 2 */

        int __packet_size_ = 2;
        __packet_size_ += PackData.sizeOfLong(groupId);
        // Tag byte and value byte of open.
        __packet_size_ += 1 + 1;

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//open
        pker.writeByte((byte) 1);
        pker.writeBoolean(open);

        return tbtPack;

    }

    /**
     * Status-only reply for modifyGroupAt.
     */
    public static int __unpackModifyGroupAt(ResponseNode node) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        return retCode;
    }

    public int modifyGroupAt(long groupId, boolean open) {
        return modifyGroupAt(groupId, open, 10000, true);
    }

    /**
     * Blocking call for function "modifyGroupAt".
     */
    public int modifyGroupAt(long groupId, boolean open, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "modifyGroupAt";

        byte[] data_tbtPack = __packModifyGroupAt(groupId, open);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackModifyGroupAt(node);
    }

    public boolean async_modifyGroupAt(long groupId, boolean open, ModifyGroupAtCallback callback) {
        return async_modifyGroupAt(groupId, open, callback, 10000, true);
    }

    /**
     * Async call for function "modifyGroupAt".
     */
    public boolean async_modifyGroupAt(long groupId, boolean open, ModifyGroupAtCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "modifyGroupAt";

        byte[] data_tbtPack = __packModifyGroupAt(groupId, open);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * 禁言操作
     */

    public static byte[] __packGagGroupMember(long groupId, ArrayList<String> locationIds, boolean gag) {
        // Three fields, version 3: groupId, a list of location id strings, and the gag boolean.
        PackData pker = new PackData();

        int __version_ = 3;
        /* if FIELDS=3, version = 3 */

        int __packet_size_ = 4;
        __packet_size_ += PackData.sizeOfLong(groupId);
        // A null list adds the single 0 byte. Otherwise it adds the count plus each encoded
        // string.
        if (locationIds == null) {
            __packet_size_++;
        } else {
            __packet_size_ += PackData.sizeOfInt(locationIds.size());
            for (int __i = 0; __i < locationIds.size(); __i++) {
                String locationIds____v__ = locationIds.get(__i);
                __packet_size_ += PackData.sizeOfString(locationIds____v__);
            }
        }
        // The trailing gag boolean adds its tag byte and value byte.
        __packet_size_ += 1 + 1;

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//locationIds
        pker.writeByte((byte) 4);
        pker.writeByte((byte) 3);
        // Null is sent as a lone 0 count. The gag field is written after the list either way.
        if (locationIds == null) {
            pker.writeByte((byte) 0);
        } else {
            pker.writeInt(locationIds.size());
            for (int __i = 0; __i < locationIds.size(); __i++) {
                String locationIds____str_value__ = locationIds.get(__i);
                pker.writeString(locationIds____str_value__);
            }
        }

//gag
        pker.writeByte((byte) 1);
        pker.writeBoolean(gag);

        return tbtPack;

    }

    /**
     * Status-only reply for gagGroupMember.
     */
    public static int __unpackGagGroupMember(ResponseNode node) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        return retCode;
    }

    public int gagGroupMember(long groupId, ArrayList<String> locationIds, boolean gag) {
        return gagGroupMember(groupId, locationIds, gag, 10000, true);
    }

    /**
     * Blocking call for function "gagGroupMember", applied to every listed id in one request.
     */
    public int gagGroupMember(long groupId, ArrayList<String> locationIds, boolean gag, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "gagGroupMember";

        byte[] data_tbtPack = __packGagGroupMember(groupId, locationIds, gag);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackGagGroupMember(node);
    }

    public boolean async_gagGroupMember(long groupId, ArrayList<String> locationIds, boolean gag, GagGroupMemberCallback callback) {
        return async_gagGroupMember(groupId, locationIds, gag, callback, 10000, true);
    }

    /**
     * Async call for function "gagGroupMember".
     */
    public boolean async_gagGroupMember(long groupId, ArrayList<String> locationIds, boolean gag, GagGroupMemberCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "gagGroupMember";

        byte[] data_tbtPack = __packGagGroupMember(groupId, locationIds, gag);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * 获取禁言列表
     */

    public static byte[] __packGetUserGagGroups(ArrayList<Long> groupIds) {
        // One field, version 1: a list of group ids sent as longs.
        PackData pker = new PackData();

        int __version_ = 1;
        /* if FIELDS=1, version = 1 */

        int __packet_size_ = 3;
        if (groupIds == null) {
            __packet_size_++;
        } else {
            __packet_size_ += PackData.sizeOfInt(groupIds.size());
            for (int __i = 0; __i < groupIds.size(); __i++) {
                Long groupIds____v__ = groupIds.get(__i);
                // longValue() is called on each element, so the list must not contain null
                // entries.
                __packet_size_ += PackData.sizeOfLong(groupIds____v__.longValue());
            }
        }

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupIds
        pker.writeByte((byte) 4);
        pker.writeByte((byte) 2);
        // A null groupIds is sent as a single 0 in place of the count.
        if (groupIds == null) {
            pker.writeByte((byte) 0);
        } else {
            pker.writeInt(groupIds.size());
            for (int __i = 0; __i < groupIds.size(); __i++) {
                Long groupIds____str_value__ = groupIds.get(__i);
                pker.writeLong(groupIds____str_value__.longValue());
            }
        }

        return tbtPack;

    }

    /**
     * Decodes the getUserGagGroups reply, a required list of group ids.
     */
    public static int __unpackGetUserGagGroups(ResponseNode node, ArrayList<Long> gagGroups) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        int count = 0;
        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        try {
            count = unpker.readByte();
            if (count < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            //gagGroups
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int gagGroups_count = unpker.readInt();
            if (gagGroups_count > 10485760 || gagGroups_count < 0) {//10M
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            gagGroups.ensureCapacity(gagGroups_count);
            for (int gagGroups_i = 0; gagGroups_i < gagGroups_count; gagGroups_i++) {
                //gagGroups____e
                Object gagGroups____ITEM__;
//gagGroups____e is an item
                long gagGroups____e_v = unpker.readLong();
                // Each id is boxed and appended to gagGroups.
                gagGroups____ITEM__ = new Long(gagGroups____e_v);
                gagGroups.add((Long) gagGroups____ITEM__);
            }

        } catch (PackException e1) {
            if (retCode != 0) {
                return retCode;
            }
            return -90006;
        }
        return retCode;
    }

    public int getUserGagGroups(ArrayList<Long> groupIds, ArrayList<Long> gagGroups) {
        return getUserGagGroups(groupIds, gagGroups, 10000, true);
    }

    /**
     * Blocking call for function "getUserGagGroups". groupIds goes into the request, and the
     * result is appended to gagGroups.
     */
    public int getUserGagGroups(ArrayList<Long> groupIds, ArrayList<Long> gagGroups, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getUserGagGroups";

        byte[] data_tbtPack = __packGetUserGagGroups(groupIds);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackGetUserGagGroups(node, gagGroups);
    }

    public boolean async_getUserGagGroups(ArrayList<Long> groupIds, GetUserGagGroupsCallback callback) {
        return async_getUserGagGroups(groupIds, callback, 10000, true);
    }

    /**
     * Async call for function "getUserGagGroups".
     */
    public boolean async_getUserGagGroups(ArrayList<Long> groupIds, GetUserGagGroupsCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getUserGagGroups";

        byte[] data_tbtPack = __packGetUserGagGroups(groupIds);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * 入群控制
     */

    public static byte[] __packSetUserJoinControl(boolean open) {
        // One field, version 1: a single boolean, so the buffer is always 3 bytes (version byte,
        // tag 1, value).
        PackData pker = new PackData();

        int __version_ = 1;
        /* if FIELDS=1, version = 1 */

        int __packet_size_ = 2;
        // The value byte of the open boolean. The starting 2 already counted the version byte and
        // the tag.
        __packet_size_ += 1;

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//open
        pker.writeByte((byte) 1);
        pker.writeBoolean(open);

        return tbtPack;

    }

    /**
     * Status-only reply for setUserJoinControl.
     */
    public static int __unpackSetUserJoinControl(ResponseNode node) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        return retCode;
    }

    public int setUserJoinControl(boolean open) {
        return setUserJoinControl(open, 10000, true);
    }

    /**
     * Blocking call for function "setUserJoinControl". The request carries no group id.
     */
    public int setUserJoinControl(boolean open, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "setUserJoinControl";

        byte[] data_tbtPack = __packSetUserJoinControl(open);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackSetUserJoinControl(node);
    }

    public boolean async_setUserJoinControl(boolean open, SetUserJoinControlCallback callback) {
        return async_setUserJoinControl(open, callback, 10000, true);
    }

    /**
     * Async call for function "setUserJoinControl".
     */
    public boolean async_setUserJoinControl(boolean open, SetUserJoinControlCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "setUserJoinControl";

        byte[] data_tbtPack = __packSetUserJoinControl(open);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

    /**
     * No request fields, so the packet is the single version byte 0.
     */
    public static byte[] __packGetUserJoinControl() {
        // no fields
        return new byte[]{0};
    }

    /**
     * Decodes the getUserJoinControl reply, a single required boolean passed to open.set.
     */
    public static int __unpackGetUserJoinControl(ResponseNode node, IntHolder open) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        int count = 0;
        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        try {
            count = unpker.readByte();
            if (count < 1) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }

            //open
            if (!PackData.matchType(unpker.readFieldType().baseType, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            boolean open_v = unpker.readBoolean();
            // Set only after the tag has matched, so on a mismatch open keeps its prior value.
            open.set(open_v);

        } catch (PackException e1) {
            if (retCode != 0) {
                return retCode;
            }
            return -90006;
        }
        return retCode;
    }

    public int getUserJoinControl(IntHolder open) {
        return getUserJoinControl(open, 10000, true);

    }

    /**
     * Blocking call for function "getUserJoinControl" with the empty request.
     */
    public int getUserJoinControl(IntHolder open, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getUserJoinControl";

        byte[] data_tbtPack = __packGetUserJoinControl();
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackGetUserJoinControl(node, open);
    }

    public boolean async_getUserJoinControl(GetUserJoinControlCallback callback) {
        return async_getUserJoinControl(callback, 10000, true);

    }

    /**
     * Async call for function "getUserJoinControl".
     */
    public boolean async_getUserJoinControl(GetUserJoinControlCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "getUserJoinControl";

        byte[] data_tbtPack = __packGetUserJoinControl();
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

//添加被邀请人到群
    public static byte[] __packPassJoinInvite(long groupId, String userId) {
        // Two fields, version 2: groupId and the invited userId string.
        PackData pker = new PackData();

        int __version_ = 2;
        /* if FIELDS=2, version = 2 */

        int __packet_size_ = 2;
        __packet_size_ += PackData.sizeOfLong(groupId);
        // One tag byte plus the encoded userId.
        __packet_size_ += 1 + PackData.sizeOfString(userId);

        byte[] tbtPack = new byte[__packet_size_];
        pker.setOutBuffer(tbtPack);

        pker.writeByte((byte) __version_);

//groupId
        pker.writeByte((byte) 2);
        pker.writeLong(groupId);

//userId
        pker.writeByte((byte) 3);
        pker.writeString(userId);

        return tbtPack;

    }

    /**
     * Status-only reply for passJoinInvite.
     */
    public static int __unpackPassJoinInvite(ResponseNode node) {
        int retCode = node.getRetcode();

        if (retCode != 0) {
            return retCode;
        }

        PackData unpker = new PackData();
        unpker.setInBuffer(node.getRspdata());

        retCode = -90006;

        try {
            retCode = unpker.readInt();
        } catch (PackException e) {
            return retCode;
        }

        return retCode;
    }

    public int passJoinInvite(long groupId, String userId) {
        return passJoinInvite(groupId, userId, 10000, true);
    }

    /**
     * Blocking call for function "passJoinInvite".
     */
    public int passJoinInvite(long groupId, String userId, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "passJoinInvite";

        byte[] data_tbtPack = __packPassJoinInvite(groupId, userId);
        ResponseNode node = invoke(serviceName, funcName, data_tbtPack, timeout, rpc);

        return __unpackPassJoinInvite(node);
    }

    public boolean async_passJoinInvite(long groupId, String userId, PassJoinInviteCallback callback) {
        return async_passJoinInvite(groupId, userId, callback, 10000, true);
    }

    /**
     * Async call for function "passJoinInvite", returning asyncCall's boolean.
     */
    public boolean async_passJoinInvite(long groupId, String userId, PassJoinInviteCallback callback, int timeout, boolean rpc) {
        String serviceName = "GroupChat";
        String funcName = "passJoinInvite";

        byte[] data_tbtPack = __packPassJoinInvite(groupId, userId);
        boolean ret = asyncCall(serviceName, funcName, data_tbtPack, callback, timeout, rpc);

        return ret;
    }

}
