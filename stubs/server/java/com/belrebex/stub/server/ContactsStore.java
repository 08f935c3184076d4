// Part of the backend stand-in (stubs/server): the state the contacts part's service modules share
// (org admins, applications, phone-contacts backups, SMS, profiles, settings, quota, group flags
// and join applications), one per StubServer.
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;
import com.belrebex.protocol.groupstruct.GroupInfo;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.protocol.groupstruct.JoinGroupApplyInfo;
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
 * What the contacts part's modules keep in memory, created on first use per server from its seed:
 * orgAdmin.N=ORGID,UID,ROLE[,DEPTID;DEPTID...] (role 0 main admin, 3 department admin, 5 sub
 * admin), profile.UID=BIRTHDAY_MILLIS,SEX (1 female, 2 male), smsLeft.UID=SMS,VOICE (default
 * 50,100), orgName.ID=NAME (else org.id / org.name).
 */
final class ContactsStore {
	private static final Map<StubServer, ContactsStore> STORES = new java.util.WeakHashMap<StubServer, ContactsStore>();

	static synchronized ContactsStore of(StubServer server) {
		ContactsStore store = STORES.get(server);
		if (store == null) {
			store = new ContactsStore(server);
			STORES.put(server, store);
		}
		return store;
	}

	static final int ADMIN_EXISTS = 2001;
	static final int ADMIN_UNKNOWN = 2002;
	static final int APPLY_REPEATED = 2003;
	static final int APPLY_IS_ADMIN = 2004;
	static final int BAD_MOBILE = 3001;
	static final int NO_GROUP = 12001;

	/** orgId -> admins. */
	final Map<Long, List<AdminCacheInfo>> admins = new ConcurrentHashMap<Long, List<AdminCacheInfo>>();
	/** Applications: "orgId|reason|mobile". */
	final List<String> applications = new CopyOnWriteArrayList<String>();
	/** uid -> index -> backed-up contact. */
	final Map<String, Map<Long, UserPhoneInfo>> phoneData = new ConcurrentHashMap<String, Map<Long, UserPhoneInfo>>();
	/** Sent SMS, "kind|uid|mobile|text". */
	final List<String> sms = new CopyOnWriteArrayList<String>();
	/** uid -> {birthday, sex, height, weight}. */
	final Map<String, long[]> profiles = new ConcurrentHashMap<String, long[]>();
	final Map<String, PersonalSetting> settings = new ConcurrentHashMap<String, PersonalSetting>();
	final Map<String, int[]> quota = new ConcurrentHashMap<String, int[]>();
	/** groupId -> flag name -> value (backMask, bida, joinOnlyAdmin, joinAuth, at). */
	final Map<Long, Map<String, Boolean>> groupFlags = new ConcurrentHashMap<Long, Map<String, Boolean>>();
	/** groupId -> uid -> pending join application. */
	final Map<Long, Map<String, JoinGroupApplyInfo>> joinApplies = new ConcurrentHashMap<Long, Map<String, JoinGroupApplyInfo>>();
	final AtomicLong phoneIndex = new AtomicLong();
	final AtomicLong versions = new AtomicLong(1);
	final AtomicLong adminIds = new AtomicLong(500);
	final StubServer server;

	private ContactsStore(StubServer server) {
		this.server = server;
		seed(server.seed());
	}

	/**
	 * The org's member rows as EntSrv.getUserInfoDetail answers them (the admin module keeps the
	 * members, including the ones an admin added, which have not logged in yet).
	 */
	List<com.belrebex.protocol.entsrv.ClientUser> orgMembers(Call call, long orgId)
			throws com.belrebex.component.aace.packer.PackException {
		com.belrebex.protocol.entsrv.UserQuery userQuery = new com.belrebex.protocol.entsrv.UserQuery();
		userQuery.setOrgId(orgId);
		byte[] reply = server.route(new Call("EntSrv", "getUserInfoDetail", new Body().struct(userQuery).buildArgs(),
				call.session, server));
		List<com.belrebex.protocol.entsrv.ClientUser> out = new ArrayList<com.belrebex.protocol.entsrv.ClientUser>();
		if (reply == null) {
			return out;
		}
		PackBuffer pb = new PackBuffer(reply);
		if (pb.getInt() != 0) {
			return out;
		}
		byte[] rest = new byte[reply.length - pb.getOffset()];
		System.arraycopy(reply, pb.getOffset(), rest, 0, rest.length);
		for (Object o : Args.parse(rest).list(1)) {
			out.add(((Args.Struct) o).as(new com.belrebex.protocol.entsrv.ClientUser()));
		}
		return out;
	}

	private void seed(Properties seed) {
		for (String key : seed.stringPropertyNames()) {
			if (key.startsWith("orgAdmin.")) {
				String[] fields = seed.getProperty(key).split(",", -1);
				if (fields.length < 3) {
					continue;
				}
				AdminCacheInfo adminCacheInfo = new AdminCacheInfo();
				adminCacheInfo.setUid(fields[1].trim());
				int role = Integer.parseInt(fields[2].trim());
				adminCacheInfo.setRole(role);
				adminCacheInfo.setRoles(new ArrayList<Integer>(Collections.singletonList(role)));
				ArrayList<Long> depts = new ArrayList<Long>();
				if (fields.length > 3 && !fields[3].trim().isEmpty()) {
					for (String d : fields[3].split(";")) {
						depts.add(Long.parseLong(d.trim()));
					}
				}
				adminCacheInfo.setDeptIds(depts);
				adminCacheInfo.setIsMainAdmin(role == 0 ? 1 : 0);
				adminCacheInfo.setAdminId(adminIds.incrementAndGet());
				String[] user = user(adminCacheInfo.getUid());
				adminCacheInfo.setUsername(user == null ? adminCacheInfo.getUid() : user[0]);
				adminCacheInfo.setMobile(user == null || user.length < 2 ? "" : user[1]);
				adminCacheInfo.setCreateUser("");
				long orgId = Long.parseLong(fields[0].trim());
				AdminCacheInfo existing = find(adminsOf(orgId), adminCacheInfo.getUid(), null);
				if (existing != null) {
					ArrayList<Integer> roles = roles(existing);
					roles.add(role);
					existing.setRoles(roles);
					existing.getDeptIds().addAll(depts);
				} else {
					adminsOf(orgId).add(adminCacheInfo);
				}
			} else if (key.startsWith("profile.")) {
				String[] fields = seed.getProperty(key).split(",", -1);
				long[] profile = profileOf(key.substring(8));
				profile[0] = Long.parseLong(fields[0].trim());
				profile[1] = fields.length > 1 ? Integer.parseInt(fields[1].trim()) : 0;
			} else if (key.startsWith("smsLeft.")) {
				String[] fields = seed.getProperty(key).split(",", -1);
				quota.put(key.substring(8), new int[] { Integer.parseInt(fields[0].trim()),
						fields.length > 1 ? Integer.parseInt(fields[1].trim()) : 0 });
			}
		}
	}

	private String[] user(String uid) {
		String value = uid == null ? null : server.seed().getProperty("user." + uid);
		return value == null ? null : value.split(",", -1);
	}

	/** The names the admin saved (EntSrv.saveOrgCustom), by org. */
	final Map<Long, String> customNames = new ConcurrentHashMap<Long, String>();

	String orgName(long orgId) {
		Properties seed = server.seed();
		String custom = customNames.containsKey(orgId) ? customNames.get(orgId) : seed.getProperty("orgName." + orgId);
		if (custom != null) {
			return custom;
		}
		if (String.valueOf(orgId).equals(seed.getProperty("org.id"))) {
			return seed.getProperty("org.name");
		}
		return null;
	}

	String deptName(long deptId, long orgId) {
		for (String key : server.seed().stringPropertyNames()) {
			if (key.startsWith("dept.")) {
				String[] fields = server.seed().getProperty(key).split(",", -1);
				if (fields.length > 1 && Long.parseLong(fields[0].trim()) == deptId) {
					return fields[1].trim();
				}
			}
		}
		String org = orgName(orgId);
		return org == null ? "部门群" : org;
	}

	/** Seed users of the department (deptId 0: the whole org). */
	List<String> deptMembers(long orgId, long deptId) {
		List<String> uids = new ArrayList<String>();
		if (!String.valueOf(orgId).equals(server.seed().getProperty("org.id"))) {
			return uids;
		}
		for (String key : server.seed().stringPropertyNames()) {
			if (key.startsWith("user.")) {
				String[] user = server.seed().getProperty(key).split(",", -1);
				if (deptId == 0 || (user.length > 2 && Long.parseLong(user[2].trim()) == deptId)) {
					uids.add(key.substring(5));
				}
			}
		}
		Collections.sort(uids);
		return uids;
	}

	List<AdminCacheInfo> adminsOf(long orgId) {
		List<AdminCacheInfo> list = admins.get(orgId);
		if (list == null) {
			list = new CopyOnWriteArrayList<AdminCacheInfo>();
			admins.put(orgId, list);
		}
		return list;
	}

	static AdminCacheInfo find(List<AdminCacheInfo> list, String uid, String mobile) {
		for (AdminCacheInfo a : list) {
			if (uid != null && !uid.isEmpty() && uid.equals(a.getUid())) {
				return a;
			}
			if (mobile != null && !mobile.isEmpty() && mobile.equals(a.getMobile())) {
				return a;
			}
		}
		return null;
	}

	static ArrayList<Integer> roles(AdminCacheInfo adminCacheInfo) {
		ArrayList<Integer> roles = adminCacheInfo.getRoles() == null ? new ArrayList<Integer>() : new ArrayList<Integer>(adminCacheInfo.getRoles());
		if (roles.isEmpty()) {
			roles.add(adminCacheInfo.getRole());
		}
		return roles;
	}

	/** Fills uid, name and mobile of an admin from the seed user it names. */
	void fillUser(AdminCacheInfo info) {
		if ((info.getUid() == null || info.getUid().isEmpty()) && info.getMobile() != null) {
			for (String key : server.seed().stringPropertyNames()) {
				if (key.startsWith("user.")) {
					String[] user = server.seed().getProperty(key).split(",", -1);
					if (user.length > 1 && user[1].trim().equals(info.getMobile())) {
						info.setUid(key.substring(5));
					}
				}
			}
		}
		String[] userFields = user(info.getUid());
		if (userFields != null) {
			if (info.getUsername() == null || info.getUsername().isEmpty()) {
				info.setUsername(userFields[0]);
			}
			if (info.getMobile() == null || info.getMobile().isEmpty()) {
				info.setMobile(userFields.length > 1 ? userFields[1] : "");
			}
		}
		if (info.getUid() == null) {
			info.setUid("");
		}
		if (info.getUsername() == null) {
			info.setUsername("");
		}
		if (info.getMobile() == null) {
			info.setMobile("");
		}
		if (info.getCreateUser() == null) {
			info.setCreateUser("");
		}
	}

	Map<Long, UserPhoneInfo> phonesOf(String uid) {
		Map<Long, UserPhoneInfo> phones = phoneData.get(uid);
		if (phones == null) {
			phones = Collections.synchronizedMap(new LinkedHashMap<Long, UserPhoneInfo>());
			phoneData.put(uid, phones);
		}
		return phones;
	}

	long[] profileOf(String uid) {
		long[] profile = profiles.get(uid);
		if (profile == null) {
			profile = new long[] { 0, 0, 0, 0 };
			profiles.put(uid, profile);
		}
		return profile;
	}

	int[] quotaOf(String uid) {
		int[] userQuota = quota.get(uid);
		if (userQuota == null) {
			userQuota = new int[] { 50, 100 };
			quota.put(uid, userQuota);
		}
		return userQuota;
	}

	void use(String uid) {
		int[] userQuota = quotaOf(uid);
		if (userQuota[0] > 0) {
			userQuota[0]--;
		}
	}

	byte[] sent(Call call, String kind, String mobile, String text) {
		ImStore im = ImStore.of(server);
		String digits = mobile == null ? "" : mobile.replaceAll("[^0-9]", "");
		if (digits.length() != 11) {
			return Body.code(BAD_MOBILE);
		}
		String me = im.me(call);
		sms.add(kind + "|" + me + "|" + digits + "|" + (text == null ? "" : text));
		use(me);
		return Body.code(0);
	}

	Map<String, Boolean> flagsOf(long groupId) {
		Map<String, Boolean> flags = groupFlags.get(groupId);
		if (flags == null) {
			flags = new ConcurrentHashMap<String, Boolean>();
			groupFlags.put(groupId, flags);
		}
		return flags;
	}

	Map<String, JoinGroupApplyInfo> appliesOf(long groupId) {
		Map<String, JoinGroupApplyInfo> applies = joinApplies.get(groupId);
		if (applies == null) {
			applies = Collections.synchronizedMap(new LinkedHashMap<String, JoinGroupApplyInfo>());
			joinApplies.put(groupId, applies);
		}
		return applies;
	}


	GroupInfo withFlags(GroupInfo info) {
		Map<String, Boolean> flags = flagsOf(info.getGroupId());
		if (flags.containsKey("backMask")) {
			info.setBackMask(flags.get("backMask"));
		}
		if (flags.containsKey("bida")) {
			info.setCanSendBida(flags.get("bida"));
		}
		if (flags.containsKey("joinOnlyAdmin")) {
			info.setJoinOnlyAdmin(flags.get("joinOnlyAdmin"));
		}
		if (flags.containsKey("joinAuth")) {
			info.setJoinAuth(flags.get("joinAuth"));
		}
		if (flags.containsKey("at")) {
			info.setCanUseAt(flags.get("at"));
		}
		return info;
	}

	static JoinGroupApplyInfo applyInfo(long groupId, String groupName, String uid, String name, String srcUid,
			String srcName) {
		JoinGroupApplyInfo info = new JoinGroupApplyInfo();
		info.setGroupId(groupId);
		info.setUid(uid);
		info.setName(name);
		info.setSrcUid(srcUid);
		info.setSrcName(srcName);
		info.setGroupName(groupName);
		info.setCreateTime(System.currentTimeMillis());
		return info;
	}

	/**
	 * Packed fields written by hand, for shapes Body does not build (a map whose values are
	 * lists): tags, then values, then build(code, fieldCount).
	 */
	static final class Wire {
		private final ByteArrayOutputStream out = new ByteArrayOutputStream();

		Wire tag(byte... tags) {
			out.write(tags, 0, tags.length);
			return this;
		}

		Wire count(int count) {
			return i64(count);
		}

		Wire i64(long value) {
			byte[] bytes = new byte[PackBuffer.longSize(value)];
			PackBuffer pb = new PackBuffer();
			pb.setOutput(bytes);
			pb.putLong(value);
			out.write(bytes, 0, bytes.length);
			return this;
		}

		Wire struct(Packable packable) {
			byte[] bytes = PackBuffer.pack(packable);
			out.write(bytes, 0, bytes.length);
			return this;
		}

		byte[] build(int code, int fields) {
			byte[] bytes = new byte[PackBuffer.longSize(code)];
			PackBuffer pb = new PackBuffer();
			pb.setOutput(bytes);
			pb.putLong(code);
			byte[] encoded = out.toByteArray();
			byte[] all = new byte[bytes.length + 1 + encoded.length];
			System.arraycopy(bytes, 0, all, 0, bytes.length);
			all[bytes.length] = (byte) fields;
			System.arraycopy(encoded, 0, all, bytes.length + 1, encoded.length);
			return all;
		}
	}
}
