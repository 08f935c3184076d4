/*
 * A serializable record of two fields, a long value and a time string, written and read in a fixed
 * order: a field-count byte, then tag 2 with the long, then tag 3 with the string. size() reports
 * the exact byte length packData writes, so callers can allocate the output buffer before packing.
 * unpackData reads the same layout back, and any extra fields beyond the first two are skipped so
 * the buffer ends at the next item.
 */
package com.belrebex.protocol.redpackage;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class UserRedPacketConvertInfo implements Packable {
    protected long value_;
    protected String gmtTime_;
    
    /**
     * 获取成员名字列表
     * @Returns
     *      存放成员名字的列表
     */
    public static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<String>(2);
        names.add("value");
        names.add("gmtTime");
        return names;
    }
    
    /**
     * Only the low 32 bits are exposed. For example, a stored value of 4294967295 (0xFFFFFFFF)
     * comes back as -1, and a value of 0x100000005 comes back as 5.
     */
    public int getValue() {
        return (int)(value_ & 0X00000000FFFFFFFF);
    }
    
    /**
     * The int is masked to its low 32 bits as an unsigned quantity, so setValue(-1) stores
     * 4294967295, which getValue turns back into -1.
     */
    public void setValue(int value) {
        this.value_ = ((long) value) & 0X00000000FFFFFFFF;
    }
    
    public String getGmtTime() {
        return gmtTime_;
    }
    
    public void setGmtTime(String gmtTime) {
        this.gmtTime_ = gmtTime;
    }

    /**
     * 计算对象的序列化长度
     * @Returns
     *      计算的对象序列化长度
     */
    @Override
    public int size() {
        // 3 = one field-count byte + two type-tag bytes; the rest is the encoded long and string,
        // matching packData byte for byte.
        return 3
            + PackBuffer.sizeOfLong(this.value_)
            + PackBuffer.sizeOfString(this.gmtTime_);
    }

    /**
     * 通过缓存来序列化对象
     * @Param[in]
     *      __buf   数据缓存
     */
    @Override
    public void packData(PackBuffer __buf) {
        __buf.putByte((byte) 2);
        __buf.putByte((byte) 2);
        __buf.putLong(this.value_);
        __buf.putByte((byte) 3);
        __buf.putString(this.gmtTime_);
    }

    /**
     * 通过缓存反序列化对象
     * @Param[in]
     *      __buf   数据缓存
     */
    @Override
    public void unpackData(PackBuffer __buf) throws PackException {
        // A head below 2 means a field is missing; a larger head is accepted, and the surplus
        // fields are dropped below.
        byte __head = __buf.getByte();
        if (__head < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        if (PackBuffer.matchType(__buf.unpackFieldType().baseType, (byte) 2) == false) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.value_ = __buf.getLong();
        if (PackBuffer.matchType(__buf.unpackFieldType().baseType, (byte) 3) == false) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        this.gmtTime_ = __buf.getString();
        // For example, with a head of 4, fields 3 and 4 are skipped, so a list decoder reading
        // several of these still starts the next element at the right byte.
        if (__head > 2) {
            for (int h = 2; h < __head; h++) {
                __buf.skipField();
            }
        }
    }
}
