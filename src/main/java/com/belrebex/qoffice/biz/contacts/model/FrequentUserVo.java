/*
 * Holds a frequent contact, moving it between a database record, a UserVo and a FriendVo. Identity
 * is the uid string alone, while natural order is by modifyTime newest first, so sorting a list
 * puts the latest-used contacts at the top.
 */
package com.belrebex.qoffice.biz.contacts.model;

import com.belrebex.core.db.generator.FrequentUserRecord;
import com.belrebex.qoffice.biz.friends.model.FriendVo;

/**
 * 
 * 常用联系人
 * 
 */
public class FrequentUserVo implements Comparable<FrequentUserVo> {

	public String uid;// 用户ID
	public String name;// 姓名
	public String title;// 职位
	public long modifyTime;
	public String mobile;
	/**
	 * Defaults to true; setFromFriend also forces true.
	 */
	public boolean isLogin = true;

	@Override
	public boolean equals(Object o) {
		if (o instanceof FrequentUserVo) {
			FrequentUserVo other = (FrequentUserVo) o;
			// Two instances with null uid are equal; other fields are ignored.
			return uid == null ? other.uid == null : uid.equals(other.uid);
		}

		return false;
	}

	@Override
	public int hashCode() {
		return uid == null ? 0 : uid.hashCode();
	}

	public FrequentUserVo() {

	}

	public FrequentUserVo(String uid) {
		this.uid = uid;
	}

	/**
	 * isLogin is not read from the record, so it keeps its current value.
	 */
	public void setGroupFromDb(FrequentUserRecord friend) {
		uid = friend.getUid();
		name = friend.getName();
		title = friend.getTitle();
		modifyTime = friend.getModifyTime();
		mobile = friend.getMobile();
	}

	public FrequentUserRecord getGroupFromDb() {
		FrequentUserRecord friend = new FrequentUserRecord();
		friend.setModifyTime(modifyTime);
		friend.setName(name);
		friend.setTitle(title);
		friend.setUid(uid);
		friend.setMobile(mobile);
		friend.setIsLogin(isLogin);
		return friend;
	}

	public void setFromUserVo(UserVo user) {
		// The numeric uid is stored as its decimal string; getUserVo parses it back.
		this.uid = String.valueOf(user.uid);
		this.name = user.name;
		this.title = user.title;
		this.mobile = user.mobile;
		this.isLogin = user.isLogin;
	}

	/**
	 * title and modifyTime are left as they were.
	 */
	public void setFromFriend(FriendVo friend) {
		this.uid = friend.getUid();
		this.name = friend.getName();
		this.mobile = friend.getMobile();
		isLogin = true;
	}

	public UserVo getUserVo() {
		UserVo userVo = new UserVo();
		// uid must be a decimal number, or Long.valueOf throws NumberFormatException; a null uid
		// also throws.
		userVo.uid = Long.valueOf(uid);
		userVo.name = name;
		userVo.title = title;
		userVo.mobile = mobile;
		userVo.isLogin = isLogin;
		return userVo;
	}

	@Override
	public int compareTo(FrequentUserVo another) {
		// Descending by time: a modifyTime of 200 sorts before 100.
		if (modifyTime > another.modifyTime)
			return -1;
		else if (modifyTime < another.modifyTime)
			return 1;
		else
			return 0;
	}

}
