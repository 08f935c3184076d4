// Stand-in for fastjson's com.alibaba.fastjson.JSONObject (the members com.chinamobile.ysx calls), built on
// org.json until the real com.alibaba:fastjson artifact is on the class path.
package com.alibaba.fastjson;

public class JSONObject {

    private final org.json.JSONObject json;

    private JSONObject(org.json.JSONObject json) {
        this.json = json;
    }

    /** Returns null for null or blank text; malformed text throws, as fastjson does. */
    public static JSONObject parseObject(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(new org.json.JSONObject(text));
        } catch (org.json.JSONException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public boolean containsKey(String key) {
        return json.has(key);
    }

    public String getString(String key) {
        return json.isNull(key) ? null : json.opt(key).toString();
    }

    /** 0 when the key is missing or not a number. */
    public long getLongValue(String key) {
        return json.optLong(key, 0L);
    }

    /** 0 when the key is missing or not a number. */
    public int getIntValue(String key) {
        return json.optInt(key, 0);
    }
}
