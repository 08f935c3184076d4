/*
 * Shows a file-type glyph, with an optional thumbnail image loaded by Fresco stacked over the same
 * bounds. iconColor and haveBg are shared state, and applyColors combines them every time either
 * one changes. A non-empty image URL makes the image visible over the glyph; setIcon hides it
 * again.
 */
package com.belrebex.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 文件类型图标：图标字（setIcon / setIconColor，均为资源 id）。带底时图标为白色、底为图标色的圆角块，
 * 不带底时图标直接用图标色。有缩略图地址时以图片盖住图标。
 */
public class FileIcon extends FrameLayout {

    private final FontIcon iconView;
    private final SimpleDraweeView imageView;
    /**
     * Holds the resolved colour value, not a resource id; it starts as c_gray3.
     */
    private int iconColor;
    private boolean haveBg = true;

    public FileIcon(Context context) {
        this(context, null);
    }

    public FileIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new FontIcon(context);
        iconView.setGravity(Gravity.CENTER);
        iconView.setTextSize(22);
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView = new SimpleDraweeView(context);
        imageView.setVisibility(GONE);
        // The image is added after the icon, so it draws on top when visible.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        iconColor = getResources().getColor(com.belrebex.sscy.R.color.c_gray3);
        // Applied here so the default gray-block style shows before any setter is called.
        applyColors();
    }

    public void setIcon(int stringRes) {
        iconView.setText(stringRes);
        // Setting the icon hides any thumbnail, so call setImageURI after setIcon to keep an
        // image.
        imageView.setVisibility(GONE);
    }

    public void setIconColor(int colorRes) {
        // The colour argument is a resource id; it is resolved here.
        iconColor = getResources().getColor(colorRes);
        applyColors();
    }

    public void setHaveBg(boolean haveBg) {
        this.haveBg = haveBg;
        applyColors();
    }

    /**
     * 缩略图地址；空则只显示图标。
     */
    public void setImageURI(String url) {
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setImageURI(url);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    private void applyColors() {
        if (haveBg) {
            // A fresh drawable is built on each call, so views never share a mutable background.
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(iconColor);
            bg.setCornerRadius(4 * getResources().getDisplayMetrics().density);
            iconView.setBackground(bg);
            iconView.setTextColor(Color.WHITE);
        } else {
            iconView.setBackground(null);
            iconView.setTextColor(iconColor);
        }
    }
}
