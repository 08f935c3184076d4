/*
 * Client stub for a remote service named "TaskSrv". Each remote call is split into three parts: a
 * static packer that writes the arguments into an exactly sized byte array, a blocking wrapper
 * that sends those bytes through the inherited invoke under the service and method name and then
 * decodes the returned ResponseNode, and an async wrapper that passes the same bytes and a
 * callback to the inherited asyncCall. A request starts with a field-count byte, then one tag byte
 * and one value per field, in a fixed order. Decoders read a leading int as the service's return
 * code, then read any tagged output values into holders and lists the caller supplies. One shared
 * instance is built lazily by get(); the static pack and unpack helpers keep no state between
 * calls.
 */
package com.belrebex.protocol.tasksrv;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.ValueHolder;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;

import java.util.ArrayList;

/**
 * 服务端接口
 */
public class TaskSrvClient extends Invoker
{
	/**
	 * Guards only the first construction of the shared instance. Once uniqInstance is set, get()
	 * returns it without taking this lock.
	 */
	private static java.util.concurrent.locks.ReentrantLock uniqLock_ = new java.util.concurrent.locks.ReentrantLock();
	/**
	 * The field is volatile so that a thread taking the unlocked fast path in get() sees a fully
	 * constructed client and never a partly built one.
	 */
	private static volatile TaskSrvClient uniqInstance = null;
	/**
	 * Returns the single process-wide client, creating it on first use with double-checked
	 * locking. Callers never build their own instance through this path, so connection state
	 * inherited from Invoker is shared by every caller of get().
	 */
	public static TaskSrvClient get()
	{
		// Fast path: once an instance exists, the lock is never taken again.
		if (uniqInstance != null)
			return uniqInstance;

		uniqLock_.lock();
		try
		{
			// Check again under the lock, because another thread may have created the instance
			// between the unlocked check and acquiring the lock. Without this check, two clients
			// could be built.
			if (uniqInstance != null)
				return uniqInstance;

			// Only one thread at a time reaches this line, because it runs while holding the lock.
			uniqInstance = new TaskSrvClient();
			return uniqInstance;
		}
		finally
		{
			uniqLock_.unlock();
		}
	}


	// 创建任务
	// OrgId : orgid 
	// Type : task type 
	// Detail : task detail info 
	// TaskId : taskid 
	// return : 0:成功  other 失败 
	public static byte[] __packCreateTask(long OrgId, int Type, TaskDetail Detail)
	{
		PackBuffer __pack_buffer = new PackBuffer();
		// The array is sized before anything is written: 4 covers the count byte plus one tag byte
		// for each of the three fields, and the rest is the encoded size of each value. Any field
		// added to the writes below must also be added here, or the writes will not fit the array.
		byte[] __pack_buf = new byte[4 + PackBuffer.longSize(OrgId) + PackBuffer.intSize(Type) + Detail.size()];
		__pack_buffer.setOutput(__pack_buf);
		// The leading byte is the number of fields that follow, which is 3 here. It must change
		// together with the field writes and the array size.
		__pack_buffer.putByte((byte)3);
		// The tag 2 is written before both long and int values, as the Type field that follows
		// shows.
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putLong(OrgId);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putInt(Type);
		// Tag 6 comes before a nested structure. Detail then serializes itself, and its packData
		// output must take exactly the bytes reported by its size() above.
		__pack_buffer.putByte((byte)6);
		// Detail is dereferenced both here and in the size calculation, so it must be non-null.
		Detail.packData(__pack_buffer);
		return __pack_buf;
	}

	/**
	 * Decodes the createTask reply. On success it stores the new id in TaskId and returns the
	 * service's code. A transport or framework failure returns the ResponseNode's retcode
	 * unchanged. A reply whose body cannot be read returns -90006.
	 */
	public static int __unpackCreateTask(ResponseNode __rspnode, IdHolder TaskId)
	{
		// A nonzero retcode means the call itself failed, so that code is returned and the payload
		// is never parsed.
		int __ret = __rspnode.getRetcode();
		if (0 == __ret)
		{
			PackBuffer __pack_buffer = new PackBuffer();
			__pack_buffer.setInput(__rspnode.getRspdata());
			// Preset so that if reading the return int throws, the method returns -90006 instead
			// of a stale or zero value.
			__ret = -90006;
			try
			{
				// The first int in the payload is the service's own return code. By the convention
				// in the comment above, 0 means success.
				__ret = __pack_buffer.getInt();
			}
			catch (PackException __e)
			{
				return __ret;
			}

			try
			{
				// The next byte counts the output fields. At least one is required. A larger count
				// is accepted, and the fields beyond the first are left unread.
				if (__pack_buffer.getByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// The tag must match 2, the same tag the packers write before longs, before the id
				// is read as a long.
				if (!PackBuffer.matchType(__pack_buffer.getFieldType().baseType, (byte)2))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				// TaskId is changed only after both the count check and the tag check pass. On any
				// earlier failure it keeps whatever value it already had.
				TaskId.set(__pack_buffer.getLong());
			}
			catch (PackException __e)
			{
				// A service that reported success but sent unreadable outputs is turned into
				// -90006. A nonzero service code wins over the decode error. For example, if the
				// payload is the int 7 followed by a truncated body, 7 is returned and TaskId is
				// untouched.
				if (0 == __ret)
					return -90006;
			}
		}
		return __ret;
	}

	/**
	 * Blocking overload with the defaults used throughout this client: timeout 10000 and resend
	 * enabled.
	 */
	public int createTask(long OrgId, int Type, TaskDetail Detail, IdHolder TaskId)
	{
		return createTask(OrgId, Type, Detail, TaskId, 10000, true);
	}

	/**
	 * Packs, blocks in invoke until a response or timeout, then decodes. The int returned is
	 * either the transport retcode, the service code, or -90006, following the rules in
	 * __unpackCreateTask.
	 */
	public int createTask(long OrgId, int Type, TaskDetail Detail, IdHolder TaskId, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packCreateTask(OrgId, Type, Detail);
		ResponseNode __return_buf = invoke("TaskSrv", "createTask", __pack_buf, timeout, resend);
		return __unpackCreateTask(__return_buf, TaskId);
	}

	/**
	 * Async overload with the same defaults as the blocking call.
	 */
	public boolean async_createTask(long OrgId, int Type, TaskDetail Detail, final CreateTaskCallback __usercallback)
	{
		return async_createTask(OrgId, Type, Detail, __usercallback, 10000, true);
	}

	/**
	 * Only the request is packed here. The boolean is whatever asyncCall reports, and the reply
	 * goes to __usercallback instead of being decoded in this method.
	 */
	public boolean async_createTask(long OrgId, int Type, TaskDetail Detail, final CreateTaskCallback __usercallback, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packCreateTask(OrgId, Type, Detail);
		return asyncCall("TaskSrv", "createTask", __pack_buf, __usercallback, timeout, resend);
	}

	// 删除任务
	// TaskId : task id 
	// OrgId : org id 
	// return : 0：成功   other 失败
	public static byte[] __packDelTask(long TaskId, long OrgId)
	{
		PackBuffer __pack_buffer = new PackBuffer();
		// The 3 covers the count byte plus two tag bytes, one each for TaskId and OrgId.
		byte[] __pack_buf = new byte[3 + PackBuffer.longSize(TaskId) + PackBuffer.longSize(OrgId)];
		__pack_buffer.setOutput(__pack_buf);
		// Two fields follow. Note that the order is TaskId first, then OrgId, which is the reverse
		// of most other calls in this client.
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putLong(TaskId);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putLong(OrgId);
		return __pack_buf;
	}

	/**
	 * Decoder for calls with no output values. The result is the transport retcode if that is
	 * nonzero, otherwise the first int of the payload, or -90006 if that int cannot be read. Any
	 * bytes after the int are ignored.
	 */
	public static int __unpackDelTask(ResponseNode __rspnode)
	{
		int __ret = __rspnode.getRetcode();
		if (0 == __ret)
		{
			PackBuffer __pack_buffer = new PackBuffer();
			__pack_buffer.setInput(__rspnode.getRspdata());
			// If getInt throws, the empty catch below leaves this preset value as the result.
			__ret = -90006;
			try
			{
				__ret = __pack_buffer.getInt();
			}
			catch (PackException __e)
			{
			}

		}
		return __ret;
	}

	public int delTask(long TaskId, long OrgId)
	{
		return delTask(TaskId, OrgId, 10000, true);
	}

	/**
	 * The same pack, invoke and unpack sequence as createTask, with no holders to fill.
	 */
	public int delTask(long TaskId, long OrgId, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packDelTask(TaskId, OrgId);
		ResponseNode __return_buf = invoke("TaskSrv", "delTask", __pack_buf, timeout, resend);
		return __unpackDelTask(__return_buf);
	}

	public boolean async_delTask(long TaskId, long OrgId, final DelTaskCallback __usercallback)
	{
		return async_delTask(TaskId, OrgId, __usercallback, 10000, true);
	}

	/**
	 * Async form of delTask; the packed bytes are identical to those of the blocking call.
	 */
	public boolean async_delTask(long TaskId, long OrgId, final DelTaskCallback __usercallback, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packDelTask(TaskId, OrgId);
		return asyncCall("TaskSrv", "delTask", __pack_buf, __usercallback, timeout, resend);
	}

	// 获取任务详情
	// OrgId : org id 
	// TaskId : task id 
	// UserId : user id 
	// TaskDetail : task detail info
	// CreateTime : createtime 
	// return : 0:成功  other 失败 
	public static byte[] __packGetTaskDetail(long OrgId, long TaskId, long UserId)
	{
		PackBuffer __pack_buffer = new PackBuffer();
		// The 4 covers the count byte plus three tag bytes, one each for OrgId, TaskId and UserId.
		byte[] __pack_buf = new byte[4 + PackBuffer.longSize(OrgId) + PackBuffer.longSize(TaskId) + PackBuffer.longSize(UserId)];
		__pack_buffer.setOutput(__pack_buf);
		// Three long fields follow, in the order OrgId, TaskId, UserId.
		__pack_buffer.putByte((byte)3);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putLong(OrgId);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putLong(TaskId);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putLong(UserId);
		return __pack_buf;
	}

	/**
	 * Decodes two outputs in order: a nested TaskDetail that is filled in place, then a long
	 * written to CreateTime. The return-code handling is the same as in __unpackCreateTask.
	 */
	public static int __unpackGetTaskDetail(ResponseNode __rspnode, TaskDetail TaskDetail, IdHolder CreateTime)
	{
		int __ret = __rspnode.getRetcode();
		if (0 == __ret)
		{
			PackBuffer __pack_buffer = new PackBuffer();
			__pack_buffer.setInput(__rspnode.getRspdata());
			__ret = -90006;
			try
			{
				__ret = __pack_buffer.getInt();
			}
			catch (PackException __e)
			{
				return __ret;
			}

			try
			{
				// Both outputs are required, so a count below 2 is rejected as a length error.
				if (__pack_buffer.getByte() < 2)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// The first output must carry tag 6, the tag used for nested structures, before
				// TaskDetail reads its own fields from the buffer.
				if (!PackBuffer.matchType(__pack_buffer.getFieldType().baseType, (byte)6))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				if (null == TaskDetail)
					TaskDetail = new TaskDetail();
				// TaskDetail consumes exactly its own bytes from the shared buffer, which leaves
				// the buffer positioned at the CreateTime tag.
				TaskDetail.unpackData(__pack_buffer);
				if (!PackBuffer.matchType(__pack_buffer.getFieldType().baseType, (byte)2))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				// CreateTime is set only if TaskDetail decoded fully and the following tag
				// matched. If decoding stops earlier, TaskDetail may already be partly overwritten
				// while CreateTime is unchanged.
				CreateTime.set(__pack_buffer.getLong());
			}
			catch (PackException __e)
			{
				// As in the other decoders, a decode failure turns only a zero service code into
				// -90006.
				if (0 == __ret)
					return -90006;
			}
		}
		return __ret;
	}

	public int getTaskDetail(long OrgId, long TaskId, long UserId, TaskDetail TaskDetail, IdHolder CreateTime)
	{
		return getTaskDetail(OrgId, TaskId, UserId, TaskDetail, CreateTime, 10000, true);
	}

	/**
	 * Blocking call: the caller's TaskDetail and CreateTime objects receive the results when this
	 * returns 0.
	 */
	public int getTaskDetail(long OrgId, long TaskId, long UserId, TaskDetail TaskDetail, IdHolder CreateTime, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packGetTaskDetail(OrgId, TaskId, UserId);
		ResponseNode __return_buf = invoke("TaskSrv", "getTaskDetail", __pack_buf, timeout, resend);
		return __unpackGetTaskDetail(__return_buf, TaskDetail, CreateTime);
	}

	public boolean async_getTaskDetail(long OrgId, long TaskId, long UserId, final GetTaskDetailCallback __usercallback)
	{
		return async_getTaskDetail(OrgId, TaskId, UserId, __usercallback, 10000, true);
	}

	/**
	 * Async form of getTaskDetail: no output objects are passed, so results can only reach the
	 * caller through the callback.
	 */
	public boolean async_getTaskDetail(long OrgId, long TaskId, long UserId, final GetTaskDetailCallback __usercallback, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packGetTaskDetail(OrgId, TaskId, UserId);
		return asyncCall("TaskSrv", "getTaskDetail", __pack_buf, __usercallback, timeout, resend);
	}

	// 修改任务负责人
	// OrgId : org id 
	// TaskId : task id 
	// User : charge user info 
	// return : 0：成功   other 失败
	public static byte[] __packModifyTaskCharger(long OrgId, long TaskId, TaskUser User)
	{
		PackBuffer __pack_buffer = new PackBuffer();
		// The 4 covers the count byte plus three tag bytes. User's size() must match what its
		// packData writes.
		byte[] __pack_buf = new byte[4 + PackBuffer.longSize(OrgId) + PackBuffer.longSize(TaskId) + User.size()];
		__pack_buffer.setOutput(__pack_buf);
		__pack_buffer.putByte((byte)3);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putLong(OrgId);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putLong(TaskId);
		__pack_buffer.putByte((byte)6);
		// User must be non-null; it is serialized as a nested structure after tag 6.
		User.packData(__pack_buffer);
		return __pack_buf;
	}

	/**
	 * Like __unpackDelTask, this reads only the return int and ignores any other payload bytes.
	 */
	public static int __unpackModifyTaskCharger(ResponseNode __rspnode)
	{
		int __ret = __rspnode.getRetcode();
		if (0 == __ret)
		{
			PackBuffer __pack_buffer = new PackBuffer();
			__pack_buffer.setInput(__rspnode.getRspdata());
			__ret = -90006;
			try
			{
				__ret = __pack_buffer.getInt();
			}
			catch (PackException __e)
			{
			}

		}
		return __ret;
	}

	public int modifyTaskCharger(long OrgId, long TaskId, TaskUser User)
	{
		return modifyTaskCharger(OrgId, TaskId, User, 10000, true);
	}

	/**
	 * Pack, invoke, then decode just the return code.
	 */
	public int modifyTaskCharger(long OrgId, long TaskId, TaskUser User, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packModifyTaskCharger(OrgId, TaskId, User);
		ResponseNode __return_buf = invoke("TaskSrv", "modifyTaskCharger", __pack_buf, timeout, resend);
		return __unpackModifyTaskCharger(__return_buf);
	}

	public boolean async_modifyTaskCharger(long OrgId, long TaskId, TaskUser User, final ModifyTaskChargerCallback __usercallback)
	{
		return async_modifyTaskCharger(OrgId, TaskId, User, __usercallback, 10000, true);
	}

	public boolean async_modifyTaskCharger(long OrgId, long TaskId, TaskUser User, final ModifyTaskChargerCallback __usercallback, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packModifyTaskCharger(OrgId, TaskId, User);
		return asyncCall("TaskSrv", "modifyTaskCharger", __pack_buf, __usercallback, timeout, resend);
	}

	// 修改参与人列表
	// OrgId : org id 
	// TaskId : task id 
	// Users : user detail list
	// return : 0：成功   other 失败
	public static byte[] __packUpdateTaskMember(long OrgId, long TaskId, ArrayList<TaskUser> Users)
	{
		PackBuffer __pack_buffer = new PackBuffer();
		// The 5 covers the count byte, three field tags, and one extra byte for the list's element
		// tag. The list contents themselves are added below.
		int __len = 5 + PackBuffer.longSize(OrgId) + PackBuffer.longSize(TaskId);
		// A null list is sized as a single byte, matching the lone zero byte written for it below.
		if (Users == null)
			__len++;
		else
		{
			// A non-null list costs the encoded size of its element count plus each element's own
			// size(). An empty list therefore costs only the count.
			__len += PackBuffer.intSize(Users.size());
			int pos0 = 0;
			while (pos0 < (int)Users.size())
			{
				// Each element is dereferenced here, so null entries in the list are not allowed.
				__len += Users.get(pos0).size();
				pos0++;
			}
		}
		byte[] __pack_buf = new byte[__len];
		__pack_buffer.setOutput(__pack_buf);
		__pack_buffer.putByte((byte)3);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putLong(OrgId);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putLong(TaskId);
		// Tag 4 marks a list field, and the byte right after it is the element tag, 6, for nested
		// structures.
		__pack_buffer.putByte((byte)4);
		__pack_buffer.putByte((byte)6);
		// A null list is written as a single zero byte where a count would go. A non-null list
		// writes an int count, so the two cases can produce different bytes even when the list is
		// empty.
		if (Users == null)
			__pack_buffer.putByte((byte)0);
		else
		{
			// The count is written before the elements, in the same order that the size
			// calculation above assumed.
			__pack_buffer.putInt((int)Users.size());
			int pos0 = 0;
			while (pos0 < Users.size())
			{
				Users.get(pos0).packData(__pack_buffer);
				pos0++;
			}
		}
		return __pack_buf;
	}

	/**
	 * Reads only the return code; the list sent in the request is not echoed back.
	 */
	public static int __unpackUpdateTaskMember(ResponseNode __rspnode)
	{
		int __ret = __rspnode.getRetcode();
		if (0 == __ret)
		{
			PackBuffer __pack_buffer = new PackBuffer();
			__pack_buffer.setInput(__rspnode.getRspdata());
			__ret = -90006;
			try
			{
				__ret = __pack_buffer.getInt();
			}
			catch (PackException __e)
			{
			}

		}
		return __ret;
	}

	public int updateTaskMember(long OrgId, long TaskId, ArrayList<TaskUser> Users)
	{
		return updateTaskMember(OrgId, TaskId, Users, 10000, true);
	}

	/**
	 * Blocking member update: pack, invoke, then decode the return code.
	 */
	public int updateTaskMember(long OrgId, long TaskId, ArrayList<TaskUser> Users, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packUpdateTaskMember(OrgId, TaskId, Users);
		ResponseNode __return_buf = invoke("TaskSrv", "updateTaskMember", __pack_buf, timeout, resend);
		return __unpackUpdateTaskMember(__return_buf);
	}

	public boolean async_updateTaskMember(long OrgId, long TaskId, ArrayList<TaskUser> Users, final UpdateTaskMemberCallback __usercallback)
	{
		return async_updateTaskMember(OrgId, TaskId, Users, __usercallback, 10000, true);
	}

	public boolean async_updateTaskMember(long OrgId, long TaskId, ArrayList<TaskUser> Users, final UpdateTaskMemberCallback __usercallback, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packUpdateTaskMember(OrgId, TaskId, Users);
		return asyncCall("TaskSrv", "updateTaskMember", __pack_buf, __usercallback, timeout, resend);
	}

	// 更新任务状态
	// OrgId : org id 
	// TaskId : task id 
	// Status : task status
	// return : 0：成功   other 失败
	public static byte[] __packUpdateTaskStatus(long OrgId, long TaskId, int Status)
	{
		PackBuffer __pack_buffer = new PackBuffer();
		// The 4 covers the count byte plus three tag bytes, for two longs and the int Status.
		byte[] __pack_buf = new byte[4 + PackBuffer.longSize(OrgId) + PackBuffer.longSize(TaskId) + PackBuffer.intSize(Status)];
		__pack_buffer.setOutput(__pack_buf);
		__pack_buffer.putByte((byte)3);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putLong(OrgId);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putLong(TaskId);
		__pack_buffer.putByte((byte)2);
		// Status is an int but uses the same tag 2 as the longs before it.
		__pack_buffer.putInt(Status);
		return __pack_buf;
	}

	/**
	 * Return-code-only decoder, with the same -90006 rule as the other decoders of this kind.
	 */
	public static int __unpackUpdateTaskStatus(ResponseNode __rspnode)
	{
		int __ret = __rspnode.getRetcode();
		if (0 == __ret)
		{
			PackBuffer __pack_buffer = new PackBuffer();
			__pack_buffer.setInput(__rspnode.getRspdata());
			__ret = -90006;
			try
			{
				__ret = __pack_buffer.getInt();
			}
			catch (PackException __e)
			{
			}

		}
		return __ret;
	}

	public int updateTaskStatus(long OrgId, long TaskId, int Status)
	{
		return updateTaskStatus(OrgId, TaskId, Status, 10000, true);
	}

	public int updateTaskStatus(long OrgId, long TaskId, int Status, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packUpdateTaskStatus(OrgId, TaskId, Status);
		ResponseNode __return_buf = invoke("TaskSrv", "updateTaskStatus", __pack_buf, timeout, resend);
		return __unpackUpdateTaskStatus(__return_buf);
	}

	public boolean async_updateTaskStatus(long OrgId, long TaskId, int Status, final UpdateTaskStatusCallback __usercallback)
	{
		return async_updateTaskStatus(OrgId, TaskId, Status, __usercallback, 10000, true);
	}

	public boolean async_updateTaskStatus(long OrgId, long TaskId, int Status, final UpdateTaskStatusCallback __usercallback, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packUpdateTaskStatus(OrgId, TaskId, Status);
		return asyncCall("TaskSrv", "updateTaskStatus", __pack_buf, __usercallback, timeout, resend);
	}

	// 修改任务基本信息
	// OrgId : org id 
	// UpdateType : update type
	// TaskId : task id 
	// Info : basic info
	// return: 0: success  other: 失败 
	public static byte[] __packModifyTaskBaseInfo(long OrgId, int UpdateType, long TaskId, TaskBasicInfo Info)
	{
		PackBuffer __pack_buffer = new PackBuffer();
		// The 5 covers the count byte plus four tag bytes: OrgId, UpdateType, TaskId and the
		// nested Info structure.
		byte[] __pack_buf = new byte[5 + PackBuffer.longSize(OrgId) + PackBuffer.intSize(UpdateType) + PackBuffer.longSize(TaskId) + Info.size()];
		__pack_buffer.setOutput(__pack_buf);
		// Four fields. UpdateType sits between OrgId and TaskId, so the order here differs from
		// the calls that take OrgId and TaskId first.
		__pack_buffer.putByte((byte)4);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putLong(OrgId);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putInt(UpdateType);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putLong(TaskId);
		__pack_buffer.putByte((byte)6);
		// Info must be non-null, and its packData must write exactly Info.size() bytes.
		Info.packData(__pack_buffer);
		return __pack_buf;
	}

	/**
	 * Return-code-only decoder; none of Info comes back in the reply.
	 */
	public static int __unpackModifyTaskBaseInfo(ResponseNode __rspnode)
	{
		int __ret = __rspnode.getRetcode();
		if (0 == __ret)
		{
			PackBuffer __pack_buffer = new PackBuffer();
			__pack_buffer.setInput(__rspnode.getRspdata());
			__ret = -90006;
			try
			{
				__ret = __pack_buffer.getInt();
			}
			catch (PackException __e)
			{
			}

		}
		return __ret;
	}

	public int modifyTaskBaseInfo(long OrgId, int UpdateType, long TaskId, TaskBasicInfo Info)
	{
		return modifyTaskBaseInfo(OrgId, UpdateType, TaskId, Info, 10000, true);
	}

	/**
	 * Blocking update of the basic fields: pack, invoke, then decode the return code.
	 */
	public int modifyTaskBaseInfo(long OrgId, int UpdateType, long TaskId, TaskBasicInfo Info, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packModifyTaskBaseInfo(OrgId, UpdateType, TaskId, Info);
		ResponseNode __return_buf = invoke("TaskSrv", "modifyTaskBaseInfo", __pack_buf, timeout, resend);
		return __unpackModifyTaskBaseInfo(__return_buf);
	}

	public boolean async_modifyTaskBaseInfo(long OrgId, int UpdateType, long TaskId, TaskBasicInfo Info, final ModifyTaskBaseInfoCallback __usercallback)
	{
		return async_modifyTaskBaseInfo(OrgId, UpdateType, TaskId, Info, __usercallback, 10000, true);
	}

	public boolean async_modifyTaskBaseInfo(long OrgId, int UpdateType, long TaskId, TaskBasicInfo Info, final ModifyTaskBaseInfoCallback __usercallback, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packModifyTaskBaseInfo(OrgId, UpdateType, TaskId, Info);
		return asyncCall("TaskSrv", "modifyTaskBaseInfo", __pack_buf, __usercallback, timeout, resend);
	}

	// 获取未完成的任务列表
	// Tasks : Task list
	public static byte[] __packGetUnFinishedTask()
	{
		// With no arguments, the request is just the leading field-count byte, set to zero.
		byte[] __pack_buf = new byte[1];
		__pack_buf[0] = 0;
		return __pack_buf;
	}

	/**
	 * Decodes one list output. Each TaskOutline is appended to the caller's list, so entries
	 * already in Tasks are kept and the new ones follow them.
	 */
	public static int __unpackGetUnFinishedTask(ResponseNode __rspnode, ArrayList<TaskOutline> Tasks)
	{
		int __ret = __rspnode.getRetcode();
		if (0 == __ret)
		{
			PackBuffer __pack_buffer = new PackBuffer();
			__pack_buffer.setInput(__rspnode.getRspdata());
			__ret = -90006;
			try
			{
				__ret = __pack_buffer.getInt();
			}
			catch (PackException __e)
			{
				return __ret;
			}

			try
			{
				// The reply must declare at least one output field.
				if (__pack_buffer.getByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// Tag 4 marks a list. The element count follows directly, and no element tag byte
				// is read here.
				if (!PackBuffer.matchType(__pack_buffer.getFieldType().baseType, (byte)4))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				// The element count is read as an int and checked before any space is reserved.
				int ___Tasks_size = __pack_buffer.getInt();
				// Counts above 10485760 or below zero are rejected. For example, a count of
				// 20000000 fails here instead of driving ensureCapacity to reserve space for
				// twenty million references.
				if (___Tasks_size > 10485760 || ___Tasks_size < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// Grows Tasks once up front for the whole batch, instead of growing it repeatedly
				// while appending.
				Tasks.ensureCapacity(___Tasks_size);
				int ___Tasks_ix = 0;
				while (___Tasks_ix < ___Tasks_size)
				{
					TaskOutline ___Tasks_element_value = null;
					if (null == ___Tasks_element_value)
						___Tasks_element_value = new TaskOutline();
					// Each element reads its own bytes from the shared buffer in sequence, so one
					// malformed element throws and stops the loop.
					___Tasks_element_value.unpackData(__pack_buffer);
					// Elements are added one by one, so a failure partway through leaves the
					// earlier elements already in Tasks.
					Tasks.add(___Tasks_element_value);
					___Tasks_ix++;
				}
			}
			catch (PackException __e)
			{
				// Decode errors return -90006 only when the service reported 0. Tasks may still
				// hold a partial batch.
				if (0 == __ret)
					return -90006;
			}
		}
		return __ret;
	}

	public int getUnFinishedTask(ArrayList<TaskOutline> Tasks)
	{
		return getUnFinishedTask(Tasks, 10000, true);
	}

	/**
	 * The request bytes are always the same single zero byte; only timeout and resend vary between
	 * calls.
	 */
	public int getUnFinishedTask(ArrayList<TaskOutline> Tasks, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packGetUnFinishedTask();
		ResponseNode __return_buf = invoke("TaskSrv", "getUnFinishedTask", __pack_buf, timeout, resend);
		return __unpackGetUnFinishedTask(__return_buf, Tasks);
	}

	public boolean async_getUnFinishedTask(final GetUnFinishedTaskCallback __usercallback)
	{
		return async_getUnFinishedTask(__usercallback, 10000, true);
	}

	/**
	 * Async form: the caller gets the list through the callback, not through an argument.
	 */
	public boolean async_getUnFinishedTask(final GetUnFinishedTaskCallback __usercallback, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packGetUnFinishedTask();
		return asyncCall("TaskSrv", "getUnFinishedTask", __pack_buf, __usercallback, timeout, resend);
	}

	// 获取已完成的任务列表
	// OrgId : org id
	// Start : start index
	// Count : request count
	// Tasks : task list
	// Total : total
	public static byte[] __packGetFinishedTask(long OrgId, int Start, int Count)
	{
		PackBuffer __pack_buffer = new PackBuffer();
		// The 4 covers the count byte plus three tag bytes, for OrgId, Start and Count.
		byte[] __pack_buf = new byte[4 + PackBuffer.longSize(OrgId) + PackBuffer.intSize(Start) + PackBuffer.intSize(Count)];
		__pack_buffer.setOutput(__pack_buf);
		__pack_buffer.putByte((byte)3);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putLong(OrgId);
		__pack_buffer.putByte((byte)2);
		// Start and Count are sent as given, and this client does not check their ranges.
		__pack_buffer.putInt(Start);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putInt(Count);
		return __pack_buf;
	}

	/**
	 * Decodes a list of TaskOutline that is appended to Tasks, then a boolean that is stored in
	 * Total. The return-code handling is the same as in the other decoders with outputs.
	 */
	public static int __unpackGetFinishedTask(ResponseNode __rspnode, ArrayList<TaskOutline> Tasks, ValueHolder Total)
	{
		int __ret = __rspnode.getRetcode();
		if (0 == __ret)
		{
			PackBuffer __pack_buffer = new PackBuffer();
			__pack_buffer.setInput(__rspnode.getRspdata());
			__ret = -90006;
			try
			{
				__ret = __pack_buffer.getInt();
			}
			catch (PackException __e)
			{
				return __ret;
			}

			try
			{
				// Two outputs are required: the list and the trailing flag.
				if (__pack_buffer.getByte() < 2)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if (!PackBuffer.matchType(__pack_buffer.getFieldType().baseType, (byte)4))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				// The same size limit as in __unpackGetUnFinishedTask, 0 to 10485760 elements.
				int ___Tasks_size = __pack_buffer.getInt();
				if (___Tasks_size > 10485760 || ___Tasks_size < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				Tasks.ensureCapacity(___Tasks_size);
				int ___Tasks_ix = 0;
				while (___Tasks_ix < ___Tasks_size)
				{
					TaskOutline ___Tasks_element_value = null;
					if (null == ___Tasks_element_value)
						___Tasks_element_value = new TaskOutline();
					___Tasks_element_value.unpackData(__pack_buffer);
					Tasks.add(___Tasks_element_value);
					___Tasks_ix++;
				}
				// After the list, the next tag must be 1, and the value is read with getBoolean.
				if (!PackBuffer.matchType(__pack_buffer.getFieldType().baseType, (byte)1))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				// Total receives the boolean read above. It is set only after the whole list has
				// decoded.
				Total.set(__pack_buffer.getBoolean());
			}
			catch (PackException __e)
			{
				// If the error comes after some elements were added, they stay in Tasks even
				// though the method returns -90006.
				if (0 == __ret)
					return -90006;
			}
		}
		return __ret;
	}

	public int getFinishedTask(long OrgId, int Start, int Count, ArrayList<TaskOutline> Tasks, ValueHolder Total)
	{
		return getFinishedTask(OrgId, Start, Count, Tasks, Total, 10000, true);
	}

	/**
	 * Blocking page fetch: pack OrgId, Start and Count, invoke, then decode into Tasks and Total.
	 */
	public int getFinishedTask(long OrgId, int Start, int Count, ArrayList<TaskOutline> Tasks, ValueHolder Total, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packGetFinishedTask(OrgId, Start, Count);
		ResponseNode __return_buf = invoke("TaskSrv", "getFinishedTask", __pack_buf, timeout, resend);
		return __unpackGetFinishedTask(__return_buf, Tasks, Total);
	}

	public boolean async_getFinishedTask(long OrgId, int Start, int Count, final GetFinishedTaskCallback __usercallback)
	{
		return async_getFinishedTask(OrgId, Start, Count, __usercallback, 10000, true);
	}

	public boolean async_getFinishedTask(long OrgId, int Start, int Count, final GetFinishedTaskCallback __usercallback, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packGetFinishedTask(OrgId, Start, Count);
		return asyncCall("TaskSrv", "getFinishedTask", __pack_buf, __usercallback, timeout, resend);
	}

	// 增加任务评论
	// OrgId : org id 
	// TaskId : task id 
	// Comment : 评论
	// Id : 评论id 
	// return : 0: 成功  other ：失败 
	public static byte[] __packAddTaskComment(long OrgId, long TaskId, Comment Comment)
	{
		PackBuffer __pack_buffer = new PackBuffer();
		// The 4 covers the count byte plus three tag bytes. The nested Comment contributes its own
		// size().
		byte[] __pack_buf = new byte[4 + PackBuffer.longSize(OrgId) + PackBuffer.longSize(TaskId) + Comment.size()];
		__pack_buffer.setOutput(__pack_buf);
		__pack_buffer.putByte((byte)3);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putLong(OrgId);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putLong(TaskId);
		__pack_buffer.putByte((byte)6);
		// Comment is serialized as a nested structure after tag 6 and must be non-null.
		Comment.packData(__pack_buffer);
		return __pack_buf;
	}

	/**
	 * On success, stores the new comment's id in Id. This follows the same steps and rules as
	 * __unpackCreateTask.
	 */
	public static int __unpackAddTaskComment(ResponseNode __rspnode, IdHolder Id)
	{
		int __ret = __rspnode.getRetcode();
		if (0 == __ret)
		{
			PackBuffer __pack_buffer = new PackBuffer();
			__pack_buffer.setInput(__rspnode.getRspdata());
			__ret = -90006;
			try
			{
				__ret = __pack_buffer.getInt();
			}
			catch (PackException __e)
			{
				return __ret;
			}

			try
			{
				// At least one output field must be declared.
				if (__pack_buffer.getByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if (!PackBuffer.matchType(__pack_buffer.getFieldType().baseType, (byte)2))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				// Id is written only after the tag check passes.
				Id.set(__pack_buffer.getLong());
			}
			catch (PackException __e)
			{
				if (0 == __ret)
					return -90006;
			}
		}
		return __ret;
	}

	public int addTaskComment(long OrgId, long TaskId, Comment Comment, IdHolder Id)
	{
		return addTaskComment(OrgId, TaskId, Comment, Id, 10000, true);
	}

	/**
	 * Blocking call: pack, invoke, then decode into Id.
	 */
	public int addTaskComment(long OrgId, long TaskId, Comment Comment, IdHolder Id, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packAddTaskComment(OrgId, TaskId, Comment);
		ResponseNode __return_buf = invoke("TaskSrv", "addTaskComment", __pack_buf, timeout, resend);
		return __unpackAddTaskComment(__return_buf, Id);
	}

	public boolean async_addTaskComment(long OrgId, long TaskId, Comment Comment, final AddTaskCommentCallback __usercallback)
	{
		return async_addTaskComment(OrgId, TaskId, Comment, __usercallback, 10000, true);
	}

	public boolean async_addTaskComment(long OrgId, long TaskId, Comment Comment, final AddTaskCommentCallback __usercallback, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packAddTaskComment(OrgId, TaskId, Comment);
		return asyncCall("TaskSrv", "addTaskComment", __pack_buf, __usercallback, timeout, resend);
	}

	// 获取历史评论
	// OrgId : org id 
	// TaskId : task id 
	// LastId : last comment id
	// Count : request count
	// Comment : 评论列表
	// Total : total
	public static byte[] __packGetHistroyComment(long OrgId, long TaskId, long LastId, int Count)
	{
		PackBuffer __pack_buffer = new PackBuffer();
		// The 5 covers the count byte plus four tag bytes, for three longs and the int Count.
		byte[] __pack_buf = new byte[5 + PackBuffer.longSize(OrgId) + PackBuffer.longSize(TaskId) + PackBuffer.longSize(LastId) + PackBuffer.intSize(Count)];
		__pack_buffer.setOutput(__pack_buf);
		// Four fields, in the order OrgId, TaskId, LastId, Count.
		__pack_buffer.putByte((byte)4);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putLong(OrgId);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putLong(TaskId);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putLong(LastId);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putInt(Count);
		return __pack_buf;
	}

	/**
	 * Same shape as __unpackGetFinishedTask, but the list elements are Comment objects. The list
	 * parameter shares the type's name, so inside this method Comment.add and
	 * Comment.ensureCapacity refer to the list, while new Comment() still refers to the type.
	 */
	public static int __unpackGetHistroyComment(ResponseNode __rspnode, ArrayList<Comment> Comment, ValueHolder Total)
	{
		int __ret = __rspnode.getRetcode();
		if (0 == __ret)
		{
			PackBuffer __pack_buffer = new PackBuffer();
			__pack_buffer.setInput(__rspnode.getRspdata());
			__ret = -90006;
			try
			{
				__ret = __pack_buffer.getInt();
			}
			catch (PackException __e)
			{
				return __ret;
			}

			try
			{
				if (__pack_buffer.getByte() < 2)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if (!PackBuffer.matchType(__pack_buffer.getFieldType().baseType, (byte)4))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				// The count is bounded to 0 to 10485760 on the next line, before capacity is
				// reserved.
				int ___Comment_size = __pack_buffer.getInt();
				if (___Comment_size > 10485760 || ___Comment_size < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				Comment.ensureCapacity(___Comment_size);
				int ___Comment_ix = 0;
				while (___Comment_ix < ___Comment_size)
				{
					Comment ___Comment_element_value = null;
					if (null == ___Comment_element_value)
						___Comment_element_value = new Comment();
					// Each Comment decodes itself from the shared buffer and is then appended,
					// keeping any entries the caller's list already held.
					___Comment_element_value.unpackData(__pack_buffer);
					Comment.add(___Comment_element_value);
					___Comment_ix++;
				}
				if (!PackBuffer.matchType(__pack_buffer.getFieldType().baseType, (byte)1))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				// The trailing boolean is stored in Total only after every comment has decoded.
				Total.set(__pack_buffer.getBoolean());
			}
			catch (PackException __e)
			{
				// A partly filled list can remain alongside the -90006 result.
				if (0 == __ret)
					return -90006;
			}
		}
		return __ret;
	}

	public int getHistroyComment(long OrgId, long TaskId, long LastId, int Count, ArrayList<Comment> Comment, ValueHolder Total)
	{
		return getHistroyComment(OrgId, TaskId, LastId, Count, Comment, Total, 10000, true);
	}

	/**
	 * Blocking fetch of a page of comments, continuing from LastId.
	 */
	public int getHistroyComment(long OrgId, long TaskId, long LastId, int Count, ArrayList<Comment> Comment, ValueHolder Total, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packGetHistroyComment(OrgId, TaskId, LastId, Count);
		ResponseNode __return_buf = invoke("TaskSrv", "getHistroyComment", __pack_buf, timeout, resend);
		return __unpackGetHistroyComment(__return_buf, Comment, Total);
	}

	public boolean async_getHistroyComment(long OrgId, long TaskId, long LastId, int Count, final GetHistroyCommentCallback __usercallback)
	{
		return async_getHistroyComment(OrgId, TaskId, LastId, Count, __usercallback, 10000, true);
	}

	public boolean async_getHistroyComment(long OrgId, long TaskId, long LastId, int Count, final GetHistroyCommentCallback __usercallback, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packGetHistroyComment(OrgId, TaskId, LastId, Count);
		return asyncCall("TaskSrv", "getHistroyComment", __pack_buf, __usercallback, timeout, resend);
	}

	// 删除任务评论
	// OrgId : org id 
	// TaskId : task id 
	// CommentId : comment id
	// return : 0: 成功  other 失败 
	public static byte[] __packDelTaskComment(long OrgId, long TaskId, long CommentId)
	{
		PackBuffer __pack_buffer = new PackBuffer();
		// The 4 covers the count byte plus three tag bytes, for OrgId, TaskId and CommentId.
		byte[] __pack_buf = new byte[4 + PackBuffer.longSize(OrgId) + PackBuffer.longSize(TaskId) + PackBuffer.longSize(CommentId)];
		__pack_buffer.setOutput(__pack_buf);
		__pack_buffer.putByte((byte)3);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putLong(OrgId);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putLong(TaskId);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putLong(CommentId);
		return __pack_buf;
	}

	/**
	 * Return-code-only decoder. The deleted comment is not returned.
	 */
	public static int __unpackDelTaskComment(ResponseNode __rspnode)
	{
		int __ret = __rspnode.getRetcode();
		if (0 == __ret)
		{
			PackBuffer __pack_buffer = new PackBuffer();
			__pack_buffer.setInput(__rspnode.getRspdata());
			__ret = -90006;
			try
			{
				__ret = __pack_buffer.getInt();
			}
			catch (PackException __e)
			{
			}

		}
		return __ret;
	}

	public int delTaskComment(long OrgId, long TaskId, long CommentId)
	{
		return delTaskComment(OrgId, TaskId, CommentId, 10000, true);
	}

	/**
	 * Pack, invoke, then decode just the return code.
	 */
	public int delTaskComment(long OrgId, long TaskId, long CommentId, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packDelTaskComment(OrgId, TaskId, CommentId);
		ResponseNode __return_buf = invoke("TaskSrv", "delTaskComment", __pack_buf, timeout, resend);
		return __unpackDelTaskComment(__return_buf);
	}

	public boolean async_delTaskComment(long OrgId, long TaskId, long CommentId, final DelTaskCommentCallback __usercallback)
	{
		return async_delTaskComment(OrgId, TaskId, CommentId, __usercallback, 10000, true);
	}

	public boolean async_delTaskComment(long OrgId, long TaskId, long CommentId, final DelTaskCommentCallback __usercallback, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packDelTaskComment(OrgId, TaskId, CommentId);
		return asyncCall("TaskSrv", "delTaskComment", __pack_buf, __usercallback, timeout, resend);
	}

	// 发送任务提醒
	// OrgId : org id 
	// UserId : userid
	public static byte[] __packSendPrompt(long OrgId, long UserId)
	{
		PackBuffer __pack_buffer = new PackBuffer();
		// The 3 covers the count byte plus two tag bytes, for OrgId and UserId.
		byte[] __pack_buf = new byte[3 + PackBuffer.longSize(OrgId) + PackBuffer.longSize(UserId)];
		__pack_buffer.setOutput(__pack_buf);
		// Two long fields follow: OrgId, then UserId.
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putLong(OrgId);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putLong(UserId);
		return __pack_buf;
	}

	/**
	 * Only the return int is read; failure to read it yields -90006.
	 */
	public static int __unpackSendPrompt(ResponseNode __rspnode)
	{
		int __ret = __rspnode.getRetcode();
		if (0 == __ret)
		{
			PackBuffer __pack_buffer = new PackBuffer();
			__pack_buffer.setInput(__rspnode.getRspdata());
			__ret = -90006;
			try
			{
				__ret = __pack_buffer.getInt();
			}
			catch (PackException __e)
			{
			}

		}
		return __ret;
	}

	public int sendPrompt(long OrgId, long UserId)
	{
		return sendPrompt(OrgId, UserId, 10000, true);
	}

	/**
	 * Blocking send: pack, invoke, then decode the return code.
	 */
	public int sendPrompt(long OrgId, long UserId, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packSendPrompt(OrgId, UserId);
		ResponseNode __return_buf = invoke("TaskSrv", "sendPrompt", __pack_buf, timeout, resend);
		return __unpackSendPrompt(__return_buf);
	}

	public boolean async_sendPrompt(long OrgId, long UserId, final SendPromptCallback __usercallback)
	{
		return async_sendPrompt(OrgId, UserId, __usercallback, 10000, true);
	}

	public boolean async_sendPrompt(long OrgId, long UserId, final SendPromptCallback __usercallback, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packSendPrompt(OrgId, UserId);
		return asyncCall("TaskSrv", "sendPrompt", __pack_buf, __usercallback, timeout, resend);
	}

	// 关闭任务提醒
	// OrgId :orgid 
	// TaskId : task id 
	public static byte[] __packCloseRemind(long OrgId, long TaskId)
	{
		PackBuffer __pack_buffer = new PackBuffer();
		// The 3 covers the count byte plus two tag bytes, for OrgId and TaskId. The layout is
		// byte-for-byte the same as __packOpenRemind; only the method name passed to invoke tells
		// the two calls apart.
		byte[] __pack_buf = new byte[3 + PackBuffer.longSize(OrgId) + PackBuffer.longSize(TaskId)];
		__pack_buffer.setOutput(__pack_buf);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putLong(OrgId);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putLong(TaskId);
		return __pack_buf;
	}

	/**
	 * Return-code-only decoder, the same as __unpackOpenRemind.
	 */
	public static int __unpackCloseRemind(ResponseNode __rspnode)
	{
		int __ret = __rspnode.getRetcode();
		if (0 == __ret)
		{
			PackBuffer __pack_buffer = new PackBuffer();
			__pack_buffer.setInput(__rspnode.getRspdata());
			__ret = -90006;
			try
			{
				__ret = __pack_buffer.getInt();
			}
			catch (PackException __e)
			{
			}

		}
		return __ret;
	}

	public int closeRemind(long OrgId, long TaskId)
	{
		return closeRemind(OrgId, TaskId, 10000, true);
	}

	/**
	 * The method name "closeRemind" is what separates this call from openRemind, since the packed
	 * bytes are identical.
	 */
	public int closeRemind(long OrgId, long TaskId, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packCloseRemind(OrgId, TaskId);
		ResponseNode __return_buf = invoke("TaskSrv", "closeRemind", __pack_buf, timeout, resend);
		return __unpackCloseRemind(__return_buf);
	}

	public boolean async_closeRemind(long OrgId, long TaskId, final CloseRemindCallback __usercallback)
	{
		return async_closeRemind(OrgId, TaskId, __usercallback, 10000, true);
	}

	public boolean async_closeRemind(long OrgId, long TaskId, final CloseRemindCallback __usercallback, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packCloseRemind(OrgId, TaskId);
		return asyncCall("TaskSrv", "closeRemind", __pack_buf, __usercallback, timeout, resend);
	}

	// 打开任务提醒
	// OrgId : orgid 
	// TaskId : task id 
	public static byte[] __packOpenRemind(long OrgId, long TaskId)
	{
		PackBuffer __pack_buffer = new PackBuffer();
		// The layout matches __packCloseRemind exactly: a count of 2, then tagged OrgId and
		// TaskId.
		byte[] __pack_buf = new byte[3 + PackBuffer.longSize(OrgId) + PackBuffer.longSize(TaskId)];
		__pack_buffer.setOutput(__pack_buf);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putLong(OrgId);
		__pack_buffer.putByte((byte)2);
		__pack_buffer.putLong(TaskId);
		return __pack_buf;
	}

	/**
	 * Reads only the return int; a reply that is too short to hold it yields -90006.
	 */
	public static int __unpackOpenRemind(ResponseNode __rspnode)
	{
		int __ret = __rspnode.getRetcode();
		if (0 == __ret)
		{
			PackBuffer __pack_buffer = new PackBuffer();
			__pack_buffer.setInput(__rspnode.getRspdata());
			__ret = -90006;
			try
			{
				__ret = __pack_buffer.getInt();
			}
			catch (PackException __e)
			{
			}

		}
		return __ret;
	}

	public int openRemind(long OrgId, long TaskId)
	{
		return openRemind(OrgId, TaskId, 10000, true);
	}

	/**
	 * Blocking call, sent under the method name "openRemind".
	 */
	public int openRemind(long OrgId, long TaskId, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packOpenRemind(OrgId, TaskId);
		ResponseNode __return_buf = invoke("TaskSrv", "openRemind", __pack_buf, timeout, resend);
		return __unpackOpenRemind(__return_buf);
	}

	public boolean async_openRemind(long OrgId, long TaskId, final OpenRemindCallback __usercallback)
	{
		return async_openRemind(OrgId, TaskId, __usercallback, 10000, true);
	}

	/**
	 * Async form: the boolean comes from asyncCall, and the reply is delivered to __usercallback.
	 */
	public boolean async_openRemind(long OrgId, long TaskId, final OpenRemindCallback __usercallback, final int timeout, final boolean resend)
	{
		byte[] __pack_buf = __packOpenRemind(OrgId, TaskId);
		return asyncCall("TaskSrv", "openRemind", __pack_buf, __usercallback, timeout, resend);
	}
}
