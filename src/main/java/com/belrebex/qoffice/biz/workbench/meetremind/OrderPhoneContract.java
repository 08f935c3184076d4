package com.belrebex.qoffice.biz.workbench.meetremind;

import android.content.Context;

import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.biz.workbench.data.CalendarRepository2;
import com.belrebex.qoffice.biz.workbench.data.source.MeetingInviteDataSource;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Saves a new or edited meeting invitation for CreateOrEditMeetActivity, then mails the members
 * when push-mail is on (a failed mail does not undo the meeting). The view is told whether the
 * server asks the user to look at the meeting.
 */
public class OrderPhoneContract {

    private final CalendarRepository2 repository = new MeetingInviteDataSource();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private MeetRemindSettingContract.SettingView view;

    public OrderPhoneContract(MeetRemindSettingContract.SettingView view) {
        this.view = view;
    }

    public void createMeetInvite(MeetInviteVo meet) {
        save(repository.createMeeting(meet, new ArrayList<>()), meet, null, true);
    }

    public void editMeetInvite(MeetInviteVo meet, MeetInviteVo original) {
        save(repository.updateMeeting(meet), meet, original, false);
    }

    private void save(Observable<Boolean> call, MeetInviteVo meet, MeetInviteVo original, boolean create) {
        view.showLoading();
        Context context = (Context) view;
        disposables.add(call.doOnNext(check -> {
            try {
                MeetRemindHelper.bindMailStatus(meet);
                MeetRemindHelper.sendChangeNotifications(context, meet, original);
            } catch (RuntimeException e) {
                // the meeting is saved; only the mail failed
            }
        }).compose(RxSchedulers.applyIoMainSchedulers()).subscribe(check -> {
            if (view == null) {
                return;
            }
            view.hideLoading();
            if (create) {
                view.onPushMailLoaded(check);
            } else {
                view.onPushMailUpdated(check);
            }
        }, e -> ErrorHandler.handleMeetingError(e, (code, msg) -> {
            if (view != null) {
                view.hideLoading();
                view.showError(msg);
            }
        })));
    }

    public void release() {
        disposables.dispose();
        view = null;
    }
}
