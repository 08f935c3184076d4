/*
 * Shows one tab of a folder's mails in a ListView backed by MailListAdapter. setMails filters by
 * tab type; if the view is not built yet, the list waits in pending and onCreateView applies it.
 * Scrolling to the last row while idle calls loadMore, which shows the footer and asks MailManager
 * and the hosting MailListActivity for more, and onLoadFinished hides that footer again. Bus
 * events and the detail screen's result change or remove single rows, while a long press and
 * selection changes are passed up to the host activity.
 */
package com.belrebex.mail.activity.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.MBaseFragment;
import com.belrebex.core.eventbus.EventMail;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.detail.MailDetailActivity;
import com.belrebex.mail.activity.detail.MailSearchActivity;
import com.belrebex.mail.activity.detail.adapter.MailListAdapter;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.model.MailItem;
import com.belrebex.mail.share.MailShareHelper;
import com.belrebex.sscy.R;
import com.fsck.k9.mail.Flag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One tab of the mail list: type 1 every mail, 2 unread, 3 with attachments. Scrolling to the end
 * loads an older page from the server; a tap opens the mail, a long press starts multi-select.
 */
public class MailListFragment extends MBaseFragment implements MailListAdapter.OnMailItemListener {
    private Account account;
    private String folderName;
    private int type;
    private MailListAdapter adapter;
    private ListView listView;
    private TextView emptyView;
    private View refreshing;
    private boolean editMode;
    /** Mails that arrived before the list view existed. */
    private List<MailItem> pending;

    public static MailListFragment newInstance(Account account, String folderName, int type) {
        MailListFragment fragment = new MailListFragment();
        Bundle b = new Bundle();
        b.putSerializable("Account", account);
        b.putString("FolderName", folderName);
        b.putInt("type", type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = (Account) getArguments().getSerializable("Account");
        folderName = getArguments().getString("FolderName");
        // Without a type argument the tab shows every mail.
        type = getArguments().getInt("type", 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mail_list_fragment, container, false);
        listView = (ListView) view.findViewById(R.id.mail_list);
        emptyView = (TextView) view.findViewById(R.id.mail_list_empty);
        refreshing = view.findViewById(R.id.mail_list_refreshing);
        adapter = new MailListAdapter(getActivity(), new ArrayList<MailItem>(), this, account, folderName);
        listView.setAdapter(adapter);
        // Mails that arrived before the adapter existed are shown now, and pending is cleared so
        // they are not applied twice.
        if (pending != null) {
            setMails(pending);
            pending = null;
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // All five tests must hold: idle, not selecting, a non-empty list, the last row on
                // screen, and no footer showing. With 20 rows, the last visible position 19
                // reaches 19 and a load starts; the footer test keeps a second load from starting
                // while one is running.
                if (scrollState == SCROLL_STATE_IDLE && !editMode && adapter.getCount() > 0
                        && view.getLastVisiblePosition() >= adapter.getCount() - 1 && !adapter.isLoadMoreVisible()) {
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // The to-top control shows once the first visible row index is above 10, that is
                // from row 11 on.
                if (getActivity() instanceof MailListActivity) {
                    ((MailListActivity) getActivity()).setToTopVisible(first > 10);
                }
            }
        });
        return view;
    }

    /** One page more from the server. */
    void loadMore() {
        // The footer stays until onLoadFinished clears it, which also stops the scroll listener
        // from starting another load meanwhile.
        adapter.setLoadMoreVisible(true);
        MailManager.getInstance().loadMore(account, folderName);
        if (getActivity() instanceof MailListActivity) {
            ((MailListActivity) getActivity()).refreshFromServer(false);
        }
    }

    /** Shows the mails of this tab's type. */
    public void setMails(List<MailItem> mails) {
        // Before onCreateView there is no adapter; only the latest list is kept, since each call
        // replaces pending.
        if (adapter == null) {
            pending = mails;
            return;
        }
        List<MailItem> shown = new ArrayList<>();
        // A null list is shown as empty, with the empty view.
        if (mails != null) {
            for (MailItem item : mails) {
                // Type 2 drops read mails and type 3 drops mails without attachments; any other
                // type keeps all. From five mails with two read, type 2 shows three.
                if (type == 2 && item.isSet(Flag.SEEN)) {
                    continue;
                }
                if (type == 3 && !item.hasAttachments()) {
                    continue;
                }
                shown.add(item);
            }
        }
        adapter.setMessages(shown);
        // The empty view follows the filtered list, so it shows even when mails came in but none
        // fit this tab.
        emptyView.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void updateMail(MailItem item) {
        if (adapter == null || item == null) {
            return;
        }
        // Both the read and the flagged state are copied onto the row with the same uid.
        adapter.setSeen(item.getUid(), item.isSet(Flag.SEEN));
        adapter.setFlagged(item.getUid(), item.isSet(Flag.FLAGGED));
    }

    public void removeMails(List<MailItem> mails) {
        if (adapter != null) {
            adapter.removeMessages(mails);
        }
    }

    public void onEventMainThread(EventMail event) {
        if (adapter == null || event.uid == null) {
            return;
        }
        // Type 15 marks the row read, 1 marks it unread, 12 copies the event's flagged state;
        // other types do nothing.
        switch (event.type) {
            case 15:
                adapter.setSeen(event.uid, true);
                break;
            case 1:
                adapter.setSeen(event.uid, false);
                break;
            case 12:
                adapter.setFlagged(event.uid, event.isFlagged);
                break;
            default:
                break;
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode, MailItem item) {
        this.editMode = editMode;
        if (adapter != null) {
            adapter.setSelectMode(editMode, item);
        }
    }

    public boolean isAllSelected() {
        // Only a non-empty list can count as all selected.
        return adapter != null && adapter.getCount() > 0 && adapter.getSelectedMessages().size() == adapter.getCount();
    }

    /** When everything is selected the selection is cleared, otherwise everything is selected. */
    public void selectAll(boolean allSelected) {
        if (adapter == null) {
            return;
        }
        // The argument is the current state, so passing isAllSelected() makes each call toggle.
        if (allSelected) {
            adapter.clearSelection();
        } else {
            adapter.selectAll();
        }
    }

    public boolean hasUnread() {
        return adapter != null && adapter.hasUnread();
    }

    public void startSearch() {
        MailSearchActivity.start(getActivity(), account, folderName);
    }

    public void scrollToTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    public void showRefreshing() {
        if (refreshing != null) {
            refreshing.setVisibility(View.VISIBLE);
        }
    }

    public void onLoadFinished() {
        if (refreshing != null) {
            refreshing.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.setLoadMoreVisible(false);
        }
    }

    /**
     * An error and a finished sync end the same way: the spinner and the footer are hidden.
     */
    public void onSyncError() {
        onLoadFinished();
    }

    public void onSyncComplete() {
        onLoadFinished();
    }

    public void updateCount(int count) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10000 with an OK result and an Intent removes the row whose uid it carries.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK && data != null && adapter != null) {
            adapter.removeMessage(data.getStringExtra("uid"));
        }
    }

    @Override
    public void onMessageClick(MailItem message) {
        // The switch list is built from every mail in the adapter at tap time, not only the tapped
        // one.
        MailDetailActivity.start(getActivity(), account, message.getUid(), folderName,
                MailShareHelper.buildSwitchBeans(adapter.getMessages()));
    }

    @Override
    public void onMessageLongPress(MailItem message, View... views) {
        // A long press only starts selecting when the host is MailListActivity.
        if (getActivity() instanceof MailListActivity) {
            ((MailListActivity) getActivity()).setEditMode(true, message);
        }
    }

    @Override
    public void onTopMenuClick() {
        startSearch();
    }

    @Override
    public void onSelectionChanged(HashMap<String, MailItem> selectedMessages) {
        if (getActivity() instanceof MailListActivity) {
            ((MailListActivity) getActivity()).updateSelection(selectedMessages);
        }
    }
}
