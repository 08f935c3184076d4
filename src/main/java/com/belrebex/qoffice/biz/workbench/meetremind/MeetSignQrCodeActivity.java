/*
 * Shows a sign-in QR code for one meeting, passed in through the intent, and lets the user renew
 * the code or close sign-in. Both server actions go through run, which shows a progress dialog,
 * performs the request with the shared schedulers and then runs the success step or shows the
 * error as a toast. Every request is kept in one CompositeDisposable that onDestroy disposes.
 * Closing sign-in posts a MeetChangeEvent before the screen finishes.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.eventbus.MeetChangeEvent;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.workbench.data.CalendarRepository2;
import com.belrebex.qoffice.biz.workbench.data.source.MeetingInviteDataSource;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The sign-in QR code of a meeting for the attendees to scan (the creator). The code can be
 * refreshed, and sign-in closed.
 */
public class MeetSignQrCodeActivity extends SwipeBackActivity {

    /**
     * Passed to the QR builder as the size of the generated image.
     */
    private static final int QR_SIZE = 600;

    private final CalendarRepository2 repository = new MeetingInviteDataSource();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private MeetInviteVo meet;
    private ImageView qrCodeIv;

    public static void start(Activity activity, MeetInviteVo meet) {
        Intent intent = new Intent(activity, MeetSignQrCodeActivity.class);
        intent.putExtra("meet", meet);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_sign_qrcode);
        meet = (MeetInviteVo) getIntent().getSerializableExtra("meet");
        // Without a meeting there is nothing to encode, so the screen closes before any view is
        // wired.
        if (meet == null) {
            finish();
            return;
        }
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(com.hpplay.link.R.id.title)).setText(R.string.workb_sign_qr_title);
        ((TextView) findViewById(R.id.meet_qr_content_tv)).setText(meet.getContent());
        qrCodeIv = findViewById(R.id.meet_qr_code_iv);
        // On success the image is redrawn; showCode reads the sign code from meet each time it
        // runs.
        findViewById(R.id.meet_qr_refresh_tv).setOnClickListener(v -> run(repository.signByCode(meet), this::showCode));
        findViewById(R.id.meet_qr_close_tv).setOnClickListener(v -> DialogUtils.showConfirmDialog(this,
                getString(R.string.workb_sign_close_tip), () -> run(repository.setSignByCode(meet), () -> {
                    // Lets screens listening on the bus learn that sign-in for this meeting
                    // changed; finish follows only after the request succeeded.
                    EventBus.getDefault().post(new MeetChangeEvent(meet.getMeetingId(), 2, meet.getSignModel()));
                    finish();
                })));
        showCode();
    }

    private void showCode() {
        // The QR content is the sign URL built from the meeting id and the sign code, so a
        // different code gives a different image.
        String url = MeetRemindHelper.buildSignUrl(meet.getMeetingId(), meet.getSignCode());
        Bitmap bitmap = CommonUtils.createQrCode(url, QR_SIZE);
        qrCodeIv.setImageBitmap(bitmap);
    }

    private void run(Completable completable, Runnable onSuccess) {
        showProgressDialog();
        // The progress dialog is hidden on both paths, before the success step or the error toast.
        disposables.add(completable.compose(RxSchedulers.applyCompletableSchedulers()).subscribe(() -> {
            hideProgressDialog();
            onSuccess.run();
        }, e -> {
            hideProgressDialog();
            ErrorHandler.handleMeetSignError(e, (code, msg) -> showToast(msg));
        }));
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
