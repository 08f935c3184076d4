/*
 * Holds one comment on a task (status, time, id, sender and recipient users, text, a list of users
 * and a list of attachments) and converts it to and from the PackBuffer format through the
 * Packable methods. packData() writes a field-count byte, then a one-byte key and a value for each
 * field, nesting TaskUser and TaskAttachment records by calling their own packData(). unpackData()
 * reads the same fields in the same order, checks each key, and skips any fields beyond the eight
 * it knows. size() must predict exactly the bytes packData() writes, so the two have to change
 * together.
 */
package com.belrebex.protocol.tasksrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

//评论
public class Comment implements Packable {
	protected int status_;					//任务的状态
	protected long commentTime_;					//评论时间
	protected long commentId_;					//评论id
	/**
	 * Created up front because size() and packData() call fromUser_ and toUser_ without a null
	 * check.
	 */
	protected TaskUser fromUser_ = new TaskUser();
	protected TaskUser toUser_ = new TaskUser();
	protected String content_;					//评论内容
	/**
	 * May stay null until set or unpacked; a null list is packed as a single zero byte.
	 */
	protected ArrayList<TaskUser> vomembers_;
	protected ArrayList<TaskAttachment> files_;
	
	/**
	 * Lists the field names in the same order packData() writes them.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(8);
		ret.add("status");
		ret.add("commentTime");
		ret.add("commentId");
		ret.add("fromUser");
		ret.add("toUser");
		ret.add("content");
		ret.add("vomembers");
		ret.add("files");
		return ret;
	}

	public int getStatus() {
		return this.status_;
	}
	
	public void setStatus(int status) {
		this.status_ = status;
	}
	
	public long getCommentTime() {
		return commentTime_;
	}
	
	public void setCommentTime(long commentTime) {
		this.commentTime_ = commentTime;
	}
	
	public long getCommentId() {
		return commentId_;
	}
	
	public void setCommentId(long commentId) {
		this.commentId_ = commentId;
	}
	
	public TaskUser getFromUser() {
		return fromUser_;
	}
	
	public void setFromUser(TaskUser fromUser) {
		this.fromUser_ = fromUser;
	}
	
	public TaskUser getToUser() {
		return toUser_;
	}
	
	public void setToUser(TaskUser toUser) {
		this.toUser_ = toUser;
	}
	
	public String getContent() {
		return content_;
	}
	
	public void setContent(String content) {
		this.content_ = content;
	}
	
	public ArrayList<TaskUser> getVomembers() {
		return vomembers_;
	}
	
	public void setVomembers(ArrayList<TaskUser> vomembers) {
		this.vomembers_ = vomembers;
	}
	
	public ArrayList<TaskAttachment> getFiles() {
		return files_;
	}
	
	public void setFiles(ArrayList<TaskAttachment> files) {
		this.files_ = files;
	}
	
	@Override
	public int size() {
		// The 11 fixed bytes are the count byte, the eight field keys and the two element-type
		// bytes written after each list key.
		int size = 11 +PackBuffer.getIntSize(status_)+PackBuffer.getLongSize(commentTime_)
			+PackBuffer.getLongSize(commentId_)+fromUser_.size()+toUser_.size()
			+PackBuffer.getStringSize(content_);
		
		//vomembers_的head字节长度
		if (vomembers_ == null) {
			// A null list still costs one byte, matching the zero byte packData() writes for it.
			size += 1;
		} else {
			// A present list adds its encoded count plus each element's own size; for example, two
			// members add getIntSize(2) plus both TaskUser sizes.
			size += PackBuffer.getIntSize(vomembers_.size());
			for (int i=0; i<vomembers_.size(); i++) {
				 size += vomembers_.get(i).size();
			}
		}
		
		//files_的head字节长度
		if (files_ == null) {
			size += 1;
		} else {
			size += PackBuffer.getIntSize(files_.size());
			for (int i=0; i<files_.size(); i++) {
				 size += files_.get(i).size();
			}
		}
		
		return size;
	}

	@Override
	public void packData(PackBuffer constBuffer) {
		int i;
		
		// Field count; unpackData() requires it to be at least 8.
		constBuffer.writeByte((byte)8);		// to pack packLength
		constBuffer.writeByte((byte)2);			// to pack key
		constBuffer.writeInt(this.status_);	// to pack d
		constBuffer.writeByte((byte)2);			// to pack key
		constBuffer.writeLong(this.commentTime_);	// to pack I
		constBuffer.writeByte((byte)2);			// to pack key
		constBuffer.writeLong(this.commentId_);	// to pack I
		constBuffer.writeByte((byte)6);			// to pack key
		this.fromUser_.packData(constBuffer);		// to pack A
		constBuffer.writeByte((byte)6);			// to pack key
		this.toUser_.packData(constBuffer);		// to pack A
		constBuffer.writeByte((byte)3);			// to pack key
		constBuffer.writeString(this.content_);	// to pack s
		constBuffer.writeByte((byte)4);		// to pack key
		// Element-type byte written after the list key; both lists hold nested records.
		constBuffer.writeByte((byte)6);		// to pack V::T
		// to pack vomembers_
		if (vomembers_ == null) {
			// The zero byte takes the place of the count when the list is null.
			constBuffer.writeByte((byte)0);
		} else {
			// The count comes before the elements so the reader knows how many records to unpack.
			constBuffer.writeInt(this.vomembers_.size());
			for (i=0; i<this.vomembers_.size(); i++) {
				this.vomembers_.get(i).packData(constBuffer);
			}
		}
		constBuffer.writeByte((byte)4);		// to pack key
		constBuffer.writeByte((byte)6);		// to pack V::T
		// to pack files_
		if (files_ == null) {
			constBuffer.writeByte((byte)0);
		} else {
			constBuffer.writeInt(this.files_.size());
			for (i=0; i<this.files_.size(); i++) {
				this.files_.get(i).packData(constBuffer);
			}
		}

	}

	@Override
	public void unpackData(PackBuffer constBuffer) throws PackException {
		int i;

		try {
			// Field count from the sender; anything below 8 means required fields are missing.
			byte packLength = constBuffer.readByte();		// to get packLength
			if(packLength<8) {
				throw new PackException(3,"PACK_LENGTH_ERROR");
			}

			// Each key is checked before its value is read, so a different field layout fails here
			// instead of producing misread values.
			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)2)) {		// compare key  status 
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			this.status_ = constBuffer.readInt();		// to get status 

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)2)) {		// compare key  commentTime 
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			this.commentTime_ = constBuffer.readLong();		// to get commentTime 

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)2)) {		// compare key  commentId 
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			this.commentId_ = constBuffer.readLong();		// to get commentId 

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)6)) {		// compare key  fromUser
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			// Recreates the user if a setter left it null, because unpackData() fills the existing
			// object in place.
			if(this.fromUser_ == null) this.fromUser_ = new TaskUser();
			this.fromUser_.unpackData(constBuffer);		// to get fromUser

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)6)) {		// compare key  toUser
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			if(this.toUser_ == null) this.toUser_ = new TaskUser();
			this.toUser_.unpackData(constBuffer);		// to get toUser

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)3)) {		// compare key  content
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			this.content_ = constBuffer.readString();		// to get content

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)4)) {		// compare key  vomembers
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			// to get vomembers
			int vsub = constBuffer.readInt();
			// Counts above 10485760 or below zero are rejected before any list is allocated.
			if(vsub > 10485760 || vsub < 0) {
				throw new PackException(3,"PACK_LENGTH_ERROR");
			}
			// The list is sized from the count, and a count of zero allocates nothing.
			if(vsub > 0) this.vomembers_ = new ArrayList<TaskUser>(vsub);
			for(i=0; i<vsub; i++) {
				TaskUser obj = null;
				if(obj == null) obj = new TaskUser();
				// Each element reads its own count byte and fields, advancing the shared buffer.
				obj.unpackData(constBuffer);
				this.vomembers_.add(obj);
			}

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)4)) {		// compare key  files
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			// to get files
			vsub = constBuffer.readInt();
			if(vsub > 10485760 || vsub < 0) {
				throw new PackException(3,"PACK_LENGTH_ERROR");
			}
			if(vsub > 0) this.files_ = new ArrayList<TaskAttachment>(vsub);
			for(i=0; i<vsub; i++) {
				TaskAttachment obj = null;
				if(obj == null) obj = new TaskAttachment();
				obj.unpackData(constBuffer);
				this.files_.add(obj);
			}

			// to skip the extras
			i = 8;
			while(i<packLength) {
				constBuffer.skipField();
				i++;
			}
		} catch (PackException e) {
			throw e;
		}
	}

}
