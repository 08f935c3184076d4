/*
 * Holds one card's content in memory: a name, a remark and a list of key/value items for each type
 * 1 to 6. It converts that content to and from the JSON string that is stored in the title column
 * and sent to the card service. getContent writes one array per TYPE_KEYS entry, each element a
 * single-key object, and parse reads the same layout back, so the two must change together. Name
 * and remark are never null and getItems never returns null, so callers can iterate without
 * checks.
 */
package com.belrebex.qoffice.biz.rolodex.data;

import com.belrebex.qoffice.biz.rolodex.model.RolodexItemVo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 提交给名片服务的名片内容。getContent 给出的 JSON 形如
 * {"name":"张三","remark":"","phone":[{"personPhone":"138..."}],"email":[...],"company":[{"org":"..."},{"title":"..."}],...}，
 * 各类型的列表名见 TYPE_KEYS（类型 1 到 6）。
 */
public class CardContent {

    /** 类型 1 到 6 的列表名：电话、邮箱、公司（单位和职位）、地址、网址、社交帐号。 */
    public static final String[] TYPE_KEYS = {"phone", "email", "company", "address", "url", "social"};

    private String name = "";
    private String remark = "";
    /**
     * The TreeMap keeps types in ascending order. Lists passed to setItems are stored as given,
     * not copied, so later edits by the caller show through.
     */
    private final Map<Integer, List<RolodexItemVo>> items = new TreeMap<>();

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public String getName() {
        return name;
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? "" : remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setItems(int type, List<RolodexItemVo> list) {
        items.put(type, list == null ? new ArrayList<RolodexItemVo>() : list);
    }

    public List<RolodexItemVo> getItems(int type) {
        List<RolodexItemVo> list = items.get(type);
        // An absent type yields a fresh empty list that is not stored, so adding to it does not
        // change this content; setItems is needed for that.
        return list == null ? new ArrayList<RolodexItemVo>() : list;
    }

    /** 电话列表（类型 1）。 */
    public List<RolodexItemVo> getPhoneList() {
        return getItems(1);
    }

    public String getContent() {
        JSONObject object = new JSONObject();
        try {
            object.put("name", name);
            object.put("remark", remark);
            // Every type from 1 to 6 is written even when empty, so the JSON always has all six
            // arrays. Types outside 1 to 6 that were set through setItems are never written.
            for (int type = 1; type <= TYPE_KEYS.length; type++) {
                JSONArray array = new JSONArray();
                for (RolodexItemVo item : getItems(type)) {
                    // Items with a null key or value are skipped rather than written as incomplete
                    // entries.
                    if (item.getKey() == null || item.getValue() == null) {
                        continue;
                    }
                    JSONObject entry = new JSONObject();
                    entry.put(item.getKey(), item.getValue());
                    array.put(entry);
                }
                object.put(TYPE_KEYS[type - 1], array);
            }
        } catch (JSONException e) {
            // On a JSONException the object built so far is still returned, so the caller gets
            // partial JSON rather than an error.
            e.printStackTrace();
        }
        return object.toString();
    }

    /** 由 getContent 的 JSON 还原；不是合法 JSON 时是空内容。 */
    public static CardContent parse(String json) {
        CardContent content = new CardContent();
        // Null or empty input returns the blank content without trying to parse.
        if (json == null || json.isEmpty()) {
            return content;
        }
        try {
            JSONObject object = new JSONObject(json);
            // optString returns "" for a missing name or remark, and the setters keep these fields
            // non-null.
            content.setName(object.optString("name"));
            content.setRemark(object.optString("remark"));
            for (int type = 1; type <= TYPE_KEYS.length; type++) {
                List<RolodexItemVo> list = new ArrayList<>();
                JSONArray array = object.optJSONArray(TYPE_KEYS[type - 1]);
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject entry = array.optJSONObject(i);
                        // Entries that are not objects, or are empty, are skipped. For an entry
                        // with several keys only the first key from its iterator is kept;
                        // getContent never writes such entries.
                        if (entry == null || entry.length() == 0) {
                            continue;
                        }
                        String key = entry.keys().next();
                        list.add(new RolodexItemVo(key, entry.optString(key)));
                    }
                }
                content.setItems(type, list);
            }
        } catch (JSONException e) {
            // Invalid JSON is logged and the content parsed so far is returned; types not yet
            // reached stay unset and read back as empty lists.
            e.printStackTrace();
        }
        return content;
    }
}
