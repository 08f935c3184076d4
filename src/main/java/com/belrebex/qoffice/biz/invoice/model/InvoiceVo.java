/*
 * Holds one invoice title, made of organization, tax number, contact and bank details, a personal
 * flag, a code string and its bitmap, as a Parcelable so it can pass between Android components.
 * Equality and hashing use only titleId. writeToParcel and the Parcel constructor must write and
 * read fields in the same order. The bitmap is not parceled, so it is null after a round trip.
 */
package com.belrebex.qoffice.biz.invoice.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class InvoiceVo implements Parcelable {

    /**
     * titleId
     */
    private long titleId;
    /**
     * 企业名称
     */
    private String orgName;
    /**
     * 地址
     */
    private String address;
    /**
     * 电话
     */
    private String mobile;
    /**
     * 开户行
     */
    private String bankName;
    /**
     * 银行卡号
     */
    private String bankAccount;
    private String uid;
    /**
     * 是否个人抬头
     */
    private boolean isPersonal;
    /**
     * 纳税人税号
     */
    private String taxNumber;
    /**
     * Text decoded from the protocol's code bytes by InvoiceMapper.aceToCode; it is empty rather
     * than null when mapped from a title that has no code.
     */
    private String codeInfo;
    /**
     * 二维码bitmap
     */
    private Bitmap codeBitmap;

    /**
     * Builds an instance that carries only titleId, which is enough for equals-based lookups such
     * as contains or indexOf in a list.
     */
    public InvoiceVo(long titleId) {
        this.titleId = titleId;
    }

    public long getTitleId() {
        return titleId;
    }

    public void setTitleId(long titleId) {
        this.titleId = titleId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean getIsPersonal() {
        return isPersonal;
    }

    public void setIsPersonal(boolean personal) {
        isPersonal = personal;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public String getCodeInfo() {
        if (TextUtils.isEmpty(codeInfo)) {
        }
        return codeInfo;
    }

    public void setCodeInfo(String codeInfo) {
        this.codeInfo = codeInfo;
    }

    public Bitmap getCodeBitmap() {
        return codeBitmap;
    }

    public void setCodeBitmap(Bitmap codeBitmap) {
        this.codeBitmap = codeBitmap;
    }

    public InvoiceVo() {
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        InvoiceVo that = (InvoiceVo) o;

        // Two titles with the same id are equal even when every other field differs.
        return titleId == that.titleId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the same way Long.hashCode does, which keeps it
        // consistent with equals; for example titleId 1 gives 1.
        return (int) (titleId ^ (titleId >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.titleId);
        dest.writeString(this.orgName);
        dest.writeString(this.taxNumber);
        dest.writeString(this.address);
        dest.writeString(this.mobile);
        dest.writeString(this.bankName);
        dest.writeString(this.bankAccount);
        dest.writeString(this.uid);
        // The boolean travels as one byte, 1 for true and 0 for false, and is read back as true
        // for any nonzero value.
        dest.writeByte(this.isPersonal ? (byte) 1 : (byte) 0);
        dest.writeString(this.codeInfo);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a new field must be added at the
     * same position in both methods, or every later field is read wrongly.
     */
    protected InvoiceVo(Parcel in) {
        this.titleId = in.readLong();
        this.orgName = in.readString();
        this.taxNumber = in.readString();
        this.address = in.readString();
        this.mobile = in.readString();
        this.bankName = in.readString();
        this.bankAccount = in.readString();
        this.uid = in.readString();
        this.isPersonal = in.readByte() != 0;
        this.codeInfo = in.readString();
    }

    public static final Creator<InvoiceVo> CREATOR = new Creator<InvoiceVo>() {
        @Override
        public InvoiceVo createFromParcel(Parcel source) {
            return new InvoiceVo(source);
        }

        @Override
        public InvoiceVo[] newArray(int size) {
            return new InvoiceVo[size];
        }
    };
}
