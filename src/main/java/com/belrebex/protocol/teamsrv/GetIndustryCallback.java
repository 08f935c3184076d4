package com.belrebex.protocol.teamsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getIndustry reply with TeamOrgSrvClient.__unpackGetIndustry and hands the code and the decoded values to process.
 */
public abstract class GetIndustryCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<PIndustry> indus = new ArrayList<PIndustry>();
		int __ret = TeamOrgSrvClient.__unpackGetIndustry(response, indus);
		process(__ret, indus);
	}

	protected abstract void process(int __ret, ArrayList<PIndustry> indus);

}
