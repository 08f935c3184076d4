/*
 * Lets the user pick one or more chats to receive a forwarded message, or a list of messages, that
 * arrives in the intent. In single mode, tapping a recent conversation, a search hit or the
 * file-assistant row opens a confirm dialog that sends and finishes; the other header rows start
 * another picker with request code 10001 instead. In multi mode, picks accumulate in
 * selectedItems, capped at 9, while selectedUsers (keyed by uid string) and selectedGroupIds hold
 * the same picks by id. Picks come from the conversation list, from search hits, and from contact
 * fragments that report through EventSelectPerson on the EventBus; the confirm button then
 * forwards to every pick. Search input is debounced on a shared handler, and a reply is dropped
 * unless the box still holds its keyword. Contact fragments are kept on a stack with their titles,
 * and back unwinds search, then the stack, then contact mode, then the activity.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.component.HandlerHolder;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.widget.recyclerview.LinearLayoutManager;
import com.belrebex.component.widget.recyclerview.RecyclerItemClickListener;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventSelectPerson;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.util.UiHelper;
import com.belrebex.core.widget.CustomizedButton;
import com.belrebex.core.widget.dialog.ConfirmSendDialog;
import com.belrebex.core.widget.dialog.ForwardDialog;
import com.belrebex.core.widget.dialog.ShareDialog;
import com.belrebex.core.widget.dialog.StayOrBackDialog;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.MyGroupActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.fragment.SelectContactsFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectFriendFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectGroupFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectMainFragment;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.search.ViewItem;
import com.belrebex.qoffice.biz.im.adapter.ChatListAdapter;
import com.belrebex.qoffice.biz.im.adapter.SearchResultAdapter;
import com.belrebex.qoffice.biz.im.adapter.SelectConverAdapter;
import com.belrebex.qoffice.biz.im.data.ChatDataManager;
import com.belrebex.qoffice.biz.im.data.impl.ConversationImpl;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.open.OpenPlatformManager;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * 创建群聊或者转发消息的activity
 */
public class SelectChatActivity extends SearchBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Built in initView over conversations and selectedItems, so the null checks elsewhere only
     * matter for calls made before initView runs.
     */
    private ChatListAdapter listAdapter;

    /**
     * Filled by loadConversations, which clears and refills this same list rather than reassigning
     * it. Shared with listAdapter at construction.
     */
    private List<ConversationImpl> conversations = new ArrayList<ConversationImpl>();

    /**
     * Bottom bar holding the confirm button and the selection strip. onCreate hides it; multiClick
     * shows it only while multi mode is on.
     */
    @BindView(R.id.select_bottom_layout)
    View mBottomView;

    /**
     * Placeholder that refreshSelection shows only while nothing is selected.
     */
    @BindView(R.id.choose_contact)
    View mChooseContact;

    @BindView(R.id.btn_confirm)
    CustomizedButton mConfirmBtn;

    /**
     * Container that replaceContentFragment fills with contact fragments. It swaps visibility with
     * mChatLayout when contact mode is entered or left.
     */
    @BindView(R.id.select_contact_layout)
    View mContactLayout;

    @BindView(R.id.select_chat_layout)
    View mChatLayout;

    /**
     * Strip of selected chats driven by converAdapter. Tapping a chip removes that pick.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mSelectRecyclerView;

    private SelectConverAdapter converAdapter;

    /**
     * Ordered picks, at most 9. A type-1 entry's cid is also a key in selectedUsers, and any other
     * type's cid is in selectedGroupIds. Every add or remove in this class changes the list and
     * the matching map or set together, so a new edit path has to do the same.
     */
    private List<ChatDataManager> selectedItems = new ArrayList<>();

    /**
     * Keyed by String.valueOf(uid). The same map is handed to the search adapter and to the
     * contact fragments so they can show which users are checked.
     */
    private Map<String, UserVo> selectedUsers = new HashMap<String, UserVo>();

    /**
     * Cids of selected non-user chats. Handed to SelectGroupFragment and the search adapter.
     */
    private Set<String> selectedGroupIds = new HashSet<String>();

    /**
     * Marks whole branches chosen in the contact fragments. Keys are orgId + "-" + branch id, or
     * BranchVo.getTag() for a single branch. The remove paths consult these keys so that users
     * still covered by a selected branch stay selected.
     */
    private Set<String> selectedBranchKeys = new HashSet<String>();

    @BindView(R.id.multi_select)
    TextView mMultiView;

    /**
     * False at start. multiClick flips it and pushes the new value to both adapters.
     */
    private boolean multiSelectMode;

    @BindView(R.id.listview)
    ListView mListView;

    @BindView(R.id.search_listview)
    ListView mSearchListView;

    private SearchResultAdapter searchAdapter;

    /**
     * Set in initView from the inflated list header.
     */
    TextView headerText;

    /**
     * Last posted search runnable. It is kept so the next keystroke can cancel it while it is
     * still pending, and so startSearch can reuse its keyword.
     */
    private SearchTask searchTask;

    /**
     * Keyword of the results currently shown; it is handed to the search adapter.
     */
    private String searchKeyword;

    private List<ViewItem> searchItems = new ArrayList<ViewItem>();

    /**
     * Intent extra "messageList". Every send path uses forwardMessage when it is set, and uses
     * this list only when forwardMessage is null and the list is non-empty.
     */
    private ArrayList<ForwardMessageVo> messageList;

    private ForwardMessageVo forwardMessage;

    /**
     * Read from the "isSend" extra and only passed on to the pickers this activity starts.
     */
    private boolean sendAfterForward;

    /**
     * Together with a forwardMessage of type 10, this routes single-mode sends through ShareDialog
     * instead of ForwardDialog.
     */
    private boolean fromOutside;

    @Override
    protected void showSearchLayout() {
        // The conversation list and the multi toggle give up the screen while search is open.
        super.showSearchLayout();
        mListView.setVisibility(View.GONE);
        mMultiView.setVisibility(View.GONE);
    }

    @Override
    protected void hideSearchLayout() {
        super.hideSearchLayout();
        mListView.setVisibility(View.VISIBLE);
        mSearchListView.setVisibility(View.GONE);
        // The multi toggle comes back only when no contact fragment is showing, because
        // showSelectMainFragment hides it for contact mode.
        if (currentFragment == null) {
            mMultiView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 清空搜索结果
     */
    @Override
    public void clearSearchResult() {
        // The search list stays visible but empty and the no-result view is hidden, so clearing
        // the box shows a blank area rather than a no-result message.
        searchItems.clear();
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
        mSearchListView.setVisibility(View.VISIBLE);
        noResultView.setVisibility(View.GONE);
    }

    /**
     * 更新搜索结果
     */
    private void updateSearchResults(List<ViewItem> items, String keyword, int type) {
        // The keyword is stored before refreshing because refreshSearchResults hands it to the
        // adapter.
        searchKeyword = keyword;
        searchItems.clear();
        if (items != null) {
            searchItems.addAll(items);
        }
        refreshSearchResults();
    }

    /**
     * 刷新搜索结果
     */
    public void refreshSearchResults() {
        // Empty results show the no-result view and hide the list; any results do the reverse.
        showNoResult(searchItems.size() == 0);
        if (searchItems.size() == 0) {
            mSearchListView.setVisibility(View.GONE);
        } else {
            mSearchListView.setVisibility(View.VISIBLE);
        }
        // The adapter is created lazily on the first results, with the current mode and the shared
        // selection maps. Later calls only update the keyword and notify; multiClick switches
        // checkboxes on the existing adapter through setShowCheckbox.
        if (searchAdapter == null) {
            searchAdapter = new SearchResultAdapter(this, searchKeyword, searchItems, multiSelectMode, selectedUsers, selectedGroupIds);
            mSearchListView.setAdapter(searchAdapter);

        } else {
            searchAdapter.setKeyword(searchKeyword);
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 开始搜索
     */
    class SearchTask implements Runnable {

        /**
         * Taken from the box at the time of posting. Each callback compares it with the box again
         * before showing data.
         */
        private String keyword;

        /**
         * Left at 0 by the one-argument constructor.
         */
        private int searchType;

        public SearchTask(String keyword) {
            this.keyword = keyword;
        }

        public SearchTask(String keyword, int searchType) {
            this.keyword = keyword;
            this.searchType = searchType;
        }

        @Override
        public void run() {
            // Type 0 comes from the one-argument constructor and searches colleagues, groups and
            // friends; departments stay out, as this list has no row for them. The other
            // values are the row types that startSearch passes in from the search list: 5, 22, 3
            // and 19.
            if (searchType == 0) {
                // Each branch's callback keeps data only while the box still equals this task's
                // keyword. For example, if the user types "a" and then "ab", a late reply for "a"
                // is dropped and cannot overwrite the newer results.
                AppContext.getServices().getSearchService().searchFromSelect(keyword, true, false, false, false,
                        true, true, false, new SafeDataCallback<List<ViewItem>>(SelectChatActivity.this) {
                            @Override
                            public void onDataSuccess(List<ViewItem> data) {
                                handleResult(data);
                            }

                            public void handleResult(List<ViewItem> data) {
                                String word = mSearchTextView.getText().toString();
                                if (keyword.equals(word)) {
                                    updateSearchResults(data, keyword, searchType);
                                }
                            }
                        });
            } else if (searchType == 5) {
                // Types 5 and 22 call the same user search and differ only in its second argument.
                AppContext.getServices().getSearchService().searchAllUserBySelect(null,
                        false, keyword, new SafeDataCallback<List<ViewItem>>(SelectChatActivity.this) {
                            @Override
                            public void onDataSuccess(List<ViewItem> data) {
                                handleResult(data);
                            }

                            public void handleResult(List<ViewItem> data) {
                                String word = mSearchTextView.getText().toString();
                                if (keyword.equals(word)) {
                                    updateSearchResults(data, keyword, searchType);
                                }
                            }
                        });
            } else if (searchType == 22) {
                AppContext.getServices().getSearchService().searchAllUserBySelect(null,
                        true, keyword, new SafeDataCallback<List<ViewItem>>(SelectChatActivity.this) {
                            @Override
                            public void onDataSuccess(List<ViewItem> data) {
                                handleResult(data);
                            }

                            public void handleResult(List<ViewItem> data) {
                                String word = mSearchTextView.getText().toString();
                                if (keyword.equals(word)) {
                                    updateSearchResults(data, keyword, searchType);
                                }
                            }
                        });
            } else if (searchType == 3) {
                // Group search for type 3.
                AppContext.getServices().getSearchService().searchAllGroup(keyword, true,
                        new SafeDataCallback<List<ViewItem>>(SelectChatActivity.this) {
                            @Override
                            public void onDataSuccess(List<ViewItem> data) {
                                handleResult(data);
                            }

                            public void handleResult(List<ViewItem> data) {
                                String word = mSearchTextView.getText().toString();
                                if (keyword.equals(word)) {
                                    updateSearchResults(data, keyword, searchType);
                                }
                            }
                        });
            } else if (searchType == 19) {
                AppContext.getServices().getSearchService().searchAllFriend(keyword,
                        new SafeDataCallback<List<ViewItem>>(SelectChatActivity.this) {
                            @Override
                            public void onDataSuccess(List<ViewItem> data) {
                                handleResult(data);
                            }

                            public void handleResult(List<ViewItem> data) {
                                String word = mSearchTextView.getText().toString();
                                if (keyword.equals(word)) {
                                    if (data != null && data.size() > 0) {
                                        for (ViewItem vi : data) {
                                            // Friend hits get a UserVo built from their friend
                                            // field, so they carry a userVo the way other user
                                            // rows do when they are clicked or checked.
                                            vi.userVo = new UserVo().setFromFriend(vi.friend);
                                        }
                                    }
                                    updateSearchResults(data, keyword, searchType);
                                }
                            }
                        });
            }
        }
    }

    /**
     * The four starters share one activity and differ only in extras. This one sends a single
     * message under "message".
     */
    public static void startWithMessage(Context context, ForwardMessageVo forwardMessage) {
        Intent intent = new Intent(context, SelectChatActivity.class);
        intent.putExtra("message", forwardMessage);
        context.startActivity(intent);
    }

    /**
     * Sends a list under "messageList"; onCreate reads it with getParcelableArrayListExtra.
     */
    public static void startWithMessageList(Context context, ArrayList<ForwardMessageVo> forwardMessages) {
        Intent intent = new Intent(context, SelectChatActivity.class);
        intent.putParcelableArrayListExtra("messageList", forwardMessages);
        context.startActivity(intent);
    }

    /**
     * Same as startWithMessage, plus "isSend", which ends up in sendAfterForward.
     */
    public static void startWithMessageSend(Context context, ForwardMessageVo forwardMessage, boolean isSend) {
        Intent intent = new Intent(context, SelectChatActivity.class);
        intent.putExtra("message", forwardMessage);
        intent.putExtra("isSend", isSend);
        context.startActivity(intent);
    }

    /**
     * Sets "fromOutside". With a message of type 10, that flag switches single-mode sends to the
     * share dialog.
     */
    public static void startFromOutside(Context context, ForwardMessageVo forwardMessage) {
        Intent intent = new Intent(context, SelectChatActivity.class);
        intent.putExtra("message", forwardMessage);
        intent.putExtra("fromOutside", true);
        context.startActivity(intent);
    }

    private FragmentManager fragmentManager;

    private FragmentTransaction fragmentTransaction;

    /**
     * Fragment now in the contact container, or null when the conversation list is showing.
     * hideSearchLayout, clickSearch and onBack branch on this.
     */
    private Fragment currentFragment;

    /**
     * Kept in step with titleStack: each push stores the previous fragment and its title together,
     * and onBack pops both.
     */
    private Stack<Fragment> fragmentStack = new Stack<Fragment>();

    private Stack<String> titleStack = new Stack<String>();

    /**
     * Set by replaceContentFragment whenever the new fragment implements OnSelectListener.
     * refreshSelection calls its onRefresh so the fragment redraws its checks.
     */
    private SelectPersonActivity.OnSelectListener selectListener;

    /**
     * Passed to the fragments and to the AppUtils map helpers that check and remove users.
     */
    private int userSelectType = 1;

    private int selectLevel = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate because Android themes must be set before any
        // views are created.
        UiHelper.applyFontSizeAnimationTheme(this);
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        // Read before initView, because the header click paths and the send dialogs depend on
        // which payload is present.
        forwardMessage = getIntent().getParcelableExtra("message");
        messageList = getIntent().getParcelableArrayListExtra("messageList");
        sendAfterForward = getIntent().getBooleanExtra("isSend", false);
        fromOutside = getIntent().getBooleanExtra("fromOutside", false);
        // Registered here and unregistered in onDestroy. Contact fragments report clicks through
        // EventSelectPerson.
        EventBus.getDefault().register(this);
        // initView builds listAdapter over conversations first, so loadConversations' notify
        // reaches it.
        initView();

        initRecyclerView();
        loadConversations();

        // The activity starts in single mode, so the selection bar stays hidden until multiClick.
        mBottomView.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        // 设置recyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mSelectRecyclerView, 0, false);
        // Layout manager from the component widget package, not the platform one; it is given a
        // span count of 2.
        linearLayoutManager.setSpanCount(2);
        mSelectRecyclerView.setLayoutManager(linearLayoutManager);
        converAdapter = new SelectConverAdapter(this, selectedItems);
        mSelectRecyclerView.setAdapter(converAdapter);
        mSelectRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The bounds check ignores taps on positions that no longer exist. The chat's type
                // decides whether its cid leaves selectedUsers or selectedGroupIds.
                if (position >= 0 && position < selectedItems.size()) {
                    ChatDataManager chatData = selectedItems.get(position);
                    selectedItems.remove(position);
                    if (chatData.getType() == 1) {
                        selectedUsers.remove(chatData.getCid());
                    } else {
                        selectedGroupIds.remove(chatData.getCid());
                    }
                    refreshSelection(false);
                }
            }
        }));
        // The strip gets 70% of the screen width; for example, 1080 px gives (int)(1080 × 0.7) =
        // 756 px.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        mSelectRecyclerView.getLayoutParams().width = (int) (screenWidth * 0.7F);
    }

    private void replaceContentFragment(Fragment fragment) {
        // currentFragment and selectListener are updated before the commit.
        // commitAllowingStateLoss lets this run from event handlers even after the activity state
        // was saved, where a plain commit would throw.
        currentFragment = fragment;
        if (fragment instanceof SelectPersonActivity.OnSelectListener) {
            selectListener = (SelectPersonActivity.OnSelectListener) fragment;
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.select_contact_layout, fragment).commitAllowingStateLoss();
    }

    private void pushFragment(Fragment fragment, String resTitle) {
        // The old title is read before it is replaced. An empty resTitle keeps the current title,
        // but the title is still pushed with the fragment.
        String oldTitle = mTitleView.getText().toString();
        if (!TextUtils.isEmpty(resTitle)) {
            mTitleView.setText(resTitle);
        }
        // The first fragment, shown when currentFragment is null, is not stacked. Back from it
        // therefore leaves contact mode instead of popping.
        if (currentFragment != null) {
            fragmentStack.add(currentFragment);
            titleStack.add(oldTitle);
        }
        replaceContentFragment(fragment);
    }

    private void showSelectMainFragment() {
        mContactLayout.setVisibility(View.VISIBLE);
        mChatLayout.setVisibility(View.GONE);
        mMultiView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams searchParams = (RelativeLayout.LayoutParams) mSearchView.getLayoutParams();
        // The search button is anchored to the parent's right edge while contacts show; onBack
        // clears the rule when it leaves contact mode.
        searchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        mSearchView.setLayoutParams(searchParams);
        SelectMainFragment fragment = SelectMainFragment.newInstance();
        // The fragment is handed the live selectedUsers and selectedBranchKeys, so it shows the
        // current picks. The maps and lists created here are fresh and empty.
        fragment.setSelectList(0, userSelectType, selectedUsers, new HashMap<>(), new ArrayList<>(), selectLevel);
        fragment.setItemType(selectedBranchKeys, 115, 0);
        replaceContentFragment(fragment);
    }

    @Override
    public int provideLayout() {
        return R.layout.select_chat;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void refreshSelection(boolean needScroll) {
        // Central redraw after any selection change. It updates the button and all three adapters,
        // the strip scroll, the placeholder, and the active fragment.
        updateConfirmButton();
        converAdapter.notifyDataSetChanged();
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }

        // Callers pass true after adding so the newest chip comes into view, and false after a
        // plain removal.
        if (needScroll) {
            // 滚动到最后
            mSelectRecyclerView.scrollToPosition(selectedItems.size() - 1);
        }

        if (selectedItems.size() > 0) {
            mChooseContact.setVisibility(View.GONE);
        } else {
            mChooseContact.setVisibility(View.VISIBLE);
        }

        if (selectListener != null) {
            selectListener.onRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10001 is the one passed to SelectPersonActivity and MyGroupActivity. When
        // either returns RESULT_OK, this picker closes too.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10001) {
                finish();
            }
        }
    }

    @OnClick(R.id.btn_confirm)
    void confirm() {
        // Nothing happens on an empty selection; the button is also disabled then by
        // updateConfirmButton.
        if (selectedItems.size() == 0) return;

        // On confirm, each pick receives forwardMessage, or the message list when there is no
        // single message and the list is non-empty. Then a success toast shows and the activity
        // finishes.
        ConfirmSendDialog confirmDialog = new ConfirmSendDialog(this, selectedItems, () -> {
            for (ChatDataManager cdm : selectedItems) {
                if (forwardMessage != null) {
                    cdm.forwardMessage(forwardMessage, false, false);
                } else {
                    if (!CollectionUtils.isEmpty(messageList)) {
                        cdm.forwardMessages(messageList);
                    }
                }
            }
            ToastUtils.showToast(SelectChatActivity.this, getString(R.string.send_success));
            finish();
        });
        confirmDialog.show();
    }

    @OnClick(R.id.multi_select)
    void multiClick() {
        // Both adapters are switched first so checkboxes appear or vanish in the list and in
        // search.
        multiSelectMode = !multiSelectMode;
        if (searchAdapter != null) {
            searchAdapter.setShowCheckbox(multiSelectMode);
        }
        if (listAdapter != null) {
            listAdapter.setMultiSelect(multiSelectMode);
        }
        if (multiSelectMode) {
            // Entering multi mode drops any earlier picks from all three stores, so selection
            // always starts empty there.
            if (selectedItems.size() > 0) {
                selectedItems.clear();
                selectedUsers.clear();
                selectedGroupIds.clear();
                refreshSelection(false);
            }
            // The label names the mode a tap would switch to, so in multi mode it offers single
            // choice.
            mMultiView.setText(R.string.vote_single_choice);
            oneGroupView.setVisibility(View.GONE);
            fileTransferView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            secondDividerView.setVisibility(View.GONE);
            headerText.setText(R.string.select_from_contact);
            mBottomView.setVisibility(View.VISIBLE);
        } else {
            headerText.setText(R.string.create_new_chat);
            mMultiView.setText(R.string.vote_multiple_choice);
            oneGroupView.setVisibility(View.VISIBLE);
            fileTransferView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            secondDividerView.setVisibility(View.VISIBLE);
            mBottomView.setVisibility(View.GONE);
        }
        // Checked after both branches so the file-assistant row and its divider stay hidden in
        // either mode while the open platform is enabled.
        if (OpenPlatformManager.getInstance().isEnabled()) {
            fileTransferView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }

    private void loadConversations() {
        // Keeps conversations that are not hidden, not secret, and not of type 3, then sorts them
        // with ConversationImpl's own ordering.
        List<ConversationImpl> list = AppContext.getServices().getChatDataManager().getAllConversations();
        if (list.size() > 0) {
            conversations.clear();
            for (ChatDataManager chatDataManager : list) {
                if (!AppContext.getServices().getChatDataManager().isHidden(chatDataManager.getCid())
                        && !chatDataManager.isSecret() && chatDataManager.getType() != 3) {
                    // The cast holds because each element comes from a List<ConversationImpl>.
                    conversations.add((ConversationImpl) chatDataManager);
                }
            }
            Collections.sort(conversations);
        }
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * EventBus delivers this method on the main thread, so the list can be reloaded and the
     * adapter notified directly.
     */
    public void onEventMainThread(EventConversationChange event) {
        loadConversations();
    }

    /**
     * Only the first matching field is handled, in this order: branch, org, group tab, friend tab,
     * groupId, branch id list, single branch, user list, single user. An event that sets several
     * fields acts on the earliest one.
     */
    public void onEvent(EventSelectPerson event) {
        if (event.branchVo != null) {
            openBranchFragment(event.branchVo, event.isShare);
        } else if (event.orgVo != null) {
            openOrganizationFragment(event.orgVo, event.isShare);
        } else if (event.isClickGroup) {
            openGroupFragment();
        } else if (event.isClickFriend) {
            openFriendFragment();
        } else if (event.groupId != 0) {
            String cid = String.valueOf(event.groupId);
            // A group with no local conversation gets a fresh ConversationImpl filled from the
            // group service, so it can still be picked.
            ChatDataManager gcm = AppContext.getServices().getChatDataManager().getConversation(String.valueOf(event.groupId));
            if (gcm == null) {
                gcm = new ConversationImpl();
                GroupVo group = AppContext.getServices().getGroupService().getGroup(event.groupId);
                ((ConversationImpl) gcm).setGroupInfo(group);
            }

            // This toggles: a match on type and cid removes the group, and anything else adds it
            // unless 9 are already picked.
            int index = indexOfItem(gcm);
            if (index >= 0) {
                selectedGroupIds.remove(cid);
                selectedItems.remove(index);
            } else {
                if (selectedItems.size() == 9) {
                    showMaxSelectToast();
                    return;
                }
                selectedGroupIds.add(cid);
                selectedItems.add(gcm);
            }
            refreshSelection(true);
        } else if (!CollectionUtils.isEmpty(event.allBranchIdList)) {
            boolean needSetUP = true;
            // The cap blocks only adds. onRefresh lets the fragment redraw from the unchanged
            // selection.
            if (event.isAdd && selectedItems.size() >= 9) {
                needSetUP = false;
                showMaxSelectToast();
                if (selectListener != null) {
                    selectListener.onRefresh();
                }
            }

            if (needSetUP) {
                showProgressDialog();
                // Branch members are loaded off the main thread into usersByBranch, keyed by
                // branch id. Selection state is changed only inside the main-thread runnable that
                // follows.
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        Map<Long, List<UserVo>> usersByBranch = new HashMap<>();
                        if (event.isShare) {
                            AppContext.getServices().getShareBranchService().queryAllBranchUser(usersByBranch,
                                    event.allBranchId == 0, event.orgId, event.allBranchIdList);
                        } else {
                            AppContext.getServices().getBranchService().queryAllBranchUser(usersByBranch,
                                    event.allBranchId == 0, event.orgId, event.allBranchIdList);
                        }
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                        // Users listed directly on the event are handled first: added without a
                        // refresh, or removed wherever AppUtils finds them in the map.
                        List<UserVo> userVos = event.userList;
                        if (userVos != null) {
                            if (event.isAdd) {
                                addUsers(userVos, false);
                            } else {
                                for (UserVo userVo : userVos) {
                                    if (AppUtils.containsUserInMap(selectedUsers, userVo, userSelectType)) {
                                        removeUser(userVo, false);
                                        AppUtils.removeUserFromMap(userSelectType, selectedUsers, userVo);
                                    }
                                }
                            }
                        }

                        // For each branch id, its users are added until the cap. If all fit, the
                        // branch key is recorded and the users are flagged isSelectByBranch. If
                        // the cap is hit, the key is dropped and the method returns, skipping
                        // later branches. For example, with 7 picked and a branch of 3 new users,
                        // two are added, the third hits 9, and those two stay selected while the
                        // branch is not marked.
                        if (event.isAdd) {
                            for (long id : event.allBranchIdList) {
                                List<UserVo> userVoList = usersByBranch.get(id);
                                List<UserVo> selectList = new ArrayList<>();
                                boolean isSuc = addUsersCollect(userVoList, selectList);
                                if (isSuc) {
                                    selectedBranchKeys.add(event.orgId + "-" + id);
                                    for (UserVo user : selectList) {
                                        user.isSelectByBranch = true;
                                    }
                                } else {
                                    selectedBranchKeys.remove(event.orgId + "-" + id);

                                    ThreadUtils.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideProgressDialog();
                                            refreshSelection(true);
                                        }
                                    });
                                    return;
                                }
                            }
                        } else {
                            // Removal drops each branch key and deselects every listed member that
                            // is currently selected.
                            for (long id : event.allBranchIdList) {
                                selectedBranchKeys.remove(event.orgId + "-" + id);

                                List<UserVo> userVoList = usersByBranch.get(id);
                                if (userVoList != null) {
                                    for (UserVo vo : userVoList) {
                                        if (AppUtils.containsUserInMap(selectedUsers, vo, userSelectType)) {
                                            // 当前选择列表中存在
                                            vo.isSelectByBranch = false;
                                            removeUser(vo, false);
                                            AppUtils.removeUserFromMap(userSelectType, selectedUsers, vo);
                                        }
                                    }
                                }
                            }

                            for (long id : event.allBranchIdList) {

                                if (selectedBranchKeys.size() > 0) {
                                    if (selectedBranchKeys.contains(event.orgId + "-" + id)) {
                                        List<UserVo> userVoList = usersByBranch.get(id);
                                        List<UserVo> selectList = new ArrayList<>();
                                        boolean isSuc = addUsersCollect(userVoList, selectList);
                                        if (isSuc) {
                                            for (UserVo user : selectList) {
                                                user.isSelectByBranch = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                refreshSelection(true);
                            }
                        });
                            }
                        });
                    }
                });
            }
        } else if (event.selectBranch != null) {
            boolean needSetUP = true;
            if (event.isAdd && selectedItems.size() >= 9) {
                needSetUP = false;
                showMaxSelectToast();
                if (selectListener != null) {
                    selectListener.onRefresh();
                }
            }
            if (needSetUP) {
                showProgressDialog();
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Fills branchUsers with the branch's users and usersByBranch with users
                        // per BranchVo; the map is used below to find sub-branches.
                        Map<BranchVo, List<UserVo>> usersByBranch = new HashMap<BranchVo, List<UserVo>>();
                        List<UserVo> branchUsers = new ArrayList<UserVo>();
                        if (event.isShare) {
                            AppContext.getServices().getShareBranchService().querySingleBranchUser(usersByBranch,
                                    branchUsers, event.selectBranch.orgId, event.selectBranch);
                        } else {
                            AppContext.getServices().getBranchService().querySingleBranchUser(usersByBranch,
                                    branchUsers, event.selectBranch.orgId, event.selectBranch);
                        }
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                        // Same all-or-nothing marking as the id-list path. The key is kept only if
                        // every user fitted under the cap; users added before the cap remain
                        // either way.
                        if (event.isAdd) {
                            List<UserVo> selectList = new ArrayList<>();

                            boolean isSuc = addUsersCollect(branchUsers, selectList);
                            if (isSuc) {
                                selectedBranchKeys.add(event.selectBranch.getTag());
                                for (UserVo user : selectList) {
                                    user.isSelectByBranch = true;
                                }
                            } else {
                                selectedBranchKeys.remove(event.selectBranch.getTag());
                            }
                        } else {
                            // Members whose own department key, orgId-departmentId, is still
                            // selected are skipped, so they stay picked through that branch.
                            selectedBranchKeys.remove(event.selectBranch.getTag());
                            for (UserVo vo : branchUsers) {
                                if (AppUtils.containsUserInMap(selectedUsers, vo, userSelectType)) {

                                    if (selectedBranchKeys.size() > 0) {
                                        if (selectedBranchKeys.contains(vo.orgId + "-" + vo.departmentId)) {
                                            continue;
                                        }
                                    }

                                    // 当前选择列表中存在
                                    vo.isSelectByBranch = false;
                                    removeUser(vo, false);
                                    AppUtils.removeUserFromMap(userSelectType, selectedUsers, vo);
                                }
                            }
                            // Each sub-branch whose parent list holds a still-selected key gets
                            // its users added back. For example, if org-P stays selected and its
                            // child C, whose getParents lists P, is unselected, C's users are
                            // removed above and then re-added here.
                            if (selectedBranchKeys.size() > 0) {
                                for (Map.Entry<BranchVo, List<UserVo>> entry : usersByBranch.entrySet()) {
                                    BranchVo branch = entry.getKey();
                                    String[] parents = branch.getParents();
                                    if (parents != null && parents.length > 0) {
                                        for (String parentId : parents) {
                                            if (selectedBranchKeys.contains(branch.orgId + "-" + parentId)) {
                                                List<UserVo> uList = usersByBranch.get(entry.getKey());
                                                List<UserVo> selectList = new ArrayList<>();

                                                boolean isAddAll = addUsersCollect(uList, selectList);
                                                if (isAddAll) {
                                                    for (UserVo user : selectList) {
                                                        user.isSelectByBranch = true;
                                                    }
                                                }

                                                // One matching parent is enough, so the inner loop
                                                // stops at the first match.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                refreshSelection(true);
                            }
                        });
                            }
                        });
                    }
                });
            }
        } else if (event.userList != null) {
            // A bulk add refreshes itself inside addUsers; a bulk remove refreshes once after the
            // loop.
            if (event.isAdd) {
                addUsers(event.userList, true);
            } else {
                for (UserVo userVo : event.userList) {
                    if (AppUtils.containsUserInMap(selectedUsers, userVo, userSelectType)) {
                        removeUser(userVo, true);
                        AppUtils.removeUserFromMap(userSelectType, selectedUsers, userVo);
                    }
                }
                refreshSelection(true);
            }
        } else if (event.userVo != null && !removeUser(event.userVo, true)) {
            addUserAndRefresh(event.userVo);
        }
    }

    private void addUsers(List<UserVo> userVos, boolean isNeedRefresh) {
        // Null or empty input returns at once, without a toast or refresh.
        if (userVos == null || userVos.size() <= 0) {
            return;
        }

        for (UserVo userVo : userVos) {
            // The cap is checked before each user, so a list of 5 with 7 already picked adds two,
            // then shows the toast and stops. Users already in selectedUsers are skipped without
            // counting.
            if (selectedItems.size() >= 9) {
                showMaxSelectToast();
                break;
            }
            if (!selectedUsers.containsKey(String.valueOf(userVo.uid))) {
                addUser(userVo);
            }
        }
        // Callers inside the branch handlers pass false and refresh once at the end.
        if (isNeedRefresh) {
            refreshSelection(true);
        }
    }

    private void openBranchFragment(BranchVo selectBranch, boolean isShare) {
        SelectContactsFragment fragment = SelectContactsFragment.newInstance(selectBranch.orgId, selectBranch.departmentId,
                selectedBranchKeys, isShare);
        // Like the other contact fragments, it is handed the live selectedUsers and
        // selectedBranchKeys so its checks match the current picks.
        fragment.setSelectList(0, userSelectType, selectedUsers, new HashMap<>(), new ArrayList<>(), selectLevel);
        pushFragment(fragment, selectBranch.name);
    }

    private void openOrganizationFragment(OrganizationVo orgVo, boolean isShare) {
        SelectContactsFragment fragment = SelectContactsFragment.newInstance(orgVo.id, 0L, selectedBranchKeys, isShare);
        fragment.setSelectList(0, userSelectType, selectedUsers, new HashMap<>(), new ArrayList<>(), selectLevel);
        pushFragment(fragment, orgVo.name);
    }

    private void openGroupFragment() {
        // setMulti passes selectedGroupIds so the group list reflects and shares the current group
        // picks.
        SelectGroupFragment fragment = SelectGroupFragment.newInstance();
        fragment.setMulti(true, selectedGroupIds);
        pushFragment(fragment, getString(R.string.my_group));
    }

    private void openFriendFragment() {
        SelectFriendFragment fragment = SelectFriendFragment.newInstance();
        fragment.setSelectList(0, userSelectType, selectedUsers, new HashMap<>(), new ArrayList<>(), selectLevel);
        pushFragment(fragment, getString(R.string.my_friends));
    }

    /**
     * Returns true for null or empty input, and when every user fitted. It returns false with a
     * toast as soon as 9 are picked. Users already selected are still appended to collectSelect,
     * so callers flag them isSelectByBranch too.
     */
    private boolean addUsersCollect(List<UserVo> userVos, List<UserVo> collectSelect) {
        if (userVos == null || userVos.size() == 0) {
            return true;
        }

        for (UserVo userVo : userVos) {
            if (selectedItems.size() >= 9) {
                showMaxSelectToast();
                return false;
            }
            if (!selectedUsers.containsKey(String.valueOf(userVo.uid))) {
                addUser(userVo);
            }
            collectSelect.add(userVo);
        }

        return true;
    }

    /**
     * Wraps the user in a type-1 ConversationImpl keyed by uid string and records it in both
     * stores. At the cap it returns false without a toast; callers check the size before calling.
     */
    private boolean addUser(UserVo userVo) {
        if (selectedItems.size() < 9) {
            ConversationImpl gcm = new ConversationImpl(String.valueOf(userVo.uid), 1);
            gcm.setName(userVo.name);
            selectedItems.add(gcm);
            selectedUsers.put(gcm.getCid(), userVo);
            return true;
        }

        return false;
    }

    /**
     * Matches on type 1 and uid. The loop breaks right after removing, which avoids the
     * ConcurrentModificationException that continuing the iteration would raise.
     */
    private boolean removeUser(UserVo userVo, boolean needRefresh) {
        boolean isRemoved = false;
        for (ChatDataManager chatDataManager : selectedItems) {
            if (chatDataManager.getType() == 1 &&
                    chatDataManager.getCid().equals(String.valueOf(userVo.uid))) {
                selectedItems.remove(chatDataManager);
                selectedUsers.remove(String.valueOf(userVo.uid));
                if (needRefresh) {
                    refreshSelection(false);
                }
                isRemoved = true;
                break;
            }
        }

        return isRemoved;
    }


    /**
     * Same as addUser, but it also refreshes on success and shows the cap toast on failure.
     */
    private boolean addUserAndRefresh(UserVo userVo) {
        if (selectedItems.size() < 9) {
            ConversationImpl gcm = new ConversationImpl(String.valueOf(userVo.uid), 1);
            gcm.setName(userVo.name);
            selectedItems.add(gcm);
            selectedUsers.put(gcm.getCid(), userVo);
            refreshSelection(true);
            return true;
        }
        showMaxSelectToast();
        return false;
    }

    private void showMaxSelectToast() {
        // Shared cap message for every path that would go past 9 picks.
        ToastUtils.showToast(this, "最多只能选择9个聊天");
    }

    /**
     * Header rows, set in initView and shown or hidden by multiClick and the open-platform check.
     */
    View oneGroupView;

    View fileTransferView;

    View dividerView;

    View secondDividerView;

    @Override
    protected void initView() {
        // The header is added before setAdapter, which older ListView versions require.
        // getHeaderViewsCount then offsets the positions in onItemClick.
        super.initView();
        listAdapter = new ChatListAdapter(SelectChatActivity.this, conversations, selectedItems);
        View headerView = View.inflate(this, R.layout.select_chat_header, null);
        // Header clicks go to this activity's onClick.
        headerView.findViewById(R.id.create_new_chat).setOnClickListener(this);
        headerText = (TextView) headerView.findViewById(R.id.select_chat_text);
        oneGroupView = headerView.findViewById(R.id.select_one_group);
        oneGroupView.setOnClickListener(this);
        fileTransferView = headerView.findViewById(R.id.select_file_trans);
        fileTransferView.setOnClickListener(this);
        dividerView = headerView.findViewById(R.id.devide);
        secondDividerView = headerView.findViewById(R.id.devide1);
        if (OpenPlatformManager.getInstance().isEnabled()) {
            fileTransferView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        mListView.addHeaderView(headerView);
        mListView.setAdapter(listAdapter);
        mListView.setOnItemClickListener(this);

        mSearchTextView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change cancels the pending search and posts a new one 50 ms later, so
                // typing "abc" quickly runs a single search for "abc". These always use type 0. An
                // empty box hides the close button and clears the results.
                if (s.length() > 0) {
                    if (searchTask != null) {
                        HandlerHolder.getInstance().getHandler().removeCallbacks(searchTask);
                    }
                    HandlerHolder.getInstance().getHandler().postDelayed(searchTask = new SearchTask(s.toString()), 50);
                    mSearchCloseView.setVisibility(View.VISIBLE);
                } else {
                    mSearchCloseView.setVisibility(View.GONE);
                    clearSearchResult();
                }
            }
        });

        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type 7 rows are groups and are sent as chat type 2. Types 1, 18 and 21 are user
                // rows, and the current account is refused. Types 5, 22, 3 and 19 rerun the search
                // for that category with the same keyword.
                Object obj = searchAdapter.getItem(position);
                if (obj instanceof ViewItem) {
                    switch (((ViewItem) obj).type) {
                        case 7:
                            GroupVo tribVo = ((ViewItem) searchAdapter.getItem(position)).tribItemVO;
                            toggleSelectOrSend(String.valueOf(tribVo.cid), 2,
                                    tribVo.name);
                            break;
                        case 1:
                        case 18:
                        case 21:
                            UserVo selectUser = ((ViewItem) searchAdapter.getItem(position)).userVo;
                            if (!AccountManager.getInstance().getUserId().equals(String.valueOf(selectUser.uid))) {
                                toggleSelectOrSend(String.valueOf(selectUser.uid),
                                        1, selectUser.name);
                            } else {
                                ToastUtils.showToast(SelectChatActivity.this, "不能转发给自己");
                            }
                            break;
                        case 5:
                        case 22:
                        case 3:
                        case 19:
                            startSearch(((ViewItem) searchAdapter.getItem(position)).type);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    private void startSearch(int type) {
        // This only does anything after a search has been posted, since the keyword comes from the
        // previous task; with no earlier task the tap is ignored.
        if (searchTask != null) {
            HandlerHolder.getInstance().getHandler().removeCallbacks(searchTask);
            searchTask = new SearchTask(searchTask.keyword, type);
            HandlerHolder.getInstance().getHandler().postDelayed(searchTask, 50);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.create_new_chat:
                // In multi mode the contact picker opens inside this activity. In single mode it
                // opens SelectPersonActivity for result 10001, and does nothing when there is no
                // payload.
                if (multiSelectMode) {
                    showSelectMainFragment();
                } else {
                    if (forwardMessage != null) {
                        SelectPersonActivity.startForwardActivity(this, 10, forwardMessage,
                                sendAfterForward, fromOutside, 10001);
                    } else {
                        if (!CollectionUtils.isEmpty(messageList)) {
                            SelectPersonActivity.startForwardActivity(this, 10, messageList,
                                    sendAfterForward, fromOutside, 10001);
                        }
                    }
                }
                break;
            case R.id.select_file_trans:
                // A fixed cid is looked up; if no conversation exists, a user-type one named from
                // a string resource is created so the dialog has a target.
                String cid = "19999";
                ChatDataManager cdm = AppContext.getServices().getChatDataManager().getConversation(cid);
                if (cdm == null) {
                    cdm = new ConversationImpl(cid, 1);
                    ((ConversationImpl) cdm).setName(getString(R.string.web_file_assistant));
                }
                showSendDialog(cdm);
                break;
            case R.id.select_one_group:
                // Hands the payload to MyGroupActivity for result 10001; onActivityResult finishes
                // this activity when that one reports RESULT_OK.
                if (forwardMessage != null) {
                    MyGroupActivity.startActivity(this, forwardMessage,
                            10001, sendAfterForward, fromOutside);
                } else {
                    if (!CollectionUtils.isEmpty(messageList)) {
                        MyGroupActivity.startActivity(this, messageList,
                                10001, sendAfterForward, fromOutside);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void updateConfirmButton() {
        // The label is built from the count and the cap, for example (3, 9) for three picks. It is
        // disabled at zero.
        mConfirmBtn.setText(getString(R.string.selected, selectedItems.size(), 9));
        if (selectedItems.size() > 0) {
            mConfirmBtn.setEnabled(true);
        } else {
            mConfirmBtn.setEnabled(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include the header, so with one header position 1 maps to conversations[0],
        // and a header tap gives -1 and returns.
        int index = position - mListView.getHeaderViewsCount();
        if (index < 0 || index >= conversations.size() || conversations.size() == 0) {
            return;
        }
        final ChatDataManager cdm = conversations.get(index);
        if (multiSelectMode) {
            int chooseIndex = indexOfItem(cdm);
            if (chooseIndex >= 0) {
                selectedItems.remove(chooseIndex);
                if (cdm.getType() == 1) {
                    selectedUsers.remove(cdm.getCid());
                } else {
                    selectedGroupIds.remove(cdm.getCid());
                }
                refreshSelection(false);
            } else if (selectedItems.size() == 9) {
                showMaxSelectToast();
            } else {
                selectedItems.add(cdm);
                if (cdm.getType() == 1) {
                    // User cids are parsed as longs here, so a type-1 cid must be numeric.
                    UserVo userVo = new UserVo(Long.valueOf(cdm.getCid()), cdm.getName());
                    selectedUsers.put(cdm.getCid(), userVo);
                } else {
                    selectedGroupIds.add(cdm.getCid());
                }
                refreshSelection(true);
            }
            return;
        }
        // An outside share of type 10 forwards the message, then sends any typed text, then asks
        // whether to open MainActivity or just close.
        if (forwardMessage != null && fromOutside && forwardMessage.getType() == 10) {
            ShareDialog dialog = new ShareDialog(this, (text) -> {
                cdm.forwardMessage(forwardMessage, false, false);
                if (!TextUtils.isEmpty(text)) {
                    cdm.sendTextMessage(text, false, null, null, false, false);
                }

                StayOrBackDialog stayOrBackDialog = new StayOrBackDialog(SelectChatActivity.this, new StayOrBackDialog.StayOrBackListener() {
                    @Override
                    public void onStay() {
                        MainActivity.start(SelectChatActivity.this);
                        finish();
                    }

                    @Override
                    public void onBack() {
                        finish();
                    }
                }, forwardMessage.getAssistant().getFrom());
                stayOrBackDialog.show();
            }, forwardMessage);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else {
            showSendDialog(cdm);
        }
    }

    private void showSendDialog(ChatDataManager cdm) {
        // The dialog runs the send only on confirm. Type 1 targets get user info and type 2
        // targets get group info; other types get neither.
        ForwardDialog forwardDialog = new ForwardDialog(SelectChatActivity.this, () -> {
            if (forwardMessage != null) {
                cdm.forwardMessage(forwardMessage, false, false);
            } else {
                if (!CollectionUtils.isEmpty(messageList)) {
                    cdm.forwardMessages(messageList);
                }
            }
            ToastUtils.showToast(SelectChatActivity.this, getString(R.string.send_success));
            finish();
        });
        if (cdm.getType() == 1) {
            forwardDialog.setUserInfo(cdm.getCid(), cdm.getName());
        } else if (cdm.getType() == 2) {
            forwardDialog.setGroupInfo(Long.valueOf(cdm.getCid()), cdm.getName());
        }
        if (!forwardDialog.isShowing()) {
            forwardDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Hardware back runs the same unwinding as the toolbar back button.
        onBack();
    }

    @OnClick(R.id.btn_search)
    @Override
    protected void clickSearch() {
        // While a contact fragment is up, the chat layout is swapped in for the search; onBack
        // swaps it back out.
        showSearchLayout();
        if (currentFragment != null) {
            mContactLayout.setVisibility(View.GONE);
            mChatLayout.setVisibility(View.VISIBLE);
        }
        CommonUtils.showKeyboard(this, mSearchTextView);
    }

    @OnClick(R.id.reback)
    @Override
    void onBack() {
        // Back closes search first, then pops one stacked fragment and restores its title, then
        // leaves contact mode for the conversation list, and only then finishes.
        if (mSearchLayout.getVisibility() == View.VISIBLE) {
            hideSearchLayout();
            if (currentFragment != null) {
                mContactLayout.setVisibility(View.VISIBLE);
                mChatLayout.setVisibility(View.GONE);
            }
        } else {
            if (fragmentStack.size() > 0) {
                replaceContentFragment(fragmentStack.pop());
                String oldTitle = titleStack.pop();
                mTitleView.setText(oldTitle);
            } else if (currentFragment != null) {
                currentFragment = null;
                mContactLayout.setVisibility(View.GONE);
                mChatLayout.setVisibility(View.VISIBLE);
                mMultiView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams searchParams = (RelativeLayout.LayoutParams) mSearchView.getLayoutParams();
                // A rule value of 0 removes the right-edge anchor added in showSelectMainFragment.
                searchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                mSearchView.setLayoutParams(searchParams);
            } else {
                finish();
            }
        }
    }

    private void toggleSelectOrSend(String conversationId, int chatType, String name) {
        if (multiSelectMode) {
            // In multi mode this toggles by type and cid: a match is removed, otherwise a fresh
            // entry is added unless 9 are picked.
            for (ChatDataManager cdm : selectedItems) {
                if (cdm.getType() == chatType && cdm.getCid().equals(conversationId)) {
                    selectedItems.remove(cdm);
                    if (chatType == 1) {
                        selectedUsers.remove(conversationId);
                    } else {
                        selectedGroupIds.remove(conversationId);
                    }
                    refreshSelection(false);
                    return;
                }
            }

            if (selectedItems.size() == 9) {
                showMaxSelectToast();
            } else {
                ConversationImpl gcm = new ConversationImpl(conversationId, chatType);
                gcm.setName(name);
                selectedItems.add(gcm);
                if (gcm.getType() == 1) {
                    UserVo userVo = new UserVo(Long.valueOf(gcm.getCid()), gcm.getName());
                    selectedUsers.put(gcm.getCid(), userVo);
                } else {
                    selectedGroupIds.add(gcm.getCid());
                }
                refreshSelection(true);
            }
        } else {
            if (forwardMessage != null && fromOutside && forwardMessage.getType() == 10) {
                ShareDialog dialog = new ShareDialog(SelectChatActivity.this, (text) -> {
                    // The conversation is looked up only when the user confirms. If it is missing,
                    // one is built from the id, name and type, so a search hit with no chat
                    // history can still receive the message.
                    ConversationImpl gcm = (ConversationImpl) AppContext.getServices().getChatDataManager().getConversation(conversationId);
                    if (gcm == null) {
                        gcm = new ConversationImpl();
                        gcm.setCid(conversationId);
                        gcm.setName(name);
                        gcm.setType(chatType);
                    }
                    gcm.forwardMessage(forwardMessage, false, false);
                    if (!TextUtils.isEmpty(text)) {
                        gcm.sendTextMessage(text, false, null, null, false, false);
                    }
                    StayOrBackDialog stayOrBackDialog = new StayOrBackDialog(SelectChatActivity.this, new StayOrBackDialog.StayOrBackListener() {
                        @Override
                        public void onStay() {
                            MainActivity.start(SelectChatActivity.this);
                            // RESULT_OK is set before finishing so a caller waiting on a result
                            // sees success.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onBack() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, forwardMessage.getAssistant().getFrom());
                    stayOrBackDialog.show();
                }, forwardMessage);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } else {
                ForwardDialog forwardDialog = new ForwardDialog(SelectChatActivity.this, () -> {
                    ConversationImpl gcm = (ConversationImpl) AppContext.getServices().getChatDataManager().getConversation(conversationId);
                    if (gcm == null) {
                        gcm = new ConversationImpl();
                        gcm.setCid(conversationId);
                        gcm.setName(name);
                        gcm.setType(chatType);
                    }
                    if (forwardMessage != null) {
                        gcm.forwardMessage(forwardMessage, false, false);
                    } else {
                        if (!CollectionUtils.isEmpty(messageList)) {
                            gcm.forwardMessages(messageList);
                        }
                    }
                    ToastUtils.showToast(SelectChatActivity.this, getString(R.string.send_success));
                    setResult(RESULT_OK);
                    finish();
                });
                if (chatType == 1) {
                    forwardDialog.setUserInfo(conversationId, name);
                } else if (chatType == 2) {
                    // Group info is set only when the group already has a local conversation.
                    ChatDataManager cdm = AppContext.getServices().getChatDataManager().getConversation(conversationId);
                    if (cdm != null) {
                        forwardDialog.setGroupInfo(Long.valueOf(conversationId), name);
                    }
                }
                if (!forwardDialog.isShowing()) {
                    forwardDialog.show();
                }
            }
        }
    }

    /**
     * Returns the position of the pick with the same type and cid, or -1 if none. Matching is by
     * value, not by instance, so a freshly built conversation finds a stored one.
     */
    private int indexOfItem(ChatDataManager chat) {
        if (selectedItems != null) {
            int index = -1;
            for (ChatDataManager cdm : selectedItems) {
                index++;
                if (cdm.getType() == chat.getType() && cdm.getCid().equals(chat.getCid())) {
                    return index;
                }
            }
        }
        return -1;
    }
}
