/*
 * Carries a task's core values (three ints, five longs, a content string and a nested
 * RemindFrequency) and packs them as a fixed ten-field record. The nested object is sized, packed
 * and unpacked by its own methods, so its bytes sit after the content string. size() must agree
 * with packData. unpackData reads the fields back in the same order, needs at least ten, and skips
 * any extras.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 *任务基本信息
 */
public class TaskBasicInfo implements Packable
{

	/**
	 * 任务类型
	 */
	protected int taskLabel_;
	
	/**
	 * 提醒类型
	 */
	protected int remindType_;
	
	/**
	 * 完成进度
	 */
	protected int progress_;
	
	/**
	 * 截止时间
	 */
	protected long deadline_;
	
	/**
	 * 更新时间
	 */
	protected long updateTime_;
	
	/**
	 * 创建时间
	 */
	protected long createTime_;
	
	/**
	 * 父任务ID
	 */
	protected long pid_;
	
	/**
	 * 根任务ID
	 */
	protected long fpid_;
	
	/**
	 * 任务内容
	 */
	protected String content_;
	
	/**
	 * 提醒设置
	 */
	protected RemindFrequency remindFcy_;
	
	/**
	 * Only the nested reminder settings are created here. size() and packData call into remindFcy_
	 * directly, so it must be non-null whenever either runs, including after setRemindFcy.
	 */
	public TaskBasicInfo(){
		super();
		this.remindFcy_ = new RemindFrequency();
	}
	/**
	 * Returns the ten names in the order packData writes the fields.
	 */
	public static ArrayList<String> names()
	{
		ArrayList<String> fields_ = new ArrayList<String>(10);
		fields_.add("taskLabel");
		fields_.add("remindType");
		fields_.add("progress");
		fields_.add("deadline");
		fields_.add("updateTime");
		fields_.add("createTime");
		fields_.add("pid");
		fields_.add("fpid");
		fields_.add("content");
		fields_.add("remindFcy");
		return fields_;
	}
	public int getTaskLabel(){
		return this.taskLabel_;
	}
	public void setTaskLabel(int taskLabel){
		this.taskLabel_ = taskLabel;
	}
	public int getRemindType(){
		return this.remindType_;
	}
	public void setRemindType(int remindType){
		this.remindType_ = remindType;
	}
	public int getProgress(){
		return this.progress_;
	}
	public void setProgress(int progress){
		this.progress_ = progress;
	}
	public long getDeadline(){
		return this.deadline_;
	}
	public void setDeadline(long deadline){
		this.deadline_ = deadline;
	}
	public long getUpdateTime(){
		return this.updateTime_;
	}
	public void setUpdateTime(long updateTime){
		this.updateTime_ = updateTime;
	}
	public long getCreateTime(){
		return this.createTime_;
	}
	public void setCreateTime(long createTime){
		this.createTime_ = createTime;
	}
	public long getPid(){
		return this.pid_;
	}
	public void setPid(long pid){
		this.pid_ = pid;
	}
	public long getFpid(){
		return this.fpid_;
	}
	public void setFpid(long fpid){
		this.fpid_ = fpid;
	}
	public String getContent(){
		return this.content_;
	}
	public void setContent(String content){
		this.content_ = content;
	}
	public RemindFrequency getRemindFcy(){
		return this.remindFcy_;
	}
	public void setRemindFcy(RemindFrequency remindFcy){
		this.remindFcy_ = remindFcy;
	}
	public int size()
	{
		// 11 is the count byte plus one tag byte for each of the ten fields. Whatever
		// remindFcy_.size() reports for the nested record is added as it is.
		int ret = 11;
		ret += PackBuffer.intSize(taskLabel_);
		ret += PackBuffer.intSize(remindType_);
		ret += PackBuffer.intSize(progress_);
		ret += PackBuffer.longSize(deadline_);
		ret += PackBuffer.longSize(updateTime_);
		ret += PackBuffer.longSize(createTime_);
		ret += PackBuffer.longSize(pid_);
		ret += PackBuffer.longSize(fpid_);
		ret += PackBuffer.stringSize(content_);
		ret += remindFcy_.size();
		return ret;
	}
	public void packData(PackBuffer buffer)
	{
		// The count is fixed at 10 because no field is ever left out. Ints and longs both carry
		// tag 2, the string carries 3, and the nested record carries 6.
		buffer.putByte((byte)10);
		buffer.putByte((byte)2);
		buffer.putInt(taskLabel_);
		buffer.putByte((byte)2);
		buffer.putInt(remindType_);
		buffer.putByte((byte)2);
		buffer.putInt(progress_);
		buffer.putByte((byte)2);
		buffer.putLong(deadline_);
		buffer.putByte((byte)2);
		buffer.putLong(updateTime_);
		buffer.putByte((byte)2);
		buffer.putLong(createTime_);
		buffer.putByte((byte)2);
		buffer.putLong(pid_);
		buffer.putByte((byte)2);
		buffer.putLong(fpid_);
		buffer.putByte((byte)3);
		buffer.putString(content_);
		// Only the tag is written here; the nested record writes its own contents, so the outer
		// count treats it as a single field.
		buffer.putByte((byte)6);
		remindFcy_.packData(buffer);
	}
	public void unpackData(PackBuffer buffer)
			throws PackException
	{
		byte fieldCount;
		int i = 0;
		fieldCount = buffer.getByte();
		// A count under ten throws before any field is read.
		if (fieldCount < 10)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		if(PackBuffer.matchType(buffer.getField().type,(byte)2)){
			taskLabel_ = buffer.getInt();
			} else {
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
		if(PackBuffer.matchType(buffer.getField().type,(byte)2)){
			remindType_ = buffer.getInt();
			} else {
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
		if(PackBuffer.matchType(buffer.getField().type,(byte)2)){
			progress_ = buffer.getInt();
			} else {
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
		if(PackBuffer.matchType(buffer.getField().type,(byte)2)){
			deadline_ = buffer.getLong();
			} else {
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
		if(PackBuffer.matchType(buffer.getField().type,(byte)2)){
			updateTime_ = buffer.getLong();
			} else {
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
		if(PackBuffer.matchType(buffer.getField().type,(byte)2)){
			createTime_ = buffer.getLong();
			} else {
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
		if(PackBuffer.matchType(buffer.getField().type,(byte)2)){
			pid_ = buffer.getLong();
			} else {
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
		if(PackBuffer.matchType(buffer.getField().type,(byte)2)){
			fpid_ = buffer.getLong();
			} else {
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
		if(PackBuffer.matchType(buffer.getField().type,(byte)3)){
			content_ = buffer.getString();
			} else {
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
			// A null remindFcy_ is replaced before reading. An existing instance is filled in
			// place, so a reference obtained earlier from getRemindFcy sees the new values.
			if(PackBuffer.matchType(buffer.getField().type,(byte)6)){
				if(remindFcy_ == null) {
					remindFcy_ = new RemindFrequency();
				}
				remindFcy_.unpackData(buffer);
				} else {
					throw new PackException(5,"PACK_TYPEMATCH_ERROR");
				}
		// Fields past the tenth are skipped one at a time.
		for (i = 10; i < fieldCount; i++){
			buffer.skipField();
		}
	}
}
