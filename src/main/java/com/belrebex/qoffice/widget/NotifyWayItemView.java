/*
 * Wraps the two reminder check boxes and sends each user change to its own listener, which can
 * veto it. A vetoed change is undone by toggling the box back. The updating flag keeps that undo,
 * and any state set from code, from calling the listeners again. The extra setter and state names
 * all delegate to the same two methods.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.belrebex.sscy.R;

/**
 * 提醒方式：“短信提醒”“电话提醒”两个开关。改动先交给监听器，返回 false 时开关退回原状。
 */
public class NotifyWayItemView extends LinearLayout {

    public interface OnCheckListener {
        /**
         * @return 是否接受这次改动
         */
        boolean onChecked(boolean checked);
    }

    private final CheckBox msgView;
    private final CheckBox voiceView;
    private OnCheckListener msgListener;
    private OnCheckListener voiceListener;
    /**
     * True only while this class changes a box itself; dispatch ignores events during that time.
     */
    private boolean updating;

    public NotifyWayItemView(Context context) {
        this(context, null);
    }

    public NotifyWayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.notify_way_item_view, this, true);
        msgView = (CheckBox) findViewById(R.id.notify_way_msg);
        voiceView = (CheckBox) findViewById(R.id.notify_way_voice);
        // The listener fields are read when each event fires, so listeners set later still take
        // effect.
        msgView.setOnCheckedChangeListener((button, checked) -> dispatch(button, checked, msgListener));
        voiceView.setOnCheckedChangeListener((button, checked) -> dispatch(button, checked, voiceListener));
    }

    private void dispatch(android.widget.CompoundButton button, boolean checked, OnCheckListener listener) {
        // With no listener, every change is accepted as is.
        if (updating || listener == null) {
            return;
        }
        if (!listener.onChecked(checked)) {
            updating = true;
            // Example: the user checks the SMS box and the listener returns false.
            // setChecked(false) fires the change callback again, but with updating set it returns
            // at once, so the box ends unchecked and the listener was called once.
            button.setChecked(!checked);
            updating = false;
        }
    }

    /**
     * @param msgListener   短信提醒开关
     * @param voiceListener 电话提醒开关
     */
    public void setCheckListeners(OnCheckListener msgListener, OnCheckListener voiceListener) {
        this.msgListener = msgListener;
        this.voiceListener = voiceListener;
    }

    /**
     * Alias of setCheckListeners.
     */
    public void setOnCheckedListeners(OnCheckListener msgListener, OnCheckListener voiceListener) {
        setCheckListeners(msgListener, voiceListener);
    }

    /**
     * Alias of setCheckListeners.
     */
    public void setOnRemindChangeListeners(OnCheckListener msgListener, OnCheckListener voiceListener) {
        setCheckListeners(msgListener, voiceListener);
    }

    /**
     * 设定两个开关的状态，不通知监听器。
     */
    public void setChecked(boolean msg, boolean voice) {
        // CheckBox calls its change listener only when the state actually changes; the flag makes
        // sure that call doesn't reach the listeners.
        updating = true;
        msgView.setChecked(msg);
        voiceView.setChecked(voice);
        updating = false;
    }

    public void setRemindState(boolean msg, boolean voice) {
        // Alias of setChecked.
        setChecked(msg, voice);
    }
}
