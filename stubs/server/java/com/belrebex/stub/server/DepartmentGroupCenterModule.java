// Part of the backend stand-in (stubs/server): it stands in for the backend's
// "DepartmentGroupCenter" service: department group chats.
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
 * createDepartmentGroup: the department's group chat (type 2) in the IM module's groups (ImStore),
 * created with the department's seed members and the caller the first time.
 */
public class DepartmentGroupCenterModule implements StubModule {
	@Override
	public void register(final StubServer server) {
		final ContactsStore store = ContactsStore.of(server);
		final ImStore im = ImStore.of(server);
		server.register("DepartmentGroupCenter", "createDepartmentGroup", call -> {
			Args args = call.args();
			long orgId = args.i64(0);
			long deptId = args.i64(1);
			for (ImStore.Group g : im.groups.values()) {
				if (g.orgId == orgId && g.deptId == deptId && g.type == 2) {
					return new Body().i64(g.id).i64(deptId).build(0);
				}
			}
			ImStore.Group group = new ImStore.Group();
			group.id = im.nextGroupId();
			group.type = 2;
			group.orgId = orgId;
			group.deptId = deptId;
			group.creator = im.me(call);
			group.createTime = System.currentTimeMillis();
			group.token = "stub-group-" + group.id;
			group.name = store.deptName(deptId, orgId);
			for (String uid : store.deptMembers(orgId, deptId)) {
				group.members.put(uid, GroupChatModule.user(im, uid));
			}
			if (!group.members.containsKey(group.creator)) {
				group.members.put(group.creator, GroupChatModule.user(im, group.creator));
			}
			im.groups.put(group.id, group);
			return new Body().i64(group.id).i64(deptId).build(0);
		});
	}
}
