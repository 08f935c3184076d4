package com.belrebex.qoffice.biz.main.especially;

import com.belrebex.qoffice.app.AppContext;

/**
 * 特别关注的人，即打了星标的常用联系人。
 */
public class EspeciallyManager {

    public boolean isEspecially(String uid) {
        return AppContext.getInstance().getFrequentContactsManager().isFrequent(uid);
    }
}
