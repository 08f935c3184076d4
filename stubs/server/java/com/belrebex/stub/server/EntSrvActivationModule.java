// Part of the backend stand-in (stubs/server): it stands in for the backend's "EntSrv" method
// listNoActivation (the admin module leaves it to the contacts part).
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;
import com.belrebex.protocol.groupstruct.GroupInfo;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.protocol.orgadmin.AdminCacheInfo;
import com.belrebex.protocol.orgadminapplycenter.OAApplyUserInfo;
import com.belrebex.protocol.phonecontacts.UserPhoneInfo;
import com.belrebex.protocol.userstoragecenter.PersonalSetting;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * listNoActivation: the org's members that may not log in yet (from the admin module's
 * EntSrv.getUserInfoDetail, so members an admin added count), one row a member, paged by offset
 * and limit.
 */
public class EntSrvActivationModule implements StubModule {
	@Override
	public void register(final StubServer server) {
		final ContactsStore s = ContactsStore.of(server);
		final ImStore im = ImStore.of(server);
		server.register("EntSrv", "listNoActivation", call -> {
			Args a = call.args();
			long orgId = a.i64(0);
			int offset = Math.max(0, a.i32(1));
			int limit = a.i32(2) <= 0 ? Integer.MAX_VALUE : a.i32(2);
			List<com.belrebex.protocol.entsrv.ClientUser> idle = new ArrayList<com.belrebex.protocol.entsrv.ClientUser>();
			java.util.Set<Long> seen = new java.util.HashSet<Long>();
			for (com.belrebex.protocol.entsrv.ClientUser u : s.orgMembers(call, orgId)) {
				if (!u.getIsallowlogin() && seen.add(u.getId())) {
					idle.add(u);
				}
			}
			List<com.belrebex.protocol.entsrv.ClientUser> page = offset >= idle.size()
					? new ArrayList<com.belrebex.protocol.entsrv.ClientUser>()
					: idle.subList(offset, (int) Math.min((long) idle.size(), (long) offset + limit));
			com.belrebex.protocol.entsrv.EntAdminResult ok = new com.belrebex.protocol.entsrv.EntAdminResult();
			ok.setSuccess(true);
			ok.setMessage("");
			return new Body().list(new ArrayList<com.belrebex.protocol.entsrv.ClientUser>(page)).struct(ok).build(0);
		});
	}
}
