/*
 * Converts protocol storage statistics into serializable DiskStatInfo values: one used/total pair
 * for the whole disk, and one pair per organization keyed by organization id in a TreeMap that
 * iterates in ascending id order.
 */
package com.belrebex.qoffice.biz.clouddiskv2.model;

import com.belrebex.protocol.clouddiskstruct.CloudDiskStatInfo;

import java.io.Serializable;
import java.util.Iterator;
import java.util.TreeMap;

public class DiskIndexInfoVo implements Serializable {
    public DiskStatInfo mDiskStatInfo;
    public TreeMap<Long, DiskStatInfo> orgInfos = new TreeMap();

    public DiskIndexInfoVo(CloudDiskStatInfo diskStatInfo, TreeMap<Long, CloudDiskStatInfo> orgInfos) {
        this.mDiskStatInfo = new DiskStatInfo(diskStatInfo.getUseSize(), diskStatInfo.getTotalSize());
        this.orgInfos = new TreeMap();
        // Organizations whose stat entry is null are skipped, so the result can hold fewer keys
        // than the input. A null map argument throws at isEmpty.
        if (!orgInfos.isEmpty()) {
            Iterator iterator = orgInfos.keySet().iterator();

            while(iterator.hasNext()) {
                Long orgId = (Long)iterator.next();
                CloudDiskStatInfo cloudDiskStatInfo = orgInfos.get(orgId);
                if (cloudDiskStatInfo != null) {
                    this.orgInfos.put(orgId, new DiskStatInfo(cloudDiskStatInfo.getUseSize(), cloudDiskStatInfo.getTotalSize()));
                }
            }
        }

    }
}
