/*
 * Builds request bytes, sends them to the "SignInSrv" service through the inherited invoke or
 * asyncCall, and decodes replies into caller-supplied holders. Every decoder follows the same
 * path: a nonzero transport code from the ResponseNode is returned untouched; otherwise the body's
 * leading int replaces it, a field-count byte is checked, and each tagged field is type-checked
 * and copied into its holder in a fixed order. One instance is shared through get(), and all pack
 * and unpack helpers are static, so they hold no state between calls.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.component.aace.holder.BooleanRef;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.ref.StringRef;
import com.belrebex.component.aace.service.Invoker;
import com.belrebex.protocol.signinstruct.AutoSignRes;
import com.belrebex.protocol.signinstruct.AutomaticSignStruct;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Client stub for the "SignInSrv" (attendance) service. newAutomaticSign is the call the app makes; the
 * other methods carry only the reply decoders that their callbacks use.
 */
public class SignInSrvClient extends Invoker {

	/**
	 * Static, so every caller contends on the same lock, and it is taken only while no instance
	 * exists yet.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * volatile lets the unlocked read in get() see a fully constructed instance published by
	 * another thread.
	 */
	private static volatile SignInSrvClient uniqInstance = null;

	/**
	 * singleton
	 */
	public static SignInSrvClient get(){
		// Fast path: once the instance exists, callers return it without touching the lock.
		if (uniqInstance != null)
		{
			return uniqInstance;
		}
		uniqLock_.lock();
		// The unlock sits in finally, so a constructor that throws cannot leave the lock held for
		// later callers.
		try {
			// The second check under the lock makes racing first callers share one instance.
			if (uniqInstance == null)
			{
				uniqInstance = new SignInSrvClient();
			}
			return uniqInstance;
		} finally {
			uniqLock_.unlock();
		}
	}

	/**
	 * 打包 newAutomaticSign()
	 */
	public static byte[] __packNewAutomaticSign(AutomaticSignStruct struct) {
		PackBuffer __pack_buffer = new PackBuffer();
		// 2 fixed bytes: the field count, one tag per field (a list adds its element tag) and one byte per boolean.
		int __length = 2 + struct.size();
		// The array is sized exactly to the computed length, and the same array given to setOutput
		// is returned, so size() must match what packData writes.
		byte[] __result = new byte[__length];
		__pack_buffer.setOutput( __result );
		// Argument count: the request carries the single argument struct. Example: if
		// struct.size() is 20, the request is 22 bytes: this count byte, the tag byte, then 20
		// struct bytes.
		__pack_buffer.putByte( (byte)1 );
		// Tag 6 is the tag this code writes before a struct, and it is the same tag the decoder
		// checks before autoSignInfo.
		__pack_buffer.putByte( (byte)6 );
		struct.packData( __pack_buffer );
		return __result;
	}

	/**
	 * 解包 newAutomaticSign()
	 */
	public static int __unpackNewAutomaticSign( ResponseNode __response, IntRef signGap, IdHolder autoSignId, AutoSignRes autoSignInfo ) {
		// A nonzero code here means no body is read, and that code is what the caller gets.
		int __retcode = __response.getRetcode();
		if (__retcode == 0)
		{
			PackBuffer __pack_buffer = new PackBuffer();
			__pack_buffer.setInput( __response.getRspdata() );
			// 响应体以返回码开头；解析失败时返回 -90006
			try{
				// From here on the service's own code in the body, not the transport code, decides
				// the result.
				__retcode = __pack_buffer.getInt();
			}catch(PackException __unpack_pack_size_e){
				return -90006;
			}
			try{
				// Fewer than three fields is a length error; the three are read strictly in the
				// order signGap, autoSignId, autoSignInfo.
				if ( __pack_buffer.getByte() < 3 )  throw new PackException(3, "PACK_LENGTH_ERROR");
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)2 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				// Holders are filled as each field is read, so if a later field fails, the earlier
				// holders keep their decoded values.
				signGap.set( __pack_buffer.getInt() );
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)2 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				autoSignId.set( __pack_buffer.getLong() );
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)6 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				// AutoSignRes reads its own field count and fields from the same buffer position.
				autoSignInfo.unpackData( __pack_buffer );
			}catch(PackException __unpack_args_e){
				// A decoding failure becomes -90006 only when the service code was 0. Example:
				// body code 12 with a truncated field list returns 12, and the holders may be
				// partly filled.
				if (__retcode == 0)
				{
					return -90006;
				}
			}
		}
		// Example: transport code 0, body code 0 and all three fields well-formed return 0 with
		// every holder set.
		return __retcode;
	}

	/**
	 * Automatic sign-in: signGap is the show type, autoSignId the next sign time.
	 */
	public int newAutomaticSign( AutomaticSignStruct struct, IntRef signGap, IdHolder autoSignId, AutoSignRes autoSignInfo ){
		// Uses a timeout of 10000 and tcp set to true.
		return newAutomaticSign( struct, signGap, autoSignId, autoSignInfo, 10000, true );
	}

	public int newAutomaticSign( AutomaticSignStruct struct, IntRef signGap, IdHolder autoSignId, AutoSignRes autoSignInfo, int timeout, boolean tcp ){
		byte[] __request = __packNewAutomaticSign( struct );
		// Blocks for the reply; the decoder then fills the caller's three holders and returns the
		// final code.
		ResponseNode __response = this.invoke( "SignInSrv", "newAutomaticSign", __request, timeout, tcp );
		return __unpackNewAutomaticSign( __response, signGap, autoSignId, autoSignInfo );
	}

	public boolean async_newAutomaticSign( AutomaticSignStruct struct, NewAutomaticSignCallback callback ){
		// Uses the same defaults as the blocking overload: 10000 and tcp.
		return async_newAutomaticSign( struct, callback, 10000, true );
	}

	public boolean async_newAutomaticSign( AutomaticSignStruct struct, NewAutomaticSignCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packNewAutomaticSign( struct );
		// The request bytes are identical to the blocking path; the result only says whether the
		// call was handed off, and the reply reaches the callback later.
		return this.asyncCall( "SignInSrv", "newAutomaticSign", __request, callback, timeout, tcp );
	}

	/**
	 * 解包 autoSignCheck(); AutoSignCheckCallback decodes its reply with it.
	 */
	public static int __unpackAutoSignCheck( ResponseNode __response, IntRef signIn, IdHolder autoSignId ) {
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
				// Two int-tagged fields: an int for signIn, then a long for autoSignId, both
				// checked against tag 2.
				if ( __pack_buffer.getByte() < 2 )  throw new PackException(3, "PACK_LENGTH_ERROR");
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)2 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				signIn.set( __pack_buffer.getInt() );
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)2 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				autoSignId.set( __pack_buffer.getLong() );
			}catch(PackException __unpack_args_e){
				// As in every decoder here, a parse error does not override a nonzero service
				// code.
				if (__retcode == 0)
				{
					return -90006;
				}
			}
		}
		return __retcode;
	}

	/**
	 * 解包 automaticSign(); AutomaticSignCallback decodes its reply with it.
	 */
	public static int __unpackAutomaticSign( ResponseNode __response, IntRef signGap, IdHolder autoSignId ) {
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
				// Same wire shape as the autoSignCheck reply: tag 2 for an int, then tag 2 for a
				// long, with only the holder names differing.
				if ( __pack_buffer.getByte() < 2 )  throw new PackException(3, "PACK_LENGTH_ERROR");
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)2 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				signGap.set( __pack_buffer.getInt() );
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)2 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				autoSignId.set( __pack_buffer.getLong() );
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
	 * 解包 getOrgAutoSignStatus(); GetOrgAutoSignStatusCallback decodes its reply with it.
	 */
	public static int __unpackGetOrgAutoSignStatus( ResponseNode __response, IntRef autoSignState ) {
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
				// A single-field reply: one int under tag 2.
				if ( __pack_buffer.getByte() < 1 )  throw new PackException(3, "PACK_LENGTH_ERROR");
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)2 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				autoSignState.set( __pack_buffer.getInt() );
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
	 * 解包 getUserAbsentCount(); GetUserAbsentCountCallback decodes its reply with it.
	 */
	public static int __unpackGetUserAbsentCount( ResponseNode __response, IntRef absentCnt, StringRef absentStatStr ) {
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
				// Two fields: an int count, then a string under tag 3, the tag CreateUser also
				// uses for strings.
				if ( __pack_buffer.getByte() < 2 )  throw new PackException(3, "PACK_LENGTH_ERROR");
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)2 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				absentCnt.set( __pack_buffer.getInt() );
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)3 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				// If the string field fails its tag check, absentCnt has already been set.
				absentStatStr.set( __pack_buffer.getString() );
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
	 * 解包 getUserCoverTimes(); GetUserCoverTimesCallback decodes its reply with it.
	 */
	public static int __unpackGetUserCoverTimes( ResponseNode __response, IntRef coverTimes ) {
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
				// A single int field; with a count byte of 0 the length check fails and -90006 is
				// returned when the service code was 0.
				if ( __pack_buffer.getByte() < 1 )  throw new PackException(3, "PACK_LENGTH_ERROR");
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)2 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				coverTimes.set( __pack_buffer.getInt() );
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
	 * 解包 isUserAllowedCover(); IsUserAllowedCoverCallback decodes its reply with it.
	 */
	public static int __unpackIsUserAllowedCover( ResponseNode __response, BooleanRef allow, IntRef remainCoverTimes ) {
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
				// Two fields, a boolean under tag 1 first, then an int under tag 2; swapping their
				// order on the wire fails the tag check.
				if ( __pack_buffer.getByte() < 2 )  throw new PackException(3, "PACK_LENGTH_ERROR");
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)1 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				allow.set( __pack_buffer.getBoolean() );
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)2 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				remainCoverTimes.set( __pack_buffer.getInt() );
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
	 * 解包 setUserDayDuty(); SetUserDayDutyCallback decodes its reply with it.
	 */
	public static int __unpackSetUserDayDuty( ResponseNode __response, IntRef dayWorkState ) {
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
				// A single int field holds the day work state.
				if ( __pack_buffer.getByte() < 1 )  throw new PackException(3, "PACK_LENGTH_ERROR");
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)2 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				dayWorkState.set( __pack_buffer.getInt() );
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
	 * 解包 signInWithIbeacon(); SignInWithIbeaconCallback decodes its reply with it.
	 */
	public static int __unpackSignInWithIbeacon( ResponseNode __response, IntRef signIn ) {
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
				// A single int field; a nonzero transport code skips all of this and leaves signIn
				// unset.
				if ( __pack_buffer.getByte() < 1 )  throw new PackException(3, "PACK_LENGTH_ERROR");
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)2 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				signIn.set( __pack_buffer.getInt() );
			}catch(PackException __unpack_args_e){
				if (__retcode == 0)
				{
					return -90006;
				}
			}
		}
		// Example: transport code 0, body code 0 and a well-formed int field return 0 with signIn
		// set.
		return __retcode;
	}

}
