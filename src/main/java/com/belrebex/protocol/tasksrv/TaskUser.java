/*
 * Holds a user reference (uid and name strings plus remind and read flags) and packs it in the
 * tagged binary form, leaving out trailing flags that still hold their defaults. size and packData
 * derive the same field count from the two flags, and unpackData reads two to four known fields,
 * skipping any beyond that.
 */
package com.belrebex.protocol.tasksrv;

public class TaskUser implements com.belrebex.component.aace.packer.Packable {
	protected String uid_;
	protected String name_;
	protected boolean isRemind_;
	protected boolean isRead_;
	public static java.util.ArrayList<String> names() {
		java.util.ArrayList<String> names = new java.util.ArrayList<String>(4);
		names.add("uid");
		names.add("name");
		names.add("isRemind");
		names.add("isRead");
		return names;
	}
	
	public TaskUser()
	{
		// The omission rule in size and packData compares against these defaults, and an unpacked
		// object keeps them when the flags are absent, so changing them changes what a short
		// record means.
		isRemind_ = true;
		isRead_ = false;
	}
	public String getUid()
	{
		return uid_;
	}
	public void setUid(String uid)
	{
		this.uid_ = uid;
	}
	public String getName()
	{
		return name_;
	}
	public void setName(String name)
	{
		this.name_ = name;
	}
	public boolean getIsRemind()
	{
		return isRemind_;
	}
	public void setIsRemind(boolean isRemind)
	{
		this.isRemind_ = isRemind;
	}
	public boolean getIsRead()
	{
		return isRead_;
	}
	public void setIsRead(boolean isRead)
	{
		this.isRead_ = isRead;
	}
	@Override
	public int size()
	{
		// trailing fields that still hold their defaults are left out
		byte packMagic = 4;
		// Example: isRead_ false with isRemind_ true gives 2; isRead_ false with isRemind_ false
		// gives 3; isRead_ true gives 4 whatever isRemind_ holds, since isRemind_ comes first and
		// must be written too.
		if (isRead_ == false) {
			packMagic -= 1;
			if (isRemind_ == true) {
				packMagic -= 1;
			}
		}
		// One count byte plus the two string tags; each boolean written adds one tag byte and one
		// value byte.
		int size = 1 + 2;
		size += com.belrebex.component.aace.packer.PackBuffer.stringSize(uid_);
		size += com.belrebex.component.aace.packer.PackBuffer.stringSize(name_);
		if (packMagic != 2) {
			size += 1;
			size += 1;
			if (packMagic != 3) {
				size += 1;
				size += 1;
			}
		}
		return size;
	}
	@Override
	public void packData(com.belrebex.component.aace.packer.PackBuffer out)
	{
		byte packMagic = 4;
		if (isRead_ == false) {
			packMagic -= 1;
			if (isRemind_ == true) {
				packMagic -= 1;
			}
		}
		// This count must come out the same as the one in size(), or the computed size and the
		// written bytes will not agree.
		out.putByte(packMagic);
		out.putByte((byte) 3);
		out.putString(uid_);
		out.putByte((byte) 3);
		out.putString(name_);
		if (packMagic != 2) {
			out.putByte((byte) 1);
			out.putBoolean(isRemind_);
			if (packMagic != 3) {
				out.putByte((byte) 1);
				out.putBoolean(isRead_);
			}
		}
	}
	@Override
	public void unpackData(com.belrebex.component.aace.packer.PackBuffer in)
			throws com.belrebex.component.aace.packer.PackException
			{
		byte unpackMagic = in.getByte();
		if (unpackMagic < 2)
			throw new com.belrebex.component.aace.packer.PackException(3, "PACK_LENGTH_ERROR");
		if (!com.belrebex.component.aace.packer.PackBuffer.matchType(in.getFieldType().baseType, (byte) 3))
			throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		uid_ = in.getString();
		if (!com.belrebex.component.aace.packer.PackBuffer.matchType(in.getFieldType().baseType, (byte) 3))
			throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
		name_ = in.getString();
		// With a count of 2 or 3 the missing flags are not assigned and keep the instance's
		// current values; on a fresh object those are the constructor defaults that packData left
		// out.
		if(unpackMagic >= 3)
		{
			if (!com.belrebex.component.aace.packer.PackBuffer.matchType(in.getFieldType().baseType, (byte) 1))
				throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
			isRemind_ = in.getBoolean();
			if(unpackMagic >= 4)
			{
				if (!com.belrebex.component.aace.packer.PackBuffer.matchType(in.getFieldType().baseType, (byte) 1))
					throw new com.belrebex.component.aace.packer.PackException(5, "PACK_TYPEMATCH_ERROR");
				isRead_ = in.getBoolean();
			}
		}
		// skip fields added by newer protocol versions
		for(int i=4;i<unpackMagic;i++)
		{
			// Example: a count of 5 skips one unknown field, and a count of 4 or less skips none.
			in.skipField();
		}
			}

}
