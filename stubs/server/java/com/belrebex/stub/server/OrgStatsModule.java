// Part of the backend stand-in (stubs/server): it stands in for the backend's "OrgStats" service.
package com.belrebex.stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Member activation of the seed org: every seed colleague is a member, all but the last have
 * activated. The daily active counts of the last `days` days (oldest first) are drawn from that
 * number. Another org has no members.
 */
public class OrgStatsModule implements StubModule {

	@Override
	public void register(final StubServer server) {
		final Properties seed = server.seed();
		final long orgId = Long.parseLong(seed.getProperty("org.id", "0"));
		server.register("OrgStats", "getOrgActiveInfo", call -> {
			int total = call.args().i64(0) == orgId ? ClockStatModule.members(seed, 0).size() : 0;
			int active = Math.max(0, total - 1);
			int days = Math.max(0, call.args().i32(2));
			List<Integer> daily = new ArrayList<Integer>();
			for (int i = 0; i < days; i++) {
				daily.add(Math.max(0, active - (i % 2)));
			}
			return new Body().i32(active).i32(total).list(daily).build(0);
		});
	}
}
