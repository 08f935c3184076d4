/*
 * Carries the call record whose tag changed.
 */
package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;

/**
 * 通话记录的标签变了。
 */
public class UmeetHistoryTagEvent {

    public PhoneRecordVo phoneRecordVo;
}
