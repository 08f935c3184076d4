/*
 * Shows the reminder frequencies as a single-choice list with the passed frequency preselected. A
 * tap asks for the details that frequency needs: a full date and time, a time only, or a day
 * followed by a time. The chosen frequency code and time text are returned as the activity result
 * and the screen closes. The no-reminder row returns at once with an empty time.
 */
package com.belrebex.qoffice.biz.task.addtask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.widget.timepicker.DateTimePickerDialog;
import com.belrebex.qoffice.biz.task.util.TaskListHelper;
import com.belrebex.sscy.R;

import java.util.Calendar;

/**
 * 任务提醒：选频率(不提醒/仅一次/每天/每个工作日/每周/每月)和时间，以 "type" 与 "remindTime" 返回。
 * 仅一次的提醒不能晚于截止日期当天结束
 */
public class TaskRemindActivity extends SwipeBackActivity {
    /**
     * Maps a list position to a frequency code; the order must match the task_remind_frequency
     * string array, because a row's position indexes this array.
     */
    private static final int[] FREQUENCIES = {-1, 0, 1, 2, 3, 4};
    private static final String[] WEEK_DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private String deadline;

    public static Intent newIntent(Context context, int frequency, String remindTime, String deadline) {
        Intent intent = new Intent(context, TaskRemindActivity.class);
        intent.putExtra("frequency", frequency);
        intent.putExtra("remindTime", remindTime);
        intent.putExtra("deadline", deadline);
        return intent;
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_task_remind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deadline = getIntent().getStringExtra("deadline");
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.title)).setText(R.string.task_remind_title);
        String[] names = getResources().getStringArray(R.array.task_remind_frequency);
        ListView listView = findViewById(R.id.remind_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        int current = getIntent().getIntExtra("frequency", -1);
        // Checks the row whose code equals the passed frequency; an unknown value leaves no row
        // checked.
        for (int i = 0; i < FREQUENCIES.length; i++) {
            if (FREQUENCIES[i] == current) {
                listView.setItemChecked(i, true);
            }
        }
        String remindTime = getIntent().getStringExtra("remindTime");
        // A summary of the current reminder appears only when a reminder is set and its time text
        // is not empty.
        if (current != -1 && !TextUtils.isEmpty(remindTime)) {
            TaskListHelper.RemindInfo info = TaskListHelper.buildRemindInfo(current, remindTime);
            ((TextView) findViewById(R.id.current_remind)).setText(info.title + " " + info.time);
        }
        listView.setOnItemClickListener((parent, view, position, id) -> choose(FREQUENCIES[position]));
    }

    private void choose(int frequency) {
        switch (frequency) {
            case 0:
                pickTime("yyyy-MM-dd HH:mm", time -> {
                    // The limit is the end of the deadline day: deadline text D becomes D followed
                    // by " 23:59" before it is converted to milliseconds.
                    long limit = DateUtils.toMillis(TaskListHelper.toDeadlineString(deadline + " 23:59"));
                    // An empty deadline skips the check. Otherwise, a time after the limit shows a
                    // toast and the screen stays open for another pick.
                    if (!TextUtils.isEmpty(deadline) && DateUtils.toMillis(time) > limit) {
                        showToast(getString(R.string.error_create_task_timer_after_remind));
                        return;
                    }
                    finishWith(0, time);
                });
                break;
            case 1:
            case 2:
                pickTime("HH:mm", time -> finishWith(frequency, time));
                break;
            case 3:
                // The weekly result is the day number and the time; for example, the third row and
                // 09:30 give "3 09:30".
                pickDay(WEEK_DAYS, day -> pickTime("HH:mm", time -> finishWith(3, day + " " + time)));
                break;
            case 4: {
                // Builds 31 labels numbered 1 to 31, each followed by 日; the monthly result is
                // built the same way as the weekly one.
                String[] days = new String[31];
                for (int i = 0; i < days.length; i++) {
                    days[i] = (i + 1) + "日";
                }
                pickDay(days, day -> pickTime("HH:mm", time -> finishWith(4, day + " " + time)));
                break;
            }
            default:
                finishWith(-1, "");
                break;
        }
    }

    private interface DayListener {
        void onDay(int day);
    }

    /**
     * 选第几项(从1起)
     */
    private void pickDay(String[] items, DayListener listener) {
        // A one-slot array lets the click lambda dismiss the dialog it is passed to, because a
        // local variable would not yet be assigned inside its own initializer.
        ListDialog[] holder = new ListDialog[1];
        holder[0] = new ListDialog(this, items, (parent, view, position, id) -> {
            holder[0].dismiss();
            // List positions start at 0, so the first item reports day 1.
            listener.onDay(position + 1);
        });
        holder[0].show();
    }

    private void pickTime(String format, DateTimePickerDialog.TimeSelectedListener listener) {
        // The picker opens at the current time in the given format.
        new DateTimePickerDialog(this, format, listener, Calendar.getInstance()).show();
    }

    private void finishWith(int frequency, String remindTime) {
        Intent data = new Intent();
        data.putExtra("type", frequency);
        data.putExtra("remindTime", remindTime);
        setResult(RESULT_OK, data);
        finish();
    }
}
