/*
 * Lets the user choose one of five font levels, stored as an int under "custom_font_size" with 1
 * as the default, and on a change restarts MainActivity with the "font" extra.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.sscy.R;

/**
 * 字体大小：五档（0 小 … 4 特大），存为 "custom_font_size"，各界面据此选用主题。
 * 选定后主界面重新创建，让新字号生效。
 */
public class FontSizeActivity extends AppBaseActivity {

    /**
     * An index in this array is the stored level, so the radio ids must stay in level order.
     */
    private static final int[] OPTIONS = {R.id.font_size_0, R.id.font_size_1, R.id.font_size_2, R.id.font_size_3, R.id.font_size_4};

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FontSizeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_size);
        initBack();
        RadioGroup group = (RadioGroup) findViewById(R.id.font_size_group);
        int current = PreferenceManager.getInstance().getInt("custom_font_size", 1);
        // A stored value outside 0..4 leaves every button unchecked; checking happens before the
        // listener is set, so it triggers no restart.
        if (current >= 0 && current < OPTIONS.length) {
            ((RadioButton) findViewById(OPTIONS[current])).setChecked(true);
        }
        group.setOnCheckedChangeListener((g, checkedId) -> {
            for (int i = 0; i < OPTIONS.length; i++) {
                // Re-picking the stored level does nothing; picking font_size_3 while 1 is stored
                // saves 3 and restarts.
                if (OPTIONS[i] == checkedId && i != PreferenceManager.getInstance().getInt("custom_font_size", 1)) {
                    PreferenceManager.getInstance().putInt("custom_font_size", i);
                    Intent intent = new Intent(this, MainActivity.class);
                    // CLEAR_TOP finishes the activities above an existing MainActivity in its
                    // task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("font", true);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
}
