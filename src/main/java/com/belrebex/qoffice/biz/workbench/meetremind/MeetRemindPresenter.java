/*
 * Drives meeting-invite actions and the detail screen against the calendar repository: accept,
 * reject, sign-in, cancel, delete, refuse, personal reminders and paged comments. Each request is
 * added to one CompositeDisposable and reports through the view's loading, error and result
 * callbacks; detachView disposes them all and nulls the view. The detail screen keeps the loaded
 * comments, the last comment id for paging and the current meeting. detailView() returns the
 * MeetRemindView callbacks only when the attached view implements that interface. loadFirstPage
 * fills this state and may chain into sign once its stream completes.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.content.Context;
import android.text.TextUtils;

import com.belrebex.component.util.RxUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.eventbus.MeetChangeEvent;
import com.belrebex.qoffice.service.ServiceManager;
import com.belrebex.qoffice.biz.workbench.data.CalendarRepository2;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.exception.AceException;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetCommentListVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetCommentsVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVoAndCommentsVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.mapper.MeetInviteMapper;
import com.fsck.k9.mail.Address;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MeetRemindPresenter implements MeetDetailPresenter {

    private MeetRemindAcceptContract.AcceptView view;

    private CalendarRepository2 model;

    private CompositeDisposable disposables;

    /**
     * The view is held as an AcceptView; detail-screen callbacks need it to also be a
     * MeetRemindView.
     */
    public MeetRemindPresenter(MeetRemindAcceptContract.AcceptView view) {
        this.view = view;
        model = ServiceManager.getInstance().getCalendarRepository();
        disposables = RxUtils.getCompositeDisposable(disposables);
    }

    public void acceptMeet(MeetInviteVo vo){
        view.showLoading();
        // The repository returns an Observable here, so its emitted value is cast to MeetInviteVo
        // in onNext.
        disposables.add(model.acceptMeeting(vo).compose(RxSchedulers.observableTransformer())
        .subscribeWith(new DisposableObserver() {
            @Override
            public void onNext(Object o) {
                // Success is reported per emitted value, so a stream emitting twice would call
                // onAccepted twice.
                onAcceptSuccess((MeetInviteVo) o);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handleError(e, (code, reason) -> {
                    view.hideLoading();
                    view.showError(reason);
                });
            }

            @Override
            public void onComplete() {

            }

            public void onAcceptSuccess(MeetInviteVo vo) {
                view.hideLoading();
                view.onAccepted();
            }
        }));

    }

    /**
     * The MeetChangeEvent is posted before the request starts, so listeners receive it even if the
     * rejection then fails.
     */
    public void rejectMeet(MeetInviteVo meetRemindVo) {
        EventBus.getDefault().post(new MeetChangeEvent(meetRemindVo.getMeetingId(), 2, 2));
        view.showLoading();
        disposables.add(model.rejectMeeting(meetRemindVo).compose(RxSchedulers.completableTransformer())
        .subscribeWith(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                view.hideLoading();
                view.onRejected();
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handleError(e, (code, reason) -> {
                    view.hideLoading();
                    view.showError(reason);
                });
            }
        }));
    }

    // ---- the detail screen ----

    private static final int PAGE_SIZE = 20;

    /**
     * The comments the screen currently shows; keepComments replaces or appends to it, and
     * deleteComment removes from it.
     */
    private final List<MeetCommentListVo> comments = new ArrayList<>();
    /**
     * Id of the last comment in the list, used as the start point for the next page; 0 when the
     * list is empty.
     */
    private long lastCommentId;
    /**
     * The meeting last delivered by loadFirstPage or reloadDetail, which sign uses after the first
     * load.
     */
    private MeetInviteVo current;

    /**
     * Returns null when the attached view is not a MeetRemindView, or after detachView has cleared
     * the view.
     */
    private MeetRemindContract.MeetRemindView detailView() {
        return view instanceof MeetRemindContract.MeetRemindView ? (MeetRemindContract.MeetRemindView) view : null;
    }

    /**
     * Errors pass through the meeting-sign error handler. The view is checked because the callback
     * can arrive after detachView.
     */
    private void showError(Throwable e) {
        ErrorHandler.handleMeetSignError(e, (code, reason) -> {
            if (view != null) {
                view.hideLoading();
                view.showError(reason);
            }
        });
    }

    /**
     * For example, a list ending at id 40 plus a page ending at 57 gives lastCommentId 57 when
     * appending. An empty list after a refresh gives 0.
     */
    private void keepComments(MeetCommentsVo page, boolean append) {
        if (!append) {
            comments.clear();
        }
        comments.addAll(MeetCommentListVo.of(page.getComments()));
        lastCommentId = comments.isEmpty() ? 0 : comments.get(comments.size() - 1).getCommentId();
    }

    /**
     * The meeting and its first comments: the cached copy first, then the server's. A sign code
     * from a scanned QR (encrypted with the meeting id) signs the user in once the server's copy
     * is there.
     */
    public void loadFirstPage(long meetingId, int count, String signCode) {
        view.showLoading();
        // A one-element array so the anonymous observer can update the flag. It starts true when
        // there is no sign code, so no sign attempt is made.
        final boolean[] signed = {TextUtils.isEmpty(signCode)};
        disposables.add(model.getMeetingDetail(meetingId, count).compose(RxSchedulers.observableTransformer())
                .subscribeWith(new DisposableObserver<MeetInviteVoAndCommentsVo>() {
                    @Override
                    public void onNext(MeetInviteVoAndCommentsVo result) {
                        view.hideLoading();
                        // Each emission, cached or from the server, replaces the meeting and the
                        // comment list. The view gets a copy of the list, so later changes here do
                        // not alter what it holds.
                        current = result.getMeetInviteVo();
                        MeetCommentsVo page = result.getCommentsVo();
                        keepComments(page, false);
                        if (detailView() != null) {
                            detailView().onDetailLoaded(current, new ArrayList<>(comments), page.isHasMore());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onComplete() {
                        // Signing waits for completion so it uses the last, server-side copy of
                        // the meeting. The flag guarantees at most one sign attempt per load. A
                        // failed load skips onComplete, so no sign happens.
                        if (!signed[0] && current != null) {
                            signed[0] = true;
                            current.setSignCode(MeetRemindHelper.decryptSignCode(String.valueOf(meetingId), signCode));
                            sign(current);
                        }
                    }
                }));
    }

    /**
     * The next page of comments after the last one loaded (startPageId -1), or after startPageId.
     */
    public void loadMore(long meetingId, long startPageId, boolean refresh) {
        // −1 means continue after the last comment held. A refresh ignores both and asks from 0,
        // then replaces the list instead of appending. For example, startPageId −1 and
        // lastCommentId 57 request the page after 57.
        long from = startPageId == -1 ? lastCommentId : startPageId;
        // takeLast(1) keeps only the final page the repository emits, so a cached page followed by
        // a server page updates the list once.
        disposables.add(model.getMeetingComments(meetingId, refresh ? 0 : from, PAGE_SIZE).takeLast(1)
                .compose(RxSchedulers.observableTransformer())
                .subscribeWith(new DisposableObserver<MeetCommentsVo>() {
                    @Override
                    public void onNext(MeetCommentsVo page) {
                        keepComments(page, !refresh);
                        if (detailView() != null) {
                            detailView().onCommentsLoaded(new ArrayList<>(comments), refresh, page.isHasMore());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /** The meeting again, without its comments. */
    public void reloadDetail(long meetingId) {
        disposables.add(model.getMeetingInvite(meetingId).compose(RxSchedulers.observableTransformer())
                .subscribeWith(new DisposableObserver<MeetInviteVo>() {
                    @Override
                    public void onNext(MeetInviteVo meet) {
                        current = meet;
                        if (detailView() != null) {
                            detailView().onMeetLoaded(meet);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Shared path for requests with no result value. It shows loading, then on success hides
     * loading and runs onSuccess, but only while a view is attached; errors go to showError.
     */
    private void run(Completable completable, Runnable onSuccess) {
        view.showLoading();
        disposables.add(completable.compose(RxSchedulers.completableTransformer())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.hideLoading();
                            onSuccess.run();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }
                }));
    }

    /** Signs the user in, with the meeting's sign code when it has one. */
    public void sign(MeetInviteVo vo) {
        // The MeetChangeEvent is posted on success even when the view is gone; the UI update
        // happens only while a view is attached.
        view.showLoading();
        disposables.add(model.sign(vo).compose(RxSchedulers.completableTransformer())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        EventBus.getDefault().post(new MeetChangeEvent(vo.getMeetingId(), 3, true));
                        if (view != null) {
                            view.hideLoading();
                            detailView().onSignSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleMeetSignError(e, (code, reason) -> {
                            if (view != null) {
                                view.hideLoading();
                                // The flag passed to onSignFailed is true for failures that are
                                // not AceException.
                                detailView().onSignFailed(reason, !(e instanceof AceException));
                            }
                        });
                    }
                }));
    }

    /** The user closed the big sign-in prompt; it stays closed for this meeting. */
    public void laterSign(MeetInviteVo vo) {
        // Records the closed prompt on the meeting and writes it to the local meeting table on the
        // calling thread, so it survives a reload without any server request.
        vo.setBigSignUped(true);
        DbManager.getInstance().getMeetingDao().updateSignMembers(MeetInviteMapper.INSTANCE.vo2Db(vo));
        if (detailView() != null) {
            detailView().onStateChanged();
        }
    }

    /** Opens sign-in (the creator). */
    public void openSign(MeetInviteVo vo) {
        run(model.signIn(vo), () -> detailView().onSignOpened());
    }

    /** Cancels the meeting (the creator); the members get a mail when push-mail is on. */
    public void cancelMeet(MeetInviteVo vo) {
        // The mail step runs only after the server cancel completes. Its own errors are swallowed
        // by onErrorComplete, so a mail failure still counts as a successful cancel. A cancel
        // failure still goes to showError.
        run(model.cancelMeeting(vo).andThen(Completable.fromAction(() -> {
            if (vo.isPushMail() && view != null) {
                Map<Long, Address> emails = MeetRemindHelper.queryRemindEmails(vo.mailRemindMembers());
                if (!CollectionUtils.isEmpty(emails)) {
                    // The view is cast to Context for sending mail; if it is not one, the
                    // ClassCastException is swallowed with the other mail errors.
                    MeetRemindHelper.sendCanceledMail((Context) view, vo, emails.values().toArray(new Address[emails.size()]));
                }
            }
        }).onErrorComplete()), () -> detailView().onStateChanged());
    }

    public void deleteMeet(MeetInviteVo vo) {
        run(model.deleteMeeting(vo.getMeetingId()), () -> detailView().onDeleteRequested());
    }

    public void refuseMeet(MeetInviteVo vo, String reason) {
        // As in rejectMeet, the MeetChangeEvent is posted before the request and is not withdrawn
        // on failure.
        EventBus.getDefault().post(new MeetChangeEvent(vo.getMeetingId(), 2, 2));
        run(model.refuseMeeting(vo, reason), () -> detailView().onRefused());
    }

    public void remind(MeetInviteVo vo) {
        run(model.setPersonRemind(vo), () -> detailView().onStateChanged());
    }

    public void cancelRemind(MeetInviteVo vo) {
        run(model.cancelPersonRemind(vo), () -> detailView().onStateChanged());
    }

    /** Deletes the comment at index of the list shown. */
    public void deleteComment(int index, MeetCommentListVo comment, long meetingId) {
        view.showLoading();
        // On success the comment is removed from the held list by equality, and the view is told
        // the index passed in. The caller must pass the position the comment has in the shown
        // list.
        disposables.add(model.deleteComment(comment.getCommentId(), meetingId).compose(RxSchedulers.observableTransformer())
                .subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer code) {
                        view.hideLoading();
                        comments.remove(comment);
                        detailView().onCommentRemoved(index);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Same as detachView; both names end up disposing requests and dropping the view.
     */
    public void release() {
        detachView();
    }

    public void detachView() {
        RxUtils.dispose((Disposable) disposables);
        // Clearing the view makes the callbacks that check for null skip their UI updates after
        // detach.
        view = null;
    }
}
