/*
 * Converts between the protocol home-page types (Work, WorkCard, ShortCutGroup, DataVo and others)
 * and the app's own view objects, and builds the rows of the work home list. MapStruct supplies
 * the bodies of the abstract methods through the shared INSTANCE, and the concrete methods wrap
 * them with fix-ups such as resetting negative group ids or filling entity fields.
 * generateMainListVo builds the list in a fixed order: user header, admins, optional data area,
 * message box, one row per app group or supported data card, then a closing row. The other helpers
 * turn approval, attendance, task, activity and click data into card models, reading singletons
 * such as AccountManager, PreferenceManager and the conversation manager.
 */
package com.belrebex.qoffice.biz.work.model;

import android.text.TextUtils;
import android.util.Pair;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.pinyin.PinyinHelper;
import com.belrebex.core.db.entity.AppClickEntity;
import com.belrebex.core.db.entity.AppInfoEntity;
import com.belrebex.core.db.entity.AppOrderEntity;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.pedometer.dao.PedometerApi;
import com.belrebex.protocol.approvestruct.ApproveBasicInfo;
import com.belrebex.protocol.clockstat.TeamStat;
import com.belrebex.protocol.homepage.DataCard;
import com.belrebex.protocol.homepage.DataVo;
import com.belrebex.protocol.homepage.ShortCutGroup;
import com.belrebex.protocol.homepage.ShortCutVo;
import com.belrebex.protocol.homepage.VisibleSetting;
import com.belrebex.protocol.homepage.Work;
import com.belrebex.protocol.homepage.WorkAdmin;
import com.belrebex.protocol.homepage.WorkCard;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.im.data.impl.ConversationImpl;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.qoffice.biz.work.card.WorkCardHelper;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardActiveDesc;
import com.belrebex.qoffice.biz.work.model.list.CardApproveHandle;
import com.belrebex.qoffice.biz.work.model.list.CardApproveStart;
import com.belrebex.qoffice.biz.work.model.list.CardAttendance;
import com.belrebex.qoffice.biz.work.model.list.CardOrgStatus;
import com.belrebex.qoffice.biz.work.model.list.CardSchedule;
import com.belrebex.qoffice.biz.work.model.list.CardTask;
import com.belrebex.qoffice.biz.work.model.list.MessageBox;
import com.belrebex.qoffice.biz.work.model.list.WorkUserVo;
import com.belrebex.qoffice.biz.work.widget.ActiveChartData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mapstruct.factory.Mappers;

public abstract class WorkMapper {

    /**
     * Mappers.getMapper returns the MapStruct implementation of this abstract class, so callers go
     * through this one shared instance rather than creating mappers of their own.
     */
    public static WorkMapper INSTANCE = Mappers.getMapper(WorkMapper.class);

    /**
     * Maps each group through _aceGroupToVo in order and keeps list positions one to one. A null
     * input gives null, not an empty list, so callers must check for null.
     */
    public ArrayList<ShortcutGroup> aceGroupToVo(ArrayList<ShortCutGroup> aceGroups) {
        ArrayList<ShortcutGroup> groups;
        if (aceGroups == null) {
            groups = null;
        } else {
            groups = new ArrayList<>();
            for (ShortCutGroup group : aceGroups) {
                groups.add(_aceGroupToVo(group));
            }
        }
        return groups;
    }

    protected abstract ShortcutGroup _aceGroupToVo(ShortCutGroup aceGroup);

    /**
     * A negative group id from the view side is reset to 0 before the protocol object is returned,
     * so negative ids never appear in the outgoing group. A null mapping result passes through
     * unchanged.
     */
    public ShortCutGroup voGroupToAce(ShortcutGroup voGroup) {
        ShortCutGroup group = _voGroupToAce(voGroup);
        if (group != null && group.getShortCutGroupId() < 0) {
            group.setShortCutGroupId(0);
        }
        return group;
    }

    protected abstract ShortCutGroup _voGroupToAce(ShortcutGroup voGroup);

    public abstract Shortcut actShortcutToVo(ShortCutVo aceShortCut);

    public abstract List<Shortcut> actShortcutToVo(List<ShortCutVo> aceShortCut);

    /**
     * Builds the protocol Work by hand so that cards go through workCardvVoToAce and pick up the
     * per-card group fix-up. The casts require the list mappers to return ArrayList instances. A
     * null vo is not handled.
     */
    public Work voToAce(WorkVo vo) {
        Work work = new Work();
        work.setAdmins((ArrayList<WorkAdmin>) voToAce(vo.getAdmins()));
        work.setCards((ArrayList<WorkCard>) workCardvVoToAce(vo.getCards()));
        work.setDatas((ArrayList<DataVo>) voDataToAce(vo.getDatas()));
        work.setVersion(vo.getVersion());
        return work;
    }

    /**
     * The base mapping is done first, and then group and datacard are overwritten by the custom
     * converters. This order ensures the negative-id reset in voGroupToAce applies to every card's
     * group.
     */
    public WorkCard voToAce(WorkCardVo vo) {
        WorkCard work = _voToAce(vo);
        work.setGroup(voGroupToAce(vo.getGroup()));
        work.setDatacard(dataCardVoToAce(vo.getDatacard()));
        return work;
    }

    public abstract WorkCard _voToAce(WorkCardVo vo);

    public abstract WorkAdmin voToAce(WorkAdminVo vo);

    public abstract List<WorkAdmin> voToAce(List<WorkAdminVo> vo);

    /**
     * Unlike vosToChartData, this returns null for a null input and keeps the card order. Each
     * card goes through the single-card voToAce rather than a generated list mapper.
     */
    public List<WorkCard> workCardvVoToAce(List<WorkCardVo> cardVos) {
        List<WorkCard> workCards;
        if (cardVos == null) {
            workCards = null;
        } else {
            workCards = new ArrayList<>();
            for (WorkCardVo cardVo : cardVos) {
                workCards.add(voToAce(cardVo));
            }
        }
        return workCards;
    }

    public abstract DataCard dataCardVoToAce(DataCardVo vo);

    public abstract List<DataVo> voDataToAce(List<WorkData> dataVo);

    public abstract DataVo voDataToAce(WorkData dataVo);

    public abstract ShortCutVo voShortcutToAce(Shortcut dataVo);

    public abstract List<ShortCutVo> voShortcutToAce(List<Shortcut> dataVo);

    /**
     * The long card id is narrowed to int, so ids outside the int range wrap. A card id of 15
     * becomes data id 15.
     */
    public DataVo toDataVo(DataCardVo data) {
        DataVo vo = new DataVo();
        vo.setClicked(data.getClicked());
        vo.setDataId((int) data.getCardId());
        return vo;
    }

    public abstract WorkVo aceToVo(Work work);

    public abstract WorkCardVo aceToVo(WorkCard card);

    public abstract List<WorkCardVo> aceToVo(List<WorkCard> card);

    public abstract WorkAdminVo aceToVo(WorkAdmin admin);

    public abstract DataCardVo aceToVo(DataCard dataCard);

    public abstract List<WorkData> aceDataToVo(List<DataVo> dataVos);

    public abstract WorkData aceDataToVo(DataVo dataVo);

    public abstract VisibleVo aceVisiableToVo(VisibleSetting vs);

    public abstract VisibleSetting voVisiableToAce(VisibleVo vo);

    public abstract AppInfoEntity shortcutToEntity(ShortCutVo ace);

    public abstract AppOrderVo entityToVo(AppOrderEntity entity);

    public abstract List<AppOrderVo> entitiesToVos(List<AppOrderEntity> entities);

    public abstract ActiveChartData voToChartData(CardActiveDesc activeDesc);

    /**
     * Always returns a list, empty when activeDesc is null, so chart code can iterate without a
     * null check.
     */
    public List<ActiveChartData> vosToChartData(List<CardActiveDesc> activeDesc) {
        List<ActiveChartData> datas = new ArrayList<>();
        if (activeDesc != null) {
            for (CardActiveDesc desc : activeDesc) {
                datas.add(voToChartData(desc));
            }
        }
        return datas;
    }

    public abstract AppInfoVo shortcutToAppInfoVo(Shortcut mShortcut);

    public abstract List<AppInfoVo> shortcutsToAppInfo(List<Shortcut> shortcuts);

    public abstract Shortcut appInfoToVo(AppInfoEntity entity);

    /**
     * shortCuts must be non-null or the loop throws. Each entity gets the org id, full and short
     * pinyin of the shortcut name, and app type 1. An app id of "7" also starts the pedometer once
     * for each matching entry.
     */
    public List<AppInfoEntity> shortcutsToEntities(List<ShortCutVo> shortCuts, long orgId) {
        List<AppInfoEntity> appInfoEntities = new ArrayList<>();
        for (ShortCutVo shortcut : shortCuts) {
            AppInfoEntity entity = shortcutToEntity(shortcut);
            entity.setOrgId(orgId);
            entity.setPinYin(PinyinHelper.getPinyin(shortcut.getName()));
            entity.setShortPinYin(PinyinHelper.getShortPinyin(shortcut.getName()));
            entity.setAppType(1);
            appInfoEntities.add(entity);
            if (shortcut.getAppId() != null && shortcut.getAppId().equals("7")) {
                PedometerApi.getInstance().start();
            }

            // The entity was already added to the list above, but it is the same reference, so
            // replacing a null app id with an empty string still reaches the returned list.
            if (entity.getAppId() == null) {
                entity.setAppId("");
            }
        }
        return appInfoEntities;
    }

    /**
     * Carries cached card data from the old model into the new one. Matching uses
     * DataCardVo.equals through indexOf. New cards with no match keep their own data, and nothing
     * happens when either list is null.
     */
    public void getLocalStatus(WorkVo oldVo, WorkVo workVo) {
        List<DataCardVo> dataCards = oldVo.getDataCards();
        List<DataCardVo> dataCards1 = workVo.getDataCards();
        if (dataCards == null || dataCards1 == null) {
            return;
        }
        for (DataCardVo data : dataCards1) {
            int index = dataCards.indexOf(data);
            if (index != -1) {
                DataCardVo dataCardVo = dataCards.get(index);
                data.setCardData(dataCardVo.getCardData());
            }
        }
    }

    /**
     * A null data gives an empty list. Otherwise the row types are 1 user, 2 admins, 3 data area,
     * 4 message box, 5 app group, 6 to 11 and 15 data cards, and 12 a closing row. Later rows
     * always follow earlier ones in that order.
     */
    public List<MainListVo> generateMainListVo(WorkVo data, int userType) {
        List<MainListVo> list = new ArrayList<>();
        if (data != null) {
            list.add(getWorkUser(userType));
            List<WorkAdminVo> admins = data.getAdmins();
            if (!CollectionUtils.isEmpty(admins)) {
                list.add(new MainListVo<>(2, admins));
            }

            // The data-area row depends on a per-user preference key that defaults to shown.
            // Turning it off drops only the type 3 row.
            boolean dataAreaShow = PreferenceManager.getInstance().getBoolean(AppUtils.buildUserKey("work_data_area_show"), true);
            if (dataAreaShow) {
                List<WorkData> datas = data.getDatas();
                if (!CollectionUtils.isEmpty(datas)) {
                    list.add(new MainListVo<>(3, datas));
                }
            }

            MessageBox messageBox = getMessageBox();
            list.add(new MainListVo<>(4, messageBox));

            List<WorkCardVo> cards = data.getCards();
            if (!CollectionUtils.isEmpty(cards)) {
                for (WorkCardVo vo : cards) {
                    if (vo.getCardType() == WorkCardVo.TYPE_APP) {
                        ShortcutGroup group = vo.getGroup();
                        if (group != null) {
                            list.add(new MainListVo<>(5, group));
                        }
                    } else if (vo.getCardType() == WorkCardVo.TYPE_DATA) {
                        DataCardVo datacard = vo.getDatacard();
                        // Only card ids accepted by WorkCardHelper get a row. For example, id 14
                        // becomes row type 9 with its JSON card data parsed into CardAttendance.
                        // Id 17 sets type 15 without parsing any card data. A supported id outside
                        // this chain gets no type and no card data here.
                        if (datacard != null && WorkCardHelper.isSupportedCard(datacard.getCardId())) {
                            MainListVo mainListVo = new MainListVo();
                            BaseCardData baseCardData = new BaseCardData();
                            long id = datacard.getCardId();
                            if (id == 15L) {
                                mainListVo.setType(10);
                                baseCardData.setCardData(CommonUtils.fromJson(datacard.getCardData(), CardOrgStatus.class));
                            } else if (id == 10L) {
                                mainListVo.setType(6);
                                baseCardData.setCardData(CommonUtils.fromJson(datacard.getCardData(), CardApproveHandle.class));
                            } else if (id == 11L) {
                                mainListVo.setType(7);
                                baseCardData.setCardData(CommonUtils.fromJson(datacard.getCardData(), CardApproveStart.class));
                            } else if (id == 14L) {
                                mainListVo.setType(9);
                                baseCardData.setCardData(CommonUtils.fromJson(datacard.getCardData(), CardAttendance.class));
                            } else if (id == 12L) {
                                mainListVo.setType(8);
                                baseCardData.setCardData(CommonUtils.fromJson(datacard.getCardData(), CardTask.class));
                            } else if (id == 16L) {
                                mainListVo.setType(11);
                                baseCardData.setCardData(CommonUtils.fromJson(datacard.getCardData(), CardSchedule.class));
                            } else if (id == 17L) {
                                mainListVo.setType(15);
                            }
                            baseCardData.setShowType(datacard.getShowType());

                            // Cards ask for a fresh request only when the work model's type is 2
                            // or 3. Every other type shows the card data as it is.
                            if (data.getType() == 2 || data.getType() == 3) {
                                baseCardData.setNeedRequest(true);
                            } else {
                                baseCardData.setNeedRequest(false);
                            }
                            baseCardData.setClicked(datacard.getClicked());
                            baseCardData.setMoreAction(datacard.getMoreAction());
                            baseCardData.setName(datacard.getCardName());
                            baseCardData.setClickAction(datacard.getClickAction());
                            baseCardData.setImgUrl(datacard.getImgUrl());
                            mainListVo.setData(baseCardData);
                            list.add(mainListVo);
                        }

                    }
                }
            }


            // The closing row carries no data and is added whenever data is non-null, even when
            // there are no cards.
            list.add(new MainListVo<>(12));
        }
        return list;
    }

    /**
     * The message box is always returned with a non-null message list. The two counts are set only
     * when the conversation manager returns at least one conversation.
     */
    public MessageBox getMessageBox() {
        MessageBox messageBox = new MessageBox();
        List<MessageBox.NewMessage> messages = new ArrayList<>();
        List<ConversationImpl> all = AppContext.getInstance().getConversationManager().getConversations();
        if (all != null && all.size() > 0) {
            // The conversations are copied into a new list before sorting, so the manager's own
            // list keeps its order.
            List<ConversationImpl> list = new ArrayList();

            for (ConversationImpl conversation : all) {
                list.add(conversation);
            }

            // newest last message first, conversations without messages last
            Collections.sort(list, new Comparator<ConversationImpl>() {
                @Override
                public int compare(ConversationImpl lhs, ConversationImpl rhs) {
                    if (lhs.getLastMessage() == null && rhs.getLastMessage() == null) {
                        return 0;
                    } else if (lhs.getLastMessage() != null && rhs.getLastMessage() == null) {
                        return -1;
                    } else if (lhs.getLastMessage() == null && rhs.getLastMessage() != null) {
                        return 1;
                    } else {
                        if (lhs.getLastMessage().sendTime == rhs.getLastMessage().sendTime) {
                            return 0;
                        } else {
                            return lhs.getLastMessage().sendTime < rhs.getLastMessage().sendTime ? 1 : -1;
                        }
                    }
                }
            });
            int newMsg = 0;
            int mentionMsg = 0;
            MessageBox.NewMessage newMessage1 = null, newMessage2 = null;
            // Only visible conversations count. Unread messages of unmuted conversations add to
            // the new-message count, and those of muted ones add to the dot count. For example,
            // unmuted with 3 unread plus muted with 2 unread gives 3 and 2.
            for (ConversationImpl conversation : list) {
                if (AppUtils.isVisibleConversation(conversation.getCid())) {
                    if (conversation.getUnreadCount() > 0) {
                        if (!conversation.isMute()) {
                            newMsg += conversation.getUnreadCount();
                        } else {
                            mentionMsg += conversation.getUnreadCount();
                        }
                    }

                    // Because the list is sorted newest first, the first two visible conversations
                    // that have a last message fill the two preview entries. Later ones only add
                    // to the counts.
                    if (conversation.getLastMessage() != null) {
                        if (newMessage1 == null) {
                            newMessage1 = messageBox.new NewMessage();
                            newMessage1.setTime(TimeUtils.formatMessageTime(conversation.getLastMessage().sendTime));
                            newMessage1.setTitle(getNewMessageTitle(conversation));
                            messages.add(newMessage1);
                        } else if (newMessage2 == null) {
                            newMessage2 = messageBox.new NewMessage();
                            newMessage2.setTime(TimeUtils.formatMessageTime(conversation.getLastMessage().sendTime));
                            newMessage2.setTitle(getNewMessageTitle(conversation));
                            messages.add(newMessage2);
                        }
                    }
                }
            }
            messageBox.setNewMessageCount(newMsg);
            messageBox.setDotCount(mentionMsg);
        }
        messageBox.setMessages(messages);
        return messageBox;
    }

    /**
     * This is only called for conversations whose last message is non-null. For the three listed
     * conversation ids, when the message type is 18, the title is the message description alone.
     * Otherwise the conversation name and a colon come first.
     */
    private String getNewMessageTitle(ConversationImpl conversation) {
        MessageVo msg = conversation.getLastMessage();
        if (("10102".equals(conversation.getCid()) || "10107".equals(conversation.getCid())
                || "10109".equals(conversation.getCid()))
                && msg.type == 18) {
            return AppUtils.getMessageDesc(conversation.getLastMessage().type, conversation.getLastMessage().content);
        } else {
            return conversation.getName() + ": " + AppUtils.getMessageDesc(conversation.getLastMessage().type, conversation.getLastMessage().content);
        }
    }

    /**
     * Builds the header row (type 1) from the logged-in account. The organisation switch is
     * offered only when the account has more than one organisation, which requires getOrgList to
     * be non-null.
     */
    public MainListVo<WorkUserVo> getWorkUser(int userType) {
        AccountManager ac = AccountManager.getInstance();
        WorkUserVo vo = new WorkUserVo();
        vo.setUid(ac.getUserId());
        vo.setUserType(userType);
        vo.setName(ac.getName());
        vo.setCurrentOrg(ac.getCurrentOrgName());
        vo.setCanSelectOrg(ac.getOrgList().size() > 1);
        return new MainListVo<>(1, vo);
    }

    /**
     * The data list is attached before it is filled, so the card always holds a list, empty for
     * null or empty input. Start time comes from the creator, and uid and name come from the
     * approver. Either part is skipped when it is null.
     */
    public CardApproveStart getCardApproveStarts(List<ApproveBasicInfo> workApproveMes) {
        CardApproveStart cardApproveStart = new CardApproveStart();
        List<CardApproveStart.ApproveStart> data = new ArrayList<>();
        cardApproveStart.setData(data);

        if (!CollectionUtils.isEmpty(workApproveMes)) {
            for (ApproveBasicInfo item : workApproveMes) {
                CardApproveStart.ApproveStart approveHandle = cardApproveStart.new ApproveStart();
                approveHandle.setId(item.getApproveId());
                approveHandle.setApproveTypeDesc(item.getTemplateName());
                if (item.getCreator() != null) {
                    approveHandle.setStartTime(item.getCreator().getCreateTime());
                }
                if (item.getApprover() != null) {
                    approveHandle.setUid(item.getApprover().getUid());
                    approveHandle.setName(item.getApprover().getName());
                }
                approveHandle.setTimeConsuming(item.getLastOperTime());
                data.add(approveHandle);
            }
        }
        return cardApproveStart;
    }

    /**
     * Builds one handle entry per approval in input order. Sender name is taken only when a
     * creator exists.
     */
    public CardApproveHandle getCardApproveHandle(List<ApproveBasicInfo> workApproveMes) {
        CardApproveHandle cardApproveHandle = new CardApproveHandle();
        List<CardApproveHandle.ApproveHandle> data = new ArrayList<>();
        cardApproveHandle.setData(data);

        if (!CollectionUtils.isEmpty(workApproveMes)) {
            for (ApproveBasicInfo item : workApproveMes) {
                CardApproveHandle.ApproveHandle approveHandle = cardApproveHandle.new ApproveHandle();
                approveHandle.setId(item.getApproveId());
                approveHandle.setApproveTypeDesc(item.getTemplateName());
                if (item.getCreator() != null) {
                    approveHandle.setSenderName(item.getCreator().getName());
                }
                approveHandle.setNextApproves(item.getNextApproves());
                approveHandle.setTemplateName(item.getTemplateName());
                // Only for the one template name given by this literal, the content is read as a
                // JSON array and the meetingInviteId of its first element is stored. optLong gives
                // 0 when the key is absent. A parse failure is printed and the entry is still
                // added, without an invite id.
                if ("会议室预订".equals(item.getTemplateName())) {
                    try {
                        JSONArray array = new JSONArray(item.getContent());
                        if (array.length() > 0) {
                            JSONObject object = array.getJSONObject(0);
                            approveHandle.setMeetingInviteId(object.optLong("meetingInviteId"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                data.add(approveHandle);
            }
        }
        return cardApproveHandle;
    }

    /**
     * The data list is always attached, empty when there are no daily counts. The last count is
     * treated as yesterday and earlier counts as the days before it.
     */
    public CardOrgStatus getCardOrgStatus(int allCount, int activeCount, List<Integer> workOrgYesterdayActiveCount) {
        CardOrgStatus cardOrgStatus = new CardOrgStatus();
        cardOrgStatus.setAllCount(allCount);
        cardOrgStatus.setActiveCount(activeCount);
        List<CardActiveDesc> activeDescs = new ArrayList<>();
        cardOrgStatus.setActiveDesc(activeDescs);
        if (!CollectionUtils.isEmpty(workOrgYesterdayActiveCount)) {
            Calendar calendar = Calendar.getInstance();
            // The calendar starts size days back and moves forward one day per entry. With three
            // counts on the 10th, the labels are the 7th and 8th in M/d form, and the third entry,
            // which falls on the 9th, gets the fixed label instead of a date.
            calendar.add(Calendar.DATE, -workOrgYesterdayActiveCount.size());
            SimpleDateFormat sdf = new SimpleDateFormat("M/d", Locale.CHINA);
            for (int i = 0; i < workOrgYesterdayActiveCount.size(); i++) {
                CardActiveDesc activeDesc = new CardActiveDesc();
                if (i == workOrgYesterdayActiveCount.size() - 1) {
                    activeDesc.setDateDesc("昨天");
                } else {
                    activeDesc.setDateDesc(sdf.format(calendar.getTime()));
                }
                activeDesc.setCount(workOrgYesterdayActiveCount.get(i));
                calendar.add(Calendar.DATE, 1);
                activeDescs.add(activeDesc);
            }
        }
        return cardOrgStatus;
    }

    /**
     * teamStat and attendRemarks must be non-null. The remarks map is a TreeMap, so its status
     * keys iterate in ascending order: 1, 2, 3, 5, 6, 7, 11, 16. Each value pairs the count from
     * teamStat with its remark text.
     */
    public CardAttendance aceToCardAttendance(int signTimes, String signTime, TeamStat teamStat, String date, TreeMap<Integer, String> attendRemarks, boolean clicked, long orgId, long deptId, ArrayList<Long> departmentList) {
        CardAttendance attendance = new CardAttendance();
        attendance.setAdminType(signTimes);
        attendance.setDeptName(signTime);
        attendance.setTotal(teamStat.getTotal());
        attendance.setAttendance(teamStat.getAttendance());
        attendance.setTime(WorkCardHelper.formatAttendanceTime(date));
        attendance.setSuccess(clicked);
        attendance.setParamsOrgId(orgId);
        attendance.setParamsDeptId(deptId);
        attendance.setParamsTime(date);
        attendance.setDepartments(departmentList);
        TreeMap<Integer, Pair<Integer, String>> remarks = new TreeMap<>();
        attendance.setRemarks(remarks);
        String normalRemark = getRemark(attendRemarks.get(11));
        remarks.put(11, new Pair<>(teamStat.getNormal(), normalRemark));
        String lateRemark = getRemark(attendRemarks.get(1));
        remarks.put(1, new Pair<>(teamStat.getLate(), lateRemark));
        String earlyRemark = getRemark(attendRemarks.get(2));
        remarks.put(2, new Pair<>(teamStat.getEarly(), earlyRemark));
        String outRemark = getRemark(attendRemarks.get(3));
        remarks.put(3, new Pair<>(teamStat.getOut(), outRemark));
        // the missing-sign remark is read from key 4 but stored under key 16
        String signLackRemark = getRemark(attendRemarks.get(4));
        remarks.put(16, new Pair<>(teamStat.getSignLack(), signLackRemark));
        String onLeaveRemark = getRemark(attendRemarks.get(5));
        remarks.put(5, new Pair<>(teamStat.getOnLeave(), onLeaveRemark));
        String onBusinessRemark = getRemark(attendRemarks.get(6));
        remarks.put(6, new Pair<>(teamStat.getOnBusiness(), onBusinessRemark));
        String atOutsideRemark = getRemark(attendRemarks.get(7));
        remarks.put(7, new Pair<>(teamStat.getAtOutside(), atOutsideRemark));
        return attendance;
    }

    /**
     * Null or empty remark text is replaced by a fixed placeholder, so every remark pair has
     * displayable text.
     */
    private String getRemark(String str) {
        return TextUtils.isEmpty(str) ? "无" : str;
    }

    /**
     * A null task list gives a card with an empty data list. Each task keeps its first id as fpid,
     * and its content becomes the title.
     */
    public CardTask tasksToCard(List<TaskVO> taskVos) {
        CardTask cardTask = new CardTask();
        List<CardTask.CardTaskVo> cardTaskVos = new ArrayList<>();
        cardTask.setData(cardTaskVos);
        if (taskVos != null) {
            for (TaskVO taskVo : taskVos) {
                CardTask.CardTaskVo cardTaskVo = cardTask.new CardTaskVo();
                cardTaskVo.setFpid(taskVo.getFirstId());
                cardTaskVo.setId(taskVo.getTaskId());
                cardTaskVo.setTitle(taskVo.getContent());
                cardTaskVos.add(cardTaskVo);
            }
        }
        return cardTask;
    }

    /**
     * The given index becomes the order position of the new entry, and the other fields are copied
     * from the click record.
     */
    public AppOrderEntity convertToOrder(AppClickEntity clickEntity, int index) {
        return new AppOrderEntity(clickEntity.getAppId(), clickEntity.getOrgId(), clickEntity.getType(), clickEntity.getShortCutId(), index);
    }
}
