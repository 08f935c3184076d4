/*
 * Shows the user's friends as an indexed, fast-scrolling contact list under a header that
 * summarizes new-friend requests, and lets a long press delete a friend after confirmation.
 * onCreate takes the friend manager. onCreateView binds the list and calls initListView to attach
 * the header and an empty adapter, then posts loadFriends 50 ms later. loadFriends hands the
 * fetched friends to showFriends, which copies them, assigns sort keys, sorts them and builds
 * section indexes before giving them to the adapter. Friend push events reload the list, and
 * changes to the conversation with id "6" redraw the header through updateHeader.
 */
package com.belrebex.qoffice.biz.main.contacts.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.R;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.MBaseFragment;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventFriendPush;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.NewFriendEntity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.contacts.addressbook.library.BaseContactsListView;
import com.belrebex.qoffice.biz.contacts.addressbook.library.action.IActionListener;
import com.belrebex.qoffice.biz.contacts.addressbook.library.index.ContactsSectionIndexer;
import com.belrebex.qoffice.biz.friends.NewFriendsActivity;
import com.belrebex.qoffice.biz.friends.adapter.FriendsAdapter;
import com.belrebex.qoffice.biz.friends.data.FriendsDataManager;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.im.data.impl.ConversationImpl;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.file.EventReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyFriendsFragment extends MBaseFragment implements AdapterView.OnItemLongClickListener, IActionListener {
    @BindView(R.id.contacts_listview)
    BaseContactsListView mContactListView;

    private View headerView;
    private FriendsAdapter adapter;

    /**
     * Obtained in onCreate, so it is set before onCreateView can start any load or delete.
     */
    private FriendsDataManager friendData;

    public MyFriendsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        friendData = AppContext.getInstance().getFriendManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.belrebex.sscy.R.layout.fragment_my_friends, null, false);
        ButterKnife.bind(this, view);
        initListView();
        // The load runs on the handler of the thread that creates the view, 50 ms after the view
        // is returned; any exception it throws is printed instead of propagating.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    loadFriends();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 50);
        return view;
    }

    private ConfirmDialog deleteDialog;

    private void initListView() {
        // This fragment receives contact item clicks through IActionListener and long presses
        // through OnItemLongClickListener.
        mContactListView.setActionListener(this, null);
        mContactListView.setFastScrollEnabled(true);
        mContactListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mContactListView.setOnItemLongClickListener(this);

        headerView = LayoutInflater.from(getActivity()).inflate(com.belrebex.sscy.R.layout.activity_my_friends_hearder, null);
        // The header becomes adapter position 0, which onContactsItemClick relies on to open the
        // new-friends screen.
        mContactListView.addHeaderView(headerView);
        mContactListView.setHeaderDividersEnabled(false);
        updateHeader();
        // The adapter starts with no data; showFriends fills it once the friends are loaded.
        adapter = new FriendsAdapter(getActivity(), null);
        mContactListView.setAdapter(adapter);
    }

    private void updateHeader() {
        ConversationImpl conversation = (ConversationImpl) AppContext.getInstance().getConversationManager().getConversation("6");
        // The header counts as empty when conversation "6" is missing or has nothing loaded,
        // whatever the new-friend table holds.
        if (conversation == null || 0 >= conversation.getLoadedCount()) {
            //没有数据
            headerView.findViewById(com.belrebex.sscy.R.id.header_layout).setVisibility(View.GONE);
            headerView.findViewById(com.belrebex.sscy.R.id.empty_layout).setVisibility(View.VISIBLE);
            return;
        }
        // Only reached when that conversation has loaded entries; the request rows themselves come
        // from the local database.
        List<NewFriendEntity> newFriendEntities = DbManager.getInstance().getNewFriendManager().getNewFriends();
        //有数据
        if (newFriendEntities != null && 0 < newFriendEntities.size()) {
            headerView.findViewById(com.belrebex.sscy.R.id.header_layout).setVisibility(View.VISIBLE);
            headerView.findViewById(com.belrebex.sscy.R.id.empty_layout).setVisibility(View.GONE);

            TextView tv_friend_dot = (TextView) headerView.findViewById(com.belrebex.sscy.R.id.friend_dot);

            AvatarImageView iv_avatar = (AvatarImageView) headerView.findViewById(R.id.img_avatar);
            // The first request always gets the main avatar, whether there is one request or
            // several.
            iv_avatar.setAvatar(newFriendEntities.get(0).getName(), newFriendEntities.get(0).getUid());

            // With exactly one request the header shows its name and message, and it clears any
            // avatars left in box_layout by an earlier, larger update.
            if (1 == newFriendEntities.size()) {
                headerView.findViewById(com.belrebex.sscy.R.id.name_layout).setVisibility(View.VISIBLE);
                ((LinearLayout) headerView.findViewById(com.belrebex.sscy.R.id.box_layout)).removeAllViews();
                TextView tv_name = (TextView) headerView.findViewById(com.belrebex.sscy.R.id.name_tv);
                TextView tv_req = (TextView) headerView.findViewById(com.belrebex.sscy.R.id.req_tv);
                tv_name.setText(newFriendEntities.get(0).getName());
                tv_req.setText(newFriendEntities.get(0).getMessage());
            } else {
                headerView.findViewById(com.belrebex.sscy.R.id.name_layout).setVisibility(View.GONE);
                LinearLayout box_layout = (LinearLayout) headerView.findViewById(com.belrebex.sscy.R.id.box_layout);
                box_layout.removeAllViews();
                // Caps the avatar row. With 7 requests max becomes 5, so k runs from 1 to 4 and
                // four extra avatars follow the main one, five in all; with 3 requests k runs from
                // 1 to 2.
                int max = newFriendEntities.size();
                if (max > 5) {
                    max = 5;
                }
                for (int k = 1; k < max; k++) {

                    AvatarImageView childAvatar = new AvatarImageView(getActivity());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dpToPxWithDensity(getActivity(), 40),
                            CommonUtils.dpToPxWithDensity(getActivity(), 40));
                    params.setMargins(CommonUtils.dpToPxWithDensity(getActivity(), 15), 0, 0, 0);
                    childAvatar.setLayoutParams(params);
                    childAvatar.setAvatar(newFriendEntities.get(k).getName(), newFriendEntities.get(k).getUid());
                    box_layout.addView(childAvatar);
                }
            }

            // The badge shows the full request count, 7 in the example above, even when fewer
            // avatars are drawn.
            tv_friend_dot.setVisibility(View.VISIBLE);
            tv_friend_dot.setText(String.valueOf(newFriendEntities.size()));
        } else {
            headerView.findViewById(com.belrebex.sscy.R.id.header_layout).setVisibility(View.GONE);
            headerView.findViewById(com.belrebex.sscy.R.id.empty_layout).setVisibility(View.VISIBLE);
        }
    }

    public void loadFriends() throws Exception {
        // SafeDataCallback is built with the current activity; the data arrives in onDataSuccess
        // and is drawn by showFriends.
        friendData.getFriends(new SafeDataCallback<List<FriendVo>>(getActivity()) {
            @Override
            public void onDataSuccess(final List<FriendVo> data) {
                showFriends(data);
            }

            @Override
            public void onException(int error, String message) {
                // On failure the list keeps its previous content; only the progress dialog is
                // hidden.
                MyFriendsFragment.this.hideProgressDialog();
            }
        });
    }

    private ListDialog actionDialog;

    private void showFriends(List<FriendVo> data) {
        // Returns early when the callback arrives after the fragment has left its activity or
        // while the activity is closing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // A null or empty list changes nothing, so the adapter keeps showing the previous friends.
        if (data != null && 0 < data.size()) {
            // Works on a copy so that sorting does not reorder the caller's list.
            ArrayList<FriendVo> friends = new ArrayList<FriendVo>(data);
            adapter.setSelectMode(false);
            //填充排序用的字段
            assignSortKeys(friends);
            //按照提供的排序key排序
            Collections.sort(friends);

            // Must run after the sort, because section letters are collected in the order the
            // friends appear.
            String[] listIndex = buildSectionIndexes(friends);
            ContactsSectionIndexer sectionIndexer = new ContactsSectionIndexer<FriendVo>(friends, listIndex);
            adapter.setData(friends);
            adapter.setSectionIndexer(sectionIndexer);

            mContactListView.setAdapter(adapter);
        }
    }

    @Override
    public void onContactsItemClick(ListView sender, View view, final int position, long rowid) {
        Object obj = sender.getAdapter().getItem(position);
        // Position 0 is the header added in initListView, so it opens the new-friends screen;
        // friend rows open the person detail page with the contacts source.
        if (position == 0) {
            EventReporter.onEvent(EventIds.CLICK_NEW_FRIENDS);
            NewFriendsActivity.start(getActivity());
        } else if (obj != null && obj instanceof FriendVo) {
            EventReporter.onEvent(EventIds.CLICK_FRIEND_ITEM);
            FriendVo item = (FriendVo) obj;
            PersonDetailActivity.startFromFriend(getActivity(), item, null, FriendSource.SOURCE_CONTACTS);
        }
    }

    private String[] buildSectionIndexes(List<FriendVo> data) {
        // 26 is only the initial capacity; the list grows if more distinct first characters
        // appear.
        final List<String> buckets = new ArrayList<String>(26);

        for (FriendVo item : data) {
            // The section is the first character of the sort key, so every "#x" key lands in the
            // "#" section. Example: keys "#3", "A", "A", "B" give the sections "#", "A", "B", in
            // first-seen order.
            item.setSectionIndex(item.getItemSortKey().substring(0, 1));
            if (!buckets.contains(item.getSectionIndex())) {
                buckets.add(item.getSectionIndex());
            }
        }
        return buckets.toArray(new String[buckets.size()]);
    }

    private void assignSortKeys(List<FriendVo> list) {
        // Assign sort keys from the first pinyin letter
        for (FriendVo item : list) {
            String sortChar = item.getPinyin();
            // Friends with no pinyin are skipped and keep whatever sort key they already had.
            if (TextUtils.isEmpty(sortChar)) {
                continue;
            }

            char firstChar = sortChar.charAt(0);
            // Only an uppercase A to Z is used as the key directly; any other first character,
            // such as a lowercase letter or a digit, gets a "#" prefix, so "3li" gives the key
            // "#3".
            if (('A' <= firstChar) && (firstChar <= 'Z')) {
                item.setItemSortKey("" + firstChar);
            } else {
                item.setItemSortKey("#" + firstChar);
            }
        }
    }

    @Override
    public void onPopUpDialogItemSelected(Dialog sender, int itemPosition, int itemId) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true below consumes the press, so a long press does not also count as a click.
        FriendVo friend = (FriendVo) parent.getAdapter().getItem(position);
        if (friend != null) {
            showFriendMenu(friend);
        }
        return true;
    }

    public void showFriendMenu(final FriendVo friend) {
        // The menu has a single delete entry, and the click handler matches the chosen text
        // against that same string resource.
        final String[] menuArr = {getString(R.string.my_friend_del)};
        actionDialog = new ListDialog(getActivity(), menuArr, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String text = (String) parent.getAdapter().getItem(position);
                String delStr = getString(R.string.my_friend_del);
                if (text.equals(delStr)) {
                    showDeleteConfirm(friend.getUid(), friend.getName());
                }
                // The menu closes whether or not the delete entry was chosen.
                actionDialog.dismiss();
            }
        });
        actionDialog.show();
    }

    private void deleteFriend(final String uid) {
        friendData.deleteFriend(uid, new SafeDataCallback<Void>(getActivity()) {

            @Override
            public void onDataSuccess(Void data) {
                // removeFriend's returned list goes to showFriends to be sorted and indexed again;
                // if that list is empty showFriends does nothing, and notifyDataSetChanged still
                // refreshes the list.
                List<FriendVo> friends = adapter.removeFriend(uid);
                showFriends(friends);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onException(int error, String message) {

            }
        });
    }

    public void onEventMainThread(EventFriendPush event) {
        // Any friend push triggers a full reload; errors are only printed.
        try {
            loadFriends();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(EventConversationChange event) {
        // Only conversation "6" drives the header, matching the conversation that updateHeader
        // reads.
        if (event.cid.equals("6")) {
            updateHeader();
        }
    }

    private void showDeleteConfirm(final String uid, final String name) {
        // Confirming starts the delete request and closes the dialog without waiting for the
        // result.
        deleteDialog = new ConfirmDialog(getActivity(), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                deleteFriend(uid);
                deleteDialog.dismiss();
            }
        });
        deleteDialog.setConfirmText(getString(R.string.mail_menu_del));
        deleteDialog.setCancelText(getString(R.string.dialog_cancle));
        // The friend's name is formatted into the remove_content message shown in the dialog body.
        deleteDialog.setContent("", getString(R.string.remove_content, name));
        deleteDialog.show();
    }
}
