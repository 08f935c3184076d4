/*
 * Keeps the work page's cached state in preferences, with each key suffixed by the current
 * organisation id: per-card "used" flags, the WorkVo snapshot, default tool groups and per-type
 * shortcut lists, all held as JSON or stored objects. The write methods read the stored value,
 * change one entry and write the whole value back, so the cache for the current org is always
 * replaced as a unit. buildRequestVo sends the cached WorkVo version as hpVer only once saveWorkVo
 * has set a global version-code flag; otherwise it sends 0. The rest filters and orders cards,
 * builds card models with fixed values, formats dates and elapsed times, and sends hide or remove
 * actions through a confirmation dialog that appears once.
 */
package com.belrebex.qoffice.biz.work.card;

import android.content.Context;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.widget.dialog.DialogUtil;
import com.belrebex.protocol.homepage.HRequestVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.util.PersonDetailDialogs;
import com.belrebex.qoffice.biz.work.WorkCardView;
import com.belrebex.qoffice.biz.work.model.DataCardVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.work.model.ShortcutGroup;
import com.belrebex.qoffice.biz.work.model.WorkCardVo;
import com.belrebex.qoffice.biz.work.model.WorkVo;
import com.belrebex.qoffice.biz.work.model.list.CardActiveDesc;
import com.belrebex.qoffice.biz.work.model.list.CardApproveHandle;
import com.belrebex.qoffice.biz.work.model.list.CardApproveStart;
import com.belrebex.qoffice.biz.work.model.list.CardAttendance;
import com.belrebex.qoffice.biz.work.model.list.CardOrgStatus;
import com.belrebex.qoffice.biz.work.model.list.CardSchedule;
import com.belrebex.qoffice.biz.work.model.list.CardTask;
import com.belrebex.sscy.R;
import com.belrebex.uban.UbanUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class WorkCardHelper {

    /**
     * Data-card ids that can be shown; filterCards drops any data card whose id is not in this
     * set.
     */
    public static final Set<Long> SUPPORTED_CARD_IDS = new HashSet<Long>() {{
        add(10L);
        add(11L);
        add(12L);
        add(14L);
        add(15L);
        add(16L);
        add(17L);
    }};

    /**
     * Fills the homepage request from the current account's session values; hpVer comes from
     * getCurrentVersion, so it is 0 unless a usable cached WorkVo exists.
     */
    public static HRequestVo buildRequestVo() {
        HRequestVo requestVo = new HRequestVo();
        AccountManager am = AccountManager.getInstance();
        requestVo.setOrgId(am.getCurrentOrgId());
        requestVo.setUid(am.getUserId());
        requestVo.setMoible(am.getPhone());
        requestVo.setApiVer(16);
        requestVo.setHwToken(am.getHwToken());
        requestVo.setEcids(am.getEcCodes());
        requestVo.setOs("android");
        requestVo.setOrgType(UbanUrls.regionCode);
        requestVo.setLanguage("");
        requestVo.setAppVersion("1.0.0");
        requestVo.setHpVer(getCurrentVersion());
        return requestVo;
    }

    /**
     * Returns true only when the stored map for the current org has an entry for cardId whose
     * value is true; a missing map, a missing key or false all give false, and the null check
     * comes before unboxing.
     */
    public static boolean isCardUsed(long cardId) {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        String json = PreferenceManager.getInstance().getString("work_card_used" + orgId);
        Map<Long, Boolean> cardMap = CommonUtils.fromJsonType(json,
                new TypeToken<Map<Long, Boolean>>() {
                });

        return !CollectionUtils.isEmpty(cardMap) && cardMap.get(cardId) != null && cardMap.get(cardId);
    }

    /**
     * Read-modify-write: loads the org's map, starts an empty one when nothing is stored, sets one
     * entry and writes the whole map back, so the flags of other cards are kept.
     */
    public static void setCardUsed(long cardId, boolean used) {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        String json = PreferenceManager.getInstance().getString("work_card_used" + orgId);
        Map<Long, Boolean> cardMap = CommonUtils.fromJsonType(json,
                new TypeToken<Map<Long, Boolean>>() {
                });

        if (cardMap == null) {
            cardMap = new HashMap<>();
        }

        cardMap.put(cardId, used);
        PreferenceManager.getInstance().putString("work_card_used" + orgId, CommonUtils.toJson2(cardMap));
    }

    /**
     * Callers treat a null result as nothing cached for the current org.
     */
    public static WorkVo getWorkVo() {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        return (WorkVo) PreferenceManager.getInstance().getObject("work_data_vo" + orgId, WorkVo.class);
    }

    /**
     * Never returns null; with no cached WorkVo or no tag list, the caller gets a new empty list.
     */
    public static List<String> getNewAppIds() {
        WorkVo workVo = getWorkVo();
        if (workVo == null || null == workVo.getTagNewAppIds()) {
            return new ArrayList<>();
        }

        return workVo.getTagNewAppIds();
    }

    /**
     * With version 0 saved, getCurrentVersion returns 0, so the next buildRequestVo sends hpVer 0;
     * does nothing when no WorkVo is cached.
     */
    public static void resetVersion() {
        WorkVo workVo = getWorkVo();
        if (null == workVo) {
            return;
        }

        workVo.setVersion(0L);
        saveWorkVo(workVo);
    }

    /**
     * The version-code flag is stored globally, not per org, so one save for any org lets
     * getCurrentVersion use cached versions for every org.
     */
    public static void saveWorkVo(WorkVo workVo) {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        PreferenceManager.getInstance().putObject("work_data_vo" + orgId, workVo);

        int currentVersionCode = PreferenceManager.getGlobalInstance().getInt("current_version_code", 0);
        if (currentVersionCode < 1) {
            PreferenceManager.getGlobalInstance().putInt("current_version_code", 1);
        }
    }

    /**
     * Unlike getShortcutGroup, this returns whatever was parsed and may be null when nothing was
     * saved.
     */
    public static List<ShortcutGroup> getDefaultToolGroups() {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        String json = PreferenceManager.getInstance().getString("work_default_tool_group" + orgId);
        return CommonUtils.fromJsonType(json, new TypeToken<List<ShortcutGroup>>() {
        });
    }

    public static void saveDefaultToolGroups(List<ShortcutGroup> shortcutGroups) {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        PreferenceManager.getInstance().putString("work_default_tool_group" + orgId, CommonUtils.toJson2(shortcutGroups));
    }

    /**
     * Copies the stored list for the type into a fresh list, so the result is never null; a
     * missing map or key gives an empty list.
     */
    public static List<Shortcut> getShortcutGroup(int type) {
        List<Shortcut> shortcuts = new ArrayList<>();

        long orgId = AccountManager.getInstance().getCurrentOrgId();
        String json = PreferenceManager.getInstance().getString("work_shortcut_group" + orgId);
        Map<Integer, List<Shortcut>> map = CommonUtils.fromJsonType(json,
                new TypeToken<Map<Integer, List<Shortcut>>>() {
                });

        if (!CollectionUtils.isEmpty(map)) {
            List<Shortcut> shortcutList = map.get(type);

            if (!CollectionUtils.isEmpty(shortcutList)) {
                shortcuts.addAll(shortcutList);
            }
        }

        return shortcuts;
    }

    /**
     * Replaces only the list under this type; lists stored under other type keys stay in the
     * rewritten map.
     */
    public static void saveShortcutGroup(int type, List<Shortcut> shortcutList) {
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        String json = PreferenceManager.getInstance().getString("work_shortcut_group" + orgId);

        Map<Integer, List<Shortcut>> map = CommonUtils.fromJsonType(json,
                new TypeToken<Map<Integer, List<Shortcut>>>() {
                });

        if (map == null) {
            map = new HashMap<>();
        }

        map.put(type, shortcutList);
        PreferenceManager.getInstance().putString("work_shortcut_group" + orgId, CommonUtils.toJson2(map));
    }

    /**
     * Example: a cached WorkVo with three cards and version 42, with the flag at 1, gives 42; no
     * WorkVo, an empty card list or a flag of 0 gives 0.
     */
    private static long getCurrentVersion() {
        WorkVo workVo = getWorkVo();
        int currentVersionCode = PreferenceManager.getGlobalInstance().getInt("current_version_code", 0);

        if (workVo != null && workVo.getCards() != null && workVo.getCards().size() != 0
                && currentVersionCode >= 1) {
            return workVo.getVersion();
        }

        return 0;
    }

    public static boolean isSupportedCard(long cardId) {
        return SUPPORTED_CARD_IDS.contains(cardId);
    }

    /**
     * Removes entries in place through the iterator, so the caller's list must be mutable and is
     * the one returned; a data card with no datacard or an unsupported id is dropped, and then any
     * card that is an ad is dropped whatever its type.
     */
    public static List<WorkCardVo> filterCards(List<WorkCardVo> cards) {
        if (cards == null) return null;

        Iterator<WorkCardVo> it = cards.iterator();
        while (it.hasNext()) {
            WorkCardVo card = it.next();
            if (card.getCardType() == WorkCardVo.TYPE_DATA) {
                // 没有数据或不支持的数据卡片过滤掉
                if (card.getDatacard() == null || !isSupportedCard(card.getDatacard().getCardId())) {
                    it.remove();
                    // Skipping the ad check after a removal keeps it.remove() from running twice
                    // on one element, which would throw IllegalStateException.
                    continue;
                }
            }

            // 过滤掉AD
            if (card.isAd()) {
                it.remove();
            }
        }
        return cards;
    }

    /**
     * Builds an attendance card with fixed counts (87 of 100); the remark keys 1–4 and 11 are the
     * same status codes getEmptyTip handles, and TreeMap keeps them in ascending order 1, 2, 3, 4,
     * 11.
     */
    public static CardAttendance buildAttendanceCard(int status) {
        CardAttendance attendance = new CardAttendance();
        attendance.setAdminType(status);
        attendance.setTotal(100);
        attendance.setAttendance(87);
        attendance.setTime("");
        attendance.setDeptName("");
        TreeMap<Integer, Pair<Integer, String>> remarks = new TreeMap<>();
        remarks.put(11, new Pair<>(87,
                "赵甲、钱乙、孙丙等87人"));
        remarks.put(1, new Pair<>(0, ""));
        remarks.put(2, new Pair<>(0, ""));
        remarks.put(3, new Pair<>(0, ""));
        remarks.put(4, new Pair<>(0, ""));
        attendance.setRemarks(remarks);
        return attendance;
    }

    /**
     * The card's data is a single handle with an empty sender name and type description.
     */
    public static CardApproveHandle buildApproveHandleCard() {
        CardApproveHandle approveHandleCard = new CardApproveHandle();
        CardApproveHandle approveHandle = new CardApproveHandle();
        CardApproveHandle.ApproveHandle aph = approveHandle.new ApproveHandle();
        aph.setSenderName("");
        aph.setApproveTypeDesc("");
        List<CardApproveHandle.ApproveHandle> handles = new ArrayList<>();
        handles.add(aph);
        approveHandleCard.setData(handles);
        return approveHandleCard;
    }

    /**
     * Start time is one day (24*60*60*1000 = 86,400,000 ms) before the account's native time; the
     * duration 7200000 ms is two hours.
     */
    public static CardApproveStart buildApproveStartCard() {
        CardApproveStart approveStartCard = new CardApproveStart();
        CardApproveStart.ApproveStart start = approveStartCard.new ApproveStart();
        start.setName("");
        start.setApproveTypeDesc("");
        start.setStartTime(AccountManager.getInstance().getNativeTime() - 24 * 60 * 60 * 1000);
        start.setUid(AccountManager.getInstance().getUserId());
        start.setTimeConsuming(7200000L);
        List<CardApproveStart.ApproveStart> starts = new ArrayList<>();
        starts.add(start);
        approveStartCard.setData(starts);
        return approveStartCard;
    }

    /**
     * Builds five task entries in fixed order, where entries 1, 3 and 5 have empty titles.
     */
    public static CardTask buildTaskCard() {
        CardTask taskCard = new CardTask();
        List<CardTask.CardTaskVo> tasks = new ArrayList<>();
        taskCard.setData(tasks);
        CardTask.CardTaskVo vo = taskCard.new CardTaskVo();
        vo.setTitle("");
        tasks.add(vo);

        vo = taskCard.new CardTaskVo();
        vo.setTitle("分享远斋作品集。");
        tasks.add(vo);

        vo = taskCard.new CardTaskVo();
        vo.setTitle("");
        tasks.add(vo);

        vo = taskCard.new CardTaskVo();
        vo.setTitle("协作李完成公司考勤。");
        tasks.add(vo);

        vo = taskCard.new CardTaskVo();
        vo.setTitle("");
        tasks.add(vo);


        return taskCard;
    }

    /**
     * Fixed figures: 246 active out of 329, with seven labelled daily counts in list order.
     */
    public static CardOrgStatus buildOrgStatusCard() {
        CardOrgStatus orgStatusCard = new CardOrgStatus();
        orgStatusCard.setActiveCount(246);
        orgStatusCard.setAllCount(329);
        List<CardActiveDesc> descs = new ArrayList<>();
        descs.add(new CardActiveDesc(48, "8/25"));
        descs.add(new CardActiveDesc(80, "8/26"));
        descs.add(new CardActiveDesc(65, "8/27"));
        descs.add(new CardActiveDesc(90, "8/28"));
        descs.add(new CardActiveDesc(75, "8/29"));
        descs.add(new CardActiveDesc(45, "8/30"));
        descs.add(new CardActiveDesc(50, "8/31"));
        orgStatusCard.setActiveDesc(descs);
        return orgStatusCard;
    }

    /**
     * Two schedule entries, at 08:00 and 14:00, in that order.
     */
    public static CardSchedule buildScheduleCard() {
        CardSchedule scheduleCard = new CardSchedule();
        List<CardSchedule.CardScheduleVo> schedules = new ArrayList<>();
        CardSchedule.CardScheduleVo schedule = scheduleCard.new CardScheduleVo();
        schedule.setTimeDesc("08:00");
        schedule.setTitle("");
        schedules.add(schedule);

        schedule = scheduleCard.new CardScheduleVo();
        schedule.setTimeDesc("14:00");
        schedule.setTitle("");
        schedules.add(schedule);
        scheduleCard.setData(schedules);
        return scheduleCard;
    }


    /**
     * Expects the date part first, followed by a space; when the date part equals
     * DateUtils.getToday() the result is empty, otherwise the full string is parsed and
     * re-formatted. A string with no space is compared whole, and null throws.
     */
    public static String formatMessageDate(String date) {
        String day = date.split(" ")[0];
        String today = DateUtils.getToday();
        if (today.equals(day)) {
            return "";
        }

        return DateUtils.formatDate(DateUtils.parseDate(date));
    }

    /**
     * 考勤卡片的日期描述：今天显示"今天"，其他日期显示"M月d日"
     *
     * @param date yyyy-MM-dd
     */
    public static String formatAttendanceTime(String date) {
        // A null date is treated as today.
        if (date == null || date.equals(DateUtils.getToday())) {
            return "今天";
        }
        try {
            java.util.Date parsed = DateUtils.DATE_FORMAT.parse(date);
            // The pattern has no zero padding, so month and day print as one digit when below 10.
            return new java.text.SimpleDateFormat("M月d日", java.util.Locale.CHINA).format(parsed);
        } catch (java.text.ParseException e) {
            // A date that does not parse is returned unchanged instead of throwing.
            return date;
        }
    }

    /**
     * A start value equal to 7200000 returns empty at once; otherwise the time from start to now
     * is bucketed as under a minute, minutes, hours plus minutes, or days plus hours.
     */
    public static String formatElapsed(long start) {
        if (start == 7200000L) {
            return "";
        }
            /* 显示审批耗时 */
        String desc, time;
        long now = System.currentTimeMillis();
        long times = now - start;
        long seconds = times / 1000;
        if (seconds < 60) {
            desc = "";
            time = "";
        } else {
            int min = (int) (seconds / 60);
            if (min < 60) {
                desc = "";
                time = min + "";
            } else {
                int hour = min / 60;
                min = min % 60;

                if (hour < 24) {
                    desc = "";
                    time = hour + "" + min + "";
                } else {
                    // 超过24小时显示天及小时
                    int dd = hour / 24;
                    hour = hour % 24;
                    desc = "";
                    // Example: 90,061,000 ms is 90061 s, then 1501 min, then 25 h 1 min, then 1
                    // day 1 h; the parts join with no separator, giving "11".
                    time = dd + "" + hour + "";
                }
            }
        }
        return desc + time;
    }

    /**
     * The id and url fill approveDetailUrl's format specifiers in that order; if the pattern has
     * more specifiers than these two arguments, String.format throws.
     */
    public static String formatCardText(long id, String url) {
        return String.format(UbanUrls.approveDetailUrl, id, url);
    }

    /**
     * Updates only the first data card with a matching id, then saves the whole WorkVo; it returns
     * without saving when the cards list or the data-card list is null, and saves anyway when no
     * id matches.
     */
    public static void updateCardData(long id, String data, int showType) {
        WorkVo workVo = getWorkVo();

        if (workVo == null || workVo.getCards() == null || workVo.getDataCards() == null) {
            return;
        }

        for (DataCardVo card : workVo.getDataCards()) {
            if (card.getCardId() == id) {
                card.setCardData(data);
                card.setShowType(showType);
                break;
            }
        }

        saveWorkVo(workVo);
    }

    /**
     * Linear search of the cached data cards; returns the first match, or null when nothing is
     * cached or no id matches.
     */
    public static DataCardVo getDataCard(long id) {
        WorkVo workVo = getWorkVo();

        if (workVo == null || workVo.getDataCards() == null) {
            return null;
        }

        for (DataCardVo card : workVo.getDataCards()) {
            if (card.getCardId() == id) {
                return card;
            }
        }

        return null;
    }

    /**
     * 清除卡片缓存数据
     */
    public static void clearCardData(long id) {
        WorkVo workVo = getWorkVo();

        if (workVo == null || workVo.getDataCards() == null) {
            return;
        }

        for (DataCardVo card : workVo.getDataCards()) {
            if (card.getCardId() == id) {
                card.setCardData(null);
                card.setShowType(3);
                card.setClicked(1);
                break;
            }
        }

        saveWorkVo(workVo);
    }

    /**
     * Null gives false, and "".equals keeps a null appId from throwing.
     */
    public static boolean isPlaceholderShortcut(Shortcut shortcut) {
        return shortcut != null && "".equals(shortcut.getAppId())
                && 1 == shortcut.getType();
    }

    /**
     * Status 11 and any unlisted status give an empty tip.
     */
    public static String getEmptyTip(int status) {
        String tip = "";
        switch (status) {
            case 1:
                tip = "大家都很准时哦";
                break;
            case 2:
                tip = "没有早退现象哦";
                break;
            case 3:
                tip = "没有外勤打卡人";
                break;
            case 4:
                tip = "员工都打卡了";
                break;
            case 11:
                tip = "";
                break;
        }
        return tip;
    }
    /**
     * 获取有效可见的card
     *
     * @return 可见卡片
     */
    public static ArrayList<WorkCardVo> getVisibleCards(WorkVo vo) {
        ArrayList<WorkCardVo> cards = new ArrayList<>();
        if (null == vo) {
            vo = WorkCardHelper.getWorkVo();
        }
        if (vo == null || vo.getCards() == null) {
            return cards;
        }
        for (WorkCardVo cardVo : vo.getCards()) {
            if (!cardVo.isAd() && cardVo.isValid()) {
                if (cardVo.isCommonTool()) {
                    cards.add(0, cardVo);
                } else {
                    cards.add(cardVo);
                }
            }
        }
        return cards;
    }

    /**
     * 隐藏卡片，第一次隐藏时先弹出提示
     * @param action 操作
     */
    public static void hideCardWithTips(Context context, WorkCardView cardView, long cardId, int action) {
        PersonDetailDialogs.showItemList(context, (parent, view, position, id) -> {
            // 第一次移除卡片
            boolean first = PreferenceManager.getGlobalInstance().getBoolean("first_hide_work_card_tips", true);
            if (first) {
                DialogUtil.showDialog(context, context.getString(R.string.hide_card_title), context.getString(R.string.hide_card_title1), () -> {
                    if (null != cardView) {
                        if (action == 1) {
                            cardView.onCardRemoved(cardId);
                        } else {
                            cardView.onCardHidden(cardId);
                        }
                    }
                });
                // The flag is cleared as soon as the dialog is shown, not when it is confirmed, so
                // dismissing the dialog still stops it from appearing again.
                PreferenceManager.getGlobalInstance().putBoolean("first_hide_work_card_tips", false);
            } else {
                if (null != cardView) {
                    if (action == 1) {
                        cardView.onCardRemoved(cardId);
                    } else {
                        cardView.onCardHidden(cardId);
                    }
                }
            }
        }, R.string.hide_card_title);
    }
}
