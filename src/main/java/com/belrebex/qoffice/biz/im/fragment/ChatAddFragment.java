/*
 * Builds one page of the "+" panel as a grid. The fragment holds the full entry list from setData
 * and cuts out its own slice using the page position in its arguments. Each cell shows the entry's
 * icon and label and carries the entry as its tag, so one shared listener serves every cell.
 * setData must come before the view is created, because the slice is taken in onCreateView.
 */
package com.belrebex.qoffice.biz.im.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.qoffice.biz.im.bean.ChatAddItem;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the chat's "+" panel: up to ROW_COUNT x COLUMN_COUNT entries. A tap hands the
 * entry's view (tagged with its ChatAddItem) to the chat's click listener.
 */
public class ChatAddFragment extends Fragment {

    public static final int ROW_COUNT = 2;
    public static final int COLUMN_COUNT = 4;

    private List<ChatAddItem> items = new ArrayList<>();
    private View.OnClickListener clickListener;

    public static ChatAddFragment newInstance(int position, int category) {
        ChatAddFragment fragment = new ChatAddFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null list becomes empty, so pageItems never meets null.
     */
    public void setData(List<ChatAddItem> items, View.OnClickListener clickListener) {
        this.items = items == null ? new ArrayList<ChatAddItem>() : items;
        this.clickListener = clickListener;
    }

    /**
     * The entries of this page.
     */
    List<ChatAddItem> pageItems() {
        // Without arguments, the page counts as page 0.
        int position = getArguments() == null ? 0 : getArguments().getInt("position");
        int pageSize = ROW_COUNT * COLUMN_COUNT;
        // With 8 entries a page and 11 entries in all, page 1 runs from 8 to min(11, 16) = 11,
        // which is three entries. Page 2 starts at 16, which is not below 11, so it gets an empty
        // list.
        int from = position * pageSize;
        int to = Math.min(items.size(), from + pageSize);
        // subList is a view on items, not a copy.
        return from >= to ? new ArrayList<ChatAddItem>() : items.subList(from, to);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.im_chat_add_page, container, false);
        grid.setNumColumns(COLUMN_COUNT);
        final List<ChatAddItem> page = pageItems();
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return page.size();
            }

            @Override
            public Object getItem(int position) {
                return page.get(position);
            }

            @Override
            public long getItemId(int position) {
                return page.get(position).id;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is rebound fully below, with its icon, label, tag and listener
                // all set again.
                View view = convertView != null ? convertView
                        : LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_add_item, parent, false);
                ChatAddItem item = page.get(position);
                ((ImageView) view.findViewById(R.id.chat_add_icon)).setImageResource(item.iconRes);
                ((TextView) view.findViewById(R.id.chat_add_name)).setText(item.name);
                // The tag is how the shared click listener tells which entry was tapped.
                view.setTag(item);
                view.setOnClickListener(clickListener);
                return view;
            }
        });
        return grid;
    }
}
