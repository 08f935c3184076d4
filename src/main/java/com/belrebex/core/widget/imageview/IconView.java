/*
 * A vertical icon-over-label button that reports taps through IconClickListener at the moment
 * chosen by actionMode. onTouchEvent dims the view on press and restores full opacity on release
 * or cancel. In mode 1 it calls the listener right on the press; in mode 2 the click listener set
 * in the constructor calls it, and the framework runs that only after a completed press and
 * release. Every touch is still passed to the superclass, so normal click handling keeps working
 * in both modes.
 */
package com.belrebex.core.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.sscy.R;

/**
 * 图标加文字的按钮（如分享渠道）。XML 属性 iconSrc、iconText。
 * 触发方式：actionMode 1 为按下即触发，2 为点击（按下再抬起）触发；按下时半透明。
 */
public class IconView extends LinearLayout {

    public interface IconClickListener {
        void onIconClick(IconView icon);
    }

    private final ImageView imageView;
    private final TextView textView;
    private IconClickListener listener;
    /**
     * Defaults to 1; any value other than 1 or 2 means the listener is never called.
     */
    private int actionMode = 1;

    public IconView(Context context) {
        this(context, null);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        addView(imageView);
        textView = new TextView(context);
        textView.setTextSize(12);
        textView.setTextColor(getResources().getColor(R.color.c_dark));
        textView.setGravity(Gravity.CENTER);
        addView(textView);
        // attrs is null when the view is built in code through the one-argument constructor, so
        // iconSrc and iconText are read only for inflated views.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconView);
            int src = a.getResourceId(R.styleable.IconView_iconSrc, 0);
            // A resource id of 0 means iconSrc was not set, so the image stays empty.
            if (src != 0) {
                imageView.setImageResource(src);
            }
            textView.setText(a.getString(R.styleable.IconView_iconText));
            a.recycle();
        }
        // Lets the view consume ACTION_DOWN even before a listener is set, so the later events of
        // the gesture reach it.
        setClickable(true);
        setOnClickListener(v -> {
            if (actionMode == 2 && listener != null) {
                listener.onIconClick(this);
            }
        });
    }

    public void setIconClickListener(IconClickListener listener) {
        this.listener = listener;
    }

    public void setActionMode(int mode) {
        this.actionMode = mode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.6f);
                if (actionMode == 1 && listener != null) {
                    listener.onIconClick(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setAlpha(1f);
                break;
            default:
                break;
        }
        // Returning the superclass result keeps the normal click detection, which mode 2 depends
        // on.
        return super.onTouchEvent(event);
    }
}
