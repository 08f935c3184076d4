/*
 * RecyclerView adapter that shows the names of the selected branches in a horizontal strip. It
 * keeps a reference to the caller's list, so the caller must notify the adapter after changing
 * that list.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * 选部门页底部已选的部门（名字横排）。
 */
public class SelectedBranchAdapter extends RecyclerView.Adapter<SelectedBranchAdapter.Holder> {

    private final Context context;
    /**
     * Held by reference and must not be null, because getItemCount calls size() on it directly.
     */
    private final List<BranchVo> branches;

    public SelectedBranchAdapter(Context context, List<BranchVo> branches) {
        this.context = context;
        this.branches = branches;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.contacts_selected_branch_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Only the branch name is shown; this adapter attaches no click handling.
        holder.name.setText(branches.get(position).name);
    }

    @Override
    public int getItemCount() {
        return branches.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
