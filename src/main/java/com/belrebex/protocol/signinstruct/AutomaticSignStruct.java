/*
 * Packs a sign-in request and decodes it. The request holds an organization ID, longitude and
 * latitude, a device ID, a place name, a short place, a Wi-Fi address, a cover flag and all
 * selected organization IDs. The first seven fields are always written. The cover flag and the ID
 * list are trailing fields, dropped when they hold only their defaults, which gives a field count
 * of 9, 8 or 7. size() and packData compute that count with the same rule and must be changed
 * together, or size() will disagree with the bytes written. unpackData insists on the seven fixed
 * fields, reads the optional ones only when the count includes them, and skips anything past the
 * ninth.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class AutomaticSignStruct
    implements Packable
{
    // 组织ID
    protected long orgId_;
    // 经度
    protected double longitude_;
    // 纬度
    protected double latitude_;
    // 设备ID
    protected String deviceId_;
    // 是否需要覆盖之前的签到
    protected boolean isCoverRemind_ = false;
    // 地点
    protected String placeName_;
    protected String shortPlace_;
    // WIFI地址
    protected String wifiMacAddr_;
    // 签到时选择的所有组织ID
    protected ArrayList<Long> allOrgIds_;

    public static ArrayList<String> names()
    {
        // The list follows wire order, with isCoverRemind after wifiMacAddr and before allOrgIds,
        // not the order in which the fields are declared.
        ArrayList<String> ret = new ArrayList<String>(9);
        ret.add("orgId");
        ret.add("longitude");
        ret.add("latitude");
        ret.add("deviceId");
        ret.add("placeName");
        ret.add("shortPlace");
        ret.add("wifiMacAddr");
        ret.add("isCoverRemind");
        ret.add("allOrgIds");
        return ret;
    }

    public long getOrgId() { return orgId_; }
    public void setOrgId(long orgId_) { this.orgId_ = orgId_; }
    public double getLongitude() { return longitude_; }
    public void setLongitude(double longitude_) { this.longitude_ = longitude_; }
    public double getLatitude() { return latitude_; }
    public void setLatitude(double latitude_) { this.latitude_ = latitude_; }
    public String getDeviceId() { return deviceId_; }
    public void setDeviceId(String deviceId_) { this.deviceId_ = deviceId_; }
    public String getPlaceName() { return placeName_; }
    public void setPlaceName(String placeName_) { this.placeName_ = placeName_; }
    public String getShortPlace() { return shortPlace_; }
    public void setShortPlace(String shortPlace_) { this.shortPlace_ = shortPlace_; }
    public String getWifiMacAddr() { return wifiMacAddr_; }
    public void setWifiMacAddr(String wifiMacAddr_) { this.wifiMacAddr_ = wifiMacAddr_; }
    public boolean getIsCoverRemind() { return isCoverRemind_; }
    public void setIsCoverRemind(boolean isCoverRemind_) { this.isCoverRemind_ = isCoverRemind_; }
    public ArrayList<Long> getAllOrgIds() { return allOrgIds_; }
    public void setAllOrgIds(ArrayList<Long> allOrgIds_) { this.allOrgIds_ = allOrgIds_; }

    @Override
    public int size()
    {
        // Example: allOrgIds_ null with isCoverRemind_ false gives 7, and a null list with the
        // flag true gives 8. Any non-null list, even an empty one, gives 9 and forces the flag to
        // be written as well.
        int down_4 = 9;
        if (allOrgIds_ == null) {
            down_4 = 8;
            if (!isCoverRemind_) {
                --down_4;
            }
        }
        // The 8 is the count byte plus one tag byte for each of the seven fixed fields.
        int ret = 8 +
        PackBuffer.longSize(orgId_) +
        PackBuffer.doubleSize(longitude_) +
        PackBuffer.doubleSize(latitude_) +
        PackBuffer.stringSize(deviceId_) +
        PackBuffer.stringSize(placeName_) +
        PackBuffer.stringSize(shortPlace_) +
        PackBuffer.stringSize(wifiMacAddr_);
        if (down_4 == 7) {
            return ret;
        }
        // Adds the tag and the value of the isCoverRemind flag.
        ret += 2;
        if (down_4 == 8) {
            return ret;
        }
        // Adds the two tag bytes in front of the list.
        ret += 2;
        if (allOrgIds_ == null) {
            ret += 1;
        } else {
            ret += PackBuffer.intSize(allOrgIds_.size());
            for (int i = 0; i < allOrgIds_.size(); ++i) {
                ret += PackBuffer.longSize(allOrgIds_.get(i));
            }
        }
        return ret;
    }

    @Override
    public void packData(PackBuffer packBuffer)
    {
        int down_4 = 9;
        if (allOrgIds_ == null) {
            down_4 = 8;
            if (!isCoverRemind_) {
                --down_4;
            }
        }
        // The count byte goes first; the reader relies on it to know which optional fields follow.
        packBuffer.putByte((byte) down_4);
        packBuffer.putByte((byte) 2);
        packBuffer.putLong(orgId_);
        packBuffer.putByte((byte) 7);
        packBuffer.putDouble(longitude_);
        packBuffer.putByte((byte) 7);
        packBuffer.putDouble(latitude_);
        packBuffer.putByte((byte) 3);
        packBuffer.putString(deviceId_);
        packBuffer.putByte((byte) 3);
        packBuffer.putString(placeName_);
        packBuffer.putByte((byte) 3);
        packBuffer.putString(shortPlace_);
        packBuffer.putByte((byte) 3);
        packBuffer.putString(wifiMacAddr_);
        // Writing stops after the fixed fields when neither optional field carries information.
        // packData must stop at the same points as size().
        if (down_4 == 7) {
            return;
        }
        packBuffer.putByte((byte) 1);
        packBuffer.putBoolean(isCoverRemind_);
        if (down_4 == 8) {
            return;
        }
        packBuffer.putByte((byte) 4);
        packBuffer.putByte((byte) 2);
        if (allOrgIds_ == null) {
            packBuffer.putByte((byte) 0);
        } else {
            packBuffer.putInt(allOrgIds_.size());
            for (int i = 0; i < allOrgIds_.size(); ++i) {
                packBuffer.putLong(allOrgIds_.get(i));
            }
        }
    }

    @Override
    public void unpackData(PackBuffer packBuffer)
        throws PackException
    {
        // Seven is the minimum, matching the shortest record packData can produce.
        final int down_4 = packBuffer.getByte();
        if (down_4 < 7) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        orgId_ = packBuffer.getLong();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 7)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        longitude_ = packBuffer.getDouble();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 7)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        latitude_ = packBuffer.getDouble();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        deviceId_ = packBuffer.getString();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        placeName_ = packBuffer.getString();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        shortPlace_ = packBuffer.getString();
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        wifiMacAddr_ = packBuffer.getString();
        // The nested ifs read isCoverRemind only when the count is 8 or more, and the list only
        // when it is 9 or more. Absent fields keep their current values, which is false and null
        // on a fresh object.
        if (down_4 >= 8) {
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        isCoverRemind_ = packBuffer.getBoolean();
        if (down_4 >= 9) {
        if (!PackBuffer.matchType(packBuffer.readFieldType().baseType, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int size = packBuffer.getInt();
        // Counts below zero or above 10485760 fail with a length error before any list is
        // allocated.
        if (size > 10485760 || size < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A zero count leaves allOrgIds_ unallocated, so an empty list written by packData reads
        // back as null on a fresh object.
        if (size > 0) {
            allOrgIds_ = new ArrayList<Long>(size);
        }
        for (int i = 0; i < size; ++i) {
            Long orgId = new Long(packBuffer.getLong());
            allOrgIds_.add(orgId);
        }
        }
        }
        // Fields past the ninth, sent by a writer with more fields, are skipped so the buffer
        // stays aligned for whatever follows.
        for (int i = 9; i < down_4; ++i) {
            packBuffer.skipField();
        }
    }

}
