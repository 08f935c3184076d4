/*
 * Holds one agenda entry of 18 fields and converts it to and from a tagged byte layout. size()
 * adds up the same parts that packData writes: the field count 18, then each field's tag and value
 * in names() order. unpackData reads those parts back in the same order and checks each tag before
 * reading its value. The nested CreateUser and each TeamScheduleUser are packed and unpacked
 * inside this same stream by their own methods. Adding or changing a field means changing names(),
 * size(), packData and unpackData together.
 */
package com.belrebex.protocol.remindstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * 工作台条目内容: what one agenda entry (schedule, reminder, team schedule, ...) holds.
 * Wire layout: a field-count byte, then each field as a type tag and its value, in names() order.
 */
public class ContentDetail implements Packable {

	protected long bid_;	// 条目id
	protected int workBentchType_;	// 工作台类型
	/**
	 * Starts as an empty string, as extra_ and extendedData_ do, so a fresh instance packs "" here
	 * rather than null.
	 */
	protected String title_ = "";	// 标题
	/**
	 * Created up front because size() and packData call into it directly; unpackData creates a new
	 * one if it was set to null.
	 */
	protected CreateUser user_ = new CreateUser();	// 创建人
	protected int timeType_;	// 时间类型
	/**
	 * Booleans have no size helper; their one value byte is counted in the fixed part of size().
	 */
	protected boolean isAllIn_;	// 是否全天
	protected long startTime_;	// 开始时间
	protected long endTime_;	// 结束时间
	protected long remindTime_;	// 提醒时间
	protected long eventStartTime_;	// 事件开始时间
	protected long eventEndTime_;	// 事件结束时间
	protected int fileType_;	// 内容类型
	protected int fromSource_;	// 来源
	protected long teamId_;	// 团队id
	protected boolean isCreatorJoin_;	// 创建人是否参与
	/**
	 * Starts null; packData writes a null list as the single byte 0 in place of a count, and
	 * unpackData always leaves a list here, possibly empty.
	 */
	protected ArrayList<TeamScheduleUser> teamJoiners_;	// 团队参与人
	protected String extra_ = "";	// 扩展信息
	protected String extendedData_ = "";	// 扩展数据

	public ContentDetail() {
	}

	/**
	 * Field names in wire order; this count of 18, the count byte in packData and the minimum in
	 * unpackData must agree.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(18);
		ret.add("bid");
		ret.add("workBentchType");
		ret.add("title");
		ret.add("user");
		ret.add("timeType");
		ret.add("isAllIn");
		ret.add("startTime");
		ret.add("endTime");
		ret.add("remindTime");
		ret.add("eventStartTime");
		ret.add("eventEndTime");
		ret.add("fileType");
		ret.add("fromSource");
		ret.add("teamId");
		ret.add("isCreatorJoin");
		ret.add("teamJoiners");
		ret.add("extra");
		ret.add("extendedData");
		return ret;
	}

	public long getBid() {
		return this.bid_;
	}

	public void setBid(long value) {
		this.bid_ = value;
	}

	public int getWorkBentchType() {
		return this.workBentchType_;
	}

	public void setWorkBentchType(int value) {
		this.workBentchType_ = value;
	}

	public String getTitle() {
		return this.title_;
	}

	public void setTitle(String value) {
		this.title_ = value;
	}

	public CreateUser getUser() {
		return this.user_;
	}

	public void setUser(CreateUser value) {
		this.user_ = value;
	}

	public int getTimeType() {
		return this.timeType_;
	}

	public void setTimeType(int value) {
		this.timeType_ = value;
	}

	public boolean getIsAllIn() {
		return this.isAllIn_;
	}

	public void setIsAllIn(boolean value) {
		this.isAllIn_ = value;
	}

	public long getStartTime() {
		return this.startTime_;
	}

	public void setStartTime(long value) {
		this.startTime_ = value;
	}

	public long getEndTime() {
		return this.endTime_;
	}

	public void setEndTime(long value) {
		this.endTime_ = value;
	}

	public long getRemindTime() {
		return this.remindTime_;
	}

	public void setRemindTime(long value) {
		this.remindTime_ = value;
	}

	public long getEventStartTime() {
		return this.eventStartTime_;
	}

	public void setEventStartTime(long value) {
		this.eventStartTime_ = value;
	}

	public long getEventEndTime() {
		return this.eventEndTime_;
	}

	public void setEventEndTime(long value) {
		this.eventEndTime_ = value;
	}

	public int getFileType() {
		return this.fileType_;
	}

	public void setFileType(int value) {
		this.fileType_ = value;
	}

	public int getFromSource() {
		return this.fromSource_;
	}

	public void setFromSource(int value) {
		this.fromSource_ = value;
	}

	public long getTeamId() {
		return this.teamId_;
	}

	public void setTeamId(long value) {
		this.teamId_ = value;
	}

	public boolean getIsCreatorJoin() {
		return this.isCreatorJoin_;
	}

	public void setIsCreatorJoin(boolean value) {
		this.isCreatorJoin_ = value;
	}

	public ArrayList<TeamScheduleUser> getTeamJoiners() {
		return this.teamJoiners_;
	}

	public void setTeamJoiners(ArrayList<TeamScheduleUser> value) {
		this.teamJoiners_ = value;
	}

	public String getExtra() {
		return this.extra_;
	}

	public void setExtra(String value) {
		this.extra_ = value;
	}

	public String getExtendedData() {
		return this.extendedData_;
	}

	public void setExtendedData(String value) {
		this.extendedData_ = value;
	}

	@Override
	public int size() {
		// The count byte, one tag byte per field (lists add their element tag), and one byte per boolean.
		int _size = 22;
		// The fixed 22 is 1 count byte + 18 tag bytes + 1 element tag for teamJoiners + 2 boolean
		// value bytes (isAllIn, isCreatorJoin); the lines below add the variable-width values.
		_size += PackBuffer.longSize(bid_);
		_size += PackBuffer.intSize(workBentchType_);
		_size += PackBuffer.stringSize(title_);
		// The nested struct's own size() covers its whole packed form; only the tag 6 in front of
		// it is counted in the fixed part.
		_size += user_.size();
		_size += PackBuffer.intSize(timeType_);
		_size += PackBuffer.longSize(startTime_);
		_size += PackBuffer.longSize(endTime_);
		_size += PackBuffer.longSize(remindTime_);
		_size += PackBuffer.longSize(eventStartTime_);
		_size += PackBuffer.longSize(eventEndTime_);
		_size += PackBuffer.intSize(fileType_);
		_size += PackBuffer.intSize(fromSource_);
		_size += PackBuffer.longSize(teamId_);
		// A null list adds 1 byte for the 0 that packData writes; otherwise it adds the count's
		// int size plus each element's size(). For example, two joiners of sizes a and b add
		// intSize(2) + a + b.
		if (teamJoiners_ == null) {
			_size += 1;
		} else {
			_size += PackBuffer.intSize(teamJoiners_.size());
			for (int i = 0; i < teamJoiners_.size(); i++) {
				_size += teamJoiners_.get(i).size();
			}
		}
		_size += PackBuffer.stringSize(extra_);
		_size += PackBuffer.stringSize(extendedData_);
		return _size;
	}

	@Override
	public void packData(PackBuffer buf) {
		// Must equal the number of fields written below and the length of names().
		buf.putByte((byte) 18);
		buf.putByte((byte) 2);
		buf.putLong(bid_);
		buf.putByte((byte) 2);
		buf.putInt(workBentchType_);
		buf.putByte((byte) 3);
		buf.putString(title_);
		// Tag 6 marks a nested struct; CreateUser then writes its own packed form.
		buf.putByte((byte) 6);
		user_.packData(buf);
		buf.putByte((byte) 2);
		buf.putInt(timeType_);
		buf.putByte((byte) 1);
		buf.putBoolean(isAllIn_);
		buf.putByte((byte) 2);
		buf.putLong(startTime_);
		buf.putByte((byte) 2);
		buf.putLong(endTime_);
		buf.putByte((byte) 2);
		buf.putLong(remindTime_);
		buf.putByte((byte) 2);
		buf.putLong(eventStartTime_);
		buf.putByte((byte) 2);
		buf.putLong(eventEndTime_);
		buf.putByte((byte) 2);
		buf.putInt(fileType_);
		buf.putByte((byte) 2);
		buf.putInt(fromSource_);
		buf.putByte((byte) 2);
		buf.putLong(teamId_);
		buf.putByte((byte) 1);
		buf.putBoolean(isCreatorJoin_);
		// A list takes two tags: 4 for the list itself, then 6 for its struct elements.
		buf.putByte((byte) 4);
		buf.putByte((byte) 6);
		// The single 0 byte here matches the 1 byte that size() counts for a null list.
		if (teamJoiners_ == null) {
			buf.putByte((byte) 0);
		} else {
			buf.putInt(teamJoiners_.size());
			for (int i = 0; i < teamJoiners_.size(); i++) {
				teamJoiners_.get(i).packData(buf);
			}
		}
		buf.putByte((byte) 3);
		buf.putString(extra_);
		buf.putByte((byte) 3);
		buf.putString(extendedData_);
	}

	@Override
	public void unpackData(PackBuffer buf) throws PackException {
		// Fewer than 18 fields is rejected with length error code 3.
		byte fieldCount = buf.getByte();
		if (fieldCount < 18) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Each value is read only after its tag's base type matches the one packData writes in
		// that position, so a shifted or reordered stream fails with code 5 instead of being
		// misread.
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		bid_ = buf.getLong();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		workBentchType_ = buf.getInt();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		title_ = buf.getString();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 6)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// Handles an instance whose user was set to null; otherwise the existing CreateUser is
		// filled in place.
		if (user_ == null) {
			user_ = new CreateUser();
		}
		user_.unpackData(buf);
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		timeType_ = buf.getInt();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		isAllIn_ = buf.getBoolean();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		startTime_ = buf.getLong();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		endTime_ = buf.getLong();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		remindTime_ = buf.getLong();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		eventStartTime_ = buf.getLong();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		eventEndTime_ = buf.getLong();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		fileType_ = buf.getInt();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		fromSource_ = buf.getInt();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		teamId_ = buf.getLong();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		isCreatorJoin_ = buf.getBoolean();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 4)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		{
			// The count must lie in 0..10485760 before a list of that capacity is allocated.
			int count = buf.getInt();
			if (count > 10485760 || count < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			// Replaces any previous list, so teamJoiners_ is never null after a successful unpack;
			// each entry reads its own fields from the same buffer in turn.
			teamJoiners_ = new ArrayList<TeamScheduleUser>(count);
			for (int i = 0; i < count; i++) {
				TeamScheduleUser item = new TeamScheduleUser();
				item.unpackData(buf);
				teamJoiners_.add(item);
			}
		}
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		extra_ = buf.getString();
		if (!PackBuffer.matchType(buf.getFieldType().baseType, (byte) 3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		extendedData_ = buf.getString();
		// Fields added by a newer peer are skipped.
		for (int i = 18; i < fieldCount; i++) {
			buf.skipField();
		}
	}
}
