// Part of the backend stand-in (stubs/server): it stands in for the backend's "WorkNum" service.
package com.belrebex.stub.server;

import java.util.Map;
import java.util.TreeMap;

import com.belrebex.component.aace.packer.PackBuffer;

/**
 * The counts shown on the work page's data items: 42 (approvals waiting for the caller) and 41
 * (open approvals the caller started) come from ApproveSrvModule when it is loaded; any other
 * data id counts 0.
 */
public class WorkNumModule implements StubModule {

	@Override
	public void register(final StubServer server) {
		server.register("WorkNum", "getNums", call -> {
			Map<Integer, Integer> nums = new TreeMap<Integer, Integer>();
			for (Object o : call.args().list(0)) {
				int id = ((Number) o).intValue();
				nums.put(id, count(call, id));
			}
			return new Body().map(PackBuffer.TYPE_INT, PackBuffer.TYPE_INT, nums).build(0);
		});
		server.register("WorkNum", "getNum", call -> new Body().i32(count(call, call.args().i32(0))).build(0));
	}

	static int count(Call call, int dataId) {
		ApproveSrvModule approve = ApproveSrvModule.of(call.server);
		if (approve == null) {
			return 0;
		}
		String uid = TaskSrvModule.me(call);
		if (dataId == 42) {
			return approve.waitingFor(uid);
		}
		if (dataId == 41) {
			return approve.startedBy(uid);
		}
		return 0;
	}
}
