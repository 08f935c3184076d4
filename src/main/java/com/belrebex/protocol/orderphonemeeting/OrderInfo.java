/*
 * Holds one order record and converts it to and from a PackBuffer byte stream: a field-count byte,
 * then each field as a type byte followed by its value. createTime, status and the nested
 * OrderDetail are always written, while meetingId and cancelTime are optional trailing fields left
 * off while they hold their defaults. size() predicts how many bytes packData() writes, and
 * unpackData() reads the same layout back in the same order. size() and packData() must compute
 * the same field count and walk the fields in the same order, or the predicted length will not
 * match the bytes written.
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class OrderInfo implements Packable {

	public OrderInfo(){
		this.detail_=new OrderDetail();
		this.meetingId_="";
		this.cancelTime_=0;
	}

	/**
	 * Field names in the same order the fields are packed.
	 */
	public static ArrayList<String> names(){
		ArrayList<String> ret=new ArrayList<String>(5);
		ret.add("createTime");
		ret.add("status");
		ret.add("detail");
		ret.add("meetingId");
		ret.add("cancelTime");
		return ret;
	}


	protected long createTime_;
	protected int status_;
	protected OrderDetail detail_;
	protected String meetingId_;
	protected long cancelTime_;

	public long getCreateTime(){
		return this.createTime_;
	}
	public void setCreateTime(long createTime){
		this.createTime_=createTime;
	}
	public int getStatus(){
		return this.status_;
	}
	public void setStatus(int status){
		this.status_=status;
	}
	public OrderDetail getDetail(){
		return this.detail_;
	}
	public void setDetail(OrderDetail detail){
		this.detail_=detail;
	}
	public String getMeetingId(){
		return this.meetingId_;
	}
	public void setMeetingId(String meetingId){
		this.meetingId_=meetingId;
	}
	public long getCancelTime(){
		return this.cancelTime_;
	}
	public void setCancelTime(long cancelTime){
		this.cancelTime_=cancelTime;
	}

	@Override
	public int size(){
		int __fieldnum=5;
		// Trimming works from the end only. Example: cancelTime 0 with meetingId "" gives 3
		// fields, and cancelTime 0 with meetingId "m1" gives 4. Any nonzero cancelTime gives 5,
		// even when meetingId is empty.
		if(this.cancelTime_==0){
			__fieldnum-=1;
			if("".equals(this.meetingId_)){
				__fieldnum-=1;
			}
		}
		// field count byte plus the type bytes of the required fields
		int __totalSize=4+PackBuffer.sizeOfLong(this.createTime_);
		__totalSize+=PackBuffer.sizeOfInt(this.status_);
		// detail_ must be non-null here and in packData(), or the call throws
		// NullPointerException; the constructor sets it, but setDetail(null) can clear it.
		__totalSize+=this.detail_.size();
		if(__fieldnum>3){
			__totalSize+=1+PackBuffer.sizeOfString(this.meetingId_);
			if(__fieldnum>4){
				__totalSize+=1+PackBuffer.sizeOfLong(this.cancelTime_);
			}
		}
		return __totalSize;
	}

	@Override
	public void packData(PackBuffer __packBuffer){
		int __fieldnum=5;
		if(this.cancelTime_==0){
			__fieldnum-=1;
			if("".equals(this.meetingId_)){
				__fieldnum-=1;
			}
		}
		__packBuffer.putByte((byte)__fieldnum);
		__packBuffer.putByte((byte)2);
		__packBuffer.putLong(this.createTime_);
		__packBuffer.putByte((byte)2);
		__packBuffer.putInt(this.status_);
		__packBuffer.putByte((byte)6);
		this.detail_.packData(__packBuffer);
		if(__fieldnum>3){
			__packBuffer.putByte((byte)3);
			__packBuffer.putString(this.meetingId_);
			if(__fieldnum>4){
				__packBuffer.putByte((byte)2);
				__packBuffer.putLong(this.cancelTime_);
			}
		}
	}

	@Override
	public void unpackData(PackBuffer __packBuffer) throws PackException{
		int __fieldnum=5;
		byte __r_fieldnum=__packBuffer.readByte();
		// Fewer than the three required fields is rejected. The count is a signed byte, so a count
		// byte above 127 reads as negative and fails here too.
		if(__r_fieldnum<3){
			throw new PackException(3,"PACK_LENGTH_ERROR");
		}
		if(!PackBuffer.matchType(__packBuffer.readFieldInfo().type,(byte)2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.createTime_=__packBuffer.readLong();
		if(!PackBuffer.matchType(__packBuffer.readFieldInfo().type,(byte)2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.status_=__packBuffer.readInt();
		if(!PackBuffer.matchType(__packBuffer.readFieldInfo().type,(byte)6)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		// Reuses the existing OrderDetail and only allocates one when it has been set to null.
		if(this.detail_==null){
			this.detail_=new OrderDetail();
		}
		this.detail_.unpackData(__packBuffer);
		// Optional fields absent from the stream are not reset, so meetingId_ and cancelTime_ keep
		// whatever this object held before the call.
		if(__r_fieldnum>=4){
			if(!PackBuffer.matchType(__packBuffer.readFieldInfo().type,(byte)3)){
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
			this.meetingId_=__packBuffer.readString();
			if(__r_fieldnum>=5){
				if(!PackBuffer.matchType(__packBuffer.readFieldInfo().type,(byte)2)){
					throw new PackException(5,"PACK_TYPEMATCH_ERROR");
				}
				this.cancelTime_=__packBuffer.readLong();
			}
		}
		// skip trailing fields this version does not know
		for(int __i=__fieldnum;__i<__r_fieldnum;__i++){
			// With a count of 7, two extra fields are skipped; with a count of 5 or less, the loop
			// does not run.
			__packBuffer.skipField();
		}
	}
}
