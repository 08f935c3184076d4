/*
 * Loads an organisation's rooms for a time range and flattens them into the typed list the room
 * adapter draws. The request runs on the io scheduler and is observed on main. The result is split
 * into an optional free section and an optional clash section, each a title followed by its rooms.
 * For example, two free rooms and one clashing room give types [1,3,3,2,4].
 */
package com.belrebex.qoffice.biz.meetingroom.presenter;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.BasePresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.meetingroom.model.ChooseRoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomChoiceVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class ChooseRoomPresenter extends BasePresenter<ChooseRoomView> {
    /**
     * Fixed at construction and sent with every room request.
     */
    private long orgId;

    public ChooseRoomPresenter(long orgId) {
        this.orgId = orgId;
    }

    public void loadAvailableRooms(long startTime, long endTime) {
        getView().showLoading();
        mSubscription.add(AppContext.getInstance().getMeetingRoomApi().getAvailableRooms(orgId, startTime, endTime)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .subscribeWith(new DisposableObserver() {

                    @Override
                    public void onNext(Object result) {
                        ChooseRoomVo rooms = (ChooseRoomVo) result;
                        getView().hideLoading();
                        // item types: 1 free title, 2 clash title, 3 free room, 4 clashing room
                        List<RoomChoiceVo> roomChoiceVos = new ArrayList<>();
                        // An empty or missing section adds neither its title nor its rooms, so no
                        // empty heading is drawn.
                        if (!CollectionUtils.isEmpty(rooms.freeRooms)) {
                            roomChoiceVos.add(new RoomChoiceVo(1));
                            for (RoomVo vo : rooms.freeRooms) {
                                roomChoiceVos.add(new RoomChoiceVo(3, vo));
                            }
                        }
                        if (!CollectionUtils.isEmpty(rooms.clashRooms)) {
                            roomChoiceVos.add(new RoomChoiceVo(2));
                            for (RoomVo vo : rooms.clashRooms) {
                                roomChoiceVos.add(new RoomChoiceVo(4, vo));
                            }
                        }
                        // Passes the requested range back with the list so the view can pair them.
                        getView().showRooms(startTime, endTime, roomChoiceVos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        // The error is mapped to a message for the view; loading was hidden first.
                        ErrorHandler.handleMeetingRoomError(e, (integer, s) -> getView().showError(s));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
