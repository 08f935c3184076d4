/*
 * Turns getOrgActiveInfo calls into packed requests for the OrgStats service and decodes replies
 * into caller-supplied holders. The blocking path packs, invokes and unpacks in one call. The
 * async path packs the request and hands the bytes and a GetOrgActiveInfoCallback to asyncCall;
 * that callback decodes with the same static unpack method. get() builds one shared instance
 * lazily under a lock.
 */
package com.belrebex.protocol.orgstats;

import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.service.Invoker;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Client stub for the "OrgStats" service: activity statistics of an organisation.
 */
public class OrgStatsClient extends Invoker {

	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * volatile, so a thread taking the unlocked fast path in get() sees a fully constructed
	 * instance once the reference is non-null.
	 */
	private static volatile OrgStatsClient uniqInstance = null;

	/**
	 * singleton
	 */
	public static OrgStatsClient get(){
		if (uniqInstance != null)
		{
			return uniqInstance;
		}
		uniqLock_.lock();
		try {
			// The second check under the lock makes racing first callers share one instance.
			if (uniqInstance == null)
			{
				uniqInstance = new OrgStatsClient();
			}
			return uniqInstance;
		} finally {
			uniqLock_.unlock();
		}
	}

	/**
	 * 打包 getOrgActiveInfo()
	 */
	public static byte[] __packGetOrgActiveInfo(long orgId, boolean isDept, int days) {
		PackBuffer __pack_buffer = new PackBuffer();
		// 5 fixed bytes: the field count, one tag per field (a list adds its element tag) and one byte per boolean.
		int __length = 5 + PackBuffer.longSize(orgId) + PackBuffer.intSize(days);
		byte[] __result = new byte[__length];
		__pack_buffer.setOutput( __result );
		// Field count 3, then each field as a tag byte and its value, in orgId, isDept, days
		// order; the same tag 2 marks both the long and the int.
		__pack_buffer.putByte( (byte)3 );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putLong( orgId );
		__pack_buffer.putByte( (byte)1 );
		__pack_buffer.putBoolean( isDept );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putInt( days );
		return __result;
	}

	/**
	 * 解包 getOrgActiveInfo()
	 */
	public static int __unpackGetOrgActiveInfo( ResponseNode __response, IntRef activeMemberCount, IntRef totalMemberCount, ArrayList<Integer> takeSignStatus ) {
		// A nonzero code on the response node is returned at once, and the body and all outputs
		// are left untouched.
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
				// At least 3 fields are required; a larger count is accepted, and any fields past
				// the third are left unread.
				if ( __pack_buffer.getByte() < 3 )  throw new PackException(3, "PACK_LENGTH_ERROR");
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)2 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				activeMemberCount.set( __pack_buffer.getInt() );
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)2 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				totalMemberCount.set( __pack_buffer.getInt() );
				if ( !PackBuffer.matchType( __pack_buffer.getFieldType().baseType, (byte)4 ) )  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				int size_takeSignStatus = __pack_buffer.getInt();
				// Rejects a negative count, or one above 10485760, before ensureCapacity, so a
				// corrupt length cannot force a huge allocation.
				if (size_takeSignStatus > 10485760 || size_takeSignStatus < 0)
				{
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				takeSignStatus.ensureCapacity(size_takeSignStatus);
				for(int i=0; i < size_takeSignStatus; i++)
				{
					// Elements are appended, so entries already in the caller's list stay ahead of
					// the decoded ones.
					takeSignStatus.add( __pack_buffer.getInt() );
				}
			}catch(PackException __unpack_args_e){
				// A decode failure becomes -90006 only when the body's own code was 0; otherwise
				// that code is returned, and outputs set before the failure keep their values.
				if (__retcode == 0)
				{
					return -90006;
				}
			}
		}
		return __retcode;
	}

	/**
	 * Members active in the last days days, all members, and the sign-in status of each of those days.
	 */
	public int getOrgActiveInfo( long orgId, boolean isDept, int days, IntRef activeMemberCount, IntRef totalMemberCount, ArrayList<Integer> takeSignStatus ){
		// Defaults to timeout 10000 and tcp true, the same as the async overload.
		return getOrgActiveInfo( orgId, isDept, days, activeMemberCount, totalMemberCount, takeSignStatus, 10000, true );
	}

	public int getOrgActiveInfo( long orgId, boolean isDept, int days, IntRef activeMemberCount, IntRef totalMemberCount, ArrayList<Integer> takeSignStatus, int timeout, boolean tcp ){
		byte[] __request = __packGetOrgActiveInfo( orgId, isDept, days );
		ResponseNode __response = this.invoke( "OrgStats", "getOrgActiveInfo", __request, timeout, tcp );
		return __unpackGetOrgActiveInfo( __response, activeMemberCount, totalMemberCount, takeSignStatus );
	}

	public boolean async_getOrgActiveInfo( long orgId, boolean isDept, int days, GetOrgActiveInfoCallback callback ){
		return async_getOrgActiveInfo( orgId, isDept, days, callback, 10000, true );
	}

	public boolean async_getOrgActiveInfo( long orgId, boolean isDept, int days, GetOrgActiveInfoCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packGetOrgActiveInfo( orgId, isDept, days );
		// The boolean comes straight from asyncCall; no reply is decoded here, because
		// GetOrgActiveInfoCallback does that.
		return this.asyncCall( "OrgStats", "getOrgActiveInfo", __request, callback, timeout, tcp );
	}

}
