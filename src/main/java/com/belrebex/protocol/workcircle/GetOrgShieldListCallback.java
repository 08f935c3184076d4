/*
 * Decodes a getOrgShieldList response into a result code plus separate lists of WQShieldUserInfo
 * and WQShieldDeptInfo. The lists start empty, are filled by
 * WorkCircleClient.__unpackGetOrgShieldList, and reach the subclass's process as the same
 * instances.
 */
package com.belrebex.protocol.workcircle;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.workcirclestruct.WQShieldDeptInfo;
import com.belrebex.protocol.workcirclestruct.WQShieldUserInfo;

import java.util.ArrayList;

/**
 * Decodes the getOrgShieldList reply with WorkCircleClient.__unpackGetOrgShieldList and hands the code and the decoded values to process.
 */
public abstract class GetOrgShieldListCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<WQShieldUserInfo> wqShieldUserInfos = new ArrayList<WQShieldUserInfo>();
		ArrayList<WQShieldDeptInfo> wqShieldDeptInfos = new ArrayList<WQShieldDeptInfo>();
		int __ret = WorkCircleClient.__unpackGetOrgShieldList(response, wqShieldUserInfos, wqShieldDeptInfos);
		// process is called whatever __ret holds, so the implementation decides from the code how
		// to treat the lists.
		process(__ret, wqShieldUserInfos, wqShieldDeptInfos);
	}

	protected abstract void process(int __ret, ArrayList<WQShieldUserInfo> wqShieldUserInfos, ArrayList<WQShieldDeptInfo> wqShieldDeptInfos);

}
