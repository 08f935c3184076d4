/*
 * Indexes group members by the uppercase first letter of their pinyin. The pinyin is computed from
 * the name when it is empty, and "#" is used when the conversion throws. The letter is stored in
 * firstPinyin, and members are then sorted by it.
 */
package com.belrebex.core.widget.letter;

import android.text.TextUtils;

import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.rolodex.util.CardConverter;

import java.util.Collections;
import java.util.List;

public class GroupMemberIndexer extends ContactSectionIndexer<GroupMemberVo> {


    public GroupMemberIndexer(List<GroupMemberVo> contactList) {
        super(contactList);

    }

    @Override
    protected String getFirstName(int position) {
        GroupMemberVo userVo = mContactList.get(position);
        return userVo.firstPinyin;
    }

    @Override
    public void sort() {
        for (GroupMemberVo groupMemberVo : mContactList) {
            String py = groupMemberVo.pinyin;
            try {
                if (TextUtils.isEmpty(py)) {
                    py = CardConverter.toPinyin(groupMemberVo.name);
                }
            } catch (Exception e) {
                py = "#";
            }
            // Empty pinyin stays empty, and init then gives that member no section.
            if (py.length() > 0) {
                py = py.substring(0, 1);
            }
            groupMemberVo.firstPinyin = py.toUpperCase();
        }
        // Sorts by the letter alone; Collections.sort is stable, so members with the same letter
        // keep their earlier order.
        Collections.sort(mContactList, (o1, o2) -> (o1.firstPinyin.compareTo(o2.firstPinyin)));
    }

}
