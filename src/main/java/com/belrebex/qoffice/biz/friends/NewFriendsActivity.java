/*
 * Shows incoming friend requests from the activity's own requests list, which the inner adapter
 * reads directly. load runs once in onCreate; it replaces the list, marks the requests read and
 * clears an IM unread count. accept sends the acceptance and, on success, changes that request's
 * status in place, so the row redraws as accepted without a reload.
 */
package com.belrebex.qoffice.biz.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.db.generator.NewFriendEntity;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.friends.data.FriendsDataManager;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend requests sent to the user: who, their verification note, and the button that accepts
 * (or shows it was accepted). Opening the screen marks the requests seen.
 */
public class NewFriendsActivity extends SwipeBackActivity {

    /**
     * Final and shared by the adapter and the item click. It is cleared and refilled, never
     * replaced, so both always see the same rows.
     */
    private final List<NewFriendEntity> requests = new ArrayList<>();
    private FriendsDataManager friends;
    private RequestAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NewFriendsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_list);
        initBack();
        ((TextView) findViewById(R.id.title)).setText(R.string.chat_new_friend);
        friends = AppContext.getInstance().getFriendsDataManager();
        ListView listView = (ListView) findViewById(R.id.im_list);
        adapter = new RequestAdapter();
        listView.setAdapter(adapter);
        TextView empty = (TextView) findViewById(R.id.im_empty);
        empty.setText(R.string.im_no_friend_request);
        listView.setEmptyView(empty);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The list has no header, so position indexes requests directly.
            NewFriendEntity entity = requests.get(position);
            // Opened from the request's name, uid and remark with the network source, unlike
            // MyFriendsActivity, which passes a friend object.
            PersonDetailActivity.start(this, entity.getName(), entity.getUid(), entity.getRemark(), FriendSource.SOURCE_NET);
        });
        // Loaded only here, not on resume, so requests that arrive while the screen is open appear
        // only after it is reopened.
        load();
    }

    void load() {
        friends.getFriendRequests(new SafeDataCallback<List<NewFriendEntity>>(this) {
            @Override
            protected void onDataSuccess(List<NewFriendEntity> data) {
                // Clearing first makes a null result empty the list instead of keeping old rows.
                requests.clear();
                if (data != null) {
                    requests.addAll(data);
                }
                adapter.notifyDataSetChanged();
                // Requests are marked read only after a successful load, so a failed load leaves
                // them unread.
                friends.markRequestsRead();
                // Also clears the unread count that the IM data source keeps under the fixed key
                // "6".
                AppContext.getInstance().getImDataSource().clearUnread("6");
            }
        });
    }

    void accept(final NewFriendEntity entity) {
        // Both outcomes hide the progress dialog again.
        showProgressDialog();
        friends.acceptFriend(entity.getUid(), entity.getRemark(), new SafeDataCallback<Void>(this) {
            @Override
            protected void onDataSuccess(Void data) {
                hideProgressDialog();
                // The status changes on the same object held in requests, so notifyDataSetChanged
                // redraws that row with a disabled "added" button.
                entity.setStatus(FriendsDataManager.STATUS_ACCEPTED);
                adapter.notifyDataSetChanged();
                showToast(getString(R.string.im_friend_accepted));
            }

            @Override
            public void onException(int errCode, String msg) {
                // The base error handling runs first, then the dialog is hidden; the row keeps its
                // accept button.
                super.onException(errCode, msg);
                hideProgressDialog();
            }
        });
    }

    private class RequestAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return requests.size();
        }

        @Override
        public Object getItem(int position) {
            return requests.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Rows are recycled, so every part below is set on each call, listener included, and a
            // reused view never keeps another request's state.
            if (view == null) {
                view = LayoutInflater.from(NewFriendsActivity.this).inflate(R.layout.im_user_item, parent, false);
            }
            final NewFriendEntity entity = requests.get(position);
            // The section header of the shared item layout is not used for requests.
            view.findViewById(R.id.section_layout).setVisibility(View.GONE);
            ((AvatarImageView) view.findViewById(R.id.img_avatar)).setAvatar(entity.getName(), entity.getUid());
            ((TextView) view.findViewById(R.id.tv_title)).setText(entity.getName());
            TextView sub = (TextView) view.findViewById(R.id.tv_sub_title);
            sub.setVisibility(View.VISIBLE);
            // An empty message falls back to a default request text.
            sub.setText(TextUtils.isEmpty(entity.getMessage()) ? getString(R.string.im_friend_request_default) : entity.getMessage());
            TextView button = (TextView) view.findViewById(R.id.btn_status);
            button.setVisibility(View.VISIBLE);
            boolean accepted = entity.getStatus() == FriendsDataManager.STATUS_ACCEPTED;
            button.setText(accepted ? R.string.im_friend_added : R.string.im_friend_accept);
            button.setEnabled(!accepted);
            // Accepted rows get a null listener as well as a disabled button, which clears any
            // listener left on a recycled view.
            button.setOnClickListener(accepted ? null : v -> accept(entity));
            return view;
        }
    }
}
