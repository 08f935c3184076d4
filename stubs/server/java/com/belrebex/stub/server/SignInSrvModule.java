// Part of the backend stand-in (stubs/server): it stands in for the backend's "SignInSrv"
// automatic sign-in.
package com.belrebex.stub.server;

import com.belrebex.protocol.signinstruct.AutoSignRes;
import com.belrebex.protocol.signinstruct.AutomaticSignStruct;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Automatic sign-in: a user within SIGN_RADIUS metres of the office (seed sign.latitude /
 * sign.longitude), or on its Wi-Fi (seed sign.wifi, a BSSID), is signed in once a day (show type
 * 2, with the chime); a second sign the same day answers show type 3 with the first sign's time;
 * anywhere else answers -2 (not signed, the app tries its other map). The next sign time is the
 * next day's 8:00.
 */
public class SignInSrvModule implements StubModule {
	static final double SIGN_RADIUS = 500;

	/** userId:orgId -> the time of today's sign. */
	private final Map<String, Long> signs = new ConcurrentHashMap<String, Long>();

	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double r = 6371000;
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * r * Math.asin(Math.sqrt(a));
	}

	static long startOfDay(long time, int plusDays, int hour) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		calendar.add(Calendar.DAY_OF_MONTH, plusDays);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	@Override
	public void register(final StubServer server) {
		server.register("SignInSrv", "newAutomaticSign", call -> {
			AutomaticSignStruct automaticSignStruct = call.args().struct(0, new AutomaticSignStruct());
			String user = call.session.userId();
			double lat = Double.parseDouble(server.seed().getProperty("sign.latitude", "38.4872"));
			double lng = Double.parseDouble(server.seed().getProperty("sign.longitude", "106.2309"));
			String wifi = server.seed().getProperty("sign.wifi", "");
			boolean there = distance(lat, lng, automaticSignStruct.getLatitude(), automaticSignStruct.getLongitude()) <= SIGN_RADIUS
					|| (!wifi.isEmpty() && wifi.equalsIgnoreCase(automaticSignStruct.getWifiMacAddr()));
			long now = System.currentTimeMillis();
			AutoSignRes res = new AutoSignRes();
			res.setJumpUrl("");
			res.setSucOrgIds(new ArrayList<Long>());
			if (!there) {
				res.setSignTime(-1);
				return new Body().i32(-2).i64(now).struct(res).build(0);
			}
			String key = user + ":" + automaticSignStruct.getOrgId();
			Long first = signs.get(key);
			int showType = 2;
			if (first != null && first >= startOfDay(now, 0, 0)) {
				showType = 3;
			} else {
				first = now;
				signs.put(key, now);
			}
			res.setSignTime(first);
			res.setIsPlaySignAudio(showType == 2);
			ArrayList<Long> orgs = new ArrayList<Long>();
			orgs.add(automaticSignStruct.getOrgId());
			res.setSucOrgIds(orgs);
			return new Body().i32(showType).i64(startOfDay(now, 1, 8)).struct(res).build(0);
		});
	}
}
