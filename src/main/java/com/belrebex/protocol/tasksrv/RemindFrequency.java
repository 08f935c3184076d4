/*
 * Holds a reminder's type and time text and packs it as a two-field record: a count byte, then a
 * key and a value for each field. unpackData() reads them back in the same order. size() must stay
 * equal to the bytes packData() writes.
 */
package com.belrebex.protocol.tasksrv;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

//提醒频率
public class RemindFrequency implements Packable {
	protected int type_;		//提醒类型
	protected String remindTime_;			//提醒时间
	
	/**
	 * Field names in the order they are packed.
	 */
	public static ArrayList<String> names() {
		ArrayList<String> ret = new ArrayList<String>(2);
		ret.add("type");
		ret.add("remindTime");
		return ret;
	}

	public int getType() {
		return type_;
	}
	
	public void setType(int type) {
		this.type_ = type;
	}
	
	public String getRemindTime() {
		return remindTime_;
	}
	
	public void setRemindTime(String remindTime) {
		this.remindTime_ = remindTime;
	}

	@Override
	public int size() {
		// The 3 fixed bytes are the count byte and one key per field.
		return 3 + PackBuffer.getIntSize(type_) + PackBuffer.getStringSize(remindTime_);
	}

	@Override
	public void packData(PackBuffer constBuffer) {
		constBuffer.writeByte((byte)2);		// to pack packLength
		constBuffer.writeByte((byte)2);			// to pack key
		constBuffer.writeInt(this.type_);	// to pack d
		constBuffer.writeByte((byte)3);			// to pack key
		constBuffer.writeString(this.remindTime_);	// to pack s

	}

	@Override
	public void unpackData(PackBuffer constBuffer) throws PackException {
		int i;

		try {
			byte packLength = constBuffer.readByte();		// to get packLength
			// Fewer than two fields means the record cannot hold both values.
			if(packLength<2) {
				throw new PackException(3,"PACK_LENGTH_ERROR");
			}

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)2)) {		// compare key  type 
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			this.type_ = constBuffer.readInt();		// to get type 

			if(!PackBuffer.matchType(constBuffer.readFieldType().baseType, (byte)3)) {		// compare key  remindTime
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			this.remindTime_ = constBuffer.readString();		// to get remindTime

			// to skip the extras
			i = 2;
			while(i<packLength) {
				constBuffer.skipField();
				i++;
			}
		} catch (PackException e) {
			throw e;
		}
	}

}
