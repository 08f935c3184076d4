/*
 * Shows a list of members and puts a tick icon on each one found in a shared selection list.
 * Tapping a row adds that member to the list or removes it, notifies the SelectionListener, and
 * redraws every row. The constructor stores the caller's selection list by reference, so both
 * sides see the same changes. That link breaks only when a tap finds the list null or reported
 * empty and replaces it with a new one. getSelectedMembers returns the current list sorted by
 * MemberVo's natural order.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.R;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.widget.adapter.CommonAdapter;
import com.belrebex.component.widget.adapter.ViewHolder;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MemberSelectAdapter extends CommonAdapter<MemberVo> {
    private Context            context;
    /**
     * May be null. getView treats null or empty as no selection, and the click handler replaces it
     * with a fresh list, after which the caller's original list is no longer updated.
     */
    private ArrayList<MemberVo> selectedMembers;

    private SelectionListener listener;

    public MemberSelectAdapter(Context context, SelectionListener selectionListener,
                               List<MemberVo> dataList, ArrayList<MemberVo> selectedMembers) {
        super(context, dataList);
        this.context = context;
        this.selectedMembers = selectedMembers;
        this.listener = selectionListener;
    }

    /**
     * Sorts in place, so a list still shared with the caller is reordered too. The emptiness check
     * keeps Collections.sort from being called on null.
     */
    public ArrayList<MemberVo> getSelectedMembers() {
        if (!CollectionUtils.isEmpty(selectedMembers)) {
            Collections.sort(selectedMembers);
        }
        return selectedMembers;
    }

    /**
     * Replaces the whole selection and redraws, so the tick icons match the new list at once.
     */
    public void setSelectedMembers(ArrayList<MemberVo> selectedMembers) {
        this.selectedMembers = selectedMembers;
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MemberVo member = mList.get(position);

        // Rows are recycled, so the layout is inflated only when no old view is offered. Each
        // piece of view state below is set on every call, so a reused row keeps nothing from its
        // previous member.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.common_select_item, null);
        }
        View lineView = ViewHolder.get(convertView, com.belrebex.sscy.R.id.line);
        final FontIcon selectFi = (FontIcon) ViewHolder.get(convertView, R.id.select_iv);
        TextView nameTv = (TextView) ViewHolder.get(convertView, com.belrebex.sscy.R.id.name);

        // The divider is hidden above the first row only.
        if (position == 0) {
            lineView.setVisibility(View.GONE);
        }else {
            lineView.setVisibility(View.VISIBLE);
        }

        // List.contains uses MemberVo.equals, so an equal object counts as selected even if it is
        // not the same instance.
        if (!CollectionUtils.isEmpty(selectedMembers)
                && selectedMembers.contains(member)) {
            selectFi.setVisibility(View.VISIBLE);
        } else {
            selectFi.setVisibility(View.GONE);
        }

        nameTv.setText(TeamScheduleUtil.memberDisplayName(member));

        // A new listener is attached each time the row is bound and captures this position's
        // member. The debouncing base class suppresses rapid repeated taps.
        convertView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Creates the list lazily on the first tap, so the add below never runs against
                // null.
                if (CollectionUtils.isEmpty(selectedMembers)) {
                    selectedMembers = new ArrayList<>();
                }
                if (selectedMembers.contains(member)) {
                    selectedMembers.remove(member);
                } else {
                    selectedMembers.add(member);
                }
                // The listener runs after the toggle, so anything it reads through
                // getSelectedMembers already reflects this tap.
                if (listener!=null)  listener.onSelectionChanged();
                notifyDataSetChanged();
            }
        });


        return convertView;
    }

    /**
     * Takes no arguments. Listeners read the new state back through getSelectedMembers.
     */
    interface SelectionListener {
        void onSelectionChanged();
    }
}
