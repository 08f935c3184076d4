/*
 * Wire form of a team's full detail: id, name, creation time, creator, member and secretary user
 * lists, and its departments. size, packData and unpackData must stay in step; all three handle
 * exactly seven fields in the order names() lists. Nested TeamScheduleUser and DepartmentInfos
 * values encode themselves through their own packData and unpackData. Every field is always sent,
 * so the count byte is fixed at 7 on output, while input may carry more fields, which are skipped.
 */
package com.belrebex.protocol.teamschedule;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;
import com.belrebex.protocol.remindstruct.TeamScheduleUser;

import java.util.ArrayList;

public class TeamDataDetail
  implements Packable
{
  /**
   * Null lists are sent as empty; unpacking allocates a list only for a positive length, so a zero
   * length leaves the previous value.
   */
  protected ArrayList<TeamScheduleUser> members_;
  protected ArrayList<TeamScheduleUser> secretarys_;
  protected long teamId_;
  protected String teamName_;
  protected long createTime_;
  /**
   * Initialized so size and packData can call into it without a null check; unpackData also
   * recreates it if a setter cleared it.
   */
  protected TeamScheduleUser creator_ = new TeamScheduleUser();
  protected DepartmentInfos departments_;
  
  public TeamDataDetail()
  {
    // Created here because size() and packData() dereference departments_ unconditionally.
    this.departments_ = new DepartmentInfos();
  }
  
  public static ArrayList<String> names()
  {
    ArrayList<String> list = new ArrayList<String>(7);
    list.add("teamId");
    list.add("teamName");
    list.add("createTime");
    list.add("creator");
    list.add("members");
    list.add("secretarys");
    list.add("departments");
    return list;
  }
  
  public long getTeamId()
  {
    return this.teamId_;
  }
  
  public void setTeamId(long teamId)
  {
    this.teamId_ = teamId;
  }
  
  public String getTeamName()
  {
    return this.teamName_;
  }
  
  public void setTeamName(String teamName)
  {
    this.teamName_ = teamName;
  }
  
  public long getCreateTime()
  {
    return this.createTime_;
  }
  
  public void setCreateTime(long createTime)
  {
    this.createTime_ = createTime;
  }
  
  public TeamScheduleUser getCreator()
  {
    return this.creator_;
  }
  
  public void setCreator(TeamScheduleUser creator)
  {
    this.creator_ = creator;
  }
  
  public ArrayList<TeamScheduleUser> getMembers()
  {
    return this.members_;
  }
  
  public void setMembers(ArrayList<TeamScheduleUser> members)
  {
    this.members_ = members;
  }
  
  public ArrayList<TeamScheduleUser> getSecretarys()
  {
    return this.secretarys_;
  }
  
  public void setSecretarys(ArrayList<TeamScheduleUser> secretarys)
  {
    this.secretarys_ = secretarys;
  }
  
  public DepartmentInfos getDepartments()
  {
    return this.departments_;
  }
  
  public void setDepartments(DepartmentInfos departments)
  {
    this.departments_ = departments;
  }
  
  @Override
  public int size()
  {
    // 10 counts the leading count byte and the type tags: one each for teamId, teamName,
    // createTime, creator and departments, and two each for the members and secretarys lists.
    int i = 10 + PackBuffer.longSize(this.teamId_) + PackBuffer.stringSize(this.teamName_) + PackBuffer.longSize(this.createTime_) + this.creator_.size();
    int j;
    if (this.members_ == null)
    {
      // A null list is written as a single zero byte, so it costs one byte.
      j = i + 1;
    }
    else
    {
      j = i + PackBuffer.intSize(this.members_.size());
      for (int m = 0; m < this.members_.size(); m++) {
        j += this.members_.get(m).size();
      }
    }
    int k;
    if (this.secretarys_ == null)
    {
      k = j + 1;
    }
    else
    {
      k = j + PackBuffer.intSize(this.secretarys_.size());
      for (int m = 0; m < this.secretarys_.size(); m++) {
        k += this.secretarys_.get(m).size();
      }
    }
    // departments_ adds its own count byte and body; with a null department list that is just 1.
    return k + this.departments_.size();
  }
  
  @Override
  public void packData(PackBuffer buffer)
  {
    // A field count of 7 lets a reader that knows fewer fields skip the rest; the tag-value pairs
    // below follow the names() order.
    buffer.putByte((byte)7);
    buffer.putByte((byte)2);
    buffer.putLong(this.teamId_);
    buffer.putByte((byte)3);
    buffer.putString(this.teamName_);
    buffer.putByte((byte)2);
    buffer.putLong(this.createTime_);
    buffer.putByte((byte)6);
    this.creator_.packData(buffer);
    // Each list is introduced by tag 4 and element tag 6, followed by its length and its elements.
    buffer.putByte((byte)4);
    buffer.putByte((byte)6);
    if (this.members_ == null)
    {
      buffer.putByte((byte)0);
    }
    else
    {
      buffer.putInt(this.members_.size());
      for (int i = 0; i < this.members_.size(); i++) {
        this.members_.get(i).packData(buffer);
      }
    }
    buffer.putByte((byte)4);
    buffer.putByte((byte)6);
    if (this.secretarys_ == null)
    {
      buffer.putByte((byte)0);
    }
    else
    {
      buffer.putInt(this.secretarys_.size());
      for (int j = 0; j < this.secretarys_.size(); j++) {
        this.secretarys_.get(j).packData(buffer);
      }
    }
    buffer.putByte((byte)6);
    this.departments_.packData(buffer);
  }
  
  @Override
  public void unpackData(PackBuffer buffer)
    throws PackException
  {
    byte count = buffer.getByte();
    // Fewer than seven fields is a length error, because every field here is mandatory.
    if (count < 7) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }
    if (!PackBuffer.matchType(buffer.getFieldType().type, (byte)2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.teamId_ = buffer.getLong();
    if (!PackBuffer.matchType(buffer.getFieldType().type, (byte)3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.teamName_ = buffer.getString();
    if (!PackBuffer.matchType(buffer.getFieldType().type, (byte)2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.createTime_ = buffer.getLong();
    if (!PackBuffer.matchType(buffer.getFieldType().type, (byte)6)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    if (this.creator_ == null) {
      this.creator_ = new TeamScheduleUser();
    }
    this.creator_.unpackData(buffer);
    if (!PackBuffer.matchType(buffer.getFieldType().type, (byte)4)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    int memberCount = buffer.getInt();
    // Counts outside 0..10485760 are rejected before the list is allocated.
    if ((memberCount > 10485760) || (memberCount < 0)) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }
    // With zero members no list is built, so members_ keeps its previous value (null for a fresh
    // instance).
    if (memberCount > 0) {
      this.members_ = new ArrayList<TeamScheduleUser>(memberCount);
    }
    for (int k = 0; k < memberCount; k++)
    {
      TeamScheduleUser user = null;
      if (0 == 0) {
        user = new TeamScheduleUser();
      }
      // Users are read one after another from the shared buffer, in the order packData wrote them.
      user.unpackData(buffer);
      this.members_.add(user);
    }
    if (!PackBuffer.matchType(buffer.getFieldType().type, (byte)4)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    int secretaryCount = buffer.getInt();
    if ((secretaryCount > 10485760) || (secretaryCount < 0)) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }
    if (secretaryCount > 0) {
      this.secretarys_ = new ArrayList<TeamScheduleUser>(secretaryCount);
    }
    for (int n = 0; n < secretaryCount; n++)
    {
      TeamScheduleUser user = null;
      if (0 == 0) {
        user = new TeamScheduleUser();
      }
      user.unpackData(buffer);
      this.secretarys_.add(user);
    }
    if (!PackBuffer.matchType(buffer.getFieldType().type, (byte)6)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    // Recreated if a setter cleared it, so the nested read has a target.
    if (this.departments_ == null) {
      this.departments_ = new DepartmentInfos();
    }
    this.departments_.unpackData(buffer);
    // skip fields this version does not know
    for (int i = 7; i < count; i++) {
      // Fields beyond the seven known here are skipped; e.g. a count of 9 skips two trailing
      // fields.
      buffer.skipField();
    }
  }
}
