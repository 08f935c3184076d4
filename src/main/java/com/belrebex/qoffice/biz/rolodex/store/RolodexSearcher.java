/*
 * Contract for searching a given card list and delivering rolodex view items through a callback.
 */
package com.belrebex.qoffice.biz.rolodex.store;

import com.belrebex.core.db.generator.RolodexInfo;
import com.belrebex.core.util.DataCallback;
import com.belrebex.qoffice.biz.contacts.search.ViewItem;

import java.util.List;

public interface RolodexSearcher {
    void search(String keyword, List<RolodexInfo> infos, DataCallback<List<ViewItem>> callback) ;
}
