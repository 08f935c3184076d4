/*
 * Holds a task's full record (basic info, creator, charger, member and subtask lists, a status
 * code and an optional content string) and converts it to and from a tagged binary form through
 * the Packable contract. packData writes a leading field-count byte, then each field in a fixed
 * order as a type tag followed by the value, and hands nested objects to their own packData. size
 * walks the same fields in the same order to add up the bytes packData will produce. unpackData
 * reads them back in that order, rejects short or mistagged input, and skips any fields past the
 * ones it knows.
 */
package com.belrebex.protocol.tasksrv;

public class TaskDetail implements com.belrebex.component.aace.packer.Packable {
	protected TaskBasicInfo baseInfo_;
	protected TaskUser creator_;
	protected TaskUser charger_;
	/**
	 * Left null by the constructor, and a null list is packed as a single zero byte; unpackData
	 * turns any zero count back into null, so an empty list also comes back as null.
	 */
	protected java.util.ArrayList<TaskUser> members_;
	protected java.util.ArrayList<SubTaskSimpleInfo> subtasks_;
	protected int status_;
	/**
	 * The empty string acts as "absent": only a non-empty value raises the field count to 7 and
	 * gets written.
	 */
	protected String ptaskContent_;
	/**
	 * Returns the seven field names in the order packData writes the fields, building a fresh list
	 * on every call.
	 */
	public static java.util.ArrayList<String> names() {
		java.util.ArrayList<String> names = new java.util.ArrayList<String>(7);
		names.add("baseInfo");
		names.add("creator");
		names.add("charger");
		names.add("members");
		names.add("subtasks");
		names.add("status");
		names.add("ptaskContent");
		return names;
	}
	public TaskDetail()
	{
		// The three nested objects are created up front because size and packData call into them
		// without null checks; the two lists stay null.
		baseInfo_ = new TaskBasicInfo();
		creator_ = new TaskUser();
		charger_ = new TaskUser();
		ptaskContent_ = "";
	}
	public TaskBasicInfo getBaseInfo()
	{
		return baseInfo_;
	}
	public void setBaseInfo(TaskBasicInfo baseInfo)
	{
		this.baseInfo_ = baseInfo;
	}
	public TaskUser getCreator()
	{
		return creator_;
	}
	public void setCreator(TaskUser creator)
	{
		this.creator_ = creator;
	}
	public TaskUser getCharger()
	{
		return charger_;
	}
	public void setCharger(TaskUser charger)
	{
		this.charger_ = charger;
	}
	public java.util.ArrayList<TaskUser> getMembers()
	{
		return members_;
	}
	public void setMembers(java.util.ArrayList<TaskUser> members)
	{
		this.members_ = members;
	}
	public java.util.ArrayList<SubTaskSimpleInfo> getSubtasks()
	{
		return subtasks_;
	}
	public void setSubtasks(java.util.ArrayList<SubTaskSimpleInfo> subtasks)
	{
		this.subtasks_ = subtasks;
	}
	public int getStatus()
	{
		return status_;
	}
	public void setStatus(int status)
	{
		this.status_ = status;
	}
	public String getPtaskContent()
	{
		return ptaskContent_;
	}
	public void setPtaskContent(String ptaskContent)
	{
		this.ptaskContent_ = ptaskContent;
	}
	@Override
	public int size()
	{
		// packMagic is the field count: 6 when ptaskContent_ equals "", otherwise 7, so the
		// trailing string is left out while it holds its default.
		byte packMagic = 6;
		if (!"".equals(ptaskContent_))
			packMagic += 1;
		// one byte for the field count plus one type byte per field and list element type
		int size = 1 + 8;
		size += baseInfo_.size();
		size += creator_.size();
		size += charger_.size();
		// A null list costs one byte, matching the single zero byte packData writes for it;
		// otherwise it costs the count's encoded width plus every element's own size.
		if (members_ == null) {
			size += 1;
		} else {
			size += com.belrebex.component.aace.packer.PackBuffer.intSize(members_.size());
			for (int i = 0; i < members_.size(); ++i) {
				size += members_.get(i).size();
			}
		}
		if (subtasks_ == null) {
			size += 1;
		} else {
			size += com.belrebex.component.aace.packer.PackBuffer.intSize(subtasks_.size());
			for (int i = 0; i < subtasks_.size(); ++i) {
				size += subtasks_.get(i).size();
			}
		}
		size += com.belrebex.component.aace.packer.PackBuffer.intSize(status_);
		// The optional string adds its encoded length plus one byte for its own type tag, which
		// the 1 + 8 header does not include; with content set, the count and tag bytes total 1 + 8
		// + 1 = 10.
		if (packMagic != 6) {
			size += com.belrebex.component.aace.packer.PackBuffer.stringSize(ptaskContent_);
			size += 1;
		}
		return size;
	}
	@Override
	public void packData(com.belrebex.component.aace.packer.PackBuffer out)
	{
		byte packMagic = 6;
		if (!"".equals(ptaskContent_))
			packMagic += 1;
		// The count byte goes first because unpackData reads it to decide whether the string
		// follows and how many unknown trailing fields to skip.
		out.putByte(packMagic);
		out.putByte((byte) 6);
		baseInfo_.packData(out);
		out.putByte((byte) 6);
		creator_.packData(out);
		out.putByte((byte) 6);
		charger_.packData(out);
		// Each list is tagged 4 and then followed by the element type tag 6, and only then by its
		// count and elements.
		out.putByte((byte) 4);
		out.putByte((byte) 6);
		if (members_ == null) {
			out.putByte((byte) 0);
		} else {
			out.putInt(members_.size());
			for (int i = 0; i < members_.size(); ++i) {
				members_.get(i).packData(out);
			}

		}
		out.putByte((byte) 4);
		out.putByte((byte) 6);
		if (subtasks_ == null) {
			out.putByte((byte) 0);
		} else {
			out.putInt(subtasks_.size());
			for (int i = 0; i < subtasks_.size(); ++i) {
				subtasks_.get(i).packData(out);
			}

		}
		out.putByte((byte) 2);
		out.putInt(status_);
		// Tag 3 and the string are written only when the count byte is 7, which keeps the output
		// in step with size().
		if (packMagic != 6) {
			out.putByte((byte) 3);
			out.putString(ptaskContent_);
		}
	}
	@Override
	public void unpackData(com.belrebex.component.aace.packer.PackBuffer in)
			throws com.belrebex.component.aace.packer.PackException
			{
		// A count below 6 means a required field is missing, so the record is rejected with code
		// 3.
		byte unpackMagic = in.getByte();
		if (unpackMagic < 6)
			throw new com.belrebex.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
		if (!com.belrebex.component.aace.packer.PackBuffer.matchType(in.getFieldType().baseType, (byte) 6))
			throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		// Nested objects are refilled in place when present and created only when a setter left
		// them null.
		if (baseInfo_ == null)
			baseInfo_ = new TaskBasicInfo();
		baseInfo_.unpackData(in);
		if (!com.belrebex.component.aace.packer.PackBuffer.matchType(in.getFieldType().baseType, (byte) 6))
			throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		if (creator_ == null)
			creator_ = new TaskUser();
		creator_.unpackData(in);
		if (!com.belrebex.component.aace.packer.PackBuffer.matchType(in.getFieldType().baseType, (byte) 6))
			throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		if (charger_ == null)
			charger_ = new TaskUser();
		charger_.unpackData(in);
		// Each field's type tag is checked before its value is read, so a stream that is out of
		// step fails with code 5 instead of misreading bytes.
		if (!com.belrebex.component.aace.packer.PackBuffer.matchType(in.getFieldType().baseType, (byte) 4))
			throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		if (true) {
			int len = in.getInt();
			// The count must lie in 0 to 10,485,760 (10 × 1024 × 1024) before it sizes the
			// ArrayList, so a negative or huge value fails with code 3 instead of allocating.
			if (len > 10 * 1024 * 1024 || len < 0)
				throw new com.belrebex.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
			// A zero count sets members_ to null, which matches a packed null list.
			if (len > 0)
				members_ = new java.util.ArrayList<TaskUser>(len);
			else
				members_ = null;
			for (int i = 0; i < len; ++i) {
				// A new TaskUser is made for each element and filled from the stream, and elements
				// are added in the order they were packed.
				TaskUser member = null;
				if (member == null)
					member = new TaskUser();
				member.unpackData(in);
				members_.add(member);
			}
		}
		if (!com.belrebex.component.aace.packer.PackBuffer.matchType(in.getFieldType().baseType, (byte) 4))
			throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		if (true) {
			int len = in.getInt();
			if (len > 10 * 1024 * 1024 || len < 0)
				throw new com.belrebex.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
			// The same zero-count rule as for members_ applies: subtasks_ is set to null.
			if (len > 0)
				subtasks_ = new java.util.ArrayList<SubTaskSimpleInfo>(len);
			else
				subtasks_ = null;
			for (int i = 0; i < len; ++i) {
				SubTaskSimpleInfo subtask = null;
				if (subtask == null)
					subtask = new SubTaskSimpleInfo();
				subtask.unpackData(in);
				subtasks_.add(subtask);
			}
		}
		if (!com.belrebex.component.aace.packer.PackBuffer.matchType(in.getFieldType().baseType, (byte) 2))
			throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		status_ = in.getInt();
		// With a count of exactly 6 the string is absent and ptaskContent_ keeps its current
		// value, which is "" on a fresh object.
		if(unpackMagic >= 7)
		{
			if (!com.belrebex.component.aace.packer.PackBuffer.matchType(in.getFieldType().baseType, (byte) 3))
				throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
			ptaskContent_ = in.getString();
		}
		// skip fields added by newer protocol versions
		for(int i=7;i<unpackMagic;i++)
		{
			// Example: a count of 9 skips two fields (i = 7 and 8), while a count of 6 or 7 skips
			// none.
			in.skipField();
		}
			}

}
