/*
 * Lists the user's friends from the friends data manager and reloads them each time the screen
 * resumes, so changes made on other screens show when the user comes back. The adapter starts
 * empty and is filled from the callback. Tapping a row opens that friend's detail, and the title
 * action opens the request list.
 */
package com.belrebex.qoffice.biz.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.friends.adapter.FriendsAdapter;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * The user's friends; a tap opens one, the title bar's button shows the friend requests.
 */
public class MyFriendsActivity extends SwipeBackActivity {

    private FriendsAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyFriendsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_list);
        initBack();
        ((TextView) findViewById(R.id.title)).setText(R.string.im_my_friends);
        TextView action = (TextView) findViewById(R.id.im_action);
        action.setText(R.string.chat_new_friend);
        action.setVisibility(android.view.View.VISIBLE);
        // Opens NewFriendsActivity. Coming back from it triggers onResume and a fresh load.
        action.setOnClickListener(v -> NewFriendsActivity.start(this));
        ListView listView = (ListView) findViewById(R.id.im_list);
        // Starts with null data, so the empty text shows until the first load succeeds.
        adapter = new FriendsAdapter(this, null);
        listView.setAdapter(adapter);
        TextView empty = (TextView) findViewById(R.id.im_empty);
        empty.setText(R.string.im_no_friends);
        listView.setEmptyView(empty);
        // There is no header, so position maps straight to the adapter's item.
        listView.setOnItemClickListener((parent, view, position, id) ->
                PersonDetailActivity.startFromFriend(this, adapter.getItem(position), null, FriendSource.SOURCE_CONTACTS));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the success path is overridden. The callback is tied to this activity, and each
        // success replaces the whole list.
        AppContext.getInstance().getFriendsDataManager().getFriends(new SafeDataCallback<List<FriendVo>>(this) {
            @Override
            protected void onDataSuccess(List<FriendVo> data) {
                adapter.setData(data);
            }
        });
    }
}
