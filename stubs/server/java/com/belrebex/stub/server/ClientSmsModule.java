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
		final ContactsStore store = ContactsStore.of(server);
		final ImStore im = ImStore.of(server);
		server.register("ClientSms", "getInstallSmsContent", call -> {
			Args args = call.args();
			String name = store.orgName(args.i64(0));
			String me = im.me(call);
			String text = im.nameOf(me) + "邀请你加入" + (name == null ? "移动办公" : name)
					+ "，下载地址：http://download.example/app";
			return new Body().str(text).build(0);
		});
		server.register("ClientSms", "sendInstallSms", call -> {
			Args args = call.args();
			return store.sent(call, "install", args.str(1), String.valueOf(args.list(2)) + args.str(3));
		});
		server.register("ClientSms", "sendActiveSmsByOrgId", call -> {
			Args args = call.args();
			String me = String.valueOf(args.i64(0));
			store.sms.add("activeOrg|" + me + "|" + args.i64(1) + "|");
			store.use(me);
			return Body.code(0);
		});
		server.register("ClientSms", "sendActiveSmsByMobile", call -> {
			Args args = call.args();
			return store.sent(call, "active", args.str(0), String.valueOf(args.i64(2)));
		});
	}
}
