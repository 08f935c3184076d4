/*
 * Shows a list of people from load under the title from title(); subclasses override those two
 * hooks to show another list on the same screen. onResume rebuilds the adapter and click handler
 * each time, so returning from a detail page shows fresh data.
 */
package com.belrebex.qoffice.biz.main.frequent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.model.FrequentUserVo;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用联系人列表，点一个人打开其详情。
 */
public class FrequentListActivity extends AppBaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FrequentListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_list);
        initBack();
        ((android.widget.TextView) findViewById(R.id.title)).setText(title());
    }

    @Override
    protected void onResume() {
        super.onResume();
        ListView listView = (ListView) findViewById(R.id.people_list);
        // The empty view shows whenever the adapter has no rows.
        listView.setEmptyView(findViewById(R.id.people_empty));
        final List<FrequentUserVo> users = load();
        List<String> names = new ArrayList<>();
        for (FrequentUserVo user : users) {
            // A person with a title shows as name, two spaces, title, for example name Zhang with
            // title Engineer gives "Zhang  Engineer"; a null or empty title shows the name alone.
            names.add(user.title == null || user.title.isEmpty() ? user.name : user.name + "  " + user.title);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // The click reads from the same users list that built the rows, so a row position maps to
        // the matching person.
        listView.setOnItemClickListener((parent, view, position, id) ->
                PersonDetailActivity.start(this, users.get(position).name, users.get(position).uid,
                        users.get(position).mobile, FriendSource.SOURCE_CONTACTS));
    }

    protected int title() {
        return R.string.frequent_list_title;
    }

    protected List<FrequentUserVo> load() {
        List<FrequentUserVo> list = AppContext.getInstance().getFrequentContactsManager().getFrequentList();
        // A null list becomes an empty one, so onResume can loop over it and the empty view shows.
        return list == null ? new ArrayList<FrequentUserVo>() : list;
    }
}
