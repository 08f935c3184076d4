/*
 * Shows a list of filter words, one per row, and swaps the whole list on demand. The shared
 * adapter calls convert for each item.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belrebex.core.widget.adapter.CommonAdapter;
import com.belrebex.core.widget.adapter.ViewHolder;
import com.belrebex.sscy.R;

import java.util.List;

public class FilterWordAdapter extends CommonAdapter {

    public FilterWordAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Object item) {
        // The cast requires every item in the data list to be a String.
        setWordText(holder, (String) item);
    }

    /**
     * Subclasses can override this to change how one word is drawn.
     */
    protected void setWordText(ViewHolder holder, String word) {
        ((TextView) holder.getView(R.id.tv_filter_word)).setText(word);
    }

    public void replaceWords(List<String> words) {
        // Stores the caller's list itself, so later changes to it show up on the next redraw;
        // notifyDataSetChanged redraws every row.
        mDatas = words;
        notifyDataSetChanged();
    }
}
