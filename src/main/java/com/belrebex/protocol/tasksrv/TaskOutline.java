/*
 * Holds a compact task summary (three int counters, two longs, a read flag, two TaskUser records,
 * a TaskBasicInfo and a status code) and packs it into the same tagged binary form used by
 * TaskDetail and TaskUser. Every field is always written, so the field count is fixed at 10.
 * packData emits a type tag before each value, and size adds up the same bytes in the same order.
 * unpackData checks each tag in turn, rejects counts below 10 and skips any fields past the tenth,
 * while the nested records handle their own size, packData and unpackData.
 */
package com.belrebex.protocol.tasksrv;

public class TaskOutline implements com.belrebex.component.aace.packer.Packable {
	protected int commentCounts_;
	protected int subTaskCounts_;
	protected int finishedSubTaskCounts_;
	protected long taskId_;
	protected long commentVersion_;
	protected boolean isRead_;
	protected TaskUser creator_;
	protected TaskUser charger_;
	protected TaskBasicInfo taskInfo_;
	protected int status_;
	/**
	 * Returns the ten field names in the order packData writes them; the list's length matches the
	 * fixed field count.
	 */
	public static java.util.ArrayList<String> names() {
		java.util.ArrayList<String> names = new java.util.ArrayList<String>(10);
		names.add("commentCounts");
		names.add("subTaskCounts");
		names.add("finishedSubTaskCounts");
		names.add("taskId");
		names.add("commentVersion");
		names.add("isRead");
		names.add("creator");
		names.add("charger");
		names.add("taskInfo");
		names.add("status");
		return names;
	}
	public TaskOutline()
	{
		// The three nested records are created here because size and packData call them with no
		// null check; the numeric fields and isRead_ start at the Java defaults of zero and false.
		creator_ = new TaskUser();
		charger_ = new TaskUser();
		taskInfo_ = new TaskBasicInfo();
	}
	public int getCommentCounts()
	{
		return commentCounts_;
	}
	public void setCommentCounts(int commentCounts)
	{
		this.commentCounts_ = commentCounts;
	}
	public int getSubTaskCounts()
	{
		return subTaskCounts_;
	}
	public void setSubTaskCounts(int subTaskCounts)
	{
		this.subTaskCounts_ = subTaskCounts;
	}
	public int getFinishedSubTaskCounts()
	{
		return finishedSubTaskCounts_;
	}
	public void setFinishedSubTaskCounts(int finishedSubTaskCounts)
	{
		this.finishedSubTaskCounts_ = finishedSubTaskCounts;
	}
	public long getTaskId()
	{
		return taskId_;
	}
	public void setTaskId(long taskId)
	{
		this.taskId_ = taskId;
	}
	public long getCommentVersion()
	{
		return commentVersion_;
	}
	public void setCommentVersion(long commentVersion)
	{
		this.commentVersion_ = commentVersion;
	}
	public boolean getIsRead()
	{
		return isRead_;
	}
	public void setIsRead(boolean isRead)
	{
		this.isRead_ = isRead;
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
	public TaskBasicInfo getTaskInfo()
	{
		return taskInfo_;
	}
	public void setTaskInfo(TaskBasicInfo taskInfo)
	{
		this.taskInfo_ = taskInfo;
	}
	public int getStatus()
	{
		return status_;
	}
	public void setStatus(int status)
	{
		this.status_ = status;
	}
	@Override
	public int size()
	{
		// One count byte plus one type tag for each of the ten fields; since no field is optional,
		// this header is always 11 bytes.
		int size = 1 + 10;
		size += com.belrebex.component.aace.packer.PackBuffer.intSize(commentCounts_);
		size += com.belrebex.component.aace.packer.PackBuffer.intSize(subTaskCounts_);
		size += com.belrebex.component.aace.packer.PackBuffer.intSize(finishedSubTaskCounts_);
		size += com.belrebex.component.aace.packer.PackBuffer.longSize(taskId_);
		size += com.belrebex.component.aace.packer.PackBuffer.longSize(commentVersion_);
		// The boolean value is counted as a single byte, matching the one putBoolean call in
		// packData.
		size += 1;
		size += creator_.size();
		size += charger_.size();
		size += taskInfo_.size();
		size += com.belrebex.component.aace.packer.PackBuffer.intSize(status_);
		return size;
	}
	@Override
	public void packData(com.belrebex.component.aace.packer.PackBuffer out)
	{
		// The count is the constant 10 because, unlike TaskDetail and TaskUser, no trailing field
		// is left out when it holds its default.
		byte packMagic = 10;
		out.putByte(packMagic);
		out.putByte((byte) 2);
		out.putInt(commentCounts_);
		out.putByte((byte) 2);
		out.putInt(subTaskCounts_);
		out.putByte((byte) 2);
		out.putInt(finishedSubTaskCounts_);
		// The longs taskId_ and commentVersion_ carry the same tag 2 as the ints, so the tag does
		// not give the value's width; the reader knows the width from the field's position.
		out.putByte((byte) 2);
		out.putLong(taskId_);
		out.putByte((byte) 2);
		out.putLong(commentVersion_);
		out.putByte((byte) 1);
		out.putBoolean(isRead_);
		out.putByte((byte) 6);
		creator_.packData(out);
		out.putByte((byte) 6);
		charger_.packData(out);
		out.putByte((byte) 6);
		taskInfo_.packData(out);
		out.putByte((byte) 2);
		out.putInt(status_);
	}
	@Override
	public void unpackData(com.belrebex.component.aace.packer.PackBuffer in)
			throws com.belrebex.component.aace.packer.PackException
			{
		byte unpackMagic = in.getByte();
		// A count below 10 means required fields are missing and is rejected with code 3; higher
		// counts are accepted, and the extra fields are skipped at the end.
		if (unpackMagic < 10)
			throw new com.belrebex.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
		if (!com.belrebex.component.aace.packer.PackBuffer.matchType(in.getFieldType().baseType, (byte) 2))
			throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		commentCounts_ = in.getInt();
		if (!com.belrebex.component.aace.packer.PackBuffer.matchType(in.getFieldType().baseType, (byte) 2))
			throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		subTaskCounts_ = in.getInt();
		if (!com.belrebex.component.aace.packer.PackBuffer.matchType(in.getFieldType().baseType, (byte) 2))
			throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		finishedSubTaskCounts_ = in.getInt();
		if (!com.belrebex.component.aace.packer.PackBuffer.matchType(in.getFieldType().baseType, (byte) 2))
			throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		// The width read here has to match the writer's putLong, because matchType only checks tag
		// 2, which the int fields share.
		taskId_ = in.getLong();
		if (!com.belrebex.component.aace.packer.PackBuffer.matchType(in.getFieldType().baseType, (byte) 2))
			throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		commentVersion_ = in.getLong();
		if (!com.belrebex.component.aace.packer.PackBuffer.matchType(in.getFieldType().baseType, (byte) 1))
			throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		isRead_ = in.getBoolean();
		if (!com.belrebex.component.aace.packer.PackBuffer.matchType(in.getFieldType().baseType, (byte) 6))
			throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		// Existing nested instances are refilled in place, and a fresh one is created only if a
		// setter left the field null.
		if (creator_ == null)
			creator_ = new TaskUser();
		creator_.unpackData(in);
		if (!com.belrebex.component.aace.packer.PackBuffer.matchType(in.getFieldType().baseType, (byte) 6))
			throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		if (charger_ == null)
			charger_ = new TaskUser();
		charger_.unpackData(in);
		if (!com.belrebex.component.aace.packer.PackBuffer.matchType(in.getFieldType().baseType, (byte) 6))
			throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		if (taskInfo_ == null)
			taskInfo_ = new TaskBasicInfo();
		taskInfo_.unpackData(in);
		if (!com.belrebex.component.aace.packer.PackBuffer.matchType(in.getFieldType().baseType, (byte) 2))
			throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		status_ = in.getInt();
		// skip fields added by newer protocol versions
		for(int i=10;i<unpackMagic;i++)
		{
			// Skipped values are discarded rather than stored; for example, a count of 12 skips
			// two unknown fields and a count of exactly 10 skips none.
			in.skipField();
		}
			}
}
