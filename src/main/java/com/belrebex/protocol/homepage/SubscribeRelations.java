/*
 * Holds an organisation id with two long-to-string maps and packs them through PackBuffer in the
 * same layout SubscribeRelation uses for those fields, but without appId, type and onlySendMsg.
 * packData writes a field count of 3, then each field behind its tag bytes. unpackData reads the
 * fields back in that order and checks each tag, while size() predicts the packed length. names(),
 * size(), packData and unpackData must all change together when a field is added or moved.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class SubscribeRelations
  implements Packable
{
  protected long orgId_;
  protected TreeMap<Long, String> deptIds_;
  protected TreeMap<Long, String> uids_;

  /**
   * Returns the field names in wire order.
   */
  public static ArrayList<String> names()
  {
    ArrayList tmp = new ArrayList(3);
    tmp.add("orgId");
    tmp.add("deptIds");
    tmp.add("uids");
    return tmp;
  }

  public long getOrgId()
  {
    return this.orgId_;
  }

  public void setOrgId(long orgId)
  {
    this.orgId_ = orgId;
  }

  public TreeMap<Long, String> getDeptIds()
  {
    return this.deptIds_;
  }

  public void setDeptIds(TreeMap<Long, String> deptIds)
  {
    this.deptIds_ = deptIds;
  }

  public TreeMap<Long, String> getUids()
  {
    return this.uids_;
  }

  public void setUids(TreeMap<Long, String> uids)
  {
    this.uids_ = uids;
  }

  public int size()
  {
    // The constant 8 covers the fixed single bytes: the field-count byte, the orgId tag, and three
    // header bytes for each map.
    int size = 8 + PackBuffer.getLongSize(this.orgId_);
    // One byte is counted for the zero that packData writes in place of a null map.
    if (this.deptIds_ == null)
      ++size;
    else {
      size += PackBuffer.getIntSize(this.deptIds_.size());
      Iterator its = this.deptIds_.entrySet().iterator();
      while (its.hasNext()) {
        Map.Entry entry = (Map.Entry)its.next();
        size += PackBuffer.getLongSize(((Long)entry.getKey()).longValue());
        size += PackBuffer.getStringSize((String) entry.getValue());
      }
    }
    if (this.uids_ == null)
      ++size;
    else {
      size += PackBuffer.getIntSize(this.uids_.size());
      Iterator its = this.uids_.entrySet().iterator();
      while (its.hasNext()) {
        Map.Entry entry = (Map.Entry)its.next();
        size += PackBuffer.getLongSize(((Long)entry.getKey()).longValue());
        size += PackBuffer.getStringSize((String) entry.getValue());
      }
    }
    return size;
  }

  public void packData(PackBuffer buff) {
    // This is the field count; a reader checks that it is at least 3 and skips anything beyond.
    buff.putByte((byte)3);
    buff.putByte((byte)2);
    buff.putLong(this.orgId_);
    // These are the three header bytes for the map, matching the long keys and string values
    // written in the loop.
    buff.putByte((byte)5);
    buff.putByte((byte)2);
    buff.putByte((byte)3);
    // A null map is packed as one zero byte, not as an empty count.
    if (this.deptIds_ == null)
    {
      buff.putByte((byte)0);
    }
    else {
      buff.putInt(this.deptIds_.size());

      for (Map.Entry entry : this.deptIds_.entrySet()) {
        buff.putLong(((Long)entry.getKey()).longValue());
        buff.putString((String) entry.getValue());
      }
    }

    buff.putByte((byte)5);
    buff.putByte((byte)2);
    buff.putByte((byte)3);
    if (this.uids_ == null)
    {
      buff.putByte((byte)0);
    }
    else {
      buff.putInt(this.uids_.size());

      for (Map.Entry entry : this.uids_.entrySet()) {
        buff.putLong(((Long)entry.getKey()).longValue());
        buff.putString((String) entry.getValue());
      }
    }
  }

  public void unpackData(PackBuffer buff) throws PackException {
    byte v = buff.getByte();
    // A count below 3 means the sender omitted a field this class requires.
    if (v < 3) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }

    if (!PackBuffer.matchType(buff.getFieldType().baseType, (byte)2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    this.orgId_ = buff.getLong();

    if (!PackBuffer.matchType(buff.getFieldType().baseType, (byte)5)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    int count = buff.getInt();
    // A negative count, or one larger than 10485760, is rejected before any entries are read.
    if ((count > 10485760) || (count < 0))
    {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }

    // Each unpack builds a new map, so earlier contents are discarded; if a key repeats, the last
    // value is kept.
    this.deptIds_ = new TreeMap();
    for (int i = 0; i < count; ++i) {
      Long k = new Long(buff.getLong());
      String innserV = buff.getString();
      this.deptIds_.put(k, innserV);
    }

    if (!PackBuffer.matchType(buff.getFieldType().baseType, (byte)5)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    count = buff.getInt();
    if ((count > 10485760) || (count < 0))
    {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }

    // The same applies to uids_: a new map on every unpack.
    this.uids_ = new TreeMap();
    for (int i = 0; i < count; ++i) {
      Long k = new Long(buff.getLong());
      String innserV = buff.getString();
      this.uids_.put(k, innserV);
    }

    // skip fields beyond the ones known here
    for (int i = 3; i < v; ++i)
      buff.skipField();
  }
}
