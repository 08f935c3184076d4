/*
 * Holds the shared PhoneMeeting client instance and three static reply decoders. Each decoder
 * checks the response node's code, reads the body's own return code, then reads a single int field
 * into the caller's IntRef. The decoders differ only in which holder they fill, so a change to the
 * reply layout must be made in each of them.
 */
package com.belrebex.protocol.phonemeeting;

import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.service.Invoker;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Client stub for the "PhoneMeeting" service. Only the reply decoders that its callbacks use are here.
 */
public class PhoneMeetingClient extends Invoker {

	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * volatile pairs with the unlocked null check in get(), so a published instance is seen fully
	 * constructed.
	 */
	private static volatile PhoneMeetingClient uniqInstance = null;

	/**
	 * singleton
	 */
	public static PhoneMeetingClient get(){
		if (uniqInstance != null)
		{
			return uniqInstance;
		}
		uniqLock_.lock();
		try {
			// The second check under the lock makes racing first callers share one instance.
			if (uniqInstance == null)
			{
				uniqInstance = new PhoneMeetingClient();
			}
			return uniqInstance;
		} finally {
			uniqLock_.unlock();
		}
	}

	/**
	 * 解包 getMeeetingStatus(); GetMeeetingStatusCallback decodes its reply with it.
	 */
	public static int __unpackGetMeeetingStatus( ResponseNode __response, IntRef status ) {
		// A nonzero code on the response node is returned as is; the body is not read and status
		// is not written.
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
				// The reply must carry at least one field; only the first is read, any extra
				// fields are ignored, and its tag must match 2 before the int is taken.
				if ( __pack_buffer.getByte() < 1 )  throw new PackException(3, "PACK_LENGTH_ERROR");
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)2 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				status.set( __pack_buffer.getInt() );
			}catch(PackException __unpack_args_e){
				// A failed field read becomes -90006 only when the body reported 0; otherwise the
				// body's nonzero code is returned and status may be left unset.
				if (__retcode == 0)
				{
					return -90006;
				}
			}
		}
		return __retcode;
	}

	/**
	 * 解包 getMeetingDuration(); GetMeetingDurationCallback decodes its reply with it.
	 */
	public static int __unpackGetMeetingDuration( ResponseNode __response, IntRef duration ) {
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
				// Same layout as the status reply: one int field with tag 2 after the return code.
				duration.set( __pack_buffer.getInt() );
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
	 * 解包 getOrgLeftTime(); GetOrgLeftTimeCallback decodes its reply with it.
	 */
	public static int __unpackGetOrgLeftTime( ResponseNode __response, IntRef surplusTime ) {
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
				// surplusTime is written only if the field decodes; on any earlier failure it
				// keeps the caller's prior value.
				surplusTime.set( __pack_buffer.getInt() );
			}catch(PackException __unpack_args_e){
				if (__retcode == 0)
				{
					return -90006;
				}
			}
		}
		return __retcode;
	}

}
