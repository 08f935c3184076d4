/*
 * Wire form of a team remark: id, team id, content, show time, creator, leader list and an
 * optional isAllIn flag. The first six fields are always written, and the flag is added as a
 * seventh field only when true, so the leading count byte is 6 or 7. size, packData and unpackData
 * all follow that rule, and nested TeamScheduleUser values encode themselves through their own
 * Packable methods.
 */
package com.belrebex.protocol.teamschedule;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;
import com.belrebex.protocol.remindstruct.TeamScheduleUser;

import java.util.ArrayList;

public class TeamRemarkDetail
  implements Packable
{
  protected long remarkId_;
  protected long teamId_;
  protected String content_;
  protected long showTime_;
  protected TeamScheduleUser creator_ = new TeamScheduleUser();
  /**
   * Null is sent as an empty list; unpacking builds a list only for a positive length, so a zero
   * length keeps the prior value.
   */
  protected ArrayList<TeamScheduleUser> leaders_;
  /**
   * Sent only when true; when it is absent on input the field keeps its prior value, false for a
   * fresh instance.
   */
  protected boolean isAllIn_ = false;
  
  public static ArrayList<String> names()
  {
    ArrayList<String> list = new ArrayList<String>(7);
    list.add("remarkId");
    list.add("teamId");
    list.add("content");
    list.add("showTime");
    list.add("creator");
    list.add("leaders");
    list.add("isAllIn");
    return list;
  }
  
  public long getRemarkId()
  {
    return this.remarkId_;
  }
  
  public void setRemarkId(long remarkId)
  {
    this.remarkId_ = remarkId;
  }
  
  public long getTeamId()
  {
    return this.teamId_;
  }
  
  public void setTeamId(long teamId)
  {
    this.teamId_ = teamId;
  }
  
  public String getContent()
  {
    return this.content_;
  }
  
  public void setContent(String content)
  {
    this.content_ = content;
  }
  
  public long getShowTime()
  {
    return this.showTime_;
  }
  
  public void setShowTime(long showTime)
  {
    this.showTime_ = showTime;
  }
  
  public TeamScheduleUser getCreator()
  {
    return this.creator_;
  }
  
  public void setCreator(TeamScheduleUser creator)
  {
    this.creator_ = creator;
  }
  
  public ArrayList<TeamScheduleUser> getLeaders()
  {
    return this.leaders_;
  }
  
  public void setLeaders(ArrayList<TeamScheduleUser> leaders)
  {
    this.leaders_ = leaders;
  }
  
  public boolean getIsAllIn()
  {
    return this.isAllIn_;
  }
  
  public void setIsAllIn(boolean isAllIn)
  {
    this.isAllIn_ = isAllIn;
  }
  
  @Override
  public int size()
  {
    // the optional isAllIn field is only sent when set
    byte b = !this.isAllIn_ ? (byte)6 : (byte)7;
    // 8 covers the count byte, one tag each for remarkId, teamId, content, showTime and creator,
    // and two tags for the leaders list.
    int i = 8 + PackBuffer.longSize(this.remarkId_) + PackBuffer.longSize(this.teamId_) + PackBuffer.stringSize(this.content_) + PackBuffer.longSize(this.showTime_) + this.creator_.size();
    if (this.leaders_ == null)
    {
      // A null list is written as one zero byte.
      i++;
    }
    else
    {
      i += PackBuffer.intSize(this.leaders_.size());
      for (int m = 0; m < this.leaders_.size(); m++) {
        i += this.leaders_.get(m).size();
      }
    }
    // When the flag is sent it adds its tag byte and one boolean byte; e.g. isAllIn true with null
    // leaders gives 8 + 1 + the value sizes + 2.
    return b != 6 ? i + 2 : i;
  }
  
  @Override
  public void packData(PackBuffer buffer)
  {
    byte b;
    if (!this.isAllIn_) {
      b = 6;
    } else {
      b = 7;
    }
    // The count byte tells readers whether the optional seventh field follows.
    buffer.putByte(b);
    buffer.putByte((byte)2);
    buffer.putLong(this.remarkId_);
    buffer.putByte((byte)2);
    buffer.putLong(this.teamId_);
    buffer.putByte((byte)3);
    buffer.putString(this.content_);
    buffer.putByte((byte)2);
    buffer.putLong(this.showTime_);
    buffer.putByte((byte)6);
    this.creator_.packData(buffer);
    buffer.putByte((byte)4);
    buffer.putByte((byte)6);
    if (this.leaders_ == null)
    {
      buffer.putByte((byte)0);
    }
    else
    {
      buffer.putInt(this.leaders_.size());
      for (int i = 0; i < this.leaders_.size(); i++) {
        this.leaders_.get(i).packData(buffer);
      }
    }
    // Tag 1 and the boolean are written only for a count of 7, so the count and the body agree.
    if (b != 6)
    {
      buffer.putByte((byte)1);
      buffer.putBoolean(this.isAllIn_);
    }
  }
  
  @Override
  public void unpackData(PackBuffer buffer)
    throws PackException
  {
    byte b = buffer.getByte();
    // Six fields are the minimum, matching what packData writes when isAllIn is false.
    if (b < 6) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }
    if (!PackBuffer.matchType(buffer.getFieldType().type, (byte)2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.remarkId_ = buffer.getLong();
    if (!PackBuffer.matchType(buffer.getFieldType().type, (byte)2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.teamId_ = buffer.getLong();
    if (!PackBuffer.matchType(buffer.getFieldType().type, (byte)3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.content_ = buffer.getString();
    if (!PackBuffer.matchType(buffer.getFieldType().type, (byte)2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    this.showTime_ = buffer.getLong();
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
    int i = buffer.getInt();
    if ((i > 10485760) || (i < 0)) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }
    // With zero leaders no list is allocated, so leaders_ keeps its previous value.
    if (i > 0) {
      this.leaders_ = new ArrayList<TeamScheduleUser>(i);
    }
    for (int j = 0; j < i; j++)
    {
      TeamScheduleUser user = null;
      if (0 == 0) {
        user = new TeamScheduleUser();
      }
      user.unpackData(buffer);
      this.leaders_.add(user);
    }
    // The flag is read only when the sender declared at least seven fields; with exactly six it is
    // left untouched.
    if (b >= 7)
    {
      if (!PackBuffer.matchType(buffer.getFieldType().type, (byte)1)) {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }
      this.isAllIn_ = buffer.getBoolean();
    }
    // skip fields this version does not know
    for (int k = 7; k < b; k++) {
      // Fields past the seventh are skipped, e.g. a count of 8 skips one, so senders with more
      // fields still parse.
      buffer.skipField();
    }
  }
}
