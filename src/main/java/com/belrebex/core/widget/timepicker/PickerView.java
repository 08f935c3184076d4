/*
 * A NumberPicker that shows a list of strings by index and reports the current index and text to
 * OnSelectListener. Reports come from user scrolling, through the value-change listener, and from
 * setDataAndSelect. setSelected moves the wheel without a report, since NumberPicker.setValue does
 * not fire the value-change listener.
 */
package com.belrebex.core.widget.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 单列文字滚轮。滚动停在某项时回调 OnSelectListener（id 为该项下标，tag 为文字）。
 */
public class PickerView extends NumberPicker {

    public interface OnSelectListener {
        void onSelect(PickerView pickerView, int id, String tag);
    }

    private final List<String> data = new ArrayList<>();
    private OnSelectListener selectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener((picker, oldVal, newVal) -> notifySelected());
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * 换成 list 的内容，选中第一项。
     */
    public void setDataAndSelect(List<String> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // Reuses the dialog helper: a null selected puts the wheel on index 0, and an empty list
        // shows one blank row.
        BasePickerDialog.setValues(this, data, null);
        notifySelected();
    }

    public void setSelected(String item) {
        int index = data.indexOf(item);
        if (index >= 0) {
            setValue(index);
        }
    }

    private void notifySelected() {
        // No report for an empty list, where the blank row has no matching entry.
        if (selectListener != null && !data.isEmpty()) {
            // Clamped to the list's last index in case the picker's range is larger than the list.
            int index = Math.min(getValue(), data.size() - 1);
            selectListener.onSelect(this, index, data.get(index));
        }
    }
}
