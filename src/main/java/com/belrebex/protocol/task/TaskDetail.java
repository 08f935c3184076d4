/*
 * Assembles a full task view and packs it as a fixed six-field record. The fields are a
 * TaskBasicInfo, two TaskUser records, a list of TaskUser members, a list of SubTaskSimpleInfo
 * subtasks and a status int. Each nested object packs itself after its tag, and each list is
 * written as a count followed by its elements. size() walks the same structure and adds each
 * element's size, so it must track any change to packData.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 *任务详情
 */
public class TaskDetail implements Packable
{

	/**
	 * 任务基本信息
	 */
	protected TaskBasicInfo baseInfo_;
	
	/**
	 * 任务创建人
	 */
	protected TaskUser creator_;
	
	/**
	 * 任务负责人
	 */
	protected TaskUser charger_;
	
	/**
	 * 任务成员
	 */
	protected ArrayList<TaskUser> members_;
	
	/**
	 * 子任务列表
	 */
	protected ArrayList<SubTaskSimpleInfo> subtasks_;
	
	/**
	 * 任务状态
	 */
	protected int status_;
	
	/**
	 * The three nested objects are created here because size() and packData call them without null
	 * checks. Both lists start null, and all three Packable methods accept a null list.
	 */
	public TaskDetail(){
		super();
		this.baseInfo_ = new TaskBasicInfo();
		this.creator_ = new TaskUser();
		this.charger_ = new TaskUser();
	}
	public static ArrayList<String> names()
	{
		ArrayList<String> fields_ = new ArrayList<String>(6);
		fields_.add("baseInfo");
		fields_.add("creator");
		fields_.add("charger");
		fields_.add("members");
		fields_.add("subtasks");
		fields_.add("status");
		return fields_;
	}
	public TaskBasicInfo getBaseInfo(){
		return this.baseInfo_;
	}
	public void setBaseInfo(TaskBasicInfo baseInfo){
		this.baseInfo_ = baseInfo;
	}
	public TaskUser getCreator(){
		return this.creator_;
	}
	public void setCreator(TaskUser creator){
		this.creator_ = creator;
	}
	public TaskUser getCharger(){
		return this.charger_;
	}
	public void setCharger(TaskUser charger){
		this.charger_ = charger;
	}
	public ArrayList<TaskUser> getMembers(){
		return this.members_;
	}
	public void setMembers(ArrayList<TaskUser> members){
		this.members_ = members;
	}
	public ArrayList<SubTaskSimpleInfo> getSubtasks(){
		return this.subtasks_;
	}
	public void setSubtasks(ArrayList<SubTaskSimpleInfo> subtasks){
		this.subtasks_ = subtasks;
	}
	public int getStatus(){
		return this.status_;
	}
	public void setStatus(int status){
		this.status_ = status;
	}
	public int size()
	{
		// 9 is the count byte, one tag per field, and the extra element-type byte written after
		// each of the two list tags (1 + 6 + 2).
		int ret = 9;
		ret += baseInfo_.size();
		ret += creator_.size();
		ret += charger_.size();
		// A null list costs one byte, for the single 0 packData writes in place of a count. A
		// non-null list costs its encoded count plus each element's size, so an empty list is
		// sized as intSize(0).
		if(members_ == null)
		{
			ret++;
		} else {
			ret += PackBuffer.intSize(members_.size());
			for(int i = 0 ; i < members_.size() ; i++){
				ret += members_.get(i).size();
			}
		}
		if(subtasks_ == null)
		{
			ret++;
		} else {
			ret += PackBuffer.intSize(subtasks_.size());
			for(int i = 0 ; i < subtasks_.size() ; i++){
				ret += subtasks_.get(i).size();
			}
		}
		ret += PackBuffer.intSize(status_);
		return ret;
	}
	public void packData(PackBuffer buffer)
	{
		buffer.putByte((byte)6);
		buffer.putByte((byte)6);
		baseInfo_.packData(buffer);
		buffer.putByte((byte)6);
		creator_.packData(buffer);
		buffer.putByte((byte)6);
		charger_.packData(buffer);
		// A list field is tag 4 followed by the element tag 6, then the count and the packed
		// elements. The same layout repeats for subtasks.
		buffer.putByte((byte)4);
		buffer.putByte((byte)6);
		if(members_ == null)
		{
			// A null list is written as one 0 byte rather than through putInt, so unpackData reads
			// a count of 0 for it.
			buffer.putByte((byte)0);
		} else {
			buffer.putInt(members_.size());
			for(int i = 0; i<members_.size(); i++){
				members_.get(i).packData(buffer);	
			}
		}
		buffer.putByte((byte)4);
		buffer.putByte((byte)6);
		if(subtasks_ == null)
		{
			buffer.putByte((byte)0);
		} else {
			buffer.putInt(subtasks_.size());
			for(int i = 0; i<subtasks_.size(); i++){
				subtasks_.get(i).packData(buffer);	
			}
		}
		buffer.putByte((byte)2);
		buffer.putInt(status_);
	}
	public void unpackData(PackBuffer buffer)
			throws PackException
	{
		byte fieldCount;
		int i = 0;
		fieldCount = buffer.getByte();
		if (fieldCount < 6)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		if(PackBuffer.matchType(buffer.getField().type,(byte)6)){
			if(baseInfo_ == null)
			{
				baseInfo_ = new TaskBasicInfo();
			}
			baseInfo_.unpackData(buffer);
			} else {
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
		if(PackBuffer.matchType(buffer.getField().type,(byte)6)){
			if(creator_ == null)
			{
				creator_ = new TaskUser();
			}
			creator_.unpackData(buffer);
			} else {
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
		if(PackBuffer.matchType(buffer.getField().type,(byte)6)){
			if(charger_ == null)
			{
				charger_ = new TaskUser();
			}
			charger_.unpackData(buffer);
			} else {
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
		if(PackBuffer.matchType(buffer.getField().type,(byte)4)){
			int msize = buffer.getInt();
			// Counts above 10 * 1024 * 1024 (10485760) or below zero throw before any list is
			// allocated, which also caps the initial capacity passed to ArrayList.
			if (msize > 10 * 1024 * 1024 || msize < 0)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			// With a count of 0 the field is set to null, which is also its value on a fresh
			// object.
			if(msize > 0)
				members_ = new ArrayList(msize);
			else
				members_ = null;
			// Each element is a new object filled from the buffer. With a count of 3, three
			// TaskUser records are read in sequence and appended in that order.
			for (int mi = 0; mi < msize; mi++) {
				TaskUser mv = null;
				if (null == null)
					mv = new TaskUser();
				mv.unpackData(buffer);
				members_.add(mv);
			}
			} else {
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
		if(PackBuffer.matchType(buffer.getField().type,(byte)4)){
			int msize = buffer.getInt();
			if (msize > 10 * 1024 * 1024 || msize < 0)
				throw new PackException(3, "PACK_LENGTH_ERROR");
			if(msize > 0)
				subtasks_ = new ArrayList(msize);
			else
				subtasks_ = null;
			for (int mi = 0; mi < msize; mi++) {
				SubTaskSimpleInfo mv = null;
				if (null == null)
					mv = new SubTaskSimpleInfo();
				mv.unpackData(buffer);
				subtasks_.add(mv);
			}
			} else {
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
		if(PackBuffer.matchType(buffer.getField().type,(byte)2)){
			status_ = buffer.getInt();
			} else {
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
		// Any fields after the sixth are skipped.
		for (i = 6; i < fieldCount; i++){
			buffer.skipField();
		}
	}
}
