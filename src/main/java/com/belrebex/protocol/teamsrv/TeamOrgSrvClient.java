/*
 * Client stubs for the TeamOrgSrv service's registerUser, createTeam, cancelTeam and getIndustry
 * functions, built on Invoker. Each function has a static __pack method that serialises the
 * arguments into a byte array led by an argument count, a sync method that sends it with invoke()
 * and decodes the reply with the matching __unpack method, and an async method that passes the
 * same bytes and a callback to asyncCall(). Overloads without timeout and reuse use 10000 and
 * true. A single shared instance is obtained through get().
 */
package com.belrebex.protocol.teamsrv;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.StringHolder;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class TeamOrgSrvClient extends Invoker
{
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	private static volatile TeamOrgSrvClient uniqInstance = null;
	/**
	 * Double-checked creation: the volatile read lets callers skip the lock once the instance
	 * exists, and the recheck under the lock stops two threads that both saw null from building
	 * two clients.
	 */
	public static TeamOrgSrvClient get(){
		if (uniqInstance != null){
			return uniqInstance;
		}
	
		uniqLock_.lock();
		if (uniqInstance != null){
			uniqLock_.unlock();
			return uniqInstance;
		}
	
		uniqInstance = new TeamOrgSrvClient();
		uniqLock_.unlock();
		return uniqInstance;
	}
	/**
	 * TeamOrgSrv.registerUser
	*/
	/*--------------------------- inner code for pack ---------------------------*/
	public static byte[] __packRegisterUser(RegisterData data){
		PackBuffer pk_ = new PackBuffer();
		// The 2 extra bytes hold the argument count 1 and the tag written before the struct;
		// data.size() covers the rest, so the array is filled exactly.
		byte[] buffer_ = new byte[2 + data.size()];
		pk_.setOutBuffer(buffer_);
		pk_.putByte((byte)1);
		pk_.putByte((byte)6);
	
		data.packData(pk_);
		return buffer_;
	} /* __packRegisterUser */
	
	public static int __unpackRegisterUser(ResponseNode response_){
		int result_ = response_.getRetcode();
		if(result_ == 0){
			PackBuffer pk_ = new PackBuffer();
			pk_.setInBuffer(response_.getRspdata());
			// Only a retcode of 0 leads to parsing the reply, whose first int becomes the result;
			// if that int cannot be read, -90006 is returned. A nonzero retcode is returned
			// unchanged without touching the reply data.
			result_ = -90006;
			try{
				result_ = pk_.readInt();
			}catch(PackException pe){
				return result_;
			}
		}
	
		return result_;
	}
	
	/*--------------------------- sync call ---------------------------*/
	public int registerUser(RegisterData data){
		return registerUser(data, 10000, true);
	}
	
	public int registerUser(RegisterData data, int timeout, boolean reuse){
		String service_ = "TeamOrgSrv";
		String function_ = "registerUser";
		byte[] inburst_ = __packRegisterUser(data);
	
		ResponseNode response_ = invoke(
			service_,
			function_,
			inburst_,
			timeout,
			reuse);
	
		// The retcode of the response from invoke() decides whether the reply body is read at all.
		int result_ = __unpackRegisterUser(response_);
	
		return result_;
	}
	
	/*--------------------------- async call ---------------------------*/
	public boolean async_registerUser(RegisterData data,
								   RegisterUserCallback callback){
		// Async variants report only what asyncCall() returns; the reply goes to the callback and
		// is not decoded here.
		return async_registerUser(data, callback, 10000, true);
	}
	
	public boolean async_registerUser(RegisterData data,
								   RegisterUserCallback callback, int timeout, boolean reuse){
		String service_ = "TeamOrgSrv";
		String function_ = "registerUser";
		byte[] inburst_ = __packRegisterUser(data);
	
		return asyncCall(
			service_,
			function_,
			inburst_,
			callback,
			timeout,
			reuse);
	
	}
	/**
	 * TeamOrgSrv.createTeam
	*/
	/*--------------------------- inner code for pack ---------------------------*/
	public static byte[] __packCreateTeam(OrgTeamInfo data){
		PackBuffer pk_ = new PackBuffer();
		// Same layout as __packRegisterUser: count 1, a tag byte, then the OrgTeamInfo bytes,
		// whose size() already includes every member.
		byte[] buffer_ = new byte[2 + data.size()];
		pk_.setOutBuffer(buffer_);
		pk_.putByte((byte)1);
		pk_.putByte((byte)6);
	
		data.packData(pk_);
		return buffer_;
	} /* __packCreateTeam */
	
	public static int __unpackCreateTeam(ResponseNode response_, IdHolder tid, StringHolder mobile){
		int result_ = response_.getRetcode();
		if(result_ == 0){
			PackBuffer pk_ = new PackBuffer();
			pk_.setInBuffer(response_.getRspdata());
			result_ = -90006;
			try{
				result_ = pk_.readInt();
			}catch(PackException pe){
				return result_;
			}
	
			// The out-parameters follow as a struct of at least two fields: a long copied into
			// tid, then a string into mobile. A failure partway leaves tid already set, and a
			// nonzero server result is kept even when this decoding fails.
			try{
				if(pk_.readByte() < 2){
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
	
				if(!PackBuffer.matchType(pk_.readFieldType().type, (byte)2)){
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}	
				tid.setValue(pk_.readLong());
	
	
				if(!PackBuffer.matchType(pk_.readFieldType().type, (byte)3)){
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}	
				mobile.setValue(pk_.readString());
	
			}catch(PackException pe){
				// 成功返回码但解包失败时视为解码错误
				if(result_ == 0){
					result_ = -90006;
				}
			}
	
	
		}
	
		return result_;
	}
	
	/*--------------------------- sync call ---------------------------*/
	public int createTeam(OrgTeamInfo data, IdHolder tid, StringHolder mobile){
		return createTeam(data, tid, mobile, 10000, true);
	}
	
	public int createTeam(OrgTeamInfo data, IdHolder tid, StringHolder mobile, int timeout, boolean reuse){
		String service_ = "TeamOrgSrv";
		String function_ = "createTeam";
		byte[] inburst_ = __packCreateTeam(data);
	
		ResponseNode response_ = invoke(
			service_,
			function_,
			inburst_,
			timeout,
			reuse);
	
		// tid and mobile are filled in place by the unpack step; callers read them from the
		// holders after the call.
		int result_ = __unpackCreateTeam(response_, tid, mobile);
	
		return result_;
	}
	
	/*--------------------------- async call ---------------------------*/
	public boolean async_createTeam(OrgTeamInfo data,
								   CreateTeamCallback callback){
		return async_createTeam(data, callback, 10000, true);
	}
	
	public boolean async_createTeam(OrgTeamInfo data,
								   CreateTeamCallback callback, int timeout, boolean reuse){
		String service_ = "TeamOrgSrv";
		String function_ = "createTeam";
		byte[] inburst_ = __packCreateTeam(data);
	
		return asyncCall(
			service_,
			function_,
			inburst_,
			callback,
			timeout,
			reuse);
	
	}
	/**
	 * TeamOrgSrv.cancelTeam
	*/
	/*--------------------------- inner code for pack ---------------------------*/
	public static byte[] __packCancelTeam(long tid, String reason){
		PackBuffer pk_ = new PackBuffer();
		// 3 = the argument-count byte 2 plus one tag before each of tid and reason; sizeLong and
		// sizeString size the values.
		byte[] buffer_ = new byte[3 
			+ PackBuffer.sizeLong(tid)
			+ PackBuffer.sizeString(reason)
		];
		pk_.setOutBuffer(buffer_);
		pk_.putByte((byte)2);
		pk_.putByte((byte)2);
		pk_.putLong(tid);
	
		pk_.putByte((byte)3);
		pk_.putString(reason);
	
		return buffer_;
	} /* __packCancelTeam */
	
	public static int __unpackCancelTeam(ResponseNode response_, StringHolder mobile){
		int result_ = response_.getRetcode();
		if(result_ == 0){
			PackBuffer pk_ = new PackBuffer();
			pk_.setInBuffer(response_.getRspdata());
			result_ = -90006;
			try{
				result_ = pk_.readInt();
			}catch(PackException pe){
				return result_;
			}
	
			try{
				// One field, a tagged string, carries the mobile out-parameter; a decode failure
				// after a 0 result becomes -90006.
				if(pk_.readByte() < 1){
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
	
				if(!PackBuffer.matchType(pk_.readFieldType().type, (byte)3)){
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}	
				mobile.setValue(pk_.readString());
	
			}catch(PackException pe){
				// 成功返回码但解包失败时视为解码错误
				if(result_ == 0){
					result_ = -90006;
				}
			}
	
	
		}
	
		return result_;
	}
	
	/*--------------------------- sync call ---------------------------*/
	public int cancelTeam(long tid, String reason, StringHolder mobile){
		return cancelTeam(tid, reason, mobile, 10000, true);
	}
	
	public int cancelTeam(long tid, String reason, StringHolder mobile, int timeout, boolean reuse){
		String service_ = "TeamOrgSrv";
		String function_ = "cancelTeam";
		// The request is built from tid and reason only; mobile is an out-parameter filled from
		// the reply.
		byte[] inburst_ = __packCancelTeam(tid, reason);
	
		ResponseNode response_ = invoke(
			service_,
			function_,
			inburst_,
			timeout,
			reuse);
	
		int result_ = __unpackCancelTeam(response_, mobile);
	
		return result_;
	}
	
	/*--------------------------- async call ---------------------------*/
	public boolean async_cancelTeam(long tid, String reason,
								   CancelTeamCallback callback){
		return async_cancelTeam(tid, reason, callback, 10000, true);
	}
	
	public boolean async_cancelTeam(long tid, String reason,
								   CancelTeamCallback callback, int timeout, boolean reuse){
		String service_ = "TeamOrgSrv";
		String function_ = "cancelTeam";
		byte[] inburst_ = __packCancelTeam(tid, reason);
	
		return asyncCall(
			service_,
			function_,
			inburst_,
			callback,
			timeout,
			reuse);
	
	}
	/**
	 * TeamOrgSrv.getIndustry
	*/
	/*--------------------------- inner code for pack ---------------------------*/
	public static byte[] __packGetIndustry(){
		// 无参数，只含字段数0
		byte[] buffer_ = new byte[1];
	
		// A new Java array is zero-filled, so returning it unchanged gives the zero count without
		// a PackBuffer.
		return buffer_;
	} /* __packGetIndustry */
	
	public static int __unpackGetIndustry(ResponseNode response_, ArrayList<PIndustry> indus){
		int result_ = response_.getRetcode();
		if(result_ == 0){
			PackBuffer pk_ = new PackBuffer();
			pk_.setInBuffer(response_.getRspdata());
			result_ = -90006;
			try{
				result_ = pk_.readInt();
			}catch(PackException pe){
				return result_;
			}
	
			try{
				if(pk_.readByte() < 1){
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
	
				// The single out-field must carry the list tag; each element is then a PIndustry
				// unpacked in turn.
				if(!PackBuffer.matchType(pk_.readFieldType().type, (byte)4)){
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}	
			
				// The list count is bounded to 0..10485760 before ensureCapacity reserves room for
				// it.
				int __unpackGetIndustry_len = pk_.readInt();
				if(__unpackGetIndustry_len > 10485760 || __unpackGetIndustry_len < 0){
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				// Entries are appended to the caller's list without clearing it, so old contents
				// stay in front, and on a decode error the elements already added remain.
				indus.ensureCapacity(__unpackGetIndustry_len);
				for(int i_ = 0; i_ < __unpackGetIndustry_len; ++i_){
					PIndustry le_ = null;
					if(le_ == null){
						le_ = new PIndustry();
					}
					le_.unpackData(pk_);
					indus.add(le_);
				}
	
			}catch(PackException pe){
				// 成功返回码但解包失败时视为解码错误
				if(result_ == 0){
					result_ = -90006;
				}
			}
	
	
		}
	
		return result_;
	}
	
	/*--------------------------- sync call ---------------------------*/
	public int getIndustry(ArrayList<PIndustry> indus){
		return getIndustry(indus, 10000, true);
	}
	
	public int getIndustry(ArrayList<PIndustry> indus, int timeout, boolean reuse){
		String service_ = "TeamOrgSrv";
		String function_ = "getIndustry";
		// getIndustry takes no arguments, so every call sends the same one-byte request.
		byte[] inburst_ = __packGetIndustry();
	
		ResponseNode response_ = invoke(
			service_,
			function_,
			inburst_,
			timeout,
			reuse);
	
		// The caller's list receives the industries in place rather than being returned.
		int result_ = __unpackGetIndustry(response_, indus);
	
		return result_;
	}
	
	/*--------------------------- async call ---------------------------*/
	public boolean async_getIndustry(GetIndustryCallback callback){
		return async_getIndustry(callback, 10000, true);
	}
	
	public boolean async_getIndustry(GetIndustryCallback callback, int timeout, boolean reuse){
		String service_ = "TeamOrgSrv";
		String function_ = "getIndustry";
		byte[] inburst_ = __packGetIndustry();
	
		return asyncCall(
			service_,
			function_,
			inburst_,
			callback,
			timeout,
			reuse);
	
	}
}
