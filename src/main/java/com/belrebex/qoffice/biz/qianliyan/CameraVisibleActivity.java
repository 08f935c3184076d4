/*
 * Edits which departments and users may see a camera. The camera arrives as the "cameraVO" extra,
 * and CameraPowerPresenter.loadPower returns its current permissions through showPower. Those fill
 * selectedDeparts and selectedUsers, which refreshSelectionText draws. Contact pickers started
 * with request 1000 (departments) or 1001 (users) replace those lists. Confirm builds a
 * CameraPowerVO from the org id and the selected ids, attaches it to the camera and asks the
 * presenter to save; onSaveSuccess then returns the camera as RESULT_OK under "cameraVO".
 */
package com.belrebex.qoffice.biz.qianliyan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.BasePresenter;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.contacts.SelectDepartActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.qianliyan.presenter.CameraPowerPresenter;
import com.belrebex.qoffice.biz.qianliyan.presenter.CameraPowerView;
import com.belrebex.qoffice.biz.qianliyan.model.CameraPowerVO;
import com.belrebex.qoffice.biz.qianliyan.model.CameraVO;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

public class CameraVisibleActivity extends SwipeBackActivity implements CameraPowerView {

    @BindView(R.id.back)
    FontIcon        back;
    @BindView(com.hpplay.link.R.id.title)
    TextView        title;
    @BindView(R.id.confirm_tv)
    TextView        confirmTv;
    @BindView(R.id.dep_select_layout)
    LinearLayout    depSelectLayout;
    @BindView(R.id.deps_name_tv)
    TextView        depsNameTv;
    @BindView(R.id.deps_num_tv)
    TextView        depsNumTv;
    @BindView(R.id.members_select_layout)
    LinearLayout    membersSelectLayout;
    @BindView(R.id.member1_avatar_view)
    AvatarImageView member1AvatarView;
    @BindView(R.id.member2_avatar_view)
    AvatarImageView member2AvatarView;
    @BindView(R.id.member3_avatar_view)
    AvatarImageView member3AvatarView;
    @BindView(R.id.members_count_tv)
    TextView        membersCountTv;

    private CameraVO           camera;
    private List<BranchVo>     selectedDeparts = new ArrayList<>();
    private ArrayList<UserVo> selectedUsers  = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        return createVisiblePresenter();
    }

    public static void start(Activity context, CameraVO vo, int requestCode) {
        Intent intent = new Intent(context, CameraVisibleActivity.class);
        intent.putExtra("cameraVO", vo);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_camera_visible;
    }

    public CameraPowerPresenter createVisiblePresenter() {
        return new CameraPowerPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is the listener for all four views, and onClick tells them apart by view
        // id.
        back.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        depSelectLayout.setOnClickListener(this);
        membersSelectLayout.setOnClickListener(this);
        // Everything starts hidden until showPower or a picker result calls refreshSelectionText.
        // INVISIBLE keeps the name's layout space, GONE does not.
        depsNameTv.setVisibility(View.INVISIBLE);
        depsNumTv.setVisibility(View.GONE);
        membersCountTv.setVisibility(View.GONE);
        member1AvatarView.setVisibility(View.GONE);
        member2AvatarView.setVisibility(View.GONE);
        member3AvatarView.setVisibility(View.GONE);
        camera = (CameraVO) getIntent().getSerializableExtra("cameraVO");
        // Without a camera extra nothing is loaded, the fields stay hidden and confirm does
        // nothing.
        if(camera != null){
            ((CameraPowerPresenter) mPresenter).loadPower(camera.getCameraPowerVO());
        }
    }

    private void refreshSelectionText() {
        // With nothing selected, the current organization's name is shown in the department field.
        if (CollectionUtils.isEmpty(selectedDeparts) && CollectionUtils.isEmpty(selectedUsers)) {
            depsNameTv.setVisibility(View.VISIBLE);
            String companyName = AccountManager.getInstance().getCurrentOrgName();
            depsNameTv.setText(companyName);
            depsNumTv.setVisibility(View.GONE);
            refreshMemberAvatars();
        } else {
            if (!CollectionUtils.isEmpty(selectedDeparts)) {
                // With several departments the names are joined by commas and a count is shown.
                // For example, A, B and C give "A,B,C" and work_manager_depart_num formatted with
                // 3.
                if (selectedDeparts.size() > 1) {
                    StringBuilder result = new StringBuilder();
                    for (int i = 0; i < selectedDeparts.size(); i++) {
                        result.append(selectedDeparts.get(i).name);
                        // A comma goes only between names, never after the last one.
                        if (i < selectedDeparts.size() - 1) {
                            result.append(",");
                        }
                    }
                    depsNameTv.setVisibility(View.VISIBLE);
                    depsNumTv.setVisibility(View.VISIBLE);
                    depsNameTv.setText(result.toString());
                    depsNumTv.setText(getString(R.string.work_manager_depart_num, selectedDeparts.size()));
                } else {
                    depsNameTv.setText(selectedDeparts.get(0).name);
                    depsNameTv.setVisibility(View.VISIBLE);
                    depsNumTv.setVisibility(View.GONE);
                }
            } else {
                // When only users are selected, the department name is hidden but keeps its space.
                depsNameTv.setVisibility(View.INVISIBLE);
                depsNumTv.setVisibility(View.GONE);
            }
            refreshMemberAvatars();
        }
    }

    /**
     * Resets the count and all three avatars to hidden, then shows one avatar for each user up to
     * three.
     */
    private void refreshMemberAvatars() {
        membersCountTv.setVisibility(View.GONE);
        member1AvatarView.setVisibility(View.GONE);
        member2AvatarView.setVisibility(View.GONE);
        member3AvatarView.setVisibility(View.GONE);

        List<UserVo> temp = this.selectedUsers;
        if (CollectionUtils.isEmpty(temp)) {
            return;
        }
        switch (temp.size()) {
            case 1:
                // The second argument is the user's uid turned into a string.
                member1AvatarView.setAvatar(temp.get(0).getName(), "" + temp.get(0).getUid());
                member1AvatarView.setVisibility(View.VISIBLE);
                break;
            case 2:
                member1AvatarView.setAvatar(temp.get(0).getName(), "" + temp.get(0).getUid());
                member2AvatarView.setAvatar(temp.get(1).getName(), "" + temp.get(1).getUid());
                member1AvatarView.setVisibility(View.VISIBLE);
                member2AvatarView.setVisibility(View.VISIBLE);
                break;
            case 3:
                member1AvatarView.setAvatar(temp.get(0).getName(), "" + temp.get(0).getUid());
                member2AvatarView.setAvatar(temp.get(1).getName(), "" + temp.get(1).getUid());
                member3AvatarView.setAvatar(temp.get(2).getName(), "" + temp.get(2).getUid());
                member1AvatarView.setVisibility(View.VISIBLE);
                member2AvatarView.setVisibility(View.VISIBLE);
                member3AvatarView.setVisibility(View.VISIBLE);
                break;
            default:
                // more than three members: show the first three and the total count
                member1AvatarView.setAvatar(temp.get(0).getName(), "" + temp.get(0).getUid());
                member2AvatarView.setAvatar(temp.get(1).getName(), "" + temp.get(1).getUid());
                member3AvatarView.setAvatar(temp.get(2).getName(), "" + temp.get(2).getUid());
                membersCountTv.setText(String.format(getString(R.string.task_member_more), temp.size()));
                member1AvatarView.setVisibility(View.VISIBLE);
                member2AvatarView.setVisibility(View.VISIBLE);
                member3AvatarView.setVisibility(View.VISIBLE);
                membersCountTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 1000:
                    // The department picker also returns its result under the "userList" key. The
                    // value is cast without a check to the list type each branch expects.
                    List<BranchVo> userList = (List<BranchVo>) WeakExtraStore.getFromIntent(data, "userList");
                    selectedDeparts.clear();
                    // A missing or empty picker result clears the selection.
                    if (!CollectionUtils.isEmpty(userList)) {
                        selectedDeparts.addAll(userList);
                    }
                    refreshSelectionText();
                    break;
                case 1001:
                    List<UserVo> users = (List<UserVo>) WeakExtraStore.getFromIntent(data, "userList");
                    selectedUsers.clear();
                    if (!CollectionUtils.isEmpty(users)) {
                        selectedUsers.addAll(users);
                    }

                    refreshSelectionText();

                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm_tv:
                // The power object is built before the camera null check, and it is dropped when
                // there is no camera.
                CameraPowerVO power = new CameraPowerVO();
                power.setOrgId(AccountManager.getInstance().getCurrentOrgId());
                power.setDeptId(getSelectedDeptIds());
                power.setUserId(getSelectedUserIds());
                if (camera == null) {
                    break;
                }
                camera.setCameraPowerVO(power);
                ((CameraPowerPresenter) getPresenter()).saveCamera(camera);
                break;
            case R.id.dep_select_layout:
                // The cast holds because selectedDeparts is created as an ArrayList and only
                // cleared and added to. Request 1000 matches the department branch of
                // onActivityResult.
                SelectDepartActivity.startActivity(this, AccountManager.getInstance().getCurrentOrgId(), (ArrayList<BranchVo>) selectedDeparts, 0, 1000);
                break;
            case R.id.members_select_layout:
                // With no users selected a fresh person picker opens. Otherwise the receiver
                // picker is handed the current selection. Both return under request 1001.
                if (CollectionUtils.isEmpty(selectedUsers)) {
                    SelectPersonActivity.startOrgActivityForResult(this, 1, 1000, 0, AccountManager.getInstance().getCurrentOrgId(), AccountManager.getInstance().getCurrentOrgName(), 1, null, 1001);
                } else {
                    SelectReceiverActivity.startCommonActivityForResult(this, 1, 1000, 0, AccountManager.getInstance().getCurrentOrgId(), AccountManager.getInstance().getCurrentOrgName(), 1, selectedUsers,1001);
                }
                break;
        }
    }

    /**
     * Ids keep selection order, and an empty selection gives an empty list, not null.
     */
    private List<Long> getSelectedUserIds() {
        List<Long> ids = new ArrayList<>(selectedUsers.size());

        for (UserVo vo : selectedUsers) {
            ids.add(vo.getUid());
        }

        return ids;
    }

    private List<Long> getSelectedDeptIds() {
        List<Long> ids = new ArrayList<>(selectedDeparts.size());

        for (BranchVo vo : selectedDeparts) {
            ids.add(vo.departmentId);
        }

        return ids;
    }

    @Override
    public void showPower(List<BranchVo> deps, List<UserVo> users) {
        // Replaces both selections with the presenter's data. A null or empty list leaves that
        // selection empty.
        selectedDeparts.clear();
        selectedUsers.clear();
        if (!CollectionUtils.isEmpty(deps)) {
            selectedDeparts.addAll(deps);
        }
        if (!CollectionUtils.isEmpty(users)) {
            selectedUsers.addAll(users);
        }
        refreshSelectionText();
    }

    @Override
    public void onSaveSuccess() {
        // Returns the same camera object, now carrying the saved power, so the caller can update
        // its copy.
        Intent intent = new Intent();
        intent.putExtra("cameraVO",camera);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
}
