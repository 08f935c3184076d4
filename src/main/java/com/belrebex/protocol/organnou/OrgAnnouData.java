/*
 * Represents one announcement entry, which getAnnouList in orgAnnouClient decodes into a list, and
 * converts it to and from PackBuffer form. The nine fields are written as a field count, then a
 * type tag and a value for each, in a fixed order. unpackData reads them back in that order and
 * checks every tag. size() gives the byte count a caller reserves before packData writes. Records
 * carrying more than nine fields are accepted, and the extra ones are skipped.
 */
package com.belrebex.protocol.organnou;

import com.belrebex.component.aace.packer.PackBuffer;

import java.util.ArrayList;

public class OrgAnnouData implements com.belrebex.component.aace.packer.Packable {

    public OrgAnnouData() {
    }

    /**
     * The order here matches the wire order used by packData and unpackData.
     */
    public static ArrayList<String> names() {
        ArrayList<String> retArray = new ArrayList<String>(9);
        retArray.add("annouId");
        retArray.add("action");
        retArray.add("title");
        retArray.add("count");
        retArray.add("publishUser");
        retArray.add("publishTime");
        retArray.add("descript");
        retArray.add("readType");
        retArray.add("imgurl");
        return retArray;
    }

    //属性通知id
    protected int annouId_;

    public int getAnnouId() {
        return annouId_;
    }

    public void setAnnouId(int annouId) {
        this.annouId_ = annouId;
    }

    //属性动作
    protected java.lang.String action_;

    public java.lang.String getAction() {
        return action_;
    }

    public void setAction(java.lang.String action) {
        this.action_ = action;
    }

    //属性公告标题主题
    protected java.lang.String title_;

    public java.lang.String getTitle() {
        return title_;
    }

    public void setTitle(java.lang.String title) {
        this.title_ = title;
    }

    //属性数值内容
    protected java.lang.String count_;

    public java.lang.String getCount() {
        return count_;
    }

    public void setCount(java.lang.String count) {
        this.count_ = count;
    }

    //属性发送用户
    protected java.lang.String publishUser_;

    public java.lang.String getPublishUser() {
        return publishUser_;
    }

    public void setPublishUser(java.lang.String publishUser) {
        this.publishUser_ = publishUser;
    }

    //属性发送公告时间
    protected long publishTime_;

    public long getPublishTime() {
        return publishTime_;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime_ = publishTime;
    }

    //属性公告内容
    protected java.lang.String descript_;

    public java.lang.String getDescript() {
        return descript_;
    }

    public void setDescript(java.lang.String descript) {
        this.descript_ = descript;
    }

    //属性阅读状态
    protected boolean readType_;

    /**
     * readType_ is the only boolean field; it travels with tag 1 as the second-to-last field.
     */
    public boolean getReadType() {
        return readType_;
    }

    public void setReadType(boolean readType) {
        this.readType_ = readType;
    }

    //属性图片Url
    protected java.lang.String imgurl_;

    public java.lang.String getImgurl() {
        return imgurl_;
    }

    public void setImgurl(java.lang.String imgurl) {
        this.imgurl_ = imgurl;
    }

    /**
     * 获得数据pack时占用的字节数；
     *
     * @return 占用字节数
     */
    @Override
    public int size() {
        // The 11 covers the one-byte field count, the nine one-byte tags, and one byte for
        // readType_, which has no size term of its own. PackBuffer adds the length of every other
        // value.
        return 9 + 2
                + PackBuffer.intSize(annouId_)
                + PackBuffer.stringSize(action_)
                + PackBuffer.stringSize(title_)
                + PackBuffer.stringSize(count_)
                + PackBuffer.stringSize(publishUser_)
                + PackBuffer.longSize(publishTime_)
                + PackBuffer.stringSize(descript_)
                + PackBuffer.stringSize(imgurl_);
    }

    /**
     * 在满足size()的空间后，将本类的数据pack到给定的buffer中去；
     *
     * @param buf 输入的数据BYTE[]缓冲区
     */
    @Override
    public void packData(PackBuffer buf) {
        // The count 9 has to equal both the number of tag/value pairs that follow and nRetValue in
        // unpackData.
        buf.putByte((byte) 9);
        buf.putByte((byte) 2);
        buf.putInt(annouId_);

        buf.putByte((byte) 3);
        buf.putString(action_);

        buf.putByte((byte) 3);
        buf.putString(title_);

        buf.putByte((byte) 3);
        buf.putString(count_);

        buf.putByte((byte) 3);
        buf.putString(publishUser_);

        // publishTime_ is a long but carries tag 2, the same tag as the int annouId_. The tag
        // alone cannot tell int from long, so the reader relies on field position.
        buf.putByte((byte) 2);
        buf.putLong(publishTime_);

        buf.putByte((byte) 3);
        buf.putString(descript_);

        // Tag 1 marks the boolean.
        buf.putByte((byte) 1);
        buf.putBoolean(readType_);

        buf.putByte((byte) 3);
        buf.putString(imgurl_);
    }

    /**
     * 从输入的buffer中unpack出本类的数据；
     *
     * @param buf 输入的数据缓冲区
     */
    @Override
    public void unpackData(PackBuffer buf) throws com.belrebex.component.aace.packer.PackException {
        // Nine is the field count this class reads. A received count of 9 skips nothing; a count
        // of 12 makes the final loop skip three trailing fields.
        int nRetValue = 9;
        int nPackLength = buf.getByte();
        // A shorter record is rejected because each of the nine reads below is mandatory.
        if (nPackLength < 9)
            throw new com.belrebex.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");

        // Each value is read only after its tag passes matchType. A mismatch raises error 5, and
        // fields read before it keep their new values.
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2))
            throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
        annouId_ = buf.getInt();
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3))
            throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
        action_ = buf.getString();
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3))
            throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
        title_ = buf.getString();
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3))
            throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
        count_ = buf.getString();
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3))
            throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
        publishUser_ = buf.getString();
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2))
            throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
        publishTime_ = buf.getLong();
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3))
            throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
        descript_ = buf.getString();
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 1))
            throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
        readType_ = buf.getBoolean();
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3))
            throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
        imgurl_ = buf.getString();

        //skip additional fields
        for (int i = nRetValue; i < nPackLength; ++i)
            buf.skipField();
    }
}
