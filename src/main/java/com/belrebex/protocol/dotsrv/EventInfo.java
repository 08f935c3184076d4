/*
 * Serializable event record with two required members and two optional trailing int members that
 * are left off the wire when zero. size() and packData derive the same member count from id_ and
 * xId_, so they agree on the bytes. unpackData reads the optional members only if the incoming
 * count covers them and otherwise leaves them unchanged.
 */
package com.belrebex.protocol.dotsrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class EventInfo implements Packable {
	protected int eventNumber_;
	protected long operationTime_;
	protected int id_ = 0;
	protected int xId_ = 0;

	static public ArrayList<String> names() {
		ArrayList<String> nameslist = new ArrayList<String>(4);
		nameslist.add("event_number");
		nameslist.add("operation_time");
		nameslist.add("mId");
		nameslist.add("xId");
		return nameslist;
	}
	
	public int getEventNumber() {
		return this.eventNumber_;
	}
	public void setEventNumber(int event_number) {
		this.eventNumber_ = event_number;
	}
	public long getOperationTime() {
		return this.operationTime_;
	}
	public void setOperationTime(long operation_time) {
		this.operationTime_ = operation_time;
	}
	public int getId() {
		return this.id_;
	}
	public void setId(int mId) {
		this.id_ = mId;
	}
	public int getXId() {
		return this.xId_;
	}
	public void setXId(int xId) {
		this.xId_ = xId;
	}
	/* returns pack size. */
	@Override
	public int size() {
		
		// Only trailing zeros are dropped. Examples: id=7, xId=0 gives 3; id=0, xId=0 gives 2;
		// id=0, xId=5 gives 4, so an id of 0 is still written because xId follows it.
		byte count = 4;
		/* skip the optional members */
		if (xId_ == 0) {
			count --;
			if (id_ == 0) {
				count --;
			}
		}
		
		// The 3 is the count byte plus the tags of the two required members; each optional member
		// adds its own tag byte and its int.
		int nn = 3;
		nn += PackBuffer.sizeInt(eventNumber_);
		nn += PackBuffer.sizeLong(operationTime_);
		
		/* support the optional members */
		if (count != 2) {
			nn += 1;
			nn += PackBuffer.sizeInt(id_);
			if (count != 3) {
				nn += 1;
				nn += PackBuffer.sizeInt(xId_);
			}
		}
		return nn;
	}
	/* support data pack now. */
	@Override
	public void packData(PackBuffer buf) {
			
		byte count = 4;
		/* skip the optional members */
		if (xId_ == 0) {
			count --;
			if (id_ == 0) {
				count --;
			}
		}
		
		// pack element count.
		buf.putByte((byte)count);
		
		// pack each data member.

		buf.putByte((byte) 2);
		buf.putInt(eventNumber_);

		buf.putByte((byte) 2);
		buf.putLong(operationTime_);

		/* support the optional members */
		if (count != 2) {

			buf.putByte((byte) 2);
			buf.putInt(id_);

			if (count != 3) {

				buf.putByte((byte) 2);
				buf.putInt(xId_);

			}

		}
	}

	@Override
	public void unpackData(PackBuffer buf) throws PackException {
		// if not exact struct, consostant length of members is needed. 
		
		 byte count = buf.getByte();
		// Two members are the minimum. With a count of 2, id_ and xId_ keep their current values,
		// which are 0 on a fresh instance.
		if (count < 2) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		// unpack each data member.
		

		if (!PackBuffer.matchType(buf.readField().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		eventNumber_ = buf.getInt();

		if (!PackBuffer.matchType(buf.readField().type, (byte) 2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		operationTime_ = buf.getLong();

		if(count >= 3){
			if (!PackBuffer.matchType(buf.readField().type, (byte) 2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			id_ = buf.getInt();

			if(count >= 4){
				if (!PackBuffer.matchType(buf.readField().type, (byte) 2)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				xId_ = buf.getInt();

			}
		}
		// ignore further members.
		for (int i = 4; i < count; i++) {
			buf.skipField();
		}
	}
}
