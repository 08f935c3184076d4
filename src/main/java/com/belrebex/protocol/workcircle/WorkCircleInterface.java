/*
 * Server-side entry for WorkCircle notifyMsg. registerHandler binds the name to __notifyMsg, which
 * reads three fields from the request and calls the subclass's notifyMsg. A malformed request
 * returns 6 without that call; a decoded one returns -90005 after it.
 */
package com.belrebex.protocol.workcircle;

import com.belrebex.component.aace.service.RequestHandler;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

public abstract class WorkCircleInterface extends RequestHandler{

    protected abstract void notifyMsg(long orgId, long fid, int createTime);

    @Override
    protected boolean registerHandler() {
        if (!aaceMgr_.addHandler("WorkCircle", "notifyMsg", this, "__notifyMsg", 0)) return false;
        return true;
    }

    public int __notifyMsg(byte[] request) {
        long orgId = 0;
        long fid = 0;
        int createTime = 0;
        PackBuffer pack = new PackBuffer();
        pack.setInput(request);
		while ( true ) {
			try {
				// Fewer than three fields fails; any extra fields are not read.
				if (pack.getByte() < 3) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				if (!PackBuffer.matchType(pack.getFieldType().baseType, (byte)2)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				orgId = pack.getLong();
				if (!PackBuffer.matchType(pack.getFieldType().baseType, (byte)2)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				fid = pack.getLong();
				// Tag 2 is checked for createTime as well, so one tag covers both the long fields
				// and this int.
				if (!PackBuffer.matchType(pack.getFieldType().baseType, (byte)2)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				createTime = pack.getInt();
				break;
			} catch (PackException ex) {
				// On any mismatch notifyMsg is skipped, so it never gets partly decoded ids.
				return 6;
			}
		}
        notifyMsg(orgId, fid, createTime);
        return -90005;
    }


}
