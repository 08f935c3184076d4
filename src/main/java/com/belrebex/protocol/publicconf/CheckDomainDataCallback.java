package com.belrebex.protocol.publicconf;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.TreeMap;

/**
 * Decodes the checkDomainData reply with PublicConfClient.__unpackCheckDomainData and hands the code and the decoded values to process.
 */
public abstract class CheckDomainDataCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		IdHolder lNewVersion = new IdHolder();
		TreeMap<String, String> mapConf = new TreeMap<String, String>();
		int __ret = PublicConfClient.__unpackCheckDomainData(response, lNewVersion, mapConf);
		process(__ret, lNewVersion.getValue(), mapConf);
	}

	protected abstract void process(int __ret, long lNewVersion, TreeMap<String, String> mapConf);

}
