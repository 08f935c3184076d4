/*
 * Gives the process one shared client for the "CmssKfSrv" service's getKfUrl call. Every call
 * first builds the request bytes with __packGetKfUrl. The synchronous overloads send them through
 * invoke and decode the reply with __unpackGetKfUrl. The async overloads pass them to asyncCall
 * together with a GetKfUrlCallback. The short overloads use a timeout of 10000 and tcp set to
 * true.
 */
package com.belrebex.protocol.cmsskfsrv;

import com.belrebex.component.aace.callback.StringCallback;
import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

import java.util.concurrent.locks.ReentrantLock;

public class CmssKfSrvClient extends Invoker {

	private static ReentrantLock uniqLock_ = new ReentrantLock();
	private static volatile CmssKfSrvClient uniqInstance = null;

	/**
	 * singleton
	 */
	public static CmssKfSrvClient get(){
		// The lock-free first read works because uniqInstance is volatile. The second check under
		// uniqLock_ stops two racing threads from each building an instance.
		if (uniqInstance != null)
		{
			return uniqInstance;
		}
		uniqLock_.lock();
		if (uniqInstance != null)
		{
			uniqLock_.unlock();
			return uniqInstance;
		}
		uniqInstance = new CmssKfSrvClient();
		uniqLock_.unlock();
		return uniqInstance;
	}

	/**
	 * 打包 getKfUrl()
	 */
	public static byte[] __packGetKfUrl( String uid )  {
		PackBuffer __pack_buffer = new PackBuffer();
		// The 2 covers the field-count byte and the tag byte written before the string; stringSize
		// covers the rest, so the array matches what the puts below write.
		int __length =  (2 + PackBuffer.stringSize( uid ));
		byte[] __result = new byte[__length];
		__pack_buffer.setOutBuffer( __result );
		__pack_buffer.putByte( (byte)1 );
		__pack_buffer.putByte( (byte)3 );
		__pack_buffer.putString( uid );
		return __result;
	}

	/**
	 * 解包 getKfUrl()
	 */
	public static int __unpackGetKfUrl( ResponseNode __response, StringCallback callback )  {
		int __retcode = __response.getRetcode();
		// A nonzero retcode from the response node is returned as it is, and the body is never
		// read.
		if (__retcode == 0)
		{
			PackBuffer __pack_buffer = new PackBuffer();
			__pack_buffer.setInBuffer( __response.getRspdata() );
			// 响应体以返回码开头；解析失败时返回 -90006
			try{
				__retcode = __pack_buffer.getInt();
			}catch(PackException __unpack_pack_size_e){
				return -90006;
			}
			try{
				// A field count below 1 or a mismatched tag is thrown as a PackException. The
				// catch maps it to -90006 only when the body's own code was 0; otherwise that
				// nonzero code is returned and callback may never be set.
				if ( __pack_buffer.getByte() < 1 )  throw new PackException(3, "PACK_LENGTH_ERROR");
				if ( !PackBuffer.matchType( __pack_buffer.readFieldType().baseType, (byte)3 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				callback.set( __pack_buffer.getString() );
			}catch(PackException __unpack_args_e){
				if (__retcode == 0)
				{
					return -90006;
				}
			}
		}
		return __retcode;
	}

	public int getKfUrl( String uid, StringCallback callback ){
		return getKfUrl( uid, callback, 10000, true );
	}

	public int getKfUrl( String uid, StringCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packGetKfUrl( uid );
		ResponseNode __response = this.invoke( "CmssKfSrv", "getKfUrl", __request, timeout, tcp );
		return __unpackGetKfUrl( __response, callback);
	}

	public boolean async_getKfUrl( String uid, GetKfUrlCallback callback ){
		return async_getKfUrl( uid, callback, 10000, true );
	}

	public boolean async_getKfUrl( String uid, GetKfUrlCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packGetKfUrl( uid );
		return this.asyncCall( "CmssKfSrv", "getKfUrl", __request, callback, timeout, tcp );
	}

}
