/*
 * Server-side dispatch for the two WebStatus notifications. registerHandler binds each method name
 * to a public __ decoder. The decoder unpacks the request bytes in the order the client's __pack
 * methods write them and then calls the matching abstract method from a subclass. A malformed
 * request returns 6 without calling the subclass; a decoded one returns -90005 after the call.
 */
package com.belrebex.protocol.webstatus;

import com.belrebex.component.aace.service.RequestHandler;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

public abstract class WebStatusInterface extends RequestHandler{

    protected abstract void notifyWebStatus(boolean isOn, boolean canReply);
    protected abstract void confirmWebLogin(String key, boolean isConfirm);

    @Override
    protected boolean registerHandler() {
        // The decoder is named as a string, so it must stay identical to the public method below;
        // registration stops at the first failure and reports false.
        if (!aaceMgr_.addHandler("WebStatus", "notifyWebStatus", this, "__notifyWebStatus", 0)) return false;
        if (!aaceMgr_.addHandler("WebStatus", "confirmWebLogin", this, "__confirmWebLogin", 0)) return false;
        return true;
    }

    public int __notifyWebStatus(byte[] request) {
        boolean isOn = false;
        boolean canReply = false;
        PackBuffer pack = new PackBuffer();
        pack.setInput(request);
		while ( true ) {
			try {
				// At least two fields are required; any further fields are left unread.
				if (pack.getByte() < 2) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				if (!PackBuffer.matchType(pack.getFieldType().baseType, (byte)1)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				isOn = pack.getBoolean();
				if (!PackBuffer.matchType(pack.getFieldType().baseType, (byte)1)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				canReply = pack.getBoolean();
				break;
			} catch (PackException ex) {
				// Any length or type mismatch ends here, so notifyWebStatus never sees partly
				// decoded values.
				return 6;
			}
		}
        notifyWebStatus(isOn, canReply);
        return -90005;
    }

    public int __confirmWebLogin(byte[] request) {
        String key = "";
        boolean isConfirm = false;
        PackBuffer pack = new PackBuffer();
        pack.setInput(request);
		while ( true ) {
			try {
				if (pack.getByte() < 2) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				// Tag 3 is the one the client writes before putString.
				if (!PackBuffer.matchType(pack.getFieldType().baseType, (byte)3)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				key = pack.getString();
				if (!PackBuffer.matchType(pack.getFieldType().baseType, (byte)1)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				isConfirm = pack.getBoolean();
				break;
			} catch (PackException ex) {
				return 6;
			}
		}
        confirmWebLogin(key, isConfirm);
        return -90005;
    }


}
