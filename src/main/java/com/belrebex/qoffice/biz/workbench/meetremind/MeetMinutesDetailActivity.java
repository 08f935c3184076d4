/*
 * Shows a meeting's minutes from the MeetInviteVo passed in the intent, with edit and clear
 * actions for users that meet.hasMinutesOp() allows. Editing opens MeetCommentActivity in minutes
 * mode under REQUEST_EDIT. Its result, or a successful clear, ends in returnMeet(), which puts the
 * meeting into the result and finishes, so this screen never redraws after a change.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.WeakExtraStore;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.workbench.data.CalendarRepository2;
import com.belrebex.qoffice.biz.workbench.data.source.MeetingInviteDataSource;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetingMinutesVo;
import com.belrebex.sscy.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The minutes of a meeting. The creator or a recorder can rewrite or clear them; the changed
 * meeting goes back to the caller as "meetInviteVo".
 */
public class MeetMinutesDetailActivity extends SwipeBackActivity {

    /**
     * Request code for the minutes editor, matched in onActivityResult.
     */
    private static final int REQUEST_EDIT = 1001;

    private final CalendarRepository2 repository = new MeetingInviteDataSource();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Taken from the intent in onCreate; later changes are made on this object and sent back.
     */
    private MeetInviteVo meet;

    public static void startForResult(Activity activity, MeetInviteVo meet, int requestCode) {
        Intent intent = new Intent(activity, MeetMinutesDetailActivity.class);
        intent.putExtra("meet", meet);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_minutes_detail);
        meet = (MeetInviteVo) getIntent().getSerializableExtra("meet");
        // Without a meeting there is nothing to show, so the screen closes before any view is set
        // up.
        if (meet == null) {
            finish();
            return;
        }
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(com.hpplay.link.R.id.title)).setText(R.string.workb_minutes_title);
        View editTv = findViewById(R.id.minutes_edit_tv);
        View clearTv = findViewById(R.id.minutes_clear_tv);
        // The same check shows or hides both actions together.
        editTv.setVisibility(meet.hasMinutesOp() ? View.VISIBLE : View.GONE);
        clearTv.setVisibility(meet.hasMinutesOp() ? View.VISIBLE : View.GONE);
        // Passes the current content so the editor starts from it, or null when no minutes exist.
        editTv.setOnClickListener(v -> MeetCommentActivity.startMinutes(this, meet.getMeetingId(),
                meet.getMinutes() != null ? meet.getMinutes().getContent() : null, REQUEST_EDIT));
        clearTv.setOnClickListener(v -> DialogUtils.showConfirmDialog(this, getString(R.string.workb_minutes_clear_tip),
                this::clearMinutes));
        showMinutes();
    }

    private void showMinutes() {
        MeetingMinutesVo minutes = meet.getMinutes();
        TextView contentTv = findViewById(R.id.minutes_content_tv);
        TextView infoTv = findViewById(R.id.minutes_info_tv);
        // With no minutes, the content shows a placeholder and the info line is empty.
        if (minutes == null) {
            contentTv.setText(R.string.workb_minutes_empty);
            infoTv.setText("");
            return;
        }
        // Attachment names follow the text, each on its own line in brackets: content "Plan" with
        // files a.pdf and b.xls shows "Plan\n[a.pdf]\n[b.xls]".
        StringBuilder text = new StringBuilder(minutes.getContent() != null ? minutes.getContent() : "");
        if (minutes.getFiles() != null) {
            for (AttachmentVO file : minutes.getFiles()) {
                text.append('\n').append('[').append(file.getName()).append(']');
            }
        }
        contentTv.setText(text);
        // An update time of zero or below leaves the time part empty.
        infoTv.setText(getString(R.string.workb_minutes_info, meet.getRecorderName(),
                minutes.getUpdateTime() > 0 ? DateUtils.formatDateTime(minutes.getUpdateTime()) : ""));
    }

    private void clearMinutes() {
        showProgressDialog();
        // Runs only after the confirm dialog; on success the meeting is returned as it stands
        // after the repository call.
        disposables.add(repository.clearMinutes(meet).compose(RxSchedulers.applyCompletableSchedulers()).subscribe(() -> {
            hideProgressDialog();
            returnMeet();
        }, e -> {
            hideProgressDialog();
            ErrorHandler.handleMeetSignError(e, (code, msg) -> showToast(msg));
        }));
    }

    private void returnMeet() {
        Intent data = new Intent();
        WeakExtraStore.putInIntent(data, "meetInviteVo", meet);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancel, or missing data leave the screen as it is.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK && data != null) {
            MeetingMinutesVo minutes = (MeetingMinutesVo) data.getSerializableExtra("minutes");
            // If the editor sent no minutes object, the meeting is still returned, unchanged.
            if (minutes != null) {
                meet.setMinutes(minutes);
            }
            returnMeet();
        }
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
