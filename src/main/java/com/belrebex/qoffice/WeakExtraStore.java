/*
 * Passes objects that cannot go into an Intent or a Bundle. Each object is kept as a weak
 * reference in one process-wide table, and only its int key is put in the extras. Keys come from
 * the AtomicInteger that the class extends and start at 1, so -1 means that no key was stored.
 * Each read removes the entry, so a key works only once, and the read gives null if the object has
 * already been garbage collected.
 */
package com.belrebex.qoffice;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 弱引用存储Intent或者Bundle取不到的对象(非序列化对象)
 */

public class WeakExtraStore extends AtomicInteger {

    private SparseArray<WeakReference<Object>> weakRefs;

    private WeakExtraStore() {
        super(0);
        weakRefs = new SparseArray<>();
    }

    private static WeakExtraStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private int store(Object object) {
        // Keys start at 1 and increase by one with each stored object.
        int index = incrementAndGet();
        this.weakRefs.put(index, new WeakReference<>(object));
        return index;
    }

    private <T> T take(int index) {
        // An unknown key, or one that was already read, finds no entry and the method returns
        // null.
        WeakReference<Object> weakRef = this.weakRefs.get(index);
        if (weakRef != null) {
            this.weakRefs.delete(index);
        }
        Object result = null;
        try {
            result = weakRef.get();
        } catch (Exception ignored) {
        }
        // The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller
        // assigns the result.
        return (T) result;
    }

    public static void putInIntent(Intent intent, String key, Object value) {
        if (intent != null) {
            intent.putExtra(key, WeakExtraStore.getInstance().store(value));
        }
    }

    public static <T> T getFromIntent(Intent intent, String key) {
        Object value = null;
        if (intent != null) {
            // -1 is the default for a missing extra, and store starts keys at 1, so -1 means that
            // nothing was stored.
            int index = intent.getIntExtra(key, -1);
            if (index != -1) {
                value = WeakExtraStore.getInstance().take(index);
            }
        }
        return (T) value;
    }

    public static void putInBundle(Bundle bundle, String key, Object value) {
        if (bundle != null) {
            bundle.putInt(key, WeakExtraStore.getInstance().store(value));
        }
    }

    public static <T> T getFromBundle(Bundle bundle, String key) {
        Object value = null;
        if (bundle != null) {
            int index = bundle.getInt(key, -1);
            if (index != -1) {
                value = WeakExtraStore.getInstance().take(index);
            }
        }
        return (T) value;
    }

    private static class InstanceHolder {
        private final static WeakExtraStore INSTANCE = new WeakExtraStore();
    }
}
