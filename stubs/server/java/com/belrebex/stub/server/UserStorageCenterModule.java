// Part of the backend stand-in (stubs/server): it stands in for the backend's "UserStorageCenter"
// service: the personal setting.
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
 * getPersonalSetting (ifDisplayOrgInfo, true until set) and setPersonalSetting, each answering the
 * setting's version.
 */
public class UserStorageCenterModule implements StubModule {
	@Override
	public void register(final StubServer server) {
		final ContactsStore store = ContactsStore.of(server);
		final ImStore im = ImStore.of(server);
		server.register("UserStorageCenter", "getPersonalSetting", call -> {
			String uid = String.valueOf(call.args().i64(0));
			PersonalSetting setting = store.settings.get(uid);
			if (setting == null) {
				setting = new PersonalSetting();
				setting.setIfDisplayOrgInfo(true);
			}
			return new Body().struct(setting).i64(store.versions.get()).build(0);
		});
		server.register("UserStorageCenter", "setPersonalSetting", call -> {
			store.settings.put(im.me(call), call.args().struct(0, new PersonalSetting()));
			return new Body().i64(store.versions.incrementAndGet()).build(0);
		});
	}
}
