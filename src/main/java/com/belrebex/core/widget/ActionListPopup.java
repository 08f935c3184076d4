/*
 * Rows are rebuilt from the item list on every show, so changes to the list or to the selected
 * index made between shows take effect the next time. Showing dims the given activity's window to
 * 0.7 alpha. The dismiss listener set up in the constructor restores it to 1, then calls the
 * DismissCallback and any listener set through setOnDismissListener. Each row reads the click
 * listener field when it is tapped, so the listener may be replaced at any time.
 */
package com.belrebex.core.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * 锚在某个 View 下方的菜单弹层，每行一个图标字加文字。点一行回调点击监听，
 * 被点的 View 的 tag 是该行下标（Integer）。显示期间所在页面变暗。
 */
public class ActionListPopup extends PopupWindow {

    /**
     * 菜单项。key 默认等于图标；label / name / title / text 都是显示的文字；color（或 textColor）非 0 时文字用此色。
     */
    public static class ActionItem {
        /**
         * Only icon, label, color and textColor affect a row; key, name, title and text are not
         * read when rows are built.
         */
        public String key;
        public String icon;
        public String label;
        public String name;
        public String title;
        public String text;
        public int color;
        public int textColor;

        public ActionItem() {
        }

        public ActionItem(String icon, String label) {
            this.key = icon;
            this.icon = icon;
            this.label = label;
            this.name = label;
            this.title = label;
            this.text = label;
        }

        public ActionItem(String icon, String label, int color) {
            this(icon, label);
            this.color = color;
        }

        /**
         * key 为自定义标识（如成员 uid），不带图标字。
         */
        public ActionItem(String key, String name, String label) {
            // No icon is set, so rows from this constructor show text only. The text shown is
            // label, and name may differ from it.
            this.key = key;
            this.label = label;
            this.name = name;
            this.title = label;
            this.text = label;
        }
    }

    public interface DismissCallback {
        void onDismiss();
    }

    private final Context context;
    private final List<ActionItem> items;
    private final LinearLayout container;
    private View.OnClickListener itemClickListener;
    private DismissCallback dismissCallback;
    private Activity dimmedActivity;
    /**
     * -1 matches no row index, so no row takes the brand colour.
     */
    private int selectedIndex = -1;

    public ActionListPopup(Context context, List<ActionItem> items) {
        this(context, items, null);
    }

    public ActionListPopup(Context context, List<ActionItem> items, View.OnClickListener listener) {
        super(context);
        this.context = context;
        this.items = items;
        this.itemClickListener = listener;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(CommonUtils.dipToPx(context, 4));
        container.setBackground(bg);
        setContentView(container);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together let a touch outside the popup or the back key
        // close it, which runs the dismiss listener.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new GradientDrawable());
        // The base listener is set once here. The override below keeps callers from replacing it,
        // so the window alpha is restored on every dismiss.
        super.setOnDismissListener(() -> {
            setWindowAlpha(1f);
            if (dismissCallback != null) {
                dismissCallback.onDismiss();
            }
            if (outerDismissListener != null) {
                outerDismissListener.onDismiss();
            }
        });
    }

    /**
     * Read when the popup is dismissed, so it may be set after construction.
     */
    private OnDismissListener outerDismissListener;

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        this.outerDismissListener = listener;
    }

    public void setDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnActionClickListener(View.OnClickListener listener) {
        setOnItemClickListener(listener);
    }

    public void setItemClickListener(View.OnClickListener listener) {
        setOnItemClickListener(listener);
    }

    /**
     * 选中的一行以主色显示；-1 不选。
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setSelectedItem(int index) {
        setSelectedIndex(index);
    }

    public void show(View anchor, Activity activity) {
        show(anchor, 0, 0, activity);
    }

    public void show(View anchor, int xoff, int yoff, Activity activity) {
        // Rows are built before the window is dimmed and shown. Dimming with a null activity does
        // nothing.
        buildRows();
        dim(activity);
        showAsDropDown(anchor, xoff, yoff);
    }

    public void showPopup(View parent, int gravity, int x, int y, Activity activity) {
        buildRows();
        dim(activity);
        showAtLocation(parent, gravity == 0 ? Gravity.NO_GRAVITY : gravity, x, y);
    }

    public boolean isPopupShowing() {
        return isShowing();
    }

    public void dismissPopup() {
        dismiss();
    }

    private void buildRows() {
        // Old rows are removed first; otherwise each show would add a second copy of the list.
        container.removeAllViews();
        int padH = CommonUtils.dipToPx(context, 16);
        int height = CommonUtils.dipToPx(context, 46);
        int brand = context.getResources().getColor(R.color.c_brand);
        int dark = context.getResources().getColor(R.color.c_dark);
        for (int i = 0; i < items.size(); i++) {
            ActionItem item = items.get(i);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // The right padding is twice the left: 16 dp on the left, 32 dp on the right.
            row.setPadding(padH, 0, padH * 2, 0);
            row.setMinimumWidth(CommonUtils.dipToPx(context, 140));
            // The selected row uses the brand colour; otherwise color is used, then textColor,
            // then the dark default. Example: with selectedIndex 2, row 2 is shown in the brand
            // colour even if its color is red.
            int color = i == selectedIndex ? brand : (item.color != 0 ? item.color : (item.textColor != 0 ? item.textColor : dark));
            if (!TextUtils.isEmpty(item.icon)) {
                FontIcon icon = new FontIcon(context);
                icon.setText(item.icon);
                icon.setTextSize(18);
                icon.setTextColor(color);
                icon.setPadding(0, 0, padH / 2, 0);
                row.addView(icon);
            }
            TextView label = new TextView(context);
            label.setText(item.label);
            label.setTextSize(15);
            label.setTextColor(color);
            label.setSingleLine(true);
            row.addView(label);
            // The tag is the row's position as an Integer; the click listener reads it to know
            // which item was tapped.
            row.setTag(i);
            row.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onClick(v);
                }
            });
            container.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    private void dim(Activity activity) {
        // The activity is kept so the dismiss listener can restore the same window.
        dimmedActivity = activity;
        setWindowAlpha(0.7f);
    }

    private void setWindowAlpha(float alpha) {
        // With no activity, or an activity without a window, nothing is dimmed or restored.
        if (dimmedActivity == null || dimmedActivity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = dimmedActivity.getWindow().getAttributes();
        params.alpha = alpha;
        dimmedActivity.getWindow().setAttributes(params);
    }
}
