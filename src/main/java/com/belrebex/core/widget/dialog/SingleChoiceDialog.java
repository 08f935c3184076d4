package com.belrebex.core.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 单选框：列表里选一项，确定后回调所选文字（未选为 null）。
 */
public class SingleChoiceDialog extends ConfirmDialog {

    public interface ChoiceListener {
        void onChoice(String selected);
    }

    private final List<String> data;
    private final ListView listView;

    public SingleChoiceDialog(Context context, List<String> data, ChoiceListener listener) {
        super(context);
        this.data = data;
        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, data));
        setCustomView(listView);
        setConfirmListener(() -> {
            int position = listView.getCheckedItemPosition();
            listener.onChoice(position >= 0 && position < data.size() ? data.get(position) : null);
        });
    }

    public void setSelectedItem(String item) {
        int position = data.indexOf(item);
        if (position >= 0) {
            listView.setItemChecked(position, true);
            listView.setSelection(position);
        }
    }

    /**
     * 页面指定的主色（如 "#ff6600"），用于确定按钮。
     */
    public void setMainColor(String color) {
        applyMainColor(this, color);
    }

    static void applyMainColor(ConfirmDialog dialog, String color) {
        if (!TextUtils.isEmpty(color)) {
            try {
                dialog.confirmTv.setTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
                // 颜色写错时保持默认色
            }
        }
    }
}
