/*
 * Shows the user's phone contacts that match registered accounts and lets the user invite each one
 * as a friend. After the READ_CONTACTS permission is granted, loadContacts either reuses the
 * static matchedContacts list or fetches it from FriendsDataManager, and keeps only entries that
 * have a uid. setupAdapter then computes sort keys, sorts the list, derives section letters and
 * attaches an AddContactsAdapter. Invite taps from the adapter come back through onInviteContact,
 * which either sends a friend request directly or opens VerificationActivity. A successful request
 * is written into the adapter's status map and the list is redrawn.
 */
package com.belrebex.qoffice.biz.friends;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.emptyview.StandardEmptyView;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.clouddisk.MBaseActivity;
import com.belrebex.qoffice.biz.contacts.addressbook.library.BaseContactsAdapter;
import com.belrebex.qoffice.biz.contacts.addressbook.library.BaseContactsListView;
import com.belrebex.qoffice.biz.contacts.addressbook.library.action.IActionListener;
import com.belrebex.qoffice.biz.contacts.addressbook.library.index.ContactsSectionIndexer;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.qoffice.biz.friends.adapter.AddContactsAdapter;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.friends.data.FriendsDataManager;
import com.belrebex.qoffice.biz.friends.data.InviteStatus;
import com.belrebex.qoffice.biz.friends.model.ContactsMatchedVo;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddContactsFriendActivity extends MBaseActivity implements IActionListener, AddContactsAdapter.ContactActionListener {

    /**
     * Static, so a list stored here before this screen loads is reused instead of fetched;
     * onDestroy clears it so the next instance starts fresh. setupAdapter sorts this list in
     * place.
     */
    public static List<ContactsMatchedVo> matchedContacts = null;
    @BindView(com.belrebex.base.R.id.no_record_emptyview)
    StandardEmptyView noRecordEmptyview;
    @BindView(R.id.back)
    View back;
    private AddContactsAdapter adapter;
    private Context context;
    private BaseContactsListView contactsListView;
    private FriendsDataManager friendsData;

    public static void start(Activity context) {
        Intent intent = new Intent(context, AddContactsFriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contacts_friend);
        ButterKnife.bind(this);
        initViews();

        friendsData = AppContext.getInstance().getFriendsManager();
        RxPermissions rxPermissions = new RxPermissions(this);
        // Nothing is loaded without the permission; on denial only the empty view's texts change
        // to the permission tips, and no adapter is attached.
        rxPermissions.request(new String[]{"android.permission.READ_CONTACTS"})
                .subscribe(granted -> {
                    if (granted) {
                        loadContacts();
                    }else{
                        noRecordEmptyview.setTitle(com.belrebex.base.R.string.addressbook_no_permission_tip);
                        noRecordEmptyview.setSubTitle(com.belrebex.base.R.string.addressbook_no_permission_sub_tip);
                    }
                });

    }

    private void loadContacts() {
        // Filtering first means a stored list whose entries all lack a uid counts as empty and
        // triggers a fresh fetch.
        matchedContacts = filterValidContacts(matchedContacts);
        if (matchedContacts == null || matchedContacts.size() == 0) {

            friendsData.getMatchedContacts(new SafeDataCallback<List<ContactsMatchedVo>>(this) {
                @Override
                public void onDataSuccess(List<ContactsMatchedVo> contacts) {
                    handleMatchedContacts(contacts);
                }

                @Override
                public void onException(int errCode, String exceptionMsg) {
                    super.onException(errCode, exceptionMsg);
                    // On a failed fetch the empty view is hidden as well, so the screen shows
                    // neither rows nor the no-record message.
                    noRecordEmptyview.setVisibility(View.GONE);
                }
            });
        } else {
            setupAdapter();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter stays null until contacts have loaded, so the first resume skips this; later
        // resumes, such as returning from VerificationActivity, reread invite statuses before
        // redrawing.
        if (adapter != null) {
            adapter.refreshStatus();
            adapter.notifyDataSetChanged();
        }
    }

    private void handleMatchedContacts(List<ContactsMatchedVo> contacts) {
        matchedContacts = filterValidContacts(contacts);
        // With no registered contacts no adapter is attached, leaving the list view's empty view
        // in place.
        if (matchedContacts == null || matchedContacts.size() == 0) {
            return;
        }
        setupAdapter();
    }

    /**
     * Returns null, not an empty list, for null or empty input; otherwise it returns a new list
     * with only the entries whose uid is non-empty, which may itself be empty. For example, three
     * contacts of which one has an empty uid give a list of two. The input list is left unchanged.
     */
    private List<ContactsMatchedVo> filterValidContacts(List<ContactsMatchedVo> contacts) {
        List<ContactsMatchedVo> contactsMatchedVos = null;
        if (contacts == null || contacts.size() == 0) {
            return contactsMatchedVos;
        }
        contactsMatchedVos = new ArrayList<ContactsMatchedVo>();
        //过滤出已注册用户
        for (int i = 0; i < contacts.size(); i++) {
            ContactsMatchedVo contactsMatchedVo = contacts.get(i);
            if (!TextUtils.isEmpty(contactsMatchedVo.getUid())) {
                contactsMatchedVos.add(contactsMatchedVo);
            }
        }
        return contactsMatchedVos;
    }

    @Override
    protected void onDestroy() {
        // Clears the shared static list so a later instance does not show stale matches.
        matchedContacts = null;
        super.onDestroy();
    }


    private void initViews() {
        context = this;

        initBack();

        contactsListView = (BaseContactsListView) findViewById(com.belrebex.base.R.id.contacts_listview);
        contactsListView.setActionListener(this, null);
        contactsListView.setFastScrollEnabled(false);
        contactsListView.setItemClickEnabled(false);
        contactsListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        // The empty view appears whenever the list has no adapter or no rows, which covers both
        // the denied-permission and the no-match cases.
        contactsListView.setEmptyView(noRecordEmptyview);
    }


    @Override
    public void onContactsItemClick(ListView l, View view, int position, long id) {

    }

    @Override
    public void onPopUpDialogItemSelected(Dialog dialog, int position, int id) {

    }

    /**
     * Builds the adapter only once: if the list view already has one, later calls do nothing, so
     * changes to matchedContacts made afterwards are not picked up here. Sort keys are computed
     * first because collectSectionIndexes reads them, and sections are collected after the sort so
     * they come out in list order.
     */
    private void setupAdapter() {
        BaseContactsAdapter baseContactsAdapter = (BaseContactsAdapter) contactsListView.getAdapter();
        if (baseContactsAdapter == null) {
            computeSortKeys(matchedContacts);
            Collections.sort(matchedContacts);
            final String[] sections = collectSectionIndexes(matchedContacts);
            ContactsSectionIndexer sectionIndexer = new ContactsSectionIndexer<ContactsMatchedVo>(matchedContacts, sections);
            adapter = new AddContactsAdapter(AddContactsFriendActivity.this, matchedContacts);
            adapter.setContactActionListener(this);
            adapter.setSectionIndexer(sectionIndexer);
            contactsListView.setAdapter(adapter);
        }
    }

    /**
     * Sets each contact's section index to the first character of its sort key and returns the
     * distinct indexes in first-seen order. For keys "A", "A", "C", "#z" the sections are A, C, #,
     * since "#z".substring(0, 1) is "#". Every contact needs a non-empty sort key by this point.
     */
    private String[] collectSectionIndexes(List<ContactsMatchedVo> contacts) {
        final List<String> sections = new ArrayList<String>(26);
        for (ContactsMatchedVo contact : contacts) {
            String firstSortKeyChar = contact.getItemSortKey().substring(0, 1);
            contact.setSectionIndex(firstSortKeyChar);
            if (!sections.contains(contact.getSectionIndex())) {
                sections.add(contact.getSectionIndex());
            }
        }
        return sections.toArray(new String[sections.size()]);
    }

    /**
     * The sort key is the first pinyin character when it is an uppercase A to Z letter; otherwise
     * it is "#" followed by that character. So "Li" gives "L", "li" gives "#l" and "3x" gives
     * "#3". Contacts with empty pinyin keep whatever key they already had.
     */
    private void computeSortKeys(List<ContactsMatchedVo> contacts) {
        for (ContactsMatchedVo contact : contacts) {
            final String name = contact.getPinyin();
            if (!TextUtils.isEmpty(name)) {
                final char firstChar = name.charAt(0);
                if ('A' <= firstChar && firstChar <= 'Z') {
                    contact.setItemSortKey("" + firstChar);
                } else {
                    contact.setItemSortKey("#" + firstChar);
                }
            }
        }
    }

    @OnClick(R.id.search)
    public void onClick() {
        EventReporter.onEvent(EventIds.CONTACTS_FRIEND_SEARCH);
        SearchActivity.startActivityForMore(context, 11, "");
    }

    @Override
    public void onInviteContact(ContactsMatchedVo contact, InviteStatus status) {
        if (status == InviteStatus.UnInvited) {
            if (contact.getType() == 2) {
                sendFriendRequest(contact.getUid(), contact.getMobile());
            } else {
                startMobileVerification(contact.getUid(), contact.getMobile());
            }
        }
    }


    private void startMobileVerification(final String toUid, String target) {
        EventReporter.onEvent(EventIds.CONTACTS_FRIEND_VERIFY);
        VerificationActivity.start(AddContactsFriendActivity.this, toUid, target, FriendSource.SOURCE_MOBILE, "");
    }

    private void sendFriendRequest(final String toUid, String target) {
        String verification = getString(com.belrebex.base.R.string.friend_verification_normal);
        // The progress dialog stays up until one of the two callbacks below hides it.
        showProgressDialog();
        friendsData.addFriend(toUid, target, FriendSource.SOURCE_MOBILE, "", verification, new SafeDataCallback<Void>(this) {
            @Override
            public void onDataSuccess(Void empty) {
                onInviteSent(empty);
            }

            @Override
            public void onException(int errCode, String exceptionMsg) {
                hideProgressDialog();
            }

            public void onInviteSent(Void empty) {
                // Marking the uid as Sended in the adapter's status map is what changes the row's
                // displayed state; notifyDataSetChanged then redraws it.
                adapter.getStatusMap().put(toUid, InviteStatus.Sended);
                hideProgressDialog();
                toast(com.belrebex.base.R.string.add_friend_req_send);
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Only a successful result for request code 10000 redraws the list; other results are
            // ignored.
            if (requestCode == 10000) {
                adapter.notifyDataSetChanged();
            }
        }
    }

}
