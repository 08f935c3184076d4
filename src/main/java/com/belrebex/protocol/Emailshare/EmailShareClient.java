package com.belrebex.protocol.Emailshare;

import com.belrebex.component.aace.service.Invoker;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.packer.PackException;
import com.belrebex.component.aace.packer.PackBuffer;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Client for the "EmailShare" service: sharing a mail as a web page, and getting the upload url of a
 * file in the object store. The calls are blocking and return the code.
 */
public class EmailShareClient extends Invoker {
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	private static volatile EmailShareClient uniqInstance = null;
	
	/**
	 * Returns one lazily created instance shared by all callers. The lock guards its creation.
	 */
	public static EmailShareClient get() {
		if (uniqInstance != null) {
			return uniqInstance;
		}
		uniqLock_.lock();
		try {
			if (uniqInstance == null) {
				uniqInstance = new EmailShareClient();
			}
		} finally {
			uniqLock_.unlock();
		}
		return uniqInstance;
	}
	
	public static byte[] __packShareMail(EmailShareReq req) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 1 type bytes, then the values.
		int __size = 2;
		__size += req.size();
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 1);
		__pb.putByte((byte) 6);
		req.packData(__pb);
		return __pack_result;
	}

	public static int __unpackShareMail(ResponseNode response, EmailShareRsp rsp) {
		int __ret = response.getRetcode();
		if (__ret == 0) {
			PackBuffer __pb = new PackBuffer();
			__pb.setInBuffer(response.getRspdata());
			__ret = -90006;
			try {
				// The body starts with the server's own return code.
				__ret = __pb.getInt();
				byte __num = __pb.getByte();
				if (__num < 1) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 6)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				rsp.unpackData(__pb);
				for (int __i = 1; __i < __num; __i++) {
					__pb.skipField();
				}
			} catch (PackException ex) {
				// a server success code with a broken body still counts as an unpack failure
				if (__ret == 0) {
					__ret = -90006;
				}
			}
		}
		return __ret;
	}

	public int shareMail(EmailShareReq req, EmailShareRsp rsp) {
		return shareMail(req, rsp, 10000, true);
	}

	public int shareMail(EmailShareReq req, EmailShareRsp rsp, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("EmailShare", "shareMail", __packShareMail(req), timeout, signIt);
		return __unpackShareMail(rspn, rsp);
	}

	public static byte[] __packGetQnUploadInfo(FileInfo fileInfo) {
		PackBuffer __pb = new PackBuffer();
		// The count byte and 1 type bytes, then the values.
		int __size = 2;
		__size += fileInfo.size();
		byte[] __pack_result = new byte[__size];
		__pb.setOutBuffer(__pack_result);
		__pb.putByte((byte) 1);
		__pb.putByte((byte) 6);
		fileInfo.packData(__pb);
		return __pack_result;
	}

	public static int __unpackGetQnUploadInfo(ResponseNode response, QnInfo qnInfo) {
		int __ret = response.getRetcode();
		if (__ret == 0) {
			PackBuffer __pb = new PackBuffer();
			__pb.setInBuffer(response.getRspdata());
			__ret = -90006;
			try {
				// The body starts with the server's own return code.
				__ret = __pb.getInt();
				byte __num = __pb.getByte();
				if (__num < 1) {
					throw new PackException(3, "PACK_LENGTH_ERROR");
				}
				if (!PackBuffer.matchType(__pb.getFieldType().baseType, (byte) 6)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				qnInfo.unpackData(__pb);
				for (int __i = 1; __i < __num; __i++) {
					__pb.skipField();
				}
			} catch (PackException ex) {
				// a server success code with a broken body still counts as an unpack failure
				if (__ret == 0) {
					__ret = -90006;
				}
			}
		}
		return __ret;
	}

	public int getQnUploadInfo(FileInfo fileInfo, QnInfo qnInfo) {
		return getQnUploadInfo(fileInfo, qnInfo, 10000, true);
	}

	public int getQnUploadInfo(FileInfo fileInfo, QnInfo qnInfo, int timeout, boolean signIt) {
		ResponseNode rspn = invoke("EmailShare", "getQnUploadInfo", __packGetQnUploadInfo(fileInfo), timeout, signIt);
		return __unpackGetQnUploadInfo(rspn, qnInfo);
	}

}
