/*
 * Decodes an update-check response: __process lets IMLoginClient fill three holders and return a
 * code, then hands all four values to the subclass's process.
 */
package com.belrebex.protocol.imlogin;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.ref.StringRef;

public abstract class UpdateCheckCallback implements Callback {
	public UpdateCheckCallback() {
	}

	@Override
	public void __process(ResponseNode node) {
		IntRef newAppVersion = new IntRef();
		StringRef newAppMD5 = new StringRef();
		StringRef newAppUrl = new StringRef();
		// Java evaluates arguments left to right, so the unpack call fills the holders before
		// their get calls read them.
		this.process(IMLoginClient.__unpackUpdateCheck(node, newAppVersion, newAppMD5, newAppUrl), newAppVersion.get(), newAppMD5.get(), newAppUrl.get());
	}

	protected abstract void process(int retCode, int newAppVersion, String newAppMD5, String newAppUrl);
}
