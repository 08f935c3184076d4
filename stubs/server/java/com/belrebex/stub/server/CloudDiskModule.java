// Part of the backend stand-in (stubs/server): it stands in for the backend's cloud disk
// ("CloudDisk"), its search ("YunpanSearch") and chat-shared files ("YunpanCenter").
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.protocol.clouddiskstruct.CloudDiskDirInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskFileInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskOrgShareGroupInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskOrgShareGroupUser;
import com.belrebex.protocol.clouddiskstruct.CloudDiskStatInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskUploadBaseInfo;
import com.belrebex.protocol.clouddiskstruct.CloudDiskUploadInfo;
import com.belrebex.protocol.yunpansearch.FileInfo;
import com.belrebex.protocol.yunpanstruct.YPFileInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The disks, kept in memory: each user's own disk (space type 1), the org's public space (2) and
 * its share groups (4). A node is a folder or a file; ids are unique over all spaces. Uploads:
 * readyUpload hands out an upload URL on the file server (or none when a finished file with the
 * same MD5 exists: instant upload), the app posts the bytes there, and uploadEnd finishes the file
 * when all its bytes arrived. Downloads go to the file server too. A file shared into a chat gets
 * a share code; others download it with that code.
 *
 * Codes, as the app's ErrorHandler.handleFileError reads them: 1001 no such file or folder, 1006
 * a name already used in the folder, 1010 a folder moved into itself, 1008 no right (not a member
 * of the share group, not its creator, a wrong share code), 1005 my storage full, 1011 the org's.
 */
public class CloudDiskModule implements StubModule {
	static final long USER_QUOTA = 10L * 1024 * 1024 * 1024;
	static final long ORG_QUOTA = 100L * 1024 * 1024 * 1024;

	static class Node {
		long id;
		boolean dir;
		String name;
		long parent;
		String space;
		String md5 = "";
		String mime = "";
		long size;
		long time;
		String uid;
		boolean done = true;
	}

	static class Group {
		long id;
		long orgId;
		String name;
		String creator;
		Map<String, Integer> members = new LinkedHashMap<String, Integer>();
	}

	static final Map<Long, Node> NODES = new ConcurrentHashMap<Long, Node>();
	private final Map<Long, Group> groups = new ConcurrentHashMap<Long, Group>();
	private final Map<String, Long> shareCodes = new ConcurrentHashMap<String, Long>();
	private static final AtomicLong IDS = new AtomicLong(60000);
	private StubServer server;

	/** The bytes of a finished file, or null. */
	static byte[] downloadable(String fid) {
		try {
			Node node = NODES.get(Long.parseLong(fid));
			return node == null || node.dir || !node.done ? null : FileServerModule.STORE.get("disk:" + fid);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static String space(int aim, long orgId, long shareId, String uid) {
		if (aim == 1) {
			return "u:" + uid;
		}
		return aim + ":" + orgId + ":" + shareId;
	}

	private String name(String uid) {
		return server.seed().getProperty("user." + uid, uid + ",").split(",")[0];
	}

	private List<Node> children(String space, long parent) {
		List<Node> list = new ArrayList<Node>();
		for (Node n : NODES.values()) {
			if (n.space.equals(space) && n.parent == parent && n.done) {
				list.add(n);
			}
		}
		list.sort((a, b) -> a.dir != b.dir ? (a.dir ? -1 : 1) : a.name.compareTo(b.name));
		return list;
	}

	private boolean nameUsed(String space, long parent, String name, long except) {
		for (Node n : children(space, parent)) {
			if (n.id != except && n.name.equals(name)) {
				return true;
			}
		}
		return false;
	}

	private long used(String prefix) {
		long sum = 0;
		for (Node n : NODES.values()) {
			if (!n.dir && n.space.startsWith(prefix)) {
				sum += n.size;
			}
		}
		return sum;
	}

	private void delete(long id) {
		Node node = NODES.remove(id);
		if (node != null && node.dir) {
			for (Node c : new ArrayList<Node>(NODES.values())) {
				if (c.parent == id && c.space.equals(node.space)) {
					delete(c.id);
				}
			}
		}
	}

	private boolean inside(long nodeId, long maybeAncestor) {
		for (long id = nodeId; id != 0; ) {
			if (id == maybeAncestor) {
				return true;
			}
			Node node = NODES.get(id);
			id = node == null ? 0 : node.parent;
		}
		return false;
	}

	private String url(String path) {
		String base = FileServerModule.baseUrl(server);
		return (base == null ? "http://" + server.advertisedHost() + ":13080/" : base) + path;
	}

	private byte[] readyUpload(String space, long dir, String uid, List<Object> uploads) throws com.belrebex.component.aace.packer.PackException {
		long limit = space.startsWith("u:") ? USER_QUOTA : ORG_QUOTA;
		ArrayList<CloudDiskUploadInfo> out = new ArrayList<CloudDiskUploadInfo>();
		long adding = 0;
		for (Object o : uploads) {
			CloudDiskUploadBaseInfo cloudDiskUploadBaseInfo = ((Args.Struct) o).as(new CloudDiskUploadBaseInfo());
			adding += cloudDiskUploadBaseInfo.getFileSize();
			Node node = new Node();
			node.id = IDS.incrementAndGet();
			node.name = cloudDiskUploadBaseInfo.getName();
			int i = 1;
			while (nameUsed(space, dir, node.name, 0)) {
				String base = cloudDiskUploadBaseInfo.getName();
				int dot = base.lastIndexOf('.');
				node.name = dot > 0 ? base.substring(0, dot) + "(" + i + ")" + base.substring(dot) : base + "(" + i + ")";
				i++;
			}
			node.parent = dir;
			node.space = space;
			node.md5 = cloudDiskUploadBaseInfo.getHashval();
			node.mime = cloudDiskUploadBaseInfo.getMimeType();
			node.size = cloudDiskUploadBaseInfo.getFileSize();
			node.time = System.currentTimeMillis();
			node.uid = uid;
			CloudDiskUploadInfo info = new CloudDiskUploadInfo();
			info.setFileId(node.id);
			info.setFileSize(node.size);
			info.setName(node.name);
			info.setMimeType(node.mime);
			info.setHashval(node.md5);
			byte[] same = null;
			for (Node m : NODES.values()) {
				if (!m.dir && m.done && m.md5.equals(node.md5) && FileServerModule.STORE.get("disk:" + m.id) != null) {
					same = FileServerModule.STORE.get("disk:" + m.id);
				}
			}
			if (same != null) {
				FileServerModule.STORE.put("disk:" + node.id, same);
				info.setUploadUrl("");
			} else {
				node.done = false;
				info.setUploadUrl(url("disk/upload?fid=" + node.id));
			}
			NODES.put(node.id, node);
			out.add(info);
		}
		if (used(space.startsWith("u:") ? space : space.substring(0, space.lastIndexOf(':'))) + adding > limit) {
			for (CloudDiskUploadInfo info : out) {
				NODES.remove(info.getFileId());
			}
			return Body.code(space.startsWith("u:") ? 1005 : 1011);
		}
		return new Body().list(out).build(0);
	}

	private int uploadEnd(long fileId, boolean ok) {
		Node node = NODES.get(fileId);
		if (node == null) {
			return 1001;
		}
		byte[] data = FileServerModule.STORE.get("disk:" + fileId);
		if (ok && data != null && data.length == node.size) {
			node.done = true;
			node.time = System.currentTimeMillis();
			return 0;
		}
		NODES.remove(fileId);
		FileServerModule.STORE.remove("disk:" + fileId);
		return ok ? 1001 : 0;
	}

	private String share(long fileId) {
		String code = "S" + Long.toString(fileId * 7919 % 1000003, 36) + Long.toString(fileId, 36);
		shareCodes.put(code, fileId);
		return code;
	}

	private FileInfo found(Node node, long orgId) {
		FileInfo fileInfo = new FileInfo();
		fileInfo.setId(node.id);
		fileInfo.setName(node.name);
		fileInfo.setFileSize(node.size);
		fileInfo.setGmtTime(node.time);
		fileInfo.setFileKey(node.md5);
		String[] s = node.space.split(":");
		fileInfo.setOrgId(node.space.startsWith("u:") ? orgId : Long.parseLong(s[1]));
		fileInfo.setShareId(node.space.startsWith("u:") ? 0 : Long.parseLong(s[2]));
		fileInfo.setShareType(node.space.startsWith("u:") ? 1 : Integer.parseInt(s[0]));
		return fileInfo;
	}

	private boolean visible(Node node, String uid) {
		if (node.space.startsWith("u:")) {
			return node.space.equals("u:" + uid);
		}
		if (node.space.startsWith("4:")) {
			Group group = groups.get(Long.parseLong(node.space.split(":")[2]));
			return group != null && group.members.containsKey(uid);
		}
		return true;
	}

	private byte[] search(String uid, String key, long orgId, String onlySpace, int count) {
		List<FileInfo> list = new ArrayList<FileInfo>();
		for (Node n : NODES.values()) {
			if (!n.dir && n.done && n.name.contains(key) && visible(n, uid)
					&& (onlySpace == null || n.space.equals(onlySpace)) && list.size() < count) {
				list.add(found(n, orgId));
			}
		}
		Body body = new Body();
		return (list.isEmpty() ? body.emptyList(PackBuffer.TYPE_STRUCT) : body.list(list)).build(0);
	}

	private CloudDiskOrgShareGroupInfo groupInfo(Group group, String uid) {
		CloudDiskOrgShareGroupInfo info = new CloudDiskOrgShareGroupInfo();
		info.setId(group.id);
		info.setName(group.name);
		info.setCreatorId(group.creator);
		info.setCreatorName(name(group.creator));
		Integer perm = group.members.get(uid);
		info.setOptType(perm == null ? 0 : perm);
		info.setStorageSize(ORG_QUOTA);
		return info;
	}

	/** Files colleagues put in an org's public space: diskFile.N=orgId,uid,name,text (kept once). */
	private void seedFiles() {
		for (String key : server.seed().stringPropertyNames()) {
			if (!key.startsWith("diskFile.")) {
				continue;
			}
			String[] fields = server.seed().getProperty(key).split(",", 4);
			String space = space(2, Long.parseLong(fields[0]), 0, fields[1]);
			if (nameUsed(space, 0, fields[2], 0)) {
				continue;
			}
			byte[] data = fields[3].getBytes(java.nio.charset.StandardCharsets.UTF_8);
			Node node = new Node();
			node.id = IDS.incrementAndGet();
			node.name = fields[2];
			node.space = space;
			node.md5 = FileServerModule.md5(data);
			node.mime = "text/plain";
			node.size = data.length;
			node.time = System.currentTimeMillis();
			node.uid = fields[1];
			FileServerModule.STORE.put("disk:" + node.id, data);
			NODES.put(node.id, node);
		}
	}

	@Override
	public void register(final StubServer server) {
		this.server = server;
		seedFiles();
		server.register("CloudDisk", "getAllStorageInfo", call -> {
			String uid = call.session.userId();
			CloudDiskStatInfo mine = new CloudDiskStatInfo();
			mine.setUseSize(used("u:" + uid));
			mine.setTotalSize(USER_QUOTA);
			TreeMap<Long, CloudDiskStatInfo> orgs = new TreeMap<Long, CloudDiskStatInfo>();
			for (Object o : call.args().list(0)) {
				long orgId = (Long) o;
				CloudDiskStatInfo cloudDiskStatInfo = new CloudDiskStatInfo();
				long orgUsed = 0;
				for (Node n : NODES.values()) {
					if (!n.dir && !n.space.startsWith("u:") && n.space.split(":")[1].equals(String.valueOf(orgId))) {
						orgUsed += n.size;
					}
				}
				cloudDiskStatInfo.setUseSize(orgUsed);
				cloudDiskStatInfo.setTotalSize(ORG_QUOTA);
				orgs.put(orgId, cloudDiskStatInfo);
			}
			return new Body().struct(mine).map(PackBuffer.TYPE_INT, PackBuffer.TYPE_STRUCT, orgs).build(0);
		});
		server.register("CloudDisk", "getOrgData", call -> {
			String uid = call.session.userId();
			String space = space(call.args().i32(1), call.args().i64(0), call.args().i64(2), uid);
			ArrayList<CloudDiskDirInfo> dirs = new ArrayList<CloudDiskDirInfo>();
			ArrayList<CloudDiskFileInfo> files = new ArrayList<CloudDiskFileInfo>();
			for (Node n : children(space, call.args().i64(3))) {
				if (n.dir) {
					CloudDiskDirInfo cloudDiskDirInfo = new CloudDiskDirInfo();
					cloudDiskDirInfo.setId(n.id);
					cloudDiskDirInfo.setParentId(n.parent);
					cloudDiskDirInfo.setName(n.name);
					cloudDiskDirInfo.setTime(n.time);
					cloudDiskDirInfo.setUid(n.uid);
					cloudDiskDirInfo.setUserName(name(n.uid));
					dirs.add(cloudDiskDirInfo);
				} else {
					CloudDiskFileInfo cloudDiskFileInfo = new CloudDiskFileInfo();
					cloudDiskFileInfo.setId(n.id);
					cloudDiskFileInfo.setDirId(n.parent);
					cloudDiskFileInfo.setName(n.name);
					cloudDiskFileInfo.setMimeType(n.mime);
					cloudDiskFileInfo.setHashval(n.md5);
					cloudDiskFileInfo.setFileSize(n.size);
					cloudDiskFileInfo.setTime(n.time);
					cloudDiskFileInfo.setUid(n.uid);
					cloudDiskFileInfo.setUserName(name(n.uid));
					files.add(cloudDiskFileInfo);
				}
			}
			Body body = new Body();
			body = dirs.isEmpty() ? body.emptyList(PackBuffer.TYPE_STRUCT) : body.list(dirs);
			body = files.isEmpty() ? body.emptyList(PackBuffer.TYPE_STRUCT) : body.list(files);
			return body.build(0);
		});
		server.register("CloudDisk", "getOrgPublicData", call -> new Body().i64(ORG_QUOTA).i32(1).build(0));
		server.register("CloudDisk", "getOrgShareData", call -> {
			String uid = call.session.userId();
			long orgId = call.args().i64(0);
			List<CloudDiskOrgShareGroupInfo> list = new ArrayList<CloudDiskOrgShareGroupInfo>();
			for (Group g : groups.values()) {
				if (g.orgId == orgId && g.members.containsKey(uid)) {
					list.add(groupInfo(g, uid));
				}
			}
			Body body = new Body();
			return (list.isEmpty() ? body.emptyList(PackBuffer.TYPE_STRUCT) : body.list(list)).build(0);
		});
		server.register("CloudDisk", "getOrgShareOptType", call -> {
			int aim = call.args().i32(1);
			if (aim != 4) {
				return new Body().i32(1).build(0);
			}
			Group group = groups.get(call.args().i64(2));
			Integer perm = group == null ? null : group.members.get(call.session.userId());
			return perm == null ? Body.code(1008) : new Body().i32(perm).build(0);
		});
		server.register("CloudDisk", "addOrgDir", call -> {
			String uid = call.session.userId();
			String space = space(call.args().i32(1), call.args().i64(0), call.args().i64(2), uid);
			long parent = call.args().i64(3);
			String name = call.args().str(4);
			if (nameUsed(space, parent, name, 0)) {
				return Body.code(1006);
			}
			Node node = new Node();
			node.id = IDS.incrementAndGet();
			node.dir = true;
			node.name = name;
			node.parent = parent;
			node.space = space;
			node.time = System.currentTimeMillis();
			node.uid = uid;
			NODES.put(node.id, node);
			return new Body().i64(node.id).str(node.name).build(0);
		});
		ServiceHandler rename = call -> {
			Node node = NODES.get(call.args().i64(3));
			String name = call.args().str(4);
			if (node == null) {
				return Body.code(1001);
			}
			if (nameUsed(node.space, node.parent, name, node.id)) {
				return Body.code(1006);
			}
			node.name = name;
			return Body.code(0);
		};
		server.register("CloudDisk", "modifyOrgFileName", rename);
		server.register("CloudDisk", "modifyOrgDirName", rename);
		server.register("CloudDisk", "moveOrgData", call -> {
			long dst = call.args().i64(6);
			Set<Long> ids = new HashSet<Long>();
			for (Object o : call.args().list(4)) {
				ids.add((Long) o);
			}
			for (Object o : call.args().list(5)) {
				ids.add((Long) o);
			}
			for (long id : ids) {
				if (NODES.get(id) == null) {
					return Body.code(1001);
				}
				if (inside(dst, id)) {
					return Body.code(1010);
				}
			}
			for (long id : ids) {
				NODES.get(id).parent = dst;
			}
			return Body.code(0);
		});
		server.register("CloudDisk", "delOrgData", call -> {
			for (int arg = 4; arg <= 5; arg++) {
				for (Object o : call.args().list(arg)) {
					delete((Long) o);
				}
			}
			return Body.code(0);
		});
		server.register("CloudDisk", "addOrgShare", call -> {
			String uid = call.session.userId();
			Group group = new Group();
			group.id = IDS.incrementAndGet();
			group.orgId = call.args().i64(0);
			group.name = call.args().str(1);
			group.creator = uid;
			group.members.put(uid, 1);
			groups.put(group.id, group);
			return new Body().i64(group.id).build(0);
		});
		server.register("CloudDisk", "modifyOrgShareName", call -> {
			Group group = groups.get(call.args().i64(1));
			if (group == null || !group.members.containsKey(call.session.userId())) {
				return Body.code(1008);
			}
			group.name = call.args().str(2);
			return Body.code(0);
		});
		server.register("CloudDisk", "delOrgShare", call -> {
			Group group = groups.get(call.args().i64(1));
			if (group == null) {
				return Body.code(1008);
			}
			if (!group.creator.equals(call.session.userId())) {
				return Body.code(1008);
			}
			groups.remove(group.id);
			return Body.code(0);
		});
		server.register("CloudDisk", "quitOrgShareMember", call -> {
			Group group = groups.get(call.args().i64(1));
			if (group == null || group.members.remove(call.session.userId()) == null) {
				return Body.code(1008);
			}
			return Body.code(0);
		});
		server.register("CloudDisk", "setOrgShareMember", call -> {
			Group group = groups.get(call.args().i64(1));
			if (group == null) {
				return Body.code(1008);
			}
			if (!group.creator.equals(call.session.userId())) {
				return Body.code(1008);
			}
			int perm = call.args().i32(2);
			Map<String, Integer> members = new LinkedHashMap<String, Integer>();
			members.put(group.creator, 1);
			for (Object o : call.args().list(3)) {
				if (!group.creator.equals(o)) {
					members.put((String) o, perm);
				}
			}
			group.members = members;
			return Body.code(0);
		});
		server.register("CloudDisk", "getOrgShareInfo", call -> {
			Group group = groups.get(call.args().i64(1));
			if (group == null || !group.members.containsKey(call.session.userId())) {
				return Body.code(1008);
			}
			List<CloudDiskOrgShareGroupUser> users = new ArrayList<CloudDiskOrgShareGroupUser>();
			for (Map.Entry<String, Integer> e : group.members.entrySet()) {
				CloudDiskOrgShareGroupUser user = new CloudDiskOrgShareGroupUser();
				user.setUid(e.getKey());
				user.setName(name(e.getKey()));
				user.setType(e.getValue());
				users.add(user);
			}
			return new Body().list(users).build(0);
		});
		server.register("CloudDisk", "readyUploadUser", call -> {
			String uid = call.session.userId();
			return readyUpload("u:" + uid, call.args().i64(0), uid, call.args().list(1));
		});
		server.register("CloudDisk", "readyUploadOrg", call -> {
			String uid = call.session.userId();
			return readyUpload(space(call.args().i32(1), call.args().i64(0), call.args().i64(2), uid),
					call.args().i64(3), uid, call.args().list(4));
		});
		server.register("CloudDisk", "uploadUserEnd", call -> Body.code(uploadEnd(call.args().i64(0), call.args().bool(1))));
		server.register("CloudDisk", "uploadOrgEnd", call -> Body.code(uploadEnd(call.args().i64(3), call.args().bool(4))));
		ServiceHandler downUrl = call -> {
			long fileId = call.method.equals("getSelfDownUrl") ? call.args().i64(0) : call.args().i64(3 - (call.method.equals("getOrgGroupDownUrl") ? 1 : 0));
			Node node = NODES.get(fileId);
			if (node == null || node.dir || !node.done) {
				return Body.code(1001);
			}
			return new Body().str(url("disk/download?fid=" + node.id)).build(0);
		};
		server.register("CloudDisk", "getSelfDownUrl", downUrl);
		server.register("CloudDisk", "getOrgDownUrl", downUrl);
		server.register("CloudDisk", "getOrgGroupDownUrl", downUrl);
		server.register("CloudDisk", "shareSelfFile", call -> {
			Node node = NODES.get(call.args().i64(0));
			return node == null ? Body.code(1001) : new Body().str(share(node.id)).build(0);
		});
		server.register("CloudDisk", "shareOrgFile", call -> {
			Node node = NODES.get(call.args().i64(3));
			return node == null ? Body.code(1001) : new Body().str(share(node.id)).build(0);
		});
		ServiceHandler byCode = call -> {
			boolean org = call.method.equals("getOtherOrgDownUrl");
			long fileId = call.args().i64(org ? 2 : 1);
			String code = call.args().str(org ? 3 : 2);
			Long shared = code == null ? null : shareCodes.get(code);
			if (shared == null || shared != fileId || NODES.get(fileId) == null) {
				return Body.code(1008);
			}
			return new Body().str(url("disk/download?fid=" + fileId)).build(0);
		};
		server.register("CloudDisk", "getOtherUserDownUrl", byCode);
		server.register("CloudDisk", "getOtherOrgDownUrl", byCode);
		server.register("YunpanCenter", "getDownUrlFromOther", call -> {
			Node node = NODES.get(call.args().i64(2));
			if (node == null || node.dir || !node.done) {
				return Body.code(1001);
			}
			YPFileInfo ypFileInfo = new YPFileInfo();
			ypFileInfo.setId(node.id);
			ypFileInfo.setDirId(node.parent);
			ypFileInfo.setName(node.name);
			ypFileInfo.setTime(node.time);
			ypFileInfo.setKey(node.md5);
			ypFileInfo.setFileSize(node.size);
			ypFileInfo.setMimeType(node.mime);
			return new Body().struct(ypFileInfo).str(url("disk/download?fid=" + node.id)).build(0);
		});
		server.register("YunpanSearch", "bigSearch", call -> {
			List<Object> orgIds = call.args().list(0);
			long orgId = orgIds.isEmpty() ? 0 : (Long) orgIds.get(0);
			return search(call.session.userId(), call.args().str(1), orgId, null, call.args().i32(2));
		});
		server.register("YunpanSearch", "smallSearch", call -> {
			String uid = call.session.userId();
			long orgId = call.args().i64(0);
			String space = space(call.args().i32(2), orgId, call.args().i64(1), uid);
			return search(uid, call.args().str(3), orgId, space, call.args().i32(4));
		});
	}
}
