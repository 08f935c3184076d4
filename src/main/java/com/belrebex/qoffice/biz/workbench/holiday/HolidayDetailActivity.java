/*
 * Shows one holiday notice. start() puts the id in the intent, and onCreate reads it back and
 * subscribes to the repository. Each emitted HolidayVo fills the three text views on the main
 * thread. The subscription is held in a CompositeDisposable that onDestroy disposes, so no result
 * reaches a destroyed screen.
 */
package com.belrebex.qoffice.biz.workbench.holiday;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.workbench.data.HolidayRepository;
import com.belrebex.qoffice.biz.workbench.data.source.HolidayDataSource;
import com.belrebex.qoffice.biz.workbench.model.holiday.HolidayVo;
import com.belrebex.sscy.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A holiday notice (agenda type 6): its name, time and description, the cached copy first and then
 * the server's.
 */
public class HolidayDetailActivity extends SwipeBackActivity {

    private final HolidayRepository repository = new HolidayDataSource();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, such as an application
     * context, because Android requires that flag to start an activity from outside one.
     */
    public static void start(Context context, long holidayId) {
        Intent intent = new Intent(context, HolidayDetailActivity.class);
        intent.putExtra("holidayId", holidayId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_detail);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(com.hpplay.link.R.id.title)).setText(R.string.workb_holiday_detail);
        // A missing extra gives id 0, and that id is still passed to the repository.
        long id = getIntent().getLongExtra("holidayId", 0);
        // Errors go through ErrorHandler, which hands back a code and a message; only the message
        // is shown as a toast.
        disposables.add(repository.getHolidays(id)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::showHoliday, e -> ErrorHandler.handleError(e, (code, msg) -> showToast(msg))));
    }

    /**
     * Runs once per emission, so a later emission overwrites the text set by an earlier one.
     */
    private void showHoliday(HolidayVo holiday) {
        ((TextView) findViewById(R.id.holiday_name_tv)).setText(holiday.getHolidayName());
        ((TextView) findViewById(R.id.holiday_time_tv)).setText(holiday.getHolidayTime());
        ((TextView) findViewById(R.id.holiday_desc_tv)).setText(holiday.getHolidayDesc());
    }

    @Override
    protected void onDestroy() {
        // Disposes before super so the pending request is cut off before the views go away.
        disposables.dispose();
        super.onDestroy();
    }
}
