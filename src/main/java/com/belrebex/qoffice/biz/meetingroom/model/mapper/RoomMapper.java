/*
 * Converts meeting-room and booking data between protocol objects, view objects and database
 * entities. The abstract one-to-one conversions are implemented in RoomMapperImpl, which INSTANCE
 * reaches through MapStruct's Mappers.getMapper. The concrete methods here wrap those conversions
 * for lists and fill in what the single-object conversions leave out: the organisation id on
 * protocol-to-view lists, the booking time slots of a MeetingRoomEle, and the disable details that
 * database entities keep as three flat columns.
 */
package com.belrebex.qoffice.biz.meetingroom.model.mapper;

import com.belrebex.core.db.entity.BookMeetingRoomEntity;
import com.belrebex.core.db.entity.MeetingRoomEntity;
import com.belrebex.protocol.meetingroom.BookingInfo;
import com.belrebex.protocol.meetingroom.BookingTime;
import com.belrebex.protocol.meetingroom.DisableInfo;
import com.belrebex.protocol.meetingroom.MeetingRoom;
import com.belrebex.protocol.meetingroom.MeetingRoomEle;
import com.belrebex.protocol.meetingroom.MyBookedRoom;
import com.belrebex.qoffice.biz.meetingroom.model.BookRoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.BookingTimeVo;
import com.belrebex.qoffice.biz.meetingroom.model.DisableInfoVo;
import com.belrebex.qoffice.biz.meetingroom.model.MyBookRoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;
import com.belrebex.component.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.mapstruct.factory.Mappers;

public abstract class RoomMapper {

 /**
  * Shared instance with no state of its own. Mappers.getMapper finds the implementation by the
  * mapper's class name with an Impl suffix in the same package, so renaming either class breaks
  * this lookup.
  */
 public static RoomMapper INSTANCE = Mappers.getMapper(RoomMapper.class);

 public abstract MeetingRoom roomVo2Ace(RoomVo src);

 public abstract RoomVo roomAce2Vo(MeetingRoom src);

 public abstract RoomVo roomEleAce2Vo(MeetingRoomEle src);

 public abstract List<RoomVo> roomAce2Vo(List<MeetingRoom> src);

 /**
  * Null or empty input yields a new empty list, never null. Each room is converted first and then
  * stamped with orgId, because the single-object conversion leaves orgId unset.
  */
 public List<RoomVo> roomAce2Vo(long orgId, List<MeetingRoom> src) {
  List<RoomVo> dest;
  if (CollectionUtils.isEmpty(src)) {
   dest = new ArrayList<>();
  } else {
   dest = new ArrayList<>();
   for (MeetingRoom ace : src) {
    RoomVo vo = roomAce2Vo(ace);
    vo.setOrgId(orgId);
    dest.add(vo);
   }
  }
  return dest;
 }

 /**
  * Works like the MeetingRoom overload, but also copies each slot's begin and end time into a
  * fresh BookingTimeVo, because roomEleAce2Vo(MeetingRoomEle) does not carry booking times. A room
  * with no slots gets an empty list, not null. Example: two rooms, the first with slots 9-10 and
  * 14-15, give two RoomVo with 2 and 0 BookingTimeVo entries, both tagged with orgId.
  */
 public List<RoomVo> roomEleAce2Vo(long orgId, List<MeetingRoomEle> src) {
  List<RoomVo> dest;
  if (CollectionUtils.isEmpty(src)) {
   dest = new ArrayList<>();
  } else {
   dest = new ArrayList<>();
   for (MeetingRoomEle ace : src) {
    RoomVo vo = roomEleAce2Vo(ace);
    List<BookingTimeVo> timeVos = new ArrayList<>();
    if (CollectionUtils.isNotEmpty(ace.getBookingTimes())) {
     for (BookingTime t : ace.getBookingTimes()) {
      BookingTimeVo timeVo = new BookingTimeVo();
      timeVo.setBeginTime(t.getBeginTime());
      timeVo.setEndTime(t.getEndTime());
      timeVos.add(timeVo);
     }
    }
    vo.setBookingTimes(timeVos);
    vo.setOrgId(orgId);
    dest.add(vo);
   }
  }
  return dest;
 }

 public abstract MeetingRoomEntity roomVo2Db(RoomVo src);

 /**
  * Returns an empty list for null or empty input. When a view carries disable info, its uid, name
  * and reason are written onto the entity's flat disable columns.
  */
 public List<MeetingRoomEntity> roomVo2Db(List<RoomVo> src) {
  List<MeetingRoomEntity> dest;
  if (CollectionUtils.isEmpty(src)) {
   dest = new ArrayList<>();
  } else {
   dest = new ArrayList<>();
   for (RoomVo roomVo : src) {
    MeetingRoomEntity entity = roomVo2Db(roomVo);
    if (roomVo.getDisableInfo() != null) {
     entity.setDisable_uid(roomVo.getDisableInfo().getUid());
     entity.setDisable_name(roomVo.getDisableInfo().getName());
     entity.setDisable_reason(roomVo.getDisableInfo().getReason());
    }
    dest.add(entity);
   }
  }
  return dest;
 }

 public abstract RoomVo roomDb2Vo(MeetingRoomEntity src);

 /**
  * Rebuilds the nested disable info, which roomDb2Vo leaves unset, from the entity's three flat
  * columns. The DisableInfoVo is attached even when all three columns are null, so a view produced
  * on this path always has a non-null getDisableInfo(). src must not be null.
  */
 public RoomVo b2Vo(MeetingRoomEntity src) {
  RoomVo vo = roomDb2Vo(src);
  DisableInfoVo disableInfoVo = new DisableInfoVo();
  disableInfoVo.setUid(src.getDisable_uid());
  disableInfoVo.setName(src.getDisable_name());
  disableInfoVo.setReason(src.getDisable_reason());
  vo.setDisableInfo(disableInfoVo);
  return vo;
 }

 /**
  * Each entity goes through b2Vo, so every result carries disable info. Null or empty input gives
  * an empty list.
  */
 public List<RoomVo> roomDb2Vo(List<MeetingRoomEntity> src) {
  List<RoomVo> dest;
  if (CollectionUtils.isEmpty(src)) {
   dest = new ArrayList<>();
  } else {
   dest = new ArrayList<>();
   for (MeetingRoomEntity entity : src) {
    dest.add(b2Vo(entity));
   }
  }
  return dest;
 }

 public abstract BookingInfo bookVo2Ace(BookRoomVo src);

 public abstract DisableInfoVo bookAce2Vo(DisableInfo src);

 public abstract DisableInfo bookAce2Vo(DisableInfoVo src);

 public abstract BookRoomVo bookAce2Vo(BookingInfo src);

 /**
  * Unlike the room list wrappers, null input returns null here, while an empty list returns an
  * empty list. Each booking is stamped with orgId, which bookAce2Vo(BookingInfo) does not set.
  */
 public List<BookRoomVo> bookAce2Vo(long orgId, List<BookingInfo> src) {
  List<BookRoomVo> dest = null;
  if (src != null) {
   dest = new ArrayList<>();
   for (BookingInfo ace : src) {
    BookRoomVo vo = bookAce2Vo(ace);
    vo.setOrgId(orgId);
    dest.add(vo);
   }
  }
  return dest;
 }

 public abstract List<BookRoomVo> bookAce2Vo(List<BookingInfo> src);

 public abstract BookMeetingRoomEntity bookVo2Db(BookRoomVo src);

 /**
  * Uses the same empty-list rule and the same copy onto the disable columns as roomVo2Db(List),
  * applied to bookings.
  */
 public List<BookMeetingRoomEntity> bookVo2Db(List<BookRoomVo> src) {
  List<BookMeetingRoomEntity> dest;
  if (CollectionUtils.isEmpty(src)) {
   dest = new ArrayList<>();
  } else {
   dest = new ArrayList<>();
   for (BookRoomVo bookRoomVo : src) {
    BookMeetingRoomEntity entity = bookVo2Db(bookRoomVo);
    if (bookRoomVo.getDisableInfo() != null) {
     entity.setDisable_uid(bookRoomVo.getDisableInfo().getUid());
     entity.setDisable_name(bookRoomVo.getDisableInfo().getName());
     entity.setDisable_reason(bookRoomVo.getDisableInfo().getReason());
    }
    dest.add(entity);
   }
  }
  return dest;
 }

 /**
  * Wraps bookDb2VoTemp, which carries no disable info, and attaches a DisableInfoVo built from the
  * flat columns. The attached object is present even when those columns are null.
  */
 public BookRoomVo bookDb2Vo(BookMeetingRoomEntity src) {
  BookRoomVo vo = bookDb2VoTemp(src);
  DisableInfoVo disableInfoVo = new DisableInfoVo();
  disableInfoVo.setUid(src.getDisable_uid());
  disableInfoVo.setName(src.getDisable_name());
  disableInfoVo.setReason(src.getDisable_reason());
  vo.setDisableInfo(disableInfoVo);
  return vo;
 }

 /**
  * Returns an empty list for null or empty input; each entry goes through bookDb2Vo so it gets
  * disable info.
  */
 public List<BookRoomVo> bookDb2Vo(List<BookMeetingRoomEntity> src) {
  List<BookRoomVo> dest;
  if (CollectionUtils.isEmpty(src)) {
   dest = new ArrayList<>();
  } else {
   dest = new ArrayList<>();
   for (BookMeetingRoomEntity entity : src) {
    dest.add(bookDb2Vo(entity));
   }
  }
  return dest;
 }

 /**
  * Plain field copy without disable info; bookDb2Vo completes the result.
  */
 public abstract BookRoomVo bookDb2VoTemp(BookMeetingRoomEntity src);

 public abstract MyBookedRoom mybookVo2Ace(MyBookRoomVo src);

 public abstract MyBookRoomVo mybookAce2Vo(MyBookedRoom src);

 public abstract List<MyBookRoomVo> mybookAce2Vo(List<MyBookedRoom> src);

 /**
  * Null input returns null, as in bookAce2Vo(long, List); each converted booked room gets orgId on
  * the outer object only.
  */
 public List<MyBookRoomVo> mybookAce2Vo(long orgId, List<MyBookedRoom> src) {
  List<MyBookRoomVo> dest = null;
  if (src != null) {
   dest = new ArrayList<>();
   for (MyBookedRoom ace : src) {
    MyBookRoomVo vo = mybookAce2Vo(ace);
    vo.setOrgId(orgId);
    dest.add(vo);
   }
  }
  return dest;
 }

}
