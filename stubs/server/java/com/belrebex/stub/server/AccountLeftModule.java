// Part of the backend stand-in (stubs/server): it stands in for the backend's "AccountLeft"
// service: SMS and voice quota.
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
 * getUserLeftCount: seed smsLeft.UID=SMS,VOICE (default 50,100), one SMS less for each SMS sent.
 */
public class AccountLeftModule implements StubModule {
	@Override
	public void register(final StubServer server) {
		final ContactsStore store = ContactsStore.of(server);
		final ImStore im = ImStore.of(server);
		server.register("AccountLeft", "getUserLeftCount", call -> {
			int[] quota = store.quotaOf(im.me(call));
			return new Body().i32(quota[0]).i32(quota[1]).build(0);
		});
	}
}
