/*
 * Collects the text of a must-read message. Send trims the input and shows a toast if nothing is
 * left. Otherwise it returns the trimmed text as RESULT_OK under EXTRA_CONTENT and closes, and the
 * caller sends it.
 */
package com.belrebex.qoffice.biz.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.sscy.R;

/**
 * Writes a must-read (Bida) message for uid; the text comes back in EXTRA_CONTENT and the caller
 * sends it (ChatDetailActivity.startWithBida).
 */
public class BidaMsgInputActivity extends SwipeBackActivity {

    /**
     * The result key that ChatDetailActivity.startWithBida reads from the returned intent.
     */
    public static final String EXTRA_CONTENT = "content";

    public static void start(Activity activity, String uid, int chatType, boolean isGroup, int requestCode) {
        Intent intent = new Intent(activity, BidaMsgInputActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("type", chatType);
        intent.putExtra("group", isGroup);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_bida_input);
        initBack();
        ((TextView) findViewById(R.id.title)).setText(R.string.im_bida_title);
        final EditText input = (EditText) findViewById(R.id.im_bida_input);
        findViewById(R.id.im_bida_send).setOnClickListener(v -> {
            // Trimmed before both the empty check and the return, so whitespace-only input counts
            // as empty and any surrounding spaces are dropped from what is sent.
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                showToast(getString(R.string.im_bida_empty));
                return;
            }
            Intent data = new Intent();
            data.putExtra(EXTRA_CONTENT, text);
            // Backing out instead of sending leaves the default cancelled result with no data.
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
