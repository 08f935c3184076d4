/*
 * Queries the WorkNum service for counts. getNums sends a list of type ids and an origin id and
 * decodes an int-to-int map. getNum sends one id and an origin id and decodes one int. Each call
 * pairs a static pack method with a static unpack method. Blocking overloads go through invoke,
 * while async overloads pass the same bytes to asyncCall and leave decoding to GetNumsCallback or
 * GetNumCallback, which call the same unpack. get returns one lazily created shared client.
 */
package com.belrebex.protocol.worknum;

import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.service.Invoker;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client stub for the "WorkNum" service: the badge numbers of the work tab's entries.
 */
public class WorkNumClient extends Invoker {

	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * volatile lets the unlocked fast-path read in get see a fully constructed client.
	 */
	private static volatile WorkNumClient uniqInstance = null;

	/**
	 * singleton
	 */
	public static WorkNumClient get(){
		if (uniqInstance != null)
		{
			return uniqInstance;
		}
		uniqLock_.lock();
		try {
			// The second check under the lock makes racing first callers share one instance.
			if (uniqInstance == null)
			{
				uniqInstance = new WorkNumClient();
			}
			return uniqInstance;
		} finally {
			uniqLock_.unlock();
		}
	}

	/**
	 * 打包 getNums()
	 */
	public static byte[] __packGetNums(ArrayList<Integer> worksType, long originId) {
		PackBuffer __pack_buffer = new PackBuffer();
		// 4 fixed bytes: the field count, one tag per field (a list adds its element tag) and one byte per boolean.
		int __length = 4 + PackBuffer.longSize(originId);
		// A null list is written as a single 0 byte in place of a count and elements, hence
		// exactly one extra byte.
		if (worksType == null) {
			__length += 1;
		} else {
			// Example: worksType [3, 7] gives 4 + longSize(originId) + intSize(2) + intSize(3) +
			// intSize(7). An empty list adds only intSize(0).
			__length += PackBuffer.intSize(worksType.size());
			for (int i = 0; i < worksType.size(); i++) {
				__length += PackBuffer.intSize(worksType.get(i));
			}
		}
		byte[] __result = new byte[__length];
		__pack_buffer.setOutput( __result );
		// Field count 2: the list first, then originId.
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putByte( (byte)4 );
		__pack_buffer.putByte( (byte)2 );
		if (worksType == null) {
			// Only a null list takes this branch. An empty list goes to putInt(0) and writes no
			// elements.
			__pack_buffer.putByte( (byte)0 );
		} else {
			__pack_buffer.putInt( worksType.size() );
			for (int i = 0; i < worksType.size(); i++) {
				__pack_buffer.putInt( worksType.get(i) );
			}
		}
		// Tag for originId, written after the whole list, so its position in the array depends on
		// the list's length.
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putLong( originId );
		return __result;
	}

	/**
	 * 解包 getNums()
	 */
	public static int __unpackGetNums( ResponseNode __response, TreeMap<Integer, Integer> worksNum ) {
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
				// The one field must carry tag 5 and starts with an int entry count.
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)5 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int size_worksNum = __pack_buffer.getInt();
				// A count above 10485760 or below 0 becomes a length error, and so -90006 when the
				// body code is 0. No entries are read in that case.
				if (size_worksNum > 10485760 || size_worksNum < 0)
				{
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				for(int i=0; i < size_worksNum; i++)
				{
					// Each entry is a key int followed by a value int. A repeated key overwrites
					// the earlier value. Entries already in worksNum before the call stay unless a
					// key matches.
					Integer __key = __pack_buffer.getInt();
					Integer __value = __pack_buffer.getInt();
					worksNum.put(__key, __value);
				}
			}catch(PackException __unpack_args_e){
				// Entries put before a failure stay in worksNum, whichever code is returned.
				if (__retcode == 0)
				{
					return -90006;
				}
			}
		}
		return __retcode;
	}

	/**
	 * The number of each entry type, keyed by type.
	 */
	public int getNums( ArrayList<Integer> worksType, long originId, TreeMap<Integer, Integer> worksNum ){
		return getNums( worksType, originId, worksNum, 10000, true );
	}

	public int getNums( ArrayList<Integer> worksType, long originId, TreeMap<Integer, Integer> worksNum, int timeout, boolean tcp ){
		byte[] __request = __packGetNums( worksType, originId );
		ResponseNode __response = this.invoke( "WorkNum", "getNums", __request, timeout, tcp );
		return __unpackGetNums( __response, worksNum );
	}

	public boolean async_getNums( ArrayList<Integer> worksType, long originId, GetNumsCallback callback ){
		return async_getNums( worksType, originId, callback, 10000, true );
	}

	public boolean async_getNums( ArrayList<Integer> worksType, long originId, GetNumsCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packGetNums( worksType, originId );
		return this.asyncCall( "WorkNum", "getNums", __request, callback, timeout, tcp );
	}

	/**
	 * 打包 getNum()
	 */
	public static byte[] __packGetNum(int dataId, long originId) {
		PackBuffer __pack_buffer = new PackBuffer();
		// 3 fixed bytes: the field count, one tag per field (a list adds its element tag) and one byte per boolean.
		int __length = 3 + PackBuffer.intSize(dataId) + PackBuffer.longSize(originId);
		byte[] __result = new byte[__length];
		__pack_buffer.setOutput( __result );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putInt( dataId );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putLong( originId );
		return __result;
	}

	/**
	 * 解包 getNum()
	 */
	public static int __unpackGetNum( ResponseNode __response, IntRef num ) {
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
				// The one field must carry tag 2 and is read as an int into num. On any earlier
				// failure num keeps its previous value.
				num.set( __pack_buffer.getInt() );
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
	 * The number of one entry type.
	 */
	public int getNum( int dataId, long originId, IntRef num ){
		// Defaults: timeout 10000 and tcp true.
		return getNum( dataId, originId, num, 10000, true );
	}

	public int getNum( int dataId, long originId, IntRef num, int timeout, boolean tcp ){
		byte[] __request = __packGetNum( dataId, originId );
		ResponseNode __response = this.invoke( "WorkNum", "getNum", __request, timeout, tcp );
		return __unpackGetNum( __response, num );
	}

	public boolean async_getNum( int dataId, long originId, GetNumCallback callback ){
		return async_getNum( dataId, originId, callback, 10000, true );
	}

	public boolean async_getNum( int dataId, long originId, GetNumCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packGetNum( dataId, originId );
		return this.asyncCall( "WorkNum", "getNum", __request, callback, timeout, tcp );
	}

}
