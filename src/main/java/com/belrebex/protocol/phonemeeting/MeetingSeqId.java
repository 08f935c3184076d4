/*
 * Wraps one long sequence id as a PackBuffer record: a count byte, then a type tag and the long.
 * packData always writes a count of 1, and unpackData accepts any count of at least 1, skipping
 * fields after the first.
 */
package com.belrebex.protocol.phonemeeting;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class MeetingSeqId  implements Packable {
 
	/**
	 * 
	 * MeetingSeqId
	 */
	protected long seqid_;	 
	 
	public static ArrayList<String> names() {
		ArrayList<String> ar = new ArrayList<String>(1);
		ar.add("seqid");
		return ar;
	}

	/**
	 * 取得MeetingSeqId
	 */	
	public long getSeqid(){
		return seqid_;

	}


	/**
	 * 
	 * 设置MeetingSeqId
	 */	
	public void setSeqid(long value){
		this.seqid_ = value;

	}


	@Override
	public int size(){
		// 2 is the count byte plus the tag byte ahead of the long.
		int size = 2;
		size += PackBuffer.sizeOfLong(seqid_);
		 
		return size;
	}

	@Override
	public void packData(PackBuffer buf){
		buf.writeByte((byte)1);
		buf.writeByte((byte)2);
		buf.writeLong(seqid_);      

	}

	@Override
	public void unpackData(final PackBuffer buf) throws PackException{
	
		byte len = buf.readByte();
		if (len < 1) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		if (!PackBuffer.matchType(buf.readFieldType().type, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		seqid_ = buf.readLong(); 
		// skip any remaining fields
		for (int i = 1; i < len; ++i) {
			// Each field after the first is skipped, so a count of 3 skips two.
			buf.skipField(); 
		}

	
	}

}
