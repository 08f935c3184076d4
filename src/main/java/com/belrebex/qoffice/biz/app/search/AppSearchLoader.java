/*
 * Searches the current org's locally stored apps by name, full pinyin or short pinyin and turns
 * the matches into ViewItem rows. searchAppsAsync runs searchApps on BackgroundExecutor and hands
 * the list to the callback through the main handler. searchApps queries greenDAO sorted by app
 * order and converts each entity to AppInfoVo with pinyin units. It may put one fixed entry first,
 * then wraps the result as one item per app or as a single group item.
 */
package com.belrebex.qoffice.biz.app.search;

import com.belrebex.base.R;
import com.belrebex.component.HandlerHolder;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.pinyin.PinyinHelper;
import com.belrebex.component.AppContext;
import com.belrebex.component.task.executor.BackgroundExecutor;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.AppInfoEntity;
import com.belrebex.core.db.generator.AppInfoEntityDao;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.util.DataCallback;
import com.belrebex.qoffice.biz.contacts.search.ViewItem;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.mapper.EnterpriseServiceMapper;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.open.OpenPlatformManager;
import com.belrebex.uban.UbanUrls;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class AppSearchLoader {

    /**
     * The callback is posted to the main handler even when the list is empty; key is passed to
     * searchApps unchanged.
     */
    public void searchAppsAsync(final String key, final boolean isSearchResult, final DataCallback<List<ViewItem>> callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<ViewItem> viewItems = searchApps(key, isSearchResult);
                HandlerHolder.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(viewItems);
                    }
                });
            }
        });
    }

    /**
     * The database query runs on the calling thread. The result is empty if no DaoSession is
     * available.
     */
    public List<ViewItem> searchApps(String key, boolean isSearchResult) {
        List<ViewItem> items = new ArrayList<>();
        // Without a session no query runs and the empty list is returned.
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            List<AppInfoEntity> appInfoEntities;
            QueryBuilder<AppInfoEntity> q = daoSession.getAppInfoEntityDao().queryBuilder();
            List<AppInfoVo> list = new ArrayList<>();


            // Substring match on three columns joined with OR; key goes into the LIKE pattern as
            // is, so "ab" becomes "%ab%".
            WhereCondition whereCond = q.or(AppInfoEntityDao.Properties.Name.like("%" + key + "%"), AppInfoEntityDao.Properties.Pinyin.like("%" + key + "%"),
                    AppInfoEntityDao.Properties.PyShort.like("%" + key + "%"));

            // With the open platform enabled, apps of type 1 are left out. Both branches restrict
            // results to the current org and sort by AppOrder ascending.
            if (OpenPlatformManager.getInstance().isEnabled()) {
                appInfoEntities = q.where(whereCond, AppInfoEntityDao.Properties.OrgId.eq(AccountManager.getInstance().getCurrentOrgId()),
                        AppInfoEntityDao.Properties.Type.notEq(1)).orderAsc(AppInfoEntityDao.Properties.AppOrder).build().list();
            } else {
                appInfoEntities = q.where(whereCond, AppInfoEntityDao.Properties.OrgId.eq(AccountManager.getInstance().getCurrentOrgId())).orderAsc(AppInfoEntityDao.Properties.AppOrder).build().list();

            }

            if (!CollectionUtils.isEmpty(appInfoEntities)) {

                for (AppInfoEntity appInfoEntity : appInfoEntities) {
                    AppInfoVo appInfoVo = EnterpriseServiceMapper.INSTANCE.appInfoToVo(appInfoEntity);
                    // Each mapped app gets a fresh empty list, which is then filled with pinyin
                    // units built from its name.
                    appInfoVo.setPinyinUnits(new ArrayList<>());
                    PinyinHelper.fillPinyinUnits(appInfoVo.getName(), appInfoVo.getPinyinUnits());
                    list.add(appInfoVo);
                }
            }
            // The fixed entry is added when key is a substring of the localized string resource or
            // of the fixed id. An empty key matches both, so it is added then too. Inserting at
            // index 0 puts it before the database results.
            if (AppContext.getContext().getString(R.string.web_file_assistant).contains(key) || "wenjianchuanshuzhushou".contains(key)) {
                AppInfoVo appInfoVo = new AppInfoVo();
                appInfoVo.setAppId("wenjianchuanshuzhushou");
                appInfoVo.setIcon(UbanUrls.baseUrl + "sfs/avatar?uid=19999");
                appInfoVo.setName(AppContext.getContext().getString(R.string.web_file_assistant));
                appInfoVo.setPinyinUnits(new ArrayList<>());
                PinyinHelper.fillPinyinUnits(appInfoVo.getName(), appInfoVo.getPinyinUnits());
                list.add(0, appInfoVo);
            }

            if (CollectionUtils.isNotEmpty(list)) {
                // isSearchResult gives one row of type 23 per app; otherwise all apps go into one
                // row of type 24. No matches leave items empty.
                if (isSearchResult) {
                    for (AppInfoVo appInfoVo : list) {
                        ViewItem viewItem = new ViewItem();
                        viewItem.type = 23;
                        viewItem.appInfo = appInfoVo;
                        items.add(viewItem);
                    }
                } else {
                    ViewItem viewItem = new ViewItem();
                    viewItem.type = 24;
                    viewItem.apps = list;
                    items.add(viewItem);
                }

            }
        }
        return items;
    }
}
