/*
 * A vertical block showing a title, a subtitle, one image and a row of icon buttons. setData
 * rebuilds the buttons and selects the first one. current and rollTask drive the auto-advance:
 * each run selects the next index and reposts itself after ROLL_INTERVAL. Attaching or tapping a
 * button restarts the timer, and detaching cancels it.
 */
package com.belrebex.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能介绍轮播：标题、副标题，一张随按钮切换的示意图，下面一排带图标的按钮。
 * 每 3 秒自动切到下一个按钮，点按钮直接切过去。
 */
public class RollPagerBtnView extends LinearLayout {

    /**
     * Given in milliseconds.
     */
    private static final long ROLL_INTERVAL = 3000;

    public static class PageData {
        public String title;
        public String subtitle;
        /**
         * Each item becomes one button; list order is also the roll order.
         */
        public List<BtnItem> items = new ArrayList<>();
    }

    public static class BtnItem {
        public String text;
        public String icon;
        /**
         * A drawable resource id shown in the image view when this item is selected.
         */
        public int imageRes;

        public BtnItem(String text, String icon, int imageRes) {
            this.text = text;
            this.icon = icon;
            this.imageRes = imageRes;
        }
    }

    private final TextView titleTv;
    private final TextView subtitleTv;
    private final ImageView imageView;
    private final LinearLayout buttons;
    private PageData data;
    /**
     * The index last passed to select; it can be out of range when no data is set.
     */
    private int current;
    /**
     * Advances with wraparound; with 3 items, index 2 goes to 0. It reposts only while items
     * exist, so empty data ends the loop.
     */
    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            if (data != null && !data.items.isEmpty()) {
                select((current + 1) % data.items.size());
                postDelayed(this, ROLL_INTERVAL);
            }
        }
    };

    public RollPagerBtnView(Context context) {
        this(context, null);
    }

    public RollPagerBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        titleTv = new TextView(context);
        titleTv.setTextSize(18);
        titleTv.setTextColor(getResources().getColor(R.color.c_dark));
        titleTv.setGravity(Gravity.CENTER);
        addView(titleTv);
        subtitleTv = new TextView(context);
        subtitleTv.setTextSize(14);
        subtitleTv.setTextColor(getResources().getColor(R.color.c_gray4));
        subtitleTv.setGravity(Gravity.CENTER);
        subtitleTv.setPadding(0, pad / 2, 0, pad);
        addView(subtitleTv);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        // Wrap-content with adjustViewBounds keeps the image's aspect ratio.
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        buttons = new LinearLayout(context);
        buttons.setPadding(0, pad, 0, 0);
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * data is dereferenced at once and must not be null; the buttons are removed and rebuilt on
     * every call.
     */
    public void setData(PageData data) {
        this.data = data;
        titleTv.setText(data.title);
        subtitleTv.setText(data.subtitle);
        buttons.removeAllViews();
        for (int i = 0; i < data.items.size(); i++) {
            BtnItem item = data.items.get(i);
            LinearLayout btn = new LinearLayout(getContext());
            btn.setOrientation(VERTICAL);
            btn.setGravity(Gravity.CENTER);
            FontIcon icon = new FontIcon(getContext());
            icon.setText(item.icon);
            icon.setTextSize(22);
            btn.addView(icon);
            TextView text = new TextView(getContext());
            text.setText(item.text);
            text.setTextSize(12);
            text.setGravity(Gravity.CENTER);
            btn.addView(text);
            // The loop index is copied into a final local for the click lambda.
            final int index = i;
            btn.setOnClickListener(v -> {
                select(index);
                // Restarting after a tap gives a full interval before the next auto-advance.
                restartRolling();
            });
            // Equal weights make the buttons share the row width.
            buttons.addView(btn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        select(0);
        restartRolling();
    }

    private void select(int index) {
        // current is stored before the range check, so rollTask still advances from it.
        current = index;
        if (data == null || index >= data.items.size()) {
            return;
        }
        imageView.setImageResource(data.items.get(index).imageRes);
        int brand = getResources().getColor(R.color.c_brand);
        int gray = getResources().getColor(R.color.c_gray4);
        // The selected button's children take the brand colour; all others take gray4.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            LinearLayout btn = (LinearLayout) buttons.getChildAt(i);
            for (int j = 0; j < btn.getChildCount(); j++) {
                ((TextView) btn.getChildAt(j)).setTextColor(i == index ? brand : gray);
            }
        }
    }

    private void restartRolling() {
        // Removing first ensures only one rollTask is pending.
        removeCallbacks(rollTask);
        // Posts only when attached; onAttachedToWindow calls this again, so setData before
        // attachment still starts rolling.
        if (isAttachedToWindow()) {
            postDelayed(rollTask, ROLL_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartRolling();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before super so the task never runs on a detached view.
        removeCallbacks(rollTask);
        super.onDetachedFromWindow();
    }
}
