package com.belrebex.core.db.manager;

import com.belrebex.core.db.entity.AppClickEntity;
import com.belrebex.core.db.entity.AppOrderEntity;
import com.belrebex.qoffice.biz.work.data.AppUsageCache;

import java.util.List;

/**
 * 工作页应用的点击计数和排序，按 WorkHomeRepository 用的名字转给 AppUsageCache。
 */
public class AppOrderStore {

    private final AppUsageCache cache;

    public AppOrderStore(AppUsageCache cache) {
        this.cache = cache;
    }

    public List<AppOrderEntity> queryAppOrders(long orgId) {
        return cache.loadOrders(orgId);
    }

    public void saveAppOrders(List<AppOrderEntity> orders) {
        cache.saveOrders(orders);
    }

    public void deleteAllAppOrders() {
        cache.clearOrders();
    }

    /** Drops the click counts of the days before earliestTime (a date string as stored in time). */
    public void deleteClicksBefore(String earliestTime) {
        cache.deleteClicksByTime(earliestTime);
    }

    /** The clicks of the organization summed per app, most used first. */
    public List<AppClickEntity> queryAppClicks(long orgId) {
        return cache.loadTopApps(orgId);
    }
}
