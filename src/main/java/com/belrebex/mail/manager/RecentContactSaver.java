/*
 * Filters recent mail contacts and saves them in the background. An entry is kept only if it has a
 * valid address and a display name that adds something beyond the address. The kept entries are
 * written in one batch by a Runnable posted to the Handler given at construction.
 */
package com.belrebex.mail.manager;

import android.os.Handler;

import com.belrebex.component.util.StringUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.RecentMailContact;
import com.belrebex.mail.share.EmailValidator;
import com.belrebex.mail.vo.RecentMailContactVo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecentContactSaver {
    private Handler handler;

    public RecentContactSaver(Handler handler) {
        this.handler = handler;
    }

    public void saveRecentContacts(List<RecentMailContactVo> list) {
        // A null or empty list returns at once without posting anything.
        if (list != null && list.size() != 0) {
            final List<RecentMailContact> contacts = new ArrayList();
            Iterator iterator = list.iterator();

            while(true) {
                RecentMailContactVo recentMailContactVo;
                do {
                    do {
                        if (!iterator.hasNext()) {
                            // Reached only once the iterator is exhausted, so all kept contacts go
                            // in one insertOrReplace transaction on the handler's thread; a null
                            // DaoSession skips the write.
                            this.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    DaoSession daoSession = DbManager.getInstance().getDaoSession();
                                    if (daoSession != null) {
                                        daoSession.getRecentMailContactDao().insertOrReplaceInTx(contacts);
                                    }

                                }
                            });
                            return;
                        }

                        recentMailContactVo = (RecentMailContactVo)iterator.next();
                    } while(!EmailValidator.isValidEmail(recentMailContactVo.getAddress()));
                } while(StringUtils.isEmpty(recentMailContactVo.getPersonal()));

                String email = recentMailContactVo.getAddress();
                String personal = recentMailContactVo.getPersonal();
                if (!personal.equals(email) && !personal.equals(email.substring(0, email.lastIndexOf("@")))) {
                    RecentMailContact recentMailContact = recentMailContactVo.getRecentMailContactFromDb();
                    contacts.add(recentMailContact);
                }
            }
        }
    }
}
