/*
 * Builds a loading dialog entirely in code: a dark rounded box holding a title, a spinner and a
 * message. The title and message stay hidden until they get non-empty text. onCreate clears the
 * window background and dim so only the box shows. showDialog is the usual entry point; it sets
 * the texts and cancel behaviour, then shows the dialog.
 */
package com.belrebex.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrebex.component.util.CommonUtils;

/**
 * 加载中提示：深色圆角框里一个转圈和一行文字（可带标题）。
 */
public class CustomProgressDialog extends Dialog {

    private final TextView titleTv;
    private final TextView messageTv;

    public CustomProgressDialog(Context context) {
        super(context);
        // Must run before setContentView; the window rejects feature requests once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = CommonUtils.dipToPx(context, 18);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        // The 110dp minimum width keeps the box from shrinking to the spinner's width when there
        // is no message.
        root.setMinimumWidth(CommonUtils.dipToPx(context, 110));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(CommonUtils.dipToPx(context, 8));
        root.setBackground(bg);
        titleTv = new TextView(context);
        titleTv.setTextColor(Color.WHITE);
        titleTv.setTextSize(15);
        titleTv.setVisibility(View.GONE);
        root.addView(titleTv);
        root.addView(new ProgressBar(context));
        messageTv = new TextView(context);
        messageTv.setTextColor(Color.WHITE);
        messageTv.setTextSize(14);
        // Half of the 18dp padding, 9dp, separates the message from the spinner above it.
        messageTv.setPadding(0, pad / 2, 0, 0);
        messageTv.setVisibility(View.GONE);
        root.addView(messageTv);
        // The content is set in the constructor, so setTitle and setMessage work before show is
        // called.
        setContentView(root);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // A transparent window lets the rounded corners show, and a dim amount of 0 leaves the
            // screen behind the dialog undimmed.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        titleTv.setText(title);
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * Same rule as the title: null or empty text hides the message line.
     */
    public void setMessage(CharSequence message) {
        messageTv.setText(message);
        messageTv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * 建好并显示。indeterminate 恒为转圈样式；cancelable 时返回键可关闭并回调 cancelListener。
     */
    public static CustomProgressDialog showDialog(Context context, CharSequence title, CharSequence message,
                                                  boolean indeterminate, boolean cancelable,
                                                  DialogInterface.OnCancelListener cancelListener) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // A touch outside never cancels, even when cancelable; only setCancelable governs the back
        // key.
        dialog.setCanceledOnTouchOutside(false);
        // The listener may be null; cancelling then just closes the dialog.
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
