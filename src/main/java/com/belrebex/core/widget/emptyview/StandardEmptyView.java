package com.belrebex.core.widget.emptyview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.core.widget.CustomizedButton;
import com.belrebex.sscy.R;

/**
 * 空页面：一张图、标题、副标题和一个主按钮（默认隐藏，设了文字或点击监听后显示）。
 * getContentView 是图下方可放自定义内容的容器。XML 属性 emptyImage、emptyTitle、emptySubTitle、emptyButton。
 */
public class StandardEmptyView extends LinearLayout {

    private final ImageView imageView;
    private final TextView titleTv;
    private final TextView subTitleTv;
    private final FrameLayout contentView;
    private final CustomizedButton mainButton;

    public StandardEmptyView(Context context) {
        this(context, null);
    }

    public StandardEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (10 * density);
        setPadding(pad * 3, pad, pad * 3, pad);

        imageView = new ImageView(context);
        imageView.setVisibility(GONE);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        titleTv = new TextView(context);
        titleTv.setTextSize(16);
        titleTv.setTextColor(getResources().getColor(R.color.c_dark));
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setPadding(0, pad, 0, 0);
        titleTv.setVisibility(GONE);
        addView(titleTv);

        subTitleTv = new TextView(context);
        subTitleTv.setTextSize(13);
        subTitleTv.setTextColor(getResources().getColor(R.color.c_gray4));
        subTitleTv.setGravity(Gravity.CENTER);
        subTitleTv.setPadding(0, pad / 2, 0, 0);
        subTitleTv.setVisibility(GONE);
        addView(subTitleTv);

        contentView = new FrameLayout(context);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mainButton = new CustomizedButton(context);
        mainButton.setPadding(pad * 3, pad, pad * 3, pad);
        mainButton.setVisibility(GONE);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = pad * 2;
        addView(mainButton, buttonParams);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StandardEmptyView);
            int image = a.getResourceId(R.styleable.StandardEmptyView_emptyImage, 0);
            if (image != 0) {
                setImageRes(image);
            }
            setTitle(a.getString(R.styleable.StandardEmptyView_emptyTitle));
            setSubTitle(a.getString(R.styleable.StandardEmptyView_emptySubTitle));
            String button = a.getString(R.styleable.StandardEmptyView_emptyButton);
            if (!TextUtils.isEmpty(button)) {
                mainButton.setText(button);
                mainButton.setVisibility(VISIBLE);
            }
            a.recycle();
        }
    }

    public void setImageRes(int resId) {
        imageView.setImageResource(resId);
        imageView.setVisibility(VISIBLE);
    }

    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }

    public void setTitle(String title) {
        setTextOrHide(titleTv, title);
    }

    public void setSubTitle(int resId) {
        setSubTitle(getContext().getString(resId));
    }

    public void setSubTitle(String subTitle) {
        setTextOrHide(subTitleTv, subTitle);
    }

    public void setMainButton(int resId) {
        mainButton.setText(resId);
        mainButton.setVisibility(VISIBLE);
    }

    public void setMainButtonVisibility(int visibility) {
        mainButton.setVisibility(visibility);
    }

    public void setMainButtonClickListener(View.OnClickListener listener) {
        mainButton.setOnClickListener(listener);
        if (!TextUtils.isEmpty(mainButton.getText())) {
            mainButton.setVisibility(VISIBLE);
        }
    }

    public FrameLayout getContentView() {
        return contentView;
    }

    private static void setTextOrHide(TextView tv, String text) {
        tv.setText(text);
        tv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
