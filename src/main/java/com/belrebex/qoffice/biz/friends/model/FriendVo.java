/*
 * Holds one friend's uid, name and mobile, as copied from a FriendInfo by from, plus a title,
 * modify time, login flag and the pinyin, itemSortKey and sectionIndex display fields. compareTo
 * orders friends by itemSortKey and then by name, and it is what sortedFriends in
 * FriendsDataManager uses.
 */
package com.belrebex.qoffice.biz.friends.model;

import com.belrebex.protocol.friendcenter.FriendInfo;

import java.io.Serializable;

/**
 * A friend. pinyin, itemSortKey and sectionIndex order and group the friend list; friends sort by
 * itemSortKey, then name.
 */
public class FriendVo implements Serializable, Comparable<FriendVo> {

    private String uid;
    private String name;
    private String mobile;
    private String title;
    private long modifyTime;
    /**
     * Defaults to true; from does not change it.
     */
    private boolean isLogin = true;
    private String pinyin;
    /**
     * Defaults to "#", so friends whose key is never set sort among themselves by name alone.
     */
    private String itemSortKey = "#";
    private String sectionIndex;

    public FriendVo() {
    }

    /**
     * Copies only uid, name and mobile, and every other field keeps its default.
     */
    public static FriendVo from(FriendInfo info) {
        FriendVo vo = new FriendVo();
        vo.uid = info.getUid();
        vo.name = info.getName();
        vo.mobile = info.getMobile();
        return vo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getItemSortKey() {
        return itemSortKey;
    }

    public void setItemSortKey(String itemSortKey) {
        this.itemSortKey = itemSortKey;
    }

    public String getSectionIndex() {
        return sectionIndex;
    }

    public void setSectionIndex(String sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    @Override
    public int compareTo(FriendVo another) {
        // String.valueOf turns a null key or name into the text "null". For example, "#" sorts
        // before "A" because '#' has the lower char value.
        int c = String.valueOf(itemSortKey).compareTo(String.valueOf(another.itemSortKey));
        if (c != 0) {
            return c;
        }
        return String.valueOf(name).compareTo(String.valueOf(another.name));
    }
}
