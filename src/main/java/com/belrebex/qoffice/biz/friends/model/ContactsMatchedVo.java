package com.belrebex.qoffice.biz.friends.model;

import com.belrebex.qoffice.biz.contacts.model.Contacts;

import java.io.Serializable;

/**
 * A phone contact matched against the registered users: its name and number, and the user id
 * when it is registered. type 2 is already a colleague or friend of a friend, so a request goes
 * out without a verification note.
 */
public class ContactsMatchedVo implements Serializable, Comparable<ContactsMatchedVo> {

    private String uid;
    private String name;
    private String mobile;
    private int type;
    private String picture;
    private String pinyin;
    private String itemSortKey = "#";
    private String sectionIndex;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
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

    /**
     * The phone contact this match came from: name and number.
     */
    public Contacts toContacts() {
        Contacts contacts = new Contacts();
        contacts.setName(name);
        contacts.setPhoneNumber(mobile);
        return contacts;
    }

    @Override
    public int compareTo(ContactsMatchedVo another) {
        int c = String.valueOf(itemSortKey).compareTo(String.valueOf(another.itemSortKey));
        if (c != 0) {
            return c;
        }
        return String.valueOf(name).compareTo(String.valueOf(another.name));
    }
}
