/*
 * Checks the name and the selected leaders, builds a TeamMemberDetailVo with the current user as
 * creator and only secretary, and sends it through TeamScheduleRepository.fetchMembers. The answer
 * decides the outcome: members in a returned list are reported as refused in a toast while the
 * screen stays open, and completion without a value means the team was created. Member picking is
 * handed to SelectMemberView with the two request codes, and either result comes back through
 * onActivityResult.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrebex.core.eventbus.EventGetTeamDetail;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.data.TeamScheduleRepository;
import com.belrebex.qoffice.biz.workbench.data.source.TeamScheduleDataSource;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.mapper.WorkbenchMapper;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableMaybeObserver;

/**
 * Creates a schedule team: its name and its leaders; the user who creates it is the team's
 * secretary. On success the team is cached and the caller gets RESULT_OK.
 */
public class CreateTeamActivity extends SwipeBackActivity {

    /**
     * Both codes are given to addMemberView.init and are handled the same way when results return.
     */
    private static final int REQUEST_SELECT = 1000;
    private static final int REQUEST_RECEIVER = 1001;
    /**
     * The name is trimmed before this limit is checked, so surrounding spaces do not count.
     */
    private static final int NAME_MAX_LENGTH = 20;

    FontIcon back;
    TextView rightTv;
    EditText teamName;
    SelectMemberView addMemberView;

    private final TeamScheduleRepository repository = new TeamScheduleDataSource();
    /**
     * Holds the running request; disposing it in onDestroy stops the observer from calling back
     * into a finished activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CreateTeamActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_schedule_team);
        ButterKnife.bind(this);
        rightTv.setText(com.belrebex.base.R.string.complete);
        addMemberView.init(this, REQUEST_SELECT, REQUEST_RECEIVER);
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.right_tv) {
            submit();
        }
    }

    private void submit() {
        // Checks run in order: empty name, name over the limit, no selected member; the first
        // failure shows its toast and stops. A 21-character name is rejected, a 20-character one
        // passes.
        String name = teamName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.workb_team_name_empty));
            return;
        }
        if (name.length() > NAME_MAX_LENGTH) {
            showToast(getString(R.string.workb_team_name_too_long, NAME_MAX_LENGTH));
            return;
        }
        if (!addMemberView.hasMember()) {
            showToast(getString(R.string.workb_team_members_empty));
            return;
        }
        TeamMemberDetailVo team = new TeamMemberDetailVo();
        team.setTeamName(name);
        team.setCreateTime(System.currentTimeMillis());
        MemberVo me = new MemberVo();
        me.setUid(AccountManager.getInstance().getUserId());
        me.setName(AccountManager.getInstance().getUserName());
        team.setCreator(me);
        // The selected UserVo entries are mapped to MemberVo and copied into a new ArrayList.
        team.setMembers(new ArrayList<>(WorkbenchMapper.INSTANCE.userVotoMemberVos(addMemberView.getSelectMember())));
        ArrayList<MemberVo> secretarys = new ArrayList<>();
        // The creating user is the only secretary.
        secretarys.add(me);
        team.setSecretarys(secretarys);

        // Every observer path below hides this dialog before doing anything else.
        showProgressDialog();
        disposables.add(repository.fetchMembers(team)
                .compose(RxSchedulers.applyMaybeSchedulers())
                .subscribeWith(new DisposableMaybeObserver<ArrayList<MemberVo>>() {
                    @Override
                    public void onSuccess(ArrayList<MemberVo> refused) {
                        hideProgressDialog();
                        StringBuilder names = new StringBuilder();
                        for (MemberVo member : refused) {
                            if (names.length() > 0) {
                                names.append("、");
                            }
                            names.append(member.getName());
                        }
                        showToast(getString(R.string.workb_team_members_refused, names.toString()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        // Only the error's message is shown; the code is not used here.
                        ErrorHandler.handleTeamRemindError(e, (code, msg) -> showToast(msg));
                    }

                    @Override
                    public void onComplete() {
                        // Completion without a value is the success path: EventGetTeamDetail is
                        // posted on the default EventBus and the caller receives RESULT_OK.
                        hideProgressDialog();
                        showToast(getString(com.belrebex.base.R.string.create_successful));
                        EventBus.getDefault().post(new EventGetTeamDetail());
                        setResult(RESULT_OK);
                        finish();
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The user list is taken from WeakExtraStore under "userList" rather than from the intent
        // extras directly, and handed to setSelectMember.
        if (resultCode == RESULT_OK && (requestCode == REQUEST_SELECT || requestCode == REQUEST_RECEIVER)) {
            List<UserVo> users = (List<UserVo>) WeakExtraStore.getFromIntent(data, "userList");
            addMemberView.setSelectMember(users);
        }
    }
}
