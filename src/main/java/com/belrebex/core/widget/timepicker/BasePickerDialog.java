/*
 * Builds the shared bottom-sheet picker: a top bar with cancel, title and confirm, above a
 * horizontal row that subclasses fill with NumberPicker columns through addColumn. The whole view
 * is built and set as content in the constructor, so subclasses can add columns in their own
 * constructors. onCreate then pins the window to the bottom at full width. Confirm calls the
 * subclass's onConfirm and dismisses only when it returns true; setValues and valueOf map a list
 * of strings onto a column by index and back.
 */
package com.belrebex.core.widget.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * 底部滚轮选择框的公共部分：顶栏“取消 / 标题 / 确定”，下面一排 NumberPicker 列。
 */
abstract class BasePickerDialog extends Dialog {

    /**
     * Row holding the picker columns; addColumn gives each column an equal share of the width.
     */
    protected final LinearLayout columns;
    private final TextView titleTv;
    private final TextView confirmTv;

    BasePickerDialog(Context context) {
        super(context);
        // Must be requested before setContentView; the title is shown in titleTv instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = CommonUtils.dipToPx(context, 14);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancelTv = createBarText(context, context.getString(R.string.cw_cancel), pad);
        // Cancel closes the dialog without calling onConfirm.
        cancelTv.setOnClickListener(v -> dismiss());
        titleTv = createBarText(context, "", pad);
        titleTv.setGravity(Gravity.CENTER);
        confirmTv = createBarText(context, context.getString(R.string.cw_confirm), pad);
        confirmTv.setTextColor(context.getResources().getColor(R.color.cw_brand));
        confirmTv.setOnClickListener(v -> {
            if (onConfirm()) {
                dismiss();
            }
        });
        bar.addView(cancelTv);
        // Zero width with weight 1 lets the title take all the space between the two buttons.
        bar.addView(titleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirmTv);
        root.addView(bar);

        columns = new LinearLayout(context);
        columns.setGravity(Gravity.CENTER);
        columns.setPadding(pad, 0, pad, pad);
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /**
     * 点确定时调用；返回 false 则保持打开。
     */
    protected abstract boolean onConfirm();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the white root visible; bottom gravity
            // and MATCH_PARENT width make it a full-width bottom sheet.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Sends Dialog.setTitle to the bar text, since the window has no title.
        titleTv.setText(title);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    /**
     * 页面指定的主色（如 "#ff6600"），用于确定按钮；空或格式不对时保持默认色。
     */
    public void setMainColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            try {
                // Color.parseColor throws IllegalArgumentException for strings it cannot read,
                // which the catch below absorbs.
                confirmTv.setTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
                // 保持默认色
            }
        }
    }

    protected NumberPicker addColumn() {
        NumberPicker picker = new NumberPicker(getContext());
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening a keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Scrolling stops at the ends instead of wrapping from the last entry to the first.
        picker.setWrapSelectorWheel(false);
        columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * 把一列换成 values，选中与 selected 相同的一项（没有则第一项）。
     */
    static void setValues(NumberPicker picker, List<String> values, String selected) {
        // Old displayed values are cleared before the range changes, and the new array is set only
        // after the max matches values.size(), so the array and the range agree.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        if (values == null || values.isEmpty()) {
            // A null or empty list shows a single blank row, and valueOf returns "" for it.
            picker.setMaxValue(0);
            picker.setDisplayedValues(new String[]{""});
            return;
        }
        picker.setMaxValue(values.size() - 1);
        picker.setDisplayedValues(values.toArray(new String[0]));
        // A null or unknown selected falls back to index 0.
        int index = selected == null ? -1 : values.indexOf(selected);
        picker.setValue(Math.max(index, 0));
    }

    static String valueOf(NumberPicker picker, List<String> values) {
        if (values == null || values.isEmpty()) {
            return "";
        }
        // The index is clamped to the list's last entry in case the picker's range is larger than
        // the list.
        return values.get(Math.min(picker.getValue(), values.size() - 1));
    }

    private static TextView createBarText(Context context, String text, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(context.getResources().getColor(R.color.cw_text));
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
