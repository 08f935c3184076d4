/*
 * Lists the user's groups, read synchronously from the group manager when the view is built, and
 * posts an EventSelectPerson carrying the tapped group's id. In multi mode the check marks come
 * only from the host's selectedGroupIds set, which onRefresh re-applies after each tap and
 * whenever the host calls it. setMulti must run before onCreateView, because the row layout and
 * choice mode are fixed there.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrebex.core.eventbus.EventSelectPerson;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import de.greenrobot.event.EventBus;

/**
 * 选人：我的群。点一个群发出它的 groupId，由选人页决定是进群聊、转发到群还是列出群成员。
 */
public class SelectGroupFragment extends SelectBaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Same order as the adapter's labels, so a row position indexes both.
     */
    private final List<GroupVo> groups = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private boolean multi;
    /**
     * Holds group ids as strings; it is the host's set by reference, so onRefresh sees the host's
     * latest changes.
     */
    private Set<String> selectedGroupIds = new HashSet<>();

    public static SelectGroupFragment newInstance() {
        return new SelectGroupFragment();
    }

    /**
     * 多选时按 selectedGroupIds（选人页的已选群 id，随选择变化）打勾
     */
    public void setMulti(boolean multi, Set<String> selectedGroupIds) {
        this.multi = multi;
        // With a null set, nothing is ever checked.
        this.selectedGroupIds = selectedGroupIds == null ? new HashSet<String>() : selectedGroupIds;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contacts_select_list, container, false);
        listView = (ListView) view.findViewById(R.id.listview);
        adapter = new ArrayAdapter<>(getActivity(), multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        groups.clear();
        groups.addAll(AppContext.getInstance().getGroupManager().getGroups());
        for (GroupVo group : groups) {
            // Example: "Team" with memberCount 12 shows "Team(12)", and with 0 shows just "Team".
            adapter.add(group.name + (group.memberCount > 0 ? "(" + group.memberCount + ")" : ""));
        }
        view.findViewById(R.id.empty_view).setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        onRefresh();
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventSelectPerson event = new EventSelectPerson();
        event.groupId = groups.get(position).cid;
        EventBus.getDefault().post(event);
        // ListView flips the check on tap in multiple-choice mode; this resets every check from
        // the set so the row shows the host's decision instead.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Single mode keeps no checks.
        if (multi && listView != null) {
            for (int i = 0; i < groups.size(); i++) {
                // cid is compared as its decimal string because the set stores string ids.
                listView.setItemChecked(i, selectedGroupIds.contains(String.valueOf(groups.get(i).cid)));
            }
        }
    }
}
