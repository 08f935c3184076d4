/*
 * Indexes users by the uppercase first letter of their pinyin. The pinyin is computed from the
 * name when it is empty, and "#" is used when the conversion throws. Each user's pinyin field is
 * overwritten with that single letter, and the users are then sorted by it.
 */
package com.belrebex.core.widget.letter;

import android.text.TextUtils;

import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.rolodex.util.CardConverter;

import java.util.Collections;
import java.util.List;

public class UserIndexer extends ContactSectionIndexer<UserVo> {

    public UserIndexer(List<UserVo> contactList) {
        super(contactList);
    }

    @Override
    public String getFirstName(int position) {
        UserVo userVo = mContactList.get(position);
        return userVo.pinyin;
    }

    @Override
    public void sort() {
        for (UserVo userVo : mContactList) {
            String py = userVo.pinyin;
            try {
                if (TextUtils.isEmpty(py)) {
                    py = CardConverter.toPinyin(userVo.name);
                }
            } catch (Exception e) {
                py = "#";
            }
            if (py.length() > 0) {
                py = py.substring(0, 1);
            }
            // The field now holds only the letter, which getFirstName returns as the section key;
            // a later sort starts from that letter.
            userVo.pinyin = py.toUpperCase();
        }
        // Stable sort on the letter, so users with the same letter keep their earlier order.
        Collections.sort(mContactList, (o1, o2) -> (o1.pinyin.compareTo(o2.pinyin)));
    }
}
