// Part of the backend stand-in (stubs/server): it stands in for the backend's "Contacts" service:
// the names of orgs.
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
 * getOrgsCustomName: the seed org's name (org.id / org.name), or the name a seed line orgName.ID
 * sets.
 */
public class ContactsModule implements StubModule {
	@Override
	public void register(final StubServer server) {
		final ContactsStore store = ContactsStore.of(server);
		final ImStore im = ImStore.of(server);
		server.register("Contacts", "getOrgsCustomName", call -> {
			Map<Long, String> names = new TreeMap<Long, String>();
			for (Object o : call.args().list(0)) {
				long orgId = ((Number) o).longValue();
				String name = store.orgName(orgId);
				if (name != null) {
					names.put(orgId, name);
				}
			}
			return new Body().map(PackBuffer.TYPE_INT, PackBuffer.TYPE_STRING, names).build(0);
		});
	}
}
