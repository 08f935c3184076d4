/*
 * Serializes a friend-add record (uid, two flags, an optional virtual phone number and SMS text)
 * into a PackBuffer and reads it back. A leading count byte says how many fields follow. Trailing
 * empty strings are dropped from that count, and unpackData reads only as many fields as the count
 * gives, skipping any extras. size must apply the same trimming as packData so the computed length
 * matches the bytes written.
 */
package com.belrebex.protocol.friendcenter;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class FriendAddInfo implements Packable {

  protected String uid_;
  protected boolean active_;
  protected boolean needSendSms_;
  /**
   * The empty defaults let the two optional fields be trimmed from the packed form.
   */
  protected String virtualCellPhone_ = "";
  protected String smsContent_ = "";

  /**
   * Names are listed in the same order packData writes the fields.
   */
  public static ArrayList<String> names() {
    ArrayList<String> list = new ArrayList<String>(5);
    list.add("uid");
    list.add("active");
    list.add("needSendSms");
    list.add("virtualCellPhone");
    list.add("smsContent");
    return list;
  }

  public String getUid() {
    return uid_;
  }

  public void setUid(String uid_) {
    this.uid_ = uid_;
  }

  public boolean getActive() {
    return active_;
  }

  public void setActive(boolean active_) {
    this.active_ = active_;
  }

  public boolean getNeedSendSms() {
    return needSendSms_;
  }

  public void setNeedSendSms(boolean needSendSms_) {
    this.needSendSms_ = needSendSms_;
  }

  public String getVirtualCellPhone() {
    return virtualCellPhone_;
  }

  public void setVirtualCellPhone(String virtualCellPhone_) {
    this.virtualCellPhone_ = virtualCellPhone_;
  }

  public String getSmsContent() {
    return smsContent_;
  }

  public void setSmsContent(String smsContent_) {
    this.smsContent_ = smsContent_;
  }

  @Override
  public int size() {
    // trailing optional fields left empty are not sent
    byte _tag_num = 5;
    // Trimming works only from the end: phone "" with sms "hi" still gives 5 fields, while sms ""
    // with phone "123" gives 4.
    if ("".equals(smsContent_)) {
      _tag_num--;
      if ("".equals(virtualCellPhone_)) {
        _tag_num--;
      }
    }

    // Six bytes cover the count byte, the type bytes of the three fixed fields and the two
    // booleans; uid's string length is added next.
    int _len = 6;

    _len += PackBuffer.stringLen(uid_);

    // Each optional field adds its one type byte plus its string length.
    if (_tag_num != 3) {
      //virtualCellPhone_
      _len += 1;
      _len += PackBuffer.stringLen(virtualCellPhone_);
      if (_tag_num != 4) {
        //smsContent_
        _len += 1;
        _len += PackBuffer.stringLen(smsContent_);
      }
    }
    return _len;
  }

  @Override
  public void packData(PackBuffer _buffer) {
    // trailing optional fields left empty are not sent
    byte _tag_num = 5;
    if ("".equals(smsContent_)) {
      _tag_num--;
      if ("".equals(virtualCellPhone_)) {
        _tag_num--;
      }
    }
    // The count goes first so the reader knows how many fields follow.
    _buffer.putByte(_tag_num);
    //uid_
    _buffer.putByte((byte)3);
    _buffer.putString(uid_);
    //active_
    _buffer.putByte((byte)1);
    _buffer.putBoolean(active_);
    //needSendSms_
    _buffer.putByte((byte)1);
    _buffer.putBoolean(needSendSms_);

    if (_tag_num != 3) {
      //virtualCellPhone_
      _buffer.putByte((byte)3);
      _buffer.putString(virtualCellPhone_);
      if (_tag_num != 4) {
        //smsContent_
        _buffer.putByte((byte)3);
        _buffer.putString(smsContent_);
      }
    }

  }

  @Override
  public void unpackData(PackBuffer _buffer) throws PackException {
    int _begin = 0;
    byte _tag_num = _buffer.getByte();
    // A count below three means mandatory fields are missing.
    if (_tag_num < 3) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }

    // A type byte precedes each value and is checked against what packData writes (3 for strings,
    // 1 for booleans) before the value is read.
    if (!PackBuffer.matchType(_buffer.getFieldInfo().baseType, (byte)3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    uid_ = _buffer.getString();

    if (!PackBuffer.matchType(_buffer.getFieldInfo().baseType, (byte)1)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    active_ = _buffer.getBoolean();

    if (!PackBuffer.matchType(_buffer.getFieldInfo().baseType, (byte)1)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    needSendSms_ = _buffer.getBoolean();

    // Fields beyond the count are not read and keep whatever this object already held, so a reused
    // object can carry an old phone or SMS text.
    if (_tag_num >= 4) {
      if (!PackBuffer.matchType(_buffer.getFieldInfo().baseType, (byte)3)) {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }
      virtualCellPhone_ = _buffer.getString();
      if (_tag_num >= 5) {
        if (!PackBuffer.matchType(_buffer.getFieldInfo().baseType, (byte)3)) {
          throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        smsContent_ = _buffer.getString();
      }
    }

    // skip fields unknown to this version
    for (_begin = 5; _begin < _tag_num; _begin++) {
      // This runs only when the count exceeds 5; a count of 7 skips two fields.
      _buffer.skipField();
    }
  }
}
