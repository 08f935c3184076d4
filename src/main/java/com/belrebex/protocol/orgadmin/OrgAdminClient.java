/*
 * Client-side stubs for a remote service addressed as "OrgAdmin". Each remote operation has a
 * group of methods that work together. A static pack method computes the exact encoded size,
 * allocates a byte array of that size and writes the arguments into it. The encoding starts with a
 * field-count byte, and each field is preceded by a type tag. A static unpack method turns the
 * ResponseNode into an int return code and fills any output holder, list or map the caller passed
 * in. The blocking wrappers chain pack, Invoker.invoke and unpack, while the async wrappers pass
 * the packed bytes and a callback to asyncCall. All callers share one instance obtained through
 * get().
 */
package com.belrebex.protocol.orgadmin;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.holder.BoolRef;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds no instance fields of its own. Every remote call goes through the invoke or asyncCall
 * methods inherited from Invoker, always with "OrgAdmin" as the service name and the Java method's
 * name as the operation name.
 */
public class OrgAdminClient extends Invoker{

	/**
	 * Guards only the slow path of get(), so that two threads racing on first use cannot both
	 * construct an instance.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * Volatile so that a thread taking the unlocked fast path in get() sees a fully constructed
	 * object once the reference is non-null.
	 */
	private static volatile OrgAdminClient uniqInstance = null;

	/**
	 * Lazily creates the shared client using double-checked locking. Calls after the first return
	 * the same reference without locking.
	 */
	public static OrgAdminClient get()
	{
		// Fast path: once the instance exists, no lock is taken.
		if(uniqInstance != null)
			return uniqInstance;
		uniqLock_.lock();
		// Re-checked under the lock because another thread may have created the instance while
		// this one was waiting. The lock is released before returning on both the early and the
		// creating path.
		if(uniqInstance != null)
		{
			uniqLock_.unlock();
			return uniqInstance;
		}
		uniqInstance = new OrgAdminClient() ;
		uniqLock_.unlock();
		return uniqInstance;
	}

	/**
	 * The first byte written is the number of tagged fields that follow. It is 2 when sendMsg is
	 * true (orgId and info only) and 3 when sendMsg is false, which appends a boolean field. So
	 * the boolean field is present only when sendMsg is false, and then it always carries false.
	 */
	public static byte[] __packAddOrgAdmin(long orgId,AdminCacheInfo info,boolean sendMsg)
	{
		byte oprType=sendMsg?(byte)2:(byte)3;
		PackBuffer __packer = new PackBuffer();
		// The 3 counts the field-count byte plus the tag bytes for orgId and info. info.size()
		// supplies the info's own encoded length. For example, with sendMsg false, 2 more bytes
		// are added for the boolean's tag and its value. The array must be exactly as long as what
		// the writes below produce.
		int size=3;
		size+=PackBuffer.sizeOfLong(orgId);
		size+=info.size();
		if(oprType != 2)
			size+=2;
		byte[] __pack_buff = new byte[ size];
		__packer.setBuffer(__pack_buff);

		//pack orgId
		__packer.writeByte(oprType);

		// Tag 2 precedes every long and int field in this class, and tag 6 precedes each
		// AdminCacheInfo, which then writes itself through packData.
		__packer.writeByte((byte)2);
		__packer.writeLong(orgId);

		__packer.writeByte((byte)6);
		info.packData(__packer);
		if(oprType != 2)
		{
			// The boolean field is tagged 1, the same tag the unpack side checks before readBool
			// in __unpackIsRoleInUse.
			__packer.writeByte((byte)1);
			__packer.writeBool(sendMsg);
		}

		return __pack_buff;
	}

	/**
	 * A nonzero transport code from the ResponseNode is returned untouched. Otherwise -90006 is
	 * set first, so that a payload too short to hold an int yields -90006 through the empty catch.
	 * If the int reads, that int, the server's own code, is returned.
	 */
	public static int __unpackAddOrgAdmin(ResponseNode __rspnod)
	{
		int __retcode = __rspnod.getRetcode();
		if(__retcode == 0)
		{
			PackBuffer __unpacker = new PackBuffer();
			__unpacker.setData(__rspnod.getRspdata());

			__retcode = -90006;
			try
			{
				//unpack error
				__retcode = __unpacker.readInt();
			}
			catch(PackException e) {}
		}

		return __retcode;

	}

	/**
	 * Convenience overload that fills in the defaults used throughout this class: timeout value
	 * 10000 and the flag true.
	 */
	public int addOrgAdmin(long orgId,AdminCacheInfo info,boolean sendMsg)
	{
		return addOrgAdmin(orgId,info,sendMsg,10000,true);
	}

	/**
	 * Blocking call: the request bytes go to invoke with the given timeout and flag, and the
	 * result is whatever __unpackAddOrgAdmin derives from the response.
	 */
	public int addOrgAdmin(long orgId,AdminCacheInfo info,boolean sendMsg,int __timeout,boolean __async)
	{
		//pack request
		byte[] __pack_buff = __packAddOrgAdmin(orgId,info,sendMsg);
		//invoke
		ResponseNode __rspnod = invoke("OrgAdmin","addOrgAdmin",__pack_buff,__timeout,__async);
		return __unpackAddOrgAdmin( __rspnod);
	}


	/**
	 * Async form with the same defaults as the blocking overload. The outcome of the remote call
	 * reaches the callback, not the return value.
	 */
	public boolean async_addOrgAdmin(long orgId,AdminCacheInfo info,boolean sendMsg,AddOrgAdminCallback callback)
	{
		return async_addOrgAdmin(orgId,info,sendMsg,callback,10000,true);
	}

	/**
	 * Packs exactly as the blocking path does. The returned boolean is asyncCall's own result for
	 * submitting the request.
	 */
	public boolean async_addOrgAdmin(long orgId,AdminCacheInfo info,boolean sendMsg,AddOrgAdminCallback callback,int __timeout,boolean __sync)
	{
		//pack request
		byte[] __pack_buff = __packAddOrgAdmin(orgId,info,sendMsg);

		//invoke
		return asyncCall("OrgAdmin","addOrgAdmin",__pack_buff,callback,__timeout,__sync);	
	}

	/**
	 * Encodes two fields: a list of longs and an int. The 4 counts the field-count byte, the list
	 * tag, the list's element tag and the role tag. A null list adds 1 for the single zero byte
	 * written in place of the element count. For example, orgIds=[5,9] adds
	 * sizeOfInt(2)+sizeOfLong(5)+sizeOfLong(9) before role's size is added.
	 */
	public static byte[] __packGetOrgAdminByRole(ArrayList<Long>orgIds,int role)
	{
		PackBuffer __packer = new PackBuffer();
		int size=4;
		if( orgIds == null)
			size+=1;
		else
		{
			size+=PackBuffer.sizeOfInt(orgIds.size());
			for(int __i=0;__i<orgIds.size();__i++)
			{
			// Each Long element is auto-unboxed here and again when written, so a null element
			// throws NullPointerException before any request is sent.
			size+=PackBuffer.sizeOfLong(orgIds.get(__i));
			}
		}
		size+=PackBuffer.sizeOfInt(role);
		byte[] __pack_buff = new byte[ size];
		__packer.setBuffer(__pack_buff);

		//pack orgIds
		__packer.writeByte((byte)2);

		// Tag 4 marks a list, and the 2 written next is the tag of its elements, matching the tag
		// used for single long fields.
		__packer.writeByte((byte)4);

		__packer.writeByte((byte)2);
		// A null list becomes one zero byte where the count would go. An empty list instead goes
		// through writeInt(0).
		if(orgIds==null)
			__packer.writeByte((byte)0);
		else
		{
			__packer.writeInt(orgIds.size());
			for(int __i=0;__i<orgIds.size();__i++)
			{
				__packer.writeLong(orgIds.get(__i).longValue());
			}
		}

		__packer.writeByte((byte)2);
		__packer.writeInt(role);

		return __pack_buff;
	}

	/**
	 * Reads the server code, then a map-tagged (5) value: an int entry count, and for each entry a
	 * long key, an int element count and that many AdminCacheInfo records. Entries are added to
	 * the caller's map without clearing it first. If parsing fails part way, the entries already
	 * put remain in the map.
	 */
	public static int __unpackGetOrgAdminByRole(ResponseNode __rspnod,TreeMap<Long,ArrayList<AdminCacheInfo> >orgAdminMap)
	{
		int __retcode = __rspnod.getRetcode();
		if(__retcode == 0)
		{
			PackBuffer __unpacker = new PackBuffer();
			__unpacker.setData(__rspnod.getRspdata());

			// Placeholder so that a failure while reading the code itself still returns -90006.
			__retcode = -90006;
			try
			{
				//unpack error
				__retcode = __unpacker.readInt();
			
				//unpack orgAdminMap
				if(__unpacker.remaining() <  1 )
					throw new PackException(3,"PACK_LENGTH_ERROR");
				// This point is reached only if at least one byte remains. A header whose type
				// does not match the map tag raises the type-match PackException.
				if( ! PackBuffer.checkType(__unpacker.peekHeader().type ,(byte)5) )
					throw new  PackException(5,"PACK_TYPEMATCH_ERROR");
				int __size = __unpacker.readInt();
				// 10*1024*1024 is 10485760. Counts above that, or negative ones, are rejected
				// before any loop runs or any list is sized, and inner counts get the same check.
				if( __size > 10*1024*1024 || __size < 0)
					throw new PackException(3,"PACK_LENGTH_ERROR");

				for(int __i=0;__i<__size;__i++)
				{
					Long __key=null;
					ArrayList<AdminCacheInfo > __value=null;
					__key = new Long(__unpacker.readLong());
					int __size_2 = __unpacker.readInt();
					if( __size_2 > 10*1024*1024 || __size_2 < 0)
						throw new PackException(3,"PACK_LENGTH_ERROR");
					// The list is only allocated for a positive count, so an entry with count 0 is
					// stored as key→null rather than key→empty list.
					if(__size_2 > 0)
						__value  = new ArrayList<AdminCacheInfo>(__size_2);
					for(int __i_2=0;__i_2<__size_2;__i_2++)
					{
						AdminCacheInfo  __value_2=null;
						// __value_2 is always null at this point, so each element gets a fresh
						// AdminCacheInfo filled by unpackData.
						if( __value_2 == null)
						__value_2 = new AdminCacheInfo();
						__value_2.unpackData(__unpacker);
						__value.add(__value_2);
					}
					// TreeMap.put replaces any value already stored under the same key, including
					// one left from before the call.
					orgAdminMap.put(__key,__value);
				}
			}
			catch(PackException e)
			{
				// The code is replaced only when it is still 0. A nonzero server code read before
				// a parse failure is kept, while a success code followed by a broken payload
				// becomes -90006.
				if( __retcode == 0)__retcode = -90006;
			}
		}

		return __retcode;

	}

	public int getOrgAdminByRole(ArrayList<Long>orgIds,int role,TreeMap<Long,ArrayList<AdminCacheInfo> >orgAdminMap)
	{
		return getOrgAdminByRole(orgIds,role,orgAdminMap,10000,true);
	}

	/**
	 * Blocking call. Results arrive only through orgAdminMap, which the caller must pass non-null.
	 * The return value is the code described in __unpackGetOrgAdminByRole.
	 */
	public int getOrgAdminByRole(ArrayList<Long>orgIds,int role,TreeMap<Long,ArrayList<AdminCacheInfo> >orgAdminMap,int __timeout,boolean __async)
	{
		//pack request
		byte[] __pack_buff = __packGetOrgAdminByRole(orgIds,role);
		//invoke
		ResponseNode __rspnod = invoke("OrgAdmin","getOrgAdminByRole",__pack_buff,__timeout,__async);
		return __unpackGetOrgAdminByRole( __rspnod,orgAdminMap);
	}


	public boolean async_getOrgAdminByRole(ArrayList<Long>orgIds,int role,GetOrgAdminByRoleCallback callback)
	{
		return async_getOrgAdminByRole(orgIds,role,callback,10000,true);
	}

	/**
	 * Same request bytes as the blocking form, handed to asyncCall with the callback instead of
	 * being unpacked here.
	 */
	public boolean async_getOrgAdminByRole(ArrayList<Long>orgIds,int role,GetOrgAdminByRoleCallback callback,int __timeout,boolean __sync)
	{
		//pack request
		byte[] __pack_buff = __packGetOrgAdminByRole(orgIds,role);

		//invoke
		return asyncCall("OrgAdmin","getOrgAdminByRole",__pack_buff,callback,__timeout,__sync);	
	}

	/**
	 * Two fields, a long orgid and an int role, both tagged 2. The 3 is the count byte plus the
	 * two tags.
	 */
	public static byte[] __packGetAdmineCoutByRole(long orgid, int role)
	{
		PackBuffer __packer = new PackBuffer();
		int size=3;
		size+=PackBuffer.sizeOfLong(orgid);
		size+=PackBuffer.sizeOfInt(role);
		byte[] __pack_buff = new byte[ size];
		__packer.setBuffer(__pack_buff);

		//pack orgid
		__packer.writeByte((byte)2);

		__packer.writeByte((byte)2);
		__packer.writeLong(orgid);

		__packer.writeByte((byte)2);
		__packer.writeInt(role);

		return __pack_buff;
	}

	/**
	 * count is set only after the int tag check passes and the int reads. On any failure, the
	 * holder keeps whatever value it had before the call.
	 */
	public static int __unpackGetAdmineCoutByRole(ResponseNode __rspnod,IntRef count)
	{
		int __retcode = __rspnod.getRetcode();
		if(__retcode == 0)
		{
			PackBuffer __unpacker = new PackBuffer();
			__unpacker.setData(__rspnod.getRspdata());

			__retcode = -90006;
			try
			{
				//unpack error
				__retcode = __unpacker.readInt();
			
				//unpack count
				if(__unpacker.remaining() <  1 )
					throw new PackException(3,"PACK_LENGTH_ERROR");
				// The result value must carry the same tag (2) that pack methods put before int
				// fields; anything else is a type-match error.
				if( ! PackBuffer.checkType(__unpacker.peekHeader().type ,(byte)2) )
					throw new  PackException(5,"PACK_TYPEMATCH_ERROR");
				count.set(__unpacker.readInt());
			}
			catch(PackException e)
			{
				if( __retcode == 0)__retcode = -90006;
			}
		}

		return __retcode;

	}

	public int getAdmineCoutByRole(long orgid,int role,IntRef count)
	{
		return getAdmineCoutByRole(orgid,role,count,10000,true);
	}

	/**
	 * Blocking call: count receives the server's value through __unpackGetAdmineCoutByRole.
	 */
	public int getAdmineCoutByRole(long orgid,int role,IntRef count,int __timeout,boolean __async)
	{
		//pack request
		byte[] __pack_buff = __packGetAdmineCoutByRole(orgid,role);
		//invoke
		ResponseNode __rspnod = invoke("OrgAdmin","getAdmineCoutByRole",__pack_buff,__timeout,__async);
		return __unpackGetAdmineCoutByRole( __rspnod,count);
	}


	public boolean async_getAdmineCoutByRole(long orgid,int role,GetAdmineCoutByRoleCallback callback)
	{
		return async_getAdmineCoutByRole(orgid,role,callback,10000,true);
	}

	/**
	 * Async form: the request is packed the same way and the reply goes to the callback.
	 */
	public boolean async_getAdmineCoutByRole(long orgid,int role,GetAdmineCoutByRoleCallback callback,int __timeout,boolean __sync)
	{
		//pack request
		byte[] __pack_buff = __packGetAdmineCoutByRole(orgid,role);

		//invoke
		return asyncCall("OrgAdmin","getAdmineCoutByRole",__pack_buff,callback,__timeout,__sync);	
	}

	/**
	 * Trailing -1 values are dropped from the request. subId=-1 drops subId, and if deptId is also
	 * -1, deptId is dropped too. For example, deptId=7 and subId=-1 gives a count byte of 3
	 * (orgId, role, deptId). deptId=-1 with subId=5 still gives 4, and both are sent.
	 */
	public static byte[] __packGetOrgAdminByRoleSingle(long orgId,int role,int deptId, int subId)
	{
		PackBuffer __packer = new PackBuffer();
		byte oprType=4;
		if(subId==-1)
		{
			oprType=3;
			if(deptId==-1)
				oprType=2;
		}
		// The 3 is the count byte plus the orgId and role tags. Each optional int adds its own tag
		// byte (the +1s below) plus its encoded size.
		int size=3;
		size+=PackBuffer.sizeOfLong(orgId);
		size+=PackBuffer.sizeOfInt(role);
		// The size branches must mirror the write branches below exactly, or the writes will not
		// fill the preallocated array as computed.
		if(oprType!=2)
		{
			size+=1;
			size+=PackBuffer.sizeOfInt(deptId);
			if(oprType!=3)
			{
				size+=1;
				size+=PackBuffer.sizeOfInt(subId);
			}
		}
		byte[] __pack_buff = new byte[ size];
		__packer.setBuffer(__pack_buff);

		//pack orgId
		__packer.writeByte(oprType);

		__packer.writeByte((byte)2);
		__packer.writeLong(orgId);

		//pack role
		__packer.writeByte((byte)2);
		__packer.writeInt(role);

		//pack deptId
		if(oprType!=2)
		{
			__packer.writeByte((byte)2);
			__packer.writeInt(deptId);
			//pack subId
			if(oprType!=3)
			{
				__packer.writeByte((byte)2);
				__packer.writeInt(subId);
			}
		}

		return __pack_buff;
	}

	/**
	 * Decodes a list-tagged (4) sequence of AdminCacheInfo records, appended to adminInfos after
	 * whatever it already holds. ensureCapacity reserves room once the count has passed the
	 * 10485760 bound.
	 */
	public static int __unpackGetOrgAdminByRoleSingle(ResponseNode __rspnod,ArrayList<AdminCacheInfo > adminInfos)
	{
		int __retcode = __rspnod.getRetcode();
		if(__retcode == 0)
		{
			PackBuffer __unpacker = new PackBuffer();
			__unpacker.setData(__rspnod.getRspdata());

			__retcode = -90006;
			try
			{
				//unpack error
				__retcode = __unpacker.readInt();
			
				//unpack adminInfos
				if(__unpacker.remaining() <  1 )
					throw new PackException(3,"PACK_LENGTH_ERROR");
				if( ! PackBuffer.checkType(__unpacker.peekHeader().type ,(byte)4) )
					throw new  PackException(5,"PACK_TYPEMATCH_ERROR");
				int __size = __unpacker.readInt();
				if( __size > 10*1024*1024 || __size < 0)
					throw new PackException(3,"PACK_LENGTH_ERROR");
				adminInfos.ensureCapacity(__size);

				for(int __i=0;__i<__size;__i++)
				{
					// Always null here, so a new AdminCacheInfo is created for every element.
					AdminCacheInfo  __value=null;
					if( __value == null)
					__value = new AdminCacheInfo();
					__value.unpackData(__unpacker);
					adminInfos.add(__value);
				}
			}
			catch(PackException e)
			{
				// Elements decoded before the failure stay in adminInfos. A zero server code
				// becomes -90006.
				if( __retcode == 0)__retcode = -90006;
			}
		}

		return __retcode;

	}

	public int getOrgAdminByRoleSingle(long orgId,int role,int deptId, int subId,ArrayList<AdminCacheInfo > adminInfos)
	{
		return getOrgAdminByRoleSingle(orgId,role,deptId,subId,adminInfos,10000,true);
	}

	/**
	 * Blocking call: adminInfos must be non-null, because the unpack step calls ensureCapacity and
	 * add on it.
	 */
	public int getOrgAdminByRoleSingle(long orgId,int role,int deptId, int subId,ArrayList<AdminCacheInfo > adminInfos,int __timeout,boolean __async)
	{
		//pack request
		byte[] __pack_buff = __packGetOrgAdminByRoleSingle(orgId,role,deptId,subId);
		//invoke
		ResponseNode __rspnod = invoke("OrgAdmin","getOrgAdminByRoleSingle",__pack_buff,__timeout,__async);
		return __unpackGetOrgAdminByRoleSingle( __rspnod,adminInfos);
	}


	public boolean async_getOrgAdminByRoleSingle(long orgId,int role,int deptId, int subId,GetOrgAdminByRoleSingleCallback callback)
	{
		return async_getOrgAdminByRoleSingle(orgId,role,deptId,subId,callback,10000,true);
	}

	/**
	 * Async form. Note that the -1 trimming happens in the pack step, so both the blocking and
	 * async forms send the same bytes.
	 */
	public boolean async_getOrgAdminByRoleSingle(long orgId,int role,int deptId, int subId,GetOrgAdminByRoleSingleCallback callback,int __timeout,boolean __sync)
	{
		//pack request
		byte[] __pack_buff = __packGetOrgAdminByRoleSingle(orgId,role,deptId,subId);

		//invoke
		return asyncCall("OrgAdmin","getOrgAdminByRoleSingle",__pack_buff,callback,__timeout,__sync);	
	}

	/**
	 * Byte layout is identical to __packGetAdmineCoutByRole; only the operation name passed to
	 * invoke differs.
	 */
	public static byte[] __packNewGetAdminCountByRole(long orgid, int role)
	{
		PackBuffer __packer = new PackBuffer();
		int size=3;
		size+=PackBuffer.sizeOfLong(orgid);
		size+=PackBuffer.sizeOfInt(role);
		byte[] __pack_buff = new byte[ size];
		__packer.setBuffer(__pack_buff);

		//pack orgId
		__packer.writeByte((byte)2);

		__packer.writeByte((byte)2);
		__packer.writeLong(orgid);

		//pack role
		__packer.writeByte((byte)2);
		__packer.writeInt(role);

		return __pack_buff;
	}

	/**
	 * Same decoding as __unpackGetAdmineCoutByRole: an int-tagged count written into the holder
	 * only on a clean parse.
	 */
	public static int __unpackNewGetAdminCountByRole(ResponseNode __rspnod,IntRef count)
	{
		int __retcode = __rspnod.getRetcode();
		if(__retcode == 0)
		{
			PackBuffer __unpacker = new PackBuffer();
			__unpacker.setData(__rspnod.getRspdata());

			__retcode = -90006;
			try
			{
				//unpack error
				__retcode = __unpacker.readInt();
			
				//unpack count
				if(__unpacker.remaining() <  1 )
					throw new PackException(3,"PACK_LENGTH_ERROR");
				if( ! PackBuffer.checkType(__unpacker.peekHeader().type ,(byte)2) )
					throw new  PackException(5,"PACK_TYPEMATCH_ERROR");
				count.set(__unpacker.readInt());
			}
			catch(PackException e)
			{
				if( __retcode == 0)__retcode = -90006;
			}
		}

		return __retcode;

	}

	public int newGetAdminCountByRole(long orgid,int role,IntRef count)
	{
		return newGetAdminCountByRole(orgid,role,count,10000,true);
	}

	/**
	 * Blocking call routed to operation "newGetAdminCountByRole"; count is filled on success.
	 */
	public int newGetAdminCountByRole(long orgid,int role,IntRef count,int __timeout,boolean __async)
	{
		//pack request
		byte[] __pack_buff = __packNewGetAdminCountByRole(orgid,role);
		//invoke
		ResponseNode __rspnod = invoke("OrgAdmin","newGetAdminCountByRole",__pack_buff,__timeout,__async);
		return __unpackNewGetAdminCountByRole( __rspnod,count);
	}


	public boolean async_newGetAdminCountByRole(long orgid,int role,NewGetAdminCountByRoleCallback callback)
	{
		return async_newGetAdminCountByRole(orgid,role,callback,10000,true);
	}

	/**
	 * Async counterpart, with the same request bytes and the result delivered to the callback.
	 */
	public boolean async_newGetAdminCountByRole(long orgid,int role,NewGetAdminCountByRoleCallback callback,int __timeout,boolean __sync)
	{
		//pack request
		byte[] __pack_buff = __packNewGetAdminCountByRole(orgid,role);

		//invoke
		return asyncCall("OrgAdmin","newGetAdminCountByRole",__pack_buff,callback,__timeout,__sync);	
	}

	/**
	 * Unlike __packGetOrgAdminByRoleSingle, all four fields are always written, so -1 for deptId
	 * or subId is sent as an ordinary int. The 5 is the count byte plus four tags.
	 */
	public static byte[] __packNewGetOrgAdminByRole(long orgId,int role,int deptId, int subId)
	{
		PackBuffer __packer = new PackBuffer();
		int size=5;
		size+=PackBuffer.sizeOfLong(orgId);
		size+=PackBuffer.sizeOfInt(role);
		size+=PackBuffer.sizeOfInt(deptId);
		size+=PackBuffer.sizeOfInt(subId);
		byte[] __pack_buff = new byte[ size];
		__packer.setBuffer(__pack_buff);

		//pack orgId
		__packer.writeByte((byte)4);

		__packer.writeByte((byte)2);
		__packer.writeLong(orgId);

		//pack role
		__packer.writeByte((byte)2);
		__packer.writeInt(role);

		//pack deptId
		__packer.writeByte((byte)2);
		__packer.writeInt(deptId);

		//pack subId
		__packer.writeByte((byte)2);
		__packer.writeInt(subId);

		return __pack_buff;
	}

	/**
	 * Same list decoding as __unpackGetOrgAdminByRoleSingle: records are appended to the caller's
	 * list, bounded by the 10485760 count limit.
	 */
	public static int __unpackNewGetOrgAdminByRole(ResponseNode __rspnod,ArrayList<AdminCacheInfo > adminInfos)
	{
		int __retcode = __rspnod.getRetcode();
		if(__retcode == 0)
		{
			PackBuffer __unpacker = new PackBuffer();
			__unpacker.setData(__rspnod.getRspdata());

			__retcode = -90006;
			try
			{
				//unpack error
				__retcode = __unpacker.readInt();
			
				//unpack adminInfos
				if(__unpacker.remaining() <  1 )
					throw new PackException(3,"PACK_LENGTH_ERROR");
				if( ! PackBuffer.checkType(__unpacker.peekHeader().type ,(byte)4) )
					throw new  PackException(5,"PACK_TYPEMATCH_ERROR");
				int __size = __unpacker.readInt();
				if( __size > 10*1024*1024 || __size < 0)
					throw new PackException(3,"PACK_LENGTH_ERROR");
				adminInfos.ensureCapacity(__size);

				for(int __i=0;__i<__size;__i++)
				{
					AdminCacheInfo  __value=null;
					if( __value == null)
					__value = new AdminCacheInfo();
					__value.unpackData(__unpacker);
					adminInfos.add(__value);
				}
			}
			catch(PackException e)
			{
				if( __retcode == 0)__retcode = -90006;
			}
		}

		return __retcode;

	}

	public int newGetOrgAdminByRole(long orgId,int role,int deptId, int subId,ArrayList<AdminCacheInfo > adminInfos)
	{
		return newGetOrgAdminByRole(orgId,role,deptId,subId,adminInfos,10000,true);
	}

	/**
	 * Blocking call: adminInfos receives the decoded records, and the return value is the
	 * resulting code.
	 */
	public int newGetOrgAdminByRole(long orgId,int role,int deptId, int subId,ArrayList<AdminCacheInfo > adminInfos,int __timeout,boolean __async)
	{
		//pack request
		byte[] __pack_buff = __packNewGetOrgAdminByRole(orgId,role,deptId,subId);
		//invoke
		ResponseNode __rspnod = invoke("OrgAdmin","newGetOrgAdminByRole",__pack_buff,__timeout,__async);
		return __unpackNewGetOrgAdminByRole( __rspnod,adminInfos);
	}


	public boolean async_newGetOrgAdminByRole(long orgId,int role,int deptId, int subId,NewGetOrgAdminByRoleCallback callback)
	{
		return async_newGetOrgAdminByRole(orgId,role,deptId,subId,callback,10000,true);
	}

	/**
	 * Async counterpart: the same four-field request, submitted through asyncCall.
	 */
	public boolean async_newGetOrgAdminByRole(long orgId,int role,int deptId, int subId,NewGetOrgAdminByRoleCallback callback,int __timeout,boolean __sync)
	{
		//pack request
		byte[] __pack_buff = __packNewGetOrgAdminByRole(orgId,role,deptId,subId);

		//invoke
		return asyncCall("OrgAdmin","newGetOrgAdminByRole",__pack_buff,callback,__timeout,__sync);	
	}

	/**
	 * Two fields: orgId tagged 2 and mobile tagged 3. sizeOfString gives the string's encoded
	 * length, and the 3 is the count byte plus two tags.
	 */
	public static byte[] __packGetOrgAdminByMobile(long orgId,String mobile)
	{
		PackBuffer __packer = new PackBuffer();
		int size=3;
		size+=PackBuffer.sizeOfLong(orgId);
		size+=PackBuffer.sizeOfString(mobile);
		byte[] __pack_buff = new byte[ size];
		__packer.setBuffer(__pack_buff);

		//pack orgId
		__packer.writeByte((byte)2);

		__packer.writeByte((byte)2);
		__packer.writeLong(orgId);

		//pack mobile
		__packer.writeByte((byte)3);
		__packer.writeString(mobile);

		return __pack_buff;
	}

	/**
	 * Expects one record tagged 6 after the code and decodes it into the passed AdminCacheInfo in
	 * place, so the caller reads the result from that same object.
	 */
	public static int __unpackGetOrgAdminByMobile(ResponseNode __rspnod,AdminCacheInfo adminInfo)
	{
		int __retcode = __rspnod.getRetcode();
		if(__retcode == 0)
		{
			PackBuffer __unpacker = new PackBuffer();
			__unpacker.setData(__rspnod.getRspdata());

			__retcode = -90006;
			try
			{
				//unpack error
				__retcode = __unpacker.readInt();
			
				//unpack adminInfo
				if(__unpacker.remaining() <  1 )
					throw new PackException(3,"PACK_LENGTH_ERROR");
				if( ! PackBuffer.checkType(__unpacker.peekHeader().type ,(byte)6) )
					throw new  PackException(5,"PACK_TYPEMATCH_ERROR");
				if( adminInfo == null)
					adminInfo = new AdminCacheInfo();
				adminInfo.unpackData(__unpacker);
			}
			catch(PackException e)
			{
				if( __retcode == 0)__retcode = -90006;
			}
		}

		return __retcode;

	}

	public int getOrgAdminByMobile(long orgId,String mobile,AdminCacheInfo adminInfo)
	{
		return getOrgAdminByMobile(orgId,mobile,adminInfo,10000,true);
	}

	/**
	 * Blocking call: the caller's adminInfo object is overwritten by unpackData when the reply
	 * parses.
	 */
	public int getOrgAdminByMobile(long orgId,String mobile,AdminCacheInfo adminInfo,int __timeout,boolean __async)
	{
		//pack request
		byte[] __pack_buff = __packGetOrgAdminByMobile(orgId,mobile);
		//invoke
		ResponseNode __rspnod = invoke("OrgAdmin","getOrgAdminByMobile",__pack_buff,__timeout,__async);
		return __unpackGetOrgAdminByMobile( __rspnod,adminInfo);
	}


	public boolean async_getOrgAdminByMobile(long orgId,String mobile,GetOrgAdminByMobileCallback callback)
	{
		return async_getOrgAdminByMobile(orgId,mobile,callback,10000,true);
	}

	/**
	 * Async counterpart, which takes no adminInfo argument; the record is delivered to the
	 * callback instead.
	 */
	public boolean async_getOrgAdminByMobile(long orgId,String mobile,GetOrgAdminByMobileCallback callback,int __timeout,boolean __sync)
	{
		//pack request
		byte[] __pack_buff = __packGetOrgAdminByMobile(orgId,mobile);

		//invoke
		return asyncCall("OrgAdmin","getOrgAdminByMobile",__pack_buff,callback,__timeout,__sync);	
	}

	/**
	 * A single long field. The 2 covers the count byte (1) and orgId's tag.
	 */
	public static byte[] __packGetOrgAdminByMainStatus(long orgId)
	{
		PackBuffer __packer = new PackBuffer();
		int size=2;
		size+=PackBuffer.sizeOfLong(orgId);
		byte[] __pack_buff = new byte[ size];
		__packer.setBuffer(__pack_buff);

		//pack orgId
		__packer.writeByte((byte)1);

		__packer.writeByte((byte)2);
		__packer.writeLong(orgId);

		return __pack_buff;
	}

	/**
	 * Same single-record decoding as __unpackGetOrgAdminByMobile, filling adminInfo in place.
	 */
	public static int __unpackGetOrgAdminByMainStatus(ResponseNode __rspnod,AdminCacheInfo adminInfo)
	{
		int __retcode = __rspnod.getRetcode();
		if(__retcode == 0)
		{
			PackBuffer __unpacker = new PackBuffer();
			__unpacker.setData(__rspnod.getRspdata());

			__retcode = -90006;
			try
			{
				//unpack error
				__retcode = __unpacker.readInt();
			
				//unpack adminInfo
				if(__unpacker.remaining() <  1 )
					throw new PackException(3,"PACK_LENGTH_ERROR");
				if( ! PackBuffer.checkType(__unpacker.peekHeader().type ,(byte)6) )
					throw new  PackException(5,"PACK_TYPEMATCH_ERROR");
				if( adminInfo == null)
					adminInfo = new AdminCacheInfo();
				adminInfo.unpackData(__unpacker);
			}
			catch(PackException e)
			{
				if( __retcode == 0)__retcode = -90006;
			}
		}

		return __retcode;

	}

	public int getOrgAdminByMainStatus(long orgId,AdminCacheInfo adminInfo)
	{
		return getOrgAdminByMainStatus(orgId,adminInfo,10000,true);
	}

	/**
	 * Blocking call: the record found for orgId is decoded into adminInfo.
	 */
	public int getOrgAdminByMainStatus(long orgId,AdminCacheInfo adminInfo,int __timeout,boolean __async)
	{
		//pack request
		byte[] __pack_buff = __packGetOrgAdminByMainStatus(orgId);
		//invoke
		ResponseNode __rspnod = invoke("OrgAdmin","getOrgAdminByMainStatus",__pack_buff,__timeout,__async);
		return __unpackGetOrgAdminByMainStatus( __rspnod,adminInfo);
	}


	public boolean async_getOrgAdminByMainStatus(long orgId,GetOrgAdminByMainStatusCallback callback)
	{
		return async_getOrgAdminByMainStatus(orgId,callback,10000,true);
	}

	public boolean async_getOrgAdminByMainStatus(long orgId,GetOrgAdminByMainStatusCallback callback,int __timeout,boolean __sync)
	{
		//pack request
		byte[] __pack_buff = __packGetOrgAdminByMainStatus(orgId);

		//invoke
		return asyncCall("OrgAdmin","getOrgAdminByMainStatus",__pack_buff,callback,__timeout,__sync);	
	}

	/**
	 * Same layout as __packGetOrgAdminByMobile, with uid in the string slot.
	 */
	public static byte[] __packGetOrgAdminByUid(long orgId,String uid)
	{
		PackBuffer __packer = new PackBuffer();
		int size=3;
		size+=PackBuffer.sizeOfLong(orgId);
		size+=PackBuffer.sizeOfString(uid);
		byte[] __pack_buff = new byte[ size];
		__packer.setBuffer(__pack_buff);

		//pack orgId
		__packer.writeByte((byte)2);

		__packer.writeByte((byte)2);
		__packer.writeLong(orgId);

		//pack uid
		__packer.writeByte((byte)3);
		__packer.writeString(uid);

		return __pack_buff;
	}

	/**
	 * Decodes one AdminCacheInfo tagged 6. A response whose value has a different tag yields the
	 * type-match error, surfaced as -90006 when the server code was 0.
	 */
	public static int __unpackGetOrgAdminByUid(ResponseNode __rspnod,AdminCacheInfo adminInfo)
	{
		int __retcode = __rspnod.getRetcode();
		if(__retcode == 0)
		{
			PackBuffer __unpacker = new PackBuffer();
			__unpacker.setData(__rspnod.getRspdata());

			__retcode = -90006;
			try
			{
				//unpack error
				__retcode = __unpacker.readInt();
			
				//unpack adminInfo
				if(__unpacker.remaining() <  1 )
					throw new PackException(3,"PACK_LENGTH_ERROR");
				if( ! PackBuffer.checkType(__unpacker.peekHeader().type ,(byte)6) )
					throw new  PackException(5,"PACK_TYPEMATCH_ERROR");
				if( adminInfo == null)
					adminInfo = new AdminCacheInfo();
				adminInfo.unpackData(__unpacker);
			}
			catch(PackException e)
			{
				if( __retcode == 0)__retcode = -90006;
			}
		}

		return __retcode;

	}

	public int getOrgAdminByUid(long orgId,String uid,AdminCacheInfo adminInfo)
	{
		return getOrgAdminByUid(orgId,uid,adminInfo,10000,true);
	}

	/**
	 * Blocking call: adminInfo is filled when the code read from the reply parses and the record
	 * follows.
	 */
	public int getOrgAdminByUid(long orgId,String uid,AdminCacheInfo adminInfo,int __timeout,boolean __async)
	{
		//pack request
		byte[] __pack_buff = __packGetOrgAdminByUid(orgId,uid);
		//invoke
		ResponseNode __rspnod = invoke("OrgAdmin","getOrgAdminByUid",__pack_buff,__timeout,__async);
		return __unpackGetOrgAdminByUid( __rspnod,adminInfo);
	}


	public boolean async_getOrgAdminByUid(long orgId,String uid,GetOrgAdminByUidCallback callback)
	{
		return async_getOrgAdminByUid(orgId,uid,callback,10000,true);
	}

	public boolean async_getOrgAdminByUid(long orgId,String uid,GetOrgAdminByUidCallback callback,int __timeout,boolean __sync)
	{
		//pack request
		byte[] __pack_buff = __packGetOrgAdminByUid(orgId,uid);

		//invoke
		return asyncCall("OrgAdmin","getOrgAdminByUid",__pack_buff,callback,__timeout,__sync);	
	}

	/**
	 * One long field, so the size is 2 bytes of header (count and tag) plus adminId's encoded
	 * length.
	 */
	public static byte[] __packGetOrgAdminByAdminId(long adminId)
	{
		PackBuffer __packer = new PackBuffer();
		int size=2;
		size+=PackBuffer.sizeOfLong(adminId);
		byte[] __pack_buff = new byte[ size];
		__packer.setBuffer(__pack_buff);

		//pack adminId
		__packer.writeByte((byte)1);

		__packer.writeByte((byte)2);
		__packer.writeLong(adminId);

		return __pack_buff;
	}

	/**
	 * One tagged record decoded into adminInfo in place. If the header check fails, adminInfo
	 * keeps its earlier contents.
	 */
	public static int __unpackGetOrgAdminByAdminId(ResponseNode __rspnod,AdminCacheInfo adminInfo)
	{
		int __retcode = __rspnod.getRetcode();
		if(__retcode == 0)
		{
			PackBuffer __unpacker = new PackBuffer();
			__unpacker.setData(__rspnod.getRspdata());

			__retcode = -90006;
			try
			{
				//unpack error
				__retcode = __unpacker.readInt();
			
				//unpack adminInfo
				if(__unpacker.remaining() <  1 )
					throw new PackException(3,"PACK_LENGTH_ERROR");
				if( ! PackBuffer.checkType(__unpacker.peekHeader().type ,(byte)6) )
					throw new  PackException(5,"PACK_TYPEMATCH_ERROR");
				if( adminInfo == null)
					adminInfo = new AdminCacheInfo();
				adminInfo.unpackData(__unpacker);
			}
			catch(PackException e)
			{
				if( __retcode == 0)__retcode = -90006;
			}
		}

		return __retcode;

	}

	public int getOrgAdminByAdminId(long adminId,AdminCacheInfo adminInfo)
	{
		return getOrgAdminByAdminId(adminId,adminInfo,10000,true);
	}

	/**
	 * Blocking call: lookup by adminId alone, with no orgId.
	 */
	public int getOrgAdminByAdminId(long adminId,AdminCacheInfo adminInfo,int __timeout,boolean __async)
	{
		//pack request
		byte[] __pack_buff = __packGetOrgAdminByAdminId(adminId);
		//invoke
		ResponseNode __rspnod = invoke("OrgAdmin","getOrgAdminByAdminId",__pack_buff,__timeout,__async);
		return __unpackGetOrgAdminByAdminId( __rspnod,adminInfo);
	}


	public boolean async_getOrgAdminByAdminId(long adminId,GetOrgAdminByAdminIdCallback callback)
	{
		return async_getOrgAdminByAdminId(adminId,callback,10000,true);
	}

	public boolean async_getOrgAdminByAdminId(long adminId,GetOrgAdminByAdminIdCallback callback,int __timeout,boolean __sync)
	{
		//pack request
		byte[] __pack_buff = __packGetOrgAdminByAdminId(adminId);

		//invoke
		return asyncCall("OrgAdmin","getOrgAdminByAdminId",__pack_buff,callback,__timeout,__sync);	
	}

	/**
	 * Three fields: orgId (tag 2), mobile (tag 3) and status (tag 2). The 4 is the count byte plus
	 * three tags.
	 */
	public static byte[] __packUpdateMainStatus(long orgId,String mobile,int status)
	{
		PackBuffer __packer = new PackBuffer();
		int size=4;
		size+=PackBuffer.sizeOfLong(orgId);
		size+=PackBuffer.sizeOfString(mobile);
		size+=PackBuffer.sizeOfInt(status);
		byte[] __pack_buff = new byte[ size];
		__packer.setBuffer(__pack_buff);

		//pack orgId
		__packer.writeByte((byte)3);

		__packer.writeByte((byte)2);
		__packer.writeLong(orgId);

		//pack mobile
		__packer.writeByte((byte)3);
		__packer.writeString(mobile);

		//pack status
		__packer.writeByte((byte)2);
		__packer.writeInt(status);

		return __pack_buff;
	}

	/**
	 * No output value: only the server's leading int is read. Any bytes after it are ignored.
	 */
	public static int __unpackUpdateMainStatus(ResponseNode __rspnod)
	{
		int __retcode = __rspnod.getRetcode();
		if(__retcode == 0)
		{
			PackBuffer __unpacker = new PackBuffer();
			__unpacker.setData(__rspnod.getRspdata());

			__retcode = -90006;
			try
			{
				//unpack error
				__retcode = __unpacker.readInt();
			}
			catch(PackException e) {}
		}

		return __retcode;

	}

	public int updateMainStatus(long orgId,String mobile,int status)
	{
		return updateMainStatus(orgId,mobile,status,10000,true);
	}

	/**
	 * Blocking call: returns the transport code, -90006, or the server code, as decided by
	 * __unpackUpdateMainStatus.
	 */
	public int updateMainStatus(long orgId,String mobile,int status,int __timeout,boolean __async)
	{
		//pack request
		byte[] __pack_buff = __packUpdateMainStatus(orgId,mobile,status);
		//invoke
		ResponseNode __rspnod = invoke("OrgAdmin","updateMainStatus",__pack_buff,__timeout,__async);
		return __unpackUpdateMainStatus( __rspnod);
	}


	public boolean async_updateMainStatus(long orgId,String mobile,int status,UpdateMainStatusCallback callback)
	{
		return async_updateMainStatus(orgId,mobile,status,callback,10000,true);
	}

	public boolean async_updateMainStatus(long orgId,String mobile,int status,UpdateMainStatusCallback callback,int __timeout,boolean __sync)
	{
		//pack request
		byte[] __pack_buff = __packUpdateMainStatus(orgId,mobile,status);

		//invoke
		return asyncCall("OrgAdmin","updateMainStatus",__pack_buff,callback,__timeout,__sync);	
	}

	/**
	 * Same encoding as __packAddOrgAdmin. The field count is 2 when sendMsg is true and 3 when it
	 * is false, and only the false case appends the boolean field, always false.
	 */
	public static byte[] __packUpdateMainAdminInfo(long orgId,AdminCacheInfo adminInfo,boolean sendMsg)
	{
		byte oprType=sendMsg?(byte)2:(byte)3;
		PackBuffer __packer = new PackBuffer();
		int size=3;
		size+=PackBuffer.sizeOfLong(orgId);
		size+=adminInfo.size();
		// The 2 extra bytes are the boolean's tag and value, matching the writes guarded by the
		// same test below.
		if(oprType != 2)
			size+=2;
		byte[] __pack_buff = new byte[ size];
		__packer.setBuffer(__pack_buff);

		//pack orgId
		__packer.writeByte(oprType);

		__packer.writeByte((byte)2);
		__packer.writeLong(orgId);

		//pack adminInfo
		__packer.writeByte((byte)6);
		adminInfo.packData(__packer);
		if(oprType != 2)
		{
			__packer.writeByte((byte)1);
			__packer.writeBool(sendMsg);
		}

		return __pack_buff;
	}

	/**
	 * Reads just the leading result int. The empty catch leaves -90006 in place when that int
	 * cannot be read.
	 */
	public static int __unpackUpdateMainAdminInfo(ResponseNode __rspnod)
	{
		int __retcode = __rspnod.getRetcode();
		if(__retcode == 0)
		{
			PackBuffer __unpacker = new PackBuffer();
			__unpacker.setData(__rspnod.getRspdata());

			__retcode = -90006;
			try
			{
				//unpack error
				__retcode = __unpacker.readInt();
			}
			catch(PackException e) {}
		}

		return __retcode;

	}

	public int updateMainAdminInfo(long orgId,AdminCacheInfo adminInfo,boolean sendMsg)
	{
		return updateMainAdminInfo(orgId,adminInfo,sendMsg,10000,true);
	}

	/**
	 * Blocking call routed to "updateMainAdminInfo". Otherwise it is identical in shape to
	 * addOrgAdmin.
	 */
	public int updateMainAdminInfo(long orgId,AdminCacheInfo adminInfo,boolean sendMsg,int __timeout,boolean __async)
	{
		//pack request
		byte[] __pack_buff = __packUpdateMainAdminInfo(orgId,adminInfo,sendMsg);
		//invoke
		ResponseNode __rspnod = invoke("OrgAdmin","updateMainAdminInfo",__pack_buff,__timeout,__async);
		return __unpackUpdateMainAdminInfo( __rspnod);
	}


	public boolean async_updateMainAdminInfo(long orgId,AdminCacheInfo adminInfo,boolean sendMsg,UpdateMainAdminInfoCallback callback)
	{
		return async_updateMainAdminInfo(orgId,adminInfo,sendMsg,callback,10000,true);
	}

	public boolean async_updateMainAdminInfo(long orgId,AdminCacheInfo adminInfo,boolean sendMsg,UpdateMainAdminInfoCallback callback,int __timeout,boolean __sync)
	{
		//pack request
		byte[] __pack_buff = __packUpdateMainAdminInfo(orgId,adminInfo,sendMsg);

		//invoke
		return asyncCall("OrgAdmin","updateMainAdminInfo",__pack_buff,callback,__timeout,__sync);	
	}

	/**
	 * Two fields, a long orgId and a string mobile, in the same layout as the mobile lookup
	 * request.
	 */
	public static byte[] __packDelOrgAdmin(long orgId,String mobile)
	{
		PackBuffer __packer = new PackBuffer();
		int size=3;
		size+=PackBuffer.sizeOfLong(orgId);
		size+=PackBuffer.sizeOfString(mobile);
		byte[] __pack_buff = new byte[ size];
		__packer.setBuffer(__pack_buff);

		//pack orgId
		__packer.writeByte((byte)2);

		__packer.writeByte((byte)2);
		__packer.writeLong(orgId);

		//pack mobile
		__packer.writeByte((byte)3);
		__packer.writeString(mobile);

		return __pack_buff;
	}

	/**
	 * Status-only reply: the server's first int is the result, or -90006 if it is missing.
	 */
	public static int __unpackDelOrgAdmin(ResponseNode __rspnod)
	{
		int __retcode = __rspnod.getRetcode();
		if(__retcode == 0)
		{
			PackBuffer __unpacker = new PackBuffer();
			__unpacker.setData(__rspnod.getRspdata());

			__retcode = -90006;
			try
			{
				//unpack error
				__retcode = __unpacker.readInt();
			}
			catch(PackException e) {}
		}

		return __retcode;

	}

	public int delOrgAdmin(long orgId,String mobile)
	{
		return delOrgAdmin(orgId,mobile,10000,true);
	}

	/**
	 * Blocking call: returns the resulting code with no other output.
	 */
	public int delOrgAdmin(long orgId,String mobile,int __timeout,boolean __async)
	{
		//pack request
		byte[] __pack_buff = __packDelOrgAdmin(orgId,mobile);
		//invoke
		ResponseNode __rspnod = invoke("OrgAdmin","delOrgAdmin",__pack_buff,__timeout,__async);
		return __unpackDelOrgAdmin( __rspnod);
	}


	public boolean async_delOrgAdmin(long orgId,String mobile,DelOrgAdminCallback callback)
	{
		return async_delOrgAdmin(orgId,mobile,callback,10000,true);
	}

	public boolean async_delOrgAdmin(long orgId,String mobile,DelOrgAdminCallback callback,int __timeout,boolean __sync)
	{
		//pack request
		byte[] __pack_buff = __packDelOrgAdmin(orgId,mobile);

		//invoke
		return asyncCall("OrgAdmin","delOrgAdmin",__pack_buff,callback,__timeout,__sync);	
	}

	/**
	 * Here deptId is a long, written with writeLong, unlike the int deptId of the role queries.
	 * Both fields are tagged 2.
	 */
	public static byte[] __packDelDept(long orgId,long deptId)
	{
		PackBuffer __packer = new PackBuffer();
		int size=3;
		size+=PackBuffer.sizeOfLong(orgId);
		size+=PackBuffer.sizeOfLong(deptId);
		byte[] __pack_buff = new byte[ size];
		__packer.setBuffer(__pack_buff);

		//pack orgId
		__packer.writeByte((byte)2);

		__packer.writeByte((byte)2);
		__packer.writeLong(orgId);

		//pack deptId
		__packer.writeByte((byte)2);
		__packer.writeLong(deptId);

		return __pack_buff;
	}

	/**
	 * Reads only the result int from the reply.
	 */
	public static int __unpackDelDept(ResponseNode __rspnod)
	{
		int __retcode = __rspnod.getRetcode();
		if(__retcode == 0)
		{
			PackBuffer __unpacker = new PackBuffer();
			__unpacker.setData(__rspnod.getRspdata());

			__retcode = -90006;
			try
			{
				//unpack error
				__retcode = __unpacker.readInt();
			}
			catch(PackException e) {}
		}

		return __retcode;

	}

	public int delDept(long orgId,long deptId)
	{
		return delDept(orgId,deptId,10000,true);
	}

	/**
	 * Blocking call routed to "delDept".
	 */
	public int delDept(long orgId,long deptId,int __timeout,boolean __async)
	{
		//pack request
		byte[] __pack_buff = __packDelDept(orgId,deptId);
		//invoke
		ResponseNode __rspnod = invoke("OrgAdmin","delDept",__pack_buff,__timeout,__async);
		return __unpackDelDept( __rspnod);
	}


	public boolean async_delDept(long orgId,long deptId,DelDeptCallback callback)
	{
		return async_delDept(orgId,deptId,callback,10000,true);
	}

	public boolean async_delDept(long orgId,long deptId,DelDeptCallback callback,int __timeout,boolean __sync)
	{
		//pack request
		byte[] __pack_buff = __packDelDept(orgId,deptId);

		//invoke
		return asyncCall("OrgAdmin","delDept",__pack_buff,callback,__timeout,__sync);	
	}

	/**
	 * A null roleType drops that list entirely (field count 3), while a null deptId is still sent
	 * as one zero byte in the count position. For example, deptId=null and roleType=null gives 5 +
	 * sizeOfLong(orgId) + sizeOfString(mobile) + 1.
	 */
	public static byte[] __packUpdateOrgDeptAdmin(long orgId,String mobile,ArrayList<Long > deptId, ArrayList<Integer > roleType)
	{
		PackBuffer __packer = new PackBuffer();
		byte oprType=4;
		if(roleType==null)
			oprType=3;
		// The 5 counts the field-count byte, the orgId tag, the mobile tag, and deptId's list and
		// element tags.
		int size=5;
		size+=PackBuffer.sizeOfLong(orgId);
		size+=PackBuffer.sizeOfString(mobile);
		if( deptId == null)
			size+=1;
		else
		{
			size+=PackBuffer.sizeOfInt(deptId.size());
			for(int __i=0;__i<deptId.size();__i++)
			{
				size+=PackBuffer.sizeOfLong(deptId.get(__i));
			}
		}
		// The 2 added here are roleType's list tag and element tag. They are counted only when the
		// list is going to be written.
		if(oprType!=3)
		{
			size+=2;
			if( roleType == null)
				size+=1;
			else
			{
				size+=PackBuffer.sizeOfInt(roleType.size());
				for(int __i=0;__i<roleType.size();__i++)
				{
					size+=PackBuffer.sizeOfInt(roleType.get(__i));
				}
			}
		}
		byte[] __pack_buff = new byte[ size];
		__packer.setBuffer(__pack_buff);

		//pack orgId
		__packer.writeByte(oprType);

		__packer.writeByte((byte)2);
		__packer.writeLong(orgId);

		//pack mobile
		__packer.writeByte((byte)3);
		__packer.writeString(mobile);

		//pack deptId
		__packer.writeByte((byte)4);
		__packer.writeByte((byte)2);
		if(deptId==null)
			__packer.writeByte((byte)0);
		else
		{
			__packer.writeInt(deptId.size());
			for(int __i=0;__i<deptId.size();__i++)
			{
				__packer.writeLong(deptId.get(__i).longValue());
			}
		}
		//pack roleType
		if(oprType!=3)
		{
			// Written only in the four-field case. roleType elements are ints, so each goes
			// through writeInt; a null element fails on unboxing.
			__packer.writeByte((byte)4);
		__packer.writeByte((byte)2);
		if(roleType==null)
			__packer.writeByte((byte)0);
		else
		{
			__packer.writeInt(roleType.size());
			for(int __i=0;__i<roleType.size();__i++)
			{
				__packer.writeInt(roleType.get(__i).intValue());
			}
		}
		}

		return __pack_buff;
	}

	/**
	 * No outputs: only the leading result int is read.
	 */
	public static int __unpackUpdateOrgDeptAdmin(ResponseNode __rspnod)
	{
		int __retcode = __rspnod.getRetcode();
		if(__retcode == 0)
		{
			PackBuffer __unpacker = new PackBuffer();
			__unpacker.setData(__rspnod.getRspdata());

			__retcode = -90006;
			try
			{
				//unpack error
				__retcode = __unpacker.readInt();
			}
			catch(PackException e) {}
		}

		return __retcode;

	}

	public int updateOrgDeptAdmin(long orgId,String mobile,ArrayList<Long > deptId, ArrayList<Integer > roleType)
	{
		return updateOrgDeptAdmin(orgId,mobile,deptId,roleType,10000,true);
	}

	/**
	 * Blocking call: both lists are only read while packing and are not modified.
	 */
	public int updateOrgDeptAdmin(long orgId,String mobile,ArrayList<Long > deptId, ArrayList<Integer > roleType,int __timeout,boolean __async)
	{
		//pack request
		byte[] __pack_buff = __packUpdateOrgDeptAdmin(orgId,mobile,deptId,roleType);
		//invoke
		ResponseNode __rspnod = invoke("OrgAdmin","updateOrgDeptAdmin",__pack_buff,__timeout,__async);
		return __unpackUpdateOrgDeptAdmin( __rspnod);
	}


	public boolean async_updateOrgDeptAdmin(long orgId,String mobile,ArrayList<Long > deptId, ArrayList<Integer > roleType,UpdateOrgDeptAdminCallback callback)
	{
		return async_updateOrgDeptAdmin(orgId,mobile,deptId,roleType,callback,10000,true);
	}

	public boolean async_updateOrgDeptAdmin(long orgId,String mobile,ArrayList<Long > deptId, ArrayList<Integer > roleType,UpdateOrgDeptAdminCallback callback,int __timeout,boolean __sync)
	{
		//pack request
		byte[] __pack_buff = __packUpdateOrgDeptAdmin(orgId,mobile,deptId,roleType);

		//invoke
		return asyncCall("OrgAdmin","updateOrgDeptAdmin",__pack_buff,callback,__timeout,__sync);	
	}

	/**
	 * Layout matches __packGetOrgAdminByUid: a long orgId followed by a string uid.
	 */
	public static byte[] __packGetOrgUserRole(long orgId,String uid)
	{
		PackBuffer __packer = new PackBuffer();
		int size=3;
		size+=PackBuffer.sizeOfLong(orgId);
		size+=PackBuffer.sizeOfString(uid);
		byte[] __pack_buff = new byte[ size];
		__packer.setBuffer(__pack_buff);

		//pack orgId
		__packer.writeByte((byte)2);

		__packer.writeByte((byte)2);
		__packer.writeLong(orgId);

		//pack uid
		__packer.writeByte((byte)3);
		__packer.writeString(uid);

		return __pack_buff;
	}

	/**
	 * role is set from an int-tagged value following the code. On failure it keeps its prior
	 * value.
	 */
	public static int __unpackGetOrgUserRole(ResponseNode __rspnod,IntRef role)
	{
		int __retcode = __rspnod.getRetcode();
		if(__retcode == 0)
		{
			PackBuffer __unpacker = new PackBuffer();
			__unpacker.setData(__rspnod.getRspdata());

			__retcode = -90006;
			try
			{
				//unpack error
				__retcode = __unpacker.readInt();
			
				//unpack role
				if(__unpacker.remaining() <  1 )
					throw new PackException(3,"PACK_LENGTH_ERROR");
				if( ! PackBuffer.checkType(__unpacker.peekHeader().type ,(byte)2) )
					throw new  PackException(5,"PACK_TYPEMATCH_ERROR");
				role.set(__unpacker.readInt());
			}
			catch(PackException e)
			{
				if( __retcode == 0)__retcode = -90006;
			}
		}

		return __retcode;

	}

	public int getOrgUserRole(long orgId,String uid,IntRef role)
	{
		return getOrgUserRole(orgId,uid,role,10000,true);
	}

	/**
	 * Blocking call: role receives the server value when the reply parses.
	 */
	public int getOrgUserRole(long orgId,String uid,IntRef role,int __timeout,boolean __async)
	{
		//pack request
		byte[] __pack_buff = __packGetOrgUserRole(orgId,uid);
		//invoke
		ResponseNode __rspnod = invoke("OrgAdmin","getOrgUserRole",__pack_buff,__timeout,__async);
		return __unpackGetOrgUserRole( __rspnod,role);
	}


	public boolean async_getOrgUserRole(long orgId,String uid,GetOrgUserRoleCallback callback)
	{
		return async_getOrgUserRole(orgId,uid,callback,10000,true);
	}

	public boolean async_getOrgUserRole(long orgId,String uid,GetOrgUserRoleCallback callback,int __timeout,boolean __sync)
	{
		//pack request
		byte[] __pack_buff = __packGetOrgUserRole(orgId,uid);

		//invoke
		return asyncCall("OrgAdmin","getOrgUserRole",__pack_buff,callback,__timeout,__sync);	
	}

	/**
	 * Same two-field layout (long orgId, string mobile) as the other mobile-keyed requests.
	 */
	public static byte[] __packGetUserDeptAdmin(long orgId,String mobile)
	{
		PackBuffer __packer = new PackBuffer();
		int size=3;
		size+=PackBuffer.sizeOfLong(orgId);
		size+=PackBuffer.sizeOfString(mobile);
		byte[] __pack_buff = new byte[ size];
		__packer.setBuffer(__pack_buff);

		//pack orgId
		__packer.writeByte((byte)2);

		__packer.writeByte((byte)2);
		__packer.writeLong(orgId);

		//pack mobile
		__packer.writeByte((byte)3);
		__packer.writeString(mobile);

		return __pack_buff;
	}

	/**
	 * Decodes a list-tagged sequence of longs and appends them to deptIds. Elements are read with
	 * readLong, without a per-element tag check here.
	 */
	public static int __unpackGetUserDeptAdmin(ResponseNode __rspnod,ArrayList<Long> deptIds)
	{
		int __retcode = __rspnod.getRetcode();
		if(__retcode == 0)
		{
			PackBuffer __unpacker = new PackBuffer();
			__unpacker.setData(__rspnod.getRspdata());

			__retcode = -90006;
			try
			{
				//unpack error
				__retcode = __unpacker.readInt();
			
				//unpack deptIds
				if(__unpacker.remaining() <  1 )
					throw new PackException(3,"PACK_LENGTH_ERROR");
				if( ! PackBuffer.checkType(__unpacker.peekHeader().type ,(byte)4) )
					throw new  PackException(5,"PACK_TYPEMATCH_ERROR");
				int __size = __unpacker.readInt();
				if( __size > 10*1024*1024 || __size < 0)
					throw new PackException(3,"PACK_LENGTH_ERROR");
				// Runs only after the count passes the bound check, so at most 10485760 slots are
				// reserved.
				deptIds.ensureCapacity(__size);

				for(int __i=0;__i<__size;__i++)
				{
					Long  __value=null;
					__value = new Long(__unpacker.readLong());
					deptIds.add(__value);
				}
			}
			catch(PackException e)
			{
				if( __retcode == 0)__retcode = -90006;
			}
		}

		return __retcode;

	}

	public int getUserDeptAdmin(long orgId,String mobile,ArrayList<Long> deptIds)
	{
		return getUserDeptAdmin(orgId,mobile,deptIds,10000,true);
	}

	/**
	 * Blocking call: deptIds must be a non-null list, and results are appended to it.
	 */
	public int getUserDeptAdmin(long orgId,String mobile,ArrayList<Long> deptIds,int __timeout,boolean __async)
	{
		//pack request
		byte[] __pack_buff = __packGetUserDeptAdmin(orgId,mobile);
		//invoke
		ResponseNode __rspnod = invoke("OrgAdmin","getUserDeptAdmin",__pack_buff,__timeout,__async);
		return __unpackGetUserDeptAdmin( __rspnod,deptIds);
	}


	public boolean async_getUserDeptAdmin(long orgId,String mobile,GetUserDeptAdminCallback callback)
	{
		return async_getUserDeptAdmin(orgId,mobile,callback,10000,true);
	}

	public boolean async_getUserDeptAdmin(long orgId,String mobile,GetUserDeptAdminCallback callback,int __timeout,boolean __sync)
	{
		//pack request
		byte[] __pack_buff = __packGetUserDeptAdmin(orgId,mobile);

		//invoke
		return asyncCall("OrgAdmin","getUserDeptAdmin",__pack_buff,callback,__timeout,__sync);	
	}

	/**
	 * Two fields: a list of longs and a string. The 4 is the count byte, the list and element
	 * tags, and the mobile tag. A null list adds the single zero byte.
	 */
	public static byte[] __packGetAdminOrgs(ArrayList<Long>deptIds,String mobile)
	{
		PackBuffer __packer = new PackBuffer();
		int size=4;
		if( deptIds == null)
			size+=1;
		else
		{
			size+=PackBuffer.sizeOfInt(deptIds.size());
			for(int __i=0;__i<deptIds.size();__i++)
			{
			size+=PackBuffer.sizeOfLong(deptIds.get(__i));
			}
		}
		size+=PackBuffer.sizeOfString(mobile);
		byte[] __pack_buff = new byte[ size];
		__packer.setBuffer(__pack_buff);

		//pack deptIds
		__packer.writeByte((byte)2);

		__packer.writeByte((byte)4);

		__packer.writeByte((byte)2);
		if(deptIds==null)
			__packer.writeByte((byte)0);
		else
		{
			__packer.writeInt(deptIds.size());
			for(int __i=0;__i<deptIds.size();__i++)
			{
				__packer.writeLong(deptIds.get(__i).longValue());
			}
		}

		__packer.writeByte((byte)3);
		__packer.writeString(mobile);

		return __pack_buff;
	}

	/**
	 * The output list is named deptIds here but receives whatever long values the reply lists. It
	 * is filled by appending, with the 10485760 count bound.
	 */
	public static int __unpackGetAdminOrgs(ResponseNode __rspnod,ArrayList<Long> deptIds)
	{
		int __retcode = __rspnod.getRetcode();
		if(__retcode == 0)
		{
			PackBuffer __unpacker = new PackBuffer();
			__unpacker.setData(__rspnod.getRspdata());

			__retcode = -90006;
			try
			{
				//unpack error
				__retcode = __unpacker.readInt();
			
				//unpack deptIds
				if(__unpacker.remaining() <  1 )
					throw new PackException(3,"PACK_LENGTH_ERROR");
				if( ! PackBuffer.checkType(__unpacker.peekHeader().type ,(byte)4) )
					throw new  PackException(5,"PACK_TYPEMATCH_ERROR");
				int __size = __unpacker.readInt();
				if( __size > 10*1024*1024 || __size < 0)
					throw new PackException(3,"PACK_LENGTH_ERROR");
				deptIds.ensureCapacity(__size);

				for(int __i=0;__i<__size;__i++)
				{
					Long  __value=null;
					__value = new Long(__unpacker.readLong());
					deptIds.add(__value);
				}
			}
			catch(PackException e)
			{
				if( __retcode == 0)__retcode = -90006;
			}
		}

		return __retcode;

	}

	/**
	 * deptIds is only encoded into the request. Results go to the separate list deptIds_i, so
	 * passing the same list for both appends the reply to the input.
	 */
	public int getAdminOrgs(ArrayList<Long>deptIds,String mobile,ArrayList<Long> deptIds_i)
	{
		return getAdminOrgs(deptIds,mobile,deptIds_i,10000,true);
	}

	/**
	 * Blocking call: packs the input list and mobile, then decodes the reply into deptIds_i.
	 */
	public int getAdminOrgs(ArrayList<Long>deptIds,String mobile,ArrayList<Long> deptIds_i,int __timeout,boolean __async)
	{
		//pack request
		byte[] __pack_buff = __packGetAdminOrgs(deptIds,mobile);
		//invoke
		ResponseNode __rspnod = invoke("OrgAdmin","getAdminOrgs",__pack_buff,__timeout,__async);
		return __unpackGetAdminOrgs( __rspnod,deptIds_i);
	}


	public boolean async_getAdminOrgs(ArrayList<Long>deptIds,String mobile,GetAdminOrgsCallback callback)
	{
		return async_getAdminOrgs(deptIds,mobile,callback,10000,true);
	}

	public boolean async_getAdminOrgs(ArrayList<Long>deptIds,String mobile,GetAdminOrgsCallback callback,int __timeout,boolean __sync)
	{
		//pack request
		byte[] __pack_buff = __packGetAdminOrgs(deptIds,mobile);

		//invoke
		return asyncCall("OrgAdmin","getAdminOrgs",__pack_buff,callback,__timeout,__sync);	
	}

	/**
	 * Only one string field, so the header is 2 bytes: the count of 1 and the string tag 3.
	 */
	public static byte[] __packGetUserAdmins(String mobile)
	{
		PackBuffer __packer = new PackBuffer();
		int size=2;
		size+=PackBuffer.sizeOfString(mobile);
		byte[] __pack_buff = new byte[ size];
		__packer.setBuffer(__pack_buff);

		//pack mobile
		__packer.writeByte((byte)1);

		__packer.writeByte((byte)3);
		__packer.writeString(mobile);

		return __pack_buff;
	}

	/**
	 * Decodes a map-tagged (5) value of int keys, each with a list of longs, into the caller's
	 * TreeMap. Each entry is a key, an element count and that many longs, and both counts are
	 * bounded by 10485760.
	 */
	public static int __unpackGetUserAdmins(ResponseNode __rspnod,TreeMap<Integer,ArrayList<Long> > deptIds)
	{
		int __retcode = __rspnod.getRetcode();
		if(__retcode == 0)
		{
			PackBuffer __unpacker = new PackBuffer();
			__unpacker.setData(__rspnod.getRspdata());

			__retcode = -90006;
			try
			{
				//unpack error
				__retcode = __unpacker.readInt();
			
				//unpack deptIds
				if(__unpacker.remaining() <  1 )
					throw new PackException(3,"PACK_LENGTH_ERROR");
				if( ! PackBuffer.checkType(__unpacker.peekHeader().type ,(byte)5) )
					throw new  PackException(5,"PACK_TYPEMATCH_ERROR");
				int __size = __unpacker.readInt();
				if( __size > 10*1024*1024 || __size < 0)
					throw new PackException(3,"PACK_LENGTH_ERROR");

				for(int __i=0;__i<__size;__i++)
				{
					Integer __key=null;
					ArrayList<Long > __value=null;
					__key = new Integer(__unpacker.readInt());
					int __size_2 = __unpacker.readInt();
					if( __size_2 > 10*1024*1024 || __size_2 < 0)
						throw new PackException(3,"PACK_LENGTH_ERROR");
					// As in __unpackGetOrgAdminByRole, a key whose count is 0 is stored with a
					// null value instead of an empty list.
					if(__size_2 > 0)
						__value  = new ArrayList<Long>(__size_2);
					for(int __i_2=0;__i_2<__size_2;__i_2++)
					{
						Long  __value_2=null;
						__value_2 = new Long(__unpacker.readLong());
						__value.add(__value_2);
					}
					// A repeated key replaces the earlier list, and entries already in the map
					// from before the call remain.
					deptIds.put(__key,__value);
				}
			}
			catch(PackException e)
			{
				if( __retcode == 0)__retcode = -90006;
			}
		}

		return __retcode;

	}

	public int getUserAdmins(String mobile,TreeMap<Integer,ArrayList<Long> > deptIds)
	{
		return getUserAdmins(mobile,deptIds,10000,true);
	}

	/**
	 * Blocking call: deptIds is the output map keyed by the Integer read for each entry.
	 */
	public int getUserAdmins(String mobile,TreeMap<Integer,ArrayList<Long> > deptIds,int __timeout,boolean __async)
	{
		//pack request
		byte[] __pack_buff = __packGetUserAdmins(mobile);
		//invoke
		ResponseNode __rspnod = invoke("OrgAdmin","getUserAdmins",__pack_buff,__timeout,__async);
		return __unpackGetUserAdmins( __rspnod,deptIds);
	}


	public boolean async_getUserAdmins(String mobile,GetUserAdminsCallback callback)
	{
		return async_getUserAdmins(mobile,callback,10000,true);
	}

	public boolean async_getUserAdmins(String mobile,GetUserAdminsCallback callback,int __timeout,boolean __sync)
	{
		//pack request
		byte[] __pack_buff = __packGetUserAdmins(mobile);

		//invoke
		return asyncCall("OrgAdmin","getUserAdmins",__pack_buff,callback,__timeout,__sync);	
	}

	/**
	 * Three fields: orgId (tag 2), then oldMobile and newMobile, each tagged 3. The 4 is the count
	 * byte plus three tags.
	 */
	public static byte[] __packUpdateOrgUserMobile(long orgId,String oldMobile,String newMobile)
	{
		PackBuffer __packer = new PackBuffer();
		int size=4;
		size+=PackBuffer.sizeOfLong(orgId);
		size+=PackBuffer.sizeOfString(oldMobile);
		size+=PackBuffer.sizeOfString(newMobile);
		byte[] __pack_buff = new byte[ size];
		__packer.setBuffer(__pack_buff);

		//pack orgId
		__packer.writeByte((byte)3);

		__packer.writeByte((byte)2);
		__packer.writeLong(orgId);

		//pack oldMobile
		__packer.writeByte((byte)3);
		__packer.writeString(oldMobile);

		//pack newMobile
		__packer.writeByte((byte)3);
		__packer.writeString(newMobile);

		return __pack_buff;
	}

	/**
	 * Reads only the result int. A reply with no int yields -90006.
	 */
	public static int __unpackUpdateOrgUserMobile(ResponseNode __rspnod)
	{
		int __retcode = __rspnod.getRetcode();
		if(__retcode == 0)
		{
			PackBuffer __unpacker = new PackBuffer();
			__unpacker.setData(__rspnod.getRspdata());

			__retcode = -90006;
			try
			{
				//unpack error
				__retcode = __unpacker.readInt();
			}
			catch(PackException e) {}
		}

		return __retcode;

	}

	public int updateOrgUserMobile(long orgId,String oldMobile,String newMobile)
	{
		return updateOrgUserMobile(orgId,oldMobile,newMobile,10000,true);
	}

	/**
	 * Blocking call: the order of oldMobile and newMobile in the request follows the parameter
	 * order.
	 */
	public int updateOrgUserMobile(long orgId,String oldMobile,String newMobile,int __timeout,boolean __async)
	{
		//pack request
		byte[] __pack_buff = __packUpdateOrgUserMobile(orgId,oldMobile,newMobile);
		//invoke
		ResponseNode __rspnod = invoke("OrgAdmin","updateOrgUserMobile",__pack_buff,__timeout,__async);
		return __unpackUpdateOrgUserMobile( __rspnod);
	}


	public boolean async_updateOrgUserMobile(long orgId,String oldMobile,String newMobile,UpdateOrgUserMobileCallback callback)
	{
		return async_updateOrgUserMobile(orgId,oldMobile,newMobile,callback,10000,true);
	}

	public boolean async_updateOrgUserMobile(long orgId,String oldMobile,String newMobile,UpdateOrgUserMobileCallback callback,int __timeout,boolean __sync)
	{
		//pack request
		byte[] __pack_buff = __packUpdateOrgUserMobile(orgId,oldMobile,newMobile);

		//invoke
		return asyncCall("OrgAdmin","updateOrgUserMobile",__pack_buff,callback,__timeout,__sync);	
	}

	/**
	 * Always four fields, in the order long orgId, string mobile, int roleType, then the list of
	 * longs. The 6 counts the count byte, three scalar tags, and the list and element tags.
	 */
	public static byte[] __packUpdateOrgUserRole(long orgId,String mobile,int roleType,ArrayList<Long > deptId)
	{
		PackBuffer __packer = new PackBuffer();
		int size=6;
		size+=PackBuffer.sizeOfLong(orgId);
		size+=PackBuffer.sizeOfString(mobile);
		size+=PackBuffer.sizeOfInt(roleType);
		// A null deptId list costs one byte, the zero written in place of its count.
		if( deptId == null)
			size+=1;
		else
		{
			size+=PackBuffer.sizeOfInt(deptId.size());
			for(int __i=0;__i<deptId.size();__i++)
			{
				size+=PackBuffer.sizeOfLong(deptId.get(__i));
			}
		}
		byte[] __pack_buff = new byte[ size];
		__packer.setBuffer(__pack_buff);

		//pack orgId
		__packer.writeByte((byte)4);

		__packer.writeByte((byte)2);
		__packer.writeLong(orgId);

		//pack mobile
		__packer.writeByte((byte)3);
		__packer.writeString(mobile);

		//pack roleType
		__packer.writeByte((byte)2);
		__packer.writeInt(roleType);

		//pack deptId
		__packer.writeByte((byte)4);
		__packer.writeByte((byte)2);
		if(deptId==null)
			__packer.writeByte((byte)0);
		else
		{
			__packer.writeInt(deptId.size());
			for(int __i=0;__i<deptId.size();__i++)
			{
				__packer.writeLong(deptId.get(__i).longValue());
			}
		}

		return __pack_buff;
	}

	/**
	 * No output values: only the leading code is read.
	 */
	public static int __unpackUpdateOrgUserRole(ResponseNode __rspnod)
	{
		int __retcode = __rspnod.getRetcode();
		if(__retcode == 0)
		{
			PackBuffer __unpacker = new PackBuffer();
			__unpacker.setData(__rspnod.getRspdata());

			__retcode = -90006;
			try
			{
				//unpack error
				__retcode = __unpacker.readInt();
			}
			catch(PackException e) {}
		}

		return __retcode;

	}

	public int updateOrgUserRole(long orgId,String mobile,int roleType,ArrayList<Long > deptId)
	{
		return updateOrgUserRole(orgId,mobile,roleType,deptId,10000,true);
	}

	/**
	 * Blocking call: deptId is only read during packing.
	 */
	public int updateOrgUserRole(long orgId,String mobile,int roleType,ArrayList<Long > deptId,int __timeout,boolean __async)
	{
		//pack request
		byte[] __pack_buff = __packUpdateOrgUserRole(orgId,mobile,roleType,deptId);
		//invoke
		ResponseNode __rspnod = invoke("OrgAdmin","updateOrgUserRole",__pack_buff,__timeout,__async);
		return __unpackUpdateOrgUserRole( __rspnod);
	}


	public boolean async_updateOrgUserRole(long orgId,String mobile,int roleType,ArrayList<Long > deptId,UpdateOrgUserRoleCallback callback)
	{
		return async_updateOrgUserRole(orgId,mobile,roleType,deptId,callback,10000,true);
	}

	public boolean async_updateOrgUserRole(long orgId,String mobile,int roleType,ArrayList<Long > deptId,UpdateOrgUserRoleCallback callback,int __timeout,boolean __sync)
	{
		//pack request
		byte[] __pack_buff = __packUpdateOrgUserRole(orgId,mobile,roleType,deptId);

		//invoke
		return asyncCall("OrgAdmin","updateOrgUserRole",__pack_buff,callback,__timeout,__sync);	
	}

	/**
	 * A single long field, with the same 2-byte header as __packGetOrgAdminByMainStatus.
	 */
	public static byte[] __packDelAllAdmin(long orgId)
	{
		PackBuffer __packer = new PackBuffer();
		int size=2;
		size+=PackBuffer.sizeOfLong(orgId);
		byte[] __pack_buff = new byte[ size];
		__packer.setBuffer(__pack_buff);

		//pack orgId
		__packer.writeByte((byte)1);

		__packer.writeByte((byte)2);
		__packer.writeLong(orgId);

		return __pack_buff;
	}

	/**
	 * Reads only the leading result int.
	 */
	public static int __unpackDelAllAdmin(ResponseNode __rspnod)
	{
		int __retcode = __rspnod.getRetcode();
		if(__retcode == 0)
		{
			PackBuffer __unpacker = new PackBuffer();
			__unpacker.setData(__rspnod.getRspdata());

			__retcode = -90006;
			try
			{
				//unpack error
				__retcode = __unpacker.readInt();
			}
			catch(PackException e) {}
		}

		return __retcode;

	}

	public int delAllAdmin(long orgId)
	{
		return delAllAdmin(orgId,10000,true);
	}

	/**
	 * Blocking call routed to "delAllAdmin" for the given orgId.
	 */
	public int delAllAdmin(long orgId,int __timeout,boolean __async)
	{
		//pack request
		byte[] __pack_buff = __packDelAllAdmin(orgId);
		//invoke
		ResponseNode __rspnod = invoke("OrgAdmin","delAllAdmin",__pack_buff,__timeout,__async);
		return __unpackDelAllAdmin( __rspnod);
	}


	public boolean async_delAllAdmin(long orgId,DelAllAdminCallback callback)
	{
		return async_delAllAdmin(orgId,callback,10000,true);
	}

	public boolean async_delAllAdmin(long orgId,DelAllAdminCallback callback,int __timeout,boolean __sync)
	{
		//pack request
		byte[] __pack_buff = __packDelAllAdmin(orgId);

		//invoke
		return asyncCall("OrgAdmin","delAllAdmin",__pack_buff,callback,__timeout,__sync);	
	}

	/**
	 * Two fields: a long and a list of strings. The 4 is the count byte, the orgId tag, and the
	 * list and element tags. Each element adds its own sizeOfString.
	 */
	public static byte[] __packGetAdminInMobiles(long orgId,ArrayList<String>mobiles)
	{
		PackBuffer __packer = new PackBuffer();
		int size=4;
		size+=PackBuffer.sizeOfLong(orgId);
		if( mobiles == null)
			size+=1;
		else
		{
			size+=PackBuffer.sizeOfInt(mobiles.size());
			for(int __i=0;__i<mobiles.size();__i++)
			{
				size+=PackBuffer.sizeOfString(mobiles.get(__i));
			}
		}
		byte[] __pack_buff = new byte[ size];
		__packer.setBuffer(__pack_buff);

		//pack orgId
		__packer.writeByte((byte)2);

		__packer.writeByte((byte)2);
		__packer.writeLong(orgId);

		//pack mobiles
		__packer.writeByte((byte)4);
		// The element tag is 3, the string tag, because the list holds Strings rather than longs.
		__packer.writeByte((byte)3);
		if(mobiles==null)
			__packer.writeByte((byte)0);
		else
		{
			__packer.writeInt(mobiles.size());
			for(int __i=0;__i<mobiles.size();__i++)
			{
				__packer.writeString(mobiles.get(__i));
			}
		}

		return __pack_buff;
	}

	/**
	 * Same record-list decoding as the other adminInfos methods: appended, bounded at 10485760,
	 * with partial results left in place when a parse fails.
	 */
	public static int __unpackGetAdminInMobiles(ResponseNode __rspnod,ArrayList<AdminCacheInfo > adminInfos)
	{
		int __retcode = __rspnod.getRetcode();
		if(__retcode == 0)
		{
			PackBuffer __unpacker = new PackBuffer();
			__unpacker.setData(__rspnod.getRspdata());

			__retcode = -90006;
			try
			{
				//unpack error
				__retcode = __unpacker.readInt();
			
				//unpack adminInfos
				if(__unpacker.remaining() <  1 )
					throw new PackException(3,"PACK_LENGTH_ERROR");
				if( ! PackBuffer.checkType(__unpacker.peekHeader().type ,(byte)4) )
					throw new  PackException(5,"PACK_TYPEMATCH_ERROR");
				int __size = __unpacker.readInt();
				if( __size > 10*1024*1024 || __size < 0)
					throw new PackException(3,"PACK_LENGTH_ERROR");
				adminInfos.ensureCapacity(__size);

				for(int __i=0;__i<__size;__i++)
				{
					AdminCacheInfo  __value=null;
					if( __value == null)
					__value = new AdminCacheInfo();
					__value.unpackData(__unpacker);
					adminInfos.add(__value);
				}
			}
			catch(PackException e)
			{
				if( __retcode == 0)__retcode = -90006;
			}
		}

		return __retcode;

	}

	public int getAdminInMobiles(long orgId,ArrayList<String>mobiles,ArrayList<AdminCacheInfo > adminInfos)
	{
		return getAdminInMobiles(orgId,mobiles,adminInfos,10000,true);
	}

	/**
	 * Blocking call: mobiles is only encoded. The matching records are appended to adminInfos.
	 */
	public int getAdminInMobiles(long orgId,ArrayList<String>mobiles,ArrayList<AdminCacheInfo > adminInfos,int __timeout,boolean __async)
	{
		//pack request
		byte[] __pack_buff = __packGetAdminInMobiles(orgId,mobiles);
		//invoke
		ResponseNode __rspnod = invoke("OrgAdmin","getAdminInMobiles",__pack_buff,__timeout,__async);
		return __unpackGetAdminInMobiles( __rspnod,adminInfos);
	}


	public boolean async_getAdminInMobiles(long orgId,ArrayList<String>mobiles,GetAdminInMobilesCallback callback)
	{
		return async_getAdminInMobiles(orgId,mobiles,callback,10000,true);
	}

	public boolean async_getAdminInMobiles(long orgId,ArrayList<String>mobiles,GetAdminInMobilesCallback callback,int __timeout,boolean __sync)
	{
		//pack request
		byte[] __pack_buff = __packGetAdminInMobiles(orgId,mobiles);

		//invoke
		return asyncCall("OrgAdmin","getAdminInMobiles",__pack_buff,callback,__timeout,__sync);	
	}

	/**
	 * A single int field, with a 2-byte header (count 1 and tag 2) plus roleType's encoded size.
	 */
	public static byte[] __packIsRoleInUse(int roleType)
	{
		PackBuffer __packer = new PackBuffer();
		int size=2;
		size+=PackBuffer.sizeOfInt(roleType);
		byte[] __pack_buff = new byte[ size];
		__packer.setBuffer(__pack_buff);

		//pack roleType
		__packer.writeByte((byte)1);

		__packer.writeByte((byte)2);
		__packer.writeInt(roleType);

		return __pack_buff;
	}

	/**
	 * After the code, expects a value tagged 1 and reads it with readBool into the BoolRef. The
	 * holder is untouched if the check or the read fails.
	 */
	public static int __unpackIsRoleInUse(ResponseNode __rspnod,BoolRef success)
	{
		int __retcode = __rspnod.getRetcode();
		if(__retcode == 0)
		{
			PackBuffer __unpacker = new PackBuffer();
			__unpacker.setData(__rspnod.getRspdata());

			__retcode = -90006;
			try
			{
				//unpack error
				__retcode = __unpacker.readInt();
			
				//unpack success
				if(__unpacker.remaining() <  1 )
					throw new PackException(3,"PACK_LENGTH_ERROR");
				if( ! PackBuffer.checkType(__unpacker.peekHeader().type ,(byte)1) )
					throw new  PackException(5,"PACK_TYPEMATCH_ERROR");
				success.set(__unpacker.readBool());
			}
			catch(PackException e)
			{
				if( __retcode == 0)__retcode = -90006;
			}
		}

		return __retcode;

	}

	public int isRoleInUse(int roleType,BoolRef success)
	{
		return isRoleInUse(roleType,success,10000,true);
	}

	/**
	 * Blocking call: success carries the boolean the server returned, and the int return is the
	 * resulting code.
	 */
	public int isRoleInUse(int roleType,BoolRef success,int __timeout,boolean __async)
	{
		//pack request
		byte[] __pack_buff = __packIsRoleInUse(roleType);
		//invoke
		ResponseNode __rspnod = invoke("OrgAdmin","isRoleInUse",__pack_buff,__timeout,__async);
		return __unpackIsRoleInUse( __rspnod,success);
	}


	public boolean async_isRoleInUse(int roleType,IsRoleInUseCallback callback)
	{
		return async_isRoleInUse(roleType,callback,10000,true);
	}

	/**
	 * Async counterpart: the single-field request is handed to asyncCall, and the boolean reply
	 * reaches the callback.
	 */
	public boolean async_isRoleInUse(int roleType,IsRoleInUseCallback callback,int __timeout,boolean __sync)
	{
		//pack request
		byte[] __pack_buff = __packIsRoleInUse(roleType);

		//invoke
		return asyncCall("OrgAdmin","isRoleInUse",__pack_buff,callback,__timeout,__sync);	
	}

}
