/*
 * Holds a team's id, name, creation time, creator, members, secretaries and department names. The
 * creator and the three lists start as empty non-null objects, so getters return usable values
 * until a setter passes null.
 */
package com.belrebex.qoffice.biz.workbench.model.teamschedule;

import com.belrebex.qoffice.biz.workbench.model.MemberVo;

import java.util.ArrayList;

public class TeamMemberDetailVo implements Cloneable{

	private long teamId;

	private String teamName;

	private long createTime;


	private MemberVo creator = new MemberVo();

	private ArrayList<MemberVo> members = new ArrayList<>();
	private ArrayList<MemberVo> secretarys = new ArrayList<>();
	private ArrayList<String> departmentNames = new ArrayList<>();

	public long getTeamId() {
		return teamId;
	}

	public void setTeamId(long teamId) {
		this.teamId = teamId;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public MemberVo getCreator() {
		return creator;
	}

	public void setCreator(MemberVo creator) {
		this.creator = creator;
	}

	public ArrayList<MemberVo> getMembers() {
		return members;
	}

	public void setMembers(ArrayList<MemberVo> members) {
		this.members = members;
	}

	public ArrayList<MemberVo> getSecretarys() {
		return secretarys;
	}

	public void setSecretarys(ArrayList<MemberVo> secretarys) {
		this.secretarys = secretarys;
	}

	public ArrayList<String> getDepartmentNames() {
		return departmentNames;
	}

	public void setDepartmentNames(ArrayList<String> departmentNames) {
		this.departmentNames = departmentNames;
	}

	/**
	 * super.clone copies fields shallowly. Then members gets a copy of the list, so adding or
	 * removing members on the clone leaves the original alone. The MemberVo objects, creator,
	 * secretarys and departmentNames stay shared. members must be non-null here.
	 */
	@Override
	public TeamMemberDetailVo clone() {
		TeamMemberDetailVo out = null;
		try {
			 out = (TeamMemberDetailVo) super.clone();
			 out.setMembers((ArrayList<MemberVo>) members.clone());
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so Object.clone does not throw this and the null
			// return is not reached.
			e.printStackTrace();
		}
		return out;
	}
}
