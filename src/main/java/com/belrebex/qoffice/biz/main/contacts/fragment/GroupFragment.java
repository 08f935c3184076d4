/*
 * Shows the user's cached groups in a RecyclerView, split into two lists for MGroupAdapter: groups
 * whose type is 2, and all the others. onCreateView inflates and binds the view, creates the
 * adapter and starts loadGroups. loadGroups reads from the group manager's cache through an RxJava
 * chain and fills the adapter when the list arrives. The same load runs again whenever a
 * conversation change event reports a group being created, destroyed or quit, so the adapter field
 * must exist before any such event is handled.
 */
package com.belrebex.qoffice.biz.main.contacts.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.widget.recyclerview.LinearLayoutManager;
import com.belrebex.core.MBaseFragment;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.main.contacts.adapter.MGroupAdapter;
import com.belrebex.sscy.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GroupFragment extends MBaseFragment {
    @BindView(R.id.org_group_list)
    RecyclerView   orgGroupList;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; it stays null if the
     * view was never created.
     */
    Unbinder       unbinder;
    private MGroupAdapter adapter;

    public GroupFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group, container, false);
        unbinder = ButterKnife.bind(this, view);
        adapter = new MGroupAdapter(getActivity());
        // The result is written into the adapter, not into the RecyclerView, so it does not matter
        // whether it arrives before or after setAdapter below.
        loadGroups();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        orgGroupList.setLayoutManager(layoutManager);
        orgGroupList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was never created, because the binder is only assigned
        // in onCreateView.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void loadGroups() {
        AppContext.getInstance().getGroupManager().getGroupFromCache()
            .compose(RxSchedulers.<List<GroupVo>>applySchedulers())
            .subscribe(new Consumer<List<GroupVo>>() {
                @Override
                public void accept(List<GroupVo> groups) throws Exception {
                    //排序
                    List<GroupVo> departmentGroups = new ArrayList<>();
                    List<GroupVo> groupsList = new ArrayList<>();
                    // A null or empty result skips the split and the sort, so the adapter receives
                    // two empty lists and the view is cleared.
                    if (CollectionUtils.isNotEmpty(groups)) {
                        for (int i = 0; i < groups.size(); i++) {
                            GroupVo vo = groups.get(i);
                            // Type 2 groups go to the first adapter list; every other type goes to
                            // the second, in cache order.
                            if (vo.type == 2) {
                                departmentGroups.add(vo);
                            } else {
                                groupsList.add(vo);
                            }
                        }

                        //群组排序
                        Collections.sort(departmentGroups, new Comparator<GroupVo>() {
                            @Override
                            public int compare(GroupVo o1, GroupVo o2) {
                                // Only moves groups with departmentId 0 ahead of those with a
                                // nonzero id; all other pairs compare equal, and because
                                // Collections.sort is stable they keep their cache order. Example:
                                // ids 5, 0, 3, 0 become 0, 0, 5, 3.
                                if (o1.departmentId == 0 && o2.departmentId != 0) {
                                    return -1;
                                } else if (o1.departmentId != 0 && o2.departmentId == 0) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                        });
                    }

                    adapter.setGroups(departmentGroups, groupsList);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Load errors are only printed; the adapter keeps whatever it showed before.
                    throwable.printStackTrace();
                }
            });
    }

    public void onEventMainThread(EventConversationChange event) {
        // Other conversation changes leave the group list as it is; these three flags mean the set
        // of groups itself may have changed.
        if (event.isCreateGroup || event.isDetroy || event.isQuit) {
            //群组变化刷新一下
            loadGroups();
        }
    }
}
