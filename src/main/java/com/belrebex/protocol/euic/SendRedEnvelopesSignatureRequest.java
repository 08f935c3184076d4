/*
 * Packs a request carrying a uid, pay type, amount, title, two ids and an optional expiry through
 * PackBuffer. Unlike the fixed structs, it drops expireTime from the wire when that value is 0.
 * For this reason size and packData each recompute the field count (6 or 7) by the same rule, and
 * the two must stay in step. unpackData accepts either count and reads expireTime only when the
 * sender declared at least seven fields. Because decoding goes by position, only the trailing
 * field can be left out this way.
 */
package com.belrebex.protocol.euic;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class SendRedEnvelopesSignatureRequest implements Packable {

    protected long uid_;
    protected int payType_;
    protected long amount_;
    protected String title_;
    protected String redEnvelopesId_;
    protected String redEnvelopesRequestId_;
    /**
     * Zero is both the default and the value that removes the field from the wire, so a receiver
     * cannot tell an explicit 0 from an absent expiry.
     */
    protected long expireTime_ = 0;

    public SendRedEnvelopesSignatureRequest() {
    }

    public static ArrayList<String> names() {
        ArrayList<String> _return = new ArrayList<String>(7);
        _return.add("uid");
        _return.add("payType");
        _return.add("amount");
        _return.add("title");
        _return.add("redEnvelopesId");
        _return.add("redEnvelopesRequestId");
        _return.add("expireTime");
        return _return;
    }

    public long getUid() {
        return uid_;
    }

    public void setUid(long uid) {
        this.uid_ = uid;
    }

    public int getPayType() {
        return payType_;
    }

    public void setPayType(int payType) {
        this.payType_ = payType;
    }

    public long getAmount() {
        return amount_;
    }

    public void setAmount(long amount) {
        this.amount_ = amount;
    }

    public String getTitle() {
        return title_;
    }

    public void setTitle(String title) {
        this.title_ = title;
    }

    public String getRedEnvelopesId() {
        return redEnvelopesId_;
    }

    public void setRedEnvelopesId(String redEnvelopesId) {
        this.redEnvelopesId_ = redEnvelopesId;
    }

    public String getRedEnvelopesRequestId() {
        return redEnvelopesRequestId_;
    }

    public void setRedEnvelopesRequestId(String redEnvelopesRequestId) {
        this.redEnvelopesRequestId_ = redEnvelopesRequestId;
    }

    public long getExpireTime() {
        return expireTime_;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime_ = expireTime;
    }

    @Override
    public int size() {
        // the optional expireTime field is omitted when it is 0
        int _temp_struct_fields_ = 7;
        // Uses the same rule as packData; if the two disagree, size will not match the bytes
        // written. For example, expireTime_ of 0 gives a count of 6 and adds no expireTime bytes,
        // while any other value, negative ones included, gives 7.
        if (expireTime_ == 0) {
            _temp_struct_fields_--;
        }
        // Each literal 1 is one byte: the count byte first, then one type tag per field. The terms
        // are summed one by one rather than folded into one constant because the last tag depends
        // on the count.
        return 1 + 1
               + PackBuffer.sizeLong(uid_)
               + 1
               + PackBuffer.sizeInt(payType_)
               + 1
               + PackBuffer.sizeLong(amount_)
               + 1
               + PackBuffer.sizeString(title_)
               + 1
               + PackBuffer.sizeString(redEnvelopesId_)
               + 1
               + PackBuffer.sizeString(redEnvelopesRequestId_)
               + (_temp_struct_fields_ == 6 ? 0 : (1
                                                   + PackBuffer.sizeLong(expireTime_)));
    }

    @Override
    public void packData(PackBuffer _pack_buffer) {
        int _temp_struct_fields_ = 7;
        if (expireTime_ == 0) {
            _temp_struct_fields_--;
        }
        // The count byte tells the reader whether expireTime follows; 6 and 7 both fit the byte
        // cast unchanged.
        _pack_buffer.putByte((byte) _temp_struct_fields_);
        _pack_buffer.putByte((byte) 2);
        _pack_buffer.putLong(uid_);
        _pack_buffer.putByte((byte) 2);
        _pack_buffer.putInt(payType_);
        _pack_buffer.putByte((byte) 2);
        _pack_buffer.putLong(amount_);
        _pack_buffer.putByte((byte) 3);
        _pack_buffer.putString(title_);
        _pack_buffer.putByte((byte) 3);
        _pack_buffer.putString(redEnvelopesId_);
        _pack_buffer.putByte((byte) 3);
        _pack_buffer.putString(redEnvelopesRequestId_);
        // Writes the expireTime pair only when the count is 7, so the pair appears exactly when
        // the count byte announced it.
        if (_temp_struct_fields_ != 6) {
            _pack_buffer.putByte((byte) 2);
            _pack_buffer.putLong(expireTime_);
        }
    }

    @Override
    public void unpackData(PackBuffer _pack_buffer) throws PackException {
        int _temp_struct_fields_ = 7;
        int _i = 0;
        int _pack_buffer_len_ = _pack_buffer.getByte();
        // Accepts 6, the form without expireTime; 5 or fewer throws error 3.
        if (_pack_buffer_len_ < _temp_struct_fields_ - 1) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 2)) {
            uid_ = _pack_buffer.getLong();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 2)) {
            payType_ = _pack_buffer.getInt();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 2)) {
            amount_ = _pack_buffer.getLong();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 3)) {
            title_ = _pack_buffer.getString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 3)) {
            redEnvelopesId_ = _pack_buffer.getString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 3)) {
            redEnvelopesRequestId_ = _pack_buffer.getString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        // With a count of 6 this block is skipped and expireTime_ keeps the value it already held,
        // which is 0 on a new object. With 7 or more, the seventh field must carry tag 2.
        if (_pack_buffer_len_ >= _temp_struct_fields_) {
            if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 2)) {
                expireTime_ = _pack_buffer.getLong();
            } else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
        }

        // skip any extra fields
        for (_i = _temp_struct_fields_; _i < _pack_buffer_len_; _i++) {
            // The loop starts at 7 even when only 6 fields arrived, so for a count of 6 it runs
            // zero times; for a count of 9 it skips two fields.
            _pack_buffer.skipField();
        }
    }
}
