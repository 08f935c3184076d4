/*
 * Shows member groups in tabs. The titles travel in the Intent, while the member lists go through
 * WeakExtraStore rather than the Intent's extras. onCreate adds one tab per title, and each tab
 * selection calls showGroup, which copies the matching group into shown, the list the adapter
 * reads.
 */
package com.belrebex.qoffice.biz.orderphonemeeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.workbench.model.MemberAble;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Members grouped by their state (refused / unread / read, or answered / not answered): one tab a
 * group, titled with its count. flag picks the tab shown first.
 */
public class CommonMembersStatusActivity extends SwipeBackActivity {

    /**
     * Index i holds the members of tab i; it is set once in onCreate from WeakExtraStore.
     */
    private List<List<MemberAble>> lists;
    /**
     * The adapter's only data. showGroup replaces its contents in place, so the adapter keeps
     * reading the same list.
     */
    private final List<MemberAble> shown = new ArrayList<>();
    private BaseAdapter adapter;

    public static void startActivity(Context context, List<String> titles, List<List<MemberAble>> lists, int flag) {
        Intent intent = new Intent(context, CommonMembersStatusActivity.class);
        intent.putStringArrayListExtra("titles", new ArrayList<>(titles));
        WeakExtraStore.putInIntent(intent, "lists", lists);
        intent.putExtra("flag", flag);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_common_members_status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        List<String> titles = getIntent().getStringArrayListExtra("titles");
        lists = WeakExtraStore.getFromIntent(getIntent(), "lists");
        // Without either extra there is nothing to show, so the screen closes before any view is
        // set up.
        if (titles == null || lists == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.title)).setText(R.string.order_phone_member_detail_title);
        adapter = new MemberListAdapter();
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showGroup(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        int flag = getIntent().getIntExtra("flag", 0);
        // A flag outside the titles falls back to the first tab. For example, with three titles,
        // flag 5 gives 0 and flag 2 gives 2.
        int first = flag >= 0 && flag < titles.size() ? flag : 0;
        TabLayout.Tab tab = tabLayout.getTabAt(first);
        if (tab != null) {
            // TabLayout selects the first tab added on its own, so selecting tab 0 again fires no
            // onTabSelected; the explicit showGroup below covers that case.
            tab.select();
        }
        showGroup(first);
    }

    private void showGroup(int index) {
        shown.clear();
        // An index past the end of lists, or a null group, leaves the tab empty rather than
        // failing.
        if (index < lists.size() && lists.get(index) != null) {
            shown.addAll(lists.get(index));
        }
        adapter.notifyDataSetChanged();
    }

    private class MemberListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public Object getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused: a recycled view only gets its avatar and name rebound.
            if (convertView == null) {
                convertView = LayoutInflater.from(CommonMembersStatusActivity.this)
                        .inflate(R.layout.item_member_status, parent, false);
            }
            MemberAble member = shown.get(position);
            ((AvatarImageView) convertView.findViewById(R.id.avatar_view)).setAvatar(member.getName(), member.getUid());
            ((TextView) convertView.findViewById(R.id.name_tv)).setText(member.getName());
            return convertView;
        }
    }
}
