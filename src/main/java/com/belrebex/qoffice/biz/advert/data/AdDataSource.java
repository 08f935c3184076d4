/*
 * Declares the local store for customized content. Content is loaded from the server into a local
 * table and then read back by type or by display location. The default methods at the end are
 * aliases for the abstract reads and for setShown.
 */
package com.belrebex.qoffice.biz.advert.data;

import com.belrebex.core.util.DataCallback;
import com.belrebex.qoffice.biz.advert.data.model.Customize;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告与定制内容（启动页、弹窗、横幅、服务号等）：从服务器拉取到本地表，再按类型或位置查询。
 */
public interface AdDataSource {

    /**
     * 从服务器拉取当前组织的全部定制内容，替换本地表，回调该类型中当前有效的条目。
     */
    void loadCustomizes(int type, boolean forceUpdate, DataCallback<List<Customize>> callback);

    /**
     * 某类型当前有效的条目；启动页广告每张图每天只返回一次。
     */
    ArrayList<Customize> getCustomizesByType(int type);

    /**
     * 记下某条广告在某位置已展示（或被关闭），之后该位置不再返回它。
     */
    void setShown(Customize customize, int location);

    void clearShownRecords();

    /**
     * 某位置（含“全部位置”）上还没展示过的广告。
     */
    ArrayList<Customize> getCustomizesByLocation(int location);

    /**
     * Returns a single Customize; whether it may be null is up to the implementation.
     */
    Customize getPedometerCustomize();

    int getPayType();

    /**
     * Same result as getCustomizesByType.
     */
    default ArrayList<Customize> getCustomizeList(int type) {
        return getCustomizesByType(type);
    }

    /**
     * 轮播图：某位置（如工作页）上的广告。
     */
    default ArrayList<Customize> getBanners(int location) {
        return getCustomizesByLocation(location);
    }

    /**
     * getBanners and getCustomizes return exactly what getCustomizesByLocation returns.
     */
    default ArrayList<Customize> getCustomizes(int location) {
        return getCustomizesByLocation(location);
    }

    /**
     * Both this and removeCustomize only record the item as shown for that location; neither
     * deletes it from the local table.
     */
    default void setCustomizeStatus(Customize customize, int location) {
        setShown(customize, location);
    }

    default void removeCustomize(Customize customize, int location) {
        setShown(customize, location);
    }
}
