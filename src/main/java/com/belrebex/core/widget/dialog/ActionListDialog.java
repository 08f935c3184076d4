package com.belrebex.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * 底部动作列表，每行一段文字，可带一个图标字。由 ActionListView 构建。
 */
public class ActionListDialog extends Dialog {

    private ActionListDialog(Context context, View content) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 构建器：setItems 生成对话框，点第 which 行回调 listener（由回调决定是否关闭）。
     */
    public static class ActionListView {

        public static class ActionItem {
            public String text;
            public String icon;

            public ActionItem(String text, String icon) {
                this.text = text;
                this.icon = icon;
            }
        }

        private final Context context;

        public ActionListView(Context context) {
            this.context = context;
        }

        public ActionListDialog setItems(List<ActionItem> items, DialogInterface.OnClickListener listener) {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(0xFFF2F2F2);
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.WHITE);
            root.addView(list);
            ActionListDialog dialog = new ActionListDialog(context, root);
            int height = CommonUtils.dipToPx(context, 50);
            for (int i = 0; i < items.size(); i++) {
                ActionItem item = items.get(i);
                LinearLayout row = new LinearLayout(context);
                row.setGravity(Gravity.CENTER);
                TextView text = new TextView(context);
                text.setText(item.text);
                text.setTextSize(16);
                text.setTextColor(context.getResources().getColor(R.color.cw_text));
                row.addView(text);
                if (!TextUtils.isEmpty(item.icon)) {
                    FontIcon icon = new FontIcon(context);
                    icon.setText(item.icon);
                    icon.setTextColor(context.getResources().getColor(R.color.cw_brand));
                    icon.setPadding(CommonUtils.dipToPx(context, 6), 0, 0, 0);
                    row.addView(icon);
                }
                final int which = i;
                row.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                });
                list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            TextView cancel = new TextView(context);
            cancel.setText(R.string.cw_cancel);
            cancel.setTextSize(16);
            cancel.setGravity(Gravity.CENTER);
            cancel.setBackgroundColor(Color.WHITE);
            cancel.setTextColor(context.getResources().getColor(R.color.cw_text));
            cancel.setOnClickListener(v -> dialog.cancel());
            LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            cancelParams.topMargin = CommonUtils.dipToPx(context, 6);
            root.addView(cancel, cancelParams);
            return dialog;
        }
    }
}
