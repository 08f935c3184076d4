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

	private static TrafficGiveDetail find(TrafficGive trafficGive, String uid) {
		for (List<TrafficGiveDetail> list : java.util.Arrays.asList(trafficGive.getReceiveDetail(), trafficGive.getNoReceiveDetail())) {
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
			TrafficGive trafficGive = new TrafficGive();
			trafficGive.setTrafficGiveId(ids.incrementAndGet());
			trafficGive.setOrgId(Long.parseLong(server.seed().getProperty("org.id")));
			trafficGive.setTrafficCount(single);
			trafficGive.setTitle(title);
			trafficGive.setTrafficId(trafficId);
			trafficGive.setCreateTime(now());
			ArrayList<TrafficGiveDetail> waiting = new ArrayList<TrafficGiveDetail>();
			for (String key : server.seed().stringPropertyNames()) {
				if (key.startsWith("user.")) {
					String[] user = server.seed().getProperty(key).split(",");
					if (depts.contains(Long.parseLong(user[2]))) {
						TrafficGiveDetail detail = new TrafficGiveDetail();
						detail.setUid(key.substring(5));
						detail.setName(user[0]);
						detail.setMobile(user[1]);
						detail.setTrafficCount(single);
						detail.setIsReceive(false);
						detail.setReceiveTime("");
						detail.setActivationDate("");
						detail.setTrafficGiveId(trafficGive.getTrafficGiveId());
						waiting.add(detail);
					}
				}
			}
			if (waiting.isEmpty()) {
				return Body.code(1702);
			}
			trafficGive.setNoReceiveDetail(waiting);
			trafficGive.setReceiveDetail(new ArrayList<TrafficGiveDetail>());
			trafficGive.setGiveCount(waiting.size());
			gives.put(trafficGive.getTrafficGiveId(), trafficGive);
			return new Body().i64(trafficGive.getTrafficGiveId()).build(0);
		});
		server.register("TrafficSrv", "getGiveDetail", call -> {
			String uid = call.args().str(0);
			TrafficGive trafficGive = gives.get(call.args().i64(1));
			if (trafficGive == null) {
				return Body.code(1701);
			}
			GiveDetail detail = new GiveDetail();
			detail.setTrafficGive(trafficGive);
			TrafficGiveDetail mine = find(trafficGive, uid);
			detail.setMyDetail(mine == null ? new TrafficGiveDetail() : mine);
			return new Body().struct(detail).build(0);
		});
		server.register("TrafficSrv", "receiveTraffic", call -> {
			String uid = call.args().str(0);
			TrafficGive trafficGive = gives.get(call.args().i64(1));
			TrafficGiveDetail mine = trafficGive == null ? null : find(trafficGive, uid);
			if (mine == null) {
				return Body.code(1701);
			}
			synchronized (trafficGive) {
				if (!mine.getIsReceive()) {
					mine.setIsReceive(true);
					mine.setReceiveTime(now());
					trafficGive.getNoReceiveDetail().remove(mine);
					trafficGive.getReceiveDetail().add(mine);
				}
			}
			return new Body().bool(true).build(0);
		});
	}
}
