/*
 * Holds a disk's used and total capacity in bytes and converts them to and from PackBuffer's
 * tagged form: a count byte of 2, then each long with tag 2. size() totals those bytes for
 * packData(), and unpackData() needs both fields and skips any later ones.
 */
package com.belrebex.protocol.clouddiskstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

//网盘空间容量
public class CloudDiskStatInfo implements Packable {

	//已使用空间容量，单位byte
	protected long useSize_;
	public long getUseSize(){
		return this.useSize_;
	}
	public void setUseSize(long useSize_){
		this.useSize_=useSize_;
	}
	//总容量，单位byte
	protected long totalSize_;
	public long getTotalSize(){
		return this.totalSize_;
	}
	public void setTotalSize(long totalSize_){
		this.totalSize_=totalSize_;
	}

	@Override
	public int size() {
		// The 2 is the count byte plus useSize_'s tag, and totalSize_ adds one tag byte. The
		// result is 3 plus the two long sizes.
		int ret = 2 ;
	
		ret += PackBuffer.sizeOfLong(this.useSize_);

	
		ret += 1;
		ret += PackBuffer.sizeOfLong(this.totalSize_);

		return ret;
	}

	@Override
	public void packData(PackBuffer buffer) {
		byte fieldCount = 2;

		buffer.putByte(fieldCount);

	
		buffer.putByte((byte)2);
		buffer.putLong(this.useSize_);

	
		buffer.putByte((byte)2);
		buffer.putLong(this.totalSize_);

	}

	@Override
	public void unpackData(PackBuffer buffer)
	    throws PackException
	{
		final byte fieldCount = 2;
		// A count below 2, or one above 127 that reads as negative, is rejected with code 3.
		byte packedCount = buffer.getByte();
		if ( packedCount < fieldCount - 0 )
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}	

		// useSize_ is read first, matching the write order. A wrong tag throws code 5.
		if ( !PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2) )
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.useSize_ = buffer.getLong();

		if ( !PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2) )
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.totalSize_ = buffer.getLong();

        //跳过未知的多余字段
        for (int i = fieldCount - 0; i < packedCount; i++) {
            // Calls skipField once for each field after the second.
            buffer.skipField();
        }
	}

	public static ArrayList<String> names() {
	    ArrayList<String> tmplist = new ArrayList<String>(2);
	    tmplist.add("useSize");
	    tmplist.add("totalSize");
	    return tmplist;
	}

}
