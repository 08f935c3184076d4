/*
 * Shows the repeat choices as a single-choice list, preselects the type passed in by
 * startForResult, and ends with finishWith as soon as a row is tapped. A row's position is used
 * directly as the frequency type, so the string array's order has to line up with the MemoVO
 * frequency constants. Only the custom row asks for a day count first, through a text dialog whose
 * value is checked against MAX_DAY_INTERVAL before the screen closes.
 */
package com.belrebex.qoffice.biz.workbench.personalnote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.workbench.model.memo.MemoVO;
import com.belrebex.sscy.R;

/**
 * Picks how a memo or reminder repeats: never, every day, week, month, working day, year, or every
 * few days. Returns "frequencyType" and, for every few days, "dayInterval".
 */
public class RemindFrequencyActivity extends SwipeBackActivity {

    /**
     * Inclusive upper bound for the custom day count; it is also passed into the error text so the
     * message shows the limit.
     */
    private static final int MAX_DAY_INTERVAL = 365;

    /**
     * Both extras are read back in onCreate: frequencyType to preselect a row, dayInterval to
     * prefill the custom dialog. The choice comes back to the caller's onActivityResult under
     * requestCode.
     */
    public static void startForResult(Activity activity, int frequencyType, int dayInterval, int requestCode) {
        Intent intent = new Intent(activity, RemindFrequencyActivity.class);
        intent.putExtra("frequencyType", frequencyType);
        intent.putExtra("dayInterval", dayInterval);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_frequency);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(com.hpplay.link.R.id.title)).setText(R.string.memo_repeat);
        ListView listView = findViewById(R.id.remind_frequency_list);
        String[] items = getResources().getStringArray(R.array.workb_remind_frequencies);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, items));
        int current = getIntent().getIntExtra("frequencyType", MemoVO.FREQUENCY_TYPE_ONCE);
        // A type outside the list, such as a negative value or one past the last item, leaves no
        // row checked instead of failing.
        if (current >= 0 && current < items.length) {
            listView.setItemChecked(current, true);
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (position == MemoVO.FREQUENCY_TYPE_CUSTOM) {
                // A stored interval above zero becomes the dialog's starting text; otherwise the
                // field starts blank.
                int interval = getIntent().getIntExtra("dayInterval", 0);
                DialogUtils.showEditTextDialog(this, getString(R.string.workb_day_interval_title),
                        interval > 0 ? String.valueOf(interval) : "", getString(R.string.workb_day_interval_hint),
                        getString(R.string.workb_day_interval_hint), 3, text -> {
                            // Text with any non-digit character becomes 0, which falls into the
                            // rejected range: "7" finishes with 7 days, while "400" or "abc" only
                            // shows the toast and returns nothing.
                            int days = TextUtils.isDigitsOnly(text) ? Integer.parseInt(text) : 0;
                            if (days < 1 || days > MAX_DAY_INTERVAL) {
                                showToast(getString(R.string.workb_day_interval_error, MAX_DAY_INTERVAL));
                            } else {
                                finishWith(position, days);
                            }
                        });
            } else {
                // Non-custom choices always report a dayInterval of 0, whatever value was passed
                // in.
                finishWith(position, 0);
            }
        });
    }

    private void finishWith(int frequencyType, int dayInterval) {
        Intent data = new Intent();
        data.putExtra("frequencyType", frequencyType);
        data.putExtra("dayInterval", dayInterval);
        setResult(RESULT_OK, data);
        finish();
    }
}
