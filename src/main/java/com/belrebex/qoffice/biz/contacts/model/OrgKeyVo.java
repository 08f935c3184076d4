/*
 * Key entry with value equality: two entries match only when both id and key match, and null keys
 * match each other.
 */
package com.belrebex.qoffice.biz.contacts.model;

/**
 * 组织的消息加密密钥（id 为密钥序号）。
 */
public class OrgKeyVo {

    private int id;
    private String key;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OrgKeyVo)) {
            return false;
        }
        OrgKeyVo other = (OrgKeyVo) obj;
        return id == other.id && (key == null ? other.key == null : key.equals(other.key));
    }

    @Override
    public int hashCode() {
        // Agrees with equals; for example, id 2 with a null key hashes to 62.
        return id * 31 + (key == null ? 0 : key.hashCode());
    }
}
