/*
 * Collects one text for a meeting and saves it in one of two modes: MODE_COMMENT posts a CommentVO
 * and MODE_MINUTES saves a MeetingMinutesVo. The static starters put meetingId, mode and optional
 * prefill content in the intent, and onCreate reads them to choose the title and hint. The
 * right-hand button runs submit(), which validates the text, shows progress, and on success sets
 * the result and finishes. Both saves share onError, and the CompositeDisposable is disposed in
 * onDestroy.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.model.CommentVO;
import com.belrebex.qoffice.biz.task.model.TaskUserVO;
import com.belrebex.qoffice.biz.workbench.data.CalendarRepository2;
import com.belrebex.qoffice.biz.workbench.data.source.MeetingInviteDataSource;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteMemberVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetingMinutesVo;
import com.belrebex.sscy.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Writes a comment on a meeting, or its minutes. A saved comment gives RESULT_OK; saved minutes
 * come back as the "minutes" extra.
 */
public class MeetCommentActivity extends SwipeBackActivity {

    /**
     * Values stored in the "mode" extra; any value other than MODE_MINUTES behaves as a comment.
     */
    private static final int MODE_COMMENT = 1;
    private static final int MODE_MINUTES = 2;
    /**
     * Upper bound in characters on the trimmed text.
     */
    private static final int MAX_LENGTH = 1000;

    private final CalendarRepository2 repository = new MeetingInviteDataSource();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private EditText contentEt;
    private long meetingId;
    private int mode;

    public static void startComment(Activity activity, long meetingId, int requestCode) {
        start(activity, meetingId, MODE_COMMENT, null, requestCode);
    }

    public static void startMinutes(Activity activity, long meetingId, int requestCode) {
        start(activity, meetingId, MODE_MINUTES, null, requestCode);
    }

    /**
     * content prefills the editor, for example with existing minutes being edited.
     */
    public static void startMinutes(Activity activity, long meetingId, String content, int requestCode) {
        start(activity, meetingId, MODE_MINUTES, content, requestCode);
    }

    private static void start(Activity activity, long meetingId, int mode, String content, int requestCode) {
        Intent intent = new Intent(activity, MeetCommentActivity.class);
        intent.putExtra("meetingId", meetingId);
        intent.putExtra("mode", mode);
        // content may be null; onCreate then leaves the editor empty.
        intent.putExtra("content", content);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_comment);
        meetingId = getIntent().getLongExtra("meetingId", 0);
        // Falls back to MODE_COMMENT when the extra is missing.
        mode = getIntent().getIntExtra("mode", MODE_COMMENT);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(com.hpplay.link.R.id.title)).setText(mode == MODE_MINUTES
                ? R.string.workb_minutes_title : R.string.workb_comment_title);
        TextView rightTv = findViewById(R.id.right_tv);
        rightTv.setText(com.belrebex.base.R.string.complete);
        rightTv.setOnClickListener(v -> submit());
        contentEt = findViewById(R.id.meet_comment_et);
        contentEt.setHint(mode == MODE_MINUTES ? R.string.workb_minutes_hint : R.string.workb_comment_hint);
        String content = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(content)) {
            contentEt.setText(content);
            // Puts the cursor at the end of the prefilled text.
            contentEt.setSelection(content.length());
        }
    }

    private void submit() {
        // Trimmed, so text made only of spaces counts as empty; 1003 characters with three
        // trailing spaces become 1000 and pass the limit.
        String content = contentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.workb_comment_empty));
            return;
        }
        // For example, 1001 characters after trimming show the limit toast and nothing is sent.
        if (content.length() > MAX_LENGTH) {
            showToast(getString(R.string.meet_invite_content_exceed, MAX_LENGTH));
            return;
        }
        // Progress is hidden in both success paths and in onError.
        showProgressDialog();
        String uid = AccountManager.getInstance().getUserId();
        String name = AccountManager.getInstance().getUserName();
        if (mode == MODE_MINUTES) {
            MeetingMinutesVo minutes = new MeetingMinutesVo();
            minutes.setContent(content);
            // Stamped with the device clock.
            minutes.setUpdateTime(System.currentTimeMillis());
            minutes.setRecorder(new MeetInviteMemberVo(uid, name));
            disposables.add(repository.saveMinutes(meetingId, minutes).compose(RxSchedulers.applyCompletableSchedulers())
                    .subscribe(() -> {
                        hideProgressDialog();
                        Intent data = new Intent();
                        // The new minutes object itself goes back to the caller, which can show it
                        // without reloading.
                        data.putExtra("minutes", minutes);
                        setResult(RESULT_OK, data);
                        finish();
                    }, this::onError));
        } else {
            CommentVO comment = new CommentVO();
            // The meeting id goes into the comment's task id field.
            comment.setTaskId(meetingId);
            comment.setContent(content);
            comment.setCreateTime(System.currentTimeMillis());
            comment.setFromUser(new TaskUserVO(uid, name));
            disposables.add(repository.addComment(comment).compose(RxSchedulers.applyIoMainSchedulers())
                    .subscribe(id -> {
                        hideProgressDialog();
                        setResult(RESULT_OK);
                        finish();
                    }, this::onError));
        }
    }

    private void onError(Throwable e) {
        hideProgressDialog();
        // Errors go through handleMeetSignError and only the message is shown as a toast; the
        // screen stays open so the text can be sent again.
        ErrorHandler.handleMeetSignError(e, (code, msg) -> showToast(msg));
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
