/*
 * Pages a list of ChatAddItem entries across ChatAddFragment pages; each page fragment gets its
 * position, the category, the whole item list and the shared click listener.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.qoffice.biz.im.bean.ChatAddItem;
import com.belrebex.qoffice.biz.im.fragment.ChatAddFragment;

import java.util.List;

public class ChatAddAdapter extends FragmentStatePagerAdapter {

    private View.OnClickListener clickListener;
    private List<ChatAddItem> items;
    private int category;

    public ChatAddAdapter(FragmentManager fm, View.OnClickListener clickListener, List<ChatAddItem> items, int category) {
        super(fm);
        this.clickListener = clickListener;
        this.items = items;
        this.category = category;
    }

    @Override
    public Fragment getItem(int position) {
        ChatAddFragment fragment = ChatAddFragment.newInstance(position, category);
        fragment.setData(items, clickListener);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        int pageSize = ChatAddFragment.ROW_COUNT * ChatAddFragment.COLUMN_COUNT;
        // Ceiling division by the page size: with a page size of 8, 9 items give 1 + 1 = 2 pages,
        // 16 items give 2 + 1 - 1 = 2, and an empty list gives 0.
        int count = items.size() / pageSize + 1;
        if (items.size() % pageSize == 0) {
            count = count - 1;
        }
        return count;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
        // the pages pick up a changed list.
        return POSITION_NONE;
    }
}
