// Part of the backend stand-in (stubs/server): it stands in for the backend's "WorkingTrackService"
// service (working trails).
package com.belrebex.stub.server;

import com.belrebex.protocol.workingTrack.ContrailInfo;
import com.belrebex.protocol.workingTrack.ContrailInfoList;
import com.belrebex.protocol.workingTrack.ContrailParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Uploaded trails kept in memory: upload (a new id; a trail sent again with its id replaces it),
 * my trails and the trails shared with me (one org, newest start first, those starting before the
 * page's last time, with an "is last page" flag), and one trail by id. An id the stand-in does not
 * hold is answered with 404.
 */
public class WorkingTrackModule implements StubModule {
	static final int NO_TRACK = 404;

	private final Map<Long, ContrailInfo> tracks = new ConcurrentHashMap<Long, ContrailInfo>();
	private final AtomicLong ids = new AtomicLong(9000);

	@Override
	public void register(final StubServer server) {
		// seed trails: track.N=uid|name|hours ago|begin lat,lng,address|end lat,lng,address|km|path|shared uids
		for (int i = 1; server.seed().getProperty("track." + i) != null; i++) {
			String[] fields = server.seed().getProperty("track." + i).split("\\|", -1);
			ContrailInfo contrailInfo = new ContrailInfo();
			contrailInfo.setContrailId(ids.incrementAndGet());
			contrailInfo.setOrgId(Long.parseLong(server.seed().getProperty("org.id", "100")));
			contrailInfo.setUid(fields[0]);
			contrailInfo.setUserName(fields[1]);
			contrailInfo.setBeginTime(System.currentTimeMillis() - Long.parseLong(fields[2]) * 3_600_000L);
			contrailInfo.setEndTime(contrailInfo.getBeginTime() + 3_600_000L);
			contrailInfo.setBeginLocation(fields[3]);
			contrailInfo.setEndLocation(fields[4]);
			contrailInfo.setKilometre(Double.parseDouble(fields[5]));
			contrailInfo.setContrails(fields[6]);
			contrailInfo.setEndStatus(3);
			contrailInfo.setShareUids(new ArrayList<String>(java.util.Arrays.asList(fields[7].split(","))));
			contrailInfo.setContrailTag("");
			tracks.put(contrailInfo.getContrailId(), contrailInfo);
		}
		server.register("WorkingTrackService", "newTrackUpload", call -> {
			ContrailInfo info = call.args().struct(0, new ContrailInfo());
			long id = info.getContrailId() > 0 && tracks.containsKey(info.getContrailId())
					? info.getContrailId() : ids.incrementAndGet();
			info.setContrailId(id);
			if (info.getUid() == null || info.getUid().isEmpty()) {
				info.setUid(TaskSrvModule.me(call));
			}
			// a trail that reaches the server is uploaded: "ended, to upload" (2) becomes "ended" (3)
			if (info.getEndStatus() == 2) {
				info.setEndStatus(3);
			}
			if (info.getShareUids() == null) {
				info.setShareUids(new ArrayList<String>());
			}
			tracks.put(id, info);
			return new Body().i64(id).build(0);
		});
		server.register("WorkingTrackService", "findMyTrackList", call -> {
			ContrailParam contrailParam = call.args().struct(0, new ContrailParam());
			String me = TaskSrvModule.me(call);
			return new Body().struct(page(contrailParam, t -> me.equals(t.getUid()))).build(0);
		});
		server.register("WorkingTrackService", "findShareTrackList", call -> {
			ContrailParam contrailParam = call.args().struct(0, new ContrailParam());
			String me = TaskSrvModule.me(call);
			return new Body().struct(page(contrailParam, t -> !me.equals(t.getUid()) && t.getShareUids().contains(me))).build(0);
		});
		server.register("WorkingTrackService", "trackDetails", call -> {
			ContrailInfo info = tracks.get(call.args().i64(0));
			if (info == null) {
				return Body.code(NO_TRACK);
			}
			return new Body().struct(info).build(0);
		});
	}

	interface Filter {
		boolean keep(ContrailInfo contrailInfo);
	}

	private ContrailInfoList page(ContrailParam contrailParam, Filter filter) {
		List<ContrailInfo> all = new ArrayList<ContrailInfo>();
		for (ContrailInfo t : tracks.values()) {
			if (t.getOrgId() == contrailParam.getOrgId() && t.getBeginTime() < contrailParam.getLastTime() && filter.keep(t)) {
				all.add(t);
			}
		}
		Collections.sort(all, (x, y) -> Long.compare(y.getBeginTime(), x.getBeginTime()));
		int size = contrailParam.getPageSize() <= 0 ? 20 : contrailParam.getPageSize();
		ContrailInfoList list = new ContrailInfoList();
		list.setContrailInfos(new ArrayList<ContrailInfo>(all.subList(0, Math.min(size, all.size()))));
		list.setIsend(all.size() <= size);
		return list;
	}
}
