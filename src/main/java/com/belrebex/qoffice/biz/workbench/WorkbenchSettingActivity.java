/*
 * Lists four agenda view choices in a single-choice list. It ticks the one stored under the
 * "workbench_calendar_type" preference and writes the chosen type back as soon as a row is tapped.
 * List positions map to stored values through VIEW_TYPES, so that array and the item array below
 * must stay in the same order.
 */
package com.belrebex.qoffice.biz.workbench;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.sscy.R;

/**
 * Settings of the agenda: the view it opens in (assistant, day, week or month), kept under the
 * same preference the agenda saves its last view in.
 */
public class WorkbenchSettingActivity extends SwipeBackActivity {

    /** The view types of WorkbenchFragment in the order of the list: 4, 1, 2, 3. */
    private static final int[] VIEW_TYPES = {4, 1, 2, 3};

    public static void start(Context context) {
        context.startActivity(new Intent(context, WorkbenchSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses an existing layout that has a back button, a title and a list.
        setContentView(R.layout.activity_remind_frequency);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(com.hpplay.link.R.id.title)).setText(R.string.workb_setting_title);
        String[] items = {getString(R.string.wb_view_assistant), getString(R.string.wb_view_day),
                getString(R.string.wb_view_week), getString(R.string.wb_view_month)};
        ListView listView = findViewById(R.id.remind_frequency_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, items));
        // An unset preference reads as 1, which ticks the second row. A stored value missing from
        // VIEW_TYPES leaves no row ticked.
        int current = PreferenceManager.getInstance().getInt("workbench_calendar_type", 1);
        for (int i = 0; i < VIEW_TYPES.length; i++) {
            if (VIEW_TYPES[i] == current) {
                listView.setItemChecked(i, true);
            }
        }
        // Saves on every tap with no confirm step. The position indexes VIEW_TYPES, so tapping the
        // first row stores 4.
        listView.setOnItemClickListener((parent, view, position, id) ->
                PreferenceManager.getInstance().putInt("workbench_calendar_type", VIEW_TYPES[position]));
    }
}
