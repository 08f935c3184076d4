/*
 * Thin wrapper that forwards the starred check for a uid to the app's frequent contacts manager.
 */
package com.belrebex.qoffice.biz.main.especially;

import com.belrebex.qoffice.app.AppContext;

/**
 * 特别关注的人（打了星标的人，与常用联系人各记各的）。
 */
public class EspeciallyManager {

    public boolean isEspecially(String uid) {
        return AppContext.getInstance().getFrequentContactsManager().isEspecially(uid);
    }
}
