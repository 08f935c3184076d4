// Part of the backend stand-in (stubs/server): it stands in for the backend's "UserProficeCenter"
// service: the personal profile.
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
 * getBirthdayAndSex, setBirthday, setSex (0 not set, 1 female, 2 male), setHeight, setWeight, per
 * calling user (seed profile.UID); a birthday in the future or another sex value gives -1.
 */
public class UserProficeCenterModule implements StubModule {
	@Override
	public void register(final StubServer server) {
		final ContactsStore store = ContactsStore.of(server);
		final ImStore im = ImStore.of(server);
		server.register("UserProficeCenter", "getBirthdayAndSex", call -> {
			long[] profile = store.profileOf(im.me(call));
			return new Body().i64(profile[0]).i32((int) profile[1]).build(0);
		});
		server.register("UserProficeCenter", "setBirthday", call -> {
			long birthday = call.args().i64(0);
			if (birthday > System.currentTimeMillis()) {
				return Body.code(-1);
			}
			store.profileOf(im.me(call))[0] = birthday;
			return Body.code(0);
		});
		server.register("UserProficeCenter", "setSex", call -> {
			int sex = call.args().i32(0);
			if (sex < 0 || sex > 2) {
				return Body.code(-1);
			}
			store.profileOf(im.me(call))[1] = sex;
			return Body.code(0);
		});
		server.register("UserProficeCenter", "setHeight", call -> {
			store.profileOf(im.me(call))[2] = call.args().i64(0);
			return Body.code(0);
		});
		server.register("UserProficeCenter", "setWeight", call -> {
			store.profileOf(im.me(call))[3] = call.args().i64(0);
			return Body.code(0);
		});
	}
}
