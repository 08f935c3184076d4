package com.belrebex.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.sscy.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 功能介绍弹窗：顶部图（本地图标或网络图片）、标题、逐条说明。
 * style 1 只有“我知道了”；style 2 另有“去看看”，点击回调 ClickListener。
 */
public class FuncIntroDialogV2 extends Dialog {

    public interface ClickListener {
        void onCkicked(View v);
    }

    private final ClickListener clickListener;
    private final LinearLayout root;
    private final ImageView iconView;
    private SimpleDraweeView imageView;
    private final TextView titleTv;
    private final LinearLayout contentLayout;
    private final TextView actionTv;

    public FuncIntroDialogV2(Context context) {
        this(context, null);
    }

    public FuncIntroDialogV2(Context context, ClickListener listener) {
        super(context);
        this.clickListener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = CommonUtils.dipToPx(context, 16);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundResource(R.drawable.corewidget_dialog_bg);
        root.setPadding(pad, pad, pad, pad);

        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        root.addView(iconView);

        titleTv = new TextView(context);
        titleTv.setTextSize(17);
        titleTv.setTextColor(context.getResources().getColor(R.color.cw_text));
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(titleTv);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, pad, 0, 0);
        TextView knowTv = createButton(context, context.getString(R.string.cw_i_know));
        knowTv.setOnClickListener(v -> dismiss());
        buttons.addView(knowTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        actionTv = createButton(context, context.getString(R.string.cw_go_and_see));
        actionTv.setTextColor(context.getResources().getColor(R.color.cw_brand));
        actionTv.setVisibility(View.GONE);
        actionTv.setOnClickListener(v -> {
            dismiss();
            if (clickListener != null) {
                clickListener.onCkicked(v);
            }
        });
        buttons.addView(actionTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
        iconView.setVisibility(View.VISIBLE);
    }

    public void setImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (imageView == null) {
                imageView = new SimpleDraweeView(getContext());
                root.addView(imageView, root.indexOfChild(iconView) + 1, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dipToPx(getContext(), 140)));
            }
            imageView.setImageURI(url);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        titleTv.setText(title);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setItems(String[] contents) {
        contentLayout.removeAllViews();
        if (contents == null) {
            return;
        }
        for (String line : contents) {
            TextView tv = new TextView(getContext());
            tv.setText(line);
            tv.setTextSize(14);
            tv.setTextColor(getContext().getResources().getColor(R.color.cw_text_light));
            tv.setPadding(0, CommonUtils.dipToPx(getContext(), 3), 0, 0);
            contentLayout.addView(tv);
        }
    }

    public void setContents(String[] contents) {
        setItems(contents);
    }

    /**
     * 1：仅“我知道了”；2：另有“去看看”按钮。
     */
    public void setStyle(int style) {
        actionTv.setVisibility(style == 2 ? View.VISIBLE : View.GONE);
    }

    private static TextView createButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(context.getResources().getColor(R.color.cw_text));
        int pad = CommonUtils.dipToPx(context, 10);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }
}
