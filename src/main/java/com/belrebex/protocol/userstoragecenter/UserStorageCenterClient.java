/*
 * Client stubs for the remote "UserStorageCenter" service. For each operation, a static pack
 * method serializes the arguments into an exactly sized byte array, and a static unpack method
 * turns the ResponseNode into an int return code plus caller-supplied output holders. Synchronous
 * calls run pack, then Invoker's invoke, then unpack on the calling thread. Asynchronous calls run
 * pack, then hand the bytes and a callback to asyncCall, and decode nothing here. One shared
 * instance is created lazily by get() under a static lock. Overloads without timeout arguments use
 * 10000 ms and recvMatch true.
 */
package com.belrebex.protocol.userstoragecenter;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.ValueHolder;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Adds only request encoding and reply decoding on top of Invoker. Every remote call passes the
 * service name "UserStorageCenter" and the operation name, with the packed bytes, to the inherited
 * invoke or asyncCall.
 */
public class UserStorageCenterClient extends Invoker
{
	/**
	 * Returns the shared client. The unlocked read lets every call after the first skip the lock.
	 * The second check inside the lock stops two racing threads from each constructing an
	 * instance, so only the first thread through the lock creates it.
	 */
	public static UserStorageCenterClient get()
	{
		if( uniqInstance!=null )
			return uniqInstance;

		uniqLock_.lock();
		try
		{
			if( uniqInstance!=null )
			{
				return uniqInstance;
			}

			// Assigned while the lock is held. The volatile field makes the finished object
			// visible to the unlocked first check in other threads.
			uniqInstance = new UserStorageCenterClient();
		}
		finally
		{
			uniqLock_.unlock();
		}

		return uniqInstance;
	}

	//============================begin UserStorageCenter===========================

	//------------------begin getOrgContactDesc------------------
	public static byte[] __packGetOrgContactDesc(final long orgId, final long userId)
	{
		final PackBuffer packBuf=new PackBuffer();
		// The size is exact: 3 is one leading count byte plus one tag byte for each of the two
		// fields, and the two sizeOfLong terms cover the values. Any write added below must also
		// grow this sum by its tag and its encoded size.
		final byte[] dataBuf=new byte[3+ PackBuffer.sizeOfLong(orgId)+ PackBuffer.sizeOfLong(userId)];
		packBuf.setOutBuffer(dataBuf);
		// The leading byte equals the number of fields that follow, 2 here. In this file tag 2 is
		// written before every integer field, whether long or int, and tag 3 before every string.
		packBuf.writeByte((byte)2);
		packBuf.writeByte((byte)2);
		packBuf.writeLong(orgId);
		packBuf.writeByte((byte)2);
		packBuf.writeLong(userId);
		return dataBuf;
	}

	/**
	 * Decodes a body of an int return code, then a map field of string to string, then an int64
	 * lastId. A nonzero retcode from rspn is returned as is and the body is never read. Entries
	 * are put into the caller's TreeMap without clearing it, so earlier contents stay and a
	 * repeated key ends with the last value read. Entries added before a decode failure also stay.
	 */
	public static int __unpackGetOrgContactDesc(final ResponseNode rspn, final TreeMap <String, String> result, final IdHolder lastId)
	{
		int rc=rspn.getRetcode();
		if( rc==0 )
		{
			final PackBuffer packBuf=new PackBuffer();
			packBuf.setInBuffer(rspn.getRspdata());
			//先假定解包失败, 读到返回码后再覆盖
			rc=-90006;
			try
			{
				// From here rc holds the code written in the body. If this read itself throws, rc
				// keeps the unpack-error value assigned just above.
				rc=packBuf.readInt();
				//pack {string,string}->result ;
				{
					// readFieldCount counts the fields after the return code. Fewer than two means
					// the map or lastId is absent, and that is reported as a length error.
					if(packBuf.readFieldCount()<2)
					{
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					if(!PackBuffer.matchType(packBuf.readField().type, (byte)5))
					{
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					final int size=packBuf.readInt();
					// The count comes from the reply, so it is bounded before looping. A negative
					// value or one above 10485760 throws a length error instead of iterating. For
					// example, a count of -1 throws at once and leaves the map unchanged.
					if(size>10485760 || size<0)
					{
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					for(int i=0;
						i<size;
						++i)
					{
						final String keyunpack=packBuf.readString();
						final String valunpack=packBuf.readString();
						result.put(keyunpack,valunpack);
					}
				}
				//pack int64->lastId ;
				{
					if(!PackBuffer.matchType(packBuf.readField().type, (byte)2))
					{
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					// lastId is set only after the map decoded fully. On any earlier failure it
					// keeps the value the caller passed in.
					lastId.set(packBuf.readLong());
				}
			}
			catch(PackException pe)
			{
				//返回码为成功但后续数据解包失败时, 返回解包错误
				if(rc==0)
				{
					rc=-90006;
				}
			}
		}
		// Worked cases: rspn retcode 7 returns 7. Retcode 0 with body code 0 and a truncated map
		// returns -90006. Retcode 0 with body code 5 and the same truncation returns 5, because a
		// nonzero body code is never overwritten.
		return rc;
	}


	/**
	 * Blocking form. The int is 0 only when the rspn retcode and the body code are both 0 and
	 * every field decoded.
	 */
	public int getOrgContactDesc(final long orgId, final long userId, final TreeMap <String, String> result, final IdHolder lastId)
	{
		return getOrgContactDesc(orgId, userId, result, lastId, 10000, true);
	}

	public int getOrgContactDesc(final long orgId, final long userId, final TreeMap <String, String> result, final IdHolder lastId, final int timeoutMs, final boolean recvMatch)
	{
		// result and lastId are filled by the unpack step after invoke returns its ResponseNode,
		// so both are untouched if the call yields a nonzero retcode.
		return __unpackGetOrgContactDesc(invoke("UserStorageCenter", "getOrgContactDesc", __packGetOrgContactDesc(orgId, userId), timeoutMs, recvMatch)
			,result, lastId );
	}
	public boolean async_getOrgContactDesc(final long orgId, final long userId, final GetOrgContactDescCallback callback)
	{
		return async_getOrgContactDesc(orgId, userId, callback, 10000, true);
	}
	public boolean async_getOrgContactDesc(final long orgId, final long userId, final GetOrgContactDescCallback callback, final int timeoutMs, final boolean recvMatch)
	{
		// The arguments are serialized before asyncCall is reached, so changing them afterward
		// does not alter the request. The boolean is whatever asyncCall returns; this method
		// decodes no reply.
		return asyncCall("UserStorageCenter", "getOrgContactDesc", __packGetOrgContactDesc(orgId, userId), callback, timeoutMs, recvMatch);
	}

	//------------------end getOrgContactDesc------------------

	//------------------begin setOrgContactDesc------------------
	public static byte[] __packSetOrgContactDesc(final long orgId, final String key, final String val)
	{
		final PackBuffer packBuf=new PackBuffer();
		// 4 is the count byte plus three tag bytes. The two sizeOfString terms make the buffer
		// track the lengths of key and val.
		final byte[] dataBuf=new byte[4+ PackBuffer.sizeOfLong(orgId)+ PackBuffer.sizeOfString(key)+ PackBuffer.sizeOfString(val)];
		packBuf.setOutBuffer(dataBuf);
		// Only a tag byte precedes each value and nothing names it, so position alone ties a value
		// to its parameter: orgId, then key, then val.
		packBuf.writeByte((byte)3);
		packBuf.writeByte((byte)2);
		packBuf.writeLong(orgId);
		packBuf.writeByte((byte)3);
		packBuf.writeString(key);
		packBuf.writeByte((byte)3);
		packBuf.writeString(val);
		return dataBuf;
	}

	/**
	 * The reply carries only the return code and lastId. At least one field must follow the code,
	 * or a length error results.
	 */
	public static int __unpackSetOrgContactDesc(final ResponseNode rspn, final IdHolder lastId)
	{
		int rc=rspn.getRetcode();
		if( rc==0 )
		{
			final PackBuffer packBuf=new PackBuffer();
			packBuf.setInBuffer(rspn.getRspdata());
			//先假定解包失败, 读到返回码后再覆盖
			rc=-90006;
			try
			{
				rc=packBuf.readInt();
				//pack int64->lastId ;
				{
					if(packBuf.readFieldCount()<1)
					{
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					if(!PackBuffer.matchType(packBuf.readField().type, (byte)2))
					{
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					lastId.set(packBuf.readLong());
				}
			}
			catch(PackException pe)
			{
				//返回码为成功但后续数据解包失败时, 返回解包错误
				if(rc==0)
				{
					rc=-90006;
				}
			}
		}
		return rc;
	}


	/**
	 * lastId receives the int64 from the reply only when decoding gets that far. On other outcomes
	 * it is left as passed in.
	 */
	public int setOrgContactDesc(final long orgId, final String key, final String val, final IdHolder lastId)
	{
		return setOrgContactDesc(orgId, key, val, lastId, 10000, true);
	}

	public int setOrgContactDesc(final long orgId, final String key, final String val, final IdHolder lastId, final int timeoutMs, final boolean recvMatch)
	{
		return __unpackSetOrgContactDesc(invoke("UserStorageCenter", "setOrgContactDesc", __packSetOrgContactDesc(orgId, key, val), timeoutMs, recvMatch)
			,lastId );
	}
	public boolean async_setOrgContactDesc(final long orgId, final String key, final String val, final SetOrgContactDescCallback callback)
	{
		return async_setOrgContactDesc(orgId, key, val, callback, 10000, true);
	}
	public boolean async_setOrgContactDesc(final long orgId, final String key, final String val, final SetOrgContactDescCallback callback, final int timeoutMs, final boolean recvMatch)
	{
		return asyncCall("UserStorageCenter", "setOrgContactDesc", __packSetOrgContactDesc(orgId, key, val), callback, timeoutMs, recvMatch);
	}

	//------------------end setOrgContactDesc------------------

	//------------------begin removeOrgContactDesc------------------
	public static byte[] __packRemoveOrgContactDesc(final long orgId, final String key)
	{
		final PackBuffer packBuf=new PackBuffer();
		// 3 is the count byte, the long tag for orgId and the string tag for key, which is the
		// second field.
		final byte[] dataBuf=new byte[3+ PackBuffer.sizeOfLong(orgId)+ PackBuffer.sizeOfString(key)];
		packBuf.setOutBuffer(dataBuf);
		packBuf.writeByte((byte)2);
		packBuf.writeByte((byte)2);
		packBuf.writeLong(orgId);
		packBuf.writeByte((byte)3);
		packBuf.writeString(key);
		return dataBuf;
	}

	/**
	 * Same reply shape as setOrgContactDesc: a return code, then a lastId field checked for tag 2.
	 */
	public static int __unpackRemoveOrgContactDesc(final ResponseNode rspn, final IdHolder lastId)
	{
		int rc=rspn.getRetcode();
		if( rc==0 )
		{
			final PackBuffer packBuf=new PackBuffer();
			packBuf.setInBuffer(rspn.getRspdata());
			//先假定解包失败, 读到返回码后再覆盖
			rc=-90006;
			try
			{
				rc=packBuf.readInt();
				//pack int64->lastId ;
				{
					if(packBuf.readFieldCount()<1)
					{
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					if(!PackBuffer.matchType(packBuf.readField().type, (byte)2))
					{
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					lastId.set(packBuf.readLong());
				}
			}
			catch(PackException pe)
			{
				//返回码为成功但后续数据解包失败时, 返回解包错误
				if(rc==0)
				{
					rc=-90006;
				}
			}
		}
		return rc;
	}


	public int removeOrgContactDesc(final long orgId, final String key, final IdHolder lastId)
	{
		return removeOrgContactDesc(orgId, key, lastId, 10000, true);
	}

	public int removeOrgContactDesc(final long orgId, final String key, final IdHolder lastId, final int timeoutMs, final boolean recvMatch)
	{
		// The return value mixes three sources: the rspn retcode, the body code, or the
		// unpack-error value when the body is malformed after a 0 code.
		return __unpackRemoveOrgContactDesc(invoke("UserStorageCenter", "removeOrgContactDesc", __packRemoveOrgContactDesc(orgId, key), timeoutMs, recvMatch)
			,lastId );
	}
	public boolean async_removeOrgContactDesc(final long orgId, final String key, final RemoveOrgContactDescCallback callback)
	{
		return async_removeOrgContactDesc(orgId, key, callback, 10000, true);
	}
	public boolean async_removeOrgContactDesc(final long orgId, final String key, final RemoveOrgContactDescCallback callback, final int timeoutMs, final boolean recvMatch)
	{
		return asyncCall("UserStorageCenter", "removeOrgContactDesc", __packRemoveOrgContactDesc(orgId, key), callback, timeoutMs, recvMatch);
	}

	//------------------end removeOrgContactDesc------------------

	//------------------begin delOrgContactDesc------------------
	public static byte[] __packDelOrgContactDesc(final long orgId)
	{
		final PackBuffer packBuf=new PackBuffer();
		// 2 is the count byte plus the tag for the single long.
		final byte[] dataBuf=new byte[2+ PackBuffer.sizeOfLong(orgId)];
		packBuf.setOutBuffer(dataBuf);
		packBuf.writeByte((byte)1);
		packBuf.writeByte((byte)2);
		packBuf.writeLong(orgId);
		return dataBuf;
	}

	/**
	 * The reply is only a return code. No field count is checked and nothing after the code is
	 * read.
	 */
	public static int __unpackDelOrgContactDesc(final ResponseNode rspn)
	{
		int rc=rspn.getRetcode();
		if( rc==0 )
		{
			final PackBuffer packBuf=new PackBuffer();
			packBuf.setInBuffer(rspn.getRspdata());
			//先假定解包失败, 读到返回码后再覆盖
			rc=-90006;
			try
			{
				// readInt is the only call that can throw here. A failure therefore always leaves
				// rc at the preset unpack-error value, which is why the catch body does nothing.
				rc=packBuf.readInt();
			}
			catch(PackException pe)
			{
				//保留解包错误码
			}
		}
		return rc;
	}


	/**
	 * No output holders: the int return code is the whole result.
	 */
	public int delOrgContactDesc(final long orgId)
	{
		return delOrgContactDesc(orgId, 10000, true);
	}

	public int delOrgContactDesc(final long orgId, final int timeoutMs, final boolean recvMatch)
	{
		return __unpackDelOrgContactDesc(invoke("UserStorageCenter", "delOrgContactDesc", __packDelOrgContactDesc(orgId), timeoutMs, recvMatch)
			);
	}
	public boolean async_delOrgContactDesc(final long orgId, final DelOrgContactDescCallback callback)
	{
		return async_delOrgContactDesc(orgId, callback, 10000, true);
	}
	public boolean async_delOrgContactDesc(final long orgId, final DelOrgContactDescCallback callback, final int timeoutMs, final boolean recvMatch)
	{
		return asyncCall("UserStorageCenter", "delOrgContactDesc", __packDelOrgContactDesc(orgId), callback, timeoutMs, recvMatch);
	}

	//------------------end delOrgContactDesc------------------

	//------------------begin getUserAttention------------------
	public static byte[] __packGetUserAttention(final long userId)
	{
		final PackBuffer packBuf=new PackBuffer();
		// 2 is the count byte plus the tag for userId.
		final byte[] dataBuf=new byte[2+ PackBuffer.sizeOfLong(userId)];
		packBuf.setOutBuffer(dataBuf);
		packBuf.writeByte((byte)1);
		packBuf.writeByte((byte)2);
		packBuf.writeLong(userId);
		return dataBuf;
	}

	/**
	 * The field order differs from getOrgContactDesc: lastId comes first, then a list field with
	 * tag 4 of StorageUser structs. Items are appended to the caller's list, so existing items
	 * stay and items decoded before a failure remain.
	 */
	public static int __unpackGetUserAttention(final ResponseNode rspn, final IdHolder lastId, final ArrayList<StorageUser> result)
	{
		int rc=rspn.getRetcode();
		if( rc==0 )
		{
			final PackBuffer packBuf=new PackBuffer();
			packBuf.setInBuffer(rspn.getRspdata());
			//先假定解包失败, 读到返回码后再覆盖
			rc=-90006;
			try
			{
				rc=packBuf.readInt();
				//pack int64->lastId ;
				{
					if(packBuf.readFieldCount()<2)
					{
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					if(!PackBuffer.matchType(packBuf.readField().type, (byte)2))
					{
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					lastId.set(packBuf.readLong());
				}
				//pack {<StorageUser>}->result ;
				{
					if(!PackBuffer.matchType(packBuf.readField().type, (byte)4))
					{
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					final int size=packBuf.readInt();
					if(size>10485760 || size<0)
					{
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					// ensureCapacity runs only after the bound check, so an out-of-range count
					// never reaches this allocation.
					result.ensureCapacity(size);
					for(int i=0;
						i<size;
						++i)
					{
						StorageUser unpackTmp=null;
						if(null==unpackTmp)
						{
							unpackTmp=new StorageUser();
						}
						// Each StorageUser reads its own fields from the shared buffer and
						// advances it, so the next item starts where this one ended.
						unpackTmp.unpackData(packBuf);
						result.add(unpackTmp);
					}
				}
			}
			catch(PackException pe)
			{
				//返回码为成功但后续数据解包失败时, 返回解包错误
				if(rc==0)
				{
					rc=-90006;
				}
			}
		}
		return rc;
	}


	/**
	 * result is appended to, not replaced. Pass an empty list to get just this reply's items.
	 */
	public int getUserAttention(final long userId, final IdHolder lastId, final ArrayList<StorageUser> result)
	{
		return getUserAttention(userId, lastId, result, 10000, true);
	}

	public int getUserAttention(final long userId, final IdHolder lastId, final ArrayList<StorageUser> result, final int timeoutMs, final boolean recvMatch)
	{
		return __unpackGetUserAttention(invoke("UserStorageCenter", "getUserAttention", __packGetUserAttention(userId), timeoutMs, recvMatch)
			,lastId, result);
	}
	public boolean async_getUserAttention(final long userId, final GetUserAttentionCallback callback)
	{
		return async_getUserAttention(userId, callback, 10000, true);
	}
	public boolean async_getUserAttention(final long userId, final GetUserAttentionCallback callback, final int timeoutMs, final boolean recvMatch)
	{
		return asyncCall("UserStorageCenter", "getUserAttention", __packGetUserAttention(userId), callback, timeoutMs, recvMatch);
	}

	//------------------end getUserAttention------------------

	//------------------begin addUserAttention------------------
	public static byte[] __packAddUserAttention(final String mobile, final String name)
	{
		final PackBuffer packBuf=new PackBuffer();
		// 3 is the count byte plus two string tags; mobile is written before name.
		final byte[] dataBuf=new byte[3+ PackBuffer.sizeOfString(mobile)+ PackBuffer.sizeOfString(name)];
		packBuf.setOutBuffer(dataBuf);
		packBuf.writeByte((byte)2);
		packBuf.writeByte((byte)3);
		packBuf.writeString(mobile);
		packBuf.writeByte((byte)3);
		packBuf.writeString(name);
		return dataBuf;
	}

	/**
	 * The reply holds a generic value field with tag 1, read by readValue into resultCode,
	 * followed by lastId. Both are required: fewer than two fields is a length error.
	 */
	public static int __unpackAddUserAttention(final ResponseNode rspn, final ValueHolder resultCode, final IdHolder lastId)
	{
		int rc=rspn.getRetcode();
		if( rc==0 )
		{
			final PackBuffer packBuf=new PackBuffer();
			packBuf.setInBuffer(rspn.getRspdata());
			//先假定解包失败, 读到返回码后再覆盖
			rc=-90006;
			try
			{
				rc=packBuf.readInt();
				//pack value->resultCode ;
				{
					if(packBuf.readFieldCount()<2)
					{
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					if(!PackBuffer.matchType(packBuf.readField().type, (byte)1))
					{
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					resultCode.set(packBuf.readValue());
				}
				//pack int64->lastId ;
				{
					if(!PackBuffer.matchType(packBuf.readField().type, (byte)2))
					{
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					lastId.set(packBuf.readLong());
				}
			}
			catch(PackException pe)
			{
				//返回码为成功但后续数据解包失败时, 返回解包错误
				if(rc==0)
				{
					rc=-90006;
				}
			}
		}
		return rc;
	}


	/**
	 * The ValueHolder named rc is separate from the returned int. It receives the decoded value
	 * field, while the int is the return code.
	 */
	public int addUserAttention(final String mobile, final String name, final ValueHolder rc, final IdHolder lastId)
	{
		return addUserAttention(mobile, name, rc, lastId, 10000, true);
	}

	public int addUserAttention(final String mobile, final String name, final ValueHolder rc, final IdHolder lastId, final int timeoutMs, final boolean recvMatch)
	{
		return __unpackAddUserAttention(invoke("UserStorageCenter", "addUserAttention", __packAddUserAttention(mobile, name), timeoutMs, recvMatch)
			,rc, lastId );
	}
	public boolean async_addUserAttention(final String mobile, final String name, final AddUserAttentionCallback callback)
	{
		return async_addUserAttention(mobile, name, callback, 10000, true);
	}
	public boolean async_addUserAttention(final String mobile, final String name, final AddUserAttentionCallback callback, final int timeoutMs, final boolean recvMatch)
	{
		return asyncCall("UserStorageCenter", "addUserAttention", __packAddUserAttention(mobile, name), callback, timeoutMs, recvMatch);
	}

	//------------------end addUserAttention------------------

	//------------------begin addUserAttentionBatch------------------
	public static byte[] __packAddUserAttentionBatch(final TreeMap <String, String> mobName)
	{
		final PackBuffer packBuf=new PackBuffer();
		// For a null map, 5 is the count byte, the map tag, the key tag, the value tag and one
		// byte for the 0 written in place of a count. Otherwise it is 4 header bytes plus
		// sizeOfInt of the entry count, and the loop adds each key and value string. For example,
		// an empty map gives 4 + sizeOfInt(0).
		int __pkbufsz = (mobName==null) ? 5 : 4+PackBuffer.sizeOfInt(mobName.size());
		if( mobName!=null )
			for(Map.Entry<String, String> it : mobName.entrySet())
				__pkbufsz += PackBuffer.sizeOfString(it.getKey()) + PackBuffer.sizeOfString(it.getValue());
		final byte[] dataBuf=new byte[__pkbufsz];
		packBuf.setOutBuffer(dataBuf);
		packBuf.writeByte((byte)1);
		// Map header: tag 5 for the map, then element tags 3 and 3 for string keys and string
		// values.
		packBuf.writeByte((byte)5);
		packBuf.writeByte((byte)3);
		packBuf.writeByte((byte)3);
		if( mobName==null )
		{
			// A null map is sent as a single zero byte where the count would go, which is the one
			// byte reserved for it in the null size above.
			packBuf.writeByte((byte)0);
		}
		else
		{
			packBuf.writeInt(mobName.size());
			// Entries go out in TreeMap key order. This loop must see the same entries as the
			// sizing loop, so the map must not change between the two.
			for(Map.Entry<String, String> it : mobName.entrySet())
			{
				packBuf.writeString(it.getKey());
				packBuf.writeString(it.getValue());
			}
		}
		return dataBuf;
	}

	/**
	 * Decodes the same reply layout as addUserAttention: a value field into resultCode, then
	 * lastId.
	 */
	public static int __unpackAddUserAttentionBatch(final ResponseNode rspn, final ValueHolder resultCode, final IdHolder lastId)
	{
		int rc=rspn.getRetcode();
		if( rc==0 )
		{
			final PackBuffer packBuf=new PackBuffer();
			packBuf.setInBuffer(rspn.getRspdata());
			//先假定解包失败, 读到返回码后再覆盖
			rc=-90006;
			try
			{
				rc=packBuf.readInt();
				//pack value->resultCode ;
				{
					if(packBuf.readFieldCount()<2)
					{
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					if(!PackBuffer.matchType(packBuf.readField().type, (byte)1))
					{
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					resultCode.set(packBuf.readValue());
				}
				//pack int64->lastId ;
				{
					if(!PackBuffer.matchType(packBuf.readField().type, (byte)2))
					{
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					lastId.set(packBuf.readLong());
				}
			}
			catch(PackException pe)
			{
				//返回码为成功但后续数据解包失败时, 返回解包错误
				if(rc==0)
				{
					rc=-90006;
				}
			}
		}
		return rc;
	}


	public int addUserAttentionBatch(final TreeMap <String, String> mobName, final ValueHolder rc, final IdHolder lastId)
	{
		return addUserAttentionBatch(mobName, rc, lastId, 10000, true);
	}

	public int addUserAttentionBatch(final TreeMap <String, String> mobName, final ValueHolder rc, final IdHolder lastId, final int timeoutMs, final boolean recvMatch)
	{
		return __unpackAddUserAttentionBatch(invoke("UserStorageCenter", "addUserAttentionBatch", __packAddUserAttentionBatch(mobName), timeoutMs, recvMatch)
			,rc, lastId );
	}
	public boolean async_addUserAttentionBatch(final TreeMap <String, String> mobName, final AddUserAttentionBatchCallback callback)
	{
		return async_addUserAttentionBatch(mobName, callback, 10000, true);
	}
	public boolean async_addUserAttentionBatch(final TreeMap <String, String> mobName, final AddUserAttentionBatchCallback callback, final int timeoutMs, final boolean recvMatch)
	{
		return asyncCall("UserStorageCenter", "addUserAttentionBatch", __packAddUserAttentionBatch(mobName), callback, timeoutMs, recvMatch);
	}

	//------------------end addUserAttentionBatch------------------

	//------------------begin delUserAttention------------------
	public static byte[] __packDelUserAttention(final String mobile)
	{
		final PackBuffer packBuf=new PackBuffer();
		// 2 is the count byte plus the string tag for mobile.
		final byte[] dataBuf=new byte[2+ PackBuffer.sizeOfString(mobile)];
		packBuf.setOutBuffer(dataBuf);
		packBuf.writeByte((byte)1);
		packBuf.writeByte((byte)3);
		packBuf.writeString(mobile);
		return dataBuf;
	}

	/**
	 * The reply carries the return code and one lastId field.
	 */
	public static int __unpackDelUserAttention(final ResponseNode rspn, final IdHolder lastId)
	{
		int rc=rspn.getRetcode();
		if( rc==0 )
		{
			final PackBuffer packBuf=new PackBuffer();
			packBuf.setInBuffer(rspn.getRspdata());
			//先假定解包失败, 读到返回码后再覆盖
			rc=-90006;
			try
			{
				rc=packBuf.readInt();
				//pack int64->lastId ;
				{
					if(packBuf.readFieldCount()<1)
					{
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					if(!PackBuffer.matchType(packBuf.readField().type, (byte)2))
					{
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					lastId.set(packBuf.readLong());
				}
			}
			catch(PackException pe)
			{
				//返回码为成功但后续数据解包失败时, 返回解包错误
				if(rc==0)
				{
					rc=-90006;
				}
			}
		}
		return rc;
	}


	public int delUserAttention(final String mobile, final IdHolder lastId)
	{
		return delUserAttention(mobile, lastId, 10000, true);
	}

	public int delUserAttention(final String mobile, final IdHolder lastId, final int timeoutMs, final boolean recvMatch)
	{
		return __unpackDelUserAttention(invoke("UserStorageCenter", "delUserAttention", __packDelUserAttention(mobile), timeoutMs, recvMatch)
			,lastId );
	}
	public boolean async_delUserAttention(final String mobile, final DelUserAttentionCallback callback)
	{
		return async_delUserAttention(mobile, callback, 10000, true);
	}
	public boolean async_delUserAttention(final String mobile, final DelUserAttentionCallback callback, final int timeoutMs, final boolean recvMatch)
	{
		return asyncCall("UserStorageCenter", "delUserAttention", __packDelUserAttention(mobile), callback, timeoutMs, recvMatch);
	}

	//------------------end delUserAttention------------------

	//------------------begin checkUserMobile------------------
	public static byte[] __packCheckUserMobile(final ArrayList<Long> phoneList, final String realNameMd5, final String birthdayMd5, final String idCardMd5, final String corpMd5, final String passportMd5)
	{
		final PackBuffer packBuf=new PackBuffer();
		// For a null list, 9 is the count byte, the list tag, the element tag, five string tags
		// and the one zero byte written for the missing count. Otherwise the first eight plus
		// sizeOfInt of the count. Each long and the five strings are then added.
		int __pkbufsz = (phoneList==null) ? 9 : 8+PackBuffer.sizeOfInt(phoneList.size());
		if(phoneList!=null)
			for(int __ix = 0; __ix < phoneList.size(); ++__ix)
				__pkbufsz += PackBuffer.sizeOfLong(phoneList.get(__ix));
		__pkbufsz += PackBuffer.sizeOfString(realNameMd5) + PackBuffer.sizeOfString(birthdayMd5) + PackBuffer.sizeOfString(idCardMd5) + PackBuffer.sizeOfString(corpMd5) + PackBuffer.sizeOfString(passportMd5);
		final byte[] dataBuf=new byte[__pkbufsz];
		packBuf.setOutBuffer(dataBuf);
		// Six fields: the phone list, with tag 4 and element tag 2, then five strings each behind
		// tag 3.
		packBuf.writeByte((byte)6);
		packBuf.writeByte((byte)4);
		packBuf.writeByte((byte)2);
		if(phoneList==null)
		{
			packBuf.writeByte((byte)0);
		}
		else
		{
			packBuf.writeInt(phoneList.size());
			for(int __ix = 0; __ix < phoneList.size(); ++__ix)
				packBuf.writeLong(phoneList.get(__ix));
		}
		packBuf.writeByte((byte)3);
		packBuf.writeString(realNameMd5);
		packBuf.writeByte((byte)3);
		packBuf.writeString(birthdayMd5);
		packBuf.writeByte((byte)3);
		packBuf.writeString(idCardMd5);
		packBuf.writeByte((byte)3);
		packBuf.writeString(corpMd5);
		packBuf.writeByte((byte)3);
		packBuf.writeString(passportMd5);
		return dataBuf;
	}

	/**
	 * Only the return code is read; any body beyond it is ignored.
	 */
	public static int __unpackCheckUserMobile(final ResponseNode rspn)
	{
		int rc=rspn.getRetcode();
		if( rc==0 )
		{
			final PackBuffer packBuf=new PackBuffer();
			packBuf.setInBuffer(rspn.getRspdata());
			//先假定解包失败, 读到返回码后再覆盖
			rc=-90006;
			try
			{
				rc=packBuf.readInt();
			}
			catch(PackException pe)
			{
				//保留解包错误码
			}
		}
		return rc;
	}


	public int checkUserMobile(final ArrayList<Long> phoneList, final String realNameMd5, final String birthdayMd5, final String idCardMd5, final String corpMd5, final String passportMd5)
	{
		return checkUserMobile(phoneList, realNameMd5, birthdayMd5, idCardMd5, corpMd5, passportMd5, 10000, true);
	}

	public int checkUserMobile(final ArrayList<Long> phoneList, final String realNameMd5, final String birthdayMd5, final String idCardMd5, final String corpMd5, final String passportMd5, final int timeoutMs, final boolean recvMatch)
	{
		return __unpackCheckUserMobile(invoke("UserStorageCenter", "checkUserMobile", __packCheckUserMobile(phoneList, realNameMd5, birthdayMd5, idCardMd5, corpMd5, passportMd5), timeoutMs, recvMatch)
			);
	}
	public boolean async_checkUserMobile(final ArrayList<Long> phoneList, final String realNameMd5, final String birthdayMd5, final String idCardMd5, final String corpMd5, final String passportMd5, final CheckUserMobileCallback callback)
	{
		return async_checkUserMobile(phoneList, realNameMd5, birthdayMd5, idCardMd5, corpMd5, passportMd5, callback, 10000, true);
	}
	public boolean async_checkUserMobile(final ArrayList<Long> phoneList, final String realNameMd5, final String birthdayMd5, final String idCardMd5, final String corpMd5, final String passportMd5, final CheckUserMobileCallback callback, final int timeoutMs, final boolean recvMatch)
	{
		return asyncCall("UserStorageCenter", "checkUserMobile", __packCheckUserMobile(phoneList, realNameMd5, birthdayMd5, idCardMd5, corpMd5, passportMd5), callback, timeoutMs, recvMatch);
	}

	//------------------end checkUserMobile------------------

	//------------------begin addRecentContacts------------------
	public static byte[] __packAddRecentContacts(final long userId, final int personalOrg, final ArrayList<StorageUser> newContacts)
	{
		final PackBuffer packBuf=new PackBuffer();
		// Both branches share 5 bytes: the count byte, the tags for userId and personalOrg, list
		// tag 4 and element tag 6. The null branch adds 1 for the zero count byte. The other adds
		// sizeOfInt of the count, and each StorageUser's size() is summed below.
		int __pkbufsz = newContacts==null ? 5 + PackBuffer.sizeOfLong(userId) + PackBuffer.sizeOfInt(personalOrg) + 1 : 5 + PackBuffer.sizeOfLong(userId) + PackBuffer.sizeOfInt(personalOrg) + PackBuffer.sizeOfInt(newContacts.size());
		if(newContacts!=null)
			for(int __ix = 0; __ix < newContacts.size(); ++__ix)
				__pkbufsz += ((StorageUser)newContacts.get(__ix)).size();
		final byte[] dataBuf=new byte[__pkbufsz];
		packBuf.setOutBuffer(dataBuf);
		packBuf.writeByte((byte)3);
		packBuf.writeByte((byte)2);
		packBuf.writeLong(userId);
		packBuf.writeByte((byte)2);
		packBuf.writeInt(personalOrg);
		packBuf.writeByte((byte)4);
		packBuf.writeByte((byte)6);
		if(newContacts==null)
		{
			packBuf.writeByte((byte)0);
		}
		else
		{
			packBuf.writeInt(newContacts.size());
			for(int __ix = 0; __ix < newContacts.size(); ++__ix)
				((StorageUser)newContacts.get(__ix)).packData(packBuf);
		}
		return dataBuf;
	}

	public static int __unpackAddRecentContacts(final ResponseNode rspn)
	{
		int rc=rspn.getRetcode();
		if( rc==0 )
		{
			final PackBuffer packBuf=new PackBuffer();
			packBuf.setInBuffer(rspn.getRspdata());
			//先假定解包失败, 读到返回码后再覆盖
			rc=-90006;
			try
			{
				rc=packBuf.readInt();
			}
			catch(PackException pe)
			{
				//保留解包错误码
			}
		}
		return rc;
	}


	public int addRecentContacts(final long userId, final int personalOrg, final ArrayList<StorageUser> newContacts)
	{
		return addRecentContacts(userId, personalOrg, newContacts, 10000, true);
	}

	public int addRecentContacts(final long userId, final int personalOrg, final ArrayList<StorageUser> newContacts, final int timeoutMs, final boolean recvMatch)
	{
		return __unpackAddRecentContacts(invoke("UserStorageCenter", "addRecentContacts", __packAddRecentContacts(userId, personalOrg, newContacts), timeoutMs, recvMatch)
			);
	}
	public boolean async_addRecentContacts(final long userId, final int personalOrg, final ArrayList<StorageUser> newContacts, final AddRecentContactsCallback callback)
	{
		return async_addRecentContacts(userId, personalOrg, newContacts, callback, 10000, true);
	}
	public boolean async_addRecentContacts(final long userId, final int personalOrg, final ArrayList<StorageUser> newContacts, final AddRecentContactsCallback callback, final int timeoutMs, final boolean recvMatch)
	{
		return asyncCall("UserStorageCenter", "addRecentContacts", __packAddRecentContacts(userId, personalOrg, newContacts), callback, timeoutMs, recvMatch);
	}

	//------------------end addRecentContacts------------------

	//------------------begin getRecentContacts------------------
	public static byte[] __packGetRecentContacts(final long userId, final int personalOrg, final long lastId)
	{
		final PackBuffer packBuf=new PackBuffer();
		// 4 is the count byte plus three tags. personalOrg is sized as an int and userId and
		// lastId as longs.
		final byte[] dataBuf=new byte[4+ PackBuffer.sizeOfLong(userId)+ PackBuffer.sizeOfInt(personalOrg)+ PackBuffer.sizeOfLong(lastId)];
		packBuf.setOutBuffer(dataBuf);
		packBuf.writeByte((byte)3);
		packBuf.writeByte((byte)2);
		packBuf.writeLong(userId);
		packBuf.writeByte((byte)2);
		packBuf.writeInt(personalOrg);
		packBuf.writeByte((byte)2);
		// The caller's lastId goes out as the third field. The reply's cursor comes back through a
		// separate IdHolder.
		packBuf.writeLong(lastId);
		return dataBuf;
	}

	/**
	 * Decodes a map field of int64 keys to lists of StorageUser, then lastId. Entries are put into
	 * the caller's TreeMap, so a repeated key replaces the earlier list and existing keys outside
	 * the reply stay.
	 */
	public static int __unpackGetRecentContacts(final ResponseNode rspn, final TreeMap <Long, ArrayList<StorageUser>> result, final IdHolder lastId)
	{
		int rc=rspn.getRetcode();
		if( rc==0 )
		{
			final PackBuffer packBuf=new PackBuffer();
			packBuf.setInBuffer(rspn.getRspdata());
			//先假定解包失败, 读到返回码后再覆盖
			rc=-90006;
			try
			{
				rc=packBuf.readInt();
				//pack {int64,{<StorageUser>}}->result ;
				{
					if(packBuf.readFieldCount()<2)
					{
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					if(!PackBuffer.matchType(packBuf.readField().type, (byte)5))
					{
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					final int size=packBuf.readInt();
					if(size>10485760 || size<0)
					{
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					for(int i=0;
						i<size;
						++i)
					{
						// Keys are read as bare longs and each list as a bare count followed by
						// structs. No tag byte appears per entry, unlike the outer map field.
						Long keyunpack=packBuf.readLong();
						ArrayList<StorageUser> valunpack=null;
						final int valsize=packBuf.readInt();
						// Each inner count is bounded like the outer one, so a single bad list
						// stops the whole decode with a length error.
						if(valsize>10485760 || valsize<0)
						{
							throw new PackException(3, "PACK_LENGTH_ERROR");
						}
						else if(valsize>0)
						{
							// A count of 0 leaves valunpack null, so that key is stored mapped to
							// null rather than to an empty list. Callers reading result must allow
							// null values.
							valunpack=new ArrayList<StorageUser>(valsize);
						}
						for(int iVal=0;
							iVal<valsize;
							++iVal)
						{
							StorageUser valtmp=null;
							if(null==valtmp)
							{
								valtmp=new StorageUser();
							}
							valtmp.unpackData(packBuf);
							valunpack.add(valtmp);
						}
						result.put(keyunpack,valunpack);
					}
				}
				//pack int64->lastId ;
				{
					if(!PackBuffer.matchType(packBuf.readField().type, (byte)2))
					{
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					lastId.set(packBuf.readLong());
				}
			}
			catch(PackException pe)
			{
				//返回码为成功但后续数据解包失败时, 返回解包错误
				if(rc==0)
				{
					rc=-90006;
				}
			}
		}
		return rc;
	}


	/**
	 * lastId is the input cursor sent in the request. newLastId is the holder filled from the
	 * reply, so the two can be different values.
	 */
	public int getRecentContacts(final long userId, final int personalOrg, final long lastId, final TreeMap <Long, ArrayList<StorageUser>> result, final IdHolder newLastId)
	{
		return getRecentContacts(userId, personalOrg, lastId, result, newLastId, 10000, true);
	}

	public int getRecentContacts(final long userId, final int personalOrg, final long lastId, final TreeMap <Long, ArrayList<StorageUser>> result, final IdHolder newLastId, final int timeoutMs, final boolean recvMatch)
	{
		return __unpackGetRecentContacts(invoke("UserStorageCenter", "getRecentContacts", __packGetRecentContacts(userId, personalOrg, lastId), timeoutMs, recvMatch)
			,result, newLastId);
	}
	public boolean async_getRecentContacts(final long userId, final int personalOrg, final long lastId, final GetRecentContactsCallback callback)
	{
		return async_getRecentContacts(userId, personalOrg, lastId, callback, 10000, true);
	}
	public boolean async_getRecentContacts(final long userId, final int personalOrg, final long lastId, final GetRecentContactsCallback callback, final int timeoutMs, final boolean recvMatch)
	{
		return asyncCall("UserStorageCenter", "getRecentContacts", __packGetRecentContacts(userId, personalOrg, lastId), callback, timeoutMs, recvMatch);
	}

	//------------------end getRecentContacts------------------

	//------------------begin setPersonalSetting------------------
	public static byte[] __packSetPersonalSetting(final PersonalSetting setting)
	{
		final PackBuffer packBuf=new PackBuffer();
		// 2 is the count byte plus struct tag 6, and setting.size() supplies the rest. setting
		// must be non-null, and its size() must match what packData writes.
		final byte[] dataBuf=new byte[2+setting.size()];
		packBuf.setOutBuffer(dataBuf);
		packBuf.writeByte((byte)1);
		packBuf.writeByte((byte)6);
		setting.packData(packBuf);
		return dataBuf;
	}

	/**
	 * The reply carries the return code and one lastId field.
	 */
	public static int __unpackSetPersonalSetting(final ResponseNode rspn, final IdHolder lastId)
	{
		int rc=rspn.getRetcode();
		if( rc==0 )
		{
			final PackBuffer packBuf=new PackBuffer();
			packBuf.setInBuffer(rspn.getRspdata());
			//先假定解包失败, 读到返回码后再覆盖
			rc=-90006;
			try
			{
				rc=packBuf.readInt();
				//pack int64->lastId ;
				{
					if(packBuf.readFieldCount()<1)
					{
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					if(!PackBuffer.matchType(packBuf.readField().type, (byte)2))
					{
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					lastId.set(packBuf.readLong());
				}
			}
			catch(PackException pe)
			{
				//返回码为成功但后续数据解包失败时, 返回解包错误
				if(rc==0)
				{
					rc=-90006;
				}
			}
		}
		return rc;
	}


	/**
	 * Only lastId is returned beside the code; the stored setting is not echoed back.
	 */
	public int setPersonalSetting(final PersonalSetting setting, final IdHolder lastId)
	{
		return setPersonalSetting(setting, lastId, 10000, true);
	}

	public int setPersonalSetting(final PersonalSetting setting, final IdHolder lastId, final int timeoutMs, final boolean recvMatch)
	{
		return __unpackSetPersonalSetting(invoke("UserStorageCenter", "setPersonalSetting", __packSetPersonalSetting(setting), timeoutMs, recvMatch)
			,lastId );
	}
	public boolean async_setPersonalSetting(final PersonalSetting setting, final SetPersonalSettingCallback callback)
	{
		return async_setPersonalSetting(setting, callback, 10000, true);
	}
	public boolean async_setPersonalSetting(final PersonalSetting setting, final SetPersonalSettingCallback callback, final int timeoutMs, final boolean recvMatch)
	{
		return asyncCall("UserStorageCenter", "setPersonalSetting", __packSetPersonalSetting(setting), callback, timeoutMs, recvMatch);
	}

	//------------------end setPersonalSetting------------------

	//------------------begin getPersonalSetting------------------
	public static byte[] __packGetPersonalSetting(final long userId)
	{
		final PackBuffer packBuf=new PackBuffer();
		// 2 is the count byte plus the tag for userId.
		final byte[] dataBuf=new byte[2+ PackBuffer.sizeOfLong(userId)];
		packBuf.setOutBuffer(dataBuf);
		packBuf.writeByte((byte)1);
		packBuf.writeByte((byte)2);
		packBuf.writeLong(userId);
		return dataBuf;
	}

	/**
	 * Decodes a struct field with tag 6 into result, then lastId. result is filled in place, so
	 * fields written before a decode failure stay.
	 */
	public static int __unpackGetPersonalSetting(final ResponseNode rspn, final PersonalSetting result, final IdHolder lastId)
	{
		int rc=rspn.getRetcode();
		if( rc==0 )
		{
			final PackBuffer packBuf=new PackBuffer();
			packBuf.setInBuffer(rspn.getRspdata());
			//先假定解包失败, 读到返回码后再覆盖
			rc=-90006;
			try
			{
				rc=packBuf.readInt();
				//pack <struct>->result ;
				{
					if(packBuf.readFieldCount()<2)
					{
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					// On a match, the struct is decoded even when result is null, into a throwaway
					// PersonalSetting. The buffer must move past the struct to reach lastId.
					if(!PackBuffer.matchType(packBuf.readField().type, (byte)6))
					{
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					(null==result ? new PersonalSetting() : result).unpackData(packBuf);
				}
				//pack int64->lastId ;
				{
					if(!PackBuffer.matchType(packBuf.readField().type, (byte)2))
					{
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					lastId.set(packBuf.readLong());
				}
			}
			catch(PackException pe)
			{
				//返回码为成功但后续数据解包失败时, 返回解包错误
				if(rc==0)
				{
					rc=-90006;
				}
			}
		}
		return rc;
	}


	public int getPersonalSetting(final long userId, final PersonalSetting result, final IdHolder lastId)
	{
		return getPersonalSetting(userId, result, lastId, 10000, true);
	}

	public int getPersonalSetting(final long userId, final PersonalSetting result, final IdHolder lastId, final int timeoutMs, final boolean recvMatch)
	{
		return __unpackGetPersonalSetting(invoke("UserStorageCenter", "getPersonalSetting", __packGetPersonalSetting(userId), timeoutMs, recvMatch)
			,result, lastId);
	}
	public boolean async_getPersonalSetting(final long userId, final GetPersonalSettingCallback callback)
	{
		return async_getPersonalSetting(userId, callback, 10000, true);
	}
	public boolean async_getPersonalSetting(final long userId, final GetPersonalSettingCallback callback, final int timeoutMs, final boolean recvMatch)
	{
		return asyncCall("UserStorageCenter", "getPersonalSetting", __packGetPersonalSetting(userId), callback, timeoutMs, recvMatch);
	}

	//------------------end getPersonalSetting------------------

	//------------------begin getPersonalSettingBatch------------------
	public static byte[] __packGetPersonalSettingBatch(final ArrayList<String> userIdList)
	{
		final PackBuffer packBuf=new PackBuffer();
		// For a null list, 4 is the count byte, the list tag, the element string tag and the zero
		// count byte. Otherwise 3 plus sizeOfInt of the count, and each id string is then added.
		int __pkbufsz = (userIdList==null) ? 4 : 3+PackBuffer.sizeOfInt(userIdList.size());
		if(userIdList!=null)
			for(int __ix = 0; __ix < userIdList.size(); ++__ix)
				__pkbufsz += PackBuffer.sizeOfString((String)userIdList.get(__ix));
		final byte[] dataBuf=new byte[__pkbufsz];
		packBuf.setOutBuffer(dataBuf);
		// One field: a list with tag 4 whose elements carry string tag 3, so the ids go out as
		// strings.
		packBuf.writeByte((byte)1);
		packBuf.writeByte((byte)4);
		packBuf.writeByte((byte)3);
		if(userIdList==null)
		{
			packBuf.writeByte((byte)0);
		}
		else
		{
			packBuf.writeInt(userIdList.size());
			for(int __ix = 0; __ix < userIdList.size(); ++__ix)
				packBuf.writeString((String)userIdList.get(__ix));
		}
		return dataBuf;
	}

	/**
	 * The reply holds only a map of string keys to PersonalSetting structs. One field after the
	 * return code is enough, and no lastId is read.
	 */
	public static int __unpackGetPersonalSettingBatch(final ResponseNode rspn, final TreeMap <String, PersonalSetting> result)
	{
		int rc=rspn.getRetcode();
		if( rc==0 )
		{
			final PackBuffer packBuf=new PackBuffer();
			packBuf.setInBuffer(rspn.getRspdata());
			//先假定解包失败, 读到返回码后再覆盖
			rc=-90006;
			try
			{
				rc=packBuf.readInt();
				//pack {string,<struct>}->result ;
				{
					if(packBuf.readFieldCount()<1)
					{
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					if(!PackBuffer.matchType(packBuf.readField().type, (byte)5))
					{
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					final int size=packBuf.readInt();
					if(size>10485760 || size<0)
					{
						throw new PackException(3, "PACK_LENGTH_ERROR");
					}
					for(int i=0;
						i<size;
						++i)
					{
						final String keyunpack=packBuf.readString();
						PersonalSetting valunpack=null;
						if(null==valunpack)
						{
							valunpack=new PersonalSetting();
						}
						// A new PersonalSetting is created per entry, so map values never share an
						// object. A repeated key keeps the last setting decoded.
						valunpack.unpackData(packBuf);
						result.put(keyunpack,valunpack);
					}
				}
			}
			catch(PackException pe)
			{
				//返回码为成功但后续数据解包失败时, 返回解包错误
				if(rc==0)
				{
					rc=-90006;
				}
			}
		}
		return rc;
	}


	/**
	 * result gains one entry per decoded key without being cleared. Entries decoded before a
	 * failure remain.
	 */
	public int getPersonalSettingBatch(final ArrayList<String> userIdList, final TreeMap <String, PersonalSetting> result)
	{
		return getPersonalSettingBatch(userIdList, result, 10000, true);
	}

	public int getPersonalSettingBatch(final ArrayList<String> userIdList, final TreeMap <String, PersonalSetting> result, final int timeoutMs, final boolean recvMatch)
	{
		return __unpackGetPersonalSettingBatch(invoke("UserStorageCenter", "getPersonalSettingBatch", __packGetPersonalSettingBatch(userIdList), timeoutMs, recvMatch)
			,result);
	}
	public boolean async_getPersonalSettingBatch(final ArrayList<String> userIdList, final GetPersonalSettingBatchCallback callback)
	{
		return async_getPersonalSettingBatch(userIdList, callback, 10000, true);
	}
	public boolean async_getPersonalSettingBatch(final ArrayList<String> userIdList, final GetPersonalSettingBatchCallback callback, final int timeoutMs, final boolean recvMatch)
	{
		return asyncCall("UserStorageCenter", "getPersonalSettingBatch", __packGetPersonalSettingBatch(userIdList), callback, timeoutMs, recvMatch);
	}

	//------------------end getPersonalSettingBatch------------------

	//============================end UserStorageCenter===========================

	private static ReentrantLock uniqLock_=new ReentrantLock();
	/**
	 * Declared volatile so that the unlocked first check in get() sees a fully constructed
	 * instance once another thread has assigned it under uniqLock_.
	 */
	private static volatile UserStorageCenterClient uniqInstance=null;
}
