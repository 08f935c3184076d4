/*
 * Wire form of one department holding a single optional name string. packData writes a field count
 * followed by tagged fields, size predicts how many bytes that takes, and unpackData reads them
 * back while tolerating senders that add fields. An empty name is encoded as a bare zero count.
 */
package com.belrebex.protocol.teamschedule;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class DepartmentInfo
  implements Packable
{
  protected String name_;
  
  public DepartmentInfo()
  {
    this.name_ = "";
  }
  
  public static ArrayList<String> names()
  {
    ArrayList<String> list = new ArrayList<String>(1);
    list.add("name");
    return list;
  }
  
  public String getName()
  {
    return this.name_;
  }
  
  public void setName(String name)
  {
    this.name_ = name;
  }
  
  @Override
  public int size()
  {
    // An empty name is left out entirely, so size is 1 for the count byte alone; otherwise it is
    // count byte plus tag byte plus the string, i.e. stringSize + 2.
    byte b = 1;
    if ("".equals(this.name_)) {
      b = 0;
    }
    if (b != 0) {
      return PackBuffer.stringSize(this.name_) + 2;
    }
    return 1;
  }
  
  @Override
  public void packData(PackBuffer buffer)
  {
    byte b = 1;
    if ("".equals(this.name_)) {
      b = 0;
    }
    // The count byte must agree with size(); unpackData reads it to decide whether a name follows.
    buffer.putByte(b);
    if (b != 0)
    {
      buffer.putByte((byte)3);
      buffer.putString(this.name_);
    }
  }
  
  @Override
  public void unpackData(PackBuffer buffer)
    throws PackException
  {
    byte count = buffer.getByte();
    // A count of 0 leaves name_ at its current value, which is "" for a fresh instance.
    if (count >= 1)
    {
      // The name must arrive under tag 3, the tag packData writes before the string, or the read
      // fails with PackException.
      if (!PackBuffer.matchType(buffer.getFieldType().type, (byte)3)) {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }
      this.name_ = buffer.getString();
    }
    // skip fields this version does not know
    for (int i = 1; i < count; i++) {
      // Fields beyond the one known here are skipped, so a sender with more fields still parses;
      // e.g. a count of 3 skips two.
      buffer.skipField();
    }
  }
}
