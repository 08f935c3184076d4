/*
 * Shows meeting members and their sign-in status in a vertical RecyclerView. The fragment owns one
 * member list and gives it to the adapter when the view is created. updateMembers replaces that
 * list's contents in place, and filterMembers passes a query on to the adapter. Before
 * onCreateView runs there is no adapter, so filtering does nothing then, but updated members are
 * still stored and appear once the view is built.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.fragement;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.BaseFragment;
import com.belrebex.qoffice.biz.workbench.meetremind.adapter.MeetStatusAdapter;
import com.belrebex.qoffice.biz.workbench.model.MemberAble;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建会议的签到情况
 */

public class MeetSignStatusFragment extends BaseFragment {

    private RecyclerView recyclerView;

    private MeetStatusAdapter adapter;

    /**
     * This same list instance is shared with the adapter, so change its contents rather than
     * assigning a new list, or the adapter keeps showing the old one.
     */
    private List<MemberAble> members = new ArrayList<>();

    public static MeetSignStatusFragment newInstance() {

        Bundle args = new Bundle();

        MeetSignStatusFragment fragment = new MeetSignStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meet_status, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.all_group_member_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MeetStatusAdapter(getActivity(),members);
        recyclerView.setAdapter(adapter);

        return view;
    }

    public void updateMembers(List<MemberAble> memberAbles){
        // Clearing first means null or empty input leaves the list empty.
        members.clear();
        if(!CollectionUtils.isEmpty(memberAbles)) {
            members.addAll(memberAbles);
        }
        // The adapter is null until onCreateView has run; the stored members are picked up when it
        // is created.
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    public void filterMembers(String content){
        if(adapter!=null){
            adapter.filter(content);
        }
    }
}
