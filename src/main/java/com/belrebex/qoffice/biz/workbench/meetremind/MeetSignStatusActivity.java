/*
 * Shows two member lists for one meeting, those who signed in and those who did not, in two
 * fragments sharing one container. onCreate adds both fragments and shows the signed one before it
 * reads the meeting, then asks the server for the meeting with its sign lists. showSigns puts the
 * counts in the two headers and the members in the fragments. The request is disposed in
 * onDestroy.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.workbench.data.CalendarRepository2;
import com.belrebex.qoffice.biz.workbench.data.source.MeetingInviteDataSource;
import com.belrebex.qoffice.biz.workbench.meetremind.fragement.MeetSignStatusFragment;
import com.belrebex.qoffice.biz.workbench.model.MemberAble;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Who signed in to a meeting and who did not, fetched from the server; two lists side by side
 * switched by the two headers.
 */
public class MeetSignStatusActivity extends SwipeBackActivity {

    private final CalendarRepository2 repository = new MeetingInviteDataSource();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private MeetSignStatusFragment signedFragment;
    private MeetSignStatusFragment unsignedFragment;
    private TextView signedTv;
    private TextView unsignedTv;

    public static void start(Activity activity, MeetInviteVo meet) {
        Intent intent = new Intent(activity, MeetSignStatusActivity.class);
        intent.putExtra("meet", meet);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_sign_status);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(com.hpplay.link.R.id.title)).setText(R.string.workb_sign_status);
        signedTv = findViewById(R.id.meet_signed_tab);
        unsignedTv = findViewById(R.id.meet_unsigned_tab);
        signedFragment = MeetSignStatusFragment.newInstance();
        unsignedFragment = MeetSignStatusFragment.newInstance();
        // Both fragments are added at once with the unsigned one hidden; commitNow attaches them
        // before showTab runs below.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.meet_sign_status_container, signedFragment)
                .add(R.id.meet_sign_status_container, unsignedFragment)
                .hide(unsignedFragment)
                .commitNow();
        signedTv.setOnClickListener(v -> showTab(true));
        unsignedTv.setOnClickListener(v -> showTab(false));
        showTab(true);

        MeetInviteVo meet = (MeetInviteVo) getIntent().getSerializableExtra("meet");
        // With no meeting nothing is requested and the screen closes.
        if (meet == null) {
            finish();
            return;
        }
        showProgressDialog();
        // On success showSigns hides the progress dialog; on failure the error branch hides it and
        // then shows the message as a toast.
        disposables.add(repository.getMeetingWithSigns(meet).compose(RxSchedulers.applyIoMainSchedulers())
                .subscribe(this::showSigns, e -> {
                    hideProgressDialog();
                    ErrorHandler.handleMeetSignError(e, (code, msg) -> showToast(msg));
                }));
    }

    /**
     * Marks the chosen header selected and the other not, and shows only the matching fragment;
     * calling it for the tab already shown changes nothing visible.
     */
    private void showTab(boolean signed) {
        signedTv.setSelected(signed);
        unsignedTv.setSelected(!signed);
        getSupportFragmentManager().beginTransaction()
                .show(signed ? signedFragment : unsignedFragment)
                .hide(signed ? unsignedFragment : signedFragment)
                .commitNow();
    }

    /**
     * Copies each server list into a new list of MemberAble, so a null list becomes an empty one.
     * For example, 3 signed and 5 unsigned members give header texts formatted with 3 and 5, and
     * each fragment gets its own list.
     */
    private void showSigns(MeetInviteVo meet) {
        hideProgressDialog();
        List<MemberAble> signed = new ArrayList<>();
        if (meet.getSignMemberList() != null) {
            signed.addAll(meet.getSignMemberList());
        }
        List<MemberAble> unsigned = new ArrayList<>();
        if (meet.getUnsignMemberList() != null) {
            unsigned.addAll(meet.getUnsignMemberList());
        }
        signedTv.setText(getString(R.string.workb_signed_count, signed.size()));
        unsignedTv.setText(getString(R.string.workb_unsigned_count, unsigned.size()));
        signedFragment.updateMembers(signed);
        unsignedFragment.updateMembers(unsigned);
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
