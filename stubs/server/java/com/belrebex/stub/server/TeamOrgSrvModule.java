// Part of the backend stand-in (stubs/server): it stands in for the backend's "TeamOrgSrv" service.
package com.belrebex.stub.server;

import java.util.ArrayList;
import java.util.List;

import com.belrebex.component.util.EncryptUtils;

import com.belrebex.protocol.teamsrv.Industry;
import com.belrebex.protocol.teamsrv.PIndustry;

/**
 * The industries an org admin picks from (getIndustry), read from the seed's industry.N lines:
 * id,name,subId:subName;subId:subName. cancelTeam dissolves a team when the account's password
 * (account.password) comes with it, else answers 308; the next logins leave the dissolved org out.
 */
public class TeamOrgSrvModule implements StubModule {
	static final int WRONG_PASSWORD = 308;
	/** The seed key that holds the org cancelTeam dissolved. */
	static final String DISSOLVED = "org.dissolved";

	@Override
	public void register(final StubServer server) {
		final List<PIndustry> industries = new ArrayList<PIndustry>();
		for (int n = 1; server.seed().getProperty("industry." + n) != null; n++) {
			String[] fields = server.seed().getProperty("industry." + n).split(",", 3);
			PIndustry industry = new PIndustry();
			industry.setId(Integer.parseInt(fields[0].trim()));
			industry.setName(fields[1].trim());
			ArrayList<Industry> subs = new ArrayList<Industry>();
			for (String sub : fields[2].split(";")) {
				String[] kv = sub.split(":", 2);
				Industry subIndustry = new Industry();
				subIndustry.setId(Integer.parseInt(kv[0].trim()));
				subIndustry.setName(kv[1].trim());
				subs.add(subIndustry);
			}
			industry.setSubIndustry(subs);
			industries.add(industry);
		}
		server.register("TeamOrgSrv", "getIndustry", call -> new Body().list(industries).build(0));
		// dissolving a team asks for the creator's password, in the form EncryptUtils.encrypt gives it
		final String password = EncryptUtils.encrypt(server.seed().getProperty("account.password", ""));
		server.register("TeamOrgSrv", "cancelTeam", call -> {
			if (!password.equals(call.args().str(1))) {
				return Body.code(WRONG_PASSWORD);
			}
			server.seed().setProperty(DISSOLVED, String.valueOf(call.args().i64(0)));
			return new Body().str(server.seed().getProperty("account.phone", "")).build(0);
		});
	}
}
