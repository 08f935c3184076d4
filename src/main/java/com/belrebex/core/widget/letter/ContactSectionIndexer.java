/*
 * Builds alphabet sections for a contact list. Subclasses sort the list and supply a sort key for
 * each position. init then records each distinct first character together with the position where
 * it first appears. Sections are found by comparing each key with the previous one, so the sort
 * must group equal keys or one letter becomes several sections. The resulting tables answer
 * section-to-position and position-to-section lookups for list widgets and LetterView.
 */
package com.belrebex.core.widget.letter;

import android.text.TextUtils;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;

public abstract class ContactSectionIndexer<T> implements SectionIndexer {
    /**
     * Parallel lists: mSections.get(k) is a section title and mPositions.get(k) is the list
     * position of its first item.
     */
    protected List<String> mSections = new ArrayList<>();
    protected List<Integer> mPositions = new ArrayList<>();
    protected List<T> mContactList;

    private int mCount;

    public ContactSectionIndexer(List<T> contactList) {
        this.mContactList = contactList;
        init();
    }

    private void init() {
        if (mContactList != null && mContactList.size() > 0) {
            // Sort runs before any key is read; the subclasses shown fill their keys inside sort.
            sort();
            mCount = mContactList.size();
            String lastSection = null;
            for (int i = 0; i < mCount; i++) {
                String SortStr = getFirstName(i);
                String nameStr = SortStr;
                if (SortStr.length() > 1) {
                    nameStr = SortStr.substring(0, 1);
                }
                //排除 姓为空和姓名首字母为空的list
                if (!TextUtils.isEmpty(nameStr)) {
                    if (!nameStr.equals(lastSection)) {
                        mSections.add(nameStr);
                        mPositions.add(i);
                        lastSection = nameStr;
                    }
                }
            }

        }
    }

    protected abstract String getFirstName(int position);

    public abstract void sort();

    public int getSectionForItem(String item) {
        return mSections.indexOf(item);
    }

    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= mSections.size()) {
            return -1;
        }
        return mPositions.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= mCount) {
            return -1;
        }
        // Walks back to the last section that starts at or before position: with section starts 0,
        // 3 and 7, position 5 gives section 1.
        for (int i = mPositions.size() - 1; i >= 0; i--) {
            if (position >= mPositions.get(i)) {
                return i;
            }
        }
        return 0;
    }

    public int getAlphaSession(int positon) {
        if (positon < 0 || positon >= mCount) {
            return -1;
        }
        // Returns the section that starts exactly at this position, or -1 when the position is not
        // a section start.
        return mPositions.indexOf(positon);
    }

    @Override
    public Object[] getSections() {
        return mSections.toArray();
    }

    public void updateIndexer() {
        clearIndexr();
        init();
    }

    public void clearIndexr() {
        mSections.clear();
        mPositions.clear();
        mCount = 0;
    }

    public void updateIndexer(List<T> contactList) {
        mContactList = contactList;
        // A null list becomes empty, so init produces no sections.
        if (mContactList == null) {
            mContactList = new ArrayList<>();
        }
        updateIndexer();
    }

    /**
     * 获取字母组列表
     */
    public List<String> getSessions() {
        return mSections;
    }

    /**
     * 获取字母组
     */
    public String getSessionAlpha(int postion) {
        if (postion < 0 || postion >= mSections.size()) {
            return "";
        }
        return mSections.get(postion);
    }
}
