package com.belrebex.pedometer.protocol;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.UrlHolder;
import com.belrebex.component.aace.model.ResponseNode;

/**
 * Decodes the getShareStepUrl reply with StepClient.__unpackGetShareStepUrl and hands the code and the decoded urlHolder, res to process.
 */
public abstract class GetShareStepUrlCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		UrlHolder urlHolder = new UrlHolder();
		Result res = new Result();
		int __ret = StepClient.__unpackGetShareStepUrl(response, urlHolder, res);
		process(__ret, urlHolder, res);
	}
	
	protected abstract void process(int __ret, UrlHolder urlHolder, Result res);
	
}
