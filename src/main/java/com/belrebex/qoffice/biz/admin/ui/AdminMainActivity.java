/*
 * Administration screen for one organization, launched through start with an org id and name.
 * onCreate reads both extras, finishes at once if the id is missing, and otherwise loads the
 * industry label and fills the page. Each change (watermark, industry, logo) is an Rx request
 * through AdminService that shows a progress dialog and hides it on success or error. Results from
 * child screens come back through onActivityResult, keyed by the request codes 123 (picture pick),
 * 13333 (crop) and 102 (industry). The activity stays registered on EventBus from onCreate to
 * onDestroy so that an EventOrgUpdated refreshes the name label.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.component.util.EncryptUtils;
import com.belrebex.component.util.FileUtils;
import com.belrebex.component.util.ImageUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.ImageCropper;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.eventbus.EventOrgLoaded;
import com.belrebex.core.eventbus.EventOrgUpdated;
import com.belrebex.core.widget.ItemMenuView;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.admin.ent.AdminService;
import com.belrebex.qoffice.biz.open.OpenPlatformManager;
import com.belrebex.qoffice.biz.open.data.source.OrgRequest;
import com.belrebex.qoffice.biz.open.data.source.OrgRequestParams;
import com.belrebex.qoffice.biz.open.ui.PickIndustryActivity;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;
import com.belrebex.uban.UbanUrls;

import de.greenrobot.event.EventBus;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class AdminMainActivity extends SwipeBackActivity {

    /**
     * The extra keys "orgId" and "orgName" must match the ones onCreate reads back; an intent
     * without "orgId" makes the screen close itself.
     */
    public static void start(Context context, long orgId, String orgName) {
        Intent intent = new Intent(context, AdminMainActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("orgName", orgName);
        context.startActivity(intent);
    }


    @BindView(com.belrebex.base.R.id.org_name_tv)
    TextView orgNameTv;

    @BindView(R.id.create_group_tip)
    TextView createGroupTip;

    @BindView(com.belrebex.base.R.id.head_image)
    AvatarImageView headImage;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.watermark_item)
    ItemMenuView watermarkItem;
    @BindView(R.id.manager_dept_item)
    View managerDeptItem;
    @BindView(com.belrebex.base.R.id.group_layout)
    View groupLayout;
    @BindView(R.id.personalise_layout)
    View personaliseLayout;
    @BindView(R.id.create_group_item)
    ItemMenuView createGroupItem;
    @BindView(R.id.create_group_layout)
    View createGroupLayout;
    @BindView(R.id.txt_industry)
    TextView mTxtIndustry;

    /**
     * Holds -1 when the launching intent carried no id; onCreate then finishes before any loading.
     */
    private long orgId;
    /**
     * Full, untruncated name; it is replaced from AccountManager whenever EventOrgUpdated arrives.
     */
    private String orgName;

    private AdminService adminService;
    /**
     * Kept in a field so the item listener, created before the dialog is assigned, can dismiss it.
     */
    private ListDialog logoDialog;
    /**
     * Destination file of the crop: set when a picture is picked (code 123) and read, then
     * cleared, when code 13333 returns.
     */
    private Uri logoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_main);
        ButterKnife.bind(this);
        // Registration pairs with the unregister in onDestroy and must happen before any
        // EventOrgUpdated can be delivered.
        EventBus.getDefault().register(this);
        initBack();

        adminService = new AdminService();
        orgId = getIntent().getLongExtra("orgId", -1);
        // The modifyInfo flag of this org's admin info alone decides whether the
        // department-management entry is offered.
        if (com.belrebex.qoffice.biz.login.data.AccountManager.getInstance().getAdminInfo(orgId).modifyInfo) {
            managerDeptItem.setVisibility(View.VISIBLE);
        } else {
            managerDeptItem.setVisibility(View.GONE);
        }
        orgName = getIntent().getStringExtra("orgName");
        // -1 is the getLongExtra default, so no org was passed; nothing is loaded and the screen
        // closes.
        if (orgId == -1) {
            finish();
        } else {
            loadIndustry();
            refreshMainInfo();
        }
    }

    private void refreshOrgName() {
        // A name over 12 characters becomes its first 12 plus "…", so a 15-character name shows as
        // 13. Only the displayed text is shortened, so the manager-dept and certification actions
        // get the full name.
        String displayName = orgName;
        if (!TextUtils.isEmpty(orgName) && orgName.length() > 12) {
            displayName = orgName.substring(0, 12) + "…";//限制只显示12个字
        }
        orgNameTv.setText(displayName);
    }



    /**
     * Fills the user avatar and name and the org name, then loads the watermark state
     * asynchronously and picks which sections to show from the org type.
     */
    private void refreshMainInfo() {
        String name = com.belrebex.qoffice.biz.login.data.AccountManager.getInstance().getName();
        headImage.setAvatar(name, com.belrebex.qoffice.biz.login.data.AccountManager.getInstance().getUserId());
        nameTv.setText(name);

        refreshOrgName();

        // Only a server value of 1 checks the switch; 0 or any other number leaves it off.
        adminService.getWatermark(orgId).compose(RxSchedulers.ioToMain()).subscribe(integer -> {
            watermarkItem.getSwitchBtn().setChecked(integer == 1);
        }, throwable -> ErrorHandler.handleServerError(throwable, (code, string) -> toast(string)));

        watermarkItem.setSwitchButtonClickListener(new ItemMenuView.SwitchClickListener() {
            @Override
            public void onSwitchClick(boolean checked) {
                setWatermark(checked);
            }
        });

        // Type 2 shows group_layout, whose tap starts the team-dissolve flow, and hides the
        // create-group and personalise sections; every other type does the reverse.
        int openPermission = OpenPlatformManager.getInstance().getOrgType(orgId);
        if (openPermission == 2) {
            groupLayout.setVisibility(View.VISIBLE);
            personaliseLayout.setVisibility(View.GONE);
            createGroupLayout.setVisibility(View.GONE);
        } else {
            groupLayout.setVisibility(View.GONE);
            createGroupLayout.setVisibility(View.VISIBLE);
            personaliseLayout.setVisibility(View.VISIBLE);
            // A non-null conversation for (orgId, 0L) counts as the org group already existing;
            // createOrgGroup creates the group with the same orgId and 0L pair.
            boolean isCreate = AppContext.getInstance().getConversationManager().isExists(orgId, 0L) != null;
            updateCreateGroupView(isCreate);
        }
    }

    /**
     * Created state hides the switch, shows a label and removes the listener so further taps do
     * nothing; otherwise an unchecked switch is shown whose click starts createOrgGroup.
     */
    private void updateCreateGroupView(boolean isCreate) {
        if (isCreate) {
            createGroupItem.setHaveBtn(false);
            createGroupItem.setRightText(getString(R.string.admin_group_created), false);
            createGroupItem.setSwitchButtonClickListener(null);
            createGroupTip.setText(R.string.admin_add_dept_tip);
        } else {
            createGroupItem.setHaveBtn(true);
            createGroupItem.getSwitchBtn().setChecked(false);
            createGroupTip.setText(R.string.admin_create_group_tip);
            createGroupItem.setSwitchButtonClickListener(new ItemMenuView.SwitchClickListener() {
                @Override
                public void onSwitchClick(boolean checked) {
                    createOrgGroup();
                }
            });
        }
    }


    /**
     * Single click handler for all eleven ids, wired in AdminMainActivity_ViewBinding; most cases
     * report an analytics event before navigating.
     */
    @OnClick({R.id.help_item, R.id.org_name_item, R.id.org_logo_item, R.id.number_check_item, R.id.manager_dept_item, R.id.watermark_item, R.id.example_tv, R.id.org_certification_item, R.id.pc_manager_item, com.belrebex.base.R.id.group_layout, R.id.ll_select_industry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.help_item:
                EventReporter.onEvent(EventIds.ADMIN_HELP);
                CommonWebViewActivity.start(this, UbanUrls.customServiceUrl, orgId);
                break;
            case R.id.org_name_item:
                EventReporter.onEvent(EventIds.ADMIN_ORG_NAME);
                SetOrgNameActivity.start(this, orgId);
                break;
            case R.id.org_logo_item:
                EventReporter.onEvent(EventIds.ADMIN_ORG_LOGO);
                showLogoDialog();
                break;
            case R.id.number_check_item:
                EventReporter.onEvent(EventIds.ADMIN_NUMBER_CHECK);
                HidePhoneActivity.launch(this, orgId);
                break;
            case R.id.manager_dept_item:
                EventReporter.onEvent(EventIds.ADMIN_MANAGE_DEPT);
                AdminOrgStructActivity.start(this, orgId, 0L, orgName);
                break;
            case R.id.watermark_item:
                // Asks for the opposite of the current switch state: a checked switch sends
                // setWatermark(false).
                setWatermark(!watermarkItem.getSwitchBtn().isChecked());
                break;
            case R.id.example_tv:
                ExampleActivity.start(this);
                break;
            case R.id.org_certification_item:
                EventReporter.onEvent(EventIds.ADMIN_CERTIFICATION);
                String url = UbanUrls.authorizeUrl;
                // Orgs of type 1 open the resources page instead of the authorization page; both
                // get isAdmin=1 and the URL-encoded name appended as query parameters.
                if (OpenPlatformManager.getInstance().getOrgType(orgId) == 1) {
                    url = UbanUrls.resourcesPageUrl;
                }
                CommonWebViewActivity.start(this, url + "?isAdmin=1&orgName=" + Uri.encode(orgName), orgId);
                break;
            case R.id.pc_manager_item:
                EventReporter.onEvent(EventIds.ADMIN_PC_MANAGER);
                PCManagerActivity.start(this);
                break;
            case com.belrebex.base.R.id.group_layout:
                // group_layout is only visible for type 2 orgs, so only they reach the dissolve
                // confirmation.
                confirmCancelTeam(orgId);
                break;
            case R.id.ll_select_industry:
                // 102 must match the industry case in onActivityResult.
                PickIndustryActivity.startForResult(this, 102);
                break;
        }
    }

    /**
     * Item 0 picks a picture with request code 123; item 1 sends an empty URL to setOrgLogo, which
     * resets the logo.
     */
    public void showLogoDialog() {
        final String[] items = new String[]{getString(R.string.admin_set_logo), getString(R.string.admin_re_set_logo)};
        logoDialog = new ListDialog(this, getString(com.belrebex.base.R.string.list_dialog_title), items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                logoDialog.dismiss();
                if (position == 0) {
                    MultiPictureSelectorActivity.startForResult(AdminMainActivity.this, 123);
                } else {
                    setOrgLogo("");
                }
            }
        });
        logoDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any non-OK result, such as a cancelled pick or crop, is ignored; logoUri then keeps its
        // value.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {

            case 13333://裁剪图片
                // A result with no resolvable path uploads nothing, and logoUri is cleared in
                // every case so a later result cannot reuse it.
                if (logoUri != null) {
                    String filePath = ImageUtils.resolveUriPath(this, logoUri);
                    if (!TextUtils.isEmpty(filePath)) {
                        uploadLogo(filePath);
                    }
                }
                logoUri = null;
                break;
            case 123://多选图片返回
                // Only the first selected picture is used. A fresh temp file is created as the
                // crop output and remembered in logoUri for the 13333 result.
                String[] paths = intent.getStringArrayExtra("bitmapUrls");
                String path = paths[0];
                Uri originUri = Uri.fromFile(new File(path));
                logoUri = Uri.fromFile(FileUtils.getTempImageFile(this));
                ImageCropper.crop(this, originUri, logoUri);
                break;
            case 102:
                String industryStr = intent.getStringExtra("selectIndustry");
                // The result is expected as two comma-separated parts: the first is shown, the
                // second is sent to the server. "Retail,12" shows "Retail" and sends "12"; any
                // other part count changes nothing.
                String[] industryItems = industryStr.split(",");
                if (industryItems.length == 2) {
                    mTxtIndustry.setText(industryItems[0]);
                    setIndustry(industryItems[1]);
                }
                break;
        }

    }

    /**
     * On success the switch is set to isOpen; on failure it is set to !isOpen, the state the
     * request tried to leave, and the server error is shown.
     */
    private void setWatermark(boolean isOpen) {
        showProgressDialog();
        adminService.setWatermark(orgId, isOpen).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                watermarkItem.getSwitchBtn().setChecked(!isOpen);
                ErrorHandler.handleServerError(e, (code, string) -> toast(string));
            }

            @Override
            public void onComplete() {
                hideProgressDialog();
                watermarkItem.getSwitchBtn().setChecked(isOpen);
                toast(R.string.admin_watermark_success);
            }
        });
    }

    /**
     * On failure the dialog is hidden, the error is shown and the label is reloaded from the
     * server.
     */
    private void setIndustry(String industry) {
        showProgressDialog();
        adminService.setIndustry(orgId, industry).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                ErrorHandler.handleServerError(e, (code, string) -> toast(string));
                loadIndustry();
            }

            @Override
            public void onComplete() {
                hideProgressDialog();
                toast(R.string.admin_watermark_success);
            }
        });
    }

    /**
     * Fills the industry label from the org's extra data; a null result leaves the label unchanged
     * and errors are only toasted.
     */
    private void loadIndustry() {
        adminService.getOrgExtraData(orgId).compose(RxSchedulers.ioToMain()).subscribe(orgExtraData -> {
            if (orgExtraData != null) {
                mTxtIndustry.setText(orgExtraData.getIndustryName());
            }
        }, throwable -> ErrorHandler.handleServerError(throwable, (code, string) -> toast(string)));
    }


    /**
     * Uploads the cropped file, then passes each emitted remote URL to setOrgLogo, which shows its
     * own progress dialog again for the second request.
     */
    private void uploadLogo(String filePath) {
        showProgressDialog();
        AppContext.getInstance().getUploadManager().upload(filePath, false).subscribeWith(new io.reactivex.observers.DisposableObserver<String>() {
            @Override
            public void onNext(String s) {
                hideProgressDialog();
                setOrgLogo(s);
            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                ErrorHandler.handleServerError(e, (code, string) -> toast(string));
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * An empty logoUrl resets the logo; the same emptiness check picks the reset or set success
     * message.
     */
    private void setOrgLogo(String logoUrl) {
        showProgressDialog();
        adminService.setOrgLogo(orgId, logoUrl).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                ErrorHandler.handleServerError(e, (code, string) -> toast(string));
            }

            @Override
            public void onComplete() {
                hideProgressDialog();
                toast(TextUtils.isEmpty(logoUrl) ? R.string.admin_re_set_logo_success : R.string.admin_set_logo_success);
            }
        });
    }


    /**
     * First, warning-style confirmation; confirming opens the password dialog and then closes this
     * one. The orgId parameter shadows the field and always receives the field's value.
     */
    private void confirmCancelTeam(long orgId) {
        ConfirmDialog confirmDialog = new ConfirmDialog(AdminMainActivity.this);
        confirmDialog.setConfirmListener(() -> {
            cancelTeamWithPassword(orgId);
            confirmDialog.dismiss();
        });
        confirmDialog.setWarningMode(true);
        String content = getString(com.belrebex.base.R.string.cancel_team_dialog_content);
        confirmDialog.setTitle(getString(com.belrebex.base.R.string.cancel_team_dialog_title), content);
        confirmDialog.show();
    }

    /**
     * Second step of dissolving the team: a masked password field inside a confirmation dialog.
     */
    private void cancelTeamWithPassword(long orgId) {
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_edittext_layout, null);//获取自定义布局
        EditText edt = (EditText) layout.findViewById(com.belrebex.base.R.id.editText);
        edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//设置内容显示成*
        edt.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置内容显示成*

        ConfirmDialog confirmDialog = new ConfirmDialog(AdminMainActivity.this);
        confirmDialog.setConfirmListener(() -> {
            String pwdStr = edt.getText().toString();
            // With an empty password, confirming sends no request.
            if (TextUtils.isEmpty(pwdStr)) {
                return;
            }
            OrgRequest orgRequest = new OrgRequest(new OrgRequestParams());
            // The password is encrypted with EncryptUtils before it is sent to cancelTeam.
            orgRequest.cancelTeam(orgId, EncryptUtils.encrypt(pwdStr)).compose(RxSchedulers.ioToMain()).subscribe(l -> {
                ToastUtils.showToast(this, getString(com.belrebex.base.R.string.cancel_team_success));

                // Posts the contact manager's current org structure as EventOrgLoaded so
                // subscribers reload their org lists after the team is gone.
                EventOrgLoaded eventOrgLoaded = new EventOrgLoaded();
                eventOrgLoaded.orgList = AppContext.getInstance().getContactManager().getOrgStruct();
                EventBus.getDefault().post(eventOrgLoaded);

                confirmDialog.dismiss();

                // Avoids a second finish if the activity is already closing when the request
                // completes.
                if (!isFinishing()) {
                    finish();
                }
            }, throwable -> {
                ToastUtils.showToast(this, getString(com.belrebex.base.R.string.cancel_team_fail));
            });
        });
        confirmDialog.setWarningMode(true);
        confirmDialog.setAutoDismiss(true);

        String content = getString(com.belrebex.base.R.string.cancel_team_confirm_content);
        confirmDialog.setTitle("", content);
        edt.setHint(com.belrebex.base.R.string.cancel_team_confirm_hint);
        confirmDialog.setView(layout);

        confirmDialog.show();
    }

    /**
     * Cancelling unchecks the create-group switch so it does not stay on after the user backs out;
     * confirm behaviour comes entirely from the listener argument.
     */
    private void showConfirmDialog(String str, ConfirmDialog.ConfirmListener listener) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitle("", str);
        confirmDialog.setCancelListener(new ConfirmDialog.CancelListener() {
            @Override
            public void onCancel() {
                confirmDialog.dismiss();
                createGroupItem.getSwitchBtn().setChecked(false);
            }
        });
        confirmDialog.setConfirmListener(listener);
        confirmDialog.show();
    }

    /**
     * After confirmation, creates the group for (orgId, 0L). Success switches the item to its
     * created state; failure unchecks the switch and toasts the server's message.
     */
    private void createOrgGroup() {
        showConfirmDialog(getString(com.belrebex.base.R.string.create_org_group_tip), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                showProgressDialog();
                AppContext.getInstance().getGroupManager().createDeptGroup(orgId, 0L, new DataCallback() {
                    @Override
                    public void onDataReceived(Object object) {
                        hideProgressDialog();
                        updateCreateGroupView(true);
                        ToastUtils.showToast(AdminMainActivity.this, getString(com.belrebex.base.R.string.create_org_group_success));
                    }

                    @Override
                    public void onException(int errorCode, String errorMsg) {
                        hideProgressDialog();
                        createGroupItem.getSwitchBtn().setChecked(false);
                        ToastUtils.showToast(AdminMainActivity.this, errorMsg);
                    }
                });
            }
        });
    }

    /**
     * EventBus calls this on the main thread. The name is re-read from AccountManager rather than
     * taken from the event, then redisplayed with the 12-character limit.
     */
    public void onEventMainThread(EventOrgUpdated event) {
        orgName = com.belrebex.qoffice.biz.login.data.AccountManager.getInstance().getOrgName(orgId);
        refreshOrgName();
    }

    @Override
    protected void onDestroy() {
        // Without unregistering, the bus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
