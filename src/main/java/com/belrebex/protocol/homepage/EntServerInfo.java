/*
 * Holds four lists of ShortCutVo entries and one URL string, and converts them to and from the
 * PackBuffer format through the Packable methods. size() predicts the number of bytes packData()
 * writes, so both must follow the same rules. Those rules are a leading field-count byte of 5, 4
 * or 3, then each field behind its tag bytes, with fields dropped from the end when hotServerUrl_
 * is empty and notOpenHotServerInfo_ is null. unpackData() reads the fields back in the same order
 * and accepts three to five known fields. It replaces a list only when that list's count is above
 * zero, and it skips any further fields the sender appended.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 企业的APP信息
 */
public class EntServerInfo implements Packable {
    /** 热门服务 **/
    protected ArrayList<ShortCutVo> hotServerInfo_;
    /** 企业自定义应用 **/
    protected ArrayList<ShortCutVo> ctServerInfo_;
    /** 正在测试未打开功能应用 **/
    protected ArrayList<ShortCutVo> testServerInfo_;
    /** 未打开的热门服务，包括本企业未打开的热门应用和连接 **/
    protected ArrayList<ShortCutVo> notOpenHotServerInfo_;
    /** 更多的热门服务链接地址 **/
    protected String hotServerUrl_ = "";

    /**
     * Leaves all four lists null and hotServerUrl_ empty, so a fresh object packs only three
     * fields, each written as a zero marker in place of a list.
     */
    public EntServerInfo() {
    }

    /**
     * 字段名
     */
    public static ArrayList<String> names() {
        // The names follow the same order in which packData() writes the fields and unpackData()
        // reads them.
        ArrayList<String> fields = new ArrayList<String>(5);
        fields.add("hotServerInfo");
        fields.add("ctServerInfo");
        fields.add("testServerInfo");
        fields.add("notOpenHotServerInfo");
        fields.add("hotServerUrl");
        return fields;
    }

    /**
     * @return 热门服务
     */
    public ArrayList<ShortCutVo> getHotServerInfo() {
        // Returns the stored list itself, so changes the caller makes to it show up in the next
        // size() and packData().
        return hotServerInfo_;
    }

    /**
     * @param hotServerInfo_
     *            热门服务
     */
    public void setHotServerInfo(ArrayList<ShortCutVo> hotServerInfo_) {
        // A null list is still packed, as a single zero byte in place of the count, with no
        // elements after it.
        this.hotServerInfo_ = hotServerInfo_;
    }

    /**
     * @return 企业自定义应用
     */
    public ArrayList<ShortCutVo> getCtServerInfo() {
        return ctServerInfo_;
    }

    /**
     * @param ctServerInfo_
     *            企业自定义应用
     */
    public void setCtServerInfo(ArrayList<ShortCutVo> ctServerInfo_) {
        this.ctServerInfo_ = ctServerInfo_;
    }

    /**
     * @return 正在测试未打开功能应用
     */
    public ArrayList<ShortCutVo> getTestServerInfo() {
        return testServerInfo_;
    }

    /**
     * @param testServerInfo_
     *            正在测试未打开功能应用
     */
    public void setTestServerInfo(ArrayList<ShortCutVo> testServerInfo_) {
        this.testServerInfo_ = testServerInfo_;
    }

    /**
     * @return 未打开的热门服务，包括本企业未打开的热门应用和连接
     */
    public ArrayList<ShortCutVo> getNotOpenHotServerInfo() {
        return notOpenHotServerInfo_;
    }

    /**
     * @param notOpenHotServerInfo_
     *            未打开的热门服务，包括本企业未打开的热门应用和连接
     */
    public void setNotOpenHotServerInfo(ArrayList<ShortCutVo> notOpenHotServerInfo_) {
        // A non-null list here keeps the field count at 4 or more even when hotServerUrl_ is
        // empty, so this list is then written.
        this.notOpenHotServerInfo_ = notOpenHotServerInfo_;
    }

    /**
     * @return 更多的热门服务链接地址
     */
    public String getHotServerUrl() {
        return hotServerUrl_;
    }

    /**
     * @param hotServerUrl_
     *            更多的热门服务链接地址
     */
    public void setHotServerUrl(String hotServerUrl_) {
        // Any value other than the empty string, null included, counts as present and makes
        // packData() write all five fields, because only an exact match with "" lowers the count.
        this.hotServerUrl_ = hotServerUrl_;
    }

    @Override
    public int size() {
        // Counts fields as packData() does: 5 by default, 4 when the URL is empty, 3 when the URL
        // is empty and notOpenHotServerInfo_ is null; a null notOpen list alone never lowers it,
        // because only trailing fields are left out and the URL comes after it.
        byte fieldCount = 5;
        if ("".equals(hotServerUrl_)) {
            --fieldCount;
            if (null == notOpenHotServerInfo_)
                --fieldCount;
        }
        // type headers of ctServerInfo_ and testServerInfo_
        int bodySize = 4;

        if (null == hotServerInfo_) {
            // One byte for the field count, two tag bytes for this list and one byte for the zero
            // marker written for a null list.
            bodySize += 1 + 2 + 1;
        } else {
            // The same count and tag bytes as the null case, but the list length is sized as an
            // int, and then each element adds its own size().
            bodySize += 1 + 2 + PackBuffer.sizeOfInt(hotServerInfo_.size());
            // get the list's size
            for (int i = 0; i < hotServerInfo_.size(); i++) {
                bodySize += hotServerInfo_.get(i).size();
            }
        }

        if (null == ctServerInfo_) {
            // A null list costs only its zero marker byte, because its two tag bytes are already
            // in the starting 4.
            bodySize += 1;
        } else {
            bodySize += PackBuffer.sizeOfInt(ctServerInfo_.size());
            for (int i = 0; i < ctServerInfo_.size(); i++) {
                bodySize += ctServerInfo_.get(i).size();
            }
        }

        if (null == testServerInfo_) {
            bodySize += 1;
        } else {
            bodySize += PackBuffer.sizeOfInt(testServerInfo_.size());
            for (int i = 0; i < testServerInfo_.size(); i++) {
                bodySize += testServerInfo_.get(i).size();
            }
        }

        // Example: an empty URL with notOpenHotServerInfo_ set gives fieldCount 4, so the notOpen
        // list is counted but the URL is not; with fieldCount 3 neither is counted.
        if (fieldCount != 3) {
            // Two tag bytes for notOpenHotServerInfo_, which, unlike those of the first three
            // lists, are not part of the starting 4.
            bodySize += 2;

            if (null == notOpenHotServerInfo_) {
                bodySize += 1;
            } else {
                bodySize += PackBuffer.sizeOfInt(notOpenHotServerInfo_.size());
                for (int i = 0; i < notOpenHotServerInfo_.size(); i++) {
                    bodySize += notOpenHotServerInfo_.get(i).size();
                }
            }
            // Only when all five fields are present: one tag byte plus the encoded URL.
            if (fieldCount != 4) {
                bodySize += 1;
                bodySize += PackBuffer.sizeOfString(hotServerUrl_);
            }
        }

        // Worked total for all lists null and an empty URL: 4 + (1 + 2 + 1) + 1 + 1 = 10, matching
        // the ten single bytes packData() writes in that case.
        return bodySize;
    }

    @Override
    public void packData(PackBuffer packBuffer) {
        // Uses the same rule as size() so that the predicted length matches the bytes written
        // here.
        byte fieldCount = 5;
        if ("".equals(hotServerUrl_)) {
            fieldCount--;// 是否存在hotServerUrl_字段
            if (notOpenHotServerInfo_ == null) {
                fieldCount--;// 是否存在notOpenHotServerInfo字段
            }
        }

        packBuffer.writeByte(fieldCount);

        // Each list is written as the tag bytes 4 and 6, then either a zero byte for null or an
        // int count followed by each element's own packed form.
        packBuffer.writeByte((byte) 4);
        packBuffer.writeByte((byte) 6);

        // A null list is marked by a single zero byte instead of an int count, and no elements
        // follow it.
        if (null == hotServerInfo_) {
            packBuffer.writeByte((byte) 0);
        } else {
            packBuffer.writeInt(hotServerInfo_.size());
            for (int i = 0; i < hotServerInfo_.size(); i++) {
                hotServerInfo_.get(i).packData(packBuffer);
            }
        }

        packBuffer.writeByte((byte) 4);
        packBuffer.writeByte((byte) 6);

        if (null == ctServerInfo_) {
            packBuffer.writeByte((byte) 0);
        } else {
            packBuffer.writeInt(ctServerInfo_.size());
            for (int i = 0; i < ctServerInfo_.size(); i++) {
                ctServerInfo_.get(i).packData(packBuffer);
            }
        }

        packBuffer.writeByte((byte) 4);
        packBuffer.writeByte((byte) 6);

        if (null == testServerInfo_) {
            packBuffer.writeByte((byte) 0);
        } else {
            packBuffer.writeInt(testServerInfo_.size());
            for (int i = 0; i < testServerInfo_.size(); i++) {
                testServerInfo_.get(i).packData(packBuffer);
            }
        }

        // Writes the fourth field only when fieldCount is 4 or 5, and the fifth only when it is 5,
        // so the fields on the wire always equal the count written first.
        if (fieldCount != 3) {
            packBuffer.writeByte((byte) 4);
            packBuffer.writeByte((byte) 6);

            if (null == notOpenHotServerInfo_) {
                packBuffer.writeByte((byte) 0);
            } else {
                packBuffer.writeInt(notOpenHotServerInfo_.size());
                for (int i = 0; i < notOpenHotServerInfo_.size(); i++) {
                    notOpenHotServerInfo_.get(i).packData(packBuffer);
                }
            }

            if (fieldCount != 4) {
                // Tag 3 is the tag unpackData() checks before it reads the URL string.
                packBuffer.writeByte((byte) 3);
                packBuffer.writeString(hotServerUrl_);
            }
        }
    }

    @Override
    public void unpackData(PackBuffer packBuffer) throws PackException {
        // Reads the sender's field count; fewer than 3 means a required list is missing, so
        // decoding stops with a length error.
        byte fieldCount = packBuffer.readHeaderLength();
        if (fieldCount < 3) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Checks that the next field's type matches 4, the first tag byte packData() writes for
        // each list, before the count is read.
        if (!PackBuffer.typeMatches(packBuffer.peekHead().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int hotServerInfo_ListSizeII = packBuffer.readInt();
        // Rejects a negative count or one above 10485760 before any list is allocated with it as
        // capacity.
        if (hotServerInfo_ListSizeII > 10485760 || hotServerInfo_ListSizeII < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // A count of zero allocates nothing and leaves hotServerInfo_ as it was (null on a fresh
        // object); a positive count replaces any earlier list.
        if (hotServerInfo_ListSizeII > 0)
            hotServerInfo_ = new ArrayList<ShortCutVo>(hotServerInfo_ListSizeII);
        for (int i = 0; i < hotServerInfo_ListSizeII; i++) {
            // Each element is a new ShortCutVo that decodes itself from the buffer, using up its
            // bytes before the next element is read.
            ShortCutVo tempShortCutVo = null;
            if (null == tempShortCutVo) {
                tempShortCutVo = new ShortCutVo();
            }
            tempShortCutVo.unpackData(packBuffer);
            hotServerInfo_.add(tempShortCutVo);
        }

        if (!PackBuffer.typeMatches(packBuffer.peekHead().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int ctServerInfo_ListSizeII = packBuffer.readInt();
        if (ctServerInfo_ListSizeII > 10485760 || ctServerInfo_ListSizeII < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // As with the first list, only a positive count replaces ctServerInfo_.
        if (ctServerInfo_ListSizeII > 0)
            ctServerInfo_ = new ArrayList<ShortCutVo>(ctServerInfo_ListSizeII);
        for (int i = 0; i < ctServerInfo_ListSizeII; i++) {
            ShortCutVo tempShortCutVo = null;
            if (null == tempShortCutVo) {
                tempShortCutVo = new ShortCutVo();
            }
            tempShortCutVo.unpackData(packBuffer);
            ctServerInfo_.add(tempShortCutVo);
        }

        if (!PackBuffer.typeMatches(packBuffer.peekHead().type, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int testServerInfo_ListSizeII = packBuffer.readInt();
        if (testServerInfo_ListSizeII > 10485760 || testServerInfo_ListSizeII < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (testServerInfo_ListSizeII > 0)
            testServerInfo_ = new ArrayList<ShortCutVo>(testServerInfo_ListSizeII);
        for (int i = 0; i < testServerInfo_ListSizeII; i++) {
            ShortCutVo tempShortCutVo = null;
            if (null == tempShortCutVo) {
                tempShortCutVo = new ShortCutVo();
            }
            tempShortCutVo.unpackData(packBuffer);
            testServerInfo_.add(tempShortCutVo);
        }

        // Fields 4 and 5 are read only when the sender counted them, so a three-field message
        // leaves notOpenHotServerInfo_ and hotServerUrl_ unchanged.
        if (fieldCount >= 4) {
            if (!PackBuffer.typeMatches(packBuffer.peekHead().type, (byte) 4)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            int notOpenHotServerInfo_ListSizeII = packBuffer.readInt();
            if (notOpenHotServerInfo_ListSizeII > 10485760 || notOpenHotServerInfo_ListSizeII < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            if (notOpenHotServerInfo_ListSizeII > 0)
                notOpenHotServerInfo_ = new ArrayList<ShortCutVo>(notOpenHotServerInfo_ListSizeII);
            for (int i = 0; i < notOpenHotServerInfo_ListSizeII; i++) {
                ShortCutVo tempShortCutVo = null;
                if (null == tempShortCutVo) {
                    tempShortCutVo = new ShortCutVo();
                }
                tempShortCutVo.unpackData(packBuffer);
                notOpenHotServerInfo_.add(tempShortCutVo);
            }

            // The URL is read only when the count is 5 or more, and its field must carry tag 3.
            if (fieldCount >= 5) {
                if (!PackBuffer.typeMatches(packBuffer.peekHead().type, (byte) 3)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                hotServerUrl_ = packBuffer.readString();
            }
        }
        // Example: a count of 7 reads the five known fields and then skips two, so whatever
        // follows this object in the buffer starts in the right place; for counts of 5 or less the
        // loop does nothing.
        for (int i = 5; i < fieldCount; ++i) {
            packBuffer.skipField();
        }
    }
}
