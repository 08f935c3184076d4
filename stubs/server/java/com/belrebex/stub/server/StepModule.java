// Part of the backend stand-in (stubs/server): it stands in for the backend's "Step" (pedometer) service.
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.pedometer.protocol.DayData;
import com.belrebex.pedometer.protocol.LeaderboardParam;
import com.belrebex.pedometer.protocol.Result;
import com.belrebex.pedometer.protocol.ShareParam;
import com.belrebex.pedometer.protocol.StepData;
import com.belrebex.pedometer.protocol.StepDataList;
import com.belrebex.pedometer.protocol.StepInfo;
import com.belrebex.pedometer.protocol.StepPraiseMe;
import com.belrebex.pedometer.protocol.StepPraiseTo;
import com.belrebex.pedometer.protocol.StepPsnInfo;
import com.belrebex.pedometer.protocol.StepUserInfo;
import com.belrebex.pedometer.protocol.StepWeekData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The pedometer's service: uploads of a day's steps (kept per user and day), the org
 * leaderboards of a day or month with likes, who liked me, the seven-day history, totals, the
 * daily goal, the join-leaderboard switch, the profile and share links. Colleagues' steps and a
 * week of history come from the seed (step.USERID=today's steps, step.history.USERID=seven
 * counts, oldest first; praise.USERID=uids who liked that user today).
 */
public class StepModule implements StubModule {
	/** user -> day start (ms) -> steps */
	private final Map<String, Map<Long, Long>> steps = new ConcurrentHashMap<String, Map<Long, Long>>();
	/** "day|to" -> uids who liked */
	private final Map<String, List<String>> praises = new ConcurrentHashMap<String, List<String>>();
	private final Map<String, Long> targets = new ConcurrentHashMap<String, Long>();
	private final Map<String, Boolean> joined = new ConcurrentHashMap<String, Boolean>();
	private final Map<String, StepPsnInfo> profiles = new ConcurrentHashMap<String, StepPsnInfo>();
	private Properties seed;

	@Override
	public void register(final StubServer server) {
		seed = server.seed();
		seedSteps();
		server.register("Step", "uploadStepByTime", call -> {
			StepInfo info = call.args().struct(0, new StepInfo());
			Map<Long, Long> days = days(user(call));
			long day = dayStart(info.getTime());
			days.put(day, info.getIsIncr() ? days.getOrDefault(day, 0L) + info.getStep() : info.getStep());
			return Body.code(0);
		});
		server.register("Step", "uploadIncrByTime", call -> {
			Map<Long, Long> days = days(user(call));
			long day = dayStart(call.args().i64(0));
			days.put(day, days.getOrDefault(day, 0L) + call.args().i64(1));
			return Body.code(0);
		});
		server.register("Step", "sevenDay", call -> {
			Map<Long, Long> days = days(user(call));
			ArrayList<DayData> list = new ArrayList<DayData>();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			for (int i = 7; i >= 1; i--) {
				long day = dayStart(System.currentTimeMillis()) - i * 86400000L;
				DayData dayData = new DayData();
				dayData.setDate(format.format(new Date(day)));
				dayData.setStep(days.getOrDefault(day, 0L));
				list.add(dayData);
			}
			StepWeekData week = new StepWeekData();
			week.setDays(list);
			return new Body().struct(week).build(0);
		});
		server.register("Step", "getLeaderboard", call -> {
			LeaderboardParam param = call.args().struct(0, new LeaderboardParam());
			return new Body().struct(leaderboard(user(call), param)).struct(ok("")).build(0);
		});
		server.register("Step", "praiseOtherUser", call -> {
			StepPraiseTo to = call.args().struct(0, new StepPraiseTo());
			String me = user(call);
			if (me.equals(to.getUid())) {
				return new Body().struct(fail("不能给自己点赞")).build(2002);
			}
			List<String> from = praiseList(dayStart(System.currentTimeMillis()), to.getUid());
			if (from.contains(me)) {
				return new Body().struct(fail("今天已经赞过了")).build(2001);
			}
			from.add(me);
			return new Body().struct(ok("")).build(0);
		});
		server.register("Step", "getPraiseMeList", call -> {
			Args.Struct struct = (Args.Struct) call.args().get(0);
			com.belrebex.pedometer.protocol.StepPraiseUser user = struct.as(new com.belrebex.pedometer.protocol.StepPraiseUser());
			long day = dayStart(user.getTimestamp() > 0 ? user.getTimestamp() : System.currentTimeMillis());
			ArrayList<StepPraiseMe> list = new ArrayList<StepPraiseMe>();
			for (String uid : praiseList(day, user(call))) {
				StepPraiseMe stepPraiseMe = new StepPraiseMe();
				stepPraiseMe.setUid(uid);
				stepPraiseMe.setName(name(uid));
				stepPraiseMe.setTimestamp(day + 9 * 3600000L);
				list.add(stepPraiseMe);
			}
			return new Body().list(list).struct(ok("")).build(0);
		});
		server.register("Step", "getShareStepUrl", call -> {
			ShareParam shareParam = call.args().struct(0, new ShareParam());
			String url = "https://share.example/step?uid=" + shareParam.getUid() + "&step=" + shareParam.getStep() + "&position=" + shareParam.getPosition()
					+ "&to=" + shareParam.getShareTo();
			return new Body().str(url).struct(ok("")).build(0);
		});
		server.register("Step", "setUserStepTarget", call -> {
			long target = call.args().i64(0);
			if (target < 1000 || target > 100000) {
				return new Body().struct(fail("目标步数不合理")).build(2003);
			}
			targets.put(user(call), target);
			return new Body().struct(ok("")).build(0);
		});
		server.register("Step", "getUserStepTarget", call ->
				new Body().i64(targets.getOrDefault(user(call), 8000L)).struct(ok("")).build(0));
		server.register("Step", "setAddLeaderboard", call -> {
			joined.put(user(call), call.args().bool(0));
			return new Body().struct(ok("")).build(0);
		});
		server.register("Step", "getAddLeaderboard", call ->
				new Body().bool(joined.getOrDefault(user(call), true)).struct(ok("")).build(0));
		server.register("Step", "getUserInfo", call -> {
			long total = 0;
			long walkDays = 0;
			for (long s : days(user(call)).values()) {
				total += s;
				if (s > 0) {
					walkDays++;
				}
			}
			StepUserInfo info = new StepUserInfo();
			info.setWalkDays(walkDays);
			info.setTotalStep(total);
			return new Body().struct(info).struct(ok("")).build(0);
		});
		server.register("Step", "psnInfo", call -> {
			StepPsnInfo info = call.args().struct(0, new StepPsnInfo());
			profiles.put(user(call), info);
			if (info.getTarget() > 0) {
				targets.put(user(call), info.getTarget());
			}
			return Body.code(0);
		});
	}

	private void seedSteps() {
		long today = dayStart(System.currentTimeMillis());
		for (String key : seed.stringPropertyNames()) {
			if (key.startsWith("step.history.")) {
				String uid = key.substring("step.history.".length());
				String[] counts = seed.getProperty(key).split(",");
				for (int i = 0; i < counts.length; i++) {
					days(uid).put(today - (counts.length - i) * 86400000L, Long.parseLong(counts[i].trim()));
				}
			} else if (key.startsWith("step.")) {
				days(key.substring("step.".length())).put(today, Long.parseLong(seed.getProperty(key).trim()));
			} else if (key.startsWith("praise.")) {
				for (String from : seed.getProperty(key).split(",")) {
					praiseList(today, key.substring("praise.".length())).add(from.trim());
				}
			}
		}
	}

	/**
	 * type 3 org daily, 4 department daily (same colleagues here), 1/2 the month so far. Only users
	 * who joined are ranked; my own row comes with my position and the share I beat.
	 */
	private StepDataList leaderboard(String me, LeaderboardParam param) {
		long ref = param.getTimestamp() > 0 ? param.getTimestamp() : System.currentTimeMillis();
		boolean month = param.getType() == 1 || param.getType() == 2;
		long day = dayStart(ref);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(day);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		long from = month ? calendar.getTimeInMillis() : day;
		List<String> users = new ArrayList<String>();
		for (String key : seed.stringPropertyNames()) {
			if (key.startsWith("user.")) {
				users.add(key.substring("user.".length()));
			}
		}
		final Map<String, Long> totals = new TreeMap<String, Long>();
		for (String uid : users) {
			if (!joined.getOrDefault(uid, true)) {
				continue;
			}
			long sum = 0;
			for (Map.Entry<Long, Long> e : days(uid).entrySet()) {
				if (e.getKey() >= from && e.getKey() <= day) {
					sum += e.getValue();
				}
			}
			totals.put(uid, sum);
		}
		List<String> ranked = new ArrayList<String>(totals.keySet());
		Collections.sort(ranked, (a, b) -> Long.compare(totals.get(b), totals.get(a)));
		int pageSize = param.getPageSize() > 0 ? param.getPageSize() : 200;
		ArrayList<StepData> rows = new ArrayList<StepData>();
		for (String uid : ranked.subList(0, Math.min(pageSize, ranked.size()))) {
			StepData stepData = new StepData();
			stepData.setUid(uid);
			stepData.setN(name(uid));
			stepData.setS(totals.get(uid));
			List<String> liked = praiseList(day, uid);
			stepData.setPraiseNumber(liked.size());
			stepData.setIsPraise(liked.contains(me));
			rows.add(stepData);
		}
		StepDataList list = new StepDataList();
		list.setSteps(rows);
		int position = ranked.indexOf(me) + 1;
		list.setMyPosition(position);
		list.setMySteps(totals.getOrDefault(me, 0L));
		if (position > 0 && ranked.size() > 1) {
			list.setPercentage((double) (ranked.size() - position) / (ranked.size() - 1));
		}
		List<String> likedMe = praiseList(day, me);
		list.setPraiseNumber(likedMe.size());
		list.setIsPraise(likedMe.contains(me));
		return list;
	}

	private String user(Call call) {
		String uid = call.session == null ? null : call.session.userId();
		return uid != null ? uid : seed.getProperty("account.userId");
	}

	private String name(String uid) {
		String user = seed.getProperty("user." + uid);
		return user == null ? uid : user.split(",")[0];
	}

	private Map<Long, Long> days(String uid) {
		Map<Long, Long> days = steps.get(uid);
		if (days == null) {
			days = new ConcurrentHashMap<Long, Long>();
			steps.put(uid, days);
		}
		return days;
	}

	private List<String> praiseList(long day, String to) {
		String key = day + "|" + to;
		List<String> list = praises.get(key);
		if (list == null) {
			list = Collections.synchronizedList(new ArrayList<String>());
			praises.put(key, list);
		}
		return list;
	}

	static long dayStart(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	private static Result ok(String message) {
		Result result = new Result();
		result.setMessage(message);
		result.setSuccess(true);
		return result;
	}

	private static Result fail(String message) {
		Result result = new Result();
		result.setMessage(message);
		result.setSuccess(false);
		return result;
	}
}
