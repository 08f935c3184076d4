/*
 * Shows the meeting-room settings screen for the current organization and lets the user edit two
 * member lists: exempt approvers and meeting staff. When the view is created it asks
 * SettingPresenter to load both lists without opening a picker, which caches each list and fills
 * its count row. Tapping one of those rows reloads that list with the picker flag set, so the
 * presenter's callback opens a person selector seeded from fresh data. The selector's result comes
 * back through onActivityResult, where a changed list goes back to the presenter to save. The
 * admin and device rows only launch other screens.
 */
package com.belrebex.qoffice.biz.meetingroom.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.MBaseFragment;
import com.belrebex.core.widget.ItemMenuView;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.meetingroom.ManagerDevicesActivity;
import com.belrebex.qoffice.biz.meetingroom.RoomAdminManagerActivity;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentSetting extends MBaseFragment implements SettingContract.SettingView {
    @BindView(R.id.admin_layout)
    ItemMenuView adminLayout;
    @BindView(R.id.exempt_approver_layout)
    ItemMenuView exemptApproverLayout;
    @BindView(R.id.meet_staff_layout)
    ItemMenuView meetStaffLayout;
    @BindView(R.id.meet_setting_layout)
    ItemMenuView meetSettingLayout;

    private SettingPresenter presenter;
    /**
     * Read once in onCreate, so every load, save and launched screen uses the organization that
     * was current when the fragment was created.
     */
    private long orgId;

    /**
     * Last lists delivered by the presenter; onActivityResult compares the selector's result
     * against them to skip the save when nothing changed. Only loads replace them, and each picker
     * is opened by a load, so the comparison uses the list the picker was seeded with.
     */
    private List<UserVo> exemptApprovers;
    private List<UserVo> meetStaffs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.orgId = AccountManager.getInstance().getCurrentOrgId();
        presenter = new SettingPresenter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_setting, container, false);

        ButterKnife.bind(this, layout);

        // The false flag only caches the lists and sets the counts; no picker opens on first
        // display.
        presenter.loadExemptApprovers(orgId, false);
        presenter.loadMeetStaffs(orgId, false);

        return layout;
    }

    @Override
    public void onDestroy() {
        // Detached before super so pending presenter requests are disposed and cannot call back
        // into this fragment after it is destroyed.
        presenter.detachView();
        super.onDestroy();
    }

    @OnClick(R.id.back)
    public void onBack() {
        getActivity().finish();
    }

    @OnClick({R.id.admin_layout, R.id.meet_setting_layout, R.id.meet_staff_layout, R.id.exempt_approver_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.admin_layout:
                RoomAdminManagerActivity.start(getActivity(), orgId);
                break;
            case R.id.meet_setting_layout:
                ManagerDevicesActivity.start(getContext(), orgId);
                break;
            case R.id.meet_staff_layout:
                // Reloads with the flag set instead of opening the picker directly, so the picker
                // starts from the server's current list.
                presenter.loadMeetStaffs(orgId, true);
                break;
            case R.id.exempt_approver_layout:
                presenter.loadExemptApprovers(orgId, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void showExemptApprovers(ArrayList<UserVo> approverList, boolean repSelector) {
        exemptApprovers = approverList;

        // With no approvers the organization picker opens with nothing preselected; otherwise the
        // receiver picker opens with the current approvers preselected. Request code 1111 routes
        // the result to the approver branch of onActivityResult.
        if (repSelector) {
            if (CollectionUtils.isEmpty(approverList)) {
                SelectPersonActivity.startOrgActivityForResult(this, 1, 500, 0, orgId, AccountManager.getInstance().getOrgName(orgId), 1, null, 1111);
            } else {
                SelectReceiverActivity.startCommonActivityForResult(this, 1, 500, 0, orgId, AccountManager.getInstance().getOrgName(orgId), 1, approverList, 1111);
            }
        }
        updateExemptApproverCount(approverList.size());
    }

    @Override
    public void showMeetStaffs(ArrayList<UserVo> staffList, boolean repSelector) {
        meetStaffs = staffList;

        // Same choice as for approvers, with request code 1112 so onActivityResult saves the
        // result as meeting staff.
        if (repSelector) {
            if (CollectionUtils.isEmpty(staffList)) {
                SelectPersonActivity.startOrgActivityForResult(this, 1, 100, 0, orgId, AccountManager.getInstance().getOrgName(orgId), 1, null, 1112);
            } else {
                SelectReceiverActivity.startCommonActivityForResult(this, 1, 100, 0, orgId, AccountManager.getInstance().getOrgName(orgId), 1, staffList, 1112);
            }
        }
        updateMeetStaffCount(staffList.size());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picker that does not return RESULT_OK leaves both lists unsaved.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1111:
                    ArrayList<UserVo> approverList = (ArrayList<UserVo>) WeakExtraStore.getFromIntent(data, "userList");
                    if (!CollectionUtils.isSameElements(exemptApprovers, approverList)) {
                        // Approvers are saved as uid strings, and an empty or null selection
                        // becomes an empty list, so clearing every approver is still sent to the
                        // presenter.
                        ArrayList<String> uidList = new ArrayList<>();
                        if (!CollectionUtils.isEmpty(approverList)) {
                            for (UserVo vo : approverList) {
                                uidList.add(String.valueOf(vo.uid));
                            }
                        }
                        presenter.saveExemptApprovers(orgId, uidList);
                    }
                    break;
                case 1112:
                    List<UserVo> staffList = (List<UserVo>) WeakExtraStore.getFromIntent(data, "userList");
                    if (!CollectionUtils.isSameElements(meetStaffs, staffList)) {
                        // Staff are passed as UserVo objects; the presenter converts them to
                        // member records itself.
                        presenter.saveMeetStaffs(orgId, staffList);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showExemptApproverCount(int count) {
        toast(com.belrebex.base.R.string.edit_successful);
        updateExemptApproverCount(count);
    }

    @Override
    public void showMeetStaffCount(int count) {
        toast(com.belrebex.base.R.string.edit_successful);
        updateMeetStaffCount(count);
    }

    private void updateExemptApproverCount(int approverCount) {
        // A count of zero leaves the value blank; for example 3 shows as "3" and 0 as an empty
        // string.
        exemptApproverLayout.setValue(approverCount == 0 ? "" : String.valueOf(approverCount), true);
    }

    private void updateMeetStaffCount(int staffCount) {
        meetStaffLayout.setValue(staffCount == 0 ? "" : String.valueOf(staffCount), true);
    }
}
