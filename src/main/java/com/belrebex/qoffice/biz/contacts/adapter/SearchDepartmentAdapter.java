/*
 * Shows department search results with the key highlighted in the name and the organisation name
 * below it, using the shared selection row layout. The check box reflects whether the branch is in
 * the selected list the caller supplies, and the list is checked through AppUtils.containsBranch
 * on every bind. Mode 1 hides the box.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrebex.core.util.AppUtils;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * 部门搜索结果：部门名（关键字高亮）和所属组织，已选的打勾（单选模式不显示勾选框）。
 */
public class SearchDepartmentAdapter extends BaseAdapter {

    private final Context context;
    private final List<BranchVo> branches;
    private final List<BranchVo> selected;
    private String key;
    private final int mode;

    public SearchDepartmentAdapter(Context context, List<BranchVo> branches, List<BranchVo> selected, String key, int mode) {
        this.context = context;
        this.branches = branches;
        this.selected = selected;
        this.key = key;
        this.mode = mode;
    }

    /**
     * The new key is used from the next getView on; rows already drawn keep the old highlight
     * until the list is refreshed.
     */
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public int getCount() {
        return branches.size();
    }

    @Override
    public BranchVo getItem(int position) {
        return branches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The shared selection row has an avatar and a "next" arrow that department search
            // does not use, so both are hidden on every bind.
            convertView = SelectRowBinder.inflate(context, parent);
        }
        BranchVo branch = branches.get(position);
        convertView.findViewById(R.id.avatar).setVisibility(View.GONE);
        convertView.findViewById(R.id.department_next).setVisibility(View.GONE);
        AppUtils.setHighlightText((TextView) convertView.findViewById(R.id.name), branch.name, key);
        TextView desc = (TextView) convertView.findViewById(R.id.desc);
        desc.setVisibility(View.VISIBLE);
        desc.setText(branch.orgName);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
        // Not clickable, so taps go to the list's item click handler; the checked state is always
        // derived from selected, never toggled by the box itself.
        checkBox.setClickable(false);
        checkBox.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        // A null selected list leaves every box unchecked.
        checkBox.setChecked(selected != null && AppUtils.containsBranch(selected, branch));
        return convertView;
    }
}
