/*
 * A client for the remote ClientOrgAdmin service, shared through one lazily created instance.
 * Every operation follows the same pattern. A static __pack method sizes and fills an exact byte
 * array. invoke() or asyncCall() from Invoker sends it under the service and method name. A static
 * __unpack method turns the ResponseNode into an int result plus the contents of any out
 * parameter. The short overloads pass a timeout of 10000 and true for isLogicIdGenerate. Request
 * bodies use the same layout as AdminCacheInfo: a field-count byte, then a type tag before each
 * field.
 */
package com.belrebex.protocol.orgadmin;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

public class ClientOrgAdminClient extends Invoker {
	
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	private static volatile ClientOrgAdminClient uniqInstance = null;
	
	public static ClientOrgAdminClient get() {
		// This is double-checked locking. The volatile read skips the lock once the instance
		// exists, and the second check under the lock stops two racing threads from each creating
		// an instance.
		if(null != uniqInstance){
			return uniqInstance;
		}
		uniqLock_.lock();
		if(null != uniqInstance){
			uniqLock_.unlock();
			return uniqInstance;
		}
		uniqInstance = new ClientOrgAdminClient();
		uniqLock_.unlock();
		return uniqInstance;
	}
	
	public static byte[] __packGetOrgAdminInfo(ArrayList<Long> orgIds, boolean clientCache){
		// the clientCache field is only written when it is true
		byte _fieldCount = 1;
		if(clientCache){
			_fieldCount = 2;
		}
		PackBuffer pb = new PackBuffer();
		// The 3 covers the field-count byte and the list and element-type tags for orgIds. A null
		// list adds its single zero byte.
		int _size = 3;
		if(orgIds == null){
			_size = _size + 1;
		} else {
			_size = _size + PackBuffer.intSize(orgIds.size());
			for(int i = 0; i < orgIds.size(); ++i){
				_size = _size + PackBuffer.longSize((Long)orgIds.get(i));
			}
		}
		// Two more bytes, the bool tag 1 and the packed flag, are counted only when the second
		// field is present, because the array must match the bytes written exactly. For example,
		// three orgIds with clientCache true cost 3 + the count + three longs + 2.
		if(_fieldCount != 1){
			_size = _size + 2;
		}
		byte[] _array = new byte[_size];
		pb.setOutBuffer(_array);
		pb.packByte(_fieldCount);
		pb.packByte((byte)4);
		pb.packByte((byte)2);
		if(orgIds == null){
			pb.packByte((byte)0);
		} else {
			pb.packInt(orgIds.size());
			for(int i = 0; i < orgIds.size(); ++i){
				pb.packLong((Long)orgIds.get(i));
			}
		}
		if(_fieldCount != 1){
			pb.packByte((byte)1);
			pb.packBool(clientCache);
		}
		return _array;
	}
	
	/**
	 * Results come in layers. A non-zero transport retcode is returned as is. Otherwise the first
	 * int in the payload is the service's own result, and -90006 is returned when even that int
	 * cannot be read.
	 */
	public static int __unpackGetOrgAdminInfo(ResponseNode _rsp, TreeMap<Long, ArrayList<AdminCacheInfo>> _info){
		int _retValue = _rsp.getRetcode();
		if(_retValue != 0){
			return _retValue;
		}
		byte[] _array = _rsp.getRspdata();
		PackBuffer pb = new PackBuffer();
		pb.setInBuffer(_array);
		_retValue = (-90006);
		try
		{
			_retValue = pb.unpackInt();
		}
		catch (PackException e)
		{
			return _retValue;
		}
		try
		{	
			byte k = 0;
			k = pb.unpackByte();
			// The map field follows: a count byte of at least 1, map tag 5, an entry count, then
			// for each entry a long key and a count-prefixed list of AdminCacheInfo records.
			if(k < 1){
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte)5)){
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int _size_info = 0;
			_size_info = pb.unpackInt();
			if(_size_info > 10485760 || _size_info < 0){
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			for(int i = 0; i < _size_info; ++i){
				Long _key = null;
				ArrayList<AdminCacheInfo> _value = null;
				_key = new Long(pb.unpackLong());
				
				{
					int _size_value = 0;
					_size_value = pb.unpackInt();
					if(_size_value > 10485760 || _size_value < 0){
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					// An entry whose list count is 0 is stored with a null value, not an empty
					// list.
					if(_size_value > 0){
						_value = new ArrayList<AdminCacheInfo>(_size_value);
					}
					for(int i1 = 0; i1 < _size_value; ++i1){
						AdminCacheInfo _var0 = null;
						if(_var0 == null){
							_var0 = new AdminCacheInfo();
						}
						_var0.unpackData(pb);
						_value.add(_var0);
					}
				}
				
				// Entries are put one at a time into the caller's map, so after a parse failure
				// the entries read so far stay there.
				_info.put(_key, _value);
			}
		}
		catch (PackException e)
		{
			// A decode failure only turns a success into -90006. A non-zero service result is
			// kept, so the caller still sees the service's code.
			if(_retValue == 0){
				_retValue = (-90006);
			}
		}
		return _retValue;
	}
	
	public int getOrgAdminInfo(ArrayList<Long> orgIds, boolean clientCache, TreeMap<Long, ArrayList<AdminCacheInfo>> info)
	{
		return this.getOrgAdminInfo(orgIds, clientCache, info, 10000, true);
	}

	/**
	 * Blocks on invoke() and decodes into info. The return value is the transport or service code,
	 * or -90006.
	 */
	public int getOrgAdminInfo(ArrayList<Long> orgIds, boolean clientCache, TreeMap<Long, ArrayList<AdminCacheInfo>> info, int timeout, boolean isLogicIdGenerate)
	{
		return __unpackGetOrgAdminInfo(this.invoke("ClientOrgAdmin", "getOrgAdminInfo", __packGetOrgAdminInfo(orgIds, clientCache), timeout, isLogicIdGenerate), info);
	}

	public boolean async_getOrgAdminInfo(ArrayList<Long> orgIds, boolean clientCache, GetOrgAdminInfoCallback cb)
	{
		return this.async_getOrgAdminInfo(orgIds, clientCache, cb, 10000, true);
	}
	
	/**
	 * Returns asyncCall()'s boolean. The reply reaches cb instead of an out parameter.
	 */
	public boolean async_getOrgAdminInfo(ArrayList<Long> orgIds, boolean clientCache, GetOrgAdminInfoCallback cb, int timeout, boolean isLogicIdGenerate)
	{
		return this.asyncCall("ClientOrgAdmin", "getOrgAdminInfo", __packGetOrgAdminInfo(orgIds, clientCache), cb, timeout, isLogicIdGenerate);
	}
	public static byte[] __packAddOrgAdmin(long orgId, AdminCacheInfo info, boolean clientCache){
		PackBuffer pb = new PackBuffer();
		// The request always has three fields: orgId, the nested record (tag 6) and the flag. The
		// 5 covers the count byte, the three tags and the bool byte, while info.size() already
		// includes the record's own count byte. info must be non-null, since size() is called on
		// it.
		int _size = 5;
		_size = _size + PackBuffer.longSize(orgId);
		_size = _size + info.size();
		byte[] _array = new byte[_size];
		pb.setOutBuffer(_array);
		pb.packByte((byte)3);
		pb.packByte((byte)2);
		pb.packLong(orgId);
		pb.packByte((byte)6);
		info.packData(pb);
		pb.packByte((byte)1);
		pb.packBool(clientCache);
		return _array;
	}
	
	public static int __unpackAddOrgAdmin(ResponseNode _rsp){
		int _retValue = _rsp.getRetcode();
		if(_retValue != 0){
			return _retValue;
		}
		byte[] _array = _rsp.getRspdata();
		PackBuffer pb = new PackBuffer();
		pb.setInBuffer(_array);
		// The reply carries only the result int. If it cannot be read, -90006 is returned.
		_retValue = (-90006);
		try
		{
			_retValue = pb.unpackInt();
		}
		catch (PackException e)
		{
		}
		return _retValue;
	}
	
	public int addOrgAdmin(long orgId, AdminCacheInfo info, boolean clientCache)
	{
		return this.addOrgAdmin(orgId, info, clientCache, 10000, true);
	}

	public int addOrgAdmin(long orgId, AdminCacheInfo info, boolean clientCache, int timeout, boolean isLogicIdGenerate)
	{
		return __unpackAddOrgAdmin(this.invoke("ClientOrgAdmin", "addOrgAdmin", __packAddOrgAdmin(orgId, info, clientCache), timeout, isLogicIdGenerate));
	}

	public boolean async_addOrgAdmin(long orgId, AdminCacheInfo info, boolean clientCache, AddOrgAdminCallback cb)
	{
		return this.async_addOrgAdmin(orgId, info, clientCache, cb, 10000, true);
	}
	
	public boolean async_addOrgAdmin(long orgId, AdminCacheInfo info, boolean clientCache, AddOrgAdminCallback cb, int timeout, boolean isLogicIdGenerate)
	{
		return this.asyncCall("ClientOrgAdmin", "addOrgAdmin", __packAddOrgAdmin(orgId, info, clientCache), cb, timeout, isLogicIdGenerate);
	}
	public static byte[] __packGetAdminOrgs(ArrayList<Long> deptIds, String mobile){
		PackBuffer pb = new PackBuffer();
		// The 4 is the count byte, the list and element tags for deptIds, and the string tag for
		// mobile.
		int _size = 4;
		if(deptIds == null){
			_size = _size + 1;
		} else {
			_size = _size + PackBuffer.intSize(deptIds.size());
			for(int i = 0; i < deptIds.size(); ++i){
				_size = _size + PackBuffer.longSize((Long)deptIds.get(i));
			}
		}
		_size = _size + PackBuffer.stringSize(mobile);
		byte[] _array = new byte[_size];
		pb.setOutBuffer(_array);
		pb.packByte((byte)2);
		pb.packByte((byte)4);
		pb.packByte((byte)2);
		if(deptIds == null){
			pb.packByte((byte)0);
		} else {
			pb.packInt(deptIds.size());
			for(int i = 0; i < deptIds.size(); ++i){
				pb.packLong((Long)deptIds.get(i));
			}
		}
		pb.packByte((byte)3);
		pb.packString(mobile);
		return _array;
	}
	
	/**
	 * Uses the same layering as __unpackGetOrgAdminInfo, but each map entry maps a long key to a
	 * single AdminCacheInfo. A later duplicate key replaces the earlier record in the TreeMap.
	 */
	public static int __unpackGetAdminOrgs(ResponseNode _rsp, TreeMap<Long, AdminCacheInfo> adminInfos){
		int _retValue = _rsp.getRetcode();
		if(_retValue != 0){
			return _retValue;
		}
		byte[] _array = _rsp.getRspdata();
		PackBuffer pb = new PackBuffer();
		pb.setInBuffer(_array);
		_retValue = (-90006);
		try
		{
			_retValue = pb.unpackInt();
		}
		catch (PackException e)
		{
			return _retValue;
		}
		try
		{	
			byte k = 0;
			k = pb.unpackByte();
			if(k < 1){
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte)5)){
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int _size_adminInfos = 0;
			_size_adminInfos = pb.unpackInt();
			if(_size_adminInfos > 10485760 || _size_adminInfos < 0){
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			for(int i = 0; i < _size_adminInfos; ++i){
				Long _key = null;
				AdminCacheInfo _value = null;
				_key = new Long(pb.unpackLong());
				if(_value == null){
					_value = new AdminCacheInfo();
				}
				_value.unpackData(pb);
				adminInfos.put(_key, _value);
			}
		}
		catch (PackException e)
		{
			if(_retValue == 0){
				_retValue = (-90006);
			}
		}
		return _retValue;
	}
	
	public int getAdminOrgs(ArrayList<Long> deptIds, String mobile, TreeMap<Long, AdminCacheInfo> adminInfos)
	{
		return this.getAdminOrgs(deptIds, mobile, adminInfos, 10000, true);
	}

	public int getAdminOrgs(ArrayList<Long> deptIds, String mobile, TreeMap<Long, AdminCacheInfo> adminInfos, int timeout, boolean isLogicIdGenerate)
	{
		return __unpackGetAdminOrgs(this.invoke("ClientOrgAdmin", "getAdminOrgs", __packGetAdminOrgs(deptIds, mobile), timeout, isLogicIdGenerate), adminInfos);
	}

	public boolean async_getAdminOrgs(ArrayList<Long> deptIds, String mobile, GetAdminOrgsCallback cb)
	{
		return this.async_getAdminOrgs(deptIds, mobile, cb, 10000, true);
	}
	
	public boolean async_getAdminOrgs(ArrayList<Long> deptIds, String mobile, GetAdminOrgsCallback cb, int timeout, boolean isLogicIdGenerate)
	{
		return this.asyncCall("ClientOrgAdmin", "getAdminOrgs", __packGetAdminOrgs(deptIds, mobile), cb, timeout, isLogicIdGenerate);
	}
	public static byte[] __packGetOrgAdminByDeptRole(long orgId, long deptId, int role){
		PackBuffer pb = new PackBuffer();
		// The 4 is the count byte plus one tag for each of the three fields. role uses the same
		// tag 2 as the longs.
		int _size = 4;
		_size = _size + PackBuffer.longSize(orgId);
		_size = _size + PackBuffer.longSize(deptId);
		_size = _size + PackBuffer.intSize(role);
		byte[] _array = new byte[_size];
		pb.setOutBuffer(_array);
		pb.packByte((byte)3);
		pb.packByte((byte)2);
		pb.packLong(orgId);
		pb.packByte((byte)2);
		pb.packLong(deptId);
		pb.packByte((byte)2);
		pb.packInt(role);
		return _array;
	}
	
	public static int __unpackGetOrgAdminByDeptRole(ResponseNode _rsp, ArrayList<AdminCacheInfo> adminInfo){
		int _retValue = _rsp.getRetcode();
		if(_retValue != 0){
			return _retValue;
		}
		byte[] _array = _rsp.getRspdata();
		PackBuffer pb = new PackBuffer();
		pb.setInBuffer(_array);
		_retValue = (-90006);
		try
		{
			_retValue = pb.unpackInt();
		}
		catch (PackException e)
		{
			return _retValue;
		}
		try
		{	
			byte k = 0;
			k = pb.unpackByte();
			if(k < 1){
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if(!PackBuffer.matchType(pb.unpackFieldType().baseType, (byte)4)){
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int _size_adminInfo = 0;
			_size_adminInfo = pb.unpackInt();
			if(_size_adminInfo > 10485760 || _size_adminInfo < 0){
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			// Records are appended to the caller's list, which keeps anything it already held.
			// ensureCapacity grows the list once for the whole batch.
			adminInfo.ensureCapacity(_size_adminInfo);
			for(int i = 0; i < _size_adminInfo; ++i){
				AdminCacheInfo _var0 = null;
				if(_var0 == null){
					_var0 = new AdminCacheInfo();
				}
				_var0.unpackData(pb);
				adminInfo.add(_var0);
			}
		}
		catch (PackException e)
		{
			if(_retValue == 0){
				_retValue = (-90006);
			}
		}
		return _retValue;
	}
	
	public int getOrgAdminByDeptRole(long orgId, long deptId, int role, ArrayList<AdminCacheInfo> adminInfo)
	{
		return this.getOrgAdminByDeptRole(orgId, deptId, role, adminInfo, 10000, true);
	}

	public int getOrgAdminByDeptRole(long orgId, long deptId, int role, ArrayList<AdminCacheInfo> adminInfo, int timeout, boolean isLogicIdGenerate)
	{
		return __unpackGetOrgAdminByDeptRole(this.invoke("ClientOrgAdmin", "getOrgAdminByDeptRole", __packGetOrgAdminByDeptRole(orgId, deptId, role), timeout, isLogicIdGenerate), adminInfo);
	}

	public boolean async_getOrgAdminByDeptRole(long orgId, long deptId, int role, GetOrgAdminByDeptRoleCallback cb)
	{
		return this.async_getOrgAdminByDeptRole(orgId, deptId, role, cb, 10000, true);
	}
	
	public boolean async_getOrgAdminByDeptRole(long orgId, long deptId, int role, GetOrgAdminByDeptRoleCallback cb, int timeout, boolean isLogicIdGenerate)
	{
		return this.asyncCall("ClientOrgAdmin", "getOrgAdminByDeptRole", __packGetOrgAdminByDeptRole(orgId, deptId, role), cb, timeout, isLogicIdGenerate);
	}
	public static byte[] __packDelOrgAdminRole(long orgId, ArrayList<String> mobiles, int role){
		PackBuffer pb = new PackBuffer();
		// The 5 is the count byte, the tag for orgId, the list and string-element tags for
		// mobiles, and the tag for role.
		int _size = 5;
		_size = _size + PackBuffer.longSize(orgId);
		if(mobiles == null){
			_size = _size + 1;
		} else {
			_size = _size + PackBuffer.intSize(mobiles.size());
			for(int i = 0; i < mobiles.size(); ++i){
				_size = _size + PackBuffer.stringSize((String)mobiles.get(i));
			}
		}
		_size = _size + PackBuffer.intSize(role);
		byte[] _array = new byte[_size];
		pb.setOutBuffer(_array);
		pb.packByte((byte)3);
		pb.packByte((byte)2);
		pb.packLong(orgId);
		pb.packByte((byte)4);
		pb.packByte((byte)3);
		if(mobiles == null){
			pb.packByte((byte)0);
		} else {
			pb.packInt(mobiles.size());
			for(int i = 0; i < mobiles.size(); ++i){
				pb.packString((String)mobiles.get(i));
			}
		}
		pb.packByte((byte)2);
		pb.packInt(role);
		return _array;
	}
	
	/**
	 * As with addOrgAdmin, only the result int is read from the reply.
	 */
	public static int __unpackDelOrgAdminRole(ResponseNode _rsp){
		int _retValue = _rsp.getRetcode();
		if(_retValue != 0){
			return _retValue;
		}
		byte[] _array = _rsp.getRspdata();
		PackBuffer pb = new PackBuffer();
		pb.setInBuffer(_array);
		_retValue = (-90006);
		try
		{
			_retValue = pb.unpackInt();
		}
		catch (PackException e)
		{
		}
		return _retValue;
	}
	
	public int delOrgAdminRole(long orgId, ArrayList<String> mobiles, int role)
	{
		return this.delOrgAdminRole(orgId, mobiles, role, 10000, true);
	}

	public int delOrgAdminRole(long orgId, ArrayList<String> mobiles, int role, int timeout, boolean isLogicIdGenerate)
	{
		return __unpackDelOrgAdminRole(this.invoke("ClientOrgAdmin", "delOrgAdminRole", __packDelOrgAdminRole(orgId, mobiles, role), timeout, isLogicIdGenerate));
	}

	public boolean async_delOrgAdminRole(long orgId, ArrayList<String> mobiles, int role, DelOrgAdminRoleCallback cb)
	{
		return this.async_delOrgAdminRole(orgId, mobiles, role, cb, 10000, true);
	}
	
	public boolean async_delOrgAdminRole(long orgId, ArrayList<String> mobiles, int role, DelOrgAdminRoleCallback cb, int timeout, boolean isLogicIdGenerate)
	{
		return this.asyncCall("ClientOrgAdmin", "delOrgAdminRole", __packDelOrgAdminRole(orgId, mobiles, role), cb, timeout, isLogicIdGenerate);
	}
}
