/*
 * Presents the work home screen and its cards by running repository calls in the background and
 * turning each result into view updates. Each card loader gets the card object the view shows,
 * sets its show type, request flag and data, then calls showTabIndex so the tab redraws. Most
 * success paths also pass serialized card data to WorkCardHelper.updateCardData under a fixed card
 * id. The reloading flag links loadCards and refreshCards to the shared dataCallback.
 * scheduleComparator orders the day's schedule entries before they are filtered and converted.
 */
package com.belrebex.qoffice.biz.work.presenter;

import android.text.TextUtils;

import com.common.result.ResultWrapper;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.RxPresenter;
import com.belrebex.protocol.homepage.DataVo;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.work.card.WorkCardHelper;
import com.belrebex.qoffice.biz.work.data.WorkHomeRepository;
import com.belrebex.qoffice.biz.work.data.WorkRepository;
import com.belrebex.qoffice.biz.work.data.WorkRepository2;
import com.belrebex.qoffice.biz.work.model.DataCardVo;
import com.belrebex.qoffice.biz.work.model.WorkCardVo;
import com.belrebex.qoffice.biz.work.model.WorkData;
import com.belrebex.qoffice.biz.work.model.WorkVo;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardApproveHandle;
import com.belrebex.qoffice.biz.work.model.list.CardApproveHandle.ApproveHandle;
import com.belrebex.qoffice.biz.work.model.list.CardApproveStart;
import com.belrebex.qoffice.biz.work.model.list.CardAttendance;
import com.belrebex.qoffice.biz.work.model.list.CardOrgStatus;
import com.belrebex.qoffice.biz.work.model.list.CardSchedule;
import com.belrebex.qoffice.biz.work.model.list.CardSchedule.CardScheduleVo;
import com.belrebex.qoffice.biz.work.model.list.CardTask;
import com.belrebex.qoffice.biz.work.model.list.CardTask.CardTaskVo;
import com.belrebex.qoffice.biz.workbench.WorkbenchDisplayUtils;
import com.belrebex.qoffice.biz.workbench.data.ScheduleRepository;
import com.belrebex.qoffice.biz.workbench.data.source.WorkbenchDataSource;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

public class WorkCardPresenter extends RxPresenter<WorkView> {
    /**
     * Source for the home data, card contents, approvals, tasks and attendance; the constructor
     * sets it to the shared WorkHomeRepository instance.
     */
    private WorkRepository dataRepository;
    /**
     * Used only by loadSchedules to fetch the day's schedule entries.
     */
    private ScheduleRepository workbenchRepository;
    /**
     * Written by loadCards (false) and refreshCards (true) just before they subscribe, and read by
     * dataCallback when the result arrives, so the callback acts for whichever of the two ran
     * last.
     */
    private boolean reloading;

    /**
     * Shared by loadCards and refreshCards. During a refresh, refreshView runs before the data is
     * shown, whether the result succeeded or failed; a failed wrapper shows null.
     */
    private DataCallback<ResultWrapper<WorkVo>> dataCallback = new DataCallback<ResultWrapper<WorkVo>>() {
        @Override
        public void processData(ResultWrapper<WorkVo> wrapper) {
            if (reloading) {
                getView().refreshView();
            }
            if (wrapper.isSuccess()) {
                getView().showWorkVo(wrapper.getData());
            } else {
                getView().showWorkVo(null);
            }
        }

        @Override
        public void processError(Throwable ex) {
            // Errors from the initial load are dropped. Only a refresh reports the message and
            // ends the refresh in the view.
            if (reloading) {
                ErrorHandler.handleError(ex, (error, msg) -> getView().showError(msg));
                getView().refreshView();
            }
        }
    };
    // Orders by type 6 first, then all-day type 999, then sort time, time type 5, type 7 and title
    private Comparator<WorkbenchDetailVo> scheduleComparator = (o1, o2)
            -> {
        // When o1 has workbench type 6 the comparator returns -1, or 0 if o2 also has type 6.
        int result = o2.getWorkbenchType() == 6 ? 0 : -1;
        // The starting value above holds only when o1 has type 6; on every other path a branch
        // below sets result again.
        if (o1.getWorkbenchType() != 6) {
            if (o2.getWorkbenchType() == 6) {

                result = 1;
            } else {
                // All-day entries of type 999 come right after type 6, and two such entries
                // compare equal.
                if (o1.getWorkbenchType() == 999 && o1.getAllDay()) {
                    result = (o2.getWorkbenchType() == 999 && o2.getAllDay()) ? 0 : -1;
                } else if (o2.getWorkbenchType() == 999 && o2.getAllDay()) {
                    result = 1;
                } else {
                    long time1 = WorkbenchDisplayUtils.getSortTime(o1);
                    long time2 = WorkbenchDisplayUtils.getSortTime(o2);
                    if (time1 != time2) {
                        // Only the sign of the difference is kept. For example, sort times 900 and
                        // 1200 give -1, so o1 comes first.
                        result = time1 - time2 < 0 ? -1 : 1;
                    } else {
                        // At equal sort times, entries with time type 5 come first.
                        if (o1.getTimeType() == 5 && o2.getTimeType() != 5) {
                            result = -1;
                        } else if (o1.getTimeType() != 5 && o2.getTimeType() == 5) {
                            result = 1;
                        } else {
                            // At equal sort times and the same time-type rank, type 7 entries go
                            // after the others.
                            if (o1.getWorkbenchType() == 7 && o2.getWorkbenchType() != 7) {
                                result = 1;
                            } else if (o1.getWorkbenchType() != 7
                                    && o2.getWorkbenchType() == 7) {
                                result = -1;
                            } else {
                                // A null title on either side makes the pair equal, and the stable
                                // Collections.sort then keeps their input order.
                                if (o1.getTitle() != null && o2.getTitle() != null) {
                                    result = o1.getTitle().compareTo(o2.getTitle());
                                } else {
                                    result = 0;
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    };

    /**
     * Each presenter creates its own WorkbenchDataSource but shares the home repository singleton.
     */
    public WorkCardPresenter() {
        dataRepository = WorkHomeRepository.getInstance();
        workbenchRepository = new WorkbenchDataSource();
    }

    /**
     * With reloading false, a failed load shows nothing and refreshView is not called.
     */
    public void loadCards() {
        reloading = false;
        subscribeIoOnly(dataRepository.loadWorkVo(), dataCallback);
    }

    public void refreshCards() {
        reloading = true;
        subscribeIo(dataRepository.observeWorkVo(), dataCallback, false);
    }

    /**
     * An empty list goes straight to the view without being saved.
     */
    public void updateWorkData(List<WorkData> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            getView().showWorkDataList(dataList);
        } else {
            // The view gets the list that the save returns, not the list passed in.
            subscribeIoOnly(dataRepository.saveWorkDataList(dataList), new DataCallback<List<WorkData>>() {
                @Override
                public void processData(List<WorkData> data) {
                    getView().showWorkDataList(data);
                }

                @Override
                public void processError(Throwable ex) {
                    ErrorHandler.handleError(ex, (error, msg) -> getView().showError(msg));
                }
            });
        }
    }

    public void loadOrgStatus(int tabIndex, BaseCardData<CardOrgStatus> card) {
        subscribeIoOnly(dataRepository.loadOrgStatus(), new DataCallback<CardOrgStatus>() {
            @Override
            public void processData(CardOrgStatus data) {
                card.setShowType(3);
                card.setNeedRequest(false);
                card.setCardData(data);
                getView().showTabIndex(tabIndex);
                // Unlike the other loaders, the whole card object is serialized here, not only its
                // data, and the show type is fixed at 3.
                WorkCardHelper.updateCardData(15L, CommonUtils.toJson2(card), 3);
            }

            @Override
            public void processError(Throwable ex) {
                // Any error sets show type 2, whatever the card showed before, and nothing is
                // passed to the cache.
                card.setShowType(2);
                card.setNeedRequest(false);
                getView().showTabIndex(tabIndex);
            }
        });
    }

    public void dismissCard(int tabIndex, long cardType, BaseCardData card) {
        DataCardVo cardVo = WorkCardHelper.getDataCard(cardType);
        // If the helper has no DataCardVo for this card type, nothing is saved and the card stays
        // as it is.
        if (cardVo == null) {
            return;
        }
        // The card is changed inside doOnComplete, so it is updated and its cached data cleared
        // only when the save completes; a failed save leaves it untouched.
        subscribeIoOnly(dataRepository.saveDataCard(cardVo).doOnComplete(() -> {
            card.setShowType(3);
            card.setClicked(1);
            card.setCardData(null);
            WorkCardHelper.clearCardData(cardType);
        }), new DataCallback<Void>() {
            @Override
            public void processData(Void data) {
                getView().showTabIndex(tabIndex);
            }

            @Override
            public void processError(Throwable ex) {
                ErrorHandler.handleError(ex, (error, msg) -> getView().showError(msg));
            }
        });
    }

    public void loadApproveStart(int tabIndex, BaseCardData<CardApproveStart> card) {
        // The repository gets the card itself. On success the cached entry uses the card's current
        // show type, which the save may have changed.
        subscribeIoOnly(dataRepository.saveApproveStartCard(card), new DataCallback<CardApproveStart>() {
            @Override
            public void processData(CardApproveStart data) {
                getView().showTabIndex(tabIndex);
                WorkCardHelper.updateCardData(11L, CommonUtils.toJson2(card.getCardData()), card.getShowType());
            }

            @Override
            public void processError(Throwable ex) {
                // A failure marks the card with show type 2 only when it is not already 3 or 1, so
                // content already on screen stays.
                if (card.getShowType() != 3 && card.getShowType() != 1) {
                    card.setShowType(2);
                    card.setNeedRequest(false);
                    getView().showTabIndex(tabIndex);
                }
            }
        });
    }

    public void loadApproveHandles(int tabIndex, BaseCardData<CardApproveHandle> card) {
        // The value 20 is passed to the repository along with the card; the result is cached under
        // id 10.
        subscribeIoOnly(dataRepository.saveApproveHandleCard(card, 20), new DataCallback<List<CardApproveHandle>>() {
            @Override
            public void processData(List<CardApproveHandle> data) {
                getView().showTabIndex(tabIndex);
                WorkCardHelper.updateCardData(10L, CommonUtils.toJson2(card.getCardData()), card.getShowType());
            }

            @Override
            public void processError(Throwable ex) {
                if (card.getShowType() != 3 && card.getShowType() != 1) {
                    card.setShowType(2);
                    card.setNeedRequest(false);
                    getView().showTabIndex(tabIndex);
                }
            }
        });
    }

    public void punchAttendance(int tabIndex, BaseCardData<CardAttendance> card, int type, long punchTime, String location, String address) {
        // The punch type, time and location go to the repository together with the card; on
        // success the card data is cached under id 14.
        subscribeIoOnly(dataRepository.saveAttendanceCard(card, type, punchTime, location, address), new DataCallback<CardAttendance>() {
            @Override
            public void processData(CardAttendance data) {
                getView().showTabIndex(tabIndex);
                WorkCardHelper.updateCardData(14L, CommonUtils.toJson2(card.getCardData()), card.getShowType());
            }

            @Override
            public void processError(Throwable ex) {
                // Only a card still at show type 0 is changed on failure; otherwise the error is
                // dropped.
                if (card.getShowType() == 0) {
                    card.setShowType(2);
                    card.setNeedRequest(false);
                    getView().showTabIndex(tabIndex);
                }
            }
        });
    }

    /**
     * Shows the approve tip on success. Error code 3012 shows the repeat tip, and any other error
     * is ignored.
     */
    public void remindApprove(String uuid) {
        subscribe(dataRepository.deleteCard(uuid), new DataCallback<Void>() {
            @Override
            public void processData(Void aVoid) {
                getView().showTips(R.string.work_card_approve_tips);
            }

            @Override
            public void processError(Throwable ex) {
                if (ex instanceof AceException) {
                    if (((AceException) ex).getCode() == 3012) {
                        getView().showTips(R.string.work_card_approve_repeat);
                    }
                }
            }
        });
    }

    public void handleApprove(int tabIndex, ApproveHandle approve, int type) {
        subscribe(dataRepository.updateApproveHandle(approve, type), new DataCallback<Void>() {
            @Override
            public void processData(Void aVoid) {
                markHandled(approve, tabIndex);
            }

            @Override
            public void processError(Throwable ex) {
                if (ex instanceof AceException) {
                    int errorCode = ((AceException) ex).getCode();
                    // Code 3002 is handled like a success: the item is hidden and the count
                    // reloaded, and a tip is also shown.
                    if (errorCode == 3002) {
                        markHandled(approve, tabIndex);
                        getView().showTips(R.string.approve_handled);
                        return;
                    } else if (!TextUtils.isEmpty(ex.getMessage())) {
                        getView().showError(ex.getMessage());
                        return;
                    }
                }
                ErrorHandler.handleError(ex, (error, msg) -> getView().showError(msg));
            }
        });
    }

    /**
     * Hides the approval, redraws its tab and reloads the approval-handle count, in that order.
     */
    private void markHandled(ApproveHandle approve, int tabIndex) {
        approve.setGone(true);
        getView().showTabIndex(tabIndex);
        loadApproveCount(WorkData.DATA_ID_APPROVE_HANDLE);
    }

    /**
     * The count comes back to the view with the same position through showItemMoved; a failed
     * count load is ignored.
     */
    public void loadApproveCount(int position) {
        subscribe(dataRepository.loadShortcutCount(position), new DataCallback<Integer>() {
            @Override
            public void processData(Integer count) {
                getView().showItemMoved(position, count);
            }

            @Override
            public void processError(Throwable ex) {
            }
        }, false);
    }

    public void loadTasks(int tabIndex, BaseCardData<CardTask> card) {
        subscribeIoOnly(dataRepository.loadTaskCard(), new DataCallback<CardTask>() {
            @Override
            public void processData(CardTask data) {
                // The card is filled before the view redraws; the list read back next is the one
                // just stored.
                card.setShowType(3);
                card.setNeedRequest(false);
                card.setCardData(data);

                List<CardTaskVo> tasks = card.getCardData().getData();
                getView().showTabIndex(tabIndex);
                // The card keeps the full list, but only the first 11 tasks are cached. For
                // example, 15 tasks cache indices 0 to 10.
                if (tasks != null && tasks.size() > 11) {
                    tasks = tasks.subList(0, 11);
                }
                WorkCardHelper.updateCardData(12L, CommonUtils.toJson2(tasks), 3);
            }

            @Override
            public void processError(Throwable ex) {
                if (card.getShowType() == 0) {
                    card.setShowType(2);
                    card.setNeedRequest(false);
                    getView().showTabIndex(tabIndex);
                }
            }
        });
    }

    public void completeTask(int tabIndex, CardTaskVo task, BaseCardData<CardTask> card) {
        // The task's id and fpid go to deleteWorkCard; a failure only shows the failure tip.
        subscribeIo(dataRepository.deleteWorkCard(task.getId(), task.getFpid()), new DataCallback<Void>() {
            @Override
            public void processData(Void data) {
                // The completed task is taken out of the card's list, and needRequest is set so
                // the card loads again later.
                card.getCardData().getData().remove(task);
                card.setNeedRequest(true);
                getView().showTabIndex(tabIndex);
                getView().showTips(R.string.task_tips_complete);
            }

            @Override
            public void processError(Throwable ex) {
                getView().showTips(R.string.complete_task_failed);
            }
        });
    }

    public void loadSchedules(int tabIndex, BaseCardData<CardSchedule> card) {
        // Today's time is both ends of the requested range and the key read from the result map,
        // so entries under other keys are ignored.
        long date = DateUtils.getTodayTime();
        DataCallback<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> handleCallback = new DataCallback<TreeMap<Long, ArrayList<WorkbenchDetailVo>>>() {
            @Override
            public void processData(TreeMap<Long, ArrayList<WorkbenchDetailVo>> data) {
                // If the map has no entry for today, the list is null and the card shows an empty
                // schedule.
                List<WorkbenchDetailVo> schedules = data.get(date);
                CardSchedule cardSchedule = new CardSchedule();
                List<CardScheduleVo> cardScheduleVoList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(schedules)) {
                    // The map's list is sorted in place before filtering, so cached entries follow
                    // the comparator order.
                    Collections.sort(schedules, scheduleComparator);
                    for (WorkbenchDetailVo vo : schedules) {
                        // Entries with cancel status 1 or 2 are skipped.
                        if (vo.getCancelStatus() == 1 ||
                                vo.getCancelStatus() == 2) {
                            continue;
                        }
                        // This default end time stays only for all-day type 999 entries; the other
                        // branches set it again.
                        long endTime = vo.getEndTime();
                        String text;
                        if (vo.getTimeType() == 0) {
                            if (vo.getWorkbenchType() == 3 || vo.getWorkbenchType() == 7 || vo.getWorkbenchType() == 10) {
                                endTime = vo.getEndTime();
                                text = WorkbenchDisplayUtils.getTimeRangeText(vo);
                            } else if (vo.getWorkbenchType() == 999) {
                                if (!vo.getAllDay()) {
                                    if (vo.getEndTime() != 0) {
                                        endTime = vo.getEndTime();
                                        text = WorkbenchDisplayUtils.getTimeRangeText(vo);
                                    } else {
                                        // A type 999 entry with no end time uses its start time as
                                        // the end and shows a single time.
                                        endTime = vo.getStartTime();
                                        text = DateUtils.formatTime(vo.getStartTime());
                                    }
                                } else {
                                    text = "全天";
                                }
                            } else {
                                // Types other than 3, 7, 10 and 999 use the remind time both as
                                // the end and as the shown time.
                                endTime = vo.getRemindTime();
                                text = DateUtils.formatTime(vo.getRemindTime());
                            }
                        } else {
                            endTime = vo.getEndTime();
                            // A non-zero time type uses the end time and a label built from start,
                            // end and time type.
                            text = WorkbenchDisplayUtils.getTimeTypeLabel(vo.getStartTime(), vo.getEndTime(), vo.getTimeType());
                        }
                        // This fixed character is removed from every time text, including the
                        // range texts built above.
                        text = text.replace("至", "");
                        // Entries that end before AccountManager's native time are dropped. For
                        // example, a type 999 entry with end time 0 and a start time earlier than
                        // that time is left out, and so is an all-day entry whose end time has
                        // passed.
                        if (endTime >= AccountManager.getInstance().getNativeTime()) {
                            String title = "";
                            CardScheduleVo cardScheduleVo = cardSchedule.new CardScheduleVo();
                            cardScheduleVo.setTimeDesc(text);
                            if (!TextUtils.isEmpty(vo.getTitle())) {
                                title = vo.getTitle();
                            }

                            // Content type 1 puts a fixed prefix before the title; an empty or
                            // null title becomes an empty string.
                            if (vo.getContentType() == 1) {
                                String prix = "[语音] ";
                                cardScheduleVo.setTitle(prix + title);
                            } else {
                                cardScheduleVo.setTitle(title);
                            }
                            cardScheduleVo.setBid(vo.getBid());
                            cardScheduleVo.setType(vo.getWorkbenchType());
                            cardScheduleVo.setExtra(vo.getExtra());
                            cardScheduleVo.setExtendedData(vo.getExtendedData());
                            cardScheduleVoList.add(cardScheduleVo);
                        }
                    }
                }
                // A successful load always sets show type 3, even if every entry was filtered out.
                card.setShowType(3);
                card.setNeedRequest(false);
                cardSchedule.setData(cardScheduleVoList);
                card.setCardData(cardSchedule);
                getView().showTabIndex(tabIndex);
                // Only the first 11 converted entries are cached under id 16; the card keeps them
                // all.
                if (cardScheduleVoList.size() > 11) {
                    cardScheduleVoList = cardScheduleVoList.subList(0, 11);
                }
                WorkCardHelper.updateCardData(16L, CommonUtils.toJson2(cardScheduleVoList), 3);
            }

            @Override
            public void processError(Throwable ex) {
                if (card.getShowType() == 0) {
                    card.setShowType(2);
                    card.setNeedRequest(false);
                    getView().showTabIndex(tabIndex);
                }
            }
        };

        // Both callbacks are built above, so the subscription sees the same date that processData
        // uses as the key.
        subscribeIo(workbenchRepository.getSchedulesByDay(date, date), handleCallback, false);
    }

    /**
     * 上报推荐数据项的点击
     */
    public void clickData(int dataId) {
        // The clicked flag is set to 1 and the request data comes from
        // WorkCardHelper.buildRequestVo. Both callbacks are empty, so neither success nor failure
        // reaches the view.
        DataVo dataVo = new DataVo();
        dataVo.setDataId(dataId);
        dataVo.setClicked(1);
        subscribeIoOnly(WorkRepository2.getInstance().clickDataCard2(WorkCardHelper.buildRequestVo(), dataVo), new DataCallback<Void>() {
            @Override
            public void processData(Void data) {
            }

            @Override
            public void processError(Throwable ex) {
            }
        });
    }

    /**
     * Saves the given card order. On success the view's showEmpty is called; errors go through
     * ErrorHandler.
     */
    public void saveCardSort(List<WorkCardVo> data) {
        subscribe(dataRepository.saveWorkCards(data), new DataCallback<Void>() {
            @Override
            public void processData(Void data) {
                getView().showEmpty();
            }

            @Override
            public void processError(Throwable ex) {
                ErrorHandler.handleError(ex, (error, msg) -> getView().showError(msg));
            }
        });
    }
}
