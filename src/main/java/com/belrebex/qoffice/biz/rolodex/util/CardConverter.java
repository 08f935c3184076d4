/*
 * Converts between the three forms a card takes: server JSON, the RolodexInfo database row and the
 * RolodexInfoVo used by screens. It leaves column filling to RolodexParser.applyContent and
 * parseCard. toRolodexInfoVo maps title back to content, the reverse of applyContent's write to
 * title. It also builds the pinyin sort keys that CardHelper turns into section letters, and
 * points Fresco image views at a local file or a card service URL.
 */
package com.belrebex.qoffice.biz.rolodex.util;

import android.net.Uri;
import android.text.TextUtils;

import com.belrebex.component.util.pinyin.PinyinHelper;
import com.belrebex.core.db.generator.RolodexInfo;
import com.belrebex.qoffice.biz.rolodex.card.RolodexParser;
import com.belrebex.qoffice.biz.rolodex.model.RolodexInfoVo;
import com.belrebex.uban.UbanUrls;
import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Locale;

/**
 * 名片在服务端 JSON、本地库行（RolodexInfo）和界面用的 RolodexInfoVo 之间的转换，以及名片图片
 * 的加载和拼音排序键。本地库行的 title 列存名片内容 JSON，avatar 列存头像地址，time 列存创建时间。
 */
public class CardConverter {

    /**
     * 由保存名片的回复（{"cardId":..,"time":..}，或只有 id）和提交的内容拼出本地库行。
     */
    public static RolodexInfo toRolodexInfo(String reply, String headAddress, String content, long groupId) {
        RolodexInfo info = new RolodexInfo();
        // The reply is first tried as a JSON object, and if that fails the trimmed text itself is
        // taken as the id. Example: {"cardId":"12","time":"t"} and a bare 12 both give id 12.
        String cardId = reply == null ? "" : reply.trim();
        String time = null;
        try {
            JSONObject object = new JSONObject(cardId);
            cardId = object.optString("cardId");
            // The null default keeps time null when the field is absent, which triggers the
            // current-time fallback below.
            time = object.optString("time", null);
        } catch (JSONException e) {
            // 回复只有 id
        }
        if (!TextUtils.isEmpty(cardId) && TextUtils.isDigitsOnly(cardId)) {
            info.setRolodexId(Long.parseLong(cardId));
        }
        info.setGroupId(groupId);
        info.setAvatar(headAddress);
        // Without a server time, the row gets the local current time as formatted by DateUtils.
        info.setTime(time == null ? com.belrebex.component.util.time.DateUtils.formatTime(System.currentTimeMillis()) : time);
        return RolodexParser.applyContent(content, info);
    }

    /** 服务端一张名片的 JSON；不能解析时为 null。 */
    public static RolodexInfo parseRolodexInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // parseCard turns missing fields into empty strings, so only empty input or malformed
            // JSON returns null.
            return RolodexParser.parseCard(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RolodexInfoVo toRolodexInfoVo(RolodexInfo info) {
        if (info == null) {
            return null;
        }
        RolodexInfoVo vo = new RolodexInfoVo();
        vo.setCardId(info.getCardId());
        // A null group becomes 0, the same default used when parsing.
        vo.setGroupId(info.getGroupId() == null ? 0 : info.getGroupId());
        vo.setHeadAddress(info.getAvatar());
        vo.setCreateDate(info.getTime());
        // title holds the full content JSON written by applyContent, so it becomes the value
        // object's content.
        vo.setContent(info.getTitle());
        return vo;
    }

    /** 名字的全拼（大写），通讯录按首字母分段用。 */
    public static String toPinyin(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // Locale.US keeps the uppercasing independent of the device locale.
        return PinyinHelper.getPinyin(name).toUpperCase(Locale.US);
    }

    /** 排序键：全拼大写，非字母开头的排在最后（以 # 开头）。 */
    public static String toSortKey(String name) {
        String pinyin = toPinyin(name);
        if (pinyin.isEmpty()) {
            return "#";
        }
        char first = pinyin.charAt(0);
        // A key not starting with A to Z gets a # prefix, for example "123" becomes "#123", and an
        // empty name gives just "#".
        return first >= 'A' && first <= 'Z' ? pinyin : "#" + pinyin;
    }

    public static void loadHeadImage(String address, SimpleDraweeView view) {
        // A null view or empty address does nothing and leaves whatever image was set before.
        if (view == null || TextUtils.isEmpty(address)) {
            return;
        }
        view.setImageURI(toUri(address));
    }

    /** 拍照名片的图片：本地还在时用本地文件，否则取名片服务上的图片。 */
    public static void loadCardImage(String picId, String picPath, String size, SimpleDraweeView view) {
        if (view == null) {
            return;
        }
        // The local file is used only if it still exists on disk. Otherwise the picture is fetched
        // by picId from OCR_BASE_URL, with size placed between the path and the id. With neither,
        // the view is left unchanged.
        if (!TextUtils.isEmpty(picPath) && new File(picPath).exists()) {
            view.setImageURI(Uri.fromFile(new File(picPath)));
        } else if (!TextUtils.isEmpty(picId)) {
            view.setImageURI(Uri.parse(UbanUrls.OCR_BASE_URL + "card/picture" + size + picId));
        }
    }

    private static Uri toUri(String address) {
        // Absolute paths become file URIs, and addresses starting with http (so https too) or
        // file: are used as they are. Anything else is treated as relative to OCR_BASE_URL.
        if (address.startsWith("/")) {
            return Uri.fromFile(new File(address));
        }
        if (address.startsWith("http") || address.startsWith("file:")) {
            return Uri.parse(address);
        }
        return Uri.parse(UbanUrls.OCR_BASE_URL + address);
    }
}
