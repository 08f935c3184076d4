/*
 * Holds two long ids and a read flag and always packs all three, without trimming default values.
 * The count byte is fixed at 3, and size mirrors this as five fixed bytes plus the sizes of the
 * two longs. unpackData refuses shorter records and skips any extra trailing fields.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class EventSeqVo implements Packable {

  protected long taskId_;

  protected long refId_;

  protected boolean isRead_;

  public static ArrayList<String> names() {
    ArrayList<String> result = new ArrayList<String>(3);
    result.add("taskId");
    result.add("refId");
    result.add("isRead");
    return result;
  }

  public long getTaskId() {
    return taskId_;
  }

  public void setTaskId(long taskId) {
    taskId_ = taskId;
  }

  public long getRefId() {
    return refId_;
  }

  public void setRefId(long refId) {
    refId_ = refId;
  }

  public boolean getIsRead() {
    return isRead_;
  }

  public void setIsRead(boolean isRead) {
    isRead_ = isRead;
  }

  @Override
  public int size() {
    //compute pack length
    int length_ = 5;
    // The starting 5 covers the count byte, the three type tags and the one-byte boolean; only the
    // two longs vary in size.
    length_ += PackBuffer.sizeOf(taskId_);
    length_ += PackBuffer.sizeOf(refId_);
    //end compute
    return length_;
  }

  @Override
  public void packData(PackBuffer pk_) {
    pk_.writeByte((byte)3);
    pk_.writeByte((byte)2);
    pk_.writeLong(taskId_);
    pk_.writeByte((byte)2);
    pk_.writeLong(refId_);
    pk_.writeByte((byte)1);
    pk_.writeBoolean(isRead_);
  }

  @Override
  public void unpackData(PackBuffer pk_) throws PackException {
    byte b_ = pk_.readByte();
    // All three fields are required here, so a count under 3 is a length error with PackException
    // code 3.
    if(b_ < 3) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }

    //unpack
    {
      if(!PackBuffer.checkType(pk_.getHead().type, (byte)2)) {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }
      taskId_ = pk_.readLong();
    }

    //unpack
    {
      if(!PackBuffer.checkType(pk_.getHead().type, (byte)2)) {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }
      refId_ = pk_.readLong();
    }

    //unpack
    {
      if(!PackBuffer.checkType(pk_.getHead().type, (byte)1)) {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }
      isRead_ = pk_.readBoolean();
    }

    // skip fields this version does not know
    for(int i=3; i<b_; i++) {
      // Fields after the third, sent by a longer record, are skipped one by one.
      pk_.skipField();
    }
  }
}
