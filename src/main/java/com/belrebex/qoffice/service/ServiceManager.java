/*
 * Singleton that only forwards to AppContext, so both routes yield the same calendar repository.
 */
package com.belrebex.qoffice.service;

import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.workbench.data.CalendarRepository2;

/**
 * 日程提醒用到的服务入口，交出与 AppContext 相同的实例。
 */
public class ServiceManager {

    private static final ServiceManager instance = new ServiceManager();

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return instance;
    }

    /**
     * 会议邀请与提醒的日程数据。
     */
    public CalendarRepository2 getCalendarRepository() {
        // Looked up on every call instead of being cached, so it always returns whatever
        // AppContext holds at that moment.
        return AppContext.getInstance().getCalendarRepository2();
    }
}
