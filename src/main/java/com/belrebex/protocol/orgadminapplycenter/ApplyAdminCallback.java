package com.belrebex.protocol.orgadminapplycenter;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the applyAdmin reply with OrgAdminApplyCenterClient.__unpackApplyAdmin and hands the code and the decoded values to process.
 */
public abstract class ApplyAdminCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		int __ret = OrgAdminApplyCenterClient.__unpackApplyAdmin(response);
		process(__ret);
	}

	protected abstract void process(int __ret);

}
