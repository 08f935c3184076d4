/*
 * Packs a sign record in the same count-then-tagged-fields form, but here the first 15 fields are
 * always written and only userName, mobile and jobCode can be trimmed from the end while empty, so
 * the written count lies between 15 and 18. The nested SignDevice goes in as one tagged field that
 * carries its own count and fields, and size() adds signDevice_.size() for it. unpackData()
 * rejects a count below 15, fills the fixed fields, then as many optional ones as the count
 * allows, and skips anything past the eighteenth.
 */
package com.belrebex.protocol.signopenapistruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class SignInfo
  implements Packable
{
  protected boolean isRest_;
  protected int signStatus_;
  protected int dutyType_;
  protected int signType_;
  protected String settingName_;
  protected String uid_;
  protected String externalId_;
  protected String signTime_;
  protected String createTime_;
  protected String modTime_;
  protected String extData_;
  protected String baseSignTime_;
  protected String dutyName_;
  /**
   * Starts as an empty SignDevice, which packs as one zero count byte and sizes as 1; unpackData()
   * recreates it when it has been set to null.
   */
  protected SignDevice signDevice_ = new SignDevice();
  protected String signDay_;
  /**
   * Only these last three strings start empty, the value the trimming treats as absent; the
   * earlier strings start as null.
   */
  protected String userName_ = "";
  protected String mobile_ = "";
  protected String jobCode_ = "";

  /**
   * Returns a new list of the 18 field names in wire order: the first 15 are the fixed part and
   * the last three the trimmable tail.
   */
  public static ArrayList<String> names()
  {
    ArrayList fieldList = new ArrayList(18);
    fieldList.add("isRest");
    fieldList.add("signStatus");
    fieldList.add("dutyType");
    fieldList.add("signType");
    fieldList.add("settingName");
    fieldList.add("uid");
    fieldList.add("externalId");
    fieldList.add("signTime");
    fieldList.add("createTime");
    fieldList.add("modTime");
    fieldList.add("extData");
    fieldList.add("baseSignTime");
    fieldList.add("dutyName");
    fieldList.add("signDevice");
    fieldList.add("signDay");
    fieldList.add("userName");
    fieldList.add("mobile");
    fieldList.add("jobCode");
    return fieldList;
  }

  public boolean getIsRest() {
    return this.isRest_;
  }

  public void setIsRest(boolean isRest) {
    this.isRest_ = isRest;
  }

  public int getSignStatus() {
    return this.signStatus_;
  }

  public void setSignStatus(int signStatus) {
    this.signStatus_ = signStatus;
  }

  public int getDutyType() {
    return this.dutyType_;
  }

  public void setDutyType(int dutyType) {
    this.dutyType_ = dutyType;
  }

  public int getSignType() {
    return this.signType_;
  }

  public void setSignType(int signType) {
    this.signType_ = signType;
  }

  public String getSettingName() {
    return this.settingName_;
  }

  public void setSettingName(String settingName) {
    this.settingName_ = settingName;
  }

  public String getUid() {
    return this.uid_;
  }

  public void setUid(String uid) {
    this.uid_ = uid;
  }

  public String getExternalId() {
    return this.externalId_;
  }

  public void setExternalId(String externalId) {
    this.externalId_ = externalId;
  }

  public String getSignTime() {
    return this.signTime_;
  }

  public void setSignTime(String signTime) {
    this.signTime_ = signTime;
  }

  public String getCreateTime() {
    return this.createTime_;
  }

  public void setCreateTime(String createTime) {
    this.createTime_ = createTime;
  }

  public String getModTime() {
    return this.modTime_;
  }

  public void setModTime(String modTime) {
    this.modTime_ = modTime;
  }

  public String getExtData() {
    return this.extData_;
  }

  public void setExtData(String extData) {
    this.extData_ = extData;
  }

  public String getBaseSignTime() {
    return this.baseSignTime_;
  }

  public void setBaseSignTime(String baseSignTime) {
    this.baseSignTime_ = baseSignTime;
  }

  public String getDutyName() {
    return this.dutyName_;
  }

  public void setDutyName(String dutyName) {
    this.dutyName_ = dutyName;
  }

  public SignDevice getSignDevice() {
    return this.signDevice_;
  }

  public void setSignDevice(SignDevice signDevice) {
    this.signDevice_ = signDevice;
  }

  public String getSignDay() {
    return this.signDay_;
  }

  public void setSignDay(String signDay) {
    this.signDay_ = signDay;
  }

  public String getUserName() {
    return this.userName_;
  }

  public void setUserName(String userName) {
    this.userName_ = userName;
  }

  public String getMobile() {
    return this.mobile_;
  }

  public void setMobile(String mobile) {
    this.mobile_ = mobile;
  }

  public String getJobCode() {
    return this.jobCode_;
  }

  public void setJobCode(String jobCode) {
    this.jobCode_ = jobCode;
  }

  @Override
  public int size()
  {
    // The last three fields are optional and left out while empty
    byte optCount = 18;

    // With jobCode empty and mobile set the count is 17, so userName and mobile are written; all
    // three empty gives 15; a set jobCode keeps 18 and the other two are then written even if
    // empty.
    if ("".equals(this.jobCode_)) {
      optCount = 17;
      if ("".equals(this.mobile_)) {
        optCount = (byte)(optCount - 1);
        if ("".equals(this.userName_)) {
          optCount = (byte)(optCount - 1);
        }
      }
    }

    // The constant 17 covers the bytes no call here sizes: the count byte, one tag byte for each
    // of the 15 fixed fields and the isRest value, which must therefore take one byte;
    // signDevice_.size() already includes its own count byte and field tags.
    int _size = 17 + PackBuffer.sizeInt(this.signStatus_) + PackBuffer.sizeInt(this.dutyType_) + PackBuffer.sizeInt(this.signType_) + PackBuffer.sizeString(this.settingName_) + PackBuffer.sizeString(this.uid_) + PackBuffer.sizeString(this.externalId_) + PackBuffer.sizeString(this.signTime_) + PackBuffer.sizeString(this.createTime_) + PackBuffer.sizeString(this.modTime_) + PackBuffer.sizeString(this.extData_) + PackBuffer.sizeString(this.baseSignTime_) + PackBuffer.sizeString(this.dutyName_) + this.signDevice_.size() + PackBuffer.sizeString(this.signDay_);

    // Each optional field adds its tag byte and value only while the count shows it is kept, in
    // the order packData() writes them.
    if (optCount != 15) {
      _size += 1 + PackBuffer.sizeString(this.userName_);
      if (optCount != 16) {
        _size += 1 + PackBuffer.sizeString(this.mobile_);
        if (optCount != 17) {
          _size += 1 + PackBuffer.sizeString(this.jobCode_);
        }
      }
    }

    return _size;
  }

  @Override
  public void packData(PackBuffer _buffer)
  {
    // The last three fields are optional and left out while empty
    byte optCount = 18;

    // Must derive the same count from the same three fields as size(), or the written length would
    // differ from the predicted one.
    if ("".equals(this.jobCode_)) {
      optCount = 17;
      if ("".equals(this.mobile_)) {
        optCount = (byte)(optCount - 1);
        if ("".equals(this.userName_)) {
          optCount = (byte)(optCount - 1);
        }
      }
    }

    // The count is written before any field, so the reader can check it before reading tags.
    _buffer.putByte(optCount);

    _buffer.putByte((byte)1);
    _buffer.putBoolean(this.isRest_);

    _buffer.putByte((byte)2);
    _buffer.putInt(this.signStatus_);

    _buffer.putByte((byte)2);
    _buffer.putInt(this.dutyType_);

    _buffer.putByte((byte)2);
    _buffer.putInt(this.signType_);

    _buffer.putByte((byte)3);
    _buffer.putString(this.settingName_);

    _buffer.putByte((byte)3);
    _buffer.putString(this.uid_);

    _buffer.putByte((byte)3);
    _buffer.putString(this.externalId_);

    _buffer.putByte((byte)3);
    _buffer.putString(this.signTime_);

    _buffer.putByte((byte)3);
    _buffer.putString(this.createTime_);

    _buffer.putByte((byte)3);
    _buffer.putString(this.modTime_);

    _buffer.putByte((byte)3);
    _buffer.putString(this.extData_);

    _buffer.putByte((byte)3);
    _buffer.putString(this.baseSignTime_);

    _buffer.putByte((byte)3);
    _buffer.putString(this.dutyName_);

    // This tag precedes the nested record, which then writes its own count byte and fields
    // straight into the same buffer.
    _buffer.putByte((byte)6);
    this.signDevice_.packData(_buffer);

    _buffer.putByte((byte)3);
    _buffer.putString(this.signDay_);

    // The tail is written only up to the count, in the same order size() adds it.
    if (optCount != 15) {
      _buffer.putByte((byte)3);
      _buffer.putString(this.userName_);

      if (optCount != 16) {
        _buffer.putByte((byte)3);
        _buffer.putString(this.mobile_);

        if (optCount != 17) {
          _buffer.putByte((byte)3);
          _buffer.putString(this.jobCode_);
        }
      }
    }
  }

  @Override
  public void unpackData(PackBuffer _buffer)
    throws PackException
  {
    byte optCount = _buffer.getByte();

    // A count below 15 cannot hold the fixed fields, so it ends in PackException code 3 before any
    // field is read.
    if (optCount >= 15) {
      if (PackBuffer.matchType(_buffer.getFieldType().baseType, (byte)1)) {
        this.isRest_ = _buffer.getBoolean();
      }
      else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      // The fixed fields are read in packData() order; a failed tag check throws code 5 and leaves
      // the fields read before it already overwritten.
      if (PackBuffer.matchType(_buffer.getFieldType().baseType, (byte)2)) {
        this.signStatus_ = _buffer.getInt();
      }
      else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      if (PackBuffer.matchType(_buffer.getFieldType().baseType, (byte)2)) {
        this.dutyType_ = _buffer.getInt();
      }
      else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      if (PackBuffer.matchType(_buffer.getFieldType().baseType, (byte)2)) {
        this.signType_ = _buffer.getInt();
      }
      else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      if (PackBuffer.matchType(_buffer.getFieldType().baseType, (byte)3)) {
        this.settingName_ = _buffer.getString();
      }
      else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      if (PackBuffer.matchType(_buffer.getFieldType().baseType, (byte)3)) {
        this.uid_ = _buffer.getString();
      }
      else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      if (PackBuffer.matchType(_buffer.getFieldType().baseType, (byte)3)) {
        this.externalId_ = _buffer.getString();
      }
      else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      if (PackBuffer.matchType(_buffer.getFieldType().baseType, (byte)3)) {
        this.signTime_ = _buffer.getString();
      }
      else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      if (PackBuffer.matchType(_buffer.getFieldType().baseType, (byte)3)) {
        this.createTime_ = _buffer.getString();
      }
      else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      if (PackBuffer.matchType(_buffer.getFieldType().baseType, (byte)3)) {
        this.modTime_ = _buffer.getString();
      }
      else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      if (PackBuffer.matchType(_buffer.getFieldType().baseType, (byte)3)) {
        this.extData_ = _buffer.getString();
      }
      else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      if (PackBuffer.matchType(_buffer.getFieldType().baseType, (byte)3)) {
        this.baseSignTime_ = _buffer.getString();
      }
      else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      if (PackBuffer.matchType(_buffer.getFieldType().baseType, (byte)3)) {
        this.dutyName_ = _buffer.getString();
      }
      else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      // The nested record is filled in place in the existing SignDevice, so its fields past its
      // own count keep their old values; a new one is built only when the field is null.
      if (PackBuffer.matchType(_buffer.getFieldType().baseType, (byte)6)) {
        if (this.signDevice_ == null) {
          this.signDevice_ = new SignDevice();
        }
        this.signDevice_.unpackData(_buffer);
      }
      else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      if (PackBuffer.matchType(_buffer.getFieldType().baseType, (byte)3)) {
        this.signDay_ = _buffer.getString();
      }
      else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      // Optional fields past the count are left unchanged, so a reused object keeps its earlier
      // userName, mobile or jobCode.
      if (optCount >= 16) {
        if (PackBuffer.matchType(_buffer.getFieldType().baseType, (byte)3)) {
          this.userName_ = _buffer.getString();
        }
        else {
          throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        if (optCount >= 17) {
          if (PackBuffer.matchType(_buffer.getFieldType().baseType, (byte)3)) {
            this.mobile_ = _buffer.getString();
          }
          else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
          }

          // A count above 18, such as 20, reads all eighteen fields and then skips 2; counts from
          // 15 to 18 skip none.
          if (optCount >= 18) {
            if (PackBuffer.matchType(_buffer.getFieldType().baseType, (byte)3)) {
              this.jobCode_ = _buffer.getString();
            }
            else
              throw new PackException(5, "PACK_TYPEMATCH_ERROR");
          }
        }
      }
    }
    else {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }

    // Skip fields unknown to this version
    for (int i = 18; i < optCount; i++)
      _buffer.skipField();
  }
}
