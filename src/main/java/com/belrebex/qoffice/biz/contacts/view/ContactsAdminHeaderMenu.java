/*
 * Header of an organization or department view that shows who administers it and what the current
 * user may do. showHeaderMenu inflates the layout, stores the ids and callback, and either hides
 * the header or wires its clicks and fetches the admin list on the io scheduler. The result, on
 * the main thread, goes through setHeaderForAdmin. That picks one of three outcomes: the admin
 * menu for the current user, the department admin menu, or buildAdminView, which shows the first
 * stored admin or a no-admin tip. status carries the outcome to MoreAction.afterBuildView.
 * adminPending and subscriptions tie the lookup to attach and detach.
 */
package com.belrebex.qoffice.biz.contacts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.R;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.widget.TipBar;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.manager.applyadmin.ApplyAdminActivity;
import com.belrebex.qoffice.biz.contacts.manager.contactadmin.ContactAdminActivity;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ContactsAdminHeaderMenu extends LinearLayout {

  /**
   * Values stored in status and passed to afterBuildView. -1 is passed when no case sets one or
   * when the lookup fails.
   */
  public static final int IS_ADMIN = 0;
  public static final int IS_DEPT_ADMIN = 1;
  public static final int NO_ORG_ADMIN = 2;

  @BindView(R.id.have_admin_layout)
  View haveAdminLayout;
  @BindView(R.id.admin_name)
  TextView adminName;
  @BindView(R.id.admin_type)
  TextView adminType;

  @BindView(R.id.no_admin_layout)
  TipBar noAdminLayout;
  /**
   * 是否显示邀请
   */
  @BindView(R.id.invite_divide)
  View inviteDivide;
  private Context mContext;

  @BindView(R.id.admin_meun_layout)
  ContactsAdminMenu adminMeunLayout;
  private CompositeDisposable subscriptions = new CompositeDisposable();
  /** True while an admin lookup has not delivered; one cut off by a detach starts again on attach. */
  private boolean adminPending;

  private Long orgId;
  private String orgName;
  private Long departmentId;
  private String deptName;

  private List<UserVo> users;

  /**
   * Reset to -1 at the start of every setHeaderForAdmin call, so each result is reported from a
   * clean state.
   */
  private int status = -1;
  private MoreAction moreAction;

  public ContactsAdminHeaderMenu(Context context) {
    this(context, null);
  }

  public ContactsAdminHeaderMenu(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ContactsAdminHeaderMenu(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.mContext = context;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The size check keeps a second lookup from starting while one is held. After a detach,
    // clear() has emptied the set, so a pending lookup runs again with the stored orgId.
    if (adminPending && subscriptions.size() == 0) {
      getAdminByOrgId();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // clear() disposes the running lookup, so no callback touches the views while detached.
    // adminPending stays true because neither onNext nor onError ran.
    subscriptions.clear();
    super.onDetachedFromWindow();
  }

  public void showHeaderMenu(Long orgId, String orgName, Long departmentId, String deptName,
      MoreAction moreAction) {

    // Inflates into this view and binds the fields, so every @BindView field stays null until this
    // method has run.
    View view = LayoutInflater.from(mContext).inflate(R.layout.activity_org_struct_admin_header_menu,
        this);
    ButterKnife.bind(this, view);

    this.orgId = orgId;
    this.orgName = orgName;
    this.departmentId = departmentId;
    this.deptName = deptName;
    this.moreAction = moreAction;
    OrganizationVo org = AccountManager.getInstance().getOrgById(orgId);
    // The header is hidden only when the org is found and its modifyInfo is false. An org that is
    // not found (null) still shows the header and fetches admins. In the hidden case no lookup
    // starts and afterBuildView is not called.
    if (org != null && !org.modifyInfo) {
      this.setVisibility(GONE);
    } else {
      this.setVisibility(VISIBLE);
      initView();
      getAdminByOrgId();
    }

  }

  private void initView() {

    noAdminLayout.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        ApplyAdminActivity.startActivity(mContext, orgId, departmentId);
      }
    });

    haveAdminLayout.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {

        // Sends a copy holding at most the first ten admins. With 14 stored, subList(0, 10) sends
        // entries 0 to 9. The list read here is the one filled by buildAdminView.
        List<UserVo> users = new ArrayList<>();
        if (!CollectionUtils.isEmpty(ContactsAdminHeaderMenu.this.users)
            && ContactsAdminHeaderMenu.this.users.size() > 10) {
          users.addAll(ContactsAdminHeaderMenu.this.users.subList(0, 10));
        } else {
          users.addAll(ContactsAdminHeaderMenu.this.users);
        }
        ContactAdminActivity
            .startActivity(mContext, 0L, orgId, departmentId, users);
      }
    });
  }

  private void getAdminByOrgId() {

    // The subscription is held in subscriptions and cleared when the view is detached. On error
    // the admins are unknown: the header is hidden and afterBuildView gets -1; on completion
    // nothing happens.
    adminPending = true;
    subscriptions.add(AppContext.getInstance().getContactService().getAllAdminInfosByOrgId(orgId)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<List<AdminInfo>>() {
          @Override
          public void onComplete() {

          }

          @Override
          public void onError(Throwable e) {
            adminPending = false;
            setVisibility(GONE);
            if (moreAction != null) {
              moreAction.afterBuildView(-1);
            }
          }

          @Override
          public void onNext(List<AdminInfo> adminInfos) {
            adminPending = false;
            setHeaderForAdmin(adminInfos);
          }
        }));

  }

  private void setHeaderForAdmin(List<AdminInfo> adminInfos) {
    status = -1;
    Map<Long, AdminInfo> map = new HashMap<>();
    // A null or empty list goes straight to buildAdminView, where status can become NO_ORG_ADMIN.
    if (adminInfos == null || adminInfos.size() == 0) {
      buildAdminView(adminInfos);
    } else {
      for (AdminInfo info : adminInfos) {
        // uid strings are parsed to Long keys so they can be matched against the current user id.
        // A uid that is not a number throws NumberFormatException here.
        map.put(Long.parseLong(info.getUid()), info);
      }
      AdminInfo admine = map.get(AccountManager.getInstance().getUserId());
      if (admine == null) {
        buildAdminView(adminInfos);
      } else {
        // If the current user's roles hold 0 or 5, both admin prompts are hidden and the menu is
        // shown in MODE_ADMIN.
        if (!CollectionUtils.isEmpty(admine.getRoles()) &&
            (admine.getRoles().contains(0) || admine.getRoles().contains(5))) {
          haveAdminLayout.setVisibility(GONE);
          noAdminLayout.setVisibility(GONE);
          adminMeunLayout.showMenu(orgId, orgName, departmentId, deptName, moreAction, ContactsAdminMenu.MODE_ADMIN);
          inviteDivide.setVisibility(VISIBLE);
          status = IS_ADMIN;

        } else {
          // Role 3 gives the department menu only below the org root (departmentId not 0), and
          // only when atDeptAdminScope accepts the user's dept ids. Otherwise the current user is
          // handled like a non-admin.
          if (departmentId != 0L && !CollectionUtils.isEmpty(admine.getRoles())
              && admine.getRoles().contains(3)
              && AppContext.getInstance().getContactService()
              .atDeptAdminScope(orgId, departmentId, admine.getDeptIds())) {
            noAdminLayout.setVisibility(GONE);
            haveAdminLayout.setVisibility(GONE);
            adminMeunLayout.showMenu(orgId, orgName, departmentId, deptName, moreAction, ContactsAdminMenu.MODE_ADMIN);
            inviteDivide.setVisibility(VISIBLE);
            status = IS_DEPT_ADMIN;
          } else {
            buildAdminView(adminInfos);
          }
        }

      }
    }

    // Called after every successful lookup. For example, a department whose admins are found in
    // buildAdminView reports -1, because there only the no-admin cases set NO_ORG_ADMIN.
    if (moreAction != null) {
      moreAction.afterBuildView(status);
    }

  }

  private void buildAdminView(List<AdminInfo> adminInfos) {
    // At the org root with no admin info, status is set before the query. The else branch below
    // also sets it when the query finds no users.
    if (departmentId == 0L && CollectionUtils.isEmpty(adminInfos)) {
      status = NO_ORG_ADMIN;
    }
    // The org root passes 0 and 5, the values checked for the org-level menu. A department passes
    // 3, the value checked for the department menu.
    if (departmentId == 0L) {
      users = DbManager.getInstance().getUserDao()
          .syncQueryAdmins(orgId, adminInfos, departmentId, -1, 0, 5);
    } else {
      users = DbManager.getInstance().getUserDao()
          .syncQueryAdmins(orgId, adminInfos, departmentId, -1, 3);
    }
    if (users != null && users.size() > 0) {
      haveAdminLayout.setVisibility(VISIBLE);
      inviteDivide.setVisibility(VISIBLE);
      adminMeunLayout.setVisibility(GONE);
      noAdminLayout.setVisibility(GONE);
      if (departmentId == 0L) {
        adminType.setText(R.string.header_admin_name);
      } else {
        adminType.setText(R.string.header_dept_admin_name);
      }
      // Only the first stored admin's name is shown.
      adminName.setText(users.get(0).name);
    } else {
      haveAdminLayout.setVisibility(GONE);
      noAdminLayout.setVisibility(VISIBLE);
      inviteDivide.setVisibility(VISIBLE);
      status = NO_ORG_ADMIN;
      // At the org root the fixed tip is used. A department gets a tip picked at random from
      // no_dept_admin each time this runs.
      noAdminLayout.setText(
          departmentId == 0L ? mContext.getString(R.string.header_no_admin_tip) : getRandomString(
              R.array.no_dept_admin));
      adminMeunLayout.showMenu(orgId, orgName, departmentId, deptName, moreAction, ContactsAdminMenu.MODE_NO_ADMIN);
    }
  }

  /**
   * Returns true when any entry's roles contain code. Returns false for a null or empty list, or
   * when no entry has that code.
   */
  private boolean haveAdmin(List<AdminInfo> adminInfos, int code) {
    if (!CollectionUtils.isEmpty(adminInfos)) {
      for (AdminInfo info : adminInfos) {
        if (!CollectionUtils.isEmpty(info.getRoles()) && info.getRoles().contains(code)) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Gathers the admins that hold code. At the org root any such admin counts; in a department,
   * only those whose deptIds contain departmentId. Each one is looked up in the local user store
   * by orgId and uid. When none is stored, a UserVo is built from the uid, name and mobile in
   * AdminInfo.
   */
  private List<UserVo> getAdmins(List<AdminInfo> adminInfos, int code) {
    List<AdminInfo> infos = new ArrayList<>();
    List<UserVo> result = new ArrayList<>();
    if (adminInfos == null || adminInfos.size() == 0) {
      return result;
    }
    for (AdminInfo info : adminInfos) {
      if (!CollectionUtils.isEmpty(info.getRoles()) && info.getRoles().contains(code)) {
        if (departmentId == 0L) {
          infos.add(info);
        } else {
          if (info.getDeptIds() != null && info.getDeptIds().contains(departmentId)) {
            infos.add(info);
          }
        }
      }
    }
    for (AdminInfo adminInfo : infos) {
      List<UserVo> storedUsers = DbManager.getInstance().getUserDao()
          .queryUsersByOrgIdAndUid(orgId, Long.parseLong(adminInfo.getUid()));
      UserVo userVo = new UserVo();
      if (storedUsers == null || storedUsers.size() == 0) {
        userVo.uid = Long.parseLong(adminInfo.getUid());
        userVo.name = adminInfo.getUserName();
        userVo.mobile = adminInfo.getMobile();
      } else {
        userVo = storedUsers.get(0);
      }
      result.add(userVo);
    }
    return result;
  }

  private String getRandomString(int resourceId) {
    String[] strings = mContext.getResources().getStringArray(resourceId);
    int length = strings.length;
    Random random = new Random();
    // Picks an index from 0 to length - 1. An empty array throws IllegalArgumentException, so the
    // resource must hold at least one string.
    int nextInt = random.nextInt(length);
    return strings[nextInt];
  }


  /**
   * Callback to the host. afterBuildView receives status, or -1, once per lookup that reaches
   * onNext or onError.
   */
  public interface MoreAction {

    void afterBuildView(int state);

    void onDeptDel();

  }


}
