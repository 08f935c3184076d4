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
 * and limit. Seed lines inactive.UID=name,mobile,deptId,title are added at start as an admin adds
 * members (EntSrv.saveUser), not yet activated.
 */
public class EntSrvActivationModule implements StubModule {
	@Override
	public void register(final StubServer server) {
		final ContactsStore store = ContactsStore.of(server);
		final ImStore im = ImStore.of(server);
		ArrayList<com.belrebex.protocol.entsrv.ClientUser> added = new ArrayList<com.belrebex.protocol.entsrv.ClientUser>();
		for (String k : new java.util.TreeSet<String>(server.seed().stringPropertyNames())) {
			if (k.startsWith("inactive.")) {
				String[] fields = server.seed().getProperty(k).split(",", -1);
				com.belrebex.protocol.entsrv.ClientUser user = new com.belrebex.protocol.entsrv.ClientUser();
				user.setId(Long.parseLong(k.substring(9)));
				user.setUid(k.substring(9));
				user.setOrgId(Long.parseLong(server.seed().getProperty("org.id", "0")));
				user.setUserName(fields[0].trim());
				user.setMobile(fields.length > 1 ? fields[1].trim() : "");
				user.setDeptId(fields.length > 2 ? Long.parseLong(fields[2].trim()) : 0);
				user.setTitle(fields.length > 3 ? fields[3].trim() : "");
				added.add(user);
			}
		}
		for (com.belrebex.protocol.entsrv.ClientUser u : added) {
			server.route(new Call("EntSrv", "saveUser",
					new Body().list(new ArrayList<com.belrebex.protocol.entsrv.ClientUser>(Collections.singletonList(u))).buildArgs(),
					new Session(0, null, null), server));
		}
		server.register("EntSrv", "listNoActivation", call -> {
			Args args = call.args();
			long orgId = args.i64(0);
			int offset = Math.max(0, args.i32(1));
			int limit = args.i32(2) <= 0 ? Integer.MAX_VALUE : args.i32(2);
			List<com.belrebex.protocol.entsrv.ClientUser> idle = new ArrayList<com.belrebex.protocol.entsrv.ClientUser>();
			java.util.Set<Long> seen = new java.util.HashSet<Long>();
			for (com.belrebex.protocol.entsrv.ClientUser u : store.orgMembers(call, orgId)) {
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
