/*
 * Asks the YunpanCenter service for a file's details and download url. Three long ids are packed
 * into a request, sent either blocking through invoke or asynchronously through asyncCall, and the
 * reply is decoded into a YPFileInfo and a string. GetDownUrlFromOtherCallback runs the same
 * static unpack for the async path. get returns one lazily created shared client.
 */
package com.belrebex.protocol.yunpancenter;

import com.belrebex.component.aace.holder.StringHolder;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.service.Invoker;
import com.belrebex.protocol.yunpanstruct.YPFileInfo;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Client stub for the "YunpanCenter" (cloud disk) service.
 */
public class YunpanCenterClient extends Invoker {

	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * volatile lets the unlocked read in get see a fully constructed client.
	 */
	private static volatile YunpanCenterClient uniqInstance = null;

	/**
	 * singleton
	 */
	public static YunpanCenterClient get(){
		if (uniqInstance != null)
		{
			return uniqInstance;
		}
		uniqLock_.lock();
		try {
			// The second check under the lock makes racing first callers share one instance.
			if (uniqInstance == null)
			{
				uniqInstance = new YunpanCenterClient();
			}
			return uniqInstance;
		} finally {
			uniqLock_.unlock();
		}
	}

	/**
	 * 打包 getDownUrlFromOther()
	 */
	public static byte[] __packGetDownUrlFromOther(long orgId, long userId, long fileId) {
		PackBuffer __pack_buffer = new PackBuffer();
		// 4 fixed bytes: the field count, one tag per field (a list adds its element tag) and one byte per boolean.
		int __length = 4 + PackBuffer.longSize(orgId) + PackBuffer.longSize(userId) + PackBuffer.longSize(fileId);
		byte[] __result = new byte[__length];
		__pack_buffer.setOutput( __result );
		// Field count 3, then orgId, userId and fileId in that order, each preceded by tag 2.
		// Example length: 4 fixed bytes (the count and three tags) plus the three longSize values.
		__pack_buffer.putByte( (byte)3 );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putLong( orgId );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putLong( userId );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putLong( fileId );
		return __result;
	}

	/**
	 * 解包 getDownUrlFromOther()
	 */
	public static int __unpackGetDownUrlFromOther( ResponseNode __response, YPFileInfo fileInfo, StringHolder url ) {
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
				// At least 2 fields are required because two values are read. A count of 1 fails
				// before fileInfo is touched.
				if ( __pack_buffer.getByte() < 2 )  throw new PackException(3, "PACK_LENGTH_ERROR");
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)6 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				// fileInfo is decoded in place before the url's tag is checked, so a bad url field
				// returns -90006 (body code 0) after fileInfo has already been filled.
				fileInfo.unpackData( __pack_buffer );
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)3 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				// url is set only when both fields decode.
				url.set( __pack_buffer.getString() );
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
	 * The download url of a file another user shared in a chat.
	 */
	public int getDownUrlFromOther( long orgId, long userId, long fileId, YPFileInfo fileInfo, StringHolder url ){
		// Defaults: timeout 10000 and tcp true.
		return getDownUrlFromOther( orgId, userId, fileId, fileInfo, url, 10000, true );
	}

	public int getDownUrlFromOther( long orgId, long userId, long fileId, YPFileInfo fileInfo, StringHolder url, int timeout, boolean tcp ){
		byte[] __request = __packGetDownUrlFromOther( orgId, userId, fileId );
		ResponseNode __response = this.invoke( "YunpanCenter", "getDownUrlFromOther", __request, timeout, tcp );
		return __unpackGetDownUrlFromOther( __response, fileInfo, url );
	}

	public boolean async_getDownUrlFromOther( long orgId, long userId, long fileId, GetDownUrlFromOtherCallback callback ){
		return async_getDownUrlFromOther( orgId, userId, fileId, callback, 10000, true );
	}

	public boolean async_getDownUrlFromOther( long orgId, long userId, long fileId, GetDownUrlFromOtherCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packGetDownUrlFromOther( orgId, userId, fileId );
		// The reply is decoded later in GetDownUrlFromOtherCallback.__process, which creates a new
		// YPFileInfo and StringHolder for it.
		return this.asyncCall( "YunpanCenter", "getDownUrlFromOther", __request, callback, timeout, tcp );
	}

}
