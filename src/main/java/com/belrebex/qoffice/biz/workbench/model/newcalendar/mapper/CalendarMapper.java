/*
 * Converts calendar records between the app's view object, the local database entity and the
 * schedule-share protocol structures. Each public method first calls an abstract field-copy step
 * that a subclass implements, then fills the fields that need more than a copy. Members and warn
 * times are held as JSON text in the entity, as a millisecond list in the view object and as a
 * minute list in the protocol. When reading from the server, the current account's own remind,
 * delete and reply settings are also pulled into the person fields.
 */
package com.belrebex.qoffice.biz.workbench.model.newcalendar.mapper;

import com.google.gson.reflect.TypeToken;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.db.entity.CalendarEntity;
import com.belrebex.protocol.remindstruct.MemberUser;
import com.belrebex.protocol.schedulesharesrv.ScheduleShareDetail;
import com.belrebex.protocol.schedulesharesrv.ScheduleShareInfo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.CalendarVo;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindMemberVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.mapstruct.factory.Mappers;

public abstract class CalendarMapper {

    /**
     * Mappers.getMapper finds the implementation by the Impl suffix naming convention, so
     * CalendarMapperImpl in this package is the instance used here.
     */
    public static CalendarMapper INSTANCE = Mappers.getMapper(CalendarMapper.class);

    public CalendarVo db2Vo(CalendarEntity entity){
        CalendarVo vo = _db2Vo(entity);
        // The entity must not be null, because the copied view object is used straight away;
        // members and warn times are parsed back from their stored JSON text.
        vo.setMembers(CommonUtils.fromJson(entity.getMembers(), new TypeToken<List<TeamRemindMemberVo>>() {}));
        vo.setWarnTime(CommonUtils.fromJson(entity.getWarnTime(), new TypeToken<List<Long>>() {}));
        return vo;
    }

    public CalendarEntity vo2Db(CalendarVo vo){
        CalendarEntity entity = _vo2Db(vo);
        // Members and warn times are stored as JSON strings, the form db2Vo parses back.
        entity.setMembers(CommonUtils.toJson(vo.getMembers()));
        entity.setWarnTime(CommonUtils.toJson(vo.getWarnTime()));
        return entity;
    }

    public ScheduleShareDetail vo2Ace(CalendarVo vo){
        ScheduleShareDetail detail = _vo2Ace(vo);
        detail.setWarntime(new ArrayList<>());
        if (CollectionUtils.isNotEmpty(vo.getWarnTime())){
            // The sort happens in place, so the caller's own warn time list is left in ascending
            // order.
            Collections.sort(vo.getWarnTime(),(o1, o2) -> Long.compare(o1, o2));
            // the server keeps warn times in minutes
            for (Long time : vo.getWarnTime()){
                // Integer division drops partial minutes: 900000 ms gives 15, while 90000 ms gives
                // 1.
                detail.getWarntime().add(time/(60*1000));
            }
        }
        detail.setMembers(new ArrayList<>());
        if (vo.getMembers() != null && !vo.getMembers().isEmpty()){
            for (TeamRemindMemberVo member : vo.getMembers()){
                MemberUser user = new MemberUser();
                user.setName(member.getName());
                user.setUid(member.getUid());
                user.setStatus(member.getStatus());
                user.setIsRemind(member.isRemind());
                user.setIsDelete(member.isDelete());
                user.setReply(member.getReply());
                user.setGmtReply(DateUtils.toGmtReply(member.getGmtReply()));
                user.setIsBindingMail(member.isBindingMail());
                detail.getMembers().add(user);
            }
        }
        return detail;
    }

    public CalendarVo ace2Vo(ScheduleShareInfo info){
        CalendarVo vo = _ace2Vo(info);
        vo.setMembers(new ArrayList<>());
        // With no detail or no members the view object gets an empty list rather than null, and
        // the person-field loop below relies on that.
        if (info.getDetail() != null && info.getDetail().getMembers() != null && !info.getDetail().getMembers().isEmpty()){
            for (MemberUser user : info.getDetail().getMembers()){
                vo.getMembers().add(new TeamRemindMemberVo(user));
            }
        }
        vo.setWarnTime(new ArrayList<>());
        if (info.getDetail() != null && CollectionUtils.isNotEmpty(info.getDetail().getWarntime())){
            // warn times come from the server in minutes
            for (Long time : info.getDetail().getWarntime()){
                // Minutes become milliseconds, for example 15 becomes 900000; sorting after the
                // conversion gives ascending order whatever order the server sent.
                vo.getWarnTime().add(time*(60*1000));
            }
            Collections.sort(vo.getWarnTime(),(o1, o2) -> Long.compare(o1, o2));
        }
        // A null creator uid never equals the user id, so a record without a creator takes the
        // member branch. The first member whose uid matches fills the person fields, and with no
        // match they stay as the copy step left them.
        if (!AccountManager.getInstance().getUserId().equals(vo.getCreatorUid())){
            for (TeamRemindMemberVo memberVo : vo.getMembers()){
                if (AccountManager.getInstance().getUserId().equals(memberVo.getUid())){
                    vo.setPersonRemind(memberVo.isRemind());
                    vo.setPersonStatus(memberVo.getStatus());
                    vo.setPersonDelete(memberVo.isDelete());
                    vo.setPersonMark(memberVo.getReply());
                    vo.setPersonMarkTime(memberVo.getGmtReply());
                    break;
                }
            }
        }else {
            // Reaching here means the creator uid matched the user id, so the creator was present;
            // personStatus is not set on this path.
            vo.setPersonRemind(info.getCreator().getIsRemind());
            vo.setPersonDelete(info.getCreator().getIsDelete());
            vo.setPersonMark(info.getRemark());
            vo.setPersonMarkTime(info.getRemarktime());
        }
        return vo;
    }

    protected abstract CalendarVo _ace2Vo(ScheduleShareInfo info);

    protected abstract CalendarVo _db2Vo(CalendarEntity entity);

    protected abstract ScheduleShareDetail _vo2Ace(CalendarVo vo);

    protected abstract CalendarEntity _vo2Db(CalendarVo vo);

}
