/*
 * Builds the rows of the contacts list for organizations: for each organization a bold header row,
 * followed by one row per department. The department rows are the user's own departments for that
 * organization, then frequent departments for it that are not already listed. createOrgItemViews
 * builds the rows for one organization right away. createOrgItemViewsAsync runs that builder over
 * a list of organizations inside an Observable. The status icon and manager button get their click
 * handlers later, when bindAdminEntries receives the admin list and hands it to bindAdminClicks.
 * showOrgConnectError starts a dialog chain: an error dialog, then either a problem page or an
 * exit-team confirmation, which calls the exit service and opens MainActivity on success.
 */
package com.belrebex.qoffice.biz.main.contacts;

import io.reactivex.observers.DisposableObserver;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.admin.ent.AdminService;
import com.belrebex.qoffice.biz.admin.ui.AdminMainActivity;
import com.belrebex.qoffice.biz.contacts.OrgStructActivity;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrgAndBranchVO;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.main.contacts.view.SimpleItemView;
import com.belrebex.qoffice.biz.open.OpenPlatformManager;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.uban.UbanUrls;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds only static methods and no fields; all state lives in the created views, their listeners,
 * and the maps the caller passes in.
 */
public class OrgContactsHelper {
    /**
     * Returns views in display order: the organization row, then the department rows, then an
     * optional 10dp Space. It also writes the organization's icon view into orgIconViews, so that
     * map must be non-null, while orgIcons may be null. It may ask the contacts manager to drop
     * frequent departments that duplicate the user's own.
     */
    public static List<View> createOrgItemViews(final Context context, OrgAndBranchVO vo, TreeMap<Long, String> orgIcons, Map<Long, SimpleDraweeView>
            orgIconViews, boolean needLeftEndLine) {

        List<View> views = new ArrayList<>();

        // Index 0 is the organization row height and index 1 the department row height; each falls
        // back to 50dp when the theme lacks the attribute. The TypedArray is recycled as soon as
        // both values are read.
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{R.attr.sContactItemHeightA, R.attr.sContactItemHeightB});
        int orgItemHeight = (int) a.getDimension(0, CommonUtils.dpToPxWithDensity(context, 50.0F));
        int deptItemHeight = (int) a.getDimension(1, CommonUtils.dpToPxWithDensity(context, 50.0F));
        a.recycle();

        //添加公司
        final long orgId = vo.organizationVo.id;
        final String orgName = vo.organizationVo.name;
        SimpleItemView orgItemView = new SimpleItemView(context);
        orgItemView.getTitleTv().setText(orgName);
        orgItemView.getTitleTv().getPaint().setFakeBoldText(true);
        orgItemView.getTitleTv().setTextColor(ContextCompat.getColor(context, com.belrebex.sscy.R.color.c_black));

        // status 1 marks a verified organization
        boolean isOrgVerified = OpenPlatformManager.getInstance().getOrgStatus(orgId) == 1;

        // The icon is always shown, but its click listener is only attached once the admin lookup
        // below delivers, so until then tapping it does nothing.
        orgItemView.getStatusImg().setVisibility(View.VISIBLE);
        orgItemView.getStatusImg().setImageResource(isOrgVerified ? R.drawable.txl_yrz : R.drawable.txl_wrz);
        // The lookup is asynchronous, so the manager button and status click may be bound after
        // this method has returned its views.
        bindAdminEntries(context, vo.organizationVo, orgItemView.getStatusImg(), orgItemView.getManagerBtn());

        orgItemView.getLine().setVisibility(View.VISIBLE);
        orgItemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                EventReporter.onEvent(EventIds.CLICK_ORG);
                OrgStructActivity.startActivity(context, orgId, 0L, orgName);
            }
        });

        // When orgIcons is null, neither the icon nor the default image is changed, and
        // SimpleItemView keeps its own visibility settings.
        if (orgIcons != null) {
            String imgUrl = orgIcons.get(orgId);
            if (!TextUtils.isEmpty(imgUrl)) {
                orgItemView.getOrgIcon().setImageURI(imgUrl);
                orgItemView.getOrgIcon().setVisibility(View.VISIBLE);
                orgItemView.getImgDeptDefault().setVisibility(View.GONE);
            } else {
                orgItemView.getOrgIcon().setVisibility(View.GONE);
                orgItemView.getImgDeptDefault().setVisibility(View.VISIBLE);
            }
        }
        // Registered whether or not a URL was found and even when orgIcons is null, so the map has
        // an entry for every organization row built.
        orgIconViews.put(orgId, orgItemView.getOrgIcon());
        // A width of -1 is MATCH_PARENT, so rows span the container at the theme-derived height.
        orgItemView.setLayoutParams(new ViewGroup.LayoutParams(-1, orgItemHeight));
        views.add(orgItemView);


        //展示某个公司下的部门
        final List<BranchVo> dataList = new ArrayList<>(vo.branchVos);

        //删除重复的常用部门
        List<BranchVo> freqList = AppContext.getInstance().getContactsManager().getFreqDepartList();
        // Any frequent department that equals one of the user's own departments is removed from
        // freqList, so the insertion step below does not list it twice. The contacts manager is
        // also asked to remove it from the frequent set, and the version it reports back is
        // stored.
        if (CollectionUtils.isNotEmpty(freqList)) {
            for (int i = 0; i < dataList.size(); ++i) {
                if (freqList.contains(dataList.get(i))) {
                    freqList.remove(dataList.get(i));
                    AppContext.getInstance().getContactsManager().removeFreDepart(dataList.get(i), false, new SafeDataCallback<Long>(context) {
                        @Override
                        public void onDataSuccess(Long version) {
                            saveFrequentVersion(version);
                        }

                        // Writes the preference only when the reported version differs from the
                        // stored one; the stored value defaults to 0.
                        public void saveFrequentVersion(Long version) {
                            long frequDepartmentVersion = PreferenceManager.getInstance().getLong("frequDepartment_version", 0L);
                            if (frequDepartmentVersion != version) {
                                PreferenceManager.getInstance().putLong("frequDepartment_version", version);
                            }
                        }
                    });
                }
            }
        }

        //在常用部门里插入数据
        if (CollectionUtils.isNotEmpty(freqList)) {
            // Only frequent departments whose orgId matches this organization are appended and
            // flagged isFrequent, which picks the label below. For example, with own departments
            // [A,B] and frequent [B,C,D], where C belongs here and D elsewhere: B is dropped
            // above, the list becomes [A,B,C] with C labelled frequent, and D is left for its own
            // organization's call.
            for (BranchVo vs : freqList) {
                if (vs.orgId == orgId) {
                    vs.isFrequent = true;
                    dataList.add(vs);
                }
            }
        }

        // The divider under the organization row stays visible only when department rows follow;
        // otherwise the else branch hides it.
        if (CollectionUtils.isNotEmpty(dataList)) {
            orgItemView.getLine().setVisibility(View.VISIBLE);

            for (int j = 0; j < dataList.size(); j++) {
                final BranchVo branch = dataList.get(j);
                SimpleItemView deptItemView = new SimpleItemView(context);
                deptItemView.getTitleTv().setText(branch.name);
                deptItemView.getOrgIcon().setVisibility(View.GONE);
                deptItemView.getImgDeptDefault().setVisibility(View.GONE);
                deptItemView.getDeptIcon().setVisibility(View.VISIBLE);
                deptItemView.getTypeTv().setVisibility(View.VISIBLE);

                // isFrequent is set only by the insertion loop above, so own departments get the
                // my-department label.
                if (branch.isFrequent) {
                    deptItemView.getTypeTv().setText(R.string.frequent_department);
                } else {
                    deptItemView.getTypeTv().setText(R.string.my_department);
                }

                // 部门
                deptItemView.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        EventReporter.onEvent(EventIds.CLICK_DEPARTMENT);
                        OrgStructActivity.startActivity(context, orgId, branch.departmentId, branch.name);
                    }
                });
                deptItemView.setLayoutParams(new ViewGroup.LayoutParams(-1, deptItemHeight));
                views.add(deptItemView);

                // The last department row hides its divider and, if requested, is followed by the
                // 10dp Space. With one department, j=0 is already the last.
                if (j == dataList.size() - 1) {
                    deptItemView.getLine().setVisibility(View.GONE);
                    if (needLeftEndLine) {
                        Space space = new Space(context);
                        space.setLayoutParams(new LinearLayout.LayoutParams(-1, CommonUtils.dpToPxWithDensity(context, 10.0F)));
                        views.add(space);
                    }
                } else {
                    deptItemView.getLine().setVisibility(View.VISIBLE);
                }

                // isExists gives the group chat for this organization and department, or null; the
                // group label is shown and made clickable only when a group exists, and it opens
                // that chat by its cid.
                final GroupVo group = AppContext.getInstance().getGroupManager().isExists(orgId, branch.departmentId);

                if (group != null) {
                    deptItemView.getGroupTv().setVisibility(View.VISIBLE);
                    deptItemView.getGroupTv().setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            EventReporter.onEvent(EventIds.CLICK_DEPARTMENT_GROUP);
                            ChatDetailActivity.start(context, String.valueOf(group.cid), 2, false);
                        }
                    });
                } else {
                    deptItemView.getGroupTv().setVisibility(View.GONE);
                }
            }
        } else {
            orgItemView.getLine().setVisibility(View.GONE);
            if (needLeftEndLine) {
                Space space = new Space(context);
                space.setLayoutParams(new LinearLayout.LayoutParams(-1, CommonUtils.dpToPxWithDensity(context, 10.0F)));
                views.add(space);
            }
        }

        return views;
    }

    /**
     * Emits a single list that joins each organization's rows in the order of orgs, then
     * completes. No scheduler is applied here, so the views are built on whichever thread
     * subscribes. An exception thrown while building reaches the subscriber's onError through
     * Observable.create.
     */
    public static Observable<List<View>> createOrgItemViewsAsync(final Context context, TreeMap<Long, String> orgIcons, Map<Long, SimpleDraweeView>
            orgIconViews, final List<OrgAndBranchVO> orgs, final boolean needLeftEndLine) {
        return Observable.create(new ObservableOnSubscribe<List<View>>() {
            @Override
            public void subscribe(ObservableEmitter<List<View>> e) throws Exception {
                List<View> list = new ArrayList<>();
                for (OrgAndBranchVO vo : orgs) {
                    list.addAll(createOrgItemViews(context, vo, orgIcons, orgIconViews, needLeftEndLine));
                }
                e.onNext(list);
                e.onComplete();
            }
        });
    }

    /**
     * Fetches the organization's admin entries through the contacts manager and binds clicks when
     * they arrive. The value comes as a raw Object and is cast to List<AdminInfo>. onError and
     * onComplete do nothing, so on failure the status icon gets no listener and the manager button
     * keeps its previous visibility.
     */
    private static void bindAdminEntries(final Context context, OrganizationVo vo, View status, View managerBtn) {
        final long orgId = vo.id;
        final String orgName = vo.name;
        AppContext.getInstance().getContactsManager().getAllAdminInfosByOrgId(orgId)
                .compose(RxSchedulers.applyObservableSchedulers())
                .subscribeWith(new DisposableObserver() {

                    @Override
                    public void onNext(Object adminInfoList) {
                        bindAdminClicks(context, orgId, orgName, (List<AdminInfo>) adminInfoList,
                                status, managerBtn);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Looks only at the current user's entry: entries with no roles are skipped before the uid
     * check, and the loop stops at the first match. For example, roles [1,2] give manager
     * permission but not org admin, so the button opens AdminMainActivity and the data-page branch
     * is never reached. Roles [2] give the data page, and roles [3] leave the button untouched.
     */
    private static void bindAdminClicks(final Context context, final long orgId, final
    String orgName, List<AdminInfo> adminInfoList, final View
            status, View managerBtn) {
        // Verification is read again when the admin list arrives, so the status link follows the
        // status at that moment, which may differ from the icon chosen when the row was built.
        final boolean isOrgVerified = OpenPlatformManager.getInstance().getOrgStatus(orgId) == 1;

        // 管理员按钮显示
        boolean hasManagerPermission = false;
        boolean isOrgAdmin = false;
        if (adminInfoList != null && !adminInfoList.isEmpty()) {
            for (AdminInfo adminInfo : adminInfoList) {
                if (CollectionUtils.isEmpty(adminInfo.getRoles())) {
                    continue;
                }

                if (adminInfo.getUid().equals(AccountManager.getInstance().getUserId())) {
                    List<Integer> roles = adminInfo.getRoles();
                    // roles 1, 0 and 5 open the admin console, role 2 only the data page
                    if (roles.contains(1) || roles.contains(0) || roles
                            .contains(5)) {
                        hasManagerPermission = true;
                        if (roles.contains(0) || roles.contains(5)) {
                            isOrgAdmin = true;
                        }
                    } else if (roles.contains(2)) {
                        // The button ends up visible and opens the data web page for this
                        // organization.
                        managerBtn.setVisibility(View.GONE);
                        managerBtn.setVisibility(View.VISIBLE);
                        managerBtn.setOnClickListener(new DebouncingOnClickListener() {
                            @Override
                            public void doClick(View v) {
                                CommonWebViewActivity.startWithOrgId(context, UbanUrls.dataPageUrl, orgId);
                                EventReporter.onEvent(EventIds.CLICK_ORG_MANAGE);
                            }
                        });
                    }
                    break;
                }
            }
        }

        // With manager permission the button is made visible and opens the admin console; when
        // neither permission branch applies, its visibility is left as it was.
        if (hasManagerPermission) {
            managerBtn.setVisibility(View.GONE);
            managerBtn.setVisibility(View.VISIBLE);
            managerBtn.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    AdminMainActivity.start(context, orgId, orgName);
                    EventReporter.onEvent(EventIds.CLICK_ORG_MANAGE);
                }
            });
        }

        // isOrgAdmin is reassigned in the loop and so cannot be captured by the anonymous listener
        // directly; these final copies freeze both values at binding time.
        final boolean verifiedCopy = isOrgVerified;
        final boolean adminCopy = isOrgAdmin;
        status.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (verifiedCopy) {
                    EventReporter.onEvent(EventIds.CLICK_VERIFIED_ORG_STATUS);
                } else {
                    EventReporter.onEvent(EventIds.CLICK_UNVERIFIED_ORG_STATUS);
                }

                // The concatenation belongs only to the false branch. A verified organization
                // opens the resources page; an unverified one opens the authorize page with
                // isAdmin 1 or 0 and the URL-encoded name. For example, an admin of an
                // organization named "A&B" gets authorizeUrl + "?isAdmin=1&orgName=A%26B".
                String url = verifiedCopy ? UbanUrls.resourcesPageUrl : UbanUrls.authorizeUrl +
                        "?isAdmin=" + (adminCopy ? 1 : 0) + "&orgName=" + Uri.encode(orgName);
                CommonWebViewActivity.startWithOrgId(context, url, orgId);
            }
        });
    }

    /**
     * Each call shows its own dialog, and the confirm listener dismisses that dialog.
     */
    public static void showOrgConnectError(final Context context, final long orgId, final
    String orgName) {
        // The listener is created before the dialog it must dismiss, so it reaches the dialog
        // through this one-element array. The array is filled before show, so it is set by the
        // time confirm can be pressed.
        final ConfirmDialog[] shownDialog = new ConfirmDialog[1];
        final ConfirmDialog orgErrorDialog = new ConfirmDialog(context, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                shownDialog[0].dismiss();
                // status 2: offer to leave the organization
                if (OpenPlatformManager.getInstance().getOrgStatus(orgId) == 2) {
                    showExitTeamDialog(context, orgId);

                } else {
                    // Any other status, including verified or unknown, opens the problem page for
                    // this organization instead.
                    OrgProblemActivity.start(context, orgId, orgName);
                }
            }
        });
        shownDialog[0] = orgErrorDialog;
        orgErrorDialog.setConfirmText(context.getString(R.string.confirm));
        orgErrorDialog.setCancelText(context.getString(R.string.cancel));
        orgErrorDialog.setTitleAndContent(context.getString(com.belrebex.sscy.R.string.connect_org_error_title),
                context.getString(com.belrebex.sscy.R.string.connect_org_error, orgName));
        orgErrorDialog.show();

    }

    /**
     * Uses the same array pattern as showOrgConnectError, so confirm first closes this dialog and
     * then starts the exit request.
     */
    private static void showExitTeamDialog(final Context context, final long orgId) {
        final ConfirmDialog[] shownDialog = new ConfirmDialog[1];
        final ConfirmDialog exitTeamDialog = new ConfirmDialog(context, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                shownDialog[0].dismiss();
                exitTeam(context, orgId);
            }
        });
        shownDialog[0] = exitTeamDialog;
        exitTeamDialog.setConfirmText(context.getString(com.belrebex.sscy.R.string.mail_del_account_confirm));
        exitTeamDialog.setCancelText(context.getString(com.belrebex.sscy.R.string.mail_del_account_cancel));
        exitTeamDialog.setTitleAndContent("", context.getString(com.belrebex.sscy.R.string.confirm_exit_team));
        exitTeamDialog.show();
    }

    /**
     * teamId is the organization id passed from the dialog. The Disposable from onSubscribe is not
     * kept, so the request cannot be cancelled from here.
     */
    private static void exitTeam(final Context context, long teamId) {
        new AdminService().exitTeam(teamId).compose(RxSchedulers.applyCompletableSchedulers())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An AceException with a non-empty message is shown as is and returns
                        // early; any other error, including an AceException with an empty message,
                        // is handed to ErrorHandler, which shows errMsg.
                        if (e instanceof AceException) {
                            AceException exception = (AceException) e;
                            if (!TextUtils.isEmpty(exception.getMessage())) {
                                ToastUtils.showToast(context, exception.getMessage());
                                return;
                            }
                        }
                        ErrorHandler.handleServerError(e, (errCode, errMsg) -> ToastUtils.showToast(context, errMsg));

                    }

                    @Override
                    public void onComplete() {
                        // After leaving the team the app goes back to MainActivity.
                        MainActivity.start(context);
                    }
                });
    }
}
