/*
 * Wraps a single task id whose field is left out when the id is zero, so a record carries either
 * zero fields or one. size(), packData and unpackData each handle both counts.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 *任务id参数
 */
public class TaskIdVo implements Packable
{

	/**
	 * 任务ID
	 * */
	protected long taskId_;
	
	public TaskIdVo(){
		super();
		this.taskId_ = 0;
	}
	public static ArrayList<String> names()
	{
		ArrayList<String> fields_ = new ArrayList<String>(1);
		fields_.add("task_id");
		return fields_;
	}
	public long getTaskId(){
		return this.taskId_;
	}
	public void setTaskId(long taskId){
		this.taskId_ = taskId;
	}
	public int size()
	{
		// 任务ID为0时不写入该字段
		byte nFields_ = 1;
		// The count byte is always present. An id of 42 adds one tag byte plus longSize(42), while
		// an id of 0 leaves the total at 1.
		int ret = 1;
		if(0L == taskId_)
		{
			--nFields_;
		}
		if(nFields_ != 0) {
			ret += 1;
			ret += PackBuffer.longSize(taskId_);
		}
		return ret;
	}
	public void packData(PackBuffer buffer)
	{
		byte nFields_ = 1;
		if(0L == taskId_)
		{
			--nFields_;
		}
		buffer.putByte(nFields_);
		if(nFields_ != 0)
		{
			buffer.putByte((byte)2);
			buffer.putLong(taskId_);
		}
	}
	public void unpackData(PackBuffer buffer)
			throws PackException
	{
		byte fieldCount;
		int i = 0;
		fieldCount = buffer.getByte();
		// With a count of 0 nothing is read, and taskId_ keeps its current value, which is 0 on a
		// fresh object.
		if(fieldCount >= 1){
			if(PackBuffer.matchType(buffer.getField().type,(byte)2)){
				taskId_ = buffer.getLong();
				} else {
					throw new PackException(5,"PACK_TYPEMATCH_ERROR");
				}
		}
		for (i = 1; i < fieldCount; i++){
			buffer.skipField();
		}
	}
}
