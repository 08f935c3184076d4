/*
 * Holds three strings (mobile, uid and name) and packs them through PackBuffer as a field count of
 * 3, each string behind a tag byte. unpackData reads the strings in that same order and checks
 * each tag. It then skips any further fields a sender appends.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class User
  implements Packable
{
  protected String mobile_;
  protected String uid_;
  protected String name_;

  public static ArrayList<String> names()
  {
    ArrayList tmp = new ArrayList(3);
    tmp.add("mobile");
    tmp.add("uid");
    tmp.add("name");
    return tmp;
  }

  public String getMobile()
  {
    return this.mobile_;
  }

  public void setMobile(String mobile)
  {
    this.mobile_ = mobile;
  }

  public String getUid()
  {
    return this.uid_;
  }

  public void setUid(String uid)
  {
    this.uid_ = uid;
  }

  public String getName()
  {
    return this.name_;
  }

  public void setName(String name)
  {
    this.name_ = name;
  }

  public int size()
  {
    // The constant 4 counts the field-count byte plus one tag byte per string; each string's own
    // length comes from getStringSize.
    int size = 4 + PackBuffer.getStringSize(this.mobile_) + PackBuffer.getStringSize(this.uid_) + PackBuffer.getStringSize(this.name_);

    return size;
  }

  public void packData(PackBuffer buff) {
    // This byte is the field count, not a tag.
    buff.putByte((byte)3);
    buff.putByte((byte)3);
    buff.putString(this.mobile_);
    buff.putByte((byte)3);
    buff.putString(this.uid_);
    buff.putByte((byte)3);
    buff.putString(this.name_);
  }

  public void unpackData(PackBuffer buff) throws PackException {
    byte v = buff.getByte();
    // A count below 3 means a required string is missing.
    if (v < 3) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }

    if (!PackBuffer.matchType(buff.getFieldType().baseType, (byte)3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    this.mobile_ = buff.getString();

    if (!PackBuffer.matchType(buff.getFieldType().baseType, (byte)3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    this.uid_ = buff.getString();

    if (!PackBuffer.matchType(buff.getFieldType().baseType, (byte)3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    this.name_ = buff.getString();

    // skip fields beyond the ones known here
    for (int i = 3; i < v; ++i)
      buff.skipField();
  }
}
