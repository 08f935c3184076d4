/*
 * Carries one of two loaded results; the other field stays null, so receivers check which one is
 * set.
 */
package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.enterpriseserve.model.ChinaMobileInfoVO;
import com.belrebex.qoffice.biz.enterpriseserve.model.EntServerInfoVO;

/**
 * 服务页数据已加载，每次只带其中一项。
 */
public class EventServiceTabAppLoad {

    public ChinaMobileInfoVO chinaMobileInfoVO;
    public EntServerInfoVO serverInfoVO;
}
