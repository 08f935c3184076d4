/*
 * Holds one operation record (an integer type, a comment, two AppUserInfo records and an optional
 * list of AppUserInfo) and converts it to and from the PackBuffer tagged format. size() must
 * predict exactly the bytes packData() writes, because callers size the output array from it.
 * unpackData() reads the same sequence back: a field-count byte, then a type tag in front of each
 * field. The list is the only optional field. When it is null, four fields are written. A reader
 * that sees five or more fields decodes the list and skips anything past the fifth.
 */
package com.belrebex.protocol.approvestruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class OperInfo implements Packable {
  /**
   * Builds a new list of the field names in the same order the fields are packed.
   */
  static public ArrayList<String> names() {
    ArrayList<String> ret = new ArrayList<String>(5);
    ret.add("operType");
    ret.add("comment");
    ret.add("relayer");
    ret.add("approver");
    ret.add("knowers");
    return ret;
  }
  protected int operType_;
  protected String comment_;
  /**
   * relayer_ and approver_ start as empty instances, so size() and packData() can call into them
   * directly. A null passed to their setters would make both methods fail.
   */
  protected AppUserInfo relayer_ = new AppUserInfo();
  protected AppUserInfo approver_ = new AppUserInfo();
  /**
   * knowers_ starts null, and null is what marks the list as absent on the wire.
   */
  protected ArrayList<AppUserInfo> knowers_;
  public int getOperType() { return operType_; }
  public void setOperType(int operType_) { this.operType_ = operType_; }
  public String getComment() { return comment_; }
  public void setComment(String comment_) { this.comment_ = comment_; }
  public AppUserInfo getRelayer() { return relayer_; }
  public void setRelayer(AppUserInfo relayer_) { this.relayer_ = relayer_; }
  public AppUserInfo getApprover() { return approver_; }
  public void setApprover(AppUserInfo approver_) { this.approver_ = approver_; }
  public ArrayList<AppUserInfo> getKnowers() { return knowers_; }
  public void setKnowers(ArrayList<AppUserInfo> knowers_) { this.knowers_ = knowers_; }
  @Override
  public int size() { 
    // The count mirrors packData: four fixed fields, plus one when the list is present.
    byte fields_ = 4;
    if (null != knowers_) {
      fields_ += 1;
    }
    // One byte for the field count plus the type tag of operType. Each later single byte is the
    // tag of the next field.
    int packSize_ = 1 + 1;
    packSize_ += PackBuffer.intSize(operType_);
    packSize_ += 1;
    packSize_ += PackBuffer.stringSize(comment_);
    packSize_ += 1;
    packSize_ += relayer_.size();
    packSize_ += 1;
    packSize_ += approver_.size();
    if (fields_ > 4) {
      // Two tag bytes for the list: the array tag and the element tag. Example: three knowers cost
      // 2 + intSize(3) + the sizes of the three elements.
      packSize_ += 2;
      if (null == knowers_) {
        packSize_ += 1;
      } else {
        packSize_ += PackBuffer.intSize(knowers_.size());
        for (int i = 0; i < knowers_.size(); ++ i) {
          packSize_ += knowers_.get(i).size();
        }
      }
    }
    return packSize_; 
  }
  @Override
  public void packData(PackBuffer packBuffer) { 
    byte fields_ = 4;
    if (null != knowers_) {
      fields_ += 1;
    }
    // Written first so the reader knows how many tagged fields follow.
    packBuffer.putByte(fields_ );
    packBuffer.putByte((byte)2);
    packBuffer.putInt(operType_);
    packBuffer.putByte((byte)3);
    packBuffer.putString(comment_);
    packBuffer.putByte((byte)6);
    relayer_.packData(packBuffer);
    packBuffer.putByte((byte)6);
    approver_.packData(packBuffer);
    if (fields_ > 4) {
      // Tag 4 marks an array and tag 6 gives its element type. The element count and then each
      // element follow, in list order.
      packBuffer.putByte((byte)4);
      packBuffer.putByte((byte)6);
      if (null == knowers_) {
        packBuffer.putByte((byte)0);
      } else {
        packBuffer.putInt(knowers_.size());
        for (int i = 0; i < knowers_.size(); ++ i) {
          knowers_.get(i).packData(packBuffer);
        }
      }
    }
  }
  @Override
  public void unpackData(PackBuffer packBuffer) throws PackException { 
    // Fewer than the four fixed fields is a length error. More is accepted, and the surplus is
    // skipped at the end.
    byte fields_ = packBuffer.getByte();
    if (fields_ < 4) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }
    // Each type tag is checked before its value is read. A mismatch throws code 5, and fields read
    // before it stay overwritten.
    if (! PackBuffer.typeMatches(packBuffer.getFieldType().baseType, (byte)2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    operType_ = packBuffer.getInt();
    if (! PackBuffer.typeMatches(packBuffer.getFieldType().baseType, (byte)3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    comment_ = packBuffer.getString();
    if (! PackBuffer.typeMatches(packBuffer.getFieldType().baseType, (byte)6)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    // Nested objects are recreated only if a setter cleared them. Otherwise the bytes are decoded
    // into the existing instance.
    if (null == relayer_) {
      relayer_ = new AppUserInfo();
    }
    relayer_.unpackData(packBuffer);
    if (! PackBuffer.typeMatches(packBuffer.getFieldType().baseType, (byte)6)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    if (null == approver_) {
      approver_ = new AppUserInfo();
    }
    approver_.unpackData(packBuffer);
    // With exactly four fields the list is not read, so knowers_ keeps whatever it held before
    // this call.
    if (fields_ >= 5) {
      if (! PackBuffer.typeMatches(packBuffer.getFieldType().baseType, (byte)4)) {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }
      int arrSize_ = packBuffer.getInt();
      // The count is rejected before any allocation when it is negative or above 10485760.
      if (arrSize_ > 10485760 || arrSize_ < 0) {
        throw new PackException(3, "PACK_LENGTH_ERROR");
      }
      if (arrSize_ >= 0) {
        knowers_ = new ArrayList<AppUserInfo>(arrSize_);
      }
      for (int i = 0; i < arrSize_; ++i) {
        AppUserInfo _value = null;
        if (null == _value) {
          _value = new AppUserInfo();
        }
        _value.unpackData(packBuffer);
        knowers_.add(_value);
      }
    }
    // Skips each field past the fifth. Example: seven fields mean two skipField calls, while four
    // or five fields skip nothing.
    for (int i = 5; i < (int)(fields_); ++i) {
      packBuffer.skipField();
    }
  }
}
