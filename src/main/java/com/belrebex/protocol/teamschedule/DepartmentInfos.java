/*
 * Wire form of a list of DepartmentInfo entries carried as one optional field. size adds a fixed
 * header to each element's own size. packData writes the count byte, the list tags and the length,
 * then calls each element's packData, and unpackData reads back in the same order. A null list is
 * sent as count 0 with no body.
 */
package com.belrebex.protocol.teamschedule;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class DepartmentInfos
  implements Packable
{
  /**
   * Null means the field is absent on the wire; unpackData allocates a list only for a positive
   * length, so a zero length keeps whatever list was set before.
   */
  protected ArrayList<DepartmentInfo> depaInfos_;
  
  public static ArrayList<String> names()
  {
    ArrayList<String> list = new ArrayList<String>(1);
    list.add("depaInfos");
    return list;
  }
  
  public ArrayList<DepartmentInfo> getDepaInfos()
  {
    return this.depaInfos_;
  }
  
  public void setDepaInfos(ArrayList<DepartmentInfo> depaInfos)
  {
    this.depaInfos_ = depaInfos;
  }
  
  @Override
  public int size()
  {
    int i = 1;
    byte b = this.depaInfos_ == null ? (byte)0 : (byte)1;
    if (b != 0)
    {
      if (this.depaInfos_ == null) {
        i = 4;
      } else {
        // Three header bytes (count, list tag, element tag) plus the encoded length plus every
        // element; e.g. an empty list is intSize(0) + 3.
        i = PackBuffer.intSize(this.depaInfos_.size()) + 3;
        for (int j = 0; j < this.depaInfos_.size(); j++) {
          i += this.depaInfos_.get(j).size();
        }
      }
    }
    return i;
  }
  
  @Override
  public void packData(PackBuffer buffer)
  {
    byte b = 1;
    if (this.depaInfos_ == null) {
      b = 0;
    }
    buffer.putByte(b);
    if (b != 0)
    {
      // Tag 4 then tag 6 precede the list; unpackData checks the field type against 4 before
      // reading the length.
      buffer.putByte((byte)4);
      buffer.putByte((byte)6);
      if (this.depaInfos_ == null) {
        buffer.putByte((byte)0);
      } else {
        buffer.putInt(this.depaInfos_.size());
        for (int i = 0; i < this.depaInfos_.size(); i++) {
          this.depaInfos_.get(i).packData(buffer);
        }
      }
    }
  }
  
  @Override
  public void unpackData(PackBuffer buffer)
    throws PackException
  {
    byte count = buffer.getByte();
    if (count >= 1)
    {
      if (!PackBuffer.matchType(buffer.getFieldType().type, (byte)4)) {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }
      int length = buffer.getInt();
      // Lengths outside 0..10485760 are rejected before allocation, so a corrupt length cannot
      // request a huge list.
      if ((length > 10485760) || (length < 0)) {
        throw new PackException(3, "PACK_LENGTH_ERROR");
      }
      if (length > 0) {
        this.depaInfos_ = new ArrayList<DepartmentInfo>(length);
      }
      for (int i = 0; i < length; i++)
      {
        DepartmentInfo info = null;
        if (0 == 0) {
          info = new DepartmentInfo();
        }
        // Elements are read one after another from the same buffer, in the order packData wrote
        // them.
        info.unpackData(buffer);
        this.depaInfos_.add(info);
      }
    }
    // skip fields this version does not know
    for (int i = 1; i < count; i++) {
      // Fields past the first are skipped, so messages from senders with more fields still parse.
      buffer.skipField();
    }
  }
}
