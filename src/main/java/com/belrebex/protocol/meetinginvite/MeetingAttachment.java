/*
 * Packs a file attachment as six fields in a fixed order: an int, a long and four strings, each
 * preceded by a type byte, after a count byte. All six are always written, and unpackData requires
 * all six. It checks each type byte with matchType before reading the value and throws
 * PackException on a short count or a mismatch. size must add up exactly what packData writes.
 */
package com.belrebex.protocol.meetinginvite;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class MeetingAttachment implements Packable {

    protected int source_;
    protected long filesize_;
    /**
     * The four string fields have no initializer and stay null until they are set or unpacked.
     */
    protected String name_;
    protected String filetype_;
    protected String smallUrl_;
    protected String originalUrl_;


    /**
     * Returns the field names in the same order packData writes them, and builds a new list on
     * each call.
     */
    public static ArrayList<String> names() {
        ArrayList<String> list = new ArrayList<String>(6);
        list.add("source");
        list.add("filesize");
        list.add("name");
        list.add("filetype");
        list.add("smallUrl");
        list.add("originalUrl");
        return list;
    }

    public int getSource() {
        return source_;
    }

    public void setSource(int eSource) {
        this.source_ = eSource;
    }

    public long getFilesize() {
        return filesize_;
    }

    public void setFilesize(long filesize) {
        this.filesize_ = filesize;
    }

    public String getName() {
        return name_;
    }

    public void setName(String name) {
        this.name_ = name;
    }

    public String getFiletype() {
        return filetype_;
    }

    public void setFiletype(String filetype) {
        this.filetype_ = filetype;
    }

    public String getSmallUrl() {
        return smallUrl_;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl_ = smallUrl;
    }

    public String getOriginalUrl() {
        return originalUrl_;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl_ = originalUrl;

    }


    @Override
    public int size() {
        byte __v = 0;
        __v += 1;
        __v += 1;
        __v += 1;
        __v += 1;
        __v += 1;
        __v += 1;

        // Starts at 0 because the first field adds 2, one for the count byte and one for its type
        // byte. Every later field adds 1 for its type byte plus the size of its value.
        int __n = 0;

        if (__v >= 1) {
            __n += 2;
            // Overload resolution picks the int form of sizeOf here and the long form for
            // filesize_, which matches writeInt and writeLong in packData.
            __n += PackBuffer.sizeOf(source_);
        }
        if (__v >= 2) {
            __n += 1;
            __n += PackBuffer.sizeOf(filesize_);
        }
        if (__v >= 3) {
            __n += 1;
            __n += PackBuffer.sizeOf(name_);
        }
        if (__v >= 4) {
            __n += 1;
            __n += PackBuffer.sizeOf(filetype_);
        }
        if (__v >= 5) {
            __n += 1;
            __n += PackBuffer.sizeOf(smallUrl_);
        }
        if (__v >= 6) {
            __n += 1;
            __n += PackBuffer.sizeOf(originalUrl_);
        }

        return __n;
    }

    /**
     * Writes the count byte, then each field's type byte and value in the order names() lists
     * them.
     */
    @Override
    public void packData(PackBuffer __buffer) {
        byte __v = 0;
        __v += 1;
        __v += 1;
        __v += 1;
        __v += 1;
        __v += 1;
        __v += 1;

        __buffer.writeByte(__v);

        if (__v >= 1) {
            // The int and the long are written behind the same type byte, and unpackData checks
            // that byte for both before calling readInt or readLong.
            __buffer.writeByte(((byte) 2));
            __buffer.writeInt(source_);
        }
        if (__v >= 2) {
            __buffer.writeByte(((byte) 2));
            __buffer.writeLong(filesize_);
        }
        if (__v >= 3) {
            __buffer.writeByte(((byte) 3));
            __buffer.writeString(name_);
        }
        if (__v >= 4) {
            __buffer.writeByte(((byte) 3));
            __buffer.writeString(filetype_);
        }
        if (__v >= 5) {
            __buffer.writeByte(((byte) 3));
            __buffer.writeString(smallUrl_);
        }
        if (__v >= 6) {
            __buffer.writeByte(((byte) 3));
            __buffer.writeString(originalUrl_);
        }
    }


    @Override
    public void unpackData(PackBuffer __buffer) throws PackException {
        byte __v = __buffer.readByte();
        // A count below 6 means at least one field is missing, so the read fails with a length
        // error before any field is touched.
        if (__v < 6) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // Fields are read strictly in pack order. A type mismatch stops the read with the fields
        // read before it already assigned.
        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, ((byte) 2))) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        source_ = __buffer.readInt();
        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, ((byte) 2))) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        filesize_ = __buffer.readLong();
        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, ((byte) 3))) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        name_ = __buffer.readString();
        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, ((byte) 3))) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        filetype_ = __buffer.readString();
        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, ((byte) 3))) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        smallUrl_ = __buffer.readString();
        if (!PackBuffer.matchType(__buffer.readFieldType().baseType, ((byte) 3))) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        originalUrl_ = __buffer.readString();

        // Fields past the six known ones are skipped, so longer records still parse.
        for (int __i = 6; __i < __v; ++__i)
            __buffer.skip();
    }
}
