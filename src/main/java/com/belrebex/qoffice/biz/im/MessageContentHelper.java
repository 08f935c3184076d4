/*
 * Opens a full-screen dialog showing one message's content formatted by MessageTextFormatter, with
 * the text selectable. A tap on the text or on the area around it dismisses the dialog.
 */
package com.belrebex.qoffice.biz.im;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.core.util.MessageTextFormatter;
import com.belrebex.sscy.R;

/**
 * What a double tap on a message does: shows its text full screen, selectable; a tap closes it.
 */
public final class MessageContentHelper {

    /**
     * Only the static method is meant to be used; no instances are made.
     */
    private MessageContentHelper() {
    }

    public static void onDoubleClick(Context context, String content) {
        // Null or empty content opens nothing.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        View view = View.inflate(context, R.layout.im_message_content, null);
        TextView textView = (TextView) view.findViewById(R.id.message_text);
        textView.setText(MessageTextFormatter.format(context, content));
        textView.setTextIsSelectable(true);
        view.setOnClickListener(v -> dialog.dismiss());
        // A selectable TextView is made clickable and takes its own clicks, so it needs its own
        // dismiss listener as well as the parent's.
        textView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }
}
