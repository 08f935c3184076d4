/*
 * Holds one member entry for a user-created group disk (user id, name and an int member type) and
 * converts it to and from PackBuffer's tagged form. packData() writes a count byte of 3 and then a
 * tag and value per field, and size() totals the same bytes. unpackData() requires all three
 * fields and skips extras, and names() lists them in wire order.
 */
package com.belrebex.protocol.clouddiskstruct;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

//自建群网盘用户权限
public class CloudDiskOrgShareGroupUser implements Packable {

	//用户ID
	protected String uid_;
	public String getUid(){
		return this.uid_;
	}
	public void setUid(String uid_){
		this.uid_=uid_;
	}
	//用户名称
	protected String name_;
	public String getName(){
		return this.name_;
	}
	public void setName(String name_){
		this.name_=name_;
	}
	//成员类型
	protected int type_;
	public int getType(){
		return this.type_;
	}
	public void setType(int type_){
		this.type_=type_;
	}

	@Override
	public int size() {
		// The 2 covers the count byte and uid_'s tag, and name_ and type_ each add one more tag
		// byte. The overhead is therefore 4 bytes on top of the three value sizes.
		int ret = 2 ;
	
		ret += PackBuffer.sizeOfString(this.uid_);

	
		ret += 1;
	
		ret += PackBuffer.sizeOfString(this.name_);

	
		ret += 1;
		                
		ret += PackBuffer.sizeOfInt(this.type_);

		return ret;
	}

	@Override
	public void packData(PackBuffer buffer) {
		byte fieldCount = 3;

		buffer.putByte(fieldCount);

	
		buffer.putByte((byte)3);
		buffer.putString(this.uid_);

	
		buffer.putByte((byte)3);
		buffer.putString(this.name_);

	
		// type_ is an int written under tag 2 with putInt and read back with getInt.
		buffer.putByte((byte)2);
		buffer.putInt(this.type_);

	}

	@Override
	public void unpackData(PackBuffer buffer)
	    throws PackException
	{
		final byte fieldCount = 3;
		byte packedCount = buffer.getByte();
		// A count under 3 is rejected with code 3. A count byte above 127 reads as negative and
		// also fails here.
		if ( packedCount < fieldCount - 0 )
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}	

		// The tag is checked before each value. A mismatch throws code 5, with earlier fields
		// already set.
		if ( !PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3) )
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.uid_ = buffer.getString();

		if ( !PackBuffer.matchType(buffer.getFieldType().baseType, (byte)3) )
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.name_ = buffer.getString();

		if ( !PackBuffer.matchType(buffer.getFieldType().baseType, (byte)2) )
		{
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		this.type_ = buffer.getInt();

        //跳过未知的多余字段
        for (int i = fieldCount - 0; i < packedCount; i++) {
            // Calls skipField once for each field beyond the third; for example, a count of 5
            // makes two calls.
            buffer.skipField();
        }
	}

	public static ArrayList<String> names() {
	    ArrayList<String> tmplist = new ArrayList<String>(3);
	    tmplist.add("uid");
	    tmplist.add("name");
	    tmplist.add("type");
	    return tmplist;
	}

}
