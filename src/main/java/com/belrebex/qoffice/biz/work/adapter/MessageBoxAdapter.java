/*
 * Feeds a ViewPager with one page per tab, where each tab's cid holds a comma-separated set of
 * conversation ids. getItem hands only that id string to a new PageFragment through its arguments
 * bundle. When the page's view is built, the fragment splits the string and filters the
 * conversation manager's full list down to the matching conversations that have a last message,
 * then shows them in a ListView. Tapping a row opens that conversation's chat screen. The tabs
 * list is kept by reference, so getCount and getPageTitle read its current contents on every call.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.data.impl.ConversationImpl;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 消息盒子的分页：每个 tab 是一个 ConversationImpl，cid 为逗号分隔的会话 id，名称为 tab 标题。
 * 每页列出这些会话的最新消息，点击进入会话
 */
public class MessageBoxAdapter extends FragmentStatePagerAdapter {
    /**
     * Position indexes into this same list for getItem, getCount and getPageTitle, so a page and
     * its title always come from the same entry.
     */
    private final List<ConversationImpl> tabs;

    public MessageBoxAdapter(FragmentManager fm, List<ConversationImpl> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Passes the id string rather than the conversation objects, because
        // FragmentStatePagerAdapter can destroy and recreate pages and only the arguments bundle
        // carries over to the new instance.
        return PageFragment.newInstance(tabs.get(position).getCid());
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }

    public static class PageFragment extends Fragment {
        private final List<ConversationImpl> items = new ArrayList<>();

        /**
         * Stores the ids under the "cids" key that onCreateView reads back.
         */
        static PageFragment newInstance(String cids) {
            PageFragment fragment = new PageFragment();
            Bundle args = new Bundle();
            args.putString("cids", cids);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_message_box, container, false);
            ListView listView = view.findViewById(R.id.list_view);
            View emptyView = view.findViewById(R.id.empty_view);
            // If the arguments or the key are missing, the value falls back to "", which yields an
            // empty page.
            String cids = getArguments() == null ? "" : getArguments().getString("cids", "");
            // The empty check matters because splitting "" gives a one-element list holding ""
            // rather than an empty list; for "a,b" the list is [a, b].
            List<String> cidList = TextUtils.isEmpty(cids) ? new ArrayList<>() : Arrays.asList(cids.split(","));
            // Cleared first because items belongs to the fragment and onCreateView can run again
            // on the same instance; without this, rows would be duplicated.
            items.clear();
            List<ConversationImpl> all = AppContext.getInstance().getConversationManager().getConversations();
            if (all != null) {
                for (ConversationImpl conversation : all) {
                    // Only conversations with a last message are kept, which is what lets getView
                    // read last.type and last.content without a null check. Example: with cids
                    // "a,b" and conversations a (with a message), b (none) and c, the page shows a
                    // single row for a.
                    if (cidList.contains(conversation.getCid()) && conversation.getLastMessage() != null) {
                        items.add(conversation);
                    }
                }
            }
            // The empty view shows whenever items has no entries.
            listView.setEmptyView(emptyView);
            listView.setAdapter(new BaseAdapter() {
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
                    // Positions serve as ids, since the list is rebuilt each time the view is
                    // created.
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A row is inflated only when there is no recycled view to reuse.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_box, parent, false);
                    }
                    ConversationImpl conversation = items.get(position);
                    MessageVo last = conversation.getLastMessage();
                    ((TextView) convertView.findViewById(R.id.tv_name)).setText(conversation.getName());
                    ((TextView) convertView.findViewById(R.id.tv_content)).setText(AppUtils.getMessageDesc(last.type, last.content));
                    ((TextView) convertView.findViewById(R.id.tv_time)).setText(TimeUtils.formatMessageTime(last.sendTime));
                    return convertView;
                }
            });
            listView.setOnItemClickListener((AdapterView<?> parent, View v, int position, long id) -> {
                ConversationImpl conversation = items.get(position);
                // Reads the same items list as the adapter, so position maps to the row that was
                // tapped.
                ChatDetailActivity.start(getActivity(), conversation.getCid(), conversation.getName(), 1);
            });
            return view;
        }
    }
}
