/*
 * Stores the recent receiver groups as a JSON list of lists under one preference key. Each add
 * reads the whole list, removes equal groups, puts the new one first, trims the list to MAX_COUNT
 * and writes it back. Both add and load are synchronized on the instance.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * 最近的接收人：每次在接收人页确定的一组人记为一条，最新的在前，最多 MAX_COUNT 条，相同的一组
 * 只留最新的一次。存在用户偏好里。
 */
public class LatestReceiverManager {

    /**
     * Stored through PreferenceManager.getInstance(), not the per-user preferences.
     */
    private static final String KEY = "latest_receivers";
    public static final int MAX_COUNT = 10;

    public Observable<List<List<UserVo>>> getLatestReceiver() {
        return Observable.fromCallable(this::load).compose(RxSchedulers.applySchedulers());
    }

    public synchronized void addLatestReceiver(List<UserVo> users) {
        if (users == null || users.isEmpty()) {
            return;
        }
        List<List<UserVo>> all = load();
        List<UserVo> copy = new ArrayList<>(users);
        // The loop runs backwards so removals don't skip entries. Matching ignores order and uses
        // UserVo.equals, so [A,B] replaces an earlier [B,A].
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).size() == copy.size() && all.get(i).containsAll(copy)) {
                all.remove(i);
            }
        }
        all.add(0, copy);
        // Drops the oldest groups beyond MAX_COUNT, which sit at the end of the list.
        while (all.size() > MAX_COUNT) {
            all.remove(all.size() - 1);
        }
        PreferenceManager.getInstance().putString(KEY, new Gson().toJson(all));
    }

    private synchronized List<List<UserVo>> load() {
        // Missing or unparsable JSON yields an empty list, and the next add overwrites it.
        String json = PreferenceManager.getInstance().getString(KEY, "");
        List<List<UserVo>> all = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                all = new Gson().fromJson(json, new TypeToken<List<List<UserVo>>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return all == null ? new ArrayList<List<UserVo>>() : all;
    }
}
