// Part of the backend stand-in (stubs/server): it stands in for the backend's "PhoneContacts"
// service: the cloud backup of a user's phone contacts.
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
 * getUserPhoneData, addUserPhoneData (a key already kept replaces its data; new entries are
 * indexed from 1), delUserPhoneData, delUserAllPhoneData, per calling user.
 */
public class PhoneContactsModule implements StubModule {
	@Override
	public void register(final StubServer server) {
		final ContactsStore store = ContactsStore.of(server);
		final ImStore im = ImStore.of(server);
		server.register("PhoneContacts", "getUserPhoneData", call -> {
			return new Body().list(new ArrayList<UserPhoneInfo>(store.phonesOf(im.me(call)).values())).build(0);
		});
		server.register("PhoneContacts", "addUserPhoneData", call -> {
			Map<Long, UserPhoneInfo> mine = store.phonesOf(im.me(call));
			for (Object o : call.args().list(0)) {
				UserPhoneInfo userPhoneInfo = ((Args.Struct) o).as(new UserPhoneInfo());
				UserPhoneInfo same = null;
				for (UserPhoneInfo x : mine.values()) {
					if (x.getKey() != null && x.getKey().equals(userPhoneInfo.getKey())) {
						same = x;
					}
				}
				if (same != null) {
					same.setData(userPhoneInfo.getData());
				} else {
					userPhoneInfo.setIndex((int) store.phoneIndex.incrementAndGet());
					mine.put((long) userPhoneInfo.getIndex(), userPhoneInfo);
				}
			}
			return Body.code(0);
		});
		server.register("PhoneContacts", "delUserPhoneData", call -> {
			Map<Long, UserPhoneInfo> mine = store.phonesOf(im.me(call));
			for (Object o : call.args().list(0)) {
				mine.remove(((Number) o).longValue());
			}
			return Body.code(0);
		});
		server.register("PhoneContacts", "delUserAllPhoneData", call -> {
			store.phonesOf(im.me(call)).clear();
			return Body.code(0);
		});
	}
}
