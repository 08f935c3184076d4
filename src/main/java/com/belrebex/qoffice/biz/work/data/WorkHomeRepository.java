/*
 * Serves the work tab's data by wrapping remote calls to WorkRepository2 with local caching in
 * WorkCardHelper, the app info and app order databases, and preferences. Several loaders concat a
 * cached emission ahead of the network one, so subscribers get the local value first and then the
 * server value, which is written back to the cache. The approval and attendance card loaders first
 * ask the server whether the feature is ready. They then pick network, empty or local placeholder
 * data and write the result and a show type into the passed BaseCardData. App shortcut order is
 * rebuilt from recorded clicks and read back by getAppShortcuts, which pads it with a fixed list
 * of default app ids.
 */
package com.belrebex.qoffice.biz.work.data;

import android.util.Pair;

import com.common.result.ResultWrapper;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.time.DateUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.AppClickEntity;
import com.belrebex.core.db.entity.AppInfoEntity;
import com.belrebex.core.db.entity.AppOrderEntity;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.protocol.approvestruct.OperInfo;
import com.belrebex.protocol.homepage.HRequestVo;
import com.belrebex.protocol.homepage.ShortCutVo;
import com.belrebex.protocol.homepage.VisibleSetting;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.TaskManager;
import com.belrebex.qoffice.biz.work.card.WorkCardHelper;
import com.belrebex.qoffice.biz.work.model.AppOrderVo;
import com.belrebex.qoffice.biz.work.model.DataCardVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.ShortcutGroup;
import com.belrebex.qoffice.biz.work.model.WorkCardVo;
import com.belrebex.qoffice.biz.work.model.WorkData;
import com.belrebex.qoffice.biz.work.model.WorkMapper;
import com.belrebex.qoffice.biz.work.model.WorkVo;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardApproveHandle;
import com.belrebex.qoffice.biz.work.model.list.CardApproveStart;
import com.belrebex.qoffice.biz.work.model.list.CardAttendance;
import com.belrebex.qoffice.biz.work.model.list.CardOrgStatus;
import com.belrebex.qoffice.biz.work.model.list.CardTask;
import com.belrebex.router.ModuleRegistry;
import com.belrebex.router.RouterApis;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

public class WorkHomeRepository implements WorkRepository {
    /**
     * Created lazily by getInstance; the constructor is private, so that method is the only way to
     * obtain one.
     */
    private static WorkHomeRepository instance = null;
    /**
     * App ids that getDefaultAppOrders appends, in this sequence, after the user's own click-based
     * orders, so getAppShortcuts can still fill its slots when few apps have been clicked.
     */
    private static final List<String> defaultAppIds= new ArrayList<>();
    static {
        defaultAppIds.add("4");
        defaultAppIds.add("5");
        defaultAppIds.add("19957641");
        defaultAppIds.add("1");
        defaultAppIds.add("2603492");
        defaultAppIds.add("2");
        defaultAppIds.add("8");
    }

    private WorkHomeRepository() {
    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists. The
     * inner test stops two threads that both passed the outer test from each building an instance.
     */
    public static WorkHomeRepository getInstance() {
        if (instance == null) {
            synchronized (WorkHomeRepository.class) {
                if (instance == null) {
                    instance = new WorkHomeRepository();
                }
            }
        }

        return instance;
    }

    @Override
    public Observable<ResultWrapper<WorkVo>> loadWorkVo() {
        // concat subscribes to the server request only after the local emission completes, so the
        // cached value, or a wrapped null, always arrives before the server result.
        return Observable.concat(loadLocalWorkHome(), observeWorkVo());
    }

    @Override
    public Observable<ResultWrapper<WorkVo>> observeWorkVo() {
        HRequestVo requestVo = WorkCardHelper.buildRequestVo();
        return WorkRepository2.getInstance()
                .getWorkConfig(requestVo)
                .map(result -> {
                    WorkVo workVo;
                    // On success the mapped server WorkVo becomes the new cache. On failure an
                    // empty WorkVo typed TYPE_CACHED is emitted as a success rather than an error,
                    // so a network failure does not end the stream in loadWorkVo with an error.
                    if (result.isSuccess()) {
                        workVo = WorkMapper.INSTANCE.aceToVo(result.getData());
                        // Stores the server's shortcuts as app info, so later lookups by app id
                        // match the server list.
                        AppContext.getInstance().getAppInfoManager().saveAppInfos(WorkMapper.INSTANCE.shortcutsToAppInfo(workVo.getAllShortcuts()));
                        workVo.setType(WorkVo.TYPE_SERVER);

                        WorkVo localWorkVo = WorkCardHelper.getWorkVo();
                        if(localWorkVo != null) {
                            // Copies local status from the previous cache onto the new server
                            // value before saveWorkVo overwrites the cache. Swapping these two
                            // steps would lose that status.
                            WorkMapper.INSTANCE.getLocalStatus(localWorkVo, workVo);
                        }
                        WorkCardHelper.saveWorkVo(workVo);
                    } else {
                        workVo = new WorkVo();
                        workVo.setType(WorkVo.TYPE_CACHED);
                    }

                    return ResultWrapper.success(workVo);
                });
    }

    private Observable<ResultWrapper<WorkVo>> loadLocalWorkHome() {
        return Observable.create((ObservableOnSubscribe<ResultWrapper<WorkVo>>) e -> {
            WorkVo workVo = WorkCardHelper.getWorkVo();

            // A missing cache is still emitted as a null WorkVo wrapped by ResultWrapper.success, so subscribers
            // must handle an empty value.
            if(workVo != null) {
                // Marks the cached value as local and reseeds app info from it, so shortcuts can
                // resolve before the server reply arrives.
                workVo.setType(WorkVo.TYPE_LOCAL);
                AppContext.getInstance().getAppInfoManager().saveAppInfos(
                        WorkMapper.INSTANCE.shortcutsToAppInfo(workVo.getAllShortcuts()));
            }

            e.onNext(ResultWrapper.success(workVo));
            e.onComplete();
        });
    }

    /**
     * A null card yields a single 0, so the zip in saveWorkDataList still gets one item from this
     * source. Otherwise the count comes from the router's unread-count module.
     */
    private Observable<Integer> getRouterCount(WorkData card) {
        if(card == null) {
            return Observable.create(emitter -> {
                emitter.onNext(0);
                emitter.onComplete();
            });
        } else {
            return ModuleRegistry.getModule(RouterApis.UnreadCountApi.class).fetchUnreadCount();
        }
    }

    /**
     * Same shape as getRouterCount: a single 0 for a null card, otherwise the local database count
     * of inactivated users in the current org.
     */
    private Observable<Integer> getInactivatedCount(WorkData card) {
        if(card == null) {
            return Observable.create(emitter -> {
                emitter.onNext(0);
                emitter.onComplete();
            });
        } else {
            long orgId = AccountManager.getInstance().getCurrentOrgId();
            return DbManager.getInstance().getUserDbManager()
                    .getInactivatedUserCount(orgId);
        }
    }

    @Override
    public Observable<List<WorkData>> saveWorkDataList(List<WorkData> dataList) {
        // Cards are split by getSrc. A src 1 card with getReferTo 1 takes the unread count, any
        // other src 1 card takes the inactivated-user count, and src 2 cards are batched into one
        // getWorkNums request. Cards with other src values are returned unchanged. If several src
        // 1 cards fall into the same kind, only the last one seen gets a number.
        List<WorkData> srcTwoList = new ArrayList<>();

        WorkData referCard = null;
        WorkData normalCard = null;
        for (WorkData workData : dataList) {
            if(workData.getSrc() == 1) {
                if(workData.getReferTo() == 1) {
                    referCard = workData;
                } else {
                    normalCard = workData;
                }
            } else if(workData.getSrc() == 2) {
                srcTwoList.add(workData);
            }
        }

        long orgId = AccountManager.getInstance().getCurrentOrgId();
        // Final copies are needed because the zip lambda below captures these locals.
        final WorkData finalReferCard = referCard;
        final WorkData finalNormalCard = normalCard;
        // zip waits for one item from each of the three sources, then writes the numbers into the
        // cards and emits the same list instance that was passed in. Example: workNums {7:3} sets
        // 3 on the src 2 card whose dataId is 7, while a src 2 card with no entry keeps its old
        // number.
        return Observable.zip(WorkRepository2.getInstance()
                .getWorkNums(srcTwoList, orgId),
                getRouterCount(referCard),
                getInactivatedCount(normalCard),
                (Function3<TreeMap<Integer, Integer>, Integer, Integer, List<WorkData>>) (workNums, router, inactivatedCount) -> {
                    for (WorkData data : srcTwoList) {
                        Integer number = workNums.get(data.getDataId());
                        if(number != null) {
                            data.setNumber(number);
                        }
                    }

                    if(finalReferCard != null) {
                        finalReferCard.setNumber(router);
                    }
                    if(finalNormalCard != null) {
                        finalNormalCard.setNumber(inactivatedCount);
                    }
                    return dataList;
                });
    }

    @Override
    public Observable<List<WorkData>> loadWorkDataList() {
        // A null mapping result becomes an empty list before it reaches subscribers.
        return WorkRepository2.getInstance().getAllData2(WorkCardHelper.buildRequestVo())
                .map(sections -> {
                    List<WorkData> datas = WorkMapper.INSTANCE.aceDataToVo(sections);
                    if(datas == null) {
                        return new ArrayList<>();
                    }

                    return datas;
                });
    }

    @Override
    public Observable<List<Shortcut>> loadShortcuts(int circle) {
        // Same pattern as loadWorkVo: first the cached shortcuts for this circle, then the server
        // list, which also replaces that cache.
        return Observable.concat(loadLocalShortcuts(circle), fetchShortcuts(circle));
    }

    private Observable<List<Shortcut>> fetchShortcuts(final int circle) {
        // The circle value is sent as the request type and also keys the local shortcut cache.
        HRequestVo requestVo = WorkCardHelper.buildRequestVo();
        requestVo.setType(circle);
        return WorkRepository2.getInstance()
                .getShortcuts(requestVo)
                .map(shortCutVos -> {
                    // Only circle 0 rewrites the app info table, mapped with the current org id
                    // and saved with 1 as the second argument.
                    if(circle == 0) {
                        List<AppInfoEntity> entities = WorkMapper.INSTANCE.shortcutsToEntities(
                                shortCutVos, AccountManager.getInstance().getCurrentOrgId());
                        DbManager.getInstance().getAppInfoDbManager().saveAppInfos(entities, 1);
                    }
                    List<Shortcut> shortcuts = WorkMapper.INSTANCE.actShortcutToVo(shortCutVos);
                    if(shortcuts == null) {
                        shortcuts = new ArrayList<>();
                    }

                    // Cached even when empty, so the next loadLocalShortcuts for this circle emits
                    // the empty list.
                    WorkCardHelper.saveShortcutGroup(circle, shortcuts);
                    return shortcuts;
                });
    }

    private Observable<List<Shortcut>> loadLocalShortcuts(final int circle) {
        return Observable.create(emitter -> {
            List<Shortcut> shortcuts = WorkCardHelper.getShortcutGroup(circle);
            emitter.onNext(shortcuts);
            emitter.onComplete();
        });
    }

    @Override
    public Completable saveShortcuts(List<Shortcut> shortcuts) {
        // All shortcuts are mapped to the protocol type and sent in one request, together with the
        // common request header.
        return WorkRepository2.getInstance().saveShortcuts(WorkCardHelper.buildRequestVo(),
                WorkMapper.INSTANCE.voShortcutToAce(shortcuts));
    }

    @Override
    public Completable saveShortcut(Shortcut shortcut) {
        ShortCutVo vo = WorkMapper.INSTANCE.voShortcutToAce(shortcut);
        // Only asks the server for the shortcut's visibility and stores the result on the passed
        // Shortcut. The Completable completes once that assignment is done.
        return WorkRepository2.getInstance().getShortcutVisibility(WorkCardHelper.buildRequestVo(), vo)
                .flatMapCompletable((Function<VisibleSetting, Completable>) visibleSetting -> {
                    shortcut.setVisibleSetting(WorkMapper.INSTANCE.aceVisiableToVo(visibleSetting));
                    return Completable.complete();
                });
    }

    @Override
    public Completable saveWorkData(WorkData workData) {
        // Same as saveShortcut, but for a WorkData: the server's visibility setting is written
        // onto the passed object.
        return WorkRepository2.getInstance().getDataVisibility(WorkCardHelper.buildRequestVo(),
                WorkMapper.INSTANCE.voDataToAce(workData))
                .flatMapCompletable((Function<VisibleSetting, Completable>) visibleSetting -> {
                    workData.setVisibleSetting(WorkMapper.INSTANCE.aceVisiableToVo(visibleSetting));
                    return Completable.complete();
                });
    }

    /**
     * Maps the current org's admin list to a role code for the current user: 1 if their roles
     * contain 0 or 5, 2 if they contain 3, otherwise 3. Entries with empty roles are skipped.
     * Because 0 and 5 are checked first, a user holding both 0 and 3 gets 1.
     */
    public Observable<Integer> refreshAdminRole() {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        // lastRole starts at 0 and is shared by every emission of the returned Observable. The
        // first emission therefore always reports the role, and later ones report 0 when the role
        // is unchanged. Example: successive admin lists giving roles [3], [3], [0] emit 2, 0, 1.
        AtomicInteger lastRole = new AtomicInteger();
        return AppContext.getInstance().getContactManager().getAllAdminInfosByOrgId(orgId).map((Function<List<AdminInfo>, Integer>) adminInfos -> {
            int role = 3;
            for(AdminInfo adminInfo : adminInfos) {
                if(CollectionUtils.isEmpty(adminInfo.getRoles())) {
                    continue;
                }

                if(adminInfo.getUid().equals(AccountManager.getInstance().getUserId())) {
                    List<Integer> roles = adminInfo.getRoles();
                    if(roles.contains(0) || roles.contains(5)) {
                        role = 1;
                        break;
                    }

                    if(roles.contains(3)) {
                        role = 2;
                        break;
                    }
                }
            }

            Integer result;
            if(lastRole.get() != role) {
                lastRole.set(role);
                result = role;
            } else {
                result = 0;
            }
            return result;
        });
    }

    @Override
    public Observable<Integer> loadShortcutCount(int type) {
        long orgId = AccountManager.getInstance().getCurrentOrgId();

        // The inactive-user count is read from the local user database; every other type is
        // fetched from the server for the current org.
        if(type == WorkData.DATA_ID_INACTIVE) {
            return DbManager.getInstance().getUserDbManager()
                    .getInactivatedUserCount(orgId);
        } else {
            return WorkRepository2.getInstance().getWorkNum(type, orgId);
        }
    }

    @Override
    public Observable<List<ShortcutGroup>> loadShortcutGroups() {
        // Cached default groups come first, or an empty list if none are cached, followed by the
        // server groups, which replace the cache.
        return Observable.concat(loadLocalGroups(), fetchShortcutGroups());
    }

    private Observable<List<ShortcutGroup>> loadLocalGroups() {
        return Observable.create((ObservableOnSubscribe<List<ShortcutGroup>>) emitter -> {
            List<ShortcutGroup> localGroups = WorkCardHelper.getDefaultToolGroups();
            if(localGroups == null) {
                localGroups = new ArrayList<>();
            }
            emitter.onNext(localGroups);
            emitter.onComplete();
        });
    }

    private Observable<List<ShortcutGroup>> fetchShortcutGroups() {
        HRequestVo hRequestVo = WorkCardHelper.buildRequestVo();
        return WorkRepository2.getInstance()
                .getDefaultGroups2(hRequestVo)
                .map(shortCutGroupVos -> {
                    // The raw cast passes the server list to the mapper, which takes an ArrayList.
                    // A null result falls back to an empty list before it is cached.
                    ArrayList<ShortcutGroup> result = WorkMapper.INSTANCE.aceGroupToVo((ArrayList) shortCutGroupVos);
                    if(result == null) {
                        result = new ArrayList<>();
                    }

                    WorkCardHelper.saveDefaultToolGroups(result);
                    return result;
                });
    }

    @Override
    public Observable<CardOrgStatus> loadOrgStatus() {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        return WorkRepository2.getInstance()
                .getOrgActiveStatus(orgId);
    }

    @Override
    public Completable saveApproveStartCard(BaseCardData<CardApproveStart> data) {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        // Three outcomes. If the server says creation is done, the network list loads with show
        // type 3. If it is not done but the card was clicked (getClicked non-zero), an empty list
        // loads with show type 3. Otherwise the local placeholder from WorkCardHelper loads with
        // show type 1. The show type is set in doOnNext, so it changes only when an item is
        // emitted.
        return WorkRepository2.getInstance()
                .isCreatedApproveDone(orgId)
                .flatMap((Function<Boolean, ObservableSource<CardApproveStart>>) done -> {
                    Observable<CardApproveStart> o;
                    if(done) {
                        //加载网络数据
                        o = WorkRepository2.getInstance().getCreatedApproves(orgId)
                                .doOnNext((Consumer<CardApproveStart>) cardApproveStart -> data.setShowType(3));
                    } else if(data.getClicked() != 0) {
                        //加载空数据
                        o = loadEmptyApproveStart()
                                .doOnNext((Consumer<CardApproveStart>) cardApproveStart -> data.setShowType(3));
                    } else {
                        //加载本地数据
                        o = loadLocalApproveStart()
                                .doOnNext((Consumer<CardApproveStart>) cardApproveStart -> data.setShowType(1));
                    }

                    return o;
                })
                .flatMapCompletable((Function<CardApproveStart, Completable>) cardApproveStart -> {
                    // Each emitted card replaces the card data and clears the need-request flag.
                    // The Completable finishes when the chosen source completes.
                    data.setCardData(cardApproveStart);
                    data.setNeedRequest(false);
                    return Completable.complete();
                });
    }

    private Observable<CardApproveStart> loadEmptyApproveStart() {
        return Observable.create((ObservableOnSubscribe<CardApproveStart>) emitter -> {
            CardApproveStart start = new CardApproveStart();
            // The data is an empty list rather than null.
            start.setData(new ArrayList<>());
            emitter.onNext(start);
            emitter.onComplete();
        });
    }

    private Observable<CardApproveStart> loadLocalApproveStart() {
        return Observable.create((ObservableOnSubscribe<CardApproveStart>) emitter -> {
            emitter.onNext(WorkCardHelper.buildApproveStartCard());
            emitter.onComplete();
        });
    }

    @Override
    public Completable saveDataCard(DataCardVo card) {
        // Sends the data card, mapped to its protocol form, through clickDataCard2 with the common
        // request header.
        return WorkRepository2.getInstance()
                .clickDataCard2(WorkCardHelper.buildRequestVo(), WorkMapper.INSTANCE.toDataVo(card));
    }

    @Override
    public Completable deleteCard(String myCardId) {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        // Deletion goes through sendPrompt2 with the current org id and the card id.
        return WorkRepository2.getInstance()
                .sendPrompt2(orgId, myCardId);
    }

    @Override
    public Completable updateApproveHandle(CardApproveHandle.ApproveHandle card, int action) {
        // The action is passed through unchanged as the operation type. The approver is set only
        // when the card names a next handler.
        OperInfo info = new OperInfo();
        info.setOperType(action);

        if(card.getNextTo() != null) {
            info.setApprover(card.getNextTo());
        }

        Completable request;
        // agreeing to a meeting room booking first checks whether it can still be approved
        if("\u4f1a\u8bae\u5ba4\u9884\u8ba2".equals(card.getTemplateName()) && action == 1) {
            request = WorkRepository2.getInstance()
                    .checkIfCanApprove2(AccountManager.getInstance().getCurrentOrgId(), card.getMeetingInviteId())
                    .flatMapCompletable((Function<Pair<Boolean, String>, Completable>) booleanStringPair -> {
                        // When the check fails, the pair's second element becomes the AceException
                        // message, which fails the Completable and skips doWorkFlow2.
                        if (booleanStringPair.first) {
                            return WorkRepository2.getInstance().doWorkFlow2(
                                    AccountManager.getInstance().getCurrentOrgId(),
                                    card.getId(),
                                    info);
                        } else {
                            throw new AceException(booleanStringPair.second);
                        }
                    });
        } else {
            // Other templates, and any action other than 1 on the booking template, go straight to
            // doWorkFlow2.
            request = WorkRepository2.getInstance().doWorkFlow2(
                    AccountManager.getInstance().getCurrentOrgId(),
                    card.getId(),
                    info);
        }

        return request;
    }

    @Override
    public Completable saveApproveHandleCard(BaseCardData<CardApproveHandle> data, int sortId) {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        // Same three-way choice as saveApproveStartCard, based on the handled-approval status. The
        // network branch passes sortId to getMyApproves.
        return WorkRepository2.getInstance()
                .isHandledApproveDone(orgId)
                .flatMap((Function<Boolean, ObservableSource<CardApproveHandle>>) done -> {
                    Observable<CardApproveHandle> o;
                    if(done) {
                        //加载网络数据
                        o = WorkRepository2.getInstance().getMyApproves(orgId, sortId)
                                .doOnNext((Consumer<CardApproveHandle>) cardApproveHandle -> data.setShowType(3));
                    } else if(data.getClicked() != 0) {
                        //加载空数据
                        o = loadEmptyApproveHandle()
                                .doOnNext((Consumer<CardApproveHandle>) cardApproveHandle -> data.setShowType(3));
                    } else {
                        //加载本地数据
                        o = loadLocalApproveHandle()
                                .doOnNext((Consumer<CardApproveHandle>) cardApproveHandle -> data.setShowType(1));
                    }

                    return o;
                })
                .flatMapCompletable((Function<CardApproveHandle, Completable>) cardApproveHandle -> {
                    data.setCardData(cardApproveHandle);
                    data.setNeedRequest(false);
                    return Completable.complete();
                });
    }

    private Observable<CardApproveHandle> loadEmptyApproveHandle() {
        return Observable.create((ObservableOnSubscribe<CardApproveHandle>) emitter -> {
            CardApproveHandle handle = new CardApproveHandle();
            handle.setData(new ArrayList<>());
            emitter.onNext(handle);
            emitter.onComplete();
        });
    }

    private Observable<CardApproveHandle> loadLocalApproveHandle() {
        return Observable.create((ObservableOnSubscribe<CardApproveHandle>) emitter -> {
            emitter.onNext(WorkCardHelper.buildApproveHandleCard());
            emitter.onComplete();
        });
    }

    @Override
    public Observable<List<WorkCardVo>> loadWorkCards() {
        // A null mapping result becomes an empty list.
        return WorkRepository2.getInstance()
                .getAllWorkCards2(WorkCardHelper.buildRequestVo())
                .map(homeCardVos -> {
                    List<WorkCardVo> vos = WorkMapper.INSTANCE.aceToVo(homeCardVos);
                    if(vos == null) {
                        return new ArrayList<>();
                    }

                    return vos;
                });
    }

    @Override
    public Completable saveWorkCards(List<WorkCardVo> cards) {
        // Cards flagged isCommonTool are left out of the upload; a null or empty input sends an
        // empty list.
        ArrayList<WorkCardVo> networkData = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(cards)) {
            for (WorkCardVo card : cards) {
                if(!card.isCommonTool()) {
                    networkData.add(card);
                }
            }
        }

        List homeCards = WorkMapper.INSTANCE.workCardvVoToAce(networkData);
        // resetVersion runs only after the server accepts the save, because it is attached with
        // doOnComplete.
        return WorkRepository2.getInstance()
                .saveMyWorkCards(WorkCardHelper.buildRequestVo(), (ArrayList) homeCards)
                .doOnComplete((Action) WorkCardHelper::resetVersion);
    }

    public Observable<CardAttendance> loadAttendance(int attendanceTemplate, long deptId, String date, String deptName) {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        ArrayList<Long> deptIds = new ArrayList<>();
        // A deptId of -1 means no department was chosen: the id becomes 0 and the date becomes
        // today. With template 2, the first of the user's departments supplies the id and name,
        // and all of their department ids are sent. With template 1 the name becomes a fixed
        // label, and other templates keep the passed name. Example: departments [(10,A),(20,B)]
        // send deptId 10, name A and ids [10,20].
        if(deptId == -1) {
            deptId = 0;
            if(attendanceTemplate == 2) {
                List<BranchVo> branchVos = AppContext.getInstance().getContactManager().queryMyDepartments(AccountManager.getInstance().getCurrentOrgId(),
                        Long.valueOf(AccountManager.getInstance().getUserId()));
                if (!CollectionUtils.isEmpty(branchVos)) {
                    BranchVo branchVo = branchVos.get(0);
                    deptId = branchVo.departmentId;
                    deptName = branchVo.name;
                    for (BranchVo vo : branchVos) {
                        deptIds.add(vo.departmentId);
                    }
                }
            } else if(attendanceTemplate == 1) {
                deptName = "\u5168\u4f53\u4eba\u5458";
            }

            // Only the default case replaces the date; explicit department requests keep the
            // caller's date.
            date = DateUtils.DATE_FORMAT.format(DateUtils.getCurrentTime());
        }
        return WorkRepository2.getInstance()
                .getAttendance(orgId, deptId, deptName, date, attendanceTemplate, deptIds);
    }

    @Override
    public Completable saveAttendanceCard(BaseCardData<CardAttendance> data, int attendanceTemplate, long deptId, String gdate, String gdepartment) {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        // Unlike the approval cards, the show type is set here when the branch is chosen, before
        // any item is emitted. Granted permission loads live attendance. A clicked card without
        // permission gets an unsuccessful empty card. Otherwise the card gets the template's local
        // placeholder.
        return WorkRepository2.getInstance()
                .checkOrgPermission2(orgId)
                .flatMap((Function<Boolean, ObservableSource<CardAttendance>>) done -> {
                    Observable<CardAttendance> o;
                    if(done) {
                        data.setShowType(3);
                        //加载网络数据
                        o = loadAttendance(attendanceTemplate, deptId, gdate, gdepartment);
                    } else if(data.getClicked() != 0) {
                        data.setShowType(3);
                        //加载空数据
                        o = loadLocalAttendance(0, attendanceTemplate);
                    } else {
                        data.setShowType(1);
                        //加载本地数据
                        o = loadLocalAttendance(1, attendanceTemplate);
                    }

                    return o;
                })
                .flatMapCompletable((Function<CardAttendance, Completable>) cardApproveHandle -> {
                    data.setCardData(cardApproveHandle);
                    data.setNeedRequest(false);
                    return Completable.complete();
                });
    }

    /**
     * A type of 0 builds a CardAttendance marked unsuccessful; any other type uses the template
     * placeholder from WorkCardHelper.
     */
    private Observable<CardAttendance> loadLocalAttendance(int type, int attendanceTemplate) {
        return Observable.create((ObservableOnSubscribe<CardAttendance>) emitter -> {
            CardAttendance attendance = new CardAttendance();
            if(type == 0) {
                attendance.setSuccess(false);
                emitter.onNext(attendance);
            } else {
                emitter.onNext(WorkCardHelper.buildAttendanceCard(attendanceTemplate));
            }

            emitter.onComplete();
        });
    }

    @Override
    public Observable<CardTask> loadTaskCard() {
        // Maps the whole task list to a single task card.
        return WorkRepository2.getInstance().getTasks()
                .map(tasks -> {
                    return WorkMapper.INSTANCE.tasksToCard(tasks);
                });
    }

    @Override
    public Completable deleteWorkCard(long orgId, long availableId) {
        // Updates the given org's task status to 1 through TaskManager.
        return TaskManager.getInstance().updateTaskStatus(orgId, 1);
    }

    @Override
    public Observable<WorkVo> loadWorkVoCache() {
        HRequestVo requestVo = WorkCardHelper.buildRequestVo();
        return WorkRepository2.getInstance()
               .getOrgWorkCardsConfig(requestVo);
    }

    @Override
    public Observable<WorkVo> saveWorkVo(WorkVo workVo) {
        HRequestVo requestVo = WorkCardHelper.buildRequestVo();
        // The WorkVo returned by the server, not the argument, is cached and emitted.
        return WorkRepository2.getInstance().saveOrgWorkCardsConfig(requestVo, workVo)
                .map((Function<WorkVo, WorkVo>) workVo2 -> {
                    WorkCardHelper.saveWorkVo(workVo2);
                    return workVo2;
                });
    }

    /**
     * 启动时同步应用排序：没有排序时先计算一次，之后每周重新计算
     */
    public Completable syncConfig() {
        // Order matters. initAppOrderIfEmpty stores a timestamp when none exists, so on a first
        // run the weekly check sees a fresh time and does not recalculate a second time.
        return initAppOrderIfEmpty()
                .andThen(refreshAppOrderWeekly())
                .compose(RxSchedulers.completableSchedulers());
    }

    /**
     * 不在工作tab时预先拉取工作页配置，结果由 observeWorkVo 缓存
     */
    public Observable<ResultWrapper<WorkVo>> loadHomeData() {
        return observeWorkVo().compose(RxSchedulers.applyIoSchedulers());
    }

    public Completable refreshAppOrderWeekly() {
        return Completable.create(emitter -> {
                    long lastCalculateTime = PreferenceManager.getInstance().getLong("app_order_calculate_time");
                    // recalculate at most once a week
                    if (lastCalculateTime != 0 && System.currentTimeMillis() - lastCalculateTime > 7 * 24 * 3600 * 1000) {
                        recalculateAppOrder();
                    }

                    emitter.onComplete();
                })
                .compose(RxSchedulers.completableSchedulers());
    }

    public Completable initAppOrderIfEmpty() {
        return Completable.create(emitter -> {
            // A stored value of 0 marks the order as never calculated. The timestamp is written
            // only after recalculation, so an exception there leaves 0 and the next run tries
            // again.
            if(PreferenceManager.getInstance().getLong("app_order_calculate_time") == 0) {
                recalculateAppOrder();
                PreferenceManager.getInstance().putLong("app_order_calculate_time", System.currentTimeMillis());
            }

            emitter.onComplete();
        });
    }

    public List<Shortcut> getAppShortcuts(boolean isSel) {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        // The user's click-based orders come first. Default app ids not already present, by
        // AppOrderVo equality, are appended after them.
        List<AppOrderEntity> orders = DbManager.getInstance().getAppOrderDbManager().queryAppOrders(orgId);
        List<AppOrderVo> myOrders = WorkMapper.INSTANCE.entitiesToVos(orders);
        // myOrderSize is taken before the defaults are added, so the limit below depends only on
        // the user's own orders.
        int myOrderSize = myOrders.size();
        List<AppOrderVo> defaultOrders = getDefaultAppOrders(orgId);
        for (AppOrderVo defaultOrder : defaultOrders) {
            if(!myOrders.contains(defaultOrder)) {
                myOrders.add(defaultOrder);
            }
        }

        int shortcutSize = 0;
        List<Shortcut> shortcuts = new ArrayList<>();
        for (AppOrderVo myOrder : myOrders) {
            // Orders with no stored app info are skipped and do not count toward the limit.
            AppInfoEntity appInfoEntity = DbManager.getInstance().getAppInfoDbManager().queryAppInfo(myOrder);
            if(appInfoEntity != null) {
                shortcuts.add(WorkMapper.INSTANCE.appInfoToVo(appInfoEntity));
                shortcutSize++;
            }

            // the number of shown shortcuts depends on how many apps the user has ordered
            if ((myOrderSize <= 5 && shortcutSize == 5)
                    || (myOrderSize > 5 && myOrderSize < 9 && shortcutSize == myOrderSize)
                    || (myOrderSize >= 9 && shortcutSize == 9)) {
                break;
            }
        }

        // isSel appends one more fixed app after the limit, so the list can hold one entry beyond
        // the limits above.
        if(isSel) {
            AppInfoEntity appInfoEntity = DbManager.getInstance().getAppInfoDbManager().queryAppInfo(new AppOrderVo("90368174", orgId, 1, 0));
            if(appInfoEntity != null) {
                shortcuts.add(WorkMapper.INSTANCE.appInfoToVo(appInfoEntity));
            }
        }
        return shortcuts;
    }

    private List<AppOrderVo> getDefaultAppOrders(long orgId) {
        List<AppOrderVo> defaultOrders = new ArrayList<>();
        for (String appId : defaultAppIds) {
            // Default orders use 1 and 0 as the remaining constructor arguments, the same values
            // used for the extra app lookup in getAppShortcuts.
            AppOrderVo appOrderVo = new AppOrderVo(appId, orgId, 1, 0);
            defaultOrders.add(appOrderVo);
        }
        return defaultOrders;
    }


    // drops clicks older than 60 days and rebuilds the app order of every org from the remaining clicks
    private void recalculateAppOrder() {
        Calendar calendar = DateUtils.getCalendar();
        calendar.add(Calendar.DAY_OF_YEAR, -60);
        // The cutoff is 60 days before the calendar's current time, formatted by
        // DateUtils.formatTime before being passed to deleteClicksBefore.
        String earliestTime = DateUtils.formatTime(calendar.getTimeInMillis());
        DbManager.getInstance().getAppOrderDbManager().deleteClicksBefore(earliestTime);
        // All orders are deleted before the per-org loop, so an org with no remaining clicks ends
        // up with no orders, and getAppShortcuts then shows only defaults for it.
        DbManager.getInstance().getAppOrderDbManager().deleteAllAppOrders();

        // Every org the account belongs to is rebuilt, not just the current one.
        for (Long orgId : AccountManager.getInstance().getOrgIds()) {
            List<AppClickEntity> clickEntities = DbManager.getInstance().getAppOrderDbManager().queryAppClicks(orgId);
            List<AppOrderEntity> orderEntities = new ArrayList<>();
            for (int i = 0; i < clickEntities.size(); i++) {
                // The list index becomes the order position, so the rank follows the sequence in
                // which queryAppClicks returns the clicks.
                AppOrderEntity orderEntity = WorkMapper.INSTANCE.convertToOrder(clickEntities.get(i), i);
                orderEntities.add(orderEntity);
            }

            DbManager.getInstance().getAppOrderDbManager().saveAppOrders(orderEntities);
        }
    }
}
