/*
 * Carries the result of a grab, covering ids, amount, title, operation type, status, remark, buyer
 * and seller accounts, two times and a refund amount, as a fixed list of sixteen fields. packData
 * writes the count 16 and then every field with its tag byte, size counts the same bytes, and
 * unpackData requires at least sixteen fields, checks each tag before reading the value and skips
 * any extras. Unlike the grab request there is no trimming of trailing fields, so every field is
 * sent on every pack.
 */
package com.belrebex.protocol.euic;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class GrabRedEnvelopeResponse implements Packable
{
    protected String grabRedEnvelopeId_;
    protected String grabRedEnvelopeRequestId_;
    protected String thirdGrabRedEnvelopeId_;
    protected String thirdGrabRedEnvelopeRequestId_;
    protected long amount_;
    protected String title_;
    protected int operationType_;
    protected int status_;
    protected String remark_;
    protected String buyerAccountId_;
    protected String buyerAccount_;
    protected String sellerAccountId_;
    protected String sellerAccount_;
    protected long createTime_;
    protected long successTime_;
    protected long refundAmount_;

    /**
     * No defaults are set: string fields stay null and numeric fields zero until they are assigned
     * or unpacked.
     */
    public GrabRedEnvelopeResponse() {
    }
    /**
     * Sixteen names in the order packData writes the fields; this list, the count byte and the
     * pack and unpack order must stay in step.
     */
    public static ArrayList<String> names(){
        ArrayList<String> names = new ArrayList<String>(16);
        names.add("grabRedEnvelopeId");
        names.add("grabRedEnvelopeRequestId");
        names.add("thirdGrabRedEnvelopeId");
        names.add("thirdGrabRedEnvelopeRequestId");
        names.add("amount");
        names.add("title");
        names.add("operationType");
        names.add("status");
        names.add("remark");
        names.add("buyerAccountId");
        names.add("buyerAccount");
        names.add("sellerAccountId");
        names.add("sellerAccount");
        names.add("createTime");
        names.add("successTime");
        names.add("refundAmount");
        return names;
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

    public String getThirdGrabRedEnvelopeId() {
        return thirdGrabRedEnvelopeId_;
    }

    public void setThirdGrabRedEnvelopeId(String thirdGrabRedEnvelopeId_) {
        this.thirdGrabRedEnvelopeId_ = thirdGrabRedEnvelopeId_;
    }

    public String getThirdGrabRedEnvelopeRequestId() {
        return thirdGrabRedEnvelopeRequestId_;
    }

    public void setThirdGrabRedEnvelopeRequestId(String thirdGrabRedEnvelopeRequestId_) {
        this.thirdGrabRedEnvelopeRequestId_ = thirdGrabRedEnvelopeRequestId_;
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

    public int getOperationType() {
        return operationType_;
    }

    public void setOperationType(int operationType_) {
        this.operationType_ = operationType_;
    }

    public int getStatus() {
        return status_;
    }

    public void setStatus(int status_) {
        this.status_ = status_;
    }

    public String getRemark() {
        return remark_;
    }

    public void setRemark(String remark_) {
        this.remark_ = remark_;
    }

    public String getBuyerAccountId() {
        return buyerAccountId_;
    }

    public void setBuyerAccountId(String buyerAccountId_) {
        this.buyerAccountId_ = buyerAccountId_;
    }

    public String getBuyerAccount() {
        return buyerAccount_;
    }

    public void setBuyerAccount(String buyerAccount_) {
        this.buyerAccount_ = buyerAccount_;
    }

    public String getSellerAccountId() {
        return sellerAccountId_;
    }

    public void setSellerAccountId(String sellerAccountId_) {
        this.sellerAccountId_ = sellerAccountId_;
    }

    public String getSellerAccount() {
        return sellerAccount_;
    }

    public void setSellerAccount(String sellerAccount_) {
        this.sellerAccount_ = sellerAccount_;
    }

    public long getCreateTime() {
        return createTime_;
    }

    public void setCreateTime(long createTime_) {
        this.createTime_ = createTime_;
    }

    public long getSuccessTime() {
        return successTime_;
    }

    public void setSuccessTime(long successTime_) {
        this.successTime_ = successTime_;
    }

    public long getRefundAmount() {
        return refundAmount_;
    }

    public void setRefundAmount(long refundAmount_) {
        this.refundAmount_ = refundAmount_;
    }

    /**
     * Mirrors packData: one count byte, then one tag byte per field plus its packed size. With ten
     * strings, four longs and two ints, the fixed part is 1 + 16 = 17 bytes before any value sizes
     * are added.
     */
    public int size() {
        int _size = 0;
        _size += 1;
        _size += 1;
        _size += PackBuffer.stringSize(grabRedEnvelopeId_);
        _size += 1;
        _size += PackBuffer.stringSize(grabRedEnvelopeRequestId_);
        _size += 1;
        _size += PackBuffer.stringSize(thirdGrabRedEnvelopeId_);
        _size += 1;
        _size += PackBuffer.stringSize(thirdGrabRedEnvelopeRequestId_);
        // amount_ is a long, so it is sized with longSize even though it sits among the string
        // fields.
        _size += 1;
        _size += PackBuffer.longSize(amount_);
        _size += 1;
        _size += PackBuffer.stringSize(title_);
        // operationType_ and status_ are the only int fields and use intSize.
        _size += 1;
        _size += PackBuffer.intSize(operationType_);
        _size += 1;
        _size += PackBuffer.intSize(status_);
        _size += 1;
        _size += PackBuffer.stringSize(remark_);
        _size += 1;
        _size += PackBuffer.stringSize(buyerAccountId_);
        _size += 1;
        _size += PackBuffer.stringSize(buyerAccount_);
        _size += 1;
        _size += PackBuffer.stringSize(sellerAccountId_);
        _size += 1;
        _size += PackBuffer.stringSize(sellerAccount_);
        // The last three fields are longs: createTime, successTime and refundAmount.
        _size += 1;
        _size += PackBuffer.longSize(createTime_);
        _size += 1;
        _size += PackBuffer.longSize(successTime_);
        _size += 1;
        _size += PackBuffer.longSize(refundAmount_);

        return _size;
    }

    /**
     * The count is fixed at 16 and must equal the number of fields written below. Tag 3 precedes
     * each of the ten strings, and tag 2 precedes each of the four longs and two ints.
     */
    public void packData(PackBuffer packBuffer) {
        packBuffer.putByte((byte)16);
        packBuffer.putByte((byte)3);
        packBuffer.putString(grabRedEnvelopeId_);
        packBuffer.putByte((byte)3);
        packBuffer.putString(grabRedEnvelopeRequestId_);
        packBuffer.putByte((byte)3);
        packBuffer.putString(thirdGrabRedEnvelopeId_);
        packBuffer.putByte((byte)3);
        packBuffer.putString(thirdGrabRedEnvelopeRequestId_);
        // The long amount carries the same tag 2 as the ints, so the tag alone does not tell an
        // int from a long; the reader relies on field order.
        packBuffer.putByte((byte)2);
        packBuffer.putLong(amount_);
        packBuffer.putByte((byte)3);
        packBuffer.putString(title_);
        // The two int fields are written back to back, operationType before status; unpackData
        // reads them in the same order.
        packBuffer.putByte((byte)2);
        packBuffer.putInt(operationType_);
        packBuffer.putByte((byte)2);
        packBuffer.putInt(status_);
        packBuffer.putByte((byte)3);
        packBuffer.putString(remark_);
        packBuffer.putByte((byte)3);
        packBuffer.putString(buyerAccountId_);
        packBuffer.putByte((byte)3);
        packBuffer.putString(buyerAccount_);
        packBuffer.putByte((byte)3);
        packBuffer.putString(sellerAccountId_);
        packBuffer.putByte((byte)3);
        packBuffer.putString(sellerAccount_);
        // The three trailing longs close the message; nothing optional follows them.
        packBuffer.putByte((byte)2);
        packBuffer.putLong(createTime_);
        packBuffer.putByte((byte)2);
        packBuffer.putLong(successTime_);
        packBuffer.putByte((byte)2);
        packBuffer.putLong(refundAmount_);
    }

    /**
     * Fields are read strictly in pack order. A tag mismatch at any position throws with error
     * code 5, and any fields read before it have already been overwritten on this object.
     */
    public void unpackData(PackBuffer packBuffer) throws PackException {
        byte _limit = packBuffer.getByte();
        // A count under 16 fails with error code 3 before any field is read, since every field
        // here is required.
        if (_limit < 16)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        grabRedEnvelopeId_ = packBuffer.getString();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        grabRedEnvelopeRequestId_ = packBuffer.getString();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        thirdGrabRedEnvelopeId_ = packBuffer.getString();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        thirdGrabRedEnvelopeRequestId_ = packBuffer.getString();
        // Tag 2 is expected here, where the layout switches from the four leading strings to the
        // long amount.
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        amount_ = packBuffer.getLong();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        title_ = packBuffer.getString();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        operationType_ = packBuffer.getInt();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        status_ = packBuffer.getInt();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        remark_ = packBuffer.getString();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        buyerAccountId_ = packBuffer.getString();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        buyerAccount_ = packBuffer.getString();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        sellerAccountId_ = packBuffer.getString();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)3))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        sellerAccount_ = packBuffer.getString();
        // From here on, every remaining field is a long checked against tag 2.
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        createTime_ = packBuffer.getLong();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        successTime_ = packBuffer.getLong();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte)2))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        refundAmount_ = packBuffer.getLong();

        // Counts above 16 are accepted: the extra unknown fields are skipped one by one after all
        // sixteen known fields are read.
        for (int _iter = 16; _iter < _limit; ++_iter)
            packBuffer.skipField();
    }
}
