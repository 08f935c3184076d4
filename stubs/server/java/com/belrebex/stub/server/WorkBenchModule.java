// Part of the backend stand-in (stubs/server): it stands in for the backend's "WorkBench" service
// (the agenda list and personal memos) and its "HolidayInfo" service.
package com.belrebex.stub.server;

import com.belrebex.protocol.holiday.HolidayDetail;
import com.belrebex.protocol.remindstruct.ContentDetail;
import com.belrebex.protocol.remindstruct.CreateUser;
import com.belrebex.protocol.remindstruct.PersonalRemind;
import com.belrebex.protocol.remindstruct.UserRosterInfo;
import com.belrebex.protocol.remindstruct.WorkBenchDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The agenda of the caller (WorkbenchStore) by day or by type, clearing it, personal memos
 * (workbench type 1: create, read, edit, delete) and holidays. Holidays come from the seed
 * (holiday.N=yyyy-MM-dd,name,description) and are everyone's entries of type 6. An id the
 * stand-in does not hold is answered with 1003 (the app's "does not exist").
 */
public class WorkBenchModule implements StubModule {
	static final int NOT_FOUND = 1003;

	static class Memo {
		PersonalRemind remind;
		CreateUser sender;
	}

	private final Map<Long, Memo> memos = new ConcurrentHashMap<Long, Memo>();
	private final Map<Long, HolidayDetail> holidays = new ConcurrentHashMap<Long, HolidayDetail>();

	@Override
	public void register(final StubServer server) {
		final WorkbenchStore store = WorkbenchStore.of(server);
		loadHolidays(server, store);

		server.register("WorkBench", "newGetWorkBenchList", call -> {
			Map<?, ?> days = (Map<?, ?>) call.args().get(0);
			List<Long> dayStarts = new ArrayList<Long>();
			if (days != null) {
				for (Object k : days.keySet()) {
					dayStarts.add((Long) k);
				}
			}
			List<WorkBenchDetail> multiDay = new ArrayList<WorkBenchDetail>();
			Map<Long, List<WorkBenchDetail>> byDay = store.days(TaskSrvModule.me(call), dayStarts, null, multiDay);
			return new WorkbenchStore.Reply().mapOfLists(byDay).list(multiDay)
					.list(new ArrayList<ContentDetail>()).build(0);
		});
		server.register("WorkBench", "getWorkBenchListByType", call -> {
			Args a = call.args();
			List<Long> dayStarts = dayStarts(a.i64(0), a.i64(1));
			List<Integer> types = new ArrayList<Integer>();
			List<Object> asked = a.list(2);
			if (asked != null) {
				for (Object t : asked) {
					types.add(((Long) t).intValue());
				}
			}
			List<WorkBenchDetail> multiDay = new ArrayList<WorkBenchDetail>();
			Map<Long, List<WorkBenchDetail>> byDay = store.days(TaskSrvModule.me(call), dayStarts, types, multiDay);
			return new WorkbenchStore.Reply().mapOfLists(byDay).list(multiDay).build(0);
		});
		// no duty roster is kept: an empty map
		server.register("WorkBench", "getUserRosterByTime",
				call -> new WorkbenchStore.Reply().mapOfStructs(new TreeMap<Long, UserRosterInfo>()).build(0));
		server.register("WorkBench", "clearAllWorkBench", call -> {
			store.clear(TaskSrvModule.me(call));
			return Body.code(0);
		});

		server.register("WorkBench", "createPersonalRemind", call -> {
			Args a = call.args();
			Memo m = new Memo();
			m.sender = a.struct(0, new CreateUser());
			m.remind = a.struct(1, new PersonalRemind());
			if (m.sender.getUid() == null || m.sender.getUid().isEmpty()) {
				m.sender = WorkbenchStore.user(server, TaskSrvModule.me(call), null);
			}
			long id = store.nextId();
			memos.put(id, m);
			index(store, id, m);
			return new Body().i64(id).build(0);
		});
		server.register("WorkBench", "getPersonalRemind", call -> {
			long id = call.args().i64(0);
			Memo m = memos.get(id);
			if (m == null) {
				return Body.code(NOT_FOUND);
			}
			store.markRead(1, id, TaskSrvModule.me(call));
			return new Body().struct(m.remind).struct(m.sender).build(0);
		});
		server.register("WorkBench", "editPersonalRemind", call -> {
			Args a = call.args();
			long id = a.i64(0);
			Memo m = memos.get(id);
			if (m == null) {
				return Body.code(NOT_FOUND);
			}
			m.remind = a.struct(1, new PersonalRemind());
			index(store, id, m);
			return new Body().i64(id).build(0);
		});
		server.register("WorkBench", "delPersonalRemind", call -> {
			long id = call.args().i64(0);
			if (memos.remove(id) == null) {
				return Body.code(NOT_FOUND);
			}
			store.remove(1, id);
			return Body.code(0);
		});

		server.register("HolidayInfo", "getHolidayDetail", call -> {
			HolidayDetail h = holidays.get(call.args().i64(0));
			if (h == null) {
				return Body.code(NOT_FOUND);
			}
			return new Body().struct(h).build(0);
		});
	}

	/** The memo as the sender's agenda entry: at its remind time, repeating by its frequency. */
	private static void index(WorkbenchStore store, long id, Memo m) {
		ContentDetail c = new ContentDetail();
		c.setTitle(m.remind.getContent() == null ? "" : m.remind.getContent());
		c.setUser(m.sender);
		c.setRemindTime(m.remind.getRemindTime());
		c.setFromSource(m.remind.getFromSource());
		WorkbenchStore.Entry e = store.put(1, id, c, m.sender.getUid(), null);
		if (m.remind.getRfrequency() != null && m.remind.getRfrequency().getType() > 0) {
			e.frequency = m.remind.getRfrequency().getType();
			String t = m.remind.getRfrequency().getRemindTime();
			if (e.frequency == 6 && t != null) {
				try {
					e.dayInterval = Integer.parseInt(t.split("-")[0].trim());
				} catch (NumberFormatException ex) {
					e.dayInterval = 1;
				}
			}
		}
	}

	/** The day starts from begin's day to end's day. */
	static List<Long> dayStarts(long begin, long end) {
		List<Long> days = new ArrayList<Long>();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(begin);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		while (c.getTimeInMillis() <= end && days.size() < 1000) {
			days.add(c.getTimeInMillis());
			c.add(Calendar.DATE, 1);
		}
		return days;
	}

	private void loadHolidays(StubServer server, WorkbenchStore store) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		Collection<String> everyone = new ArrayList<String>();
		for (String k : server.seed().stringPropertyNames()) {
			if (k.startsWith("user.")) {
				everyone.add(k.substring(5));
			}
		}
		for (String k : server.seed().stringPropertyNames()) {
			if (!k.startsWith("holiday.")) {
				continue;
			}
			String[] p = server.seed().getProperty(k).split(",", 3);
			try {
				long day = f.parse(p[0].trim()).getTime();
				long id = Long.parseLong(k.substring(8)) + 60000;
				HolidayDetail h = new HolidayDetail();
				h.setHolidayId(id);
				h.setHolidayName(p.length > 1 ? p[1] : "");
				h.setHolidayTime(p[0].trim());
				h.setHolidayDesc(p.length > 2 ? p[2] : "");
				holidays.put(id, h);
				ContentDetail c = new ContentDetail();
				c.setTitle(h.getHolidayName());
				c.setIsAllIn(true);
				c.setStartTime(day);
				c.setEndTime(day + WorkbenchStore.DAY - 1);
				WorkbenchStore.Entry e = store.put(6, id, c, null, everyone);
				e.read.addAll(everyone);
			} catch (ParseException | NumberFormatException ex) {
				// a malformed seed line is skipped
			}
		}
	}

}
