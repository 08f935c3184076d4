/*
 * Sends applyAdmin requests to the "OrgAdminApplyCenter" service and turns each reply into an int
 * code. get() lazily creates one shared client instance. Each call first packs its arguments with
 * __packApplyAdmin. The blocking path sends them through the inherited invoke and decodes the
 * reply with __unpackApplyAdmin. The async path hands the bytes to asyncCall, and the
 * ApplyAdminCallback later runs the same unpack step. Overloads without timeout and tcp use 10000
 * and true.
 */
package com.belrebex.protocol.orgadminapplycenter;

import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.service.Invoker;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Client stub for the "OrgAdminApplyCenter" service: applications to become an org administrator.
 */
public class OrgAdminApplyCenterClient extends Invoker {

	private static ReentrantLock uniqLock_ = new ReentrantLock();
	private static volatile OrgAdminApplyCenterClient uniqInstance = null;

	/**
	 * singleton
	 */
	public static OrgAdminApplyCenterClient get(){
		// Lock-free fast path; the volatile field makes a fully constructed instance visible to
		// other threads.
		if (uniqInstance != null)
		{
			return uniqInstance;
		}
		uniqLock_.lock();
		try {
			// Re-checked under the lock so that two threads passing the first check together still
			// create only one client.
			if (uniqInstance == null)
			{
				uniqInstance = new OrgAdminApplyCenterClient();
			}
			return uniqInstance;
		} finally {
			uniqLock_.unlock();
		}
	}

	/**
	 * 打包 applyAdmin()
	 */
	public static byte[] __packApplyAdmin(long orgId, String reason, OAApplyUserInfo userInfo) {
		PackBuffer __pack_buffer = new PackBuffer();
		// 4 fixed bytes: the field count, one tag per field (a list adds its element tag) and one byte per boolean.
		int __length = 4 + PackBuffer.longSize(orgId) + PackBuffer.stringSize(reason) + userInfo.size();
		// The array is sized exactly from __length, so size() and the put calls below must stay in
		// step or the pack overruns or leaves trailing bytes.
		byte[] __result = new byte[__length];
		__pack_buffer.setOutput( __result );
		// Field count 3, then a type tag before each of orgId, reason and the nested userInfo.
		__pack_buffer.putByte( (byte)3 );
		__pack_buffer.putByte( (byte)2 );
		__pack_buffer.putLong( orgId );
		__pack_buffer.putByte( (byte)3 );
		__pack_buffer.putString( reason );
		__pack_buffer.putByte( (byte)6 );
		userInfo.packData( __pack_buffer );
		return __result;
	}

	/**
	 * 解包 applyAdmin()
	 */
	public static int __unpackApplyAdmin( ResponseNode __response ) {
		int __retcode = __response.getRetcode();
		// A nonzero transport code is returned unchanged; on 0 the body's leading int becomes the
		// result.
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
	 * Sends an application, with its reason, to the org's administrators.
	 */
	public int applyAdmin( long orgId, String reason, OAApplyUserInfo userInfo ){
		return applyAdmin( orgId, reason, userInfo, 10000, true );
	}

	public int applyAdmin( long orgId, String reason, OAApplyUserInfo userInfo, int timeout, boolean tcp ){
		byte[] __request = __packApplyAdmin( orgId, reason, userInfo );
		ResponseNode __response = this.invoke( "OrgAdminApplyCenter", "applyAdmin", __request, timeout, tcp );
		return __unpackApplyAdmin( __response );
	}

	public boolean async_applyAdmin( long orgId, String reason, OAApplyUserInfo userInfo, ApplyAdminCallback callback ){
		return async_applyAdmin( orgId, reason, userInfo, callback, 10000, true );
	}

	public boolean async_applyAdmin( long orgId, String reason, OAApplyUserInfo userInfo, ApplyAdminCallback callback, int timeout, boolean tcp ){
		byte[] __request = __packApplyAdmin( orgId, reason, userInfo );
		// The boolean reports only whether the send was queued; the service's code reaches
		// callback.process later.
		return this.asyncCall( "OrgAdminApplyCenter", "applyAdmin", __request, callback, timeout, tcp );
	}

}
