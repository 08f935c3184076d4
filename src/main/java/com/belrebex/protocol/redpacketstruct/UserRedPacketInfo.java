/*
 * Holds one received entry as a fixed record of nine fields: two strings, an id, a type, an
 * amount, the sending user, a send time, a flag and an org id. size() predicts the length,
 * packData() writes a count byte and then every field as a tag and value, and unpackData() reads
 * exactly that layout back. The constructor creates fromUser_, which lets size() and packData()
 * call into it with no null check. names(), size(), packData() and unpackData() must all follow
 * the same field order.
 */
package com.belrebex.protocol.redpacketstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class UserRedPacketInfo implements Packable {
    protected String uid_;

    protected String name_;

    protected long redPacketId_;

    protected int type_;

    protected long money_;

    protected RedPacketUserInfo fromUser_;

    protected long sendTime_;

    protected boolean isBest_;

    protected long orgId_;

    /**
     * Returns a new list on each call, in the order the fields are packed.
     */
    public static ArrayList<String> names() {
        ArrayList<String> alRet = new ArrayList<String>(9);
        alRet.add("uid");
        alRet.add("name");
        alRet.add("redPacketId");
        alRet.add("type");
        alRet.add("money");
        alRet.add("fromUser");
        alRet.add("sendTime");
        alRet.add("isBest");
        alRet.add("orgId");
        return alRet;
    }

    public String getUid() {
        return uid_;
    }

    public void setUid(String uid) {
        uid_ = uid;
    }

    public String getName() {
        return name_;
    }

    public void setName(String name) {
        name_ = name;
    }

    public long getRedPacketId() {
        return redPacketId_;
    }

    public void setRedPacketId(long redPacketId) {
        redPacketId_ = redPacketId;
    }

    public int getType() {
        return type_;
    }

    public void setType(int type) {
        type_ = type;
    }

    public long getMoney() {
        return money_;
    }

    public void setMoney(long money) {
        money_ = money;
    }

    public RedPacketUserInfo getFromUser() {
        return fromUser_;
    }

    public void setFromUser(RedPacketUserInfo fromUser) {
        fromUser_ = fromUser;
    }

    public long getSendTime() {
        return sendTime_;
    }

    public void setSendTime(long sendTime) {
        sendTime_ = sendTime;
    }

    public boolean getIsBest() {
        return isBest_;
    }

    public void setIsBest(boolean isBest) {
        isBest_ = isBest;
    }

    public long getOrgId() {
        return orgId_;
    }

    public void setOrgId(long orgId) {
        orgId_ = orgId;
    }

    /**
     * Only fromUser_ is initialised here; the strings stay null and the numeric fields stay 0
     * until they are set or unpacked.
     */
    public UserRedPacketInfo() {
        fromUser_ = new RedPacketUserInfo();
    }

    @Override
    public int size() {
        int _ms = 0;
        _ms += PackBuffer.sizeOfString(uid_);
        _ms += PackBuffer.sizeOfString(name_);
        _ms += PackBuffer.sizeOfLong(redPacketId_);
        _ms += PackBuffer.sizeOfInt(type_);
        _ms += PackBuffer.sizeOfLong(money_);
        // The nested user adds whatever its own size() reports, while its tag byte is counted in
        // the constant below.
        _ms += fromUser_.size();
        _ms += PackBuffer.sizeOfLong(sendTime_);
        _ms += PackBuffer.sizeOfLong(orgId_);
        // The 11 fixed bytes are the count byte, nine tag bytes and one byte for isBest, whose
        // value has no sizeOf call.
        _ms += 11;
        return _ms;
    }

    @Override
    public void packData(PackBuffer _os) {
        _os.putByte((byte) 9);

        // Tag 3 precedes the two strings, tag 2 the longs and the int, tag 6 the nested user and
        // tag 1 the boolean; unpackData() expects the same tags in this order.
        _os.putByte((byte) 3);
        _os.putString(uid_);

        _os.putByte((byte) 3);
        _os.putString(name_);

        _os.putByte((byte) 2);
        _os.putLong(redPacketId_);

        _os.putByte((byte) 2);
        _os.putInt(type_);

        _os.putByte((byte) 2);
        _os.putLong(money_);

        _os.putByte((byte) 6);
        fromUser_.packData(_os);

        _os.putByte((byte) 2);
        _os.putLong(sendTime_);

        _os.putByte((byte) 1);
        _os.putBoolean(isBest_);

        _os.putByte((byte) 2);
        _os.putLong(orgId_);
    }

    @Override
    public void unpackData(PackBuffer _is) throws PackException {
        // A count below 9 fails with code 3 before any field is read, while a count of 9 or more
        // is accepted.
        int _ms = 9;
        byte _mask = _is.readByte();
        if (_mask < _ms)
            throw new PackException(3, "PACK_LENGTH_ERROR");

        if (!PackBuffer.matchType(_is.readFieldType().baseType, (byte) 3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        uid_ = _is.readString();

        if (!PackBuffer.matchType(_is.readFieldType().baseType, (byte) 3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        name_ = _is.readString();

        if (!PackBuffer.matchType(_is.readFieldType().baseType, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        redPacketId_ = _is.readLong();

        if (!PackBuffer.matchType(_is.readFieldType().baseType, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        type_ = _is.readInt();

        if (!PackBuffer.matchType(_is.readFieldType().baseType, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        money_ = _is.readLong();

        if (!PackBuffer.matchType(_is.readFieldType().baseType, (byte) 6))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        // fromUser_ is refilled in place when present and is recreated only after it was set to
        // null, so a caller holding the old reference sees the new values.
        if (fromUser_ == null)
            fromUser_ = new RedPacketUserInfo();
        fromUser_.unpackData(_is);

        if (!PackBuffer.matchType(_is.readFieldType().baseType, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        sendTime_ = _is.readLong();

        if (!PackBuffer.matchType(_is.readFieldType().baseType, (byte) 1))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        isBest_ = _is.readBoolean();

        if (!PackBuffer.matchType(_is.readFieldType().baseType, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        orgId_ = _is.readLong();

        // Fields past the ninth are skipped, so a record written with, say, 11 fields still parses
        // and leaves the buffer at its end.
        while (_ms < _mask) {
            _is.skipField();
            _ms++;
        }

    }

}
