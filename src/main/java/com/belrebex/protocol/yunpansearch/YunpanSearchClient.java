/*
 * Client side of two remote search calls: bigSearch across a list of orgs, and smallSearch under
 * one parent in one org. Each call packs its arguments into a byte array sized in advance with a
 * static __pack method. It then sends the array through the inherited invoke or asyncCall under
 * the service name "YunpanSearch". For the blocking form, it decodes the reply into the caller's
 * list with the matching static __unpack method. The unpack methods are static, so
 * SmallSearchCallback can decode replies without a client instance.
 */
package com.belrebex.protocol.yunpansearch;

import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.service.Invoker;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client stub for the "YunpanSearch" (cloud disk search) service.
 */
public class YunpanSearchClient extends Invoker {

	/**
	 * Guards only the slow path of get(). Once uniqInstance is set, callers return without taking
	 * the lock.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * volatile makes the reference written under the lock visible, fully constructed, to threads
	 * that read it on the unlocked fast path.
	 */
	private static volatile YunpanSearchClient uniqInstance = null;

	/**
	 * singleton
	 */
	public static YunpanSearchClient get(){
		if (uniqInstance != null)
		{
			return uniqInstance;
		}
		uniqLock_.lock();
		try {
			// The second check under the lock makes racing first callers share one instance.
			if (uniqInstance == null)
			{
				uniqInstance = new YunpanSearchClient();
			}
			return uniqInstance;
		} finally {
			uniqLock_.unlock();
		}
	}

	/**
	 * 打包 bigSearch()
	 */
	public static byte[] __packBigSearch(ArrayList<Long> orgIds, String keywords, int count) {
		PackBuffer __pack_buffer = new PackBuffer();
		// 5 fixed bytes: the field count, one tag per field (a list adds its element tag) and one byte per boolean.
		int __length = 5 + PackBuffer.stringSize(keywords) + PackBuffer.intSize(count);
		// A null list is written as a single zero byte in place of its length, so it counts as 1
		// byte with no elements.
		if (orgIds == null) {
			__length += 1;
		} else {
			// For example, with two org ids the length is 5, plus the keyword and count sizes,
			// plus intSize(2), plus two longSize values.
			__length += PackBuffer.intSize(orgIds.size());
			for (int i = 0; i < orgIds.size(); i++) {
				__length += PackBuffer.longSize(orgIds.get(i));
			}
		}
		byte[] __result = new byte[__length];
		__pack_buffer.setOutput( __result );
		// Field count 3, then tag 4 and element tag 2 for the org id list. These are the two list
		// bytes included in the fixed 5.
		__pack_buffer.putByte( (byte)3 );
		__pack_buffer.putByte( (byte)4 );
		__pack_buffer.putByte( (byte)2 );
		if (orgIds == null) {
			__pack_buffer.putByte( (byte)0 );
		} else {
			__pack_buffer.putInt( orgIds.size() );
			for (int i = 0; i < orgIds.size(); i++) {
				__pack_buffer.putLong( orgIds.get(i) );
			}
		}
		__pack_buffer.putByte( (byte)3 );
		__pack_buffer.putString( keywords );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putInt( count );
		return __result;
	}

	/**
	 * 解包 bigSearch()
	 */
	public static int __unpackBigSearch( ResponseNode __response, ArrayList<FileInfo> fileInfos ) {
		// A nonzero retcode on the response node is returned as is, without reading the body, and
		// fileInfos is left untouched.
		int __retcode = __response.getRetcode();
		if (__retcode == 0)
		{
			PackBuffer __pack_buffer = new PackBuffer();
			__pack_buffer.setInput( __response.getRspdata() );
			// 响应体以返回码开头；解析失败时返回 -90006
			try{
				// When the node reports success, the code carried in the body replaces it and
				// becomes the final result unless later decoding fails.
				__retcode = __pack_buffer.getInt();
			}catch(PackException __unpack_pack_size_e){
				return -90006;
			}
			try{
				// The body's field count must be at least 1, and its first field must carry tag 4
				// before the element count is read.
				if ( __pack_buffer.getByte() < 1 )  throw new PackException(3, "PACK_LENGTH_ERROR");
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)4 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int size_fileInfos = __pack_buffer.getInt();
				// Counts above 10485760 or below zero are rejected before ensureCapacity, so a bad
				// count cannot request a huge allocation.
				if (size_fileInfos > 10485760 || size_fileInfos < 0)
				{
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				fileInfos.ensureCapacity(size_fileInfos);
				for(int i=0; i < size_fileInfos; i++)
				{
					FileInfo __item = new FileInfo();
					// Each FileInfo consumes its own fields and any extra ones it skips, leaving
					// the buffer at the next element.
					__item.unpackData( __pack_buffer );
					fileInfos.add(__item);
				}
			}catch(PackException __unpack_args_e){
				// A decode error becomes -90006 only when the body's code was 0. Otherwise the
				// body's nonzero code is returned. Elements decoded before the error remain in
				// fileInfos.
				if (__retcode == 0)
				{
					return -90006;
				}
			}
		}
		return __retcode;
	}

	/**
	 * Files whose name matches, in all the given orgs.
	 */
	public int bigSearch( ArrayList<Long> orgIds, String keywords, int count, ArrayList<FileInfo> fileInfos ){
		// Uses a timeout of 10000 with tcp set to true. The overload below lets the caller choose
		// both.
		return bigSearch( orgIds, keywords, count, fileInfos, 10000, true );
	}

	public int bigSearch( ArrayList<Long> orgIds, String keywords, int count, ArrayList<FileInfo> fileInfos, int timeout, boolean tcp ){
		byte[] __request = __packBigSearch( orgIds, keywords, count );
		// Blocks until invoke returns. Results are appended to fileInfos, which is not cleared
		// first.
		ResponseNode __response = this.invoke( "YunpanSearch", "bigSearch", __request, timeout, tcp );
		return __unpackBigSearch( __response, fileInfos );
	}

	public boolean async_bigSearch( ArrayList<Long> orgIds, String keywords, int count, BigSearchCallback callback ){
		return async_bigSearch( orgIds, keywords, count, callback, 10000, true );
	}

	public boolean async_bigSearch( ArrayList<Long> orgIds, String keywords, int count, BigSearchCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packBigSearch( orgIds, keywords, count );
		// Returns asyncCall's result. The reply goes to callback instead of being decoded here.
		return this.asyncCall( "YunpanSearch", "bigSearch", __request, callback, timeout, tcp );
	}

	/**
	 * 打包 smallSearch()
	 */
	public static byte[] __packSmallSearch(long orgId, long parent, int optType, String keywords, int count) {
		PackBuffer __pack_buffer = new PackBuffer();
		// 6 fixed bytes: the field count, one tag per field (a list adds its element tag) and one byte per boolean.
		int __length = 6 + PackBuffer.longSize(orgId) + PackBuffer.longSize(parent) + PackBuffer.intSize(optType) + PackBuffer.stringSize(keywords) + PackBuffer.intSize(count);
		// The array has exactly the computed length. The fixed 6 is 1 count byte plus 5 tags, one
		// per scalar argument, since none is a list or boolean.
		byte[] __result = new byte[__length];
		__pack_buffer.setOutput( __result );
		// Field count 5, followed by each argument's tag and value in parameter order.
		__pack_buffer.putByte( (byte)5 );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putLong( orgId );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putLong( parent );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putInt( optType );
		__pack_buffer.putByte( (byte)3 );
		__pack_buffer.putString( keywords );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putInt( count );
		return __result;
	}

	/**
	 * 解包 smallSearch()
	 */
	public static int __unpackSmallSearch( ResponseNode __response, ArrayList<FileInfo> fileInfos ) {
		// Follows the same rules as __unpackBigSearch. A nonzero node code passes through,
		// otherwise the body's code wins, and a decode failure under a zero body code returns
		// -90006.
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
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)4 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int size_fileInfos = __pack_buffer.getInt();
				if (size_fileInfos > 10485760 || size_fileInfos < 0)
				{
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				fileInfos.ensureCapacity(size_fileInfos);
				for(int i=0; i < size_fileInfos; i++)
				{
					FileInfo __item = new FileInfo();
					__item.unpackData( __pack_buffer );
					fileInfos.add(__item);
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
	 * Files whose name matches, under one folder of one org.
	 */
	public int smallSearch( long orgId, long parent, int optType, String keywords, int count, ArrayList<FileInfo> fileInfos ){
		// Same defaults as bigSearch: timeout 10000, tcp true.
		return smallSearch( orgId, parent, optType, keywords, count, fileInfos, 10000, true );
	}

	public int smallSearch( long orgId, long parent, int optType, String keywords, int count, ArrayList<FileInfo> fileInfos, int timeout, boolean tcp ){
		byte[] __request = __packSmallSearch( orgId, parent, optType, keywords, count );
		ResponseNode __response = this.invoke( "YunpanSearch", "smallSearch", __request, timeout, tcp );
		return __unpackSmallSearch( __response, fileInfos );
	}

	public boolean async_smallSearch( long orgId, long parent, int optType, String keywords, int count, SmallSearchCallback callback ){
		return async_smallSearch( orgId, parent, optType, keywords, count, callback, 10000, true );
	}

	public boolean async_smallSearch( long orgId, long parent, int optType, String keywords, int count, SmallSearchCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packSmallSearch( orgId, parent, optType, keywords, count );
		// SmallSearchCallback.__process decodes the reply into a fresh list with
		// __unpackSmallSearch. Implementers of process therefore receive the final code and
		// results without calling the unpack method themselves.
		return this.asyncCall( "YunpanSearch", "smallSearch", __request, callback, timeout, tcp );
	}

}
