// Part of the backend stand-in (stubs/server): it stands in for the backend's
// "OrgAdminApplyCenter" service: applications to become (or recommendations of) an admin.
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
 * applyAdmin keeps each application; a second one by the same mobile for the same org and reason
 * gives 2003, one by the org's main admin for himself 2004.
 */
public class OrgAdminApplyCenterModule implements StubModule {
	@Override
	public void register(final StubServer server) {
		final ContactsStore store = ContactsStore.of(server);
		final ImStore im = ImStore.of(server);
		server.register("OrgAdminApplyCenter", "applyAdmin", call -> {
			Args args = call.args();
			long orgId = args.i64(0);
			String reason = args.str(1) == null ? "" : args.str(1);
			OAApplyUserInfo user = args.struct(2, new OAApplyUserInfo());
			String mobile = user.getMobile() == null ? "" : user.getMobile();
			String me = im.me(call);
			AdminCacheInfo self = store.find(store.adminsOf(orgId), me, null);
			if (self != null && store.roles(self).contains(0) && mobile.equals(im.mobileOf(me))) {
				return Body.code(ContactsStore.APPLY_IS_ADMIN);
			}
			String key = orgId + "|" + reason + "|" + mobile;
			if (store.applications.contains(key)) {
				return Body.code(ContactsStore.APPLY_REPEATED);
			}
			store.applications.add(key);
			return Body.code(0);
		});
	}
}
