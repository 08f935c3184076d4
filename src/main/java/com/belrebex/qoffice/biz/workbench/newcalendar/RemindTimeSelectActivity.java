/*
 * Shows a multiple-choice list with a "no reminder" row followed by one row per preset lead time,
 * and checks the rows passed in through startForResult. The complete button returns the checked
 * lead times as a sorted set. The click listener keeps "no reminder" exclusive of the lead times,
 * and submit derives isWarm from whether any lead time is checked.
 */
package com.belrebex.qoffice.biz.workbench.newcalendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Picks the reminders of a calendar event: none, or any of the preset lead times. Returns "isWarm"
 * and the chosen lead times (milliseconds) as the "warmTime" set.
 */
public class RemindTimeSelectActivity extends SwipeBackActivity {

    /**
     * List position p > 0 shows LEADS[p - 1]. LEADS[0] is 0 and is shown as the at-start text, so
     * the list has seven rows in all.
     */
    private static final long MINUTE = 60 * 1000L;
    /** Index 0 is "no reminder"; the others match LEADS[i - 1]. */
    private static final long[] LEADS = {0, 5 * MINUTE, 15 * MINUTE, 30 * MINUTE, 60 * MINUTE, 24 * 60 * MINUTE};

    private ListView listView;

    public static void startForResult(Activity activity, boolean isWarm, List<Long> warnTime, int requestCode) {
        Intent intent = new Intent(activity, RemindTimeSelectActivity.class);
        intent.putExtra("isWarm", isWarm);
        // Copied into an ArrayList so the extra is Serializable; a null list is sent as an empty
        // one.
        intent.putExtra("warnTime", warnTime != null ? new ArrayList<>(warnTime) : new ArrayList<Long>());
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_frequency);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(com.hpplay.link.R.id.title)).setText(R.string.workb_remind_time_title);
        TextView rightTv = findViewById(R.id.right_tv);
        rightTv.setText(com.belrebex.base.R.string.complete);
        rightTv.setOnClickListener(v -> submit());

        List<String> items = new ArrayList<>();
        items.add(getString(R.string.calendar_not_remind));
        for (long lead : LEADS) {
            items.add(RemindTextFormatter.format(lead));
        }
        listView = findViewById(R.id.remind_frequency_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, items));
        // A missing isWarm extra counts as warm, so the passed lead times are checked.
        boolean isWarm = getIntent().getBooleanExtra("isWarm", true);
        List<Long> warnTime = (List<Long>) getIntent().getSerializableExtra("warnTime");
        if (!isWarm) {
            listView.setItemChecked(0, true);
        } else if (warnTime != null) {
            for (int i = 0; i < LEADS.length; i++) {
                // Long.equals matches exact values: a warnTime entry of 300000 checks position 2
                // (5 minutes), and values not in LEADS are ignored.
                if (warnTime.contains(LEADS[i])) {
                    listView.setItemChecked(i + 1, true);
                }
            }
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Checking "no reminder" unchecks every lead time, and checking any lead time unchecks
            // "no reminder"; unchecking a row changes nothing else.
            if (position == 0 && listView.isItemChecked(0)) {
                for (int i = 1; i < items.size(); i++) {
                    listView.setItemChecked(i, false);
                }
            } else if (position > 0 && listView.isItemChecked(position)) {
                listView.setItemChecked(0, false);
            }
        });
    }

    private void submit() {
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        // The TreeSet returns the lead times in ascending order with no duplicates.
        TreeSet<Long> leads = new TreeSet<>();
        for (int i = 0; i < LEADS.length; i++) {
            if (checked.get(i + 1)) {
                leads.add(LEADS[i]);
            }
        }
        Intent data = new Intent();
        // With nothing checked, or only "no reminder" checked, the set is empty and isWarm is
        // false.
        data.putExtra("isWarm", !leads.isEmpty());
        WeakExtraStore.putInIntent(data, "warmTime", leads);
        setResult(RESULT_OK, data);
        finish();
    }
}
