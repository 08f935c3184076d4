/*
 * Orders an organisation view list so department rows come first and people follow by the first
 * letter of their pinyin, with digit-led names last. getFirstName gives the heading letter for a
 * position, turning digits into "#" and returning "" for rows without a user.
 */
package com.belrebex.qoffice.biz.contacts.model;

import android.text.TextUtils;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.widget.letter.ContactSectionIndexer;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 *          创建自定义索引类
 *          简单的排序 #开头的放在最后 
 */
public class ContactsIndex extends ContactSectionIndexer<OrgViewItem> {
	public ContactsIndex(List<OrgViewItem> userList) {
		super(userList);
	}

	@Override
	protected String getFirstName(int section) {
		// Department rows have no userVo, so they get an empty heading.
		if (mContactList == null || mContactList.size() <= section || mContactList.get(section).userVo == null) {
			return "";
		}
		String firstName = mContactList.get(section).userVo.pinyin;
		if (!TextUtils.isEmpty(firstName)) {
			try {
				// A pinyin of "zhang" gives "Z"; "9lin" gives "9", which becomes "#".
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
		// Items with a branchVo go before all others, and two such items compare as 0.
		// Pairs where neither item has a branchVo are ordered by pinyin.
		Collections.sort(mContactList, new Comparator<OrgViewItem>() {
			@Override
			public int compare(OrgViewItem lhs, OrgViewItem rhs) {
				int result = 0;
				if (lhs.branchVo == null && rhs.branchVo == null) {
					Collator instance = Collator.getInstance();
					String py1 = "#";
					try {
						// A user without pinyin is given "#", which is not a digit, so it sorts
						// among the letters by the collator rather than with the digit group.
						py1 = lhs.userVo == null || lhs.userVo.pinyin == null ? "#" : lhs.userVo.pinyin;
						py1 = py1.toUpperCase().substring(0, 1);
					} catch (Exception e) {
						e.printStackTrace();
					}

					String py2 = "#";
					try {
						py2 = rhs.userVo == null || rhs.userVo.pinyin == null ? "#" : rhs.userVo.pinyin;
						py2 = py2.toUpperCase().substring(0, 1);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Digit-led names sort after all others, and two digit-led names compare as
					// equal; for "3" versus "L" the result is 1, placing "3" later.
					if (CommonUtils.isDigits(py1) && CommonUtils.isDigits(py2)) {
						result = 0;
					} else if (CommonUtils.isDigits(py1) && !CommonUtils.isDigits(py2)) {
						result = 1;
					} else if (!CommonUtils.isDigits(py1) && CommonUtils.isDigits(py2)) {
						result = -1;
					} else {
						// Collator compares with the default locale's rules rather than raw char
						// codes.
						result = instance.compare(py1, py2);
					}

				} else if (lhs.branchVo != null && rhs.branchVo == null) {
					result = -1;
				} else if (lhs.branchVo == null && rhs.branchVo != null) {
					result = 1;
				}
				return result;
			}
		});
	}

}
