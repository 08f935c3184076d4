/*
 * Holds a uid and three strings and moves them through PackBuffer using the same layout as the
 * other trimmed records: a field count, then a type tag and value for each field, with trailing
 * default fields dropped. size and packData compute the count in the same way. unpackData reads
 * back only as many fields as the count says and skips any beyond four.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class EventReply implements Packable {

  protected long uid_ = 0L;

  protected String attenderName_ = "";

  protected String gmtReply_ = "";

  protected String content_ = "";

  public static ArrayList<String> names() {
    ArrayList<String> result = new ArrayList<String>(4);
    result.add("uid");
    result.add("attender_name");
    result.add("gmt_reply");
    result.add("content");
    return result;
  }

  public long getUid() {
    return uid_;
  }

  public void setUid(long uid) {
    uid_ = uid;
  }

  public String getAttenderName() {
    return attenderName_;
  }

  public void setAttenderName(String attenderName) {
    attenderName_ = attenderName;
  }

  public String getGmtReply() {
    return gmtReply_;
  }

  public void setGmtReply(String gmtReply) {
    gmtReply_ = gmtReply;
  }

  public String getContent() {
    return content_;
  }

  public void setContent(String content) {
    content_ = content;
  }

  @Override
  public int size() {
    // Counts down from content_ while the trailing fields are still default. For example, uid 5
    // with all three strings empty gives b_ = 1, while a non-empty content_ keeps all four fields
    // even if the others are empty.
    byte b_ = 4;
    //compute option
    if("".equals(content_)) {
      b_--;
      if("".equals(gmtReply_)) {
        b_--;
        if("".equals(attenderName_)) {
          b_--;
          if(uid_ == 0L) {
            b_--;
          }
        }
      }
    }
    //end option
    //compute pack length
    int length_ = 1;
    // One byte for the count, then each field's value size plus its tag byte, stopping at the same
    // count packData writes.
    if(b_ == 0) { return length_; }
    length_ += PackBuffer.sizeOf(uid_)+1;
    if(b_ == 1) { return length_; }
    length_ += PackBuffer.sizeOf(attenderName_)+1;
    if(b_ == 2) { return length_; }
    length_ += PackBuffer.sizeOf(gmtReply_)+1;
    if(b_ == 3) { return length_; }
    length_ += PackBuffer.sizeOf(content_)+1;
    //end compute
    return length_;
  }

  @Override
  public void packData(PackBuffer pk_) {
    // Must match the count in size exactly, so that the bytes written agree with the length
    // reported.
    byte b_ = 4;
    //compute option
    if("".equals(content_)) {
      b_--;
      if("".equals(gmtReply_)) {
        b_--;
        if("".equals(attenderName_)) {
          b_--;
          if(uid_ == 0L) {
            b_--;
          }
        }
      }
    }
    //end option
    //encode option
    pk_.writeByte(b_);
    if(b_ == 0) { return; }
    // Tag 2 comes before the long uid and tag 3 before each string, matching the checks in
    // unpackData.
    pk_.writeByte((byte)2);
    pk_.writeLong(uid_);
    if(b_ == 1) { return; }
    pk_.writeByte((byte)3);
    pk_.writeString(attenderName_);
    if(b_ == 2) { return; }
    pk_.writeByte((byte)3);
    pk_.writeString(gmtReply_);
    if(b_ == 3) { return; }
    pk_.writeByte((byte)3);
    pk_.writeString(content_);
    //end option
  }

  @Override
  public void unpackData(PackBuffer pk_) throws PackException {
    // Fields beyond the received count keep their current values. Each field that is read must
    // pass its type check, or PackException code 5 is thrown.
    byte b_ = pk_.readByte();
    if(b_ >= 1) {
      //unpack
      {
        if(!PackBuffer.checkType(pk_.getHead().type, (byte)2)) {
          throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uid_ = pk_.readLong();
      }
      if(b_ >= 2) {
        //unpack
        {
          if(!PackBuffer.checkType(pk_.getHead().type, (byte)3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
          }
          attenderName_ = pk_.readString();
        }
        if(b_ >= 3) {
          //unpack
          {
            if(!PackBuffer.checkType(pk_.getHead().type, (byte)3)) {
              throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            gmtReply_ = pk_.readString();
          }
          if(b_ >= 4) {
            //unpack
            {
              if(!PackBuffer.checkType(pk_.getHead().type, (byte)3)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
              }
              content_ = pk_.readString();
            }
          }
        }
      }
    }

    // skip fields this version does not know
    for(int i=4; i<b_; i++) {
      // A count above four comes from a sender with more fields. Each extra field is skipped so
      // reading still ends at the end of the record.
      pk_.skipField();
    }
  }
}
