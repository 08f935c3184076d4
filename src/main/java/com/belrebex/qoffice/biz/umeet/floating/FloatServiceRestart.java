package com.belrebex.qoffice.biz.umeet.floating;

import android.content.Context;

import com.belrebex.qoffice.biz.umeet.PhoneCallPrefs;

/**
 * Brings back the floating window of a phone meeting that was still in progress when the app's
 * process ended.
 */
public class FloatServiceRestart {

    public static void start(Context context) {
        if (PhoneCallPrefs.isPhoneInProgress() && !FloatService.isRunning(context)) {
            FloatService.show(context);
        }
    }
}
