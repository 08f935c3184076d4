/*
 * Drives the team-reminder screen: it creates, edits, cancels, quits and loads reminders through
 * the reminder repository and reports each outcome to the view as loading, success or error calls.
 * Multi-step work is chained with Runnable callbacks, each step starting the next from its success
 * handler. Mail steps also call their callback on error, so a mail failure does not block the
 * chain. Every chain is added to one CompositeDisposable, which release disposes before dropping
 * the view. The view must also be a Context, because mail steps cast it to one.
 */
package com.belrebex.qoffice.biz.workbench.teamremind;

import android.content.Context;

import com.fsck.k9.mail.Address;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.RxUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.data.ReminderRepository;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindMemberVo;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;

import io.reactivex.Completable;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

class TeamRemindPresenter {

    /**
     * Holds every running chain so release can stop them together.
     */
    private CompositeDisposable subscription;
    private ReminderRepository remindService;
    private TeamRemindContract.View view;

    /**
     * The composite is obtained by passing the still-unset field to RxUtils.ensureComposite, and
     * the repository comes from the app context.
     */
    TeamRemindPresenter(TeamRemindContract.View view) {
        this.view = view;
        remindService = AppContext.getInstance().getReminderRepository();
        subscription = RxUtils.ensureComposite(subscription);
    }

    /**
     * Sends the cancel mail only to members with the remind flag who have an address; returns
     * early when push-mail is off or no address is found.
     */
    private void sendMail(TeamRemindVo remind) {
        if (!remind.isPushMail()) {
            return;
        }
        Context context = (Context) view;
        Map<Long, Address> emailMap = TeamRemindMailHelper.getMemberEmails(remind.getMembers());
        if (CollectionUtils.isEmpty(emailMap)) {
            return;
        }
        TeamRemindMailHelper.sendCancelMail(context, remind, emailMap.values().toArray(new Address[emailMap.size()]));
    }

    private void sendMailThen(TeamRemindVo remind, Runnable callback) {
        // The mail is sent inside Completable.create, so it runs as a step of the chain rather
        // than directly in the caller.
        subscription.add(Completable.create((CompletableOnSubscribe)  emitter -> {
          sendMail(remind);
          emitter.onComplete();
        }).compose(RxSchedulers.ioToMainCompletable()).subscribeWith(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.run();
                }
            }

            @Override
            public void onError(Throwable e) {
                // a failed mail does not stop the flow
                if (callback != null) {
                    callback.run();
                }
            }
        }));
    }

    /**
     * Ends a cancel chain: hides the progress and tells the view the reminder is cancelled.
     */
    private void finishLoading() {
        view.hideLoading();
        view.onRemindCanceled();
    }

    /**
     * Event reminds take four steps: refresh the members' binding-mail flags, cancel through
     * cancelEventRemind, send the cancel mail, then finish. Other reminds are only cancelled
     * through cancelTeamRemind, with no mail. If the cancel call fails, the error is shown and the
     * later steps, including onRemindCanceled, do not run.
     */
    public void processRemind(TeamRemindVo remind) {
        view.showLoading();
        if(remind.isEventRemind()){
            updateBindingMailThen(remind, () -> submitRemind(remind, () -> sendMailThen(remind, () -> finishLoading())));
        } else {
            submitRemindChange(remind, () -> finishLoading());
        }
    }


    /**
     * Errors from the flag update are ignored and the callback still runs, so a failed address
     * lookup does not keep the reminder from being cancelled.
     */
    private void updateBindingMailThen(TeamRemindVo remind, Runnable callback) {
        subscription.add(Completable.create((CompletableOnSubscribe)  emitter -> {
          TeamRemindMailHelper.updateBindingMails(remind);
          emitter.onComplete();
        }).compose(RxSchedulers.ioToMainCompletable()).subscribeWith(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.run();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.run();
                }
            }
        }));
    }

    /**
     * Only success continues to the callback; on error the chain stops here after hiding the
     * progress and showing the message.
     */
    private void submitRemind(TeamRemindVo remind, Runnable callback) {
        subscription.add((remindService.cancelEventRemind(remind)).compose(RxSchedulers.ioToMainCompletable()).subscribeWith(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.run();
                }
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handleMeetSignError(e, (integer, s) -> {
                    view.hideLoading();
                    view.showError(s);
                });
            }
        }));
    }

    /**
     * Same shape as submitRemind but through cancelTeamRemind, for reminds that are not event
     * reminds.
     */
    private void submitRemindChange(TeamRemindVo remind, Runnable callback) {
        subscription.add((remindService.cancelTeamRemind(remind)).compose(RxSchedulers.ioToMainCompletable()).subscribeWith(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.run();
                }
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handleMeetSignError(e, (integer, s) -> {
                    view.hideLoading();
                    view.showError(s);
                });
            }
        }));
    }


    /**
     * Creates the reminder. With push-mail on, the members with a known e-mail then get it by mail;
     * a failed mail does not undo the reminder.
     */
    public void createTeamRemind(TeamRemindVo remind) {
        view.showLoading();
        subscription.add(remindService.createTeamRemind(remind).compose(RxSchedulers.ioToMain()).subscribeWith(new DisposableObserver<Long>() {
            @Override
            public void onNext(Long remindId) {
                // The new id is held until the mail step ends, so onCreateSuccess comes after
                // mailing whether or not it worked; passing false selects the new-reminder mail.
                mailMembersThen(remind, false, () -> {
                    view.hideLoading();
                    view.onCreateSuccess(remindId);
                });
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handleMeetSignError(e, (integer, s) -> {
                    view.hideLoading();
                    view.showError(s);
                });
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    /**
     * Saves the edited reminder. When the content or the members changed and push-mail is on, the
     * members are told by mail.
     */
    public void editTeamRemind(TeamRemindVo remind, TeamRemindVo original) {
        view.showLoading();
        // Computed before saving, from the two objects as passed in; a missing original always
        // counts as changed, so the change mail is attempted.
        boolean changed = original == null || TeamRemindMailHelper.isContentChanged(original, remind);
        subscription.add(remindService.editTeamRemind(remind).compose(RxSchedulers.ioToMainCompletable()).subscribeWith(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                Runnable done = () -> {
                    view.hideLoading();
                    view.onEditSuccess();
                };
                if (changed) {
                    mailMembersThen(remind, true, done);
                } else {
                    done.run();
                }
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handleMeetSignError(e, (integer, s) -> {
                    view.hideLoading();
                    view.showError(s);
                });
            }
        }));
    }

    /**
     * Sends the change mail when change is true and the new-reminder mail otherwise, to
     * remind-flagged members with an address. It skips sending when push-mail is off or members is
     * null. callback runs on success and on error alike and, unlike the other helpers, is not
     * null-checked, so it must be non-null.
     */
    private void mailMembersThen(TeamRemindVo remind, boolean change, Runnable callback) {
        subscription.add(Completable.create((CompletableOnSubscribe) emitter -> {
            if (remind.isPushMail() && remind.getMembers() != null) {
                Map<Long, Address> emailMap = TeamRemindMailHelper.getMemberEmails(remind.getMembers());
                if (!CollectionUtils.isEmpty(emailMap)) {
                    Address[] addresses = emailMap.values().toArray(new Address[emailMap.size()]);
                    if (change) {
                        TeamRemindMailHelper.sendChangeMail((Context) view, remind, addresses);
                    } else {
                        TeamRemindMailHelper.sendRemindMail((Context) view, remind, addresses);
                    }
                }
            }
            emitter.onComplete();
        }).compose(RxSchedulers.ioToMainCompletable()).subscribeWith(new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                callback.run();
            }

            @Override
            public void onError(Throwable e) {
                callback.run();
            }
        }));
    }

    public void quitRemind(TeamRemindVo remind) {
        view.showLoading();
        subscription.add((remindService.quitRemind(remind.getRemindId(), 0L)).compose(RxSchedulers.ioToMainCompletable()).subscribeWith(new DisposableCompletableObserver() {

            @Override
            public void onComplete() {
                // After the server accepts, the local object is updated in place: it is marked as
                // deleted for this person, and the first member whose uid equals the signed-in
                // user's id is marked deleted.
                remind.setPersonDelete(true);
                for (TeamRemindMemberVo remindMemberVo : remind.getMembers()) {
                    if (AccountManager.getInstance().getUserId().equals(remindMemberVo.getUid())) {
                        remindMemberVo.setDelete(true);
                        break;
                    }
                }
                view.hideLoading();
                view.onQuitRemind();
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handleMeetSignError(e, (integer, s) -> {
                    view.hideLoading();
                    view.showError(s);
                });
            }
        }));
    }



    public void loadRemind(TeamRemindVo remind) {
        view.showLoading();
        // Unlike the other calls, no ioToMain transform is applied here; only delivery of results
        // is moved to the main thread.
        subscription.add((remindService.getRemindDetail(remind.getRemindId())).observeOn(RxSchedulers.mainThread()).subscribeWith(new DisposableObserver<TeamRemindVo>() {

            @Override
            public void onNext(TeamRemindVo remindVo) {
                showRemind(remindVo);
            }

            private void showRemind(TeamRemindVo remindVo) {
                view.hideLoading();
                view.showRemindDetail(remindVo);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handleMeetSignError(e, (integer, s) -> {
                    view.hideLoading();
                    view.showError(s);
                });
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    /**
     * Call when the screen goes away; tracked chains are disposed before the view reference is
     * dropped.
     */
    public void release() {
        RxUtils.dispose(subscription);
        view = null;
    }

}
