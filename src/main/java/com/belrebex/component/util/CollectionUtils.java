/*
 * Collection helpers that treat a null collection or map the same as an empty one, and the list
 * comparisons rely on this. Lists can be compared position by position through a comparator or as
 * unordered multisets. They can also be converted to a primitive array or reordered in place.
 */
package com.belrebex.component.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CollectionUtils
{
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }
    
    public static boolean contains(Collection collection, Object value) {
        if (isEmpty(collection)) {
            return false;
        }
        return collection.contains(value);
    }
    
    public static <T> boolean isEqualWithComparator(final List<T> first, final List<T> second, final Comparator<T> comparator) {
        // A null list and an empty list count as equal, and the comparator is consulted only once
        // both lists are non-empty and the same size.
        if (isEmpty(first)) {
            return isEmpty(second);
        }
        if (isEmpty(second)) {
            return false;
        }
        if (first.size() != second.size()) {
            return false;
        }
        for (int i = 0; i < first.size(); ++i) {
            if (comparator.compare(first.get(i), second.get(i)) != 0) {
                return false;
            }
        }
        return true;
    }
    
    // Same elements with the same multiplicity, in any order
    public static <T> boolean isSameElements(final List<T> first, final List<T> second) {
        if (isEmpty(first)) {
            return isEmpty(second);
        }
        if (isEmpty(second)) {
            return false;
        }
        if (first.size() != second.size()) {
            return false;
        }
        // A copy is consumed so the caller's second list is untouched. Remove drops one equal
        // occurrence at a time, so duplicates must match in count: [a,a,b] against [a,b,b] fails
        // when the second a finds nothing left.
        final List<T> remaining = new ArrayList<T>(second);
        final Iterator<T> iterator = first.iterator();
        while (iterator.hasNext()) {
            if (!remaining.remove(iterator.next())) {
                return false;
            }
        }
        return remaining.size() == 0;
    }
    
    public static boolean isNotEmpty(Collection collection) {
        return !isEmpty(collection);
    }
    
    public static boolean isEmpty(Map map) {
        return map == null || map.isEmpty();
    }
    
    public static boolean isNotEmpty(Map map) {
        return !isEmpty(map);
    }
    
    public static int[] toIntArray(final List<Integer> list) {
        if (isEmpty(list)) {
            // Null or empty input gives null rather than a zero-length array; a null element
            // throws when unboxed.
            return null;
        }
        final int[] array = new int[list.size()];
        for (int j = 0; j < list.size(); ++j) {
            array[j] = list.get(j);
        }
        return array;
    }
    
    // Moves the element at fromIndex to toIndex; does nothing if either index is out of range
    public static final <T> void move(final List<T> list, final int fromIndex, final int toIndex) {
        if (isEmpty(list) || list.size() <= fromIndex || list.size() <= toIndex) {
            return;
        }
        // The insert index applies to the list after removal, so moving index 0 to 2 in [a,b,c,d]
        // yields [b,c,a,d]; negative indices are not screened and reach remove.
        list.add(toIndex, list.remove(fromIndex));
    }
    
}
