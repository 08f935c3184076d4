/*
 * Reads a WorkbenchDetailVo from the launching intent and fills the title, time, location and
 * description views from it, hiding each part that has no data. Both start overloads end in the
 * same "item" extra; the id-and-location form builds a bare item first. Without an item the screen
 * closes at once.
 */
package com.belrebex.qoffice.biz.workbench.systemcalendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.workbench.WorkbenchDisplayUtils;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.sscy.R;

/**
 * An event of the phone's own calendar shown in the agenda: title, time, location and description.
 */
public class SystemCalendarDetailActivity extends SwipeBackActivity {

    public static void start(Activity activity, WorkbenchDetailVo item) {
        Intent intent = new Intent(activity, SystemCalendarDetailActivity.class);
        intent.putExtra("item", item);
        activity.startActivity(intent);
    }

    /**
     * Only the event id and its location are known here; the title shows the location.
     */
    public static void start(Activity activity, long eventId, String location) {
        // Only bid, the workbench type and extra are set here; title, times and description stay
        // as a new item has them.
        WorkbenchDetailVo item = new WorkbenchDetailVo();
        item.setBid(eventId);
        item.setWorkbenchType(999);
        item.setExtra(location);
        start(activity, item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_calendar_detail);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(com.hpplay.link.R.id.title)).setText(R.string.workb_system_calendar);
        // Read back with getSerializableExtra under the key used in start; when the extra is
        // absent, finish runs before any view is filled.
        WorkbenchDetailVo item = (WorkbenchDetailVo) getIntent().getSerializableExtra("item");
        if (item == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.system_calendar_title_tv)).setText(item.getTitle());
        TextView timeTv = findViewById(R.id.system_calendar_time_tv);
        // A start time of zero or less hides the time row. All-day events show the start date plus
        // the full-day label; others show the start date and time, a dash, and the end time
        // formatted by getDateWithRelative.
        if (item.getStartTime() > 0) {
            timeTv.setText(item.getAllDay() ? DateUtils.formatDate(item.getStartTime()) + " " + getString(R.string.workbench_full_day)
                    : DateUtils.formatDateTime(item.getStartTime()) + " - " + WorkbenchDisplayUtils.getDateWithRelative(item.getEndTime()));
        } else {
            timeTv.setVisibility(View.GONE);
        }
        TextView locationTv = findViewById(R.id.system_calendar_location_tv);
        locationTv.setText(item.getExtra());
        // Location and description are each hidden when their text is null or empty, so the layout
        // collapses around missing fields.
        locationTv.setVisibility(TextUtils.isEmpty(item.getExtra()) ? View.GONE : View.VISIBLE);
        TextView descTv = findViewById(R.id.system_calendar_desc_tv);
        descTv.setText(item.getExtendedData());
        descTv.setVisibility(TextUtils.isEmpty(item.getExtendedData()) ? View.GONE : View.VISIBLE);
    }
}
