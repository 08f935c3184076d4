/*
 * Unpacks an isVirtualCodeValidBatch reply into a fresh map of code to validity and hands the
 * error code and map to the subclass's process method.
 */
package com.belrebex.protocol.virtualcodesrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.TreeMap;

public abstract class IsVirtualCodeValidBatchCallback implements Callback {
	@Override
	public void __process(ResponseNode node)
	{
		TreeMap<String, Boolean> responseResult = new TreeMap<String, Boolean>();
			// The map is filled only as far as unpacking gets, so on a nonzero code it may be
			// empty or partly filled.
			int responseResultErrorCode = VirtualCodeSrvClient.__unpackIsVirtualCodeValidBatch(node, responseResult);
			process(responseResultErrorCode, responseResult);
	}

	/**
	 * Receives 0 on success, the transport or service error code otherwise, or -90006 when the
	 * reply body cannot be parsed.
	 */
	abstract protected void process(int code, TreeMap<String, Boolean> result);

}
