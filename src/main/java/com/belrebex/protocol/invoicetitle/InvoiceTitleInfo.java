/*
 * Holds one invoice title record and converts it to and from the tagged binary layout used by the
 * service client. packData writes a field count and then each field prefixed by a type tag. size()
 * must predict exactly how many bytes packData writes, because the client sizes its request array
 * from it, and unpackData reads the same layout back. The first seven fields are required on
 * decode, the next three are read only when the sender's count includes them, and fields past the
 * tenth are skipped, so records with more or fewer trailing fields still decode.
 */
package com.belrebex.protocol.invoicetitle;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class InvoiceTitleInfo implements Packable {
  /**
   * The six strings plus isPersonal_ are the seven fields every decoded record must carry.
   */
  protected String orgName_;
  protected String taxNumber_;
  protected String address_;
  protected String mobile_;
  protected String bankName_;
  protected String bankAccount_;
  protected boolean isPersonal_;
  /**
   * These keep their initial values when a decoded record's count stops before them: titleId_ 0,
   * uid_ empty, rqCode_ null.
   */
  protected long titleId_ = 0;
  protected String uid_ = "";
  protected byte[] rqCode_;

  public InvoiceTitleInfo() {}

  /**
   * Names are listed in packing order, matching the sequence in packData and unpackData.
   */
  public static ArrayList<String> names() {
    ArrayList<String> list = new ArrayList<String>(10);
    list.add("orgName");
    list.add("taxNumber");
    list.add("address");
    list.add("mobile");
    list.add("bankName");
    list.add("bankAccount");
    list.add("isPersonal");
    list.add("titleId");
    list.add("uid");
    list.add("rqCode");
    return list;
  }

  public String getOrgName() {
    return orgName_;
  }

  public void setOrgName(String orgName_) {
    this.orgName_ = orgName_;
  }

  public String getTaxNumber() {
    return taxNumber_;
  }

  public void setTaxNumber(String taxNumber_) {
    this.taxNumber_ = taxNumber_;
  }

  public String getAddress() {
    return address_;
  }

  public void setAddress(String address_) {
    this.address_ = address_;
  }

  public String getMobile() {
    return mobile_;
  }

  public void setMobile(String mobile_) {
    this.mobile_ = mobile_;
  }

  public String getBankName() {
    return bankName_;
  }

  public void setBankName(String bankName_) {
    this.bankName_ = bankName_;
  }

  public String getBankAccount() {
    return bankAccount_;
  }

  public void setBankAccount(String bankAccount_) {
    this.bankAccount_ = bankAccount_;
  }

  public boolean getIsPersonal() {
    return isPersonal_;
  }

  public void setIsPersonal(boolean isPersonal_) {
    this.isPersonal_ = isPersonal_;
  }

  public long getTitleId() {
    return titleId_;
  }

  public void setTitleId(long titleId_) {
    this.titleId_ = titleId_;
  }

  public String getUid() {
    return uid_;
  }

  public void setUid(String uid_) {
    this.uid_ = uid_;
  }

  public byte[] getRqCode() {
    return rqCode_;
  }

  public void setRqCode(byte[] rqCode_) {
    this.rqCode_ = rqCode_;
  }

  @Override
  public int size() {
    byte _fieldNum_ = 10;
    if ("".equals(rqCode_)) {
      _fieldNum_--;
      _fieldNum_ = (byte) _fieldNum_;
      if ("".equals(uid_)) {
        _fieldNum_--;
        _fieldNum_ = (byte) _fieldNum_;
        if (titleId_ == 0) {
          _fieldNum_--;
          _fieldNum_ = (byte) _fieldNum_;
        }
      }
    }
    // 2 covers the field count byte and orgName's tag, each later 1 is one field's tag byte, and
    // the final 1 + 1 is the boolean's tag plus one byte for its value.
    int info_size_ = 2 + PackBuffer.sizeOf(orgName_) + 1 + PackBuffer.sizeOf(taxNumber_) + 1
        + PackBuffer.sizeOf(address_) + 1 + PackBuffer.sizeOf(mobile_) + 1
        + PackBuffer.sizeOf(bankName_) + 1 + PackBuffer.sizeOf(bankAccount_) + 1 + 1;
    if (_fieldNum_ != 7) {
      // Each optional field adds its tag byte and packed size, nested so that a field is counted
      // only together with all earlier optional fields, as packData writes them.
      info_size_ += 1 + PackBuffer.sizeOf(titleId_);
      if (_fieldNum_ != 8) {
        info_size_ += 1 + PackBuffer.sizeOf(uid_);
        if (_fieldNum_ != 9) {
          info_size_ += 1 + PackBuffer.sizeOf(rqCode_);
        }
      }
    }
    return info_size_;
  }

  @Override
  public void packData(PackBuffer _packet_) {
    byte _fieldNum_ = 10;
    if ("".equals(rqCode_)) {
      _fieldNum_--;
      _fieldNum_ = (byte) _fieldNum_;
      if ("".equals(uid_)) {
        _fieldNum_--;
        _fieldNum_ = (byte) _fieldNum_;
        if (titleId_ == 0) {
          _fieldNum_--;
          _fieldNum_ = (byte) _fieldNum_;
        }
      }
    }
    // This count tells unpackData how many tagged fields follow.
    _packet_.writeByte((byte) _fieldNum_);
    // Tag 3 precedes each string, tag 1 the boolean, tag 2 the long titleId_, and tag 8 the byte
    // array.
    _packet_.writeByte((byte) 3);
    _packet_.writeString(orgName_);
    _packet_.writeByte((byte) 3);
    _packet_.writeString(taxNumber_);
    _packet_.writeByte((byte) 3);
    _packet_.writeString(address_);
    _packet_.writeByte((byte) 3);
    _packet_.writeString(mobile_);
    _packet_.writeByte((byte) 3);
    _packet_.writeString(bankName_);
    _packet_.writeByte((byte) 3);
    _packet_.writeString(bankAccount_);
    _packet_.writeByte((byte) 1);
    _packet_.writeBoolean(isPersonal_);
    if (_fieldNum_ != 7) {
      _packet_.writeByte((byte) 2);
      _packet_.writeLong(titleId_);
      if (_fieldNum_ != 8) {
        _packet_.writeByte((byte) 3);
        _packet_.writeString(uid_);
        if (_fieldNum_ != 9) {
          _packet_.writeByte((byte) 8);
          _packet_.writeBytes(rqCode_);
        }
      }
    }
  }

  @Override
  public void unpackData(PackBuffer _packet_) throws PackException {
    byte _fieldNum_ = 10;
    // The count is written by the sender; anything under 7 cannot hold the required fields.
    byte _maxFieldNum_ = _packet_.getByte();
    if (_maxFieldNum_ < 7) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }
    // Each read is preceded by a peek at the next tag, so a field of the wrong type raises
    // PACK_TYPEMATCH_ERROR instead of being misread.
    if (!PackBuffer.matchType(_packet_.peekHeader().type, (byte) 3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    orgName_ = _packet_.readString();
    if (!PackBuffer.matchType(_packet_.peekHeader().type, (byte) 3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    taxNumber_ = _packet_.readString();
    if (!PackBuffer.matchType(_packet_.peekHeader().type, (byte) 3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    address_ = _packet_.readString();
    if (!PackBuffer.matchType(_packet_.peekHeader().type, (byte) 3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    mobile_ = _packet_.readString();
    if (!PackBuffer.matchType(_packet_.peekHeader().type, (byte) 3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    bankName_ = _packet_.readString();
    if (!PackBuffer.matchType(_packet_.peekHeader().type, (byte) 3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    bankAccount_ = _packet_.readString();
    if (!PackBuffer.matchType(_packet_.peekHeader().type, (byte) 1)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    isPersonal_ = _packet_.readBoolean();
    // Optional fields are read only when the count reaches their position; for example, a count of
    // 8 reads titleId_ and leaves uid_ and rqCode_ unchanged.
    if (_maxFieldNum_ >= 8) {
      if (!PackBuffer.matchType(_packet_.peekHeader().type, (byte) 2)) {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }
      titleId_ = _packet_.readLong();
      if (_maxFieldNum_ >= 9) {
        if (!PackBuffer.matchType(_packet_.peekHeader().type, (byte) 3)) {
          throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = _packet_.readString();
        if (_maxFieldNum_ >= 10) {
          if (!PackBuffer.matchType(_packet_.peekHeader().type, (byte) 8)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
          }
          rqCode_ = _packet_.readBytes();
        }
      }
    }
    // skip fields beyond the ones known here
    for (; _fieldNum_ < _maxFieldNum_; _fieldNum_++) {
      // Starts at 10, the number of fields handled above: a count of 12 skips two fields, while
      // any count up to 10 skips none.
      _packet_.skip();
    }
  }
}
