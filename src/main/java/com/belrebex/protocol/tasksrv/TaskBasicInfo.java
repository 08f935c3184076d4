package com.belrebex.protocol.tasksrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * Ten fields packed in the order of names(), none of them optional, so packData always writes a
 * field count of 10.
 */
public class TaskBasicInfo implements Packable {
	protected int taskLabel_;		//标签
	protected int remindType_;		//提醒类型
	protected int progress_;		//进度
	protected long deadline_;		//截止时间
	protected long updateTime_;		//修改时间
	protected long createTime_;		//创建时间
	protected long pid_;
	protected long fpid_;
	protected String content_;			//描述内容
	/**
	 * remindFcy_ starts non-null because size() and packData call into it directly; setting it to
	 * null makes both calls throw.
	 */
	protected RemindFrequency remindFcy_ = new RemindFrequency();
	
	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(10);
		ret.add("taskLabel");
		ret.add("remindType");
		ret.add("progress");
		ret.add("deadline");
		ret.add("updateTime");
		ret.add("createTime");
		ret.add("pid");
		ret.add("fpid");
		ret.add("content");
		ret.add("remindFcy");
		return ret;
	}

	public int getTaskLabel() {
		return taskLabel_;
	}
	
	public void setTaskLabel(int taskLabel) {
		this.taskLabel_ = taskLabel;
	}
	
	public int getRemindType() {
		return remindType_;
	}
	
	public void setRemindType(int remindType) {
		this.remindType_ = remindType;
	}
	
	public int getProgress() {
		return progress_;
	}
	
	public void setProgress(int progress) {
		this.progress_ = progress;
	}
	
	public long getDeadline() {
		return deadline_;
	}
	
	public void setDeadline(long deadline) {
		this.deadline_ = deadline;
	}
	
	public long getUpdateTime() {
		return updateTime_;
	}
	
	public void setUpdateTime(long updateTime) {
		this.updateTime_ = updateTime;
	}
	
	public long getCreateTime() {
		return createTime_;
	}
	
	public void setCreateTime(long createTime) {
		this.createTime_ = createTime;
	}
	
	public long getPid() {
		return pid_;
	}
	
	public void setPid(long pid) {
		this.pid_ = pid;
	}
	
	public long getFpid() {
		return fpid_;
	}
	
	public void setFpid(long fpid) {
		this.fpid_ = fpid;
	}
	
	public String getContent() {
		return content_;
	}
	
	public void setContent(String content) {
		this.content_ = content;
	}
	
	public RemindFrequency getRemindFcy() {
		return remindFcy_;
	}
	
	public void setRemindFcy(RemindFrequency remindFcy) {
		this.remindFcy_ = remindFcy;
	}
	
	@Override
	public int size() {
		// 11 = 1 packLength byte + 10 one-byte field keys. remindFcy_.size() already counts its
		// own packLength byte and keys.
		return 11 +PackBuffer.getIntSize(taskLabel_)+PackBuffer.getIntSize(remindType_)
			+PackBuffer.getIntSize(progress_)+PackBuffer.getLongSize(deadline_)
			+PackBuffer.getLongSize(updateTime_)+PackBuffer.getLongSize(createTime_)
			+PackBuffer.getLongSize(pid_)+PackBuffer.getLongSize(fpid_)
			+PackBuffer.getStringSize(content_)+remindFcy_.size();
	}

	@Override
	public void packData(PackBuffer constBuffer) {
		// New fields must be appended after remindFcy_ and this count raised, so readers that know
		// 10 fields can skip them.
		constBuffer.writeByte((byte)10);		// to pack packLength
		constBuffer.writeByte((byte)2);			// to pack key
		constBuffer.writeInt(this.taskLabel_);	// to pack d
		constBuffer.writeByte((byte)2);			// to pack key
		constBuffer.writeInt(this.remindType_);	// to pack d
		constBuffer.writeByte((byte)2);			// to pack key
		constBuffer.writeInt(this.progress_);	// to pack d
		constBuffer.writeByte((byte)2);			// to pack key
		constBuffer.writeLong(this.deadline_);	// to pack I
		constBuffer.writeByte((byte)2);			// to pack key
		constBuffer.writeLong(this.updateTime_);	// to pack I
		constBuffer.writeByte((byte)2);			// to pack key
		constBuffer.writeLong(this.createTime_);	// to pack I
		constBuffer.writeByte((byte)2);			// to pack key
		constBuffer.writeLong(this.pid_);	// to pack I
		constBuffer.writeByte((byte)2);			// to pack key
		constBuffer.writeLong(this.fpid_);	// to pack I
		constBuffer.writeByte((byte)3);			// to pack key
		constBuffer.writeString(this.content_);	// to pack s
		constBuffer.writeByte((byte)6);			// to pack key
		this.remindFcy_.packData(constBuffer);		// to pack A

	}

	@Override
	public void unpackData(PackBuffer constBuffer) throws PackException {
		int i;

		try {
			byte packLength = constBuffer.readByte();		// to get packLength
			// All 10 fields are required; a sender with fewer is rejected with code 3 before any
			// field is read.
			if(packLength<10) {
				throw new PackException(3,"PACK_LENGTH_ERROR");
			}

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)2)) {		// compare key  taskLabel 
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			this.taskLabel_ = constBuffer.readInt();		// to get taskLabel 

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)2)) {		// compare key  remindType 
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			this.remindType_ = constBuffer.readInt();		// to get remindType 

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)2)) {		// compare key  progress 
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			this.progress_ = constBuffer.readInt();		// to get progress 

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)2)) {		// compare key  deadline 
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			this.deadline_ = constBuffer.readLong();		// to get deadline 

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)2)) {		// compare key  updateTime 
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			this.updateTime_ = constBuffer.readLong();		// to get updateTime 

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)2)) {		// compare key  createTime 
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			this.createTime_ = constBuffer.readLong();		// to get createTime 

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)2)) {		// compare key  pid 
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			this.pid_ = constBuffer.readLong();		// to get pid 

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)2)) {		// compare key  fpid 
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			this.fpid_ = constBuffer.readLong();		// to get fpid 

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)3)) {		// compare key  content
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			this.content_ = constBuffer.readString();		// to get content

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)6)) {		// compare key  remindFcy
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			// The existing remindFcy_ is refilled in place; a new one is made only if it was set
			// to null.
			if(this.remindFcy_ == null) this.remindFcy_ = new RemindFrequency();
			// The nested object reads its own packLength and skips its own extras, so its trailing
			// fields never reach the loop below.
			this.remindFcy_.unpackData(constBuffer);		// to get remindFcy

			// to skip the extras
			i = 10;
			// Skips packLength - 10 unknown trailing fields, e.g. packLength 12 skips two.
			while(i<packLength) {
				constBuffer.skipField();
				i++;
			}
		} catch (PackException e) {
			throw e;
		}
	}

}
