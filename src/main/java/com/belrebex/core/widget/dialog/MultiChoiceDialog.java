package com.belrebex.core.widget.dialog;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选框：初始勾选 selected 中的项，确定后按列表顺序回调全部勾选项。
 */
public class MultiChoiceDialog extends ConfirmDialog {

    public interface ChoiceListener {
        void onCancel();

        void onConfirm(List<String> selected);
    }

    public MultiChoiceDialog(Context context, List<String> data, List<String> selected, ChoiceListener listener) {
        super(context);
        ListView listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, data));
        if (selected != null) {
            for (int i = 0; i < data.size(); i++) {
                listView.setItemChecked(i, selected.contains(data.get(i)));
            }
        }
        setCustomView(listView);
        setConfirmListener(() -> {
            List<String> result = new ArrayList<>();
            SparseBooleanArray checked = listView.getCheckedItemPositions();
            for (int i = 0; i < data.size(); i++) {
                if (checked.get(i)) {
                    result.add(data.get(i));
                }
            }
            listener.onConfirm(result);
        });
        setCancelListener(listener::onCancel);
    }
}
