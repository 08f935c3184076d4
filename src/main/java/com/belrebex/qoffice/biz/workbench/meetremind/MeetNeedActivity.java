/*
 * Lets the user edit a meeting's need-related settings and then writes them back into the
 * MeetInviteVo it was opened with. onCreate fetches that object from WeakExtraStore and clones it
 * into editingVo; it also makes sure the clone has a MeetNeedVO, binds the listeners, draws the
 * screen and asks the presenter to load data. The listeners write into editingVo, and refreshUi
 * redraws the screen from it. The presenter answers through onDevicesAndMembersLoaded, which
 * stores the device and staff lists and redraws. submit validates the edits, copies them onto
 * originalVo and finishes with RESULT_OK; back finishes without a result.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.BasePresenter;
import com.belrebex.core.util.MessageTextFormatter;
import com.belrebex.core.util.UiHelper;
import com.belrebex.core.widget.SmileEditText;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.widget.tagview.FlowLayoutTagView;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.meetingroom.model.Device;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteMemberVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetNeedVO;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 会议需求
 */
public class MeetNeedActivity extends SwipeBackActivity implements MeetNeedView {

    /**
     * Only submit writes to this object, and the result Intent has no extras, so edits reach the
     * caller only through the setters called on it there.
     */
    private MeetInviteVo originalVo; // 从intent中获取到的原始数据
    /**
     * Every listener writes here, so leaving without submit discards all changes.
     */
    private MeetInviteVo editingVo; // 正在编辑，还未提交的数据
    /**
     * Full list of selectable devices from the presenter; null until onDevicesAndMembersLoaded
     * runs, and submit prunes saved devices against it.
     */
    private List<Device> devices;
    /**
     * Staff from the last load; it is copied into editingVo only in mode 1 while the staff list
     * has not been marked updated.
     */
    private List<MeetInviteMemberVo> staffList;

    /**
     * Read from the "mTypeMode" extra; start() does not set it, so that path gets the default 1,
     * which turns on default staff filling.
     */
    int typeMode;

    @BindView(R.id.back)
    FontIcon backFi;
    @BindView(com.hpplay.link.R.id.title)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;

    @BindView(R.id.need_sbtn)
    SwitchButton needSbtn;
    @BindView(R.id.need_layout)
    RelativeLayout needLayout;
    @BindView(R.id.device_list)
    FlowLayoutTagView<Device> deviceList;
    @BindView(R.id.mark_et)
    SmileEditText markEt;
    @BindView(R.id.text_limit_tv)
    TextView textLimitTv;
    @BindView(R.id.open_need_layout)
    LinearLayout openNeedLayout;
    @BindView(R.id.approve_sbtn)
    SwitchButton approveSbtn;
    @BindView(R.id.approve_layout)
    RelativeLayout approveLayout;
    @BindView(R.id.scroll_view)
    CustomScrollView scrollView;
    @BindView(R.id.select_person_title_tv)
    TextView selectPersonTitleTv;

    @BindView(R.id.member1_avatar_view)
    AvatarImageView member1AvatarView;
    @BindView(R.id.member2_avatar_view)
    AvatarImageView member2AvatarView;
    @BindView(R.id.member3_avatar_view)
    AvatarImageView member3AvatarView;
    @BindView(R.id.members_count_tv)
    TextView membersCountTv;
    @BindView(R.id.members_layout)
    LinearLayout mStaffView;

    /**
     * onCreate casts getPresenter() to MeetNeedPresenter, so whatever newPresenter returns must be
     * of that type.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Starts without a mode, so onCreate falls back to typeMode 1.
     */
    public static void start(Activity context, MeetInviteVo meetInviteVo, int requestCode) {
        Intent intent = new Intent(context, MeetNeedActivity.class);
        WeakExtraStore.putInIntent(intent, "mMeetInviteVo", meetInviteVo);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startWithMode(Activity context, MeetInviteVo meetInviteVo, int typeMode, int requestCode) {
        Intent intent = new Intent(context, MeetNeedActivity.class);
        WeakExtraStore.putInIntent(intent, "mMeetInviteVo", meetInviteVo);
        intent.putExtra("mTypeMode", typeMode);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_create_meetneed;
    }

    public MeetNeedPresenter newPresenter() {
        return new MeetNeedPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate, because an Android theme must be set before any view is
        // inflated.
        UiHelper.applyFontSizeAnimationTheme(this);
        super.onCreate(savedInstanceState);

        // The "mMeetInviteVo" extra must be present, because it is cloned at once.
        originalVo = (MeetInviteVo) WeakExtraStore.getFromIntent(getIntent(), "mMeetInviteVo");
        editingVo = originalVo.clone();

        typeMode = getIntent().getIntExtra("mTypeMode", 1);

        // From here on MeetNeedVO is non-null, which lets the listeners, refreshUi and submit call
        // getMeetNeedVO() without checks.
        if (editingVo.getMeetNeedVO() == null) {
            editingVo.setMeetNeedVO(new MeetNeedVO());
        }

        // Listeners go on before refreshUi; the switches are then set with no-event calls, but
        // markEt.setText still fires the TextWatcher, which writes the same remark back.
        bindListeners();
        refreshUi();

        ((MeetNeedPresenter) getPresenter()).loadData();
    }

    /**
     * Finishing without setResult hands the caller RESULT_CANCELED and leaves originalVo
     * untouched.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 绑定各种监听器
     */
    private void bindListeners() {
        setOnClickListener(backFi, view -> onBackPressed());
        setOnClickListener(rightTv, v -> submit());

        // Turning the need switch on or off also redraws the screen, which shows or hides
        // openNeedLayout.
        needSbtn.setOnCheckedChangeListener((v, isChecked) -> {
            editingVo.setMeetNeed(isChecked);
            refreshUi();
        });
        markEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // The hint is filled with the current length and the 128 limit, e.g. 5 and 128 for
                // a five-character remark.
                String hintTitle = MeetNeedActivity.this.getString(R.string.hint_content_length, s.length(), 128);
                final String inputCount = s.length() + "";
                // Input is not cut at 128; past that the count prefix turns the caution color,
                // e.g. the 3 digits of "130".
                if (s.length() > 128) {
                    // The prefix length passed is the number of digits in the count, e.g. 3 for
                    // 130, not the count itself.
                    CharSequence fstyle = StringUtils.colorPrefix(hintTitle, inputCount.length(), MeetNeedActivity.this.getResources()
                            .getColor(com.belrebex.base.R.color.c_caution), MeetNeedActivity.this.getResources().getColor(R.color.c_gray4));
                    textLimitTv.setText(fstyle);
                } else {
                    CharSequence fstyle = StringUtils.colorPrefix(hintTitle, inputCount.length(), MeetNeedActivity.this.getResources()
                            .getColor(R.color.c_dark), MeetNeedActivity.this.getResources().getColor(R.color.c_gray4));
                    textLimitTv.setText(fstyle);
                }

                // The remark is stored on every change, including the programmatic setText in
                // refreshUi.
                editingVo.getMeetNeedVO().setRemark(s.toString());
            }
        });

        // Current staff are converted to UserVo and preselected in the receiver picker; with no
        // staff the org-branch picker opens instead. Both pickers use request code 30000, which
        // onActivityResult matches.
        setOnClickListener(mStaffView, v -> {
            List<MeetInviteMemberVo> userVos = editingVo.getMeetNeedVO().getStaffList();
            ArrayList<UserVo> userList = new ArrayList<>();
            if (!CollectionUtils.isEmpty(userVos)) {
                for (MeetInviteMemberVo vo : userVos) {
                    userList.add(new UserVo(vo));
                }
                SelectReceiverActivity.startCommonActivityForResult(this, 1, 100, 0, AccountManager
                        .getInstance().getCurrentOrgId(), AccountManager.getInstance().getCurrentOrgName(), 1, userList, 30000);
            } else {
                SelectPersonActivity.startOrgBranchActivityForResult(this, AccountManager.getInstance().getCurrentOrgId(),
                        AccountManager.getInstance().getCurrentOrgName(), null, 1, 100, 0, 1, userList, 30000);
            }
        });

        // Only the flag is stored; nothing is redrawn.
        approveSbtn.setOnCheckedChangeListener((v, isChecked) -> editingVo.setOpenLeaveApprove(isChecked));
    }

    /**
     * 提交数据到intent返回
     */
    private void submit() {
        // Validation runs only when meeting need is on; with it off, submit always succeeds.
        if (editingVo.getMeetNeed()) {
            // Removes saved devices that are missing from the loaded list, or clears them all if
            // nothing was loaded. Example: saved [A,B] and loaded [A,C] leave [A]. The loop runs
            // backwards so that remove(i) does not shift indices not yet visited.
            if (editingVo.getMeetNeedVO() != null && !CollectionUtils.isEmpty(editingVo.getMeetNeedVO().getDevices())) {
                List<Device> devices = editingVo.getMeetNeedVO().getDevices();
                if (CollectionUtils.isEmpty(this.devices)) {
                    devices.clear();
                } else {
                    for (int i = devices.size() - 1; i >= 0; i--) {
                        if (!this.devices.contains(devices.get(i))) {
                            devices.remove(i);
                        }
                    }
                }
            }

            // Fails only when the remark, the pruned saved devices and the tag view's data are all
            // empty.
            if (TextUtils.isEmpty(editingVo.getMeetNeedVO().getRemark()) &&
                    CollectionUtils.isEmpty(editingVo.getMeetNeedVO().getDevices()) &&
                    CollectionUtils.isEmpty(deviceList.getData())) {
                showError(getString(R.string.meet_need_no_hint));
                return;
            }
        }

        // Saved devices become whatever deviceList holds now, replacing the pruned list above.
        editingVo.getMeetNeedVO().setDevices(deviceList.getData());
        // Marks the need data as edited whenever submit gets this far.
        editingVo.getMeetNeedVO().setUpdated(true);

        originalVo.setMeetNeed(editingVo.getMeetNeed());     // 是否需要摆会
        // With meeting need off, the original gets a null MeetNeedVO, so remark, devices and staff
        // are dropped.
        originalVo.setMeetNeedVO(editingVo.getMeetNeed() ? editingVo.getMeetNeedVO() : null);
        originalVo.setOpenLeaveApprove(editingVo.getOpenLeaveApprove());

        // The empty Intent only signals success; the data travels through the setters on
        // originalVo above.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 根据Vo状态显示Ui
     */
    private void refreshUi() {
        selectPersonTitleTv.setText(R.string.meet_need_staff);

        // The no-event setter keeps the switch listener, which itself calls refreshUi, from
        // running again.
        needSbtn.setCheckedImmediatelyNoEvent(editingVo.getMeetNeed());

        if (editingVo.getMeetNeed()) {
            openNeedLayout.setVisibility(View.VISIBLE);
            // The tag view shows only once devices have loaded, with the whole list and the saved
            // selection passed in.
            if (CollectionUtils.isNotEmpty(devices)) {
                deviceList.setVisibility(View.VISIBLE);
                deviceList.setData(devices, editingVo.getMeetNeedVO().getDevices());
            } else {
                deviceList.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(editingVo.getMeetNeedVO().getRemark())) {
                markEt.setText(MessageTextFormatter.format(this, editingVo.getMeetNeedVO().getRemark()));
                // Puts the cursor at the end of the restored remark.
                markEt.setSelection(editingVo.getMeetNeedVO().getRemark().length());
            } else {
                markEt.setText("");
            }

            // Staff avatars are redrawn only while the need section is visible.
            refreshMembers();
        } else {
            openNeedLayout.setVisibility(View.GONE);
        }

        // Always synced, even when the need section is hidden.
        approveSbtn.setCheckedImmediatelyNoEvent(editingVo.getOpenLeaveApprove());
    }

    /**
     * Hides every avatar and the count, then shows one avatar per member for up to three. For
     * more, it shows the first three plus the formatted total, e.g. three avatars and a count of 5
     * for five members.
     */
    private void refreshMembers() {

        membersCountTv.setVisibility(View.GONE);
        member1AvatarView.setVisibility(View.GONE);
        member2AvatarView.setVisibility(View.GONE);
        member3AvatarView.setVisibility(View.GONE);

        List<MeetInviteMemberVo> vos = editingVo.getMeetNeedVO().getStaffList();
        if (!CollectionUtils.isEmpty(vos)) {
            switch (vos.size()) {
                case 1:
                    member1AvatarView.setAvatar(vos.get(0).getName(), vos.get(0).getUid());
                    member1AvatarView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    member1AvatarView.setAvatar(vos.get(0).getName(), vos.get(0).getUid());
                    member2AvatarView.setAvatar(vos.get(1).getName(), vos.get(1).getUid());
                    member1AvatarView.setVisibility(View.VISIBLE);
                    member2AvatarView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    member1AvatarView.setAvatar(vos.get(0).getName(), vos.get(0).getUid());
                    member2AvatarView.setAvatar(vos.get(1).getName(), vos.get(1).getUid());
                    member3AvatarView.setAvatar(vos.get(2).getName(), vos.get(2).getUid());
                    member1AvatarView.setVisibility(View.VISIBLE);
                    member2AvatarView.setVisibility(View.VISIBLE);
                    member3AvatarView.setVisibility(View.VISIBLE);
                    break;
                default:
                    member1AvatarView.setAvatar(vos.get(0).getName(), vos.get(0).getUid());
                    member2AvatarView.setAvatar(vos.get(1).getName(), vos.get(1).getUid());
                    member3AvatarView.setAvatar(vos.get(2).getName(), vos.get(2).getUid());
                    membersCountTv.setText(String.format(getString(R.string.task_member_more), vos.size()));
                    member1AvatarView.setVisibility(View.VISIBLE);
                    member2AvatarView.setVisibility(View.VISIBLE);
                    member3AvatarView.setVisibility(View.VISIBLE);
                    membersCountTv.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the staff list as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Both staff pickers return here with 30000.
            case 30000:
                List<UserVo> userList = (List<UserVo>) WeakExtraStore.getFromIntent(data, "userList");
                List<MeetInviteMemberVo> meetInviteMemberVos = new ArrayList<>();
                // A null or empty pick yields an empty staff list, not a null one.
                if (!CollectionUtils.isEmpty(userList)) {
                    for (UserVo vo : userList) {
                        meetInviteMemberVos.add(new MeetInviteMemberVo(vo));
                    }
                }

                // Sets updated, so in mode 1 a load that finishes afterwards keeps this list.
                editingVo.getMeetNeedVO().setStaffList(meetInviteMemberVos);
                editingVo.getMeetNeedVO().setUpdated(true);
                // Only the avatar row is redrawn, so the remark and switches are not reset.
                refreshMembers();
                break;
        }
    }

    @Override
    public void onDevicesAndMembersLoaded(List<Device> devices, List<MeetInviteMemberVo> staffList) {
        // Kept for submit's pruning and for refreshUi's tag view.
        this.devices = devices;
        this.staffList = staffList;

        // 未手动修改过时, 默认填充加载到的人员
        if (typeMode == 1 && !editingVo.getMeetNeedVO().isUpdated()) {
            // An empty or null loaded list still replaces the current staff here.
            editingVo.getMeetNeedVO().setStaffList(staffList);
        }

        // Redraws everything, including resetting markEt from the stored remark.
        refreshUi();
    }
}
