/*
 * Describes a group of ShortCutVo entries together with a name, several int settings, an id, a
 * sequence and a type, and converts it to and from a PackBuffer stream. Nine fields are always
 * written, and forcePopup_ is a trailing optional field. size and packData derive a count byte of
 * 9 or 10 from whether forcePopup_ is non-zero, and unpackData reads it only when the count is at
 * least 10. The nested list delegates to each element's own size, packData and unpackData, so
 * element bytes sit inline between the group's fields.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 快捷方式组
 */
public class ShortCutGroup implements Packable {

  protected String name_;
  //是否支持重命名
  protected int isRename_;
  //是否支持删除
  protected int isDelete_;
  //是否支持编辑
  protected int isEdit_;
  // 快捷方式列表
  protected ArrayList<ShortCutVo> shortCuts_;
  //组id
  protected long shortCutGroupId_;
  //顺序
  protected int sequence_;
  // 是否支持快捷方式图标白板显示
  protected int isWhitePanel_;
  // 类型
  protected int type_;
  // 是否支持强制弹窗
  protected int forcePopup_ = 0;

  /**
   * Lists all ten names in write order, including forcePopup even though that field is written
   * only when non-zero.
   */
  public static ArrayList<String> names() {
    ArrayList<String> fields = new ArrayList<String>(10);
    fields.add("name");
    fields.add("isRename");
    fields.add("isDelete");
    fields.add("isEdit");
    fields.add("shortCuts");
    fields.add("shortCutGroupId");
    fields.add("sequence");
    fields.add("isWhitePanel");
    fields.add("type");
    fields.add("forcePopup");

    return fields;
  }

  public String getName() {
    return name_;
  }

  public void setName(String name_) {
    this.name_ = name_;
  }

  public int getIsRename() {
    return isRename_;
  }

  public void setIsRename(int isRename_) {
    this.isRename_ = isRename_;
  }

  public int getIsDelete() {
    return isDelete_;
  }

  public void setIsDelete(int isDelete_) {
    this.isDelete_ = isDelete_;
  }

  public int getIsEdit() {
    return isEdit_;
  }

  public void setIsEdit(int isEdit_) {
    this.isEdit_ = isEdit_;
  }

  public ArrayList<ShortCutVo> getShortCuts() {
    return shortCuts_;
  }

  public void setShortCuts(ArrayList<ShortCutVo> shortCuts_) {
    this.shortCuts_ = shortCuts_;
  }

  public long getShortCutGroupId() {
    return shortCutGroupId_;
  }

  public void setShortCutGroupId(long shortCutGroupId_) {
    this.shortCutGroupId_ = shortCutGroupId_;
  }

  public int getSequence() {
    return sequence_;
  }

  public void setSequence(int sequence_) {
    this.sequence_ = sequence_;
  }

  public int getIsWhitePanel() {
    return isWhitePanel_;
  }

  public void setIsWhitePanel(int isWhitePanel_) {
    this.isWhitePanel_ = isWhitePanel_;
  }

  public int getType() {
    return type_;
  }

  public void setType(int type_) {
    this.type_ = type_;
  }

  public int getForcePopup() {
    return forcePopup_;
  }

  public void setForcePopup(int forcePopup_) {
    this.forcePopup_ = forcePopup_;
  }

  @Override
  public int size() {
    // fl mirrors the count byte packData will write: 9, or 10 when forcePopup_ is non-zero; size
    // and packData must make this choice identically.
    byte fl = 9;
    if (forcePopup_ != 0) {
      fl++;
    }

    // Eleven fixed bytes: the count byte, eight single-byte tags, and the list's tag plus its
    // element-type byte.
    int size_ = 11;
    size_ += PackBuffer.sizeOfString(name_);

    size_ += PackBuffer.sizeOfInt(isRename_);

    size_ += PackBuffer.sizeOfInt(isDelete_);

    size_ += PackBuffer.sizeOfInt(isEdit_);

    if (shortCuts_ == null) {
      size_++;
    } else {
      size_ += PackBuffer.sizeOfInt(shortCuts_.size());
      for (int i = 0; i < shortCuts_.size(); i++) {
        // Each element reports its own size; no per-element tag is counted, because packData
        // writes none.
        size_ += shortCuts_.get(i).size();
      }
    }

    size_ += PackBuffer.sizeOfLong(shortCutGroupId_);

    size_ += PackBuffer.sizeOfInt(sequence_);

    size_ += PackBuffer.sizeOfInt(isWhitePanel_);

    size_ += PackBuffer.sizeOfInt(type_);

    // Adds the optional field's tag byte and its int. For example, forcePopup_ = 3 gives fl = 10
    // and adds one byte plus sizeOfInt(3).
    if (fl != 9) {
      size_++;
      size_ += PackBuffer.sizeOfInt(forcePopup_);
    }

    return size_;
  }

  @Override
  public void packData(PackBuffer _os) {
    byte fl = 9;
    if (forcePopup_ != 0) {
      fl++;
    }
    _os.writeByte(fl);

    _os.writeByte((byte) 3);
    _os.writeString(name_);

    _os.writeByte((byte) 2);
    _os.writeInt(isRename_);

    _os.writeByte((byte) 2);
    _os.writeInt(isDelete_);

    _os.writeByte((byte) 2);
    _os.writeInt(isEdit_);

    _os.writeByte((byte) 4);
    // Element type 6 marks the nested ShortCutVo entries, and each one is packed by its own
    // packData directly after the count.
    _os.writeByte((byte) 6);
    if (shortCuts_ == null) {
      _os.writeByte((byte) 0);
    } else {
      _os.writeInt(shortCuts_.size());
      for (int i = 0; i < shortCuts_.size(); i++) {
        shortCuts_.get(i).packData(_os);
      }
    }

    _os.writeByte((byte) 2);
    _os.writeLong(shortCutGroupId_);

    _os.writeByte((byte) 2);
    _os.writeInt(sequence_);

    _os.writeByte((byte) 2);
    _os.writeInt(isWhitePanel_);

    _os.writeByte((byte) 2);
    _os.writeInt(type_);

    // Because zero is never written, packing 0 and then unpacking yields 0 only when the target's
    // forcePopup_ is already 0, as it is on a new object.
    if (fl != 9) {
      _os.writeByte((byte) 2);
      _os.writeInt(forcePopup_);
    }
  }

  @Override
  public void unpackData(PackBuffer _is) throws PackException {
    byte field_len = _is.readByte();
    // Nine fields are the minimum, so a record that omits forcePopup_ is accepted.
    if (field_len < 9) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }

    if (!PackBuffer.isType(_is.readTag().typeCode, (byte) 3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    name_ = _is.readString();

    if (!PackBuffer.isType(_is.readTag().typeCode, (byte) 2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    isRename_ = _is.readInt();

    if (!PackBuffer.isType(_is.readTag().typeCode, (byte) 2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    isDelete_ = _is.readInt();

    if (!PackBuffer.isType(_is.readTag().typeCode, (byte) 2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    isEdit_ = _is.readInt();

    if (!PackBuffer.isType(_is.readTag().typeCode, (byte) 4)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    int _shortCuts_size0 = _is.readInt();
    if ((_shortCuts_size0 > 10485760) || _shortCuts_size0 < 0) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }
    // A zero count leaves shortCuts_ unchanged, so a new object keeps null here.
    if (_shortCuts_size0 > 0) {
      shortCuts_ = new ArrayList<ShortCutVo>(_shortCuts_size0);
    }

    for (int _i0 = 0; _i0 < _shortCuts_size0; _i0++) {
      ShortCutVo _a0 = null;
      if (_a0 == null) {
        _a0 = new ShortCutVo();
      }
      // The element consumes its bytes from the same stream, so the group's next tag is read only
      // after this call returns.
      _a0.unpackData(_is);

      shortCuts_.add(_a0);
    }

    if (!PackBuffer.isType(_is.readTag().typeCode, (byte) 2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    shortCutGroupId_ = _is.readLong();

    if (!PackBuffer.isType(_is.readTag().typeCode, (byte) 2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    sequence_ = _is.readInt();

    if (!PackBuffer.isType(_is.readTag().typeCode, (byte) 2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    isWhitePanel_ = _is.readInt();

    if (!PackBuffer.isType(_is.readTag().typeCode, (byte) 2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    type_ = _is.readInt();

    // The tenth field is read only when the count byte says it was written; with a count of 9,
    // forcePopup_ keeps its current value.
    if (field_len >= 10) {
      if (!PackBuffer.isType(_is.readTag().typeCode, (byte) 2)) {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }
      forcePopup_ = _is.readInt();
    }

    // Skipping starts at 10, past the optional field, so only fields beyond the tenth are
    // discarded; a count of 9 or 10 skips nothing.
    for (int i = 10; i < field_len; i++) {
      _is.skipField();
    }
  }
}
