/*
 * One key/value entry of a card. CardContent writes it as a single-key JSON object {key: value}
 * and reads it back the same way, and getContent skips entries whose key or value is null.
 */
package com.belrebex.qoffice.biz.rolodex.model;

import java.io.Serializable;

/**
 * 名片上的一项：key 是类型键（如 personPhone、officeEmail、org），value 是内容。
 */
public class RolodexItemVo implements Serializable {

    private String key;
    private String value;

    public RolodexItemVo() {
    }

    public RolodexItemVo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
