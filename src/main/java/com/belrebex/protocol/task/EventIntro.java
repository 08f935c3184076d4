/*
 * Holds fifteen values (ids, strings, counters, flags and a list of Replier objects) and converts
 * them to and from the PackBuffer wire format through the Packable methods size, packData and
 * unpackData. All three methods walk the same fields in one fixed order, the order that names()
 * also returns. A packed record starts with a count byte, then gives each field as a one-byte type
 * tag followed by its value. Trailing fields still at their default are dropped by lowering the
 * count. size must report exactly the bytes packData writes, so any change to a field, its order
 * or its tag has to be made in all three methods and in names() together.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class EventIntro implements Packable {

  /**
   * Each field's initial value (0, empty string, false, or null for the list) is also what size
   * and packData treat as a default. A default field can be left off the wire when it comes after
   * every non-default field.
   */
  protected long id_ = 0L;

  protected long uid_ = 0L;

  protected String hostName_ = "";

  protected String content_ = "";

  protected String gmtCreate_ = "";

  protected String myStatus_ = "";

  protected String scheduleTime_ = "";

  protected int unreadCounts_ = 0;

  protected int attenderCounts_ = 0;

  protected int replyCounts_ = 0;

  protected boolean haveNewReply_ = false;

  protected boolean haveAudio_ = false;

  protected long refId_ = 0L;

  protected int alertType_ = 0;

  /**
   * Starts null. unpackData only creates a list when the received element count is above zero, so
   * a received empty list leaves this field as it was.
   */
  protected ArrayList<com.belrebex.protocol.task.Replier> replierList_;

  /**
   * Returns the wire names of all fifteen fields in the order they are packed and unpacked. A new
   * list is built on each call, so callers may change it.
   */
  public static ArrayList<String> names() {
    ArrayList<String> result = new ArrayList<String>(15);
    result.add("id");
    result.add("uid");
    result.add("host_name");
    result.add("content");
    result.add("gmt_create");
    result.add("my_status");
    result.add("schedule_time");
    result.add("unread_counts");
    result.add("attender_counts");
    result.add("reply_counts");
    result.add("have_new_reply");
    result.add("have_audio");
    result.add("refId");
    result.add("alert_type");
    result.add("replier_list");
    return result;
  }

  public long getId() {
    return id_;
  }

  public void setId(long id) {
    id_ = id;
  }

  public long getUid() {
    return uid_;
  }

  public void setUid(long uid) {
    uid_ = uid;
  }

  public String getHostName() {
    return hostName_;
  }

  public void setHostName(String hostName) {
    hostName_ = hostName;
  }

  public String getContent() {
    return content_;
  }

  public void setContent(String content) {
    content_ = content;
  }

  public String getGmtCreate() {
    return gmtCreate_;
  }

  public void setGmtCreate(String gmtCreate) {
    gmtCreate_ = gmtCreate;
  }

  public String getMyStatus() {
    return myStatus_;
  }

  public void setMyStatus(String myStatus) {
    myStatus_ = myStatus;
  }

  public String getScheduleTime() {
    return scheduleTime_;
  }

  public void setScheduleTime(String scheduleTime) {
    scheduleTime_ = scheduleTime;
  }

  public int getUnreadCounts() {
    return unreadCounts_;
  }

  public void setUnreadCounts(int unreadCounts) {
    unreadCounts_ = unreadCounts;
  }

  public int getAttenderCounts() {
    return attenderCounts_;
  }

  public void setAttenderCounts(int attenderCounts) {
    attenderCounts_ = attenderCounts;
  }

  public int getReplyCounts() {
    return replyCounts_;
  }

  public void setReplyCounts(int replyCounts) {
    replyCounts_ = replyCounts;
  }

  public boolean getHaveNewReply() {
    return haveNewReply_;
  }

  public void setHaveNewReply(boolean haveNewReply) {
    haveNewReply_ = haveNewReply;
  }

  public boolean getHaveAudio() {
    return haveAudio_;
  }

  public void setHaveAudio(boolean haveAudio) {
    haveAudio_ = haveAudio;
  }

  public long getRefId() {
    return refId_;
  }

  public void setRefId(long refId) {
    refId_ = refId;
  }

  public int getAlertType() {
    return alertType_;
  }

  public void setAlertType(int alertType) {
    alertType_ = alertType;
  }

  public ArrayList<com.belrebex.protocol.task.Replier> getReplierList() {
    return replierList_;
  }

  public void setReplierList(ArrayList<com.belrebex.protocol.task.Replier> replierList) {
    replierList_ = replierList;
  }

  @Override
  public int size() {
    // Starts from all fifteen fields and counts down from the last one while it still holds its
    // default, stopping at the first non-default field. Only trailing defaults are trimmed, so a
    // default field placed before a set one is still sent. For example, with only id_ set to 7,
    // every check from replierList_ down to uid_ passes and b_ reaches 1; the id_ check fails, so
    // b_ stays at 1.
    byte b_ = 15;
    //compute option
    if(replierList_ == null) {
      // replierList_ is tested first because it is the last field on the wire and so the first one
      // that can be trimmed.
      b_--;
      if(alertType_ == 0) {
        b_--;
        if(refId_ == 0L) {
          b_--;
          if(!haveAudio_) {
            b_--;
            if(!haveNewReply_) {
              b_--;
              if(replyCounts_ == 0) {
                b_--;
                if(attenderCounts_ == 0) {
                  b_--;
                  if(unreadCounts_ == 0) {
                    b_--;
                    // "".equals is used, so a null string does not count as empty and keeps its
                    // field in the count.
                    if("".equals(scheduleTime_)) {
                      b_--;
                      if("".equals(myStatus_)) {
                        b_--;
                        if("".equals(gmtCreate_)) {
                          b_--;
                          if("".equals(content_)) {
                            b_--;
                            if("".equals(hostName_)) {
                              b_--;
                              if(uid_ == 0L) {
                                b_--;
                                if(id_ == 0L) {
                                  b_--;
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    //end option
    //compute pack length
    int length_ = 1;
    // The byte counted up front is the field count. Each field below adds its value size plus one
    // byte for its type tag, and the early returns stop at the same count packData uses. The
    // id-only example above therefore gives 1 + sizeOf(7) + 1.
    if(b_ == 0) { return length_; }
    length_ += PackBuffer.sizeOf(id_)+1;
    if(b_ == 1) { return length_; }
    length_ += PackBuffer.sizeOf(uid_)+1;
    if(b_ == 2) { return length_; }
    length_ += PackBuffer.sizeOf(hostName_)+1;
    if(b_ == 3) { return length_; }
    length_ += PackBuffer.sizeOf(content_)+1;
    if(b_ == 4) { return length_; }
    length_ += PackBuffer.sizeOf(gmtCreate_)+1;
    if(b_ == 5) { return length_; }
    length_ += PackBuffer.sizeOf(myStatus_)+1;
    if(b_ == 6) { return length_; }
    length_ += PackBuffer.sizeOf(scheduleTime_)+1;
    if(b_ == 7) { return length_; }
    length_ += PackBuffer.sizeOf(unreadCounts_)+1;
    if(b_ == 8) { return length_; }
    length_ += PackBuffer.sizeOf(attenderCounts_)+1;
    if(b_ == 9) { return length_; }
    length_ += PackBuffer.sizeOf(replyCounts_)+1;
    if(b_ == 10) { return length_; }
    // Booleans are counted as a fixed two bytes, tag plus value, with no sizeOf call.
    length_ += 2;
    if(b_ == 11) { return length_; }
    length_ += 2;
    if(b_ == 12) { return length_; }
    length_ += PackBuffer.sizeOf(refId_)+1;
    if(b_ == 13) { return length_; }
    length_ += PackBuffer.sizeOf(alertType_)+1;
    if(b_ == 14) { return length_; }
    // The list costs two tag bytes, then the size of its element count, then the packed size of
    // every Replier as reported by its own size().
    length_ += 2;
    if(replierList_ == null) {
      length_ += 1;
    } else {
      length_ += PackBuffer.sizeOf(replierList_.size());
      for(int i_=0; i_ < replierList_.size(); i_++) {
        length_ += replierList_.get(i_).size();
      }
    }
    //end compute
    return length_;
  }

  @Override
  public void packData(PackBuffer pk_) {
    // Uses the same trimming as size. Both computations must stay identical, or the length size
    // reports will not match the bytes written here.
    byte b_ = 15;
    //compute option
    if(replierList_ == null) {
      b_--;
      if(alertType_ == 0) {
        b_--;
        if(refId_ == 0L) {
          b_--;
          if(!haveAudio_) {
            b_--;
            if(!haveNewReply_) {
              b_--;
              if(replyCounts_ == 0) {
                b_--;
                if(attenderCounts_ == 0) {
                  b_--;
                  if(unreadCounts_ == 0) {
                    b_--;
                    if("".equals(scheduleTime_)) {
                      b_--;
                      if("".equals(myStatus_)) {
                        b_--;
                        if("".equals(gmtCreate_)) {
                          b_--;
                          if("".equals(content_)) {
                            b_--;
                            if("".equals(hostName_)) {
                              b_--;
                              if(uid_ == 0L) {
                                b_--;
                                if(id_ == 0L) {
                                  b_--;
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    //end option
    //encode option
    pk_.writeByte(b_);
    // The count byte just written tells the reader how many fields follow. Each field is then a
    // type tag (2 for long and int values, 3 for strings, 1 for booleans) and its value, and
    // writing stops once b_ fields are out.
    if(b_ == 0) { return; }
    pk_.writeByte((byte)2);
    pk_.writeLong(id_);
    if(b_ == 1) { return; }
    pk_.writeByte((byte)2);
    pk_.writeLong(uid_);
    if(b_ == 2) { return; }
    pk_.writeByte((byte)3);
    pk_.writeString(hostName_);
    if(b_ == 3) { return; }
    pk_.writeByte((byte)3);
    pk_.writeString(content_);
    if(b_ == 4) { return; }
    pk_.writeByte((byte)3);
    pk_.writeString(gmtCreate_);
    if(b_ == 5) { return; }
    pk_.writeByte((byte)3);
    pk_.writeString(myStatus_);
    if(b_ == 6) { return; }
    pk_.writeByte((byte)3);
    pk_.writeString(scheduleTime_);
    if(b_ == 7) { return; }
    pk_.writeByte((byte)2);
    pk_.writeInt(unreadCounts_);
    if(b_ == 8) { return; }
    pk_.writeByte((byte)2);
    pk_.writeInt(attenderCounts_);
    if(b_ == 9) { return; }
    pk_.writeByte((byte)2);
    pk_.writeInt(replyCounts_);
    if(b_ == 10) { return; }
    pk_.writeByte((byte)1);
    pk_.writeBoolean(haveNewReply_);
    if(b_ == 11) { return; }
    pk_.writeByte((byte)1);
    pk_.writeBoolean(haveAudio_);
    if(b_ == 12) { return; }
    pk_.writeByte((byte)2);
    pk_.writeLong(refId_);
    if(b_ == 13) { return; }
    pk_.writeByte((byte)2);
    pk_.writeInt(alertType_);
    if(b_ == 14) { return; }
    // The list is introduced by tag 4 and then tag 6, followed by its size as an int and then each
    // Replier packing itself in list order.
    pk_.writeByte((byte)4);
    pk_.writeByte((byte)6);
    if(replierList_ == null) {
      pk_.writeByte((byte)0);
    } else {
      pk_.writeInt(replierList_.size());
      for(int i_=0; i_ < replierList_.size(); i_++) {
        replierList_.get(i_).packData(pk_);
      }
    }
    //end option
  }

  @Override
  public void unpackData(PackBuffer pk_) throws PackException {
    // The sender's field count decides how far reading goes. Fields past it are not read and keep
    // whatever values this object already had, so a reused instance is not reset to defaults.
    byte b_ = pk_.readByte();
    if(b_ >= 1) {
      //unpack
      {
        // Every field checks the head's type against the tag packData writes for it, before any
        // value is read. A mismatch throws PackException with code 5.
        if(!PackBuffer.checkType(pk_.getHead().type, (byte)2)) {
          throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        id_ = pk_.readLong();
      }
      if(b_ >= 2) {
        //unpack
        {
          if(!PackBuffer.checkType(pk_.getHead().type, (byte)2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
          }
          uid_ = pk_.readLong();
        }
        if(b_ >= 3) {
          //unpack
          {
            if(!PackBuffer.checkType(pk_.getHead().type, (byte)3)) {
              throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            hostName_ = pk_.readString();
          }
          if(b_ >= 4) {
            //unpack
            {
              if(!PackBuffer.checkType(pk_.getHead().type, (byte)3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
              }
              content_ = pk_.readString();
            }
            if(b_ >= 5) {
              //unpack
              {
                if(!PackBuffer.checkType(pk_.getHead().type, (byte)3)) {
                  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                gmtCreate_ = pk_.readString();
              }
              if(b_ >= 6) {
                //unpack
                {
                  if(!PackBuffer.checkType(pk_.getHead().type, (byte)3)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                  }
                  myStatus_ = pk_.readString();
                }
                if(b_ >= 7) {
                  //unpack
                  {
                    if(!PackBuffer.checkType(pk_.getHead().type, (byte)3)) {
                      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }
                    scheduleTime_ = pk_.readString();
                  }
                  if(b_ >= 8) {
                    //unpack
                    {
                      if(!PackBuffer.checkType(pk_.getHead().type, (byte)2)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                      }
                      unreadCounts_ = pk_.readInt();
                    }
                    if(b_ >= 9) {
                      //unpack
                      {
                        if(!PackBuffer.checkType(pk_.getHead().type, (byte)2)) {
                          throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        }
                        attenderCounts_ = pk_.readInt();
                      }
                      if(b_ >= 10) {
                        //unpack
                        {
                          if(!PackBuffer.checkType(pk_.getHead().type, (byte)2)) {
                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                          }
                          replyCounts_ = pk_.readInt();
                        }
                        if(b_ >= 11) {
                          //unpack
                          {
                            if(!PackBuffer.checkType(pk_.getHead().type, (byte)1)) {
                              throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                            }
                            haveNewReply_ = pk_.readBoolean();
                          }
                          if(b_ >= 12) {
                            //unpack
                            {
                              if(!PackBuffer.checkType(pk_.getHead().type, (byte)1)) {
                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                              }
                              haveAudio_ = pk_.readBoolean();
                            }
                            if(b_ >= 13) {
                              //unpack
                              {
                                if(!PackBuffer.checkType(pk_.getHead().type, (byte)2)) {
                                  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                }
                                refId_ = pk_.readLong();
                              }
                              if(b_ >= 14) {
                                //unpack
                                {
                                  if(!PackBuffer.checkType(pk_.getHead().type, (byte)2)) {
                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                  }
                                  alertType_ = pk_.readInt();
                                }
                                // The list is the fifteenth field, so it is read only when the
                                // sender packed every field.
                                if(b_ >= 15) {
                                  //unpack
                                  {
                                    if(!PackBuffer.checkType(pk_.getHead().type, (byte)4)) {
                                      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                    }
                                    int length_ = pk_.readInt();
                                    // A count below zero or above 10485760 is refused with
                                    // PackException code 3 before any list is allocated.
                                    if(length_ > 10485760 || length_ < 0) {
                                      throw new PackException(3, "PACK_LENGTH_ERROR");
                                    }
                                    // Capacity is preset to the announced count. For a zero count
                                    // no list is made, and the loop below does nothing.
                                    if(length_ > 0) {
                                      replierList_ = new ArrayList<com.belrebex.protocol.task.Replier>(length_);
                                    }
                                    for(int i_=0; i_ < length_; i_++) {
                                      // Each element is a fresh Replier that reads its own fields
                                      // from the same buffer, so the elements must appear back to
                                      // back in pack order.
                                      com.belrebex.protocol.task.Replier obj_ = new com.belrebex.protocol.task.Replier();
                                      obj_.unpackData(pk_);
                                      replierList_.add(obj_);
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    // skip fields this version does not know
    for(int i=15; i<b_; i++) {
      // A sender with more than fifteen fields writes the extra ones after these, and each is
      // skipped so the buffer ends up past the whole record. A count of 17, for example, skips two
      // fields.
      pk_.skipField();
    }
  }
}
