/*
 * Lists the main-screen tabs vertically so the default one can be picked. onCreate binds views,
 * builds five items in a fixed order and hands them to TabSettingAdapter.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择打开应用时默认显示的主界面标签；顺序与主界面的标签位置一致。
 */
public class TabSettingActivity extends AppBaseActivity {

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TabSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_setting);
        // Binding must come after setContentView, because recycleView is looked up in the inflated
        // layout and stays null before it.
        ButterKnife.bind(this);
        initBack();
        // Each item pairs an icon-font string resource with the tab's label resource. A tab's
        // position in this list is its tab position, so inserting or reordering here shifts every
        // later tab.
        List<TabSettingAdapter.TabItem> items = new ArrayList<>();
        items.add(new TabSettingAdapter.TabItem(R.string.icon_font_xiaoxi, R.string.tab_message_text));
        items.add(new TabSettingAdapter.TabItem(R.string.icon_font_tab_agenda, R.string.tab_agenda_text));
        items.add(new TabSettingAdapter.TabItem(R.string.icon_font_tab_work, R.string.tab_work_text));
        items.add(new TabSettingAdapter.TabItem(R.string.icon_font_tab_contacts, R.string.tab_contacts_text));
        items.add(new TabSettingAdapter.TabItem(R.string.icon_font_tab_service, R.string.tab_service_text));
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(new TabSettingAdapter(this, items));
    }
}
