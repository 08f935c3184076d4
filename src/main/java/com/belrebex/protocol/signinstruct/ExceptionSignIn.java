/*
 * Holds the reason text and picture URL list for an exception sign-in submission, and converts
 * them to and from the PackBuffer field format. size() predicts the byte count that packData()
 * writes, so the two must change together. unpackData() reads the same two fields in the same
 * order, checks each type tag, and skips any fields past the two it knows.
 */
package com.belrebex.protocol.signinstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 
 * 异常打卡提交
 * 
 */
public class ExceptionSignIn implements Packable {
    protected String reportReason_;
    protected ArrayList<String> urls_;

    /**
     * Field names in wire order; each position matches the order in which packData() writes the
     * fields.
     */
    public static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<String>(2);
        names.add("reportReason");
        names.add("urls");

        return names;
    }

    /**
     * 说明
     */
    public String getReportReason() {
        return reportReason_;
    }

    /**
     * 说明
     */
    public void setReportReason(String object) {
        this.reportReason_ = object;
    }

    /**
     * 异常打卡图片
     */
    public ArrayList<String> getUrls() {
        return urls_;
    }

    /**
     * 异常打卡图片
     */
    public void setUrls(ArrayList<String> object) {
        this.urls_ = object;
    }

    @Override
    public int size() {
        // The 4 covers the header byte, the one string tag byte and the two list tag bytes (the
        // list tag, then element tag 3).
        int size = 4 + PackBuffer.stringSize(reportReason_);
        if (urls_ == null) {
            // A null list is packed as the single byte 0, so it costs one byte.
            ++size;
        } else {
            size += PackBuffer.intSize(urls_.size());
            int len = urls_.size();
            for (int i = 0; i < len; ++i) {
                size += PackBuffer.stringSize(urls_.get(i));
            }
        }
        return size;
    }

    @Override
    public void packData(PackBuffer packBuffer) {
        // header
        packBuffer.putByte((byte) 2);
        // Each field is preceded by its type tag; 3 marks a string.
        packBuffer.putByte((byte) 3);
        packBuffer.putString(reportReason_);
        // A list field carries two tags: 4 for the list, then 3 for its string elements.
        packBuffer.putByte((byte) 4);
        packBuffer.putByte((byte) 3);
        if (urls_ == null) {
            packBuffer.putByte((byte) 0);
        } else {
            packBuffer.putInt(urls_.size());
            int len = urls_.size();
            for (int i = 0; i < len; ++i) {
                packBuffer.putString(urls_.get(i));
            }
        }
    }

    @Override
    public void unpackData(PackBuffer packBuffer) throws PackException {
        byte length = packBuffer.getByte(); // push header

        // reportReason_
        if (length < 2) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 3)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        reportReason_ = packBuffer.getString();

        // urls_
        if (!PackBuffer.matchType(packBuffer.getFieldType().baseType, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        int urlsCount = packBuffer.getInt();
        // Counts above 10485760 or below zero are rejected before allocating, which bounds the
        // capacity passed to ArrayList.
        if (urlsCount > 10485760 || urlsCount < 0) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        // With a count of 0 no list is created, so urls_ keeps whatever it held before this call
        // (null on a fresh object).
        if (urlsCount > 0) {
            urls_ = new ArrayList<String>(urlsCount);
        }
        for (int i = 0; i < urlsCount; ++i) {
            String elem_ = packBuffer.getString();
            urls_.add(elem_);
        }

        // skip others
        for (int i = 2; i < length; ++i)
            packBuffer.skipField();
    }
}
