/*
 * Holds an application identifier, an organisation identifier and two optional lists of long
 * identifiers, and converts them to and from a PackBuffer stream. packData writes a field-count
 * byte and then each field behind a one-byte type tag. size predicts the length of that output,
 * and unpackData reads the fields back in the same order, checking each tag. The order in names,
 * packData and unpackData must stay identical, because the reader matches fields only by position.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class OrgAppRelation implements Packable {

  protected String appId_;
  protected long orgId_;
  /**
   * Either list may be null; packData then writes a single zero byte where the count would go, and
   * size counts that one byte.
   */
  protected ArrayList<Long> deptIds_;
  protected ArrayList<Long> uids_;

  public static ArrayList<String> names() {
    ArrayList<String> fields = new ArrayList<String>(4);
    fields.add("app_id");
    fields.add("org_id");
    fields.add("dept_ids");
    fields.add("uids");

    return fields;
  }

  public String getAppId() {
    return appId_;
  }

  public void setAppId(String appId_) {
    this.appId_ = appId_;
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

  /**
   * Stores the caller's list itself, so later changes to it show up in the next size and packData
   * calls.
   */
  public void setDeptIds(ArrayList<Long> deptIds_) {
    this.deptIds_ = deptIds_;
  }

  public ArrayList<Long> getUids() {
    return uids_;
  }

  public void setUids(ArrayList<Long> uids_) {
    this.uids_ = uids_;
  }

  @Override
  public int size() {
    // Seven fixed bytes: the field-count byte, the tags of the string and the long, and a tag plus
    // an element-type byte for each of the two lists.
    int size_ = 7;

    size_ += PackBuffer.sizeOfString(appId_);

    size_ += PackBuffer.sizeOfLong(orgId_);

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
    _os.writeByte((byte) 4);

    _os.writeByte((byte) 3);
    _os.writeString(appId_);

    _os.writeByte((byte) 2);
    _os.writeLong(orgId_);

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
  }

  @Override
  public void unpackData(PackBuffer _is) throws PackException {
    byte field_len = _is.readByte();
    // Fewer than four fields is rejected with code 3; more are accepted, and the extras are
    // skipped at the end.
    if (field_len < 4) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }

    if (!PackBuffer.isType(_is.readTag().typeCode, (byte) 3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    appId_ = _is.readString();

    if (!PackBuffer.isType(_is.readTag().typeCode, (byte) 2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    orgId_ = _is.readLong();

    if (!PackBuffer.isType(_is.readTag().typeCode, (byte) 4)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    int _deptIds_size0 = _is.readInt();
    // A negative count, or one above 10485760, is rejected before any list is allocated.
    if ((_deptIds_size0 > 10485760) || _deptIds_size0 < 0) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }
    // A count of zero leaves deptIds_ as it was, so a new object keeps null rather than gaining an
    // empty list.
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
    if (_uids_size0 > 0) {
      uids_ = new ArrayList<Long>(_uids_size0);
    }

    for (int _i0 = 0; _i0 < _uids_size0; _i0++) {
      Long _a1;
      _a1 = new Long(_is.readLong());

      uids_.add(_a1);
    }

    // Skips any fields past the four known ones; for example, a count byte of 6 makes two
    // skipField calls.
    for (int i = 4; i < field_len; i++) {
      _is.skipField();
    }
  }
}
