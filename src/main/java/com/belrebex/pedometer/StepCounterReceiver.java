/*
 * On any broadcast it receives, it logs a marker and asks PedometerApi to sync step data, passing
 * no callback, so the outcome is not observed here.
 */
package com.belrebex.pedometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.LogUtils;
import com.belrebex.pedometer.dao.PedometerApi;

public class StepCounterReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.log("@@@@StepCounterReceiver");
        PedometerApi.getInstance().syncStepData((DataCallback) null);
    }
}
