/*
 * Base for settings screens: subclasses fill their views from preferences on every resume and
 * write them back on every pause, so edits are stored whenever the screen leaves the foreground.
 */
package com.belrebex.qoffice.biz.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;

public abstract class BasicSettingActivity extends SwipeBackActivity {
    protected PreferenceManager preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned here, so subclasses may use preferences only after calling super.onCreate.
        preferences = PreferenceManager.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadSettings();
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveSettings();
    }

    protected void setTextIfEmpty(TextView tv, String text) {
        if (TextUtils.isEmpty(tv.getText())) {
            tv.setText(text);
        }
    }

    protected boolean isInitialSetup() {
        return false;
    }

    abstract protected void loadSettings();
    abstract protected void saveSettings();
}
