/*
 * Presenter for a workbench view. It loads schedule items grouped into a map keyed by day start
 * and can merge locally stored items into the same map. It then sorts each day's list with the
 * comparator below and passes the map to the view on the main thread. It also loads rosters and
 * team schedules, decides whether a tapped item opens or only shows a toast, and runs delete,
 * finish and remove actions that show loading and then refresh the list or show an error. Every
 * subscription is added to mSubscription, and the comparator reads teamMember, which is set just
 * before sorting.
 */
package com.belrebex.qoffice.biz.workbench.main;

import com.belrebex.base.R;
import com.belrebex.component.ContextProvider;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.BasePresenter;
import com.belrebex.protocol.remindstruct.UserRosterInfo;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.workbench.data.CalendarRepository;
import com.belrebex.qoffice.biz.workbench.data.ReminderRepository;
import com.belrebex.qoffice.biz.workbench.data.TeamScheduleRepository;
import com.belrebex.qoffice.biz.workbench.data.ScheduleRepository;
import com.belrebex.qoffice.biz.workbench.data.CalendarRepository2;
import com.belrebex.qoffice.biz.workbench.data.ScheduleDeleteRepository;
import com.belrebex.qoffice.biz.workbench.data.ScheduleListRepository;
import com.belrebex.qoffice.biz.workbench.WorkbenchDisplayUtils;
import com.belrebex.qoffice.biz.workbench.model.ApproveStatusVO;
import com.belrebex.qoffice.biz.workbench.model.ScheduleOrder;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleList;

import io.reactivex.Completable;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds no view state of its own apart from teamMember; results are pushed to WorkbenchView
 * through getView(), and the view may be null after detach in some callbacks.
 */
public class WorkbenchPresenter extends BasePresenter<WorkbenchView> {

    /**
     * Set in sortAndShowSchedules right before sorting and read by workbenchComparator; when it is
     * null the team-order step for type 7 items is skipped.
     */
    private TeamMemberDetailVo teamMember;

    /**
     * Package-private, so only code in this package can create the presenter.
     */
    WorkbenchPresenter() {
    }

    // Type 6 items first, then all-day items of type 999, then by time, time type, team order and title
    private Comparator<WorkbenchDetailVo> workbenchComparator = (o1, o2) -> {
        // Stays 0 unless a branch sets it; it is also what gets returned when a title is missing,
        // since no branch on that path changes it.
        int result = 0;
        // Type 6 items sort ahead of everything and two type 6 items compare equal, so their
        // relative order comes from the stable sort.
        if (o1.getWorkbenchType() == 6)
            result = o2.getWorkbenchType() == 6 ? 0 : -1;
        else if (o2.getWorkbenchType() == 6) {
            result = 1;
        } else if (o1.getWorkbenchType() == 999 && o1.getAllDay()) {
            result = (o2.getWorkbenchType() == 999 && o2.getAllDay()) ? 0 : -1;
        } else if (o2.getWorkbenchType() == 999 && o2.getAllDay()) {
            result = 1;
        } else {
            // Sort time comes from WorkbenchDisplayUtils; for example, 1000 against 5000 gives -1,
            // so the earlier item goes first.
            long time1 = WorkbenchDisplayUtils.getSortTime(o1);
            long time2 = WorkbenchDisplayUtils.getSortTime(o2);
            if (time1 != time2) {
                // The long difference is reduced to -1 or 1 rather than cast to int, so large gaps
                // between timestamps cannot overflow into the wrong sign.
                result = time1 - time2 < 0 ? -1 : 1;
            } else {
                // With equal sort times, an item of time type 5 goes before one of any other time
                // type.
                if (o1.getTimeType() == 5 && o2.getTimeType() != 5) {
                    result = -1;
                } else if (o1.getTimeType() != 5 && o2.getTimeType() == 5) {
                    result = 1;
                } else {
                    // When both are type 7 and team details are loaded, member order decides:
                    // first orders 2 and 5 return -3, so o1 goes first. If the first orders are
                    // equal and allIn is false, the second orders decide. If allIn is true, the
                    // code falls through to the title comparison.
                    if (teamMember != null && o1.getWorkbenchType() == 7 && o2.getWorkbenchType() == 7) {
                        ScheduleOrder order1 = WorkbenchDisplayUtils.getScheduleOrder(o1, teamMember.getMembers());
                        ScheduleOrder order2 = WorkbenchDisplayUtils.getScheduleOrder(o2, teamMember.getMembers());
                        if (order1.getFirstOrder() != order2.getFirstOrder())
                            return order1.getFirstOrder() - order2.getFirstOrder();
                        else if (!order1.isAllIn())
                            return order1.getSecondOrder() - order2.getSecondOrder();
                    }
                    // Among equal times, any non-team item goes before a type 7 item.
                    if (o1.getWorkbenchType() != 7 && o2.getWorkbenchType() == 7) {
                        result = -1;
                    } else if (o1.getWorkbenchType() == 7 && o2.getWorkbenchType() != 7) {
                        result = 1;
                    } else {
                        // A null title on either side makes the pair compare equal instead of
                        // throwing.
                        if (o1.getTitle() == null || o2.getTitle() == null)
                            return result;
                        // Plain String.compareTo, so the order is by UTF-16 code units and is
                        // case-sensitive.
                        result = o1.getTitle().compareTo(o2.getTitle());
                    }
                }
            }
        }
        return result;
    };

    /**
     * Each repository is taken from AppContext when the presenter is constructed.
     */
    private ScheduleRepository scheduleRepository = AppContext.getRepositories().getScheduleRepository();
    private TeamScheduleRepository teamScheduleRepository = AppContext.getRepositories().getTeamScheduleRepository();
    private ReminderRepository reminderRepository = AppContext.getRepositories().getReminderRepository();
    private ScheduleDeleteRepository scheduleDeleteRepository = AppContext.getRepositories().getScheduleDeleteRepository();
    /**
     * Used only by finishTask.
     */
    private CalendarRepository2 calendarRepository = AppContext.getRepositories().getCalendarRepository2();
    /**
     * Used only by deleteWorkbenchItem.
     */
    private CalendarRepository workbenchStore = AppContext.getRepositories().getCalendarRepository();

    /**
     * Sorts each day's list in place and then shows the same map instance, so callers must not
     * reuse the map after passing it in.
     */
    private void sortAndShowSchedules(TreeMap<Long, ArrayList<WorkbenchDetailVo>> schedules) {

        // No subscribeOn is applied, so the sorting body runs on the thread that subscribes.
        mSubscription.add(Completable.create((CompletableOnSubscribe) emitter -> {

            // Refreshed before sorting because the comparator reads teamMember for the type 7
            // ordering.
            teamMember = AppContext.getRepositories().getTeamScheduleRepository().getCurrentTeamDetail();
            for (Map.Entry<Long, ArrayList<WorkbenchDetailVo>> entry : schedules.entrySet()) {
                // Time types are normalized first because the comparator compares time type 5
                // against the others.
                WorkbenchDisplayUtils.normalizeTimeTypes(entry.getValue());
                Collections.sort(entry.getValue(), workbenchComparator);
            }

            // Completion is what triggers the view update; any exception thrown while sorting goes
            // to onError instead.
            emitter.onComplete();
        })
                .observeOn(RxSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // The view may have been detached while sorting ran, so the update is
                        // skipped when it is null.
                        if (getView() != null)
                            getView().showSchedules(schedules, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ErrorHandler turns the throwable into a code and message, and only the
                        // message is shown.
                        ErrorHandler.handleMeetSignError(e, (integer, s) -> {
                            if (getView() != null) getView().showError(s);
                        });
                    }
                }));
    }

    /**
     * Remote items are fetched, local items are merged in, and only then are they sorted and
     * shown, so the local items are part of the sort.
     */
    void loadSchedules(final long startTime, final long endTime) {
        fetchSchedules(startTime, endTime,
                schedules -> mergeSchedules(startTime, endTime, schedules, () -> sortAndShowSchedules(schedules)),
                () -> {});
    }

    /**
     * Runs on the io scheduler and delivers the day-keyed roster to the view; errors and
     * completion are dropped without informing the view.
     */
    void loadRoster(final long startTime, final long endTime) {

        mSubscription.add(scheduleRepository.getRoster(startTime, endTime)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<TreeMap<Long, UserRosterInfo>>() {
                    @Override
                    public void onNext(TreeMap<Long, UserRosterInfo> result) {
                        getView().showRoster(result);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * callback receives each emitted map, and onDone runs only on error, not on completion.
     */
    private void fetchSchedules(long startTime, long endTime,
                                java.util.function.Consumer<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> callback,
                                Runnable onDone) {
        mSubscription.add(scheduleRepository.getSchedules(startTime, endTime)
                .observeOn(RxSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<TreeMap<Long, ArrayList<WorkbenchDetailVo>>>() {
                    @Override
                    public void onNext(TreeMap<Long, ArrayList<WorkbenchDetailVo>> result) {
                        // Every emission calls the callback, so a source that emits several maps
                        // triggers a merge and a sort for each one.
                        if (callback != null) callback.accept(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleMeetSignError(e, (integer, s) -> {
                            if (getView() != null) getView().showError(s);
                        });
                        // Runs after the error has been reported to the view.
                        if (onDone != null) onDone.run();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Adds local items into the given map in place, then runs onDone whether the local query
     * succeeds or fails, so the remote data is still shown when the local read fails.
     */
    private void mergeSchedules(long startTime, long endTime,
                                TreeMap<Long, ArrayList<WorkbenchDetailVo>> schedules,
                                Runnable onDone) {

        // Moves endTime to the end of its day so that items starting later on the last day are
        // still returned.
        endTime = DateUtils.getDayEnd(endTime);
        mSubscription.add(ScheduleListRepository.getInstance().getSchedules(startTime, endTime)
                        .observeOn(RxSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<List<WorkbenchDetailVo>>() {
                            @Override
                            public void onNext(List<WorkbenchDetailVo> workbenchs) {

                                // With an empty list the map is left unchanged and onDone still
                                // runs below.
                                if (!workbenchs.isEmpty()) {
                                    for (WorkbenchDetailVo detailVo : workbenchs) {
                                        // This local startTime shadows the parameter and holds the
                                        // item's own day start, which is the map key; for example,
                                        // an item at 14:30 goes under that day's start key.
                                        long startTime = DateUtils.getDayStart(detailVo.getStartTime());
                                        // Items are appended to an existing day list, so any
                                        // sorting has to happen after the merge.
                                        if (null != schedules.get(startTime)) schedules.get(startTime).add(detailVo);
                                        else {
                                            // No list exists for that day yet, so a new
                                            // single-item list is created for it.
                                            ArrayList<WorkbenchDetailVo> scheduleEntities = new ArrayList<>();
                                            scheduleEntities.add(detailVo);
                                            schedules.put(startTime, scheduleEntities);
                                        }
                                    }
                                }
                                // Hands control to the sort-and-show step once all local items are
                                // bucketed.
                                if (onDone != null) onDone.run();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // A failing local query is swallowed, and the remote map continues
                                // on to be sorted and shown.
                                if (onDone != null) onDone.run();
                            }

                            @Override
                            public void onComplete() {
                            }
                        })
        );
    }

    /**
     * Same flow as loadSchedules but uses the range query; mergeLocal chooses whether local items
     * are merged before sorting.
     */
    void reloadSchedules(long startTime, long endTime, boolean mergeLocal) {
        fetchScheduleRange(startTime, endTime,
                schedules -> {
                    if (mergeLocal) mergeSchedules(startTime, endTime, schedules, () -> sortAndShowSchedules(schedules));
                    else sortAndShowSchedules(schedules);
                },
                () -> {});
    }

    /**
     * Same callback and error contract as fetchSchedules, but the data comes from
     * getSchedulesInRange.
     */
    private void fetchScheduleRange(long startTime, long endTime,
                                    java.util.function.Consumer<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> callback,
                                    Runnable onDone) {
        mSubscription.add(scheduleRepository.getSchedulesInRange(startTime, endTime)
                .observeOn(RxSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<TreeMap<Long, ArrayList<WorkbenchDetailVo>>>() {
                    @Override
                    public void onNext(TreeMap<Long, ArrayList<WorkbenchDetailVo>> schedules) {
                        if (callback != null) callback.accept(schedules);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleMeetSignError(e, (integer, s) -> {
                            if (getView() != null) getView().showError(s);
                        });
                        if (onDone != null) onDone.run();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Loads team schedules for the given cid over a time window; the result is handled by the
     * shared team observer.
     */
    void loadTeamSchedule(long cid, long startTime, long endTime) {
        mSubscription.add(teamScheduleRepository.getTeamSchedule(cid, startTime, endTime)
                .observeOn(RxSchedulers.mainThread())
                .subscribeWith(teamScheduleObserver()));
    }

    /**
     * Loads one member's schedules identified by uid as of reqTimestamp.
     */
    void loadTeamMemberSchedule(long cid, long uid, long reqTimestamp) {
        mSubscription.add(teamScheduleRepository.getTeamMemberSchedule(cid, uid, reqTimestamp)
                .observeOn(RxSchedulers.mainThread())
                .subscribeWith(teamScheduleObserver()));
    }

    /**
     * Searches team schedules by name text within start to end.
     */
    void loadTeamSchedulesByName(long cid, String text, long start, long end) {
        mSubscription.add(teamScheduleRepository.getTeamSchedulesByName(cid, text, start, end)
                .observeOn(RxSchedulers.mainThread())
                .subscribeWith(teamScheduleObserver()));
    }

    /**
     * A new observer is built for each call because a DisposableObserver can be subscribed only
     * once.
     */
    private DisposableObserver<TeamScheduleList> teamScheduleObserver() {
        return new DisposableObserver<TeamScheduleList>() {
            @Override
            public void onNext(TeamScheduleList teamScheduleList) {
                // Both the schedule list and its remarks are passed to the view together.
                if (getView() != null)
                    getView().showTeamSchedules(teamScheduleList.getSchedules(), teamScheduleList.getRemarks());
            }

            @Override
            public void onError(Throwable e) {
                // Only the message from ErrorHandler is shown; the error code is ignored here.
                ErrorHandler.handleMeetSignError(e, (integer, s) -> {
                    if (getView() != null) getView().showError(s);
                });
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /**
     * Fire-and-forget: it subscribes with no callbacks, so the view is not told about the outcome.
     */
    void dismissRemind(WorkbenchDetailVo workbenchDetailVo) {
        mSubscription.add(scheduleRepository.dismissRemind(workbenchDetailVo)
                .observeOn(RxSchedulers.mainThread())
                .subscribe());
    }

    /**
     * Types 5, 2, 1, 10 and 7 always open. Type 3 and type 8 open only under the conditions below
     * and otherwise show a toast. Types 4 and 999 only toast, and any other type does nothing.
     */
    void openWorkbenchItem(WorkbenchDetailVo detailVo) {
        int workbenchType = detailVo.getWorkbenchType();
        if (workbenchType == 5) {
            getView().openItem(detailVo.getWorkbenchType(), detailVo.getBid(), detailVo.getRemindTime());
        } else if (workbenchType == 2) {
            getView().openItem(detailVo.getWorkbenchType(), detailVo.getBid(), detailVo.getRemindTime());
        } else if (workbenchType == 1) {
            getView().openItem(detailVo.getWorkbenchType(), detailVo.getBid(), detailVo.getRemindTime());
        } else if (workbenchType == 10) {
            getView().openItem(detailVo.getWorkbenchType(), detailVo.getBid(), detailVo.getRemindTime());
        } else if (workbenchType == 3) {
            // A type 3 item opens if it is cancelled, not created by the current user, already
            // started, or refused, revoked or not submitted. Only an active, self-created, future
            // item that is approved or pending approval reaches the toast.
            if (detailVo.getCancelStatus() == 1 || !WorkbenchDisplayUtils.isSelfCreated(detailVo) || TimeUtils.isPast(detailVo.getStartTime())
                    || (detailVo.getApproveStatus() == ApproveStatusVO.APPROVE_STATUS_REFUSE)
                    || (detailVo.getApproveStatus() == ApproveStatusVO.APPROVE_STATUS_REVOCATION)
                    || detailVo.getApproveStatus() == ApproveStatusVO.APPROVE_STATUS_NOT_COMMIT) {
                getView().openItem(detailVo.getWorkbenchType(), detailVo.getBid(), detailVo.getRemindTime());
            } else {
                // Pending approval gets its own toast text, separate from the other blocked cases.
                if (detailVo.getApproveStatus() == ApproveStatusVO.APPROVE_STATUS_ING) {
                    getView().showToast(ContextProvider.getContext().getString(R.string.delete_team_remind_tips_2));
                } else {
                    getView().showToast(ContextProvider.getContext().getString(R.string.delete_team_remind_tips));
                }
            }
        } else if (workbenchType == 7) {
            getView().openItem(detailVo.getWorkbenchType(), detailVo.getBid(), detailVo.getRemindTime());
        } else if (workbenchType == 4) {
            getView().showToast(ContextProvider.getContext().getString(R.string.delete_task_remind_tips));
        } else if (workbenchType == 999) {
            getView().showToast(ContextProvider.getContext().getString(R.string.delete_system_calendar_tips));
        } else if (workbenchType == 8) {
            // Type 8 uses the remind time rather than the start time for its past check, and it
            // has no approval conditions.
            if (detailVo.getCancelStatus() == 1 || !WorkbenchDisplayUtils.isSelfCreated(detailVo) || TimeUtils.isPast(detailVo.getRemindTime())) {
                getView().openItem(detailVo.getWorkbenchType(), detailVo.getBid(), detailVo.getRemindTime());
            } else {
                getView().showToast(ContextProvider.getContext().getString(R.string.delete_team_remind_tips));
            }
        }
    }

    /**
     * Passes 0 as the second argument, where updateReminder passes a remind time; on success the
     * view reloads through refreshList.
     */
    void deleteReminder(long bid) {
        // Loading is shown before the request and hidden in both the completion and the error
        // callback.
        getView().showLoading();
        mSubscription.add(reminderRepository.delete(bid, 0L)
                .observeOn(RxSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                        getView().refreshList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleMeetSignError(e, (integer, s) -> {
                            getView().hideLoading();
                            getView().showError(s);
                        });
                    }
                }));
    }

    /**
     * Delegates to the delete repository with bid and endTime, then reloads the list on success.
     */
    void deleteReminderRange(long bid, long endTime) {
        getView().showLoading();
        mSubscription.add(scheduleDeleteRepository.deleteRange(bid, endTime)
                .observeOn(RxSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                        getView().refreshList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleMeetSignError(e, (integer, s) -> {
                            getView().hideLoading();
                            getView().showError(s);
                        });
                    }
                }));
    }

    /**
     * Calls the same reminderRepository.delete as deleteReminder but with the given remindTime as
     * the second argument.
     */
    void updateReminder(long bid, long remindTime) {
        getView().showLoading();
        mSubscription.add(reminderRepository.delete(bid, remindTime)
                .observeOn(RxSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                        getView().refreshList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleMeetSignError(e, (integer, s) -> {
                            getView().hideLoading();
                            getView().showError(s);
                        });
                    }
                }));
    }

    /**
     * Deletes through the CalendarRepository store and refreshes the list on success.
     */
    void deleteWorkbenchItem(long bid) {
        getView().showLoading();
        mSubscription.add(workbenchStore.delete(bid)
                .observeOn(RxSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                        getView().refreshList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleMeetSignError(e, (integer, s) -> {
                            // For error code -110 a fixed message is shown instead of the message
                            // from ErrorHandler; all other codes show that message.
                            if (integer == -110) {
                                getView().hideLoading();
                                getView().showError("请取消后删除");
                            }else{
                                getView().hideLoading();
                                getView().showError(s);
                            }
                        });
                    }
                }));
    }

    /**
     * Marks the item finished through CalendarRepository2 and reloads the list on success.
     */
    void finishTask(long bid) {
        getView().showLoading();
        mSubscription.add(calendarRepository.finish(bid)
                .observeOn(RxSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                        getView().refreshList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleMeetSignError(e, (integer, s) -> {
                            getView().hideLoading();
                            getView().showError(s);
                        });
                    }
                }));
    }

    /**
     * Uses the team-remind error handler, which reports error codes that differ from the meet-sign
     * handler used elsewhere.
     */
    void removeTeamSchedule(final long id) {
        getView().showLoading();
        mSubscription.add(teamScheduleRepository.remove(id)
                .observeOn(RxSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                        getView().refreshList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleTeamRemindError(e, (errorCode, msg) -> {
                            getView().hideLoading();
                            // For code 1003 the record with the same id is also removed from the
                            // local schedule DAO, on the main thread, before the message is shown.
                            if (errorCode == 1003) {
                                // The message string comes from the R class of another package,
                                // not the R imported at the top of this presenter.
                                String msgs = ContextProvider.getContext().getResources().getString(com.belrebex.sscy.R.string.teamschedule_no_schedule);
                                DbManager.getInstance().getScheduleDao().remove(id);
                                getView().showError(msgs);
                            } else {
                                getView().showError(msg);
                            }
                        });
                    }
                }));
    }

    /**
     * Public, unlike the other actions; it deletes through the local schedule repository and then
     * refreshes the list.
     */
    public void deleteLocalSchedule(long id) {
        getView().showLoading();
        mSubscription.add(AppContext.getRepositories().getLocalScheduleRepository().delete(id)
                .observeOn(RxSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                        getView().refreshList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleMeetSignError(e, (integer, s) -> {
                            getView().hideLoading();
                            getView().showError(s);
                        });
                    }
                }));
    }
}
