/*
 * Runs a local search screen over contacts, departments, groups, chat messages, apps, open
 * accounts and other categories, either as a tabbed all-in-one view or as a single-category screen
 * without tabs. The launch intent's "type" picks the category, and tabs may change it later. Each
 * text change cancels the pending SearchTask and posts a new one 50 ms later on
 * ThreadUtils.handler; the task reads the current type and calls the matching search-manager
 * method, whose callback passes results to displayContent, which drops any result whose key no
 * longer matches the text. Searching only happens once the "indextFinishFlag" preference is true;
 * until then a contacts-updating view is shown. Empty text shows up to five recently opened users
 * kept in preferences.
 */
package com.belrebex.qoffice.biz.contacts.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.belrebex.component.util.CommonUtils;

import com.google.gson.reflect.TypeToken;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.widget.AutoLoadListView;
import com.belrebex.core.db.SearchIndexFactory;
import com.belrebex.core.db.executor.TaskExecutor;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.LogUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.eventbus.EventContactsIndexEnd;
import com.belrebex.core.util.UiHelper;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.dialog.DialogUtil;
import com.belrebex.core.widget.designtablayout.TabLayout;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.admin.ui.EditUserActivity;
import com.belrebex.qoffice.biz.clouddisk.MBaseActivity;
import com.belrebex.qoffice.biz.contacts.OrgStructActivity;
import com.belrebex.qoffice.biz.contacts.model.MessageVO;
import com.belrebex.qoffice.biz.contacts.model.SimpleUserVO;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.friends.VerificationActivity;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.friends.data.InviteStatus;
import com.belrebex.qoffice.biz.friends.model.ContactsMatchedVo;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.open.OpenPlatformManager;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.rolodex.RolodexInfoActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.adapter.MemberAdapter;
import com.belrebex.qoffice.biz.workbench.model.MemberAble;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.qoffice.userstatus.model.UserStatusVO;
import com.belrebex.sscy.R;

import io.reactivex.observers.DisposableObserver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own text watcher, list click handler, load-more listener and adapter action handler,
 * so every search trigger and every row click comes back into this activity.
 */
public class SearchActivity extends MBaseActivity implements TextWatcher,
        AdapterView.OnItemClickListener, AutoLoadListView.OnLoadMoreListener,
        GlobalSearchAdapter.MoreAction {
    /**
     * Category codes, passed through the "type" extra and switched on in SearchTask.run to choose
     * which search-manager call runs; the TYPE_MORE_* rows in onItemClick map onto these same
     * codes when opening a single-category screen.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_USER = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_TRIB = 3;
    public static final int TYPE_PUBLIC = 4;
    public static final int TYPE_SINGLE_MSG = 5;
    public static final int TYPE_GROUP_MSG = 6;
    public static final int TYPE_ALL_MSG = 7;
    public static final int TYPE_ALL_ROLODEX = 8;
    public static final int TYPE_ALL_DEPT = 9;
    public static final int TYPE_FRIEND = 10;
    public static final int TYPE_CY_MOBILE = 11;
    public static final int TYPE_APP = 12;
    public static final int TYPE_SHARE_USER = 13;
    public static final int TYPE_ALL_USER = 14;
    public static final int TYPE_ALL_APP = 15;
    public static final int TYPE_ALL_CHAT_MSG = 16;
    public static final int TYPE_ALL_PEOPLE = 17;
    public static final int TYPE_ALL_OPENACCOUNT = 18;
    /**
     * Maximum number of recently opened users kept; saveUserHistory drops the oldest entry past
     * this size and getUserHistory trims stored lists longer than this.
     */
    public static final int USER_HISTORY_COUNT_LIMIT = 5;
    @BindView(com.belrebex.base.R.id.img_delete)
    View deleteImg;
    @BindView(com.belrebex.base.R.id.et_search)
    EditText editText;
    @BindView(R.id.global_search_listview)
    AutoLoadListView listView;
    @BindView(com.belrebex.base.R.id.no_result_view)
    View noResultView;
    @BindView(R.id.contact_update_layout)
    View mContactView;
    @BindView(R.id.sv_history_layout)
    View historyView;
    @BindView(R.id.gd_users)
    GridView mGridView;
    @BindView(R.id.clear_btn)
    View clearBtn;
    @BindView(R.id.no_history_tv)
    View noHistoryTv;
    @BindView(com.belrebex.base.R.id.tv_no_result)
    TextView noResultTV;
    @BindView(com.belrebex.base.R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * Organisation filter from the launch intent, handed unchanged to the user, department and
     * people searches; may be null when the caller gave none.
     */
    private List<Long> orgIds;
    private Long deptId;
    /**
     * Current category; set from the intent in onCreate and overwritten by tab selection, and read
     * by SearchTask only when the task runs, not when it is built.
     */
    private int type;
    /**
     * Cached copy of the "indextFinishFlag" preference, re-read in onResume, afterTextChanged and
     * buildView before it is used.
     */
    private boolean isContact;
    private boolean noTabLayout;
    private boolean isFromManager;
    private MemberAdapter mAdapter;
    /**
     * Initial query from the launch intent; later queries are read from the text field through
     * getSearchKey instead.
     */
    private String key;
    /**
     * Most recently posted task, kept so afterTextChanged can remove it from the handler before
     * posting a replacement.
     */
    private SearchTask searchTask;
    /**
     * Backing list first given to the adapter; emptied by clearData and the clear-text paths,
     * while search results are handed to the adapter directly.
     */
    private List<ViewItem> data = new ArrayList<>();

    /**
     * Opens the tabbed all-category screen with an empty query.
     */
    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, SearchActivity.class);
        intent.putExtra("type", TYPE_ALL);
        intent.putExtra("key", "");
        mContext.startActivity(intent);
    }

    public static void startActivity(Context mContext, int type, String key) {
        Intent intent = new Intent(mContext, SearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("key", key);
        mContext.startActivity(intent);
    }

    /**
     * Opens a single-category screen with tabs hidden and the query prefilled, so the search
     * starts once onCreate sets the text.
     */
    public static void startActivityNoTab(Context mContext, int type, String key) {
        Intent intent = new Intent(mContext, SearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("key", key);
        intent.putExtra("noTabLayout", true);
        mContext.startActivity(intent);
    }

    public static void startActivityForMore(Context mContext, int type, String key) {
        Intent intent = new Intent(mContext, SearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("key", key);
        intent.putExtra("noTabLayout", true);
        mContext.startActivity(intent);
    }

    /**
     * hideLayout becomes the "noTabLayout" extra; orgIds is passed as a Serializable list and
     * deptId is the department filter for user searches.
     */
    public static void startActivity(Context mContext, boolean hideLayout, int type, String key, List<Long> orgIds, Long deptId) {
        Intent intent = new Intent(mContext, SearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("key", key);
        intent.putExtra("deptId", deptId);
        intent.putExtra("noTabLayout", hideLayout);
        intent.putExtra("orgIds", (Serializable) orgIds);
        mContext.startActivity(intent);
    }

    /**
     * Opens the manager variant: tabs hidden, no query, and isFromManager set so user rows open
     * the user editor instead of the person detail page. The "deptId" here is an int extra, so
     * getLongExtra in onCreate returns its default of 0; the value is 0 either way.
     */
    public static void startForManage(Context mContext, int type, List<Long> orgIds) {
        Intent intent = new Intent(mContext, SearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("deptId", 0);
        intent.putExtra("noTabLayout", true);
        intent.putExtra("orgIds", (Serializable) orgIds);
        intent.putExtra("isFromManager", true);
        mContext.startActivity(intent);
    }

    /**
     * Adapter for the result list; created in onCreate, so every method that touches it assumes
     * onCreate has run.
     */
    private GlobalSearchAdapter adapter;

    @Override
    public int provideLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the theme is in place before the base class sets up the
        // views; the bound views are used right after super returns.
        UiHelper.applyFontSizeAnimationTheme(this);
        super.onCreate(savedInstanceState);

        // Absent extras fall back to the all-category tabbed mode with no department filter.
        type = getIntent().getIntExtra("type", TYPE_ALL);
        noTabLayout = getIntent().getBooleanExtra("noTabLayout", false);
        key = getIntent().getStringExtra("key");
        deptId = getIntent().getLongExtra("deptId", 0);
        orgIds = (List<Long>) getIntent().getSerializableExtra("orgIds");
        isFromManager = getIntent().getBooleanExtra("isFromManager", false);

        // The adapter gets this activity as its MoreAction and the manager flag, which it needs
        // before any row is drawn.
        adapter = new GlobalSearchAdapter(this, data);
        adapter.setMoreAction(this);
        adapter.setFromManager(isFromManager);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setLoadMoreListener(this);
        findViewById(R.id.no_result_fix).setOnClickListener(this);
        clearBtn.setOnClickListener(this);

        initBack();
        deleteImg.setOnClickListener(this);
        // The watcher is registered before the initial key is written into the field below, so
        // setting that key fires afterTextChanged and starts the first search.
        editText.addTextChangedListener(this);

        // Single mode uses one fixed hint; otherwise the hint depends on the category.
        if (OpenPlatformManager.getInstance().isSingleMode()) {
            editText.setHint(com.belrebex.base.R.string.search_single_hint);
        } else {
            setHintByType();
        }
        // Placing the cursor at the end lets the user keep typing after the prefilled query.
        if (!TextUtils.isEmpty(key)) {
            editText.setText(key);
            editText.setSelection(key.length());
        }
        // Subscribes to the user status map and adds the subscription to mCompositeSubscription,
        // so the base class can dispose of it; the values received here are not used.
        loadStatusMap();
        initContact();
        // Without tabs, recent users are shown only when no query was prefilled; with tabs,
        // initTab builds the tab bar and its listener.
        if (noTabLayout) {
            tabLayout.setVisibility(View.GONE);
            if (editText.getText().length() > 0) {
                historyView.setVisibility(View.GONE);
            } else {
                initUserHistory();
            }
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            initTab();
        }
        // Brings up the keyboard on the search field as soon as the screen opens.
        CommonUtils.showKeyboard(this, editText);
    }

    /**
     * Five categories have their own hint string; all others get the generic search hint followed
     * by a category name. Example: TYPE_FRIEND yields the search_hint text followed by my_friends.
     * A category with no branch here keeps the all-search hint text as its suffix.
     */
    private void setHintByType() {
        String s = getResources().getString(com.belrebex.base.R.string.search_all_hint);
        if (type == TYPE_ALL) {
            editText.setHint(com.belrebex.base.R.string.search_all_hint);
        } else if (TYPE_USER == type) {
            editText.setHint(com.belrebex.base.R.string.search_user_hint);
        } else if (TYPE_ALL_APP == type) {
            editText.setHint(com.belrebex.base.R.string.search_app_hint);
        } else if (TYPE_ALL_CHAT_MSG == type) {
            editText.setHint(com.belrebex.base.R.string.search_chat_msg_hint);
        } else if (TYPE_ALL_PEOPLE == type) {
            editText.setHint(com.belrebex.base.R.string.search_member_hint);
        } else {
            if (TYPE_ALL_USER == type) {
                s = getResources().getString(R.string.contacts_tab);
            } else if (TYPE_FRIEND == type) {
                s = getResources().getString(com.belrebex.base.R.string.my_friends);
            } else if (TYPE_SHARE_USER == type) {
                s = getResources().getString(com.belrebex.base.R.string.share_contacts);
            } else if (TYPE_ALL_DEPT == type) {
                s = getResources().getString(com.belrebex.base.R.string.department);
            } else if (TYPE_TRIB == type) {
                s = getResources().getString(com.belrebex.base.R.string.my_trib);
            } else if (TYPE_PUBLIC == type) {
                s = getResources().getString(com.belrebex.base.R.string.public_service_phone);
            } else if (TYPE_MOBILE == type) {
                s = getResources().getString(com.belrebex.base.R.string.mobile_list);
            } else if (TYPE_ALL_ROLODEX == type) {
                s = getResources().getString(com.belrebex.base.R.string.single_rolex);
            }
            // The category name is appended after the generic prefix, so the prefix string must
            // read well with a name after it.
            s = getResources().getString(com.belrebex.base.R.string.search_hint) + s;
            editText.setHint(s);
        }

    }

    /**
     * Reloads the recent-user grid on return to the screen, because opening a user from a result
     * may have changed the stored history.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isContact = PreferenceManager.getInstance().getBoolean("indextFinishFlag", false);
        if (isContact) {
            initUserHistory();
        }
    }

    /**
     * Tab order is fixed and onTabSelected maps positions to categories by index, so adding,
     * removing or reordering a tab requires the switch below to change with it.
     */
    private void initTab() {
        tabLayout.addTab(tabLayout.newTab().setText(R.string.search_tab_all));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.search_tab_people));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.search_tab_group));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.search_tab_chat_msg));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.search_tab_app));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.search_tab_open_account));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position to category: 0 all, 1 people, 2 groups, 3 chat messages, 4 apps, 5 open
                // accounts. Every position except 0 and 5 also logs an analytics event.
                switch (tab.getPosition()) {
                    case 0:
                        SearchActivity.this.type = TYPE_ALL;
                        break;
                    case 1:
                        SearchActivity.this.type = TYPE_ALL_PEOPLE;
                        EventReporter.onEvent(EventIds.SEARCH_TAB_PEOPLE);
                        break;
                    case 2:
                        SearchActivity.this.type = TYPE_TRIB;
                        EventReporter.onEvent(EventIds.SEARCH_TAB_GROUP);
                        break;
                    case 3:
                        SearchActivity.this.type = TYPE_ALL_CHAT_MSG;
                        EventReporter.onEvent(EventIds.SEARCH_TAB_CHAT_MSG);
                        break;
                    case 4:
                        SearchActivity.this.type = TYPE_ALL_APP;
                        EventReporter.onEvent(EventIds.SEARCH_TAB_APP);
                        break;
                    case 5:
                        SearchActivity.this.type = TYPE_ALL_OPENACCOUNT;
                        break;
                }
                // With text present the query is rerun right away under the new category; with
                // empty text the recent-user grid is refreshed, since it is shown only for the all
                // and people categories.
                if (editText.getText().length() > 0) {
                    historyView.setVisibility(View.GONE);
                    searchTask = new SearchTask(getSearchKey(), false);
                    ThreadUtils.handler.postDelayed(searchTask, 50);
                } else {
                    initUserHistory();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Subscribes to the user status map stream; the observer does nothing with the values, errors
     * or completion.
     */
    private void loadStatusMap() {
        mCompositeSubscription.add(AppContext.getInstance().getUserStatusManager().getStatusMap()
                .subscribeWith(new DisposableObserver<Map<Long, Map<String, UserStatusVO>>>() {
                    @Override
                    public void onNext(Map<Long, Map<String, UserStatusVO>> longMapMap) {

                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on ThreadUtils.handler,
        // including a queued SearchTask, so no search starts against this activity after it is
        // destroyed.
        ThreadUtils.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Handles the clear-text icon, the rebuild-index link on the no-result view and the
     * clear-history button; every click still falls through to super.onClick afterwards.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.belrebex.base.R.id.img_delete:
                // Emptying the field triggers afterTextChanged with empty text, which shows the
                // history; the lines below then reset the list and hide the no-result view.
                editText.setText("");
                data.clear();
                listView.setVisibility(View.VISIBLE);
                noResultView.setVisibility(View.GONE);
                adapter.setData(data, "");
                break;
            case R.id.no_result_fix:
                // Asks for confirmation before a full contacts index rebuild, because the rebuild
                // blocks on a background task behind a progress dialog.
                DialogUtil.showConfirmDialog(this, getString(com.belrebex.base.R.string.search_fix_text), "重建索引", new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        SearchActivity.this.showProgressDialog("正在重建，请稍后...");
                        // The rebuild runs on TaskExecutor off the UI thread; both the success and
                        // failure paths return to the UI thread to hide the progress dialog.
                        TaskExecutor.getInstance().execute(() -> {
                            try {
                                // Passing a null list to rebuildIndex starts the rebuild with no
                                // list given.
                                SearchIndexFactory.instance.getContactsIndexManager().rebuildIndex((List) null);
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The user may have left the screen during a long rebuild;
                                        // a finished activity is not touched.
                                        if (SearchActivity.this.isFinished()) {
                                            return;
                                        }
                                        SearchActivity.this.hideProgressDialog();
                                        ToastUtils.showToast(SearchActivity.this, "重建索引成功，请重新搜索");
                                        // After a successful rebuild the old query and results are
                                        // cleared, so the user searches again against the new
                                        // index.
                                        SearchActivity.this.editText.setText("");
                                        SearchActivity.this.data.clear();
                                        SearchActivity.this.listView.setVisibility(View.VISIBLE);
                                        SearchActivity.this.noResultView.setVisibility(View.GONE);
                                        SearchActivity.this.adapter.setData(SearchActivity.this.data, "");
                                        CommonUtils.showKeyboard(SearchActivity.this, SearchActivity.this.editText);
                                    }
                                });
                            } catch (Exception e) {
                                // A failed rebuild is logged, the progress dialog is hidden and
                                // the user is told.
                                LogUtils.e("sync_contacts", "rebuild exception", e);
                                ThreadUtils.runOnUiThread(() -> {
                                    if (SearchActivity.this.isFinished()) {
                                        return;
                                    }
                                    SearchActivity.this.hideProgressDialog();
                                    ToastUtils.showToast(SearchActivity.this, "重建索引失败，请稍后重试");
                                });
                            }
                        });
                    }
                });
                break;
            // Deletes the stored recent-user list and redraws the history area, which then shows
            // the no-history text for the all and people categories.
            case R.id.clear_btn:
                EventReporter.onEvent(EventIds.SEARCH_CLEAR_HISTORY);
                PreferenceManager.getInstance().remove("search_user_history");
                initUserHistory();
                break;
        }
        super.onClick(v);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Ignores input entirely until the contacts index has been built. Non-empty text is lowercased
     * and searched after a 50 ms delay; a new keystroke inside that window removes the queued
     * task, so typing "l", "li", "lin" quickly runs only the "lin" search. Empty text hides the
     * no-result view and shows the history instead.
     */
    @Override
    public void afterTextChanged(Editable s) {
        isContact = PreferenceManager.getInstance().getBoolean("indextFinishFlag", false);
        if (isContact) {
            if (s.length() > 0) {
                // Old results are cleared first so rows from the previous query are not shown
                // while the new search runs.
                clearData();
                historyView.setVisibility(View.GONE);
                noHistoryTv.setVisibility(View.GONE);
                if (isContact) {
                    mContactView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
                // Queries are lowercased here and in getSearchKey, so the key sent to the search
                // and the key compared in displayContent match.
                String searchKey = s.toString().toLowerCase();
                if (searchTask != null) {
                    ThreadUtils.handler.removeCallbacks(searchTask);
                }
                searchTask = new SearchTask(searchKey, false);
                ThreadUtils.handler.postDelayed(searchTask, 50);
            } else {
                noResultView.setVisibility(View.GONE);
                initUserHistory();
                clearData();
            }
            // The search manager's context is cleared after every change once the index is ready,
            // whether the text is empty or not.
            AppContext.getInstance().getSearchManager().clearSearchContext();
        }
    }

    /**
     * Both branches hand the backing list to the adapter with an empty key, resetting the
     * adapter's content and its stored key.
     */
    private void clearData() {
        if (data != null) {
            data.clear();
            adapter.setData(data, "");
        } else {
            adapter.setData(data, "");
        }
    }

    /**
     * Mixed all-category search; each category method below follows the same pattern of one
     * search-manager call whose callback goes through displayContent.
     */
    private void searchAll(final String key) {
        AppContext.getInstance().getSearchManager().searchAll(key, new SafeDataCallback<List<ViewItem>>(this) {
            @Override
            public void onDataSuccess(List<ViewItem> items) {
                displayContent(items, key);
            }
        });
    }

    /**
     * Results are shown only if sKey still equals the current text, so a slow reply for "li"
     * arriving after the user typed "lin" is discarded. An empty or null result swaps the list for
     * the no-result view.
     */
    private void displayContent(List items, String sKey) {
        if (sKey.equals(this.getSearchKey())) {
            if (items == null || items.size() == 0) {
                listView.setVisibility(View.GONE);
                noResultView.setVisibility(View.VISIBLE);
                int color = getResources().getColor(R.color.c_brand);
                SpannableString spannableString = new SpannableString(getString(com.belrebex.base.R.string.no_result_hint, sKey));
                // Colours a run of sKey.length() characters starting at offset 4 of the formatted
                // no-result string; setSpan throws if that range goes past the end of the text.
                // Example: key "lin" colours offsets 4 to 7.
                spannableString.setSpan(new ForegroundColorSpan(color), 4, 4 + sKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                noResultTV.setText(spannableString);
            } else {
                listView.setVisibility(View.VISIBLE);
                noResultView.setVisibility(View.GONE);
                // setSelection(0) scrolls back to the top so a new result set is not shown
                // part-way down the previous list.
                adapter.setData(items, sKey);
                listView.setSelection(0);
            }
        }
    }

    /**
     * The only paged search: isMore is true for load-more calls from onLoadMore and false for a
     * fresh query, which replaces the list through displayContent.
     */
    private void searchAllUser(List<Long> orgIds, Long dept, String key, boolean isMore) {
        AppContext.getInstance().getSearchManager().searchAllUser(orgIds, dept, key, isMore, new SafeDataCallback<List<ViewItem>>(this) {
            @Override
            public void onDataSuccess(List<ViewItem> items) {
                // A load-more page is appended only if its key still matches the current text.
                // isFirstItem is cleared so the appended rows are not marked as the start of the list.
                if (isMore) {
                    // The loading indicator is turned off before the stale-key check, so it stops
                    // even when the page is discarded.
                    listView.setLoading(false);
                    if (items == null || !key.equals(getSearchKey())) {
                        return;
                    }
                    for (ViewItem viewItem : items) {
                        viewItem.isFirstItem = false;
                    }
                    adapter.addData(items);
                } else {
                    displayContent(items, key);
                }
            }
        });
    }

    /**
     * People search for the people tab, limited by the intent's org and department filters.
     */
    private void searchAllPeople(List<Long> orgIds, Long dept, String key) {
        AppContext.getInstance().getSearchManager().searchAllPeople(orgIds, dept, key, new SafeDataCallback<List<ViewItem>>(this) {
            @Override
            public void onDataSuccess(List<ViewItem> items) {
                displayContent(items, key);
            }
        });
    }

    /**
     * Open-account search, used by the open-account tab and its "more" screen.
     */
    private void searchOpenAccount(String key) {
        AppContext.getInstance().getSearchManager().searchOpenAccount(key, new SafeDataCallback<List<ViewItem>>(this) {
            @Override
            public void onDataSuccess(List<ViewItem> items) {
                displayContent(items, key);
            }
        });
    }

    /**
     * Search inside the given organisations and department, used for TYPE_USER.
     */
    private void searchInfoForOrg(List<Long> orgIds, Long dept, String key) {
        AppContext.getInstance().getSearchManager().searchInfoForOrg(orgIds, dept, key, new SafeDataCallback<List<ViewItem>>(this) {
            @Override
            public void onDataSuccess(List<ViewItem> items) {
                displayContent(items, key);
            }
        });
    }

    /**
     * Shared-contact search, limited by the same org and department filters as the user search.
     */
    private void searchAllShareUser(List<Long> orgIds, Long dept, String key) {
        AppContext.getInstance().getSearchManager().searchAllShareUser(orgIds, dept, key, new SafeDataCallback<List<ViewItem>>(this) {
            @Override
            public void onDataSuccess(List<ViewItem> items) {
                displayContent(items, key);
            }
        });
    }

    /**
     * Search over the phone contact list for TYPE_MOBILE.
     */
    private void searchAllMobile(String key) {
        AppContext.getInstance().getSearchManager().searchAllMobile(key, new SafeDataCallback<List<ViewItem>>(this) {
            @Override
            public void onDataSuccess(List<ViewItem> items) {
                displayContent(items, key);
            }
        });
    }

    /**
     * Phone contact search through searchAllMobileForCy, used for TYPE_CY_MOBILE.
     */
    private void searchCyMobile(String key) {
        AppContext.getInstance().getSearchManager().searchAllMobileForCy(key, new SafeDataCallback<List<ViewItem>>(this) {
            @Override
            public void onDataSuccess(List<ViewItem> items) {
                displayContent(items, key);
            }
        });
    }

    /**
     * Friend search for TYPE_FRIEND.
     */
    private void searchAllFriend(String key) {
        AppContext.getInstance().getSearchManager().searchAllFriend(key, new SafeDataCallback<List<ViewItem>>(this) {
            @Override
            public void onDataSuccess(List<ViewItem> items) {
                displayContent(items, key);
            }
        });
    }

    /**
     * The boolean sent with the group search is true in every case except the tabbed screen with
     * the group tab selected.
     */
    private void searchAllGroup(final String key) {
        AppContext.getInstance().getSearchManager().searchAllGroup(key, noTabLayout || type != TYPE_TRIB, new SafeDataCallback<List<ViewItem>>(this) {
            @Override
            public void onDataSuccess(List<ViewItem> items) {
                displayContent(items, key);
            }
        });
    }

    /**
     * Public service phone search for TYPE_PUBLIC; clicking one of its rows places a call.
     */
    private void searchAllServicePhone(String key) {
        AppContext.getInstance().getSearchManager().searchAllServicePhone(key, new SafeDataCallback<List<ViewItem>>(this) {
            @Override
            public void onDataSuccess(List<ViewItem> items) {
                displayContent(items, key);
            }
        });
    }

    /**
     * As with groups, the flag is false only on the tabbed screen with the chat-message tab
     * active.
     */
    private void searchAllMsg(String key) {
        AppContext.getInstance().getSearchManager().searchAllMessage(key, noTabLayout || type != TYPE_ALL_CHAT_MSG, new SafeDataCallback<List<ViewItem>>(this) {
            @Override
            public void onDataSuccess(List<ViewItem> items) {
                displayContent(items, key);
            }
        });
    }

    /**
     * Search limited to one-to-one chat messages, opened from the matching "more" row.
     */
    private void searchAllSingleMsg(String key) {
        AppContext.getInstance().getSearchManager().searchAllSingleMessage(key, new SafeDataCallback<List<ViewItem>>(this) {
            @Override
            public void onDataSuccess(List<ViewItem> items) {
                displayContent(items, key);
            }
        });
    }

    /**
     * Search limited to group chat messages, opened from the matching "more" row.
     */
    private void searchAllGroupMsg(String key) {
        AppContext.getInstance().getSearchManager().searchAllGroupMessage(key, new SafeDataCallback<List<ViewItem>>(this) {
            @Override
            public void onDataSuccess(List<ViewItem> items) {
                displayContent(items, key);
            }
        });
    }

    /**
     * Rolodex card search for TYPE_ALL_ROLODEX.
     */
    private void searchAllRolodex(String key) {
        AppContext.getInstance().getSearchManager().searchAllRoldex(key, new SafeDataCallback<List<ViewItem>>(this) {
            @Override
            public void onDataSuccess(List<ViewItem> items) {
                displayContent(items, key);
            }
        });
    }

    /**
     * Department search, filtered by orgIds only, with no department filter.
     */
    private void searchAllDept(List<Long> orgIds, String key) {
        AppContext.getInstance().getSearchManager().searchAllDept(orgIds, key, new SafeDataCallback<List<ViewItem>>(this) {
            @Override
            public void onDataSuccess(List<ViewItem> items) {
                displayContent(items, key);
            }
        });
    }

    /**
     * ifType is false for TYPE_APP and true for TYPE_ALL_APP; the second flag is false only on the
     * tabbed screen with the app tab active.
     */
    private void searchAppByType(final String key, final boolean ifType) {
        AppContext.getInstance().getSearchManager().searchApp(key, noTabLayout || type != TYPE_ALL_APP, ifType, new SafeDataCallback<List<ViewItem>>(this) {
            @Override
            public void onDataSuccess(List<ViewItem> items) {
                displayContent(items, key);
            }
        });
    }

    /**
     * Routes a tapped row by its ViewItem type: real results open the matching detail, chat, call
     * or app, and TYPE_MORE_* rows open a new tab-less search for that one category with the
     * current key. Rows that are not ViewItems, or whose type has no branch, do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object clicked = adapter.getItem(position);

        if (clicked != null && clicked instanceof ViewItem) {
            ViewItem item = (ViewItem) adapter.getItem(position);
            if (item.type == ViewItem.TYPE_USER
                    || item.type == ViewItem.TYPE_SHARE_USER) {
                // In manager mode a user row opens the editor and is not added to the recent-user
                // history; otherwise the user is saved to history before the detail page opens.
                if (isFromManager) {
                    EditUserActivity.launch(this, item.userVo.orgId, String.valueOf(item.userVo.uid));
                } else {
                    EventReporter.onEvent(EventIds.SEARCH_CLICK_USER);
                    saveUserHistory(item.userVo);
                    PersonDetailActivity.startWithOrg(this, item.userVo.orgId, item.userVo.name, item.userVo.uid + "", item.userVo.mobile, FriendSource.SOURCE_CONTACTS);
                }
            } else if (item.type == ViewItem.TYPE_DEPARTMENT) {
                OrgStructActivity.startActivity(this, item.branchVo.orgId, item.branchVo.departmentId, item.branchVo.name);
            } else if (item.type == ViewItem.TYPE_MOBILE) {
                PersonDetailActivity.start(this, item.mobileItemVO.getName(), "", item.mobileItemVO.getPhoneNumber(), FriendSource.SOURCE_MOBILE);
                EventReporter.onEvent(EventIds.SEARCH_CLICK_MOBILE);
            } else if (item.type == ViewItem.TYPE_FRIEND_FOR_CY) {
                PersonDetailActivity.start(this, item.contactsMatchedVo.getName(), "", item.contactsMatchedVo.getMobile(), FriendSource.SOURCE_MOBILE);
            } else if (item.type == ViewItem.TYPE_FRIEND) {
                PersonDetailActivity.start(this, item.friend.getName(), item.friend.getUid() + "", item.friend.getMobile(), FriendSource.SOURCE_MOBILE);
                EventReporter.onEvent(EventIds.SEARCH_CLICK_FRIEND);
            } else if (item.type == ViewItem.TYPE_TRIB) {
                EventReporter.onEvent(EventIds.SEARCH_CLICK_TRIB);
                ChatDetailActivity.startByCidMain(this, item.tribItemVO.cid + "", 2, false);
            } else if (item.type == ViewItem.TYPE_PUBLIC) {
                AppUtils.callPhoneAndRecord(this, item.publicItemVO.phone, item.publicItemVO.subService, "");
            } else if (item.type == ViewItem.TYPE_SINGLE_MESSAGE) {
                EventReporter.onEvent(EventIds.SEARCH_CLICK_MESSAGE);
                MessageVO messageVO = item.messageVO;
                // A conversation with a single hit jumps straight into the chat at that message's
                // send time; several hits open a list of the matching messages first. The 1 and 2
                // passed here mark one-to-one and group chats, matching the group branch below.
                if (messageVO.count == 1) {
                    ChatDetailActivity.startWithTime(this, item.messageVO.cid, item.messageVO.name, 1, item.messageVO.sendTime, false);
                } else {
                    startMessageListActivity(messageVO, 1);
                }
            } else if (item.type == ViewItem.TYPE_GROUP_MESSAGE) {
                EventReporter.onEvent(EventIds.SEARCH_CLICK_MESSAGE);
                MessageVO messageVO = item.messageVO;
                if (messageVO.count == 1) {
                    ChatDetailActivity.startWithTime(this, item.messageVO.cid, "", 2, item.messageVO.sendTime, false);
                } else {
                    startMessageListActivity(messageVO, 2);
                }
            } else if (item.type == ViewItem.TYPE_MORE_USER) {
                // The user "more" row passes orgIds and department 0 and hides tabs; it is the
                // only category whose new screen supports load-more paging.
                SearchActivity.startActivity(this, true, SearchActivity.TYPE_ALL_USER, getSearchKey(), orgIds, 0L);
            } else if (item.type == ViewItem.TYPE_MORE_SHARE_USER) {
                SearchActivity.startActivityForMore(this, TYPE_SHARE_USER, getSearchKey());
            } else if (item.type == ViewItem.TYPE_MORE_DEPARTMENT) {
                SearchActivity.startActivityForMore(this, TYPE_ALL_DEPT, getSearchKey());
            } else if (item.type == ViewItem.TYPE_MORE_MOBILE) {
                SearchActivity.startActivityForMore(this, TYPE_MOBILE, getSearchKey());
            } else if (item.type == ViewItem.TYPE_MORE_TRIB) {
                SearchActivity.startActivityForMore(this, TYPE_TRIB, getSearchKey());
            } else if (item.type == ViewItem.TYPE_MORE_PUBLIC) {
                SearchActivity.startActivityForMore(this, TYPE_PUBLIC, getSearchKey());
            } else if (item.type == ViewItem.TYPE_MORE_SINGLE_MESSAGE) {
                SearchActivity.startActivityForMore(this, TYPE_SINGLE_MSG, getSearchKey());
            } else if (item.type == ViewItem.TYPE_MORE_GROUP_MESSAGE) {
                SearchActivity.startActivityForMore(this, TYPE_GROUP_MSG, getSearchKey());
            } else if (item.type == ViewItem.TYPE_MORE_ROLODEX) {
                SearchActivity.startActivityForMore(this, TYPE_ALL_ROLODEX, getSearchKey());
            } else if (item.type == ViewItem.TYPE_ROLODEX) {
                RolodexInfoActivity.start(this, item.searchRolodexInfo.getCardId());
            } else if (item.type == ViewItem.TYPE_MORE_FRIEND) {
                SearchActivity.startActivityForMore(this, TYPE_FRIEND, getSearchKey());
            } else if (item.type == ViewItem.TYPE_MORE_APP) {
                SearchActivity.startActivityForMore(this, TYPE_ALL_APP, getSearchKey());
            } else if (item.type == ViewItem.TYPE_APP) {
                onAppClick(item.appInfo);
            } else if (item.type == ViewItem.TYPE_MORE_MESSAGE) {
                SearchActivity.startActivityForMore(this, TYPE_ALL_CHAT_MSG, getSearchKey());
            } else if (item.type == ViewItem.TYPE_MORE_OPENACCOUNT) {
                SearchActivity.startActivityForMore(this, TYPE_ALL_OPENACCOUNT, getSearchKey());
            } else if (item.type == ViewItem.TYPE_OPENACCOUNT) {
                // Open-account rows open a chat keyed by the account's openId with chat type 3.
                ChatDetailActivity.startByCid(this, ((ViewItem) adapter.getItem(position)).openAccountVo.openId, 3);
            }
        }
    }

    /**
     * Current text lowercased, or "" when the field is empty; this is the key that displayContent
     * and the load-more check compare against.
     */
    private String getSearchKey() {
        return TextUtils.isEmpty(editText.getText()) ? "" : editText.getText().toString().toLowerCase();
    }

    /**
     * Expands a grouped message hit into one SimpleMessage per match, reading mids, messages and
     * times at the same index, so each of those lists must hold at least count entries or get
     * throws. The list is put in SimpleMessage's natural order before the list screen opens.
     */
    private void startMessageListActivity(MessageVO messageVO, int type) {
        List<SimpleMessage> list = new ArrayList<SimpleMessage>();
        for (int i = 0; i < messageVO.count; i++) {
            SimpleMessage simpleMessage = new SimpleMessage();
            simpleMessage.mid = messageVO.mids.get(i);
            simpleMessage.cid = messageVO.cid;
            simpleMessage.name = messageVO.name;
            simpleMessage.members = simpleMessage.transformMembers(messageVO.members);
            simpleMessage.message = messageVO.messages.get(i);
            simpleMessage.sendTime = messageVO.times.get(i);
            simpleMessage.type = type;
            list.add(simpleMessage);
        }
        Collections.sort(list);
        MessageListActivity.startActivity(this, list, messageVO.name, getSearchKey());
    }

    /**
     * On a finger-down outside the focused text field the keyboard is hidden, and the event is
     * still dispatched normally. All other actions go to the window first and reach onTouchEvent
     * only if the window does not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its on-screen
     * rectangle. Example: a field at left 40, top 200, 600 wide and 96 high spans x 40–640 and y
     * 200–296; a touch at (100, 250) keeps the keyboard, (100, 400) hides it.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on the field's edge counts as outside
            // and hides the keyboard.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        } else {
            return false;
        }

    }

    /**
     * Shows the recent-user grid only for the all and people categories with an empty field; the
     * no-history text appears when the stored list is null or empty, and both are hidden in every
     * other case.
     */
    private void initUserHistory() {
        if ((type == 0 || type == TYPE_ALL_PEOPLE) && editText.getText().length() <= 0) {
            final List<MemberAble> list = getUserHistory();
            if (!CollectionUtils.isEmpty(list)) {
                historyView.setVisibility(View.VISIBLE);
                noHistoryTv.setVisibility(View.GONE);
                // The click listener reads from the same list the adapter shows, so a grid
                // position maps directly to the user opened.
                mGridView.setOnItemClickListener((parent, view, position, id) -> {
                    EventReporter.onEvent(EventIds.SEARCH_CLICK_HISTORY_USER);
                    MemberAble vo = list.get(position);
                    PersonDetailActivity.start(SearchActivity.this, vo.getName(), vo.getUid(), "", FriendSource.SOURCE_NULL);
                });
                mAdapter = new MemberAdapter(this, list);
                mGridView.setAdapter(mAdapter);
            } else {
                noHistoryTv.setVisibility(View.VISIBLE);
                historyView.setVisibility(View.GONE);
            }
        } else {
            historyView.setVisibility(View.GONE);
            noHistoryTv.setVisibility(View.GONE);
        }
    }


    /**
     * The index-state view is set up only when the account belongs to at least one organisation;
     * otherwise the layout's default visibility stays.
     */
    private void initContact() {
        List<Long> orgList = AccountManager.getInstance().getOrgIds();
        if (orgList != null && orgList.size() != 0) {
            buildView();
        }
    }

    /**
     * Keeps the history newest-first with no duplicates: a new user goes to the front, and a
     * repeat is moved to the front, both matched by SimpleUserVO's equals. Example: [A,B,C,D,E]
     * plus F gives [F,A,B,C,D,E], and the size check drops E; plus C gives [C,A,B,D,E].
     */
    private void saveUserHistory(UserVo vo) {
        List<MemberAble> listHistory = getUserHistory();
        if (listHistory == null) listHistory = new ArrayList<>();

        // 保存姓名和uid
        SimpleUserVO sUser = new SimpleUserVO(vo.uid + "", vo.name);
        if (!listHistory.contains(sUser)) {
            listHistory.add(0, sUser);
        } else {
            listHistory.remove(sUser);
            listHistory.add(0, sUser);
        }
        // Only one entry is removed, which is enough because the list grows by at most one per
        // call and getUserHistory already trimmed it to the limit.
        if (listHistory.size() > USER_HISTORY_COUNT_LIMIT) {
            listHistory.remove(listHistory.size() - 1);
        }
        PreferenceManager.getInstance().putObject("search_user_history", listHistory);
    }

    /**
     * Reads the stored history; a stored list longer than the limit is cut to its first five
     * entries and written back. A shorter or empty list is returned as stored, and null when
     * nothing is stored.
     */
    private List<MemberAble> getUserHistory() {
        List<SimpleUserVO> list = (List<SimpleUserVO>) PreferenceManager.getInstance().getObject("search_user_history",
                new TypeToken<List<SimpleUserVO>>() {
                }.getType());
        if (CollectionUtils.isNotEmpty(list) && list.size() > USER_HISTORY_COUNT_LIMIT) {
            List<MemberAble> trimmedList = new ArrayList<>(list.subList(0, USER_HISTORY_COUNT_LIMIT));
            PreferenceManager.getInstance().putObject("search_user_history", trimmedList);
            return trimmedList;
        } else {
            return (List) list;
        }
    }


    /**
     * Reached from the adapter, which holds this activity as its MoreAction; only an uninvited
     * contact starts the verification screen, and other statuses do nothing.
     */
    @Override
    public void onBtnStatusClick(final ContactsMatchedVo vo, InviteStatus status) {
        if (status == InviteStatus.UnInvited) {
            try {
                inviteFriendByUid(vo.getUid(), vo.getMobile());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Also called from onItemClick for app rows. One specific appId opens a chat with a fixed id
     * instead of launching an app; a null app does nothing.
     */
    @Override
    public void onAppClick(AppInfoVo app) {
        if (app != null) {
            if (!TextUtils.isEmpty(app.getAppId()) && app.getAppId().equals("wenjianchuanshuzhushou")) {
                ChatDetailActivity.start(this, "19999", app.getName(), 1);
            } else {
                AppUtils.openApp(this, app);
            }
        }
    }

    private void inviteFriendByUid(String uid, String mobile) throws Exception {
        VerificationActivity.start(this, uid, mobile, FriendSource.SOURCE_MOBILE, "");
    }


    /**
     * A successful result for request code 10000 redraws the current rows without running the
     * search again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 10000) {
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Only the all-users category pages; any other category turns the loading indicator off at
     * once so the list does not stay in its loading state.
     */
    @Override
    public void onLoadMore() {
        if (type == TYPE_ALL_USER) {
            searchTask = new SearchTask(editText.getText().toString().toLowerCase(), true);
            ThreadUtils.handler.postDelayed(searchTask, 50);
        } else {
            listView.setLoading(false);
        }
    }

    /**
     * Before the contacts index is built, only the contacts-updating view is visible; after it is
     * built, the result list and recent-user grid return.
     */
    private void buildView() {
        isContact = PreferenceManager.getInstance().getBoolean("indextFinishFlag", false);
        if (!isContact) {
            historyView.setVisibility(View.GONE);
            noHistoryTv.setVisibility(View.GONE);
            mContactView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            initUserHistory();
            mContactView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Event-bus handler for the end of contacts indexing; it refreshes the view state, but a query
     * typed while indexing is not searched until the text changes again.
     */
    public void onEventMainThread(EventContactsIndexEnd event) {
        buildView();
    }

    /**
     * Deferred search posted on ThreadUtils.handler; it keeps the key and page flag fixed at
     * creation but reads the activity's type when it runs.
     */
    class SearchTask implements Runnable {

        private String key;
        private boolean isMore;

        public SearchTask(String key, boolean isMore) {
            this.key = key;
            this.isMore = isMore;
        }

        @Override
        public void run() {
            // Each category code maps to one search call; TYPE_APP and TYPE_ALL_APP share
            // searchAppByType with a different flag, and an unknown code runs nothing.
            switch (type) {
                case TYPE_ALL:
                    searchAll(key);
                    break;
                case TYPE_USER:
                    searchInfoForOrg(orgIds, deptId, key);
                    break;
                case TYPE_MOBILE:
                    searchAllMobile(key);
                    break;
                case TYPE_PUBLIC:
                    searchAllServicePhone(key);
                    break;
                case TYPE_TRIB:
                    searchAllGroup(key);
                    break;
                case TYPE_SINGLE_MSG:
                    searchAllSingleMsg(key);
                    break;
                case TYPE_GROUP_MSG:
                    searchAllGroupMsg(key);
                    break;
                case TYPE_ALL_ROLODEX:
                    searchAllRolodex(key);
                    break;
                case TYPE_ALL_DEPT:
                    searchAllDept(orgIds, key);
                    break;
                case TYPE_FRIEND:
                    searchAllFriend(key);
                    break;
                case TYPE_CY_MOBILE:
                    searchCyMobile(key);
                    break;
                case TYPE_APP:
                    searchAppByType(key, false);
                    break;
                case TYPE_SHARE_USER:
                    searchAllShareUser(orgIds, deptId, key);
                    break;
                case TYPE_ALL_USER:
                    searchAllUser(orgIds, deptId, key, isMore);
                    break;
                case TYPE_ALL_APP:
                    searchAppByType(key, true);
                    break;
                case TYPE_ALL_CHAT_MSG:
                    searchAllMsg(key);
                    break;
                case TYPE_ALL_PEOPLE:
                    searchAllPeople(orgIds, deptId, key);
                    break;
                case TYPE_ALL_OPENACCOUNT:
                    searchOpenAccount(key);
                    break;
            }
        }
    }
}
