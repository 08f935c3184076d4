/*
 * Client for two remote methods, serverList and chinaMobile, which both take an EntServerParam.
 * Each call packs the parameter with a static __pack method and sends it through the inherited
 * invoke or asyncCall. The synchronous path decodes the response with a static __unpack method
 * that the matching callback classes also use. The return value is the transport's retcode when
 * that is nonzero, otherwise the result code carried in the response body, or -90006 when the body
 * cannot be decoded. One shared instance is reached through get().
 */
package com.belrebex.protocol.enterpriseserve;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.protocol.homepage.ChinaMobileInfo;
import com.belrebex.protocol.homepage.EntServerInfo;
import com.belrebex.protocol.homepage.EntServerParam;

import java.util.concurrent.locks.ReentrantLock;

public class EnterpriseServeClient extends Invoker {

	/**
	 * Guards creation of the single instance; the volatile field lets the unlocked first check in
	 * get() see a fully built client.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	private static volatile EnterpriseServeClient uniqInstance = null;

	public static EnterpriseServeClient get() {
		 if(null != uniqInstance){
	        return uniqInstance;
	    }
	    
	    // Re-checked under the lock so that two threads racing past the first check create only
	    // one client.
	    uniqLock_.lock();
	    try {
	    if(null != uniqInstance){
	        return uniqInstance;
	    }
	    
	    uniqInstance = new EnterpriseServeClient();
	    } finally {
	    uniqLock_.unlock();
	    }
	    return uniqInstance;
	}

	public static byte[] __packServerList(EntServerParam p){
		PackBuffer buf = new PackBuffer();
		// Two bytes come ahead of the parameter: a parameter count of 1 and the type byte 6. Then
		// comes p's own encoding, so p.size() must match exactly what p.packData writes.
		byte[] paramArray = new byte[2+p.size()];
		buf.setOutBuffer(paramArray);
		
		buf.putByte((byte) 1);
		
		buf.putByte((byte) 6);
		p.packData(buf);
		
		return paramArray;
	}

	public static int __unpackServerList(ResponseNode p,EntServerInfo q){
		// A nonzero transport code is returned unchanged, without reading the body.
		int result = p.getRetcode();
		if(result == 0){
			PackBuffer buf = new PackBuffer();
			buf.setInBuffer(p.getRspdata());
			// unpack error code, returned when the result code cannot be read
			result = -90006;
			try{
				result = buf.readInt();
			}catch(PackException e){
				return result;
			}
			
			try{
				// After the result code, the body holds one field: a count byte of at least 1,
				// type byte 6, then the EntServerInfo encoding.
				byte ilen = buf.readByte();
				if(ilen < 1) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				
				if(!PackBuffer.matchType(buf.readFieldType().baseType,(byte) 6)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				
				// When q is null the body is still decoded into an object that is then dropped, so
				// a malformed body still changes a zero result to -90006.
				EntServerInfo out = q;
				if(null == out) {
					out = new EntServerInfo();
				}
				
				out.unpackData(buf);
				
			}catch(PackException e) {
				// A decoding failure only overrides a success code; a nonzero code from the server
				// is kept. For example, 5 stays 5, while 0 becomes -90006.
				if(result == 0) {
					result = -90006;
				}
			}
		}
		
		return result;
		
	}

	public int serverList(EntServerParam p,EntServerInfo q){
		// Uses a timeout of 10*1000 and isHashRequest true; q receives the decoded result.
		return serverList(p,q,10*1000,true);
	}

	public int serverList(EntServerParam p,EntServerInfo q,int timeout,boolean isHashRequest){
		byte[] paramArray = __packServerList(p);
		ResponseNode resultNode = invoke("EnterpriseServe", "serverList", paramArray, timeout, isHashRequest);
		int result = __unpackServerList(resultNode, q);
		return result;
		
	}

	public boolean async_serverList(EntServerParam p,ServerListCallback cb){
		return async_serverList(p,cb,10*1000,true);
	}

	public boolean async_serverList(EntServerParam p,ServerListCallback cb,int timeout,boolean isHashRequest) {
		byte[] paramArray = __packServerList(p);
		// Returns only whether asyncCall accepted the request; the response later reaches cb,
		// which decodes it with __unpackServerList.
		return super.asyncCall("EnterpriseServe", "serverList", paramArray, cb, timeout, isHashRequest);
	}

	public static byte[] __packChinaMobile(EntServerParam p){
		PackBuffer buf = new PackBuffer();
		byte[] paramArray = new byte[2+p.size()];
		buf.setOutBuffer(paramArray);
		
		buf.putByte((byte) 1);
		
		buf.putByte((byte) 6);
		p.packData(buf);
		
		return paramArray;
	}

	/**
	 * Follows the same steps as __unpackServerList but decodes into a ChinaMobileInfo.
	 */
	public static int __unpackChinaMobile(ResponseNode p,ChinaMobileInfo q){
		int result = p.getRetcode();
		if(result == 0){
			PackBuffer buf = new PackBuffer();
			buf.setInBuffer(p.getRspdata());
			// unpack error code, returned when the result code cannot be read
			result = -90006;
			try{
				result = buf.readInt();
			}catch(PackException e){
				return result;
			}
			
			try{
				byte ilen = buf.readByte();
				if(ilen < 1) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				
				if(!PackBuffer.matchType(buf.readFieldType().baseType,(byte) 6)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				
				ChinaMobileInfo out = q;
				if(null == out) {
					out = new ChinaMobileInfo();
				}
				
				out.unpackData(buf);
				
			}catch(PackException e) {
				if(result == 0) {
					result = -90006;
				}
			}
		}
		
		return result;
		
	}

	public int chinaMobile(EntServerParam p,ChinaMobileInfo q){
		return chinaMobile(p,q,10*1000,true);
	}

	public int chinaMobile(EntServerParam p,ChinaMobileInfo q,int timeout,boolean isHashRequest){
		byte[] paramArray = __packChinaMobile(p);
		ResponseNode resultNode = invoke("EnterpriseServe", "chinaMobile", paramArray, timeout, isHashRequest);
		int result = __unpackChinaMobile(resultNode, q);
		return result;
		
	}

	public boolean async_chinaMobile(EntServerParam p,ChinaMobileCallback cb){
		return async_chinaMobile(p,cb,10*1000,true);
	}

	public boolean async_chinaMobile(EntServerParam p,ChinaMobileCallback cb,int timeout,boolean isHashRequest) {
		byte[] paramArray = __packChinaMobile(p);
		return super.asyncCall("EnterpriseServe", "chinaMobile", paramArray, cb, timeout, isHashRequest);
	}
}
