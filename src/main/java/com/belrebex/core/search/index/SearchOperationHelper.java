package com.belrebex.core.search.index;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the search text of each group chat (its name and members' names joined by "|") up to date.
 */
public class SearchOperationHelper {

    private static final SearchOperationHelper instance = new SearchOperationHelper();

    private final Map<String, String> groupTexts = new ConcurrentHashMap<>();

    public static SearchOperationHelper getInstance() {
        return instance;
    }

    /**
     * Stores text as the search text of group cid; with deleted the group leaves the index.
     */
    public void updateGroup(String cid, String text, boolean deleted) {
        if (cid == null) {
            return;
        }
        if (deleted || text == null) {
            groupTexts.remove(cid);
        } else {
            groupTexts.put(cid, text);
        }
    }
}
