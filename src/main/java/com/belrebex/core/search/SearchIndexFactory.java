/*
 * Each index is a lambda that hands out a Searcher, and each search fetches the current
 * DaoSession, runs raw SQL built from greenDAO column names and wraps the ids in a forward-only
 * IdCursor. A missing session or an empty key gives an empty cursor. Message search merges the
 * single and group tables and then sorts by send time. User search runs the same query shape on
 * one of two user tables and keeps the first place of each uid.
 */
package com.belrebex.core.search;

import android.database.Cursor;
import android.text.TextUtils;

import com.belrebex.component.search.IdCursor;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.GroupMessageEntityDao;
import com.belrebex.core.db.generator.ShareUserDao;
import com.belrebex.core.db.generator.SingleMessageDao;
import com.belrebex.core.db.generator.User2Dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The search indexes of the search screens, over the local database: messages by their text,
 * colleagues and shared-org contacts by name, pinyin or mobile number. A search gives the ids of
 * the hits (message ids newest first, user ids), each once.
 */
public class SearchIndexFactory {

    public static final SearchIndexFactory INSTANCE = new SearchIndexFactory();

    public interface Searcher {
        IdCursor search(String key);
    }

    public interface SearchIndex {
        Searcher getSearcher();
    }

    /**
     * The session is looked up on every search, so each search uses whatever session DbManager
     * holds at that moment.
     */
    private final SearchIndex messageIndex = () -> key -> {
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session == null || TextUtils.isEmpty(key)) {
            return cursor(new ArrayList<>());
        }
        // The key is wrapped in % for a substring match and passed as a bound argument, so it is
        // never spliced into the SQL text.
        String like = "%" + key + "%";
        List<long[]> hits = new ArrayList<>();
        // MessageVo stores its text in the Attachment column and its deleted flag in Encrypted
        // (MessageVo.getSingleFromDb / getGroupFromDb)
        collectMessages(session.getSingleMessageDao(), SingleMessageDao.Properties.MessageId,
                SingleMessageDao.Properties.Attachment, SingleMessageDao.Properties.SendTime,
                SingleMessageDao.Properties.Encrypted, like, hits);
        collectMessages(session.getGroupMessageEntityDao(), GroupMessageEntityDao.Properties.MessageId,
                GroupMessageEntityDao.Properties.Attachment, GroupMessageEntityDao.Properties.SendTime,
                GroupMessageEntityDao.Properties.Encrypted, like, hits);
        // Hits are sorted by send time, newest first (b before a): times 5 and 9 come out as 9, 5.
        // List.sort is stable, so hits with equal times keep single-chat rows ahead of group rows.
        hits.sort((a, b) -> Long.compare(b[1], a[1]));
        List<Long> ids = new ArrayList<>();
        for (long[] hit : hits) {
            ids.add(hit[0]);
        }
        return cursor(ids);
    };

    private final SearchIndex userIndex = () -> key -> {
        DaoSession session = DbManager.getInstance().getDaoSession();
        return session == null ? cursor(new ArrayList<>()) : searchUsers(session.getUser2Dao(),
                User2Dao.Properties.Uid, User2Dao.Properties.Name, User2Dao.Properties.Pinyin,
                User2Dao.Properties.Mobile, key);
    };

    private final SearchIndex shareUserIndex = () -> key -> {
        DaoSession session = DbManager.getInstance().getDaoSession();
        return session == null ? cursor(new ArrayList<>()) : searchUsers(session.getShareUserDao(),
                ShareUserDao.Properties.Uid, ShareUserDao.Properties.Name, ShareUserDao.Properties.Pinyin,
                ShareUserDao.Properties.Mobile, key);
    };

    public SearchIndex getMessageIndex() {
        return messageIndex;
    }

    public SearchIndex getUserIndex() {
        return userIndex;
    }

    public SearchIndex getShareUserIndex() {
        return shareUserIndex;
    }

    private static void collectMessages(AbstractDao<?, ?> dao, Property id, Property content, Property time,
                                        Property deleted, String like, List<long[]> hits) {
        // Only table and column names are concatenated. A row counts as not deleted when the flag
        // column is NULL or 0.
        String sql = "SELECT " + id.columnName + ", " + time.columnName + " FROM " + dao.getTablename()
                + " WHERE " + content.columnName + " LIKE ? AND (" + deleted.columnName + " IS NULL OR "
                + deleted.columnName + " = 0)";
        try (Cursor c = dao.getDatabase().rawQuery(sql, new String[]{like})) {
            while (c.moveToNext()) {
                // A NULL send time is read as 0, so such hits sort after every timed hit.
                hits.add(new long[]{c.getLong(0), c.isNull(1) ? 0L : c.getLong(1)});
            }
        }
    }

    private static IdCursor searchUsers(AbstractDao<?, ?> dao, Property uid, Property name, Property pinyin,
                                        Property mobile, String key) {
        // The LinkedHashSet drops a uid seen twice but keeps it at its first position in the
        // pinyin order.
        Set<Long> ids = new LinkedHashSet<>();
        if (!TextUtils.isEmpty(key)) {
            String like = "%" + key + "%";
            String sql = "SELECT " + uid.columnName + " FROM " + dao.getTablename() + " WHERE "
                    + name.columnName + " LIKE ? OR " + pinyin.columnName + " LIKE ? OR "
                    + mobile.columnName + " LIKE ? ORDER BY " + pinyin.columnName;
            // The same pattern is bound three times, once for each placeholder, so a hit on name,
            // pinyin or mobile matches.
            try (Cursor c = dao.getDatabase().rawQuery(sql, new String[]{like, like, like})) {
                while (c.moveToNext()) {
                    ids.add(c.getLong(0));
                }
            }
        }
        return cursor(new ArrayList<>(ids));
    }

    /**
     * The position starts at -1, so the first moveToNext lands on index 0. With two ids,
     * moveToNext answers true, true, then false. getId is valid only after moveToNext has returned
     * true.
     */
    private static IdCursor cursor(final List<Long> ids) {
        return new IdCursor() {
            private int position = -1;

            @Override
            public boolean moveToNext() {
                position++;
                return position < ids.size();
            }

            @Override
            public long getId() {
                return ids.get(position);
            }
        };
    }
}
