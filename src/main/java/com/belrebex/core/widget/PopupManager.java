/*
 * A stateless singleton. register marks web, email and phone links in a TextView as tappable and
 * adds a long-press that opens a one-item list dialog; choosing the item copies the view's full
 * text to the clipboard. setupClickableText, apply and highlight all just call register.
 */
package com.belrebex.core.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;
import android.widget.Toast;

import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.sscy.R;

/**
 * 长文本的交互：识别其中的网址、邮箱、电话并可点击，长按弹出“复制”。
 */
public class PopupManager {

    /**
     * Holds no fields, so every caller shares this one instance.
     */
    private static final PopupManager INSTANCE = new PopupManager();

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    /**
     * 识别 textView 里的链接并让其可点，长按可复制全文。
     */
    public void register(Activity activity, TextView textView) {
        // Linkify turns the text into spans for matched links; text with no matches gets no spans.
        Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        // LinkMovementMethod is what makes the link spans respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setOnLongClickListener(v -> {
            show(activity, textView);
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    public void setupClickableText(Activity activity, TextView textView) {
        register(activity, textView);
    }

    public void apply(Activity activity, TextView textView) {
        register(activity, textView);
    }

    public void highlight(Activity activity, TextView textView) {
        register(activity, textView);
    }

    /**
     * 弹出“复制”，选中后把 textView 的文字放入剪贴板。
     */
    public void show(Activity activity, TextView textView) {
        // Showing a dialog on a null or finishing activity could fail, so nothing is shown then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ListDialog dialog = new ListDialog(activity, new String[]{activity.getString(R.string.cw_copy)});
        // Any position copies, because the list has only the copy item.
        dialog.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                // Reads the text when the item is chosen, not when the long press started.
                clipboard.setPrimaryClip(ClipData.newPlainText("text", textView.getText().toString()));
                Toast.makeText(activity, R.string.cw_copied, Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }
}
