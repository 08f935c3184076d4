/*
 * Calls the IosToken service for device push tokens and per-chat mute flags, offering four remote
 * methods, each with a static packer, a static unpacker, blocking overloads and async overloads. A
 * blocking call packs its arguments into an exactly sized byte array, sends it through the
 * inherited invoke with the method name, and turns the ResponseNode into an int code with the
 * matching unpacker; getMuteUsersByMe also fills two caller-supplied lists. The async overloads
 * pass the same bytes to asyncCall, and the callback classes run the same unpackers on the reply.
 * The shorter overloads fix the timeout at 10000 and tcp at true, and get() hands out one shared
 * instance.
 */
package com.belrebex.protocol.pushcenter;

import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.service.Invoker;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client stub for the "IosToken" service of the push center: the device push token and the per-chat mute
 * settings.
 */
public class IosTokenClient extends Invoker {

	/**
	 * Guards only the creation of the shared instance; get() takes it only while uniqInstance is
	 * still null.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * volatile, so a thread that sees a non-null value in the unlocked check also sees a fully
	 * constructed instance.
	 */
	private static volatile IosTokenClient uniqInstance = null;

	/**
	 * singleton
	 */
	public static IosTokenClient get(){
		// Fast path: once the instance exists, callers return it without taking the lock.
		if (uniqInstance != null)
		{
			return uniqInstance;
		}
		uniqLock_.lock();
		try {
			// The second check under the lock makes racing first callers share one instance.
			if (uniqInstance == null)
			{
				uniqInstance = new IosTokenClient();
			}
			return uniqInstance;
		} finally {
			uniqLock_.unlock();
		}
	}

	/**
	 * 打包 uploadDevToken()
	 */
	public static byte[] __packUploadDevToken(String devToken, short appType, short badge, short devType) {
		PackBuffer __pack_buffer = new PackBuffer();
		// 5 fixed bytes: the field count, one tag per field (a list adds its element tag) and one byte per boolean.
		int __length = 5 + PackBuffer.stringSize(devToken) + PackBuffer.intSize(appType) + PackBuffer.intSize(badge) + PackBuffer.intSize(devType);
		// 1 count byte + 4 tag bytes = 5, plus one measured size per value; the array is exactly
		// this long, so any change to the fields written below must change __length too.
		byte[] __result = new byte[__length];
		__pack_buffer.setOutput( __result );
		// Field count 4, then tag 3 before the string and tag 2 before each short, because the
		// shorts are written and measured as ints.
		__pack_buffer.putByte( (byte)4 );
		__pack_buffer.putByte( (byte)3 );
		__pack_buffer.putString( devToken );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putInt( appType );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putInt( badge );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putInt( devType );
		return __result;
	}

	/**
	 * 解包 uploadDevToken()
	 */
	public static int __unpackUploadDevToken( ResponseNode __response ) {
		// Any non-zero transport code is returned unchanged and the body is never read.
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

	/**
	 * Registers the push token of this device.
	 */
	public int uploadDevToken( String devToken, short appType, short badge, short devType ){
		// Blocking form with timeout 10000 and tcp true.
		return uploadDevToken( devToken, appType, badge, devType, 10000, true );
	}

	/**
	 * Packs, invokes and decodes in that order on the calling thread; the result is the transport
	 * code, or the body code when the transport code is 0.
	 */
	public int uploadDevToken( String devToken, short appType, short badge, short devType, int timeout, boolean tcp ){
		byte[] __request = __packUploadDevToken( devToken, appType, badge, devType );
		ResponseNode __response = this.invoke( "IosToken", "uploadDevToken", __request, timeout, tcp );
		return __unpackUploadDevToken( __response );
	}

	public boolean async_uploadDevToken( String devToken, short appType, short badge, short devType, UploadDevTokenCallback callback ){
		return async_uploadDevToken( devToken, appType, badge, devType, callback, 10000, true );
	}

	/**
	 * Only the request is built here and asyncCall's boolean is returned; UploadDevTokenCallback
	 * later decodes the reply with __unpackUploadDevToken.
	 */
	public boolean async_uploadDevToken( String devToken, short appType, short badge, short devType, UploadDevTokenCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packUploadDevToken( devToken, appType, badge, devType );
		return this.asyncCall( "IosToken", "uploadDevToken", __request, callback, timeout, tcp );
	}

	/**
	 * 打包 clearDevToken()
	 */
	public static byte[] __packClearDevToken(boolean clearAll) {
		PackBuffer __pack_buffer = new PackBuffer();
		// 3 fixed bytes: the field count, one tag per field (a list adds its element tag) and one byte per boolean.
		int __length = 3;
		// 1 count byte + 1 tag byte + 1 boolean byte = 3.
		byte[] __result = new byte[__length];
		__pack_buffer.setOutput( __result );
		// Field count 1, then tag 1 before the single boolean.
		__pack_buffer.putByte( (byte)1 );
		__pack_buffer.putByte( (byte)1 );
		__pack_buffer.putBoolean( clearAll );
		return __result;
	}

	/**
	 * 解包 clearDevToken()
	 */
	public static int __unpackClearDevToken( ResponseNode __response ) {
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

	/**
	 * Removes the push token of this device (of all devices when clearAll).
	 */
	public int clearDevToken( boolean clearAll ){
		return clearDevToken( clearAll, 10000, true );
	}

	public int clearDevToken( boolean clearAll, int timeout, boolean tcp ){
		byte[] __request = __packClearDevToken( clearAll );
		ResponseNode __response = this.invoke( "IosToken", "clearDevToken", __request, timeout, tcp );
		return __unpackClearDevToken( __response );
	}

	public boolean async_clearDevToken( boolean clearAll, ClearDevTokenCallback callback ){
		return async_clearDevToken( clearAll, callback, 10000, true );
	}

	public boolean async_clearDevToken( boolean clearAll, ClearDevTokenCallback callback, int timeout, boolean tcp ){
		// Packed on the calling thread; ClearDevTokenCallback decodes the reply with
		// __unpackClearDevToken.
		byte[] __request = __packClearDevToken( clearAll );
		return this.asyncCall( "IosToken", "clearDevToken", __request, callback, timeout, tcp );
	}

	/**
	 * 打包 changeUserMuteByMe()
	 */
	public static byte[] __packChangeUserMuteByMe(String cid, boolean isMute, boolean isTop) {
		PackBuffer __pack_buffer = new PackBuffer();
		// 6 fixed bytes: the field count, one tag per field (a list adds its element tag) and one byte per boolean.
		int __length = 6 + PackBuffer.stringSize(cid);
		// 1 count byte + 3 tag bytes + 2 boolean bytes = 6, plus the measured size of cid.
		byte[] __result = new byte[__length];
		__pack_buffer.setOutput( __result );
		// Count 3, then tag 3 with cid and tag 1 before each boolean byte.
		__pack_buffer.putByte( (byte)3 );
		__pack_buffer.putByte( (byte)3 );
		__pack_buffer.putString( cid );
		__pack_buffer.putByte( (byte)1 );
		__pack_buffer.putBoolean( isMute );
		__pack_buffer.putByte( (byte)1 );
		__pack_buffer.putBoolean( isTop );
		return __result;
	}

	/**
	 * 解包 changeUserMuteByMe()
	 */
	public static int __unpackChangeUserMuteByMe( ResponseNode __response ) {
		// Decoded the same way as the other single-code replies: the transport code first, then
		// the body code.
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

	/**
	 * Sets the mute and top flags of a single chat.
	 */
	public int changeUserMuteByMe( String cid, boolean isMute, boolean isTop ){
		return changeUserMuteByMe( cid, isMute, isTop, 10000, true );
	}

	public int changeUserMuteByMe( String cid, boolean isMute, boolean isTop, int timeout, boolean tcp ){
		byte[] __request = __packChangeUserMuteByMe( cid, isMute, isTop );
		ResponseNode __response = this.invoke( "IosToken", "changeUserMuteByMe", __request, timeout, tcp );
		return __unpackChangeUserMuteByMe( __response );
	}

	public boolean async_changeUserMuteByMe( String cid, boolean isMute, boolean isTop, ChangeUserMuteByMeCallback callback ){
		return async_changeUserMuteByMe( cid, isMute, isTop, callback, 10000, true );
	}

	public boolean async_changeUserMuteByMe( String cid, boolean isMute, boolean isTop, ChangeUserMuteByMeCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packChangeUserMuteByMe( cid, isMute, isTop );
		return this.asyncCall( "IosToken", "changeUserMuteByMe", __request, callback, timeout, tcp );
	}

	/**
	 * 打包 getMuteUsersByMe()
	 */
	public static byte[] __packGetMuteUsersByMe() {
		// With no arguments, the request is a single field count of 0.
		byte[] __result = new byte[1];
		__result[0] = (byte)0;
		return __result;
	}

	/**
	 * 解包 getMuteUsersByMe()
	 */
	public static int __unpackGetMuteUsersByMe( ResponseNode __response, ArrayList<String> muteUsers, ArrayList<String> unTopUsers ) {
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
			// The lists are parsed after the body code. A PackException here becomes -90006 only
			// when that code is 0; otherwise the body code is returned, and the lists may hold
			// whatever was read before the failure.
			try{
				// At least 2 fields must follow; any extra fields are left unread.
				if ( __pack_buffer.getByte() < 2 )  throw new PackException(3, "PACK_LENGTH_ERROR");
				// Each list is checked for base tag 4 and then gives a count that must lie in
				// 0..10485760 before any capacity is reserved.
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)4 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int size_muteUsers = __pack_buffer.getInt();
				if (size_muteUsers > 10485760 || size_muteUsers < 0)
				{
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				// Entries are appended, so lists passed in non-empty keep their earlier items
				// ahead of the decoded ones.
				muteUsers.ensureCapacity(size_muteUsers);
				for(int i=0; i < size_muteUsers; i++)
				{
					muteUsers.add( __pack_buffer.getString() );
				}
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)4 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int size_unTopUsers = __pack_buffer.getInt();
				if (size_unTopUsers > 10485760 || size_unTopUsers < 0)
				{
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				unTopUsers.ensureCapacity(size_unTopUsers);
				for(int i=0; i < size_unTopUsers; i++)
				{
					unTopUsers.add( __pack_buffer.getString() );
				}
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
	 * The single chats muted and pinned by me, and those muted only.
	 */
	public int getMuteUsersByMe( ArrayList<String> muteUsers, ArrayList<String> unTopUsers ){
		// Blocking form with the default timeout and tcp; the caller's lists receive the results.
		return getMuteUsersByMe( muteUsers, unTopUsers, 10000, true );
	}

	public int getMuteUsersByMe( ArrayList<String> muteUsers, ArrayList<String> unTopUsers, int timeout, boolean tcp ){
		byte[] __request = __packGetMuteUsersByMe(  );
		ResponseNode __response = this.invoke( "IosToken", "getMuteUsersByMe", __request, timeout, tcp );
		return __unpackGetMuteUsersByMe( __response, muteUsers, unTopUsers );
	}

	public boolean async_getMuteUsersByMe( GetMuteUsersByMeCallback callback ){
		return async_getMuteUsersByMe( callback, 10000, true );
	}

	/**
	 * Takes no lists; GetMuteUsersByMeCallback creates fresh ones for each reply.
	 */
	public boolean async_getMuteUsersByMe( GetMuteUsersByMeCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packGetMuteUsersByMe(  );
		return this.asyncCall( "IosToken", "getMuteUsersByMe", __request, callback, timeout, tcp );
	}

}
