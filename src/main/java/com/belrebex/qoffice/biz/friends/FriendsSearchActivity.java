/*
 * Runs a friend search that re-queries on every edit of the search box and lists the matches. The
 * `type` extra picks which search manager call runs. Both result handlers put a null placeholder
 * at index 0 of the adapter data, and that row means "look up the typed number". A tap on row 0
 * looks the number up in the local user table first and falls back to a network lookup by mobile
 * number. A tap on any other row opens the matched contact's detail page.
 */
package com.belrebex.qoffice.biz.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.search.ViewItem;
import com.belrebex.qoffice.biz.friends.adapter.ContactSearchAdapter;
import com.belrebex.qoffice.biz.friends.data.FriendsDataManager;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.friends.model.ContactsMatchedVo;
import com.belrebex.qoffice.biz.friends.model.SimpleUser;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

public class FriendsSearchActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.back)
    View back;
    @BindView(R.id.et_search)
    EditText searchInput;
    @BindView(R.id.img_delete)
    View imgDelete;
    @BindView(R.id.search_list)
    ListView searchList;
    @BindView(R.id.empty_view)
    TextView emptyView;

    private ContactSearchAdapter searchAdapter;
    private FriendsDataManager friendsDataManager;
    /**
     * Set from the `type` extra. A value of 1 selects the mobile search and 2 selects
     * searchCyUsers. Any other value only toggles list visibility and runs no search.
     */
    private int searchType = 1;
    /**
     * Created on first use in showUserNotFoundDialog and reused for each later "not found" result.
     */
    private ConfirmDialog notFoundDialog;

    /**
     * The extra written here is read back in onCreate, which falls back to 1 when it is missing.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, FriendsSearchActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_search);
        ButterKnife.bind(this);
        searchType = getIntent().getIntExtra("type", 1);
        friendsDataManager = AppContext.getInstance().getFriendsDataManager();
        initSearchView();
    }

    private void initSearchView() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the clear done by the delete icon. The text is
                // trimmed first, so input of only spaces counts as empty.
                performSearch(s.toString().trim());
            }
        });

        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // This only hides the keyboard. Returning false leaves the key event to the
                // EditText's normal handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {  //处理事件
                    hideKeyBoard();
                }
                return false;
            }
        });
        CommonUtils.showSoftInput(this, searchInput);
        // The adapter starts with no data and an empty keyword. performSearch sets the keyword,
        // and the search callbacks set the rows.
        searchAdapter = new ContactSearchAdapter(this, null, "");
        searchList.setAdapter(searchAdapter);
        searchList.setOnItemClickListener(this);
    }

    /**
     * Empty input hides the list but still falls through to the search below. For example,
     * clearing the box calls searchMobileUsers("") when the type is 1.
     */
    private void performSearch(String key) {
        if (TextUtils.isEmpty(key)) {
            searchList.setVisibility(View.GONE);
        } else {
            searchList.setVisibility(View.VISIBLE);
            searchAdapter.setKeyword(key);
        }

        // There is no default branch, so an unknown type runs no search.
        switch (searchType) {
            case 1:
                searchMobileUsers(key);
                break;
            case 2:
                searchCyUsers(key);
                break;
        }

    }

    /**
     * et_search is bound here but has no case, so a click on the input does nothing in this
     * method.
     */
    @Override
    @OnClick({R.id.back, R.id.et_search, R.id.img_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_delete:
                // Clearing the text fires afterTextChanged, which calls performSearch("") and
                // hides the list.
                searchInput.setText("");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is always the null placeholder added by the search callbacks, so it stands for
        // "find the typed number".
        if (position == 0) {
            EventReporter.onEvent(EventIds.FRIEND_SEARCH_PHONE_CLICK);
            String phone = searchInput.getText().toString().trim();
            // The local database is checked first, and the network is queried only when it has no
            // match.
            List<UserVo> list = DbManager.getInstance().getUserManager().queryUsersByMobilePhone(phone);
            if (list != null && list.size() > 0) {
                // The return inside the loop means only the first matching user's detail page is
                // opened.
                for (UserVo u : list) {
                    PersonDetailActivity.start(this, u.name, u.uid + "", u.mobile, FriendSource.SOURCE_NET);
                    return;
                }
            } else {
                // Any exception thrown while starting the network lookup is printed and then
                // dropped.
                try {
                    searchUserByPhone(phone);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Real matches start at row 1. The detail page is opened with a null uid and only the
            // contact's name and phone.
            Contacts matchedContact = searchAdapter.getContact(position);
            PersonDetailActivity.start(FriendsSearchActivity.this, matchedContact.getName(), null, matchedContact.getPhoneNumber(), FriendSource.SOURCE_NET);
        }
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden before the activity pauses, because onCreate showed it.
        CommonUtils.hideSoftInput(this, searchInput);
        super.onPause();
    }

    private void searchMobileUsers(String searchString) {
        AppContext.getInstance().getSearchManager().searchAllMobile(searchString, new SafeDataCallback<List<ViewItem>>(this) {
            @Override
            public void onDataSuccess(List<ViewItem> viewItemList) {

                ArrayList<Contacts> items = new ArrayList<>();
                Contacts item;
                // Results without a mobileItemVO are dropped, so the list can be shorter than
                // viewItemList.
                for (int i = 0; i < viewItemList.size(); i++) {
                    item = viewItemList.get(i).mobileItemVO;
                    if (item != null) {
                        items.add(item);
                    }
                }

                //第一条插入按号码查找的占位项
                items.add(0, null);
                searchAdapter.setData(items);
                // A size of 1 means only the placeholder is present. For example, 3 results with 1
                // mobile item give [null, c], size 2, so the empty view is hidden.
                if (items.size() == 1) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Same flow as searchMobileUsers, but rows come from contactsMatchedVo converted with
     * toContacts().
     */
    private void searchCyUsers(String key) {
        AppContext.getInstance().getSearchManager().searchAllMobileForCy(key, new SafeDataCallback<List<ViewItem>>(this) {
            @Override
            public void onDataSuccess(List<ViewItem> viewItemList) {
                ArrayList<Contacts> items = new ArrayList<>();
                ContactsMatchedVo item;
                for (int i = 0; i < viewItemList.size(); i++) {
                    item = viewItemList.get(i).contactsMatchedVo;
                    if (item != null) {
                        items.add(item.toContacts());
                    }
                }
                //第一条插入按号码查找的占位项
                items.add(0, null);
                searchAdapter.setData(items);
                // As in the mobile search, only the placeholder being left means no matches, so
                // the empty view is shown even though row 0 stays in the adapter.
                if (items.size() == 1) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void searchUserByPhone(String searchString) throws Exception {
        // Both callbacks below hide this progress dialog. A null user only hides it and opens
        // nothing.
        showProgressDialog();
        friendsDataManager.searchUserByMobile(searchString, new SafeDataCallback<SimpleUser>(this) {
            @Override
            public void onDataSuccess(SimpleUser user) {
                hideProgressDialog();
                if (user != null) {
                    PersonDetailActivity.startFromFriend(FriendsSearchActivity.this, null, user, FriendSource.SOURCE_NET);
                }
            }

            @Override
            public void onException(int errorCode, String errorMessage) {
                hideProgressDialog();
                // Only error code 500 produces the "user does not exist" dialog. Other errors just
                // close the progress dialog.
                if (errorCode == 500) {
                    //用户不存在时弹出提示框
                    showUserNotFoundDialog();
                }
            }
        });
    }

    private void showUserNotFoundDialog() {
        if (notFoundDialog == null) {
            // The confirm listener does no work.
            notFoundDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {

                }

            });
        }
        // The content is set again on every show, so reusing the dialog always shows the current
        // message.
        notFoundDialog.setContent("", getString(R.string.user_does_not_exist));
        notFoundDialog.show();
    }
}
