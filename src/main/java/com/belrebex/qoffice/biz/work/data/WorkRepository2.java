/*
 * Wraps blocking server-client calls for the work page in RxJava Observables and Completables:
 * work counts, shortcuts and data cards, visibility settings, approval lists and prompts,
 * attendance, org activity, card layouts and a meeting approval check. Each factory follows one
 * path: it checks connectivity with the inherited isThereInternetConnection(emitter), calls a
 * client that fills out-parameters and returns an int code, then emits the filled result on 0 or
 * an AceException carrying the code. Nothing runs until subscription, and the client calls block
 * the subscribing thread, so callers choose the scheduler. The singleton instance and the
 * WorkCardHelper flags under keys 10, 11 and 14 are shared state; getWorkConfig also writes
 * shortcuts to the local database.
 */
package com.belrebex.qoffice.biz.work.data;

import android.util.Pair;

import com.common.result.ResultWrapper;
import com.belrebex.component.aace.holder.BooleanRef;
import com.belrebex.component.aace.holder.ResultHolder;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.ref.StringRef;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.NetworkChecker;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.AppInfoEntity;
import com.belrebex.core.exception.AceException;
import com.belrebex.protocol.approvesrv.ApproveSrvClient;
import com.belrebex.protocol.approvestruct.ApproveBasicInfo;
import com.belrebex.protocol.approvestruct.OperInfo;
import com.belrebex.protocol.clockstat.ClockStatClient;
import com.belrebex.protocol.clockstat.TeamStat;
import com.belrebex.protocol.homepage.DataVo;
import com.belrebex.protocol.homepage.HRequestVo;
import com.belrebex.protocol.homepage.HomepageServiceClient;
import com.belrebex.protocol.homepage.ShortCutGroup;
import com.belrebex.protocol.homepage.ShortCutVo;
import com.belrebex.protocol.homepage.VisibleSetting;
import com.belrebex.protocol.homepage.Work;
import com.belrebex.protocol.homepage.WorkCard;
import com.belrebex.protocol.meetinginvite.MeetingInviteClient;
import com.belrebex.protocol.orgstats.OrgStatsClient;
import com.belrebex.protocol.worknum.WorkNumClient;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.qoffice.biz.work.card.WorkCardHelper;
import com.belrebex.qoffice.biz.work.model.WorkData;
import com.belrebex.qoffice.biz.work.model.WorkMapper;
import com.belrebex.qoffice.biz.work.model.WorkVo;
import com.belrebex.qoffice.biz.work.model.list.CardApproveHandle;
import com.belrebex.qoffice.biz.work.model.list.CardApproveStart;
import com.belrebex.qoffice.biz.work.model.list.CardAttendance;
import com.belrebex.qoffice.biz.work.model.list.CardOrgStatus;

import io.reactivex.Completable;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class WorkRepository2 extends NetworkChecker {
    /**
     * Null until the first getInstance call; afterwards it holds the one repository every caller
     * shares.
     */
    private static WorkRepository2 instance = null;

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test inside the class lock stops two threads that both saw null from each building
     * an instance.
     */
    public static WorkRepository2 getInstance() {
        if (instance == null) {
            synchronized (WorkRepository2.class) {
                if (instance == null) {
                    instance = new WorkRepository2();
                }
            }
        }
        return instance;
    }

    /**
     * Private so the only way to obtain an instance is through getInstance.
     */
    private WorkRepository2() {

    }

    /**
     * Requests one count per work item in a single call, sending the dataId of each WorkData in
     * list order; the client fills the TreeMap, so entries reach the subscriber in ascending key
     * order. An empty list still makes the call with an empty id list.
     */
    public Observable<TreeMap<Integer, Integer>> getWorkNums(final List<WorkData> list, final long originId) {
        return Observable.create((ObservableOnSubscribe<TreeMap<Integer, Integer>>) emitter -> {
            // When this check returns false the lambda does nothing more, so any terminal signal
            // for the no-network case comes from the check itself.
            if (isThereInternetConnection(emitter)) {
                TreeMap<Integer, Integer> worksNum = new TreeMap<>();
                ArrayList<Integer> worksType = new ArrayList<>();

                for (WorkData workData : list) {
                    worksType.add(workData.getDataId());
                }
                // A code of 0 means success; any other value becomes the error's code, and the
                // partly filled map is dropped.
                final int code = WorkNumClient.get().getNums(worksType, originId, worksNum);
                if (code == 0) {
                    emitter.onNext(worksNum);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * Single-item form of getWorkNums: the client writes the count into an IntRef, and its value
     * is emitted once and then completes.
     */
    public Observable<Integer> getWorkNum(final int dataId, final long originId) {
        return Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                IntRef num = new IntRef();
                final int code = WorkNumClient.get().getNum(dataId, originId, num);
                if (code == 0) {
                    emitter.onNext(num.get());
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * Emits the whole list of data cards for the request as one item, and the list may be empty;
     * it is not split into one emission per card.
     */
    public Observable<List<DataVo>> getAllData2(HRequestVo hRequestVo) {
        return Observable.create((ObservableOnSubscribe<List<DataVo>>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                ArrayList<DataVo> list = new ArrayList<>();
                final int code = HomepageServiceClient.get().getAllData(hRequestVo, list);
                if (code == 0) {
                    emitter.onNext(list);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * Same pattern as getAllData2, but the client fills the list of shortcuts for the request's
     * type.
     */
    public Observable<List<ShortCutVo>> getShortcuts(HRequestVo hRequestVo) {
        return Observable.create((ObservableOnSubscribe<List<ShortCutVo>>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                ArrayList<ShortCutVo> list = new ArrayList<>();
                final int code = HomepageServiceClient.get().getShortcutsByType(hRequestVo, list);
                if (code == 0) {
                    emitter.onNext(list);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * Signals only completion or an error and carries no value, so subscribers learn only whether
     * the server accepted the save.
     */
    public Completable saveShortcuts(HRequestVo hRequestVo, List<ShortCutVo> list) {
        return Completable.create((CompletableOnSubscribe) emitter -> {
            if (isThereInternetConnection(emitter)) {
                // The client is given a fresh ArrayList copy, so the caller may pass any List
                // implementation and its own list object is not the one handed to the client.
                final int code = HomepageServiceClient.get().saveCommonUtils(hRequestVo, new ArrayList<>(list));
                if (code == 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * The client fills a newly created VisibleSetting for the given shortcut; the object is
     * emitted even if the server left some fields unset.
     */
    public Observable<VisibleSetting> getShortcutVisibility(HRequestVo hRequestVo, ShortCutVo shortCutVo) {
        return Observable.create((ObservableOnSubscribe<VisibleSetting>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                VisibleSetting visibleSetting = new VisibleSetting();
                final int code = HomepageServiceClient.get().getShortcutVisiableSetting(hRequestVo, shortCutVo, visibleSetting);
                if (code == 0) {
                    emitter.onNext(visibleSetting);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * Data-card counterpart of getShortcutVisibility, with the same out-parameter handling and
     * error mapping.
     */
    public Observable<VisibleSetting> getDataVisibility(HRequestVo hRequestVo, DataVo dataVo) {
        return Observable.create((ObservableOnSubscribe<VisibleSetting>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                VisibleSetting visibleSetting = new VisibleSetting();
                final int code = HomepageServiceClient.get().getDataVisiableSetting(hRequestVo, dataVo, visibleSetting);
                if (code == 0) {
                    emitter.onNext(visibleSetting);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }


    /**
     * Package-private and unlike its siblings: a successful call that returns no groups completes
     * without emitting, so subscribers must handle an empty completion.
     */
    Observable<List<ShortCutGroup>> getDefaultGroups2(HRequestVo hRequestVo) {
        return Observable.create((ObservableOnSubscribe<List<ShortCutGroup>>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                ArrayList<ShortCutGroup> list = new ArrayList<>();
                final int code = HomepageServiceClient.get().getDefaultGroups(hRequestVo, list);
                if (code == 0) {
                    // Skipping onNext here lets operators such as defaultIfEmpty or switchIfEmpty
                    // supply a fallback when the server has no default groups.
                    if (!CollectionUtils.isEmpty(list)) {
                        emitter.onNext(list);
                    }
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * Asks for the org's active and total member counts plus a list of sign status values, passing
     * the fixed arguments false and 7, and maps them into one CardOrgStatus.
     */
    Observable<CardOrgStatus> getOrgActiveStatus(long orgId) {
        return Observable.create((ObservableOnSubscribe<CardOrgStatus>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                IntRef activeMemberCount = new IntRef();
                IntRef totalMemberCount = new IntRef();
                ArrayList<Integer> takeSignStatus = new ArrayList<>();
                final int code = OrgStatsClient.get().getOrgActiveInfo(
                        orgId,
                        false,
                        7,
                        activeMemberCount,
                        totalMemberCount,
                        takeSignStatus);
                if (code == 0) {
                    // The mapper takes the total first and the active count second, the reverse of
                    // the order the client fills them; keep the two in step if either signature
                    // changes.
                    emitter.onNext(WorkMapper.INSTANCE.getCardOrgStatus(
                            totalMemberCount.get(),
                            activeMemberCount.get(),
                            takeSignStatus));
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * Sends a prompt for one approval with the fixed last argument 1 and completes with no value
     * on code 0.
     */
    Completable sendPrompt2(long approveId, String orgId) {
        return Completable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                int code = ApproveSrvClient.get().sendPrompt(approveId, orgId, 1);
                if (code == 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * Applies the operation described by oper to the approval, passing the same fixed argument 1
     * as sendPrompt2; success is only completion.
     */
    Completable doWorkFlow2(long approveId, String orgId, OperInfo oper) {
        return Completable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                int code = ApproveSrvClient.get().doWorkFlow(approveId, orgId, oper, 1);
                if (code == 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * A stored true flag answers at once with no network check; otherwise one server call returns
     * both flags, both are cached, and only the created flag is emitted.
     */
    Observable<Boolean> isCreatedApproveDone(long orgId) {
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            // 11 = created approvals, 10 = handled approvals; a cached "true" skips the server query
            if (WorkCardHelper.isCardUsed(11L)) {
                emitter.onNext(true);
                emitter.onComplete();
            } else if (isThereInternetConnection(emitter)){
                BooleanRef isCreatedDone = new BooleanRef();
                BooleanRef isHandledDone = new BooleanRef();
                // isDoneApprove fills both flags in one call, so storing both below lets a later
                // isHandledApproveDone be answered locally once its flag has been stored as true.
                int code = ApproveSrvClient.get().isDoneApprove(orgId, isCreatedDone, isHandledDone);
                if (code == 0) {
                    WorkCardHelper.setCardUsed(11L, isCreatedDone.get());
                    WorkCardHelper.setCardUsed(10L, isHandledDone.get());
                    emitter.onNext(isCreatedDone.get());
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * Mirror of isCreatedApproveDone keyed on 10: the same single server call refreshes both
     * cached flags, but this method emits the handled flag.
     */
    Observable<Boolean> isHandledApproveDone(long orgId){
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            if (WorkCardHelper.isCardUsed(10L)) {
                emitter.onNext(true);
                emitter.onComplete();
            } else if (isThereInternetConnection(emitter)) {

                BooleanRef isCreatedDone = new BooleanRef();
                BooleanRef isHandledDone = new BooleanRef();
                int code = ApproveSrvClient.get().isDoneApprove(orgId, isCreatedDone, isHandledDone);
                if (code == 0) {
                    WorkCardHelper.setCardUsed(11L, isCreatedDone.get());
                    WorkCardHelper.setCardUsed(10L, isHandledDone.get());
                    emitter.onNext(isHandledDone.get());
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * Fetches created approvals with fixed paging and filter arguments (0, 0, 6, 0) and maps the
     * whole list into a single CardApproveStart item.
     */
    Observable<CardApproveStart> getCreatedApproves(long orgId) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                final ArrayList<ApproveBasicInfo> list = new ArrayList<>();
                final int code = ApproveSrvClient.get().getCreateApproveList(orgId, 0, 0, 6, 0, list);
                if (code == 0) {
                    emitter.onNext(WorkMapper.INSTANCE.getCardApproveStarts(list));
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * Like getCreatedApproves, but the caller's approveType is forwarded as the filter and the
     * list is mapped into one CardApproveHandle.
     */
    Observable<CardApproveHandle> getMyApproves(long orgId, int approveType) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                ArrayList<ApproveBasicInfo> list = new ArrayList<>();
                int code = ApproveSrvClient.get().getMyApproveList(orgId, 0, 0, approveType, 0, list);
                if (code == 0) {
                    emitter.onNext(WorkMapper.INSTANCE.getCardApproveHandle(list));
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * Reports a click on a data card to the server; there is no local state to update and success
     * is only completion.
     */
    public Completable clickDataCard2(HRequestVo hRequestVo, DataVo dataVo) {
        return Completable.create((CompletableOnSubscribe) emitter -> {
            if (isThereInternetConnection(emitter)) {
                final int code = HomepageServiceClient.get().clickDataCard(hRequestVo, dataVo);
                if (code == 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * A stored true flag under key 14 short-circuits to true without any network access; otherwise
     * the permission from the server's ResultHolder is emitted.
     */
    public Observable<Boolean> checkOrgPermission2(final long dataId) {
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            if (WorkCardHelper.isCardUsed(14L)) {
                emitter.onNext(true);
                emitter.onComplete();
            } else if (isThereInternetConnection(emitter)) {
                ResultHolder permission = new ResultHolder();
                int code = ClockStatClient.get().checkOrgPermission(dataId, permission);
                if (code == 0) {
                    emitter.onNext(permission.get());
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * Only orgId, orgId0 and reportDate go to the server; userId, gotoType and gotoId are passed
     * to the mapper so the resulting card carries them.
     */
    public Observable<CardAttendance> getAttendance(
            long orgId,
            long orgId0,
            String userId,
            String reportDate,
            int gotoType, ArrayList<Long> gotoId) {
        return Observable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                TeamStat teamStat = new TeamStat();
                TreeMap<Integer, String> stat = new TreeMap<>();
                ResultHolder isReportCreator = new ResultHolder();
                // The client fills three out-parameters: the team statistics, a map of status
                // labels keyed by integer, and whether the current user created the report.
                final int code = ClockStatClient.get().getTeamStatByDay(
                        orgId,
                        orgId0,
                        reportDate,
                        teamStat,
                        stat,
                        isReportCreator);
                if (code == 0) {
                    emitter.onNext(WorkMapper.INSTANCE.aceToCardAttendance(
                            gotoType,
                            userId,
                            teamStat,
                            reportDate,
                            stat,
                            isReportCreator.get(),
                            orgId,
                            orgId0,
                            gotoId));
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * Delegates to the task manager with the fixed arguments 0 and 101; there is no connectivity
     * check here, so network handling is left to the returned Observable.
     */
    public Observable<List<TaskVO>> getTasks() {
        return AppContext.getInstance().getTaskManager().getTaskList(0, 101);
    }

    /**
     * Wraps the result in ResultWrapper, so "no configuration" arrives as an empty wrapper in
     * onNext rather than as an error.
     */
    public Observable<ResultWrapper<Work>> getWorkConfig(final HRequestVo hRequestVo) {
        return Observable.create((ObservableOnSubscribe<ResultWrapper<Work>>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                Work work = new Work();
                final int code = HomepageServiceClient.get().getWorkConfigV1(hRequestVo, work);
                if (code == 0) {
                    // When both cards and datas are empty, ResultWrapper.empty() is emitted instead of the Work,
                    // and nothing is written to the database.
                    if (CollectionUtils.isEmpty(work.getCards()) && CollectionUtils.isEmpty(work.getDatas())) {
                        emitter.onNext(ResultWrapper.empty());
                        emitter.onComplete();
                    } else {
                        // The result is emitted and completed before the database write, so
                        // subscribers hold the data before it is cached locally, and the
                        // subscribing thread stays blocked until saveAppInfos returns.
                        emitter.onNext(ResultWrapper.success(work));
                        emitter.onComplete();
                        // Every shortcut in the Work is converted to an AppInfoEntity tagged with
                        // the org that is current when the save runs, then stored with the fixed
                        // argument 1.
                        List<AppInfoEntity> entities = WorkMapper.INSTANCE.shortcutsToEntities(work.getAllShortcuts(), AccountManager.getInstance().getCurrentOrgId());
                        DbManager.getInstance().getAppInfoManager().saveAppInfos(entities, 1);
                    }
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * Returns the full list of work cards available for the request, emitted as one list and
     * possibly empty.
     */
    public Observable<List<WorkCard>> getAllWorkCards2(final HRequestVo hRequestVo) {
        return Observable.create((ObservableOnSubscribe<List<WorkCard>>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                ArrayList<WorkCard> list = new ArrayList<>();
                final int code = HomepageServiceClient.get().getAllWorkCards(hRequestVo, list);
                if (code == 0) {
                    emitter.onNext(list);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * Sends the user's card layout as the ArrayList given by the caller; the server reply carries
     * no data, so success is only completion.
     */
    public Completable saveMyWorkCards(HRequestVo hRequestVo, ArrayList<WorkCard> cards) {
        return Completable.create((CompletableOnSubscribe) emitter -> {
            if (isThereInternetConnection(emitter)) {
                int code = HomepageServiceClient.get().saveMyWorkCardsConfig(hRequestVo, cards);
                if (code == 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * Fetches the org-level card configuration into a Work and converts it to a WorkVo for the UI
     * layer.
     */
    public Observable<WorkVo> getOrgWorkCardsConfig(HRequestVo hRequestVo) {
        return Observable.create((ObservableOnSubscribe<WorkVo>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                Work config = new Work();
                int code = HomepageServiceClient.get().getOrgWorkcardsConfig(hRequestVo, config);
                if (code == 0) {
                    WorkVo vo = WorkMapper.INSTANCE.aceToVo(config);
                    // RxJava rejects null in onNext, so a null from aceToVo is replaced with an
                    // empty WorkVo; otherwise the subscriber would get a NullPointerException
                    // error instead of a result.
                    if (vo == null) {
                        vo = new WorkVo();
                    }
                    emitter.onNext(vo);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * Converts the caller's WorkVo to the client type, saves it, and emits the configuration the
     * server writes back into work, not the vo that was sent.
     */
    public Observable<WorkVo> saveOrgWorkCardsConfig(HRequestVo hRequestVo, WorkVo vo) {
        return Observable.create((ObservableOnSubscribe<WorkVo>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                Work work = new Work();
                final int code = HomepageServiceClient.get().saveOrgWorkcardsConfig(
                        hRequestVo,
                        WorkMapper.INSTANCE.voToAce(vo),
                        work);
                if (code == 0) {
                    WorkVo vo1 = WorkMapper.INSTANCE.aceToVo(work);
                    // Same null guard as getOrgWorkCardsConfig, for the same reason.
                    if (vo1 == null) {
                        vo1 = new WorkVo();
                    }
                    emitter.onNext(vo1);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * Emits a Pair whose first value is the check flag and whose second is the string the client
     * writes into the StringRef, in one emission.
     */
    public Observable<Pair<Boolean, String>> checkIfCanApprove2(long orgId, long uid) {
        return Observable.create((ObservableOnSubscribe<Pair<Boolean, String>>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                BooleanRef check = new BooleanRef();
                StringRef yuangongId = new StringRef();
                int code = MeetingInviteClient.get().checkIfCanApprove(orgId, uid, check, yuangongId);
                if (code == 0) {
                    emitter.onNext(new Pair<>(check.get(), yuangongId.get()));
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

}
