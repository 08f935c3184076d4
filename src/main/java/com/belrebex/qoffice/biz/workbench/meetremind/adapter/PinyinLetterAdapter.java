/*
 * Supplies ContactSectionIndexer with each contact's upper-cased first pinyin letter and sorts the
 * contact list by that letter, so contacts sharing a letter sit together for section headers.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.adapter;

import android.text.TextUtils;

import com.belrebex.core.widget.letter.ContactSectionIndexer;
import com.belrebex.qoffice.biz.workbench.model.PinyinMemberAble;

import java.util.Collections;
import java.util.List;

public class PinyinLetterAdapter extends ContactSectionIndexer<PinyinMemberAble> {

    public PinyinLetterAdapter(List<PinyinMemberAble> list) {
        super(list);
    }

    @Override
    protected String getFirstName(int index) {
        return firstLetter(mContactList.get(index).getPinyin());
    }

    @Override
    public void sort() {
        // Compares only first letters; Collections.sort is stable, so contacts with the same
        // letter keep their earlier relative order.
        Collections.sort(mContactList, (lhs, rhs) -> {
            final String lhsLetter = firstLetter(lhs.getPinyin());
            final String rhsLetter = firstLetter(rhs.getPinyin());

            return lhsLetter.compareTo(rhsLetter);
        });
    }

    /**
     * A pinyin of "zhang" gives "Z"; a null or empty pinyin gives "#", which compares lower than
     * any upper-case letter and so sorts first.
     */
    private String firstLetter(String s) {
        try {
            if (!TextUtils.isEmpty(s)) {
                return s.substring(0, 1).toUpperCase();
            }
        } catch (Exception e) {
            // ignore
        }
        return "#";
    }

}
