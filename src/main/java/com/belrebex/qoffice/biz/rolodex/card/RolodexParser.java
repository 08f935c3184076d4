/*
 * Turns card-service JSON replies into local database rows. parseCards and parseCard build
 * RolodexInfo rows for full cards, and parseBriefCards builds BCardInfo rows for photographed
 * cards. applyContent spreads one CardContent JSON string over a row's columns. parseCard ends by
 * calling applyContent, and CardConverter reuses both, so the column mapping is kept in one place.
 * Missing fields become empty strings or group 0 rather than nulls.
 */
package com.belrebex.qoffice.biz.rolodex.card;

import android.text.TextUtils;

import com.belrebex.core.db.generator.BCardInfo;
import com.belrebex.core.db.generator.RolodexInfo;
import com.belrebex.qoffice.biz.rolodex.data.CardContent;
import com.belrebex.qoffice.biz.rolodex.model.RolodexItemVo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析名片服务的回复。一张名片：{"cardId":"12","groupId":0,"headAddress":"...","time":"...",
 * "content":"<CardContent JSON>"}；拍照名片：{"cardId":"12","groupId":0,"picId":"..","picPath":"..",
 * "status":"upload_succeed","time":".."}。
 */
public class RolodexParser {

    /**
     * Throws JSONException if body is not a JSON array or an element is not an object, and one bad
     * element aborts the whole list.
     */
    public static List<RolodexInfo> parseCards(String body) throws JSONException {
        List<RolodexInfo> list = new ArrayList<>();
        JSONArray array = new JSONArray(body);
        for (int i = 0; i < array.length(); i++) {
            list.add(parseCard(array.getJSONObject(i)));
        }
        return list;
    }

    public static RolodexInfo parseCard(JSONObject object) {
        RolodexInfo info = new RolodexInfo();
        String cardId = object.optString("cardId");
        // A missing or non-numeric cardId leaves the row id unset instead of throwing; for example
        // "12" becomes 12L and "a12" is skipped. A digit string too long for a long still reaches
        // parseLong, which throws NumberFormatException.
        if (!TextUtils.isEmpty(cardId) && TextUtils.isDigitsOnly(cardId)) {
            info.setRolodexId(Long.parseLong(cardId));
        }
        info.setGroupId(object.optLong("groupId", 0));
        info.setAvatar(object.optString("headAddress", ""));
        info.setTime(object.optString("time", ""));
        return applyContent(object.optString("content", ""), info);
    }

    public static List<BCardInfo> parseBriefCards(String body) throws JSONException {
        List<BCardInfo> list = new ArrayList<>();
        JSONArray array = new JSONArray(body);
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            BCardInfo card = new BCardInfo();
            String cardId = object.optString("cardId");
            // The raw cardId string serves unparsed as both key and card id, so a missing cardId
            // gives an empty key.
            card.setKey(cardId);
            card.setCardId(cardId);
            card.setGroupId(object.optLong("groupId", 0));
            card.setPicId(object.optString("picId", ""));
            card.setPicPath(object.optString("picPath", ""));
            card.setStatus(object.optString("status", ""));
            card.setUploadTime(object.optString("time", ""));
            // createTime is the local parse time; the server's time goes into uploadTime.
            card.setCreateTime(System.currentTimeMillis());
            list.add(card);
        }
        return list;
    }

    /**
     * 把名片内容填进本地库行：title 列存整份内容，其余列取各类型的第一项（电话、手机、邮箱、
     * 单位、地址、网址、传真）和名字、备注。电话列至少为空串。
     */
    public static RolodexInfo applyContent(String content, RolodexInfo info) {
        // CardContent.parse yields blank content for null, empty or invalid JSON. In that case
        // every column below becomes an empty string, while title still keeps the raw text.
        CardContent card = CardContent.parse(content);
        info.setTitle(content == null ? "" : content);
        info.setName(card.getName());
        info.setRemark(card.getRemark());
        // Phone takes the first non-empty type-1 value of any key, so it can equal mobile or fax,
        // while mobile and fax need their exact keys. Example: [{workFax:""},{personPhone:"138"}]
        // gives phone "138", mobile "138" and fax "".
        info.setPhone(first(card.getItems(1), null));
        info.setMobile(first(card.getItems(1), "personPhone"));
        info.setFax(first(card.getItems(1), "workFax"));
        info.setEmail(first(card.getItems(2), null));
        // Company and department both come from type 3, told apart by the org and title keys.
        info.setCompany(first(card.getItems(3), "org"));
        info.setDepartment(first(card.getItems(3), "title"));
        info.setAddress(first(card.getItems(4), null));
        info.setWebsite(first(card.getItems(5), null));
        return info;
    }

    /**
     * Returns the first item whose key matches (any key when key is null) and whose value is
     * non-empty. It returns "" when none does, so these columns never get null.
     */
    private static String first(List<RolodexItemVo> items, String key) {
        for (RolodexItemVo item : items) {
            if ((key == null || key.equals(item.getKey())) && !TextUtils.isEmpty(item.getValue())) {
                return item.getValue();
            }
        }
        return "";
    }
}
