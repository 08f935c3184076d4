package com.belrebex.core.db.manager;

import android.text.TextUtils;

import com.belrebex.component.util.pinyin.PinyinHelper;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.DepartmentUser;
import com.belrebex.core.db.generator.User2;
import com.belrebex.core.eventbus.EventContactsIndexEnd;
import com.belrebex.core.util.PreferenceManager;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 通讯录搜索按姓名和拼音匹配，拼音列就是索引。rebuildIndex 按姓名重新生成拼音。
 */
public class ContactsIndexManager {

    /**
     * Regenerates the pinyin of the given users, or of every stored user and department member when
     * users is null, then marks the index built. Runs on the calling thread.
     */
    public void rebuildIndex(List<User2> users) {
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session == null) {
            return;
        }
        List<User2> all = users != null ? users : session.getUser2Dao().loadAll();
        for (User2 user : all) {
            user.setPinyin(toPinyin(user.getName()));
        }
        session.getUser2Dao().updateInTx(all);
        if (users == null) {
            List<DepartmentUser> members = session.getDepartmentUserDao().loadAll();
            for (DepartmentUser member : members) {
                member.setPinyin(toPinyin(member.getName()));
            }
            session.getDepartmentUserDao().updateInTx(members);
        }
        // The search screen searches once the index is built, and leaves its banner on this event.
        PreferenceManager.getInstance().putBoolean("indextFinishFlag", true);
        EventBus.getDefault().post(new EventContactsIndexEnd());
    }

    private static String toPinyin(String name) {
        return TextUtils.isEmpty(name) ? "" : PinyinHelper.toPinyin(name);
    }
}
