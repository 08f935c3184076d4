// Part of the backend stand-in (stubs/server): it stands in for the backend's "UserStatus"
// service: colleagues on leave, out, on a trip or on holiday.
package com.belrebex.stub.server;

import com.belrebex.protocol.userstatus.USInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * The statuses of the seed org's colleagues, from seed lines userStatus.UID=status,desc,days
 * (1 leave, 2 out, 3 trip, 4 holiday; from today 0:00 for that many days). checkOrgUserStatus
 * pages them by uid after the cursor, PAGE a page; getUserStatus answers one, or NONE for a
 * colleague without one (his page then shows no status). Another org has none.
 */
public class UserStatusModule implements StubModule {
	static final int PAGE = 20;
	static final int NONE = 1;

	@Override
	public void register(final StubServer server) {
		final Properties seed = server.seed();
		final Map<Long, USInfo> statuses = new TreeMap<Long, USInfo>();
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		for (String key : seed.stringPropertyNames()) {
			if (key.startsWith("userStatus.")) {
				String[] fields = seed.getProperty(key).split(",");
				USInfo info = new USInfo();
				info.setUid(key.substring(11));
				info.setStatus(Integer.parseInt(fields[0].trim()));
				info.setDesc(fields[1].trim());
				info.setBeginTime(today.getTimeInMillis());
				info.setEndTime(today.getTimeInMillis() + Long.parseLong(fields[2].trim()) * 24 * 3600 * 1000);
				statuses.put(Long.parseLong(info.getUid()), info);
			}
		}
		final long orgId = Long.parseLong(seed.getProperty("org.id"));
		server.register("UserStatus", "checkOrgUserStatus", call -> {
			List<USInfo> page = new ArrayList<USInfo>();
			boolean more = false;
			if (call.args().i64(0) == orgId) {
				for (USInfo info : statuses.values()) {
					if (Long.parseLong(info.getUid()) > call.args().i64(1)) {
						more = page.size() == PAGE;
						if (more) {
							break;
						}
						page.add(info);
					}
				}
			}
			return new Body().list(page).i64(more ? 1 : 0).build(0);
		});
		server.register("UserStatus", "getUserStatus", call -> {
			USInfo info = call.args().i64(0) == orgId ? statuses.get(Long.parseLong(call.args().str(1))) : null;
			return info == null ? Body.code(NONE) : new Body().struct(info).build(0);
		});
	}
}
