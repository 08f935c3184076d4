/*
 * Base class for adapters used with BaseContactsListView. It holds the data list and an optional
 * ContactsSectionIndexer, and it answers the SectionIndexer calls that fast scrolling makes.
 * Subclasses only need to supply getView. Replacing the data does not rebuild the indexer, so
 * callers pass a new indexer built from the same list.
 */
package com.belrebex.qoffice.biz.contacts.addressbook.library;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.belrebex.qoffice.biz.contacts.addressbook.library.index.ContactsSectionIndexer;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseContactsListView 的适配器基类：持有数据和分段索引（快速滚动用），子类只写 getView。
 */
public abstract class BaseContactsAdapter<T> extends BaseAdapter implements SectionIndexer {

    protected Context mContext;
    protected List<T> mData;
    /**
     * Null until setSectionIndexer is called; the SectionIndexer methods then return empty or zero
     * answers.
     */
    protected ContactsSectionIndexer<T> mSectionIndexer;

    public BaseContactsAdapter(Context context, List<T> data) {
        mContext = context;
        // A null list becomes an empty one, so getCount and getItem need no null check.
        mData = data == null ? new ArrayList<T>() : data;
    }

    public void setData(List<T> data) {
        // The list is swapped and the view refreshed, but mSectionIndexer still describes the old
        // list until it is replaced.
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public void setSectionIndexer(ContactsSectionIndexer<T> indexer) {
        mSectionIndexer = indexer;
    }

    public ContactsSectionIndexer<T> getSectionIndexer() {
        return mSectionIndexer;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        // Without an indexer there are no sections, and every position maps to section 0 and back
        // to position 0.
        return mSectionIndexer == null ? new Object[0] : mSectionIndexer.getSections();
    }

    @Override
    public int getPositionForSection(int section) {
        return mSectionIndexer == null ? 0 : mSectionIndexer.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return mSectionIndexer == null ? 0 : mSectionIndexer.getSectionForPosition(position);
    }
}
