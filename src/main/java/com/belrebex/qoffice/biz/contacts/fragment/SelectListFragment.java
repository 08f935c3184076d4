/*
 * Base for selectable person lists. onCreateView wires a SelectMemberAdapter to the users list and
 * to the selection state inherited from SelectBaseFragment, then calls loadUsers. Subclasses call
 * showUsers either right away or from an async callback. A tap posts an EventSelectPerson and
 * leaves the add or remove to the host; onRefresh redraws from the shared selection maps.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrebex.core.eventbus.EventSelectPerson;
import com.belrebex.qoffice.biz.contacts.adapter.SelectMemberAdapter;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 一组可勾选的人（手机联系人、好友、群成员）：点一个人就把他加入或移出已选。子类在 loadUsers 里
 * 取人，取到后调 showUsers。
 */
public abstract class SelectListFragment extends SelectBaseFragment implements AdapterView.OnItemClickListener {

    /**
     * The adapter holds this same list, so showUsers refills it in place rather than replacing it.
     */
    protected final List<UserVo> users = new ArrayList<>();
    protected SelectMemberAdapter adapter;
    protected View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contacts_select_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        emptyView = view.findViewById(R.id.empty_view);
        // The adapter exists before loadUsers runs, so subclasses that call showUsers
        // synchronously find it ready.
        adapter = new SelectMemberAdapter(getActivity(), users, selectedMap, defaultSelectedMap, mMode, mType, selectMeType);
        adapter.setUnableList(unableList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadUsers();
        return view;
    }

    protected abstract void loadUsers();

    /**
     * A null list counts as empty and shows the empty view.
     */
    protected void showUsers(List<UserVo> list) {
        users.clear();
        if (list != null) {
            users.addAll(list);
        }
        // Guards for calls made before onCreateView has run.
        if (emptyView != null) {
            emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows for which the adapter returns no user are ignored.
        UserVo user = adapter.getItem(position);
        if (user != null) {
            EventBus.getDefault().post(new EventSelectPerson(user));
        }
    }

    @Override
    public void onRefresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
