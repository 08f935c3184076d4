/*
 * Holds one attachment record (name, size, type and key) and converts it to and from the
 * PackBuffer wire form. A caller reserves size() bytes, then packData writes a field count
 * followed by a type tag and a value for each field. unpackData reads the fields back in the same
 * order and checks each tag. SendAnnouData packs and unpacks a list of these records inline inside
 * its own record.
 */
package com.belrebex.protocol.organnou;

import com.belrebex.component.aace.packer.PackBuffer;

import java.util.ArrayList;

public class AnnouDataAnnex implements com.belrebex.component.aace.packer.Packable {

    public AnnouDataAnnex() {
    }

    /**
     * Names are listed in wire order, the same order packData writes and unpackData reads. A new
     * field has to go at the same position in all three.
     */
    public static ArrayList<String> names() {
        ArrayList<String> retArray = new ArrayList<String>(4);
        retArray.add("fileName");
        retArray.add("fileSize");
        retArray.add("fileType");
        retArray.add("fileKey");
        return retArray;
    }

    //属性文件名
    protected java.lang.String fileName_;

    public java.lang.String getFileName() {
        return fileName_;
    }

    public void setFileName(java.lang.String fileName) {
        this.fileName_ = fileName;
    }

    //属性文件大小
    protected long fileSize_;

    public long getFileSize() {
        return fileSize_;
    }

    public void setFileSize(long fileSize) {
        this.fileSize_ = fileSize;
    }

    //属性文件类型
    protected java.lang.String fileType_;

    public java.lang.String getFileType() {
        return fileType_;
    }

    public void setFileType(java.lang.String fileType) {
        this.fileType_ = fileType;
    }

    //属性文件KEY
    protected java.lang.String fileKey_;

    public java.lang.String getFileKey() {
        return fileKey_;
    }

    public void setFileKey(java.lang.String fileKey) {
        this.fileKey_ = fileKey;
    }

    /**
     * 获得数据pack时占用的字节数；
     *
     * @return 占用字节数
     */
    @Override
    public int size() {
        // The 5 covers the one-byte field count plus the four one-byte type tags. PackBuffer
        // supplies the encoded length of each value.
        return 3 + 2
                + PackBuffer.stringSize(fileName_)
                + PackBuffer.longSize(fileSize_)
                + PackBuffer.stringSize(fileType_)
                + PackBuffer.stringSize(fileKey_);
    }

    /**
     * 在满足size()的空间后，将本类的数据pack到给定的buffer中去；
     *
     * @param buf 输入的数据BYTE[]缓冲区
     */
    @Override
    public void packData(PackBuffer buf) {
        // The field count 4 is written first so that a reader knowing fewer fields can skip the
        // rest.
        buf.putByte((byte) 4);
        // Tag 3 precedes each string and tag 2 precedes the long; these are the tags unpackData
        // checks.
        buf.putByte((byte) 3);
        buf.putString(fileName_);

        buf.putByte((byte) 2);
        buf.putLong(fileSize_);

        buf.putByte((byte) 3);
        buf.putString(fileType_);

        buf.putByte((byte) 3);
        buf.putString(fileKey_);
    }

    /**
     * 从输入的buffer中unpack出本类的数据；
     *
     * @param buf 输入的数据缓冲区
     */
    @Override
    public void unpackData(PackBuffer buf) throws com.belrebex.component.aace.packer.PackException {
        // nRetValue is the number of fields this class knows. For example, a received count of 6
        // makes the final loop skip the 2 trailing fields, leaving the buffer at whatever follows
        // this record.
        int nRetValue = 4;
        int nPackLength = buf.getByte();
        // A count below four means a required field is absent, so decoding stops with error 3
        // before any field is read.
        if (nPackLength < 4)
            throw new com.belrebex.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");

        // Each tag is checked before its value is read, so a field of the wrong kind raises error
        // 5 instead of being misread. Fields already assigned keep their new values.
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3))
            throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
        fileName_ = buf.getString();
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2))
            throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
        fileSize_ = buf.getLong();
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3))
            throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
        fileType_ = buf.getString();
        if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3))
            throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
        fileKey_ = buf.getString();

        //skip additional fields
        for (int i = nRetValue; i < nPackLength; ++i)
            buf.skipField();
    }
}
