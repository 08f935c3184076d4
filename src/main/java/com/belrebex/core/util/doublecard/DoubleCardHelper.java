/*
 * Reports through the callback, on the calling thread, whether the phone has at least two SIM
 * slots and whether both hold an active card. Before Android 6.0 the slot count is not read, so
 * both answers are false.
 */
package com.belrebex.core.util.doublecard;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.belrebex.core.util.sim.SimCardChecker;

/**
 * Whether the phone takes two SIM cards, and whether both slots hold one.
 */
public class DoubleCardHelper {

    public interface Callback {
        void onResult(boolean isDoubleCard, boolean isFullDoubleCard);
    }

    public static void check(Context context, Callback callback) {
        boolean twoSlots = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            twoSlots = telephony != null && telephony.getPhoneCount() >= 2;
        }
        final boolean doubleCard = twoSlots;
        // Example: two slots with a card only in slot 1 gives (true, false).
        SimCardChecker.check(context, (hasCard1, hasCard2) -> callback.onResult(doubleCard, doubleCard && hasCard1 && hasCard2));
    }
}
