/*
 * Shows message conversations in tabs. onCreate builds eight tab entries, each holding a
 * conversation id string and a label, and hands them to a pager adapter. The first tab holds a
 * comma-joined list of every conversation id that passes isNormalUserId, and the last holds only
 * those that are also not system accounts. Six fixed ids sit between them. The conversations
 * collected this way are marked read when the activity is destroyed.
 */
package com.belrebex.qoffice.biz.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.belrebex.base.R;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.widget.designtablayout.TabLayout;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.im.data.impl.ConversationImpl;
import com.belrebex.qoffice.biz.work.adapter.MessageBoxAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageBoxActivity extends SwipeBackActivity {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private List<ConversationImpl>          tabs = new ArrayList<>();
    /**
     * Conversations gathered in onCreate whose ids pass isNormalUserId; onDestroy marks each of
     * them read.
     */
    private List<ConversationImpl>          changedItems = new ArrayList<>();
    MessageBoxAdapter    pagerAdapter;

    public static final void start(Context context) {
        Intent intent = new Intent(context, MessageBoxActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        // Keeps up to four pages on each side of the current one alive instead of recreating them
        // on swipe.
        mViewPager.setOffscreenPageLimit(4);
        mTabLayout.setupWithViewPager(mViewPager);
        // The adapter receives the tabs list before it is filled; the tabs are added below, before
        // setAdapter, so the pager sees all eight.
        pagerAdapter = new MessageBoxAdapter(getSupportFragmentManager(), tabs);
        List<ConversationImpl> allConversations = AppContext.getInstance().getConversationManager().getConversations();

        String allCids = "", otherCids = "";
        if (allConversations.size() > 0) {
            for (ConversationImpl conversation : allConversations) {
                String cid = conversation.getCid();
                if (AppUtils.isNormalUserId(cid)) {
                    changedItems.add(conversation);
                    allCids += cid + ",";
                    if (!AppUtils.isSystemAccount(cid)) {
                        otherCids += conversation.getCid() + ",";
                    }
                }
            }
        }
        // Drops the trailing comma left by the loop. Example: ids a and b, with b a system
        // account, give allCids "a,b" and otherCids "a"; with no matching ids both stay empty.
        allCids = allCids.length() > 0 ? allCids.substring(0, allCids.length() - 1) : allCids;
        otherCids = otherCids.length() > 0 ? otherCids.substring(0, otherCids.length() - 1) : otherCids;
        tabs.add(new ConversationImpl(allCids, getString(R.string.all)));
        tabs.add(new ConversationImpl("10102", "审批"));
        tabs.add(new ConversationImpl("10100", "签到"));
        tabs.add(new ConversationImpl("10109", "报销"));
        tabs.add(new ConversationImpl("10107", "日程"));
        tabs.add(new ConversationImpl("10115", "工作报告"));
        tabs.add(new ConversationImpl("10103", "任务"));
        tabs.add(new ConversationImpl(otherCids, "其他"));
        mViewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each collected conversation is marked read up to its highest message id, after the base
        // class has run its own teardown.
        for (ConversationImpl conversation : changedItems) {
            AppContext.getInstance().getConversationManager().markAsRead(conversation.getCid(), conversation.getType(), conversation.getMaxMessageId());
        }
    }

    @Override
    public int provideLayout() {
        return com.belrebex.sscy.R.layout.activity_messagebox;
    }
}
