// Part of the backend stand-in (stubs/server): it stands in for the backend's "MultipleCustomize"
// service, the ads and customizations the app keeps in its ad table.
package com.belrebex.stub.server;

import com.belrebex.protocol.customize.CustomizeCo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Properties;

/**
 * getAllBy: every seed line customize.N=type|location|name|picture url|action (HOST: the name the
 * app reaches this stand-in by), without time limits, its extra the JSON the app reads
 * ({"location":L,"uuid":"customize-N"}).
 */
public class MultipleCustomizeModule implements StubModule {
	@Override
	public void register(final StubServer server) {
		server.register("MultipleCustomize", "getAllBy", call -> {
			Properties seed = server.seed();
			ArrayList<CustomizeCo> list = new ArrayList<CustomizeCo>();
			for (int i = 1; seed.getProperty("customize." + i) != null; i++) {
				String[] fields = seed.getProperty("customize." + i).split("\\|", -1);
				CustomizeCo co = new CustomizeCo();
				co.setType(Integer.parseInt(fields[0].trim()));
				co.setAppVer("");
				co.setName(fields[2]);
				co.setDescr("");
				co.setImgUrl(fields[3].replace("HOST", server.advertisedHost()));
				co.setAction(fields[4].replace("HOST", server.advertisedHost()));
				String location = fields[1].trim().isEmpty() ? "-1" : fields[1].trim();
				co.setExtra(("{\"location\":" + location + ",\"uuid\":\"customize-" + i + "\"}").getBytes(StandardCharsets.UTF_8));
				list.add(co);
			}
			return new Body().list(list).build(0);
		});
	}
}
