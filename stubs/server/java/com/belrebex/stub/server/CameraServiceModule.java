// Part of the backend stand-in (stubs/server): it stands in for the backend's "CameraService"
// service (the org's surveillance cameras, "千里眼").
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.protocol.qly.Camera;
import com.belrebex.protocol.qly.CameraPower;
import com.belrebex.protocol.qly.QlyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The cameras of the seed (camera.N=id,name,status; status 0 is offline), who may see each one
 * (departments and users; none set: the whole org), each user's shortlist of common cameras, and a
 * play address per camera and definition. A camera id the stand-in does not hold is answered with
 * a failed result (code 404).
 */
public class CameraServiceModule implements StubModule {

	private final Map<String, Camera> cameras = new TreeMap<String, Camera>();
	private final Map<String, CameraPower> powers = new ConcurrentHashMap<String, CameraPower>();
	private final Map<String, List<String>> common = new ConcurrentHashMap<String, List<String>>();

	@Override
	public void register(final StubServer server) {
		Properties seed = server.seed();
		for (int i = 1; seed.getProperty("camera." + i) != null; i++) {
			String[] fields = seed.getProperty("camera." + i).split(",");
			Camera camera = new Camera();
			camera.setCameraId(fields[0].trim());
			camera.setCameraName(fields.length > 1 ? fields[1].trim() : fields[0].trim());
			camera.setStatus(fields.length > 2 ? Integer.parseInt(fields[2].trim()) : 1);
			cameras.put(camera.getCameraId(), camera);
		}
		server.register("CameraService", "queryPowerCamera", call -> {
			long org = call.args().i64(0);
			String me = TaskSrvModule.me(call);
			List<Camera> visible = new ArrayList<Camera>();
			for (Camera c : cameras.values()) {
				if (canSee(server, c.getCameraId(), me)) {
					visible.add(c);
				}
			}
			List<Camera> mine = new ArrayList<Camera>();
			for (String id : common(org, me)) {
				Camera common = cameras.get(id);
				if (common != null && visible.contains(common)) {
					mine.add(common);
				}
			}
			return new Body().list(mine).list(visible).struct(ok()).build(0);
		});
		server.register("CameraService", "managerCommonCameraList", call -> {
			Args args = call.args();
			List<String> ids = new ArrayList<String>();
			for (Object o : args.list(1)) {
				Camera picked = ((Args.Struct) o).as(new Camera());
				if (cameras.containsKey(picked.getCameraId()) && !ids.contains(picked.getCameraId())) {
					ids.add(picked.getCameraId());
				}
			}
			common.put(args.i64(0) + "/" + TaskSrvModule.me(call), ids);
			return new Body().struct(ok()).build(0);
		});
		// the cameras' live streams: GET /camera/ID/(hd|sd).mp4 answers an online camera's stand-in stream
		final com.sun.net.httpserver.HttpServer streams;
		try {
			streams = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress(StubServer.bindAddress(),
					Integer.parseInt(seed.getProperty("camera.http.port", "0"))), 10);
		} catch (java.io.IOException e) {
			throw new RuntimeException("camera streams: " + e);
		}
		streams.createContext("/camera/", ex -> {
			String[] parts = ex.getRequestURI().getPath().split("/");
			Camera camera = parts.length == 4 ? cameras.get(parts[2]) : null;
			byte[] body = ("stream " + ex.getRequestURI().getPath()).getBytes(java.nio.charset.StandardCharsets.UTF_8);
			if (camera == null || camera.getStatus() == 0) {
				ex.sendResponseHeaders(404, -1);
			} else {
				ex.getResponseHeaders().set("Content-Type", "video/mp4");
				ex.sendResponseHeaders(200, body.length);
				ex.getResponseBody().write(body);
			}
			ex.close();
		});
		streams.start();
		server.register("CameraService", "getUrlByCameraId", call -> {
			Args args = call.args();
			String id = args.str(1);
			if (!cameras.containsKey(id)) {
				return new Body().str("").struct(failed(404, "摄像头不存在")).build(0);
			}
			String url = "http://" + server.advertisedHost() + ":" + streams.getAddress().getPort() + "/camera/" + id
					+ (args.i32(3) == 1 ? "/hd" : "/sd") + ".mp4";
			return new Body().str(url).struct(ok()).build(0);
		});
		server.register("CameraService", "cameraList", call -> {
			long org = call.args().i64(0);
			Map<String, CameraPower> map = new TreeMap<String, CameraPower>();
			for (Camera c : cameras.values()) {
				map.put(c.getCameraId(), power(org, c.getCameraId()));
			}
			return new Body().list(new ArrayList<Camera>(cameras.values()))
					.map(PackBuffer.TYPE_STRING, PackBuffer.TYPE_STRUCT, map).struct(ok()).build(0);
		});
		server.register("CameraService", "allotPower", call -> {
			Args args = call.args();
			String id = args.str(0);
			if (!cameras.containsKey(id)) {
				return new Body().struct(failed(404, "摄像头不存在")).build(0);
			}
			CameraPower power = args.struct(1, new CameraPower());
			if (power.getDeptId() == null) {
				power.setDeptId(new ArrayList<Long>());
			}
			if (power.getUserId() == null) {
				power.setUserId(new ArrayList<Long>());
			}
			powers.put(id, power);
			return new Body().struct(ok()).build(0);
		});
	}

	private List<String> common(long org, String uid) {
		List<String> ids = common.get(org + "/" + uid);
		return ids == null ? new ArrayList<String>() : ids;
	}

	private CameraPower power(long org, String id) {
		CameraPower power = powers.get(id);
		if (power == null) {
			power = new CameraPower();
			power.setOrgId(org);
			power.setDeptId(new ArrayList<Long>());
			power.setUserId(new ArrayList<Long>());
		}
		return power;
	}

	/** No grant: the whole org; else the users named and the members of the departments named. */
	private boolean canSee(StubServer server, String id, String uid) {
		CameraPower power = powers.get(id);
		if (power == null || (power.getDeptId().isEmpty() && power.getUserId().isEmpty())) {
			return true;
		}
		try {
			if (power.getUserId().contains(Long.parseLong(uid))) {
				return true;
			}
		} catch (NumberFormatException ignored) {
		}
		String user = server.seed().getProperty("user." + uid);
		if (user != null) {
			String[] fields = user.split(",");
			if (fields.length > 2) {
				long dept = Long.parseLong(fields[2].trim());
				return power.getDeptId().contains(dept) || power.getDeptId().contains(0L);
			}
		}
		return false;
	}

	private static QlyResult ok() {
		QlyResult qlyResult = new QlyResult();
		qlyResult.setSuccess(true);
		qlyResult.setCode(0);
		qlyResult.setMsg("");
		return qlyResult;
	}

	private static QlyResult failed(long code, String msg) {
		QlyResult qlyResult = new QlyResult();
		qlyResult.setSuccess(false);
		qlyResult.setCode(code);
		qlyResult.setMsg(msg);
		return qlyResult;
	}
}
