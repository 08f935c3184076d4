/*
 * Walks the user through drawing an unlock pattern twice and stores it once both drawings match.
 * The step field drives a small state machine. onPatternDetected records or compares drawings and
 * moves the step, and refreshStep updates the title, button and pattern view for that step. A
 * delayed Handler message then moves step 2 on to 3 or, at step 4, saves the pattern and finishes.
 * The cancel button and the back key both open a confirmation dialog that blanks the stored key
 * before closing, and when the screen was opened with fromWhere "login" each of these exits first
 * starts MainActivity.
 */
package com.belrebex.qoffice.biz.setting.handlock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belrebex.base.R;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.qoffice.biz.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class LockSetupActivity extends AppBaseActivity implements
        View.OnClickListener, LockPatternView.OnPatternListener {
    private LockPatternView patternView;
    private Button operationButton;
    private TextView titleView;
    /**
     * Current stage: 1 waits for the first drawing, 2 means the first drawing was just accepted, 3
     * waits for the confirming drawing, and 4 means the confirming drawing was compared with the
     * first.
     */
    private int step;
    /**
     * Result of the last comparison in step 4; reset to false whenever step 1 starts over.
     */
    private boolean patternMatched = false;

    public static void start(Context cx) {
        Intent intent = new Intent(cx, LockSetupActivity.class);
        cx.startActivity(intent);
    }

    /**
     * Passing "login" as from makes each exit path start MainActivity before finishing.
     */
    public static void startFrom(Context cx, String from) {
        Intent intent = new Intent(cx, LockSetupActivity.class);
        intent.putExtra("fromWhere", from);
        cx.startActivity(intent);
    }

    /**
     * First accepted drawing; null means none yet, which is how onPatternDetected tells a first
     * drawing from a confirming one.
     */
    private List<LockPatternView.Cell> firstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_setup);
        patternView = findViewById(R.id.lock_pattern);
        patternView.setOnPatternListener(this);
        operationButton = findViewById(R.id.operation);
        operationButton.setOnClickListener(this);
        titleView = findViewById(R.id.handlock_title);
        step = 1;
        fromWhere = getIntent().getStringExtra("fromWhere");
        refreshStep();
    }

    /**
     * Applies the UI for the current step. Step 2 and a matching step 4 only lock input and queue
     * the delayed message, leaving the actual transition to the handler.
     */
    private void refreshStep() {
        switch (step) {
            case 1:
                operationButton.setText(R.string.cancel);
                // Clearing firstPattern makes the next drawing count as a new first drawing, as
                // when the button is pressed during step 2.
                firstPattern = null;
                patternMatched = false;
                titleView.setText(getString(R.string.write_your_key_pwd));
                patternView.clearPattern();
                patternView.enableInput();
                break;
            case 2:
                scheduleFinish();
                patternView.disableInput();
                break;
            case 3:
                operationButton.setText(R.string.cancel);
                titleView.setText(getString(R.string.write_your_key_pwd_again));
                patternView.clearPattern();
                patternView.enableInput();
                break;
            case 4:
                operationButton.setText(R.string.cancel);
                if (patternMatched) {
                    showToast(getString(R.string.setting_success));
                    scheduleFinish();
                    patternView.disableInput();
                } else {
                    // On a mismatch the step stays 4 and firstPattern is kept, so each further
                    // drawing is compared again with the first one until they match.
                    patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    titleView.setText(getString(R.string.different_to_last));
                    patternView.enableInput();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the thread that creates the activity;
     * message 1, sent by scheduleFinish, is the only one used.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (step == 2) {
                step = 3;
                refreshStep();
            } else if (step == 4) {
                // The first drawing is saved as the key; at this point it equals the confirming
                // one, because step 4 schedules this message only on a match.
                PreferenceManager.getInstance().put(
                        "lock_key", LockPatternView.patternToString(firstPattern));
                PreferenceManager.getInstance().put("HasGesture", true);
                PreferenceManager.getInstance().put("isCurrentRunningForeground", true);
                if (fromWhere != null && fromWhere.equals("login")) {
                    MainActivity.startWithLogin(LockSetupActivity.this, true);
                }
                finish();
            }
        }
    };

    public void scheduleFinish() {
        // Removing any pending message first keeps at most one delayed transition queued, so
        // repeated calls do not run handleMessage twice.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void onBackPressed() {
        dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
                // Unlike the cancel button, this path writes OpenGesture false to the global
                // preference instance instead of HasGesture; both paths blank lock_key.
                PreferenceManager.getGlobalInstance().put("OpenGesture", false);
                PreferenceManager.getInstance().put("lock_key", "");

                if (fromWhere != null && fromWhere.equals("login")) {
                    MainActivity.startWithLogin(LockSetupActivity.this, true);
                }
                finish();
            }
        });
        dialog.setMessage(getString(R.string.dismiss_handlock_set));
        dialog.show();
    }

    private ConfirmDialog dialog;
    private String fromWhere;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.operation:
                // In steps 1, 3 and 4 the button cancels setup after confirmation. In step 2 it
                // restarts from the first drawing, and the still-pending message then finds step 1
                // and does nothing.
                if (step == 1 || step == 3 || step == 4) {
                    dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {

                        @Override
                        public void onConfirm() {
                            PreferenceManager.getInstance().put("HasGesture", false);
                            PreferenceManager.getInstance().put("lock_key", "");
                            if (fromWhere != null && fromWhere.equals("login")) {
                                MainActivity
                                        .startWithLogin(LockSetupActivity.this,
                                                true);
                            }
                            finish();
                        }
                    });
                    // Chooses the login-specific dialog message when the screen was opened from
                    // login.
                    String from = getIntent().getStringExtra("fromWhere");
                    if (from != null && from.equals("login")) {
                        dialog.setMessage(getString(R.string.dismiss_delete_handlock));
                    } else {
                        dialog.setMessage(getString(R.string.dismiss_handlock_set));
                    }
                    dialog.show();
                } else if (step == 2) {
                    step = 1;
                    refreshStep();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onPatternStart() {

    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // Drawings under four cells are rejected without changing the step: a three-cell stroke
        // only shows the toast and the wrong display mode, while four or more cells proceed.
        if (pattern.size() < 4) {
            Toast.makeText(this, R.string.lockpattern_recording_incorrect_too_short, Toast.LENGTH_LONG).show();
            patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        } else if (firstPattern == null) {
            // Copied into a new list so that later changes to the list passed in cannot alter the
            // stored first drawing.
            firstPattern = new ArrayList<LockPatternView.Cell>(pattern);
            step = 2;
            refreshStep();
        } else {
            // List equality compares the cells element by element in order, so the same cells
            // drawn in a different order count as a mismatch.
            if (firstPattern.equals(pattern)) {
                patternMatched = true;
            } else {
                patternMatched = false;
            }
            step = 4;
            refreshStep();
        }
    }

    @Override
    protected int getColor() {
        return getResources().getColor(com.belrebex.sscy.R.color.c_dark);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
