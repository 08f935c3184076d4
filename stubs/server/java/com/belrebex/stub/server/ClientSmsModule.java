// Part of the backend stand-in (stubs/server): it stands in for the backend's "ClientSms" service:
// invitation and activation SMS.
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
 * getInstallSmsContent (the caller's name and the org's), sendInstallSms, sendActiveSmsByOrgId,
 * sendActiveSmsByMobile; every SMS is kept and takes one from the sender's SMS quota; a mobile
 * that is not 11 digits gives 3001.
 */
public class ClientSmsModule implements StubModule {
	@Override
	public void register(final StubServer server) {
		final ContactsStore s = ContactsStore.of(server);
		final ImStore im = ImStore.of(server);
		server.register("ClientSms", "getInstallSmsContent", call -> {
			Args a = call.args();
			String name = s.orgName(a.i64(0));
			String me = im.me(call);
			String text = im.nameOf(me) + "邀请你加入" + (name == null ? "移动办公" : name)
					+ "，下载地址：http://download.example/app";
			return new Body().str(text).build(0);
		});
		server.register("ClientSms", "sendInstallSms", call -> {
			Args a = call.args();
			return s.sent(call, "install", a.str(1), String.valueOf(a.list(2)) + a.str(3));
		});
		server.register("ClientSms", "sendActiveSmsByOrgId", call -> {
			Args a = call.args();
			String me = String.valueOf(a.i64(0));
			s.sms.add("activeOrg|" + me + "|" + a.i64(1) + "|");
			s.use(me);
			return Body.code(0);
		});
		server.register("ClientSms", "sendActiveSmsByMobile", call -> {
			Args a = call.args();
			return s.sent(call, "active", a.str(0), String.valueOf(a.i64(2)));
		});
	}
}
