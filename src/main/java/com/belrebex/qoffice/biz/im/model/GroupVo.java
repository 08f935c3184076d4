/*
 * Holds a group's settings and a preview list of members, loaded from the database entity, a
 * GroupInfo network record, or a GroupRenewInfo detail update, and written back to the entity by
 * getFromDb. Members are stored in the entity as a JSON array of GroupUser. setFromDetail
 * overwrites only a subset of the fields and leaves the rest as they were. Equality and hashing
 * use cid only, and ordering uses the first character of name.
 */
package com.belrebex.qoffice.biz.im.model;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belrebex.component.util.JsonUtils;
import com.belrebex.component.util.pinyin.PinyinHelper;
import com.belrebex.core.db.generator.GroupEntity;
import com.belrebex.protocol.groupstruct.GroupInfo;
import com.belrebex.protocol.groupstruct.GroupRenewInfo;
import com.belrebex.protocol.groupstruct.GroupUser;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 群VO
 */
public class GroupVo implements Serializable, Comparable<GroupVo> {

	public long cid; // 群id
	public String name; // 群名称
	public long memberVersion; // 群成员版本
	public String groupToken; // 群组token
	public boolean isNotification; // 消息免打扰
	public List<GroupUser> members; // 群成员
	public String pinyin; // 拼音
	public String chatBackgroud;// 群聊背景
	public String createId; // 群主id
	public int memberCount = 0; // 群成员数量
	public List<String> memberNames; // 成员名字
	public boolean isSecurit; // 是否是私密群
	public int type; // 群分类
	public String notice; // 公告
	public long orgId; // 组织id
	public long departmentId; // 关联的部门id
	public boolean backMask;
	public boolean joinAuth;
	public boolean joinOnlyAdmin;
	/**
	 * These two start true and keep that value only until one of the three loaders overwrites
	 * them.
	 */
	public boolean canSendBida = true;
	public boolean canUseAt = true;

	public boolean isSecurit() {
		// True when the flag is set or when type is 1 or 3; getFromDb stores the raw flag, not
		// this result.
		return isSecurit || type == 1 || type == 3;
	}

	public GroupVo() {
	}

	public void setFromDb(GroupEntity groupDb) {
		cid = groupDb.getCid();
		isNotification = groupDb.getNotification();
		name = groupDb.getName();
		String membersTemp = groupDb.getMembers();
		// An empty members string leaves the current members list as it is rather than clearing
		// it.
		if (!TextUtils.isEmpty(membersTemp)) {
			// This local Type is scoped to the block, so the later assignment to type writes the
			// int field.
			Type type = new TypeToken<ArrayList<GroupUser>>() {
			}.getType();
			members = (List<GroupUser>) JsonUtils.fromJson(membersTemp, type);
		}
		chatBackgroud = groupDb.getChatBackgroud();
		groupToken = groupDb.getGroupToken();
		memberVersion = groupDb.getMemberVersion();
		createId = groupDb.getCreateId();
		memberCount = groupDb.getMemberCount();
		pinyin = groupDb.getPinyin();
		isSecurit = groupDb.getSecurit();
		type = groupDb.getType();
		notice = groupDb.getNotice();
		orgId = groupDb.getOrgId();
		departmentId = groupDb.getDepartmentId();
		backMask = groupDb.getBackMask();
		joinAuth = groupDb.getJoinAuth();
		joinOnlyAdmin = groupDb.getJoinOnlyAdmin();
		canSendBida = groupDb.getCanSendBida();
		canUseAt = groupDb.getCanUseAt();
	}

	public GroupEntity getFromDb() {
		GroupEntity groupDb = new GroupEntity();
		groupDb.setCid(cid);
		groupDb.setNotification(isNotification);
		groupDb.setName(name);
		// A null or empty list writes nothing, leaving the entity's members unset. The copy into
		// an ArrayList matches the ArrayList token that setFromDb uses to read it back.
		if (members != null && members.size() > 0) {
			List<GroupUser> temp = new ArrayList<GroupUser>();
			temp.addAll(members);
			groupDb.setMembers(JsonUtils.toJson(temp));
		}
		groupDb.setPinyin(pinyin);
		groupDb.setChatBackgroud(chatBackgroud);
		groupDb.setGroupToken(groupToken);
		groupDb.setCreateId(createId);
		groupDb.setMemberVersion(memberVersion);
		groupDb.setMemberCount(memberCount);
		groupDb.setSecurit(isSecurit);
		groupDb.setType(type);
		groupDb.setNotice(notice);
		groupDb.setOrgId(orgId);
		groupDb.setDepartmentId(departmentId);
		groupDb.setBackMask(backMask);
		groupDb.setJoinAuth(joinAuth);
		groupDb.setJoinOnlyAdmin(joinOnlyAdmin);
		groupDb.setCanSendBida(canSendBida);
		groupDb.setCanUseAt(canUseAt);
		return groupDb;
	}

	/**
	 * memberVersion is not taken from GroupInfo and keeps its value. pinyin is recomputed from
	 * name, and only a mute value of 1 sets isNotification.
	 */
	public void setFromNet(GroupInfo groupNet) {
		chatBackgroud = groupNet.getChatBackgroudAvatar();
		createId = groupNet.getCreatorId();
		cid = groupNet.getGroupId();
		name = groupNet.getGroupName();
		groupToken = groupNet.getGroupToken();
		isNotification = groupNet.getIsMute() == 1;
		members = groupNet.getAvatarUser();
		memberCount = groupNet.getAllMemberCount();
		pinyin = PinyinHelper.toPinyin(name);
		isSecurit = groupNet.getIsSecurity();
		type = groupNet.getType();
		notice = groupNet.getGroupNotice();
		orgId = groupNet.getOrgId();
		departmentId = groupNet.getDepartmentId();
		backMask = groupNet.getBackMask();
		joinAuth = groupNet.getJoinAuth();
		joinOnlyAdmin = groupNet.getJoinOnlyAdmin();
		this.canSendBida = groupNet.getCanSendBida();
		canUseAt = groupNet.getCanUseAt();
	}

	/**
	 * Only these nine fields change; cid, members, type and the rest keep the values from an
	 * earlier load.
	 */
	public void setFromDetail(GroupRenewInfo groupAll) {
		memberVersion = groupAll.getMemberVersion();
		name = groupAll.getGroupName();
		notice = groupAll.getGroupNotice();
		backMask = groupAll.getBackMask();
		createId = groupAll.getCreatorId();
		joinOnlyAdmin = groupAll.getJoinOnlyAdmin();
		joinAuth = groupAll.getJoinAuth();
		this.canSendBida = groupAll.getCanSendBida();
		canUseAt = groupAll.getCanUseAt();
	}

	@Override
	public boolean equals(Object object) {
		boolean result = false;
		if (object != null && object instanceof GroupVo) {
			GroupVo group = (GroupVo) object;
			// Reduces to cid equality, so two groups with cid 0 are equal too, which agrees with
			// hashCode.
			if (0 == cid && 0 == group.cid || 0 != cid && cid == group.cid) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit cid into an int. Example: cid 0x100000002 has high word 1, XOR gives
		// 0x100000003, and the cast keeps 3.
		return (int) (cid ^ (cid >>> 32));
	}

	@Override
	public int compareTo(GroupVo another) {
		// Only first characters are compared, and the higher one sorts first. Example: "b" against
		// "a" gives -1, so "b" comes first, while "ab" against "az" gives 0. An empty name on this
		// side returns 1 whatever the other name is; a non-empty name against an empty one returns
		// -1.
		int result = 1;
		if (!TextUtils.isEmpty(name)) {
			if (TextUtils.isEmpty(another.name)) {
				result = -1;
			} else {
				if (name.charAt(0) == another.name.charAt(0)) {
					result = 0;
				} else if (name.charAt(0) >= another.name.charAt(0)) {
					result = -1;
				} else {
					result = 1;
				}
			}
		}
		return result;
	}
}
