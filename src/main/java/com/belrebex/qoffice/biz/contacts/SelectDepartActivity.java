/*
 * Runs a department picker. The caller starts it for a result with an org id, an optional id
 * scope, preselected branches and a max count, and gets the chosen BranchVo list back under
 * "userList". Department fragments and one reused search fragment are swapped into a single
 * container, and a stack of earlier fragments drives back navigation. Fragments report picks and
 * drill-downs as EventSelectBranch events on EventBus. onEvent applies them to mSelectedList, the
 * one list shared by the chip strip adapter and every fragment. Typed search text is debounced
 * into a SearchTask, whose results feed the search fragment.
 */
package com.belrebex.qoffice.biz.contacts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.component.HandlerHolder;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.widget.recyclerview.LinearLayoutManager;
import com.belrebex.component.widget.recyclerview.RecyclerItemClickListener;
import com.belrebex.component.widget.textview.NestedEditText;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.eventbus.EventSelectBranch;
import com.belrebex.core.widget.CustomizedButton;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.adapter.SelectedBranchAdapter;
import com.belrebex.qoffice.biz.contacts.fragment.SearchDepartmentFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectDepartmentFragment;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.search.ViewItem;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class SelectDepartActivity extends SwipeBackActivity {
    public static final int BIZ_ADD_PEOPLE = 1;

    @BindView(R.id.btn_confirm)
    CustomizedButton mConfirmBtn;

    @BindView(com.hpplay.link.R.id.title)
    TextView mTitleView;

    @BindView(R.id.recycler_view)
    RecyclerView mSelectRecyclerView;

    @BindView(com.belrebex.base.R.id.et_search)
    NestedEditText mSearchTextView;

    @BindView(com.belrebex.base.R.id.img_delete)
    ImageView mSearchCloseView;

    @BindView(R.id.search)
    View mSearchView;

    @BindView(R.id.et_search_layout)
    View mSearchLayout;


    private FragmentManager mFragmentManager;

    private long mOrgId;

    /**
     * Department ids that limit the root list; when non-empty the search entry is hidden, and it
     * is handed only to the root fragment, never to drill-down fragments.
     */
    private ArrayList<Long> mIdScope;
    /**
     * The one selection list; the adapter and each fragment get this same instance through
     * setData, so adding to or removing from it here is what they all display.
     */
    private ArrayList<BranchVo> mSelectedList = new ArrayList<>();
    private SelectedBranchAdapter mSelectedAdapter;

    private boolean mSelectedAll;
    private boolean haveRootDept;

    /**
     * Fragment now in the container; mSearchFragment is created once and reused, and it is
     * compared against this field to tell which screen is showing.
     */
    private Fragment mCurrentFragment;
    private SearchDepartmentFragment mSearchFragment;

    // 1 when only a single department can be picked, otherwise 0
    private int mMode;
    /**
     * 1 means single pick with an immediate confirm, above 1 is a cap on the selection, and 0 (the
     * default when "count" is absent) means no cap, since every cap check requires mMaxCount > 1.
     */
    private int mMaxCount;
    private int mBizType;

    /**
     * Last shown fragment that implements OnSelectListener; a later fragment that does not
     * implement it leaves this value in place, and refresh() notifies it after each selection
     * change.
     */
    private SelectPersonActivity.OnSelectListener mCurrentListener;
    /**
     * Fragments left behind by addFragment, newest on top; onBackPressed pops from it before
     * offering to leave the screen.
     */
    private Stack<Fragment> stack = new Stack<>();


    /**
     * Most recently posted search, kept so that the next keystroke can cancel it before it runs.
     */
    private SearchTask mSearchTask;

    /**
     * The overloads only differ in which extras they put; onCreate reads each key with a default,
     * so a missing one becomes orgId 0, count 0, selectedAll false, haveRootDept true, bizType 0,
     * and no scope or preselection.
     */
    public static void startActivity(Activity activity, long orgId, ArrayList<Long> idScope, boolean selectedAll, int maxCount, int requestCode) {
        Intent intent = new Intent(activity, SelectDepartActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("departments", idScope);
        intent.putExtra("count", maxCount);
        intent.putExtra("selectedAll", selectedAll);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Activity activity, long orgId, ArrayList<Long> idScope, ArrayList<BranchVo> selectedList, int maxCount, int requestCode) {
        Intent intent = new Intent(activity, SelectDepartActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("departments", idScope);
        intent.putExtra("count", maxCount);
        intent.putExtra("selectedList", selectedList);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Only this overload sets "haveRootDept"; every other overload leaves it at the default of
     * true read in onCreate.
     */
    public static void startActivity(Activity activity, int type, long orgId, ArrayList<Long> idScope, ArrayList<BranchVo> selectedList, int maxCount, boolean haveRootDept, int requestCode) {
        Intent intent = new Intent(activity, SelectDepartActivity.class);
        intent.putExtra("bizType", type);
        intent.putExtra("orgId", orgId);
        intent.putExtra("departments", idScope);
        intent.putExtra("count", maxCount);
        intent.putExtra("haveRootDept", haveRootDept);
        intent.putExtra("selectedList", selectedList);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Activity activity, long orgId, ArrayList<BranchVo> selectedList, int count, int requestCode) {
        Intent intent = new Intent(activity, SelectDepartActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("count", count);
        intent.putExtra("selectedList", selectedList);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Activity activity, long orgId, int count, int requestCode) {
        Intent intent = new Intent(activity, SelectDepartActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("count", count);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Activity activity, int bizType, long orgId, int count, int requestCode) {
        Intent intent = new Intent(activity, SelectDepartActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("count", count);
        intent.putExtra("bizType", bizType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a translucent window format before the content view is inflated.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_select_people);
        ButterKnife.bind(this);

        mOrgId = getIntent().getLongExtra("orgId", 0);
        mMaxCount = getIntent().getIntExtra("count", 0);
        mSelectedAll = getIntent().getBooleanExtra("selectedAll", false);
        haveRootDept = getIntent().getBooleanExtra("haveRootDept", true);
        mIdScope = (ArrayList<Long>) getIntent().getSerializableExtra("departments");
        // A given id scope restricts the picker to those departments, so the org-wide search entry
        // is hidden.
        if (CollectionUtils.isNotEmpty(mIdScope)) {
            mSearchView.setVisibility(View.GONE);
        } else {
            mSearchView.setVisibility(View.VISIBLE);
        }
        mBizType = getIntent().getIntExtra("bizType", 0);
        mMode = mMaxCount == 1 ? 1 : 0;

        // Preselected branches are copied into the activity's own list, so later changes happen on
        // mSelectedList and not on the deserialized list.
        List<BranchVo> list = (List<BranchVo>) getIntent().getSerializableExtra("selectedList");
        if (list != null && list.size() > 0) {
            mSelectedList.addAll(list);
        }
        // Registers before the first fragment is added, so events from that fragment are not
        // missed; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initView();
        handleRightButton();
        mFragmentManager = getSupportFragmentManager();
        // Root level uses department id 0 and is the only fragment that gets the id scope and
        // selectedAll. mCurrentFragment is still null here, so addFragment pushes nothing onto the
        // stack.
        SelectDepartmentFragment fragment = SelectDepartmentFragment.newInstance(mOrgId, 0, mMode, mBizType);
        fragment.setData(mSelectedList, mIdScope, mSelectedAll, haveRootDept);
        addFragment(fragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Three cases. isNext opens the child level of event.branchVo, but not when that branch is
     * already selected. A non-null departmentList adds or removes each branch. Otherwise a single
     * branchVo is toggled, or, with mMaxCount 1, replaces the selection and confirms at once.
     */
    public void onEvent(EventSelectBranch event) {
        if (event.isNext) {
            // A selected department cannot be drilled into, so its children are not offered while
            // the parent is picked.
            if (!AppUtils.containsBranch(mSelectedList, event.branchVo)) {
                SelectDepartmentFragment fragment = SelectDepartmentFragment.newInstance(event.branchVo.orgId, event.branchVo.departmentId, mMode, mBizType);
                fragment.setData(mSelectedList, null, false, haveRootDept);
                addFragment(fragment);
            }
        } else {
            if (event.departmentList != null) {
                for (BranchVo b : event.departmentList) {
                    // Batch add stops at the cap and drops the rest: with mMaxCount 3, two
                    // selected and a batch of three new branches, the first is added (size 3), the
                    // second triggers the toast and return, and the third is never looked at.
                    if (event.isAdd) {
                        if (!AppUtils.containsBranch(mSelectedList, b)) {
                            if (mMaxCount > 1 && mSelectedList.size() >= mMaxCount) {
                                ToastUtils.showToast(this, getString(com.belrebex.base.R.string.exceed_max_department_select, mMaxCount));
                                setSelectListView(true);
                                return;
                            }
                            mSelectedList.add(b);
                        }
                    } else {
                        if (AppUtils.containsBranch(mSelectedList, b)) {
                            removeBranch(b);
                        }
                    }
                }
            } else if (event.branchVo != null) {
                // Single-pick mode: the new branch replaces any earlier one and the result is
                // returned right away, so no chip refresh is needed.
                if (mMaxCount == 1) {
                    mSelectedList.clear();
                    mSelectedList.add(event.branchVo);
                    confirm();
                    return;
                } else {
                    if (AppUtils.containsBranch(mSelectedList, event.branchVo)) {
                        removeBranch(event.branchVo);
                    } else {
                        if (mMaxCount > 1 && mSelectedList.size() >= mMaxCount) {
                            ToastUtils.showToast(this, getString(com.belrebex.base.R.string.exceed_max_department_select, mMaxCount));
                            setSelectListView(true);
                            return;
                        }
                        mSelectedList.add(event.branchVo);
                    }
                }
            }
            // Reached after every non-drill change that did not return early; it refreshes the
            // button, the chips and the current fragment.
            setSelectListView(true);
        }
    }

    /**
     * Matches on departmentId alone, not on object identity, and removes only the first match.
     * Returning straight after the removal ends the loop before the iterator would touch the
     * changed list.
     */
    private void removeBranch(BranchVo branchVo) {
        if (mSelectedList.size() > 0) {
            for (BranchVo b : mSelectedList) {
                if (branchVo.departmentId == b.departmentId) {
                    mSelectedList.remove(b);
                    return;
                }
            }
        }
    }

    private void initView() {
        String name = AccountManager.getInstance().getOrgName(mOrgId);
        // An empty org name leaves the title as set by the layout.
        if (!TextUtils.isEmpty(name)){
            mTitleView.setText(name);
        }
        mSearchTextView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each keystroke cancels the pending search and posts a new one 50 ms later, so
                // fast typing runs only the last query. Clearing the text goes back to an empty
                // search result instead of querying.
                if (s.length() > 0) {
                    if(mSearchTask!=null)
                        HandlerHolder.getInstance().getHandler().removeCallbacks(mSearchTask);
                    HandlerHolder.getInstance().getHandler().postDelayed(mSearchTask=new SearchTask(s.toString()), 50);
                    mSearchCloseView.setVisibility(View.VISIBLE);
                } else {
                    mSearchCloseView.setVisibility(View.GONE);
                    clearSearch();
                }

            }
        });

        mSearchTextView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter only closes the keyboard when there is text. Returning false lets the key
                // event carry on to other handlers.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    if (!mSearchTextView.getText().toString()
                            .equals("")) {
                        hideKeyBoard();
                    }
                }
                return false;
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mSelectRecyclerView, 0, false);
        linearLayoutManager.setMode(2);
        mSelectRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is given mSelectedList itself, so notifyDataSetChanged in setSelectListView
        // shows every change made to the list.
        mSelectedAdapter = new SelectedBranchAdapter(this, mSelectedList);
        mSelectRecyclerView.setAdapter(mSelectedAdapter);
        mSelectRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    // Tapping a chip deselects it. The bounds check ignores positions outside the
                    // list, and no scroll is done because the list just got shorter.
                    @Override
                    public void onItemClick(View view, int position) {
                        if (position >= 0 && position < mSelectedList.size()) {
                            mSelectedList.remove(position);
                            setSelectListView(false);
                        }

                    }
                })
        );
        // Shows preselected branches and updates the button count as soon as the screen opens.
        if (mSelectedList.size() > 0) {
            setSelectListView(true);
        }
    }

    /**
     * Called after every change to mSelectedList. It updates the button text, redraws the chips,
     * optionally scrolls to the newest chip at the end, and then lets the current fragment refresh
     * its check marks.
     */
    private void setSelectListView(boolean scrollToEnd) {
        handleRightButton();
        mSelectedAdapter.notifyDataSetChanged();
        if (scrollToEnd)
            mSelectRecyclerView.scrollToPosition(mSelectedList.size() - 1);
        refresh();
    }

    private void refresh() {
        if (mCurrentListener != null) {
            mCurrentListener.onRefresh();
        }
    }

    private void handleRightButton() {
        // Single-pick mode hides the button, because a pick confirms by itself. With a cap the
        // button shows the count: with mMaxCount 5 and 2 selected, the "selected" string is
        // formatted with 2 and 5.
        if (mMode != 0) {
            mConfirmBtn.setVisibility(View.GONE);
        } else {
            if (mMaxCount > 1) {
                if (mSelectedList.size() > 0) {
                    mConfirmBtn.setText(getString(com.belrebex.base.R.string.selected, mSelectedList.size(), mMaxCount));
                } else {
                    mConfirmBtn.setText(getString(com.belrebex.base.R.string.confirm));
                }
            } else {
                mConfirmBtn.setText(getString(com.belrebex.base.R.string.confirm));
            }
        }
    }

    @OnClick(R.id.back)
    void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.search)
    void onSearch() {
        // Swaps the title for the search box and shows the search fragment with no results and an
        // empty key.
        mTitleView.setVisibility(View.GONE);
        mSearchLayout.setVisibility(View.VISIBLE);
        mSearchView.setVisibility(View.GONE);
        CommonUtils.showKeyboard(this, mSearchTextView);
        clearSearch();
    }

    @OnClick(com.belrebex.base.R.id.img_delete)
    void onClearText() {
        mSearchTextView.setText("");
    }

    /**
     * Also called directly from onEvent in single-pick mode. The list is returned through
     * WeakExtraStore under "userList" instead of as a plain intent extra.
     */
    @OnClick(R.id.btn_confirm)
    void confirm() {
        Intent intent = new Intent();
        WeakExtraStore.putInIntent(intent, "userList", mSelectedList);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void clearSearch(){
        handleSearchResult(null,"");
    }

    @Override
    public void onBackPressed() {
        // While the search box is open, the first back press closes it. Setting the text to ""
        // also runs the watcher's empty-text branch. The back press stops here unless the search
        // fragment is the one showing, in which case it also goes on to pop the stack.
        if (mSearchLayout.getVisibility() == View.VISIBLE) {
            mTitleView.setVisibility(View.VISIBLE);
            mSearchLayout.setVisibility(View.GONE);
            mSearchTextView.setText("");
            mSearchView.setVisibility(View.VISIBLE);
            hideKeyBoard();
            if (mCurrentFragment != mSearchFragment)
                return;
        }
        if (stack.size() > 0) {
            replaceFragment(stack.pop());
        } else {
            confirmBack();
        }
    }

    private void confirmBack() {
        // Leaving with a non-empty selection asks first. Either way the activity finishes without
        // setting a result, so the caller gets none of the picks.
        if (mSelectedList.size() > 0) {
            ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            dialog.setContent(getString(com.belrebex.base.R.string.cancel_select_hint));
            dialog.show();
        } else {
            finish();
        }
    }

    /**
     * Pushes the outgoing fragment so back can return to it; the first call, from onCreate, has
     * none to push.
     */
    private void addFragment(Fragment next) {
        if (mCurrentFragment != null) {
            stack.add(mCurrentFragment);
        }
        replaceFragment(next);
    }

    /**
     * Replaces without pushing, so it serves both back navigation and forward moves through
     * addFragment. commitAllowingStateLoss lets the swap happen even after the activity state has
     * been saved, for example when a search result arrives late.
     */
    private void replaceFragment(Fragment next) {
        mCurrentFragment = next;
        if (mCurrentFragment instanceof SelectPersonActivity.OnSelectListener) {
            mCurrentListener = (SelectPersonActivity.OnSelectListener) mCurrentFragment;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.select_peopel_content, next);
        transaction.commitAllowingStateLoss();
    }

    private void handleSearchResult(List<BranchVo> result, String key) {
        if(mSearchFragment==null){
            mSearchFragment=SearchDepartmentFragment.newInstance();
        }
        // The search fragment always gets the current selection and mode, even when it is not
        // shown.
        mSearchFragment.setData(mSelectedList,result,key,mMode);
        // If search is showing, it only redraws. If search sits on top of the stack under a
        // drilled-down fragment, and the stack holds more than one entry, that fragment is dropped
        // and search comes back. Otherwise search is pushed as a new level.
        if(mCurrentFragment==mSearchFragment){
            mSearchFragment.notifyChange();
        }else if (stack.size() > 1 && mSearchFragment == stack.peek()){
            replaceFragment(stack.pop());
        }else {
            addFragment(mSearchFragment);
        }
    }

    /**
     * Searches all departments of the current org only. It keeps just the items that carry a
     * branch, a null result becomes an empty list, and the result is shown with the key that
     * produced it rather than the text typed since.
     */
    class SearchTask implements Runnable {
        private String key;

        public SearchTask(String key) {
            this.key = key;
        }

        @Override
        public void run() {
            List<Long> orgIds = new ArrayList<>();
            orgIds.add(mOrgId);
            AppContext.getInstance().getContactManager().searchAllDept(orgIds, key, new SafeDataCallback<List<ViewItem>>(SelectDepartActivity.this) {
                @Override
                protected void onDataSuccess(List<ViewItem> viewItems) {
                    List<BranchVo> list = new ArrayList<BranchVo>();
                    if (viewItems != null) {
                        for (ViewItem item : viewItems) {
                            if (item.branchVo != null)
                                list.add(item.branchVo);
                        }
                    }
                    handleSearchResult(list, SearchTask.this.key);
                }
            });
        }
    }
}
