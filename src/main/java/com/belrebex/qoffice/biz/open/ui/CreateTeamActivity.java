/*
 * Collects a team name, city and work unit, and creates the team on the server with the current
 * user as creator and only member. On success, the current login is checked again through
 * AccountManager, the contacts are synced, and the activity finishes with RESULT_OK. The server
 * call and the login check run on the io scheduler; the UI results come back on the main thread.
 * Progress is shown from submit until either outcome.
 */
package com.belrebex.qoffice.biz.open.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.StringHolder;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.protocol.teamsrv.OrgTeamInfo;
import com.belrebex.protocol.teamsrv.TeamMemberInfo;
import com.belrebex.protocol.teamsrv.TeamOrgSrvClient;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.sscy.R;

import io.reactivex.Observable;

import java.util.TreeMap;

/**
 * 创建团队：填团队名称、所在城市和单位，当前用户作为创建者和第一个成员。创建成功后重新登录
 * 以拿到新组织，并同步通讯录。
 */
public class CreateTeamActivity extends AppBaseActivity {

    private EditText nameView;
    private EditText cityView;
    private EditText enterpriseView;

    public static void start(Context context) {
        Intent intent = new Intent(context, CreateTeamActivity.class);
        // A context that is not an Activity cannot start an activity without a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as start(Context), with no result expected.
     */
    public static void startActivity(Context context) {
        start(context);
    }

    /**
     * The caller receives RESULT_OK only after a successful creation.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CreateTeamActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team);
        initBack();
        nameView = (EditText) findViewById(R.id.create_team_name);
        cityView = (EditText) findViewById(R.id.create_team_city);
        enterpriseView = (EditText) findViewById(R.id.create_team_enterprise);
        findViewById(R.id.create_team_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        final String name = nameView.getText().toString().trim();
        // Only the name is required; city and work unit may be left empty.
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.create_team_name_empty));
            return;
        }
        final OrgTeamInfo info = new OrgTeamInfo();
        info.setTeamName(name);
        info.setCity(cityView.getText().toString().trim());
        info.setEnterprise(enterpriseView.getText().toString().trim());
        // The account phone serves as the team's mobile number and as the member key, so the map
        // holds exactly one entry, the creator.
        String phone = AccountManager.getInstance().getPhone();
        info.setMobile(phone);
        TeamMemberInfo me = new TeamMemberInfo();
        me.setMobile(phone);
        me.setName(AccountManager.getInstance().getUserName());
        TreeMap<String, TeamMemberInfo> members = new TreeMap<>();
        members.put(phone, me);
        info.setMembers(members);

        showProgressDialog();
        // Both server steps happen inside create, so they run off the main thread under
        // applyIoMainSchedulers.
        mCompositeSubscription.add(Observable.<Long>create(emitter -> {
            IdHolder teamId = new IdHolder();
            int ret = TeamOrgSrvClient.get().createTeam(info, teamId, new StringHolder());
            if (ret != 0) {
                emitter.onError(new AceException(ret));
                // The login check is skipped when creation fails.
                return;
            }
            // 新组织要重新登录才会出现在组织列表里
            AccountManager.getInstance().checkLoginChannel(true, true);
            emitter.onNext(teamId.get());
            emitter.onComplete();
        }).compose(RxSchedulers.<Long>applyIoMainSchedulers()).subscribe(teamId -> {
            hideProgressDialog();
            // Contacts are synced only after a successful creation, so the new team's members can
            // be fetched.
            AppContext.getInstance().getContactManager().syncContacts(true, null);
            showToast(getString(R.string.create_team_success));
            setResult(RESULT_OK);
            finish();
        }, error -> {
            hideProgressDialog();
            // The dialog is hidden on both paths; ErrorHandler turns the error into a code and a
            // message, and the message is shown as a toast.
            ErrorHandler.handleError(error, (code, msg) -> showToast(msg));
        }));
    }
}
