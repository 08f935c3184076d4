/*
 * Edits an organisation's mobile type setting, made of an on/off switch and a list of departments,
 * and saves it when the screen closes. onCreate loads the current value: type 1 turns the switch
 * on and shows the department row, and the stored department ids become selectedBranches. The
 * switch shows or hides that row, and the row opens a department selector whose result replaces
 * the selection. finish sends the department ids, or an empty list when the switch is off or
 * nothing is chosen, but only after the initial load has succeeded.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.R;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.ItemMenuView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.protocol.entsrv.MobileType;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.admin.ent.AdminService;
import com.belrebex.qoffice.biz.contacts.SelectDepartActivity;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class HidePhoneActivity extends SwipeBackActivity {
  @BindView(com.belrebex.sscy.R.id.hide_phone_item)
  ItemMenuView hidePhoneItem;
  @BindView(com.belrebex.sscy.R.id.dept_layout)
  LinearLayout deptLayout;
  @BindView(com.belrebex.sscy.R.id.more_view)
  FontIcon moreIcon;
  @BindView(R.id.add_btn)
  View addBtn;
  @BindView(com.belrebex.sscy.R.id.dept_name_tv)
  TextView deptNameTv;
  private AdminService adminApi;
  /**
   * Branches built from the loaded ids carry only departmentId, so their label comes from the
   * server's name string; a picker result replaces the whole list.
   */
  private ArrayList<BranchVo> selectedBranches = new ArrayList<>();
  private long orgId;
  /**
   * Set true only in the load success callback, so finish sends nothing if loading failed or has
   * not finished.
   */
  private boolean loaded;

  public static void launch(Context context, long orgId) {
    Intent intent = new Intent(context, HidePhoneActivity.class);
    intent.putExtra("orgId", orgId);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.belrebex.sscy.R.layout.activity_hide_phone);
    ButterKnife.bind(this);
    adminApi = new AdminService();
    // Defaults to -1 when the "orgId" extra is missing.
    orgId = getIntent().getLongExtra("orgId", -1);
    initBack();
    this.hidePhoneItem.setSwitchButtonClickListener(new ItemMenuView.SwitchClickListener() {
      @Override
      public void onSwitchClick(boolean enable) {
        toggleHidePhone(enable);
      }
    });

    showLoading();
    // A type of 1 checks the switch and shows the department row; any other value unchecks it and
    // hides the row.
    this.adminApi.getMobileType(orgId).compose(RxSchedulers.applyIoMainSchedulers()).subscribe(new Consumer<MobileType>() {
      @Override
      public void accept(MobileType mobileType) {
        Log.d("aaaaaa", "getSetMobileType" + mobileType.getSetMobileType() + " mobileType" + mobileType.getDeptId());
        HidePhoneActivity.this.hideLoading();
        loaded = true;
        if (mobileType.getSetMobileType() == 1) {
          HidePhoneActivity.this.hidePhoneItem.getSwitchBtn().setChecked(true);
          HidePhoneActivity.this.deptLayout.setVisibility(View.VISIBLE);
        } else {
          HidePhoneActivity.this.hidePhoneItem.getSwitchBtn().setChecked(false);
          HidePhoneActivity.this.deptLayout.setVisibility(View.GONE);
        }
        // The selection is rebuilt from ids alone, so refreshDeptText is given the server's
        // department name string, which it uses when that string is not empty.
        selectedBranches = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(mobileType.getDeptId())) {
          for (Long id : mobileType.getDeptId()) {
            BranchVo branchVo = new BranchVo();
            branchVo.departmentId = id;
            selectedBranches.add(branchVo);
          }
        }
        refreshDeptText(mobileType.getDeptName());
      }
    }, new Consumer<Throwable>() {
      // On failure loaded stays false, so closing the screen sends no save.
      @Override
      public void accept(Throwable throwable) throws Exception {
        hideProgressDialog();
        ErrorHandler.handleServerError(throwable, (code, msg) -> toast(msg));
      }
    });

    deptLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The selector opens with the current selection and request code 10001; its result is read
        // in onActivityResult.
        SelectDepartActivity.startActivity(HidePhoneActivity.this, orgId, selectedBranches, 0, 10001);
      }
    });

  }

  /**
   * Turning on shows the department row and rebuilds its label; turning off clears the selection,
   * so finish will send an empty list.
   */
  private void toggleHidePhone(boolean isShow) {
    if (isShow) {
      deptLayout.setVisibility(View.VISIBLE);
      refreshDeptText("");
    } else {
      selectedBranches.clear();
      deptLayout.setVisibility(View.GONE);
    }

  }

  /**
   * With a selection, a non-empty str is shown as is; otherwise the branch names are joined with
   * commas, so names A, B and C give "A,B,C". With no selection the label is cleared and the add
   * button replaces the more icon.
   */
  private void refreshDeptText(String str) {
    if (CollectionUtils.isNotEmpty(selectedBranches)) {
      moreIcon.setVisibility(View.VISIBLE);
      addBtn.setVisibility(View.GONE);
      if (!TextUtils.isEmpty(str)) {
        deptNameTv.setText(str);
      } else {
        String content = "";
        for (int i = 0; i < selectedBranches.size(); i++) {
          if (i == selectedBranches.size() - 1) {
            content += selectedBranches.get(i).name;
          } else {
            content += selectedBranches.get(i).name + ",";
          }

        }
        deptNameTv.setText(content);
      }

    } else {
      deptNameTv.setText("");
      moreIcon.setVisibility(View.GONE);
      addBtn.setVisibility(View.VISIBLE);
    }

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (Activity.RESULT_OK == resultCode) {
      if (requestCode == 10001) {
        // The selector's list replaces the selection outright, and the label is rebuilt from its
        // names.
        selectedBranches = (ArrayList<BranchVo>) WeakExtraStore.getFromIntent(data, "userList");
        refreshDeptText("");
      }
    }
  }

  /**
   * Example: switch on with branches 5 and 9 sends [5, 9]; switch off, or on with no branches,
   * sends an empty list.
   */
  @Override
  public void finish() {
    if (!loaded) {
      super.finish();
      return;
    }

    ArrayList<Long> list = new ArrayList<>();
    if (hidePhoneItem.getSwitchBtn().isChecked() && CollectionUtils.isNotEmpty(selectedBranches)) {
      for (BranchVo branchVo : selectedBranches) {
        list.add(branchVo.departmentId);
      }
    }
    // The save is sent on every close once the setting has loaded, including back. A failure
    // only toasts, and the screen
    // closes without waiting for the reply.
    this.adminApi.setMobileType(orgId, list).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onError(Throwable e) {
        ErrorHandler.handleServerError(e, (code, msg) -> toast(msg));
      }
    });
    super.finish();
  }
}
