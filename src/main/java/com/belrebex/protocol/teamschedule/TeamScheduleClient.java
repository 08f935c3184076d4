/*
 * Client stubs for a remote service named "TeamSchedule" that manages teams, team schedules and
 * remarks, reminders, and schedule import and export. Each operation has four parts: a static
 * packer that writes the arguments into a byte array sized in advance; a static unpacker that
 * turns a ResponseNode into an int result and fills caller-supplied holders; a blocking method
 * that passes the packed bytes through invoke and then the unpacker; and an async method that
 * hands the same bytes and a callback to asyncCall. A request is one field-count byte, then for
 * each field a type-tag byte followed by its value. A reply body is an int code followed by the
 * same tagged layout. One shared instance is created lazily by get(), and the short overloads fill
 * in a timeout of 10000 with compression on.
 */
package com.belrebex.protocol.teamschedule;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.ExportHolder;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.protocol.remindstruct.ConflictInfo;
import com.belrebex.protocol.remindstruct.TeamScheduleUser;
import com.belrebex.protocol.remindstruct.WorkBenchDetail;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Every request goes out through the inherited invoke or asyncCall, always addressed to the
 * servant in ServantName, with the operation name as the second argument.
 */
public class TeamScheduleClient extends Invoker {
	/**
	 * Passed as the first argument of every invoke and asyncCall in this class, so changing it
	 * redirects all nineteen operations at once.
	 */
	private static final String ServantName = "TeamSchedule";

	/**
	 * Serializes only the slow path of get(); nothing else in this class takes this lock.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();

	/**
	 * Volatile, so the unlocked read in get() sees either null or a fully constructed client,
	 * which double-checked locking needs.
	 */
	private static volatile TeamScheduleClient uniqInstance = null;

	/**
	 * getuniqInstance
	 * 
	 * @return TeamScheduleClient
	 */
	public static TeamScheduleClient get() {
		// Fast path: once the instance exists, callers return here without touching the lock.
		if (uniqInstance != null) {
			return uniqInstance;
		}
		uniqLock_.lock();
		// Checked again under the lock, because another thread may have created the instance
		// between the first check and lock(). Without this check, two clients could be built and
		// one would overwrite the other.
		if (uniqInstance != null) {
			uniqLock_.unlock();
			return uniqInstance;
		}
		// Assigned to the volatile field while the lock is still held, so a thread that gets the
		// lock next sees the new instance and returns it.
		uniqInstance = new TeamScheduleClient();
		uniqLock_.unlock();
		return uniqInstance;
	}

	/**
	 * createTeam
	 */
	public static byte[] __packCreateTeam(TeamDataDetail team, long uid, int clientType) {
		byte[] __package;
		PackBuffer __sendBuffer = new PackBuffer();
		// Header tally: one byte for the field count plus one tag byte for each of the three
		// fields gives 4. The lines below add the value bytes. The total must match exactly what
		// the puts write, so adding a field means raising this constant by one and adding that
		// field's size.
		int __size = 4;
		// Calls size() on team here, so team must be non-null before anything is written.
		__size += team.size(); 
		__size += PackBuffer.sizeOfLong((long) uid);
		__size += PackBuffer.sizeOfInt((int) clientType);
		__package = new byte[__size];
		// The buffer writes straight into __package, so returning __package returns the encoded
		// request with no copy.
		__sendBuffer.setOutBuffer(__package);
		// Field count; it has to equal the number of tagged fields that follow (team, uid,
		// clientType).
		__sendBuffer.putByte((byte) 3);
		// Tag 6 is the tag this class writes before every struct encoded with packData.
		__sendBuffer.putByte((byte) (6&0x0FF));
		team.packData(__sendBuffer);
		// Tag 2 precedes both the long uid and, two lines down, the int clientType; the code uses
		// it for both widths.
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putLong((long) uid);
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putInt((int) clientType);
		return __package;
	}

	/**
	 * A nonzero transport retcode is returned as is, and the body and outputs are left alone.
	 * Otherwise the body's first int is the service code, followed by at least two tagged fields:
	 * a long put into teamId_ and a user list appended to users_. Example: retcode 0, code 0,
	 * count byte 2, id 55, list count 1 leaves teamId_ at 55, adds one user, and returns 0.
	 */
	public static int __unpackCreateTeam(ResponseNode __rsp, IdHolder teamId_, 
			ArrayList<TeamScheduleUser> users_) 
	{
		int __attempt = __rsp.getRetcode();
		if (__attempt == 0) {
			PackBuffer __buffer = new PackBuffer();
			__buffer.setInBuffer(__rsp.getRspdata());
			// Preset so that if even the leading int cannot be read, the outer catch leaves -90006
			// as the result.
			__attempt = -90006;
			try {
				// From here on __attempt is the service's own code, and a failure later in the
				// body is judged against it.
				__attempt = __buffer.getInt();
				try {
					// Fewer than the two expected fields is a length error. Any extra fields after
					// the second are left unread and ignored.
					if (__buffer.getByte() < 2) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					// Every field is checked against its expected tag before its value is read, so
					// a reply with a reordered layout fails instead of being read as the wrong
					// type.
					if (PackBuffer.matchType(__buffer.getFieldType()
							.type, (byte) (2&0x0FF)) == false) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					// teamId_ must be non-null. It is set before the user list is parsed, so if
					// the list later fails to decode, teamId_ still holds the id.
					teamId_.set(__buffer.getLong());
					if (PackBuffer.matchType(__buffer.getFieldType()
							.type, (byte) (4&0x0FF)) == false) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					int count = __buffer.getInt();
					// Rejects a negative count or one above 10485760 before ensureCapacity, so a
					// corrupt count cannot cause a huge allocation.
					if (count > 10485760 || count < 0) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					// Appends to what users_ already holds; the list is not cleared first.
					users_.ensureCapacity(count);
					for (int i = 0; i < count; ++i) {
						TeamScheduleUser __e = null;
						{
							__e = new TeamScheduleUser();
						}
						// Each user consumes its own bytes from the shared buffer, so elements
						// must be decoded strictly in order.
						__e.unpackData(__buffer);
						users_.add(__e);
					}
				} catch (PackException __ignored) {
					// On a PackException a nonzero service code is kept, and a code of 0 becomes
					// -90006, so a decode failure never ends in 0. Example: code 0 with a
					// truncated list returns -90006; code 7 with the same damage returns 7. In
					// both cases users_ may already hold the elements decoded before the failure.
					__attempt = __attempt != 0 ? __attempt
							: -90006;
				}
			} catch (PackException __ignored) {
			}
		}
		return __attempt;
	}
	/**
	 * Convenience overload using a timeout of 10000 and compression on.
	 */
	public int createTeam(TeamDataDetail team, long uid, int clientType, 
			IdHolder teamId_, ArrayList<TeamScheduleUser> users_) 
	{
		return createTeam(team, uid, clientType, teamId_, users_, 10000, true);
	}
	public int createTeam(TeamDataDetail team, long uid, int clientType, 
			IdHolder teamId_, ArrayList<TeamScheduleUser> users_, int timeout, boolean iscompress) 
	{
		// Packs first, then sends. A null team therefore fails inside the packer before any
		// request goes out.
		ResponseNode __rsp = invoke(ServantName, "createTeam", __packCreateTeam(team, uid, clientType), timeout, iscompress);
		return __unpackCreateTeam(__rsp, teamId_, users_);
	}
	/**
	 * Convenience overload of the async form with the same defaults as the blocking one.
	 */
	public boolean async_createTeam(TeamDataDetail team, long uid, int clientType, 
			CreateTeamCallback callback) 
	{
		return async_createTeam(team, uid, clientType, callback, 10000, true);
	}
	public boolean async_createTeam(TeamDataDetail team, long uid, int clientType, 
			CreateTeamCallback callback, int timeout, boolean iscompress) 
	{
		// Returns only what asyncCall reports. teamId and users are not filled here; they reach
		// the caller through the callback.
		return asyncCall(ServantName, "createTeam", __packCreateTeam(team, uid, clientType), callback, timeout, iscompress);
	}

	/**
	 * 获取团队详情
	 */
	public static byte[] __packGetTeamDetails() {
		byte[] __package;
		// A call with no arguments: the single byte is the field count, and Java zero-fills new
		// arrays, so the request is one byte of 0 and needs no PackBuffer.
		int __size = 1;
		__package = new byte[__size];
		return __package;
	}

	/**
	 * Reply body: code, then one list field whose elements are decoded into new TeamDataDetail
	 * objects and appended to __return in wire order.
	 */
	public static int __unpackGetTeamDetails(ResponseNode __rsp,
			ArrayList<TeamDataDetail> __return) {
		int __attempt = __rsp.getRetcode();
		if (__attempt == 0) {
			PackBuffer __buffer = new PackBuffer();
			__buffer.setInBuffer(__rsp.getRspdata());
			__attempt = -90006;
			try {
				__attempt = __buffer.getInt();
				try {
					// At least one field is required; an empty reply body after the code is a
					// length error.
					if (__buffer.getByte() < 1) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					// Tag 4 is the tag checked before every list in this class.
					if (PackBuffer.matchType(__buffer.getFieldType()
							.type, (byte) (4&0x0FF)) == false) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					int count = __buffer.getInt();
					if (count > 10485760 || count < 0) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					// Pre-sizing uses the already bounded count. With a count of 0 the loop does
					// nothing and __return is left unchanged.
					__return.ensureCapacity(count);
					for (int i = 0; i < count; ++i) {
						TeamDataDetail __e = null;
						{
							__e = new TeamDataDetail();
						}
						__e.unpackData(__buffer);
						__return.add(__e);
					}
				} catch (PackException __ignored) {
					__attempt = __attempt != 0 ? __attempt
							: -90006;
				}
			} catch (PackException __ignored) {
			}
		}
		return __attempt;
	}
	public int getTeamDetails(ArrayList<TeamDataDetail> details) {
		return getTeamDetails(details, 10000, true);
	}
	public int getTeamDetails(ArrayList<TeamDataDetail> details, int timeout, boolean iscompress) {
		// Decodes into the caller's list. The return value is the code from
		// __unpackGetTeamDetails, not a count of teams.
		ResponseNode __rsp = invoke(ServantName, "getTeamDetails", __packGetTeamDetails(), timeout, iscompress);
		return __unpackGetTeamDetails(__rsp, details);
	}
	public boolean async_getTeamDetails(GetTeamDetailsCallback callback) {
		return async_getTeamDetails(callback, 10000, true);
	}
	public boolean async_getTeamDetails(GetTeamDetailsCallback callback, int timeout, boolean iscompress) {
		return asyncCall(ServantName, "getTeamDetails", __packGetTeamDetails(), callback, timeout, iscompress);
	}

	/**
	 * getTeamDetail
	 */
	public static byte[] __packGetTeamDetail(long teamId) {
		byte[] __package;
		PackBuffer __sendBuffer = new PackBuffer();
		// 2 = field-count byte + the tag for teamId; sizeOfLong adds the value.
		int __size = 2;
		__size += PackBuffer.sizeOfLong((long) teamId);
		__package = new byte[__size];
		__sendBuffer.setOutBuffer(__package);
		// One field follows.
		__sendBuffer.putByte((byte) (1&0x0FF));
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putLong((long) teamId);
		return __package;
	}

	/**
	 * Reply body: code, then one struct field decoded into detail_. Unlike the list outputs
	 * elsewhere, detail_ is overwritten by unpackData rather than appended to.
	 */
	public static int __unpackGetTeamDetail(ResponseNode __rsp, 
			TeamDataDetail detail_) 
	{
		int __attempt = __rsp.getRetcode();
		if (__attempt == 0) {
			PackBuffer __buffer = new PackBuffer();
			__buffer.setInBuffer(__rsp.getRspdata());
			__attempt = -90006;
			try {
				__attempt = __buffer.getInt();
				try {
					if (__buffer.getByte() < 1) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					if (PackBuffer.matchType(__buffer.getFieldType()
							.type, (byte) (6&0x0FF)) == false) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					TeamDataDetail _e_detail_ = null;
					{
						// With a null detail_, a temporary object is decoded so the buffer is
						// still read and checked, but the result is dropped and only the code
						// reaches the caller.
						_e_detail_ = detail_ == null ? new TeamDataDetail()
								: detail_;
					}
					_e_detail_.unpackData(__buffer);
				} catch (PackException __ignored) {
					__attempt = __attempt != 0 ? __attempt
							: -90006;
				}
			} catch (PackException __ignored) {
			}
		}
		return __attempt;
	}
	public int getTeamDetail(long teamId, TeamDataDetail detail_) {
		return getTeamDetail(teamId, detail_, 10000, true);
	}
	public int getTeamDetail(long teamId, TeamDataDetail detail_, 
			int timeout, boolean iscompress) 
	{
		// The caller learns whether detail_ was filled only from the return value; on a nonzero
		// code detail_ is left untouched.
		ResponseNode __rsp = invoke(ServantName, "getTeamDetail", __packGetTeamDetail(teamId), timeout, iscompress);
		return __unpackGetTeamDetail(__rsp, detail_);
	}
	public boolean async_getTeamDetail(long teamId, GetTeamDetailCallback callback) {
		return async_getTeamDetail(teamId, callback, 10000, true);
	}
	public boolean async_getTeamDetail(long teamId, GetTeamDetailCallback callback, 
			int timeout, boolean iscompress) 
	{
		return asyncCall(ServantName, "getTeamDetail", __packGetTeamDetail(teamId), callback, timeout, iscompress);
	}

	/**
	 * addSecretarys
	 */
	public static byte[] __packAddSecretarys(long teamId, 
			ArrayList<TeamScheduleUser> users_) 
	{
		byte[] __package;
		PackBuffer __sendBuffer = new PackBuffer();
		// 4 = count byte + the teamId tag + the list tag + the list's element tag. A null list
		// adds 1 for the single zero byte written at the end instead of a count.
		int __size = 4;
		__size += PackBuffer.sizeOfLong((long) teamId);
		if (users_ == null) {
			__size += 1;
		} else {
			// sizeOfInt is applied to the element count, matching the putInt that writes it below.
			__size += PackBuffer.sizeOfInt((int) users_.size());
			for (int i = 0; i < users_.size(); ++i) {
				// size() is called on each element, so a null element throws here before the array
				// is allocated.
				__size += users_.get(i).size(); 
			}
		}
		__package = new byte[__size];
		__sendBuffer.setOutBuffer(__package);
		// Two fields: the team id and the user list.
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putLong((long) teamId);
		// A list field carries two tags, the list tag and then the tag of its elements, before the
		// count.
		__sendBuffer.putByte((byte) (4&0x0FF));
		__sendBuffer.putByte((byte) (6&0x0FF));
		// A null list is sent as an empty one: a single zero byte where the count would go, which
		// the size tally above already counted.
		if (users_ == null) {
			__sendBuffer.putByte((byte) 0); // empty vector
		} else {
			// A non-null empty list writes a full int count of 0 instead of the single zero byte.
			__sendBuffer.putInt(users_.size());
			for (int i = 0; i < users_.size(); ++i) {
				users_.get(i).packData(__sendBuffer);
			}
		}
		return __package;
	}

	/**
	 * Code-only reply: the body int is returned and anything after it is ignored. Example: retcode
	 * 0 and body int 0 return 0; retcode 0 with an empty body returns -90006; a nonzero retcode is
	 * returned unchanged.
	 */
	public static int __unpackAddSecretarys(ResponseNode __rsp) {
		int __attempt = __rsp.getRetcode();
		if (__attempt == 0) {
			PackBuffer __buffer = new PackBuffer();
			__buffer.setInBuffer(__rsp.getRspdata());
			__attempt = -90006;
			try {
				__attempt = __buffer.getInt();
			} catch (PackException __ignored) {
			}
		}
		return __attempt;
	}
	public int addSecretarys(long teamId, ArrayList<TeamScheduleUser> users_) {
		return addSecretarys(teamId, users_, 10000, true);
	}
	public int addSecretarys(long teamId, ArrayList<TeamScheduleUser> users_, 
			int timeout, boolean iscompress) 
	{
		// The reply carries no data, so the returned code is the whole outcome.
		ResponseNode __rsp = invoke(ServantName, "addSecretarys", __packAddSecretarys(teamId, users_), timeout, iscompress);
		return __unpackAddSecretarys(__rsp);
	}
	public boolean async_addSecretarys(long teamId, ArrayList<TeamScheduleUser> users_, 
			AddSecretarysCallback callback) 
	{
		return async_addSecretarys(teamId, users_, callback, 10000, true);
	}
	public boolean async_addSecretarys(long teamId, ArrayList<TeamScheduleUser> users_, 
			AddSecretarysCallback callback, int timeout, boolean iscompress) 
	{
		return asyncCall(ServantName, "addSecretarys", __packAddSecretarys(teamId, users_), callback, timeout, iscompress);
	}

	/**
	 * delTeam
	 */
	public static byte[] __packDelTeam(long teamId) {
		byte[] __package;
		PackBuffer __sendBuffer = new PackBuffer();
		// Same one-long layout as getTeamDetail; only the method name sent through invoke tells
		// the two requests apart.
		int __size = 2;
		__size += PackBuffer.sizeOfLong((long) teamId);
		__package = new byte[__size];
		__sendBuffer.setOutBuffer(__package);
		__sendBuffer.putByte((byte) (1&0x0FF));
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putLong((long) teamId);
		return __package;
	}

	/**
	 * Same code-only decoding as __unpackAddSecretarys.
	 */
	public static int __unpackDelTeam(ResponseNode __rsp) {
		int __attempt = __rsp.getRetcode();
		if (__attempt == 0) {
			PackBuffer __buffer = new PackBuffer();
			__buffer.setInBuffer(__rsp.getRspdata());
			__attempt = -90006;
			try {
				__attempt = __buffer.getInt();
			} catch (PackException __ignored) {
			}
		}
		return __attempt;
	}
	public int delTeam(long teamId) {
		return delTeam(teamId, 10000, true);
	}
	public int delTeam(long teamId, int timeout, boolean iscompress) {
		ResponseNode __rsp = invoke(ServantName, "delTeam", __packDelTeam(teamId), timeout, iscompress);
		return __unpackDelTeam(__rsp);
	}
	public boolean async_delTeam(long teamId, DelTeamCallback callback) {
		return async_delTeam(teamId, callback, 10000, true);
	}
	public boolean async_delTeam(long teamId, DelTeamCallback callback, 
			int timeout, boolean iscompress) 
	{
		return asyncCall(ServantName, "delTeam", __packDelTeam(teamId), callback, timeout, iscompress);
	}
	
	/**
	 * modTeam
	 */
	public static byte[] __packModTeam(TeamDataDetail team) {
		byte[] __package;
		PackBuffer __sendBuffer = new PackBuffer();
		// 2 = count byte + struct tag; team.size() must match what team.packData writes.
		int __size = 2;
		__size += team.size(); 
		__package = new byte[__size];
		__sendBuffer.setOutBuffer(__package);
		__sendBuffer.putByte((byte) (1&0x0FF));
		__sendBuffer.putByte((byte) (6&0x0FF));
		team.packData(__sendBuffer);
		return __package;
	}

	/**
	 * Reply body: code, then a user list appended to users_, decoded the same way as the list in
	 * the createTeam reply.
	 */
	public static int __unpackModTeam(ResponseNode __rsp,
			ArrayList<TeamScheduleUser> users_) {
		int __attempt = __rsp.getRetcode();
		if (__attempt == 0) {
			PackBuffer __buffer = new PackBuffer();
			__buffer.setInBuffer(__rsp.getRspdata());
			__attempt = -90006;
			try {
				__attempt = __buffer.getInt();
				try {
					if (__buffer.getByte() < 1) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					if (PackBuffer.matchType(__buffer.getFieldType()
							.type, (byte) (4&0x0FF)) == false) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					int count = __buffer.getInt();
					if (count > 10485760 || count < 0) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					users_.ensureCapacity(count);
					for (int i = 0; i < count; ++i) {
						TeamScheduleUser __e = null;
						{
							__e = new TeamScheduleUser();
						}
						__e.unpackData(__buffer);
						users_.add(__e);
					}
				} catch (PackException __ignored) {
					__attempt = __attempt != 0 ? __attempt
							: -90006;
				}
			} catch (PackException __ignored) {
			}
		}
		return __attempt;
	}
	public int modTeam(TeamDataDetail team, ArrayList<TeamScheduleUser> users_) {
		return modTeam(team, users_, 10000, true);
	}
	public int modTeam(TeamDataDetail team, ArrayList<TeamScheduleUser> users_, 
			int timeout, boolean iscompress) 
	{
		// The request carries only team; users_ is purely an output filled from the reply.
		ResponseNode __rsp = invoke(ServantName, "modTeam", __packModTeam(team), timeout, iscompress);
		return __unpackModTeam(__rsp, users_);
	}
	/**
	 * The async form takes no users list; the decoded users can only reach the caller through the
	 * callback.
	 */
	public boolean async_modTeam(TeamDataDetail team, ModTeamCallback callback) {
		return async_modTeam(team, callback, 10000, true);
	}
	public boolean async_modTeam(TeamDataDetail team, ModTeamCallback callback, 
			int timeout, boolean iscompress) 
	{
		return asyncCall(ServantName, "modTeam", __packModTeam(team), callback, timeout, iscompress);
	}
	
	/**
	 * 批量获取日程
	 */
	public static byte[] __packGetSchedules(long teamId, long begin, 
			long end) 
	{
		byte[] __package;
		PackBuffer __sendBuffer = new PackBuffer();
		// 4 = count byte + three long tags. The field order is teamId, begin, end, which the
		// exportSchedules packer does not follow.
		int __size = 4;
		__size += PackBuffer.sizeOfLong((long) teamId);
		__size += PackBuffer.sizeOfLong((long) begin);
		__size += PackBuffer.sizeOfLong((long) end);
		__package = new byte[__size];
		__sendBuffer.setOutBuffer(__package);
		__sendBuffer.putByte((byte) (3&0x0FF));
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putLong((long) teamId);
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putLong((long) begin);
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putLong((long) end);
		return __package;
	}

	/**
	 * Reply body: code, a required map from long key to a list of WorkBenchDetail, then an
	 * optional remark list. Entries are put into schedules_ and remarks are appended to remarks_;
	 * neither is cleared first.
	 */
	public static int __unpackGetSchedules(ResponseNode __rsp,
			TreeMap<Long, ArrayList<WorkBenchDetail>> schedules_, 
			ArrayList<TeamRemarkDetail> remarks_) 
	{
		int __attempt = __rsp.getRetcode();
		if (__attempt == 0) {
			PackBuffer __buffer = new PackBuffer();
			__buffer.setInBuffer(__rsp.getRspdata());
			__attempt = -90006;
			try {
				__attempt = __buffer.getInt();
				try {
					// The field count is kept in a variable because it later decides whether the
					// remark list is read at all.
					byte __node = __buffer.getByte();
					if (__node < 1) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					// Tag 5 is checked once for the whole map. Keys and values carry no tags of
					// their own, so each entry is a bare long, an int size, and that many encoded
					// elements.
					if (PackBuffer.matchType(__buffer.getFieldType()
							.type, (byte) (5&0x0FF)) == false) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					int count = __buffer.getInt();
					if (count > 10485760 || count < 0) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					for (int i = 0; i < count; ++i) {
						// Each key is read before its list, so the key and its list must arrive
						// back to back.
						Long _key = _key = new Long(__buffer.getLong());
						int size = __buffer.getInt();
						// Each inner list gets the same bounds check as the outer count, before
						// any allocation.
						if (size > 10485760 || size < 0) {
							throw new PackException(3, "PACK_LENGTH_ERROR");
						}
						ArrayList<WorkBenchDetail> _value_ = null;
						// A key with size 0 is stored with a null value, not an empty list.
						// Example: key 100 with size 0 makes containsKey(100) true while get(100)
						// returns null, so callers must null-check the values.
						if (size > 0) {
							_value_ = new ArrayList<WorkBenchDetail>(size);
						}
						for (int j = 0; j < size; ++j) {
							WorkBenchDetail _e_value_ = null;
							{
								_e_value_ = new WorkBenchDetail();
							}
							_e_value_.unpackData(__buffer);
							_value_.add(_e_value_);
						}
						// put replaces an existing value, so if the reply repeats a key, the later
						// list wins and the earlier one is dropped.
						schedules_.put(_key, _value_);
					}
					// Remarks are read only when the reply declares at least two fields. With one
					// field, remarks_ is never touched and may even be null; with two, a null
					// remarks_ throws at ensureCapacity.
					if (__node >= 2) {
						if (PackBuffer.matchType(__buffer.getFieldType()
								.type, (byte) (4&0x0FF)) == false) {
							throw new PackException(5, "PACK_TYPEMATCH_ERROR");
						}
						// Bounded like the other counts before remarks_ is pre-sized.
						int remarkCount = __buffer.getInt();
						if (remarkCount > 10485760 || remarkCount < 0) {
							throw new PackException(3, "PACK_LENGTH_ERROR");
						}
						remarks_.ensureCapacity(remarkCount);
						for (int i = 0; i < remarkCount; ++i) {
							TeamRemarkDetail __e = null;
							{
								__e = new TeamRemarkDetail();
							}
							__e.unpackData(__buffer);
							remarks_.add(__e);
						}
					}
				} catch (PackException __ignored) {
					// A failure while reading remarks still keeps whatever map entries were
					// already put into schedules_.
					__attempt = __attempt != 0 ? __attempt
							: -90006;
				}
			} catch (PackException __ignored) {
			}
		}
		return __attempt;
	}
	public int getSchedules(long teamId, long begin, long end, 
			TreeMap<Long, ArrayList<WorkBenchDetail>> schedules_, 
			ArrayList<TeamRemarkDetail> remarks_) 
	{
		return getSchedules(teamId, begin, end, schedules_, remarks_, 10000, true);
	}
	public int getSchedules(long teamId, long begin, long end, 
			TreeMap<Long, ArrayList<WorkBenchDetail>> schedules_, 
			ArrayList<TeamRemarkDetail> remarks_, int timeout, boolean iscompress) 
	{
		// Requests the range begin..end for teamId. How the bounds are interpreted is left to the
		// service.
		ResponseNode __rsp = invoke(ServantName, "getSchedules", __packGetSchedules(teamId, begin, end), timeout, iscompress);
		return __unpackGetSchedules(__rsp, schedules_, remarks_);
	}
	public boolean async_getSchedules(long teamId, long begin, long end, 
			GetSchedulesCallback callback) 
	{
		return async_getSchedules(teamId, begin, end, callback, 10000, true);
	}
	public boolean async_getSchedules(long teamId, long begin, long end, 
			GetSchedulesCallback callback, int timeout, boolean iscompress) 
	{
		return asyncCall(ServantName, "getSchedules", __packGetSchedules(teamId, begin, end), callback, timeout, iscompress);
	}

	/**
	 * 获取某人的所有日程
	 */
	public static byte[] __packGetSchedulesByUser(long teamId, 
			String userId, long begin, long end) 
	{
		byte[] __package;
		PackBuffer __sendBuffer = new PackBuffer();
		// 5 = count byte + four tags; the string's encoded length comes from sizeOfString.
		int __size = 5;
		__size += PackBuffer.sizeOfLong((long) teamId);
		__size += PackBuffer.sizeOfString(userId);
		__size += PackBuffer.sizeOfLong((long) begin);
		__size += PackBuffer.sizeOfLong((long) end);
		__package = new byte[__size];
		__sendBuffer.setOutBuffer(__package);
		__sendBuffer.putByte((byte) (4&0x0FF));
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putLong((long) teamId);
		// The user id is the only string field in a request here, and it takes tag 3, the same tag
		// the export reply is checked against.
		__sendBuffer.putByte((byte) (3&0x0FF));
		__sendBuffer.putString((String) userId);
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putLong((long) begin);
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putLong((long) end);
		return __package;
	}

	/**
	 * Decodes exactly as __unpackGetSchedules does: a required map whose empty lists become null
	 * values, and remarks only when at least two fields are present.
	 */
	public static int __unpackGetSchedulesByUser(ResponseNode __rsp,
			TreeMap<Long, ArrayList<WorkBenchDetail>> schedules_, 
			ArrayList<TeamRemarkDetail> remarks_) 
	{
		int __attempt = __rsp.getRetcode();
		if (__attempt == 0) {
			PackBuffer __buffer = new PackBuffer();
			__buffer.setInBuffer(__rsp.getRspdata());
			__attempt = -90006;
			try {
				__attempt = __buffer.getInt();
				try {
					// The field count is kept because it decides whether remarks are read further
					// down.
					byte __node = __buffer.getByte();
					if (__node < 1) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					if (PackBuffer.matchType(__buffer.getFieldType()
							.type, (byte) (5&0x0FF)) == false) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					int count = __buffer.getInt();
					if (count > 10485760 || count < 0) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					for (int i = 0; i < count; ++i) {
						Long _key = _key = new Long(__buffer.getLong());
						int size = __buffer.getInt();
						if (size > 10485760 || size < 0) {
							throw new PackException(3, "PACK_LENGTH_ERROR");
						}
						ArrayList<WorkBenchDetail> _value_ = null;
						// A null value again means the user has no entries under that key.
						if (size > 0) {
							_value_ = new ArrayList<WorkBenchDetail>(size);
						}
						for (int j = 0; j < size; ++j) {
							WorkBenchDetail _e_value_ = null;
							{
								_e_value_ = new WorkBenchDetail();
							}
							_e_value_.unpackData(__buffer);
							_value_.add(_e_value_);
						}
						schedules_.put(_key, _value_);
					}
					// With only one declared field, remarks_ is left as passed in.
					if (__node >= 2) {
						if (PackBuffer.matchType(__buffer.getFieldType()
								.type, (byte) (4&0x0FF)) == false) {
							throw new PackException(5, "PACK_TYPEMATCH_ERROR");
						}
						int remarkCount = __buffer.getInt();
						if (remarkCount > 10485760 || remarkCount < 0) {
							throw new PackException(3, "PACK_LENGTH_ERROR");
						}
						remarks_.ensureCapacity(remarkCount);
						for (int i = 0; i < remarkCount; ++i) {
							TeamRemarkDetail __e = null;
							{
								__e = new TeamRemarkDetail();
							}
							__e.unpackData(__buffer);
							remarks_.add(__e);
						}
					}
				} catch (PackException __ignored) {
					__attempt = __attempt != 0 ? __attempt
							: -90006;
				}
			} catch (PackException __ignored) {
			}
		}
		return __attempt;
	}
	public int getSchedulesByUser(long teamId, String userId, 
			long begin, long end, 
			TreeMap<Long, ArrayList<WorkBenchDetail>> schedules_, 
			ArrayList<TeamRemarkDetail> remarks_) 
	{
		return getSchedulesByUser(teamId, userId, begin, end, schedules_, 
				remarks_, 10000, true);
	}
	public int getSchedulesByUser(long teamId, String userId, 
			long begin, long end, 
			TreeMap<Long, ArrayList<WorkBenchDetail>> schedules_, 
			ArrayList<TeamRemarkDetail> remarks_, int timeout, boolean iscompress) 
	{
		// The result has the same shape as getSchedules, with userId as an extra filter sent to
		// the service.
		ResponseNode __rsp = invoke(ServantName, "getSchedulesByUser", __packGetSchedulesByUser(teamId, userId, begin, end), timeout, iscompress);
		return __unpackGetSchedulesByUser(__rsp, schedules_, remarks_);
	}
	public boolean async_getSchedulesByUser(long teamId, String userId, 
			long begin, long end, GetSchedulesByUserCallback callback) 
	{
		return async_getSchedulesByUser(teamId, userId, begin, end, callback, 10000, true);
	}
	public boolean async_getSchedulesByUser(long teamId, String userId, 
			long begin, long end, GetSchedulesByUserCallback callback, 
			int timeout, boolean iscompress) 
	{
		return asyncCall(ServantName, "getSchedulesByUser", __packGetSchedulesByUser(teamId, userId, begin, end), callback, timeout, iscompress);
	}

	/**
	 * 获取日程详情
	 */
	public static byte[] __packGetScheduleDetail(long scheduleId) {
		byte[] __package;
		PackBuffer __sendBuffer = new PackBuffer();
		// Same one-long layout as delTeam and getTeamDetail; only the method name passed to invoke
		// differs.
		int __size = 2;
		__size += PackBuffer.sizeOfLong((long) scheduleId);
		__package = new byte[__size];
		__sendBuffer.setOutBuffer(__package);
		__sendBuffer.putByte((byte) (1&0x0FF));
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putLong((long) scheduleId);
		return __package;
	}

	/**
	 * Reply body: code, then one struct decoded into info_ in place, or into a discarded temporary
	 * when info_ is null.
	 */
	public static int __unpackGetScheduleDetail(ResponseNode __rsp, 
			TeamScheduleInfo info_) 
	{
		int __attempt = __rsp.getRetcode();
		if (__attempt == 0) {
			PackBuffer __buffer = new PackBuffer();
			__buffer.setInBuffer(__rsp.getRspdata());
			__attempt = -90006;
			try {
				__attempt = __buffer.getInt();
				try {
					// One field is required; a reply body holding only the code is a length error,
					// and the result becomes -90006 if that code was 0.
					if (__buffer.getByte() < 1) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					if (PackBuffer.matchType(__buffer.getFieldType()
							.type, (byte) (6&0x0FF)) == false) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					TeamScheduleInfo _e_info_ = null;
					{
						// Passing null still parses and checks the reply, but nothing is returned
						// except the code.
						_e_info_ = info_ == null ? new TeamScheduleInfo()
								: info_;
					}
					_e_info_.unpackData(__buffer);
				} catch (PackException __ignored) {
					__attempt = __attempt != 0 ? __attempt
							: -90006;
				}
			} catch (PackException __ignored) {
			}
		}
		return __attempt;
	}
	public int getScheduleDetail(long scheduleId, TeamScheduleInfo info_) {
		return getScheduleDetail(scheduleId, info_, 10000, true);
	}
	public int getScheduleDetail(long scheduleId, TeamScheduleInfo info_, 
			int timeout, boolean iscompress) 
	{
		ResponseNode __rsp = invoke(ServantName, "getScheduleDetail", __packGetScheduleDetail(scheduleId), timeout, iscompress);
		return __unpackGetScheduleDetail(__rsp, info_);
	}
	public boolean async_getScheduleDetail(long scheduleId, GetScheduleDetailCallback callback) {
		return async_getScheduleDetail(scheduleId, callback, 10000, true);
	}
	public boolean async_getScheduleDetail(long scheduleId, GetScheduleDetailCallback callback, 
			int timeout, boolean iscompress) 
	{
		return asyncCall(ServantName, "getScheduleDetail", __packGetScheduleDetail(scheduleId), callback, timeout, iscompress);
	}

	/**
	 * 批量获取日程详情
	 */
	public static byte[] __packGetScheduleDetails(ArrayList<Long> ids_) {
		byte[] __package;
		PackBuffer __sendBuffer = new PackBuffer();
		// 3 = count byte + list tag + element tag. A null id list adds 1 for the zero byte written
		// instead of a count.
		int __size = 3;
		if (ids_ == null) {
			__size += 1;
		} else {
			__size += PackBuffer.sizeOfInt((int) ids_.size());
			for (int i = 0; i < ids_.size(); ++i) {
				// Each Long is unboxed here, so a null element throws before the array is
				// allocated.
				__size += PackBuffer.sizeOfLong((long) ids_.get(i)); 
			}
		}
		__package = new byte[__size];
		__sendBuffer.setOutBuffer(__package);
		__sendBuffer.putByte((byte) (1&0x0FF));
		// The list tag is followed at once by tag 2, the element tag for the long ids.
		__sendBuffer.putByte((byte) (4&0x0FF));
		__sendBuffer.putByte((byte) (2&0x0FF));
		if (ids_ == null) {
			__sendBuffer.putByte((byte) 0); // empty vector
		} else {
			__sendBuffer.putInt(ids_.size());
			for (int i = 0; i < ids_.size(); ++i) {
				__sendBuffer.putLong((long) ids_.get(i));
			}
		}
		return __package;
	}

	/**
	 * Reply body: code, then a map from id to TeamScheduleInfo. Each entry is a bare long key
	 * followed directly by an encoded struct, with no per-entry count, and it is put into infos_.
	 */
	public static int __unpackGetScheduleDetails(ResponseNode __rsp,
			TreeMap<Long, TeamScheduleInfo> infos_) {
		int __attempt = __rsp.getRetcode();
		if (__attempt == 0) {
			PackBuffer __buffer = new PackBuffer();
			__buffer.setInBuffer(__rsp.getRspdata());
			__attempt = -90006;
			try {
				__attempt = __buffer.getInt();
				try {
					if (__buffer.getByte() < 1) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					if (PackBuffer.matchType(__buffer.getFieldType()
							.type, (byte) (5&0x0FF)) == false) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					// This count is the number of map entries, bounded the same way as list
					// counts.
					int count = __buffer.getInt();
					if (count > 10485760 || count < 0) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					for (int i = 0; i < count; ++i) {
						Long _key = null;
						TeamScheduleInfo _value_ = null;
						_key = new Long(__buffer.getLong());
						{
							// A fresh TeamScheduleInfo is created for every entry, so the map
							// never shares objects between keys; a repeated id replaces the
							// earlier value.
							_value_ = new TeamScheduleInfo();
						}
						_value_.unpackData(__buffer);
						infos_.put(_key, _value_);
					}
				} catch (PackException __ignored) {
					__attempt = __attempt != 0 ? __attempt
							: -90006;
				}
			} catch (PackException __ignored) {
			}
		}
		return __attempt;
	}
	public int getScheduleDetails(ArrayList<Long> ids_, 
			TreeMap<Long, TeamScheduleInfo> infos_) 
	{
		return getScheduleDetails(ids_, infos_, 10000, true);
	}
	public int getScheduleDetails(ArrayList<Long> ids_, 
			TreeMap<Long, TeamScheduleInfo> infos_, int timeout, boolean iscompress) 
	{
		// Ids the service does not return are simply absent from infos_; the code does not check
		// requested ids against returned keys.
		ResponseNode __rsp = invoke(ServantName, "getScheduleDetails", __packGetScheduleDetails(ids_), timeout, iscompress);
		return __unpackGetScheduleDetails(__rsp, infos_);
	}
	public boolean async_getScheduleDetails(ArrayList<Long> ids_, 
			GetScheduleDetailsCallback callback) 
	{
		return async_getScheduleDetails(ids_, callback, 10000, true);
	}
	public boolean async_getScheduleDetails(ArrayList<Long> ids_, 
			GetScheduleDetailsCallback callback, int timeout, boolean iscompress) 
	{
		return asyncCall(ServantName, "getScheduleDetails", __packGetScheduleDetails(ids_), callback, timeout, iscompress);
	}

	/**
	 * addTeamSchedule
	 */
	public static byte[] __packAddTeamSchedule(TeamScheduleDetail schedule, 
			boolean notify, long uid, int clientType) {
		byte[] __package;
		PackBuffer __sendBuffer = new PackBuffer();
		// 6 = count byte + four tags + one more byte. Since notify has no sizeOf term, that extra
		// byte is the room left for putBoolean.
		int __size = 6;
		__size += schedule.size(); 
		__size += PackBuffer.sizeOfLong((long) uid);
		__size += PackBuffer.sizeOfInt((int) clientType);
		__package = new byte[__size];
		__sendBuffer.setOutBuffer(__package);
		// Four fields, in this order: the schedule struct, notify, uid, clientType.
		__sendBuffer.putByte((byte) (4&0x0FF));
		__sendBuffer.putByte((byte) (6&0x0FF));
		schedule.packData(__sendBuffer);
		// Tag 1 is written only before boolean values in this class.
		__sendBuffer.putByte((byte) (1&0x0FF));
		__sendBuffer.putBoolean((boolean) notify);
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putLong((long) uid);
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putInt((int) clientType);
		return __package;
	}

	/**
	 * Reply body: code, then at least two fields: a long put into scheduleId_ and a ConflictInfo
	 * struct decoded into conflictInfo_, or into a discarded temporary when that is null.
	 */
	public static int __unpackAddTeamSchedule(ResponseNode __rsp, 
			IdHolder scheduleId_, ConflictInfo conflictInfo_) 
	{
		int __attempt = __rsp.getRetcode();
		if (__attempt == 0) {
			PackBuffer __buffer = new PackBuffer();
			__buffer.setInBuffer(__rsp.getRspdata());
			__attempt = -90006;
			try {
				__attempt = __buffer.getInt();
				try {
					// At least two fields are required; a reply with only the id is a length error
					// even though the id is present.
					if (__buffer.getByte() < 2) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					if (PackBuffer.matchType(__buffer.getFieldType()
							.type, (byte) (2&0x0FF)) == false) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					// scheduleId_ must be non-null. It is set before the conflict struct is
					// checked, so it keeps the id even if the conflict part then fails to decode.
					scheduleId_.set(__buffer.getLong());
					if (PackBuffer.matchType(__buffer.getFieldType()
							.type, (byte) (6&0x0FF)) == false) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					ConflictInfo _e_conflictInfo_ = null;
					{
						// Only the conflict holder may be null; the id holder above is used
						// without a null check.
						_e_conflictInfo_ = conflictInfo_ == null ? new ConflictInfo()
								: conflictInfo_;
					}
					_e_conflictInfo_.unpackData(__buffer);
				} catch (PackException __ignored) {
					__attempt = __attempt != 0 ? __attempt
							: -90006;
				}
			} catch (PackException __ignored) {
			}
		}
		return __attempt;
	}
	public int addTeamSchedule(TeamScheduleDetail schedule, 
			boolean notify, long uid, int clientType, 
			IdHolder scheduleId_, ConflictInfo conflictInfo_) 
	{
		return addTeamSchedule(schedule, notify, uid, clientType, 
				scheduleId_, conflictInfo_, 10000, true);
	}
	public int addTeamSchedule(TeamScheduleDetail schedule, 
			boolean notify, long uid, int clientType, 
			IdHolder scheduleId_, ConflictInfo conflictInfo_, 
			int timeout, boolean iscompress) 
	{
		// Conflict details come back alongside the new id; whether a conflict blocks creation is
		// reported only through the returned code.
		ResponseNode __rsp = invoke(ServantName, "addTeamSchedule", __packAddTeamSchedule(schedule, notify, uid, clientType), timeout, iscompress);
		return __unpackAddTeamSchedule(__rsp, scheduleId_, conflictInfo_);
	}
	public boolean async_addTeamSchedule(TeamScheduleDetail schedule, 
			boolean notify, long uid, int clientType, 
			AddTeamScheduleCallback callback) 
	{
		return async_addTeamSchedule(schedule, notify, uid, clientType, 
				callback, 10000, true);
	}
	public boolean async_addTeamSchedule(TeamScheduleDetail schedule, 
			boolean notify, long uid, int clientType, 
			AddTeamScheduleCallback callback, int timeout, boolean iscompress) 
	{
		return asyncCall(ServantName, "addTeamSchedule", __packAddTeamSchedule(schedule, notify, uid, clientType), callback, timeout, iscompress);
	}
	
	/**
	 * modTeamSchedule
	 */
	public static byte[] __packModTeamSchedule(TeamScheduleUser user, 
			TeamScheduleDetail schedule, boolean notify) 
	{
		byte[] __package;
		PackBuffer __sendBuffer = new PackBuffer();
		// 5 = count byte + three tags + one byte for notify, following the same arithmetic as
		// addTeamSchedule.
		int __size = 5;
		__size += user.size(); 
		__size += schedule.size(); 
		__package = new byte[__size];
		__sendBuffer.setOutBuffer(__package);
		// Three fields: the user struct, the schedule struct, and notify. Both structs must be
		// non-null, since size() was already called on them.
		__sendBuffer.putByte((byte) (3&0x0FF));
		__sendBuffer.putByte((byte) (6&0x0FF));
		user.packData(__sendBuffer);
		__sendBuffer.putByte((byte) (6&0x0FF));
		schedule.packData(__sendBuffer);
		__sendBuffer.putByte((byte) (1&0x0FF));
		__sendBuffer.putBoolean((boolean) notify);
		return __package;
	}

	/**
	 * Reply body: code, then one ConflictInfo struct, decoded in place as in
	 * __unpackAddTeamSchedule but with no id field before it.
	 */
	public static int __unpackModTeamSchedule(ResponseNode __rsp,
			ConflictInfo conflictInfo_) {
		int __attempt = __rsp.getRetcode();
		if (__attempt == 0) {
			PackBuffer __buffer = new PackBuffer();
			__buffer.setInBuffer(__rsp.getRspdata());
			__attempt = -90006;
			try {
				__attempt = __buffer.getInt();
				try {
					if (__buffer.getByte() < 1) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					if (PackBuffer.matchType(__buffer.getFieldType()
							.type, (byte) (6&0x0FF)) == false) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					ConflictInfo _e_conflictInfo_ = null;
					{
						_e_conflictInfo_ = conflictInfo_ == null ? new ConflictInfo()
								: conflictInfo_;
					}
					_e_conflictInfo_.unpackData(__buffer);
				} catch (PackException __ignored) {
					__attempt = __attempt != 0 ? __attempt
							: -90006;
				}
			} catch (PackException __ignored) {
			}
		}
		return __attempt;
	}
	public int modTeamSchedule(TeamScheduleUser user, 
			TeamScheduleDetail schedule, boolean notify, ConflictInfo conflictInfo_) 
	{
		return modTeamSchedule(user, schedule, notify, conflictInfo_, 10000, true);
	}
	public int modTeamSchedule(TeamScheduleUser user, 
			TeamScheduleDetail schedule, boolean notify, ConflictInfo conflictInfo_, 
			int timeout, boolean iscompress) 
	{
		// The request sends no schedule id separately; any identifier travels inside the encoded
		// schedule struct.
		ResponseNode __rsp = invoke(ServantName, "modTeamSchedule", __packModTeamSchedule(user, schedule, notify), timeout, iscompress);
		return __unpackModTeamSchedule(__rsp, conflictInfo_);
	}
	public boolean async_modTeamSchedule(TeamScheduleUser user, 
			TeamScheduleDetail schedule, boolean notify, ModTeamScheduleCallback callback) 
	{
		return async_modTeamSchedule(user, schedule, notify, callback, 10000, true);
	}
	public boolean async_modTeamSchedule(TeamScheduleUser user, 
			TeamScheduleDetail schedule, boolean notify, 
			ModTeamScheduleCallback callback, int timeout, boolean iscompress) 
	{
		return asyncCall(ServantName, "modTeamSchedule", __packModTeamSchedule(user, schedule, notify), callback, timeout, iscompress);
	}

	/**
	 * delTeamSchedule
	 */
	public static byte[] __packDelTeamSchedule(long scheduleId) {
		byte[] __package;
		PackBuffer __sendBuffer = new PackBuffer();
		// Same one-long layout as getScheduleDetail and closeRemind; only the method name
		// distinguishes them.
		int __size = 2;
		__size += PackBuffer.sizeOfLong((long) scheduleId);
		__package = new byte[__size];
		__sendBuffer.setOutBuffer(__package);
		__sendBuffer.putByte((byte) (1&0x0FF));
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putLong((long) scheduleId);
		return __package;
	}

	/**
	 * Code-only reply; a decode failure can only come from reading the leading int.
	 */
	public static int __unpackDelTeamSchedule(ResponseNode __rsp) {
		int __attempt = __rsp.getRetcode();
		if (__attempt == 0) {
			PackBuffer __buffer = new PackBuffer();
			__buffer.setInBuffer(__rsp.getRspdata());
			__attempt = -90006;
			try {
				__attempt = __buffer.getInt();
			} catch (PackException __ignored) {
			}
		}
		return __attempt;
	}
	public int delTeamSchedule(long scheduleId) {
		return delTeamSchedule(scheduleId, 10000, true);
	}
	public int delTeamSchedule(long scheduleId, int timeout, boolean iscompress) {
		ResponseNode __rsp = invoke(ServantName, "delTeamSchedule", __packDelTeamSchedule(scheduleId), timeout, iscompress);
		return __unpackDelTeamSchedule(__rsp);
	}
	public boolean async_delTeamSchedule(long scheduleId, DelTeamScheduleCallback callback) {
		return async_delTeamSchedule(scheduleId, callback, 10000, true);
	}
	public boolean async_delTeamSchedule(long scheduleId, DelTeamScheduleCallback callback, 
			int timeout, boolean iscompress) 
	{
		return asyncCall(ServantName, "delTeamSchedule", __packDelTeamSchedule(scheduleId), callback, timeout, iscompress);
	}

	/**
	 * modScheduleCreator
	 */
	public static byte[] __packModScheduleCreator(long oldId, 
			TeamScheduleUser newId) 
	{
		byte[] __package;
		PackBuffer __sendBuffer = new PackBuffer();
		// 3 = count byte + long tag + struct tag. newId is an encoded user struct despite its
		// name, so it must be non-null.
		int __size = 3;
		__size += PackBuffer.sizeOfLong((long) oldId);
		__size += newId.size(); 
		__package = new byte[__size];
		__sendBuffer.setOutBuffer(__package);
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putLong((long) oldId);
		// Tag 6 is the struct tag, written before the user encoded by newId.packData.
		__sendBuffer.putByte((byte) (6&0x0FF));
		newId.packData(__sendBuffer);
		return __package;
	}

	/**
	 * Code-only reply, decoded like every other operation without output holders.
	 */
	public static int __unpackModScheduleCreator(ResponseNode __rsp) {
		int __attempt = __rsp.getRetcode();
		if (__attempt == 0) {
			PackBuffer __buffer = new PackBuffer();
			__buffer.setInBuffer(__rsp.getRspdata());
			__attempt = -90006;
			try {
				__attempt = __buffer.getInt();
			} catch (PackException __ignored) {
			}
		}
		return __attempt;
	}
	public int modScheduleCreator(long oldId, TeamScheduleUser newId) {
		return modScheduleCreator(oldId, newId, 10000, true);
	}
	public int modScheduleCreator(long oldId, TeamScheduleUser newId, 
			int timeout, boolean iscompress) 
	{
		ResponseNode __rsp = invoke(ServantName, "modScheduleCreator", __packModScheduleCreator(oldId, newId), timeout, iscompress);
		return __unpackModScheduleCreator(__rsp);
	}
	public boolean async_modScheduleCreator(long oldId, TeamScheduleUser newId, 
			ModScheduleCreatorCallback callback) 
	{
		return async_modScheduleCreator(oldId, newId, callback, 10000, true);
	}
	public boolean async_modScheduleCreator(long oldId, TeamScheduleUser newId, 
			ModScheduleCreatorCallback callback, int timeout, boolean iscompress) 
	{
		return asyncCall(ServantName, "modScheduleCreator", __packModScheduleCreator(oldId, newId), callback, timeout, iscompress);
	}

	/**
	 * addTeamRemark
	 */
	public static byte[] __packAddTeamRemark(TeamRemarkDetail remark, 
			long uid, int clientType) 
	{
		byte[] __package;
		PackBuffer __sendBuffer = new PackBuffer();
		// 4 = count byte + three tags; the remark struct is followed by uid and clientType, the
		// same tail as the createTeam request.
		int __size = 4;
		__size += remark.size(); 
		__size += PackBuffer.sizeOfLong((long) uid);
		__size += PackBuffer.sizeOfInt((int) clientType);
		__package = new byte[__size];
		__sendBuffer.setOutBuffer(__package);
		__sendBuffer.putByte((byte) (3&0x0FF));
		__sendBuffer.putByte((byte) (6&0x0FF));
		remark.packData(__sendBuffer);
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putLong((long) uid);
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putInt((int) clientType);
		return __package;
	}

	/**
	 * Reply body: code, then one long field put into remarkId_, which must be non-null when the
	 * service reports at least one field.
	 */
	public static int __unpackAddTeamRemark(ResponseNode __rsp, 
			IdHolder remarkId_) 
	{
		int __attempt = __rsp.getRetcode();
		if (__attempt == 0) {
			PackBuffer __buffer = new PackBuffer();
			__buffer.setInBuffer(__rsp.getRspdata());
			__attempt = -90006;
			try {
				__attempt = __buffer.getInt();
				try {
					// At least one field is required; with none, a code of 0 becomes -90006 and
					// remarkId_ is left unchanged.
					if (__buffer.getByte() < 1) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					if (PackBuffer.matchType(__buffer.getFieldType()
							.type, (byte) (2&0x0FF)) == false) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					remarkId_.set(__buffer.getLong());
				} catch (PackException __ignored) {
					__attempt = __attempt != 0 ? __attempt
							: -90006;
				}
			} catch (PackException __ignored) {
			}
		}
		return __attempt;
	}
	public int addTeamRemark(TeamRemarkDetail remark, 
			long uid, int clientType, IdHolder remarkId_) 
	{
		return addTeamRemark(remark, uid, clientType, remarkId_, 10000, true);
	}
	public int addTeamRemark(TeamRemarkDetail remark, 
			long uid, int clientType, IdHolder remarkId_, 
			int timeout, boolean iscompress) 
	{
		// The new remark's id is available only through remarkId_ after a zero result.
		ResponseNode __rsp = invoke(ServantName, "addTeamRemark", __packAddTeamRemark(remark, uid, clientType), timeout, iscompress);
		return __unpackAddTeamRemark(__rsp, remarkId_);
	}
	public boolean async_addTeamRemark(TeamRemarkDetail remark, 
			long uid, int clientType, AddTeamRemarkCallback callback) 
	{
		return async_addTeamRemark(remark, uid, clientType, callback, 10000, true);
	}
	public boolean async_addTeamRemark(TeamRemarkDetail remark, 
			long uid, int clientType, AddTeamRemarkCallback callback, 
			int timeout, boolean iscompress) 
	{
		return asyncCall(ServantName, "addTeamRemark", __packAddTeamRemark(remark, uid, clientType), callback, timeout, iscompress);
	}
	
	/**
	 * modTeamRemark
	 */
	public static byte[] __packModTeamRemark(TeamRemarkDetail remark) {
		byte[] __package;
		PackBuffer __sendBuffer = new PackBuffer();
		// 2 = count byte + struct tag; the whole remark is re-sent as one struct.
		int __size = 2;
		__size += remark.size(); 
		__package = new byte[__size];
		__sendBuffer.setOutBuffer(__package);
		__sendBuffer.putByte((byte) (1&0x0FF));
		__sendBuffer.putByte((byte) (6&0x0FF));
		remark.packData(__sendBuffer);
		return __package;
	}

	/**
	 * Code-only reply.
	 */
	public static int __unpackModTeamRemark(ResponseNode __rsp) {
		int __attempt = __rsp.getRetcode();
		if (__attempt == 0) {
			PackBuffer __buffer = new PackBuffer();
			__buffer.setInBuffer(__rsp.getRspdata());
			__attempt = -90006;
			try {
				__attempt = __buffer.getInt();
			} catch (PackException __ignored) {
			}
		}
		return __attempt;
	}
	public int modTeamRemark(TeamRemarkDetail remark) {
		return modTeamRemark(remark, 10000, true);
	}
	public int modTeamRemark(TeamRemarkDetail remark, int timeout, boolean iscompress) {
		ResponseNode __rsp = invoke(ServantName, "modTeamRemark", __packModTeamRemark(remark), timeout, iscompress);
		return __unpackModTeamRemark(__rsp);
	}
	public boolean async_modTeamRemark(TeamRemarkDetail remark, ModTeamRemarkCallback callback) {
		return async_modTeamRemark(remark, callback, 10000, true);
	}
	public boolean async_modTeamRemark(TeamRemarkDetail remark, 
			ModTeamRemarkCallback callback, int timeout, boolean iscompress) 
	{
		return asyncCall(ServantName, "modTeamRemark", __packModTeamRemark(remark), callback, timeout, iscompress);
	}

	/**
	 * delTeamRemark
	 */
	public static byte[] __packDelTeamRemark(long teamId, long remarkId) {
		byte[] __package;
		PackBuffer __sendBuffer = new PackBuffer();
		// 3 = count byte + two long tags; teamId is written before remarkId.
		int __size = 3;
		__size += PackBuffer.sizeOfLong((long) teamId);
		__size += PackBuffer.sizeOfLong((long) remarkId);
		__package = new byte[__size];
		__sendBuffer.setOutBuffer(__package);
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putLong((long) teamId);
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putLong((long) remarkId);
		return __package;
	}

	/**
	 * Code-only reply.
	 */
	public static int __unpackDelTeamRemark(ResponseNode __rsp) {
		int __attempt = __rsp.getRetcode();
		if (__attempt == 0) {
			PackBuffer __buffer = new PackBuffer();
			__buffer.setInBuffer(__rsp.getRspdata());
			__attempt = -90006;
			try {
				__attempt = __buffer.getInt();
			} catch (PackException __ignored) {
			}
		}
		return __attempt;
	}
	public int delTeamRemark(long teamId, long remarkId) {
		return delTeamRemark(teamId, remarkId, 10000, true);
	}
	public int delTeamRemark(long teamId, long remarkId, 
			int timeout, boolean iscompress) 
	{
		ResponseNode __rsp = invoke(ServantName, "delTeamRemark", __packDelTeamRemark(teamId, remarkId), timeout, iscompress);
		return __unpackDelTeamRemark(__rsp);
	}
	public boolean async_delTeamRemark(long teamId, long remarkId, 
			DelTeamRemarkCallback callback) 
	{
		return async_delTeamRemark(teamId, remarkId, callback, 10000, true);
	}
	public boolean async_delTeamRemark(long teamId, long remarkId, 
			DelTeamRemarkCallback callback, int timeout, boolean iscompress) 
	{
		return asyncCall(ServantName, "delTeamRemark", __packDelTeamRemark(teamId, remarkId), callback, timeout, iscompress);
	}

	/**
	 * closeRemind
	 */
	public static byte[] __packCloseRemind(long scheduleId) {
		byte[] __package;
		PackBuffer __sendBuffer = new PackBuffer();
		// One-long request for a single schedule; the batch form is closeReminds.
		int __size = 2;
		__size += PackBuffer.sizeOfLong((long) scheduleId);
		__package = new byte[__size];
		__sendBuffer.setOutBuffer(__package);
		__sendBuffer.putByte((byte) (1&0x0FF));
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putLong((long) scheduleId);
		return __package;
	}

	/**
	 * Code-only reply.
	 */
	public static int __unpackCloseRemind(ResponseNode __rsp) {
		int __attempt = __rsp.getRetcode();
		if (__attempt == 0) {
			PackBuffer __buffer = new PackBuffer();
			__buffer.setInBuffer(__rsp.getRspdata());
			__attempt = -90006;
			try {
				__attempt = __buffer.getInt();
			} catch (PackException __ignored) {
			}
		}
		return __attempt;
	}
	public int closeRemind(long scheduleId) {
		return closeRemind(scheduleId, 10000, true);
	}
	public int closeRemind(long scheduleId, int timeout, boolean iscompress) {
		ResponseNode __rsp = invoke(ServantName, "closeRemind", __packCloseRemind(scheduleId), timeout, iscompress);
		return __unpackCloseRemind(__rsp);
	}
	public boolean async_closeRemind(long scheduleId, CloseRemindCallback callback) {
		return async_closeRemind(scheduleId, callback, 10000, true);
	}
	public boolean async_closeRemind(long scheduleId, CloseRemindCallback callback, 
			int timeout, boolean iscompress) 
	{
		return asyncCall(ServantName, "closeRemind", __packCloseRemind(scheduleId), callback, timeout, iscompress);
	}

	/**
	 * 批量关闭日程的实时提醒
	 */
	public static byte[] __packCloseReminds(ArrayList<Long> ids_) {
		byte[] __package;
		PackBuffer __sendBuffer = new PackBuffer();
		// Same list layout as the getScheduleDetails request: 3 header bytes, plus 1 when ids_ is
		// null and sent as an empty list.
		int __size = 3;
		if (ids_ == null) {
			__size += 1;
		} else {
			__size += PackBuffer.sizeOfInt((int) ids_.size());
			for (int i = 0; i < ids_.size(); ++i) {
				// Null elements throw here during unboxing, before anything is sent.
				__size += PackBuffer.sizeOfLong((long) ids_.get(i)); 
			}
		}
		__package = new byte[__size];
		__sendBuffer.setOutBuffer(__package);
		__sendBuffer.putByte((byte) (1&0x0FF));
		__sendBuffer.putByte((byte) (4&0x0FF));
		__sendBuffer.putByte((byte) (2&0x0FF));
		// A null list and an empty list both reach the service as zero ids, but encoded
		// differently: one zero byte versus a full int 0.
		if (ids_ == null) {
			__sendBuffer.putByte((byte) 0); // empty vector
		} else {
			__sendBuffer.putInt(ids_.size());
			for (int i = 0; i < ids_.size(); ++i) {
				__sendBuffer.putLong((long) ids_.get(i));
			}
		}
		return __package;
	}

	/**
	 * Code-only reply; the outcome for each id is not reported, only one code for the batch.
	 */
	public static int __unpackCloseReminds(ResponseNode __rsp) {
		int __attempt = __rsp.getRetcode();
		if (__attempt == 0) {
			PackBuffer __buffer = new PackBuffer();
			__buffer.setInBuffer(__rsp.getRspdata());
			__attempt = -90006;
			try {
				__attempt = __buffer.getInt();
			} catch (PackException __ignored) {
			}
		}
		return __attempt;
	}
	public int closeReminds(ArrayList<Long> ids_) {
		return closeReminds(ids_, 10000, true);
	}
	public int closeReminds(ArrayList<Long> ids_, int timeout, boolean iscompress) {
		ResponseNode __rsp = invoke(ServantName, "closeReminds", __packCloseReminds(ids_), timeout, iscompress);
		return __unpackCloseReminds(__rsp);
	}
	public boolean async_closeReminds(ArrayList<Long> ids_, CloseRemindsCallback callback) {
		return async_closeReminds(ids_, callback, 10000, true);
	}
	public boolean async_closeReminds(ArrayList<Long> ids_, CloseRemindsCallback callback, 
			int timeout, boolean iscompress) 
	{
		return asyncCall(ServantName, "closeReminds", __packCloseReminds(ids_), callback, timeout, iscompress);
	}

	/**
	 * exportSchedules
	 */
	public static byte[] __packExportSchedules(long begin, long end, 
			long teamId) 
	{
		byte[] __package;
		PackBuffer __sendBuffer = new PackBuffer();
		// 4 = count byte + three long tags. The order here is begin, end, teamId, unlike
		// getSchedules, so arguments must not be passed positionally between the two.
		int __size = 4;
		__size += PackBuffer.sizeOfLong((long) begin);
		__size += PackBuffer.sizeOfLong((long) end);
		__size += PackBuffer.sizeOfLong((long) teamId);
		__package = new byte[__size];
		__sendBuffer.setOutBuffer(__package);
		__sendBuffer.putByte((byte) (3&0x0FF));
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putLong((long) begin);
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putLong((long) end);
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putLong((long) teamId);
		return __package;
	}

	/**
	 * Reply body: code, then one field checked against tag 3 and read with getString into data_,
	 * which must be non-null.
	 */
	public static int __unpackExportSchedules(ResponseNode __rsp, 
			ExportHolder data_) 
	{
		int __attempt = __rsp.getRetcode();
		if (__attempt == 0) {
			PackBuffer __buffer = new PackBuffer();
			__buffer.setInBuffer(__rsp.getRspdata());
			__attempt = -90006;
			try {
				__attempt = __buffer.getInt();
				try {
					if (__buffer.getByte() < 1) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					if (PackBuffer.matchType(__buffer.getFieldType()
							.type, (byte) (3&0x0FF)) == false) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					// data_ is set only after the tag check passes, so on a tag mismatch it keeps
					// its earlier value.
					data_.set(__buffer.getString());
				} catch (PackException __ignored) {
					__attempt = __attempt != 0 ? __attempt
							: -90006;
				}
			} catch (PackException __ignored) {
			}
		}
		return __attempt;
	}
	public int exportSchedules(long begin, long end, long teamId, 
			ExportHolder data_) 
	{
		return exportSchedules(begin, end, teamId, data_, 10000, true);
	}
	public int exportSchedules(long begin, long end, long teamId, 
			ExportHolder data_, int timeout, boolean iscompress) 
	{
		// The exported content comes back as a single string in data_; the blocking call returns
		// only the code.
		ResponseNode __rsp = invoke(ServantName, "exportSchedules", __packExportSchedules(begin, end, teamId), timeout, iscompress);
		return __unpackExportSchedules(__rsp, data_);
	}
	public boolean async_exportSchedules(long begin, long end, long teamId, 
			ExportSchedulesCallback callback) 
	{
		return async_exportSchedules(begin, end, teamId, callback, 10000, true);
	}
	public boolean async_exportSchedules(long begin, long end, long teamId, 
			ExportSchedulesCallback callback, int timeout, boolean iscompress) 
	{
		return asyncCall(ServantName, "exportSchedules", __packExportSchedules(begin, end, teamId), callback, timeout, iscompress);
	}

	/**
	 * importSchedules
	 */
	public static byte[] __packImportSchedules(long uid, long teamId, 
			String data) 
	{
		byte[] __package;
		PackBuffer __sendBuffer = new PackBuffer();
		// 4 = count byte + three tags (uid, teamId, data); sizeOfString supplies the string's
		// encoded length.
		int __size = 4;
		__size += PackBuffer.sizeOfLong((long) uid);
		__size += PackBuffer.sizeOfLong((long) teamId);
		__size += PackBuffer.sizeOfString(data);
		__package = new byte[__size];
		__sendBuffer.setOutBuffer(__package);
		__sendBuffer.putByte((byte) (3&0x0FF));
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putLong((long) uid);
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putLong((long) teamId);
		__sendBuffer.putByte((byte) (3&0x0FF));
		__sendBuffer.putString((String) data);
		return __package;
	}

	/**
	 * Reply body: code, then three required lists in fixed order: schedules, remarks, and conflict
	 * strings. Each is appended to the matching caller list, so all three outputs must be
	 * non-null.
	 */
	public static int __unpackImportSchedules(ResponseNode __rsp,
			ArrayList<TeamScheduleDetail> schedules_, 
			ArrayList<TeamRemarkDetail> remarks_, 
			ArrayList<String> conflict_) 
	{
		int __attempt = __rsp.getRetcode();
		if (__attempt == 0) {
			PackBuffer __buffer = new PackBuffer();
			__buffer.setInBuffer(__rsp.getRspdata());
			__attempt = -90006;
			try {
				__attempt = __buffer.getInt();
				try {
					// All three lists are mandatory; a reply declaring fewer fields is a length
					// error and no output is touched.
					if (__buffer.getByte() < 3) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					if (PackBuffer.matchType(__buffer.getFieldType()
							.type, (byte) (4&0x0FF)) == false) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					int count = __buffer.getInt();
					if (count > 10485760 || count < 0) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					schedules_.ensureCapacity(count);
					for (int i = 0; i < count; ++i) {
						TeamScheduleDetail __e = null;
						{
							__e = new TeamScheduleDetail();
						}
						__e.unpackData(__buffer);
						schedules_.add(__e);
					}
					// The remark list is checked only after every schedule has been decoded, so a
					// bad remark tag leaves the schedules already appended.
					if (PackBuffer.matchType(__buffer.getFieldType()
							.type, (byte) (4&0x0FF)) == false) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					int remarkCount = __buffer.getInt();
					if (remarkCount > 10485760 || remarkCount < 0) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					remarks_.ensureCapacity(remarkCount);
					for (int i = 0; i < remarkCount; ++i) {
						TeamRemarkDetail __e = null;
						{
							__e = new TeamRemarkDetail();
						}
						__e.unpackData(__buffer);
						remarks_.add(__e);
					}
					// The conflict list has the same tag check and bounds check as the first two
					// lists.
					if (PackBuffer.matchType(__buffer.getFieldType()
							.type, (byte) (4&0x0FF)) == false) {
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					int conflictCount = __buffer.getInt();
					if (conflictCount > 10485760 || conflictCount < 0) {
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					conflict_.ensureCapacity(conflictCount);
					for (int i = 0; i < conflictCount; ++i) {
						// Conflict entries are bare strings with no per-element tag, read back to
						// back.
						conflict_.add(__buffer.getString());
					}
				} catch (PackException __ignored) {
					__attempt = __attempt != 0 ? __attempt
							: -90006;
				}
			} catch (PackException __ignored) {
			}
		}
		return __attempt;
	}
	public int importSchedules(long uid, long teamId, String data, 
			ArrayList<TeamScheduleDetail> schedules_, 
			ArrayList<TeamRemarkDetail> remarks_, ArrayList<String> conflict_) 
	{
		return importSchedules(uid, teamId, data, schedules_, remarks_, 
				conflict_, 10000, true);
	}
	public int importSchedules(long uid, long teamId, String data, 
			ArrayList<TeamScheduleDetail> schedules_, 
			ArrayList<TeamRemarkDetail> remarks_, ArrayList<String> conflict_,
			int timeout, boolean iscompress) 
	{
		// This call only returns the parsed items and conflicts. Nothing here commits them;
		// confirmImportSchedules sends the lists back separately.
		ResponseNode __rsp = invoke(ServantName, "importSchedules", __packImportSchedules(uid, teamId, data), timeout, iscompress);
		return __unpackImportSchedules(__rsp, schedules_, remarks_, conflict_);
	}
	public boolean async_importSchedules(long uid, long teamId, String data, 
			ImportSchedulesCallback callback) 
	{
		return async_importSchedules(uid, teamId, data, callback, 10000, true);
	}
	public boolean async_importSchedules(long uid, long teamId, String data, 
			ImportSchedulesCallback callback, int timeout, boolean iscompress) 
	{
		return asyncCall(ServantName, "importSchedules", __packImportSchedules(uid, teamId, data), callback, timeout, iscompress);
	}

	/**
	 * confirmImportSchedules
	 */
	public static byte[] __packConfirmImportSchedules(long uid, long teamId, 
			ArrayList<TeamScheduleDetail> schedules_, 
			ArrayList<TeamRemarkDetail> remarks_) 
	{
		byte[] __package;
		PackBuffer __sendBuffer = new PackBuffer();
		// 7 = count byte + two long tags + two list tags + two element tags. Each null list adds 1
		// for its zero byte.
		int __size = 7;
		__size += PackBuffer.sizeOfLong((long) uid);
		__size += PackBuffer.sizeOfLong((long) teamId);
		if (schedules_ == null) {
			__size += 1;
		} else {
			__size += PackBuffer.sizeOfInt((int) schedules_.size());
			for (int i = 0; i < schedules_.size(); ++i) {
				// Each schedule's size() is summed; a null element throws before allocation.
				__size += schedules_.get(i).size(); 
			}
		}
		if (remarks_ == null) {
			__size += 1;
		} else {
			__size += PackBuffer.sizeOfInt((int) remarks_.size());
			for (int i = 0; i < remarks_.size(); ++i) {
				__size += remarks_.get(i).size(); 
			}
		}
		__package = new byte[__size];
		__sendBuffer.setOutBuffer(__package);
		// Four fields: uid, teamId, the schedule list, then the remark list.
		__sendBuffer.putByte((byte) (4&0x0FF));
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putLong((long) uid);
		__sendBuffer.putByte((byte) (2&0x0FF));
		__sendBuffer.putLong((long) teamId);
		// List tag and struct element tag for the schedules, the same pair used again below for
		// the remarks.
		__sendBuffer.putByte((byte) (4&0x0FF));
		__sendBuffer.putByte((byte) (6&0x0FF));
		if (schedules_ == null) {
			__sendBuffer.putByte((byte) 0); // empty vector
		} else {
			__sendBuffer.putInt(schedules_.size());
			for (int i = 0; i < schedules_.size(); ++i) {
				schedules_.get(i).packData(__sendBuffer);
			}
		}
		__sendBuffer.putByte((byte) (4&0x0FF));
		__sendBuffer.putByte((byte) (6&0x0FF));
		// A null remarks_ is sent as an empty list, independently of how schedules_ was sent.
		if (remarks_ == null) {
			__sendBuffer.putByte((byte) 0); // empty vector
		} else {
			__sendBuffer.putInt(remarks_.size());
			for (int i = 0; i < remarks_.size(); ++i) {
				remarks_.get(i).packData(__sendBuffer);
			}
		}
		return __package;
	}

	/**
	 * Code-only reply; there is no per-item result for the confirmed lists.
	 */
	public static int __unpackConfirmImportSchedules(ResponseNode __rsp) {
		int __attempt = __rsp.getRetcode();
		if (__attempt == 0) {
			PackBuffer __buffer = new PackBuffer();
			__buffer.setInBuffer(__rsp.getRspdata());
			__attempt = -90006;
			try {
				__attempt = __buffer.getInt();
			} catch (PackException __ignored) {
			}
		}
		return __attempt;
	}
	public int confirmImportSchedules(long uid, long teamId, 
			ArrayList<TeamScheduleDetail> schedules_, 
			ArrayList<TeamRemarkDetail> remarks_) 
	{
		return confirmImportSchedules(uid, teamId, schedules_, remarks_, 
				10000, true);
	}
	public int confirmImportSchedules(long uid, long teamId, 
			ArrayList<TeamScheduleDetail> schedules_, 
			ArrayList<TeamRemarkDetail> remarks_, int timeout, boolean iscompress) 
	{
		// Typically fed with lists obtained from importSchedules, but the code accepts any lists,
		// including null, which are sent as empty.
		ResponseNode __rsp = invoke(ServantName, "confirmImportSchedules", __packConfirmImportSchedules(uid, teamId, schedules_, remarks_), timeout, iscompress);
		return __unpackConfirmImportSchedules(__rsp);
	}
	public boolean async_confirmImportSchedules(long uid, long teamId, 
			ArrayList<TeamScheduleDetail> schedules_, 
			ArrayList<TeamRemarkDetail> remarks_, ConfirmImportSchedulesCallback callback) 
	{
		return async_confirmImportSchedules(uid, teamId, schedules_, remarks_, 
				callback, 10000, true);
	}
	public boolean async_confirmImportSchedules(long uid, long teamId, 
			ArrayList<TeamScheduleDetail> schedules_, 
			ArrayList<TeamRemarkDetail> remarks_, 
			ConfirmImportSchedulesCallback callback, int timeout, boolean iscompress) 
	{
		// The async form packs the same four arguments; the outcome reaches the caller through the
		// callback, not the returned boolean.
		return asyncCall(ServantName, "confirmImportSchedules",__packConfirmImportSchedules(uid, teamId, schedules_, remarks_) , 
				callback, timeout, iscompress);
	}
}
