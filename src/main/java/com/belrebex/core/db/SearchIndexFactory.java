/*
 * Holds one shared ContactsIndexManager behind a single static instance, so every caller using
 * SearchIndexFactory.instance reaches the same contacts index object.
 */
package com.belrebex.core.db;

import com.belrebex.core.db.manager.ContactsIndexManager;

/**
 * 搜索用的索引。通讯录的索引是成员姓名的拼音（见 ContactsIndexManager）。
 */
public class SearchIndexFactory {

    public static final SearchIndexFactory instance = new SearchIndexFactory();

    private final ContactsIndexManager contactsIndexManager = new ContactsIndexManager();

    public ContactsIndexManager getContactsIndexManager() {
        return contactsIndexManager;
    }
}
