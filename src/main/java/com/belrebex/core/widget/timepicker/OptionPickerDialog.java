/*
 * A single-column picker over a list of strings that reports the chosen string on confirm. options
 * is always a private copy and never null. setOptions reloads the column on its first entry, and
 * setSelected moves to a matching entry when one exists.
 */
package com.belrebex.core.widget.timepicker;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 单列滚轮选择，确定后回调所选文字。
 */
public class OptionPickerDialog extends BasePickerDialog {

    public interface OnSelectListener {
        void onSelected(String result);
    }

    private final OnSelectListener listener;
    private final NumberPicker picker;
    private List<String> options = new ArrayList<>();

    public OptionPickerDialog(Context context, OnSelectListener listener) {
        super(context);
        this.listener = listener;
        picker = addColumn();
        // Starts from an empty list, so the column shows one blank row until setOptions runs.
        setValues(picker, options, null);
    }

    public OptionPickerDialog(Context context, List<String> options, OnSelectListener listener) {
        this(context, options, null, listener);
    }

    public OptionPickerDialog(Context context, List<String> options, String selected, OnSelectListener listener) {
        // Chained first so that picker exists before setOptions and setSelected use it.
        this(context, listener);
        setOptions(options);
        setSelected(selected);
    }

    public void setOptions(List<String> options) {
        // Copied, so later changes to the caller's list cannot differ from what the column shows.
        this.options = options == null ? new ArrayList<>() : new ArrayList<>(options);
        setValues(picker, this.options, null);
    }

    public void setSelected(String option) {
        int index = option == null ? -1 : options.indexOf(option);
        // A string not in the list leaves the selection where it was.
        if (index >= 0) {
            picker.setValue(index);
        }
    }

    public void setSelectedOption(String option) {
        setSelected(option);
    }

    @Override
    protected boolean onConfirm() {
        // An empty list still confirms and closes, but without calling the listener.
        if (listener != null && !options.isEmpty()) {
            listener.onSelected(valueOf(picker, options));
        }
        return true;
    }
}
