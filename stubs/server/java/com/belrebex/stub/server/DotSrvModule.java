// Part of the backend stand-in (stubs/server): it stands in for the backend's "DotSrv" service,
// which collects the app's usage records (EventReporter).
package com.belrebex.stub.server;

import com.belrebex.protocol.dotsrv.EventInfo2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * DotByClient(clientType, phone, ip, events): keeps every usage record sent, with the phone that
 * sent it, and logs how many it holds.
 */
public class DotSrvModule implements StubModule {
	/** "phone|event id|operation time", in arrival order. */
	private final List<String> records = new CopyOnWriteArrayList<String>();

	@Override
	public void register(final StubServer server) {
		server.register("DotSrv", "DotByClient", call -> {
			Args args = call.args();
			for (Object o : args.list(3)) {
				EventInfo2 event = ((Args.Struct) o).as(new EventInfo2());
				records.add(args.str(1) + "|" + event.getEId() + "|" + event.getOperationTime());
			}
			server.log(args.list(3).size() + " usage records from " + args.str(1) + ", " + records.size() + " kept");
			return Body.code(0);
		});
	}
}
