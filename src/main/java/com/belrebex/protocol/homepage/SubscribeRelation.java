/*
 * Holds one subscription record (an organisation id, an app id string, two long-to-string maps and
 * two int fields) and converts it to and from a PackBuffer through the Packable methods. packData
 * writes a field count of 6, then each field in declaration order, each behind a tag byte.
 * unpackData reads the fields back in that same order and checks each tag with matchType. size()
 * must stay in step with packData: it adds one byte per tag or null marker on top of the
 * PackBuffer size of each value. Adding, removing or reordering a field means changing names(),
 * size(), packData and unpackData together.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class SubscribeRelation
  implements Packable
{
  protected long orgId_;
  protected String appId_;
  protected TreeMap<Long, String> deptIds_;
  protected TreeMap<Long, String> uids_;
  protected int type_;
  protected int onlySendMsg_;

  /**
   * Lists the field names in the same order packData writes them.
   */
  public static ArrayList<String> names()
  {
    ArrayList tmp = new ArrayList(6);
    tmp.add("orgId");
    tmp.add("appId");
    tmp.add("deptIds");
    tmp.add("uids");
    tmp.add("type");
    tmp.add("onlySendMsg");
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

  public String getAppId()
  {
    return this.appId_;
  }

  public void setAppId(String appId)
  {
    this.appId_ = appId;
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

  public int getType()
  {
    return this.type_;
  }

  public void setType(int type)
  {
    this.type_ = type;
  }

  public int getOnlySendMsg()
  {
    return this.onlySendMsg_;
  }

  public void setOnlySendMsg(int onlySendMsg)
  {
    this.onlySendMsg_ = onlySendMsg;
  }

  public int size() {
    // The constant 11 counts the single bytes packData writes: the field-count byte, one tag each
    // for orgId, appId, type and onlySendMsg, and three header bytes for each of the two maps.
    int size = 11 + PackBuffer.getLongSize(this.orgId_) + PackBuffer.getStringSize(this.appId_);
    // A null map is written as one zero byte in place of a count and entries, so it costs exactly
    // one byte here.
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

    size += PackBuffer.getIntSize(this.type_);
    size += PackBuffer.getIntSize(this.onlySendMsg_);
    return size;
  }

  public void packData(PackBuffer buff) {
    // This is the field count, not a tag; unpackData compares it with 6 and skips any fields past
    // the sixth.
    buff.putByte((byte)6);
    buff.putByte((byte)2);
    buff.putLong(this.orgId_);
    buff.putByte((byte)3);
    buff.putString(this.appId_);
    // These are the map header bytes: a tag byte, then the tags for keys and values, which pair
    // with the putLong and putString calls in the loop below.
    buff.putByte((byte)5);
    buff.putByte((byte)2);
    buff.putByte((byte)3);
    // A null map is sent as a single zero byte, while an empty map sends its size of zero through
    // putInt.
    if (this.deptIds_ == null)
    {
      buff.putByte((byte)0);
    }
    else {
      buff.putInt(this.deptIds_.size());

      // TreeMap iterates in ascending key order, so equal maps always pack to the same bytes.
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

    buff.putByte((byte)2);
    buff.putInt(this.type_);
    buff.putByte((byte)2);
    buff.putInt(this.onlySendMsg_);
  }

  public void unpackData(PackBuffer buff) throws PackException {
    // v is the sender's field count; a value below 6 means a required field is absent.
    byte v = buff.getByte();
    if (v < 6) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }

    if (!PackBuffer.matchType(buff.getFieldType().baseType, (byte)2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    this.orgId_ = buff.getLong();

    if (!PackBuffer.matchType(buff.getFieldType().baseType, (byte)3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    this.appId_ = buff.getString();

    if (!PackBuffer.matchType(buff.getFieldType().baseType, (byte)5)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    int count = buff.getInt();
    // Counts below 0 or above 10485760 are rejected before the loop runs, so a corrupt length
    // cannot start an unbounded read.
    if ((count > 10485760) || (count < 0))
    {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }

    // A new map replaces any previous one, so after a successful unpack deptIds_ is never null; if
    // a key repeats, the last value read wins.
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

    // The same rule applies to uids_: a new map on every unpack, and the last value wins for a
    // repeated key.
    this.uids_ = new TreeMap();
    for (int i = 0; i < count; ++i) {
      Long k = new Long(buff.getLong());
      String innserV = buff.getString();
      this.uids_.put(k, innserV);
    }

    if (!PackBuffer.matchType(buff.getFieldType().baseType, (byte)2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    this.type_ = buff.getInt();

    if (!PackBuffer.matchType(buff.getFieldType().baseType, (byte)2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }

    // After the six known fields come any extras. For example, a sender writing v = 8 leaves two
    // trailing fields, and skipField consumes them so the buffer ends after this record.
    this.onlySendMsg_ = buff.getInt();

    // skip fields beyond the ones known here
    for (int i = 6; i < v; ++i)
      buff.skipField();
  }
}
