/*
 * Compares each newly fetched avatar with the digest stored for its url, then stores the new
 * digest so the next call compares against this one. syncAvatar is synchronized, so two calls on
 * the shared instance cannot interleave the read and write of one key.
 */
package com.belrebex.qoffice.biz.persondetail.manager;

import com.belrebex.component.util.EncryptUtils;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.PreferenceManager;

/**
 * 记下每个头像地址上次取到的图片摘要，用来判断服务端头像是否换过。
 * 摘要存在用户偏好里（键 avatar_sync_ + 地址）。
 */
public class AvatarManager {

    /** 该地址此前没有记录（第一次取到）时 onException 给出的错误码。 */
    public static final int CODE_FIRST_SEEN = 604;

    private static final String KEY_PREFIX = "avatar_sync_";
    private static final AvatarManager INSTANCE = new AvatarManager();

    public static AvatarManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param url     头像地址
     * @param encoded 这次取到的图片数据（Base64，EncryptUtils.encode）
     * @param callback onDataReceived(true) 表示与上次记下的不同（头像换过），false 表示相同；
     *                 此前没有记录时记下摘要并 onException(604, ...)；数据为空时 onException(-1, ...)。
     *                 回调在调用线程上执行。
     */
    public synchronized void syncAvatar(String url, String encoded, DataCallback<Boolean> callback) {
        if (url == null || encoded == null || encoded.isEmpty()) {
            if (callback != null) {
                callback.onException(-1, "empty avatar");
            }
            // Nothing is stored here, so the previous digest stays.
            return;
        }
        String digest = EncryptUtils.md5(encoded);
        PreferenceManager prefs = PreferenceManager.getUserPreferences();
        String key = KEY_PREFIX + url;
        String previous = prefs.getString(key, null);
        // The digest is written even without a callback. For example, a first call with a null
        // callback makes the next call report true or false instead of 604.
        prefs.putString(key, digest);
        if (callback == null) {
            return;
        }
        if (previous == null || previous.isEmpty()) {
            callback.onException(CODE_FIRST_SEEN, "first seen");
        } else {
            callback.onDataReceived(!previous.equals(digest));
        }
    }
}
