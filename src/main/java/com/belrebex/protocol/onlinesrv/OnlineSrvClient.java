package com.belrebex.protocol.onlinesrv;

import com.belrebex.component.aace.holder.BooleanRef;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.service.Invoker;
import com.belrebex.protocol.msgstruct.OfflineMsgRecord;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client stub for the "OnlineSrv" service, which keeps the messages of the service account (conversation
 * "10003"). Every method has a blocking form that returns a code and an async form whose reply goes to
 * a callback object.
 */
public class OnlineSrvClient extends Invoker {

	private static ReentrantLock uniqLock_ = new ReentrantLock();
	private static volatile OnlineSrvClient uniqInstance = null;

	/**
	 * singleton
	 */
	public static OnlineSrvClient get(){
		if (uniqInstance != null)
		{
			return uniqInstance;
		}
		uniqLock_.lock();
		try {
			// The second check under the lock makes racing first callers share one instance.
			if (uniqInstance == null)
			{
				uniqInstance = new OnlineSrvClient();
			}
			return uniqInstance;
		} finally {
			uniqLock_.unlock();
		}
	}

	/**
	 * 打包 getUnreadMsgCount()
	 */
	public static byte[] __packGetUnreadMsgCount() {
		// With no arguments, the request is a single field count of 0.
		byte[] __result = new byte[1];
		__result[0] = (byte)0;
		return __result;
	}

	/**
	 * 解包 getUnreadMsgCount()
	 */
	public static int __unpackGetUnreadMsgCount( ResponseNode __response, IntRef count ) {
		int __retcode = __response.getRetcode();
		if (__retcode == 0)
		{
			PackBuffer __pack_buffer = new PackBuffer();
			__pack_buffer.setInput( __response.getRspdata() );
			// 响应体以返回码开头；解析失败时返回 -90006
			try{
				__retcode = __pack_buffer.getInt();
			}catch(PackException __unpack_pack_size_e){
				return -90006;
			}
			try{
				if ( __pack_buffer.getByte() < 1 )  throw new PackException(3, "PACK_LENGTH_ERROR");
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)2 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				count.set( __pack_buffer.getInt() );
			}catch(PackException __unpack_args_e){
				if (__retcode == 0)
				{
					return -90006;
				}
			}
		}
		return __retcode;
	}

	/**
	 * Unread message count of the service account.
	 */
	public int getUnreadMsgCount( IntRef count ){
		return getUnreadMsgCount( count, 10000, true );
	}

	public int getUnreadMsgCount( IntRef count, int timeout, boolean tcp ){
		byte[] __request = __packGetUnreadMsgCount(  );
		ResponseNode __response = this.invoke( "OnlineSrv", "getUnreadMsgCount", __request, timeout, tcp );
		return __unpackGetUnreadMsgCount( __response, count );
	}

	public boolean async_getUnreadMsgCount( GetUnreadMsgCountCallback callback ){
		return async_getUnreadMsgCount( callback, 10000, true );
	}

	public boolean async_getUnreadMsgCount( GetUnreadMsgCountCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packGetUnreadMsgCount(  );
		return this.asyncCall( "OnlineSrv", "getUnreadMsgCount", __request, callback, timeout, tcp );
	}

	/**
	 * 打包 getSingleMsg()
	 */
	public static byte[] __packGetSingleMsg(long seqId, int count) {
		PackBuffer __pack_buffer = new PackBuffer();
		// 3 fixed bytes: the field count, one tag per field (a list adds its element tag) and one byte per boolean.
		int __length = 3 + PackBuffer.longSize(seqId) + PackBuffer.intSize(count);
		byte[] __result = new byte[__length];
		__pack_buffer.setOutput( __result );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putLong( seqId );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putInt( count );
		return __result;
	}

	/**
	 * 解包 getSingleMsg()
	 */
	public static int __unpackGetSingleMsg( ResponseNode __response, ArrayList<OfflineMsgRecord> msgList, BooleanRef hasMore ) {
		int __retcode = __response.getRetcode();
		if (__retcode == 0)
		{
			PackBuffer __pack_buffer = new PackBuffer();
			__pack_buffer.setInput( __response.getRspdata() );
			// 响应体以返回码开头；解析失败时返回 -90006
			try{
				__retcode = __pack_buffer.getInt();
			}catch(PackException __unpack_pack_size_e){
				return -90006;
			}
			try{
				if ( __pack_buffer.getByte() < 2 )  throw new PackException(3, "PACK_LENGTH_ERROR");
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)4 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int size_msgList = __pack_buffer.getInt();
				if (size_msgList > 10485760 || size_msgList < 0)
				{
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				msgList.ensureCapacity(size_msgList);
				for(int i=0; i < size_msgList; i++)
				{
					OfflineMsgRecord __item = new OfflineMsgRecord();
					__item.unpackData( __pack_buffer );
					msgList.add(__item);
				}
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)1 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				hasMore.set( __pack_buffer.getBoolean() );
			}catch(PackException __unpack_args_e){
				if (__retcode == 0)
				{
					return -90006;
				}
			}
		}
		return __retcode;
	}

	/**
	 * Up to count messages after seqId; hasMore tells whether more follow.
	 */
	public int getSingleMsg( long seqId, int count, ArrayList<OfflineMsgRecord> msgList, BooleanRef hasMore ){
		return getSingleMsg( seqId, count, msgList, hasMore, 10000, true );
	}

	public int getSingleMsg( long seqId, int count, ArrayList<OfflineMsgRecord> msgList, BooleanRef hasMore, int timeout, boolean tcp ){
		byte[] __request = __packGetSingleMsg( seqId, count );
		ResponseNode __response = this.invoke( "OnlineSrv", "getSingleMsg", __request, timeout, tcp );
		return __unpackGetSingleMsg( __response, msgList, hasMore );
	}

	public boolean async_getSingleMsg( long seqId, int count, GetSingleMsgCallback callback ){
		return async_getSingleMsg( seqId, count, callback, 10000, true );
	}

	public boolean async_getSingleMsg( long seqId, int count, GetSingleMsgCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packGetSingleMsg( seqId, count );
		return this.asyncCall( "OnlineSrv", "getSingleMsg", __request, callback, timeout, tcp );
	}

	/**
	 * 打包 clearUnreadMsgCount()
	 */
	public static byte[] __packClearUnreadMsgCount() {
		// With no arguments, the request is a single field count of 0.
		byte[] __result = new byte[1];
		__result[0] = (byte)0;
		return __result;
	}

	/**
	 * 解包 clearUnreadMsgCount()
	 */
	public static int __unpackClearUnreadMsgCount( ResponseNode __response ) {
		int __retcode = __response.getRetcode();
		if (__retcode == 0)
		{
			PackBuffer __pack_buffer = new PackBuffer();
			__pack_buffer.setInput( __response.getRspdata() );
			// 响应体以返回码开头；解析失败时返回 -90006
			try{
				__retcode = __pack_buffer.getInt();
			}catch(PackException __unpack_pack_size_e){
				return -90006;
			}
		}
		return __retcode;
	}

	public int clearUnreadMsgCount(  ){
		return clearUnreadMsgCount( 10000, true );
	}

	public int clearUnreadMsgCount( int timeout, boolean tcp ){
		byte[] __request = __packClearUnreadMsgCount(  );
		ResponseNode __response = this.invoke( "OnlineSrv", "clearUnreadMsgCount", __request, timeout, tcp );
		return __unpackClearUnreadMsgCount( __response );
	}

	public boolean async_clearUnreadMsgCount( ClearUnreadMsgCountCallback callback ){
		return async_clearUnreadMsgCount( callback, 10000, true );
	}

	public boolean async_clearUnreadMsgCount( ClearUnreadMsgCountCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packClearUnreadMsgCount(  );
		return this.asyncCall( "OnlineSrv", "clearUnreadMsgCount", __request, callback, timeout, tcp );
	}

}
