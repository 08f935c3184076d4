/*
 * Receives a pushed token and a list of EC numbers through the IMLoginImpl callback and stores
 * both on AccountManager.
 */
package com.belrebex.qoffice.biz.login.data.impl;

import android.text.TextUtils;

import com.belrebex.protocol.imlogin.IMLoginImpl;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;

public class PushHwLogin extends IMLoginImpl {
    @Override
    public void notifyHwToken(String code, ArrayList<String> ecNos) {
        // Both values are ignored unless the code is non-empty and the list has at least one
        // entry, which leaves any previously stored values in place.
        if (!TextUtils.isEmpty(code) && ecNos != null && ecNos.size() > 0) {
            AccountManager.getInstance().setEcCodes(ecNos);
            AccountManager.getInstance().setHwToken(code);
        }
    }
}
