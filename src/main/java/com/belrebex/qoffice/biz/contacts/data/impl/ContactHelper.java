/*
 * Keeps per-key maps of organization id to a long value, persisted as JSON under the preference
 * key "ver_map_" + key and cached in memory after the first read. All access goes through the
 * synchronized methods of the enum singleton, so cache and preference updates do not interleave.
 * Callers always receive and hand over copies, so editing a returned map never changes the cache.
 * recycle() drops the cache, and the next read reloads from preferences.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.belrebex.core.util.PreferenceManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 按组织记录的版本号 / 时间表（orgId → 值），以 JSON 存在用户偏好里，读过的表缓存在内存中。
 * 切换用户时 recycle 清掉缓存。
 */
public enum ContactHelper {
    INSTANCE;

    private final Map<String, TreeMap<Long, Long>> cache = new HashMap<>();

    /**
     * On a cache miss the preference JSON is parsed. Empty, unreadable or null JSON leaves an
     * empty map, and that empty map is still cached, so the parse is not retried until recycle().
     */
    public synchronized TreeMap<Long, Long> getVerMap(String key) {
        TreeMap<Long, Long> map = cache.get(key);
        if (map == null) {
            map = new TreeMap<>();
            String json = PreferenceManager.getInstance().getString("ver_map_" + key, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    TreeMap<Long, Long> saved = new Gson().fromJson(json, new TypeToken<TreeMap<Long, Long>>() {
                    }.getType());
                    if (saved != null) {
                        map.putAll(saved);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cache.put(key, map);
        }
        // Returns a copy, so callers cannot change the cached map except through setVerMap.
        return new TreeMap<>(map);
    }

    public synchronized void setVerMap(String key, TreeMap<Long, Long> map) {
        // A null map is stored as an empty map, both in the cache and as "{}" in preferences.
        TreeMap<Long, Long> copy = map == null ? new TreeMap<Long, Long>() : new TreeMap<>(map);
        cache.put(key, copy);
        PreferenceManager.getInstance().putString("ver_map_" + key, new Gson().toJson(copy));
    }

    public synchronized void recycle() {
        cache.clear();
    }
}
