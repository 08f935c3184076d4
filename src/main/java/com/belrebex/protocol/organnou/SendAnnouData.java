/*
 * Carries the request body for saveAnnou: an organization id, text fields, flags, recipient
 * department and user id lists, attachments and an image URL. It converts this body to and from
 * PackBuffer form. Each list is written as a list tag, an element tag and a count, followed by the
 * elements. Attachments are packed inline by each AnnouDataAnnex's own packData. __packSaveAnnou
 * allocates exactly size() bytes before calling packData, so the two must agree byte for byte.
 * unpackData reverses the layout and rebuilds absent or empty lists as null.
 */
package com.belrebex.protocol.organnou;

import com.belrebex.component.aace.packer.PackBuffer;

import java.util.ArrayList;

public class SendAnnouData implements com.belrebex.component.aace.packer.Packable {

    public SendAnnouData() {
    }

    /**
     * The order here matches the wire order of the ten fields.
     */
    public static ArrayList<String> names() {
        ArrayList<String> retArray = new ArrayList<String>(10);
        retArray.add("orgId");
        retArray.add("content");
        retArray.add("title");
        retArray.add("isAllSend");
        retArray.add("isSmsRemind");
        retArray.add("deptList");
        retArray.add("userList");
        retArray.add("annex");
        retArray.add("imgUrl");
        retArray.add("isWaterMark");
        return retArray;
    }

    //属性组织id
    protected long orgId_;

    public long getOrgId() {
        return orgId_;
    }

    public void setOrgId(long orgId) {
        this.orgId_ = orgId;
    }

    //属性内容
    protected java.lang.String content_;

    public java.lang.String getContent() {
        return content_;
    }

    public void setContent(java.lang.String content) {
        this.content_ = content;
    }

    //属性标题
    protected java.lang.String title_;

    public java.lang.String getTitle() {
        return title_;
    }

    public void setTitle(java.lang.String title) {
        this.title_ = title;
    }

    //属性是否全员发送
    protected boolean isAllSend_;

    public boolean getIsAllSend() {
        return isAllSend_;
    }

    public void setIsAllSend(boolean isAllSend) {
        this.isAllSend_ = isAllSend;
    }

    //属性是否通知到短信
    protected boolean isSmsRemind_;

    public boolean getIsSmsRemind() {
        return isSmsRemind_;
    }

    public void setIsSmsRemind(boolean isSmsRemind) {
        this.isSmsRemind_ = isSmsRemind;
    }

    //属性要通知的部门
    protected ArrayList<Long> deptList_;

    public ArrayList<Long> getDeptList() {
        return deptList_;
    }

    public void setDeptList(ArrayList<Long> deptList) {
        this.deptList_ = deptList;
    }

    //属性通知的用户
    protected ArrayList<Long> userList_;

    public ArrayList<Long> getUserList() {
        return userList_;
    }

    public void setUserList(ArrayList<Long> userList) {
        this.userList_ = userList;
    }

    //属性附件列表
    protected ArrayList<AnnouDataAnnex> annex_;

    public ArrayList<AnnouDataAnnex> getAnnex() {
        return annex_;
    }

    public void setAnnex(ArrayList<AnnouDataAnnex> annex) {
        this.annex_ = annex;
    }

    //属性图片Url
    protected java.lang.String imgUrl_;

    public java.lang.String getImgUrl() {
        return imgUrl_;
    }

    public void setImgUrl(java.lang.String imgUrl) {
        this.imgUrl_ = imgUrl;
    }

    //属性是否添加水印
    protected boolean isWaterMark_;

    public boolean getIsWaterMark() {
        return isWaterMark_;
    }

    public void setIsWaterMark(boolean isWaterMark) {
        this.isWaterMark_ = isWaterMark;
    }

    /**
     * 获得数据pack时占用的字节数；
     *
     * @return 占用字节数
     */
    @Override
    public int size() {
        // The 17 covers the one-byte field count, the ten one-byte tags, the element-type byte
        // after each of the three list tags, and one byte for each of the three booleans. The
        // variable-length parts are added below.
        int nSize = 17
                + PackBuffer.longSize(orgId_)
                + PackBuffer.stringSize(content_)
                + PackBuffer.stringSize(title_);
        // A null list costs one byte because packData writes a single zero byte in place of the
        // count. A list of two ids costs intSize(2) plus the longSize of each id.
        if ((deptList_) == null)
            nSize += 1;
        else {
            nSize += PackBuffer.intSize(deptList_.size());
            for (int i = 0; i < deptList_.size(); ++i)
                nSize += PackBuffer.longSize(deptList_.get(i));
        }
        if ((userList_) == null)
            nSize += 1;
        else {
            nSize += PackBuffer.intSize(userList_.size());
            for (int i = 0; i < userList_.size(); ++i)
                nSize += PackBuffer.longSize(userList_.get(i));
        }
        if ((annex_) == null)
            nSize += 1;
        else {
            nSize += PackBuffer.intSize(annex_.size());
            // Each attachment adds its full nested size, which includes its own count and tag
            // bytes.
            for (int i = 0; i < annex_.size(); ++i)
                nSize += annex_.get(i).size();
        }
        // isWaterMark_ has no term here because its byte is already counted in the 17.
        nSize += PackBuffer.stringSize(imgUrl_);
        return nSize;
    }

    /**
     * 在满足size()的空间后，将本类的数据pack到给定的buffer中去；
     *
     * @param buf 输入的数据BYTE[]缓冲区
     */
    @Override
    public void packData(PackBuffer buf) {
        // Ten is the field count; unpackData requires at least this many fields and skips any
        // beyond ten.
        buf.putByte((byte) 10);
        buf.putByte((byte) 2);
        buf.putLong(orgId_);

        buf.putByte((byte) 3);
        buf.putString(content_);

        buf.putByte((byte) 3);
        buf.putString(title_);

        buf.putByte((byte) 1);
        buf.putBoolean(isAllSend_);

        buf.putByte((byte) 1);
        buf.putBoolean(isSmsRemind_);

        // A list is written as tag 4, then its element tag (2 for long ids, 6 for nested records),
        // then the count and the elements.
        buf.putByte((byte) 4);
        buf.putByte((byte) 2);
        // A null list is sent as a single zero byte, which unpackData reads back as a count of
        // zero.
        if ((deptList_) == null) {
            buf.putByte((byte) 0);
        } else {
            buf.putInt(deptList_.size());
            for (int i = 0; i < deptList_.size(); ++i)
                buf.putLong(deptList_.get(i));
        }

        buf.putByte((byte) 4);
        buf.putByte((byte) 2);
        if ((userList_) == null) {
            buf.putByte((byte) 0);
        } else {
            buf.putInt(userList_.size());
            for (int i = 0; i < userList_.size(); ++i)
                buf.putLong(userList_.get(i));
        }

        // Attachments use element tag 6, and each one writes itself through its own packData, so
        // every element carries its own field count.
        buf.putByte((byte) 4);
        buf.putByte((byte) 6);
        if ((annex_) == null) {
            buf.putByte((byte) 0);
        } else {
            buf.putInt(annex_.size());
            for (int i = 0; i < annex_.size(); ++i)
                annex_.get(i).packData(buf);
        }

        buf.putByte((byte) 3);
        buf.putString(imgUrl_);

        buf.putByte((byte) 1);
        buf.putBoolean(isWaterMark_);
    }

    /**
     * 从输入的buffer中unpack出本类的数据；
     *
     * @param buf 输入的数据缓冲区
     */
    @Override
    public void unpackData(PackBuffer buf) throws com.belrebex.component.aace.packer.PackException {
        // Fields are read in packData order, and each must pass its tag check. Fields assigned
        // before a failing check keep their new values.
        int nPackLength = buf.getByte();
        if (nPackLength < 10)
            throw new com.belrebex.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2))
            throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
        orgId_ = buf.getLong();
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3))
            throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
        content_ = buf.getString();
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3))
            throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
        title_ = buf.getString();
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 1))
            throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
        isAllSend_ = buf.getBoolean();
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 1))
            throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
        isSmsRemind_ = buf.getBoolean();

        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 4))
            throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
        int deptListSize = buf.getInt();
        // Counts above 10485760 or below zero are rejected before any list is allocated. This
        // bounds the capacity handed to ArrayList.
        if ((deptListSize > 10485760) || (deptListSize < 0))
            throw new com.belrebex.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
        // With a count of zero no list is created and the field is set to null.
        if (deptListSize > 0)
            deptList_ = new ArrayList<Long>(deptListSize);
        else
            deptList_ = null;
        // With a count of zero the loop body never runs, so the null field is never dereferenced.
        for (int i = 0; i < deptListSize; ++i) {
            Long unpackValueType = 0L;
            unpackValueType = buf.getLong();
            deptList_.add(unpackValueType);
        }

        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 4))
            throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
        int userListSize = buf.getInt();
        if ((userListSize > 10485760) || (userListSize < 0))
            throw new com.belrebex.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
        if (userListSize > 0)
            userList_ = new ArrayList<Long>(userListSize);
        else
            userList_ = null;
        for (int i = 0; i < userListSize; ++i) {
            Long unpackValueType = 0L;
            unpackValueType = buf.getLong();
            userList_.add(unpackValueType);
        }

        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 4))
            throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
        int annexSize = buf.getInt();
        if ((annexSize > 10485760) || (annexSize < 0))
            throw new com.belrebex.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
        // Both a null list and a packed empty list come back as null, so the two cannot be told
        // apart after unpacking.
        if (annexSize > 0)
            annex_ = new ArrayList<AnnouDataAnnex>(annexSize);
        else
            annex_ = null;
        for (int i = 0; i < annexSize; ++i) {
            AnnouDataAnnex unpackValueType = null;
            if (unpackValueType == null)
                unpackValueType = new AnnouDataAnnex();
            // The nested unpack consumes the attachment's own field count and skips its extra
            // fields, leaving the buffer at the next element.
            unpackValueType.unpackData(buf);
            annex_.add(unpackValueType);
        }

        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3))
            throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
        // imgUrl_ follows the three lists, so its tag check only passes if every list element was
        // consumed exactly.
        imgUrl_ = buf.getString();

        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 1))
            throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
        isWaterMark_ = buf.getBoolean();

        //skip additional fields
        for (int i = 10; i < nPackLength; ++i)
            buf.skipField();
    }
}
