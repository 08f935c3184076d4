/*
 * Groups cloud contacts under one-letter index headings for a letter side bar. sort rewrites each
 * contact's sortkey in place to a single upper-case character, deriving it from the username when
 * empty, then orders the list by that character. getFirstName then reads that key to give the
 * heading for a position, folding digits into "#".
 */
package com.belrebex.qoffice.biz.contacts.model;

import android.text.TextUtils;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.widget.letter.ContactSectionIndexer;
import com.belrebex.qoffice.biz.rolodex.util.CardConverter;

import java.util.Collections;
import java.util.List;

public class CloudContactsIndex extends ContactSectionIndexer<CloudContactVo> {
	public CloudContactsIndex(List<CloudContactVo> userList) {
		super(userList);
	}

	@Override
	protected String getFirstName(int section) {
		// Out-of-range positions and contacts without a key give an empty heading rather than
		// throwing.
		if (mContactList == null || mContactList.size() <= section || mContactList.get(section).sortkey == null) {
			return "";
		}
		String firstName = mContactList.get(section).sortkey;
		if (!TextUtils.isEmpty(firstName)) {
			try {
				// For sortkey "wang" this gives "W"; a key starting with "3" becomes "#".
				firstName = firstName.toUpperCase().substring(0, 1);
				if (CommonUtils.isDigits(firstName)) {
					firstName = "#";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			return "";
		}

		return firstName;
	}

	@Override
	public void sort() {
		for (CloudContactVo userVo : mContactList) {
			String pinyin = userVo.sortkey;
			try {
				if (TextUtils.isEmpty(pinyin)) {
					pinyin = CardConverter.toSortKey(userVo.username);
				}
			} catch (Exception e) {
				// If the username cannot be converted, the contact falls under "#".
				pinyin = "#";
			}

			if (pinyin.length() > 0)
				pinyin = pinyin.substring(0, 1);
			pinyin = pinyin.toUpperCase();

			// Replaces the stored key, so after sort each sortkey is at most one character long.
			userVo.sortkey = pinyin;
		}

		// Plain String order puts "#" (code 35) before digits (48 to 57) and digits before
		// upper-case letters.
		Collections.sort(mContactList, (lhs, rhs) -> lhs.sortkey.compareTo(rhs.sortkey));
	}

}
