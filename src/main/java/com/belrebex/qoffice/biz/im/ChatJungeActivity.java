/*
 * Shows the report reasons from a string array resource as a list and, on a tap, sends the chosen
 * reason text as a message to the chat id and type taken from the launching intent. A progress
 * dialog covers the request. Success shows a toast and closes the screen, while failure only hides
 * the dialog and leaves the list in place.
 */
package com.belrebex.qoffice.biz.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.sscy.R;

/**
 * Reports a chat (type 1 single, 2 group): the user picks a reason, which goes to the service
 * account with the chat's id and type.
 */
public class ChatJungeActivity extends SwipeBackActivity {

    private String chatId;
    private int type;

    public static void start(Activity activity, String chatId, int type) {
        Intent intent = new Intent(activity, ChatJungeActivity.class);
        intent.putExtra("cid", chatId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_list);
        initBack();
        chatId = getIntent().getStringExtra("cid");
        // A missing extra falls back to 1.
        type = getIntent().getIntExtra("type", 1);
        ((TextView) findViewById(R.id.title)).setText(R.string.im_chat_report);
        final String[] reasons = getResources().getStringArray(R.array.im_report_reasons);
        ListView listView = (ListView) findViewById(R.id.im_list);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.im_text_item, R.id.tv_title, reasons));
        // The reason text itself, not its position, is what gets sent.
        listView.setOnItemClickListener((parent, view, position, id) -> report(reasons[position]));
    }

    void report(String reason) {
        showProgressDialog();
        // The fourth argument is always sent as an empty string.
        AppContext.getInstance().getImDataSource().sendMessageAsync(chatId, type, reason, "",
                new SafeDataCallback<Void>(this) {
                    @Override
                    protected void onDataSuccess(Void data) {
                        hideProgressDialog();
                        showToast(getString(R.string.im_report_sent));
                        finish();
                    }

                    @Override
                    public void onException(int errCode, String msg) {
                        // The base handler runs first, then the dialog is hidden; finish is not
                        // called, so the user can tap another reason.
                        super.onException(errCode, msg);
                        hideProgressDialog();
                    }
                });
    }
}
