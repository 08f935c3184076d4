// Part of the backend stand-in (stubs/server): it stands in for the backend's "ClientOrgAdmin"
// service: the admins of orgs.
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
 * getOrgAdminInfo, addOrgAdmin, delOrgAdminRole on the admins kept in ContactsStore (seed
 * orgAdmin.N). addOrgAdmin refuses a second role-0 admin with 2001 unless the call says to add all
 * admins; delOrgAdminRole of an unknown mobile gives 2002.
 */
public class ClientOrgAdminModule implements StubModule {
	@Override
	public void register(final StubServer server) {
		final ContactsStore store = ContactsStore.of(server);
		final ImStore im = ImStore.of(server);
		server.register("ClientOrgAdmin", "getOrgAdminInfo", call -> {
			ContactsStore.Wire wire = new ContactsStore.Wire();
			List<Object> orgIds = call.args().list(0);
			wire.tag(PackBuffer.TYPE_MAP, PackBuffer.TYPE_INT, PackBuffer.TYPE_LIST, PackBuffer.TYPE_STRUCT);
			wire.count(orgIds.size());
			for (Object o : orgIds) {
				long orgId = ((Number) o).longValue();
				List<AdminCacheInfo> list = store.adminsOf(orgId);
				wire.i64(orgId);
				wire.count(list.size());
				for (AdminCacheInfo a : list) {
					wire.struct(a);
				}
			}
			return wire.build(0, 1);
		});
		server.register("ClientOrgAdmin", "addOrgAdmin", call -> {
			Args args = call.args();
			long orgId = args.i64(0);
			AdminCacheInfo info = args.struct(1, new AdminCacheInfo());
			boolean addAll = args.bool(2);
			List<AdminCacheInfo> list = store.adminsOf(orgId);
			int role = info.getRole();
			if (role == 0 && !addAll) {
				for (AdminCacheInfo x : list) {
					if (store.roles(x).contains(0)) {
						return Body.code(ContactsStore.ADMIN_EXISTS);
					}
				}
			}
			AdminCacheInfo existing = store.find(list, info.getUid(), info.getMobile());
			if (existing == null) {
				if (info.getRoles() == null || info.getRoles().isEmpty()) {
					info.setRoles(new ArrayList<Integer>(Collections.singletonList(role)));
				}
				if (info.getDeptIds() == null) {
					info.setDeptIds(new ArrayList<Long>());
				}
				store.fillUser(info);
				info.setAdminId(store.adminIds.incrementAndGet());
				list.add(info);
			} else {
				ArrayList<Integer> roles = store.roles(existing);
				if (!roles.contains(role)) {
					roles.add(role);
				}
				existing.setRoles(roles);
				ArrayList<Long> depts = existing.getDeptIds() == null ? new ArrayList<Long>() : existing.getDeptIds();
				if (info.getDeptIds() != null) {
					for (Long d : info.getDeptIds()) {
						if (!depts.contains(d)) {
							depts.add(d);
						}
					}
				}
				existing.setDeptIds(depts);
			}
			return Body.code(0);
		});
		server.register("ClientOrgAdmin", "delOrgAdminRole", call -> {
			Args args = call.args();
			long orgId = args.i64(0);
			int role = args.i32(2);
			List<AdminCacheInfo> list = store.adminsOf(orgId);
			for (Object o : args.list(1)) {
				AdminCacheInfo x = store.find(list, null, String.valueOf(o));
				if (x == null) {
					return Body.code(ContactsStore.ADMIN_UNKNOWN);
				}
				ArrayList<Integer> roles = store.roles(x);
				roles.remove(Integer.valueOf(role));
				x.setRoles(roles);
				if (roles.isEmpty()) {
					list.remove(x);
				}
			}
			return Body.code(0);
		});
	}
}
