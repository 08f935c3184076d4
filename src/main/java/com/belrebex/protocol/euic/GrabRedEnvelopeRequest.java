/*
 * Describes a grab request with six fields that are always sent (uid, pay type, amount, title and
 * two grab ids) followed by five optional trailing fields, and converts it to and from a
 * PackBuffer. size and packData compute the same field count by dropping trailing optional fields
 * that still hold their defaults, then count or write only the fields up to that count. unpackData
 * reads the count, decodes the six required fields and returns as soon as the count is used up.
 * Because size and packData each repeat the trimming logic, both must change together or the
 * computed size will not match the bytes written.
 */
package com.belrebex.protocol.euic;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class GrabRedEnvelopeRequest implements Packable
{
    protected long uid_;
    protected int payType_;
    protected long amount_;
    /**
     * Declared here out of wire order: names, packData and unpackData all place expireTime after
     * grabRedEnvelopeRequestId, as the seventh field.
     */
    protected long expireTime_;
    protected String title_;
    protected String grabRedEnvelopeId_;
    protected String grabRedEnvelopeRequestId_;
    protected String redEnvelopesId_;
    protected String redEnvelopesRequestId_;
    protected String thirdRedEnvelopesId_;
    protected String thirdRedEnvelopesRequestId_;

    /**
     * These defaults are the same values the trimming in size and packData treats as absent, so a
     * new object with only the six required fields set packs with a count of 6. title_ and the two
     * grab ids are not defaulted and stay null until set.
     */
    public GrabRedEnvelopeRequest() {
        expireTime_ = 0;
        redEnvelopesId_ = "";
        redEnvelopesRequestId_ = "";
        thirdRedEnvelopesId_ = "";
        thirdRedEnvelopesRequestId_ = "";
    }
    /**
     * Eleven names in wire order; the first six are the required fields and the last five the
     * optional ones, in the order they are trimmed back from.
     */
    public static ArrayList<String> names(){
        ArrayList<String> names = new ArrayList<String>(11);
        names.add("uid");
        names.add("payType");
        names.add("amount");
        names.add("title");
        names.add("grabRedEnvelopeId");
        names.add("grabRedEnvelopeRequestId");
        names.add("expireTime");
        names.add("redEnvelopesId");
        names.add("redEnvelopesRequestId");
        names.add("thirdRedEnvelopesId");
        names.add("thirdRedEnvelopesRequestId");
        return names;
    }
    public long getUid() {
        return uid_;
    }

    public void setUid(long uid_) {
        this.uid_ = uid_;
    }

    public int getPayType() {
        return payType_;
    }

    public void setPayType(int payType_) {
        this.payType_ = payType_;
    }

    public long getAmount() {
        return amount_;
    }

    public void setAmount(long amount_) {
        this.amount_ = amount_;
    }

    public String getTitle() {
        return title_;
    }

    public void setTitle(String title_) {
        this.title_ = title_;
    }

    public String getGrabRedEnvelopeId() {
        return grabRedEnvelopeId_;
    }

    public void setGrabRedEnvelopeId(String grabRedEnvelopeId_) {
        this.grabRedEnvelopeId_ = grabRedEnvelopeId_;
    }

    public String getGrabRedEnvelopeRequestId() {
        return grabRedEnvelopeRequestId_;
    }

    public void setGrabRedEnvelopeRequestId(String grabRedEnvelopeRequestId_) {
        this.grabRedEnvelopeRequestId_ = grabRedEnvelopeRequestId_;
    }

    public long getExpireTime() {
        return expireTime_;
    }

    public void setExpireTime(long expireTime_) {
        this.expireTime_ = expireTime_;
    }

    public String getRedEnvelopesId() {
        return redEnvelopesId_;
    }

    public void setRedEnvelopesId(String redEnvelopesId_) {
        this.redEnvelopesId_ = redEnvelopesId_;
    }

    public String getRedEnvelopesRequestId() {
        return redEnvelopesRequestId_;
    }

    public void setRedEnvelopesRequestId(String redEnvelopesRequestId_) {
        this.redEnvelopesRequestId_ = redEnvelopesRequestId_;
    }

    public String getThirdRedEnvelopesId() {
        return thirdRedEnvelopesId_;
    }

    public void setThirdRedEnvelopesId(String thirdRedEnvelopesId_) {
        this.thirdRedEnvelopesId_ = thirdRedEnvelopesId_;
    }

    public String getThirdRedEnvelopesRequestId() {
        return thirdRedEnvelopesRequestId_;
    }

    public void setThirdRedEnvelopesRequestId(String thirdRedEnvelopesRequestId_) {
        this.thirdRedEnvelopesRequestId_ = thirdRedEnvelopesRequestId_;
    }

    public int size() {
        int _size = 0;
        // One byte for the field count, then a tag byte plus packed value for each of the six
        // required fields.
        _size += 1;
        _size += 1;
        _size += PackBuffer.longSize(uid_);
        _size += 1;
        _size += PackBuffer.intSize(payType_);
        _size += 1;
        _size += PackBuffer.longSize(amount_);
        _size += 1;
        _size += PackBuffer.stringSize(title_);
        _size += 1;
        _size += PackBuffer.stringSize(grabRedEnvelopeId_);
        _size += 1;
        _size += PackBuffer.stringSize(grabRedEnvelopeRequestId_);
        // Walks back from the last optional field, lowering the count for each field still at its
        // default and stopping at the first one that is set. For example, an empty
        // thirdRedEnvelopesRequestId_ with thirdRedEnvelopesId_ set gives 10; all five at their
        // defaults gives 6.
        byte _limit = 11;
        // equals against the empty string is false for null, so a null optional field stops the
        // trimming just as a set value would.
        if (("").equals(thirdRedEnvelopesRequestId_)) {
            _limit = 10;
            if (("").equals(thirdRedEnvelopesId_)) {
                _limit = 9;
                if (("").equals(redEnvelopesRequestId_)) {
                    _limit = 8;
                    if (("").equals(redEnvelopesId_)) {
                        _limit = 7;
                        if (expireTime_ == 0) {
                            _limit = 6;
                        }
                    }
                }
            }
        }
        // Each nested level adds one more optional field; with a count of 8, only expireTime and
        // redEnvelopesId are counted.
        if (_limit != 6) {
            _size += 1;
            _size += PackBuffer.longSize(expireTime_);
            if (_limit != 7) {
                _size += 1;
                _size += PackBuffer.stringSize(redEnvelopesId_);
                if (_limit != 8) {
                    _size += 1;
                    _size += PackBuffer.stringSize(redEnvelopesRequestId_);
                    if (_limit != 9) {
                        _size += 1;
                        _size += PackBuffer.stringSize(thirdRedEnvelopesId_);
                        if (_limit != 10) {
                            _size += 1;
                            _size += PackBuffer.stringSize(thirdRedEnvelopesRequestId_);
                        }
                    }
                }
            }
        }

        return _size;
    }

    public void packData(PackBuffer packBuffer) {
        // Same trimming as in size. An empty field in the middle is still sent when a later field
        // is set: redEnvelopesId_ empty with thirdRedEnvelopesId_ set gives 10 and writes an empty
        // string as the eighth field.
        byte _limit = 11;
        if (("").equals(thirdRedEnvelopesRequestId_)) {
            _limit = 10;
            if (("").equals(thirdRedEnvelopesId_)) {
                _limit = 9;
                if (("").equals(redEnvelopesRequestId_)) {
                    _limit = 8;
                    if (("").equals(redEnvelopesId_)) {
                        _limit = 7;
                        if (expireTime_ == 0) {
                            _limit = 6;
                        }
                    }
                }
            }
        }
        // The count tells unpackData how many fields follow; it is never below 6 or above 11 here.
        packBuffer.putByte((byte)_limit);
        packBuffer.putByte((byte)2);
        packBuffer.putLong(uid_);
        packBuffer.putByte((byte)2);
        packBuffer.putInt(payType_);
        packBuffer.putByte((byte)2);
        packBuffer.putLong(amount_);
        packBuffer.putByte((byte)3);
        packBuffer.putString(title_);
        packBuffer.putByte((byte)3);
        packBuffer.putString(grabRedEnvelopeId_);
        packBuffer.putByte((byte)3);
        packBuffer.putString(grabRedEnvelopeRequestId_);
        // Optional fields are written in wire order up to the count: tag 2 before the long
        // expireTime, and tag 3 before each string.
        if (_limit != 6) {
            packBuffer.putByte((byte)2);
            packBuffer.putLong(expireTime_);
            if (_limit != 7) {
                packBuffer.putByte((byte)3);
                packBuffer.putString(redEnvelopesId_);
                if (_limit != 8) {
                    packBuffer.putByte((byte)3);
                    packBuffer.putString(redEnvelopesRequestId_);
                    if (_limit != 9) {
                        packBuffer.putByte((byte)3);
                        packBuffer.putString(thirdRedEnvelopesId_);
                        if (_limit != 10) {
                            packBuffer.putByte((byte)3);
                            packBuffer.putString(thirdRedEnvelopesRequestId_);
                        }
                    }
                }
            }
        }
    }

    public void unpackData(PackBuffer packBuffer) throws PackException {
        byte _limit = packBuffer.getByte();
        // Fewer than six fields means a required field is missing, so decoding fails with error
        // code 3.
        if (_limit < 6)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        uid_ = packBuffer.getLong();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        payType_ = packBuffer.getInt();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        amount_ = packBuffer.getLong();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        title_ = packBuffer.getString();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        grabRedEnvelopeId_ = packBuffer.getString();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        grabRedEnvelopeRequestId_ = packBuffer.getString();
        // Each early return leaves the remaining optional fields untouched. On a new object they
        // keep the constructor defaults; on a reused object they keep whatever they held before.
        if (_limit < 7)
            return;
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        expireTime_ = packBuffer.getLong();
        if (_limit < 8)
            return;
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        redEnvelopesId_ = packBuffer.getString();
        if (_limit < 9)
            return;
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        redEnvelopesRequestId_ = packBuffer.getString();
        if (_limit < 10)
            return;
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        thirdRedEnvelopesId_ = packBuffer.getString();
        if (_limit < 11)
            return;
        // A tag mismatch at any position throws with error code 5, leaving the fields already read
        // overwritten.
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        thirdRedEnvelopesRequestId_ = packBuffer.getString();

        // Only a count above 11 reaches this loop; the unknown extra fields are skipped.
        for (int _iter = 11; _iter < _limit; ++_iter)
            packBuffer.skipField();
    }
}
