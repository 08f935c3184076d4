/*
 * Client stubs for four remote calls on the "DepartmentGroupCenter" service, each taking an org id
 * and a dept id. Every call follows the same path: a static __pack method builds the request
 * bytes, and the synchronous method sends them through the inherited invoke and hands the
 * ResponseNode to the matching static __unpack method. The async variant instead passes the same
 * bytes and a callback to asyncCall. Each __unpack method returns the transport return code if it
 * is nonzero, otherwise the service's own return code read from the body, and fills the caller's
 * holders or list as it reads. The shared instance comes from get().
 */
package com.belrebex.protocol.departmentgroup;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.holder.IdHolder;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class DepartmentGroupCenterClient extends Invoker
{
	/**
	 * Double-checked creation: the unlocked read of the volatile field serves the common case, and
	 * the second check under the lock stops two threads that both saw null from each building an
	 * instance. The try/finally releases the lock even if the constructor throws.
	 */
	public static DepartmentGroupCenterClient get()
	{
		if(uniqInstance != null) {
			return uniqInstance;
		}
		
		DepartmentGroupCenterClient.uniqLock_.lock();
		try {
		if(uniqInstance != null) {
			return uniqInstance;
		}
		
		uniqInstance = new DepartmentGroupCenterClient();
		
		} finally {
			DepartmentGroupCenterClient.uniqLock_.unlock();
		}
		return uniqInstance;
	}
	
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	private static volatile DepartmentGroupCenterClient uniqInstance = null;
	
	/**
	 * Writes a two-member body: a count byte of 2, then for each long a tag byte of 2 followed by
	 * the value. The array is sized exactly before writing, so the length formula and the puts
	 * must change together.
	 */
	public static byte[] __packGetDepartmentGroups(long orgId,long deptId) {
		PackBuffer buf = new PackBuffer();
		// The 3 covers the count byte plus the two tag bytes, and the rest is the encoded width of
		// each long as reported by sizeLong.
		int len = 3 + PackBuffer.sizeLong(orgId) + PackBuffer.sizeLong(deptId) ;
		byte[] result = new byte[len];
		buf.setOutput(result);
		
		buf.putByte((byte) 2);
		buf.putByte((byte) 2);
		buf.putLong(orgId);

		buf.putByte((byte) 2);
		buf.putLong(deptId);

		return result;
	}
	
	/**
	 * Reads the body as a return code int, a member count byte, a tagged array of longs and a
	 * tagged long. Values are appended to groups, which is not cleared first, and r is set only
	 * once its field parses, so after a parse error groups may hold a partial list.
	 */
	public static int __unpackGetDepartmentGroups(ResponseNode resNode,ArrayList<Long> groups,IdHolder r)
	{
		// A nonzero transport-level code is returned as is and the body is not read.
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
			
			// 2 elements takes part in serializing.
			if (buf.getByte()<2) {
				// Fewer than two members means the body cannot hold both outputs; the throw goes
				// to the catch below.
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			// unpack each data member.

			// execute this block for any case.
			if (true) {

				// unpack array members.
				if (!PackBuffer.matchType(buf.readField().type, (byte) 4)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				
				int nn = buf.getInt();
				// Rejects a negative count or one above 10485760 (10 * 1024 * 1024) before
				// ensureCapacity, so a corrupt count cannot trigger a huge allocation.
				if (nn > 10 * 1024 * 1024 || nn < 0) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				groups.ensureCapacity(nn);
				
				for (int k = 0; k < nn; k++) {
					groups.add(new Long(buf.getLong()));
				}
			}
			// execute this block for any case.
			if (true) {

				if (!PackBuffer.matchType(buf.readField().type, (byte) 2)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				r.setValue(buf.getLong());
			}
			
		} catch (PackException e) {
			// a broken body turns a success into the failure code.
			if (retcode == 0) {
				// Example: the body starts with return code 0 but the array tag does not match, so
				// retcode is 0 when caught and the caller gets -90006. If the body carried 7, then
				// 7 is returned unchanged. If even the first getInt fails, retcode is still the
				// -90006 set before the try.
				retcode = -90006;
			}
			return retcode;
		}
		
		return retcode;
	}

	
	/**
	 * Uses a timeout of 10000 and reuse true, the same defaults that every short overload in this
	 * class passes on.
	 */
	public int getDepartmentGroups(long orgId,long deptId,ArrayList<Long> groups,IdHolder r)
	{
		return getDepartmentGroups(orgId,deptId,groups,r,10000,true);
	}
	
	public int getDepartmentGroups(long orgId,long deptId,ArrayList<Long> groups,IdHolder r,int timeout,boolean reuse)
	{
		// Waits in invoke for the response, then decodes it; the int returned is the only success
		// signal, with 0 meaning both the transport and the service reported success.
		ResponseNode resNode = invoke("DepartmentGroupCenter","getDepartmentGroups",__packGetDepartmentGroups(orgId,deptId),timeout,reuse);
		return __unpackGetDepartmentGroups(resNode,groups,r);
	}

	/**
	 * Returns asyncCall's boolean rather than a result code; no __unpack method runs on this path,
	 * and the callback is handed to asyncCall with the packed request.
	 */
	public boolean async_getDepartmentGroups(long orgId,long deptId,GetDepartmentGroupsCallback callback)
	{
		return async_getDepartmentGroups(orgId,deptId,callback,10000,true);
	}

	public boolean async_getDepartmentGroups(long orgId,long deptId,GetDepartmentGroupsCallback callback,int timeout,boolean reuse)
	{
		return asyncCall("DepartmentGroupCenter","getDepartmentGroups", __packGetDepartmentGroups(orgId,deptId),callback,timeout,reuse);
	}

	/**
	 * Same two-long request layout as the other packers in this class; only the method name given
	 * to invoke differs.
	 */
	public static byte[] __packDelDepartmentGroup(long orgId,long deptId) {
		PackBuffer buf = new PackBuffer();
		int len = 3 + PackBuffer.sizeLong(orgId) + PackBuffer.sizeLong(deptId) ;
		byte[] result = new byte[len];
		buf.setOutput(result);
		
		buf.putByte((byte) 2);
		buf.putByte((byte) 2);
		buf.putLong(orgId);

		buf.putByte((byte) 2);
		buf.putLong(deptId);

		return result;
	}
	
	/**
	 * Expects at least one member, a tagged long that is copied into res; any further members are
	 * not read.
	 */
	public static int __unpackDelDepartmentGroup(ResponseNode resNode,IdHolder res)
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
			
			// 1 element takes part in serializing.
			if (buf.getByte()<1) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			// unpack each data member.

			// execute this block for any case.
			if (true) {

				if (!PackBuffer.matchType(buf.readField().type, (byte) 2)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				res.setValue(buf.getLong());
			}
			
		} catch (PackException e) {
			// a broken body turns a success into the failure code.
			if (retcode == 0) {
				retcode = -90006;
			}
			return retcode;
		}
		
		return retcode;
	}

	
	public int delDepartmentGroup(long orgId,long deptId,IdHolder res)
	{
		return delDepartmentGroup(orgId,deptId,res,10000,true);
	}
	
	public int delDepartmentGroup(long orgId,long deptId,IdHolder res,int timeout,boolean reuse)
	{
		ResponseNode resNode = invoke("DepartmentGroupCenter","delDepartmentGroup",__packDelDepartmentGroup(orgId,deptId),timeout,reuse);
		return __unpackDelDepartmentGroup(resNode,res);
	}

	public boolean async_delDepartmentGroup(long orgId,long deptId,DelDepartmentGroupCallback callback)
	{
		return async_delDepartmentGroup(orgId,deptId,callback,10000,true);
	}

	public boolean async_delDepartmentGroup(long orgId,long deptId,DelDepartmentGroupCallback callback,int timeout,boolean reuse)
	{
		return asyncCall("DepartmentGroupCenter","delDepartmentGroup", __packDelDepartmentGroup(orgId,deptId),callback,timeout,reuse);
	}

	public static byte[] __packCreateDepartmentGroup(long orgId,long deptId) {
		PackBuffer buf = new PackBuffer();
		int len = 3 + PackBuffer.sizeLong(orgId) + PackBuffer.sizeLong(deptId) ;
		byte[] result = new byte[len];
		buf.setOutput(result);
		
		buf.putByte((byte) 2);
		buf.putByte((byte) 2);
		buf.putLong(orgId);

		buf.putByte((byte) 2);
		buf.putLong(deptId);

		return result;
	}
	
	/**
	 * Reads two tagged longs in order, the first into res and the second into the holder passed as
	 * deptId, which createDepartmentGroup fills from its deptId2 argument and not from its input
	 * deptId.
	 */
	public static int __unpackCreateDepartmentGroup(ResponseNode resNode,IdHolder res,IdHolder deptId)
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
			
			// 2 elements takes part in serializing.
			if (buf.getByte()<2) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			// unpack each data member.

			// execute this block for any case.
			if (true) {

				if (!PackBuffer.matchType(buf.readField().type, (byte) 2)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				res.setValue(buf.getLong());
			}
			// execute this block for any case.
			if (true) {

				if (!PackBuffer.matchType(buf.readField().type, (byte) 2)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				// If the second field fails its tag check, res has already been set while this
				// holder is left untouched.
				deptId.setValue(buf.getLong());
			}
			
		} catch (PackException e) {
			// a broken body turns a success into the failure code.
			if (retcode == 0) {
				retcode = -90006;
			}
			return retcode;
		}
		
		return retcode;
	}

	
	public int createDepartmentGroup(long orgId,long deptId,IdHolder res,IdHolder deptId2)
	{
		return createDepartmentGroup(orgId,deptId,res,deptId2,10000,true);
	}
	
	public int createDepartmentGroup(long orgId,long deptId,IdHolder res,IdHolder deptId2,int timeout,boolean reuse)
	{
		// The long deptId goes into the request, and deptId2 is the holder that receives the
		// second value from the response.
		ResponseNode resNode = invoke("DepartmentGroupCenter","createDepartmentGroup",__packCreateDepartmentGroup(orgId,deptId),timeout,reuse);
		return __unpackCreateDepartmentGroup(resNode,res,deptId2);
	}

	public boolean async_createDepartmentGroup(long orgId,long deptId,CreateDepartmentGroupCallback callback)
	{
		return async_createDepartmentGroup(orgId,deptId,callback,10000,true);
	}

	public boolean async_createDepartmentGroup(long orgId,long deptId,CreateDepartmentGroupCallback callback,int timeout,boolean reuse)
	{
		return asyncCall("DepartmentGroupCenter","createDepartmentGroup", __packCreateDepartmentGroup(orgId,deptId),callback,timeout,reuse);
	}

	public static byte[] __packCheckDepartmentGroup(long orgId,long deptId) {
		PackBuffer buf = new PackBuffer();
		int len = 3 + PackBuffer.sizeLong(orgId) + PackBuffer.sizeLong(deptId) ;
		byte[] result = new byte[len];
		buf.setOutput(result);
		
		buf.putByte((byte) 2);
		buf.putByte((byte) 2);
		buf.putLong(orgId);

		buf.putByte((byte) 2);
		buf.putLong(deptId);

		return result;
	}
	
	/**
	 * Same single-long response shape as the delete call: res receives the value only when the
	 * body parses past the count and tag checks.
	 */
	public static int __unpackCheckDepartmentGroup(ResponseNode resNode,IdHolder res)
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
			
			// 1 element takes part in serializing.
			if (buf.getByte()<1) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			// unpack each data member.

			// execute this block for any case.
			if (true) {

				if (!PackBuffer.matchType(buf.readField().type, (byte) 2)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				res.setValue(buf.getLong());
			}
			
		} catch (PackException e) {
			// a broken body turns a success into the failure code.
			if (retcode == 0) {
				retcode = -90006;
			}
			return retcode;
		}
		
		return retcode;
	}

	
	public int checkDepartmentGroup(long orgId,long deptId,IdHolder res)
	{
		return checkDepartmentGroup(orgId,deptId,res,10000,true);
	}
	
	public int checkDepartmentGroup(long orgId,long deptId,IdHolder res,int timeout,boolean reuse)
	{
		ResponseNode resNode = invoke("DepartmentGroupCenter","checkDepartmentGroup",__packCheckDepartmentGroup(orgId,deptId),timeout,reuse);
		return __unpackCheckDepartmentGroup(resNode,res);
	}

	public boolean async_checkDepartmentGroup(long orgId,long deptId,CheckDepartmentGroupCallback callback)
	{
		return async_checkDepartmentGroup(orgId,deptId,callback,10000,true);
	}

	public boolean async_checkDepartmentGroup(long orgId,long deptId,CheckDepartmentGroupCallback callback,int timeout,boolean reuse)
	{
		return asyncCall("DepartmentGroupCenter","checkDepartmentGroup", __packCheckDepartmentGroup(orgId,deptId),callback,timeout,reuse);
	}

}
