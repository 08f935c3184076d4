// Part of the backend stand-in (stubs/server): it stands in for the backend's "IMLogin" service.
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.util.EncryptUtils;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.protocol.imlogin.LoginStruct;
import com.belrebex.protocol.imlogin.OrgStruct;
import com.belrebex.protocol.imlogin.UidOrgInfo;

import java.util.ArrayList;
import java.util.Properties;

/**
 * The logins of the seed account: by password (newPasswdLogin), by the token a login handed out
 * (newTokenLogin) and by check code (getCheckCode issues the seed's account.checkCode,
 * checkcodeLogin). Codes as the app reads them: 301 no such user, 308 wrong password, 309 bad
 * token, 303 wrong check code. A password change (modifyPasswd, or verifyCheckCode with the check
 * code) holds for the next logins; the devices that logged in by password are the account's guard
 * devices (getGuardDevice, delGuardDevice). The version check (updateCheck) has no newer build.
 * A seed line login.MOBILE=password lets the colleague with that mobile log in too (by password
 * or token). Seed lines guardDevices=MOBILE,... (a login from a device the account has not used
 * answers 325 until verifyLoginCheckCode takes the check code for that device) and
 * noPermission=MOBILE,... (the password login answers 328; getUidOrgInfo names the account's orgs
 * and their admins); a colleague's orgUser.UID line puts him in a second org (EntAdminModule).
 * openApp keeps each account's last open (version, device).
 */
public class IMLoginModule implements StubModule {

	/** The password in the form the app sends it; a password change replaces it. */
	private String password;
	private final ArrayList<GuardDevice> devices = new ArrayList<GuardDevice>();
	/** Further accounts that log in: mobile to password, as the app sends it. */
	private final java.util.Map<String, String> others = new java.util.HashMap<String, String>();
	/** Devices (imei) a guarded account has verified by check code, by mobile. */
	private final java.util.Map<String, java.util.Set<String>> verified = new java.util.concurrent.ConcurrentHashMap<String, java.util.Set<String>>();
	/** Each account's last openApp: version and device imei, by mobile. */
	private final java.util.Map<String, String> opened = new java.util.concurrent.ConcurrentHashMap<String, String>();

	@Override
	public void register(final StubServer server) {
		final Properties seed = server.seed();
		password = EncryptUtils.encrypt(seed.getProperty("account.password"));
		for (String key : seed.stringPropertyNames()) {
			if (key.startsWith("login.")) {
				others.put(key.substring(6), EncryptUtils.encrypt(seed.getProperty(key)));
			}
		}
		server.register("IMLogin", "newPasswdLogin", new ServiceHandler() {
			@Override
			public byte[] handle(Call call) throws PackException {
				String account = call.args().str(0);
				if (!account.equals(seed.getProperty("account.phone")) && !others.containsKey(account)) {
					return Body.code(301);
				}
				// the app sends the password in the form EncryptUtils.encrypt gives it
				if (!call.args().str(1).equals(others.containsKey(account) ? others.get(account) : password)) {
					return Body.code(308);
				}
				if (listed(seed, "noPermission", account)) {
					return Body.code(328);
				}
				GuardDevice device = call.args().struct(3, new GuardDevice());
				if (listed(seed, "guardDevices", account) && !verified(account).contains(String.valueOf(device.getImei()))) {
					return Body.code(325);
				}
				synchronized (devices) {
					for (int i = devices.size() - 1; i >= 0; i--) {
						if (String.valueOf(devices.get(i).getImei()).equals(device.getImei())) {
							devices.remove(i);
						}
					}
					devices.add(device);
				}
				return loggedIn(call, seed, account);
			}
		});
		server.register("IMLogin", "modifyPasswd", new ServiceHandler() {
			@Override
			public byte[] handle(Call call) throws PackException {
				if (!call.args().str(2).equals(seed.getProperty("account.phone"))) {
					return Body.code(301);
				}
				if (!call.args().str(0).equals(password)) {
					return Body.code(308);
				}
				password = call.args().str(1);
				return new Body().build(0);
			}
		});
		server.register("IMLogin", "verifyCheckCode", new ServiceHandler() {
			@Override
			public byte[] handle(Call call) throws PackException {
				if (!call.args().str(0).equals(seed.getProperty("account.phone"))) {
					return Body.code(301);
				}
				if (!call.args().str(3).equals(seed.getProperty("account.checkCode"))) {
					return Body.code(303);
				}
				password = call.args().str(2);
				return new Body().build(0);
			}
		});
		server.register("IMLogin", "getGuardDevice", new ServiceHandler() {
			@Override
			public byte[] handle(Call call) throws PackException {
				synchronized (devices) {
					return new Body().list(new ArrayList<GuardDevice>(devices)).build(0);
				}
			}
		});
		server.register("IMLogin", "delGuardDevice", new ServiceHandler() {
			@Override
			public byte[] handle(Call call) throws PackException {
				synchronized (devices) {
					for (int i = devices.size() - 1; i >= 0; i--) {
						if (String.valueOf(devices.get(i).getImei()).equals(call.args().str(1))) {
							devices.remove(i);
						}
					}
				}
				return new Body().build(0);
			}
		});
		server.register("IMLogin", "updateCheck", new ServiceHandler() {
			@Override
			public byte[] handle(Call call) throws PackException {
				return new Body().i32(call.args().i32(0)).str("").str("").build(0);
			}
		});
		server.register("IMLogin", "newTokenLogin", new ServiceHandler() {
			@Override
			public byte[] handle(Call call) throws PackException {
				String account = call.args().str(0);
				if (!account.equals(seed.getProperty("account.phone")) && !others.containsKey(account)) {
					return Body.code(301);
				}
				if (!call.args().str(1).equals(token(userId(seed, account)))) {
					return Body.code(309);
				}
				return loggedIn(call, seed, account);
			}
		});
		server.register("IMLogin", "getCheckCode", new ServiceHandler() {
			@Override
			public byte[] handle(Call call) throws PackException {
				String account = call.args().str(0);
				if (!account.equals(seed.getProperty("account.phone")) && !others.containsKey(account)) {
					return Body.code(301);
				}
				// the code a text message would carry
				System.out.println("[stub] check code for " + account + ": " + seed.getProperty("account.checkCode"));
				return new Body().str(userId(seed, account)).build(0);
			}
		});
		server.register("IMLogin", "verifyLoginCheckCode", call -> {
			String account = call.args().str(0);
			if (!account.equals(seed.getProperty("account.phone")) && !others.containsKey(account)) {
				return Body.code(301);
			}
			if (!call.args().str(1).equals(seed.getProperty("account.checkCode"))) {
				return Body.code(303);
			}
			verified(account).add(String.valueOf(call.args().struct(2, new GuardDevice()).getImei()));
			return Body.code(0);
		});
		server.register("IMLogin", "getUidOrgInfo", call -> {
			String account = call.args().str(0);
			if (!account.equals(seed.getProperty("account.phone")) && !others.containsKey(account)) {
				return Body.code(301);
			}
			ContactsStore contacts = ContactsStore.of(server);
			ArrayList<UidOrgInfo> infos = new ArrayList<UidOrgInfo>();
			for (long orgId : orgIds(seed, userId(seed, account))) {
				for (com.belrebex.protocol.orgadmin.AdminCacheInfo admin : contacts.adminsOf(orgId)) {
					UidOrgInfo info = new UidOrgInfo();
					info.setOrgName(contacts.orgName(orgId));
					info.setAdminName(admin.getUsername());
					info.setAdminMobile(admin.getMobile());
					infos.add(info);
				}
			}
			return new Body().list(infos).build(0);
		});
		server.register("IMLogin", "openApp", call -> {
			opened.put(call.args().str(0), call.args().str(2) + " " + call.args().struct(4, new GuardDevice()).getImei());
			server.log("app opened by " + call.args().str(0) + ": " + opened.get(call.args().str(0)));
			return Body.code(0);
		});
		server.register("IMLogin", "checkcodeLogin", new ServiceHandler() {
			@Override
			public byte[] handle(Call call) throws PackException {
				String account = call.args().str(0);
				if (!account.equals(seed.getProperty("account.phone"))) {
					return Body.code(301);
				}
				if (!call.args().str(1).equals(seed.getProperty("account.checkCode"))) {
					return Body.code(303);
				}
				return loggedIn(call, seed, account);
			}
		});
	}

	private java.util.Set<String> verified(String account) {
		verified.putIfAbsent(account, java.util.Collections.synchronizedSet(new java.util.HashSet<String>()));
		return verified.get(account);
	}

	/** Whether the seed line key (mobiles, comma-separated) names mobile. */
	private static boolean listed(Properties seed, String key, String mobile) {
		return java.util.Arrays.asList(seed.getProperty(key, "").split(",")).contains(mobile);
	}

	/** The seed org, then the org of the user's orgUser.UID=orgId,... line, if any. */
	static ArrayList<Long> orgIds(Properties seed, String userId) {
		ArrayList<Long> ids = new ArrayList<Long>();
		ids.add(Long.parseLong(seed.getProperty("org.id")));
		String other = seed.getProperty("orgUser." + userId);
		if (other != null) {
			ids.add(Long.parseLong(other.split(",")[0].trim()));
		}
		return ids;
	}

	/** The token a login hands out; the same after a restart of the stand-in. */
	static String token(String userId) {
		return "stub-token-" + userId;
	}

	/** The seed account's id, or the colleague's whose mobile it is (user.ID=name,mobile,...). */
	private static String userId(Properties seed, String mobile) {
		for (String key : seed.stringPropertyNames()) {
			if (key.startsWith("user.") && !mobile.equals(seed.getProperty("account.phone"))
					&& mobile.equals(seed.getProperty(key).split(",")[1])) {
				return key.substring(5);
			}
		}
		return seed.getProperty("account.userId");
	}

	private static byte[] loggedIn(Call call, Properties seed, String mobile) {
		String userId = userId(seed, mobile);
		call.session.attributes.put("userId", userId);
		long orgId = Long.parseLong(seed.getProperty("org.id"));

		LoginStruct login = new LoginStruct();
		login.setUserId(userId);
		login.setUserName(userId.equals(seed.getProperty("account.userId")) ? seed.getProperty("account.name")
				: seed.getProperty("user." + userId).split(",")[0]);
		login.setTimestamp(System.currentTimeMillis());
		boolean dissolved = String.valueOf(orgId).equals(seed.getProperty(TeamOrgSrvModule.DISSOLVED));
		ArrayList<Long> orgIds = orgIds(seed, userId);
		if (dissolved) {
			orgIds.remove(orgId);
		}
		login.setOrgIds(orgIds);
		login.setIsLoginTokenChanged(true);
		login.setLoginToken(token(userId));
		login.setIsBusinessTokenChanged(true);
		login.setBusinessToken("stub-business-" + userId);
		login.setAdminOrgs(new ArrayList<Long>());
		login.setMobileType(1);
		login.setAreaCode("86");
		OrgStruct org = new OrgStruct();
		org.setOrgId(orgId);
		// org.type: the org's edition (0 enterprise, 2 team; OpenPlatformManager)
		org.setEnterpriseType(Integer.parseInt(seed.getProperty("org.type", "0")));
		ArrayList<OrgStruct> orgs = new ArrayList<OrgStruct>();
		if (!dissolved) {
			orgs.add(org);
		}
		for (long other : orgIds.subList(dissolved ? 0 : 1, orgIds.size())) {
			OrgStruct orgStruct = new OrgStruct();
			orgStruct.setOrgId(other);
			orgs.add(orgStruct);
		}
		login.setOrgStructs(orgs);
		return new Body().struct(login).build(0);
	}
}
