/*
 * Shows two wheel columns in a dialog built on BasePickerDialog and reports the two selected
 * strings to OnSelectListener on confirm. In cascade mode the first column lists the top-level
 * node texts, and the second is rebuilt from the children of whichever node the first column
 * shows, so the first column must be filled before the second. In string mode each column keeps
 * its own fixed list and neither reacts to the other.
 */
package com.belrebex.core.widget.timepicker;

import android.content.Context;
import android.widget.NumberPicker;

import com.belrebex.core.widget.timepicker.model.CascadeVo;

import java.util.List;

/**
 * 两列滚轮。用 CascadeVo 时第二列随第一列联动；用两组字符串时两列各自独立。
 */
public class TwoLevelPickerDialog extends BasePickerDialog {

    public interface OnSelectListener {
        void onSelected(String value1, String value2);
    }

    /**
     * May be null; onConfirm then reports nothing.
     */
    private final OnSelectListener listener;
    private final NumberPicker picker1;
    private final NumberPicker picker2;
    /**
     * Null in the two-list constructor; only the cascade constructor sets it and installs the
     * change listener that reads it.
     */
    private List<CascadeVo> cascade;
    private List<String> data1;
    /**
     * Replaced on every refreshSecond, so onConfirm reads the texts the second wheel currently
     * holds.
     */
    private List<String> data2;

    public TwoLevelPickerDialog(Context context, List<CascadeVo> data, String select1, String select2,
                                OnSelectListener listener) {
        super(context);
        this.listener = listener;
        this.cascade = data;
        picker1 = addColumn();
        picker2 = addColumn();
        data1 = CascadeVo.transformCascadeText(data);
        setValues(picker1, data1, select1);
        // Runs after picker1 is filled because it looks up the node from picker1's current value.
        refreshSecond(select2);
        // A new first-column value resets the second column with no preselection.
        picker1.setOnValueChangedListener((picker, oldVal, newVal) -> refreshSecond(null));
    }

    public TwoLevelPickerDialog(Context context, List<String> data1, List<String> data2, String select1,
                                String select2, OnSelectListener listener) {
        super(context);
        this.listener = listener;
        this.data1 = data1;
        this.data2 = data2;
        picker1 = addColumn();
        picker2 = addColumn();
        setValues(picker1, data1, select1);
        setValues(picker2, data2, select2);
    }

    private void refreshSecond(String select2) {
        // find falls back to the first node when nothing matches, e.g. texts [A, B] with value C
        // gives A's children; it returns null only for a null or empty list, which leaves the
        // second column empty.
        CascadeVo first = CascadeVo.find(cascade, valueOf(picker1, data1));
        data2 = CascadeVo.transformCascadeText(first == null ? null : first.getChildren());
        setValues(picker2, data2, select2);
    }

    @Override
    protected boolean onConfirm() {
        if (listener != null) {
            listener.onSelected(valueOf(picker1, data1), valueOf(picker2, data2));
        }
        return true;
    }
}
