package com.chinamobile.ysx.db;

/**
 * Told when the address-book database is rebuilt for a new schema version, before its rows are
 * dropped. The next update time is forgotten so the whole address book is fetched again.
 */
public class DbUpdateCallback {

    private static final DbUpdateCallback INSTANCE = new DbUpdateCallback();

    public static DbUpdateCallback getInstance() {
        return INSTANCE;
    }

    public void onDBUpdate(int oldVersion, int newVersion) {
        com.chinamobile.ysx.utils.PreferenceUtil.removeValue(com.chinamobile.ysx.utils.PreferenceUtil.CONTACTS_UPDATE_TIME);
    }
}
