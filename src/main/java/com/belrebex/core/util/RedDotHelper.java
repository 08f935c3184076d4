package com.belrebex.core.util;

import android.view.View;

/**
 * Red dots that point at something new until the user has looked at it once: a dot shows until
 * clearRedDot marks its key seen.
 */
public class RedDotHelper {

    private static boolean isCleared(String key) {
        return PreferenceManager.getInstance().getBoolean(key, false);
    }

    public static void showRedDot(View dot, String key) {
        if (dot != null) {
            dot.setVisibility(isCleared(key) ? View.GONE : View.VISIBLE);
        }
    }

    public static void updateRedDot(View dot, String key) {
        showRedDot(dot, key);
    }

    public static void clearRedDot(View dot, String key) {
        PreferenceManager.getInstance().putBoolean(key, true);
        if (dot != null) {
            dot.setVisibility(View.GONE);
        }
    }
}
