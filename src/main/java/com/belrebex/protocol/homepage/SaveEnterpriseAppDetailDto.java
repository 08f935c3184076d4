/*
 * Carries ten string values, an organisation identifier, two optional lists of long identifiers
 * and a boolean flag, and converts them to and from a PackBuffer stream. packData writes a count
 * byte of 14 and then each field behind a one-byte type tag. size predicts that length, and
 * unpackData reads the fields back strictly in the same order. names gives the fourteen field
 * names in that same order, so adding or moving a field means changing names, size, packData and
 * unpackData together.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class SaveEnterpriseAppDetailDto implements Packable {

  protected String appId_;
  /**
   * Like every string here, this is written with tag 3, and the reader checks only the tag.
   * Swapping two string fields in packData alone would still read without error, but it would put
   * each value in the wrong field.
   */
  protected String appSecret_;
  protected String appToken_;
  protected String ipList_;
  protected String callbackUrl_;
  protected String h5Url_;
  protected String adminUrl_;
  protected String appName_;
  protected String appIcon_;
  protected String appDesc_;
  protected long orgId_;
  /**
   * Null and empty lists differ on the wire: null becomes a single zero byte in place of the
   * count, while an empty list writes a count of zero through writeInt.
   */
  protected ArrayList<Long> deptIds_;
  protected ArrayList<Long> uids_;
  /**
   * Written last, after both lists, with tag 1; its value has no sizeOf call in size.
   */
  protected boolean isOrg_;

  public static ArrayList<String> names() {
    ArrayList<String> fields = new ArrayList<String>(14);
    fields.add("appId");
    fields.add("appSecret");
    fields.add("appToken");
    fields.add("ipList");
    fields.add("callbackUrl");
    fields.add("h5Url");
    fields.add("adminUrl");
    fields.add("appName");
    fields.add("appIcon");
    fields.add("appDesc");
    fields.add("orgId");
    fields.add("dept_ids");
    fields.add("uids");
    fields.add("isOrg");

    return fields;
  }

  public String getAppId() {
    return appId_;
  }

  public void setAppId(String appId_) {
    this.appId_ = appId_;
  }

  public String getAppSecret() {
    return appSecret_;
  }

  public void setAppSecret(String appSecret_) {
    this.appSecret_ = appSecret_;
  }

  public String getAppToken() {
    return appToken_;
  }

  public void setAppToken(String appToken_) {
    this.appToken_ = appToken_;
  }

  public String getIpList() {
    return ipList_;
  }

  public void setIpList(String ipList_) {
    this.ipList_ = ipList_;
  }

  public String getCallbackUrl() {
    return callbackUrl_;
  }

  public void setCallbackUrl(String callbackUrl_) {
    this.callbackUrl_ = callbackUrl_;
  }

  public String getH5Url() {
    return h5Url_;
  }

  public void setH5Url(String h5Url_) {
    this.h5Url_ = h5Url_;
  }

  public String getAdminUrl() {
    return adminUrl_;
  }

  public void setAdminUrl(String adminUrl_) {
    this.adminUrl_ = adminUrl_;
  }

  public String getAppName() {
    return appName_;
  }

  public void setAppName(String appName_) {
    this.appName_ = appName_;
  }

  public String getAppIcon() {
    return appIcon_;
  }

  public void setAppIcon(String appIcon_) {
    this.appIcon_ = appIcon_;
  }

  public String getAppDesc() {
    return appDesc_;
  }

  public void setAppDesc(String appDesc_) {
    this.appDesc_ = appDesc_;
  }

  public long getOrgId() {
    return orgId_;
  }

  public void setOrgId(long orgId_) {
    this.orgId_ = orgId_;
  }

  public ArrayList<Long> getDeptIds() {
    return deptIds_;
  }

  public void setDeptIds(ArrayList<Long> deptIds_) {
    // Keeps the caller's list itself rather than a copy, so later changes to it alter what size
    // and packData produce.
    this.deptIds_ = deptIds_;
  }

  public ArrayList<Long> getUids() {
    return uids_;
  }

  public void setUids(ArrayList<Long> uids_) {
    this.uids_ = uids_;
  }

  public boolean getIsOrg() {
    return isOrg_;
  }

  public void setIsOrg(boolean isOrg_) {
    this.isOrg_ = isOrg_;
  }

  @Override
  public int size() {
    // Eighteen fixed bytes. One count byte, ten string tags, one long tag, a tag and an
    // element-type byte for each of the two lists, and one tag for the boolean make seventeen; the
    // last byte is the only allowance made for the boolean value.
    int size_ = 18;

    size_ += PackBuffer.sizeOfString(appId_);

    size_ += PackBuffer.sizeOfString(appSecret_);

    size_ += PackBuffer.sizeOfString(appToken_);

    size_ += PackBuffer.sizeOfString(ipList_);

    size_ += PackBuffer.sizeOfString(callbackUrl_);

    size_ += PackBuffer.sizeOfString(h5Url_);

    size_ += PackBuffer.sizeOfString(adminUrl_);

    size_ += PackBuffer.sizeOfString(appName_);

    size_ += PackBuffer.sizeOfString(appIcon_);

    size_ += PackBuffer.sizeOfString(appDesc_);

    size_ += PackBuffer.sizeOfLong(orgId_);

    // A null list costs exactly one byte, matching the zero byte packData writes for it; a
    // non-null list costs its encoded count plus each encoded long.
    if (deptIds_ == null) {
      size_++;
    } else {
      size_ += PackBuffer.sizeOfInt(deptIds_.size());
      for (int i = 0; i < deptIds_.size(); i++) {
        size_ += PackBuffer.sizeOfLong(deptIds_.get(i));
      }
    }

    if (uids_ == null) {
      size_++;
    } else {
      size_ += PackBuffer.sizeOfInt(uids_.size());
      for (int i = 0; i < uids_.size(); i++) {
        size_ += PackBuffer.sizeOfLong(uids_.get(i));
      }
    }

    return size_;
  }

  @Override
  public void packData(PackBuffer _os) {
    // The count byte is always 14 here, because no field is optional.
    _os.writeByte((byte) 14);

    _os.writeByte((byte) 3);
    _os.writeString(appId_);

    _os.writeByte((byte) 3);
    _os.writeString(appSecret_);

    _os.writeByte((byte) 3);
    _os.writeString(appToken_);

    _os.writeByte((byte) 3);
    _os.writeString(ipList_);

    _os.writeByte((byte) 3);
    _os.writeString(callbackUrl_);

    _os.writeByte((byte) 3);
    _os.writeString(h5Url_);

    _os.writeByte((byte) 3);
    _os.writeString(adminUrl_);

    _os.writeByte((byte) 3);
    _os.writeString(appName_);

    _os.writeByte((byte) 3);
    _os.writeString(appIcon_);

    _os.writeByte((byte) 3);
    _os.writeString(appDesc_);

    _os.writeByte((byte) 2);
    _os.writeLong(orgId_);

    // Tag 4 marks a list, and the following 2 is its element type, the same code used for the long
    // tag above.
    _os.writeByte((byte) 4);
    _os.writeByte((byte) 2);
    if (deptIds_ == null) {
      _os.writeByte((byte) 0);
    } else {
      _os.writeInt(deptIds_.size());
      for (int i = 0; i < deptIds_.size(); i++) {
        _os.writeLong(deptIds_.get(i));
      }
    }

    _os.writeByte((byte) 4);
    _os.writeByte((byte) 2);
    if (uids_ == null) {
      _os.writeByte((byte) 0);
    } else {
      _os.writeInt(uids_.size());
      for (int i = 0; i < uids_.size(); i++) {
        _os.writeLong(uids_.get(i));
      }
    }

    _os.writeByte((byte) 1);
    _os.writeBoolean(isOrg_);
  }

  @Override
  public void unpackData(PackBuffer _is) throws PackException {
    byte field_len = _is.readByte();
    // A record with fewer than fourteen fields fails with code 3 before anything is read into this
    // object; a longer one is accepted.
    if (field_len < 14) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }

    // Each tag must match the expected type code or code 5 is thrown, and the fields read before
    // the failure stay overwritten.
    if (!PackBuffer.isType(_is.readTag().typeCode, (byte) 3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    appId_ = _is.readString();

    if (!PackBuffer.isType(_is.readTag().typeCode, (byte) 3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    appSecret_ = _is.readString();

    if (!PackBuffer.isType(_is.readTag().typeCode, (byte) 3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    appToken_ = _is.readString();

    if (!PackBuffer.isType(_is.readTag().typeCode, (byte) 3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    ipList_ = _is.readString();

    if (!PackBuffer.isType(_is.readTag().typeCode, (byte) 3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    callbackUrl_ = _is.readString();

    if (!PackBuffer.isType(_is.readTag().typeCode, (byte) 3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    h5Url_ = _is.readString();

    if (!PackBuffer.isType(_is.readTag().typeCode, (byte) 3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    adminUrl_ = _is.readString();

    if (!PackBuffer.isType(_is.readTag().typeCode, (byte) 3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    appName_ = _is.readString();

    if (!PackBuffer.isType(_is.readTag().typeCode, (byte) 3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    appIcon_ = _is.readString();

    if (!PackBuffer.isType(_is.readTag().typeCode, (byte) 3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    appDesc_ = _is.readString();

    if (!PackBuffer.isType(_is.readTag().typeCode, (byte) 2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    orgId_ = _is.readLong();

    if (!PackBuffer.isType(_is.readTag().typeCode, (byte) 4)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    int _deptIds_size0 = _is.readInt();
    // The count is bounded to 0 through 10485760 before allocation, so an out-of-range count never
    // sizes a list.
    if ((_deptIds_size0 > 10485760) || _deptIds_size0 < 0) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }
    // With a count of zero, deptIds_ is not touched, so after unpacking into a fresh object it
    // stays null; unpacking into a reused object keeps its earlier list and contents.
    if (_deptIds_size0 > 0) {
      deptIds_ = new ArrayList<Long>(_deptIds_size0);
    }

    for (int _i0 = 0; _i0 < _deptIds_size0; _i0++) {
      Long _a0;
      _a0 = new Long(_is.readLong());

      deptIds_.add(_a0);
    }

    if (!PackBuffer.isType(_is.readTag().typeCode, (byte) 4)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    int _uids_size0 = _is.readInt();
    if ((_uids_size0 > 10485760) || _uids_size0 < 0) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }
    // Same rule as for deptIds_: a zero count leaves uids_ unchanged.
    if (_uids_size0 > 0) {
      uids_ = new ArrayList<Long>(_uids_size0);
    }

    for (int _i0 = 0; _i0 < _uids_size0; _i0++) {
      Long _a1;
      _a1 = new Long(_is.readLong());

      uids_.add(_a1);
    }

    if (!PackBuffer.isType(_is.readTag().typeCode, (byte) 1)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    isOrg_ = _is.readBoolean();

    // Trailing fields beyond the fourteen known ones are discarded, one skipField call each; with
    // a count byte of 14 the loop does nothing.
    for (int i = 14; i < field_len; i++) {
      _is.skipField();
    }
  }
}
