// Part of the backend stand-in (stubs/server): it stands in for the admin methods of the backend's
// "EntSrv" service (enterprise administration); listNoActivation is left to the contacts part.
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.protocol.entsrv.ClientDeptInfo;
import com.belrebex.protocol.entsrv.ClientUser;
import com.belrebex.protocol.entsrv.EntAdminResult;
import com.belrebex.protocol.entsrv.MobileType;
import com.belrebex.protocol.entsrv.OrgCustomName;
import com.belrebex.protocol.entsrv.OrgExtraData;
import com.belrebex.protocol.entsrv.OrgLogo;
import com.belrebex.protocol.entsrv.Principal;
import com.belrebex.protocol.entsrv.UserQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The seed org's members (one row per member and department) and departments, kept in memory
 * (and a second org's: orgDept.N=orgId,id,name,parentId and orgUser.UID=orgId,name,mobile,deptId,title),
 * with its admin settings: contact watermark (encryptContact), hidden mobile numbers by
 * department (setMobileType), industry (saveOrgExtra), logo and custom name. A mobile already in
 * the org is refused by checkUserDept with code 1011. A department that still has members or
 * sub-departments is not deleted (success false with a message).
 */
public class EntAdminModule implements StubModule {
	static final int MOBILE_EXISTS = 1011;
	private static final String[] INDUSTRIES = { "", "互联网", "制造业", "金融", "教育", "政府机关", "医疗", "零售", "其他" };

	private final List<ClientUser> members = new CopyOnWriteArrayList<ClientUser>();
	private final Map<Long, ClientDeptInfo> depts = new ConcurrentHashMap<Long, ClientDeptInfo>();
	/** The org's root (department 0) is named by the org. */
	private String orgName = "";
	private final Map<Long, Integer> watermark = new ConcurrentHashMap<Long, Integer>();
	private final Map<Long, ArrayList<Long>> hiddenMobiles = new ConcurrentHashMap<Long, ArrayList<Long>>();
	private final Map<Long, OrgExtraData> extras = new ConcurrentHashMap<Long, OrgExtraData>();
	private final Map<Long, String> logos = new ConcurrentHashMap<Long, String>();
	private final AtomicLong ids = new AtomicLong(20000);

	@Override
	public void register(final StubServer server) {
		seed(server.seed());
		server.register("EntSrv", "checkUserDept", call -> {
			Args args = call.args();
			for (ClientUser u : members) {
				if (u.getOrgId() == args.i64(0) && u.getMobile().equals(args.str(1)) && u.getId() != args.i64(2)) {
					return Body.code(MOBILE_EXISTS);
				}
			}
			return new Body().struct(ok(0)).build(0);
		});
		server.register("EntSrv", "getSequence", call -> {
			Args args = call.args();
			int max = 0;
			for (ClientUser u : members) {
				if (u.getOrgId() == args.i64(0) && u.getDeptId() == args.i64(1)) {
					max = Math.max(max, u.getSequence());
				}
			}
			return new Body().struct(ok(0)).i32(max + 1).build(0);
		});
		server.register("EntSrv", "saveUser", call -> {
			long id = 0;
			for (Object o : call.args().list(0)) {
				ClientUser user = ((Args.Struct) o).as(new ClientUser());
				if (user.getId() == 0) {
					user.setId(id != 0 ? id : ids.incrementAndGet());
					user.setUid(String.valueOf(user.getId()));
				}
				id = user.getId();
				long from = user.getOldDeptId() != 0 ? user.getOldDeptId() : user.getDeptId();
				ClientUser row = row(user.getId(), user.getOrgId(), from);
				if (row != null) {
					members.remove(row);
				}
				ClientDeptInfo dept = depts.get(user.getDeptId());
				if (dept != null) {
					user.setDeptName(dept.getName());
				} else if (user.getDeptId() == 0) {
					user.setDeptName(orgName);
				}
				user.setOldDeptId(0);
				members.add(user);
			}
			return new Body().struct(ok(id)).build(0);
		});
		server.register("EntSrv", "delUserInfo", call -> {
			ClientUser user = call.args().struct(0, new ClientUser());
			ClientUser row = row(user.getId(), user.getOrgId(), user.getDeptId());
			if (row == null) {
				return new Body().struct(fail("成员不在该部门")).build(0);
			}
			members.remove(row);
			return new Body().struct(ok(user.getId())).build(0);
		});
		server.register("EntSrv", "getUserInfoDetail", call -> {
			UserQuery userQuery = call.args().struct(0, new UserQuery());
			List<ClientUser> rows = new ArrayList<ClientUser>();
			for (ClientUser u : members) {
				if (u.getOrgId() == userQuery.getOrgId() && (userQuery.getUid() == 0 || u.getId() == userQuery.getUid())
						&& (userQuery.getDeptId() == 0 || u.getDeptId() == userQuery.getDeptId())) {
					rows.add(u);
				}
			}
			return new Body().struct(ok(0)).list(rows).build(0);
		});
		server.register("EntSrv", "saveDept", call -> {
			ClientDeptInfo clientDeptInfo = call.args().struct(0, new ClientDeptInfo());
			if (clientDeptInfo.getDeptId() == 0) {
				clientDeptInfo.setDeptId(ids.incrementAndGet());
			}
			if (clientDeptInfo.getUids() == null) {
				clientDeptInfo.setUids(new ArrayList<Long>());
			}
			if (clientDeptInfo.getPrincipals() == null) {
				clientDeptInfo.setPrincipals(new ArrayList<Principal>());
			}
			depts.put(clientDeptInfo.getDeptId(), clientDeptInfo);
			return new Body().struct(ok(clientDeptInfo.getDeptId())).build(0);
		});
		server.register("EntSrv", "delClientDept", call -> {
			ClientDeptInfo clientDeptInfo = call.args().struct(0, new ClientDeptInfo());
			if (!depts.containsKey(clientDeptInfo.getDeptId())) {
				return new Body().struct(fail("部门不存在")).build(0);
			}
			for (ClientUser u : members) {
				if (u.getDeptId() == clientDeptInfo.getDeptId()) {
					return new Body().struct(fail("部门下还有成员")).build(0);
				}
			}
			for (ClientDeptInfo c : depts.values()) {
				if (c.getParentId() == clientDeptInfo.getDeptId()) {
					return new Body().struct(fail("部门下还有子部门")).build(0);
				}
			}
			depts.remove(clientDeptInfo.getDeptId());
			return new Body().struct(ok(clientDeptInfo.getDeptId())).build(0);
		});
		server.register("EntSrv", "getDeptInfoDetail", call -> {
			ClientDeptInfo clientDeptInfo = depts.get(call.args().i64(1));
			if (clientDeptInfo == null) {
				return new Body().struct(fail("部门不存在")).struct(new ClientDeptInfo()).build(0);
			}
			ArrayList<Long> uids = new ArrayList<Long>();
			for (ClientUser u : members) {
				if (u.getDeptId() == clientDeptInfo.getDeptId()) {
					uids.add(u.getId());
				}
			}
			clientDeptInfo.setUids(uids);
			return new Body().struct(ok(clientDeptInfo.getDeptId())).struct(clientDeptInfo).build(0);
		});
		server.register("EntSrv", "encryptContact", call -> {
			watermark.put(call.args().i64(0), call.args().i32(1));
			return new Body().struct(ok(0)).build(0);
		});
		server.register("EntSrv", "getEncryptContact", call -> {
			Integer setting = watermark.get(call.args().i64(0));
			return new Body().i32(setting == null ? 0 : setting).struct(ok(0)).build(0);
		});
		server.register("EntSrv", "setMobileType", call -> {
			ArrayList<Long> list = new ArrayList<Long>();
			for (Object o : call.args().list(1)) {
				list.add(((Number) o).longValue());
			}
			hiddenMobiles.put(call.args().i64(0), list);
			return new Body().struct(ok(0)).build(0);
		});
		server.register("EntSrv", "getMobileType", call -> {
			ArrayList<Long> list = hiddenMobiles.get(call.args().i64(0));
			MobileType type = new MobileType();
			type.setSetMobileType(list == null || list.isEmpty() ? 0 : 1);
			type.setDeptId(list == null ? new ArrayList<Long>() : list);
			StringBuilder names = new StringBuilder();
			if (list != null) {
				for (Long id : list) {
					ClientDeptInfo clientDeptInfo = depts.get(id);
					if (clientDeptInfo != null) {
						names.append(names.length() == 0 ? "" : ",").append(clientDeptInfo.getName());
					}
				}
			}
			type.setDeptName(names.toString());
			return new Body().struct(type).struct(ok(0)).build(0);
		});
		server.register("EntSrv", "saveOrgExtra", call -> {
			Args args = call.args();
			OrgExtraData orgExtraData = extra(args.i64(0));
			String value = args.str(2) == null ? "" : args.str(2);
			int id = value.matches("\\d{1,6}") ? Integer.parseInt(value) : 0;
			orgExtraData.setIndustryId(id);
			orgExtraData.setIndustryName(id > 0 && id < INDUSTRIES.length ? INDUSTRIES[id] : value);
			return Body.code(0);
		});
		server.register("EntSrv", "getOrgExtra", call -> new Body().struct(extra(call.args().i64(0))).build(0));
		server.register("EntSrv", "saveOrgLogo", call -> {
			OrgLogo logo = call.args().struct(0, new OrgLogo());
			logos.put(logo.getOrgId(), logo.getLogoAddress() == null ? "" : logo.getLogoAddress());
			extra(logo.getOrgId()).setLogoAddress(logos.get(logo.getOrgId()));
			return new Body().struct(ok(logo.getOrgId())).build(0);
		});
		server.register("EntSrv", "getOrgLogo", call -> {
			Map<Long, String> map = new TreeMap<Long, String>();
			for (Object o : call.args().list(0)) {
				long org = ((Number) o).longValue();
				map.put(org, logos.containsKey(org) ? logos.get(org) : "");
			}
			return new Body().struct(ok(0)).map(PackBuffer.TYPE_INT, PackBuffer.TYPE_STRING, map).build(0);
		});
		server.register("EntSrv", "saveOrgCustom", call -> {
			OrgCustomName name = call.args().struct(0, new OrgCustomName());
			ContactsStore.of(server).customNames.put(name.getOrgId(), name.getCustomName());
			return new Body().struct(ok(name.getOrgId())).build(0);
		});
	}

	private void seed(Properties seed) {
		orgName = seed.getProperty("org.name", "");
		long orgId = Long.parseLong(seed.getProperty("org.id", "0"));
		for (String k : seed.stringPropertyNames()) {
			if (k.startsWith("dept.")) {
				String[] deptFields = seed.getProperty(k).split(",");
				ClientDeptInfo dept = new ClientDeptInfo();
				dept.setDeptId(Long.parseLong(deptFields[0].trim()));
				dept.setName(deptFields[1].trim());
				dept.setParentId(Long.parseLong(deptFields[2].trim()));
				dept.setOrgId(orgId);
				dept.setExternalId("");
				dept.setUids(new ArrayList<Long>());
				dept.setPrincipals(new ArrayList<Principal>());
				depts.put(dept.getDeptId(), dept);
			} else if (k.startsWith("orgDept.")) {
				// a second org's department: orgDept.N=orgId,id,name,parentId
				String[] deptFields = seed.getProperty(k).split(",");
				ClientDeptInfo dept = new ClientDeptInfo();
				dept.setDeptId(Long.parseLong(deptFields[1].trim()));
				dept.setName(deptFields[2].trim());
				dept.setParentId(Long.parseLong(deptFields[3].trim()));
				dept.setOrgId(Long.parseLong(deptFields[0].trim()));
				dept.setExternalId("");
				dept.setUids(new ArrayList<Long>());
				dept.setPrincipals(new ArrayList<Principal>());
				depts.put(dept.getDeptId(), dept);
			}
		}
		int seq = 0;
		for (String k : new java.util.TreeSet<String>(seed.stringPropertyNames())) {
			if (k.startsWith("user.")) {
				String[] userFields = seed.getProperty(k).split(",");
				ClientUser user = new ClientUser();
				user.setId(Long.parseLong(k.substring(5)));
				user.setUid(k.substring(5));
				user.setOrgId(orgId);
				user.setUserName(userFields[0].trim());
				user.setMobile(userFields.length > 1 ? userFields[1].trim() : "");
				user.setDeptId(userFields.length > 2 ? Long.parseLong(userFields[2].trim()) : 0);
				user.setTitle(userFields.length > 3 ? userFields[3].trim() : "");
				user.setEmail(userFields.length > 4 ? userFields[4].trim() : "");
				ClientDeptInfo dept = depts.get(user.getDeptId());
				user.setDeptName(dept == null ? "" : dept.getName());
				user.setSequence(++seq);
				user.setIsallowlogin(true);
				members.add(user);
			} else if (k.startsWith("orgUser.")) {
				// a member of a second org: orgUser.UID=orgId,name,mobile,deptId,title
				String[] userFields = seed.getProperty(k).split(",");
				ClientUser user = new ClientUser();
				user.setId(Long.parseLong(k.substring(8)));
				user.setUid(k.substring(8));
				user.setOrgId(Long.parseLong(userFields[0].trim()));
				user.setUserName(userFields[1].trim());
				user.setMobile(userFields[2].trim());
				user.setDeptId(Long.parseLong(userFields[3].trim()));
				user.setTitle(userFields[4].trim());
				user.setDeptName(depts.get(user.getDeptId()).getName());
				user.setSequence(++seq);
				user.setIsallowlogin(true);
				members.add(user);
			}
		}
	}

	private ClientUser row(long id, long orgId, long deptId) {
		for (ClientUser u : members) {
			if (u.getId() == id && u.getOrgId() == orgId && u.getDeptId() == deptId) {
				return u;
			}
		}
		return null;
	}

	private OrgExtraData extra(long orgId) {
		OrgExtraData orgExtraData = extras.get(orgId);
		if (orgExtraData == null) {
			orgExtraData = new OrgExtraData();
			orgExtraData.setIndustryName("");
			orgExtraData.setLogoAddress("");
			extras.put(orgId, orgExtraData);
		}
		return orgExtraData;
	}

	private static EntAdminResult ok(long id) {
		EntAdminResult entAdminResult = new EntAdminResult();
		entAdminResult.setSuccess(true);
		entAdminResult.setId(id);
		entAdminResult.setMessage("");
		return entAdminResult;
	}

	private static EntAdminResult fail(String message) {
		EntAdminResult entAdminResult = new EntAdminResult();
		entAdminResult.setSuccess(false);
		entAdminResult.setMessage(message);
		return entAdminResult;
	}
}
