/*
 * Holds a device's coordinates, names, place texts and network details as one packable record and
 * writes it in a compact form. The form is a count byte, then for each kept field a type tag byte
 * and its value, in the order names() lists. size() and packData() derive the same count from the
 * current values, so size() predicts exactly the bytes packData() writes as long as no field
 * changes between the two calls. unpackData() reads the count, fills that many fields in the same
 * order and skips any fields past the ninth.
 */
package com.belrebex.protocol.signopenapistruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class SignDevice
  implements Packable
{
  /**
   * Defaults to 1, not 0, because size() and packData() treat 1 as the unset value when trimming;
   * a type of 0 is therefore always written.
   */
  protected int coordinateSysType_ = 1;

  /**
   * Together with latitude_, counts as unset when == 0.0; since -0.0 == 0.0 in Java a trailing
   * -0.0 is dropped and unpacks as 0.0, while NaN never equals 0.0 and is kept.
   */
  protected double longitude_ = 0.0D;

  protected double latitude_ = 0.0D;

  /**
   * Each string field counts as unset only when it equals the empty string, so its default here is
   * what lets it be trimmed.
   */
  protected String deviceId_ = "";

  protected String deviceName_ = "";

  protected String longPlace_ = "";

  protected String shortPlace_ = "";

  protected String wifiMacAddr_ = "";

  protected String wifiSSID_ = "";

  /**
   * Returns a new list of the nine field names in the order packData() writes them and
   * unpackData() reads them, so the name at index i belongs to the field kept when the count is at
   * least i+1.
   */
  public static ArrayList<String> names()
  {
    ArrayList fieldList = new ArrayList(9);
    fieldList.add("coordinateSysType");
    fieldList.add("longitude");
    fieldList.add("latitude");
    fieldList.add("deviceId");
    fieldList.add("deviceName");
    fieldList.add("longPlace");
    fieldList.add("shortPlace");
    fieldList.add("wifiMacAddr");
    fieldList.add("wifiSSID");
    return fieldList;
  }

  public int getCoordinateSysType()
  {
    return this.coordinateSysType_;
  }

  public void setCoordinateSysType(int coordinateSysType) {
    this.coordinateSysType_ = coordinateSysType;
  }

  public double getLongitude() {
    return this.longitude_;
  }

  public void setLongitude(double longitude) {
    this.longitude_ = longitude;
  }

  public double getLatitude() {
    return this.latitude_;
  }

  public void setLatitude(double latitude) {
    this.latitude_ = latitude;
  }

  public String getDeviceId() {
    return this.deviceId_;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId_ = deviceId;
  }

  public String getDeviceName() {
    return this.deviceName_;
  }

  public void setDeviceName(String deviceName) {
    this.deviceName_ = deviceName;
  }

  public String getLongPlace() {
    return this.longPlace_;
  }

  public void setLongPlace(String longPlace) {
    this.longPlace_ = longPlace;
  }

  public String getShortPlace() {
    return this.shortPlace_;
  }

  public void setShortPlace(String shortPlace) {
    this.shortPlace_ = shortPlace;
  }

  public String getWifiMacAddr() {
    return this.wifiMacAddr_;
  }

  public void setWifiMacAddr(String wifiMacAddr) {
    this.wifiMacAddr_ = wifiMacAddr;
  }

  public String getWifiSSID() {
    return this.wifiSSID_;
  }

  public void setWifiSSID(String wifiSSID) {
    this.wifiSSID_ = wifiSSID;
  }

  @Override
  public int size()
  {
    // Trailing fields still at their default values are left out
    byte optCount = 9;

    // The count drops by one for each field, from the last backwards, that still holds its
    // default, and stops at the first that doesn't; with only deviceId set, wifiSSID down to
    // deviceName are empty and the count ends at 4, so coordinateSysType, longitude and latitude
    // are still written at their defaults.
    if ("".equals(this.wifiSSID_)) {
      optCount = 8;
      if ("".equals(this.wifiMacAddr_)) {
        optCount = (byte)(optCount - 1);
        if ("".equals(this.shortPlace_)) {
          optCount = (byte)(optCount - 1);
          if ("".equals(this.longPlace_)) {
            optCount = (byte)(optCount - 1);
            if ("".equals(this.deviceName_)) {
              optCount = (byte)(optCount - 1);
              if ("".equals(this.deviceId_)) {
                optCount = (byte)(optCount - 1);
                if (this.latitude_ == 0.0D) {
                  optCount = (byte)(optCount - 1);
                  if (this.longitude_ == 0.0D)
                  {
                    optCount = (byte)(optCount - 1);
                    if (this.coordinateSysType_ == 1) {
                      optCount = (byte)(optCount - 1);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    // Starts at 1 for the count byte; each kept field then adds one tag byte plus its value size,
    // and the nested checks stop at the count just as the writes in packData() do.
    int _size = 1;

    if (optCount != 0) {
      _size += 1 + PackBuffer.sizeInt(this.coordinateSysType_);
      if (optCount != 1) {
        _size += 1 + PackBuffer.sizeDouble(this.longitude_);
        if (optCount != 2) {
          _size += 1 + PackBuffer.sizeDouble(this.latitude_);
          if (optCount != 3) {
            _size += 1 + PackBuffer.sizeString(this.deviceId_);
            if (optCount != 4) {
              _size += 1 + PackBuffer.sizeString(this.deviceName_);
              if (optCount != 5) {
                _size += 1 + PackBuffer.sizeString(this.longPlace_);
                if (optCount != 6) {
                  _size += 1 + PackBuffer.sizeString(this.shortPlace_);
                  if (optCount != 7) {
                    _size += 1 + PackBuffer.sizeString(this.wifiMacAddr_);
                    if (optCount != 8) _size += 1 + PackBuffer.sizeString(this.wifiSSID_);
                  }

                }

              }

            }

          }

        }

      }

    }

    return _size;
  }

  @Override
  public void packData(PackBuffer _buffer)
  {
    // Trailing fields still at their default values are left out
    byte optCount = 9;

    // Must derive the same count as size(), or a buffer sized from size() would not match the
    // bytes written here.
    if ("".equals(this.wifiSSID_)) {
      optCount = 8;
      if ("".equals(this.wifiMacAddr_)) {
        optCount = (byte)(optCount - 1);
        if ("".equals(this.shortPlace_)) {
          optCount = (byte)(optCount - 1);
          if ("".equals(this.longPlace_)) {
            optCount = (byte)(optCount - 1);
            if ("".equals(this.deviceName_)) {
              optCount = (byte)(optCount - 1);
              if ("".equals(this.deviceId_)) {
                optCount = (byte)(optCount - 1);
                if (this.latitude_ == 0.0D) {
                  optCount = (byte)(optCount - 1);
                  if (this.longitude_ == 0.0D)
                  {
                    optCount = (byte)(optCount - 1);
                    if (this.coordinateSysType_ == 1) {
                      optCount = (byte)(optCount - 1);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    // The count goes first so the reader knows how many fields follow before it reads any tag; an
    // all-default device is just this single zero byte.
    _buffer.putByte(optCount);

    if (optCount != 0) {
      // Each field is a tag byte followed by its value; unpackData() checks these same tags with
      // matchType, so changing one side needs the same change on the other.
      _buffer.putByte((byte)2);
      _buffer.putInt(this.coordinateSysType_);

      if (optCount != 1) {
        _buffer.putByte((byte)7);
        _buffer.putDouble(this.longitude_);

        if (optCount != 2) {
          _buffer.putByte((byte)7);
          _buffer.putDouble(this.latitude_);

          if (optCount != 3) {
            _buffer.putByte((byte)3);
            _buffer.putString(this.deviceId_);

            if (optCount != 4) {
              _buffer.putByte((byte)3);
              _buffer.putString(this.deviceName_);

              if (optCount != 5) {
                _buffer.putByte((byte)3);
                _buffer.putString(this.longPlace_);

                if (optCount != 6) {
                  _buffer.putByte((byte)3);
                  _buffer.putString(this.shortPlace_);

                  if (optCount != 7) {
                    _buffer.putByte((byte)3);
                    _buffer.putString(this.wifiMacAddr_);

                    if (optCount != 8) {
                      _buffer.putByte((byte)3);
                      _buffer.putString(this.wifiSSID_);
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

  @Override
  public void unpackData(PackBuffer _buffer)
    throws PackException
  {
    // Fields past the count are not touched and keep whatever this object already holds; on a new
    // object those are exactly the defaults packData() left out, but a reused object keeps its
    // earlier values.
    byte optCount = _buffer.getByte();

    if (optCount >= 1) {
      // The field's tag is read and its base type compared with the expected one; a mismatch
      // throws PackException code 5, and fields read before it stay overwritten.
      if (PackBuffer.matchType(_buffer.getFieldType().baseType, (byte)2)) {
        this.coordinateSysType_ = _buffer.getInt();
      }
      else {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      if (optCount >= 2) {
        if (PackBuffer.matchType(_buffer.getFieldType().baseType, (byte)7)) {
          this.longitude_ = _buffer.getDouble();
        }
        else {
          throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        if (optCount >= 3) {
          if (PackBuffer.matchType(_buffer.getFieldType().baseType, (byte)7)) {
            this.latitude_ = _buffer.getDouble();
          }
          else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
          }

          if (optCount >= 4) {
            if (PackBuffer.matchType(_buffer.getFieldType().baseType, (byte)3)) {
              this.deviceId_ = _buffer.getString();
            }
            else {
              throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }

            if (optCount >= 5) {
              if (PackBuffer.matchType(_buffer.getFieldType().baseType, (byte)3)) {
                this.deviceName_ = _buffer.getString();
              }
              else {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
              }

              if (optCount >= 6) {
                if (PackBuffer.matchType(_buffer.getFieldType().baseType, (byte)3)) {
                  this.longPlace_ = _buffer.getString();
                }
                else {
                  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }

                if (optCount >= 7) {
                  if (PackBuffer.matchType(_buffer.getFieldType().baseType, (byte)3)) {
                    this.shortPlace_ = _buffer.getString();
                  }
                  else {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                  }

                  if (optCount >= 8) {
                    if (PackBuffer.matchType(_buffer.getFieldType().baseType, (byte)3)) {
                      this.wifiMacAddr_ = _buffer.getString();
                    }
                    else {
                      throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }

                    // A count above 9, such as 11, reads all nine fields and then skips 2 more; a
                    // count of 0, or a byte read as negative, reads nothing and skips nothing.
                    if (optCount >= 9) {
                      if (PackBuffer.matchType(_buffer.getFieldType().baseType, (byte)3)) {
                        this.wifiSSID_ = _buffer.getString();
                      }
                      else
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    // Skip fields unknown to this version
    for (int i = 9; i < optCount; i++)
      _buffer.skipField();
  }
}
