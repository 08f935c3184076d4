/*
 * Works on one MeetingInfo held in meeting. It is either the one passed in the intent or, when
 * none is given, a fresh one filled with defaults. showMeeting redraws the form from it, and
 * whether the id is empty decides new or existing mode. The right button's onAction creates the
 * meeting through MeetingSubmitPresenter when it is new, and otherwise opens or joins it through
 * YsxMeetingManager. Delete goes through MeetingDetailPresenter after a confirm dialog.
 * Participants picked elsewhere come back in onActivityResult and replace the meeting's list. Both
 * presenters are attached in onCreate and detached in onDestroy.
 */
package com.belrebex.qoffice.biz.ysx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.ysx.adapter.OrderVideoMeetMemberAdapter;
import com.belrebex.qoffice.biz.ysx.meeting.YsxMeetingManager;
import com.belrebex.qoffice.biz.ysx.model.MeetingInfo;
import com.belrebex.qoffice.biz.ysx.model.ParticipantInfo;
import com.belrebex.qoffice.biz.ysx.presenter.MeetingDetailPresenter;
import com.belrebex.qoffice.biz.ysx.presenter.MeetingDetailView;
import com.belrebex.qoffice.biz.ysx.presenter.MeetingSubmitPresenter;
import com.belrebex.qoffice.biz.ysx.presenter.ParticipantListView;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One cloud video meeting. An existing meeting shows its topic, time and participants and can be
 * entered (its host starts it, others join; role 1 is the host) or deleted by its host. A new
 * meeting (startNew) is scheduled here: topic, start in an hour for 60 minutes, participants, who
 * must all have a YSX account.
 */
public class VideoCallActivity extends SwipeBackActivity implements MeetingDetailView, ParticipantListView {

    /**
     * onActivityResult turns only a result carrying this request code into the participant list.
     */
    private static final int REQUEST_PARTICIPANTS = 10000;

    private final MeetingDetailPresenter detailPresenter = new MeetingDetailPresenter();
    private final MeetingSubmitPresenter submitPresenter = new MeetingSubmitPresenter();
    private MeetingInfo meeting;
    private int role;
    private OrderVideoMeetMemberAdapter memberAdapter;
    private EditText topicEt;

    /**
     * Role 1 makes onAction open the meeting as its host, whatever belongMe says.
     */
    public static void start(Context context, MeetingInfo meetingInfo, int role) {
        Intent intent = new Intent(context, VideoCallActivity.class);
        intent.putExtra("meetingInfo", meetingInfo);
        intent.putExtra("role", role);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startNew(Context context) {
        // A null meeting makes onCreate build a new one with default values.
        start(context, null, 1);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_video_call;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with detachView in onDestroy.
        detailPresenter.attachView(this);
        submitPresenter.attachView(this);
        initBack();
        meeting = (MeetingInfo) getIntent().getSerializableExtra("meetingInfo");
        // A missing role defaults to 0, which onAction treats as joining unless the meeting
        // belongs to the user.
        role = getIntent().getIntExtra("role", 0);
        topicEt = findViewById(R.id.subject_et);
        // Both listeners read meeting only when tapped, so they see the object assigned further
        // down rather than a null field at construction time.
        memberAdapter = new OrderVideoMeetMemberAdapter(this,
                v -> MeetingHelper.selectParticipants(this, meeting.getParticipants()),
                v -> {
                    // Removing is allowed only while the meeting has no id, and only when the
                    // tapped view's tag is a ParticipantInfo. The adapter is then given the
                    // shortened list.
                    if (meeting.getId() == null && v.getTag() instanceof ParticipantInfo) {
                        meeting.getParticipants().remove(v.getTag());
                        memberAdapter.setParticipants(meeting.getParticipants());
                    }
                });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(memberAdapter);
        if (meeting == null) {
            meeting = new MeetingInfo();
            meeting.setTopic(MeetingHelper.defaultMeetingTitle());
            long start = DateUtils.getDefaultBeginTime();
            meeting.setStartTime(DateUtils.formatDateTime(start));
            // If the default begin is T, the meeting runs from T to T plus one hour, matching the
            // duration of 60 minutes set next.
            meeting.setEndTime(DateUtils.formatDateTime(start + 60 * 60 * 1000L));
            meeting.setDuration(60);
            meeting.setParticipants(new ArrayList<>());
        }
        findViewById(R.id.right_tv).setOnClickListener(v -> onAction());
        findViewById(R.id.delete_tv).setOnClickListener(v -> DialogUtils.showConfirm(this,
                getString(R.string.ysx_meet_delete_check), () -> detailPresenter.deleteMeeting(meeting)));
        showMeeting(meeting);
    }

    private boolean isNew() {
        // A null or empty id means the meeting has not been created on the server yet.
        return TextUtils.isEmpty(meeting.getId());
    }

    private void onAction() {
        if (isNew()) {
            // The topic is read from the edit box only when saving a new meeting. It is trimmed,
            // so a topic of only spaces counts as empty and blocks the save.
            meeting.setTopic(topicEt.getText().toString().trim());
            if (TextUtils.isEmpty(meeting.getTopic())) {
                showToast(getString(R.string.ysx_meet_topic_check));
                return;
            }
            submitPresenter.createMeeting(meeting, true);
        } else if (role == 1 || meeting.belongMe()) {
            YsxMeetingManager.getInstance().openMeeting(this, meeting);
        } else {
            YsxMeetingManager.getInstance().joinMeeting(meeting);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: any result with data replaces the list, even an empty one.
        if (requestCode == REQUEST_PARTICIPANTS && data != null) {
            List<UserVo> users = WeakExtraStore.getFromIntent(data, SelectPersonActivity.RET_KEY);
            List<ParticipantInfo> participants = new ArrayList<>();
            if (users != null) {
                for (UserVo user : users) {
                    // The logged-in user is left out by comparing the uid as text, for example uid
                    // 42 against "42".
                    if (String.valueOf(user.uid).equals(AccountManager.getInstance().getUserId())) {
                        continue;
                    }
                    ParticipantInfo info = new ParticipantInfo();
                    info.setUid(String.valueOf(user.uid));
                    info.setName(user.name);
                    info.setMobileNo(user.mobile);
                    participants.add(info);
                }
            }
            // The picked list replaces the old participants rather than being merged with them.
            meeting.setParticipants(participants);
            memberAdapter.setParticipants(participants);
        }
    }

    @Override
    public void showMeeting(MeetingInfo meetingInfo) {
        // Results from the presenter land here too and become the screen's state.
        meeting = meetingInfo;
        boolean isNew = isNew();
        ((TextView) findViewById(R.id.title)).setText(isNew ? R.string.ysx_meet_order : R.string.ysx_meet_detail);
        ((TextView) findViewById(R.id.right_tv)).setText(isNew ? R.string.ysx_meet_save : R.string.ysx_meet_enter);
        topicEt.setText(meetingInfo.getTopic());
        topicEt.setEnabled(isNew);
        ((TextView) findViewById(R.id.order_time_tv)).setText(meetingInfo.getStartTime());
        ((TextView) findViewById(R.id.meeting_no_tv)).setText(meetingInfo.getMeetingNo());
        // Delete is offered only for an existing meeting that belongs to the current user.
        findViewById(R.id.delete_tv).setVisibility(!isNew && meetingInfo.belongMe() ? View.VISIBLE : View.GONE);
        memberAdapter.setParticipants(meetingInfo.getParticipants());
    }

    /** The meeting was deleted. */
    @Override
    public void showMeetingDeleted(MeetingInfo meetingDetail) {
        // Reports RESULT_OK to the caller and closes the screen.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showUnregisteredParticipants(List<ParticipantInfo> unregistered) {
        // The names are joined with "、" into one toast, for example A、B、C for three participants.
        StringBuilder names = new StringBuilder();
        for (ParticipantInfo info : unregistered) {
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(info.getDisplayName());
        }
        showToast(getString(R.string.ysx_meet_unregistered, names));
    }

    @Override
    public void onCreated() {
        // After a successful create, shows a toast, reports RESULT_OK and closes.
        showToast(getString(R.string.ysx_meet_created));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onUpdated() {
        // Reports RESULT_OK and closes without a toast.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy, matching the attach in onCreate.
        detailPresenter.detachView();
        submitPresenter.detachView();
        super.onDestroy();
    }
}
