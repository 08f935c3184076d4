/*
 * Flat record holding an id, a title, a report id and a report date, in the PackBuffer tagged
 * format. size() predicts exactly the bytes packData() writes. unpackData() reads them back in the
 * same order and checks each type tag. All four fields are written every time, so the field count
 * never varies.
 */
package com.belrebex.protocol.chartreport;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class ReportData implements Packable {
  static public ArrayList<String> names() {
    ArrayList<String> ret = new ArrayList<String>(4);
    ret.add("id");
    ret.add("title");
    ret.add("reportId");
    ret.add("reportDate");
    return ret;
  }
  protected long id_;
  protected String title_;
  protected long reportId_;
  protected long reportDate_;
  public long getId() { return id_; }
  public void setId(long id_) { this.id_ = id_; }
  public String getTitle() { return title_; }
  public void setTitle(String title_) { this.title_ = title_; }
  public long getReportId() { return reportId_; }
  public void setReportId(long reportId_) { this.reportId_ = reportId_; }
  public long getReportDate() { return reportDate_; }
  public void setReportDate(long reportDate_) { this.reportDate_ = reportDate_; }
  @Override
  public int size() { 
    // The count byte plus the id tag, then one tag byte in front of each remaining field.
    int packSize_ = 1 + 1;
    packSize_ += PackBuffer.longSize(id_);
    packSize_ += 1;
    packSize_ += PackBuffer.stringSize(title_);
    packSize_ += 1;
    packSize_ += PackBuffer.longSize(reportId_);
    packSize_ += 1;
    packSize_ += PackBuffer.longSize(reportDate_);
    return packSize_; 
  }
  @Override
  public void packData(PackBuffer packBuffer) { 
    // Constant because no field is optional.
    byte fields_ = 4;
    packBuffer.putByte(fields_ );
    packBuffer.putByte((byte)2);
    packBuffer.putLong(id_);
    packBuffer.putByte((byte)3);
    packBuffer.putString(title_);
    packBuffer.putByte((byte)2);
    packBuffer.putLong(reportId_);
    packBuffer.putByte((byte)2);
    packBuffer.putLong(reportDate_);
  }
  @Override
  public void unpackData(PackBuffer packBuffer) throws PackException { 
    byte fields_ = packBuffer.getByte();
    // Fewer than four fields is a length error. Surplus fields are skipped after reportDate_.
    if (fields_ < 4) {
      throw new PackException(3, "PACK_LENGTH_ERROR");
    }
    // On a tag mismatch the exception propagates, and the fields read before it stay overwritten.
    if (! PackBuffer.typeMatches(packBuffer.getFieldType().baseType, (byte)2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    id_ = packBuffer.getLong();
    if (! PackBuffer.typeMatches(packBuffer.getFieldType().baseType, (byte)3)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    title_ = packBuffer.getString();
    if (! PackBuffer.typeMatches(packBuffer.getFieldType().baseType, (byte)2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    reportId_ = packBuffer.getLong();
    if (! PackBuffer.typeMatches(packBuffer.getFieldType().baseType, (byte)2)) {
      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
    }
    reportDate_ = packBuffer.getLong();
    // Skips surplus fields, so the buffer ends positioned just past this record for whatever is
    // read next.
    for (int i = 4; i < (int)(fields_); ++i) {
      packBuffer.skipField();
    }
  }
}
