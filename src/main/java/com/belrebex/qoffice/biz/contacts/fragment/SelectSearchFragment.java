/*
 * Shows search results prepared by the host: setData stores them, and notifyChange or onRefresh
 * redraws. Each row is drawn and handled by its ViewItem type. A tap becomes one
 * EventSelectPerson: a "more" flag, a department to enter, a group id or a person. A department
 * checkbox flips that department's tag in the shared branchSet and posts the change. The adapter
 * resets every recycled row before drawing its type.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.eventbus.EventSelectPerson;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.search.ViewItem;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import de.greenrobot.event.EventBus;

/**
 * 选人页的搜索结果：分组标题、可勾选的人（同事、手机联系人、名片、好友）、部门（勾选整个部门，
 * 点名字进入）、群（点进去选群成员）和“更多”行。
 */
public class SelectSearchFragment extends SelectBaseFragment implements AdapterView.OnItemClickListener {

    private final List<ViewItem> items = new ArrayList<>();
    /**
     * Used only for highlighting matches; never null.
     */
    private String key = "";
    /**
     * Tags of the selected departments. When given, it is the host's set by reference, so
     * toggleBranch changes it in place.
     */
    private Set<String> branchSet = new HashSet<>();
    private ResultAdapter adapter;
    private View emptyView;

    public static SelectSearchFragment getInstance() {
        return new SelectSearchFragment();
    }

    /**
     * Nothing is redrawn here; call notifyChange afterwards. Null data clears the rows, and a null
     * branchSet keeps the previous set.
     */
    public void setData(List<ViewItem> data, String key, Set<String> branchSet) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        this.key = key == null ? "" : key;
        if (branchSet != null) {
            this.branchSet = branchSet;
        }
    }

    public void notifyChange() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (emptyView != null) {
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contacts_select_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        emptyView = view.findViewById(R.id.empty_view);
        adapter = new ResultAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Draws any data that setData stored before the view existed.
        notifyChange();
        return view;
    }

    @Override
    public void onRefresh() {
        notifyChange();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ViewItem item = items.get(position);
        EventSelectPerson event = new EventSelectPerson();
        // Title rows do nothing. Each "more" row sets one flag asking the host to expand that
        // category. Department and group rows carry their branch or group id for navigation. Any
        // other row is a person, or is ignored when it has no userVo.
        switch (item.type) {
            case ViewItem.TYPE_TITLE:
                return;
            case ViewItem.TYPE_MORE_USER:
                event.searchMoreUser = true;
                break;
            case ViewItem.TYPE_MORE_SHARE_USER:
                event.searchMoreShareUser = true;
                break;
            case ViewItem.TYPE_MORE_MOBILE:
                event.searchMoreMobile = true;
                break;
            case ViewItem.TYPE_MORE_ROLODEX:
                event.searchMoreRolodex = true;
                break;
            case ViewItem.TYPE_MORE_TRIB:
                event.searchMoreTrib = true;
                break;
            case ViewItem.TYPE_MORE_FRIEND:
                event.searchMoreFriend = true;
                break;
            case ViewItem.TYPE_MORE_DEPARTMENT:
                event.searchMoreDept = true;
                break;
            case ViewItem.TYPE_DEPARTMENT:
                event.branchVo = item.branchVo;
                break;
            case ViewItem.TYPE_TRIB:
                event.groupId = item.tribItemVO.cid;
                break;
            default:
                if (item.userVo == null) {
                    return;
                }
                // A person row needs the event built around its user, so the empty event is
                // replaced.
                event = new EventSelectPerson(item.userVo);
                break;
        }
        EventBus.getDefault().post(event);
    }

    private void toggleBranch(ViewItem item) {
        // No-op in single-pick mode (1) or when an ancestor department is already selected, so it
        // cannot be toggled on its own.
        if (mMode == 1 || AppUtils.hasSelectedParent(branchSet, item.branchVo)) {
            return;
        }
        EventSelectPerson event = new EventSelectPerson();
        // Example: tag absent means add is true, the tag is added and the event goes out with
        // isAdd true; a second tap removes it and sends isAdd false.
        boolean add = !branchSet.contains(item.branchVo.getTag());
        if (add) {
            branchSet.add(item.branchVo.getTag());
        } else {
            branchSet.remove(item.branchVo.getTag());
        }
        event.selectBranch = item.branchVo;
        event.isAdd = add;
        EventBus.getDefault().post(event);
        // The set is already updated, so the redraw shows the new check state without waiting for
        // the host.
        notifyChange();
    }

    private class ResultAdapter extends BaseAdapter {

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
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.contacts_select_item, parent, false);
            }
            final ViewItem item = items.get(position);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
            AvatarImageView avatar = (AvatarImageView) convertView.findViewById(R.id.avatar);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView desc = (TextView) convertView.findViewById(R.id.desc);
            TextView section = (TextView) convertView.findViewById(R.id.section);
            // A recycled view may have shown any of these for another row type, so all are hidden
            // and the checkbox listener is cleared first; this keeps a stale toggleBranch from
            // firing.
            convertView.findViewById(R.id.department_next).setVisibility(View.GONE);
            section.setVisibility(View.GONE);
            checkBox.setOnClickListener(null);
            checkBox.setVisibility(View.GONE);
            avatar.setVisibility(View.GONE);
            desc.setVisibility(View.GONE);
            if (item.type == ViewItem.TYPE_TITLE) {
                // Titles show in the section header, with the name left blank.
                name.setText("");
                section.setVisibility(View.VISIBLE);
                section.setText(item.title);
            } else if (item.type == ViewItem.TYPE_DEPARTMENT) {
                AppUtils.setHighlightText(name, item.branchVo.name, key);
                desc.setVisibility(View.VISIBLE);
                // Shows the row's own department name when it has one, otherwise the branch's
                // organization name.
                desc.setText(item.deptName == null ? item.branchVo.orgName : item.deptName);
                if (mMode != 1) {
                    checkBox.setVisibility(View.VISIBLE);
                    // Restores full interactivity before updateBranchCheckBox sets this row's
                    // state, since the view may carry another row's settings.
                    checkBox.setEnabled(true);
                    checkBox.setClickable(true);
                    checkBox.setAlpha(1.0f);
                    AppUtils.updateBranchCheckBox(checkBox, branchSet, item.branchVo, mMode);
                    checkBox.setOnClickListener(v -> toggleBranch(item));
                }
            } else if (item.type == ViewItem.TYPE_TRIB) {
                avatar.setVisibility(View.VISIBLE);
                avatar.setAvatar(item.tribItemVO.name, String.valueOf(item.tribItemVO.cid));
                AppUtils.setHighlightText(name, item.tribItemVO.name, key);
            } else if (item.userVo != null) {
                UserVo user = item.userVo;
                // Subtitle fallback: the row's department name, then the user's department, then
                // the mobile number.
                String sub = item.deptName != null ? item.deptName : user.departName != null ? user.departName : user.mobile;
                com.belrebex.qoffice.biz.contacts.adapter.SelectRowBinder.bindUser(convertView, user, sub, selectedMap,
                        defaultSelectedMap, unableList, mMode, mType, selectMeType);
                // Runs after bindUser, so the highlighted name is what the row ends with.
                AppUtils.setHighlightText(name, user.name == null ? "" : user.name, key);
            } else {
                // Remaining rows, such as the "more" rows, show only their title.
                name.setText(item.title);
            }
            return convertView;
        }
    }
}
