/*
 * Holds one flag telling the contacts settings entry whether an unseen setting item exists.
 */
package com.belrebex.qoffice.biz.contacts.model;

/**
 * 通讯录设置（存在偏好 "contactsSetting" 里）：有没有新的设置项未看过。
 */
public class ContactsSettingVO {

    private boolean hasNew;

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }
}
