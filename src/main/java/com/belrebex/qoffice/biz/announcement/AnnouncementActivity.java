/*
 * Lists the current user's organization announcements. load makes one blocking client call inside
 * an Observable and keeps the raw results in announcements. It also fills the adapter with one
 * text line per result in the same order, so a tapped position indexes both. Tapping an entry that
 * has an action passes it to CommonRedirectActivity.
 */
package com.belrebex.qoffice.biz.announcement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.protocol.organnou.OrgAnnouData;
import com.belrebex.protocol.organnou.orgAnnouClient;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.sscy.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织公告列表：标题、发布人与时间；公告带动作时点开执行。
 */
public class AnnouncementActivity extends AppBaseActivity {

    private final List<OrgAnnouData> announcements = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, AnnouncementActivity.class);
        // A context that is not an Activity cannot start an activity without
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen reuses the people-list layout and relabels its title and empty view.
        setContentView(R.layout.activity_people_list);
        initBack();
        ((android.widget.TextView) findViewById(R.id.title)).setText(R.string.announcement_title);
        ListView listView = (ListView) findViewById(R.id.people_list);
        ((android.widget.TextView) findViewById(R.id.people_empty)).setText(R.string.announcement_empty);
        listView.setEmptyView(findViewById(R.id.people_empty));
        // Only text1 is bound, so the title and the publisher line are put in that one view,
        // joined by a newline.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_2, android.R.id.text1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // announcements is filled in the same order as the adapter, so the position finds the
            // matching item.
            String action = announcements.get(position).getAction();
            if (!TextUtils.isEmpty(action)) {
                CommonRedirectActivity.start(this, action);
            }
        });
        load();
    }

    private void load() {
        showProgressDialog();
        mCompositeSubscription.add(Observable.<List<OrgAnnouData>>create(emitter -> {
            ArrayList<OrgAnnouData> list = new ArrayList<>();
            // The user id is parsed as a long. A non-numeric id throws inside create, and RxJava
            // passes that exception to the error branch.
            int ret = orgAnnouClient.get().getAnnouList(Long.parseLong(AccountManager.getInstance().getUserId()), 0, list, new IdHolder());
            // A return code of 0 means success. Any other code is wrapped in AceException so
            // ErrorHandler can show the matching message.
            if (ret == 0) {
                emitter.onNext(list);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(ret));
            }
        }).compose(RxSchedulers.<List<OrgAnnouData>>applyIoMainSchedulers()).subscribe(list -> {
            hideProgressDialog();
            // Both lists are cleared before refilling, so a reload replaces the entries instead of
            // adding to them.
            announcements.clear();
            announcements.addAll(list);
            adapter.clear();
            for (OrgAnnouData data : list) {
                adapter.add(data.getTitle() + "\n" + data.getPublishUser() + "  "
                        + DateFormat.format("yyyy-MM-dd HH:mm", data.getPublishTime()));
            }
        }, error -> {
            hideProgressDialog();
            ErrorHandler.handleError(error, (code, msg) -> showToast(msg));
        }));
    }
}
