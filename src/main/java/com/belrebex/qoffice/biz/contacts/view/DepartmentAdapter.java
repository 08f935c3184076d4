/*
 * Lists departments as (id, name) pairs, showing each name. Each row's separator line and enabled
 * state depend on its position: every row but the last is enabled with its line shown, and the
 * last is disabled with no line. setData swaps the whole list and redraws.
 */
package com.belrebex.qoffice.biz.contacts.view;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.belrebex.core.widget.adapter.CommonAdapter;
import com.belrebex.core.widget.adapter.ViewHolder;
import com.belrebex.sscy.R;

import java.util.List;

class DepartmentAdapter extends CommonAdapter<Pair<Long, String>> {

    DepartmentAdapter(Context context, List<Pair<Long, String>> datas) {
        super(context, R.layout.item_department_navigation, datas);
    }

    /**
     * Replaces the list reference rather than copying it, so later changes to the caller's list
     * show on the next redraw.
     */
    public void setData(List<Pair<Long, String>> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, Pair<Long, String> longStringPair) {

    }

    @Override
    public void convert(ViewHolder holder, Pair<Long, String> department, int position) {

        View line = holder.getView(R.id.line);
        TextView departmentName = holder.getView(R.id.departmentName);

        // With three pairs, positions 0 and 1 are enabled with a line, and position 2 is disabled
        // without one. When setData changes the count, a different row becomes the last.
        if (position != getItemCount() - 1) {
            departmentName.setEnabled(true);
            line.setVisibility(View.VISIBLE);
        } else {
            departmentName.setEnabled(false);
            line.setVisibility(View.GONE);
        }
        // Only the name in second is shown, and only for a non-null pair; the id in first is not
        // read here.
        if (department != null) {
            departmentName.setText(department.second);
        }
    }
}
