/*
 * A three-column picker working in one of two modes chosen by the constructor. In cascade mode the
 * first column lists the top CascadeVo entries; the entry found for its current text supplies the
 * second column, and the entry found there supplies the third. User changes rebuild the lower
 * columns and move them to their first row. In string-list mode the three columns are filled once
 * and do not affect each other; confirm returns the three shown texts.
 */
package com.belrebex.core.widget.timepicker;

import android.content.Context;
import android.widget.NumberPicker;

import com.belrebex.core.widget.timepicker.model.CascadeVo;

import java.util.List;

/**
 * 三列滚轮。用 CascadeVo 时后两列逐级联动（如省 / 市 / 区）；用三组字符串时各列独立。
 */
public class ThreeLevelPickerDialog extends BasePickerDialog {

    public interface OnSelectListener {
        void onSelected(String value1, String value2, String value3);
    }

    private final OnSelectListener listener;
    private final NumberPicker picker1;
    private final NumberPicker picker2;
    private final NumberPicker picker3;
    /**
     * Set only in cascade mode; secondLevel holds the children of the entry chosen in column one
     * and is used to resolve column two.
     */
    private List<CascadeVo> cascade;
    private List<CascadeVo> secondLevel;
    private List<String> data1;
    private List<String> data2;
    private List<String> data3;

    public ThreeLevelPickerDialog(Context context, List<CascadeVo> data, String select1, String select2,
                                  String select3, OnSelectListener listener) {
        super(context);
        this.listener = listener;
        this.cascade = data;
        picker1 = addColumn();
        picker2 = addColumn();
        picker3 = addColumn();
        data1 = CascadeVo.transformCascadeText(data);
        setValues(picker1, data1, select1);
        // Initial select2 and select3 are applied only here; later refreshes pass null, so the
        // lower columns go to their first row.
        refreshSecond(select2, select3);
        // Changing column one rebuilds columns two and three; changing column two rebuilds only
        // three.
        picker1.setOnValueChangedListener((picker, oldVal, newVal) -> refreshSecond(null, null));
        picker2.setOnValueChangedListener((picker, oldVal, newVal) -> refreshThird(null));
    }

    public ThreeLevelPickerDialog(Context context, List<String> data1, List<String> data2, List<String> data3,
                                  String select1, String select2, String select3, OnSelectListener listener) {
        super(context);
        this.listener = listener;
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
        picker1 = addColumn();
        picker2 = addColumn();
        picker3 = addColumn();
        setValues(picker1, data1, select1);
        setValues(picker2, data2, select2);
        setValues(picker3, data3, select3);
    }

    private void refreshSecond(String select2, String select3) {
        CascadeVo first = CascadeVo.find(cascade, valueOf(picker1, data1));
        // secondLevel is null when no entry is found for the first column's text.
        secondLevel = first == null ? null : first.getChildren();
        data2 = CascadeVo.transformCascadeText(secondLevel);
        setValues(picker2, data2, select2);
        // The third column is always rebuilt after the second, since its source depends on the
        // second column's new value.
        refreshThird(select3);
    }

    private void refreshThird(String select3) {
        CascadeVo second = CascadeVo.find(secondLevel, valueOf(picker2, data2));
        data3 = CascadeVo.transformCascadeText(second == null ? null : second.getChildren());
        setValues(picker3, data3, select3);
    }

    @Override
    protected boolean onConfirm() {
        if (listener != null) {
            // A column with no entries contributes "".
            listener.onSelected(valueOf(picker1, data1), valueOf(picker2, data2), valueOf(picker3, data3));
        }
        return true;
    }
}
