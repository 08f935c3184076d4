/*
 * Runs a two-step connectivity check and shows the outcome. A press on the start button pings a
 * fixed public host on a background thread. resultHandler then shows the network state and starts
 * a server check through AceManager, shows that status, and calls showResult, which reveals the
 * result views and relabels the button as recheck. The steps are chained through messages what 0,
 * then 1 or 2, so each view change happens on the main thread in order. Tapping the phone number
 * opens a confirm dialog that starts a support call.
 */
package com.belrebex.qoffice.biz.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.component.aace.AceManager;
import com.belrebex.component.task.executor.BackgroundExecutor;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.LogUtils;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.file.EventReporter;

/**
 * 网络检测页
 */
public class CheckNetActivity extends SwipeBackActivity {

    private TextView infoText;
    private TextView resultText;
    private TextView netStateText;
    private TextView shineStateText;
    private RelativeLayout supportLayout;
    private TextView phoneText;
    private Button startButton;
    /**
     * Created on the first phone-number tap and reused afterwards.
     */
    private ConfirmDialog callDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, CheckNetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.sscy.R.layout.activity_checknet);
        initBack();
        initViews();
    }

    private void initViews() {
        infoText = (TextView) findViewById(com.belrebex.sscy.R.id.tv_info);
        resultText = (TextView) findViewById(com.belrebex.sscy.R.id.tv_result);
        netStateText = (TextView) findViewById(com.belrebex.sscy.R.id.tvNetResultState);
        shineStateText = (TextView) findViewById(com.belrebex.sscy.R.id.tvShineResultState);
        phoneText = (TextView) findViewById(com.belrebex.sscy.R.id.tv_phoneNum);
        supportLayout = (RelativeLayout) findViewById(com.belrebex.sscy.R.id.rl_support);
        startButton = (Button) findViewById(com.belrebex.sscy.R.id.btn_start);
        startButton.setOnClickListener(clickListener);
        phoneText.setOnClickListener(clickListener);
    }

    /**
     * Button strings come from com.belrebex.base.R. Layouts and view ids come from
     * com.belrebex.sscy.R.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case com.belrebex.sscy.R.id.btn_start:
                    // The button label tells a first run from a rerun. After showResult sets the
                    // recheck text, a press hides the previous results and shows the info text
                    // again before pinging.
                    if (getString(R.string.checknet_recheck).equals(startButton.getText().toString())) {
                        resultText.setVisibility(View.GONE);
                        netStateText.setVisibility(View.GONE);
                        shineStateText.setVisibility(View.GONE);
                        infoText.setVisibility(View.VISIBLE);
                        supportLayout.setVisibility(View.GONE);
                        pingNetwork();
                    } else {
                        pingNetwork();
                        // The start event is reported only when the label is not yet the recheck
                        // text.
                        EventReporter.onEvent(EventIds.CHECK_NET_START);
                    }
                    break;
                case com.belrebex.sscy.R.id.tv_phoneNum:
                    // The dialog and its text view are built once; later taps only show it again.
                    if (callDialog == null) {
                        callDialog = new ConfirmDialog(CheckNetActivity.this, new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                AppUtils.callPhoneOptional(CheckNetActivity.this, getString(R.string.phone_num), false);
                            }
                        });
                        callDialog.setDialogTitle(getString(R.string.dialog_call_title));
                        TextView view = (TextView) LayoutInflater.from(CheckNetActivity.this)
                                .inflate(com.belrebex.sscy.R.layout.dialog_text_view, null);
                        view.setText(getString(R.string.phone_num));
                        callDialog.setCustomView(view);
                    }
                    callDialog.show();

                default:
                    break;
            }
        }
    };

    /**
     * Created in a field initializer while the activity is built on the main thread, so its
     * messages are handled on the main looper, where touching views is allowed.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // arg1 is the ping process exit status, and 0 means the host replied. When the
                    // ping throws, what 0 arrives with arg1 = -1 and is shown as a problem.
                    if (msg.arg1 == 0) {
                        netStateText.setText(getString(R.string.net_normal));
                        netStateText.setTextColor(getResources().getColor(R.color.c_success));
                    } else {
                        netStateText.setText(getString(R.string.net_problem));
                        netStateText.setTextColor(getResources().getColor(com.belrebex.sscy.R.color.c_brand));
                    }

                    // The server check starts only after the ping result is shown, which keeps the
                    // two steps in sequence.
                    checkServer();
                    break;
                case 1:
                    // Reached when checkConnection returned 0; both states are now filled in, so
                    // the result views are revealed.
                    shineStateText.setText(getString(R.string.net_normal));
                    shineStateText.setTextColor(getResources().getColor(R.color.c_success));

                    showResult();
                    break;
                case 2:
                    // Statuses 2, 3 and 4 each get their own text; any other nonzero status keeps
                    // the generic problem text.
                    String content = getString(R.string.net_problem);
                    if (msg.arg1 == 2) {
                        content = "public key获取失败";
                    } else if (msg.arg1 == 3) {
                        content = "allot获取失败";
                    } else if (msg.arg1 == 4) {
                        content = "allot连接失败";
                    }
                    shineStateText.setText(content);
                    shineStateText.setTextColor(getResources().getColor(com.belrebex.sscy.R.color.c_brand));

                    showResult();
                    break;

                default:
                    break;
            }
        }
    };


    private void pingNetwork() {
        // One progress dialog spans both steps: checkServer replaces it with the server-step text
        // and showResult hides it.
        showProgressDialog(getString(R.string.checkNetOne));
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // -c 1 sends a single echo request; waitFor blocks this background thread
                    // until ping exits and returns its exit status.
                    Process p = Runtime.getRuntime().exec("ping -c 1 www.baidu.com");
                    int result = p.waitFor();
                    Message msg = resultHandler.obtainMessage();
                    msg.what = 0;
                    msg.arg1 = result;
                    LogUtils.d("TAG", "" + result);
                    resultHandler.sendMessage(msg);
                } catch (Exception e) {
                    resultHandler.sendMessage(resultHandler.obtainMessage(0, -1, 0));
                }
            }
        });
    }

    private void checkServer() {
        // Hides the ping-step dialog before showing the server-step one, so only one dialog is
        // visible at a time.
        hideProgressDialog();
        showProgressDialog(getString(R.string.checkNetThree));
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // checkConnection blocks, which is why it runs off the main thread; 0 leads to
                // what 1, and any other value is sent as arg1 of what 2.
                int status = AceManager.getInstance().checkConnection();

                if (status == 0) {
                    // Drops any pending failure message so that it cannot overwrite the success
                    // state after it is shown.
                    resultHandler.removeMessages(2);
                    resultHandler.sendEmptyMessage(1);
                } else {
                    Message msg = Message.obtain(resultHandler, 2);
                    msg.arg1 = status;
                    resultHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 显示结果界面
     */
    private void showResult() {
        // Runs after either server outcome; the button text set here switches the next press into
        // the recheck branch.
        hideProgressDialog();
        infoText.setVisibility(View.GONE);
        resultText.setVisibility(View.VISIBLE);
        netStateText.setVisibility(View.VISIBLE);
        shineStateText.setVisibility(View.VISIBLE);
        supportLayout.setVisibility(View.VISIBLE);
        startButton.setText(getString(R.string.checknet_recheck));
    }

}
