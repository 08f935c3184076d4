/*
 * Builds the display strings for a card row from a RolodexInfo: the company line, the phone line
 * and the section letter. It reads the columns filled by RolodexParser.applyContent and falls back
 * to the content JSON in title. CardListAdapter calls it for every row it binds.
 */
package com.belrebex.qoffice.biz.rolodex.util;

import android.content.Context;
import android.text.TextUtils;

import com.belrebex.core.db.generator.RolodexInfo;
import com.belrebex.qoffice.biz.rolodex.data.CardContent;
import com.belrebex.qoffice.biz.rolodex.model.RolodexItemVo;

import java.util.List;

/**
 * 名片列表上显示用的文字：单位和职位一行，电话一行。
 */
public class CardHelper {

    private final Context context;

    public CardHelper(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** "单位 职位"，两者都没有时为空串。 */
    public String getCompanyLine(RolodexInfo info) {
        String org = info.getCompany() == null ? "" : info.getCompany();
        String title = info.getDepartment() == null ? "" : info.getDepartment();
        // trim removes the joining space when one side is empty, so "Acme" and "" give "Acme".
        return (org + " " + title).trim();
    }

    /** 第一个电话（手机优先）。 */
    public String getPhoneLine(RolodexInfo info) {
        if (!TextUtils.isEmpty(info.getMobile())) {
            return info.getMobile();
        }
        if (!TextUtils.isEmpty(info.getPhone())) {
            return info.getPhone();
        }
        // As a last resort the title JSON is reparsed and the first type-1 item is taken, even if
        // its value is empty.
        List<RolodexItemVo> phones = CardContent.parse(info.getTitle()).getItems(1);
        return phones.isEmpty() ? "" : phones.get(0).getValue();
    }

    /** 分段用的首字母（A 到 Z，其余为 #）。 */
    public String getSection(RolodexInfo info) {
        String key = CardConverter.toSortKey(info.getName());
        // toSortKey prefixes non-letters with #, so any such key maps to section #; otherwise the
        // first pinyin letter is used, for example ZHANGSAN gives Z.
        return key.startsWith("#") ? "#" : key.substring(0, 1);
    }
}
