/*
 * Maps list positions to letter sections and back, for lists already grouped by section. The
 * constructor makes one pass over the items, finds each item's section name through a reflective
 * getSectionIndex call, and records each item's section and each section's first position. It then
 * fills sections with no items with the start of the next non-empty section. Lookups clamp
 * out-of-range input to the nearest valid index instead of throwing.
 */
package com.belrebex.qoffice.biz.contacts.addressbook.library.index;

import android.widget.SectionIndexer;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 按首字母分段的索引。items 已按段排好序，每项以 getSectionIndex() 给出自己的段（如 FriendVo、
 * ContactsMatchedVo），sections 是各段的名字，顺序与 items 一致。
 */
public class ContactsSectionIndexer<T> implements SectionIndexer {

    /**
     * Never null; a null argument becomes an empty array.
     */
    private final String[] sections;
    /**
     * First item position for each section; sections with no items get the start of the next
     * non-empty section, or the item count when none follows.
     */
    private final int[] sectionStarts;
    /**
     * Section index for each item, indexed by list position.
     */
    private final int[] itemSections;

    public ContactsSectionIndexer(List<T> items, String[] sections) {
        this.sections = sections == null ? new String[0] : sections;
        int size = items == null ? 0 : items.size();
        itemSections = new int[size];
        // A value of -1 marks a section that has not been given an item yet.
        sectionStarts = new int[this.sections.length];
        for (int i = 0; i < sectionStarts.length; i++) {
            sectionStarts[i] = -1;
        }
        int current = 0;
        // An item whose section name matches no entry keeps the previous item's section, or
        // section 0 if it comes first. This is why items must arrive grouped in section order.
        for (int i = 0; i < size; i++) {
            String section = sectionOf(items.get(i));
            for (int s = 0; s < this.sections.length; s++) {
                if (this.sections[s].equals(section)) {
                    current = s;
                    break;
                }
            }
            itemSections[i] = current;
            if (sectionStarts[current] < 0) {
                sectionStarts[current] = i;
            }
        }
        // 没有成员的段指向下一个有成员的段
        int next = size;
        // Example: sections A, B, C and items A, A, C give starts [0, -1, 2] before this loop and
        // [0, 2, 2] after it. A trailing empty section gets size, one past the last item.
        for (int s = sectionStarts.length - 1; s >= 0; s--) {
            if (sectionStarts[s] < 0) {
                sectionStarts[s] = next;
            } else {
                next = sectionStarts[s];
            }
        }
    }

    /**
     * Any item type works if it has a public no-argument getSectionIndex; a null item, a missing
     * method or any failure yields "", which matches no real section name.
     */
    private static String sectionOf(Object item) {
        if (item == null) {
            return "";
        }
        try {
            Method method = item.getClass().getMethod("getSectionIndex");
            Object value = method.invoke(item);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections are clamped, so -1 reads section 0 and a too-large index reads the
        // last section.
        if (sectionStarts.length == 0) {
            return 0;
        }
        if (section < 0) {
            section = 0;
        }
        if (section >= sectionStarts.length) {
            section = sectionStarts.length - 1;
        }
        return sectionStarts[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Positions are clamped the same way; an empty list always answers section 0.
        if (itemSections.length == 0) {
            return 0;
        }
        if (position < 0) {
            position = 0;
        }
        if (position >= itemSections.length) {
            position = itemSections.length - 1;
        }
        return itemSections[position];
    }

    /** 该位置是不是所在段的第一项（显示段头用）。 */
    public boolean isFirstItemInSection(int position) {
        // True only at the first position of a section; the start of an empty section points ahead
        // to the next one, so at most one position matches each non-empty section.
        return position >= 0 && position < itemSections.length
                && getPositionForSection(itemSections[position]) == position;
    }

    public String getSectionTitle(int position) {
        // Returns "" for positions outside the list or when there are no section names.
        if (position < 0 || position >= itemSections.length || sections.length == 0) {
            return "";
        }
        return sections[itemSections[position]];
    }
}
