/*
 * Browse mode for the tool page: one RecyclerView backed by an AllToolGroupAdapter built over the
 * caller's shortcut and group lists. setData needs to run before the view is created, since that
 * is when the lists go to the adapter; refresh redraws the adapter afterwards.
 */
package com.belrebex.qoffice.biz.work.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.core.BaseFragment;
import com.belrebex.core.eventbus.EventUpdateTools;
import com.belrebex.qoffice.biz.work.adapter.AllToolGroupAdapter;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.ShortcutGroup;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * "更多应用"浏览模式：顶部常用工具，下面是全部应用分组，点击打开应用
 */
public class ShowToolFragment extends BaseFragment {

    private List<Shortcut> shortcuts = new ArrayList<>();
    private List<ShortcutGroup> shortcutGroups = new ArrayList<>();
    private AllToolGroupAdapter adapter;

    /**
     * 使用调用方的列表，refresh 时显示其最新内容
     */
    public void setData(List<Shortcut> shortcuts, List<ShortcutGroup> shortcutGroups) {
        this.shortcuts = shortcuts;
        this.shortcutGroups = shortcutGroups;
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_tool_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The cast sets the lambda's target type to AllToolGroupAdapter.AutoOrderListener;
        // whenever the adapter calls it, an EventUpdateTools is posted on the default EventBus for
        // any subscriber.
        adapter = new AllToolGroupAdapter(getActivity(), 0, shortcuts, shortcutGroups,
                (AllToolGroupAdapter.AutoOrderListener) () -> EventBus.getDefault().post(new EventUpdateTools()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    public void refresh() {
        // The adapter is null until onCreateView runs, so calling refresh before that does
        // nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
