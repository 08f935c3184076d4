/*
 * Screen where the user applies to be an organisation admin or recommends someone for it, or, when
 * a positive department id is passed, does the same for a department admin. The intent extras read
 * in onCreate pick one of three modes: department, info-error or plain organisation. The mode sets
 * the title, the carousel page data and which click handlers the two buttons receive. Each
 * successful application stores the current time in preferences under a key built from the
 * organisation, and the department where one is set. checkBtnStatus reads those keys at start to
 * disable a button already used, with a committed label.
 */
package com.belrebex.qoffice.biz.contacts.manager.applyadmin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.belrebex.base.R;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.RxUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.widget.rollviewpager.RollPagerView;
import com.belrebex.component.widget.rollviewpager.adapter.LoopPagerAdapter;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.exception.ErrorMessageUtils;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.widget.CustomizedButton;
import com.belrebex.core.widget.RollPagerBtnView;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.protocol.orgadminapplycenter.OAApplyUserInfo;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.data.ContactClientWrapper;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.SelectMemberActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.file.EventReporter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ApplyAdminActivity extends SwipeBackActivity {
    /**
     * Intent extra keys shared by the start helpers and onCreate; the group id extra is read only
     * later, inside the department recommend click.
     */
    private static final String GROUPID = "groupid";
    private static final String MORGID = "mOrgId";
    private static final String FROM = "from";
    private static final String EXTRA_PARAM_DEPTID = "deptId";
    /**
     * Value of the from extra that selects the info-error mode: its own title, texts and items,
     * the organisation-level click handlers, and an invisible footer.
     */
    public static final int FROM_INFO_ERROR = 1;
    @BindView(com.hpplay.link.R.id.title)
    TextView title;
    @BindView(R.id.btn_help)
    TextView mBtnHelp;
    @BindView(R.id.btn_apply)
    CustomizedButton mBtnApply;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.btn_recommend)
    CustomizedButton mBtRecommend;
    @BindView(R.id.roll_view)
    RollPagerBtnView rollPagerView;

    /**
     * Replaced on each showApplyDialog call; the confirm callback reads this field to dismiss the
     * dialog it belongs to.
     */
    private ConfirmDialog mTipDialog;
    /**
     * -1 when the extra is missing; goes into the preference keys and both apply requests.
     */
    private long mOrgId;
    /**
     * Defaults to 0; any value above 0 selects department mode everywhere in the activity,
     * including the swapped roles of the two buttons.
     */
    private long deptId;
    private int from;
    /**
     * Filled by initUI and handed to the carousel by setBtnView, so initUI must run before it.
     */
    private RollPagerBtnView.PageData rollPageData;
    /**
     * Holds the department apply request; onResume keeps whatever RxUtils.renewCompositeDisposable
     * returns for it, and onDestroy disposes it.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Plain organisation mode: no department or from extra is set, so both read as 0 in onCreate.
     */
    public static void startActivity(Context context, long OrgId) {
        Intent intent = new Intent(context, ApplyAdminActivity.class);
        intent.putExtra(MORGID, OrgId);
        context.startActivity(intent);
    }

    /**
     * Passing FROM_INFO_ERROR selects the info-error mode unless a department id is also present;
     * any other value acts like the plain mode.
     */
    public static void startActivity(Context context, long OrgId, int from) {
        Intent intent = new Intent(context, ApplyAdminActivity.class);
        intent.putExtra(MORGID, OrgId);
        intent.putExtra(FROM, from);
        context.startActivity(intent);
    }

    /**
     * A positive deptId selects department mode; no group id is sent, so the department recommend
     * click reads 0 for it.
     */
    public static void startActivity(Context context, long orgId, long deptId) {
        Intent intent = new Intent(context, ApplyAdminActivity.class);
        intent.putExtra(MORGID, orgId);
        intent.putExtra(EXTRA_PARAM_DEPTID, deptId);
        context.startActivity(intent);
    }

    /**
     * Also carries the group id that the department recommend click passes to the member picker.
     */
    public static void startActivity(Context context, long groupId, long orgId, long deptId) {
        Intent intent = new Intent(context, ApplyAdminActivity.class);
        intent.putExtra(GROUPID, groupId);
        intent.putExtra(MORGID, orgId);
        intent.putExtra(EXTRA_PARAM_DEPTID, deptId);
        context.startActivity(intent);
    }

    /**
     * Same extras as the four-argument starter, but launched so the caller receives a result under
     * its own request code.
     */
    public static void startActivityForResult(Activity activity, long groupId, long orgId, long deptId, int request) {
        Intent intent = new Intent(activity, ApplyAdminActivity.class);
        intent.putExtra(GROUPID, groupId);
        intent.putExtra(MORGID, orgId);
        intent.putExtra(EXTRA_PARAM_DEPTID, deptId);
        activity.startActivityForResult(intent, request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_admin);
        // Extras must be read before initUI, because deptId and from decide which texts and click
        // handlers it installs.
        mOrgId = getIntent().getLongExtra(MORGID, -1);
        deptId = getIntent().getLongExtra(EXTRA_PARAM_DEPTID, 0);
        from = getIntent().getIntExtra(FROM, 0);

        // Must precede any use of the bound view fields below.
        ButterKnife.bind(this);

        tvRule.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The rule page depends only on department mode, so the info-error mode also gets
                // the organisation page.
                if (deptId > 0){
                    CommonWebViewActivity.start(ApplyAdminActivity.this, "https://help.example/rule/department-admin.html", "");
                }else {
                    CommonWebViewActivity.start(ApplyAdminActivity.this, "https://help.example/rule/enterprise-admin.html", "");
                }
            }
        });

        // Order matters: initUI fills rollPageData and subscribes the button clicks, setBtnView
        // hands the data to the carousel, and checkBtnStatus then sets each button's enabled state
        // and label.
        initUI();
        setBtnView();
        checkBtnStatus();
    }


    private void initUI(){
        rollPageData = new RollPagerBtnView.PageData();

        ArrayList<RollPagerBtnView.BtnItem> items = new ArrayList<>();
        // Department mode takes precedence over the from extra for content and handlers, but the
        // footer check below looks only at from.
        if (deptId > 0) {
            title.setText(R.string.apply_recommend_dept_admin);

            rollPageData.title = getString(R.string.contacts_dept_admin_tip1);
            rollPageData.subtitle = getString(R.string.contacts_dept_admin_tip2);

            items.add(new RollPagerBtnView.BtnItem(getString(R.string.contacts_dept_admin_btn1),
                    getString(R.string.icon_font_gongsi), R.drawable.tjhsq_bmtxl));
            items.add(new RollPagerBtnView.BtnItem(getString(R.string.contacts_dept_admin_btn2),
                    getString(R.string.icon_font_dingwei_xian), R.drawable.tjhsq_bmkq));
            items.add(new RollPagerBtnView.BtnItem(getString(R.string.contacts_dept_admin_btn3),
                    getString(R.string.icon_font_fuzeren), R.drawable.tjhsq_szbmfzr));

            // In department mode mBtnApply recommends and mBtRecommend applies, which is why
            // checkBtnStatus swaps its preference keys.
            clickRecommendDeptAdmin();
            clickApplyDeptAdmin();
        }else {
            if (from == FROM_INFO_ERROR){
                title.setText(R.string.ziliaoyouwu);

                rollPageData.title = getString(R.string.contacts_no_admin_title);
                rollPageData.subtitle = getString(R.string.contacts_no_admin_sub_title);

                items.add(new RollPagerBtnView.BtnItem(getString(R.string.contacts_admin_info_error_btn1),
                        getString(R.string.icon_font_guanlirenyuan), com.belrebex.sscy.R.drawable.zlyw_gl));
                items.add(new RollPagerBtnView.BtnItem(getString(R.string.contacts_admin_info_error_btn2),
                        getString(R.string.icon_font_hr), com.belrebex.sscy.R.drawable.zlyw_hr));
                items.add(new RollPagerBtnView.BtnItem(getString(R.string.contacts_admin_info_error_btn3),
                        getString(R.string.icon_font_xingzheng), com.belrebex.sscy.R.drawable.zlyw_xz));
            }else {
                title.setText(R.string.apply_recommend_admin);

                rollPageData.title = getString(R.string.contacts_admin_tip1);
                rollPageData.subtitle = getString(R.string.contacts_admin_tip2);

                items.add(new RollPagerBtnView.BtnItem(getString(R.string.contacts_admin_btn1), getString(R.string.icon_font_gongsi), R.drawable.tjhsq_qytxl));
                items.add(new RollPagerBtnView.BtnItem(getString(R.string.contacts_admin_btn2), getString(R.string.icon_font_dingwei_xian), R.drawable.tjhsq_qykq));
                items.add(new RollPagerBtnView.BtnItem(getString(R.string.contacts_admin_btn3), getString(R.string.icon_font_guanlirenyuan), R.drawable.tjhsq_fpqtgly));
            }

            // The info-error and plain modes share these organisation handlers; only the title,
            // texts, items and footer differ.
            clickRecommend();
            clickApply();
        }
        rollPageData.items = items;
        // INVISIBLE rather than GONE keeps the footer's space in the layout.
        if (from == FROM_INFO_ERROR){
            findViewById(R.id.foot_layout).setVisibility(View.INVISIBLE);
        }
    }

    private void setBtnView(){
        rollPagerView.setData(rollPageData);
    }


    private void clickRecommendDeptAdmin(){
        // throttleFirst drops further taps within 300 ms of one that got through, so a double tap
        // opens the picker once.
        RxView.clicks(mBtnApply).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // Read on each click from the launching intent; 0 when no group id extra was passed.
            long groupId = getIntent().getLongExtra(GROUPID, 0);
            // Both branches use request code 111, which onActivityResult matches to disable this
            // button after a successful pick.
            if (groupId == 0 && deptId ==0){
                SelectPersonActivity.startOrgActivityForResult(this, mOrgId, 13, 114, 0, 1, 111);
            }else {
                EventReporter.onEvent(EventIds.RECOMMEND_DEPT_ADMIN);
                SelectMemberActivity.startForDepartment(this, String.valueOf(groupId), 5, mOrgId, deptId, 111);
            }
        });
    }

    private void clickApplyDeptAdmin(){
        RxView.clicks(mBtRecommend).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // Role checks come first, then a positive deptId must be one of the user's own
            // departments; Long.valueOf throws if the stored user id is not numeric.
            if (canApplyAdmin()) {
                if (deptId > 0 && !AppContext.getInstance().getContactManager().isMyDepartment(mOrgId, deptId, Long.valueOf(AccountManager.getInstance().getUserId()))){
                    ToastUtils.showToast(this, R.string.apply_error_only_self_dept);
                    return;
                }
                EventReporter.onEvent(EventIds.APPLY_DEPT_ADMIN);
                showApplyDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later adds go to the instance returned here, not necessarily the old one.
        subscriptions = RxUtils.renewCompositeDisposable(subscriptions);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing ends pending department requests so their callbacks do not touch the finished
        // screen.
        RxUtils.dispose((Disposable) subscriptions);
    }

    //判断是否需要禁止点击按钮
    private void checkBtnStatus() {
        long applyTime;
        long recommendTime;
        if (deptId > 0){
            // In department mode the two buttons swap roles: the recommend button applies, the apply button recommends
            recommendTime = PreferenceManager.getInstance().getLong("apply_dept_admin_" + mOrgId + "_" + deptId);
            applyTime = PreferenceManager.getInstance().getLong("recommend_dept_admin_" + mOrgId + "_" + deptId);
        }else {
            applyTime = PreferenceManager.getInstance().getLong("apply_admin_" + mOrgId);
            recommendTime = PreferenceManager.getInstance().getLong("recommend_admin_" + mOrgId);
        }
        // Each button is disabled when CommonUtils.isSameDay accepts its stored time, and enabled
        // with its normal label otherwise.
        if (CommonUtils.isSameDay(applyTime)) {
            setApplyBtnStatus(false);
        } else {
            setApplyBtnStatus(true);
        }

        setRecommendBtnStatus(!CommonUtils.isSameDay(recommendTime));
    }

    //禁止点击荐贤按钮
    private void setRecommendBtnStatus(boolean flag) {
        // Enabled state and label change together; the label depends on deptId because in
        // department mode this button applies rather than recommends.
        mBtRecommend.setEnabled(flag);
        if (!flag) {
            if (deptId > 0){
                mBtRecommend.setText(R.string.contacts_apply_manager_commit);
            }else {
                mBtRecommend.setText(R.string.contacts_recommend_manager_commit);
            }
        } else {
            if (deptId > 0) {
                mBtRecommend.setText(R.string.apply_admin_apply_for_dept_admin);
            }else {
                mBtRecommend.setText(R.string.apply_admin_recommend_admin);
            }
        }
    }

    //禁止申请按钮
    private void setApplyBtnStatus(boolean flag) {
        // Counterpart of setRecommendBtnStatus for mBtnApply, which recommends in department mode;
        // the disabled state shows a committed label.
        mBtnApply.setEnabled(flag);
        if (flag) {
            if (deptId > 0){
                mBtnApply.setText(R.string.apply_admin_recommend_dept_admin);
            }else {
                mBtnApply.setText(R.string.apply_admin_apply_for_admin);
            }
        } else {
            if (deptId > 0){
                mBtnApply.setText(R.string.contacts_recommend_manager_commit);
            }else {
                mBtnApply.setText(R.string.contacts_apply_manager_commit);
            }
        }
    }

    @Override
    @OnClick({com.belrebex.sscy.R.id.back, R.id.btn_help})
    public void onClick(View view) {
        // Only the back and help ids are routed here by the bindings; any other id does nothing.
        switch (view.getId()) {
            case com.belrebex.sscy.R.id.back:
                finish();
                break;
            case R.id.btn_help:
                EventReporter.onEvent(EventIds.APPLY_ADMIN_HELP);
                AppUtils.showHelpCallMenu(this);
                break;
            default:
                break;
        }
    }

    public void clickApply() {
        // The event is logged on every tap that passes the throttle, before the role check,
        // whereas the department handler logs only after its checks pass.
        RxView.clicks(mBtnApply).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            EventReporter.onEvent(EventIds.APPLY_ADMIN);
            if (canApplyAdmin()) {
                showApplyDialog();
            }
        });
    }

    /**
     * Returns false after showing a toast when the stored admin info makes the user ineligible; no
     * admin info, or an empty role list, lets the application through.
     */
    private boolean canApplyAdmin() {
        String uid = AccountManager.getInstance().getUserId();

        AdminInfo adminInfo = AccountManager.getInstance().getAdminInfo(mOrgId, uid);
        if (adminInfo != null) {
            String message = "";
            // The mobile check runs only when roles exist; after it the first matching role sets
            // the message, in the order 2, 0, 3, 1. Example: roles [1, 3] with deptId 5 take the
            // role 3 branch, which sets nothing in department mode, so role 1 is never tested and
            // the user may apply.
            if (!CollectionUtils.isEmpty((Collection) adminInfo.getRoles())){
                if (TextUtils.isEmpty(adminInfo.getMobile())) {
                    message = getString(R.string.apply_error_is_no_mobile);
                } else if (adminInfo.getRoles().contains(2)){
                    message = getString(R.string.apply_error_is_boss);
                } else if (adminInfo.getRoles().contains(0)){
                    message = getString(R.string.apply_error_is_admin);
                } else if (adminInfo.getRoles().contains(3)){
                    if (deptId == 0) {
                        message = getString(R.string.apply_error_is_dept_chief);
                    }
                } else if (adminInfo.getRoles().contains(1)){
                    message = getString(R.string.apply_error_is_dept_admin);
                }
            }

            if (!TextUtils.isEmpty(message)) {
                toast(message);
                return false;
            }
        }

        return true;
    }

    private void showApplyDialog() {
        // A fresh layout and EditText per call; the confirm lambda captures this EditText to read
        // the reason.
        LinearLayout contentLayout = (LinearLayout) LayoutInflater.from(this).inflate(com.belrebex.sscy.R.layout.dialog_edittext_layout, null);
        EditText editText = (EditText) contentLayout.findViewById(R.id.editText);

        // Confirm sends a request only for non-empty text, choosing the department or organisation
        // call by deptId; the result arrives asynchronously after the dialog is dismissed. Empty
        // text only shows a tip.
        mTipDialog = new ConfirmDialog(this, () -> {
            String content = editText.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                if (deptId > 0){
                    applyDeptAdmin(content);
                }else {
                    apply(mOrgId, content);
                }
                mTipDialog.dismiss();
                EventReporter.onEvent(EventIds.APPLY_ADMIN_CONFIRM);
            } else {
                ToastUtils.showTextToast(ApplyAdminActivity.this, getString(R.string.apply_admin_empty_tip));
            }
        });

        // Cancel just logs an event; nothing is sent.
        mTipDialog.setCancelListener(() -> EventReporter.onEvent(EventIds.APPLY_ADMIN_CANCEL));

        mTipDialog.setAutoDismiss(true);
        mTipDialog.setCancelVisible(true);
        mTipDialog.setTitleAndContent(getString(R.string.apply_admin_title), getString(R.string.apply_admin_tip));
        editText.setHint(R.string.apply_admin_hint);
        mTipDialog.setCustomView(contentLayout);

        mTipDialog.show();
    }

    public void clickRecommend() {
        // No role check here: every throttled tap opens the organisation picker, and a RESULT_OK
        // return with code 111 disables this button in onActivityResult.
        RxView.clicks(mBtRecommend).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            EventReporter.onEvent(EventIds.RECOMMEND_ADMIN);
            SelectPersonActivity.startOrgActivityForResult(ApplyAdminActivity.this, mOrgId, 13, 114, 0, 1, 111);
        });
    }

    private void apply(long orgId, String reason) {
        String uid = AccountManager.getInstance().getUserId();

        // The user's own record in this organisation supplies mobile, name and job title; with no
        // record the method returns silently, with no request and no message.
        List<UserVo> userVos = DbManager.getInstance().getUserManager().queryUsersByOrgIdAndUid(orgId, Long.valueOf(uid));
        if (userVos == null || userVos.isEmpty()) {
            return;
        }

        OAApplyUserInfo oaApplyUserInfo = new OAApplyUserInfo();
        // Only the first record is used when several match.
        UserVo userVo = userVos.get(0);
        oaApplyUserInfo.setMobile(userVo.mobile);
        oaApplyUserInfo.setName(userVo.name);
        oaApplyUserInfo.setJob(userVo.title);

        mCompositeSubscription.add(ContactClientWrapper.getInstance().applyAdmin(orgId, reason, oaApplyUserInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                // On success the button is disabled and the time stored under a key such as
                // apply_admin_42 for organisation 42, which checkBtnStatus reads on the next
                // start.
                setApplyBtnStatus(false);
                PreferenceManager.getInstance().putLong("apply_admin_" + orgId, System.currentTimeMillis());
            }

            @Override
            public void onError(Throwable throwable) {
                // Failures only show a message; the button stays enabled, so the user can try
                // again.
                ToastUtils.showTextToast(ApplyAdminActivity.this, ErrorMessageUtils.getErrorMessage(ApplyAdminActivity.this, (Exception) throwable));
            }
        }));
    }

    private void applyDeptAdmin(String reason) {
        // Runs on the io scheduler and delivers on the main thread, so the callbacks may update
        // views.
        subscriptions.add(AppContext.getInstance().getContactManager().applyDeptAdmin(mOrgId, deptId, reason).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                // mBtRecommend is the apply button in department mode, so it is the one disabled;
                // organisation 42 and department 7 give the key apply_dept_admin_42_7, which
                // checkBtnStatus reads into recommendTime.
                setRecommendBtnStatus(false);
                PreferenceManager.getInstance().putLong("apply_dept_admin_" + mOrgId + "_" + deptId, System.currentTimeMillis());
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.showTextToast(ApplyAdminActivity.this, ErrorMessageUtils.getErrorMessage(ApplyAdminActivity.this, (Exception) throwable));
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return for request code 111 counts; the current mode's recommend
        // button is disabled, mBtnApply in department mode, and no time is stored here.
        if (resultCode == RESULT_OK && requestCode == 111) {
            if (deptId > 0){
                setApplyBtnStatus(false);
            }else {
                setRecommendBtnStatus(false);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    static class MLoopPagerAdapter extends LoopPagerAdapter {
        private LayoutInflater inflater;
        /**
         * Null until setData; getRealCount treats null as zero items.
         */
        private ArrayList<Integer> customizes = null;


        public MLoopPagerAdapter(RollPagerView viewPager, Context context) {
            super(viewPager);
            this.inflater = LayoutInflater.from(context);
        }

        public void setData(ArrayList<Integer> datas) {
            // Keeps the caller's list itself, so later changes to it show after the next refresh.
            customizes = datas;
            notifyDataSetChanged();
        }

        public void rmData(Customize ad) {
            if (customizes != null) {
                customizes.remove(ad);
                AppContext.getInstance().getAdvertManager().setCustomizeStatus(ad, 0);
                notifyDataSetChanged();
            }
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // A new item view and holder on every call, with no reuse; inflating with a null
            // parent ignores the item root's layout params.
            RelativeLayout bannerItem = (RelativeLayout) inflater.inflate(R.layout.banner_item, null);
            ViewHolder holder = new ViewHolder(bannerItem);
            Uri mUri = Uri.parse("res:///" + String.valueOf(customizes.get(position)));
            holder.img.setImageURI(mUri);
            holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The close view from the shared banner item layout is hidden for these items.
            holder.close.setVisibility(View.GONE);

            return bannerItem;
        }

        @Override
        public int getRealCount() {
            // Count before looping; 0 while no data is set.
            return customizes == null ? 0 : customizes.size();
        }

        /**
         * Holds the image and close views of one banner item, bound with ButterKnife in its
         * constructor.
         */
        class ViewHolder {

            @BindView(R.id.img)
            SimpleDraweeView img;
            @BindView(com.belrebex.sscy.R.id.close)
            View close;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
