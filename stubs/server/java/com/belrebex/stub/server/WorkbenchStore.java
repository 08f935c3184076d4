// Part of the backend stand-in (stubs/server): it stands in for the backend's workbench index, the
// per-user agenda that the "WorkBench" service lists and the meeting, reminder, calendar and team
// schedule services fill.
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;
import com.belrebex.protocol.remindstruct.ContentDetail;
import com.belrebex.protocol.remindstruct.CreateUser;
import com.belrebex.protocol.remindstruct.WorkBenchDetail;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Agenda entries of one stand-in server, keyed by workbench type and business id. An entry is
 * seen by its users (creator and members); each user has a read flag. Repeating entries carry a
 * frequency (MemoVO codes: 0 once, 1 daily, 2 weekly, 3 monthly, 4 weekdays, 5 yearly, 6 every N
 * days) and are listed on every day they fall on.
 */
final class WorkbenchStore {
	static final long DAY = 24 * 3600 * 1000L;

	static final class Entry {
		final int type;
		final long bid;
		final ContentDetail content;
		final Set<String> users = new LinkedHashSet<String>();
		final Set<String> read = ConcurrentHashMap.newKeySet();
		int cancelStatus;
		int frequency;
		int dayInterval = 1;

		Entry(int type, long bid, ContentDetail content) {
			this.type = type;
			this.bid = bid;
			this.content = content;
		}

		/** The time the entry is placed at: its start, or its remind time when it has no start. */
		long time() {
			return content.getStartTime() > 0 ? content.getStartTime() : content.getRemindTime();
		}

		long end() {
			return Math.max(content.getEndTime(), time());
		}
	}

	private static final Map<StubServer, WorkbenchStore> STORES = new WeakHashMap<StubServer, WorkbenchStore>();

	private final Map<String, Entry> entries = new ConcurrentHashMap<String, Entry>();
	private final AtomicLong ids = new AtomicLong(70000);

	static synchronized WorkbenchStore of(StubServer server) {
		WorkbenchStore store = STORES.get(server);
		if (store == null) {
			store = new WorkbenchStore();
			STORES.put(server, store);
		}
		return store;
	}

	long nextId() {
		return ids.incrementAndGet();
	}

	private static String key(int type, long bid) {
		return type + ":" + bid;
	}

	/** Adds or replaces the entry; the creator has read it, the others have not. */
	Entry put(int type, long bid, ContentDetail content, String creator, Collection<String> members) {
		content.setBid(bid);
		content.setWorkBentchType(type);
		Entry entry = new Entry(type, bid, content);
		if (creator != null) {
			entry.users.add(creator);
			entry.read.add(creator);
		}
		if (members != null) {
			entry.users.addAll(members);
		}
		entries.put(key(type, bid), entry);
		return entry;
	}

	Entry get(int type, long bid) {
		return entries.get(key(type, bid));
	}

	void remove(int type, long bid) {
		entries.remove(key(type, bid));
	}

	/** Takes a user off one entry (quit, or deleted from the user's own agenda). */
	void removeUser(int type, long bid, String uid) {
		Entry entry = get(type, bid);
		if (entry != null) {
			entry.users.remove(uid);
		}
	}

	void markRead(int type, long bid, String uid) {
		Entry entry = get(type, bid);
		if (entry != null) {
			entry.read.add(uid);
		}
	}

	void setCancelled(int type, long bid) {
		Entry entry = get(type, bid);
		if (entry != null) {
			entry.cancelStatus = 1;
		}
	}

	/** Clears the user's agenda: every entry forgets the user. */
	void clear(String uid) {
		for (Entry e : entries.values()) {
			e.users.remove(uid);
		}
	}

	private WorkBenchDetail detail(Entry entry, String uid, long time) {
		WorkBenchDetail detail = new WorkBenchDetail();
		detail.setReadStatus(entry.read.contains(uid) ? 1 : 0);
		detail.setCancelStatus(entry.cancelStatus);
		ContentDetail contentDetail = entry.content;
		if (time != entry.time()) {
			// an occurrence of a repeating entry: the same item moved to that day
			ContentDetail copy = new ContentDetail();
			PackBuffer in = new PackBuffer(PackBuffer.pack(contentDetail));
			try {
				copy.unpackData(in);
			} catch (Exception ex) {
				copy = contentDetail;
			}
			long shift = time - entry.time();
			if (copy.getStartTime() > 0) {
				copy.setStartTime(copy.getStartTime() + shift);
				copy.setEndTime(copy.getEndTime() > 0 ? copy.getEndTime() + shift : 0);
			}
			copy.setRemindTime(copy.getRemindTime() > 0 ? copy.getRemindTime() + shift : time);
			contentDetail = copy;
		}
		detail.setContentDetail(contentDetail);
		return detail;
	}

	/**
	 * The user's entries of the given types (null: all) on each asked day (key: the day's start).
	 * Entries running over more than one day are not put in a day but returned in multiDay, for
	 * the app to spread over the days they cover.
	 */
	Map<Long, List<WorkBenchDetail>> days(String uid, Collection<Long> dayStarts, Collection<Integer> types,
			List<WorkBenchDetail> multiDay) {
		Map<Long, List<WorkBenchDetail>> out = new java.util.TreeMap<Long, List<WorkBenchDetail>>();
		long min = Long.MAX_VALUE;
		long max = Long.MIN_VALUE;
		for (long day : dayStarts) {
			min = Math.min(min, day);
			max = Math.max(max, day + DAY);
		}
		for (Entry e : entries.values()) {
			if (!e.users.contains(uid) || (types != null && !types.contains(e.type))) {
				continue;
			}
			if (e.frequency == 0 && dayOf(e.end()) != dayOf(e.time())) {
				if (e.time() < max && e.end() >= min && multiDay != null) {
					multiDay.add(detail(e, uid, e.time()));
				}
				continue;
			}
			for (long day : dayStarts) {
				long time = occurrence(e, day);
				if (time >= 0) {
					List<WorkBenchDetail> list = out.get(day);
					if (list == null) {
						list = new ArrayList<WorkBenchDetail>();
						out.put(day, list);
					}
					list.add(detail(e, uid, time));
				}
			}
		}
		return out;
	}

	private static long dayOf(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/** The time the entry falls on within [day, day + 1 day), or -1. */
	private static long occurrence(Entry entry, long day) {
		long first = entry.time();
		long firstDay = dayOf(first);
		if (day < firstDay) {
			return -1;
		}
		long at = day + (first - firstDay);
		if (day == firstDay) {
			return first;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(first);
		Calendar date = Calendar.getInstance();
		date.setTimeInMillis(day);
		switch (entry.frequency) {
		case 1:
			return at;
		case 2:
			return calendar.get(Calendar.DAY_OF_WEEK) == date.get(Calendar.DAY_OF_WEEK) ? at : -1;
		case 3:
			return calendar.get(Calendar.DAY_OF_MONTH) == date.get(Calendar.DAY_OF_MONTH) ? at : -1;
		case 4: {
			int weekday = date.get(Calendar.DAY_OF_WEEK);
			return weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY ? at : -1;
		}
		case 5:
			return calendar.get(Calendar.MONTH) == date.get(Calendar.MONTH)
					&& calendar.get(Calendar.DAY_OF_MONTH) == date.get(Calendar.DAY_OF_MONTH) ? at : -1;
		case 6: {
			long days = Math.round((day - firstDay) / (double) DAY);
			return days % Math.max(1, entry.dayInterval) == 0 ? at : -1;
		}
		default:
			return -1;
		}
	}

	/** A CreateUser of the seed's colleague (name from user.ID in seed.properties). */
	static CreateUser user(StubServer server, String uid, String fallbackName) {
		CreateUser user = new CreateUser();
		user.setUid(uid == null ? "" : uid);
		String name = fallbackName;
		String row = uid == null ? null : server.seed().getProperty("user." + uid);
		if (row != null) {
			name = row.split(",")[0];
		}
		user.setName(name == null ? "" : name);
		return user;
	}

	static String name(StubServer server, String uid) {
		return user(server, uid, uid).getName();
	}

	/**
	 * Reply fields for what Body can't write: a map of long keys to struct lists, and struct
	 * lists, in the tags the generated readers check.
	 */
	static final class Reply {
		private final ByteArrayOutputStream fields = new ByteArrayOutputStream();
		private int count;

		private static byte[] encode(int size, java.util.function.Consumer<PackBuffer> writer) {
			byte[] out = new byte[size];
			PackBuffer pb = new PackBuffer();
			pb.setOutput(out);
			writer.accept(pb);
			return out;
		}

		private static int listSize(List<? extends Packable> list) {
			int size = PackBuffer.intSize(list.size());
			for (Packable p : list) {
				size += p.size();
			}
			return size;
		}

		private static void putList(PackBuffer pb, List<? extends Packable> list) {
			pb.putInt(list.size());
			for (Packable p : list) {
				p.packData(pb);
			}
		}

		/** map&lt;long, list&lt;struct&gt;&gt;: tags 5, 2, 4, 6. */
		Reply mapOfLists(final Map<Long, ? extends List<? extends Packable>> map) {
			int size = 4 + PackBuffer.intSize(map.size());
			for (Map.Entry<Long, ? extends List<? extends Packable>> e : map.entrySet()) {
				size += PackBuffer.longSize(e.getKey()) + listSize(e.getValue());
			}
			byte[] bytes = encode(size, pb -> {
				pb.putByte(PackBuffer.TYPE_MAP);
				pb.putByte(PackBuffer.TYPE_INT);
				pb.putByte(PackBuffer.TYPE_LIST);
				pb.putByte(PackBuffer.TYPE_STRUCT);
				pb.putInt(map.size());
				for (Map.Entry<Long, ? extends List<? extends Packable>> e : map.entrySet()) {
					pb.putLong(e.getKey());
					putList(pb, e.getValue());
				}
			});
			fields.write(bytes, 0, bytes.length);
			count++;
			return this;
		}

		/** map&lt;long, struct&gt;: tags 5, 2, 6. */
		Reply mapOfStructs(final Map<Long, ? extends Packable> map) {
			int size = 3 + PackBuffer.intSize(map.size());
			for (Map.Entry<Long, ? extends Packable> e : map.entrySet()) {
				size += PackBuffer.longSize(e.getKey()) + e.getValue().size();
			}
			byte[] bytes = encode(size, pb -> {
				pb.putByte(PackBuffer.TYPE_MAP);
				pb.putByte(PackBuffer.TYPE_INT);
				pb.putByte(PackBuffer.TYPE_STRUCT);
				pb.putInt(map.size());
				for (Map.Entry<Long, ? extends Packable> e : map.entrySet()) {
					pb.putLong(e.getKey());
					e.getValue().packData(pb);
				}
			});
			fields.write(bytes, 0, bytes.length);
			count++;
			return this;
		}

		/** list&lt;struct&gt;: tags 4, 6. */
		Reply list(final List<? extends Packable> list) {
			byte[] bytes = encode(2 + listSize(list), pb -> {
				pb.putByte(PackBuffer.TYPE_LIST);
				pb.putByte(PackBuffer.TYPE_STRUCT);
				putList(pb, list);
			});
			fields.write(bytes, 0, bytes.length);
			count++;
			return this;
		}

		byte[] build(final int code) {
			byte[] bytes = encode(PackBuffer.longSize(code), pb -> pb.putLong(code));
			byte[] encoded = fields.toByteArray();
			byte[] out = new byte[bytes.length + 1 + encoded.length];
			System.arraycopy(bytes, 0, out, 0, bytes.length);
			out[bytes.length] = (byte) count;
			System.arraycopy(encoded, 0, out, bytes.length + 1, encoded.length);
			return out;
		}
	}
}
