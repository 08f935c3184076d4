/*
 * Packs a sixteen-field refund record into the PackBuffer wire format and reads it back. Callers
 * fill the fields through the setters. size reports how many bytes packData will write. packData
 * writes a field-count byte, then each field as a one-byte type tag followed by its value, and
 * unpackData reads them back in the same fixed order. names() lists the field names in that same
 * order, so names(), size, packData and unpackData form one schema that must change together.
 * Decoding goes by position only: no field ids travel on the wire, just the count, the tags and
 * the values.
 */
package com.belrebex.protocol.euic;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class RefundRedEnvelopesResponse implements Packable {

    protected String refundRedEnvelopeId_;
    protected String refundRedEnvelopeRequestId_;
    protected String thirdRefundRedEnvelopeId_;
    protected String thirdRefundRedEnvelopeRequestId_;
    /**
     * amount_ and refundAmount_ are separate longs, both written under tag 2, the same tag the int
     * fields use.
     */
    protected long amount_;
    protected String title_;
    /**
     * operationType_ and status_ are plain ints passed through in both directions with no range
     * check.
     */
    protected int operationType_;
    protected int status_;
    protected String remark_;
    protected String buyerAccountId_;
    protected String buyerAccount_;
    protected String sellerAccountId_;
    protected String sellerAccount_;
    /**
     * createTime_ and successTime_ are copied as they are; no unit conversion happens here.
     */
    protected long createTime_;
    protected long successTime_;
    protected long refundAmount_;

    /**
     * Strings start null and numbers zero until set or decoded. unpackData overwrites every field,
     * but if it throws partway, the fields before the failure already hold new values and the
     * later ones keep their old values.
     */
    public RefundRedEnvelopesResponse() {
    }

    /**
     * Builds a new list on each call, sized for the 16 names, in the exact order packData writes
     * the fields, so a caller can change the result without affecting later calls.
     */
    public static ArrayList<String> names() {
        ArrayList<String> _return = new ArrayList<String>(16);
        _return.add("refundRedEnvelopeId");
        _return.add("refundRedEnvelopeRequestId");
        _return.add("thirdRefundRedEnvelopeId");
        _return.add("thirdRefundRedEnvelopeRequestId");
        _return.add("amount");
        _return.add("title");
        _return.add("operationType");
        _return.add("status");
        _return.add("remark");
        _return.add("buyerAccountId");
        _return.add("buyerAccount");
        _return.add("sellerAccountId");
        _return.add("sellerAccount");
        _return.add("createTime");
        _return.add("successTime");
        _return.add("refundAmount");
        return _return;
    }

    public String getRefundRedEnvelopeId() {
        return refundRedEnvelopeId_;
    }

    public void setRefundRedEnvelopeId(String refundRedEnvelopeId) {
        this.refundRedEnvelopeId_ = refundRedEnvelopeId;
    }

    public String getRefundRedEnvelopeRequestId() {
        return refundRedEnvelopeRequestId_;
    }

    public void setRefundRedEnvelopeRequestId(String refundRedEnvelopeRequestId) {
        this.refundRedEnvelopeRequestId_ = refundRedEnvelopeRequestId;
    }

    public String getThirdRefundRedEnvelopeId() {
        return thirdRefundRedEnvelopeId_;
    }

    public void setThirdRefundRedEnvelopeId(String thirdRefundRedEnvelopeId) {
        this.thirdRefundRedEnvelopeId_ = thirdRefundRedEnvelopeId;
    }

    public String getThirdRefundRedEnvelopeRequestId() {
        return thirdRefundRedEnvelopeRequestId_;
    }

    public void setThirdRefundRedEnvelopeRequestId(String thirdRefundRedEnvelopeRequestId) {
        this.thirdRefundRedEnvelopeRequestId_ = thirdRefundRedEnvelopeRequestId;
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

    public int getOperationType() {
        return operationType_;
    }

    public void setOperationType(int operationType) {
        this.operationType_ = operationType;
    }

    public int getStatus() {
        return status_;
    }

    public void setStatus(int status) {
        this.status_ = status;
    }

    public String getRemark() {
        return remark_;
    }

    public void setRemark(String remark) {
        this.remark_ = remark;
    }

    public String getBuyerAccountId() {
        return buyerAccountId_;
    }

    public void setBuyerAccountId(String buyerAccountId) {
        this.buyerAccountId_ = buyerAccountId;
    }

    public String getBuyerAccount() {
        return buyerAccount_;
    }

    public void setBuyerAccount(String buyerAccount) {
        this.buyerAccount_ = buyerAccount;
    }

    public String getSellerAccountId() {
        return sellerAccountId_;
    }

    public void setSellerAccountId(String sellerAccountId) {
        this.sellerAccountId_ = sellerAccountId;
    }

    public String getSellerAccount() {
        return sellerAccount_;
    }

    public void setSellerAccount(String sellerAccount) {
        this.sellerAccount_ = sellerAccount;
    }

    public long getCreateTime() {
        return createTime_;
    }

    public void setCreateTime(long createTime) {
        this.createTime_ = createTime;
    }

    public long getSuccessTime() {
        return successTime_;
    }

    public void setSuccessTime(long successTime) {
        this.successTime_ = successTime;
    }

    public long getRefundAmount() {
        return refundAmount_;
    }

    public void setRefundAmount(long refundAmount) {
        this.refundAmount_ = refundAmount;
    }

    @Override
    public int size() {
        // 17 is the fixed one-byte overhead: the field-count byte plus the sixteen type tags that
        // packData writes. The sizer calls add each value's encoded length. Adding a field means
        // raising this constant by one and adding a sizer term for it.
        return 17 + PackBuffer.sizeString(refundRedEnvelopeId_)
               + PackBuffer.sizeString(refundRedEnvelopeRequestId_)
               + PackBuffer.sizeString(thirdRefundRedEnvelopeId_)
               + PackBuffer.sizeString(thirdRefundRedEnvelopeRequestId_)
               + PackBuffer.sizeLong(amount_)
               + PackBuffer.sizeString(title_)
               + PackBuffer.sizeInt(operationType_)
               + PackBuffer.sizeInt(status_)
               + PackBuffer.sizeString(remark_)
               + PackBuffer.sizeString(buyerAccountId_)
               + PackBuffer.sizeString(buyerAccount_)
               + PackBuffer.sizeString(sellerAccountId_)
               + PackBuffer.sizeString(sellerAccount_)
               + PackBuffer.sizeLong(createTime_)
               + PackBuffer.sizeLong(successTime_)
               + PackBuffer.sizeLong(refundAmount_);
    }

    @Override
    public void packData(PackBuffer _pack_buffer) {
        // The count byte is 16 because no field here is optional. It must equal the number of
        // tag/value pairs that follow, since the reader uses it to decide how many trailing fields
        // to skip.
        _pack_buffer.putByte((byte) 16);
        // Tag 3 goes before each string value and tag 2 before each int or long. The order of
        // these pairs is the wire schema and must match unpackData.
        _pack_buffer.putByte((byte) 3);
        _pack_buffer.putString(refundRedEnvelopeId_);
        _pack_buffer.putByte((byte) 3);
        _pack_buffer.putString(refundRedEnvelopeRequestId_);
        _pack_buffer.putByte((byte) 3);
        _pack_buffer.putString(thirdRefundRedEnvelopeId_);
        _pack_buffer.putByte((byte) 3);
        _pack_buffer.putString(thirdRefundRedEnvelopeRequestId_);
        _pack_buffer.putByte((byte) 2);
        _pack_buffer.putLong(amount_);
        _pack_buffer.putByte((byte) 3);
        _pack_buffer.putString(title_);
        _pack_buffer.putByte((byte) 2);
        // operationType_ goes out with putInt under tag 2, the same tag used for longs, so the tag
        // alone does not give the reader the width; position decides it.
        _pack_buffer.putInt(operationType_);
        _pack_buffer.putByte((byte) 2);
        _pack_buffer.putInt(status_);
        _pack_buffer.putByte((byte) 3);
        _pack_buffer.putString(remark_);
        _pack_buffer.putByte((byte) 3);
        _pack_buffer.putString(buyerAccountId_);
        _pack_buffer.putByte((byte) 3);
        _pack_buffer.putString(buyerAccount_);
        _pack_buffer.putByte((byte) 3);
        _pack_buffer.putString(sellerAccountId_);
        _pack_buffer.putByte((byte) 3);
        _pack_buffer.putString(sellerAccount_);
        _pack_buffer.putByte((byte) 2);
        _pack_buffer.putLong(createTime_);
        _pack_buffer.putByte((byte) 2);
        _pack_buffer.putLong(successTime_);
        _pack_buffer.putByte((byte) 2);
        _pack_buffer.putLong(refundAmount_);
    }

    @Override
    public void unpackData(PackBuffer _pack_buffer) throws PackException {
        // The number of fields this reader decodes. A sender may declare more, but not fewer.
        int _temp_struct_fields_ = 16;
        int _i = 0;
        // The first byte is the sender's field count. For example, 18 from a writer that appended
        // two fields passes this check and leaves two fields for the skip loop, while 15 throws
        // error 3 before any field is read.
        int _pack_buffer_len_ = _pack_buffer.getByte();
        if (_pack_buffer_len_ < _temp_struct_fields_) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        // Each field first reads its type tag through getFieldType and checks it with matchType
        // against the tag packData used. A mismatch throws error 5 and ends decoding, leaving the
        // fields decoded so far already overwritten.
        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 3)) {
            refundRedEnvelopeId_ = _pack_buffer.getString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 3)) {
            refundRedEnvelopeRequestId_ = _pack_buffer.getString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 3)) {
            thirdRefundRedEnvelopeId_ = _pack_buffer.getString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 3)) {
            thirdRefundRedEnvelopeRequestId_ = _pack_buffer.getString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 2)) {
            // Tag 2 is followed by getLong here but by getInt for operationType_ and status_.
            // Swapping these reads would put every later field out of step.
            amount_ = _pack_buffer.getLong();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 3)) {
            title_ = _pack_buffer.getString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 2)) {
            operationType_ = _pack_buffer.getInt();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 2)) {
            status_ = _pack_buffer.getInt();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 3)) {
            remark_ = _pack_buffer.getString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 3)) {
            buyerAccountId_ = _pack_buffer.getString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 3)) {
            buyerAccount_ = _pack_buffer.getString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 3)) {
            sellerAccountId_ = _pack_buffer.getString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 3)) {
            sellerAccount_ = _pack_buffer.getString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 2)) {
            // createTime_ and the two longs after it close the sixteen known positions; anything
            // after position 16 belongs to a writer that appends fields.
            createTime_ = _pack_buffer.getLong();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 2)) {
            successTime_ = _pack_buffer.getLong();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        if (PackBuffer.matchType(_pack_buffer.getFieldType().baseType, (byte) 2)) {
            refundAmount_ = _pack_buffer.getLong();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        // skip any extra fields
        for (_i = _temp_struct_fields_; _i < _pack_buffer_len_; _i++) {
            // Runs once per declared field beyond 16, calling skipField each time. When the count
            // is exactly 16 the body never runs.
            _pack_buffer.skipField();
        }
    }
}
