package com.belrebex.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrebex.sscy.R;

/**
 * 通用确认框：标题、正文（文字或自定义 View）、取消 / 中间 / 确定三个按钮。
 * 确定后默认自动关闭；setAutoDismiss(true) 时由确定回调自己决定何时关闭。
 */
public class ConfirmDialog extends Dialog {

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface CancelListener {
        void onCancel();
    }

    /**
     * 与 ConfirmListener 同义，供显式转型时区分重载。
     */
    public interface OnConfirmListener extends ConfirmListener {
    }

    public interface OnCancelListener extends CancelListener {
    }

    /**
     * 旧名字的确定回调。
     */
    public interface OnOkClickListener extends ConfirmListener {
        void onOkClick();

        @Override
        default void onConfirm() {
            onOkClick();
        }
    }

    protected TextView titleTv;
    protected TextView messageTv;
    protected FrameLayout bodyLayout;
    protected TextView cancelTv;
    protected TextView neutralTv;
    protected TextView confirmTv;

    private ConfirmListener confirmListener;
    private CancelListener cancelListener;
    private Runnable neutralListener;
    private boolean manualDismiss;
    private boolean showKeyboard;

    public ConfirmDialog(Context context) {
        super(context);
        init();
    }

    public ConfirmDialog(Context context, ConfirmListener listener) {
        super(context);
        this.confirmListener = listener;
        init();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.corewidget_dialog_confirm);
        titleTv = (TextView) findViewById(R.id.cw_dialog_title);
        messageTv = (TextView) findViewById(R.id.cw_dialog_message);
        bodyLayout = (FrameLayout) findViewById(R.id.cw_dialog_body);
        cancelTv = (TextView) findViewById(R.id.cw_dialog_cancel);
        neutralTv = (TextView) findViewById(R.id.cw_dialog_neutral);
        confirmTv = (TextView) findViewById(R.id.cw_dialog_confirm);
        bodyLayout.setVisibility(View.GONE);

        cancelTv.setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
        neutralTv.setOnClickListener(v -> {
            dismiss();
            if (neutralListener != null) {
                neutralListener.run();
            }
        });
        confirmTv.setOnClickListener(v -> {
            if (!manualDismiss) {
                dismiss();
            }
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (showKeyboard) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
    }

    /**
     * 确保窗口已建好（先于 show 调用时可以拿到已布局的 View）。
     */
    public void setup() {
        create();
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }

    public void setNeutralListener(Runnable listener) {
        this.neutralListener = listener;
        neutralTv.setVisibility(View.VISIBLE);
    }

    // ---------- 标题与正文 ----------

    @Override
    public void setTitle(CharSequence title) {
        setTextOrHide(titleTv, title);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getText(titleId));
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setDialogTitle(String title) {
        setTitle(title);
    }

    public void setTitle(String title, String content) {
        setTitle(title);
        setMessage(content);
    }

    public void setTitleAndContent(String title, String content) {
        setTitle(title, content);
    }

    public void setTitleAndMessage(String title, String content) {
        setTitle(title, content);
    }

    public void setTexts(String title, String content) {
        setTitle(title, content);
    }

    public void setContent(String title, String content) {
        setTitle(title, content);
    }

    public void setMessage(String title, String content) {
        setTitle(title, content);
    }

    public void setContent(CharSequence content) {
        setMessage(content);
    }

    public void setMessage(CharSequence content) {
        setTextOrHide(messageTv, content);
    }

    public void setContent(View view) {
        setCustomView(view);
    }

    /**
     * 以自定义 View 作为正文，放在标题与文字之下。
     */
    public void setCustomView(View view) {
        bodyLayout.removeAllViews();
        if (view == null) {
            bodyLayout.setVisibility(View.GONE);
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        bodyLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        bodyLayout.setVisibility(View.VISIBLE);
    }

    public void setView(View view) {
        setCustomView(view);
    }

    public void setBodyView(View view) {
        setCustomView(view);
    }

    public void setMessageView(View view) {
        setCustomView(view);
    }

    @Override
    public void setContentView(View view) {
        setCustomView(view);
    }

    // ---------- 按钮 ----------

    public void setConfirmText(String text) {
        setTextOrHide(confirmTv, text);
    }

    public void setRightText(String text) {
        setConfirmText(text);
    }

    public void setCancelText(String text) {
        setTextOrHide(cancelTv, text);
    }

    public void setLeftText(String text) {
        setCancelText(text);
    }

    public void setNeutralText(String text) {
        setTextOrHide(neutralTv, text);
    }

    public void setNeutralVisible(boolean visible) {
        neutralTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void hideCancelButton() {
        cancelTv.setVisibility(View.GONE);
    }

    public void hideCancel() {
        hideCancelButton();
    }

    public void showCancelButton(boolean show) {
        cancelTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setCancelVisible(boolean visible) {
        showCancelButton(visible);
    }

    public void setShowCancel(boolean show) {
        showCancelButton(show);
    }

    /**
     * false 时既没有取消按钮，返回键与点外部也关不掉。
     */
    public void setCancelEnabled(boolean enabled) {
        showCancelButton(enabled);
        setCancelable(enabled);
    }

    /**
     * 警示模式：确定按钮用警示色（如删除、解散）。
     */
    public void setWarningMode(boolean warning) {
        confirmTv.setTextColor(getContext().getResources().getColor(warning ? R.color.cw_warning : R.color.cw_brand));
    }

    public void setTouchOutsideClose(boolean close) {
        setCanceledOnTouchOutside(close);
    }

    public void setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    /**
     * true：点确定时不自动关闭，由确定回调自行 dismiss（如输入校验不通过时保持打开）。
     */
    public void setAutoDismiss(boolean manual) {
        this.manualDismiss = manual;
    }

    public void setShowKeyboard(boolean show) {
        this.showKeyboard = show;
    }

    private static void setTextOrHide(TextView tv, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        }
    }
}
