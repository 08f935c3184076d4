/*
 * Client stubs for two reports to the "DotSrv" service: UpLoadDotInfo sends a DotInfo plus an org
 * id, and DotByClient sends a client type, two strings and a list of EventInfo2. Each has a static
 * packer that sizes and fills a byte array exactly, and a synchronous method that calls invoke and
 * decodes only the return code. Each also has an async method that hands the same bytes and a
 * callback to asyncCall. The shared instance comes from get().
 */
package com.belrebex.protocol.dotsrv;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class DotSrvClient extends Invoker
{
	/**
	 * Double-checked creation on a volatile field: the second check under the lock keeps two
	 * racing threads from each building an instance, and both locked paths unlock before
	 * returning.
	 */
	public static DotSrvClient get()
	{
		if(uniqInstance != null) {
			return uniqInstance;
		}
		
		DotSrvClient.uniqLock_.lock();
		if(uniqInstance != null) {
			DotSrvClient.uniqLock_.unlock();
			return uniqInstance;
		}
		
		uniqInstance = new DotSrvClient();
		
		DotSrvClient.uniqLock_.unlock();
		return uniqInstance;
	}
	
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	private static volatile DotSrvClient uniqInstance = null;
	
	public static byte[] __packUpLoadDotInfo(DotInfo dot,long orgId) {
		PackBuffer buf = new PackBuffer();
		// The 3 is the count byte, the tag before the nested DotInfo and the tag before the long.
		// dot.size() already includes the DotInfo's own count byte and member tags, and dot must
		// be non-null because size() is called on it.
		int len = 3 + dot.size() + PackBuffer.sizeLong(orgId) ;
		byte[] result = new byte[len];
		buf.setOutput(result);
		
		buf.putByte((byte) 2);
		buf.putByte((byte) 6);
		dot.packData(buf);

		buf.putByte((byte) 2);
		buf.putLong(orgId);

		return result;
	}
	
	/**
	 * The response carries no values, only a return code. Transport errors pass through, an
	 * unreadable body gives -90006, and otherwise the int at the start of the body is returned.
	 */
	public static int __unpackUpLoadDotInfo(ResponseNode resNode)
	{
		int retcode = resNode.getRetcode();
		if(retcode != 0)
			return retcode;
		
		PackBuffer buf = new PackBuffer();
		buf.setInput(resNode.getRspdata());
		// failure code unless the return code can be read.
		retcode = -90006;
		
		try {
			// parse pack buffer to return code.
			retcode = buf.getInt();
		} catch (PackException e) {
			// keep the failure code.
		}
		
		return retcode;
	}

	
	public int UpLoadDotInfo(DotInfo dot,long orgId)
	{
		return UpLoadDotInfo(dot,orgId,10000,true);
	}
	
	public int UpLoadDotInfo(DotInfo dot,long orgId,int timeout,boolean reuse)
	{
		ResponseNode resNode = invoke("DotSrv","UpLoadDotInfo",__packUpLoadDotInfo(dot,orgId),timeout,reuse);
		return __unpackUpLoadDotInfo(resNode);
	}

	public boolean async_UpLoadDotInfo(DotInfo dot,long orgId,UpLoadDotInfoCallback callback)
	{
		return async_UpLoadDotInfo(dot,orgId,callback,10000,true);
	}

	public boolean async_UpLoadDotInfo(DotInfo dot,long orgId,UpLoadDotInfoCallback callback,int timeout,boolean reuse)
	{
		return asyncCall("DotSrv","UpLoadDotInfo", __packUpLoadDotInfo(dot,orgId),callback,timeout,reuse);
	}

	public static byte[] __packDotByClient(int clientType,String phone,String ip,ArrayList<EventInfo2> events2) {
		PackBuffer buf = new PackBuffer();
		// The 6 counts the member count byte, one tag for each of the four members, and the second
		// tag written before the list.
		int len = 6 + PackBuffer.sizeInt(clientType) + PackBuffer.sizeString(phone) + PackBuffer.sizeString(ip) ;
		
		// Example: if events2 is null, len grows by 1 for the zero marker; with two entries it
		// grows by the size of the length int plus both entries' sizes.
		if (events2 == null) {
			// mark the null pointer.
			len += 1;
		} else {
			len += PackBuffer.sizeInt(events2.size());
			for (int i=0; i<events2.size(); ++i) {
				len += events2.get(i).size();
			}
		}
		
		byte[] result = new byte[len];
		buf.setOutput(result);
		
		buf.putByte((byte) 4);
		buf.putByte((byte) 2);
		buf.putInt(clientType);

		buf.putByte((byte) 3);
		buf.putString(phone);

		buf.putByte((byte) 3);
		buf.putString(ip);

		buf.putByte((byte) 4);
		buf.putByte((byte) 6);
		if (events2 == null) {
			// mark the null pointer.
			buf.putByte((byte)0);
		} else {
			// The length written here must take the bytes that sizeInt(events2.size()) reserved
			// above, or the writes would not fill the array exactly.
			buf.putInt((int)events2.size());
			for (int i=0; i<events2.size(); ++i) {
				events2.get(i).packData(buf);
			}
		}

		return result;
	}
	
	public static int __unpackDotByClient(ResponseNode resNode)
	{
		int retcode = resNode.getRetcode();
		if(retcode != 0)
			return retcode;
		
		PackBuffer buf = new PackBuffer();
		buf.setInput(resNode.getRspdata());
		// failure code unless the return code can be read.
		retcode = -90006;
		
		try {
			// parse pack buffer to return code.
			retcode = buf.getInt();
		} catch (PackException e) {
			// keep the failure code.
		}
		
		return retcode;
	}

	
	public int DotByClient(int clientType,String phone,String ip,ArrayList<EventInfo2> events2)
	{
		return DotByClient(clientType,phone,ip,events2,10000,true);
	}
	
	public int DotByClient(int clientType,String phone,String ip,ArrayList<EventInfo2> events2,int timeout,boolean reuse)
	{
		ResponseNode resNode = invoke("DotSrv","DotByClient",__packDotByClient(clientType,phone,ip,events2),timeout,reuse);
		return __unpackDotByClient(resNode);
	}

	public boolean async_DotByClient(int clientType,String phone,String ip,ArrayList<EventInfo2> events2,DotByClientCallback callback)
	{
		return async_DotByClient(clientType,phone,ip,events2,callback,10000,true);
	}

	public boolean async_DotByClient(int clientType,String phone,String ip,ArrayList<EventInfo2> events2,DotByClientCallback callback,int timeout,boolean reuse)
	{
		return asyncCall("DotSrv","DotByClient", __packDotByClient(clientType,phone,ip,events2),callback,timeout,reuse);
	}

}
