/*
 * Holds a short summary of a subtask (id, status, text, creator, person in charge, members and a
 * subtask count) and packs it into PackBuffer through the Packable methods. It writes six or seven
 * fields, because subTaskCount is sent only when it is nonzero. size() and packData() apply that
 * same test so the predicted length matches what is written. unpackData() accepts either form,
 * leaves subTaskCount at its current value when only six fields arrive, and skips any fields
 * beyond seven.
 */
package com.belrebex.protocol.tasksrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

//子任务简要信息
public class SubTaskSimpleInfo implements Packable {
	protected long taskId_;					//任务id
	protected int status_;					//任务的状态
	protected String content_;					//任务内容
	/**
	 * Created up front since size() and packData() call creator_ and charger_ with no null check.
	 */
	protected TaskUser creator_ = new TaskUser();		//发布者
	protected TaskUser charger_ = new TaskUser();		//负责人
	protected ArrayList<TaskUser> members_;		//参与人
	/**
	 * Zero is the value that is left off the wire entirely.
	 */
	protected int subTaskCount_ = 0;
	
	/**
	 * Field names in packing order, with the optional subTaskCount last.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(7);
		ret.add("taskId");
		ret.add("status");
		ret.add("content");
		ret.add("creator");
		ret.add("charger");
		ret.add("members");
		ret.add("subTaskCount");
		return ret;
	}

	public long getTaskId() {
		return taskId_;
	}
	
	public void setTaskId(long taskId) {
		this.taskId_ = taskId;
	}
	
	public int getStatus() {
		return status_;
	}
	
	public void setStatus(int status) {
		this.status_ = status;
	}
	
	public String getContent() {
		return content_;
	}
	
	public void setContent(String content) {
		this.content_ = content;
	}
	
	public TaskUser getCreator() {
		return creator_;
	}
	
	public void setCreator(TaskUser creator) {
		this.creator_ = creator;
	}
	
	public TaskUser getCharger() {
		return charger_;
	}
	
	public void setCharger(TaskUser charger) {
		this.charger_ = charger;
	}
	
	public ArrayList<TaskUser> getMembers() {
		return members_;
	}
	
	public void setMembers(ArrayList<TaskUser> members) {
		this.members_ = members;
	}
	
	public int getSubTaskCount() {
		return subTaskCount_;
	}
	
	public void setSubTaskCount(int subTaskCount) {
		this.subTaskCount_ = subTaskCount;		
	}
	
	@Override
	public int size() {
		// The 8 fixed bytes are the count byte, six keys and the element-type byte before the
		// members list.
		int size = 8 +PackBuffer.getLongSize(taskId_)+PackBuffer.getIntSize(status_)
			+PackBuffer.getStringSize(content_)+creator_.size()
			+charger_.size();
		
		//members_的head字节长度
		if (members_ == null) {
			// A null list costs one byte, the zero byte packData() writes in its place.
			size += 1;
		} else {
			size += PackBuffer.getIntSize(members_.size());
			for (int i=0; i<members_.size(); i++) {
				 size += members_.get(i).size();
			}
		}
		
		// Adds one key byte plus the int only when packData() will also write them; a count of 0
		// adds nothing.
		if (subTaskCount_ != 0) {
			size += 1;
			size += PackBuffer.getIntSize(subTaskCount_);
		}

		return size;
	}

	@Override
	public void packData(PackBuffer constBuffer) {
		int i;
		// Six required fields; the count rises to 7 only when subTaskCount is written, so
		// subTaskCount 3 gives 7.
		byte length = 6;
		if (subTaskCount_ != 0) {
			length++;
		}

		constBuffer.writeByte(length);		// to pack packLength
		constBuffer.writeByte((byte)2);			// to pack key
		constBuffer.writeLong(this.taskId_);	// to pack I
		constBuffer.writeByte((byte)2);			// to pack key
		constBuffer.writeInt(this.status_);	// to pack d
		constBuffer.writeByte((byte)3);			// to pack key
		constBuffer.writeString(this.content_);	// to pack s
		constBuffer.writeByte((byte)6);			// to pack key
		this.creator_.packData(constBuffer);		// to pack A
		constBuffer.writeByte((byte)6);			// to pack key
		this.charger_.packData(constBuffer);		// to pack A
		constBuffer.writeByte((byte)4);		// to pack key
		constBuffer.writeByte((byte)6);		// to pack V::T
		// to pack members_
		if (members_ == null) {
			constBuffer.writeByte((byte)0);
		} else {
			// The member count comes before the TaskUser records so the reader knows how many to
			// unpack.
			constBuffer.writeInt(this.members_.size());
			for (i=0; i<this.members_.size(); i++) {
				this.members_.get(i).packData(constBuffer);
			}
		}

		if (subTaskCount_ != 0) {
			constBuffer.writeByte((byte)2);			// to pack key
			constBuffer.writeInt(this.subTaskCount_);	// to pack d
		}
	}

	@Override
	public void unpackData(PackBuffer constBuffer) throws PackException {
		int i;
		
		try {
			byte packLength = constBuffer.readByte();		// to get packLength
			// Six is the minimum because subTaskCount may be absent.
			if(packLength<6) {
				throw new PackException(3,"PACK_LENGTH_ERROR");
			}

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)2)) {		// compare key  taskId 
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			this.taskId_ = constBuffer.readLong();		// to get taskId 

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)2)) {		// compare key  status 
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			this.status_ = constBuffer.readInt();		// to get status 

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)3)) {		// compare key  content
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			this.content_ = constBuffer.readString();		// to get content

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)6)) {		// compare key  creator
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			// Recreated if a setter left it null, because unpackData() fills the existing object
			// in place.
			if(this.creator_ == null) this.creator_ = new TaskUser();
			this.creator_.unpackData(constBuffer);		// to get creator

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)6)) {		// compare key  charger
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			if(this.charger_ == null) this.charger_ = new TaskUser();
			this.charger_.unpackData(constBuffer);		// to get charger

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)4)) {		// compare key  members
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			// to get members
			int vsub = constBuffer.readInt();
			// Member counts above 10485760 or below zero are rejected before allocating.
			if(vsub > 10485760 || vsub < 0) {
				throw new PackException(3,"PACK_LENGTH_ERROR");
			}
			if(vsub > 0) this.members_ = new ArrayList<TaskUser>(vsub);
			for(i=0; i<vsub; i++) {
				TaskUser obj = null;
				if(obj == null) obj = new TaskUser();
				obj.unpackData(constBuffer);
				this.members_.add(obj);
			}
			
			// A seventh field, when present, must be the int subTaskCount.
			if (packLength >= 7) {
				// to get subTaskCount
				if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)2)) {		// compare key  subTaskCount
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}

				this.subTaskCount_ = constBuffer.readInt();		// to get subTaskCount 
			}
			
			// to skip the extras
			i = 7;
			while(i<packLength) {
				constBuffer.skipField();
				i++;
			}
		} catch (PackException e) {
			// Rethrown unchanged so callers get the original code: 3 for length or 5 for type.
			throw e;
		}
	}

}
