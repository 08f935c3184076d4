/*
 * Decodes a getOrgUser response the same way GetOrgCallback handles getOrg. An OutValue holder and
 * an empty WorkCircleInfo list are filled by WorkCircleClient.__unpackGetOrgUser, then the code,
 * the holder's boolean and the list go to process.
 */
package com.belrebex.protocol.workcircle;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.OutValue;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.workcirclestruct.WorkCircleInfo;

import java.util.ArrayList;

/**
 * Decodes the getOrgUser reply with WorkCircleClient.__unpackGetOrgUser and hands the code and the decoded values to process.
 */
public abstract class GetOrgUserCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		// A fresh holder is made for each response, so no value carries over between calls.
		OutValue totalSize = new OutValue();
		ArrayList<WorkCircleInfo> workCircleInfo = new ArrayList<WorkCircleInfo>();
		int __ret = WorkCircleClient.__unpackGetOrgUser(response, totalSize, workCircleInfo);
		process(__ret, totalSize.getValue(), workCircleInfo);
	}

	protected abstract void process(int __ret, boolean totalSize, ArrayList<WorkCircleInfo> workCircleInfo);

}
