/*
 * Models one department of an organisation, identified by the pair orgId and departmentId, and
 * converts it between two database record types, two network shapes and an Android Parcel. Records
 * are copied field by field in both directions, with setFromDb returning this so a read can be
 * chained. equals, hashCode and getTag all key on that same id pair, so two copies of one
 * department from different sources match in sets and maps. parentIds holds the ancestor chain as
 * comma-separated ids, which getParents and getParentIdList turn into arrays and lists.
 */
package com.belrebex.qoffice.biz.contacts.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.belrebex.core.db.entity.ShareDepartment;
import com.belrebex.core.db.generator.DeptRecord;
import com.belrebex.protocol.contacts.DepartmentVo;
import com.belrebex.protocol.contacts.OrgBaseInfo;
import com.belrebex.protocol.contacts.OrgVo;

import java.util.ArrayList;
import java.util.List;

public class BranchVo implements Parcelable {

	@Expose
	public long orgId;
	@Expose
	public long departmentId;// 部门id
	@Expose
	public String name; // 部门名
	public String description;
	@Expose
	public long parentId;
	public int sequence;
	@Expose
	public String parentIds;
	public long userCounts;
	public String orgName;
	public long version;
	/**
	 * Not part of the parcel or of any record conversion below, so copies made through them hold
	 * the default false.
	 */
	public boolean isFrequent = false;

	public BranchVo() {

	}

	public BranchVo(long orgId, long departmentId, String name) {
		super();
		this.orgId = orgId;
		this.departmentId = departmentId;
		this.name = name;
	}

	/**
	 * Reads the ten fields in exactly the order writeToParcel writes them; adding or moving a
	 * field in one method needs the same change in the other, or later values are read from the
	 * wrong offsets.
	 */
	protected BranchVo(Parcel in) {
		orgId = in.readLong();
		departmentId = in.readLong();
		name = in.readString();
		description = in.readString();
		parentId = in.readLong();
		sequence = in.readInt();
		parentIds = in.readString();
		userCounts = in.readLong();
		orgName = in.readString();
		version = in.readLong();
	}

	/**
	 * Returns null, not an empty array, when parentIds is null or empty; otherwise the raw split
	 * pieces, which may include empty strings from doubled commas.
	 */
	public String[] getParents() {
		return TextUtils.isEmpty(parentIds) ? null : parentIds.split(",");
	}

	/**
	 * Never returns null: for "1,5,,9" the split gives "1","5","","9", the empty piece is skipped
	 * and the list is [1, 5, 9]; any non-numeric piece makes Long.valueOf throw
	 * NumberFormatException.
	 */
	public List<Long> getParentIdList() {
		List<Long> longList = new ArrayList<>();
		String[] parents = getParents();
		if (parents != null && parents.length > 0) {
			for (String id : parents) {
				if (!TextUtils.isEmpty(id)) {
					longList.add(Long.valueOf(id));
				}
			}
		}
		return longList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(orgId);
		dest.writeLong(departmentId);
		dest.writeString(name);
		dest.writeString(description);
		dest.writeLong(parentId);
		dest.writeInt(sequence);
		dest.writeString(parentIds);
		dest.writeLong(userCounts);
		dest.writeString(orgName);
		dest.writeLong(version);
	}

	public static final Creator<BranchVo> CREATOR = new Creator<BranchVo>() {
		@Override
		public BranchVo createFromParcel(Parcel in) {
			return new BranchVo(in);
		}

		@Override
		public BranchVo[] newArray(int size) {
			return new BranchVo[size];
		}
	};

	/**
	 * Overwrites all ten persisted fields from the record and returns this.
	 */
	public BranchVo setFromDb(DeptRecord dept) {
		this.name = dept.getName();
		this.orgId = dept.getOrgId();
		this.departmentId = dept.getDepartmentId();
		this.description = dept.getDescription();
		this.parentId = dept.getParentId();
		this.sequence = dept.getSequence();
		this.parentIds = dept.getParentIds();
		this.userCounts = dept.getUserCounts();
		this.orgName = dept.getOrgName();
		this.version = dept.getVersion();
		return this;
	}

	public BranchVo setFromDb(ShareDepartment department) {
		this.name = department.getName();
		this.orgId = department.getOrgId();
		this.departmentId = department.getDepartmentId();
		this.description = department.getDescription();
		this.parentId = department.getParentId();
		this.sequence = department.getSequence();
		this.parentIds = department.getParentIds();
		this.userCounts = department.getUserCounts();
		this.orgName = department.getOrgName();
		this.version = department.getVersion();
		return this;
	}

	/**
	 * Builds a new record from the ten persisted fields, the reverse of setFromDb.
	 */
	public DeptRecord getFromDb() {
		DeptRecord dept = new DeptRecord();
		dept.setName(this.name);
		dept.setDescription(this.description);
		dept.setOrgId(orgId);
		dept.setDepartmentId(departmentId);
		dept.setParentId(this.parentId);
		dept.setParentIds(parentIds);
		dept.setSequence(sequence);
		dept.setUserCounts(this.userCounts);
		dept.setOrgName(this.orgName);
		dept.setVersion(this.version);
		return dept;
	}

	public ShareDepartment getShareDeptFromDb() {
		ShareDepartment dept = new ShareDepartment();
		dept.setName(this.name);
		dept.setDescription(this.description);
		dept.setOrgId(orgId);
		dept.setDepartmentId(departmentId);
		dept.setParentId(this.parentId);
		dept.setParentIds(parentIds);
		dept.setSequence(sequence);
		dept.setUserCounts(this.userCounts);
		dept.setOrgName(this.orgName);
		dept.setVersion(this.version);
		return dept;
	}

	/**
	 * orgId and orgName come from the organisation, everything else from the department, whose
	 * description is read from getDescript.
	 */
	public void setFromNet(OrgVo orgVo, DepartmentVo dept) {
		this.orgId = orgVo.getId();
		this.orgName = orgVo.getName();
		this.departmentId = dept.getId();
		this.description = dept.getDescript();
		this.name = dept.getName();
		this.parentId = dept.getParentId();
		this.parentIds = dept.getParentIds();
		this.sequence = dept.getSequence();
		this.userCounts = dept.getUserCounts();
		this.version = dept.getVersion();
	}

	public void setFromNet(OrgBaseInfo org, DepartmentVo dept) {
		this.orgId = org.getId();
		this.orgName = org.getName();
		this.departmentId = dept.getId();
		this.description = dept.getDescript();
		this.name = dept.getName();
		this.parentId = dept.getParentId();
		this.parentIds = dept.getParentIds();
		this.sequence = dept.getSequence();
		this.userCounts = dept.getUserCounts();
		this.version = dept.getVersion();
	}

	/**
	 * Equality uses only orgId and departmentId, so copies with different names or versions still
	 * count as the same department.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof BranchVo) {
			BranchVo branchVo = (BranchVo) obj;
			return branchVo.orgId == orgId && branchVo.departmentId == departmentId;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Folds each long into an int as Long.hashCode does and combines them with 31, matching
		// equals; for orgId 1 and departmentId 2 the result is 31 * 1 + 2 = 33.
		return 31 * (int) (orgId ^ (orgId >>> 32)) + (int) (departmentId ^ (departmentId >>> 32));
	}

	/**
	 * Joins the same two ids as equals, e.g. "1-2", so equal objects share a tag.
	 */
	public String getTag() {
		return orgId + "-" + departmentId;
	}
}
