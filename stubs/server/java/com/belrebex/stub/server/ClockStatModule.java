// Part of the backend stand-in (stubs/server): it stands in for the backend's "ClockStat" service
// as the work page's team attendance card calls it.
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.protocol.clockstat.TeamStat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Team attendance of a day for the seed org, or for one department (teamId) with its
 * sub-departments. The seed colleagues are the team; each day the first one is late and the last
 * one is on leave, the others are on time. A day after today gets code 801. The seed account
 * counts as the org's creator (checkOrgPermission true in the seed org).
 */
public class ClockStatModule implements StubModule {
	static final int FUTURE_DAY = 801;

	@Override
	public void register(final StubServer server) {
		final Properties seed = server.seed();
		final long orgId = Long.parseLong(seed.getProperty("org.id", "0"));
		server.register("ClockStat", "checkOrgPermission", call -> {
			boolean creator = call.args().i64(0) == orgId && TaskSrvModule.me(call).equals(seed.getProperty("account.userId"));
			return new Body().bool(creator).build(0);
		});
		server.register("ClockStat", "getTeamStatByDay", call -> {
			long company = call.args().i64(0);
			long team = call.args().i64(1);
			String day = call.args().str(2);
			if (day != null && day.compareTo(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())) > 0) {
				return Body.code(FUTURE_DAY);
			}
			List<String> users = company == orgId ? members(seed, team == 0 || team == orgId ? 0 : team) : new ArrayList<String>();
			TeamStat stat = new TeamStat();
			int count = users.size();
			stat.setTotal(count);
			int late = count > 0 ? 1 : 0;
			int leave = count > 1 ? 1 : 0;
			stat.setLate(late);
			stat.setOnLeave(leave);
			stat.setNormal(count - late - leave);
			stat.setAttendance(count - leave);
			Map<Integer, String> remarks = new TreeMap<Integer, String>();
			remarks.put(1, late > 0 ? name(seed, users.get(0)) : "");
			remarks.put(5, leave > 0 ? name(seed, users.get(count - 1)) : "");
			return new Body().struct(stat).map(PackBuffer.TYPE_INT, PackBuffer.TYPE_STRING, remarks).bool(true).build(0);
		});
	}

	/** Seed users in dept (0: all) and its sub-departments. */
	static List<String> members(Properties seed, long dept) {
		List<Long> depts = new ArrayList<Long>();
		if (dept != 0) {
			depts.add(dept);
			for (int added = 1; added > 0;) {
				added = 0;
				for (String k : seed.stringPropertyNames()) {
					if (k.startsWith("dept.")) {
						String[] deptFields = seed.getProperty(k).split(",");
						long id = Long.parseLong(deptFields[0].trim());
						if (depts.contains(Long.parseLong(deptFields[2].trim())) && !depts.contains(id)) {
							depts.add(id);
							added++;
						}
					}
				}
			}
		}
		List<String> users = new ArrayList<String>();
		for (String k : sortedKeys(seed)) {
			if (k.startsWith("user.")) {
				String[] user = seed.getProperty(k).split(",");
				if (dept == 0 || depts.contains(Long.parseLong(user[2].trim()))) {
					users.add(k.substring(5));
				}
			}
		}
		return users;
	}

	private static List<String> sortedKeys(Properties seed) {
		return new ArrayList<String>(new java.util.TreeSet<String>(seed.stringPropertyNames()));
	}

	static String name(Properties seed, String uid) {
		String user = seed.getProperty("user." + uid);
		return user == null ? uid : user.split(",")[0];
	}
}
