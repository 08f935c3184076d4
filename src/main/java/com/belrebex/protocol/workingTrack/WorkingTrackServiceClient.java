/*
 * Sends four WorkingTrackService calls: upload a trail, list one's own trails, list shared trails,
 * and fetch one trail's details. Each call has a static pack method that builds an exactly sized
 * request (a field count, then a type tag before each argument) and a static unpack method that
 * reads the reply into caller-supplied holders. The blocking overloads pass the request to the
 * inherited invoke and unpack the ResponseNode at once. The async overloads pass the same bytes to
 * asyncCall, and the matching callback's __process later runs the same static unpack. get hands
 * out one lazily created shared client.
 */
package com.belrebex.protocol.workingTrack;

import com.belrebex.component.aace.model.MutableLong;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.service.Invoker;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Client stub for the "WorkingTrackService" (work trail) service.
 */
public class WorkingTrackServiceClient extends Invoker {

	/**
	 * Taken only on the creation path in get; once the instance exists, readers skip it.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * volatile lets the unlocked read in get see a fully constructed client once another thread
	 * has stored it.
	 */
	private static volatile WorkingTrackServiceClient uniqInstance = null;

	/**
	 * singleton
	 */
	public static WorkingTrackServiceClient get(){
		if (uniqInstance != null)
		{
			return uniqInstance;
		}
		uniqLock_.lock();
		try {
			// The second check under the lock makes racing first callers share one instance.
			if (uniqInstance == null)
			{
				uniqInstance = new WorkingTrackServiceClient();
			}
			return uniqInstance;
		} finally {
			// Released in finally so the lock is not left held if construction throws.
			uniqLock_.unlock();
		}
	}

	/**
	 * 打包 newTrackUpload()
	 */
	public static byte[] __packNewTrackUpload(ContrailInfo info) {
		PackBuffer __pack_buffer = new PackBuffer();
		// 2 fixed bytes: the field count, one tag per field (a list adds its element tag) and one byte per boolean.
		int __length = 2 + info.size();
		// The array is exactly as long as the computed length and is filled from index 0, so
		// info.size() has to count every byte that info.packData writes.
		byte[] __result = new byte[__length];
		__pack_buffer.setOutput( __result );
		// Field count 1: the request carries only the info argument.
		__pack_buffer.putByte( (byte)1 );
		__pack_buffer.putByte( (byte)6 );
		info.packData( __pack_buffer );
		return __result;
	}

	/**
	 * 解包 newTrackUpload()
	 */
	public static int __unpackNewTrackUpload( ResponseNode __response, MutableLong recordId ) {
		// A nonzero code already on the ResponseNode is returned unchanged without reading the
		// body, and recordId is left untouched.
		int __retcode = __response.getRetcode();
		if (__retcode == 0)
		{
			PackBuffer __pack_buffer = new PackBuffer();
			__pack_buffer.setInput( __response.getRspdata() );
			// 响应体以返回码开头；解析失败时返回 -90006
			try{
				// From here __retcode holds the code carried in the body, not the node's 0.
				__retcode = __pack_buffer.getInt();
			}catch(PackException __unpack_pack_size_e){
				return -90006;
			}
			try{
				// The body's field count must be at least 1. A larger count still passes, and only
				// the first field is read.
				if ( __pack_buffer.getByte() < 1 )  throw new PackException(3, "PACK_LENGTH_ERROR");
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)2 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				recordId.set( __pack_buffer.getLong() );
			}catch(PackException __unpack_args_e){
				// With a nonzero body code the reply may carry no fields, so the unpack error is
				// dropped and that code is returned with recordId unchanged. Example: body code 3
				// with no fields returns 3, not -90006.
				if (__retcode == 0)
				{
					return -90006;
				}
			}
		}
		return __retcode;
	}

	/**
	 * Uploads one trail; recordId is its id on the server.
	 */
	public int newTrackUpload( ContrailInfo info, MutableLong recordId ){
		// Defaults used by every call in this client: timeout 10000 and tcp true.
		return newTrackUpload( info, recordId, 10000, true );
	}

	public int newTrackUpload( ContrailInfo info, MutableLong recordId, int timeout, boolean tcp ){
		byte[] __request = __packNewTrackUpload( info );
		// Blocks until invoke returns the ResponseNode; timeout and tcp are passed through
		// unchanged.
		ResponseNode __response = this.invoke( "WorkingTrackService", "newTrackUpload", __request, timeout, tcp );
		return __unpackNewTrackUpload( __response, recordId );
	}

	public boolean async_newTrackUpload( ContrailInfo info, NewTrackUploadCallback callback ){
		return async_newTrackUpload( info, callback, 10000, true );
	}

	public boolean async_newTrackUpload( ContrailInfo info, NewTrackUploadCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packNewTrackUpload( info );
		// Returns asyncCall's result right away. The reply is decoded later in
		// NewTrackUploadCallback.__process through __unpackNewTrackUpload, not here.
		return this.asyncCall( "WorkingTrackService", "newTrackUpload", __request, callback, timeout, tcp );
	}

	/**
	 * 打包 findMyTrackList()
	 */
	public static byte[] __packFindMyTrackList(ContrailParam param) {
		PackBuffer __pack_buffer = new PackBuffer();
		// 2 fixed bytes: the field count, one tag per field (a list adds its element tag) and one byte per boolean.
		int __length = 2 + param.size();
		byte[] __result = new byte[__length];
		__pack_buffer.setOutput( __result );
		// Same layout as the upload request: count 1, tag 6, then param's packed fields.
		// __packFindShareTrackList builds identical bytes, so the two calls differ only in the
		// method name passed to invoke or asyncCall.
		__pack_buffer.putByte( (byte)1 );
		__pack_buffer.putByte( (byte)6 );
		param.packData( __pack_buffer );
		return __result;
	}

	/**
	 * 解包 findMyTrackList()
	 */
	public static int __unpackFindMyTrackList( ResponseNode __response, ContrailInfoList list ) {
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
				// The one field must carry tag 6 before list.unpackData reads it. Any other tag
				// gives -90006 when the body code is 0.
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)6 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				list.unpackData( __pack_buffer );
			}catch(PackException __unpack_args_e){
				if (__retcode == 0)
				{
					return -90006;
				}
			}
		}
		return __retcode;
	}

	public int findMyTrackList( ContrailParam param, ContrailInfoList list ){
		return findMyTrackList( param, list, 10000, true );
	}

	public int findMyTrackList( ContrailParam param, ContrailInfoList list, int timeout, boolean tcp ){
		byte[] __request = __packFindMyTrackList( param );
		ResponseNode __response = this.invoke( "WorkingTrackService", "findMyTrackList", __request, timeout, tcp );
		// Blocking variant: the list is filled from the reply before this returns, and the result
		// is the node's code, the body's code or -90006.
		return __unpackFindMyTrackList( __response, list );
	}

	public boolean async_findMyTrackList( ContrailParam param, FindMyTrackListCallback callback ){
		return async_findMyTrackList( param, callback, 10000, true );
	}

	public boolean async_findMyTrackList( ContrailParam param, FindMyTrackListCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packFindMyTrackList( param );
		return this.asyncCall( "WorkingTrackService", "findMyTrackList", __request, callback, timeout, tcp );
	}

	/**
	 * 打包 findShareTrackList()
	 */
	public static byte[] __packFindShareTrackList(ContrailParam param) {
		PackBuffer __pack_buffer = new PackBuffer();
		// 2 fixed bytes: the field count, one tag per field (a list adds its element tag) and one byte per boolean.
		int __length = 2 + param.size();
		byte[] __result = new byte[__length];
		__pack_buffer.setOutput( __result );
		__pack_buffer.putByte( (byte)1 );
		__pack_buffer.putByte( (byte)6 );
		param.packData( __pack_buffer );
		return __result;
	}

	/**
	 * 解包 findShareTrackList()
	 */
	public static int __unpackFindShareTrackList( ResponseNode __response, ContrailInfoList list ) {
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
				// Same checks and decoding as __unpackFindMyTrackList; the two methods differ only
				// in name.
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)6 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				list.unpackData( __pack_buffer );
			}catch(PackException __unpack_args_e){
				if (__retcode == 0)
				{
					return -90006;
				}
			}
		}
		return __retcode;
	}

	public int findShareTrackList( ContrailParam param, ContrailInfoList list ){
		return findShareTrackList( param, list, 10000, true );
	}

	public int findShareTrackList( ContrailParam param, ContrailInfoList list, int timeout, boolean tcp ){
		byte[] __request = __packFindShareTrackList( param );
		ResponseNode __response = this.invoke( "WorkingTrackService", "findShareTrackList", __request, timeout, tcp );
		return __unpackFindShareTrackList( __response, list );
	}

	public boolean async_findShareTrackList( ContrailParam param, FindShareTrackListCallback callback ){
		return async_findShareTrackList( param, callback, 10000, true );
	}

	public boolean async_findShareTrackList( ContrailParam param, FindShareTrackListCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packFindShareTrackList( param );
		// The callback's __process creates a fresh ContrailInfoList and runs
		// __unpackFindShareTrackList on it.
		return this.asyncCall( "WorkingTrackService", "findShareTrackList", __request, callback, timeout, tcp );
	}

	/**
	 * 打包 trackDetails()
	 */
	public static byte[] __packTrackDetails(long trackId) {
		PackBuffer __pack_buffer = new PackBuffer();
		// 2 fixed bytes: the field count, one tag per field (a list adds its element tag) and one byte per boolean.
		int __length = 2 + PackBuffer.longSize(trackId);
		byte[] __result = new byte[__length];
		__pack_buffer.setOutput( __result );
		__pack_buffer.putByte( (byte)1 );
		// Tag 2 before the long id, the same tag the newTrackUpload reply must carry before
		// recordId.
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putLong( trackId );
		return __result;
	}

	/**
	 * 解包 trackDetails()
	 */
	public static int __unpackTrackDetails( ResponseNode __response, ContrailInfo info ) {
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
				// The details reply must be one field with tag 6, decoded into the caller's info
				// in place.
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)6 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				info.unpackData( __pack_buffer );
			}catch(PackException __unpack_args_e){
				if (__retcode == 0)
				{
					return -90006;
				}
			}
		}
		return __retcode;
	}

	public int trackDetails( long trackId, ContrailInfo info ){
		return trackDetails( trackId, info, 10000, true );
	}

	public int trackDetails( long trackId, ContrailInfo info, int timeout, boolean tcp ){
		byte[] __request = __packTrackDetails( trackId );
		ResponseNode __response = this.invoke( "WorkingTrackService", "trackDetails", __request, timeout, tcp );
		return __unpackTrackDetails( __response, info );
	}

	public boolean async_trackDetails( long trackId, TrackDetailsCallback callback ){
		return async_trackDetails( trackId, callback, 10000, true );
	}

	public boolean async_trackDetails( long trackId, TrackDetailsCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packTrackDetails( trackId );
		// Decoding happens in TrackDetailsCallback.__process, which passes a new ContrailInfo to
		// __unpackTrackDetails.
		return this.asyncCall( "WorkingTrackService", "trackDetails", __request, callback, timeout, tcp );
	}

}
