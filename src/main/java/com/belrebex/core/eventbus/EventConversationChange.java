/*
 * Describes one conversation change. Only cid is set by the constructor; the sender sets whichever
 * flags or member lists apply, and the rest stay false or null.
 */
package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import java.util.List;

/**
 * 会话变化。cid 为会话 id，空串表示整个会话列表；其余字段说明变化的种类。
 */
public class EventConversationChange {

    public String cid;
    public boolean isBackMask;
    public boolean backgrougChange;
    public boolean isCreateGroup;
    public boolean isDetroy;
    public boolean isQuit;
    public boolean isModifyName;
    public boolean isModifyCreator;
    public boolean isModifyGag;
    public boolean isModifyNotice;
    public boolean modifyGroupSetting;
    public List<String> kickoutMemberIdList;
    public List<GroupMemberVo> addMemberList;

    public EventConversationChange(String cid) {
        this.cid = cid;
    }
}
