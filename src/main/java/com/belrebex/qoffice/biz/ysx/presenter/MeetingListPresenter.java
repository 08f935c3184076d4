/*
 * Drives the meeting list screen. loadMeetings fetches three meeting lists for a fixed window in
 * parallel, merges them into a sectioned list with header items, fills in owner uid and name by
 * yid, and shows the result. checkAndSendInvitations turns the invitees' uids into yids, warns
 * about invitees with no yid, and starts an instant meeting through YsxMeetingManager with the
 * yids found. Both entry points return early when ensureSdkReady(true) is false. Every
 * subscription is added to mSubscription.
 */
package com.belrebex.qoffice.biz.ysx.presenter;

import com.belrebex.component.AppContext;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.protocol.yunshixunstorage.CYUserInfo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.ysx.meeting.MeetingService2;
import com.belrebex.qoffice.biz.ysx.meeting.MeetingServiceImpl;
import com.belrebex.qoffice.biz.ysx.meeting.YsxMeetingManager;
import com.belrebex.qoffice.biz.ysx.model.MeetListItemVo;
import com.belrebex.qoffice.biz.ysx.model.MeetingInfo;
import com.belrebex.sscy.R;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class MeetingListPresenter extends RxPresenter<MeetingListView> {
    private MeetingService2 meetingApi = MeetingServiceImpl.getInstance();

    // 前后一个月时间范围
    private long rangeStart = DateUtils.normalizeTime(AccountManager.getInstance().getNativeTime()) - 30 * 24 * 3600 * 1000L;
    /**
     * The window is fixed once, when the presenter is built, to the normalized native time plus or
     * minus 30*24*3600*1000L = 2,592,000,000 ms. That product exceeds the int range, so the long
     * literal is required. Calling loadMeetings again reuses the same window.
     */
    private long rangeEnd = DateUtils.normalizeTime(AccountManager.getInstance().getNativeTime()) + 30 * 24 * 3600 * 1000L;

    /**
     * Returns the same list it was given. When that list is null or empty it is emitted unchanged
     * and no request is made. Otherwise only rows of type 5 or 6, the meeting rows from
     * combineMeetings, are filled; the header rows of type 1 and 2 are skipped.
     */
    private Observable<List<MeetListItemVo>> fillOwnerInfo(List<MeetListItemVo> meetings) {
        if (CollectionUtils.isEmpty(meetings)) {
            return Observable.create(emitter->{
                emitter.onNext(meetings);
                emitter.onComplete();
            });
        }

        // An owner who appears in several rows is added once per row, so the yid list can contain
        // repeats.
        List<String> yids = new ArrayList<>();
        for (MeetListItemVo meeting : meetings) {
            if (meeting.getType() == 5 || meeting.getType() == 6) {
                yids.add(meeting.getMeetingInfo().getOwnerId());
            }
        }

        // The items are changed in place; an owner yid that is missing from the returned map
        // leaves that row's owner fields as they were.
        return meetingApi.getUserInfosByYids(yids).map(userInfos->{
            for (MeetListItemVo meetingItem : meetings) {
                if (!(meetingItem.getType() == 5 || meetingItem.getType() == 6)) {
                    continue;
                }
                String yid = meetingItem.getMeetingInfo().getOwnerId();
                if (userInfos.containsKey(yid)) {
                    CYUserInfo userInfo = userInfos.get(yid);
                    meetingItem.getMeetingInfo().setOwnerUId(userInfo.getUid());
                    meetingItem.getMeetingInfo().setHostName(userInfo.getName());
                }
            }
            return meetings;
        });
    }

    public void loadMeetings() {
        // When the SDK is not ready, nothing is shown and no request is made.
        if (!YsxMeetingManager.getInstance().ensureSdkReady(true)) return;

        getView().showLoading();
        // zip waits for one list from each of the three calls, which differ only in the last
        // argument (0, 1, 2). If any one of them fails, the whole chain goes to onError.
        mSubscription.add(Observable.zip(meetingApi.getMeetingList(rangeStart, rangeEnd, 0),
            meetingApi.getMeetingList(rangeStart, rangeEnd, 1),
            meetingApi.getMeetingList(rangeStart, rangeEnd, 2),
            (inprodMeetings, prodMeetings, cancelledMeetings)-> {
                return combineMeetings(inprodMeetings, prodMeetings, cancelledMeetings);
            })
            .flatMap(meetings->{
                return fillOwnerInfo(meetings);
            })
            .compose(RxSchedulers.observableTransformer())
            .subscribeWith(new DisposableObserver<List<MeetListItemVo>>() {
                @Override
                public void onNext(List<MeetListItemVo> meetListItemVos) {
                    showMeetings(meetListItemVos);
                }

                public void showMeetings(List<MeetListItemVo> meetListItemVos) {
                    getView().hideLoading();
                    getView().showMeetings(meetListItemVos);
                }

                @Override
                public void onError(Throwable e) {
                    ErrorHandler.handleYsxError(e,  (httpCode, rid)->{
                        getView().hideLoading();
                        getView().showError(rid);
                    });
                }

                @Override
                public void onComplete() {
                }
            }));

    }

    /**
     * The first two lists are concatenated and the result is reversed, while the third list keeps
     * its order. A section whose list is empty gets no header, so empty input gives an empty list.
     * For example, lists [A,B], [C] and [D] give [header 1, C(5), B(5), A(5), header 2, D(6)].
     */
    private List<MeetListItemVo> combineMeetings(List<MeetingInfo> inprodMeetings,
            List<MeetingInfo> prodMeetings, List<MeetingInfo> cancelledMeetings) {
        List<MeetListItemVo> resultList = new ArrayList<>();

        List<MeetingInfo> normalMeetingList = new ArrayList<>(inprodMeetings);
        normalMeetingList.addAll(prodMeetings);
        Collections.reverse(normalMeetingList);
        if (!CollectionUtils.isEmpty(normalMeetingList)) {
            // 标题项
            MeetListItemVo header = new MeetListItemVo(1);
            resultList.add(header);

            for (int i = 0; i < normalMeetingList.size(); i++) {
                MeetListItemVo meeting = new MeetListItemVo(normalMeetingList.get(i), 5);
                resultList.add(meeting);
            }
        }

        if (!CollectionUtils.isEmpty(cancelledMeetings)) {
            // 标题项
            MeetListItemVo header = new MeetListItemVo(2);
            resultList.add(header);

            for (int i = 0; i < cancelledMeetings.size(); i++) {
                MeetListItemVo meeting = new MeetListItemVo(cancelledMeetings.get(i), 6);
                resultList.add(meeting);
            }
        }

        return resultList;
    }

    /**
     * Each invitee's numeric uid becomes a string key. A null or empty invitee list leaves uids
     * empty, so the check-members error is shown and no request is made.
     */
    public void checkAndSendInvitations(List<UserVo> invitees) {
        if (!YsxMeetingManager.getInstance().ensureSdkReady(true)) return;

        List<String> uids = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(invitees)) {
            for (UserVo invitee : invitees) {
                uids.add(String.valueOf(invitee.getUid()));
            }
        }
        if (CollectionUtils.isEmpty(uids)) {
            getView().showError(AppContext.getContext().getString(R.string.order_phone_members_check));
            return;
        }
        checkOpenedUsers(invitees, uids, (yids)-> {
            sendInvitationsWhenReady(yids);
        });
    }

    /**
     * Builds the names joined by "、" with no separator after the last one, then appends the fixed
     * message with the count. For example, names A, B and C become "A、B、C" followed by the message
     * with the count 3.
     */
    private void showUnopenedUsers(List<UserVo> unopened) {
        if (CollectionUtils.isEmpty(unopened)) return;

        StringBuilder prompt = new StringBuilder();
        UserVo user;
        for (int i = 0; i < unopened.size(); i++) {
            user = unopened.get(i);
            if (i >= unopened.size() - 1) {
                prompt.append(user.getName());
            } else {
                prompt.append(user.getName()).append("、");
            }
        }
        getView().showError(prompt.toString() + "等" + unopened.size() + "人没有开通云视讯，无法发起");
    }

    /**
     * Looks up yids for the given uids. If any are found, it reports the invitees who have none
     * and passes the yids it found to callback; the callback still runs when some invitees are
     * missing.
     */
    private void checkOpenedUsers(List<UserVo> invitees, List<String> uids, java.util.function.Consumer<List<String>> callback) {
        getView().showLoading();
        mSubscription.add(meetingApi.getYidsByUids(uids)
            .compose(RxSchedulers.observableTransformer())
            .subscribeWith(new DisposableObserver<TreeMap<String, String>>() {
                @Override
                public void onNext(TreeMap<String, String> yids) {
                    onOpenStatusLoaded(yids);
                }

                public void onOpenStatusLoaded(TreeMap<String, String> yids) {
                    getView().hideLoading();
                    // An empty result stops the flow with the check-members error, and the
                    // callback is not run.
                    if (CollectionUtils.isEmpty(yids)) {
                        getView().showError(AppContext.getContext().getString(R.string.order_phone_members_check));
                    } else {
                        List<String> yidsList = new ArrayList<>();
                        List<UserVo> unopenedUsers = new ArrayList<>(invitees);
                        if (CollectionUtils.isNotEmpty(yids)) {
                            // TreeMap iterates in string order of its uid keys, so the yid list
                            // follows that order rather than the invitee order. For example, keys
                            // "7" and "12" come out as "12" first.
                            for (String key : yids.keySet()) {
                                yidsList.add(yids.get(key));
                            }
                            // Invitees whose uid string is a key in the map are removed from the
                            // unopened copy. remove uses equals and drops the first matching
                            // entry. For example, uids 7 and 12 with only "12" mapped leave the
                            // user with uid 7 as unopened.
                            for (UserVo invitee : invitees) {
                                if (yids.containsKey(String.valueOf(invitee.getUid()))) {
                                    unopenedUsers.remove(invitee);
                                }
                            }
                        }
                            showUnopenedUsers(unopenedUsers);
                            if (callback != null) {
                                callback.accept(yidsList);
                            }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    getView().hideLoading();
                    ErrorHandler.handleYsxError(e,  (httpCode, rid)->{
                        getView().hideLoading();
                        getView().showError(rid);
                    });
                }

                @Override
                public void onComplete() {
                }
            }));
    }

    /**
     * Same flow as in MeetingDetailPresenter: success updates nothing, and only a failure reaches
     * the view.
     */
    private void requestSendInvitation(List<String> yids) {
        mSubscription.add(meetingApi.createInstantMeeting(yids)
            .compose(RxSchedulers.completableTransformer())
            .subscribeWith(new DisposableCompletableObserver() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                    ErrorHandler.handleYsxError(e,  (httpCode, rid)->{
                        getView().showError(rid);
                    });
                }
            }));
    }

    private void sendInvitationsWhenReady(List<String> yids) {
        YsxMeetingManager.getInstance().startInstantMeeting(()->requestSendInvitation(yids));
    }

    /**
     * Deletes the meeting on the server; the view gets back the same MeetingInfo that was passed
     * in once that completes.
     */
    public void deleteMeeting(MeetingInfo meetingInfo) {
        // The loading indicator is shown before the request and hidden on both outcomes.
        getView().showLoading();
        mSubscription.add(meetingApi.deleteMeeting(meetingInfo.getId())
            .compose(RxSchedulers.completableTransformer())
            .subscribeWith(new DisposableCompletableObserver() {

                @Override
                public void onComplete() {
                    getView().hideLoading();
                    getView().showMeetingDeleted(meetingInfo);
                }


                @Override
                public void onError(Throwable e) {
                    getView().hideLoading();
                    ErrorHandler.handleYsxError(e,  (httpCode, rid) ->{
                        getView().hideLoading();
                        getView().showError(rid);
                    });
                }
            }));
    }
}
