/*
 * Holds two traffic totals, upload and download, and packs them as a count of 2 followed by two
 * long fields, each preceded by tag 2. unpackData reads them back in the same order and ignores
 * any extra trailing fields.
 */
package com.belrebex.protocol.yunpanstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
组织文件流量统计对象
*/
public class YPOrgStatisticsInfo implements Packable {
    /**
    上传量
    */
    protected long uploadSize_;
    
    /**
    下载量
    */
    protected long downloadSize_;
    

    public static ArrayList<String> names() {
        ArrayList<String> ret = new ArrayList<String>(2);
        ret.add("uploadSize");
        ret.add("downloadSize");
        return ret;
    }
    
    public long getUploadSize() {
        return uploadSize_;
    }
    
    public void setUploadSize(long value) {
        uploadSize_ = value;
    }
    
    public long getDownloadSize() {
        return downloadSize_;
    }
    
    public void setDownloadSize(long value) {
        downloadSize_ = value;
    }
    

    @Override
    public int size() {
        int __len__ = 0;
        // 3 is the count byte plus one tag byte per field; the two longs add their own sizes.
        __len__ += 3;
        __len__ += PackBuffer.sizeOfLong(uploadSize_);
        __len__ += PackBuffer.sizeOfLong(downloadSize_);
        return __len__;
    }

    @Override
    public void packData(PackBuffer __inBuf__) {
        __inBuf__.writeByte((byte)2);
        
        __inBuf__.writeByte((byte)2);
        __inBuf__.writeLong(uploadSize_);
                __inBuf__.writeByte((byte)2);
        __inBuf__.writeLong(downloadSize_);
            }

    @Override
    public void unpackData(PackBuffer __outBuf__) throws PackException {
        byte param_total = __outBuf__.readByte();
        // Fewer than two fields throws code 3.
        if (param_total < 2 ) {
            throw new PackException(3 , "PACK_LENGTH_ERROR");
        }
        // The first field is taken as the upload total and the second as the download total, so
        // swapping them in packData without swapping them here would exchange the values.
        if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)2)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        uploadSize_ = __outBuf__.readLong();
            if (!PackBuffer.matchType(__outBuf__.readFieldType().baseType, (byte)2)) {
            throw new PackException(5 , "PACK_TYPEMATCH_ERROR");
        }
        downloadSize_ = __outBuf__.readLong();
            // Fields after the second are skipped so the buffer ends after this record.
            for (int i = 2; i < param_total;i++) {
            __outBuf__.skipField();
        }
            }
}
