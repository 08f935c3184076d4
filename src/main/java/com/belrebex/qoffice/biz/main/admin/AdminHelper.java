/*
 * Decides admin rights from AdminInfo records. hasAdminRole is true when any record has role 0, or
 * role 5 and a local user row for its uid in the org; checkDeptAdmin loads the org's records
 * asynchronously and reports through a callback whether that check passes or any record lists one
 * of the given departments; selectAdminDept uses the cached admin map to open SelectDepartActivity
 * with a department scope for one user, or shows a toast.
 */
package com.belrebex.qoffice.biz.main.admin;

import android.app.Activity;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.SelectDepartActivity;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.sscy.R;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdminHelper {

    //是否拥有管理员权限
    public static boolean hasAdminRole(long orgId, List<AdminInfo> uidList) {
        // The loop never breaks early, so the result is true if any record qualifies; a null or
        // empty list, or records with no roles, give false.
        boolean hasAdminRole = false;
        if (uidList != null && uidList.size() != 0) {
            for (AdminInfo f : uidList) {
                if (!CollectionUtils.isEmpty(f.getRoles())) {
                    // Role 0 is enough on its own; role 5 counts only if the user table has a row
                    // for that uid in orgId, so a role 5 admin with no row gives false.
                    if (f.getRoles().contains(0)) {
                        hasAdminRole = true;
                    } else {
                        //只有联系人部门管理员加上本部门下有人才有权限发起
                        if (f.getRoles().contains(5) && DbManager.getInstance().getUserDao().getUserInfo(orgId, Long.valueOf(f.getUid())) != null) {
                            hasAdminRole = true;
                        }
                    }
                }
            }
        }
        return hasAdminRole;
    }

    /**
     * 是否是通讯录管理的部门
     */
    public static void checkDeptAdmin(long orgId, ArrayList<Long> deptIds, DataCallback<Boolean> dataCallback) {
        // The result is delivered on the main thread. On error the callback receives false.
        AppContext.getInstance().getOrgService().getAllAdminInfosByOrgId(orgId)
                .observeOn(RxSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<AdminInfo>>() {
                    @Override
                    public void onNext(List<AdminInfo> data) {
                        checkAdmins(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (dataCallback != null) {
                            dataCallback.onDataReceived(false);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    // With a null or empty list the result is false; if hasAdminRole passes, the
                    // department list is ignored; otherwise it is true when any non-null record's
                    // deptIds contain any given id. For deptIds [7, 9] and one record with deptIds
                    // [9], id 7 finds nothing and id 9 sets true.
                    public void checkAdmins(List<AdminInfo> adminInfos) {
                        boolean hasDeptAdminRole = false;
                        if (!CollectionUtils.isEmpty(adminInfos)) {

                            if (hasAdminRole(orgId, adminInfos)) {
                                hasDeptAdminRole = true;
                            } else {
                                if (CollectionUtils.isNotEmpty(deptIds)) {
                                    for (Long did : deptIds) {
                                        boolean in = false;
                                        for (AdminInfo adminInfo : adminInfos) {
                                            if (adminInfo != null && !in && adminInfo.getDeptIds() != null) {
                                                if (adminInfo.getDeptIds().contains(did)) {
                                                    in = true;
                                                    hasDeptAdminRole = true;
                                                }
                                            }
                                            // The two breaks end both loops at the first match,
                                            // since one match is enough.
                                            if (in)
                                                break;
                                        }
                                        if (hasDeptAdminRole)
                                            break;
                                    }
                                }
                            }
                        }

                        // The callback runs once per onNext; if the source completes without
                        // emitting, it is never called.
                        if (dataCallback != null) {
                            dataCallback.onDataReceived(hasDeptAdminRole);
                        }
                    }
                });

    }

    /**
     * Returns silently when the admin map is empty or has no entry under orgId as a string;
     * otherwise each record whose uid equals uid is handled in turn.
     */
    public static void selectAdminDept(Activity activity, long orgId, String uid, int requestCode) {
        Map<String, List<AdminInfo>> adminInfos = AccountManager.getInstance().getOrgAdminMap();
        if (adminInfos == null || adminInfos.isEmpty()) {
            return;
        }
        List<AdminInfo> infos = adminInfos.get(String.valueOf(orgId));
        if (infos != null && !infos.isEmpty()) {

            for (AdminInfo adminInfo : infos) {
                if (adminInfo.getUid().equals(uid)) {
                    // Role 3 is checked first: a dept id of 0 opens the picker through the same
                    // overload used for roles 0 and 5, other ids restrict it to a copy of those
                    // ids, and no ids shows admin_select_dept_error.
                    if (adminInfo.getRoles().contains(3)) {
                        if (!CollectionUtils.isEmpty(adminInfo.getDeptIds())) {
                            if (adminInfo.getDeptIds().contains(0L)) {
                                SelectDepartActivity.startActivity(activity, 1, orgId, 1, requestCode);
                            } else {
                                SelectDepartActivity.startActivity(activity, 1, orgId, new ArrayList<>(adminInfo.getDeptIds()),
                                        new ArrayList<>(), 1, false, requestCode);
                            }
                        } else {
                            ToastUtils.showToast(activity, R.string.admin_select_dept_error);
                        }
                    } else {
                        // Without role 3, role 0 or 5 opens the overload that takes no department
                        // list; any other roles show admin_error.
                        if (adminInfo.getRoles().contains(0) || adminInfo.getRoles().contains(5)) {
                            SelectDepartActivity.startActivity(activity, 1, orgId, 1, requestCode);
                        } else {
                            ToastUtils.showToast(activity, R.string.admin_error);
                        }
                    }
                }
            }
        }
    }
}
