/*
 * Shows one reminder loaded by TeamRemindDetailPresenter and lets the user act on it through the
 * presenter. onCreate reads remindId and an optional remindTime, hides the body and requests the
 * reminder. showRemind fills the screen and decides which buttons appear. The presenter's
 * callbacks set changed, which makes leaving the screen return RESULT_OK so the caller can
 * refresh; an edit that returns RESULT_OK also sets changed and reloads.
 */
package com.belrebex.qoffice.biz.workbench.newremind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindMemberVo;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.sscy.R;

/**
 * A reminder (agenda type 5): content, time, repeat and members. A member can mark the
 * occurrence done; the creator can also stop, restart or edit it.
 */
public class NewRemindDetailActivity extends SwipeBackActivity implements TeamRemindView {

    /**
     * Request code for the edit screen, checked in onActivityResult.
     */
    private static final int REQUEST_EDIT = 30010;
    /**
     * Status value of a stopped reminder; it switches the stop button to restart and hides edit.
     */
    private static final int STATUS_STOPPED = 2;

    private TeamRemindDetailPresenter presenter;
    private TeamRemindVo remind;
    private long remindId;
    /**
     * The occurrence time passed by startForResult, or 0 when the screen was started without one.
     */
    private long occurrence;
    /**
     * Set by any successful change so that onBackPressed reports RESULT_OK.
     */
    private boolean changed;

    private View bodyView;
    private TextView contentTv;
    private TextView timeTv;
    private TextView repeatTv;
    private TextView membersTv;
    private TextView statusTv;
    private TextView doneTv;
    private TextView stopTv;
    private TextView editTv;

    public static void start(Context context, long remindId) {
        Intent intent = new Intent(context, NewRemindDetailActivity.class);
        intent.putExtra("remindId", remindId);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * remindTime is the occurrence opened from the agenda; done marks that occurrence.
     */
    public static void startForResult(Activity activity, long remindId, long remindTime, int requestCode) {
        Intent intent = new Intent(activity, NewRemindDetailActivity.class);
        intent.putExtra("remindId", remindId);
        intent.putExtra("remindTime", remindTime);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_remind_detail);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(com.hpplay.link.R.id.title)).setText(R.string.workb_remind_detail);
        bodyView = findViewById(R.id.new_remind_body);
        contentTv = findViewById(R.id.new_remind_content_tv);
        timeTv = findViewById(R.id.new_remind_time_tv);
        repeatTv = findViewById(R.id.new_remind_repeat_tv);
        membersTv = findViewById(R.id.new_remind_members_tv);
        statusTv = findViewById(R.id.new_remind_status_tv);
        doneTv = findViewById(R.id.new_remind_done_tv);
        stopTv = findViewById(R.id.new_remind_stop_tv);
        editTv = findViewById(R.id.new_remind_edit_tv);
        // Hidden until showRemind fills it, so empty fields are not shown while loading.
        bodyView.setVisibility(View.INVISIBLE);

        remindId = getIntent().getLongExtra("remindId", 0);
        occurrence = getIntent().getLongExtra("remindTime", 0);
        presenter = new TeamRemindDetailPresenter();
        presenter.attachView(this);
        doneTv.setOnClickListener(v -> presenter.finishRemind(remind));
        // One button serves both ways: a stopped reminder restarts at once, while a running one
        // stops only after the user confirms.
        stopTv.setOnClickListener(v -> {
            if (remind.getStatus() == STATUS_STOPPED) {
                presenter.restartRemind(remind);
            } else {
                DialogUtils.showConfirmDialog(this, getString(R.string.workb_remind_stop_tip), () -> presenter.stopRemind(remind));
            }
        });
        // The reminder passed here carries the occurrence time set by showRemind, when one was
        // given.
        editTv.setOnClickListener(v -> CreateOrEditNewRemindActivity.startEdit(this, remind, REQUEST_EDIT));
        presenter.loadRemind(remindId);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // setResult must come before super.onBackPressed, which finishes the activity and delivers
        // the result.
        if (changed) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            changed = true;
            presenter.loadRemind(remindId);
        }
    }

    @Override
    public void showRemind(TeamRemindVo vo) {
        remind = vo;
        // Replaces the loaded time with the opened occurrence, so the time shown and the done
        // action refer to that occurrence. A value of 0 keeps the server's time.
        if (occurrence > 0) {
            remind.setRemindTime(occurrence);
        }
        bodyView.setVisibility(View.VISIBLE);
        contentTv.setText(vo.getContent());
        timeTv.setText(DateUtils.formatDateTime(remind.getRemindTime()));
        String[] frequencies = getResources().getStringArray(R.array.workb_remind_frequencies);
        int type = vo.getFrequencyType();
        // An out-of-range type falls back to the first entry; for example, type 7 with 5 entries
        // shows frequencies[0].
        repeatTv.setText(type >= 0 && type < frequencies.length ? frequencies[type] : frequencies[0]);
        StringBuilder names = new StringBuilder();
        if (vo.getMembers() != null) {
            for (TeamRemindMemberVo member : vo.getMembers()) {
                // Names are joined with the ideographic comma, giving e.g. A、B、C. With no members,
                // the "none" string is shown.
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(member.getName());
            }
        }
        membersTv.setText(names.length() > 0 ? names.toString() : getString(R.string.workb_select_member_none));
        boolean stopped = vo.getStatus() == STATUS_STOPPED;
        statusTv.setText(stopped ? R.string.workb_remind_stopped : R.string.workb_remind_running);
        stopTv.setText(stopped ? R.string.workb_remind_restart : R.string.workb_remind_stop);
        // Only the owner (belongMe) sees stop/restart, and edit also requires the reminder to be
        // running.
        boolean mine = vo.belongMe();
        stopTv.setVisibility(mine ? View.VISIBLE : View.GONE);
        editTv.setVisibility(mine && !stopped ? View.VISIBLE : View.GONE);
        // The done button is shown only when the reminder has content.
        doneTv.setVisibility(TextUtils.isEmpty(vo.getContent()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRemindDeleted() {
        // changed is set before onBackPressed so the deletion is reported as RESULT_OK.
        changed = true;
        onBackPressed();
    }

    @Override
    public void onRemindDone() {
        changed = true;
        showToast(getString(R.string.workb_remind_done));
        onBackPressed();
    }

    @Override
    public void onRemindUpdated() {
        // Updates and restores keep the screen open and reload the reminder.
        changed = true;
        presenter.loadRemind(remindId);
    }

    @Override
    public void onRemindRestored() {
        changed = true;
        presenter.loadRemind(remindId);
    }
}
