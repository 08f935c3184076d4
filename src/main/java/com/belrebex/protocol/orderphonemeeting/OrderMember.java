/*
 * Holds one member of an order and packs it into, or unpacks it from, a PackBuffer as a
 * field-count byte followed by a type byte before each value. uid, name and mobile are required
 * string fields. The six fields after them are optional and are trimmed from the end while they
 * hold defaults. size() and packData() share the same trimming chain, so the count one predicts is
 * the count the other writes. unpackData() reads fields back in the order names() lists them.
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class OrderMember implements Packable {

	/**
	 * Only the optional fields get defaults here; uid_, name_ and mobile_ start null.
	 */
	public OrderMember(){
		this.isRead_=false;
		this.isRefuse_=false;
		this.isDelete_=false;
		this.reason_="";
		this.refuseTime_=0;
		this.receiveStatus_=0;
	}

	public static ArrayList<String> names(){
		ArrayList<String> ret=new ArrayList<String>(9);
		ret.add("uid");
		ret.add("name");
		ret.add("mobile");
		ret.add("isRead");
		ret.add("isRefuse");
		ret.add("isDelete");
		ret.add("reason");
		ret.add("refuseTime");
		ret.add("receiveStatus");
		return ret;
	}


	protected String uid_;
	protected String name_;
	protected String mobile_;
	protected boolean isRead_;
	protected boolean isRefuse_;
	protected boolean isDelete_;
	protected String reason_;
	protected long refuseTime_;
	protected int receiveStatus_;

	public String getUid(){
		return this.uid_;
	}
	public void setUid(String uid){
		this.uid_=uid;
	}
	public String getName(){
		return this.name_;
	}
	public void setName(String name){
		this.name_=name;
	}
	public String getMobile(){
		return this.mobile_;
	}
	public void setMobile(String mobile){
		this.mobile_=mobile;
	}
	public boolean getIsRead(){
		return this.isRead_;
	}
	public void setIsRead(boolean isRead){
		this.isRead_=isRead;
	}
	public boolean getIsRefuse(){
		return this.isRefuse_;
	}
	public void setIsRefuse(boolean isRefuse){
		this.isRefuse_=isRefuse;
	}
	public boolean getIsDelete(){
		return this.isDelete_;
	}
	public void setIsDelete(boolean isDelete){
		this.isDelete_=isDelete;
	}
	public String getReason(){
		return this.reason_;
	}
	public void setReason(String reason){
		this.reason_=reason;
	}
	public long getRefuseTime(){
		return this.refuseTime_;
	}
	public void setRefuseTime(long refuseTime){
		this.refuseTime_=refuseTime;
	}
	public int getReceiveStatus(){
		return this.receiveStatus_;
	}
	public void setReceiveStatus(int receiveStatus){
		this.receiveStatus_=receiveStatus;
	}

	@Override
	public int size(){
		int __fieldnum=9;
		// Trimming starts at receiveStatus and stops at the first non-default field, so a set
		// field keeps every earlier optional field on the wire. Example: isRefuse true with
		// everything else default removes receiveStatus, refuseTime, reason and isDelete, leaving
		// 5 fields. In that case isRead is still written, as false.
		if(this.receiveStatus_==0){
			__fieldnum-=1;
			if(this.refuseTime_==0){
				__fieldnum-=1;
				if("".equals(this.reason_)){
					__fieldnum-=1;
					if(!this.isDelete_){
						__fieldnum-=1;
						if(!this.isRefuse_){
							__fieldnum-=1;
							if(!this.isRead_){
								__fieldnum-=1;
							}
						}
					}
				}
			}
		}
		// field count byte plus the type bytes of the required fields
		int __totalSize=4+PackBuffer.sizeOfString(this.uid_);
		__totalSize+=PackBuffer.sizeOfString(this.name_);
		__totalSize+=PackBuffer.sizeOfString(this.mobile_);
		// For the 5-field example, the size is 4 plus the three string sizes, plus 2 for isRead
		// and 2 for isRefuse.
		if(__fieldnum>3){
			// Each boolean is sized as one type byte plus one value byte, whatever its value.
			__totalSize+=1+1;
			if(__fieldnum>4){
				__totalSize+=1+1;
				if(__fieldnum>5){
					__totalSize+=1+1;
					if(__fieldnum>6){
						__totalSize+=1+PackBuffer.sizeOfString(this.reason_);
						if(__fieldnum>7){
							__totalSize+=1+PackBuffer.sizeOfLong(this.refuseTime_);
							if(__fieldnum>8){
								__totalSize+=1+PackBuffer.sizeOfInt(this.receiveStatus_);
							}
						}
					}
				}
			}
		}
		return __totalSize;
	}

	@Override
	public void packData(PackBuffer __packBuffer){
		// Must stay identical to the chain in size(); any mismatch makes the predicted length
		// disagree with the bytes written.
		int __fieldnum=9;
		if(this.receiveStatus_==0){
			__fieldnum-=1;
			if(this.refuseTime_==0){
				__fieldnum-=1;
				if("".equals(this.reason_)){
					__fieldnum-=1;
					if(!this.isDelete_){
						__fieldnum-=1;
						if(!this.isRefuse_){
							__fieldnum-=1;
							if(!this.isRead_){
								__fieldnum-=1;
							}
						}
					}
				}
			}
		}
		// Type tags written below: 3 before each string, 1 before each boolean, and 2 before both
		// refuseTime, a long, and receiveStatus, an int.
		__packBuffer.putByte((byte)__fieldnum);
		__packBuffer.putByte((byte)3);
		__packBuffer.putString(this.uid_);
		__packBuffer.putByte((byte)3);
		__packBuffer.putString(this.name_);
		__packBuffer.putByte((byte)3);
		__packBuffer.putString(this.mobile_);
		if(__fieldnum>3){
			__packBuffer.putByte((byte)1);
			__packBuffer.putBoolean(this.isRead_);
			if(__fieldnum>4){
				__packBuffer.putByte((byte)1);
				__packBuffer.putBoolean(this.isRefuse_);
				if(__fieldnum>5){
					__packBuffer.putByte((byte)1);
					__packBuffer.putBoolean(this.isDelete_);
					if(__fieldnum>6){
						__packBuffer.putByte((byte)3);
						__packBuffer.putString(this.reason_);
						if(__fieldnum>7){
							__packBuffer.putByte((byte)2);
							__packBuffer.putLong(this.refuseTime_);
							if(__fieldnum>8){
								__packBuffer.putByte((byte)2);
								__packBuffer.putInt(this.receiveStatus_);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void unpackData(PackBuffer __packBuffer) throws PackException{
		int __fieldnum=9;
		byte __r_fieldnum=__packBuffer.readByte();
		// At least the three required strings must be present. A count byte above 127 reads as
		// negative and is rejected as well.
		if(__r_fieldnum<3){
			throw new PackException(3,"PACK_LENGTH_ERROR");
		}
		if(!PackBuffer.matchType(__packBuffer.readFieldInfo().type,(byte)3)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.uid_=__packBuffer.readString();
		if(!PackBuffer.matchType(__packBuffer.readFieldInfo().type,(byte)3)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.name_=__packBuffer.readString();
		if(!PackBuffer.matchType(__packBuffer.readFieldInfo().type,(byte)3)){
			throw new PackException(5,"PACK_TYPEMATCH_ERROR");
		}
		this.mobile_=__packBuffer.readString();
		// Each deeper level reads one more optional field only if the sender's count covers it.
		// Fields not read keep their previous values rather than being reset to the constructor
		// defaults.
		if(__r_fieldnum>=4){
			if(!PackBuffer.matchType(__packBuffer.readFieldInfo().type,(byte)1)){
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
			this.isRead_=__packBuffer.readBoolean();
			if(__r_fieldnum>=5){
				if(!PackBuffer.matchType(__packBuffer.readFieldInfo().type,(byte)1)){
					throw new PackException(5,"PACK_TYPEMATCH_ERROR");
				}
				this.isRefuse_=__packBuffer.readBoolean();
				if(__r_fieldnum>=6){
					if(!PackBuffer.matchType(__packBuffer.readFieldInfo().type,(byte)1)){
						throw new PackException(5,"PACK_TYPEMATCH_ERROR");
					}
					this.isDelete_=__packBuffer.readBoolean();
					if(__r_fieldnum>=7){
						if(!PackBuffer.matchType(__packBuffer.readFieldInfo().type,(byte)3)){
							throw new PackException(5,"PACK_TYPEMATCH_ERROR");
						}
						this.reason_=__packBuffer.readString();
						if(__r_fieldnum>=8){
							// The same tag 2 is checked for both the long and the int, so the
							// field's position decides which read is used.
							if(!PackBuffer.matchType(__packBuffer.readFieldInfo().type,(byte)2)){
								throw new PackException(5,"PACK_TYPEMATCH_ERROR");
							}
							this.refuseTime_=__packBuffer.readLong();
							if(__r_fieldnum>=9){
								if(!PackBuffer.matchType(__packBuffer.readFieldInfo().type,(byte)2)){
									throw new PackException(5,"PACK_TYPEMATCH_ERROR");
								}
								this.receiveStatus_=__packBuffer.readInt();
							}
						}
					}
				}
			}
		}
		// skip trailing fields this version does not know
		for(int __i=__fieldnum;__i<__r_fieldnum;__i++){
			// With a count of 11, the two extra fields are skipped; with 9 or fewer, nothing is
			// skipped.
			__packBuffer.skipField();
		}
	}
}
