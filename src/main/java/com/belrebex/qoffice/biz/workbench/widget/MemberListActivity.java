package com.belrebex.qoffice.biz.workbench.widget;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.workbench.model.MemberAble;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * Base of the screens that list the people of a reminder, calendar event or meeting: a title and
 * the members, each with its status text.
 */
public abstract class MemberListActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(com.hpplay.link.R.id.title)).setText(getListTitle());
        ListView listView = findViewById(R.id.member_list_view);
        listView.setEmptyView(findViewById(R.id.member_list_empty));
        listView.setAdapter(new MemberListAdapter(this, getMembers(), this::getStatusText));
    }

    protected abstract String getListTitle();

    protected abstract List<? extends MemberAble> getMembers();

    /** The status shown next to the member, or null for none. */
    protected String getStatusText(MemberAble member) {
        return null;
    }
}
