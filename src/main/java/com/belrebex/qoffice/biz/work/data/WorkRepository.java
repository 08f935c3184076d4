/*
 * Declares the asynchronous data contract for the work screen: loads return RxJava Observables of
 * work views, shortcuts, shortcut groups and cards, while most writes return a Completable that
 * signals only completion or failure.
 */
package com.belrebex.qoffice.biz.work.data;

import com.common.result.ResultWrapper;
import com.belrebex.qoffice.biz.work.model.DataCardVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.ShortcutGroup;
import com.belrebex.qoffice.biz.work.model.WorkCardVo;
import com.belrebex.qoffice.biz.work.model.WorkData;
import com.belrebex.qoffice.biz.work.model.WorkVo;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardApproveHandle;
import com.belrebex.qoffice.biz.work.model.list.CardApproveStart;
import com.belrebex.qoffice.biz.work.model.list.CardAttendance;
import com.belrebex.qoffice.biz.work.model.list.CardOrgStatus;
import com.belrebex.qoffice.biz.work.model.list.CardTask;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

public interface WorkRepository {

    /**
     * Wraps its result in ResultWrapper, unlike loadWorkVoCache, which emits a bare WorkVo.
     */
    Observable<ResultWrapper<WorkVo>> loadWorkVo();

    Observable<List<Shortcut>> loadShortcuts(int type);

    Observable<WorkVo> loadWorkVoCache();

    /**
     * Unlike most save methods here, this and saveWorkDataList return an Observable of their input
     * type rather than a Completable.
     */
    Observable<WorkVo> saveWorkVo(WorkVo workVo);

    Observable<List<WorkData>> saveWorkDataList(List<WorkData> workDataList);

    Completable saveShortcuts(List<Shortcut> shortcutList);

    Completable saveShortcut(Shortcut shortcut);

    Observable<ResultWrapper<WorkVo>> observeWorkVo();

    Observable<Integer> loadShortcutCount(int type);

    Completable saveWorkCards(List<WorkCardVo> workCards);

    Observable<List<WorkData>> loadWorkDataList();

    Observable<List<ShortcutGroup>> loadShortcutGroups();

    Observable<CardOrgStatus> loadOrgStatus();

    Observable<List<WorkCardVo>> loadWorkCards();

    Observable<CardTask> loadTaskCard();

    Completable saveDataCard(DataCardVo cardVo);

    Completable saveWorkData(WorkData workData);

    Completable saveApproveStartCard(BaseCardData<CardApproveStart> card);

    /**
     * The limit argument is also taken by updateApproveHandle, which works on a single
     * ApproveHandle instead of a whole card.
     */
    Completable saveApproveHandleCard(BaseCardData<CardApproveHandle> card, int limit);

    Completable saveAttendanceCard(BaseCardData<CardAttendance> card, int card1ShowType, long att_time, String clockRecordTime, String morningStartDuration);

    Completable updateApproveHandle(CardApproveHandle.ApproveHandle card, int limit);

    /**
     * Completes the task shown on the task card (task id, first-level task id); deleteCard sends
     * an approval reminder by a string key instead.
     */
    Completable deleteWorkCard(long orgId, long cardType);

    /**
     * Identifies the card by a string key, whereas deleteWorkCard takes an org id and a card type.
     */
    Completable deleteCard(String key);
}
