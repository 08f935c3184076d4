/*
 * Immutable holder for one page of feed infos plus an end-of-list flag; the list reference is kept
 * exactly as passed.
 */
package com.belrebex.qoffice.biz.circle.model.wrap;

import com.belrebex.protocol.workcirclestruct.WorkCircleInfo;

import java.util.List;

/**
 * 一页动态（WorkCircle.getOrg / getOrgUser）；bEnd 表示已到最后一页。
 */
public class DynamicWrapVO {
    public final boolean bEnd;
    public final List<WorkCircleInfo> infos;

    public DynamicWrapVO(boolean bEnd, List<WorkCircleInfo> infos) {
        this.bEnd = bEnd;
        this.infos = infos;
    }
}
