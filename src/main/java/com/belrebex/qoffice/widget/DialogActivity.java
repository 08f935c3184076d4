/*
 * Shows a dialog-styled activity from any context. The static helpers pack the dialog parameters
 * and a confirm flag into the intent, and onCreate reads them back to fill the title, content and
 * button texts. The confirm flag only controls whether the cancel button is visible. OK finishes
 * with RESULT_OK, while cancel finishes without setting a result.
 */
package com.belrebex.qoffice.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrebex.core.widget.dialog.DialogParams;
import com.belrebex.sscy.R;

/**
 * 以对话框样式显示的提示页，可以从非界面的地方（如后台回调）打开。
 * show 只有一个按钮；showConfirm 另有取消按钮，确认时以 RESULT_OK 结束。
 */
public class DialogActivity extends Activity {

    private static final String KEY_PARAMS = "params";
    private static final String KEY_CONFIRM = "confirm";

    public static void show(Context context, DialogParams params) {
        start(context, params, false);
    }

    public static void showConfirm(Context context, DialogParams params) {
        start(context, params, true);
    }

    /**
     * Both public entry points come here; only the confirm flag differs.
     */
    private static void start(Context context, DialogParams params, boolean confirm) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra(KEY_PARAMS, params);
        intent.putExtra(KEY_CONFIRM, confirm);
        if (!(context instanceof Activity)) {
            // A non-activity context has no task to join, so NEW_TASK is added only in that case.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        // Read back as Serializable. When it is null, the layout's default texts remain and the
        // title stays visible.
        DialogParams params = (DialogParams) getIntent().getSerializableExtra(KEY_PARAMS);
        boolean confirm = getIntent().getBooleanExtra(KEY_CONFIRM, false);
        TextView titleView = (TextView) findViewById(R.id.dialog_title);
        TextView contentView = (TextView) findViewById(R.id.dialog_content);
        TextView okView = (TextView) findViewById(R.id.dialog_ok);
        TextView cancelView = (TextView) findViewById(R.id.dialog_cancel);
        if (params != null) {
            titleView.setText(params.getTitle());
            // An empty title hides the whole view instead of leaving a blank line.
            titleView.setVisibility(TextUtils.isEmpty(params.getTitle()) ? View.GONE : View.VISIBLE);
            contentView.setText(params.getContent());
            // Button labels are replaced only by non-empty texts; otherwise the layout's own
            // labels stay.
            if (!TextUtils.isEmpty(params.getConfirmText())) {
                okView.setText(params.getConfirmText());
            }
            if (!TextUtils.isEmpty(params.getCancelText())) {
                cancelView.setText(params.getCancelText());
            }
        }
        // show hides cancel, so OK is the only button.
        cancelView.setVisibility(confirm ? View.VISIBLE : View.GONE);
        okView.setOnClickListener(v -> {
            // The result reaches only an activity that started this one for a result.
            setResult(RESULT_OK);
            finish();
        });
        // Finishing without setResult leaves the default RESULT_CANCELED, the same result as
        // pressing back.
        cancelView.setOnClickListener(v -> finish());
    }
}
