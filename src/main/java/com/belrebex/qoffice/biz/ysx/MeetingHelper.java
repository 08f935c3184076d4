/*
 * Static helpers that open the contact picker for meeting participants, open a video call for a
 * meeting id once its details and member names are loaded, and build a default meeting title.
 * startVideoCall chains two MeetingServiceImpl calls, getMeetingDetail then fillMeetingUsers, so
 * the call screen receives a MeetingInfo whose owner and participant names are already filled in.
 */
package com.belrebex.qoffice.biz.ysx;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.ysx.meeting.MeetingServiceImpl;
import com.belrebex.qoffice.biz.ysx.model.MeetingInfo;
import com.belrebex.qoffice.biz.ysx.model.ParticipantInfo;

import io.reactivex.ObservableSource;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class MeetingHelper {

    /**
     * A null or empty list opens the plain person picker. Otherwise the current participants
     * become UserVo entries that are passed to the receiver picker. Both pickers get the same
     * fixed arguments.
     */
    public static void selectParticipants(Activity activity, List<ParticipantInfo> participantInfoList) {
        if (CollectionUtils.isEmpty(participantInfoList)) {
            SelectPersonActivity.startCommonActivityForResult(
                    activity,
                    1,
                    8,
                    2,
                    115,
                    10000);
        } else {
            ArrayList<UserVo> uservoList = new ArrayList<>();
            for (ParticipantInfo participantInfo : participantInfoList) {
                UserVo uservo = new UserVo();
                // Each participant uid must parse as a long, or Long.valueOf throws
                // NumberFormatException and no picker opens.
                uservo.uid = Long.valueOf(participantInfo.getUid());
                uservo.name = participantInfo.getName();
                uservo.mobile = participantInfo.getMobileNo();
                uservoList.add(uservo);
            }
            SelectReceiverActivity.startCommonActivityForResult(
                    activity,
                    1,
                    8,
                    2,
                    115,
                    uservoList,
                    10000
            );
        }
    }

    public static void startVideoCall(Context context, String id, int role) {
        // fillMeetingUsers runs only after the detail request emits, because it needs the owner
        // and participant ids from that MeetingInfo. An error in either step skips onNext and goes
        // to onError.
        MeetingServiceImpl.getInstance().getMeetingDetail(id)
                .flatMap((Function<MeetingInfo, ObservableSource<MeetingInfo>>) meetingInfo -> MeetingServiceImpl.getInstance().fillMeetingUsers(meetingInfo))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new DisposableObserver<MeetingInfo>() {
                    @Override
                    public void onNext(MeetingInfo meetingInfo) {
                        startCall(meetingInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Either failure shows a short toast, and no call screen opens.
                        Toast.makeText(context, "加载会议信息失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void startCall(MeetingInfo meetingInfo) {
                        VideoCallActivity.start(context, meetingInfo, role);
                    }
                });
    }

    /**
     * The current account's user name followed by a fixed suffix. MeetingServiceImpl uses it as
     * the title of instant meetings.
     */
    public static String defaultMeetingTitle() {
        return AccountManager.getInstance().getUserName() + "的视频会议";
    }
}
