/*
 * Carries a flag, three contact strings and an app id, and converts them to and from the
 * PackBuffer binary format. The flag and the three strings are always written. appId_ is written
 * only when it is not the empty string, and the leading count byte tells unpackData whether to
 * read it. size() repeats packData's test so the two agree on length.
 */
package com.belrebex.protocol.homepage;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.Packable;

import java.util.ArrayList;

public class DeveloperInfo
	implements Packable
{
	protected	boolean	isOrg_;//"是否是企业"

	protected	String	name_;//"名称"

	protected	String	mobile_;//"联系电话"

	protected	String	address_;//"地址"

	protected	String	appId_;//"app id"

	/**
	*	默认构造函数
	*/
	public DeveloperInfo()
	{
		// Because appId_ starts as the empty string, a new object packs as four fields until an
		// app id is set.
		appId_ = "";

	}
	public static ArrayList<String> names()
	{
		ArrayList<String> fields = new ArrayList<String>(5);
		// The wire name here is "is_org", unlike the isOrg accessor names; the list follows
		// packing order.
		fields.add("is_org");
		fields.add("name");
		fields.add("mobile");
		fields.add("address");
		fields.add("appId");
		return fields;
	}
	
	public boolean getIsOrg()
	{
		return isOrg_;
	}

	public void setIsOrg(boolean isOrg)
	{
		isOrg_ = isOrg;
	}

	public String getName()
	{
		return name_;
	}

	public void setName(String name)
	{
		name_ = name;
	}

	public String getMobile()
	{
		return mobile_;
	}

	public void setMobile(String mobile)
	{
		mobile_ = mobile;
	}

	public String getAddress()
	{
		return address_;
	}

	public void setAddress(String address)
	{
		address_ = address;
	}

	public String getAppId()
	{
		return appId_;
	}

	public void setAppId(String appId)
	{
		appId_ = appId;
	}

	/**
	*	获取二进制包大小
	*/
	@Override
	public int size()
	{
		// A null appId_ fails the empty-string test, so it still counts as a fifth field, the same
		// as in packData.
		byte _fieldsNum = 5;
		if ("".equals(appId_)) {
			_fieldsNum = 4;
		}

		// The fixed 6 covers bytes whose size does not vary with field values, among them the
		// count byte and the four mandatory tag bytes; only string sizes and the optional tag are
		// added below.
		int _len = 6;
		
		_len += PackBuffer.stringSize(name_);
		_len += PackBuffer.stringSize(mobile_);
		_len += PackBuffer.stringSize(address_);
		if (_fieldsNum != 4) {
			_len += 1;
			_len += PackBuffer.stringSize(appId_);
		}

		return _len;
	}

	/**
	*	打包
	*	@param	_pk	传入的二进制包缓冲区
	*/
	@Override
	public void packData(PackBuffer _pk)
	{
		byte _fieldsNum = 5;
		if ("".equals(appId_)) {
			_fieldsNum = 4;
		}

		_pk.packByte(_fieldsNum);

		_pk.packByte((byte)1);
		_pk.packBoolean(isOrg_);
		_pk.packByte((byte)3);
		_pk.packString(name_);
		_pk.packByte((byte)3);
		_pk.packString(mobile_);
		_pk.packByte((byte)3);
		_pk.packString(address_);
		if (_fieldsNum != 4) {
			_pk.packByte((byte)3);
			_pk.packString(appId_);
		}
	}

	/**
	*	解包
	*	@param	_pk	传入的二进制包缓冲区
	*	@throw	PackException	解包异常
	*	抛出条件：对方发来的包有问题
	*/
	@Override
	public void unpackData(PackBuffer _pk) throws PackException
	{
		/*unpack length*/
		byte _len = _pk.unpackByte();

		/*unpack fields*/
		if (_len < 4)
		{
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}

		int _fld = 0;
		if (!PackBuffer.matchType(_pk.unpackFieldType().baseType, (byte)1)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		isOrg_ = _pk.unpackBoolean();
		if (!PackBuffer.matchType(_pk.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		name_ = _pk.unpackString();
		if (!PackBuffer.matchType(_pk.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		mobile_ = _pk.unpackString();
		if (!PackBuffer.matchType(_pk.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		address_ = _pk.unpackString();
		// A four-field packet leaves appId_ unchanged, which is the empty string on a fresh
		// object.
		if (_len >= 5)
		{
			if (!PackBuffer.matchType(_pk.unpackFieldType().baseType, (byte)3)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			appId_ = _pk.unpackString();
		}



		// Fields beyond the five known ones are skipped, keeping the buffer aligned for whatever
		// follows this object.
		_fld = 5;
		while (_fld < _len)
		{
			_pk.skipField();
			_fld++;
		}
	}
}
