/*
 * Gives the process one shared client for the "Collect" service, with five calls: getData,
 * addInfo, addInfos, delInfo and clearAllInfo. Each call has a static packer that sizes a byte
 * array and writes a field-count byte followed by tagged argument values, and a static unpacker
 * that reads the reply. The synchronous overloads send through invoke and return an int code. The
 * async overloads hand the packed request and a typed callback to asyncCall and return its
 * boolean. Only getData reads anything past the leading return code; it fills the caller's list
 * and callback.
 */
package com.belrebex.protocol.collect;

import com.belrebex.component.aace.callback.BytesCallback;
import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class CollectClient extends Invoker {

	private static ReentrantLock uniqLock_ = new ReentrantLock();
	private static volatile CollectClient uniqInstance = null;

	/**
	 * singleton
	 */
	public static CollectClient get(){
		// The lock-free fast path relies on uniqInstance being volatile; the recheck under
		// uniqLock_ stops racing threads from each creating an instance.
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
		uniqInstance = new CollectClient();
		uniqLock_.unlock();
		return uniqInstance;
	}

	/**
	 * 打包 getData()
	 */
	public static byte[] __packGetData( long startTime, long endTime )  {
		PackBuffer __pack_buffer = new PackBuffer();
		// The 3 is the count byte plus one tag byte per long. For example, if longSize yields 4
		// for startTime and 6 for endTime, the array is 3 + 4 + 6 = 13 bytes.
		int __length =  (3 + PackBuffer.longSize( startTime ) + 
			PackBuffer.longSize( endTime ));
		byte[] __result = new byte[__length];
		__pack_buffer.setOutBuffer( __result );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putLong( startTime );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putLong( endTime );
		return __result;
	}

	/**
	 * 解包 getData()
	 */
	public static int __unpackGetData( ResponseNode __response, ArrayList<CollectInfo> infoList, BytesCallback callback )  {
		int __retcode = __response.getRetcode();
		// The body is read only when the response node's retcode is zero; the body's first int
		// then replaces it as the result.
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
				// At least two fields must be present: the CollectInfo list and the bytes value
				// that follows it.
				if ( __pack_buffer.getByte() < 2 )  throw new PackException(3, "PACK_LENGTH_ERROR");
				if ( !PackBuffer.matchType( __pack_buffer.readFieldType().baseType, (byte)4 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int size_infoList = __pack_buffer.getInt();
				// A negative count, or one above 10485760, is rejected before ensureCapacity, so a
				// bad length cannot drive a huge allocation.
				if (size_infoList > 10485760 || size_infoList < 0)
				{
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				infoList.ensureCapacity(size_infoList);
				// CollectInfo.unpackData decodes each element before it is appended. If one
				// element fails partway, the elements already added stay in the caller's infoList.
				for(int i=0; i < size_infoList; i++)
				{
					com.belrebex.protocol.collect.CollectInfo __info = null;
					if (__info == null)
					{
						__info = new com.belrebex.protocol.collect.CollectInfo();
					}
					__info.unpackData( __pack_buffer );
					infoList.add(__info);
				}
				// The trailing bytes field reaches callback only after the whole list has decoded.
				if ( !PackBuffer.matchType( __pack_buffer.readFieldType().baseType, (byte)1 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				callback.set( __pack_buffer.getBytes() );
			}catch(PackException __unpack_args_e){
				// A decode failure becomes -90006 only when the body code was 0; a nonzero body
				// code is returned as it is, even if infoList was partly filled.
				if (__retcode == 0)
				{
					return -90006;
				}
			}
		}
		return __retcode;
	}

	public int getData( long startTime, long endTime, ArrayList<CollectInfo> infoList, BytesCallback callback ){
		return getData( startTime, endTime, infoList, callback, 10000, true );
	}

	public int getData( long startTime, long endTime, ArrayList<CollectInfo> infoList, BytesCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packGetData( startTime, endTime );
		ResponseNode __response = this.invoke( "Collect", "getData", __request, timeout, tcp );
		return __unpackGetData( __response, infoList, callback);
	}

	public boolean async_getData( long startTime, long endTime, GetDataCallback callback ){
		return async_getData( startTime, endTime, callback, 10000, true );
	}

	/**
	 * This path takes no infoList or BytesCallback, and the reply is not decoded here; only
	 * GetDataCallback receives it.
	 */
	public boolean async_getData( long startTime, long endTime, GetDataCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packGetData( startTime, endTime );
		return this.asyncCall( "Collect", "getData", __request, callback, timeout, tcp );
	}

	/**
	 * 打包 addInfo()
	 */
	public static byte[] __packAddInfo( com.belrebex.protocol.collect.CollectInfo collectInfo )  {
		PackBuffer __pack_buffer = new PackBuffer();
		// The 2 covers the count byte and the tag byte. collectInfo.size() already includes the
		// nested count and tag bytes that packData writes.
		int __length =  (2 + collectInfo.size());
		byte[] __result = new byte[__length];
		__pack_buffer.setOutBuffer( __result );
		__pack_buffer.putByte( (byte)1 );
		__pack_buffer.putByte( (byte)6 );
		collectInfo.packData( __pack_buffer );
		return __result;
	}

	/**
	 * 解包 addInfo()
	 */
	public static int __unpackAddInfo( ResponseNode __response )  {
		int __retcode = __response.getRetcode();
		if (__retcode == 0)
		{
			PackBuffer __pack_buffer = new PackBuffer();
			__pack_buffer.setInBuffer( __response.getRspdata() );
			// addInfo, addInfos, delInfo and clearAllInfo return no data, so their unpackers read
			// only the body's leading int.
			try{
				__retcode = __pack_buffer.getInt();
			}catch(PackException __unpack_pack_size_e){
				return -90006;
			}
		}
		return __retcode;
	}

	public int addInfo( com.belrebex.protocol.collect.CollectInfo collectInfo ){
		return addInfo( collectInfo, 10000, true );
	}

	public int addInfo( com.belrebex.protocol.collect.CollectInfo collectInfo, int timeout, boolean tcp ){
		byte[] __request = __packAddInfo( collectInfo );
		ResponseNode __response = this.invoke( "Collect", "addInfo", __request, timeout, tcp );
		return __unpackAddInfo( __response);
	}

	public boolean async_addInfo( com.belrebex.protocol.collect.CollectInfo collectInfo, AddInfoCallback callback ){
		return async_addInfo( collectInfo, callback, 10000, true );
	}

	public boolean async_addInfo( com.belrebex.protocol.collect.CollectInfo collectInfo, AddInfoCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packAddInfo( collectInfo );
		return this.asyncCall( "Collect", "addInfo", __request, callback, timeout, tcp );
	}

	/**
	 * 打包 addInfos()
	 */
	public static byte[] __packAddInfos( ArrayList<CollectInfo> infoList )  {
		PackBuffer __pack_buffer = new PackBuffer();
		int __length;
		// A null list becomes four bytes: count, list tag, element tag and a single zero byte. A
		// non-null list, even an empty one, writes an int count instead.
		if (infoList == null)
		{
			__length = 4;
		} else {
			// For two infos whose size() values are 20 and 30, the length is 3 + intSize(2) + 50.
			__length = 3 + PackBuffer.intSize( infoList.size() );
			for(int i=0; i < infoList.size(); i++) __length += infoList.get(i).size();
		}
		byte[] __result = new byte[__length];
		__pack_buffer.setOutBuffer( __result );
		__pack_buffer.putByte( (byte)1 );
		__pack_buffer.putByte( (byte)4 );
		__pack_buffer.putByte( (byte)6 );
		// This branch must match the length branch above so that the puts fill the array exactly.
		if (infoList == null)
		{
			__pack_buffer.putByte( (byte)0 );
		} else {
			__pack_buffer.putInt( infoList.size() );
			for(int i=0; i < infoList.size(); i++)
			{
				infoList.get(i).packData( __pack_buffer );
			}
		}
		return __result;
	}

	/**
	 * 解包 addInfos()
	 */
	public static int __unpackAddInfos( ResponseNode __response )  {
		int __retcode = __response.getRetcode();
		if (__retcode == 0)
		{
			PackBuffer __pack_buffer = new PackBuffer();
			__pack_buffer.setInBuffer( __response.getRspdata() );
			try{
				__retcode = __pack_buffer.getInt();
			}catch(PackException __unpack_pack_size_e){
				return -90006;
			}
		}
		return __retcode;
	}

	public int addInfos( ArrayList<CollectInfo> infoList ){
		return addInfos( infoList, 10000, true );
	}

	public int addInfos( ArrayList<CollectInfo> infoList, int timeout, boolean tcp ){
		byte[] __request = __packAddInfos( infoList );
		ResponseNode __response = this.invoke( "Collect", "addInfos", __request, timeout, tcp );
		return __unpackAddInfos( __response);
	}

	public boolean async_addInfos( ArrayList<CollectInfo> infoList, AddInfosCallback callback ){
		return async_addInfos( infoList, callback, 10000, true );
	}

	public boolean async_addInfos( ArrayList<CollectInfo> infoList, AddInfosCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packAddInfos( infoList );
		return this.asyncCall( "Collect", "addInfos", __request, callback, timeout, tcp );
	}

	/**
	 * 打包 delInfo()
	 */
	public static byte[] __packDelInfo( String id )  {
		PackBuffer __pack_buffer = new PackBuffer();
		int __length =  (2 + PackBuffer.stringSize( id ));
		byte[] __result = new byte[__length];
		__pack_buffer.setOutBuffer( __result );
		__pack_buffer.putByte( (byte)1 );
		__pack_buffer.putByte( (byte)3 );
		__pack_buffer.putString( id );
		return __result;
	}

	/**
	 * 解包 delInfo()
	 */
	public static int __unpackDelInfo( ResponseNode __response )  {
		int __retcode = __response.getRetcode();
		if (__retcode == 0)
		{
			PackBuffer __pack_buffer = new PackBuffer();
			__pack_buffer.setInBuffer( __response.getRspdata() );
			try{
				__retcode = __pack_buffer.getInt();
			}catch(PackException __unpack_pack_size_e){
				return -90006;
			}
		}
		return __retcode;
	}

	public int delInfo( String id ){
		return delInfo( id, 10000, true );
	}

	public int delInfo( String id, int timeout, boolean tcp ){
		byte[] __request = __packDelInfo( id );
		ResponseNode __response = this.invoke( "Collect", "delInfo", __request, timeout, tcp );
		return __unpackDelInfo( __response);
	}

	public boolean async_delInfo( String id, DelInfoCallback callback ){
		return async_delInfo( id, callback, 10000, true );
	}

	public boolean async_delInfo( String id, DelInfoCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packDelInfo( id );
		return this.asyncCall( "Collect", "delInfo", __request, callback, timeout, tcp );
	}

	/**
	 * 打包 clearAllInfo()
	 */
	public static byte[] __packClearAllInfo()  {
		// clearAllInfo takes no arguments, so the request is a single zero field-count byte and
		// needs no PackBuffer.
		byte[] __result = new byte[1];
		__result[0] = (byte)0;
		return __result;
	}

	/**
	 * 解包 clearAllInfo()
	 */
	public static int __unpackClearAllInfo( ResponseNode __response )  {
		int __retcode = __response.getRetcode();
		if (__retcode == 0)
		{
			PackBuffer __pack_buffer = new PackBuffer();
			__pack_buffer.setInBuffer( __response.getRspdata() );
			try{
				__retcode = __pack_buffer.getInt();
			}catch(PackException __unpack_pack_size_e){
				return -90006;
			}
		}
		return __retcode;
	}

	public int clearAllInfo(){
		return clearAllInfo( 10000, true );
	}

	public int clearAllInfo( int timeout, boolean tcp ){
		byte[] __request = __packClearAllInfo();
		ResponseNode __response = this.invoke( "Collect", "clearAllInfo", __request, timeout, tcp );
		return __unpackClearAllInfo( __response);
	}

	public boolean async_clearAllInfo( ClearAllInfoCallback callback ){
		return async_clearAllInfo( callback, 10000, true );
	}

	public boolean async_clearAllInfo( ClearAllInfoCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packClearAllInfo();
		return this.asyncCall( "Collect", "clearAllInfo", __request, callback, timeout, tcp );
	}

}
