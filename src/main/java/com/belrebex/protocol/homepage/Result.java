/*
 * Carries a message string and a success flag as a two-field record: a count byte, the string
 * behind tag 3 and the boolean behind tag 1, read back in that order by unpackData.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class Result implements Packable {

  protected String message_;
  protected boolean success_;

  public static ArrayList<String> names() {
    ArrayList<String> fields = new ArrayList<String>(2);
    fields.add("message");
    fields.add("success");

    return fields;
  }

  public String getMessage() {
    return message_;
  }

  public void setMessage(String message_) {
    this.message_ = message_;
  }

  public boolean getSuccess() {
    return success_;
  }

  public void setSuccess(boolean success_) {
    this.success_ = success_;
  }

  @Override
  public int size() {
    // Three of the four fixed bytes are the count byte and the two tags; the fourth is the only
    // allowance made for the boolean, which gets no sizeOf call.
    int size_ = 4;

    size_ += PackBuffer.sizeOfString(message_);

    return size_;
  }

  @Override
  public void packData(PackBuffer _os) {
    _os.writeByte((byte) 2);

    _os.writeByte((byte) 3);
    _os.writeString(message_);

    _os.writeByte((byte) 1);
    _os.writeBoolean(success_);
  }

  @Override
  public void unpackData(PackBuffer _is) throws PackException {
    byte field_len = _is.readByte();
    if (field_len < 2) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }

    if (!PackBuffer.isType(_is.readTag().typeCode, (byte) 3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    message_ = _is.readString();

    if (!PackBuffer.isType(_is.readTag().typeCode, (byte) 1)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    success_ = _is.readBoolean();

    // Fields past the second are skipped, so a record with more fields still reads.
    for (int i = 2; i < field_len; i++) {
      _is.skipField();
    }
  }
}
