/*
 * Holds one participant's state for a task: a schedule string, five flags and five trailing
 * optional values. It packs them with a variable field count that trims default values from the
 * end. size() and packData each recompute that count with the same nested checks, so both must
 * stay identical or the predicted size will not match the bytes written. unpackData accepts any
 * count of six or more and reads only as many optional fields as the count says.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 *任务参与人信息
 */
public class TaskAttender implements Packable
{

	/**
	 * 任务计划时间
	 * */
	protected String scheduleTime_;
	
	/**
	 * 是否已查看
	 * */
	protected boolean isRead_;
	
	/**
	 * 是否已接收
	 * */
	protected boolean isConfirmed_;
	
	/**
	 * 是否已删除
	 * */
	protected boolean isDeleted_;
	
	/**
	 * 是否已拒绝
	 * */
	protected boolean isRefused_;
	
	/**
	 * 是否是主办人
	 * */
	protected boolean isHost_;
	
	/**
	 * 拒绝原因
	 * */
	protected String reply_;
	
	/**
	 * 拒绝时间
	 * */
	protected String gmtReply_;
	
	/**
	 * 优先级
	 * */
	protected int priority_;
	
	/**
	 * 闹钟时间
	 * */
	protected int alertTime_;
	
	/**
	 * 自定义的值
	 * */
	protected long refId_;
	
	/**
	 * Strings start empty and numbers at zero, which are exactly the values the trimming checks
	 * treat as defaults. A fresh object therefore packs with just six fields.
	 */
	public TaskAttender(){
		super();
		this.scheduleTime_ = "";
		this.reply_ = "";
		this.gmtReply_ = "";
		this.priority_ = 0;
		this.alertTime_ = 0;
		this.refId_ = 0;
	}
	/**
	 * Returns the eleven names in the order packData writes the fields.
	 */
	public static ArrayList<String> names()
	{
		ArrayList<String> fields_ = new ArrayList<String>(11);
		fields_.add("schedule_time");
		fields_.add("is_read");
		fields_.add("is_confirmed");
		fields_.add("is_deleted");
		fields_.add("is_refused");
		fields_.add("is_host");
		fields_.add("reply");
		fields_.add("gmt_reply");
		fields_.add("priority");
		fields_.add("alert_time");
		fields_.add("ref_id");
		return fields_;
	}
	public String getScheduleTime(){
		return this.scheduleTime_;
	}
	public void setScheduleTime(String scheduleTime){
		this.scheduleTime_ = scheduleTime;
	}
	public boolean getIsRead(){
		return this.isRead_;
	}
	public void setIsRead(boolean isRead){
		this.isRead_ = isRead;
	}
	public boolean getIsConfirmed(){
		return this.isConfirmed_;
	}
	public void setIsConfirmed(boolean isConfirmed){
		this.isConfirmed_ = isConfirmed;
	}
	public boolean getIsDeleted(){
		return this.isDeleted_;
	}
	public void setIsDeleted(boolean isDeleted){
		this.isDeleted_ = isDeleted;
	}
	public boolean getIsRefused(){
		return this.isRefused_;
	}
	public void setIsRefused(boolean isRefused){
		this.isRefused_ = isRefused;
	}
	public boolean getIsHost(){
		return this.isHost_;
	}
	public void setIsHost(boolean isHost){
		this.isHost_ = isHost;
	}
	public String getReply(){
		return this.reply_;
	}
	public void setReply(String reply){
		this.reply_ = reply;
	}
	public String getGmtReply(){
		return this.gmtReply_;
	}
	public void setGmtReply(String gmtReply){
		this.gmtReply_ = gmtReply;
	}
	public int getPriority(){
		return this.priority_;
	}
	public void setPriority(int priority){
		this.priority_ = priority;
	}
	public int getAlertTime(){
		return this.alertTime_;
	}
	public void setAlertTime(int alertTime){
		this.alertTime_ = alertTime;
	}
	public long getRefId(){
		return this.refId_;
	}
	public void setRefId(long refId){
		this.refId_ = refId;
	}
	public int size()
	{
		// 末尾取默认值的可选字段不写入
		byte nFields_ = 11;
		// 12 is the count byte, plus the six tag bytes of the always-written fields, plus five
		// more bytes. Those five are the only allowance made for the five booleans, since no size
		// call is made for them. Each optional field that is kept adds its tag through ret++ plus
		// its value size.
		int ret = 12;
		// Example: refId 0, alertTime 0 and priority 3 leave nFields at 9, so reply, gmtReply and
		// priority are counted and the last two are not. A non-zero refId keeps all 11 fields even
		// if everything before it is default. A null string does not equal "", so it stops the
		// trimming.
		if(refId_ == 0)
		{
			--nFields_;
			if(alertTime_ == 0)
			{
				--nFields_;
				if(priority_ == 0)
				{
					--nFields_;
					if("".equals(gmtReply_))
					{
						--nFields_;
						if("".equals(reply_))
						{
							--nFields_;
						}
					}
				}
			}
		}
		ret += PackBuffer.stringSize(scheduleTime_);
		// Each early return mirrors the matching return in packData, so nFields decides how far
		// down the list both methods go.
		if(nFields_ == 6)
			return ret;
		ret++;
		ret += PackBuffer.stringSize(reply_);
		if(nFields_ == 7)
			return ret;
		ret++;
		ret += PackBuffer.stringSize(gmtReply_);
		if(nFields_ == 8)
			return ret;
		ret++;
		ret += PackBuffer.intSize(priority_);
		if(nFields_ == 9)
			return ret;
		ret++;
		ret += PackBuffer.intSize(alertTime_);
		if(nFields_ == 10)
			return ret;
		ret++;
		ret += PackBuffer.longSize(refId_);
		return ret;
	}
	public void packData(PackBuffer buffer)
	{
		// Repeats the counting from size(). Both must reach the same value, or the bytes written
		// will not match the size size() reported.
		byte nFields_ = 11;
		if(refId_ == 0)
		{
			--nFields_;
			if(alertTime_ == 0)
			{
				--nFields_;
				if(priority_ == 0)
				{
					--nFields_;
					if("".equals(gmtReply_))
					{
						--nFields_;
						if("".equals(reply_))
						{
							--nFields_;
						}
					}
				}
			}
		}
		// The count goes first so unpackData knows how many optional fields follow. Tags are 3 for
		// strings, 1 for booleans, and 2 for the int and long values.
		buffer.putByte(nFields_);
		buffer.putByte((byte)3);
		buffer.putString(scheduleTime_);
		buffer.putByte((byte)1);
		buffer.putBoolean(isRead_);
		buffer.putByte((byte)1);
		buffer.putBoolean(isConfirmed_);
		buffer.putByte((byte)1);
		buffer.putBoolean(isDeleted_);
		buffer.putByte((byte)1);
		buffer.putBoolean(isRefused_);
		buffer.putByte((byte)1);
		buffer.putBoolean(isHost_);
		// A count of six means nothing optional remains, so reply and every field after it are
		// left out.
		if(nFields_ == 6)
			return;
		buffer.putByte((byte)3);
		buffer.putString(reply_);
		if(nFields_ == 7)
			return;
		buffer.putByte((byte)3);
		buffer.putString(gmtReply_);
		if(nFields_ == 8)
			return;
		buffer.putByte((byte)2);
		buffer.putInt(priority_);
		if(nFields_ == 9)
			return;
		buffer.putByte((byte)2);
		buffer.putInt(alertTime_);
		if(nFields_ == 10)
			return;
		buffer.putByte((byte)2);
		buffer.putLong(refId_);
	}
	public void unpackData(PackBuffer buffer)
			throws PackException
	{
		byte fieldCount;
		int i = 0;
		fieldCount = buffer.getByte();
		// packData never writes fewer than six fields, and the first six are read without further
		// checks.
		if (fieldCount < 6)
			throw new PackException(3, "PACK_LENGTH_ERROR");
		if(PackBuffer.matchType(buffer.getField().type,(byte)3)){
			scheduleTime_ = buffer.getString();
			} else {
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
		if(PackBuffer.matchType(buffer.getField().type,(byte)1)){
			isRead_ = buffer.getBoolean();
			} else {
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
		if(PackBuffer.matchType(buffer.getField().type,(byte)1)){
			isConfirmed_ = buffer.getBoolean();
			} else {
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
		if(PackBuffer.matchType(buffer.getField().type,(byte)1)){
			isDeleted_ = buffer.getBoolean();
			} else {
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
		if(PackBuffer.matchType(buffer.getField().type,(byte)1)){
			isRefused_ = buffer.getBoolean();
			} else {
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
		if(PackBuffer.matchType(buffer.getField().type,(byte)1)){
			isHost_ = buffer.getBoolean();
			} else {
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
		// Each deeper level needs one more field. With a count of 8, reply and gmtReply are set,
		// while priority, alertTime and refId keep whatever this object already held rather than
		// being reset to zero.
		if(fieldCount >= 7){
			if(PackBuffer.matchType(buffer.getField().type,(byte)3)){
				reply_ = buffer.getString();
				} else {
					throw new PackException(5,"PACK_TYPEMATCH_ERROR");
				}
			if(fieldCount >= 8){
				if(PackBuffer.matchType(buffer.getField().type,(byte)3)){
					gmtReply_ = buffer.getString();
					} else {
						throw new PackException(5,"PACK_TYPEMATCH_ERROR");
					}
				if(fieldCount >= 9){
					if(PackBuffer.matchType(buffer.getField().type,(byte)2)){
						priority_ = buffer.getInt();
						} else {
							throw new PackException(5,"PACK_TYPEMATCH_ERROR");
						}
					if(fieldCount >= 10){
						if(PackBuffer.matchType(buffer.getField().type,(byte)2)){
							alertTime_ = buffer.getInt();
							} else {
								throw new PackException(5,"PACK_TYPEMATCH_ERROR");
							}
						if(fieldCount >= 11){
							if(PackBuffer.matchType(buffer.getField().type,(byte)2)){
								refId_ = buffer.getLong();
								} else {
									throw new PackException(5,"PACK_TYPEMATCH_ERROR");
								}
						}
					}
				}
			}
		}
		// Starts at 11, so fields are skipped only when the count is above eleven; for shorter
		// records the loop does not run.
		for (i = 11; i < fieldCount; i++){
			buffer.skipField();
		}
	}
}
