/*
 * check runs readySlots on the calling thread and passes its two flags straight to the listener.
 * readySlots prefers the list of active subscriptions and falls back to the default SIM state when
 * that list cannot be had.
 */
package com.belrebex.core.util.sim;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * Which SIM slots hold a usable card. Without the phone-state permission, or before Android 5.1,
 * only the default card is known (slot 1 when the phone has a ready SIM).
 */
public class SimCardChecker {

    public interface SimCardListener {
        void onSimChecked(boolean hasCard1, boolean hasCard2);
    }

    public static void check(Context context, SimCardListener listener) {
        boolean[] slots = readySlots(context);
        listener.onSimChecked(slots[0], slots[1]);
    }

    static boolean[] readySlots(Context context) {
        // Index 0 is the first slot and index 1 the second; both start false.
        boolean[] slots = new boolean[2];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                SubscriptionManager manager = (SubscriptionManager) context
                        .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                List<SubscriptionInfo> infos = manager == null ? null : manager.getActiveSubscriptionInfoList();
                if (infos != null) {
                    for (SubscriptionInfo info : infos) {
                        // Subscriptions in slots outside 0 and 1 are ignored, so a third slot
                        // never counts.
                        if (info.getSimSlotIndex() >= 0 && info.getSimSlotIndex() < 2) {
                            slots[info.getSimSlotIndex()] = true;
                        }
                    }
                    // Any list that is returned, even an empty one, is final. An empty list means
                    // no slot holds a card, and the fallback below is skipped.
                    return slots;
                }
            } catch (SecurityException ignored) {
            }
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        slots[0] = telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
        return slots;
    }
}
