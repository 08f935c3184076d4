/*
 * Concrete handler for the three Contacts notifications. Each override receives the arguments that
 * ContactsInterface unpacked and has an empty body, so notifications are accepted and dropped.
 */
package com.belrebex.protocol.contacts;

import java.util.ArrayList;

public class ContactsImpl extends ContactsInterface {

	@Override
	public void notifyOrg(long orgId, long departmentId, int version) {
	}

	@Override
	public void notifyOrgUsers(long orgId, long departmentId,
			ArrayList<OrgDepartmentUser> userList) {
	}

	@Override
	public void notifyShareOrgUsers(long orgId, String shareKey,
			ArrayList<OrgDepartmentUser> userList) {
	}

	
}
