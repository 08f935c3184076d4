/*
 * Holds one order entry for a user and converts it to and from a PackBuffer byte stream. All four
 * fields are required and always written after a count byte of 4, each behind a type byte; nothing
 * is trimmed. unpackData() rejects streams with fewer than four fields and skips any beyond the
 * fourth, so extra trailing fields from a sender do not stop the read.
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class UserOrderInfo implements Packable {

	/**
	 * orderId_ and orderStatus_ are left at the Java default of 0.
	 */
	public UserOrderInfo(){
		this.beginTime_=0;
		this.isRefuse_=false;
	}

	public static ArrayList<String> names(){
		ArrayList<String> ret=new ArrayList<String>(4);
		ret.add("order_id");
		ret.add("order_status");
		ret.add("begin_time");
		ret.add("is_refuse");
		return ret;
	}


	protected long orderId_;
	protected int orderStatus_;
	protected long beginTime_;
	protected boolean isRefuse_;

	public long getOrderId(){
		return this.orderId_;
	}
	public void setOrderId(long orderId){
		this.orderId_=orderId;
	}
	public int getOrderStatus(){
		return this.orderStatus_;
	}
	public void setOrderStatus(int orderStatus){
		this.orderStatus_=orderStatus;
	}
	public long getBeginTime(){
		return this.beginTime_;
	}
	public void setBeginTime(long beginTime){
		this.beginTime_=beginTime;
	}
	public boolean getIsRefuse(){
		return this.isRefuse_;
	}
	public void setIsRefuse(boolean isRefuse){
		this.isRefuse_=isRefuse;
	}

	@Override
	public int size(){
		// field count byte plus the type bytes of the numeric fields
		int __totalSize=4+PackBuffer.sizeOfLong(this.orderId_);
		__totalSize+=PackBuffer.sizeOfInt(this.orderStatus_);
		__totalSize+=PackBuffer.sizeOfLong(this.beginTime_);
		// isRefuse is sized as its type byte plus one value byte whatever its value, so size()
		// needs no field count.
		__totalSize+=1+1;
		return __totalSize;
	}

	@Override
	public void packData(PackBuffer __packBuffer){
		int __fieldnum=4;
		__packBuffer.putByte((byte)__fieldnum);
		__packBuffer.putByte((byte)2);
		__packBuffer.putLong(this.orderId_);
		__packBuffer.putByte((byte)2);
		__packBuffer.putInt(this.orderStatus_);
		__packBuffer.putByte((byte)2);
		__packBuffer.putLong(this.beginTime_);
		__packBuffer.putByte((byte)1);
		__packBuffer.putBoolean(this.isRefuse_);
	}

	@Override
	public void unpackData(PackBuffer __packBuffer) throws PackException{
		int __fieldnum=4;
		byte __r_fieldnum=__packBuffer.readByte();
		// The count is a signed byte, so a value above 127 reads as negative and is rejected with
		// the same length error.
		if(__r_fieldnum<4){
			throw new PackException(3,"PACK_LENGTH_ERROR");
		}
		// Tag 2 guards orderId, orderStatus and beginTime alike, so only their position, which
		// matches packData(), separates the long reads from the int read.
		if(!PackBuffer.matchType(__packBuffer.readFieldInfo().type,(byte)2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.orderId_=__packBuffer.readLong();
		if(!PackBuffer.matchType(__packBuffer.readFieldInfo().type,(byte)2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.orderStatus_=__packBuffer.readInt();
		if(!PackBuffer.matchType(__packBuffer.readFieldInfo().type,(byte)2)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.beginTime_=__packBuffer.readLong();
		if(!PackBuffer.matchType(__packBuffer.readFieldInfo().type,(byte)1)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.isRefuse_=__packBuffer.readBoolean();
		// skip trailing fields this version does not know
		for(int __i=__fieldnum;__i<__r_fieldnum;__i++){
			// With a count of 6, two fields are skipped after isRefuse.
			__packBuffer.skipField();
		}
	}
}
