/*
 * Client-side stubs for a remote service named "VerificationCode". Each of its eight operations
 * has a static pack method and a static unpack method. The pack method writes the arguments into a
 * PackBuffer byte array. The unpack method turns a ResponseNode into an int return code and writes
 * decoded values into caller-supplied BoolRef or IntRef holders. Each operation also has a
 * blocking method that chains pack, the inherited invoke and unpack, and an async method that
 * hands the packed bytes and a callback to the inherited asyncCall. The unpack methods are static
 * so that callback classes can decode replies without a client instance.
 */
package com.belrebex.protocol.verificationcode;

import com.belrebex.component.aace.holder.BoolRef;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.service.Invoker;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Instances come from get() only, so every caller shares the one inherited Invoker state.
 */
public class VerificationCodeClient extends Invoker{
	/**
	 * Guards only the creation step in get(); once the instance exists, reads skip the lock
	 * entirely.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	
	/**
	 * volatile so that a thread taking the unlocked fast path in get() sees a fully constructed
	 * instance, not just a non-null reference.
	 */
	private static volatile VerificationCodeClient uniqInstance = null;

	/**
	 * Lazily builds the single shared client with double-checked locking; every caller, including
	 * the first, receives the same object.
	 */
	public static VerificationCodeClient get(){
		if(uniqInstance != null) return uniqInstance;
		uniqLock_.lock();//锁定
		// Re-checked under the lock because another thread may have created the instance between
		// the unlocked test and lock(); without it two clients could be built and one overwritten.
		// Both return paths release the lock before returning.
		if(uniqInstance != null) {
			uniqLock_.unlock();
			return uniqInstance;
		}
		uniqInstance = new VerificationCodeClient();
		uniqLock_.unlock();
		return uniqInstance;
	}
	
	//checkFirstLogin
	public static byte[] __packCheckFirstLogin(long uid, final long mobile){
		PackBuffer buf = new PackBuffer();
		// Exact buffer size: one byte for the field count plus one tag byte per field (so 3 for
		// two fields), plus each value's encoded size from PackBuffer.sizeOf. The writes below
		// must fill exactly this many bytes.
		byte[] bufTemp0 = new byte[3+PackBuffer.sizeOf(uid)+PackBuffer.sizeOf(mobile)];
		buf.init(bufTemp0);
		// field count
		buf.writeByte((byte)2);
		// Each field is a type tag byte followed by its value. Tag 2 precedes both long arguments,
		// and fields are written in parameter order (uid, then mobile).
		buf.writeByte((byte)2);
		buf.writeLong(uid);
		buf.writeByte((byte)2);
		buf.writeLong(mobile);
		return bufTemp0;
	}
	
	//checkFirstLogin
	public static int __unpackCheckFirstLogin(ResponseNode response, BoolRef isFirst){
		// A non-zero transport-level code from the ResponseNode is returned straight away and the
		// body is never parsed, so isFirst is left untouched.
		if(response.getRetcode() != 0){
			return response.getRetcode();
		}
		PackBuffer buf = new PackBuffer();
		buf.setData(response.getRspdata());
		// Fallback result that stays in place if the service's leading int cannot be read.
		int iRetCode = -90006;
		byte PACKTYPE0 = 0; 
		
		try{
			// The body starts with the service's own return code; output fields follow it.
			iRetCode = buf.readInt();
			// At least one byte must remain for the boolean's tag; a shorter body raises a length
			// error, which the catch below handles.
			if(buf.remaining() < 1){
				throw new PackException(3,"PACK_LENGTH_ERROR");
			}
			PACKTYPE0 = buf.readTag().type;
			// The tag must pass checkType against 1, the tag this class pairs with readBoolean;
			// any other type is reported as a mismatch instead of being read.
			if(!PackBuffer.checkType(PACKTYPE0,(byte)1)){
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
			isFirst.set(buf.readBoolean()); 
		}catch(PackException e){
			// Decoding errors override only a success code. If the service returned 0 but the
			// boolean is missing or mistyped, the caller gets -90006. If it returned, say, 7, that
			// 7 is kept and the holder may stay unset.
			if(iRetCode == 0){
				iRetCode = -90006;
			}
		}
		return iRetCode;
	}

	public int checkFirstLogin(long uid, final long mobile, BoolRef isFirst){
		// Convenience overload that passes a timeout of 10000 and once=true to the full overload.
		return checkFirstLogin(uid, mobile, isFirst, 10000, true);
	}

	public int checkFirstLogin(long uid, final long mobile, BoolRef isFirst,int timeout, boolean once){
		byte[] bufTemp0 = __packCheckFirstLogin(uid, mobile);
		// invoke is inherited from Invoker and is addressed by the service name and method name
		// strings given here.
		ResponseNode response = invoke("VerificationCode", "checkFirstLogin", bufTemp0, timeout, once);
		return __unpackCheckFirstLogin(response, isFirst);
	}

	public boolean async_checkFirstLogin(long uid, final long mobile, CheckFirstLoginCallback cb){
		return async_checkFirstLogin(uid, mobile, cb, 10000, true);
	}

	public boolean async_checkFirstLogin(long uid, final long mobile, CheckFirstLoginCallback cb,int timeout, boolean once){
		// Packs the request immediately and returns asyncCall's boolean as is; the reply is
		// delivered to cb.
		return asyncCall("VerificationCode", "checkFirstLogin", __packCheckFirstLogin(uid,mobile),cb, timeout,once);
	}

	//setPassword
	public static byte[] __packSetPassword(long uid, final long mobile, final String password){
		PackBuffer buf = new PackBuffer();
		// Same sizing rule with three fields: 1 count byte + 3 tag bytes = 4 fixed bytes.
		byte[] bufTemp0 = new byte[4+PackBuffer.sizeOf(uid)+PackBuffer.sizeOf(mobile)+PackBuffer.sizeOf(password)];
		buf.init(bufTemp0);
		// field count
		buf.writeByte((byte)3);
		buf.writeByte((byte)2);
		buf.writeLong(uid);
		buf.writeByte((byte)2);
		buf.writeLong(mobile);
		// Tag 3 marks a string field; sizeOf(password) above must match what writeString emits.
		buf.writeByte((byte)3);
		buf.writeString(password);
		return bufTemp0;
	}
	
	//setPassword
	public static int __unpackSetPassword(ResponseNode response){
		if(response.getRetcode() != 0){
			return response.getRetcode();
		}
		PackBuffer buf = new PackBuffer();
		buf.setData(response.getRspdata());
		int iRetCode = -90006;
		
		try{
			// setPassword has no output values, so only the leading int is read and no length or
			// tag checks follow.
			iRetCode = buf.readInt();
		}catch(PackException e){
			if(iRetCode == 0){
				iRetCode = -90006;
			}
		}
		return iRetCode;
	}

	public int setPassword(long uid, final long mobile, final String password){
		return setPassword(uid, mobile, password, 10000, true);
	}

	public int setPassword(long uid, final long mobile, final String password,int timeout, boolean once){
		byte[] bufTemp0 = __packSetPassword(uid, mobile, password);
		ResponseNode response = invoke("VerificationCode", "setPassword", bufTemp0, timeout, once);
		return __unpackSetPassword(response);
	}

	public boolean async_setPassword(long uid, final long mobile, final String password, SetPasswordCallback cb){
		return async_setPassword(uid, mobile, password, cb, 10000, true);
	}

	public boolean async_setPassword(long uid, final long mobile, final String password, SetPasswordCallback cb,int timeout, boolean once){
		return asyncCall("VerificationCode", "setPassword", __packSetPassword(uid,mobile,password),cb, timeout,once);
	}

	//verifyPassword
	public static byte[] __packVerifyPassword(long uid, final long mobile, final String password){
		PackBuffer buf = new PackBuffer();
		// Identical wire layout to __packSetPassword; only the method name given to invoke
		// differs.
		byte[] bufTemp0 = new byte[4+PackBuffer.sizeOf(uid)+PackBuffer.sizeOf(mobile)+PackBuffer.sizeOf(password)];
		buf.init(bufTemp0);
		// field count
		buf.writeByte((byte)3);
		buf.writeByte((byte)2);
		buf.writeLong(uid);
		buf.writeByte((byte)2);
		buf.writeLong(mobile);
		buf.writeByte((byte)3);
		buf.writeString(password);
		return bufTemp0;
	}
	
	//verifyPassword
	public static int __unpackVerifyPassword(ResponseNode response, IntRef errorCount, IntRef maxErrorCount, BoolRef flag){
		if(response.getRetcode() != 0){
			return response.getRetcode();
		}
		PackBuffer buf = new PackBuffer();
		buf.setData(response.getRspdata());
		int iRetCode = -90006;
		byte PACKTYPE0 = 0; 
		
		try{
			iRetCode = buf.readInt();
			// Three output fields need three tag bytes, so a body with fewer than three bytes left
			// is rejected up front.
			if(buf.remaining() < 3){
				throw new PackException(3,"PACK_LENGTH_ERROR");
			}
			PACKTYPE0 = buf.readTag().type;
			if(!PackBuffer.checkType(PACKTYPE0,(byte)2)){
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
			// Holders are filled one at a time as each field is decoded. A mismatch on a later tag
			// therefore leaves earlier holders set, e.g. errorCount filled while maxErrorCount and
			// flag keep their prior values.
			errorCount.set(buf.readInt()); 
			PACKTYPE0 = buf.readTag().type;
			if(!PackBuffer.checkType(PACKTYPE0,(byte)2)){
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
			maxErrorCount.set(buf.readInt()); 
			PACKTYPE0 = buf.readTag().type;
			if(!PackBuffer.checkType(PACKTYPE0,(byte)1)){
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
			flag.set(buf.readBoolean()); 
		}catch(PackException e){
			if(iRetCode == 0){
				iRetCode = -90006;
			}
		}
		return iRetCode;
	}

	public int verifyPassword(long uid, final long mobile, final String password, IntRef errorCount, IntRef maxErrorCount, BoolRef flag){
		return verifyPassword(uid, mobile, password, errorCount, maxErrorCount, flag, 10000, true);
	}

	public int verifyPassword(long uid, final long mobile, final String password, IntRef errorCount, IntRef maxErrorCount, BoolRef flag,int timeout, boolean once){
		byte[] bufTemp0 = __packVerifyPassword(uid, mobile, password);
		ResponseNode response = invoke("VerificationCode", "verifyPassword", bufTemp0, timeout, once);
		// The three holders are written only when the transport code is 0 and decoding reaches
		// them.
		return __unpackVerifyPassword(response, errorCount, maxErrorCount, flag);
	}

	public boolean async_verifyPassword(long uid, final long mobile, final String password, VerifyPasswordCallback cb){
		return async_verifyPassword(uid, mobile, password, cb, 10000, true);
	}

	public boolean async_verifyPassword(long uid, final long mobile, final String password, VerifyPasswordCallback cb,int timeout, boolean once){
		return asyncCall("VerificationCode", "verifyPassword", __packVerifyPassword(uid,mobile,password),cb, timeout,once);
	}

	//SendVerificationCode
	public static byte[] __packSendVerificationCode(long uid, final int type){
		PackBuffer buf = new PackBuffer();
		// type is an int but shares tag 2 with the long uid. The tag alone does not distinguish
		// the widths, so a reader must rely on field order to choose readLong or readInt.
		byte[] bufTemp0 = new byte[3+PackBuffer.sizeOf(uid)+PackBuffer.sizeOf(type)];
		buf.init(bufTemp0);
		// field count
		buf.writeByte((byte)2);
		buf.writeByte((byte)2);
		buf.writeLong(uid);
		buf.writeByte((byte)2);
		buf.writeInt(type);
		return bufTemp0;
	}
	
	//SendVerificationCode
	public static int __unpackSendVerificationCode(ResponseNode response){
		if(response.getRetcode() != 0){
			return response.getRetcode();
		}
		PackBuffer buf = new PackBuffer();
		buf.setData(response.getRspdata());
		int iRetCode = -90006;
		
		try{
			iRetCode = buf.readInt();
		}catch(PackException e){
			if(iRetCode == 0){
				iRetCode = -90006;
			}
		}
		return iRetCode;
	}

	public int SendVerificationCode(long uid, final int type){
		return SendVerificationCode(uid, type, 10000, true);
	}

	public int SendVerificationCode(long uid, final int type,int timeout, boolean once){
		byte[] bufTemp0 = __packSendVerificationCode(uid, type);
		// The remote method name, with its capital S, is passed exactly as written.
		ResponseNode response = invoke("VerificationCode", "SendVerificationCode", bufTemp0, timeout, once);
		return __unpackSendVerificationCode(response);
	}

	public boolean async_SendVerificationCode(long uid, final int type, SendVerificationCodeCallback cb){
		return async_SendVerificationCode(uid, type, cb, 10000, true);
	}

	public boolean async_SendVerificationCode(long uid, final int type, SendVerificationCodeCallback cb,int timeout, boolean once){
		return asyncCall("VerificationCode", "SendVerificationCode", __packSendVerificationCode(uid,type),cb, timeout,once);
	}

	//verifyCode
	public static byte[] __packVerifyCode(long uid, final int type, final String code){
		PackBuffer buf = new PackBuffer();
		// Three fields (long uid, int type, string code), so the fixed part is 4 bytes for the
		// count and tags.
		byte[] bufTemp0 = new byte[4+PackBuffer.sizeOf(uid)+PackBuffer.sizeOf(type)+PackBuffer.sizeOf(code)];
		buf.init(bufTemp0);
		// field count
		buf.writeByte((byte)3);
		buf.writeByte((byte)2);
		buf.writeLong(uid);
		buf.writeByte((byte)2);
		buf.writeInt(type);
		buf.writeByte((byte)3);
		buf.writeString(code);
		return bufTemp0;
	}
	
	//verifyCode
	public static int __unpackVerifyCode(ResponseNode response, BoolRef result){
		// As in the other unpackers, a transport failure returns before result is touched.
		if(response.getRetcode() != 0){
			return response.getRetcode();
		}
		PackBuffer buf = new PackBuffer();
		buf.setData(response.getRspdata());
		int iRetCode = -90006;
		byte PACKTYPE0 = 0; 
		
		try{
			iRetCode = buf.readInt();
			if(buf.remaining() < 1){
				throw new PackException(3,"PACK_LENGTH_ERROR");
			}
			PACKTYPE0 = buf.readTag().type;
			if(!PackBuffer.checkType(PACKTYPE0,(byte)1)){
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
			result.set(buf.readBoolean()); 
		}catch(PackException e){
			// A service success whose boolean cannot be decoded becomes -90006, so a 0 return
			// always comes with result set.
			if(iRetCode == 0){
				iRetCode = -90006;
			}
		}
		return iRetCode;
	}

	public int verifyCode(long uid, final int type, final String code, BoolRef result){
		return verifyCode(uid, type, code, result, 10000, true);
	}

	public int verifyCode(long uid, final int type, final String code, BoolRef result,int timeout, boolean once){
		byte[] bufTemp0 = __packVerifyCode(uid, type, code);
		ResponseNode response = invoke("VerificationCode", "verifyCode", bufTemp0, timeout, once);
		return __unpackVerifyCode(response, result);
	}

	public boolean async_verifyCode(long uid, final int type, final String code, VerifyCodeCallback cb){
		return async_verifyCode(uid, type, code, cb, 10000, true);
	}

	public boolean async_verifyCode(long uid, final int type, final String code, VerifyCodeCallback cb,int timeout, boolean once){
		return asyncCall("VerificationCode", "verifyCode", __packVerifyCode(uid,type,code),cb, timeout,once);
	}

	//checkUserFirstLogin
	public static byte[] __packCheckUserFirstLogin(long uid){
		PackBuffer buf = new PackBuffer();
		// One field, so the fixed part is 2 bytes: the count byte and uid's tag.
		byte[] bufTemp0 = new byte[2+PackBuffer.sizeOf(uid)];
		buf.init(bufTemp0);
		// field count
		buf.writeByte((byte)1);
		buf.writeByte((byte)2);
		buf.writeLong(uid);
		return bufTemp0;
	}
	
	//checkUserFirstLogin
	public static int __unpackCheckUserFirstLogin(ResponseNode response, BoolRef isFirst){
		if(response.getRetcode() != 0){
			return response.getRetcode();
		}
		PackBuffer buf = new PackBuffer();
		buf.setData(response.getRspdata());
		int iRetCode = -90006;
		byte PACKTYPE0 = 0; 
		
		try{
			iRetCode = buf.readInt();
			// One output field, so one byte is the minimum before its tag is read.
			if(buf.remaining() < 1){
				throw new PackException(3,"PACK_LENGTH_ERROR");
			}
			PACKTYPE0 = buf.readTag().type;
			if(!PackBuffer.checkType(PACKTYPE0,(byte)1)){
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
			isFirst.set(buf.readBoolean()); 
		}catch(PackException e){
			if(iRetCode == 0){
				iRetCode = -90006;
			}
		}
		return iRetCode;
	}

	public int checkUserFirstLogin(long uid, BoolRef isFirst){
		return checkUserFirstLogin(uid, isFirst, 10000, true);
	}

	public int checkUserFirstLogin(long uid, BoolRef isFirst,int timeout, boolean once){
		byte[] bufTemp0 = __packCheckUserFirstLogin(uid);
		ResponseNode response = invoke("VerificationCode", "checkUserFirstLogin", bufTemp0, timeout, once);
		// Unlike checkFirstLogin, this sends only uid; the reply layout is the same single
		// boolean.
		return __unpackCheckUserFirstLogin(response, isFirst);
	}

	public boolean async_checkUserFirstLogin(long uid, CheckUserFirstLoginCallback cb){
		return async_checkUserFirstLogin(uid, cb, 10000, true);
	}

	public boolean async_checkUserFirstLogin(long uid, CheckUserFirstLoginCallback cb,int timeout, boolean once){
		return asyncCall("VerificationCode", "checkUserFirstLogin", __packCheckUserFirstLogin(uid),cb, timeout,once);
	}

	//setUserPassword
	public static byte[] __packSetUserPassword(long uid, final String password){
		PackBuffer buf = new PackBuffer();
		// Two fields, long then string, hence 3 fixed bytes.
		byte[] bufTemp0 = new byte[3+PackBuffer.sizeOf(uid)+PackBuffer.sizeOf(password)];
		buf.init(bufTemp0);
		// field count
		buf.writeByte((byte)2);
		buf.writeByte((byte)2);
		buf.writeLong(uid);
		buf.writeByte((byte)3);
		buf.writeString(password);
		return bufTemp0;
	}
	
	//setUserPassword
	public static int __unpackSetUserPassword(ResponseNode response){
		if(response.getRetcode() != 0){
			return response.getRetcode();
		}
		PackBuffer buf = new PackBuffer();
		buf.setData(response.getRspdata());
		int iRetCode = -90006;
		
		try{
			iRetCode = buf.readInt();
		}catch(PackException e){
			// The same rule as the other unpackers: a decoding failure never reports success.
			if(iRetCode == 0){
				iRetCode = -90006;
			}
		}
		return iRetCode;
	}

	public int setUserPassword(long uid, final String password){
		return setUserPassword(uid, password, 10000, true);
	}

	public int setUserPassword(long uid, final String password,int timeout, boolean once){
		byte[] bufTemp0 = __packSetUserPassword(uid, password);
		ResponseNode response = invoke("VerificationCode", "setUserPassword", bufTemp0, timeout, once);
		return __unpackSetUserPassword(response);
	}

	public boolean async_setUserPassword(long uid, final String password, SetUserPasswordCallback cb){
		return async_setUserPassword(uid, password, cb, 10000, true);
	}

	public boolean async_setUserPassword(long uid, final String password, SetUserPasswordCallback cb,int timeout, boolean once){
		return asyncCall("VerificationCode", "setUserPassword", __packSetUserPassword(uid,password),cb, timeout,once);
	}

	//verifyUserPassword
	public static byte[] __packVerifyUserPassword(long uid, final String password){
		PackBuffer buf = new PackBuffer();
		// Same layout as __packSetUserPassword; only the remote method name differs.
		byte[] bufTemp0 = new byte[3+PackBuffer.sizeOf(uid)+PackBuffer.sizeOf(password)];
		buf.init(bufTemp0);
		// field count
		buf.writeByte((byte)2);
		buf.writeByte((byte)2);
		buf.writeLong(uid);
		buf.writeByte((byte)3);
		buf.writeString(password);
		return bufTemp0;
	}
	
	//verifyUserPassword
	public static int __unpackVerifyUserPassword(ResponseNode response, BoolRef flag){
		// Transport errors pass through unchanged, leaving flag unset.
		if(response.getRetcode() != 0){
			return response.getRetcode();
		}
		PackBuffer buf = new PackBuffer();
		buf.setData(response.getRspdata());
		int iRetCode = -90006;
		byte PACKTYPE0 = 0; 
		
		try{
			iRetCode = buf.readInt();
			if(buf.remaining() < 1){
				throw new PackException(3,"PACK_LENGTH_ERROR");
			}
			PACKTYPE0 = buf.readTag().type;
			if(!PackBuffer.checkType(PACKTYPE0,(byte)1)){
				throw new PackException(5,"PACK_TYPEMATCH_ERROR");
			}
			// flag is written only after its tag passes the type check against 1.
			flag.set(buf.readBoolean()); 
		}catch(PackException e){
			if(iRetCode == 0){
				iRetCode = -90006;
			}
		}
		return iRetCode;
	}

	public int verifyUserPassword(long uid, final String password, BoolRef flag){
		// Defaults mirror the other operations: timeout 10000 and once=true.
		return verifyUserPassword(uid, password, flag, 10000, true);
	}

	public int verifyUserPassword(long uid, final String password, BoolRef flag,int timeout, boolean once){
		byte[] bufTemp0 = __packVerifyUserPassword(uid, password);
		ResponseNode response = invoke("VerificationCode", "verifyUserPassword", bufTemp0, timeout, once);
		return __unpackVerifyUserPassword(response, flag);
	}

	public boolean async_verifyUserPassword(long uid, final String password, VerifyUserPasswordCallback cb){
		return async_verifyUserPassword(uid, password, cb, 10000, true);
	}

	public boolean async_verifyUserPassword(long uid, final String password, VerifyUserPasswordCallback cb,int timeout, boolean once){
		// Like every async entry point, this returns asyncCall's boolean directly.
		return asyncCall("VerificationCode", "verifyUserPassword", __packVerifyUserPassword(uid,password),cb, timeout,once);
	}
}
