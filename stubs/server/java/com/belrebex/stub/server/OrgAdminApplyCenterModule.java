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
		final ContactsStore s = ContactsStore.of(server);
		final ImStore im = ImStore.of(server);
		server.register("OrgAdminApplyCenter", "applyAdmin", call -> {
			Args a = call.args();
			long orgId = a.i64(0);
			String reason = a.str(1) == null ? "" : a.str(1);
			OAApplyUserInfo user = a.struct(2, new OAApplyUserInfo());
			String mobile = user.getMobile() == null ? "" : user.getMobile();
			String me = im.me(call);
			AdminCacheInfo self = s.find(s.adminsOf(orgId), me, null);
			if (self != null && s.roles(self).contains(0) && mobile.equals(im.mobileOf(me))) {
				return Body.code(ContactsStore.APPLY_IS_ADMIN);
			}
			String key = orgId + "|" + reason + "|" + mobile;
			if (s.applications.contains(key)) {
				return Body.code(ContactsStore.APPLY_REPEATED);
			}
			s.applications.add(key);
			return Body.code(0);
		});
	}
}
