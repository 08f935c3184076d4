/*
 * Holds a fixed record of eight fields (ids, amounts, counts, a send time, a status and a flag)
 * and converts it to and from a PackBuffer through the Packable contract. size() predicts how many
 * bytes packData() will write. packData() emits a field-count byte, then each field as a type tag
 * followed by its value, and unpackData() reads them back in the same order. Adding or reordering
 * a field means changing names(), size(), packData() and unpackData() together, including the
 * fixed constant in size() and the counts 8 used when packing and unpacking.
 */
package com.belrebex.protocol.redpacketstruct;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class SendRedPacketOutline implements Packable {
    protected long id_;

    protected int type_;

    protected long money_;

    protected int count_;

    protected int getCount_;

    protected long sendTime_;

    protected int status_;

    protected boolean isDup_;

    /**
     * Returns a new list on every call, with the field names in exactly the order packData()
     * writes the fields.
     */
    public static ArrayList<String> names() {
        ArrayList<String> alRet = new ArrayList<String>(8);
        alRet.add("id");
        alRet.add("type");
        alRet.add("money");
        alRet.add("count");
        alRet.add("getCount");
        alRet.add("sendTime");
        alRet.add("status");
        alRet.add("isDup");
        return alRet;
    }

    public long getId() {
        return id_;
    }

    public void setId(long id) {
        id_ = id;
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

    public int getCount() {
        return count_;
    }

    public void setCount(int count) {
        count_ = count;
    }

    public int getGetCount() {
        return getCount_;
    }

    public void setGetCount(int getCount) {
        getCount_ = getCount;
    }

    public long getSendTime() {
        return sendTime_;
    }

    public void setSendTime(long sendTime) {
        sendTime_ = sendTime;
    }

    public int getStatus() {
        return status_;
    }

    public void setStatus(int status) {
        status_ = status;
    }

    public boolean getIsDup() {
        return isDup_;
    }

    public void setIsDup(boolean isDup) {
        isDup_ = isDup;
    }

    @Override
    public int size() {
        int _ms = 0;
        _ms += PackBuffer.sizeOfLong(id_);
        _ms += PackBuffer.sizeOfInt(type_);
        _ms += PackBuffer.sizeOfLong(money_);
        _ms += PackBuffer.sizeOfInt(count_);
        _ms += PackBuffer.sizeOfInt(getCount_);
        _ms += PackBuffer.sizeOfLong(sendTime_);
        _ms += PackBuffer.sizeOfInt(status_);
        // The 10 fixed bytes are the leading field-count byte, one tag byte for each of the eight
        // fields, and one byte for the boolean, which has no sizeOf call above.
        _ms += 10;
        return _ms;
    }

    @Override
    public void packData(PackBuffer _os) {
        // The first byte is the field count, and unpackData() checks it against 8 before reading
        // anything.
        _os.putByte((byte) 8);

        // Tag 2 precedes every long and int field here and tag 1 precedes the boolean;
        // unpackData() expects the same tags in the same order.
        _os.putByte((byte) 2);
        _os.putLong(id_);

        _os.putByte((byte) 2);
        _os.putInt(type_);

        _os.putByte((byte) 2);
        _os.putLong(money_);

        _os.putByte((byte) 2);
        _os.putInt(count_);

        _os.putByte((byte) 2);
        _os.putInt(getCount_);

        _os.putByte((byte) 2);
        _os.putLong(sendTime_);

        _os.putByte((byte) 2);
        _os.putInt(status_);

        _os.putByte((byte) 1);
        _os.putBoolean(isDup_);
    }

    @Override
    public void unpackData(PackBuffer _is) throws PackException {
        // _ms is the number of fields this class knows. A count of 7 or less means the record is
        // too short and fails with code 3, while a larger count is accepted.
        int _ms = 8;
        byte _mask = _is.readByte();
        if (_mask < _ms)
            throw new PackException(3, "PACK_LENGTH_ERROR");

        // Each field's tag must match before its value is read, otherwise code 5 is thrown; fields
        // read before the mismatch stay overwritten and the rest keep their old values.
        if (!PackBuffer.matchType(_is.readFieldType().baseType, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        id_ = _is.readLong();

        if (!PackBuffer.matchType(_is.readFieldType().baseType, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        type_ = _is.readInt();

        if (!PackBuffer.matchType(_is.readFieldType().baseType, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        money_ = _is.readLong();

        if (!PackBuffer.matchType(_is.readFieldType().baseType, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        count_ = _is.readInt();

        if (!PackBuffer.matchType(_is.readFieldType().baseType, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        getCount_ = _is.readInt();

        if (!PackBuffer.matchType(_is.readFieldType().baseType, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        sendTime_ = _is.readLong();

        if (!PackBuffer.matchType(_is.readFieldType().baseType, (byte) 2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        status_ = _is.readInt();

        if (!PackBuffer.matchType(_is.readFieldType().baseType, (byte) 1))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        isDup_ = _is.readBoolean();

        // Fields beyond the eighth are skipped one at a time, so a record with, say, 10 fields
        // still parses and leaves the buffer positioned after its last field.
        while (_ms < _mask) {
            _is.skipField();
            _ms++;
        }

    }

}
