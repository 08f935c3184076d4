/*
 * Presenter for a room list. It loads rooms in pages, deletes, removes and disables rooms, and
 * reports each result through RoomSelectContract.RoomListView. Results are observed on the main
 * thread, and every request is kept in one CompositeDisposable for detachView. A successful delete
 * calls onEndTimeChanged with the room id, a removal calls onStartTimeChanged with the price, and
 * a disable calls onRoomSelected with the room.
 */
package com.belrebex.qoffice.biz.meetingroom.presenter;

import android.content.Context;

import com.belrebex.component.util.RxUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.meetingroom.api.MeetingRoomApi;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;

import java.util.List;

public class RoomListPresenter {

    private RoomSelectContract.RoomListView view;

    private Context context;

    private MeetingRoomApi repository;

    private long orgId;

    private CompositeDisposable disposable = RxUtils.renew(this.disposable);

    public RoomListPresenter(RoomSelectContract.RoomListView view, long orgId) {
        this.view = view;
        // As in RoomEditPresenter, the view must also be a Context, or this cast fails at
        // construction.
        this.context = (Context) view;
        this.orgId = orgId;
        this.repository = AppContext.getInstance().getMeetingRoomApi();
    }


    /**
     * Deletes using the presenter's org id and the room's id; success is reported through
     * onEndTimeChanged with that id.
     */
    public void deleteRoom(RoomVo tmp) {
        view.showLoading();
        disposable.add(repository.deleteRoom(orgId, tmp.getRoomId())
                .observeOn(RxSchedulers.main())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        view.hideLoading();
                        view.onEndTimeChanged(tmp.getRoomId());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        ErrorHandler.handleMeetingRoomError(e, new ErrorHandler.OnError() {
                            @Override
                            public void onError(Integer code, String msg) {
                                view.showError(msg);
                            }
                        });
                    }
                }));
    }

    //删除会议室
    public void deleteRoomById(long roomId, long price) {
        // Passes roomId and price to removeRoom unchanged; on success it hands price, not roomId,
        // to onStartTimeChanged.
        view.showLoading();
        disposable.add(repository.removeRoom(roomId, price)
                .observeOn(RxSchedulers.main())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        view.hideLoading();
                        view.onStartTimeChanged(price);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        ErrorHandler.handleMeetingRoomError(e, new ErrorHandler.OnError() {
                            @Override
                            public void onError(Integer code, String msg) {
                                view.showError(msg);
                            }
                        });
                    }
                }));
    }


    /**
     * Requests rooms from the given start value with 20 as the size argument; date goes back
     * unchanged to showRoomList. The last argument is from != 0, so a request with from 0 passes
     * false and any other start passes true.
     */
    public void loadRooms(int date, long from, long dayBegin) {
        repository.fetchRooms(orgId, from, 20, dayBegin)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .subscribe(new Observer<List<RoomVo>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        RoomListPresenter.this.disposable.add(disposable);
                    }

                    @Override
                    public void onNext(List<RoomVo> roomVoList) {
                        handleRooms(roomVoList);
                    }

                    private void handleRooms(List<RoomVo> roomVoList) {
                        view.showRoomList(date, roomVoList, from != 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleMeetingRoomError(e, new ErrorHandler.OnError() {
                            @Override
                            public void onError(Integer code, String msg) {
                                view.showError(msg);
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                        // Loading is hidden here, when the stream completes.
                        view.hideLoading();
                    }
                });
    }


    /**
     * Sends the room's own org id, not the presenter's, together with the reason from its disable
     * info, or "" when there is none. Success calls onRoomSelected with the same room.
     */
    public void disableRoom(final RoomVo tmp) {
        view.showLoading();
        String reason = tmp.getDisableInfo() == null ? "" : tmp.getDisableInfo().getReason();
        disposable.add(this.repository.disableRoom(tmp.getOrgId(), tmp.getRoomId(), reason)
                .observeOn(RxSchedulers.main())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        view.hideLoading();
                        view.onRoomSelected(tmp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        ErrorHandler.handleMeetingRoomError(e, new ErrorHandler.OnError() {
                            @Override
                            public void onError(Integer code, String msg) {
                                view.showError(msg);
                                // Error 1302 also calls onEndTimeChanged with the room id, the
                                // same callback a successful deleteRoom makes.
                                if (code == 1302) {
                                    view.onEndTimeChanged(tmp.getRoomId());
                                }
                            }
                        });
                    }
                }));


    }

    /**
     * Called by the view when it is destroyed: pending requests are cancelled, so none of them
     * calls back into the closed screen.
     */
    public void detachView() {
        RxUtils.dispose(disposable);
    }
}
