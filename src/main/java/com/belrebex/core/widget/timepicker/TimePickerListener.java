/*
 * Callback a time picker calls to hand its chosen moment back to the caller.
 */
package com.belrebex.core.widget.timepicker;

/**
 * 时间选好后的回调，time 为毫秒时间戳。
 */
public interface TimePickerListener {

    void onTimeSelected(long time);
}
