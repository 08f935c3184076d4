/*
 * Fetches the device list and the member list for the organization defaults together and hands
 * both to the view in one call. Observable.zip pairs the first emission of each request into a
 * Pair, so the view is called only after both have answered. If either request fails, the error
 * path runs instead and the screen gets the message.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.support.v4.util.Pair;

import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.qoffice.biz.meetingroom.model.Device;
import com.belrebex.qoffice.biz.workbench.meetinvite.remote.MeetInviteRepository;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteMemberVo;

import java.util.List;

import io.reactivex.Observable;

/**
 * Loads the setup choices of the organization: the devices a meeting may ask for and the staff who
 * set meetings up (meeting id 0 stands for the organization's defaults).
 */
public class MeetNeedPresenter extends RxPresenter<MeetNeedView> {

    private static final long ORG_DEFAULTS = 0;

    public void loadData() {
        MeetInviteRepository repository = MeetInviteRepository.getInstance();
        Observable<Pair<List<Device>, List<MeetInviteMemberVo>>> both = Observable.zip(
                repository.getDevices(ORG_DEFAULTS), repository.getMembers(ORG_DEFAULTS), Pair::new);
        subscribe(both, new DataCallback<Pair<List<Device>, List<MeetInviteMemberVo>>>() {
            @Override
            public void processData(Pair<List<Device>, List<MeetInviteMemberVo>> data) {
                getView().onDevicesAndMembersLoaded(data.first, data.second);
            }

            @Override
            public void processError(Throwable throwable) {
                // Only the message reaches the view; the code passed back by the error handler is
                // dropped.
                ErrorHandler.handleMeetSignError(throwable, (code, msg) -> getView().showError(msg));
            }
        });
    }
}
