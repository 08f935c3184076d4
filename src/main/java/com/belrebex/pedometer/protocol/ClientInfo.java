/*
 * Client description (device id, sensor type, OS, OS version and app version) in the Aace packed
 * format. packData writes a field count, then a type tag and a value for each field in a fixed
 * order. unpackData reads them back in that same order, and size adds up the bytes packData
 * writes. All five fields are required: none is dropped when packing, and a record with fewer
 * fails to decode.
 */
package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class ClientInfo implements Packable {

    /**
     * 设备ID
     */
    protected String deviceId_;

    /**
     * 传感器类型
     */
    protected int sensorType_;

    /**
     * 操作系统
     */
    protected String os_;

    /**
     * 操作系统版本
     */
    protected String osVersion_;

    /**
     * app 版本
     */
    protected String appVersion_;


    /**
     * Wire names of the fields, in the order packData writes them, so the list index matches the
     * field position.
     */
    public static ArrayList<String> names() {
        ArrayList<String> nameList = new ArrayList<String>(5);
        nameList.add("device_id");
        nameList.add("sensor_type");
        nameList.add("os");
        nameList.add("os_version");
        nameList.add("app_version");

        return nameList;
    }

    public String getDeviceId() {
        return deviceId_;
    }

    public void setDeviceId(String deviceID) {
        deviceId_ = deviceID;
    }

    public int getSensorType() {
        return sensorType_;
    }

    public void setSensorType(int sensorType) {
        sensorType_ = sensorType;
    }

    public String getOs() {
        return os_;
    }

    public void setOs(String os) {
        os_ = os;
    }

    public String getOsVersion() {
        return osVersion_;
    }

    public void setOsVersion(String osVersion) {
        osVersion_ = osVersion;
    }

    public String getAppVersion() {
        return appVersion_;
    }

    public void setAppVersion(String appVersion) {
        appVersion_ = appVersion;
    }

    @Override
    public int size() {
        int _size = 0;
        // Six framing bytes: one for the field count and one type tag for each of the five fields;
        // PackBuffer supplies the value sizes.
        _size += 6;

        _size += PackBuffer.stringSize(deviceId_);
        _size += PackBuffer.intSize(sensorType_);
        _size += PackBuffer.stringSize(os_);
        _size += PackBuffer.stringSize(osVersion_);
        _size += PackBuffer.stringSize(appVersion_);
        return _size;
    }

    @Override
    public void packData(PackBuffer _packBuffer) {

        // Field count; unpackData rejects a count below 5 and skips any fields past the fifth.
        _packBuffer.writeByte((byte) 5);

        // Each value is preceded by its type tag: in these classes 3 comes before strings, 2
        // before ints and longs, and 1 before booleans.
        _packBuffer.writeByte((byte) 3);
        _packBuffer.writeString(deviceId_);

        _packBuffer.writeByte((byte) 2);
        _packBuffer.writeInt(sensorType_);

        _packBuffer.writeByte((byte) 3);
        _packBuffer.writeString(os_);

        _packBuffer.writeByte((byte) 3);
        _packBuffer.writeString(osVersion_);

        _packBuffer.writeByte((byte) 3);
        _packBuffer.writeString(appVersion_);
    }

    @Override
    public void unpackData(PackBuffer _packBuffer) throws PackException {

        byte _length;
        _length = _packBuffer.readByte();

        // A count below 5 means a required field is missing, so decoding stops with a length error
        // before any field is read.
        if (_length < 5) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

//DeviceId
        if (PackBuffer.matchType(_packBuffer.readFieldType().baseType, (byte) 3)) {
            deviceId_ = _packBuffer.readString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

//SensorType
        if (PackBuffer.matchType(_packBuffer.readFieldType().baseType, (byte) 2)) {
            sensorType_ = _packBuffer.readInt();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

//Os
        if (PackBuffer.matchType(_packBuffer.readFieldType().baseType, (byte) 3)) {
            os_ = _packBuffer.readString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

//OsVersion
        if (PackBuffer.matchType(_packBuffer.readFieldType().baseType, (byte) 3)) {
            osVersion_ = _packBuffer.readString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

//AppVersion
        if (PackBuffer.matchType(_packBuffer.readFieldType().baseType, (byte) 3)) {
            appVersion_ = _packBuffer.readString();
        } else {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }

        // Fields past the fifth are skipped one at a time so the buffer moves past the whole
        // record; for example, a count of 7 skips two fields.
        for (int _i = 5; _i < _length; ++_i) {
            _packBuffer.skipField();
        }
    }
}
