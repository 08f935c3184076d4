// Part of the backend stand-in (stubs/server): it stands in for the backend's "PublicConf"
// service, whose domain data the app saves and applies to UbanUrls through PropertiesConfig.
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackBuffer;

import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * checkDomainData answers version 1 and the settings map the app writes to its properties file
 * and copies onto the same-named public fields of UbanUrls: every seed line conf.FIELD=VALUE,
 * and OCR_BASE_URL (the business-card server of this stand-in, CardServerModule) unless the
 * seed names one. HOST in a value is replaced by the name the app reaches this stand-in by.
 */
public class PublicConfModule implements StubModule {
	@Override
	public void register(final StubServer server) {
		server.register("PublicConf", "checkDomainData", call -> {
			return new Body().i64(1).map(PackBuffer.TYPE_STRING, PackBuffer.TYPE_STRING, settings(server)).build(0);
		});
	}

	static Map<String, String> settings(StubServer server) {
		Map<String, String> map = new TreeMap<String, String>();
		Properties seed = server.seed();
		for (String key : seed.stringPropertyNames()) {
			if (key.startsWith("conf.")) {
				map.put(key.substring(5), seed.getProperty(key).replace("HOST", server.advertisedHost()));
			}
		}
		String card = CardServerModule.baseUrl(server);
		if (!map.containsKey("OCR_BASE_URL") && card != null) {
			map.put("OCR_BASE_URL", card);
		}
		return map;
	}
}
