/*
 * Keeps one GSYVideoBaseManager per string key in a static map and offers static operations that
 * pause, resume, resume from completion or release every registered player. getManager creates a
 * manager lazily for an unseen key. A static list of exempt ids plus the allExempt switch lets
 * hasPlayingVideo ignore chosen players, with the id parsed from the key. Player actions reach the
 * player through the listener the base manager holds and do nothing when no listener is set.
 */
package com.belrebex.qoffice.biz.qianliyan.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.sscy.R;
import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkLibLoader;

public class VideoManager extends GSYVideoBaseManager {

    public static String TAG = "GSYVideoManager";
    private static Map<String, VideoManager> managers = new HashMap<>();
    public static boolean autoPauseEnabled = false;

    //是否是全局屏蔽
    public static boolean allExempt = false;
    /**
     * Ids are never removed one at a time; only clearExempt empties the list.
     */
    private static List<Long> exemptIds = new ArrayList<>();

    public static boolean isExempt(long id) {
        // allExempt makes every id count as exempt.
        return exemptIds.contains(id) || allExempt;
    }

    public static void addExempt(long id) {
        exemptIds.add(id);
    }

    public static void clearExempt() {
        exemptIds.clear();
    }
    
    public VideoManager(IjkLibLoader ijkLibLoader) {
        init(ijkLibLoader);
    }

    public void pausePlayer(String key) {
        if (getManager(key).listener() != null) {
            getManager(key).listener().onVideoPause();
        }
    }

    public void resumePlayer(String key) {
        if (getManager(key).listener() != null) {
            getManager(key).listener().onVideoResume();
        }
    }

    public void resumeAutoCompletion(String key) {
        if (getManager(key).listener() != null) {
            getManager(key).listener().onResumeAutoCompletion();
        }
    }

    public boolean isKeyPlaying(String key) {
        if (getManager(key).listener() != null) {
            return getManager(key).listener().isInPlayingState();
        }
        return false;
    }

    public static synchronized Map<String, VideoManager> getManagers() {
        return managers;
    }

    public static synchronized VideoManager getManager(String key) {
        if (TextUtils.isEmpty(key)) {
            // Null or empty keys are rejected, so no player is ever stored under them.
            throw new IllegalStateException("key not be empty");
        }
        VideoManager vm = managers.get(key);
        if (vm == null) {
            // A new manager is built with a null loader and registered, so later calls with the
            // same key get this same instance.
            vm = new VideoManager(null);
            managers.put(key, vm);
        }
        return vm;
    }

    /**
     * 暂停所有播放
     */
    public static void pauseAll() {
        if (managers.size() > 0) {
            for (Map.Entry<String, VideoManager> entry : managers.entrySet()) {
                entry.getValue().pausePlayer(entry.getKey());
            }
        }
    }


    /**
     * all自动播放
     */
    public static void resumeAll() {
        if (managers.size() > 0) {
            for (Map.Entry<String, VideoManager> entry : managers.entrySet()) {
                entry.getValue().resumePlayer(entry.getKey());
            }
        }
    }

    /**
     * all重头自动播放
     */
    public static void resumeAllAutoCompletion() {
        if (managers.size() > 0) {
            for (Map.Entry<String, VideoManager> entry : managers.entrySet()) {
                entry.getValue().resumeAutoCompletion(entry.getKey());
            }
        }
    }

    public static long parseKey(String key) {
        long id = -22;
        try {
            // Strips both prefixes wherever they occur and parses the rest; for example
            // "CameraListAdapter42" gives 42, while a null key or one that does not reduce to a
            // number leaves -22.
            id = Long.valueOf(key.replace("CameraListAdapter", "").replace("MultiVideoPlayer", ""));
        } catch (Exception e) {
        }
        return id;
    }

    public static boolean hasPlayingVideo() {
        if (allExempt) {
            return false;
        }
        if (managers.size() > 0) {
            for (Map.Entry<String, VideoManager> entry : managers.entrySet()) {
                if (entry.getValue().isKeyPlaying(entry.getKey())) {
                    // A playing player whose parsed id is exempt is skipped; the first non-exempt
                    // playing player makes the result true.
                    if (isExempt(parseKey(entry.getKey()))) {
                        continue;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 全部释放
     */
    public static void releaseAll() {
        if (managers.size() > 0) {
            for (Map.Entry<String, VideoManager> entry : managers.entrySet()) {
                // getManager is called with keys already in the map, so no entry is added while
                // iterating; the map is cleared afterwards.
                release(entry.getKey());
            }
        }
        managers.clear();
    }

    public static boolean exitFullscreen(Context context, String key) {
        ViewGroup vp = (ViewGroup) (CommonUtil.scanForActivity(context)).findViewById(android.R.id.content);
        // A fullscreen player is found by a view with custom_full_id inside the activity's content
        // view; only then is navigation hidden and the last listener asked to leave fullscreen.
        final View oldF = vp.findViewById(R.id.custom_full_id);
        if (oldF != null) {
            CommonUtil.hideNavKey(context);
            if (getManager(key).lastListener() != null) {
                getManager(key).lastListener().onBackFullscreen();
            }
            return true;
        }
        return false;
    }

    public static void release(String key) {
        if (getManager(key).listener() != null) {
            // The listener is told playback completed before the media player is released.
            getManager(key).listener().onCompletion();
        }
        getManager(key).releaseMediaPlayer();
    }
}
