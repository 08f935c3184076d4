/*
 * Holds the mail setting DAO for one session, with its own cloned config and identity scope. clear
 * empties that scope, so later loads build fresh objects from the database.
 */
package com.belrebex.mail.db.generator;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The session of a mail account's database.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig mailSettingDaoConfig;

    private final MailSettingDao mailSettingDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions made by the same
        // DaoMaster. If MailSettingDao were not registered, get would return null and this line
        // would throw.
        mailSettingDaoConfig = daoConfigMap.get(MailSettingDao.class).clone();
        mailSettingDaoConfig.initIdentityScope(type);

        mailSettingDao = new MailSettingDao(mailSettingDaoConfig, this);

        registerDao(MailSetting.class, mailSettingDao);
    }

    public void clear() {
        mailSettingDaoConfig.clearIdentityScope();
    }

    public MailSettingDao getMailSettingDao() {
        return mailSettingDao;
    }

}
