/*
 * Loads a room's bookings for one day and saves a meeting invite through a chain of steps.
 * submitInvite shows loading and runs uploadAttachments, downloadVoice, scheduleRemind and
 * saveInvite in that order, each step starting the next through its callback. At the end it either
 * reports directly or sends change notifications first. The invite object is shared and changed
 * along the way: attachments gain uploaded urls, and the voice path is replaced by a key before
 * the save sees it. Failures in the upload, voice or save steps never call the next callback, so
 * the chain stops there, while the remind and notify steps continue on error.
 */
package com.belrebex.qoffice.biz.meetingroom.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.EncryptUtils;
import com.belrebex.component.util.FileUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.RxPresenter;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.meetingroom.model.BookRoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;
import com.belrebex.qoffice.biz.task.model.AttachmentVO;
import com.belrebex.qoffice.biz.workbench.data.CalendarRepository2;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetRemindHelper;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;

import io.reactivex.Completable;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MeetInvitePresenter extends RxPresenter<BookRoomView> {
    private CalendarRepository2 calendarRepository;
    public MeetInvitePresenter (){
        calendarRepository = AppContext.getInstance().getCalendarRepository2();
    }
    /**
     * Queries from the start to the end of the day containing dateTime, but reports the original
     * dateTime back to the view.
     */
    public void loadBookings(RoomVo roomVo, long dateTime) {
        final long startDay = DateUtils.getStartOfDay(dateTime);
        final long endDay = DateUtils.getEndOfDay(dateTime);
        mSubscription.add(AppContext.getInstance().getMeetingRoomApi().getBookings(roomVo.getOrgId(), roomVo.getRoomId(), startDay, endDay)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {

                    @Override
                    public void onNext(Object bookings) {
                        // The observer is raw, so the list arrives as Object and is cast without a
                        // check.
                        List<BookRoomVo> bookRoomVos = (List<BookRoomVo>) bookings;
                        showBookings(bookRoomVos);
                    }

                    private void showBookings (List<BookRoomVo> bookRoomVos) {
                        getView().showBookedRooms(dateTime, bookRoomVos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        // The message is shown first; code 1302 then triggers onAlreadyBooked and
                        // 1309 triggers onTimeConflict, while any other code stops at the message.
                        ErrorHandler.handleMeetingRoomError(e, (integer, s) -> {
                            getView().showError(s);

                            if (integer == 1302) {
                                getView().onAlreadyBooked();
                            } else if (integer == 1309) {
                                getView().onTimeConflict();
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Sends change notifications using the view as Context. The callback runs on the main thread
     * whether this succeeds or throws, so a notify failure never blocks the result.
     */
    private void sendInvite(MeetInviteVo meetInviteVo, Runnable callback) {
        mSubscription.add(Completable.create((CompletableOnSubscribe) emitter -> {
            MeetRemindHelper.sendChangeNotifications((Context)getView(), meetInviteVo, (MeetInviteVo) null);
            emitter.onComplete();
        }).observeOn(RxSchedulers.mainThread()).subscribeWith(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                if (callback !=null) {
                    callback.run();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback !=null) {
                    callback.run();
                }
            }
        }));
    }

    /**
     * Uploads local attachments in parallel, writes each returned url into its attachment, and
     * calls the callback once all finish.
     */
    private void uploadAttachments(final MeetInviteVo meetInviteVo, Runnable callback){
        // No attachments means nothing to upload, so the chain continues at once.
        if(CollectionUtils.isEmpty(meetInviteVo.getAttachments())){
            if(callback!=null){
                callback.run();
            }
            return;
        }

        // local attachments that have not been uploaded yet
        final List<AttachmentVO> attachmentVOS  = new ArrayList<>();
        for(AttachmentVO attachmentVO:meetInviteVo.getAttachments()){
            // Only source 1 with no url yet is picked: an attachment with source 1 and an empty
            // url is uploaded, while one that already has a url, or one from another source, is
            // skipped.
            if(attachmentVO.getSource()== 1 &&(attachmentVO.getOriginalUrl()==null||attachmentVO.getOriginalUrl().length()==0)){
                attachmentVOS.add(attachmentVO);
            }
        }
        if(CollectionUtils.isEmpty(attachmentVOS)){
            if(callback!=null){
                callback.run();
            }
            return;
        }
         List<Observable<String>> attachmentTransferList = new ArrayList<>();

        for (int i = 0; i < attachmentVOS.size(); i++) {
            final AttachmentVO attachmentVO = attachmentVOS.get(i);
            // doOnNext stores the transfer result on the attachment itself, so the invite carries
            // the url into saveInvite.
            attachmentTransferList.add(AppContext.getInstance().getFileRepository()
                    .transfer(attachmentVO.getLocalPath(), false)
                    .doOnNext(attachmentVO::setOriginalUrl)
                    .subscribeOn(RxSchedulers.computation()));
        }
         mSubscription.add((Disposable) Observable.fromIterable(attachmentTransferList)
                 .flatMap(Functions.identity(), attachmentTransferList.size())
                 .subscribeOn(RxSchedulers.io())
                  .subscribeWith(new DisposableObserver() {
                      @Override
                      public void onNext(Object response) {
                          String url= (String) response;
                          onAttachmentUploaded(url);
                      }
                      private void onAttachmentUploaded (String url){

                      }
                      @Override
                      public void onError(Throwable throwable) {
                          // An error ends the merge, so onComplete and the callback never run and
                          // the save does not happen.
                          ErrorHandler.handleMeetSignError(throwable, (code, msg) -> {
                              getView().hideLoading();
                              getView().showError(msg);
                          });
                      }

                      @Override
                      public void onComplete() {
                          // Runs only after every transfer has completed, so all urls are set.
                          if (callback!=null) {
                              callback.run();
                          }
                      }

                  }));
    }
    private void downloadVoice (final MeetInviteVo meetInviteVO, Runnable callback) {
        // A missing voice, or one already starting with http, needs no transfer and continues
        // directly.
        if (TextUtils.isEmpty(meetInviteVO.getVoiceUrl()) || meetInviteVO.getVoiceUrl().startsWith("http")) {
            if (callback !=null) {
                callback.run();
            }
            return;
        }

        mSubscription.add(AppContext.getInstance().getFileRepository()
                .transfer(meetInviteVO.getVoiceUrl(), false)
                .subscribeWith(new DisposableObserver() {
                    public void onNext(Object data) {
                        saveVoiceFile((String) data);
                    }

                    // Moves the local recording into the voice folder under the md5 of the
                    // returned key, then swaps the invite's voice path for that key. With a local
                    // path p and key k, the file p ends up as voiceDir/md5(k) and the url becomes
                    // k. The callback runs here in onNext.
                    private void saveVoiceFile(String key) {
                        File file = new File(FileUtils.getVoiceDir((Context) getView()), EncryptUtils.md5(key));
                        new File(meetInviteVO.getVoiceUrl()).renameTo(file);
                        meetInviteVO.setVoiceUrl(key);
                        if (callback !=null) {
                            callback.run();
                        }
                    }

                    // Loading is hidden on any error, but a message shows only for AceException;
                    // the callback is not called.
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        if (e instanceof AceException) {
                            getView().showError(e.getMessage());
                        }
                    }

                    public void onComplete() {

                    }
                }));
    }
    /**
     * Binds mail status for the invite, then continues on the main thread on success or error
     * alike.
     */
    private void scheduleRemind (final MeetInviteVo meetInviteVO, Runnable callback) {
        mSubscription.add(Completable.create((CompletableOnSubscribe) emitter -> {
            MeetRemindHelper.bindMailStatus(meetInviteVO);

            emitter.onComplete();
        }).observeOn(RxSchedulers.mainThread()).subscribeWith(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                if (callback !=null) {
                    callback.run();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback !=null) {
                    callback.run();
                }
            }
        }));
    }

    /**
     * Creates the meeting and hands its Boolean result to the callback; true later means the
     * invite is reported as offline and no notifications are sent.
     */
    private void saveInvite (final MeetInviteVo meetInviteVO, java.util.function.Consumer<Boolean> callback) {
        mSubscription.add(calendarRepository.createMeeting(meetInviteVO, null)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {

                    @Override
                    public void onNext(Object result) {
                        Boolean isSh = (Boolean) result;
                        notifyResult(isSh);
                    }
                    private void notifyResult (Boolean isSh) {
                        if (callback != null) {
                            callback.accept(isSh);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Same code handling as in loadBookings; the callback is not called, so no
                        // result is reported.
                        ErrorHandler.handleMeetSignError(throwable, (code, msg) -> {
                            getView().hideLoading();
                            getView().showError(msg);

                            if (code == 1302) {
                                getView().onAlreadyBooked();
                            } else if (code == 1309) {
                                getView().onTimeConflict();
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Ends the chain: hides loading and passes the offline flag to the view.
     */
    private void showResult (boolean isOffline) {
        getView().hideLoading();
        getView().showSaveResult(isOffline);
    }


   public void submitInvite (final MeetInviteVo meetInviteVO) {
        getView().showLoading();


       // Nested lambdas fix the order: upload, voice, remind, save, then notify only when the save
       // result is false. The view therefore gets isOffline false only after notifications were
       // attempted.
       uploadAttachments(meetInviteVO, () -> downloadVoice(meetInviteVO, () -> scheduleRemind(meetInviteVO, () -> saveInvite(meetInviteVO, isSh-> {
           if(isSh){
               showResult(true);
           } else {
               sendInvite(meetInviteVO, () -> {
                   showResult(false);

               });
           }
       }))));


    }

}
