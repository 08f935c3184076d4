package com.belrebex.protocol.imlogin;

import java.util.ArrayList;

/**
 * Accepts the hwToken notification and ignores it. Subclasses override notifyHwToken to use it.
 */
public class IMLoginImpl extends IMLoginInterface {

    @Override
    public void notifyHwToken(String hwToken, ArrayList<String> userIds) {
    }

}
