package com.belrebex.protocol.workcircle;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.workcirclestruct.WQTypeInfo;

import java.util.ArrayList;

/**
 * Decodes the getOrgInterestTypeInfos reply with WorkCircleClient.__unpackGetOrgInterestTypeInfos and hands the code and the decoded values to process.
 */
public abstract class GetOrgInterestTypeInfosCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<WQTypeInfo> interestTypeInfos = new ArrayList<WQTypeInfo>();
		int __ret = WorkCircleClient.__unpackGetOrgInterestTypeInfos(response, interestTypeInfos);
		process(__ret, interestTypeInfos);
	}

	protected abstract void process(int __ret, ArrayList<WQTypeInfo> interestTypeInfos);

}
