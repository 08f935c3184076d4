/*
 * Immutable snapshot of one incremental update: the new version number, the ids of deleted feeds,
 * newly added feed infos, the unread count and the latest message. All fields are public and
 * final, and the lists are kept as passed.
 */
package com.belrebex.qoffice.biz.circle.model.wrap;

import com.belrebex.protocol.workcirclestruct.WorkCircleInfo;
import com.belrebex.protocol.workcirclestruct.WorkCircleNewMessage;

import java.util.List;

/**
 * WorkCircle.getOrgUpdate 的结果：新的版本号、已删除的动态 id、新动态、未读消息数和最近一条消息。
 */
public class UpdateWrapVO {
    public final long newVersion;
    public final List<Long> delIds;
    public final List<WorkCircleInfo> newInfos;
    public final int newMsgNum;
    public final WorkCircleNewMessage lastnewMessage;

    public UpdateWrapVO(long newVersion, List<Long> delIds, List<WorkCircleInfo> newInfos, int newMsgNum,
                        WorkCircleNewMessage lastnewMessage) {
        this.newVersion = newVersion;
        this.delIds = delIds;
        this.newInfos = newInfos;
        this.newMsgNum = newMsgNum;
        this.lastnewMessage = lastnewMessage;
    }
}
