/*
 * Presenter for adding and editing meeting rooms in one org through the meeting-room API.
 * addRoomAdmin first registers the current user as an org admin with role 9 and only then calls
 * addRoom. addRoom and editRoom both hand back to the view the same RoomVo they were given. All
 * requests are held in one CompositeDisposable that detachView disposes.
 */
package com.belrebex.qoffice.biz.meetingroom.presenter;

import android.content.Context;

import com.belrebex.component.util.RxUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.meetingroom.api.MeetingRoomApi;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;
import com.belrebex.sscy.R;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;

public class RoomEditPresenter {

    private RoomContract.RoomEditView view;

    private Context context;

    private MeetingRoomApi repository;

    private long orgId;

    private CompositeDisposable disposable = RxUtils.renew(this.disposable);

    public RoomEditPresenter(RoomContract.RoomEditView view, long orgId) {
        this.view = view;
        this.orgId = orgId;
        // The view must itself be a Context, such as an Activity; any other implementation fails
        // this cast when the presenter is built.
        this.context = (Context) view;
        this.repository = AppContext.getInstance().getMeetingRoomApi();
    }

    /**
     * The API emits the new room id, which is written into the caller's room object; onRoomAdded
     * receives that same object once the stream completes.
     */
    public void addRoom(final RoomVo room) {
        this.view.showLoading();
        repository.addRoom(orgId, room)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        RoomEditPresenter.this.disposable.add(disposable);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        handleRoomId(aLong);
                    }

                    private void handleRoomId(Long roomId) {
                        // The success message is shown for each emitted id, before completion
                        // hides the loading.
                        view.showMessage(context.getString(R.string.meeting_room_add_success));
                        room.setRoomId(roomId);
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

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                        view.onRoomAdded(room);
                    }
                });
    }


    /**
     * Chains two requests: add the current user as org admin with role 9, and only after that
     * succeeds, add the room. If the admin step fails, the room is not added. Loading is first
     * shown by addRoom, not before the admin step.
     */
    public void addRoomAdmin(final RoomVo roomVo) {
        String phone = AccountManager.getInstance().getPhone();
        String uid = AccountManager.getInstance().getUserId();
        String name = AccountManager.getInstance().getUserName();
        disposable.add(AppContext.getInstance().getAdminApi().addOrgAdmin(orgId, uid, phone, name, 9, false)
                .observeOn(RxSchedulers.main())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        addRoom(roomVo);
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
     * onRoomUpdated receives the caller's own room object, since the API only reports completion.
     */
    public void editRoom(final RoomVo room) {
        this.view.showLoading();
        disposable.add(repository.editRoom(orgId, room)
                .observeOn(RxSchedulers.main())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        view.hideLoading();
                        view.showMessage(context.getString(R.string.meeting_room_edit_success));
                        view.onRoomUpdated(room);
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
     * Called by the view when it is destroyed: pending requests are cancelled, so none of them
     * calls back into the closed screen.
     */
    public void detachView() {
        RxUtils.dispose(disposable);
    }
}
