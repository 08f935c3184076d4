/*
 * Shows a step-count leaderboard for one mode and period, fetched from PedometerApi and drawn
 * through RankAdapter. Arguments fixed at creation pick the mode. On each resume, and on
 * department-switch events, the fragment resolves the organization and department before it
 * requests the board, so the request carries the current ids. Responses arrive in
 * RankDataCallback, which swaps the adapter's list and, if a locate is pending, scrolls to the
 * target user. In mode 2 the user can pick among their departments; the choice is saved as
 * "orgId_deptId" and restored on the next refresh.
 */
package com.belrebex.pedometer.rank;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.widget.AutoLoadListView;
import com.belrebex.core.MBaseFragment;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.util.UserSession;
import com.belrebex.core.widget.dialog.SelectDialog;
import com.belrebex.core.widget.dialog.SelectItem;
import com.belrebex.pedometer.R;
import com.belrebex.pedometer.R2;
import com.belrebex.pedometer.dao.PedometerApi;
import com.belrebex.pedometer.event.DeptSwitchEvent;
import com.belrebex.pedometer.event.RankRefreshEvent;
import com.belrebex.pedometer.model.PedometerItem;
import com.belrebex.pedometer.protocol.LeaderboardParam;
import com.belrebex.pedometer.rank.adapter.RankAdapter;
import com.belrebex.router.ModuleRegistry;
import com.belrebex.router.NativeRouter;
import com.belrebex.router.RouterApis;
import com.belrebex.router.model.DepartmentInfo;

import java.util.ArrayList;
import java.util.List;

public class RankFragment extends MBaseFragment implements AutoLoadListView.OnLoadMoreListener {

    @BindView(R2.id.lv_rank)
    AutoLoadListView listView;
    @BindView(R2.id.empty_view)
    View mEmptyView;
    @BindView(R2.id.switch_layout)
    RelativeLayout switchLayout;
    @BindView(R2.id.tv_switch_title)
    TextView tvSwitchTitle;

    /**
     * Current board rows; replaced wholesale by each successful response and scanned by
     * findUserPosition.
     */
    private List<PedometerItem> items = new ArrayList<>();
    /**
     * Board timestamp from the arguments; -1 means no timestamp is put on the request and, in
     * RankAdapter, enables praise clicks.
     */
    private long date = -1L;
    private RankAdapter adapter;
    private boolean loading = false;
    /**
     * Rows requested per call; raised to 1000 once a locate is pending and not lowered again in
     * this class, so later requests keep the larger page.
     */
    private int pageSize = 400;
    /**
     * Mode from the arguments: with isMonth, mode 1 maps to request type 1 or 3 and mode 2 to 2 or
     * 4; only mode 2 loads departments.
     */
    private int type;
    private boolean isMonth;
    private String targetUid;
    /**
     * State 2 is set once the target row has been found and selected, which stops later loads from
     * scrolling again.
     */
    private int locateState = 0;    // 0初始化，1正在定位到一个员工

    private List<DepartmentInfo> departments;
    private long orgId;//公司id
    private long deptId;//部门id

    private Unbinder unbinder;

    /**
     * Stores mode, month flag and board date as arguments for onCreate to read back; pass -1 as
     * date for no timestamp.
     */
    public static RankFragment newInstance(int type, boolean isMonth, long date) {
        RankFragment rank = new RankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("is_month", isMonth);
        bundle.putLong("date", date);
        rank.setArguments(bundle);
        return rank;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: mode 0, not month, date -1.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            isMonth = getArguments().getBoolean("is_month");
            date = getArguments().getLong("date");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Departments are resolved first because requestRank reads orgId and deptId.
        refreshDepartments();
        requestRank();
    }

    /**
     * EventBus main-thread handler: re-requests with the current ids, without refreshing
     * departments or showing the progress dialog.
     */
    public void onEventMainThread(RankRefreshEvent event) {
        requestRank();
    }

    public void reload() {
        showProgressDialog();
        requestRank();
    }

    /**
     * Receives leaderboard responses; the result is cast unchecked to a list of PedometerItem.
     */
    class RankDataCallback extends SafeDataCallback {

        public RankDataCallback(Context context) {
            super(context);
        }

        @Override
        public void onDataSuccess(Object result) {
            onRankLoaded((List<PedometerItem>) result);
        }

        @Override
        public void onException(int errorCode, String message) {
            // Errors hide the dialog and clear loading but leave the current rows on screen.
            super.onException(errorCode, message);
            hideProgressDialog();
            loading = false;
        }

        public void onRankLoaded(List<PedometerItem> items) {
            // A null listView means the views are unbound, so a late response is dropped without
            // touching the adapter or dialog.
            if (listView != null) {
                listView.setLoading(false);
                hideProgressDialog();
                // A null result keeps the previous rows.
                if (items != null) {
                    RankFragment.this.items = items;
                    adapter.setItems(RankFragment.this.items);
                    // Only a pending locate (state 1) scrolls; if the target is still missing the
                    // state stays 1.
                    if (locateState == 1 && !TextUtils.isEmpty(targetUid)) {
                        scrollToUser();
                    }
                }
            }
        }
    }

    /**
     * Sets orgId for every mode; mode 2 also loads the user's departments and picks deptId: the
     * saved choice if it is still listed, else the first department, else 0 for an empty list or
     * null first entry. A failed query or unparsable user id leaves departments as it was, and
     * while it is null deptId is left unchanged.
     */
    private void refreshDepartments() {

        orgId = ModuleRegistry.getModule(RouterApis.OrgApi.class).getCurrentOrgId();
        if (type == 2) {

            String uid = UserSession.getInstance().getUserId();
            if (!TextUtils.isEmpty(uid)) {
                try {
                    long userId = Long.valueOf(uid);
                    departments = ModuleRegistry.getModule(RouterApis.OrgApi.class).queryMyDepartments(orgId, userId);
                } catch (Exception e) {
                    ;
                }
            }

            // The switcher appears only when there are two or more departments to choose from.
            if (departments != null && departments.size() > 1) {
                switchLayout.setVisibility(View.VISIBLE);
            } else {
                switchLayout.setVisibility(View.GONE);
            }

            if (departments != null) {
                if (departments.size() != 0 && departments.get(0) != null) {
                    String deptStr = PreferenceManager.getInstance().getString("pedometer_rank_dept_info");
                    if (!TextUtils.isEmpty(deptStr)) {
                        // For example "12_34" gives org 12 and dept 34, used only if the list
                        // contains DepartmentInfo(12, 34); anything without exactly two numeric
                        // parts falls through to the first department.
                        String[] infos = deptStr.split("_");
                        if (infos.length == 2) {
                            try {
                                long oId = Long.parseLong(infos[0]);
                                long dId = Long.parseLong(infos[1]);
                                if (departments.contains(new DepartmentInfo(oId, dId))) {
                                    deptId = dId;
                                    // Returning here skips the first-department fallback below.
                                    return;
                                }
                            } catch (Exception e) {
                                ;
                            }
                        }
                    }
                    deptId = departments.get(0).getDeptId();
                } else {
                    deptId = 0L;
                }
            }
        } else {
            switchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank, container, false);
        unbinder = ButterKnife.bind(this, view);
        // isMonth is passed as the adapter's hidePraise flag and date as its praise date.
        adapter = new RankAdapter(getActivity(), items, isMonth, date);
        listView.setAdapter(adapter);
        // Tapping a row opens the person detail screen with the row's name and uid URL-encoded
        // into the query string.
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            PedometerItem item = adapter.itemAt(position);
            if (item != null) {
                NativeRouter.getInstance(getActivity()).launch(getActivity(), "com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity",
                        String.format("name=%s&uid=%s", Uri.encode(item.name), Uri.encode(item.uid)));
            }
        });
        listView.setEmptyView(mEmptyView);
        // The dialog stays up until the first response or error; the offline path in requestRank
        // also hides it.
        showProgressDialog();

        return view;
    }

    /**
     * Builds and sends one leaderboard query; offline, it hides the dialog and shows a toast
     * instead. Example: mode 2 with isMonth false sends type 4 with the current orgId and deptId;
     * a mode other than 1 or 2 sends no type.
     */
    private void requestRank() {
        if (!CommonUtils.isNetworkAvailable()) {
            hideProgressDialog();
            showToast(getString(R.string.net_error));
        } else {
            LeaderboardParam lpm = new LeaderboardParam();
            if (type == 1) {
                lpm.setType(isMonth ? 1 : 3);
            } else if (type == 2) {
                lpm.setType(isMonth ? 2 : 4);
            }
            lpm.setOrgId(orgId);
            lpm.setDeptId(deptId);

            // A pending locate asks for up to 1000 rows so the target is more likely to fall
            // within the single page.
            if (locateState == 1 && !TextUtils.isEmpty(targetUid)) {
                pageSize = 1000;
            }
            lpm.setPageSize(pageSize);
            if (-1L != date) {
                lpm.setTimestamp(date);
            }
            PedometerApi.getInstance().queryLeaderboard(lpm, new RankDataCallback(getActivity()));
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onDestroy() {
        // Unbinding nulls the bound views, which is what makes RankDataCallback drop late
        // responses; the adapter's praise subscriptions are then passed to its dispose.
        unbinder.unbind();
        adapter.dispose();
        super.onDestroy();
    }

    @OnClick({R2.id.tv_switch_title, R2.id.switch_layout})
    public void onClick(View view) {
        showDeptPicker();
    }

    /**
     * Offers the departments loaded by refreshDepartments, preselecting deptId, and does nothing
     * before they load. The clicked position indexes departments directly, so the dialog list must
     * keep their order. The choice is saved for refreshDepartments to restore, then the board is
     * re-requested.
     */
    private void showDeptPicker() {
        if (departments != null) {
            ArrayList<SelectItem> list = new ArrayList<>();
            for (DepartmentInfo d : departments) {
                list.add(new SelectItem(d.getDeptId(), d.getDeptName()));
            }

            SelectDialog dpd = new SelectDialog(getActivity(), list, deptId);
            dpd.setOnItemClickListener((parent, view, position, id) -> {
                deptId = departments.get(position).getDeptId();
                String key = orgId + "_" + deptId;
                PreferenceManager.getInstance().putString("pedometer_rank_dept_info", key);
                dpd.dismiss();
                requestRank();
            });
            dpd.show();
        }
    }

    /**
     * Only type-1 switch events re-resolve departments and reload; others are ignored.
     */
    public void onEventMainThread(DeptSwitchEvent event) {
        if (event.type == 1) {
            refreshDepartments();
            requestRank();
        }
    }

    /**
     * Tries the current rows right away; if the user is absent the state stays 1, so the next load
     * uses the larger page and scrolls on arrival.
     */
    public void locateUser(String targetUid) {
        this.targetUid = targetUid;
        locateState = 1;
        scrollToUser();
    }

    /**
     * Linear scan returning the index of the first row whose uid equals targetUid, or -1 when the
     * list is empty, nothing matches or targetUid is null.
     */
    public int findUserPosition() {
        if (items.size() > 0) {
            int i = 0;
            for (PedometerItem item : items) {
                if (item.uid != null && item.uid.equals(targetUid)) {
                    return i;
                }
                i++;
            }
        }
        return -1;
    }

    /**
     * Selecting the row moves the list to it; state 2 marks the locate as done.
     */
    private void scrollToUser() {
        int position = findUserPosition();
        if (position != -1) {
            locateState = 2;
            listView.setSelection(position);
        }
    }
}
