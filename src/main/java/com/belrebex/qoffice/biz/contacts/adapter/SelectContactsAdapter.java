package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrebex.core.util.AppUtils;
import com.belrebex.qoffice.biz.contacts.model.OrgViewItem;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 组织架构里的一层：先是下级部门（勾选整个部门、点“下级”进入），再是直属成员。部门勾选框和
 * “下级”的点击交给 listener，行的位置放在 tag R.id.item 里。
 */
public class SelectContactsAdapter extends BaseAdapter {

    private final Context context;
    private final List<OrgViewItem> items;
    private final Map<String, UserVo> selectedMap;
    private final Map<String, UserVo> defaultSelectedMap;
    private final int mode;
    private final int type;
    private final int selectMeType;
    private Set<String> branchSet;
    private List<UserVo> unableList;
    private View.OnClickListener listener;

    public SelectContactsAdapter(Context context, List<OrgViewItem> items, Map<String, UserVo> selectedMap,
                                 Map<String, UserVo> defaultSelectedMap, int mode, int type, int selectMeType) {
        this.context = context;
        this.items = items == null ? new ArrayList<OrgViewItem>() : items;
        this.selectedMap = selectedMap;
        this.defaultSelectedMap = defaultSelectedMap;
        this.mode = mode;
        this.type = type;
        this.selectMeType = selectMeType;
    }

    public void setData(Set<String> branchSet, List<UserVo> unableList, View.OnClickListener listener) {
        this.branchSet = branchSet;
        this.unableList = unableList;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = SelectRowBinder.inflate(context, parent);
        }
        OrgViewItem item = items.get(position);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
        View next = convertView.findViewById(R.id.department_next);
        checkBox.setTag(R.id.item, position);
        next.setTag(R.id.item, position);
        convertView.setTag(R.id.item, position);
        if (item.type == OrgViewItem.TYPE_USER) {
            checkBox.setOnClickListener(null);
            convertView.setOnClickListener(listener); // a tap on a person's row picks or drops him
            SelectRowBinder.bindUser(convertView, item.userVo, item.userVo.title, selectedMap, defaultSelectedMap,
                    unableList, mode, type, selectMeType);
        } else {
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
            convertView.findViewById(R.id.avatar).setVisibility(View.GONE);
            ((TextView) convertView.findViewById(R.id.name)).setText(item.branchVo.name);
            TextView desc = (TextView) convertView.findViewById(R.id.desc);
            desc.setVisibility(View.VISIBLE);
            desc.setText(context.getString(R.string.contacts_branch_count, item.branchVo.userCounts));
            next.setVisibility(View.VISIBLE);
            next.setOnClickListener(listener);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setEnabled(true);
            checkBox.setClickable(true);
            checkBox.setAlpha(1.0f);
            checkBox.setOnClickListener(listener);
            AppUtils.updateBranchCheckBox(checkBox, branchSet, item.branchVo, mode);
            AppUtils.updateBranchTextColor(convertView, branchSet, item.branchVo);
        }
        return convertView;
    }
}
