/*
 * Carries the deleted cloud contact in a public field set by the constructor.
 */
package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.contacts.model.CloudContactVo;

/**
 * 云通讯录联系人已删除。
 */
public class EventCloudContactDelete {

    public CloudContactVo cloudContactVo;

    public EventCloudContactDelete(CloudContactVo cloudContactVo) {
        this.cloudContactVo = cloudContactVo;
    }
}
