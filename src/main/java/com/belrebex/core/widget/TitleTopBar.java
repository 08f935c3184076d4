/*
 * Inflates the bar's layout into itself, then finds the back, title and help views by id. Back
 * calls onBackPressed on the hosting Activity, and the setters restyle all three views together.
 * XML attributes set the title and the help visibility.
 */
package com.belrebex.core.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.sscy.R;

/**
 * 页面顶栏：左边返回（id back，默认关闭所在页面）、中间标题（id title）、右边帮助（id help_iv，默认隐藏）。
 * XML 属性 topBarTitle、topBarShowHelp；布局里写在它里面的其他子 View 也照常显示。
 */
public class TitleTopBar extends RelativeLayout {

    private final TextView backView;
    private final TextView titleView;
    private final TextView helpView;

    public TitleTopBar(Context context) {
        this(context, null);
    }

    public TitleTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the layout's views its children, which the findViewById
        // calls below rely on. Each of the three ids must be a TextView in that layout.
        LayoutInflater.from(context).inflate(R.layout.corewidget_title_top_bar, this, true);
        backView = (TextView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        helpView = (TextView) findViewById(R.id.help_iv);
        backView.setOnClickListener(v -> {
            // If the context is not an Activity, for example a wrapper, tapping back does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        // Without attrs, the title stays empty and the help view keeps the visibility the layout
        // gives it.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleTopBar);
            titleView.setText(a.getString(R.styleable.TitleTopBar_topBarTitle));
            // topBarShowHelp defaults to false, which hides help.
            helpView.setVisibility(a.getBoolean(R.styleable.TitleTopBar_topBarShowHelp, false) ? VISIBLE : GONE);
            a.recycle();
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * 标题、返回、帮助统一改色（如深色背景上用白色）。
     */
    public void setTextColor(int color) {
        titleView.setTextColor(color);
        backView.setTextColor(color);
        helpView.setTextColor(color);
    }

    /**
     * 返回与帮助按钮的背景（按下效果）。
     */
    public void setContentBackground(int drawableRes) {
        // The same drawable resource is used for both buttons.
        backView.setBackgroundResource(drawableRes);
        helpView.setBackgroundResource(drawableRes);
    }

    /**
     * Returned as a View so callers can attach a click listener or change its visibility.
     */
    public View getHelpIv() {
        return helpView;
    }
}
