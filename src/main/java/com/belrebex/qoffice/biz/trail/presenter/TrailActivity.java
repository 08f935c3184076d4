/*
 * Shows the latest trail record and offers start, tag and stop for recording it. The start, tag
 * and stop buttons depend only on whether TrailService is running, never on the record. Start
 * opens the setting screen for a result, and only a RESULT_OK reply with data starts TrailService
 * with the chosen share uids. The presenter's loadRecord hands its answer back through showRecord,
 * and every EventTrailRecord posted on the default EventBus triggers another load. The activity
 * registers with the bus in onCreate and unregisters in onDestroy, so events reach it only while
 * it exists.
 */
package com.belrebex.qoffice.biz.trail.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.time.DateUtils;
import com.belrebex.core.eventbus.EventTrailRecord;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.trail.TrailLocation;
import com.belrebex.qoffice.biz.trail.TrailService;
import com.belrebex.qoffice.biz.trail.model.TrailRecord;
import com.belrebex.qoffice.biz.trail.presenter.myreceived.TrailMyReceivedActivity;
import com.belrebex.qoffice.biz.trail.presenter.record.TrailRecordActivity;
import com.belrebex.qoffice.biz.trail.presenter.recorddetail.RecordDetailActivity;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 工作足迹首页：显示最近一条足迹（记录中时显示已走里程和时长），开始（先到设置页选分享人）、
 * 标记位置、结束记录，以及进入我的足迹、收到的足迹。
 */
public class TrailActivity extends SwipeBackActivity<TrailRecordPresenter> implements TrailRecordView {

    /**
     * Request code for the setting screen, matched again in onActivityResult so results from other
     * requests are ignored.
     */
    static final int REQUEST_SETTING = 1;

    private TextView stateText;
    private TextView timeText;
    private TextView distanceText;
    private TextView durationText;
    private TextView addressText;
    private View startButton;
    private View tagButton;
    private View stopButton;
    private View detailButton;
    /**
     * The record last passed to showRecord; null until the presenter answers, and the detail
     * button does nothing while it is null.
     */
    private TrailRecord record;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TrailActivity.class));
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_trail;
    }

    @Override
    public TrailRecordPresenter createPresenter() {
        return new TrailRecordPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        stateText = findViewById(R.id.txt_trail_state);
        timeText = findViewById(R.id.txt_start_time);
        distanceText = findViewById(R.id.txt_distance);
        durationText = findViewById(R.id.txt_consume_time);
        addressText = findViewById(R.id.txt_start_address);
        startButton = findViewById(R.id.btn_trail_start);
        tagButton = findViewById(R.id.btn_trail_tag);
        stopButton = findViewById(R.id.btn_trail_stop);
        detailButton = findViewById(R.id.btn_trail_detail);

        // Recording does not start here: it waits for the setting screen's result in
        // onActivityResult.
        startButton.setOnClickListener(v -> TrailSettingActivity.start(this, REQUEST_SETTING));
        tagButton.setOnClickListener(v -> {
            // The toast follows the tag call at once; nothing here waits for or checks what the
            // service does with it.
            TrailService.tag(this);
            toast(R.string.trail_tagged);
        });
        // No buttons are switched here; they change only when showRecord runs again.
        stopButton.setOnClickListener(v -> TrailService.stop(this));
        detailButton.setOnClickListener(v -> {
            if (record != null) {
                // A record whose recordId is 0 is opened by its own id with mode 1, otherwise by
                // recordId with mode 0, e.g. recordId 0 and id 42 gives start(this, 42, 1).
                if (record.getRecordId() == 0) {
                    RecordDetailActivity.start(this, record.getId(), 1);
                } else {
                    RecordDetailActivity.start(this, record.getRecordId(), 0);
                }
            }
        });
        findViewById(R.id.btn_my_records).setOnClickListener(v -> TrailRecordActivity.start(this));
        findViewById(R.id.btn_received_records).setOnClickListener(v -> TrailMyReceivedActivity.start(this));

        // onEventMainThread is called only while registered; the matching unregister in onDestroy
        // stops the bus from keeping a destroyed activity alive.
        EventBus.getDefault().register(this);
        // Puts the screen in its empty state, with buttons set from the service state, before the
        // presenter's answer arrives.
        showRecord(null);
        getPresenter().loadRecord();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled setting screen or a reply without data starts nothing; a missing shareUids
        // extra is passed on as null.
        if (requestCode == REQUEST_SETTING && resultCode == RESULT_OK && data != null) {
            ArrayList<String> shareUids = data.getStringArrayListExtra("shareUids");
            TrailService.start(this, shareUids);
        }
    }

    /**
     * The bus finds this method by its name and calls it on the main thread, so views can be
     * touched directly.
     */
    public void onEventMainThread(EventTrailRecord event) {
        getPresenter().loadRecord();
    }

    private boolean isRecording() {
        return CommonUtils.isServiceRunning(this, TrailService.class.getName());
    }

    @Override
    public void showRecord(TrailRecord trailRecord) {
        this.record = trailRecord;
        // The buttons are decided by whether the service is running, so they can differ from the
        // record's own state, e.g. no record yet but recording.
        boolean recording = isRecording();
        startButton.setVisibility(recording ? View.GONE : View.VISIBLE);
        tagButton.setVisibility(recording ? View.VISIBLE : View.GONE);
        stopButton.setVisibility(recording ? View.VISIBLE : View.GONE);
        detailButton.setVisibility(trailRecord == null ? View.GONE : View.VISIBLE);
        if (trailRecord == null) {
            stateText.setText(R.string.trail_state_none);
            timeText.setText("");
            distanceText.setText("");
            durationText.setText("");
            addressText.setText("");
            return;
        }
        String[] states = getResources().getStringArray(R.array.trail_states);
        int type = trailRecord.getCloseType();
        // closeType indexes the trail_states array; a value outside it, e.g. 5 with three states,
        // shows an empty state text instead of throwing.
        stateText.setText(type >= 0 && type < states.length ? states[type] : "");
        timeText.setText(DateUtils.formatDateTime(trailRecord.getStartTime()));
        distanceText.setText(getString(R.string.trail_distance_des1,
                CommonUtils.formatDecimal(trailRecord.getDistance(), 1)));
        // The duration is endTime minus startTime, whatever those hold for a record still being
        // made.
        durationText.setText(DateUtils.formatDuration(trailRecord.getEndTime() - trailRecord.getStartTime()));
        addressText.setText(TrailLocation.addressOrDefault(trailRecord.getStartPoint()));
    }
}
