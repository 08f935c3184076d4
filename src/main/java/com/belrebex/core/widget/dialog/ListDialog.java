package com.belrebex.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.common.jsbridge.model.TextVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 底部弹出的选项列表。条目可以是字符串、TextVo 或 DialogItem；DialogItem 点击时执行自己的 onClick，
 * 其余条目交给 setOnItemClickListener 的监听（position 即条目下标）。
 */
public class ListDialog extends Dialog {

    public interface OnCancelListener {
        void onCancel();
    }

    private final TextView titleTv;
    private final ListView listView;
    private final List<Object> items = new ArrayList<>();
    private final ItemAdapter adapter = new ItemAdapter();
    private AdapterView.OnItemClickListener itemClickListener;
    private OnCancelListener cancelListener;
    private String selectedItem;
    private boolean dismissOnItemClick;

    public ListDialog(Context context, String[] items) {
        this(context, null, Arrays.asList(items), null);
    }

    public ListDialog(Context context, List<?> items) {
        this(context, null, items, null);
    }

    public ListDialog(Context context, String title, String[] items) {
        this(context, title, Arrays.asList(items), null);
    }

    public ListDialog(Context context, String title, List<?> items) {
        this(context, title, items, null);
    }

    public ListDialog(Context context, String[] items, AdapterView.OnItemClickListener listener) {
        this(context, null, Arrays.asList(items), listener);
    }

    public ListDialog(Context context, List<?> items, AdapterView.OnItemClickListener listener) {
        this(context, null, items, listener);
    }

    public ListDialog(Context context, String title, String[] items, AdapterView.OnItemClickListener listener) {
        this(context, title, Arrays.asList(items), listener);
    }

    /**
     * DialogItem 列表；dismissOnClick 为 true 时条目执行完自动关闭，否则由条目自己关闭。
     */
    public ListDialog(Context context, List<? extends DialogItem> items, boolean dismissOnClick) {
        this(context, null, items, null);
        this.dismissOnItemClick = dismissOnClick;
    }

    public ListDialog(Context context, String title, List<?> items, AdapterView.OnItemClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.corewidget_dialog_list);
        titleTv = (TextView) findViewById(R.id.cw_list_title);
        listView = (ListView) findViewById(R.id.cw_list_view);
        listView.setAdapter(adapter);
        findViewById(R.id.cw_list_cancel).setOnClickListener(v -> cancel());
        setOnCancelListener(dialog -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
        setTitle(title);
        setItems(items);
        this.itemClickListener = listener;
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Object item = this.items.get(position);
            if (item instanceof DialogItem) {
                ((DialogItem) item).onClick();
                if (dismissOnItemClick) {
                    dismiss();
                }
            } else if (itemClickListener != null) {
                itemClickListener.onItemClick(parent, view, position, id);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
    }

    public void setItems(List<?> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        adapter.notifyDataSetChanged();
    }

    public void setItems(String[] newItems) {
        setItems(newItems == null ? null : Arrays.asList(newItems));
    }

    /**
     * 文字等于 item 的条目以选中色显示。
     */
    public void setSelectedItem(String item) {
        this.selectedItem = item;
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    /**
     * 取消按钮、返回键和点外部都会回调。
     */
    public void setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    static String labelOf(Object item) {
        if (item instanceof DialogItem) {
            return ((DialogItem) item).getShowText();
        }
        if (item instanceof TextVo) {
            return ((TextVo) item).getText();
        }
        return item == null ? "" : String.valueOf(item);
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.corewidget_item_list_dialog, null);
            }
            TextView textTv = (TextView) convertView.findViewById(R.id.cw_item_text);
            String label = labelOf(items.get(position));
            textTv.setText(label);
            boolean selected = selectedItem != null && selectedItem.equals(label);
            textTv.setTextColor(getContext().getResources().getColor(selected ? R.color.cw_brand : R.color.cw_text));
            return convertView;
        }
    }
}
