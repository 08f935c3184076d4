/*
 * Pages through one colleague's records in several organizations. newInstance copies the group map
 * into a field. onCreateView builds tab titles from the non-empty groups in map order and passes
 * them, with the full map, to FragmentAdapter. Each page change posts an EventPerson whose key is
 * that page's title. canScroll forwards the header's scroll check to the current child page, so
 * the outer header follows whichever page is visible.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.core.eventbus.EventPerson;
import com.belrebex.core.widget.headerviewpage.HeaderPage;
import com.belrebex.core.widget.headerviewpage.HeaderPageHelper;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.persondetail.adapter.FragmentAdapter;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 同事在几个组织里都有记录时：每个组织一页（SinFragment），页签是组织名。打开时选中 currentOrgId
 * 所在的那页；换页时发 EventPerson 让详情页切换到那个组织。
 */
public class MullFragment extends BasePersonDetailFragment implements HeaderPage {

    private long currentOrgId;
    /**
     * A LinkedHashMap keeps insertion order, and that order fixes the order of the tabs.
     */
    private Map<String, List<UserVo>> userGroups = new LinkedHashMap<>();
    private boolean isHide;
    private ViewPager viewPager;
    private FragmentAdapter adapter;

    public static MullFragment newInstance(long currentOrgId, Map<String, List<UserVo>> map, boolean isHide) {
        MullFragment fragment = new MullFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("current_orgId", currentOrgId);
        bundle.putBoolean("isHide", isHide);
        fragment.setArguments(bundle);
        // 分组表只放在字段里（UserVo 不能序列化）
        fragment.userGroups = map == null ? new LinkedHashMap<String, List<UserVo>>() : new LinkedHashMap<>(map);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without the argument the id is -1, so the first tab stays selected unless a group's
            // first user has orgId -1.
            currentOrgId = getArguments().getLong("current_orgId", -1);
            isHide = getArguments().getBoolean("isHide");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_mull, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.mull_pager);
        TabLayout tabs = (TabLayout) view.findViewById(R.id.mull_tabs);
        final List<String> titles = new ArrayList<>();
        int selected = 0;
        for (Map.Entry<String, List<UserVo>> entry : userGroups.entrySet()) {
            // Empty or null groups get no tab, and titles then index only the kept groups. For
            // example, groups A (empty), B and C give titles [B, C], so position 1 is C.
            if (entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }
            // Only a group's first user is checked. If several groups match, the last match wins.
            if (entry.getValue().get(0).orgId == currentOrgId) {
                selected = titles.size();
            }
            titles.add(entry.getKey());
        }
        adapter = new FragmentAdapter(getChildFragmentManager(), titles, userGroups, isHide);
        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                EventPerson event = new EventPerson();
                // The key is the group title, which is also that group's key in the map.
                event.key = titles.get(position);
                EventBus.getDefault().post(event);
            }
        });
        // This runs after the listener is added, so starting on any page but the first already
        // posts an EventPerson. Staying on page 0 posts none.
        viewPager.setCurrentItem(selected, false);
        return view;
    }

    @Override
    public boolean canScroll(int direction) {
        // Before onCreateView, or while no child is current, the page is reported as unable to
        // scroll.
        if (adapter == null || adapter.getCurrentFragment() == null) {
            return false;
        }
        if (adapter.getCurrentFragment() instanceof HeaderPage) {
            return ((HeaderPage) adapter.getCurrentFragment()).canScroll(direction);
        }
        // A child that is not a HeaderPage is checked through its root view.
        return HeaderPageHelper.canScroll(adapter.getCurrentFragment().getView(), direction);
    }

    @Override
    public int getHeaderHeight() {
        // This fragment adds no header of its own.
        return 0;
    }
}
