package com.belrebex.qoffice.biz.clouddiskv2.model;

import java.io.Serializable;

/**
 * Used and total bytes of one disk.
 */
public class DiskStatInfo implements Serializable {
    public long useSize;
    public long totalSize;

    public DiskStatInfo(long useSize, long totalSize) {
        this.useSize = useSize;
        this.totalSize = totalSize;
    }
}
