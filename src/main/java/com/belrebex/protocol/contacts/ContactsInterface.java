/*
 * Server-side dispatcher for the Contacts notification service. registerHandler binds three method
 * names to the __-prefixed entry points. Each entry point decodes a raw request byte array with
 * PackBuffer and passes the values to an abstract method that a subclass implements. Decoding
 * reads a field-count byte, then each field in a fixed order as a type-tag check followed by the
 * value. A PackException at any step stops decoding before the subclass is called.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.component.aace.service.RequestHandler;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.aace.packer.PackException;

public abstract class ContactsInterface extends RequestHandler {
	/**
	 * Subclass hooks. Each runs only after its request has decoded without a PackException.
	 */
	protected abstract void notifyOrg(long orgId, long departmentId, int version);
	protected abstract void notifyOrgUsers(long orgId, long departmentId, java.util.ArrayList<OrgDepartmentUser> userList);
	protected abstract void notifyShareOrgUsers(long orgId, String shareKey, java.util.ArrayList<OrgDepartmentUser> userList);
	
	@Override
	protected boolean registerHandler() {
		// The && chain stops at the first registration that returns false. Later methods then stay
		// unregistered and the whole call returns false.
		return aaceMgr_.addHandler("Contacts", "notifyOrgUsers", this, "__notifyOrgUsers", 0)
			&& aaceMgr_.addHandler("Contacts", "notifyOrg", this, "__notifyOrg", 0)
			&& aaceMgr_.addHandler("Contacts", "notifyShareOrgUsers", this, "__notifyShareOrgUsers", 0);
	}

	/**
	 * Decodes orgId, departmentId and a user list. Returns 6 on any decode failure and -90005
	 * after notifyOrgUsers returns.
	 */
	public int __notifyOrgUsers(byte[] request) {
		byte len = 0, tp = 0;
		PackBuffer buf = new PackBuffer();
		buf.setBuffer(request);
		// Every PackException maps to this single return value, whether it carries 3 or 5.
		int errCode = 6;
		
		long orgId;
		long departmentId;
		java.util.ArrayList<OrgDepartmentUser> userList;
		
		try {
			// All three fields are required, so a count below 3 is rejected.
			if ((len = buf.getByte()) < 3) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			tp = buf.getFieldType().baseType;
			if (!PackBuffer.matchType(tp, (byte)2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			
			orgId = buf.getLong();
			
			tp = buf.getFieldType().baseType;
			if (!PackBuffer.matchType(tp, (byte)2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			
			departmentId = buf.getLong();
			
			tp = buf.getFieldType().baseType;
			// Type 4 tags a list, and its element count follows as an int.
			if (!PackBuffer.matchType(tp, (byte)4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			
			int userListSize = buf.getInt();
			// Counts outside 0..10485760 are rejected before any allocation, so a bad count cannot
			// ask for an oversized ArrayList.
			if (userListSize > 10485760 || userListSize < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			// An empty list reaches notifyOrgUsers as null rather than as an empty ArrayList, so
			// handlers must check for null.
			userList = (userListSize > 0) ?
				new java.util.ArrayList<OrgDepartmentUser>(userListSize) : null;
			
			OrgDepartmentUser userTemp = null;
			for (int userListIndex = 0; userListIndex < userListSize; ++userListIndex) {
				userTemp = (0 == 0) ? new OrgDepartmentUser() : null;
				// Each user reads its own nested fields from the shared buffer, so the elements
				// must be read in order.
				userTemp.unpackData(buf);
				userList.add(userTemp);
				userTemp = null;
			}
			
		} catch (PackException localE) {
			return errCode;
		}
		
		notifyOrgUsers(orgId, departmentId, userList);

		return -90005;
	}
	
	public int __notifyOrg(byte[] request) {
		byte len = 0, tp = 0;
		PackBuffer buf = new PackBuffer();
		buf.setBuffer(request);
		int errCode = 6;
		
		long orgId;
		long departmentId;
		// Default used when the sender omits the third field.
		int version = 0;
		
		try {
			len = buf.getByte();
			// Only orgId and departmentId are required, so a count of 2 is accepted.
			if (len < 2) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			tp = buf.getFieldType().baseType;
			if (!PackBuffer.matchType(tp, (byte)2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			
			orgId = buf.getLong();
			
			tp = buf.getFieldType().baseType;
			if (!PackBuffer.matchType(tp, (byte)2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			
			departmentId = buf.getLong();
			
			// the third field is optional
			if (len >= 3) {
				tp = buf.getFieldType().baseType;
				if (!PackBuffer.matchType(tp, (byte)2)) {
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				}
				
				// The version is tagged with type 2 and read as an int, the same pairing
				// Department uses for its sequence.
				version = buf.getInt();
			}
		} catch (PackException localE) {
			return errCode;
		}
		
		notifyOrg(orgId, departmentId, version);
		
		return -90005;
	}
	
	public int __notifyShareOrgUsers(byte[] request) {
		byte len = 0, tp = 0;
		PackBuffer buf = new PackBuffer();
		buf.setBuffer(request);
		int errCode = 6;
		
		long orgId;
		String shareKey;
		java.util.ArrayList<OrgDepartmentUser> userList;
		
		try {
			if ((len = buf.getByte()) < 3) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			tp = buf.getFieldType().baseType;
			if (!PackBuffer.matchType(tp, (byte)2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			
			orgId = buf.getLong();
			
			tp = buf.getFieldType().baseType;
			// Type 3 tags a string.
			if (!PackBuffer.matchType(tp, (byte)3)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			
			shareKey = buf.getString();
			
			tp = buf.getFieldType().baseType;
			if (!PackBuffer.matchType(tp, (byte)4)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			
			int userListSize = buf.getInt();
			if (userListSize > 10485760 || userListSize < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			
			// As in __notifyOrgUsers, a zero count yields a null list.
			userList = (userListSize > 0) ?
				new java.util.ArrayList<OrgDepartmentUser>(userListSize) : null;
			
			OrgDepartmentUser userTemp = null;
			for (int userIndex = 0; userIndex < userListSize; ++userIndex) {
				userTemp = (0 == 0) ? new OrgDepartmentUser() : null;
				userTemp.unpackData(buf);
				userList.add(userTemp);
				userTemp = null;
			}
		} catch (PackException localE) {
			return errCode;
		}
		
		notifyShareOrgUsers(orgId, shareKey, userList);
		
		return -90005;
	}
}
