/*
 * Registers the closeReminds method of the OrderPhoneMeeting service and decodes each request
 * before handing it to the subclass's closeReminds. The payload must hold at least one field: a
 * list tagged 4, an int length, then that many longs.
 */
package com.belrebex.protocol.orderphonemeeting;

import com.belrebex.component.aace.service.RequestHandler;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;

import java.util.ArrayList;

public abstract class OrderPhoneMeetingInterface extends RequestHandler {

	public OrderPhoneMeetingInterface(){
	}
	@Override
	protected boolean registerHandler(){
		return aaceMgr_.registerMethod("OrderPhoneMeeting","closeReminds",this,"__closeReminds",0);
	}

	public int __closeReminds(byte[] payload){
		PackBuffer __packBuffer=new PackBuffer();
		__packBuffer.setInBuffer(payload);
		// Returned unchanged when decoding fails, in which case closeReminds is not called.
		int __ret_r=6;
		ArrayList<Long> reminderIds=null;
		try{
			if(__packBuffer.readByte()<1){
				throw new PackException(3,"PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(__packBuffer.readFieldInfo().type,(byte)4)){
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
			int __declared_len=__packBuffer.readInt();
			if(__declared_len>10485760||__declared_len<0){
				throw new PackException(3,"PACK_LENGTH_ERROR");
			}
			// A zero length leaves reminderIds null, so closeReminds then receives null instead of
			// an empty list.
			if(__declared_len>0){
				reminderIds=new ArrayList<Long>(__declared_len);
			}
			for(int __i=0;__i<__declared_len;__i++){
				reminderIds.add(new Long(__packBuffer.readLong()));
			}
		}catch(PackException __pe){
			return __ret_r;
		}
		this.closeReminds(reminderIds);
		__ret_r=-90005;
		return __ret_r;
	}

	abstract protected void closeReminds(ArrayList<Long> reminderIds);
}
