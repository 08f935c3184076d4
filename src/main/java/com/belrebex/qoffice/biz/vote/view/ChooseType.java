/*
 * Overlay with a title and a single-choice list of strings. setData fills the list, and
 * setSelected checks a row by position or by text. Picking a row hides the view and then passes
 * that row's text to the listener; tapping choose_mask hides it with no callback. Nothing in this
 * class makes it visible again, so the caller must do so.
 */
package com.belrebex.qoffice.biz.vote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的单选列表(投票类型、选项数上下限)。点选一项即回调并收起，点空白处收起
 */
public class ChooseType extends FrameLayout {
    private final TextView titleTv;
    private final ListView listView;
    /**
     * This list backs the adapter, so setData changes it in place and notifies, rather than
     * building a new adapter.
     */
    private final List<String> data = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ChooseTypeListener listener;

    public ChooseType(Context context) {
        this(context, null);
    }

    public ChooseType(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_choose_type, this, true);
        titleTv = findViewById(R.id.choose_title);
        listView = findViewById(R.id.choose_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The view is hidden before the callback, so a listener that shows it again is not
            // undone.
            setVisibility(GONE);
            if (listener != null) {
                listener.onSelected(data.get(position));
            }
        });
        findViewById(R.id.choose_mask).setOnClickListener(v -> setVisibility(GONE));
    }

    public void setTitle(int resId) {
        titleTv.setText(resId);
    }

    /**
     * A null list clears the choices.
     */
    public void setData(List<String> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * An out-of-range position is ignored, and so is an unknown text in setSelected(String), since
     * indexOf gives -1. In either case the previous check stays. In single-choice mode, checking a
     * row unchecks the others.
     */
    public void setSelected(int position) {
        if (position >= 0 && position < data.size()) {
            listView.setItemChecked(position, true);
        }
    }

    public void setSelected(String text) {
        setSelected(data.indexOf(text));
    }

    public void setPickerListener(ChooseTypeListener listener) {
        this.listener = listener;
    }
}
