/*
 * Decodes a GetTalkRelationUsers reply into a new key-sorted TreeMap via
 * WorkCircleClient.__unpackGetTalkRelationUsers, then passes the return code and that map to
 * process.
 */
package com.belrebex.protocol.workcircle;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.TreeMap;

public abstract class GetTalkRelationUsersCallback implements Callback {

    protected abstract void process(int rc, TreeMap<String, String> nickMap);

    @Override
    public void __process(ResponseNode rsp) {
        TreeMap<String, String> nickMap = new TreeMap<String, String>();
		process(WorkCircleClient.__unpackGetTalkRelationUsers(rsp, nickMap), nickMap);
    }

}
