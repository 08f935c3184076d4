// Part of the backend stand-in (stubs/server): it stands in for the backend's traffic service
// ("TrafficSrv", traffic red packets), which the app calls through BonusServiceImpl.
package com.belrebex.stub.server;

import com.belrebex.protocol.traffic.GiveDetail;
import com.belrebex.protocol.traffic.TrafficGive;
import com.belrebex.protocol.traffic.TrafficGiveDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Traffic gifts, kept in memory: giveTraffic gives `single` MB to every seed colleague of the
 * chosen departments; each receiver takes it once (receiveTraffic); 1701 answers a gift the user
 * is not in.
 */
public class TrafficSrvModule implements StubModule {
	private final Map<Long, TrafficGive> gives = new ConcurrentHashMap<Long, TrafficGive>();
	private final AtomicLong ids = new AtomicLong(3300);

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	private static TrafficGiveDetail find(TrafficGive g, String uid) {
		for (List<TrafficGiveDetail> list : java.util.Arrays.asList(g.getReceiveDetail(), g.getNoReceiveDetail())) {
			for (TrafficGiveDetail d : list) {
				if (uid.equals(d.getUid())) {
					return d;
				}
			}
		}
		return null;
	}

	@Override
	public void register(final StubServer server) {
		server.register("TrafficSrv", "giveTraffic", call -> {
			long trafficId = call.args().i64(1);
			int single = call.args().i32(2);
			String title = call.args().str(3);
			List<Object> depts = call.args().list(4);
			TrafficGive g = new TrafficGive();
			g.setTrafficGiveId(ids.incrementAndGet());
			g.setOrgId(Long.parseLong(server.seed().getProperty("org.id")));
			g.setTrafficCount(single);
			g.setTitle(title);
			g.setTrafficId(trafficId);
			g.setCreateTime(now());
			ArrayList<TrafficGiveDetail> waiting = new ArrayList<TrafficGiveDetail>();
			for (String key : server.seed().stringPropertyNames()) {
				if (key.startsWith("user.")) {
					String[] u = server.seed().getProperty(key).split(",");
					if (depts.contains(Long.parseLong(u[2]))) {
						TrafficGiveDetail d = new TrafficGiveDetail();
						d.setUid(key.substring(5));
						d.setName(u[0]);
						d.setMobile(u[1]);
						d.setTrafficCount(single);
						d.setIsReceive(false);
						d.setReceiveTime("");
						d.setActivationDate("");
						d.setTrafficGiveId(g.getTrafficGiveId());
						waiting.add(d);
					}
				}
			}
			if (waiting.isEmpty()) {
				return Body.code(1702);
			}
			g.setNoReceiveDetail(waiting);
			g.setReceiveDetail(new ArrayList<TrafficGiveDetail>());
			g.setGiveCount(waiting.size());
			gives.put(g.getTrafficGiveId(), g);
			return new Body().i64(g.getTrafficGiveId()).build(0);
		});
		server.register("TrafficSrv", "getGiveDetail", call -> {
			String uid = call.args().str(0);
			TrafficGive g = gives.get(call.args().i64(1));
			if (g == null) {
				return Body.code(1701);
			}
			GiveDetail detail = new GiveDetail();
			detail.setTrafficGive(g);
			TrafficGiveDetail mine = find(g, uid);
			detail.setMyDetail(mine == null ? new TrafficGiveDetail() : mine);
			return new Body().struct(detail).build(0);
		});
		server.register("TrafficSrv", "receiveTraffic", call -> {
			String uid = call.args().str(0);
			TrafficGive g = gives.get(call.args().i64(1));
			TrafficGiveDetail mine = g == null ? null : find(g, uid);
			if (mine == null) {
				return Body.code(1701);
			}
			synchronized (g) {
				if (!mine.getIsReceive()) {
					mine.setIsReceive(true);
					mine.setReceiveTime(now());
					g.getNoReceiveDetail().remove(mine);
					g.getReceiveDetail().add(mine);
				}
			}
			return new Body().bool(true).build(0);
		});
	}
}
