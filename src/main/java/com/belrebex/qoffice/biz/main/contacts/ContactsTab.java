/*
 * Builds the contacts page from a ViewPager filled by ContactsTabAdapter and tied to a TabLayout,
 * with a search entry that opens SearchActivity. onTabSelected does not reload anything itself; it
 * only posts two refresh events on the default EventBus for whatever listens to them.
 */
package com.belrebex.qoffice.biz.main.contacts;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.core.MBaseFragment;
import com.belrebex.core.eventbus.EventFrequentRefresh;
import com.belrebex.core.eventbus.EventOrgUpdated;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.qoffice.biz.main.contacts.adapter.ContactsTabAdapter;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

/**
 * 首页的“通讯录”页：顶部搜索入口，下面按页签分为同事、群、好友、手机通讯录、名片和公共服务号码。
 */
public class ContactsTab extends MBaseFragment {

    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts_tab, container, false);
        view.findViewById(R.id.contacts_search).setOnClickListener(v -> SearchActivity.startActivity(getActivity()));
        viewPager = (ViewPager) view.findViewById(R.id.contacts_pager);
        TabLayout tabs = (TabLayout) view.findViewById(R.id.contacts_tabs);
        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        viewPager.setAdapter(new ContactsTabAdapter(getActivity(), getChildFragmentManager()));
        // Keeps one page on each side of the current one alive, so switching to a neighbouring tab
        // does not rebuild it.
        viewPager.setOffscreenPageLimit(1);
        // The tabs are created from the adapter's pages and follow the pager's current page.
        tabs.setupWithViewPager(viewPager);
        return view;
    }

    /** 主界面切到本页时调用：组织架构和常用联系人按本地库刷新一次。 */
    public void onTabSelected() {
        EventBus.getDefault().post(new EventOrgUpdated());
        EventBus.getDefault().post(new EventFrequentRefresh());
    }
}
