/*
 * Holds a visibility setting (an int type, a list of long ids, a list of string ids and an
 * optional organisation id) and packs it through PackBuffer. The organisation id is optional on
 * the wire: size() and packData both choose a field count of 3 when orgId_ is 0 and 4 otherwise,
 * and only the 4-field form carries it. unpackData accepts either form and skips anything past the
 * fourth field. size() and packData must make the same choice, or the predicted length will not
 * match the written bytes.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class VisibleSetting
  implements Packable
{
  protected int type_;
  protected ArrayList<Long> deptIds_;
  protected ArrayList<String> uids_;
  /**
   * Zero means absent: it is not written, and unpacking a 3-field record leaves this field
   * unchanged.
   */
  protected long orgId_ = 0L;

  public static ArrayList<String> names()
  {
    ArrayList v = new ArrayList(4);
    v.add("type");
    v.add("deptIds");
    v.add("uids");
    v.add("orgId");
    return v;
  }

  public int getType()
  {
    return this.type_;
  }

  public void setType(int value)
  {
    this.type_ = value;
  }

  public ArrayList<Long> getDeptIds()
  {
    return this.deptIds_;
  }

  public void setDeptIds(ArrayList<Long> value)
  {
    this.deptIds_ = value;
  }

  public ArrayList<String> getUids()
  {
    return this.uids_;
  }

  public void setUids(ArrayList<String> value)
  {
    this.uids_ = value;
  }

  public long getOrgId()
  {
    return this.orgId_;
  }

  public void setOrgId(long value)
  {
    this.orgId_ = value;
  }

  public int size()
  {
    // For example, orgId_ = 0 keeps extVersion at 3 and adds nothing for orgId, while orgId_ = 42
    // makes it 4 and adds one tag byte plus getLongSize(42).
    byte extVersion = 3;
    if (this.orgId_ != 0L) {
      extVersion = 4;
    }
    // The constant 6 covers the field-count byte, the type tag, and two header bytes for each
    // list.
    int size = 6 + PackBuffer.getIntSize(this.type_);
    // A null list costs one byte: the zero that packData writes in its place.
    if (this.deptIds_ == null)
      ++size;
    else {
      size += PackBuffer.getIntSize(this.deptIds_.size());
      for (int i = 0; i < this.deptIds_.size(); ++i) {
        size += PackBuffer.getLongSize(((Long)this.deptIds_.get(i)).longValue());
      }
    }
    if (this.uids_ == null)
      ++size;
    else {
      size += PackBuffer.getIntSize(this.uids_.size());
      for (int i = 0; i < this.uids_.size(); ++i) {
        size += PackBuffer.getStringSize((String) this.uids_.get(i));
      }
    }
    if (extVersion != 3)
    {
      size += 1 + PackBuffer.getLongSize(this.orgId_);
    }
    return size;
  }

  public void packData(PackBuffer buff) {
    byte extVersion = 3;
    if (this.orgId_ != 0L) {
      extVersion = 4;
    }
    // This is the field count, 3 or 4 depending on whether orgId follows.
    buff.putByte(extVersion);
    buff.putByte((byte)2);
    buff.putInt(this.type_);
    // These are the list header bytes: a tag byte and then the element tag, which matches the
    // putLong calls below.
    buff.putByte((byte)4);
    buff.putByte((byte)2);
    if (this.deptIds_ == null) {
      buff.putByte((byte)0);
    } else {
      buff.putInt(this.deptIds_.size());
      for (int i = 0; i < this.deptIds_.size(); ++i) {
        buff.putLong(((Long)this.deptIds_.get(i)).longValue());
      }
    }
    // This is the same header for the uids list, with the element tag that matches putString.
    buff.putByte((byte)4);
    buff.putByte((byte)3);
    if (this.uids_ == null) {
      buff.putByte((byte)0);
    } else {
      buff.putInt(this.uids_.size());
      for (int i = 0; i < this.uids_.size(); ++i) {
        buff.putString((String) this.uids_.get(i));
      }
    }

    if (extVersion != 3)
    {
      buff.putByte((byte)2);
      buff.putLong(this.orgId_);
    }
  }

  public void unpackData(PackBuffer buff) throws PackException {
    byte v = buff.getByte();
    // Both 3 and 4 are accepted, and so are larger counts whose extra fields are skipped; anything
    // fewer is an error.
    if (v < 3) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }
    if (!PackBuffer.matchType(buff.getFieldType().baseType, (byte)2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.type_ = buff.getInt();
    if (!PackBuffer.matchType(buff.getFieldType().baseType, (byte)4)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    int count = buff.getInt();
    if ((count > 10485760) || (count < 0))
    {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }
    // A list is only allocated for a positive count, so a count of zero leaves deptIds_ as it was,
    // which is null on a new object.
    if (count > 0) {
      this.deptIds_ = new ArrayList(count);
    }
    for (int i = 0; i < count; ++i) {
      Long innserV = new Long(buff.getLong());
      this.deptIds_.add(innserV);
    }
    if (!PackBuffer.matchType(buff.getFieldType().baseType, (byte)4)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    count = buff.getInt();
    if ((count > 10485760) || (count < 0))
    {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }
    // The same rule applies to uids_: zero entries keep the prior value.
    if (count > 0) {
      this.uids_ = new ArrayList(count);
    }
    for (int i = 0; i < count; ++i) {
      String innserV = buff.getString();
      this.uids_.add(innserV);
    }

    // orgId is read only from records with at least 4 fields; for a 3-field record orgId_ keeps
    // its previous value, which is 0 on a new object.
    if (v >= 4) {
      if (!PackBuffer.matchType(buff.getFieldType().baseType, (byte)2)) {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }
      this.orgId_ = buff.getLong();
    }
    // skip fields beyond the ones known here
    for (int i = 4; i < v; ++i)
      buff.skipField();
  }
}
