/*
 * Lays out a row of rounded text tags that wrap onto new lines, either for display only or for
 * toggling a selection. setData fills items, and in the two-list form also selected, then rebuild
 * creates one TextView per item with a click handler that edits selected. onMeasure and onLayout
 * walk the children with the same wrapping rule, so the measured height matches where the tags are
 * placed. selected is kept in the order of items, and getData hands back a copy.
 */
package com.belrebex.core.widget.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动换行排列的标签，文字取 String.valueOf(item)。
 * setData(list) 只展示；setData(all, selected) 可点选（可用时点一下切换选中），getData 返回选中的项。
 */
public class FlowLayoutTagView<T> extends ViewGroup {

    /**
     * Source of the tags in display order; rebuild creates exactly one child view per entry.
     */
    private final List<T> items = new ArrayList<>();
    /**
     * Subset of items currently chosen, matched by equals and put back into items order by
     * sortSelected after each toggle.
     */
    private final List<T> selected = new ArrayList<>();
    private boolean selectable;
    /**
     * 8dp in pixels, used as the gap between tags and between lines, and also to scale the
     * padding, corner radius and stroke; at density 3 it is 24px.
     */
    private final int spacing;

    public FlowLayoutTagView(Context context) {
        this(context, null);
    }

    public FlowLayoutTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    /**
     * 只展示这些标签。
     */
    public void setData(List<T> data) {
        selectable = false;
        items.clear();
        selected.clear();
        if (data != null) {
            items.addAll(data);
        }
        rebuild();
    }

    /**
     * 展示 all，其中等于 selectedItems 某项的标签为选中；可用时点击切换。
     */
    public void setData(List<T> all, List<T> selectedItems) {
        selectable = true;
        items.clear();
        selected.clear();
        if (all != null) {
            items.addAll(all);
        }
        if (selectedItems != null) {
            // Walks items rather than selectedItems, so selected holds only shown entries, in
            // display order, and extra entries in selectedItems are ignored.
            for (T item : items) {
                if (selectedItems.contains(item)) {
                    selected.add(item);
                }
            }
        }
        rebuild();
    }

    /**
     * 可选模式下为选中的项（按展示顺序），只展示时为全部。
     */
    public List<T> getData() {
        // A fresh copy, so callers can change the result without touching the view's state.
        return new ArrayList<>(selectable ? selected : items);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            // Tags accept clicks only when the view is enabled and in selectable mode; rebuild
            // applies the same rule to new tags.
            getChildAt(i).setClickable(enabled && selectable);
        }
    }

    private void rebuild() {
        // Every tag is recreated on each data change, so each click listener closes over an item
        // of the current list.
        removeAllViews();
        for (T item : items) {
            TextView tag = new TextView(getContext());
            tag.setText(String.valueOf(item));
            tag.setTextSize(13);
            // With spacing 24px this gives 36px of horizontal padding and 12px of vertical
            // padding.
            int padH = spacing * 3 / 2;
            tag.setPadding(padH, spacing / 2, padH, spacing / 2);
            // Toggles membership, then sortSelected restores display order, so getData lists
            // choices as they appear and not in click order; only the clicked tag is restyled.
            tag.setOnClickListener(v -> {
                if (selected.contains(item)) {
                    selected.remove(item);
                } else {
                    selected.add(item);
                }
                sortSelected();
                style((TextView) v, selected.contains(item));
            });
            // setOnClickListener 会让标签重新可点，所以可点与否在它之后设
            tag.setClickable(isEnabled() && selectable);
            // Tags in display-only mode always get the unselected look.
            style(tag, selectable && selected.contains(item));
            addView(tag);
        }
    }

    private void sortSelected() {
        List<T> ordered = new ArrayList<>();
        for (T item : items) {
            if (selected.contains(item)) {
                ordered.add(item);
            }
        }
        selected.clear();
        selected.addAll(ordered);
    }

    private void style(TextView tag, boolean on) {
        int brand = getResources().getColor(R.color.c_brand);
        GradientDrawable bg = new GradientDrawable();
        // Radius of twice spacing (16dp); stroke is spacing / 8, which is 1dp, and never thinner
        // than 1px.
        bg.setCornerRadius(spacing * 2);
        bg.setStroke(Math.max(1, spacing / 8), on ? brand : getResources().getColor(R.color.c_gray3));
        bg.setColor(on ? brand : 0xFFFFFFFF);
        tag.setBackground(bg);
        tag.setTextColor(on ? 0xFFFFFFFF : getResources().getColor(R.color.c_dark));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width available to the tags on one line.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each tag may be at most one line wide, and its height is unbounded.
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Wraps when the tag would overflow, but never before the first tag on a line, so a
            // tag as wide as the line still gets a line of its own. Example: maxWidth 300, spacing
            // 24, tags 120, 120, 100: x goes 0, 144, 288; the third tag needs 288 + 100 > 300, so
            // it starts line two.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            // The gap after a tag is added to x but only tested against maxWidth together with the
            // next tag's width.
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Adds the last line's height and the vertical padding once.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // Width is always the spec's size; height is resolved against the parent's spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Same rule as onMeasure; both must stay in step, or tags land outside the measured
            // height.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                y += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x;
            child.layout(left, y, left + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
