/*
 * Holds six values describing an upload (file id, size, name, MIME type, hash value and upload
 * URL) and converts them to and from a PackBuffer. size() must equal the bytes packData writes, so
 * a caller can allocate an exact buffer before packing. unpackData reads the same layout in the
 * same order and checks the type tag in front of each value. Any fields past the six it knows are
 * skipped.
 */
package com.belrebex.protocol.clouddiskstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class CloudDiskUploadInfo implements Packable {
    /**
     * Builds a new list on each call, with the names in the same order that packData writes the
     * values.
     */
    static public ArrayList<String> names() {
        ArrayList<String> _names = new ArrayList<String>(6);
        _names.add("fileId");
        _names.add("fileSize");
        _names.add("name");
        _names.add("mimeType");
        _names.add("hashval");
        _names.add("uploadUrl");
        return _names;
    }

    public long getFileId() {
        return fileId_;
    }

    public void setFileId(long fileId__) {
        fileId_ = fileId__;
    }

    protected long fileId_;
    public long getFileSize() {
        return fileSize_;
    }

    public void setFileSize(long fileSize__) {
        fileSize_ = fileSize__;
    }

    protected long fileSize_;
    public String getName() {
        return name_;
    }

    public void setName(String name__) {
        name_ = name__;
    }

    protected String name_;
    public String getMimeType() {
        return mimeType_;
    }

    public void setMimeType(String mimeType__) {
        mimeType_ = mimeType__;
    }

    protected String mimeType_;
    public String getHashval() {
        return hashval_;
    }

    public void setHashval(String hashval__) {
        hashval_ = hashval__;
    }

    protected String hashval_;
    public String getUploadUrl() {
        return uploadUrl_;
    }

    public void setUploadUrl(String uploadUrl__) {
        uploadUrl_ = uploadUrl__;
    }

    protected String uploadUrl_;
    @Override
    public int size() {
        // 7 is the one count byte plus the six tag bytes written by packData, and the rest adds
        // each value's encoded size; any change to packData must be matched here or the caller's
        // buffer will be the wrong length.
        return 7 + PackBuffer.longSize(fileId_) + PackBuffer.longSize(fileSize_) + PackBuffer.stringSize(name_) + PackBuffer.stringSize(mimeType_) + PackBuffer.stringSize(hashval_) + PackBuffer.stringSize(uploadUrl_);
    }

    @Override
    public void packData(PackBuffer pk) {
        // The leading 6 is the field count that unpackData reads back and checks against its
        // minimum.
        pk.putByte((byte) 6);
        pk.putByte((byte) 2);
        pk.putLong(fileId_);
        pk.putByte((byte) 2);
        pk.putLong(fileSize_);
        pk.putByte((byte) 3);
        pk.putString(name_);
        pk.putByte((byte) 3);
        pk.putString(mimeType_);
        pk.putByte((byte) 3);
        pk.putString(hashval_);
        pk.putByte((byte) 3);
        pk.putString(uploadUrl_);
    }

    @Override
    public void unpackData(PackBuffer pk) throws PackException {
        // size is the declared field count; fewer than six fails with code 3, while more than six
        // is accepted and the surplus is skipped at the end.
        byte size = pk.getByte();
        if (size < 6) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        // getHead() reads the next field's type tag before its value; a mismatch throws code 5,
        // and fields read before it stay assigned.
        if (!PackBuffer.matchType(pk.getHead().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        fileId_ = pk.getLong();

        if (!PackBuffer.matchType(pk.getHead().type, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        fileSize_ = pk.getLong();

        if (!PackBuffer.matchType(pk.getHead().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        name_ = pk.getString();

        if (!PackBuffer.matchType(pk.getHead().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        mimeType_ = pk.getString();

        if (!PackBuffer.matchType(pk.getHead().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        hashval_ = pk.getString();

        if (!PackBuffer.matchType(pk.getHead().type, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        uploadUrl_ = pk.getString();

        // skip fields added by newer protocol versions
        for (; size > 6; --size) {
            // For example, a count of 8 runs this loop twice and skips two fields, which leaves
            // the buffer positioned just after this struct.
            pk.skipField();
        }
    }
}
