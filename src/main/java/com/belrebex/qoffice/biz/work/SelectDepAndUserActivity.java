/*
 * Lets the user choose which departments and which users something is visible to, for either a
 * WorkData or a Shortcut passed in the intent. onCreate hands the received object to the
 * VisibilityPresenter, which reports the current choice through onSelectionLoaded; picking
 * departments or users starts other screens whose results arrive in onActivityResult. Both paths
 * refill selectedDeps and selectedUsers and call refreshDisplay to redraw the summary. Confirm
 * turns the two lists into a VisibleVo, stores it on the object, marks the object modified and
 * returns it as the result.
 */
package com.belrebex.qoffice.biz.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.contacts.SelectDepartActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.VisibleVo;
import com.belrebex.qoffice.biz.work.model.WorkData;
import com.belrebex.qoffice.biz.work.presenter.SelectDepAndUserView;
import com.belrebex.qoffice.biz.work.presenter.VisibilityPresenter;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

public class SelectDepAndUserActivity extends AppBaseActivity implements View.OnClickListener, SelectDepAndUserView {

    @BindView(R.id.back)
    FontIcon back;
    @BindView(com.hpplay.link.R.id.title)
    TextView title;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.deps_name_tv)
    TextView depsNameTv;
    @BindView(R.id.deps_num_tv)
    TextView depsNumTv;
    @BindView(R.id.dep_select_layout)
    LinearLayout depSelectLayout;
    @BindView(R.id.member1_avatar_view)
    AvatarImageView member1AvatarView;
    @BindView(R.id.member2_avatar_view)
    AvatarImageView member2AvatarView;
    @BindView(R.id.member3_avatar_view)
    AvatarImageView member3AvatarView;
    @BindView(R.id.members_count_tv)
    TextView membersCountTv;
    @BindView(R.id.members_select_layout)
    LinearLayout membersSelectLayout;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;

    private WorkData workData;
    /**
     * Read only when the intent carries no workData, so at most one of these two fields is ever
     * non-null.
     */
    private Shortcut shortcut;

    /**
     * Created as an ArrayList and only cleared and refilled, never reassigned, which the ArrayList
     * cast when starting SelectDepartActivity relies on.
     */
    private List<BranchVo> selectedDeps = new ArrayList<>();
    private ArrayList<UserVo> selectedUsers = new ArrayList<>();

    /**
     * The extra key "workData" is the same one onCreate reads and the result intent writes back.
     */
    public static void startWithWorkData(Activity activity, WorkData workData, int requestCode) {
        Intent intent = new Intent(activity, SelectDepAndUserActivity.class);
        intent.putExtra("workData", (Parcelable) workData);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithShortcut(Activity activity, Shortcut shortcut, int requestCode) {
        Intent intent = new Intent(activity, SelectDepAndUserActivity.class);
        intent.putExtra("shortcut", (Parcelable) shortcut);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_selectorgandperson;
    }

    @Override
    public VisibilityPresenter createPresenter() {
        return new VisibilityPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        back.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        depSelectLayout.setOnClickListener(this);
        membersSelectLayout.setOnClickListener(this);

        // All summary views start hidden until the presenter reports the current selection;
        // INVISIBLE keeps the name row's space while the others collapse with GONE.
        depsNameTv.setVisibility(View.INVISIBLE);
        depsNumTv.setVisibility(View.GONE);
        membersCountTv.setVisibility(View.GONE);
        member1AvatarView.setVisibility(View.GONE);
        member2AvatarView.setVisibility(View.GONE);
        member3AvatarView.setVisibility(View.GONE);

        workData = getIntent().getParcelableExtra("workData");
        // WorkData wins when both extras are present; with neither, no load is requested and the
        // summary stays hidden.
        if (workData != null) {
            ((VisibilityPresenter) mPresenter).updateWorkDataVisibility(workData);
        } else {
            shortcut = getIntent().getParcelableExtra("shortcut");
            if (shortcut != null) {
                ((VisibilityPresenter) mPresenter).updateShortcutVisibility(shortcut);
            }
        }
    }

    private void refreshDisplay() {
        // No departments and no users means the whole organisation, matching TYPE_ORG on confirm,
        // so the current org name is shown in place of department names and no avatars appear.
        if (CollectionUtils.isEmpty(selectedDeps) && CollectionUtils.isEmpty(selectedUsers)) {
            depsNameTv.setVisibility(View.VISIBLE);
            depsNameTv.setText(AccountManager.getInstance().getCurrentOrgName());
            depsNumTv.setVisibility(View.GONE);
            //显示群组信息
            refreshMemberAvatars();
            return;
        }

        if (!CollectionUtils.isEmpty(selectedDeps)) {
            // Example: departments A, B and C show "A,B,C" plus the department count string filled
            // with 3; a single department shows just its name and hides the count.
            if (selectedDeps.size() > 1) {
                //显示多部门
                StringBuilder allDepName = new StringBuilder();
                for (int i = 0; i < selectedDeps.size(); i++) {
                    allDepName.append(selectedDeps.get(i).name);
                    if (i < selectedDeps.size() - 1) {
                        allDepName.append(",");
                    }
                }
                depsNameTv.setVisibility(View.VISIBLE);
                depsNumTv.setVisibility(View.VISIBLE);
                depsNameTv.setText(allDepName.toString());
                depsNumTv.setText(getString(R.string.work_manager_depart_num, selectedDeps.size()));
            } else {
                depsNameTv.setText(selectedDeps.get(0).name);
                depsNameTv.setVisibility(View.VISIBLE);
                depsNumTv.setVisibility(View.GONE);
            }
        } else {
            // Users only: the department row keeps its space but shows nothing.
            depsNameTv.setVisibility(View.INVISIBLE);
            depsNumTv.setVisibility(View.GONE);
        }

        //显示群组信息
        refreshMemberAvatars();
    }

    private void refreshMemberAvatars() {
        // Everything is reset first so a smaller selection does not leave avatars from an earlier,
        // larger one visible.
        membersCountTv.setVisibility(View.GONE);
        member1AvatarView.setVisibility(View.GONE);
        member2AvatarView.setVisibility(View.GONE);
        member3AvatarView.setVisibility(View.GONE);

        List<UserVo> users = selectedUsers;
        if (CollectionUtils.isEmpty(users)) {
            return;
        }

        // Up to three avatars are shown in list order; four or more show the first three plus the
        // count text. Example: five users fill all three avatars and format task_member_more with
        // 5, the full count.
        switch (users.size()) {
            case 1:
                member1AvatarView.setAvatar(users.get(0).getName(), users.get(0).getUid() + "");
                member1AvatarView.setVisibility(View.VISIBLE);
                break;
            case 2:
                member1AvatarView.setAvatar(users.get(0).getName(), users.get(0).getUid() + "");
                member2AvatarView.setAvatar(users.get(1).getName(), users.get(1).getUid() + "");
                member1AvatarView.setVisibility(View.VISIBLE);
                member2AvatarView.setVisibility(View.VISIBLE);
                break;
            case 3:
                member1AvatarView.setAvatar(users.get(0).getName(), users.get(0).getUid() + "");
                member2AvatarView.setAvatar(users.get(1).getName(), users.get(1).getUid() + "");
                member3AvatarView.setAvatar(users.get(2).getName(), users.get(2).getUid() + "");
                member1AvatarView.setVisibility(View.VISIBLE);
                member2AvatarView.setVisibility(View.VISIBLE);
                member3AvatarView.setVisibility(View.VISIBLE);
                break;
            default:
                member1AvatarView.setAvatar(users.get(0).getName(), users.get(0).getUid() + "");
                member2AvatarView.setAvatar(users.get(1).getName(), users.get(1).getUid() + "");
                member3AvatarView.setAvatar(users.get(2).getName(), users.get(2).getUid() + "");
                membersCountTv.setText(String.format(getString(R.string.task_member_more), users.size()));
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
        // A cancelled pick or missing data leaves the current selection unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        switch (requestCode) {
            // 1000 is the request code given to SelectDepartActivity below; its department list
            // arrives under the same "userList" key as the user picker's result.
            case 1000:
                //部门
                List<BranchVo> branchVoList = (List<BranchVo>) WeakExtraStore.getFromIntent(data, "userList");
                // The result replaces the selection rather than adding to it; an empty or missing
                // list clears it.
                selectedDeps.clear();
                if (!CollectionUtils.isEmpty(branchVoList)) {
                    selectedDeps.addAll(branchVoList);
                }
                refreshDisplay();
                break;
            case 1001:
                //选人
                List<UserVo> userVoList = (List<UserVo>) WeakExtraStore.getFromIntent(data, "userList");
                // Same replace rule for users; 1001 is the request code given to both user pickers
                // below.
                selectedUsers.clear();
                if (!CollectionUtils.isEmpty(userVoList)) {
                    selectedUsers.addAll(userVoList);
                }
                refreshDisplay();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                //点击返回
                if (workData != null && workData.getIsVisibleModified() != 1) {
                    Intent intent = new Intent();
                    intent.putExtra("workData", (Parcelable) workData);
                    setResult(RESULT_OK, intent);
                } else if (shortcut != null && shortcut.getIsVisibleModified() != 1) {
                    Intent intent = new Intent();
                    intent.putExtra("shortcut", (Parcelable) shortcut);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.confirm_tv:
                //保存
                VisibleVo visible = new VisibleVo();
                // Example: two departments and no users give TYPE_DEPT with two dept ids; both
                // lists non-empty give TYPE_USER_AND_DEPT with both id lists; both empty give
                // TYPE_ORG with no ids.
                if (CollectionUtils.isEmpty(selectedDeps) && CollectionUtils.isEmpty(selectedUsers)) {
                    visible.setType(VisibleVo.TYPE_ORG);
                } else {
                    if (!CollectionUtils.isEmpty(selectedDeps) && !CollectionUtils.isEmpty(selectedUsers)) {
                        visible.setType(VisibleVo.TYPE_USER_AND_DEPT);
                        visible.setDeptIds(getDeptIds());
                        visible.setUids(getUserIds());
                    } else if (!CollectionUtils.isEmpty(selectedDeps)) {
                        visible.setType(VisibleVo.TYPE_DEPT);
                        visible.setDeptIds(getDeptIds());
                    } else {
                        visible.setType(VisibleVo.TYPE_USER);
                        visible.setUids(getUserIds());
                    }
                }
                Intent intent = new Intent();
                //返回参数
                if (shortcut != null) {
                    shortcut.setVisibleSetting(visible);
                    // Flag 1 marks the object as edited; if this object is passed in again, the
                    // back button no longer returns it.
                    shortcut.setIsVisibleModified(1);
                    intent.putExtra("shortcut", (Parcelable) shortcut);
                } else if (workData != null) {
                    workData.setVisibleSetting(visible);
                    workData.setIsVisibleModified(1);
                    intent.putExtra("workData", (Parcelable) workData);
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
            // Passes the current departments for preselection; the result comes back under request
            // code 1000.
            case R.id.dep_select_layout:
                //选择部门
                SelectDepartActivity.startActivity(this, AccountManager.getInstance().getCurrentOrgId(), (ArrayList<BranchVo>) selectedDeps,
                        0, 1000);
                break;
            // With no users chosen yet SelectPersonActivity opens with null preselection;
            // otherwise SelectReceiverActivity opens with the current list. Both report under
            // request code 1001.
            case R.id.members_select_layout:
                //选人
                if (CollectionUtils.isEmpty(selectedUsers)) {
                    SelectPersonActivity.startOrgActivityForResult(this, 1, 1000,
                            0, AccountManager.getInstance().getCurrentOrgId(),
                            AccountManager.getInstance().getCurrentOrgName(), 1, null, 1001);
                } else {
                    SelectReceiverActivity.startCommonActivityForResult(this, 1, 1000,
                            0, AccountManager.getInstance().getCurrentOrgId(),
                            AccountManager.getInstance().getCurrentOrgName(), 1, selectedUsers, 1001);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each uid becomes a string by concatenation, kept in selection order.
     */
    private List<String> getUserIds() {
        List<String> userIds = new ArrayList<>(selectedUsers.size());
        for (UserVo item : selectedUsers) {
            userIds.add(item.getUid() + "");
        }
        return userIds;
    }

    /**
     * Department ids are kept in selection order; confirm calls this only when at least one
     * department is selected.
     */
    private List<Long> getDeptIds() {
        List<Long> deptIds = new ArrayList<>(selectedDeps.size());
        for (BranchVo item : selectedDeps) {
            deptIds.add(item.departmentId);
        }
        return deptIds;
    }

    @Override
    public void onSelectionLoaded(List<BranchVo> selectedDeps, List<UserVo> selectedUsers) {
        this.selectedDeps.clear();
        this.selectedUsers.clear();
        if (!CollectionUtils.isEmpty(selectedDeps)) {
            this.selectedDeps.addAll(selectedDeps);
        }
        if (!CollectionUtils.isEmpty(selectedUsers)) {
            this.selectedUsers.addAll(selectedUsers);
        }

        //刷新
        refreshDisplay();
    }
}
