/*
 * Drives the home work tab, which shows one of two layouts: a personal panel with the user's
 * avatar and a banner when the account has no organization, or a pull-to-refresh list of cards.
 * For the list, loadUnreadCount obtains a group id from WorkHomeRepository and then asks
 * WorkCardPresenter to load or refresh the cards. The presenter answers through showWorkVo, which
 * maps the WorkVo into MainListVo rows with WorkMapper and hands them to MainListAdapter. Later
 * updates arrive as adapter callbacks, which are forwarded to the presenter, or as EventBus events
 * handled on the main thread. Both kinds find their target rows by type code in mainListVos and
 * notify those positions. Registration with EventBus happens in onCreateView and is undone in
 * onDestroy, which also clears the static workDataList.
 */
package com.belrebex.qoffice.biz.work;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.FileUtils;
import com.belrebex.component.util.ImageUtils;
import com.belrebex.component.util.NetworkUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.widget.recyclerview.layoutmanager.FastScrollLinearLayoutManager;
import com.belrebex.component.widget.rollviewpager.RollPagerView;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.BaseFragment;
import com.belrebex.core.BasePresenter;
import com.belrebex.core.eventbus.CreateTeamEvent;
import com.belrebex.core.eventbus.EventCardDataChanged;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventCustomize;
import com.belrebex.core.eventbus.EventHeadChange;
import com.belrebex.core.eventbus.EventNetworkChanged;
import com.belrebex.core.eventbus.EventOrgLoaded;
import com.belrebex.core.eventbus.EventOrgUpdated;
import com.belrebex.core.eventbus.EventShowReddot;
import com.belrebex.core.eventbus.EventTrailRecord;
import com.belrebex.core.eventbus.EventUpdateSchedule;
import com.belrebex.core.eventbus.EventUpdateTools;
import com.belrebex.core.eventbus.EventUpdateWork;
import com.belrebex.core.eventbus.EventWebLogin;
import com.belrebex.core.eventbus.EventWorkDataChanged;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.util.ImageCropper;
import com.belrebex.core.util.MsgTipHelper;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.ToastHelper;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.pullrv.PullListener;
import com.belrebex.core.widget.pullrv.PullRecycleView;
import com.belrebex.pedometer.event.StepCountEvent;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.contacts.SelectDepartActivity;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.qoffice.biz.im.ImCheckNetHelpActivity;
import com.belrebex.qoffice.biz.im.ShowImageActivity;
import com.belrebex.qoffice.biz.im.WebLoginoutDialog;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.SelectOrgActivity;
import com.belrebex.qoffice.biz.main.adapter.BannerLoopPagerAdapter;
import com.belrebex.qoffice.biz.open.OpenPlatformManager;
import com.belrebex.qoffice.biz.open.ui.CreateTeamActivity;
import com.belrebex.qoffice.biz.persondetail.activity.MycenterActivity;
import com.belrebex.qoffice.biz.persondetail.util.ContactHelper2;
import com.belrebex.qoffice.biz.qrcode.QrcodeActivity;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.biz.trail.TrailService;
import com.belrebex.qoffice.biz.trail.presenter.TrailActivity;
import com.belrebex.qoffice.biz.work.card.WorkCardHelper;
import com.belrebex.qoffice.biz.work.adapter.MainListAdapter;
import com.belrebex.qoffice.biz.work.data.WorkHomeRepository;
import com.belrebex.qoffice.biz.work.presenter.WorkCardPresenter;
import com.belrebex.qoffice.biz.work.presenter.WorkView;
import com.belrebex.qoffice.biz.work.model.MainListVo;
import com.belrebex.qoffice.biz.work.model.WorkCardVo;
import com.belrebex.qoffice.biz.work.model.WorkData;
import com.belrebex.qoffice.biz.work.model.WorkMapper;
import com.belrebex.qoffice.biz.work.model.WorkVo;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardApproveHandle;
import com.belrebex.qoffice.biz.work.model.list.CardApproveStart;
import com.belrebex.qoffice.biz.work.model.list.CardAttendance;
import com.belrebex.qoffice.biz.work.model.list.CardOrgStatus;
import com.belrebex.qoffice.biz.work.model.list.CardSchedule;
import com.belrebex.qoffice.biz.work.model.list.CardTask;
import com.belrebex.qoffice.biz.work.ui.RefreshHeaderAnimator;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;
import com.belrebex.uban.UbanUrls;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页工作tab
 */
public class MainFragment extends BaseFragment implements AppBaseActivity.FragmentCallback, PullListener, WorkView, WorkItemCallback, WorkCardView {
    /**
     * Rows of the card list as last built by showWorkVo. Other methods scan this list by row type
     * and pass the matching index to the adapter's notify methods, so its order must match what
     * the adapter was given in setData.
     */
    private List<MainListVo> mainListVos;

    /**
     * Static copy of the work data items, written by showWorkVo and showWorkDataList and set to
     * null in onDestroy; it can be read without a fragment instance.
     */
    public static List<WorkData> workDataList;
    @BindView(R.id.iv_demo)
    ImageView mIvDemo;

    @BindView(R.id.aiv_header)
    AvatarImageView mAivHeader;
    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.banner_view)
    RollPagerView mRollPagerView;

    @BindView(R.id.sv_personal_container)
    View mPersonalView;

    /**
     * Child of netChangeView, so it only shows while that container is visible; it is visible
     * while TrailService is running.
     */
    private View trailStatusView;

    private MainListAdapter listAdapter;

    private WorkVo workVo;

    /**
     * Group id delivered through StatusCallback from loadUnreadCount; the adapter and WorkMapper
     * both receive it when rows are built.
     */
    private int currentGroupId;

    /**
     * Inflated outside the fragment layout and handed to MainListAdapter, which places it in the
     * list; updateStatusViews decides whether it is visible.
     */
    private View netChangeView;
    private View netChangeText;
    /**
     * Together with cardPosition, remembers the card and row that opened the department selector,
     * because the selection comes back later in onActivityResult under request 2004.
     */
    private BaseCardData<CardAttendance> attendanceCard = null;
    /**
     * Snapshot of the organization this fragment last showed; EventOrgLoaded compares the
     * account's current id against it to detect a switch.
     */
    private long currentOrgId = 0;
    private String currentOrgName = "";
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;
    @BindView(R.id.rl_loading_container)
    RelativeLayout mRlContainer;
    @BindView(R.id.prv_work_list)
    PullRecycleView mRecycleView;
    @BindView(R.id.title)
    TextView mTvTitle;
    @BindView(R.id.fi_web_login)
    View mWebLoginView;
    @BindView(R.id.tiv_mask)
    View mWebLoginMask;
    /**
     * Destination file of the crop started when a picture returns under request 123; the 13333
     * result reads this file and then clears the field.
     */
    private Uri pendingPhotoUri;

    /**
     * Receives the recycler view's pull gestures, plays the loading header animation and calls
     * back into this fragment to refresh.
     */
    private RefreshHeaderAnimator listController;

    /**
     * True until the avatar view reports its first load attempt; refreshAvatar receives this flag.
     */
    boolean firstAvatarLoad = true;

    /**
     * Adapter position of the attendance card whose selector is open; it is passed to
     * punchAttendance when the 2004 result arrives.
     */
    private int cardPosition;

    /**
     * The presenter is always a WorkCardPresenter, which is why many methods below can cast
     * getPresenter() to that type.
     */
    @Override
    public BasePresenter createPresenter() {
        return createWorkPresenter();
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_main;
    }


    /**
     * Builds a new presenter on every call; createPresenter delegates here.
     */
    public WorkCardPresenter createWorkPresenter() {
        return new WorkCardPresenter();
    }


    /**
     * Registration is guarded because onCreateView can run again while the fragment is still
     * registered, and registering the same subscriber twice throws in EventBus. Reading the org id
     * and name before setupViews gives later org events a baseline to compare against.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        this.currentOrgId = AccountManager.getInstance().getCurrentOrgId();
        this.currentOrgName = AccountManager.getInstance().getCurrentOrgName();

        // setupViews must come first: updateContentMode may start the list load, which calls
        // listAdapter.setGroupId and needs the adapter to exist.
        setupViews();
        updateContentMode();
        return view;
    }

    /**
     * On every resume, the header row (type 1) is notified so it redraws with current data.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshOnResume();
    }

    /**
     * Builds the refresh controller, the status header and the list. The status header must be
     * inflated before updateStatusViews runs, because that method dereferences netChangeText and
     * trailStatusView.
     */
    private void setupViews() {

        listController = new RefreshHeaderAnimator(getContext(), mIvLoading, mRlContainer);
        listController.setRefreshCallback(this);

        // Inflated with no parent, so no layout params are taken from a container; 15dp of bottom
        // padding is added in code.
        netChangeView = LayoutInflater.from(getContext()).inflate(R.layout.net_change, null, false);
        netChangeView.setPadding(0, 0, 0, CommonUtils.dpToPx(15));
        netChangeText = netChangeView.findViewById(R.id.net_change_text);
        trailStatusView = netChangeView.findViewById(R.id.ll_trail_status);
        // DebouncingOnClickListener drops a second tap that arrives before the listener is
        // re-enabled on the main thread, so one tap opens one help screen.
        netChangeText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ImCheckNetHelpActivity.start(getContext());
            }
        });
        mWebLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                WebLoginoutDialog.show(getContext());
            }
        });
        trailStatusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                EventReporter.onEvent(EventIds.CLICK_TRAIL_STATUS);
                TrailActivity.start(getContext());
            }
        });

        updateStatusViews();

        // The adapter starts with an empty list; rows only arrive later through showWorkVo. This
        // fragment acts as the adapter's item callback and as its listener.
        listAdapter = new MainListAdapter(getActivity(), new ArrayList<>(), this, netChangeView);
        listAdapter.setListener(this);

        FastScrollLinearLayoutManager manager = new FastScrollLinearLayoutManager(getContext());
        // The layout manager prefetches two items ahead while scrolling.
        manager.setInitialPrefetchItemCount(2);
        mRecycleView.setLayoutManager(manager);
        mRecycleView.enablePull();
        mRecycleView.setAdapter(listAdapter);
        mRecycleView.setPullListener(listController);
        mRecycleView.addOnScrollListener(scrollListener);
        // A change duration of zero makes notifyItemChanged redraw a card in place, without the
        // default cross-fade. Cards are refreshed this way all the time.
        mRecycleView.getItemAnimator().setChangeDuration(0);
    }

    /**
     * 更新内容
     */
    private void updateContentMode() {
        // The no-organization check decides between the personal panel and the work list. The
        // check runs again on EventOrgLoaded whenever the org id changes.
        if (OpenPlatformManager.getInstance().hasNoOrg()) {
            showNoEnterpriseView();
        } else {
            showWorkList();
        }
    }

    private void showNoEnterpriseView() {
        mPersonalView.setVisibility(View.VISIBLE);
        mRecycleView.setVisibility(View.GONE);

        // The image height is 1.1 times the screen width, truncated to an int. For example, a
        // 1080px-wide screen gives an image 1188px tall.
        mIvDemo.setImageDrawable(getResources().getDrawable(R.drawable.home_noenterprise));

        int height = (int) (CommonUtils.getScreenWidth(getActivity()) * 1.1);

        mIvDemo.getLayoutParams().height = height;
        mIvDemo.requestLayout();

        // Captured once, so the avatar callback below uses the name as it was when the panel was
        // built.
        String userName = AccountManager.getInstance().getUserName();

        mTvName.setText(AccountManager.getInstance().getUserName());

        // When the avatar image loads, refreshAvatar is called with the first-load flag. Any
        // exception is swallowed, including a NumberFormatException from Long.valueOf on a
        // non-numeric user id. The flag turns false after the first callback whether or not the
        // load succeeded.
        mAivHeader.setOnImgLoadListener(new AvatarImageView.OnImgLoadListener() {
            @Override
            public void onImgLoad(boolean load) {
                if (load) {
                    try {
                        ContactHelper2.refreshAvatar(getContext(), mAivHeader,
                                firstAvatarLoad, 0, userName, Long.valueOf(AccountManager.getInstance().getUserId()));
                    } catch (Exception ignore) {

                    }
                }
                firstAvatarLoad = false;
            }
        });

        mAivHeader.loadAvatar(userName, AccountManager.getInstance().getUserId());

        // The adapter is built with the argument 1, and the same value is passed to getBanners
        // below. Both listener methods are empty, so banner taps and an empty banner list trigger
        // nothing here.
        BannerLoopPagerAdapter adapter = new BannerLoopPagerAdapter(mRollPagerView, getContext(), 1, new BannerLoopPagerAdapter.BannerActionListener() {
            @Override
            public void onEmpty() {

            }

            @Override
            public void onClick() {

            }
        });
        mRollPagerView.setAdapter(adapter);
        adapter.setData(AppContext.getInstance().getBannerManager().getBanners(1));
    }

    private void showWorkList() {
        mPersonalView.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.VISIBLE);

        loadWorkData();
    }

    /**
     * Opens team creation directly. The handler below opens the same screen only after a confirm
     * dialog.
     */
    @OnClick(R.id.bt_create)
    void onCreateTeam() {
        CreateTeamActivity.start(getContext());
    }

    @OnClick({R.id.iv_team_avatar, R.id.tv_team_tips, R.id.tv_create})
    void onCreateTeamDialog() {
        DialogUtils.showConfirmDialog(getContext(), (CharSequence) getString(R.string.work_create_team_tips),
                getString(R.string.create_team),
                () -> CreateTeamActivity.start(getContext()));
    }


    @OnClick(R.id.iv_personal_detail)
    void goPersonalDetail() {
        MycenterActivity.start(getContext());
    }

    /**
     * The image URL is chosen in order: first the current org's avatar; if that is empty and the
     * view already shows an image, a URL built from UbanUrls.BASE_URL and the user id; otherwise
     * empty. A non-empty URL opens a fixed 600x800 preview. An empty one starts the picture picker
     * under request 123, which leads on to the crop and the 13333 result.
     */
    @OnClick(R.id.fi_header)
    void changeHeader() {
        String url = AccountManager.getInstance().getOrgAvatar(AccountManager.getInstance().getCurrentOrgId());
        if (StringUtils.isEmpty(url)) {
            if (mAivHeader.hasImage()) {
                String uid = AccountManager.getInstance().getUserId();
                url = UbanUrls.BASE_URL + "sfs/avatar?uid=" + uid;
            } else {
                url = "";
            }
        }

        if (!TextUtils.isEmpty(url)) {
            ArrayList<PictureVo> list = new ArrayList<>();
            PictureVo vo = new PictureVo();
            vo.setPath(url);
            vo.setUrl(url);
            vo.setWidth(600);
            vo.setHeight(800);
            list.add(vo);
            ShowImageActivity.startWithAvatar(getContext(), list, mAivHeader.hasImage());
        } else {
            MultiPictureSelectorActivity.startForResult(getActivity(), 123);
        }
    }

    /**
     * Clearing the static list stops stale work data from lasting past this fragment.
     * Unregistering pairs with the register call in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        workDataList = null;
        EventBus.getDefault().unregister(this);
    }


    /**
     * Despite its name, this method subscribes to refreshAdminRole and treats the emitted integer
     * as a group id. A non-zero value goes to the callback, and a zero value produces no callback
     * at all. An error calls back with 3. The subscription is kept in mCompositeSubscription.
     */
    public void loadUnreadCount(final StatusCallback callback) {
        mCompositeSubscription.add(WorkHomeRepository.getInstance().refreshAdminRole().compose(RxSchedulers.applySchedulers())
                .subscribe(integer -> {
                            if (integer != 0) {
                                callback.onResult(integer);
                            }
                        },
                        e -> {
                            callback.onResult(3);
                        }));
    }

    /**
     * The full list load: resolve the group id first, then refreshWithGroup asks the presenter for
     * cards.
     */
    private void loadWorkData() {
        loadUnreadCount(this::refreshWithGroup);
    }

    /**
     * Stores the group id and pushes it to the adapter before loadCards, so rows built from the
     * presenter's answer use the new group.
     */
    private void refreshWithGroup(int groupId) {
        this.currentGroupId = groupId;
        listAdapter.setGroupId(currentGroupId);
        ((WorkCardPresenter) getPresenter()).loadCards();
    }

    /**
     * One handler serves both toolbar buttons and branches on the clicked view id; the scan button
     * also reports a click event.
     */
    @OnClick({R.id.fi_search, R.id.fi_scan})
    public void onItemClick(View view) {
        switch (view.getId()) {
            //扫一扫
            case R.id.fi_scan:
                QrcodeActivity.startScan(getActivity());
                EventReporter.onEvent(EventIds.CLICK_SCAN);
                break;
            //搜索
            case R.id.fi_search:
                SearchActivity.startActivity(getActivity(), 0, "");
                break;
            default:
                break;
        }
    }

    /**
     * There are three cases. A null work gives a fallback list of the user row plus a row of type
     * 14, and mainListVos is left unchanged. A cached work arriving while a workVo is already held
     * is ignored in favour of the held one, whose data is pushed to the presenter again before the
     * rows are rebuilt. Any other work replaces the held one and the static list, and only
     * server-typed data is handed to the presenter.
     */
    @Override
    public void showWorkVo(WorkVo work) {
        if (work == null) {
            List<MainListVo> beans = new ArrayList<>();
            beans.add(WorkMapper.INSTANCE.getWorkUser(currentGroupId));
            beans.add(new MainListVo(14));
            listAdapter.setData(beans);
        } else {
            // For example, if a cached result arrives with workVo still null, it is adopted. A
            // later server result then replaces it, while a later cached result would not.
            // switchOrg clears workVo so that the new org's cached data is accepted.
            if (work.getType() == WorkVo.TYPE_CACHED && workVo != null) {
                ((WorkCardPresenter) getPresenter()).updateWorkData(workVo.getDatas());
                workVo.setType(WorkVo.TYPE_CACHED);
                mainListVos = WorkMapper.INSTANCE.generateMainListVo(workVo, currentGroupId);
                listAdapter.setData(mainListVos);
                return;
            }

            workVo = work;
            mainListVos = WorkMapper.INSTANCE.generateMainListVo(workVo, currentGroupId);
            listAdapter.setData(mainListVos);

            workDataList = workVo.getDatas();
            if (workVo.getType() == WorkVo.TYPE_SERVER) {
                ((WorkCardPresenter) mPresenter).updateWorkData(workDataList);
            }
        }
    }

    /**
     * The static list is always replaced, even when no rows exist yet. The scan starts at index 1,
     * so row 0 is never checked; only the first type-3 row gets the new data and a notify.
     */
    @Override
    public void showWorkDataList(List<WorkData> datas) {
        workDataList = datas;
        if (CollectionUtils.isEmpty(mainListVos)) return;

        for (int i = 1; i < mainListVos.size(); i++) {
            MainListVo bean = mainListVos.get(i);
            if (bean.getType() == 3) {
                bean.setData(datas);
                listAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Acts on the first row of the given type only, except type 5. For 11, 8 and 6, the presenter
     * is asked to reload that row's card data. For 1 and 3, the row is just notified. For any
     * other type, the method stops at the first match without doing anything.
     */
    private void refreshCardsOfType(int type) {
        if (CollectionUtils.isEmpty(mainListVos)) return;

        for (int i = 0; i < mainListVos.size(); i++) {
            MainListVo bean = mainListVos.get(i);
            if (bean.getType() == type) {
                if (type == 11) {
                    onScheduleLoaded(i, (BaseCardData) bean.getData());
                    return;
                } else if (type == 8) {
                    onTaskLoaded(i, (BaseCardData) bean.getData());
                    return;
                } else if (type == 6) {
                    onApproveHandleLoaded(i, (BaseCardData) bean.getData());
                    return;
                } else if (type == 1) {
                    onItemChanged(i);//刷新
                    return;
                } else if (type == 3) {
                    onItemChanged(i); //刷新
                    return;
                } else if (type == 5) {
                    // every matching item is refreshed, so the loop goes on
                    onItemChanged(i); //刷新
                } else if (type == 1) {
                    onItemChanged(i); //刷新
                    return;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Results other than RESULT_OK are ignored. Request 1002 resolves a group id and switches org.
     * The listed 100xx codes refresh the schedule row (type 11), and 2005 refreshes the task row
     * (type 8). 2004 carries the department chosen for the attendance card, 123 carries a picked
     * picture to crop, and 13333 follows that crop.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 1002) {
            loadUnreadCount(this::switchOrg);
        } else if (requestCode == 10007
                || requestCode == 10005
                || requestCode == 10003
                || requestCode == 10006
                || requestCode == 10002
                || requestCode == 10020
                || requestCode == 10022
                || requestCode == 10021) {
            refreshCardsOfType(11);
        } else if (requestCode == 2004) {
            // Exactly one selection is required, read through WeakExtraStore. Nothing happens if
            // the list is missing, holds zero or several entries, or if no attendance card was
            // remembered.
            ArrayList<BranchVo> list = (ArrayList<BranchVo>) WeakExtraStore.getFromIntent(data, "userList");
            if (list == null || list.size() != 1) return;

            if (attendanceCard == null) return;

            CardAttendance card = attendanceCard.getCardData();
            BranchVo vo = list.get(0);
            long departId = vo.departmentId == 0 ? 0 : vo.departmentId;
            String name = vo.name;
            // A department id of 0 means the whole organization, so a fixed all-staff label
            // replaces the entry's own name.
            if (departId == 0) name = "全体人员";
            ((WorkCardPresenter) getPresenter()).punchAttendance(cardPosition, attendanceCard, currentGroupId, departId, card.getParamsTime(), name);
        } else if (requestCode == 2005) {
            refreshCardsOfType(8);
        } else if (requestCode == 123) {
            // Only the first returned path is used. A new temp file is created as the crop target,
            // and its Uri is kept in pendingPhotoUri so the 13333 result can find the cropped
            // image.
            String[] pathList = data.getStringArrayExtra("bitmapUrls");
            Uri uri = Uri.fromFile(new File(pathList[0]));
            pendingPhotoUri = Uri.fromFile(FileUtils.createTempImageFile(getActivity()));
            ImageCropper.crop(getActivity(), uri, pendingPhotoUri);
        } else if (requestCode == 13333) {
            // Resolves the cropped file's path and shows it in a toast. The Uri is then cleared,
            // so a repeated 13333 result does nothing.
            if (pendingPhotoUri != null) {
                String path = ImageUtils.resolveUriPath(getActivity(), pendingPhotoUri);
                if (path != null) {
                    ToastHelper.show(getActivity(), path, null);
                }
                pendingPhotoUri = null;
            }
        }
    }

    /**
     * Redraws the first header row (type 1), for example after the avatar changes.
     */
    private void notifyHeaderChanged() {
        if (CollectionUtils.isEmpty(mainListVos)) return;

        for (int i = 0; i < mainListVos.size(); i++) {
            MainListVo bean = mainListVos.get(i);
            if (bean.getType() == 1) {
                listAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Order matters here. The group id reaches the adapter before loadCards. workVo is cleared so
     * that showWorkVo accepts the new org's cached data instead of keeping the old org's. The org
     * id and name are read from AccountManager again after the org manager refresh is started, and
     * the title shows that name.
     */
    private void switchOrg(int groupId) {
        this.currentGroupId = groupId;
        if (listAdapter != null) {
            listAdapter.setGroupId(currentGroupId);
        }
        this.workVo = null;
        if (getPresenter() != null) {
            ((WorkCardPresenter) getPresenter()).loadCards();
        }
        AppContext.getInstance().getOrgManager().refresh();
        currentOrgId = AccountManager.getInstance().getCurrentOrgId();
        currentOrgName = AccountManager.getInstance().getCurrentOrgName();
        mTvTitle.setText(currentOrgName);
    }

    /**
     * Guarded because presenter callbacks may arrive before setupViews has created the adapter.
     */
    @Override
    public void onItemChanged(int position) {
        if (listAdapter != null) {
            listAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void showTips(int position) {
        ToastUtils.showToast(getContext(), position);
    }

    @Override
    public void refreshView() {
        hideLoading();
    }

    @Override
    public void onRecommendDataClick(int dataId) {
        ((WorkCardPresenter) getPresenter()).clickData(dataId);
    }

    /**
     * 再次点击工作tab：回到顶部并刷新
     */
    public void refresh() {
        scrollToTop();
        onRefresh();
    }

    /**
     * Every type-3 row, not only the first, gets the new number for the item with this id.
     */
    @Override
    public void showItemMoved(int appId, int number) {
        if (CollectionUtils.isEmpty(mainListVos)) return;

        for (int i = 0; i < mainListVos.size(); i++) {
            MainListVo bean = mainListVos.get(i);
            if (bean.getType() == 3) {
                updateWorkNumber((List<WorkData>) bean.getData(), appId, number);
            }
        }

    }

    /**
     * Each item with a matching id is updated and triggers a refresh of the first type-3 row. The
     * approve-handle item also refreshes the type-6 card, which shows the same items in detail.
     */
    private void updateWorkNumber(List<WorkData> list, int appId, int number) {
        if (list == null) return;
        for (WorkData workData : list) {
            if (workData.getDataId() == appId) {
                workData.setNumber(number);
                refreshCardsOfType(3);
                if (workData.getDataId() == WorkData.DATA_ID_APPROVE_HANDLE) {
                    refreshCardsOfType(6);
                }
            }
        }
    }

    /**
     * The pull-to-refresh path. It mirrors refreshWithGroup but calls refreshCards instead of
     * loadCards, and it tolerates a missing adapter.
     */
    @Override
    public void onRefresh() {
        loadUnreadCount(groupId -> {
            this.currentGroupId = groupId;
            if (listAdapter != null) {
                listAdapter.setGroupId(currentGroupId);
            }
            ((WorkCardPresenter) getPresenter()).refreshCards();
        });
    }

    /**
     * Besides the base behaviour, the refresh header plays its scale-out animation, so every
     * finished load also collapses the pull header.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        listController.playScaleOut();
    }

    @Override
    public void showTabIndex(int position) {
        onItemChanged(position);
    }

    /**
     * The hidden flag is saved per user before the empty check, so it persists even when no rows
     * are loaded. Type-3 rows are then removed from the list and from the adapter by index.
     */
    @Override
    public void hideDataArea() {
        PreferenceManager.getInstance().putBoolean(AppUtils.getUserKey("work_data_area_show"), false);
        if (CollectionUtils.isEmpty(mainListVos)) return;
        for (int i = 0; i < mainListVos.size(); i++) {
            if (mainListVos.get(i).getType() == 3) {
                mainListVos.remove(i);
                listAdapter.notifyItemRemoved(i);
            }
        }
    }


    /**
     * Each adapter callback from here on passes the row position together with the card, so the
     * presenter can report back which row to refresh.
     */
    @Override
    public void onAttendanceSigned(int position, BaseCardData<CardAttendance> data,
                                   int signType, long time, String address, String msg) {
        ((WorkCardPresenter) getPresenter()).punchAttendance(position, data, signType, time, address, msg);
    }

    @Override
    public void onCardItemClick(int cardId, long arg, BaseCardData data) {
        ((WorkCardPresenter) getPresenter()).dismissCard(cardId, arg, data);
    }

    @Override
    public void onApproveHandleLoaded(int position, BaseCardData<CardApproveHandle> data) {
        ((WorkCardPresenter) getPresenter()).loadApproveHandles(position, data);
    }

    @Override
    public void onApproveHandleAction(int position, CardApproveHandle.ApproveHandle item, int status) {
        ((WorkCardPresenter) getPresenter()).handleApprove(position, item, status);
    }

    @Override
    public void onApproveStartLoaded(int position, BaseCardData<CardApproveStart> data) {
        ((WorkCardPresenter) getPresenter()).loadApproveStart(position, data);
    }

    @Override
    public void onMessage(String id) {
        ((WorkCardPresenter) getPresenter()).remindApprove(id);
    }

    @Override
    public void onTaskLoaded(int position, BaseCardData<CardTask> data) {
        ((WorkCardPresenter) getPresenter()).loadTasks(position, data);
    }

    @Override
    public void onTaskItemAction(int position, CardTask.CardTaskVo vo, BaseCardData<CardTask> card) {
        ((WorkCardPresenter) getPresenter()).completeTask(position, vo, card);
    }

    @Override
    public void onOrgStatusLoaded(int position, BaseCardData<CardOrgStatus> data) {
        ((WorkCardPresenter) getPresenter()).loadOrgStatus(position, data);
    }

    @Override
    public void onScheduleLoaded(int position, BaseCardData<CardSchedule> data) {
        ((WorkCardPresenter) getPresenter()).loadSchedules(position, data);
    }

    /**
     * The count is ignored; any change opens the organization picker.
     */
    @Override
    public void onCardCountChanged(int count) {
        SelectOrgActivity.start(getActivity());
    }

    /**
     * The position and card are remembered for the 2004 result. When the card's admin type is 2,
     * the selector is limited to the card's own departments; otherwise it is opened with only the
     * org id.
     */
    @Override
    public void onAttendanceLoaded(int position, BaseCardData<CardAttendance> data) {
        this.cardPosition = position;
        this.attendanceCard = data;
        if (data != null && data.getCardData() != null) {
            CardAttendance card = data.getCardData();
            if (card.getAdminType() == 2) {
                SelectDepartActivity.startActivity(getActivity(), card.getParamsOrgId(),
                        card.getDepartments(), true, 1, 2004);
            } else {
                SelectDepartActivity.startActivity(getActivity(), card.getParamsOrgId(), 1, 2004);
            }
        }
    }

    /**
     * Every type-5 row is notified, not just the first.
     */
    @Override
    public void onRefreshFinished() {
        if (CollectionUtils.isEmpty(mainListVos)) return;
        for (int i = 0; i < mainListVos.size(); i++) {
            MainListVo bean = mainListVos.get(i);
            if (bean.getType() == 5) {
                listAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * An empty state is answered by asking the presenter to refresh the cards again.
     */
    @Override
    public void showEmpty() {
        ((WorkCardPresenter) getPresenter()).refreshCards();
    }

    /**
     * Takes the visible cards of the held workVo, drops the first data card with this id, and
     * saves the remaining order through the presenter.
     */
    @Override
    public void onCardRemoved(long cardId) {
        ArrayList<WorkCardVo> cardList = WorkCardHelper.getVisibleCards(workVo);
        removeCardById(cardId, cardList);
        ((WorkCardPresenter) getPresenter()).saveCardSort(cardList);
    }

    /**
     * Like onCardRemoved, but it drops an app card whose shortcut group id matches and leaves data
     * cards alone.
     */
    @Override
    public void onCardHidden(long groupId) {
        ArrayList<WorkCardVo> cardList = WorkCardHelper.getVisibleCards(workVo);
        removeGroupCardById(groupId, cardList);
        ((WorkCardPresenter) getPresenter()).saveCardSort(cardList);
    }


    /**
     * Only the first data-type card with this id is removed, and app cards are skipped. If nothing
     * matches, the list is left unchanged.
     */
    private void removeCardById(long id, List<WorkCardVo> cardList) {
        for (int i = 0; i < cardList.size(); i++) {
            WorkCardVo card = cardList.get(i);
            if (card.getCardType() == WorkCardVo.TYPE_DATA && card.getDatacard().getCardId() == id) {
                cardList.remove(i);
                return;
            }
        }
    }

    /**
     * Only the first app-type card whose shortcut group id matches is removed.
     */
    private void removeGroupCardById(long id, List<WorkCardVo> cardList) {
        for (int i = 0; i < cardList.size(); i++) {
            WorkCardVo card = cardList.get(i);
            if (card.getCardType() == WorkCardVo.TYPE_APP && card.getGroup().getShortCutGroupId() == id) {
                cardList.remove(i);
                return;
            }
        }
    }

    private void refreshOnResume() {
        refreshCardsOfType(1);
    }


    /**
     * Row 0 is not checked. The first type-4 row gets a new message box from WorkMapper and is
     * redrawn.
     */
    public void onEventMainThread(EventConversationChange event) {
        if (CollectionUtils.isEmpty(mainListVos)) return;
        for (int i = 1; i < mainListVos.size(); i++) {
            MainListVo bean = mainListVos.get(i);
            if (bean.getType() == 4) {
                bean.setData(WorkMapper.INSTANCE.getMessageBox());
                listAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Shows the org name as a title once the list has scrolled more than 200px, and hides it again
     * below 200px. For example, an offset of 250 with the title gone shows it, and 150 with it
     * visible hides it. Exactly 200 changes nothing.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int currentOffset = mRecycleView.computeVerticalScrollOffset();
            if (currentOffset > 200 && mTvTitle.getVisibility() == View.GONE) {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(AccountManager.getInstance().getCurrentOrgName());
            } else if (currentOffset < 200 && mTvTitle.getVisibility() == View.VISIBLE) {
                mTvTitle.setVisibility(View.GONE);
            }
        }
    };

    /**
     * A changed org id updates the stored id and name and runs updateContentMode, which may switch
     * layouts and reload the list. With the same id, only an empty stored name is filled in.
     */
    public void onEventMainThread(EventOrgLoaded event) {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        Log.d("tag", "#### EventOrgLoaded  currentOrgName : " +
                AccountManager.getInstance().getCurrentOrgName());
        if (orgId != currentOrgId) {
            Log.d("tag", "#### EventOrgLoaded orgId:" + orgId);
            currentOrgId = orgId;
            currentOrgName = AccountManager.getInstance().getCurrentOrgName();
            listAdapter.setOrgName(currentOrgName);
            updateContentMode();
        } else {
            if (TextUtils.isEmpty(currentOrgName)) {
                Log.d("tag", "#### EventOrgLoaded mCurrentOrgName isEmpty");
                currentOrgName = AccountManager.getInstance().getCurrentOrgName();
                listAdapter.setOrgName(currentOrgName);
            }

        }
    }

    /**
     * An updated org refreshes the name in the adapter and redraws the header row.
     */
    public void onEventMainThread(EventOrgUpdated event) {
        listAdapter.setOrgName(AccountManager.getInstance().getCurrentOrgName());
        refreshCardsOfType(1);
    }


    /**
     * Runs the full reload, including a new group id lookup.
     */
    public void onEventMainThread(EventUpdateWork event) {
        loadWorkData();
    }

    /**
     * Both tool updates and red-dot changes redraw every type-5 row.
     */
    public void onEventMainThread(EventUpdateTools event) {
        refreshCardsOfType(5);
    }

    public void onEventMainThread(EventShowReddot event) {
        refreshCardsOfType(5);
    }

    /**
     * Row 0 is not checked; only the first type-4 row is redrawn.
     */
    public void onEventMainThread(EventCustomize event) {
        if (CollectionUtils.isEmpty(mainListVos)) return;
        for (int i = 1; i < mainListVos.size(); i++) {
            MainListVo bean = mainListVos.get(i);
            if (bean.getType() == 4) {
                listAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    public void onEventMainThread(EventUpdateSchedule event) {
        refreshCardsOfType(11);
    }

    /**
     * Without an org, the personal panel's avatar is reloaded directly; otherwise the list's
     * header row is redrawn.
     */
    public void onEventMainThread(EventHeadChange event) {
        if (OpenPlatformManager.getInstance().hasNoOrg()) {
            mAivHeader.loadAvatar(AccountManager.getInstance().getUserName(), AccountManager.getInstance().getUserId());
        } else {
            notifyHeaderChanged();
        }
    }

    public void onEventMainThread(CreateTeamEvent event) {
        showWorkList();
    }

    public void onEventMainThread(EventCardDataChanged event) {
        refreshCardsOfType(event.getCardType());
    }

    /**
     * The step count is turned into a work data change for the pedometer item and handled at once
     * through the method below.
     */
    public void onEventMainThread(StepCountEvent event) {
        EventWorkDataChanged workDataChanged = new EventWorkDataChanged(WorkData.DATA_ID_PEDOMETER, event.getStepCount());
        onEventMainThread(workDataChanged);
    }

    /**
     * Within each type-3 row, only the first item with the event's id is handled. The number is
     * either fetched again by the presenter or set from the event, and then continue OUTER moves
     * on to the next row. A type-3 row whose data is null ends the method, which also skips the
     * approve-handle refresh below.
     */
    public void onEventMainThread(EventWorkDataChanged event) {
        if (!CollectionUtils.isEmpty(mainListVos)) {

            OUTER:
            for (int i = 0; i < mainListVos.size(); i++) {
                MainListVo bean = mainListVos.get(i);
                if (bean.getType() == 3) {
                    List<WorkData> datas = (List<WorkData>) bean.getData();
                    if (datas == null) return;
                    for (WorkData data : datas) {
                        if (data.getDataId() == event.getDataId()) {
                            if (event.isRequestNet()) {
                                ((WorkCardPresenter) mPresenter).loadApproveCount(data.getDataId());
                            } else {
                                data.setNumber(event.getNumber());
                                refreshCardsOfType(3);
                            }
                            continue OUTER;
                        }
                    }
                }

            }
        }

        // Whenever the approve-handle item changes, the type-6 card is refreshed too, even when no
        // type-3 row matched.
        if (event.getDataId() == WorkData.DATA_ID_APPROVE_HANDLE) {
            refreshCardsOfType(6);
        }

    }

    /**
     * Network, web login and trail recording events all recompute the status views.
     */
    public void onEventMainThread(EventNetworkChanged event) {
        updateStatusViews();
    }

    public void onEventMainThread(EventWebLogin event) {
        updateStatusViews();
    }

    public void onEventMainThread(EventTrailRecord event) {
        updateStatusViews();
    }

    /**
     * The warning text shows only when offline. The web login badge follows the login state, and
     * its intro mask is shown through MsgTipHelper's one-time key. The trail row follows whether
     * TrailService is running. The container hides only when the device is online and no trail is
     * running; web login plays no part in it. For example, online with a trail running shows the
     * container with only the trail row.
     */
    private void updateStatusViews() {
        boolean netConnected = NetworkUtils.isConnected(getContext());
        boolean webLogin = AppContext.getInstance().getWebLoginManager().isWebLogin();
        boolean trailRunning = CommonUtils.isServiceRunning(getContext(), TrailService.class.getName());

        netChangeText.setVisibility(netConnected ? View.GONE : View.VISIBLE);

        if (webLogin) {
            mWebLoginView.setVisibility(View.VISIBLE);
            new MsgTipHelper(getContext()).showOnce("show_web_login_intro", () -> {
                mWebLoginMask.setVisibility(View.VISIBLE);
            });
        } else {
            mWebLoginView.setVisibility(View.GONE);
        }

        trailStatusView.setVisibility(trailRunning ? View.VISIBLE : View.GONE);

        if (netConnected && !trailRunning) {
            netChangeView.setVisibility(View.GONE);
        } else {
            netChangeView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Smooth-scrolls to the first row; refresh calls this before reloading.
     */
    public void scrollToTop() {
        mRecycleView.smoothScrollToPosition(0);
    }

    /**
     * Receives the group id resolved by loadUnreadCount; it is only called with a non-zero value
     * or, after an error, with 3.
     */
    public interface StatusCallback {
        void onResult(int groupId);
    }
}
