package com.belrebex.protocol.workcircle;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.workcirclestruct.WQGagUserInfo;

import java.util.ArrayList;

/**
 * Decodes the getOrgGagList reply with WorkCircleClient.__unpackGetOrgGagList and hands the code and the decoded values to process.
 */
public abstract class GetOrgGagListCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<WQGagUserInfo> wqGagUserInfos = new ArrayList<WQGagUserInfo>();
		int __ret = WorkCircleClient.__unpackGetOrgGagList(response, wqGagUserInfos);
		process(__ret, wqGagUserInfos);
	}

	protected abstract void process(int __ret, ArrayList<WQGagUserInfo> wqGagUserInfos);

}
