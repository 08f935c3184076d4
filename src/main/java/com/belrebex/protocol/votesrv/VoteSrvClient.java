/*
 * Client side of the VoteSrv service, where each remote method has four parts. A static __pack
 * builds the exact request bytes. A static __unpack turns a ResponseNode back into a return code
 * and fills holders or lists supplied by the caller. Instance methods join the two: the
 * synchronous form packs, blocks in invoke and unpacks, and the async form packs and gives the
 * bytes to asyncCall with a callback whose __process runs the same __unpack, as the callbacks
 * shown here do. The short overloads forward a timeout of 10000 and tcp true, and get() hands out
 * one shared client.
 */
package com.belrebex.protocol.votesrv;

import com.belrebex.component.aace.model.MutableLong;
import com.belrebex.component.aace.model.MutableValue;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.wrapper.MutableString;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client stub for the "VoteSrv" (vote) service.
 */
public class VoteSrvClient extends Invoker {

	/**
	 * Guards only the creation of uniqInstance; once it is set, calls to get() never touch this
	 * lock.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * volatile, so a thread that sees a non-null value on the lock-free path also sees a fully
	 * built client.
	 */
	private static volatile VoteSrvClient uniqInstance = null;

	/**
	 * singleton
	 */
	public static VoteSrvClient get(){
		// Lock-free path: after the first creation every caller returns here.
		if (uniqInstance != null)
		{
			return uniqInstance;
		}
		uniqLock_.lock();
		try {
			// The second check under the lock makes racing first callers share one instance.
			if (uniqInstance == null)
			{
				uniqInstance = new VoteSrvClient();
			}
			return uniqInstance;
		} finally {
			// Released in finally, so the lock is freed even if the constructor throws and a later
			// call can try again.
			uniqLock_.unlock();
		}
	}

	/**
	 * 打包 getVoteListInProgress()
	 */
	public static byte[] __packGetVoteListInProgress() {
		// With no arguments, the request is a single field count of 0.
		byte[] __result = new byte[1];
		__result[0] = (byte)0;
		return __result;
	}

	/**
	 * 解包 getVoteListInProgress()
	 */
	public static int __unpackGetVoteListInProgress( ResponseNode __response, ArrayList<VoteOutline> voteList ) {
		// A nonzero code from getRetcode is returned unchanged and the body is never read, so
		// voteList is left exactly as the caller passed it.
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
			// From here __retcode holds the service's own code. On a parse error the catch returns
			// -90006 only when that code is 0; a nonzero service code is returned instead, and any
			// fields its body lacks are simply not filled.
			try{
				// The first byte is the field count of the reply, and it must be at least the one
				// field read below.
				if ( __pack_buffer.getByte() < 1 )  throw new PackException(3, "PACK_LENGTH_ERROR");
				// Every list count in this class is preceded by a check that the field tag matches
				// 4; a mismatch stops decoding with a type error.
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)4 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int size_voteList = __pack_buffer.getInt();
				// A count above 10485760 or below 0 is rejected before ensureCapacity runs, so a
				// bad count never drives the capacity request or the loop.
				if (size_voteList > 10485760 || size_voteList < 0)
				{
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				// Items are appended, not replaced: entries already in voteList stay, and reusing
				// one list for two calls collects both batches.
				voteList.ensureCapacity(size_voteList);
				for(int i=0; i < size_voteList; i++)
				{
					VoteOutline __item = new VoteOutline();
					__item.unpackData( __pack_buffer );
					// Each item is added as soon as it decodes, so a failure partway through
					// leaves the earlier items in voteList while -90006 is returned.
					voteList.add(__item);
				}
			}catch(PackException __unpack_args_e){
				if (__retcode == 0)
				{
					return -90006;
				}
			}
		}
		// Example: transport code 0, body code 0, field count 1, list count 2 with two good items
		// returns 0 and adds two entries; body code 0 with field count byte 0 returns -90006 and
		// adds none.
		return __retcode;
	}

	/**
	 * Votes still open.
	 */
	public int getVoteListInProgress( ArrayList<VoteOutline> voteList ){
		// Blocks until invoke returns; the result is the code from __unpackGetVoteListInProgress,
		// with voteList filled only on success.
		return getVoteListInProgress( voteList, 10000, true );
	}

	public int getVoteListInProgress( ArrayList<VoteOutline> voteList, int timeout, boolean tcp ){
		byte[] __request = __packGetVoteListInProgress(  );
		ResponseNode __response = this.invoke( "VoteSrv", "getVoteListInProgress", __request, timeout, tcp );
		return __unpackGetVoteListInProgress( __response, voteList );
	}

	/**
	 * Only packs and queues the call; no list exists yet, because the callback decodes the
	 * response later.
	 */
	public boolean async_getVoteListInProgress( GetVoteListInProgressCallback callback ){
		return async_getVoteListInProgress( callback, 10000, true );
	}

	/**
	 * The boolean is whatever asyncCall returns; nothing is decoded here.
	 */
	public boolean async_getVoteListInProgress( GetVoteListInProgressCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packGetVoteListInProgress(  );
		return this.asyncCall( "VoteSrv", "getVoteListInProgress", __request, callback, timeout, tcp );
	}

	/**
	 * 打包 getVoteListInHistory()
	 */
	public static byte[] __packGetVoteListInHistory(int rankNo, int count) {
		PackBuffer __pack_buffer = new PackBuffer();
		// 3 fixed bytes: the field count, one tag per field (a list adds its element tag) and one byte per boolean.
		int __length = 3 + PackBuffer.intSize(rankNo) + PackBuffer.intSize(count);
		// The array is sized exactly, so adding a field means adding both its size term above and
		// its put below.
		byte[] __result = new byte[__length];
		__pack_buffer.setOutput( __result );
		// Field count 2, then each field as tag byte 2 followed by its value, rankNo first and
		// count second. Example: the length is 3 + intSize(rankNo) + intSize(count), that is the
		// count byte and two tag bytes.
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putInt( rankNo );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putInt( count );
		return __result;
	}

	/**
	 * 解包 getVoteListInHistory()
	 */
	public static int __unpackGetVoteListInHistory( ResponseNode __response, ArrayList<VoteOutline> voteList ) {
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
				// Same single-list reply as __unpackGetVoteListInProgress; the rules on bounds,
				// appending and partial fills are the same.
				if ( __pack_buffer.getByte() < 1 )  throw new PackException(3, "PACK_LENGTH_ERROR");
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)4 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int size_voteList = __pack_buffer.getInt();
				if (size_voteList > 10485760 || size_voteList < 0)
				{
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				voteList.ensureCapacity(size_voteList);
				for(int i=0; i < size_voteList; i++)
				{
					VoteOutline __item = new VoteOutline();
					__item.unpackData( __pack_buffer );
					voteList.add(__item);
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
	 * Closed votes, a page of count from rankNo.
	 */
	public int getVoteListInHistory( int rankNo, int count, ArrayList<VoteOutline> voteList ){
		// rankNo and count go into the request as two ints; the reply list is appended to
		// voteList.
		return getVoteListInHistory( rankNo, count, voteList, 10000, true );
	}

	public int getVoteListInHistory( int rankNo, int count, ArrayList<VoteOutline> voteList, int timeout, boolean tcp ){
		byte[] __request = __packGetVoteListInHistory( rankNo, count );
		ResponseNode __response = this.invoke( "VoteSrv", "getVoteListInHistory", __request, timeout, tcp );
		return __unpackGetVoteListInHistory( __response, voteList );
	}

	public boolean async_getVoteListInHistory( int rankNo, int count, GetVoteListInHistoryCallback callback ){
		return async_getVoteListInHistory( rankNo, count, callback, 10000, true );
	}

	/**
	 * The request carries rankNo and count the same way as the blocking form.
	 */
	public boolean async_getVoteListInHistory( int rankNo, int count, GetVoteListInHistoryCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packGetVoteListInHistory( rankNo, count );
		return this.asyncCall( "VoteSrv", "getVoteListInHistory", __request, callback, timeout, tcp );
	}

	/**
	 * 打包 createNewVote()
	 */
	public static byte[] __packCreateNewVote(long orgId, int regionCode, VoteBasicInfo basicInfo) {
		PackBuffer __pack_buffer = new PackBuffer();
		// 4 fixed bytes: the field count, one tag per field (a list adds its element tag) and one byte per boolean.
		int __length = 4 + PackBuffer.longSize(orgId) + PackBuffer.intSize(regionCode) + basicInfo.size();
		byte[] __result = new byte[__length];
		__pack_buffer.setOutput( __result );
		// Three fields: orgId as tag 2 then a long, regionCode as tag 2 then an int, basicInfo as
		// tag 6 then its own packData; the 4 fixed bytes are the count byte plus these three tags.
		__pack_buffer.putByte( (byte)3 );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putLong( orgId );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putInt( regionCode );
		__pack_buffer.putByte( (byte)6 );
		// basicInfo.size() in the length must agree with what packData writes. basicInfo must not
		// be null, since size() is already called on it.
		basicInfo.packData( __pack_buffer );
		return __result;
	}

	/**
	 * 解包 createNewVote()
	 */
	public static int __unpackCreateNewVote( ResponseNode __response, MutableLong voteId, MutableLong createTime ) {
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
				// Two fields are expected, voteId then createTime, each checked for tag 2 and read
				// as a long in that order.
				if ( __pack_buffer.getByte() < 2 )  throw new PackException(3, "PACK_LENGTH_ERROR");
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)2 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				// voteId is set before createTime is read, so if the second field fails, voteId is
				// already filled and createTime keeps its old value.
				voteId.set( __pack_buffer.getLong() );
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)2 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				createTime.set( __pack_buffer.getLong() );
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
	 * voteId and createTime are out-parameters, set by __unpackCreateNewVote only when the reply
	 * decodes that far.
	 */
	public int createNewVote( long orgId, int regionCode, VoteBasicInfo basicInfo, MutableLong voteId, MutableLong createTime ){
		return createNewVote( orgId, regionCode, basicInfo, voteId, createTime, 10000, true );
	}

	public int createNewVote( long orgId, int regionCode, VoteBasicInfo basicInfo, MutableLong voteId, MutableLong createTime, int timeout, boolean tcp ){
		byte[] __request = __packCreateNewVote( orgId, regionCode, basicInfo );
		ResponseNode __response = this.invoke( "VoteSrv", "createNewVote", __request, timeout, tcp );
		return __unpackCreateNewVote( __response, voteId, createTime );
	}

	public boolean async_createNewVote( long orgId, int regionCode, VoteBasicInfo basicInfo, CreateNewVoteCallback callback ){
		return async_createNewVote( orgId, regionCode, basicInfo, callback, 10000, true );
	}

	/**
	 * CreateNewVoteCallback.__process later runs __unpackCreateNewVote into fresh MutableLong
	 * holders and passes their values to process.
	 */
	public boolean async_createNewVote( long orgId, int regionCode, VoteBasicInfo basicInfo, CreateNewVoteCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packCreateNewVote( orgId, regionCode, basicInfo );
		return this.asyncCall( "VoteSrv", "createNewVote", __request, callback, timeout, tcp );
	}

	/**
	 * 打包 deleteVoteByCreator()
	 */
	public static byte[] __packDeleteVoteByCreator(long voteId) {
		PackBuffer __pack_buffer = new PackBuffer();
		// 2 fixed bytes: the field count, one tag per field (a list adds its element tag) and one byte per boolean.
		int __length = 2 + PackBuffer.longSize(voteId);
		byte[] __result = new byte[__length];
		__pack_buffer.setOutput( __result );
		// One field: tag 2 then the long voteId, so the 2 fixed bytes are the count byte and that
		// tag.
		__pack_buffer.putByte( (byte)1 );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putLong( voteId );
		return __result;
	}

	/**
	 * 解包 deleteVoteByCreator()
	 */
	public static int __unpackDeleteVoteByCreator( ResponseNode __response ) {
		// Only a return code is read: a nonzero transport code is returned as is, otherwise the
		// body's first int is the result, and anything after it is ignored.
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
	 * There are no out-parameters; the return code is the whole answer.
	 */
	public int deleteVoteByCreator( long voteId ){
		return deleteVoteByCreator( voteId, 10000, true );
	}

	public int deleteVoteByCreator( long voteId, int timeout, boolean tcp ){
		byte[] __request = __packDeleteVoteByCreator( voteId );
		ResponseNode __response = this.invoke( "VoteSrv", "deleteVoteByCreator", __request, timeout, tcp );
		return __unpackDeleteVoteByCreator( __response );
	}

	public boolean async_deleteVoteByCreator( long voteId, DeleteVoteByCreatorCallback callback ){
		return async_deleteVoteByCreator( voteId, callback, 10000, true );
	}

	public boolean async_deleteVoteByCreator( long voteId, DeleteVoteByCreatorCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packDeleteVoteByCreator( voteId );
		return this.asyncCall( "VoteSrv", "deleteVoteByCreator", __request, callback, timeout, tcp );
	}

	/**
	 * 打包 deleteVoteByAtt()
	 */
	public static byte[] __packDeleteVoteByAtt(long voteId) {
		PackBuffer __pack_buffer = new PackBuffer();
		// 2 fixed bytes: the field count, one tag per field (a list adds its element tag) and one byte per boolean.
		int __length = 2 + PackBuffer.longSize(voteId);
		byte[] __result = new byte[__length];
		__pack_buffer.setOutput( __result );
		// Same one-long layout as __packDeleteVoteByCreator; only the method name later passed to
		// invoke differs.
		__pack_buffer.putByte( (byte)1 );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putLong( voteId );
		return __result;
	}

	/**
	 * 解包 deleteVoteByAtt()
	 */
	public static int __unpackDeleteVoteByAtt( ResponseNode __response ) {
		// Reads only the return code, with the same rules as __unpackDeleteVoteByCreator.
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

	public int deleteVoteByAtt( long voteId ){
		return deleteVoteByAtt( voteId, 10000, true );
	}

	/**
	 * The voteId request is sent under the method name deleteVoteByAtt and answered with a bare
	 * code.
	 */
	public int deleteVoteByAtt( long voteId, int timeout, boolean tcp ){
		byte[] __request = __packDeleteVoteByAtt( voteId );
		ResponseNode __response = this.invoke( "VoteSrv", "deleteVoteByAtt", __request, timeout, tcp );
		return __unpackDeleteVoteByAtt( __response );
	}

	public boolean async_deleteVoteByAtt( long voteId, DeleteVoteByAttCallback callback ){
		return async_deleteVoteByAtt( voteId, callback, 10000, true );
	}

	public boolean async_deleteVoteByAtt( long voteId, DeleteVoteByAttCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packDeleteVoteByAtt( voteId );
		return this.asyncCall( "VoteSrv", "deleteVoteByAtt", __request, callback, timeout, tcp );
	}

	/**
	 * 打包 getVoteInfo()
	 */
	public static byte[] __packGetVoteInfo(long voteId) {
		PackBuffer __pack_buffer = new PackBuffer();
		// 2 fixed bytes: the field count, one tag per field (a list adds its element tag) and one byte per boolean.
		int __length = 2 + PackBuffer.longSize(voteId);
		byte[] __result = new byte[__length];
		__pack_buffer.setOutput( __result );
		// Same one-field request as the delete methods.
		__pack_buffer.putByte( (byte)1 );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putLong( voteId );
		return __result;
	}

	/**
	 * 解包 getVoteInfo()
	 */
	public static int __unpackGetVoteInfo( ResponseNode __response, VoteDetail voteDetail ) {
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
				// One field is expected, a struct with tag 6, which voteDetail.unpackData decodes
				// from the same buffer.
				if ( __pack_buffer.getByte() < 1 )  throw new PackException(3, "PACK_LENGTH_ERROR");
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)6 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				// voteDetail is filled in place rather than replaced, so the caller must pass a
				// non-null object and reads it after the call.
				voteDetail.unpackData( __pack_buffer );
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
	 * The caller owns voteDetail; it is only written when both codes are 0 and the field count is
	 * at least 1.
	 */
	public int getVoteInfo( long voteId, VoteDetail voteDetail ){
		return getVoteInfo( voteId, voteDetail, 10000, true );
	}

	public int getVoteInfo( long voteId, VoteDetail voteDetail, int timeout, boolean tcp ){
		byte[] __request = __packGetVoteInfo( voteId );
		ResponseNode __response = this.invoke( "VoteSrv", "getVoteInfo", __request, timeout, tcp );
		return __unpackGetVoteInfo( __response, voteDetail );
	}

	public boolean async_getVoteInfo( long voteId, GetVoteInfoCallback callback ){
		return async_getVoteInfo( voteId, callback, 10000, true );
	}

	public boolean async_getVoteInfo( long voteId, GetVoteInfoCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packGetVoteInfo( voteId );
		return this.asyncCall( "VoteSrv", "getVoteInfo", __request, callback, timeout, tcp );
	}

	/**
	 * 打包 getSingleOptResult()
	 */
	public static byte[] __packGetSingleOptResult(long voteId, int option) {
		PackBuffer __pack_buffer = new PackBuffer();
		// 3 fixed bytes: the field count, one tag per field (a list adds its element tag) and one byte per boolean.
		int __length = 3 + PackBuffer.longSize(voteId) + PackBuffer.intSize(option);
		byte[] __result = new byte[__length];
		__pack_buffer.setOutput( __result );
		// Field count 2: voteId as tag 2 plus a long, option as tag 2 plus an int; the 3 fixed
		// bytes are the count and the two tags.
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putLong( voteId );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putInt( option );
		return __result;
	}

	/**
	 * 解包 getSingleOptResult()
	 */
	public static int __unpackGetSingleOptResult( ResponseNode __response, ArrayList<VoteUser> users ) {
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
				int size_users = __pack_buffer.getInt();
				// Same bound as the other lists: counts outside 0..10485760 end in a length error.
				if (size_users > 10485760 || size_users < 0)
				{
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				users.ensureCapacity(size_users);
				for(int i=0; i < size_users; i++)
				{
					VoteUser __item = new VoteUser();
					__item.unpackData( __pack_buffer );
					// Appended to users; entries the caller put there first are kept.
					users.add(__item);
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
	 * Who chose one option.
	 */
	public int getSingleOptResult( long voteId, int option, ArrayList<VoteUser> users ){
		// option is sent as an int next to voteId; the users found are appended to the caller's
		// list.
		return getSingleOptResult( voteId, option, users, 10000, true );
	}

	public int getSingleOptResult( long voteId, int option, ArrayList<VoteUser> users, int timeout, boolean tcp ){
		byte[] __request = __packGetSingleOptResult( voteId, option );
		ResponseNode __response = this.invoke( "VoteSrv", "getSingleOptResult", __request, timeout, tcp );
		return __unpackGetSingleOptResult( __response, users );
	}

	public boolean async_getSingleOptResult( long voteId, int option, GetSingleOptResultCallback callback ){
		return async_getSingleOptResult( voteId, option, callback, 10000, true );
	}

	public boolean async_getSingleOptResult( long voteId, int option, GetSingleOptResultCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packGetSingleOptResult( voteId, option );
		return this.asyncCall( "VoteSrv", "getSingleOptResult", __request, callback, timeout, tcp );
	}

	/**
	 * 打包 getTheAttendersByAtt()
	 */
	public static byte[] __packGetTheAttendersByAtt(long voteId) {
		PackBuffer __pack_buffer = new PackBuffer();
		// 2 fixed bytes: the field count, one tag per field (a list adds its element tag) and one byte per boolean.
		int __length = 2 + PackBuffer.longSize(voteId);
		byte[] __result = new byte[__length];
		__pack_buffer.setOutput( __result );
		__pack_buffer.putByte( (byte)1 );
		__pack_buffer.putByte( (byte)2 );
		// Same one-long request as __packGetVoteInfo.
		__pack_buffer.putLong( voteId );
		return __result;
	}

	/**
	 * 解包 getTheAttendersByAtt()
	 */
	public static int __unpackGetTheAttendersByAtt( ResponseNode __response, ArrayList<VoteUser> users ) {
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
				// Same single-list reply as __unpackGetSingleOptResult, with the same bound and
				// append rules.
				if ( __pack_buffer.getByte() < 1 )  throw new PackException(3, "PACK_LENGTH_ERROR");
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)4 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int size_users = __pack_buffer.getInt();
				if (size_users > 10485760 || size_users < 0)
				{
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				users.ensureCapacity(size_users);
				for(int i=0; i < size_users; i++)
				{
					VoteUser __item = new VoteUser();
					__item.unpackData( __pack_buffer );
					users.add(__item);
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
	 * The attenders, as an attender sees them.
	 */
	public int getTheAttendersByAtt( long voteId, ArrayList<VoteUser> users ){
		return getTheAttendersByAtt( voteId, users, 10000, true );
	}

	public int getTheAttendersByAtt( long voteId, ArrayList<VoteUser> users, int timeout, boolean tcp ){
		byte[] __request = __packGetTheAttendersByAtt( voteId );
		ResponseNode __response = this.invoke( "VoteSrv", "getTheAttendersByAtt", __request, timeout, tcp );
		// Fills users from the reply; earlier contents stay at the front of the list.
		return __unpackGetTheAttendersByAtt( __response, users );
	}

	public boolean async_getTheAttendersByAtt( long voteId, GetTheAttendersByAttCallback callback ){
		return async_getTheAttendersByAtt( voteId, callback, 10000, true );
	}

	public boolean async_getTheAttendersByAtt( long voteId, GetTheAttendersByAttCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packGetTheAttendersByAtt( voteId );
		return this.asyncCall( "VoteSrv", "getTheAttendersByAtt", __request, callback, timeout, tcp );
	}

	/**
	 * 打包 getTheAttendersByCreator()
	 */
	public static byte[] __packGetTheAttendersByCreator(long voteId) {
		PackBuffer __pack_buffer = new PackBuffer();
		// 2 fixed bytes: the field count, one tag per field (a list adds its element tag) and one byte per boolean.
		int __length = 2 + PackBuffer.longSize(voteId);
		byte[] __result = new byte[__length];
		__pack_buffer.setOutput( __result );
		__pack_buffer.putByte( (byte)1 );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putLong( voteId );
		return __result;
	}

	/**
	 * 解包 getTheAttendersByCreator()
	 */
	public static int __unpackGetTheAttendersByCreator( ResponseNode __response, ArrayList<VoteUser> votedUsers, ArrayList<VoteUser> notVotedUsers ) {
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
				// Two list fields are expected, voted users first and then users who did not vote;
				// the reads follow that order in the reply.
				if ( __pack_buffer.getByte() < 2 )  throw new PackException(3, "PACK_LENGTH_ERROR");
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)4 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int size_votedUsers = __pack_buffer.getInt();
				if (size_votedUsers > 10485760 || size_votedUsers < 0)
				{
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				votedUsers.ensureCapacity(size_votedUsers);
				for(int i=0; i < size_votedUsers; i++)
				{
					VoteUser __item = new VoteUser();
					__item.unpackData( __pack_buffer );
					votedUsers.add(__item);
				}
				// The second list gets its own tag and bound checks. If they fail, votedUsers is
				// already complete while notVotedUsers holds only what decoded so far.
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)4 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int size_notVotedUsers = __pack_buffer.getInt();
				if (size_notVotedUsers > 10485760 || size_notVotedUsers < 0)
				{
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				notVotedUsers.ensureCapacity(size_notVotedUsers);
				for(int i=0; i < size_notVotedUsers; i++)
				{
					VoteUser __item = new VoteUser();
					__item.unpackData( __pack_buffer );
					notVotedUsers.add(__item);
				}
			}catch(PackException __unpack_args_e){
				if (__retcode == 0)
				{
					// Example: body code 0, a good voted list of 3 and a not-voted count of -1
					// returns -90006, with 3 new entries in votedUsers and none in notVotedUsers.
					return -90006;
				}
			}
		}
		return __retcode;
	}

	/**
	 * Who voted and who did not, for the creator.
	 */
	public int getTheAttendersByCreator( long voteId, ArrayList<VoteUser> votedUsers, ArrayList<VoteUser> notVotedUsers ){
		// Both lists are out-parameters; pass separate ArrayList objects, since both are appended
		// to.
		return getTheAttendersByCreator( voteId, votedUsers, notVotedUsers, 10000, true );
	}

	public int getTheAttendersByCreator( long voteId, ArrayList<VoteUser> votedUsers, ArrayList<VoteUser> notVotedUsers, int timeout, boolean tcp ){
		byte[] __request = __packGetTheAttendersByCreator( voteId );
		ResponseNode __response = this.invoke( "VoteSrv", "getTheAttendersByCreator", __request, timeout, tcp );
		return __unpackGetTheAttendersByCreator( __response, votedUsers, notVotedUsers );
	}

	public boolean async_getTheAttendersByCreator( long voteId, GetTheAttendersByCreatorCallback callback ){
		return async_getTheAttendersByCreator( voteId, callback, 10000, true );
	}

	public boolean async_getTheAttendersByCreator( long voteId, GetTheAttendersByCreatorCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packGetTheAttendersByCreator( voteId );
		return this.asyncCall( "VoteSrv", "getTheAttendersByCreator", __request, callback, timeout, tcp );
	}

	/**
	 * 打包 exportVoteInfo()
	 */
	public static byte[] __packExportVoteInfo(long voteId) {
		PackBuffer __pack_buffer = new PackBuffer();
		// 2 fixed bytes: the field count, one tag per field (a list adds its element tag) and one byte per boolean.
		int __length = 2 + PackBuffer.longSize(voteId);
		byte[] __result = new byte[__length];
		__pack_buffer.setOutput( __result );
		// Same one-long request as the other voteId-only methods.
		__pack_buffer.putByte( (byte)1 );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putLong( voteId );
		return __result;
	}

	/**
	 * 解包 exportVoteInfo()
	 */
	public static int __unpackExportVoteInfo( ResponseNode __response, MutableString path, MutableString key, MutableValue md5 ) {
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
				// Three string fields are expected, path, key and md5, each checked against tag 3
				// and read in that order.
				if ( __pack_buffer.getByte() < 3 )  throw new PackException(3, "PACK_LENGTH_ERROR");
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)3 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				path.set( __pack_buffer.getString() );
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)3 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				key.set( __pack_buffer.getString() );
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)3 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				// md5 is a MutableValue, not a MutableString, but it is set the same way from
				// getString.
				md5.set( __pack_buffer.getString() );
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
	 * Exports the result to a file: its path, download key and md5.
	 */
	public int exportVoteInfo( long voteId, MutableString path, MutableString key, MutableValue md5 ){
		// path, key and md5 are filled one by one, so a failure on a later field leaves the
		// earlier holders set.
		return exportVoteInfo( voteId, path, key, md5, 10000, true );
	}

	public int exportVoteInfo( long voteId, MutableString path, MutableString key, MutableValue md5, int timeout, boolean tcp ){
		byte[] __request = __packExportVoteInfo( voteId );
		ResponseNode __response = this.invoke( "VoteSrv", "exportVoteInfo", __request, timeout, tcp );
		return __unpackExportVoteInfo( __response, path, key, md5 );
	}

	public boolean async_exportVoteInfo( long voteId, ExportVoteInfoCallback callback ){
		return async_exportVoteInfo( voteId, callback, 10000, true );
	}

	public boolean async_exportVoteInfo( long voteId, ExportVoteInfoCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packExportVoteInfo( voteId );
		return this.asyncCall( "VoteSrv", "exportVoteInfo", __request, callback, timeout, tcp );
	}

	/**
	 * 打包 makeASelection()
	 */
	public static byte[] __packMakeASelection(long voteId, ArrayList<Integer> options) {
		PackBuffer __pack_buffer = new PackBuffer();
		// 4 fixed bytes: the field count, one tag per field (a list adds its element tag) and one byte per boolean.
		int __length = 4 + PackBuffer.longSize(voteId);
		// A null options list costs one byte, the zero written by putByte below; otherwise the
		// count and every element are sized with intSize.
		if (options == null) {
			__length += 1;
		} else {
			// Example: for options [1, 2] the length is 4 + longSize(voteId) + intSize(2) +
			// intSize(1) + intSize(2).
			__length += PackBuffer.intSize(options.size());
			for (int i = 0; i < options.size(); i++) {
				__length += PackBuffer.intSize(options.get(i));
			}
		}
		// This sizing must match the puts below branch by branch, or the array ends up too short
		// for the writes or with unused bytes.
		byte[] __result = new byte[__length];
		__pack_buffer.setOutput( __result );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putLong( voteId );
		// The list field takes two tag bytes, 4 and then 2 for its int elements; with the count
		// byte and voteId's tag these are the 4 fixed bytes.
		__pack_buffer.putByte( (byte)4 );
		__pack_buffer.putByte( (byte)2 );
		if (options == null) {
			// A null list is written as a single 0 byte in the count position, with no elements
			// after it.
			__pack_buffer.putByte( (byte)0 );
		} else {
			// Elements go out in list order after their count.
			__pack_buffer.putInt( options.size() );
			for (int i = 0; i < options.size(); i++) {
				__pack_buffer.putInt( options.get(i) );
			}
		}
		return __result;
	}

	/**
	 * 解包 makeASelection()
	 */
	public static int __unpackMakeASelection( ResponseNode __response ) {
		// Reads only the return code, with the same rules as the delete replies.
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
	 * Casts the current user's vote.
	 */
	public int makeASelection( long voteId, ArrayList<Integer> options ){
		// options may be null, which packs as a zero count; otherwise they are sent in list order.
		return makeASelection( voteId, options, 10000, true );
	}

	public int makeASelection( long voteId, ArrayList<Integer> options, int timeout, boolean tcp ){
		byte[] __request = __packMakeASelection( voteId, options );
		ResponseNode __response = this.invoke( "VoteSrv", "makeASelection", __request, timeout, tcp );
		return __unpackMakeASelection( __response );
	}

	public boolean async_makeASelection( long voteId, ArrayList<Integer> options, MakeASelectionCallback callback ){
		return async_makeASelection( voteId, options, callback, 10000, true );
	}

	public boolean async_makeASelection( long voteId, ArrayList<Integer> options, MakeASelectionCallback callback, int timeout, boolean tcp ){
		// Packing happens here on the calling thread; MakeASelectionCallback later decodes only a
		// return code.
		byte[] __request = __packMakeASelection( voteId, options );
		return this.asyncCall( "VoteSrv", "makeASelection", __request, callback, timeout, tcp );
	}

}
