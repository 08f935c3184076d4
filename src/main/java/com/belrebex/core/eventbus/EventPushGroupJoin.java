/*
 * Wraps the join request entity from the push in a public field.
 */
package com.belrebex.core.eventbus;

import com.belrebex.core.db.entity.JoinGroupEntity;

/**
 * 收到入群申请推送。
 */
public class EventPushGroupJoin {

    public JoinGroupEntity joinGroup;

    public EventPushGroupJoin(JoinGroupEntity joinGroup) {
        this.joinGroup = joinGroup;
    }
}
