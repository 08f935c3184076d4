/*
 * Shows one checkbox for joining the leaderboards, initialised from 'pedometerAddRank', which
 * defaults to joined. Each click sends the new state to the Step service. On failure the checkbox
 * is put back and an error toast is shown.
 */
package com.belrebex.pedometer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.pedometer.dao.PedometerApi;
import com.belrebex.pedometer.event.StepEnableEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Pedometer settings: join or leave the leaderboards. Leaving posts StepEnableEvent(false), so the
 * step screen hides my rank.
 */
public class PedometerSettingActivity extends AppBaseActivity {
    private CheckBox joinRank;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PedometerSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pedometer_setting);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        joinRank = (CheckBox) findViewById(R.id.cb_join_rank);
        joinRank.setChecked(PreferenceManager.getInstance().getBoolean("pedometerAddRank", true));
        // This is an onClick listener rather than a checked-change listener, so the
        // setChecked(!join) rollback below does not fire another request.
        joinRank.setOnClickListener(v -> saveJoinRank(joinRank.isChecked()));
    }

    private void saveJoinRank(final boolean join) {
        // setAddLeaderboard writes the preference only on success, so after a failure the
        // rolled-back checkbox and the stored value still agree.
        mCompositeSubscription.add(PedometerApi.getInstance().setAddLeaderboard(join)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(enabled -> EventBus.getDefault().post(new StepEnableEvent(enabled)), e -> {
                    joinRank.setChecked(!join);
                    ToastUtils.showToast(this, R.string.pedometer_set_value_error);
                }));
    }
}
