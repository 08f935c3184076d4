/*
 * Hosts a contact picker where the user chooses people from organisations, departments, phone
 * contacts, cards, friends, groups, recent receivers and search results, then hands the choice to
 * a follow-up action picked by the bizType extra. The static starters pack extras that onCreate
 * reads into fields. onCreate then shows a first fragment, and later navigation is a stack of
 * fragments with a parallel stack of titles. Fragments report taps and selections as
 * EventSelectPerson events on EventBus; onEvent routes them into the shared selection list and
 * maps that each fragment receives through setSelectList. Typed search is debounced through
 * SearchTask on a shared handler. confirm() or a single-pick tap turns the selection into a
 * result, a chat or a server call.
 */
package com.belrebex.qoffice.biz.contacts;

import android.app.Activity;
import android.content.Context;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.HandlerHolder;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.NetworkUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.widget.recyclerview.LinearLayoutManager;
import com.belrebex.component.widget.recyclerview.RecyclerItemClickListener;
import com.belrebex.component.widget.textview.NestedEditText;
import com.belrebex.core.exception.ExceptionHelper;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.util.UiHelper;
import com.belrebex.core.eventbus.EventSelectPerson;
import com.belrebex.core.widget.CustomizedButton;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.dialog.DialogUtil;
import com.belrebex.core.widget.dialog.ForwardDialog;
import com.belrebex.core.widget.dialog.ShareDialog;
import com.belrebex.core.widget.dialog.StayOrBackDialog;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.mail.vo.MailShareVO;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.circle.ui.admin.AddForbidUserActivity;
import com.belrebex.qoffice.biz.circle.ui.admin.ForbidMainActivity;
import com.belrebex.qoffice.biz.contacts.adapter.SelectedPersonAdapter;
import com.belrebex.qoffice.biz.contacts.fragment.SelectCardFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectContactsFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectFriendFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectGroupFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectGroupMemberFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectLatestMemberFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectLatestReceiverFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectMainFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectPhoneFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectSearchFragment;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.search.ViewItem;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.data.impl.ConversationImpl;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.umeet.GroupPhoneCallActivity;
import com.belrebex.qoffice.biz.umeet.PhoneSelectActivity;
import com.belrebex.qoffice.biz.umeet.floating.FloatService;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.qoffice.biz.workbench.newremind.CreateOrEditNewRemindActivity;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.userstatus.model.UserStatusVO;
import com.belrebex.qoffice.widget.SecretDialog;
import com.belrebex.sscy.R;
import com.belrebex.uban.UbanUrls;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * Every selection change ends in setSelectListView, which redraws the counter button, the strip of
 * chosen people and the current fragment. selectedList and mSelectMap are always changed together
 * so that the strip and the fragments' ticks agree.
 */
public class SelectPersonActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Key under which handleDefault stores the chosen list in the result intent through
     * WeakExtraStore; the caller reads it back with the same key.
     */
    public static final String RET_KEY = "userList";
    /**
     * Search types passed to SearchTask and handleSearchResult. SEARCH_ALL feeds the single reused
     * search fragment, while every other type comes from a "more" request and opens a new result
     * fragment.
     */
    public static final int SEARCH_ALL = 0;
    public static final int SEARCH_USER = 1;
    public static final int SEARCH_PHONE = 2;
    public static final int SEARCH_CARD = 3;
    public static final int SEARCH_GROUP = 4;
    public static final int SEARCH_FRIEND = 5;
    public static final int SEARCH_SHARE_USER = 6;
    public static final int SEARCH_DEPT = 7;

    /**
     * Numeric id of the signed-in account, parsed in onCreate; startCallPhone loads this user from
     * the local database to add them to the call.
     */
    private long mUserId;
    /**
     * Placeholder that setSelectListView shows only while selectedList is empty.
     */
    View mChooseContact;
    private FragmentManager mFragmentManager;
    private FragmentTransaction transaction;
    private View mSearchView;
    private CustomizedButton mConfirmBtn;
    private NestedEditText mSearchTextView;
    private View mSearchLayout;
    private ImageView mSearchCloseView;
    /**
     * Single fragment reused for every SEARCH_ALL result. It may sit in the back stack while other
     * fragments are shown, which onBackPressed and handleSearchResult check for.
     */
    private SelectSearchFragment mSearchFragment;
    /**
     * Most recently posted search. It is kept so that a newer keystroke can cancel it and so that
     * handleMore can rerun its key with a narrower type.
     */
    private SearchTask mSearchTask;
    /**
     * 0 means multi-select with a confirm button; 1 means single pick, set when maxCount is
     * exactly 1. In mode 1 a tap reaching handlerUserVo starts the bizType action at once instead
     * of toggling.
     */
    private int mMode;

    /**
     * Passed to every AppUtils call and to the fragments as the rule for keying and comparing
     * users; read from needType with default 1.
     */
    private int mNeedType;
    private long mOrgId;
    private int mBizType;

    /**
     * Upper bound on getSelectedSize(), which counts locked default users too; 500 when the count
     * extra is absent.
     */
    private int maxCount;
    /**
     * 2 puts the current user into the locked default list and 3 into the editable selection (see
     * initIncludeMe); it is also passed to AppUtils.canSelect and the fragments.
     */
    private int selectMeType;
    /**
     * When set, onCreate opens straight into search mode, and backing out of search asks to leave
     * the screen instead of returning to a list.
     */
    private boolean onlySearch = false;

    /**
     * Static, so it outlives this instance. It is set before launch, copied into
     * ChatDetailActivity.sharedMail whenever a chat is opened from here, and cleared in onDestroy.
     */
    public static MailShareVO mailShareVO;

    /**
     * Bit flags. SearchTask tests bits 1, 2, 4, 8, 16 and 64 to turn on the user, group,
     * searchCard, searchRolodex, friend and department searches. The default 127 has all seven low
     * bits set.
     */
    private int itemType;
    /**
     * Zero makes the incoming selectedList extra locked defaults; non-zero makes it the editable
     * starting selection.
     */
    private int defaultType;
    /**
     * True when a forward starter passed isOut; forward() uses it to choose the share-dialog path.
     */
    private boolean isOutSide;


    /**
     * Editable selection that is shown in the strip, counted against maxCount and returned.
     * mSelectMap is its lookup, used by AppUtils.contains and the fragments.
     */
    private ArrayList<UserVo> selectedList = new ArrayList<>();
    private Map<String, UserVo> mSelectMap = new HashMap<>();

    /**
     * Keys of departments selected as a whole, either orgId-departmentId (for example "12-345") or
     * BranchVo.getTag(). The set is handed to the fragments and checked on deselect so that
     * members of a still-selected department stay.
     */
    private Set<String> selectedBranchId = new HashSet<>();

    /**
     * Preselected users that cannot be removed here. They count toward maxCount, and some bizTypes
     * prepend them to the result.
     */
    private ArrayList<UserVo> defaultSelectedList = new ArrayList<>();
    /**
     * Users rejected by AppUtils.canSelect; filled from the unableList extra.
     */
    private ArrayList<UserVo> unableSelectList = new ArrayList<>();
    /**
     * Lookup for defaultSelectedList. handleList, handleBranchList and handlerUserVo never add a
     * user found here.
     */
    private Map<String, UserVo> mDefaultSelectMap = new HashMap<>();

    private RecyclerView mSelectRecyclerView;
    private SelectedPersonAdapter mSelectedAdapter;

    private TextView mTitleView;

    /**
     * Fragment that refresh() notifies. It is only replaced when a new fragment implements
     * OnSelectListener.
     */
    private OnSelectListener mCurrentListener;
    private Fragment currentFragment;
    /**
     * Back stack of earlier fragments. mTitleStack is pushed and popped together with it, so each
     * restored fragment gets the title it had.
     */
    private Stack<Fragment> stack = new Stack<>();
    private Stack<String> mTitleStack = new Stack<>();
    /**
     * Content of the reminder built for bizType 9; an empty value falls back to the no-subject
     * string.
     */
    private String subject = "";
    private ConfirmDialog mConfirmDialog;

    /**
     * Forward starters fix selectMeType to 1 and itemType to 113. One overload passes a single
     * message and the other a list; forward() reads whichever of message or messageList is
     * present.
     */
    public static void startForwardActivity(Activity context, int bizType, ForwardMessageVo vo, boolean isSend, boolean isOut, int requestCode) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("message", vo);
        intent.putExtra("isSend", isSend);
        intent.putExtra("selectMeType", 1);
        intent.putExtra("itemType", 113);
        intent.putExtra("fromOutside", isOut);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * List variant of the forward starter. The messageList extra is only used on the ForwardDialog
     * path, never on the outside-share path.
     */
    public static void startForwardActivity(Activity context, int bizType, ArrayList<ForwardMessageVo> vo, boolean isSend, boolean isOut, int requestCode) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putParcelableArrayListExtra("messageList", vo);
        intent.putExtra("isSend", isSend);
        intent.putExtra("selectMeType", 1);
        intent.putExtra("itemType", 113);
        intent.putExtra("fromOutside", isOut);
        context.startActivityForResult(intent, requestCode);
    }


    /**
     * Starts the picker for adding chat members with up to 1000 picks. The cid extra is read later
     * by addMember, so bizType 3 needs this starter.
     */
    public static void startChatAddActivity(Context context, int bizType, int selcetType, int itemType, ArrayList<UserVo> userVoArrayList, String cid) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("selectMeType", selcetType);
        intent.putExtra("itemType", itemType);
        intent.putParcelableArrayListExtra("selectedList", userVoArrayList);
        intent.putExtra("cid", cid);
        intent.putExtra("count", 1000);
        context.startActivity(intent);
    }

    /**
     * Plain chat starter: up to 1000 picks, nothing preselected.
     */
    public static void startChatActivity(Context context, int bizType, int selcetType, int itemType) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("selectMeType", selcetType);
        intent.putExtra("itemType", itemType);
        intent.putExtra("count", 1000);
        context.startActivity(intent);
    }

    /**
     * The only starter that passes subject, which becomes the reminder text when bizType is 9.
     */
    public static void startMailActivity(Context context, int bizType, int needType, int maxCount,
                                         int selectMeTye, int itemType, ArrayList<UserVo> userVoArrayList, int defaultType, String subject) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("needType", needType);
        intent.putExtra("count", maxCount);
        intent.putExtra("selectMeType", selectMeTye);
        intent.putExtra("itemType", itemType);
        intent.putParcelableArrayListExtra("selectedList", userVoArrayList);
        intent.putExtra("defaultType", defaultType);
        intent.putExtra("subject", subject);
        context.startActivity(intent);
    }

    /**
     * Org starters set orgId. That makes onCreate open this organisation directly and makes every
     * search use searchAllUserByOrgId.
     */
    public static void startOrgActivityForResult(Activity context, int needType, int maxCount,
                                                 int selectMeTye, long orgId, String orgName, int itemType, ArrayList<UserVo> selectedList, int requestCode) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("needType", needType);
        intent.putExtra("count", maxCount);
        intent.putExtra("selectMeType", selectMeTye);
        intent.putExtra("orgId", orgId);
        intent.putExtra("orgName", orgName);
        intent.putExtra("itemType", itemType);
        intent.putParcelableArrayListExtra("selectedList", selectedList);
        context.startActivityForResult(intent, requestCode);

    }

    /**
     * Same as the previous org starter, plus a list of users that cannot be picked.
     */
    public static void startOrgActivityForResult(Activity context, int needType, int maxCount,
                                                 int selectMeTye, long orgId, String orgName, int itemType, ArrayList<UserVo> selectedList, ArrayList<UserVo> unableList, int requestCode) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("needType", needType);
        intent.putExtra("count", maxCount);
        intent.putExtra("selectMeType", selectMeTye);
        intent.putExtra("orgId", orgId);
        intent.putExtra("orgName", orgName);
        intent.putExtra("itemType", itemType);
        intent.putParcelableArrayListExtra("selectedList", selectedList);
        intent.putParcelableArrayListExtra("unableList", unableList);
        context.startActivityForResult(intent, requestCode);

    }

    /**
     * Fragment variant, so the result is delivered to the fragment's onActivityResult.
     */
    public static void startOrgActivityForResult(Fragment fragment, int needType, int maxCount,
                                                 int selectMeTye, long orgId, String orgName, int itemType, ArrayList<UserVo> selectedList, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SelectPersonActivity.class);
        intent.putExtra("needType", needType);
        intent.putExtra("count", maxCount);
        intent.putExtra("selectMeType", selectMeTye);
        intent.putExtra("orgId", orgId);
        intent.putExtra("orgName", orgName);
        intent.putExtra("itemType", itemType);
        intent.putParcelableArrayListExtra("selectedList", selectedList);
        fragment.startActivityForResult(intent, requestCode);

    }

    /**
     * count is fixed at 1, so onCreate switches to single-pick mode and the first accepted tap
     * runs the bizType action.
     */
    public static void startOrgActivityForResult(Activity context, long orgId, int bizType, int needType, int selectMeTye, int itemType, int requestCode) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("bizType", bizType);
        intent.putExtra("needType", needType);
        intent.putExtra("count", 1);
        intent.putExtra("selectMeType", selectMeTye);
        intent.putExtra("itemType", itemType);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Starters without orgId open the main fragment unless itemType or onlySearch picks another
     * first screen.
     */
    public static void startCommonActivity(Context context, int bizType, int needType, int maxCount,
                                           int selectMeTye, int itemType) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("needType", needType);
        intent.putExtra("count", maxCount);
        intent.putExtra("selectMeType", selectMeTye);
        intent.putExtra("itemType", itemType);
        context.startActivity(intent);
    }

    public static void startCommonActivity(Context context, long orgId, int bizType, int needType, int maxCount,
                                           int selectMeTye, int itemType) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("bizType", bizType);
        intent.putExtra("needType", needType);
        intent.putExtra("count", maxCount);
        intent.putExtra("selectMeType", selectMeTye);
        intent.putExtra("itemType", itemType);
        context.startActivity(intent);
    }

    public static void startCommonActivity(Context context, int bizType, int needType, int maxCount,
                                           int selectMeTye, int itemType, ArrayList<UserVo> userVoArrayList) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("needType", needType);
        intent.putExtra("count", maxCount);
        intent.putExtra("selectMeType", selectMeTye);
        intent.putExtra("itemType", itemType);
        intent.putParcelableArrayListExtra("selectedList", userVoArrayList);
        context.startActivity(intent);
    }

    /**
     * The selectedList extra is only added when the list is non-empty; otherwise onCreate reads
     * null and both selection lists stay empty.
     */
    public static void startCommonActivity(Context context, int bizType, int needType, int maxCount,
                                           int selectMeTye, int itemType, ArrayList<UserVo> userVoArrayList, int defaultType, boolean onlySearch) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("needType", needType);
        intent.putExtra("count", maxCount);
        intent.putExtra("selectMeType", selectMeTye);
        intent.putExtra("itemType", itemType);
        if (!CollectionUtils.isEmpty(userVoArrayList))
            intent.putParcelableArrayListExtra("selectedList", userVoArrayList);
        intent.putExtra("defaultType", defaultType);
        intent.putExtra("onlySearch", onlySearch);
        context.startActivity(intent);
    }

    public static void startCommonActivity(Context context, int bizType, int needType, int maxCount,
                                           int selectMeTye, int itemType, ArrayList<UserVo> userVoArrayList, int defaultType) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("needType", needType);
        intent.putExtra("count", maxCount);
        intent.putExtra("selectMeType", selectMeTye);
        intent.putExtra("itemType", itemType);
        if (!CollectionUtils.isEmpty(userVoArrayList))
            intent.putParcelableArrayListExtra("selectedList", userVoArrayList);
        intent.putExtra("defaultType", defaultType);
        context.startActivity(intent);
    }

    /**
     * Result starters without bizType leave it at 0, so confirm and single-pick taps end in
     * handleDefault and return RESULT_OK with the list.
     */
    public static void startCommonActivityForResult(Activity context, int needType, int maxCount,
                                                    int selectMeTye, int itemType, int requestCode) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("needType", needType);
        intent.putExtra("count", maxCount);
        intent.putExtra("selectMeType", selectMeTye);
        intent.putExtra("itemType", itemType);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * The intent is built from the fragment's activity, and the fragment receives the result.
     */
    public static void startCommonActivityForResult(Fragment fragment, int needType, int maxCount,
                                                    int selectMeTye, int itemType, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), SelectPersonActivity.class);
        intent.putExtra("needType", needType);
        intent.putExtra("count", maxCount);
        intent.putExtra("selectMeType", selectMeTye);
        intent.putExtra("itemType", itemType);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startCommonActivityForResult(Activity context, int bizType,
                                                    int needType, int maxCount,
                                                    int selectMeTye, int itemType, int requestCode) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("needType", needType);
        intent.putExtra("count", maxCount);
        intent.putExtra("selectMeType", selectMeTye);
        intent.putExtra("itemType", itemType);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Unlike the non-result variants, this one always puts the selectedList extra, even when it is
     * empty or null.
     */
    public static void startCommonActivityForResult(Activity context, int bizType,
                                                    int needType, int maxCount,
                                                    int selectMeTye, int itemType, ArrayList<UserVo> userVoArrayList, int defaultType, int requestCode) {

        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("needType", needType);
        intent.putExtra("count", maxCount);
        intent.putExtra("selectMeType", selectMeTye);
        intent.putExtra("itemType", itemType);
        intent.putParcelableArrayListExtra("selectedList", userVoArrayList);
        intent.putExtra("defaultType", defaultType);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * depart limits the organisation view to the given department ids, and onCreate hides the
     * search entry in that case.
     */
    public static void startOrgBranchActivityForResult(Activity context, long orgId, String orgName, ArrayList<Long> depart, int needType, int maxCount,
                                                       int selectMeTye, int itemType, ArrayList<UserVo> selectedList, int requestCode) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("orgName", orgName);
        intent.putExtra("depart", depart);
        intent.putExtra("needType", needType);
        intent.putExtra("count", maxCount);
        intent.putExtra("selectMeType", selectMeTye);
        intent.putExtra("itemType", itemType);
        intent.putParcelableArrayListExtra("selectedList", selectedList);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UiHelper.applyActivityStyle(this);
        super.onCreate(savedInstanceState);

        // Without a signed-in user id the screen closes before any view is set or EventBus
        // registered; later lines parse this id as a long.
        if (TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
            finish();
            return;
        }
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_select_people);
        // Registration lets onEvent receive EventSelectPerson; onDestroy undoes it.
        EventBus.getDefault().register(this);

        isOutSide = getIntent().getBooleanExtra("fromOutside", false);
        subject = getIntent().getStringExtra("subject");
        mUserId = Long.valueOf(AccountManager.getInstance().getUserId());
        // Defaults when an extra is missing: needType 1, bizType 0, count 500, selectMeType 0,
        // orgId 0, itemType 127, defaultType 0.
        mNeedType = getIntent().getIntExtra("needType", 1);
        mBizType = getIntent().getIntExtra("bizType", 0);
        maxCount = getIntent().getIntExtra("count", 500);
        selectMeType = getIntent().getIntExtra("selectMeType", 0);
        onlySearch = getIntent().getBooleanExtra("onlySearch", false);
        mOrgId = getIntent().getLongExtra("orgId", 0);

        itemType = getIntent().getIntExtra("itemType", 127);
        defaultType = getIntent().getIntExtra("defaultType", 0);

        // defaultType decides where a preselected list goes. Non-zero makes it editable
        // (selectedList and mSelectMap); zero makes it locked (defaultSelectedList and
        // mDefaultSelectMap).
        ArrayList<UserVo> users = getIntent().getParcelableArrayListExtra("selectedList");
        if (users != null && users.size() > 0) {
            if (defaultType != 0) {
                selectedList.addAll(users);
                AppUtils.putAll(mNeedType, mSelectMap, users);
            } else {
                defaultSelectedList.addAll(users);
                AppUtils.putAll(mNeedType, mDefaultSelectMap, users);
            }

        }
        ArrayList<UserVo> unableUsers = getIntent().getParcelableArrayListExtra("unableList");
        if (unableUsers != null && unableUsers.size() > 0) {
            unableSelectList.addAll(unableUsers);
        }

        // Only a maxCount of exactly 1 selects single-pick mode; any other value, including 0,
        // keeps multi-select.
        mMode = 0;
        if (maxCount == 1) {
            mMode = 1;
        }

        mFragmentManager = getSupportFragmentManager();
        // initView must run before any fragment is added, because addFragment reads and sets
        // mTitleView.
        initView();
        loadStatusMap();
        // The first screen is chosen in this order: a given organisation, then the itemType
        // checks, then onlySearch, then the main fragment.
        if (mOrgId != 0) {
            String orgName = getIntent().getStringExtra("orgName");

            if (TextUtils.isEmpty(orgName)) {
                orgName = AccountManager.getInstance().getOrgName(mOrgId);
            }
            SelectContactsFragment selectPersonFragment;
            // depart is read back as a serializable ArrayList<Long>, matching putExtra in
            // startOrgBranchActivityForResult.
            ArrayList<Long> departs = (ArrayList<Long>) getIntent().getSerializableExtra("depart");
            if (departs != null && departs.size() > 0) {
                selectPersonFragment = SelectContactsFragment.newInstance(mOrgId, departs, selectedBranchId);
                mSearchView.setVisibility(View.GONE);
            } else {
                selectPersonFragment = SelectContactsFragment.newInstance(mOrgId, 0, selectedBranchId, false);
            }

            selectPersonFragment.setSelectList(mMode, mNeedType, mSelectMap, mDefaultSelectMap, unableSelectList, selectMeType);
            addFragment(selectPersonFragment, orgName);
        } else if ((itemType | 4) == 4) {
            handlerClickPhone();
        } else if ((itemType | 16) == 16) {
            handlerClickFriend();
        } else if ((itemType | 2) == 2) {
            handlerClickGroup();
        } else if ((itemType | 8) == 8) {
            handlerClickCard();
        } else if (onlySearch) {
            setSearchMode();
            // setSearchMode has already made the search field visible; the keyboard is requested
            // 300 ms later on the UI thread.
            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.showKeyboard(SelectPersonActivity.this, mSearchTextView);
                }
            }, 300);
        } else {
            addMainFragment();
        }
        // Runs after the first fragment was created and before handleRightButton, so the counter
        // already includes the current user when selectMeType is 2 or 3.
        initIncludeMe();

        handleRightButton();

    }

    private void initView() {
        initBack();
        mChooseContact = findViewById(R.id.choose_contact);
        mTitleView = findViewById(com.hpplay.link.R.id.title);
        mTitleView.setText(getDefaultTitle());

        mSearchView = findViewById(R.id.search);
        mSearchView.setOnClickListener(this);
        mSearchLayout = findViewById(R.id.et_search_layout);

        mConfirmBtn = findViewById(R.id.btn_confirm);
        mConfirmBtn.setOnClickListener(this);

        mSearchTextView = findViewById(com.belrebex.base.R.id.et_search);
        mSearchTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty change cancels the pending search and posts a new SEARCH_ALL task
                // 50 ms later, so fast typing only runs the last key. Clearing the text hides the
                // delete icon and shows an empty search result instead.
                if (s.length() > 0) {
                    if (mSearchTask != null) {
                        HandlerHolder.getInstance().getHandler().removeCallbacks(mSearchTask);
                    }
                    HandlerHolder.getInstance().getHandler().postDelayed(mSearchTask = new SearchTask(s.toString(), SEARCH_ALL), 50);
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
                //按回车且有搜索内容时收起键盘
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (!mSearchTextView.getText().toString().equals("")) {
                        hideKeyBoard();
                    }
                }
                // Returning false lets the edit text still handle the key itself.
                return false;
            }
        });

        mSearchCloseView = findViewById(com.belrebex.base.R.id.img_delete);
        mSearchCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                mSearchTextView.setText("");
            }
        });

        mSelectRecyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(mSelectRecyclerView, 0, false);
        manager.setPreloadCount(2);
        mSelectRecyclerView.setLayoutManager(manager);
        // The adapter is backed directly by selectedList, so it reflects every change once
        // setSelectListView calls notifyDataSetChanged.
        mSelectedAdapter = new SelectedPersonAdapter(this, selectedList);
        mSelectRecyclerView.setAdapter(mSelectedAdapter);
        mSelectRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Tapping a chosen person removes them unless they came in through a
                        // whole-department selection; those only leave when the department is
                        // deselected. The bounds check ignores taps on stale positions.
                        if (position >= 0 && position < selectedList.size()) {
                            UserVo userVo = selectedList.get(position);
                            if (!userVo.isSelectByBranch) {
                                selectedList.remove(position);
                                AppUtils.remove(mNeedType, mSelectMap, userVo);
                                setSelectListView(false);
                            }
                        }
                    }
                }));

        // Strip width as a share of screen width: 0.6 for maxCount of 1000 or more, 0.66 from 100,
        // otherwise 0.7. For a 1080 px wide screen and maxCount 500: 0.66 × 1080 = 712.8,
        // truncated to 712 px.
        float percent = (float) 0.7;
        if (maxCount >= 1000) {
            percent = (float) 0.6;
        } else if (maxCount >= 100) {
            percent = (float) 0.66;
        }
        int width = (int) (percent * getResources().getDisplayMetrics().widthPixels);
        mSelectRecyclerView.getLayoutParams().width = width;
    }

    private void loadStatusMap() {
        // The subscription goes into mCompositeSubscription from the base activity, which ties it
        // to that container's lifetime.
        mCompositeSubscription.add(AppContext.getInstance().getUserStatusManager().queryUserStatus().subscribeWith(new DisposableObserver<Map<Long, Map<String, UserStatusVO>>>() {


            @Override
            public void onNext(Map<Long, Map<String, UserStatusVO>> longMapMap) {


            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }));
    }

    private String getDefaultTitle() {

        return getString(com.belrebex.base.R.string.select_person);
    }

    /**
     * Builds a UserVo for the signed-in account. The list contains() checks rely on UserVo.equals,
     * while the map puts go through AppUtils keyed by mNeedType. selectMeType 2 adds the user to
     * the locked defaults, 3 to the editable selection, and other values change nothing.
     */
    private void initIncludeMe() {
        UserVo userVo = new UserVo();
        userVo.uid = Long.valueOf(AccountManager.getInstance().getUserId());
        userVo.name = AccountManager.getInstance().getName();
        userVo.mobile = AccountManager.getInstance().getPhone();
        switch (selectMeType) {
            case 2:
                if (!defaultSelectedList.contains(userVo)) {
                    defaultSelectedList.add(userVo);
                }
                AppUtils.put(mNeedType, mDefaultSelectMap, userVo);
                break;
            case 3:
                if (!selectedList.contains(userVo)) {
                    selectedList.add(userVo);
                }
                AppUtils.put(mNeedType, mSelectMap, userVo);
            default:
                break;
        }

    }

    /**
     * The main fragment replaces the content without touching the back stack, so it becomes the
     * bottom entry that later fragments return to.
     */
    private void addMainFragment() {
        SelectMainFragment selectPersonFragment = SelectMainFragment.newInstance();
        selectPersonFragment.setSelectList(mMode, mNeedType, mSelectMap, mDefaultSelectMap, unableSelectList, selectMeType);
        selectPersonFragment.setItemType(selectedBranchId, itemType, mBizType);
        replaceFragment(selectPersonFragment);
    }

    /**
     * Pushes the current fragment with the title shown before this call, then shows the new one.
     * An empty title keeps the old title on screen. With no current fragment nothing is pushed.
     */
    private void addFragment(Fragment fragment, String title) {
        String oldTitle = mTitleView.getText().toString();
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setText(title);
        }
        if (currentFragment != null) {
            stack.add(currentFragment);
            mTitleStack.add(oldTitle);
        }
        replaceFragment(fragment);
    }

    /**
     * mCurrentListener only changes for fragments implementing OnSelectListener; otherwise
     * refresh() keeps calling the previous one. commitAllowingStateLoss lets this run after state
     * was saved, for example from async callbacks, at the cost of losing the transaction if the
     * activity is restored.
     */
    private void replaceFragment(Fragment fragment) {
        currentFragment = fragment;
        if (fragment instanceof OnSelectListener) {
            mCurrentListener = (OnSelectListener) fragment;
        }
        transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.select_peopel_content, fragment).commitAllowingStateLoss();
    }

    private void refresh() {
        if (mCurrentListener != null) {
            mCurrentListener.onRefresh();
        }
    }

    private void handleRightButton() {
        // In multi-select mode the counter shows selected plus locked users against maxCount; 3
        // picked and 1 locked with maxCount 500 gives "4/500" in the simple format. The button is
        // enabled only when selectedList itself is non-empty, so locked users alone never enable
        // it. Single-pick mode hides the button.
        if (mMode == 0) {
            if (AppUtils.useSimpleCountFormat()) {
                mConfirmBtn.setText(getSelectedSize() + "/" + maxCount);
            } else {
                mConfirmBtn.setText(getString(com.belrebex.base.R.string.selected, getSelectedSize(), maxCount));
            }
            if (selectedList.size() > 0) {
                mConfirmBtn.setEnabled(true);
            } else {
                mConfirmBtn.setEnabled(false);
            }
        } else {
            mConfirmBtn.setVisibility(View.GONE);
        }
    }

    private void clearSearch() {
        // A null list and empty key through the SEARCH_ALL path empty the reused search fragment
        // and bring it on screen.
        handleSearchResult(null, "", SEARCH_ALL);
    }

    @Override
    public void onBackPressed() {
        // In search mode, back first returns to an earlier fragment when the search fragment is in
        // the stack. Otherwise it leaves search mode, or asks to leave when onlySearch is set.
        // Outside search mode it pops one fragment and title, and with an empty stack it asks
        // before discarding a selection.
        if (mSearchLayout.getVisibility() == View.VISIBLE) {
            if (currentFragment != mSearchFragment && stack.size() >= 0) {

                // Stack.search returns a 1-based distance from the top, or -1 when absent. When
                // the search fragment is anywhere in the stack, the top entry and its title are
                // popped and shown.
                int stackPosition = stack.search(mSearchFragment);
                Fragment searchFragment = null;
                String title = "";
                if (stackPosition > 0) {
                    searchFragment = stack.pop();
                    title = mTitleStack.pop();
                }

                if (searchFragment != null) {
                    replaceFragment(searchFragment);
                    mTitleView.setText(title);
                    return;
                }

                if (!onlySearch) {
                    mTitleView.setVisibility(View.VISIBLE);
                    mSearchLayout.setVisibility(View.GONE);
                    mSearchTextView.setText("");
                    mSearchView.setVisibility(View.VISIBLE);
                    hideKeyBoard();
                    return;
                } else {
                    confirmBack();
                    return;
                }

            } else {
                // When the search fragment itself is showing, search mode is closed but execution
                // continues below, so the same press also pops a fragment or leaves the screen.
                if (!onlySearch) {
                    mTitleView.setVisibility(View.VISIBLE);
                    mSearchLayout.setVisibility(View.GONE);
                    mSearchTextView.setText("");
                    mSearchView.setVisibility(View.VISIBLE);
                    hideKeyBoard();
                }
            }
        }

        if (stack.size() > 0) {
            replaceFragment(stack.pop());
            String title = mTitleStack.pop();
            mTitleView.setText(title);
        } else {
            confirmBack();
        }

    }

    private void confirmBack() {
        // Leaving with a non-empty selection asks first; with nothing chosen the screen closes at
        // once. Locked defaults never trigger the question.
        if (selectedList.size() > 0) {
            mConfirmDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    SelectPersonActivity.this.finish();
                }
            });
            mConfirmDialog.setContent(getString(com.belrebex.base.R.string.cancel_select_hint));
            mConfirmDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The toolbar back unwinds to the bottom fragment in one step when search is
                // closed, two or more fragments are stacked and a contacts fragment is on top. The
                // loops keep the last popped element, which is the oldest, and empty both stacks.
                if (mSearchLayout.getVisibility() == View.GONE && stack.size() > 1 && stack.peek() instanceof SelectContactsFragment) {
                    String title = mTitleStack.pop();
                    while (mTitleStack.size() != 0) {
                        title = mTitleStack.pop();
                    }
                    mTitleView.setText(title);

                    Fragment fragment = stack.pop();
                    while (stack.size() != 0) {
                        fragment = stack.pop();
                    }
                    replaceFragment(fragment);
                } else {
                    onBackPressed();
                }
                break;
            case R.id.btn_confirm:
                confirm();
                break;
            case R.id.search:
                // The search icon enters search mode, shows the keyboard and immediately shows an
                // empty search result through clearSearch.
                setSearchMode();
                CommonUtils.showKeyboard(this, mSearchTextView);
                clearSearch();
                break;
            default:
                break;
        }
    }

    private void setSearchMode() {
        mTitleView.setVisibility(View.GONE);
        mSearchLayout.setVisibility(View.VISIBLE);
        mSearchView.setVisibility(View.GONE);
    }

    public void handleSearchResult(List<ViewItem> searchVector, String key, int type) {
        // SEARCH_ALL results update the one reused search fragment: it is redrawn if showing,
        // popped back with its title if on top of the stack, or otherwise pushed. Other types
        // build a new fragment for each request and push it, so each "more" request adds one back
        // level.
        if (type == SEARCH_ALL) {
            if (mSearchFragment == null) {
                mSearchFragment = SelectSearchFragment.getInstance();
                mSearchFragment.setSelectList(mMode, mNeedType, mSelectMap, mDefaultSelectMap, unableSelectList, selectMeType);
            }
            mSearchFragment.setData(searchVector, key, selectedBranchId);
            if (currentFragment == mSearchFragment) {
                mSearchFragment.notifyChange();
            } else if (stack.size() > 1 && mSearchFragment == stack.peek()) {
                Fragment fragment = stack.pop();
                String title = mTitleStack.pop();
                mTitleView.setText(title);
                replaceFragment(fragment);
            } else {
                addFragment(mSearchFragment, getDefaultTitle());
            }
        } else {
            SelectSearchFragment moreFragment = SelectSearchFragment.getInstance();
            moreFragment.setData(searchVector, key, selectedBranchId);
            moreFragment.setSelectList(mMode, mNeedType, mSelectMap, mDefaultSelectMap, unableSelectList, selectMeType);
            addFragment(moreFragment, getDefaultTitle());

        }

    }

    private void confirm() {
        if (selectedList != null && selectedList.size() > 0) {
            // The count check uses getSelectedSize, so locked users count: maxCount 10 with 2
            // locked allows 8 picks. preHandleResult runs before any branch, so every action gets
            // uids resolved from mobile numbers.
            if (getSelectedSize() > maxCount) {
                ToastUtils.showToast(this, getString(com.belrebex.base.R.string.exceed_max_select, maxCount));
            } else {
                preHandleResult();
                // bizType 1 and 2 open or create chats, 3 adds members to the cid chat, 4 saves
                // frequent contacts, 8 starts a call, 9 opens a reminder editor and 10 forwards.
                // 5, 6, 7 and 15 first prepend the locked users: locked [A] and picked [B, C]
                // become [A, B, C].
                switch (mBizType) {
                    case 1:
                    case 2:
                        createGroup();
                        break;
                    case 3:
                        addMember();
                        break;
                    case 4:
                        addFrequent();
                        break;
                    case 5:
                        if (defaultSelectedList.size() > 0) {
                            selectedList.addAll(0, defaultSelectedList);
                        }
                        PhoneSelectActivity.startWithUsers(this, selectedList);
                        finish();
                        break;
                    case 6:
                        if (defaultSelectedList.size() > 0) {
                            selectedList.addAll(0, defaultSelectedList);
                        }
                        GroupPhoneCallActivity.inviteUsers(this, selectedList);
                        finish();
                        break;
                    case 7:
                        if (defaultSelectedList.size() > 0) {
                            selectedList.addAll(0, defaultSelectedList);
                        }
                        handleDefault(selectedList);
                        break;
                    case 8:
                        startCallPhone();
                        break;
                    case 9:
                        // The reminder takes its members from selectedList only, without the
                        // locked users.
                        TeamRemindVo vo = new TeamRemindVo();
                        vo.setContent(TextUtils.isEmpty(subject) ? getString(com.belrebex.base.R.string.mail_no_subject) : subject);
                        vo.setFromSource(1);
                        vo.setMembersFromUserVo(selectedList);
                        CreateOrEditNewRemindActivity.startCreateWithRemind(this, vo);
                        finish();
                        break;
                    case 10:

                        forward(selectedList);

                        break;
                    case 15:
                        if (defaultSelectedList.size() > 0) {
                            selectedList.addAll(0, defaultSelectedList);
                        }
                        GroupPhoneCallActivity.startCallWithUsers(this, selectedList);
                        finish();
                        break;
                    default:
                        handleDefault(selectedList);
                        break;

                }
            }
        } else {
            ToastUtils.showToast(this, getString(com.belrebex.base.R.string.no_person_select));
        }
    }

    private void preHandleResult() {
        // Each user without a uid takes the uid of the first local database record with the same
        // mobile; users with no match keep their non-positive uid.
        for (UserVo vo : selectedList) {
            //补充添加无uid但有mobile的人
            if (vo.uid <= 0 && !TextUtils.isEmpty(vo.mobile)) {
                List<UserVo> voList = DbManager.getInstance().getUserDao().queryUsersByMobile(vo.mobile);
                if (voList != null && voList.size() > 0) {
                    vo.uid = voList.get(0).uid;
                }
            }
        }
    }

    /**
     * Returns the list under RET_KEY through WeakExtraStore rather than as a parcelable extra,
     * sets RESULT_OK and closes.
     */
    private void handleDefault(ArrayList<UserVo> selectedList) {
        Intent intent = new Intent();
        WeakExtraStore.putInIntent(intent, RET_KEY, selectedList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Wraps one user in a new list, so single-pick results use the same result format as
     * multi-select.
     */
    private void handleDefault(UserVo vo) {
        ArrayList<UserVo> list = new ArrayList<>();
        list.add(vo);
        handleDefault(list);
    }

    /**
     * Checks in order: network, at least one and at most 20 picks, and no running floating meeting
     * service. Each failure only toasts and keeps the screen open. On success the signed-in user,
     * loaded from the local database by mUserId, is appended after the picks.
     */
    private void startCallPhone() {
        int count = selectedList.size();
        if (!NetworkUtils.isConnected(this)) {
            showToast(getString(R.string.no_network));
        } else if (count <= 0) {
            showToast(getString(com.belrebex.base.R.string.umeet_at_least_need_on_persion));
        } else if (count > 20) {
            showToast(getString(com.belrebex.base.R.string.umeet_person_title));
        } else if (FloatService.isRunning(this)) {
            showToast(getString(com.belrebex.base.R.string.in_meeting_tips));
        } else {
            List<PhoneMemberVo> phoneMemberVos = new ArrayList<>();
            for (UserVo userVo : selectedList) {
                phoneMemberVos.add(new PhoneMemberVo(userVo));
            }
            UserVo me = DbManager.getInstance().getUserDao().getUserByUid(mUserId);
            phoneMemberVos.add(new PhoneMemberVo(me));
            PhoneSelectActivity.startWithMembers(this, phoneMemberVos);
            finish();
        }
    }

    /**
     * Copies the selected users first and then, when asked, the locked users, so callers get a new
     * list in that order.
     */
    private ArrayList<UserVo> getUsers(boolean includeDefault) {
        ArrayList<UserVo> list = new ArrayList<>();
        for (UserVo userVo : selectedList) {
            list.add(userVo);
        }
        if (includeDefault) {
            for (UserVo userVo : defaultSelectedList) {
                list.add(userVo);
            }
        }
        return list;
    }

    /**
     * Adds only the editable selection, without locked users, to the chat whose id came in the cid
     * extra. The extra must be a numeric string, as startChatAddActivity supplies.
     */
    private void addMember() {
        if (selectedList.size() == 0) return;
        String cidStr = getIntent().getStringExtra("cid");

        List<UserVo> members = getUsers(false);

        if (members == null || members.size() == 0) {
            ToastUtils.showToast(this, getString(com.belrebex.base.R.string.no_person_select));
            return;
        }
        showProgressDialog();
        AppContext.getInstance().getConversationManager().addMembers(Long.valueOf(cidStr), members, new SafeDataCallback<Void>(this) {
            @Override
            public void onDataSuccess(Void aVoid) {
                hideProgressDialog();

                finish();
            }

            @Override
            public void onException(int code, String msg) {
                hideProgressDialog();
                // Server codes 629 and 630 show the join-apply message and still close the screen;
                // other codes fall back to SafeDataCallback's own handling.
                if (code == 629 || code == 630) {
                    ToastUtils.showToast(SelectPersonActivity.this, getString(com.belrebex.base.R.string.group_join_apply_msg));
                    finish();
                } else {
                    super.onException(code, msg);
                }
            }

        });
    }

    /**
     * Validates and trims the name, then creates a chat with both selected and locked users
     * (getUsers(true)) and opens it by cid. A pending mailShareVO is attached to the new chat
     * first.
     */
    private void createGroup(String name, int bizType) {
        if (CommonUtils.isValidName(name)) {
            name = name.trim();
            showProgressDialog();
            AppContext.getInstance().getConversationManager().createGroup(getUsers(true), name, bizType, new SafeDataCallback<String>(this) {
                @Override
                public void onDataSuccess(String cid) {
                    hideProgressDialog();
                    if (mailShareVO != null) {
                        ChatDetailActivity.sharedMail = mailShareVO;
                    }
                    ChatDetailActivity.startByCid(SelectPersonActivity.this, cid, 2);

                    finish();
                }

                @Override
                public void onException(int code, String msg) {
                    super.onException(code, msg);
                    hideProgressDialog();
                }

            });
        } else {
            ToastUtils.showToast(SelectPersonActivity.this, getString(com.belrebex.base.R.string.name_error));
        }
    }

    private void createGroup() {
        // getSelectedSize() - 1 == 1 means exactly two people in total, for example one pick plus
        // one locked entry. Then bizType 1 opens a one-to-one chat with the first pick, and
        // bizType 2 reuses that person's secure chat or creates one. Larger selections create a
        // group named after the current user.
        if (getSelectedSize() - 1 == 1) {
            final String uid = String.valueOf(selectedList.get(0).uid);
            final String name = selectedList.get(0).name;
            if (mBizType == 1) {
                if (mailShareVO != null) {
                    ChatDetailActivity.sharedMail = mailShareVO;
                }
                ChatDetailActivity.start(this, uid, name, 1);
                finish();
            } else if (mBizType == 2) {
                GroupVo vo = AppContext.getInstance().getGroupManager().getSecurityGroup(uid);
                if (vo != null) {
                    ChatDetailActivity.startByCid(this, String.valueOf(vo.cid), 2);
                    this.finish();
                } else {
                    SecretDialog secretDialog = new SecretDialog(this);
                    secretDialog.setOnConfirmListener(new SecretDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(int level) {
                            // Dialog level 0 becomes security type 1 and any other level becomes
                            // 3; level 2, for example, gives 3.
                            level = level == 0 ? 1 : 3;
                            createSecurityGroup(AccountManager.getInstance().getName() + "&" + name, level);
                        }
                    });
                    secretDialog.show();
                }
            }
        } else {
            if (mBizType == 1) {
                createGroup(getString(com.belrebex.base.R.string.default_group, AccountManager.getInstance().getName()), 0);
            } else if (mBizType == 2) {
                createSecurityGroup(getString(com.belrebex.base.R.string.default_group, AccountManager.getInstance().getName()), 1);
            }
        }
    }

    /**
     * Unlike createGroup(String, int), this passes selectedList itself without locked users, and
     * securityType goes to createGroup where the plain path passes its bizType.
     */
    private void createSecurityGroup(String name, int securityType) {
        if (CommonUtils.isValidName(name)) {
            name = name.trim();
            showProgressDialog();
            AppContext.getInstance().getConversationManager().createGroup(selectedList, name, securityType, new SafeDataCallback<String>(this) {
                @Override
                public void onDataSuccess(String cid) {
                    hideProgressDialog();
                    ChatDetailActivity.startByCid(SelectPersonActivity.this, cid, 2);
                    finish();
                }

                @Override
                public void onException(int code, String msg) {
                    hideProgressDialog();
                    // Code 631 shows a notice. Confirming opens a one-to-one chat with a prefilled
                    // text carrying the share link, addressed to the last selected user whose uid
                    // differs from the current account; if there is none, nothing opens.
                    if (code == 631) {
                        DialogUtil.showConfirmDialog(SelectPersonActivity.this, getString(com.belrebex.base.R.string.schedule_remind), getString(com.belrebex.base.R.string.version_old), getString(com.belrebex.base.R.string.confirm), new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                String uid = "";
                                String name = "";
                                for (UserVo userVo : selectedList) {
                                    if (!String.valueOf(userVo.uid).equals(AccountManager.getInstance().getUserId())) {
                                        uid = String.valueOf(userVo.uid);
                                        name = userVo.name;
                                    }
                                }
                                if (!TextUtils.isEmpty(uid)) {
                                    ChatDetailActivity.startWithText(mContext, uid, name, 1,
                                            getString(com.belrebex.base.R.string.version_old_remind, UbanUrls.nxShareUrl));
                                }


                            }
                        });
                    } else {
                        super.onException(code, msg);
                    }
                }

            });
        } else {
            ToastUtils.showToast(SelectPersonActivity.this, getString(com.belrebex.base.R.string.name_error));
        }
    }

    private void forward(List<UserVo> user) {
        // One user other than the current account is forwarded to directly; if the only user is
        // the current account, nothing happens. Two users, one of them the current account, go to
        // the other one. Any other selection first creates a plain group named after the current
        // user and forwards to its cid as type 2.
        if (user == null || user.size() == 0) return;
        if (user.size() == 1) {
            UserVo uservo = user.get(0);
            if (uservo.uid != Long.valueOf(AccountManager.getInstance().getUserId())) {
                forward(String.valueOf(uservo.uid), 1, uservo.name);
            }
        } else {
            if (user.size() == 2) {
                UserVo uservo0 = user.get(0);
                UserVo uservo1 = user.get(1);

                if (uservo0.uid == Long.valueOf(AccountManager.getInstance().getUserId())) {
                    forward(String.valueOf(uservo1.uid), 1, uservo1.name);
                    return;
                } else if (uservo1.uid == Long.valueOf(AccountManager.getInstance().getUserId())) {
                    forward(String.valueOf(uservo0.uid), 1, uservo0.name);
                    return;
                }
            }

            // The same name is used for the new group and passed on as the forward target's name.
            String name = getString(com.belrebex.base.R.string.default_group, AccountManager.getInstance().getName());

            showProgressDialog();
            AppContext.getInstance().getConversationManager().createGroup(user, name, 0, new SafeDataCallback<String>(this) {
                @Override
                public void onDataSuccess(String cid) {
                    hideProgressDialog();
                    forward(cid, 2, name);

                }

                @Override
                public void onException(int code, String msg) {
                    super.onException(code, msg);
                    hideProgressDialog();
                }

            });
        }
    }

    /**
     * type 1 means a user id and 2 a group cid, matching setUser and setGroup below. An outside
     * share of a single message of type 10 goes through ShareDialog with optional extra text;
     * everything else goes through ForwardDialog.
     */
    private void forward(String id, int type, String name) {

        ForwardMessageVo vo = getIntent().getParcelableExtra("message");
        ArrayList<ForwardMessageVo> list = getIntent().getParcelableArrayListExtra("messageList");
        if (vo != null && isOutSide && vo.getType() == 10) {

            ShareDialog shareDialog = new ShareDialog(this, text -> {

                // An unknown conversation is built locally from the id, name and type, so
                // forwarding works without a stored conversation.
                final ConversationImpl conversation = (ConversationImpl) AppContext.getInstance().getConversationManager().getConversation(id);
                ConversationImpl conversationImpl = conversation;
                if (conversation == null) {
                    conversationImpl = new ConversationImpl();
                    conversationImpl.setCid(id);
                    conversationImpl.setName(name);
                    conversationImpl.setType(type);
                }
                conversationImpl.forwardMessage(vo, false, false);
                if (!TextUtils.isEmpty(text)) {
                    conversationImpl.sendText(text, false, null, null, false, false);
                }

                // Both choices set RESULT_OK and finish; staying also opens MainActivity first.
                StayOrBackDialog stayOrBackDialog = new StayOrBackDialog(this, new StayOrBackDialog.StayOrBackListener() {
                    @Override
                    public void onStay() {
                        MainActivity.start(SelectPersonActivity.this);
                        setResult(RESULT_OK);
                        finish();

                    }

                    @Override
                    public void onBack() {
                        setResult(RESULT_OK);
                        finish();

                    }
                }, vo.getAssistant().getFrom());
                stayOrBackDialog.show();

            }, vo);
            if (!shareDialog.isShowing()) {
                shareDialog.show();
            }
        } else {

            ForwardDialog dialog = new ForwardDialog(this, () -> {

                // With a pending mail share, the chat screen is opened to do the forwarding;
                // otherwise the message or list is sent here and a success toast shown. A single
                // message wins over a list when both extras are present.
                if (mailShareVO != null) {
                    ChatDetailActivity.sharedMail = mailShareVO;

                    if (vo != null) {
                        ChatDetailActivity.startWithForward(this, id, name, 1, vo, isOutSide);
                    } else if (!CollectionUtils.isEmpty(list)) {
                        ChatDetailActivity.startWithForwardList(this, id, name, 1, list, isOutSide);
                    }

                } else {
                    ConversationImpl conversationImpl = (ConversationImpl) AppContext.getInstance().getConversationManager().getConversation(id);
                    if (conversationImpl == null) {
                        conversationImpl = new ConversationImpl();
                        conversationImpl.setCid(id);
                        conversationImpl.setName(name);
                        conversationImpl.setType(type);
                    }
                    if (vo != null) {
                        conversationImpl.forwardMessage(vo, false, false);
                    } else if (!CollectionUtils.isEmpty(list)) {
                        conversationImpl.forwardMessages(list);
                    }
                    ToastUtils.showToast(this, getString(com.belrebex.base.R.string.send_success));
                }
                setResult(RESULT_OK);
                finish();
            });

            if (type == 1) {
                dialog.setUser(id, name);
            } else if (type == 2) {
                dialog.setGroup(Long.valueOf(id), name);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }

    }

    private void shareToUban(UserVo vo) {
        // After confirmation the user is appended to selectedList and the whole list is returned,
        // so the result also holds whatever selectedList already contained.
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                selectedList.add(vo);
                handleDefault(selectedList);
            }

        });
        dialog.setContent(getString(com.belrebex.base.R.string.share_uban_text));
        dialog.show();

    }


    private void addFrequent() {
        // Sends the uids as strings. It closes on success and stays open with SafeDataCallback's
        // error handling on failure.
        if (selectedList.size() == 0) {
            return;
        }
        List<String> users = new ArrayList<>();
        for (UserVo uservo : selectedList) {
            users.add(String.valueOf(uservo.uid));
        }

        showProgressDialog();
        AppContext.getInstance().getFrequentContactsManager().addFrequentContacts(users, new SafeDataCallback<Void>(this) {
            @Override
            public void onDataSuccess(Void aVoid) {
                hideProgressDialog();
                finish();
            }

            @Override
            public void onException(int code, String msg) {
                super.onException(code, msg);
                hideProgressDialog();
            }

        });
    }

    private void handleMoreUser() {
        handleMore(SEARCH_USER);
    }

    private void handleMoreShareUser() {
        handleMore(SEARCH_SHARE_USER);
    }

    private void handleMoreDept() {
        handleMore(SEARCH_DEPT);
    }

    private void handleMoreMobile() {
        handleMore(SEARCH_PHONE);
    }

    private void handleMoreRolodex() {
        handleMore(SEARCH_CARD);
    }

    private void handleMoreTrib() {
        handleMore(SEARCH_GROUP);
    }

    private void handleMoreFriend() {
        handleMore(SEARCH_FRIEND);
    }

    private void handleMore(int type) {
        // Reruns the last typed key with the narrower type after 50 ms. Before any search was
        // posted there is no key and nothing happens.
        if (mSearchTask != null) {
            HandlerHolder.getInstance().getHandler().removeCallbacks(mSearchTask);
            mSearchTask = new SearchTask(mSearchTask.key, type);
            HandlerHolder.getInstance().getHandler().postDelayed(mSearchTask, 50);
        }
    }

    /**
     * Returns true when the touch falls outside the EditText's rectangle in window coordinates.
     * The strict comparisons count a touch exactly on an edge as outside, and null or a
     * non-EditText view gives false.
     */
    public boolean isShouldHideInput(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {

        // mailShareVO is static, so it is cleared here to keep it out of later launches.
        // removeCallbacksAndMessages(null) drops every pending callback on that handler, including
        // queued SearchTasks.
        mailShareVO = null;
        HandlerHolder.getInstance().getHandler().removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        mCurrentListener = null;
        stack.clear();
        currentFragment = null;
        super.onDestroy();
    }

    /**
     * Captures the key and type when posted. run() picks the search call, and each callback drops
     * its result when the field no longer holds this key, so a slow reply for old text cannot
     * replace newer results.
     */
    class SearchTask implements Runnable {
        private String key;
        public int type;

        public SearchTask(String key, int type) {
            this.key = key;
            this.type = type;
        }

        @Override
        public void run() {
            // With an organisation set, every type searches only that organisation's users, and
            // the type is just passed on to handleSearchResult.
            if (mOrgId != 0) {
                AppContext.getInstance().getSearchManager().searchAllUserByOrgId(mOrgId, key, new SafeDataCallback<List<ViewItem>>(SelectPersonActivity.this) {
                    @Override
                    public void onDataSuccess(List<ViewItem> viewItemList) {
                        if (key.equals(mSearchTextView.getText().toString())) {
                            handleSearchResult(viewItemList, key, type);
                        }
                    }
                });
            } else if (type == SEARCH_ALL) {
                boolean searchCard = false, searchFriend = false, searchGroup = false, searchRolodex = false, searchUser = false, searchDept = false;

                if ((itemType & 1) == 1) {
                    searchUser = true;
                }
                if ((itemType & 16) == 16) {
                    searchFriend = true;
                }
                if ((itemType & 4) == 4) {
                    searchCard = true;
                }
                if ((itemType & 8) == 8) {
                    searchRolodex = true;
                }
                if ((itemType & 2) == 2) {
                    searchGroup = true;
                }
                if ((itemType & 64) == 64) {
                    searchDept = true;
                }

                // searchUser is passed in both of the first two flag positions, so both follow bit
                // 1 of itemType.
                AppContext.getInstance().getSearchManager().searchFromSelect(key, searchUser, searchUser, searchCard, searchRolodex, searchGroup, searchFriend, searchDept, new SafeDataCallback<List<ViewItem>>(SelectPersonActivity.this) {
                    @Override
                    public void onDataSuccess(List<ViewItem> viewItemList) {
                        if (key.equals(mSearchTextView.getText().toString())) {
                            handleSearchResult(viewItemList, key, type);
                        }
                    }
                });
            } else if (type == SEARCH_USER) {
                // false here and true for SEARCH_SHARE_USER is the only difference between the two
                // user searches.
                AppContext.getInstance().getSearchManager().searchAllUserBySelect(null, false, key, new SafeDataCallback<List<ViewItem>>(SelectPersonActivity.this) {
                    @Override
                    public void onDataSuccess(List<ViewItem> viewItemList) {
                        if (key.equals(mSearchTextView.getText().toString())) {
                            handleSearchResult(viewItemList, key, type);
                        }
                    }
                });
            } else if (type == SEARCH_SHARE_USER) {
                AppContext.getInstance().getSearchManager().searchAllUserBySelect(null, true, key, new SafeDataCallback<List<ViewItem>>(SelectPersonActivity.this) {
                    @Override
                    public void onDataSuccess(List<ViewItem> viewItemList) {
                        if (key.equals(mSearchTextView.getText().toString())) {
                            handleSearchResult(viewItemList, key, type);
                        }
                    }
                });
            } else if (type == SEARCH_PHONE) {
                AppContext.getInstance().getSearchManager().searchAllMobileBySelect(key, new SafeDataCallback<List<ViewItem>>(SelectPersonActivity.this) {
                    @Override
                    public void onDataSuccess(List<ViewItem> viewItemList) {
                        if (key.equals(mSearchTextView.getText().toString())) {

                            // Phone, card and friend results carry raw records; each is converted
                            // into a UserVo so the fragment can select it like any other user.
                            if (viewItemList != null && viewItemList.size() > 0) {
                                for (ViewItem vo : viewItemList) {
                                    vo.userVo = new UserVo().setFromContacts(vo.mobileItemVO);
                                }
                            }

                            handleSearchResult(viewItemList, key, type);
                        }
                    }
                });
            } else if (type == SEARCH_CARD) {
                AppContext.getInstance().getSearchManager().searchAllRoldex(key, new SafeDataCallback<List<ViewItem>>(SelectPersonActivity.this) {
                    @Override
                    public void onDataSuccess(List<ViewItem> viewItemList) {
                        if (key.equals(mSearchTextView.getText().toString())) {

                            if (viewItemList != null && viewItemList.size() > 0) {
                                for (ViewItem vo : viewItemList) {
                                    vo.userVo = new UserVo().setFromRolodex(vo.searchRolodexInfo);
                                }
                            }

                            handleSearchResult(viewItemList, key, type);
                        }
                    }
                });
            } else if (type == SEARCH_GROUP) {
                AppContext.getInstance().getSearchManager().searchAllGroup(key, true, new SafeDataCallback<List<ViewItem>>(SelectPersonActivity.this) {
                    @Override
                    public void onDataSuccess(List<ViewItem> viewItemList) {
                        if (key.equals(mSearchTextView.getText().toString())) {
                            handleSearchResult(viewItemList, key, type);
                        }
                    }
                });
            } else if (type == SEARCH_FRIEND) {
                AppContext.getInstance().getSearchManager().searchAllFriend(key, new SafeDataCallback<List<ViewItem>>(SelectPersonActivity.this) {
                    @Override
                    public void onDataSuccess(List<ViewItem> viewItemList) {
                        if (key.equals(mSearchTextView.getText().toString())) {

                            if (viewItemList != null && viewItemList.size() > 0) {
                                for (ViewItem vo : viewItemList) {
                                    vo.userVo = new UserVo().setFromFriend(vo.friend);
                                }
                            }

                            handleSearchResult(viewItemList, key, type);
                        }
                    }
                });
            } else if (type == SEARCH_DEPT) {
                AppContext.getInstance().getSearchManager().searchAllDept(null, key, new SafeDataCallback<List<ViewItem>>(SelectPersonActivity.this) {
                    @Override
                    public void onDataSuccess(List<ViewItem> viewItemList) {
                        if (key.equals(mSearchTextView.getText().toString())) {
                            handleSearchResult(viewItemList, key, type);
                        }
                    }
                });
            }
        }
    }

    private void handleClickBranch(BranchVo branchVo, boolean isShareOrg) {
        // Opens the department by orgId and departmentId and pushes it under the department name.
        // The shared selection maps are handed in so that its ticks match the current choice.
        SelectContactsFragment selectContactsFragment = SelectContactsFragment.newInstance(branchVo.orgId, branchVo.departmentId, selectedBranchId, isShareOrg);
        selectContactsFragment.setSelectList(mMode, mNeedType, mSelectMap, mDefaultSelectMap, unableSelectList, selectMeType);
        addFragment(selectContactsFragment, branchVo.name);
    }

    private void handleClickOrg(OrganizationVo orgvo, boolean isShareOrg) {
        SelectContactsFragment selectContactsFragment = SelectContactsFragment.newInstance(orgvo.id, 0, selectedBranchId, isShareOrg);
        selectContactsFragment.setSelectList(mMode, mNeedType, mSelectMap, mDefaultSelectMap, unableSelectList, selectMeType);
        addFragment(selectContactsFragment, orgvo.name);
    }

    /**
     * Also used by onCreate as a first screen, where the empty stack means back then leaves the
     * picker.
     */
    private void handlerClickPhone() {
        SelectPhoneFragment selectPhoneFragment = SelectPhoneFragment.newInstance();
        selectPhoneFragment.setSelectList(mMode, mNeedType, mSelectMap, mDefaultSelectMap, unableSelectList, selectMeType);
        addFragment(selectPhoneFragment, getString(com.belrebex.base.R.string.mobile_list));
    }

    private void handlerClickCard() {
        SelectCardFragment selectCardFragment = SelectCardFragment.newInstance();
        selectCardFragment.setSelectList(mMode, mNeedType, mSelectMap, mDefaultSelectMap, unableSelectList, selectMeType);
        addFragment(selectCardFragment, getString(com.belrebex.base.R.string.rolodex));
    }

    /**
     * The group list gets no setSelectList call; tapping a group comes back as an event carrying
     * groupId.
     */
    private void handlerClickGroup() {
        SelectGroupFragment selectGroupFragment = SelectGroupFragment.newInstance();
        addFragment(selectGroupFragment, getString(com.belrebex.base.R.string.my_group));
    }

    private void handlerClickFriend() {
        SelectFriendFragment selectFriendFragment = SelectFriendFragment.newInstance();
        selectFriendFragment.setSelectList(mMode, mNeedType, mSelectMap, mDefaultSelectMap, unableSelectList, selectMeType);
        addFragment(selectFriendFragment, getString(com.belrebex.base.R.string.my_friends));
    }

    private void handlerClickGroupMember(long groupId) {
        // bizType 1 opens the group chat, and bizType 10 forwards into it, with an empty name when
        // the group is not cached. Any other bizType opens the member list titled with the group
        // name or a generic title.
        if (mBizType == 1) {
            ChatDetailActivity.startByCid(this, String.valueOf(groupId), 2);
            finish();
        } else if (mBizType == 10) {
            GroupVo vo = AppContext.getInstance().getGroupManager().getGroup(groupId);
            forward(String.valueOf(groupId), 2, vo != null ? vo.name : "");
        } else {
            SelectGroupMemberFragment selectGroupMemberFragment = SelectGroupMemberFragment.newInstance(groupId);
            selectGroupMemberFragment.setSelectList(mMode, mNeedType, mSelectMap, mDefaultSelectMap, unableSelectList, selectMeType);
            GroupVo vo = AppContext.getInstance().getGroupManager().getGroup(groupId);
            String title = getString(com.belrebex.base.R.string.my_group);
            if (vo != null) {
                title = vo.name;
            }
            addFragment(selectGroupMemberFragment, title);
        }

    }

    /**
     * Shows the given recent users under the same last-receiver title that handlerClickReceiver
     * uses.
     */
    private void handlerClickLatest(ArrayList<UserVo> userVoArrayList) {
        SelectLatestMemberFragment selectLastestMemberFragment = SelectLatestMemberFragment.newInstance(userVoArrayList);
        selectLastestMemberFragment.setSelectList(mMode, mNeedType, mSelectMap, mDefaultSelectMap, unableSelectList, selectMeType);
        addFragment(selectLastestMemberFragment, getString(com.belrebex.base.R.string.last_receiver));
    }

    private void handlerClickReceiver() {
        SelectLatestReceiverFragment latestReceiverFragment = SelectLatestReceiverFragment.newInstance();
        latestReceiverFragment.setSelectList(mMode, mNeedType, mSelectMap, mDefaultSelectMap, unableSelectList, selectMeType);
        addFragment(latestReceiverFragment, getString(com.belrebex.base.R.string.last_receiver));
    }

    @SuppressWarnings("unused")
    public void onEvent(final EventSelectPerson event) {
        // Each event is handled by the first matching field in this order, so an event carrying
        // several fields only takes effect through the first one.
        if (event.branchVo != null) {
            //点击部门
            handleClickBranch(event.branchVo, event.isShare);
        } else if (event.orgVo != null) {
            //点击机构
            handleClickOrg(event.orgVo, event.isShare);
        } else if (event.isClickPhone) {
            handlerClickPhone();
        } else if (event.isClickCard) {
            handlerClickCard();
        } else if (event.isClickGroup) {
            handlerClickGroup();
        } else if (event.isClickFriend) {
            handlerClickFriend();
        } else if (event.isClickLatestReceiver) {
            handlerClickReceiver();
        } else if (event.groupId != 0) {
            handlerClickGroupMember(event.groupId);
        } else if (event.latestUserList != null) {
            handlerClickLatest(event.latestUserList);
        } else if (event.searchMoreUser) {
            handleMoreUser();
        } else if (event.searchMoreShareUser) {
            handleMoreShareUser();
        } else if (event.searchMoreMobile) {
            handleMoreMobile();
        } else if (event.searchMoreRolodex) {
            handleMoreRolodex();
        } else if (event.searchMoreTrib) {
            handleMoreTrib();
        } else if (event.searchMoreFriend) {
            handleMoreFriend();
        } else if (event.searchMoreDept) {
            handleMoreDept();
        } else if (!CollectionUtils.isEmpty(event.allBranchIdList)) {//选中部门
            // Whole-department toggle: members of each listed department are loaded on a
            // background thread into a map keyed by department id, then the selection changes on
            // the UI thread. The progress dialog is hidden on each exit path.
            showProgressDialog();
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Map<Long, List<UserVo>> longListMap = new HashMap<>();
                    if (event.isShare) {
                        AppContext.getInstance().getShareContactManager().queryAllBranchUser(longListMap, event.allBranchId == 0, event.orgId, event.allBranchIdList);
                    } else {
                        AppContext.getInstance().getContactManager().queryAllBranchUser(longListMap, event.allBranchId == 0, event.orgId, event.allBranchIdList);
                    }
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                    // The event's own user list is applied first; on add it may reach maxCount and
                    // stop partway.
                    if (event.userList != null) {
                        if (event.isAdd) {
                            //先把该部门下的人员选中
                            handleList(event.userList);
                        } else {
                            for (UserVo userVo : event.userList) {
                                if (AppUtils.contains(mSelectMap, userVo, mNeedType)) {
                                    selectedList.remove(userVo);
                                    AppUtils.remove(mNeedType, mSelectMap, userVo);
                                }
                            }
                        }
                    }

                    // Each department's members go through handleBranchList. When all fit, the key
                    // orgId-branchId is recorded and the members are flagged so they cannot be
                    // removed one by one. The first department that does not fit loses its key,
                    // the screen is refreshed, and the loop ends.
                    if (event.isAdd) {
                        for (long branchId : event.allBranchIdList) {
                            List<UserVo> userVos = longListMap.get(branchId);

                            List<UserVo> list = new ArrayList<>();
                            boolean isSuccess = handleBranchList(userVos, list);

                            if (isSuccess) {
                                selectedBranchId.add(event.orgId + "-" + branchId);
                                for (UserVo userVo : list) {
                                    userVo.isSelectByBranch = true;
                                }
                            } else {
                                selectedBranchId.remove(event.orgId + "-" + branchId);
                                // This return leaves the UI runnable early, so the refresh posted
                                // here stands in for the one at its end.
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressDialog();
                                        setSelectListView(true);
                                    }
                                });
                                return;
                            }

                        }
                    } else {
                        // On removal every listed department key is dropped, and its selected
                        // members are unflagged and removed.
                        for (long branchId : event.allBranchIdList) {
                            selectedBranchId.remove(event.orgId + "-" + branchId);
                            List<UserVo> userVos = longListMap.get(branchId);
                            if (userVos != null) {
                                for (UserVo userVo : userVos) {
                                    if (AppUtils.contains(mSelectMap, userVo, mNeedType)) {
                                        userVo.isSelectByBranch = false;
                                        selectedList.remove(userVo);
                                        AppUtils.remove(mNeedType, mSelectMap, userVo);
                                    }
                                }
                            }
                        }


                        for (long branchId : event.allBranchIdList) {
                            //仍在选中部门集合中的部门，重新标记其人员
                            if (selectedBranchId.size() > 0 && selectedBranchId.contains(event.orgId + "-" + branchId)) {
                                List<UserVo> userVos = longListMap.get(branchId);
                                List<UserVo> list = new ArrayList<>();
                                boolean isSuccess = handleBranchList(userVos, list);
                                if (isSuccess) {
                                    for (UserVo userVo : list) {
                                        userVo.isSelectByBranch = true;
                                    }
                                }
                            }
                        }
                    }
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            setSelectListView(true);
                        }
                    });

                        }
                    });
                }
            });
        } else if (event.selectBranch != null) {
            // Single-department toggle: members are loaded on a background thread into userVos
            // and, per BranchVo, into a map, then applied on the UI thread.
            showProgressDialog();
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Map<BranchVo, List<UserVo>> longListMap = new HashMap<>();
                    List<UserVo> userVos = new ArrayList<>();
                    if (event.isShare) {
                        AppContext.getInstance().getShareContactManager().querySingleBranchUser(longListMap, userVos, event.selectBranch.orgId, event.selectBranch);
                    } else {
                        AppContext.getInstance().getContactManager().querySingleBranchUser(longListMap, userVos, event.selectBranch.orgId, event.selectBranch);
                    }
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                    // The department tag is recorded only when every member fit. Otherwise the tag
                    // is dropped, but members already added stay selected.
                    if (event.isAdd) {
                        List<UserVo> list = new ArrayList<>();
                        boolean isSuccess = handleBranchList(userVos, list);
                        if (isSuccess) {
                            selectedBranchId.add(event.selectBranch.getTag());
                            for (UserVo userVo : list) {
                                userVo.isSelectByBranch = true;
                            }
                        } else {
                            selectedBranchId.remove(event.selectBranch.getTag());
                        }
                    } else {
                        // Removal keeps members whose own orgId-departmentId key is still
                        // selected; a user in "12-345" stays while "12-345" remains in
                        // selectedBranchId.
                        selectedBranchId.remove(event.selectBranch.getTag());
                        for (UserVo userVo : userVos) {
                            if (AppUtils.contains(mSelectMap, userVo, mNeedType)) {
                                if (selectedBranchId.size() <= 0 || !selectedBranchId.contains(userVo.orgId + "-" + userVo.departmentId)) {
                                    userVo.isSelectByBranch = false;
                                    selectedList.remove(userVo);
                                    AppUtils.remove(mNeedType, mSelectMap, userVo);
                                }

                            }
                        }
                        // Entries whose parent department key is still selected get their members
                        // reselected and flagged again, because a selected ancestor still covers
                        // them.
                        if (selectedBranchId.size() > 0) {

                            for (Map.Entry<BranchVo, List<UserVo>> entry : longListMap.entrySet()) {
                                BranchVo vo = entry.getKey();
                                String[] parents = vo.getParents();
                                boolean findParents = false;
                                if (parents != null && parents.length > 0) {
                                    for (String dept : parents) {
                                        if (selectedBranchId.contains(vo.orgId + "-" + dept)) {
                                            findParents = true;
                                            break;
                                        }
                                    }
                                }

                                if (findParents) {
                                    List<UserVo> userVos2 = longListMap.get(entry.getKey());
                                    List<UserVo> list = new ArrayList<>();
                                    boolean isSuccess = handleBranchList(userVos2, list);
                                    if (isSuccess) {
                                        for (UserVo userVo : list) {
                                            userVo.isSelectByBranch = true;
                                        }
                                    }
                                }

                            }
                        }
                    }
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            setSelectListView(true);
                        }
                    });

                        }
                    });
                }
            });

        } else if (event.userList != null) {
            // A plain user list toggles as a group. Adding goes through handleList with its
            // maxCount stop; removing drops only those found in mSelectMap.
            if (event.isAdd) {
                handleList(event.userList);
            } else {
                for (UserVo userVo : event.userList) {
                    if (AppUtils.contains(mSelectMap, userVo, mNeedType)) {
                        selectedList.remove(userVo);
                        AppUtils.remove(mNeedType, mSelectMap, userVo);
                    }
                }
            }

            setSelectListView(true);
        } else if (event.userVo != null) {
            // A single user goes through handlerUserVo, which in single-pick mode may finish the
            // screen.
            handlerUserVo(event.userVo, false);
        }
    }

    /**
     * Adds new, selectable, non-locked users until maxCount is reached. With maxCount 5, 3 chosen
     * and four new users, two are added, then it toasts and returns false. Already chosen users
     * are skipped; a null or empty list returns true.
     */
    private boolean handleList(List<UserVo> userList) {
        if (userList != null && userList.size() != 0) {
            if (getSelectedSize() < maxCount) {
                for (UserVo userVo : userList) {
                    if (AppUtils.find(selectedList, userVo, mNeedType) == null) {
                        if (getSelectedSize() >= maxCount) {
                            ToastUtils.showToast(this, getString(com.belrebex.base.R.string.exceed_max_select_all, maxCount));
                            return false;
                        }
                        if (!AppUtils.contains(mDefaultSelectMap, userVo, mNeedType) && AppUtils.canSelect(userVo, unableSelectList, mNeedType, selectMeType)) {
                            selectedList.add(userVo);
                            AppUtils.put(mNeedType, mSelectMap, userVo);
                        }
                    }
                }
                return true;
            } else {
                ToastUtils.showToast(this, getString(com.belrebex.base.R.string.exceed_max_select, maxCount));
                return false;
            }

        } else {
            return true;
        }
    }

    /**
     * Works like handleList, but also fills the second list, the caller's own list distinct from
     * the field, so the caller can flag the members isSelectByBranch. Each member added goes in as
     * the instance already selected, or as itself, even when skipped as locked or unselectable.
     * True means every member was handled before maxCount was hit.
     */
    private boolean handleBranchList(List<UserVo> userList, List<UserVo> selectedList) {
        if (userList != null && userList.size() != 0) {
            if (getSelectedSize() >= maxCount) {
                ToastUtils.showToast(this, getString(com.belrebex.base.R.string.exceed_max_select, maxCount));
                return false;
            }
            for (UserVo userVo : userList) {

                UserVo hasSelect = AppUtils.find(this.selectedList, userVo, mNeedType);
                if (hasSelect == null) {
                    if (getSelectedSize() >= maxCount) {
                        ToastUtils.showToast(this, getString(com.belrebex.base.R.string.exceed_max_select_all, maxCount));
                        return false;
                    }
                    if (!AppUtils.contains(mDefaultSelectMap, userVo, mNeedType) && AppUtils.canSelect(userVo, unableSelectList, mNeedType, selectMeType)) {
                        this.selectedList.add(userVo);
                        AppUtils.put(mNeedType, mSelectMap, userVo);
                    }
                }
                if (hasSelect != null) {
                    selectedList.add(hasSelect);
                } else {
                    selectedList.add(userVo);
                }

            }
            return true;
        } else {
            return true;
        }

    }


    private void handlerUserVo(UserVo vo, boolean fromBranch) {
        //如果多选默认人中包含这个人或此人不可选则忽略
        if (AppUtils.contains(mDefaultSelectMap, vo, mNeedType) || !AppUtils.canSelect(vo, unableSelectList, mNeedType, selectMeType)) {
            return;
        }
        // A user with a non-zero uid that is already selected through a department is ignored, so
        // a single tap cannot remove or re-add them.
        for (UserVo userVo : selectedList) {
            if ((userVo.uid != 0) && vo.uid == userVo.uid && userVo.isSelectByBranch) {
                return;
            }
        }
        // Single-pick actions by bizType: 12 confirms a share, 13 asks for a recommendation
        // reason, 14 and 15 set an admin with pri 0 and 2, 16 reminds a room admin, 17 opens the
        // forbidden-user flow. Anything else returns the user at once.
        if (mMode == 1) {
            switch (mBizType) {
                case 12:
                    shareToUban(vo);
                    break;
                case 13:
                    showApplyDialog(vo);
                    break;
                case 14:
                    showSetDialog(vo, 0);
                    break;
                case 15:
                    showSetDialog(vo, 2);
                    break;
                case 16:
                    remindRoomAdminDialog(vo);
                    break;
                case 17:
                    handleForbidUser(vo);
                    break;
                default:
                    handleDefault(vo);
                    break;
            }
        } else {
            // Multi-select toggles the user; adding is refused at maxCount. fromBranch true skips
            // the refresh; the only call here passes false.
            boolean isAdd = !AppUtils.contains(mSelectMap, vo, mNeedType);
            if (isAdd && getSelectedSize() >= maxCount) {
                ToastUtils.showToast(this, getString(com.belrebex.base.R.string.exceed_max_select, maxCount));

            } else {
                if (isAdd) {
                    selectedList.add(vo);
                    AppUtils.put(mNeedType, mSelectMap, vo);
                } else {
                    AppUtils.removeFromList(selectedList, vo, mNeedType);
                    AppUtils.remove(mNeedType, mSelectMap, vo);
                }
                if (!fromBranch) {
                    setSelectListView(true);
                }

            }
        }
    }

    /**
     * A user already in ForbidMainActivity.forbidUserIds needs confirmation before the add screen
     * opens; otherwise it opens at once. Both paths finish this screen.
     */
    private void handleForbidUser(UserVo userVo) {
        //判断是否添加了重复的禁言用户
        if (ForbidMainActivity.forbidUserIds.contains(String.valueOf(userVo.getUid()))) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    AddForbidUserActivity.start(SelectPersonActivity.this, userVo);
                    finish();
                }
            });
            confirmDialog.setContent(getString(R.string.duplicate_forbid_hint));
            confirmDialog.show();
        } else {
            AddForbidUserActivity.start(this, userVo);
            finish();
        }
    }

    /**
     * Shows the chosen user's avatar and name in a confirm dialog. Confirming sends the reminder
     * for mOrgId, toasts, sets RESULT_OK and finishes. Errors are reported through ErrorHandler,
     * and the screen stays open.
     */
    private void remindRoomAdminDialog(UserVo userVo) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_meeting_room_remind, null);
        TextView description = layout.findViewById(R.id.description_tv);
        description.setText(getString(R.string.remind_dialog_description));
        AvatarImageView avatarImageView = layout.findViewById(R.id.avatar);
        TextView nameTv = layout.findViewById(R.id.name);
        avatarImageView.setVisibility(View.VISIBLE);
        nameTv.setVisibility(View.VISIBLE);

        avatarImageView.setAvatar(userVo.name, String.valueOf(userVo.uid));
        nameTv.setText(userVo.name);

        ConfirmDialog confirmDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                AppContext.getInstance().getMeetingRoomManager().remindAdmin(mOrgId, String.valueOf(userVo.uid)).subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        toast(R.string.remind_dialog_send);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleMeetingRoomError(e, (errorNo, msg) -> toast(msg));
                    }

                });
            }
        });
        confirmDialog.setTitle(getString(R.string.remind_dialog_title), "");
        confirmDialog.setView(layout);
        confirmDialog.show();
    }

    /**
     * An empty reason only toasts and sends nothing. A non-empty one calls recommendAdmin with the
     * user's own orgId and reports the confirm event. Cancelling reports a separate event.
     */
    private void showApplyDialog(final UserVo userVo) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_edittext_layout, null);
        final EditText editText = layout.findViewById(com.belrebex.base.R.id.editText);
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                final String reason = editText.getText().toString();
                if (!TextUtils.isEmpty(reason)) {
                    recommendAdmin(userVo.orgId, "" + userVo.uid, reason);
                    EventReporter.onEvent(EventIds.RECOMMEND_ADMIN_CONFIRM);
                } else {
                    ToastUtils.showToast(SelectPersonActivity.this, getString(com.belrebex.base.R.string.recommend_admin_empty_tip));
                }


            }
        });
        dialog.setCancelListener(new ConfirmDialog.CancelListener() {
            @Override
            public void onCancel() {
                EventReporter.onEvent(EventIds.RECOMMEND_ADMIN_CANCEL);
            }
        });
        dialog.setShowCancel(true);
        dialog.setTitle(getString(com.belrebex.base.R.string.recommend_admin_title, userVo.name), getString(com.belrebex.base.R.string.recommend_admin_tip, userVo.name));
        editText.setHint(com.belrebex.base.R.string.recommend_admin_hint);
        dialog.setView(layout);
        dialog.show();
    }

    /**
     * pri is sent to addOrgAdmin and also picks the success toast: 0 and 2 have messages, other
     * values none. storeOrgAdminInfoFormNet is called before the screen closes with RESULT_OK, and
     * errors only toast.
     */
    private void showSetDialog(UserVo vo, int pri) {

        ConfirmDialog dialog = new ConfirmDialog(SelectPersonActivity.this, () -> {
            showProgressDialog();

            mCompositeSubscription.add(AppContext.getInstance().getContactManager().addOrgAdmin(vo.orgId, String.valueOf(vo.uid), vo.mobile, vo.name, pri, true).compose(RxSchedulers.applyCompletableSchedulers()).
                    subscribeWith(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            hideProgressDialog();
                            if (pri == 0) {
                                ToastUtils.showToast(SelectPersonActivity.this, com.belrebex.base.R.string.set_admin_success);
                            } else if (pri == 2) {
                                ToastUtils.showToast(SelectPersonActivity.this, com.belrebex.base.R.string.set_boss_success);
                            }
                            AppContext.getInstance().getContactManager().storeOrgAdminInfoFormNet();
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgressDialog();
                            ToastUtils.showToast(SelectPersonActivity.this, ExceptionHelper.getMessage(SelectPersonActivity.this, (Exception) e));
                        }
                    }));


        });

        dialog.setContent(getString(com.belrebex.base.R.string.set_admin_title));
        dialog.show();

    }

    /**
     * On success the current time is saved under "recommend_admin_" plus orgId, for example
     * "recommend_admin_12", then the screen closes with RESULT_OK. Errors only toast, and the
     * screen stays open.
     */
    private void recommendAdmin(final long orgId, String uId, final String recommendReason) {
        mCompositeSubscription.add(AppContext.getInstance().getContactManager().recommendAdmin(uId, orgId, recommendReason).compose(RxSchedulers.applyCompletableSchedulers()).
                subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        PreferenceManager.getInstance().putLong("recommend_admin_" + orgId, System.currentTimeMillis());
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(SelectPersonActivity.this, ExceptionHelper.getMessage(SelectPersonActivity.this, (Exception) e));

                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Refresh after any selection change: counter, strip, optional scroll to the newest entry,
     * empty placeholder, then the current fragment's onRefresh.
     */
    private void setSelectListView(boolean scroll) {

        handleRightButton();
        mSelectedAdapter.notifyDataSetChanged();
        if (scroll) {
            mSelectRecyclerView.scrollToPosition(selectedList.size() - 1);
        }
        if (selectedList.size() > 0) {
            mChooseContact.setVisibility(View.GONE);
        } else {
            mChooseContact.setVisibility(View.VISIBLE);
        }
        refresh();

    }

    /**
     * Counts locked users together with the editable selection; every maxCount check uses this
     * sum.
     */
    private int getSelectedSize() {
        return selectedList.size() + defaultSelectedList.size();
    }

    /**
     * Implemented by content fragments that must redraw when the selection changes outside them;
     * replaceFragment picks it up, and refresh() calls it.
     */
    public interface OnSelectListener {
        void onRefresh();
    }


}
