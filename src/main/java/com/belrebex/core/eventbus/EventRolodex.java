/*
 * Each field stands for one kind of change; the sender sets those that apply and the rest stay
 * null or 0.
 */
package com.belrebex.core.eventbus;

import com.belrebex.core.db.generator.RolodexInfo;
import java.util.List;

/**
 * 名片夹变化：新增、编辑、删除名片，删除分组或移动分组。
 */
public class EventRolodex {

    public RolodexInfo newRolodex;
    public RolodexInfo editRolodex;
    public String deleteCardId;
    public long deleteGroupId;
    public List<String> selectIds;
    public long groupId;
}
