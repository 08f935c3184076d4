package com.belrebex.core.db.generator;

import com.belrebex.core.db.entity.AppInfoEntity;
import com.belrebex.core.db.entity.AppOrderEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 会话的第一部分：应用中心、工作页应用排序用到的表（这两个 DAO 的构造参数是 DaoSession）。
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig appInfoEntityDaoConfig;
    private final DaoConfig appOrderEntityDaoConfig;

    private final AppInfoEntityDao appInfoEntityDao;
    private final AppOrderEntityDao appOrderEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        appInfoEntityDaoConfig = daoConfigMap.get(AppInfoEntityDao.class).clone();
        appInfoEntityDaoConfig.initIdentityScope(type);

        appOrderEntityDaoConfig = daoConfigMap.get(AppOrderEntityDao.class).clone();
        appOrderEntityDaoConfig.initIdentityScope(type);

        appInfoEntityDao = new AppInfoEntityDao(appInfoEntityDaoConfig, this);
        appOrderEntityDao = new AppOrderEntityDao(appOrderEntityDaoConfig, this);

        registerDao(AppInfoEntity.class, appInfoEntityDao);
        registerDao(AppOrderEntity.class, appOrderEntityDao);
    }

    public void clear() {
        appInfoEntityDaoConfig.clearIdentityScope();
        appOrderEntityDaoConfig.clearIdentityScope();
    }

    public AppInfoEntityDao getAppInfoEntityDao() {
        return appInfoEntityDao;
    }

    public AppOrderEntityDao getAppOrderEntityDao() {
        return appOrderEntityDao;
    }
}
