/*
 * Field-by-field copies behind CalendarMapper's four conversions, each returning null for null
 * input. The database pair copies the same scalar fields in both directions and leaves members and
 * warn times to the base class. The protocol-to-view copy reads most fields from the nested detail
 * and creator through private helpers that fall back to false, 0 or null when the info, its detail
 * or its creator is missing, so a partial message still yields a view object. The view-to-protocol
 * copy fills only the detail's own scalar fields.
 */
package com.belrebex.qoffice.biz.workbench.model.newcalendar.mapper;

import com.belrebex.core.db.entity.CalendarEntity;
import com.belrebex.protocol.remindstruct.CreateUser;
import com.belrebex.protocol.schedulesharesrv.ScheduleShareDetail;
import com.belrebex.protocol.schedulesharesrv.ScheduleShareInfo;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.CalendarVo;

public class CalendarMapperImpl extends CalendarMapper {

    @Override
    protected CalendarVo _db2Vo(CalendarEntity entity) {
        // Copies eighteen scalar fields; members and warnTime are JSON text in the entity and are
        // left for db2Vo to parse.
        if ( entity == null ) {
            return null;
        }

        CalendarVo calendarVo = new CalendarVo();

        calendarVo.setCalendarId( entity.getCalendarId() );
        calendarVo.setContent( entity.getContent() );
        calendarVo.setDesc( entity.getDesc() );
        calendarVo.setCreatorName( entity.getCreatorName() );
        calendarVo.setCreatorUid( entity.getCreatorUid() );
        calendarVo.setBeginTime( entity.getBeginTime() );
        calendarVo.setEndTime( entity.getEndTime() );
        calendarVo.setCreateTime( entity.getCreateTime() );
        calendarVo.setIsWarm( entity.getIsWarm() );
        calendarVo.setRemindType( entity.getRemindType() );
        calendarVo.setAddressStr( entity.getAddressStr() );
        calendarVo.setPersonStatus( entity.getPersonStatus() );
        calendarVo.setPersonRemind( entity.getPersonRemind() );
        calendarVo.setPersonDelete( entity.getPersonDelete() );
        calendarVo.setPersonMark( entity.getPersonMark() );
        calendarVo.setStatus( entity.getStatus() );
        calendarVo.setPersonMarkTime( entity.getPersonMarkTime() );
        calendarVo.setIsWholeDay( entity.getIsWholeDay() );

        return calendarVo;
    }

    @Override
    protected CalendarEntity _vo2Db(CalendarVo vo) {
        // Mirrors _db2Vo: the same eighteen scalar fields go back, while members and warnTime are
        // not set here and are left for vo2Db to serialise.
        if ( vo == null ) {
            return null;
        }

        CalendarEntity calendarEntity = new CalendarEntity();

        calendarEntity.setCalendarId( vo.getCalendarId() );
        calendarEntity.setContent( vo.getContent() );
        calendarEntity.setDesc( vo.getDesc() );
        calendarEntity.setCreatorName( vo.getCreatorName() );
        calendarEntity.setCreatorUid( vo.getCreatorUid() );
        calendarEntity.setBeginTime( vo.getBeginTime() );
        calendarEntity.setEndTime( vo.getEndTime() );
        calendarEntity.setCreateTime( vo.getCreateTime() );
        calendarEntity.setIsWarm( vo.getIsWarm() );
        calendarEntity.setRemindType( vo.getRemindType() );
        calendarEntity.setAddressStr( vo.getAddressStr() );
        calendarEntity.setStatus( vo.getStatus() );
        calendarEntity.setPersonStatus( vo.getPersonStatus() );
        calendarEntity.setPersonRemind( vo.getPersonRemind() );
        calendarEntity.setPersonDelete( vo.getPersonDelete() );
        calendarEntity.setPersonMark( vo.getPersonMark() );
        calendarEntity.setPersonMarkTime( vo.getPersonMarkTime() );
        calendarEntity.setIsWholeDay( vo.getIsWholeDay() );

        return calendarEntity;
    }

    @Override
    protected ScheduleShareDetail _vo2Ace(CalendarVo vo) {
        // Only nine event fields reach the detail. Calendar id, creator, status and the person
        // fields are not copied, and warntime and members are set by vo2Ace. isWarm feeds iswarn
        // and addressStr feeds straddr, and the begin and end times pass across unconverted.
        if ( vo == null ) {
            return null;
        }

        ScheduleShareDetail scheduleShareDetail = new ScheduleShareDetail();

        scheduleShareDetail.setRemindtype( vo.getRemindType() );
        scheduleShareDetail.setStraddr( vo.getAddressStr() );
        scheduleShareDetail.setCreatetime( vo.getCreateTime() );
        scheduleShareDetail.setIswholeday( vo.getIsWholeDay() );
        scheduleShareDetail.setStrdescrip( vo.getDesc() );
        scheduleShareDetail.setIswarn( vo.getIsWarm() );
        scheduleShareDetail.setEndtime( vo.getEndTime() );
        scheduleShareDetail.setBegintime( vo.getBeginTime() );
        scheduleShareDetail.setContent( vo.getContent() );

        return scheduleShareDetail;
    }

    @Override
    protected CalendarVo _ace2Vo(ScheduleShareInfo info) {
        // Calendar id and the person fields are not copied here; ace2Vo sets the person fields
        // afterwards.
        if ( info == null ) {
            return null;
        }

        CalendarVo calendarVo = new CalendarVo();

        calendarVo.setIsWarm( infoDetailIswarn( info ) );
        calendarVo.setCreatorName( infoCreatorName( info ) );
        calendarVo.setContent( infoDetailContent( info ) );
        calendarVo.setCreatorUid( infoCreatorUid( info ) );
        calendarVo.setAddressStr( infoDetailStraddr( info ) );
        calendarVo.setCreateTime( infoDetailCreatetime( info ) );
        calendarVo.setIsWholeDay( infoDetailIswholeday( info ) );
        calendarVo.setBeginTime( infoDetailBegintime( info ) );
        calendarVo.setEndTime( infoDetailEndtime( info ) );
        // Status is the only field read from the top-level info itself; every other field comes
        // from the detail or the creator through a helper that tolerates missing parts.
        calendarVo.setStatus( info.getStatus() );
        calendarVo.setRemindType( infoDetailRemindtype( info ) );
        calendarVo.setDesc( infoDetailStrdescrip( info ) );

        return calendarVo;
    }

    /**
     * Primitive helpers like this one return false or zero when the info or its detail is missing.
     * A view object built from a detail-less message therefore has no warning, is not whole-day,
     * and has zero times and remind type.
     */
    private boolean infoDetailIswarn(ScheduleShareInfo scheduleShareInfo) {
        if ( scheduleShareInfo == null ) {
            return false;
        }
        ScheduleShareDetail detail = scheduleShareInfo.getDetail();
        if ( detail == null ) {
            return false;
        }
        boolean iswarn = detail.getIswarn();
        return iswarn;
    }

    /**
     * Yields null when either the info or its creator is missing, the same result as when the name
     * itself is null.
     */
    private String infoCreatorName(ScheduleShareInfo scheduleShareInfo) {
        if ( scheduleShareInfo == null ) {
            return null;
        }
        CreateUser creator = scheduleShareInfo.getCreator();
        if ( creator == null ) {
            return null;
        }
        String name = creator.getName();
        if ( name == null ) {
            return null;
        }
        return name;
    }

    /**
     * Returns the detail's content, or null when the info or its detail is missing.
     */
    private String infoDetailContent(ScheduleShareInfo scheduleShareInfo) {
        if ( scheduleShareInfo == null ) {
            return null;
        }
        ScheduleShareDetail detail = scheduleShareInfo.getDetail();
        if ( detail == null ) {
            return null;
        }
        String content = detail.getContent();
        if ( content == null ) {
            return null;
        }
        return content;
    }

    /**
     * A null uid here makes ace2Vo treat the current account as a member rather than the creator,
     * because the user id never equals null.
     */
    private String infoCreatorUid(ScheduleShareInfo scheduleShareInfo) {
        if ( scheduleShareInfo == null ) {
            return null;
        }
        CreateUser creator = scheduleShareInfo.getCreator();
        if ( creator == null ) {
            return null;
        }
        String uid = creator.getUid();
        if ( uid == null ) {
            return null;
        }
        return uid;
    }

    private String infoDetailStraddr(ScheduleShareInfo scheduleShareInfo) {
        if ( scheduleShareInfo == null ) {
            return null;
        }
        ScheduleShareDetail detail = scheduleShareInfo.getDetail();
        if ( detail == null ) {
            return null;
        }
        String straddr = detail.getStraddr();
        if ( straddr == null ) {
            return null;
        }
        return straddr;
    }

    /**
     * Falls back to 0L when the detail is absent; the begin and end time helpers below do the
     * same.
     */
    private long infoDetailCreatetime(ScheduleShareInfo scheduleShareInfo) {
        if ( scheduleShareInfo == null ) {
            return 0L;
        }
        ScheduleShareDetail detail = scheduleShareInfo.getDetail();
        if ( detail == null ) {
            return 0L;
        }
        long createtime = detail.getCreatetime();
        return createtime;
    }

    private boolean infoDetailIswholeday(ScheduleShareInfo scheduleShareInfo) {
        if ( scheduleShareInfo == null ) {
            return false;
        }
        ScheduleShareDetail detail = scheduleShareInfo.getDetail();
        if ( detail == null ) {
            return false;
        }
        boolean iswholeday = detail.getIswholeday();
        return iswholeday;
    }

    private long infoDetailBegintime(ScheduleShareInfo scheduleShareInfo) {
        if ( scheduleShareInfo == null ) {
            return 0L;
        }
        ScheduleShareDetail detail = scheduleShareInfo.getDetail();
        if ( detail == null ) {
            return 0L;
        }
        long begintime = detail.getBegintime();
        return begintime;
    }

    private long infoDetailEndtime(ScheduleShareInfo scheduleShareInfo) {
        if ( scheduleShareInfo == null ) {
            return 0L;
        }
        ScheduleShareDetail detail = scheduleShareInfo.getDetail();
        if ( detail == null ) {
            return 0L;
        }
        long endtime = detail.getEndtime();
        return endtime;
    }

    /**
     * Zero is the remind type used when the info or its detail is absent.
     */
    private int infoDetailRemindtype(ScheduleShareInfo scheduleShareInfo) {
        if ( scheduleShareInfo == null ) {
            return 0;
        }
        ScheduleShareDetail detail = scheduleShareInfo.getDetail();
        if ( detail == null ) {
            return 0;
        }
        int remindtype = detail.getRemindtype();
        return remindtype;
    }

    /**
     * As with content and address, a missing info, a missing detail and a null description all
     * give null.
     */
    private String infoDetailStrdescrip(ScheduleShareInfo scheduleShareInfo) {
        if ( scheduleShareInfo == null ) {
            return null;
        }
        ScheduleShareDetail detail = scheduleShareInfo.getDetail();
        if ( detail == null ) {
            return null;
        }
        String strdescrip = detail.getStrdescrip();
        if ( strdescrip == null ) {
            return null;
        }
        return strdescrip;
    }
}
