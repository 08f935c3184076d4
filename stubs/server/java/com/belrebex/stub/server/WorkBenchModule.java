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
			Args args = call.args();
			List<Long> dayStarts = dayStarts(args.i64(0), args.i64(1));
			List<Integer> types = new ArrayList<Integer>();
			List<Object> asked = args.list(2);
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
			Args args = call.args();
			Memo memo = new Memo();
			memo.sender = args.struct(0, new CreateUser());
			memo.remind = args.struct(1, new PersonalRemind());
			if (memo.sender.getUid() == null || memo.sender.getUid().isEmpty()) {
				memo.sender = WorkbenchStore.user(server, TaskSrvModule.me(call), null);
			}
			long id = store.nextId();
			memos.put(id, memo);
			index(store, id, memo);
			return new Body().i64(id).build(0);
		});
		server.register("WorkBench", "getPersonalRemind", call -> {
			long id = call.args().i64(0);
			Memo memo = memos.get(id);
			if (memo == null) {
				return Body.code(NOT_FOUND);
			}
			store.markRead(1, id, TaskSrvModule.me(call));
			return new Body().struct(memo.remind).struct(memo.sender).build(0);
		});
		server.register("WorkBench", "editPersonalRemind", call -> {
			Args args = call.args();
			long id = args.i64(0);
			Memo memo = memos.get(id);
			if (memo == null) {
				return Body.code(NOT_FOUND);
			}
			memo.remind = args.struct(1, new PersonalRemind());
			index(store, id, memo);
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
			HolidayDetail detail = holidays.get(call.args().i64(0));
			if (detail == null) {
				return Body.code(NOT_FOUND);
			}
			return new Body().struct(detail).build(0);
		});
	}

	/** The memo as the sender's agenda entry: at its remind time, repeating by its frequency. */
	private static void index(WorkbenchStore store, long id, Memo memo) {
		ContentDetail detail = new ContentDetail();
		detail.setTitle(memo.remind.getContent() == null ? "" : memo.remind.getContent());
		detail.setUser(memo.sender);
		detail.setRemindTime(memo.remind.getRemindTime());
		detail.setFromSource(memo.remind.getFromSource());
		WorkbenchStore.Entry entry = store.put(1, id, detail, memo.sender.getUid(), null);
		if (memo.remind.getRfrequency() != null && memo.remind.getRfrequency().getType() > 0) {
			entry.frequency = memo.remind.getRfrequency().getType();
			String remindTime = memo.remind.getRfrequency().getRemindTime();
			if (entry.frequency == 6 && remindTime != null) {
				try {
					entry.dayInterval = Integer.parseInt(remindTime.split("-")[0].trim());
				} catch (NumberFormatException ex) {
					entry.dayInterval = 1;
				}
			}
		}
	}

	/** The day starts from begin's day to end's day. */
	static List<Long> dayStarts(long begin, long end) {
		List<Long> days = new ArrayList<Long>();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(begin);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		while (calendar.getTimeInMillis() <= end && days.size() < 1000) {
			days.add(calendar.getTimeInMillis());
			calendar.add(Calendar.DATE, 1);
		}
		return days;
	}

	private void loadHolidays(StubServer server, WorkbenchStore store) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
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
			String[] fields = server.seed().getProperty(k).split(",", 3);
			try {
				long day = format.parse(fields[0].trim()).getTime();
				long id = Long.parseLong(k.substring(8)) + 60000;
				HolidayDetail detail = new HolidayDetail();
				detail.setHolidayId(id);
				detail.setHolidayName(fields.length > 1 ? fields[1] : "");
				detail.setHolidayTime(fields[0].trim());
				detail.setHolidayDesc(fields.length > 2 ? fields[2] : "");
				holidays.put(id, detail);
				ContentDetail contentDetail = new ContentDetail();
				contentDetail.setTitle(detail.getHolidayName());
				contentDetail.setIsAllIn(true);
				contentDetail.setStartTime(day);
				contentDetail.setEndTime(day + WorkbenchStore.DAY - 1);
				WorkbenchStore.Entry entry = store.put(6, id, contentDetail, null, everyone);
				entry.read.addAll(everyone);
			} catch (ParseException | NumberFormatException ex) {
				// a malformed seed line is skipped
			}
		}
	}

}
