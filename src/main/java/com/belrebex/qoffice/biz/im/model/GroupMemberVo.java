/*
 * Holds one group member's fields and converts them to and from the database entity, the network
 * GroupUser, and a Parcel. setFromDb and setFromNet return this, so they can be chained after
 * construction. The database and network conversions cover cid, uid, name, isActive, pinyin and
 * isGag; the Parcel also carries isRead, and none of the three carries phone or firstPinyin.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrebex.component.util.pinyin.PinyinHelper;
import com.belrebex.core.db.generator.GroupMemberEntity;
import com.belrebex.protocol.groupstruct.GroupUser;

/**
 * 群成员VO
 */
public class GroupMemberVo implements Parcelable {
    
	public long	cid;					// 群id
	public String uid; 				// 用户id
	public String name;				// 用户名称
	public boolean isRead;			// 是否已读
	public boolean isActive;		// 是否已激活
	public String pinyin;			// 拼音
	public String phone;		
	public String firstPinyin;
	public boolean isGag;			//  是否被禁言
	
	public GroupMemberVo(){}
	
	/**
	 * isRead is not stored in the entity and keeps its current value here.
	 */
	public GroupMemberVo setFromDb(GroupMemberEntity groupUser) {
		cid = groupUser.getCid();
		uid = groupUser.getUid();
		name = groupUser.getName();
		isActive = groupUser.isActive();
		pinyin = groupUser.getPinyin();
		isGag = groupUser.isGag();
		return this;
	}
	
	public GroupMemberEntity getFromDb() {
		GroupMemberEntity groupMember = new GroupMemberEntity();
		groupMember.setCid(cid);
		groupMember.setUid(uid);
		groupMember.setName(name);
		groupMember.setActive(isActive);
		groupMember.setPinyin(pinyin);
		groupMember.setGag(isGag);
		return groupMember;
	}
	
	/**
	 * pinyin is computed from the network name rather than taken from the record, so an empty name
	 * gives whatever PinyinHelper returns for it.
	 */
	public GroupMemberVo setFromNet(long cid, GroupUser groupUser) {
		this.cid = cid;
		uid = groupUser.getUserId();
		name = groupUser.getUserName();
		isActive = groupUser.getIsActivate();
		pinyin = PinyinHelper.toPinyin(name);
		isGag = groupUser.getIsGag();
		return this;
	}
	
    /**
     * Reads in the same order that writeToParcel writes; each boolean is an int where only 1 means
     * true.
     */
    private GroupMemberVo(Parcel in) {
    	cid = in.readLong();
    	uid = in.readString();
    	name = in.readString();
    	isRead = (in.readInt() == 1);
    	isActive = (in.readInt() == 1);
    	pinyin = in.readString();
    	isGag = in.readInt() == 1;
    }

    public static final Creator<GroupMemberVo> CREATOR = new Creator<GroupMemberVo>() {

		@Override
		public GroupMemberVo[] newArray(int size) {
			return new GroupMemberVo[size];
		}
		
		@Override
		public GroupMemberVo createFromParcel(Parcel in) {
			return new GroupMemberVo(in);
		}
	};

	@Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeLong(cid);
    	dest.writeString(uid);
        dest.writeString(name);
        dest.writeInt(isRead ? 1 : 0);
        dest.writeInt(isActive ? 1 : 0);
        dest.writeString(pinyin);
        dest.writeInt(isGag ? 1: 0);
    }
}
