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
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 选人：我的群。点一个群发出它的 groupId，由选人页决定是进群聊、转发到群还是列出群成员。
 */
public class SelectGroupFragment extends SelectBaseFragment implements AdapterView.OnItemClickListener {

    private final List<GroupVo> groups = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static SelectGroupFragment newInstance() {
        return new SelectGroupFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contacts_select_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        groups.clear();
        groups.addAll(AppContext.getInstance().getGroupManager().getGroups());
        for (GroupVo group : groups) {
            adapter.add(group.name + (group.memberCount > 0 ? "(" + group.memberCount + ")" : ""));
        }
        view.findViewById(R.id.empty_view).setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventSelectPerson event = new EventSelectPerson();
        event.groupId = groups.get(position).cid;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onRefresh() {
    }
}
