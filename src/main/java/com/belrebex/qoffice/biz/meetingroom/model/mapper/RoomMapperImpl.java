/*
 * Implements each abstract conversion of RoomMapper by copying fields one by one from the source
 * into a newly created target. Every method returns null for a null source, and the list
 * conversions map null elements to null entries while keeping their order. Nested objects are
 * converted by calling sibling methods: disable info goes through the two bookAce2Vo overloads for
 * DisableInfo and DisableInfoVo, and the room inside a booked-room record goes through roomVo2Ace
 * or roomAce2Vo. For database entities, private helpers flatten the nested disable info into three
 * columns without failing on nulls. The entity-to-view methods leave disable info unset, and
 * RoomMapper's wrappers rebuild it.
 */
package com.belrebex.qoffice.biz.meetingroom.model.mapper;

import com.belrebex.core.db.entity.BookMeetingRoomEntity;
import com.belrebex.core.db.entity.MeetingRoomEntity;
import com.belrebex.protocol.meetingroom.BookingInfo;
import com.belrebex.protocol.meetingroom.DisableInfo;
import com.belrebex.protocol.meetingroom.MeetingRoom;
import com.belrebex.protocol.meetingroom.MeetingRoomEle;
import com.belrebex.protocol.meetingroom.MyBookedRoom;
import com.belrebex.qoffice.biz.meetingroom.model.BookRoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.DisableInfoVo;
import com.belrebex.qoffice.biz.meetingroom.model.MyBookRoomVo;
import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;

import java.util.ArrayList;
import java.util.List;

public class RoomMapperImpl extends RoomMapper {

 @Override
 public MeetingRoom roomVo2Ace(RoomVo src) {
  // Null in, null out. The same holds for every conversion here, so the nested calls below pass
  // null along instead of throwing.
  if (src == null) {
   return null;
  }

  MeetingRoom meetingRoom = new MeetingRoom();

  meetingRoom.setRoomId(src.getRoomId());
  meetingRoom.setName(src.getName());
  meetingRoom.setLocation(src.getLocation());
  meetingRoom.setHoldCounts(src.getHoldCounts());
  meetingRoom.setEquipments(src.getEquipments());
  meetingRoom.setRemark(src.getRemark());
  meetingRoom.setIsDisabled(src.getIsDisabled());
  // The bookAce2Vo(DisableInfoVo) overload turns the view's disable info into the protocol
  // DisableInfo, and null stays null. The view's orgId is not copied into the protocol object.
  meetingRoom.setDisableInfo(bookAce2Vo(src.getDisableInfo()));
  meetingRoom.setIfNeedApprove(src.isIfNeedApprove());

  return meetingRoom;
 }

 @Override
 public RoomVo roomAce2Vo(MeetingRoom src) {
  if (src == null) {
   return null;
  }

  RoomVo roomVo = new RoomVo();

  roomVo.setRoomId(src.getRoomId());
  roomVo.setName(src.getName());
  roomVo.setLocation(src.getLocation());
  roomVo.setHoldCounts(src.getHoldCounts());
  roomVo.setEquipments(src.getEquipments());
  roomVo.setRemark(src.getRemark());
  // orgId is left unset here; roomAce2Vo(long, List) fills it in after this call returns.
  roomVo.setIsDisabled(src.getIsDisabled());
  roomVo.setDisableInfo(bookAce2Vo(src.getDisableInfo()));
  roomVo.setIfNeedApprove(src.getIfNeedApprove());

  return roomVo;
 }

 @Override
 public RoomVo roomEleAce2Vo(MeetingRoomEle src) {
  if (src == null) {
   return null;
  }

  // Copies the same fields as roomAce2Vo(MeetingRoom). Booking times are not copied here;
  // RoomMapper's roomEleAce2Vo(long, List) adds them.
  RoomVo roomVo = new RoomVo();

  roomVo.setRoomId(src.getRoomId());
  roomVo.setName(src.getName());
  roomVo.setLocation(src.getLocation());
  roomVo.setHoldCounts(src.getHoldCounts());
  roomVo.setEquipments(src.getEquipments());
  roomVo.setRemark(src.getRemark());
  roomVo.setIsDisabled(src.getIsDisabled());
  roomVo.setDisableInfo(bookAce2Vo(src.getDisableInfo()));
  roomVo.setIfNeedApprove(src.getIfNeedApprove());

  return roomVo;
 }

 @Override
 public List<RoomVo> roomAce2Vo(List<MeetingRoom> list) {
  if (list == null) {
   return null;
  }

  // Each element goes through the single-object conversion, so a null room yields a null entry
  // instead of being skipped.
  List<RoomVo> dest = new ArrayList<RoomVo>();
  for (MeetingRoom meetingRoom : list) {
   dest.add(roomAce2Vo(meetingRoom));
  }

  return dest;
 }

 @Override
 public MeetingRoomEntity roomVo2Db(RoomVo src) {
  if (src == null) {
   return null;
  }

  MeetingRoomEntity meetingRoomEntity = new MeetingRoomEntity();

  // Disable uid, name and reason are read through helpers that check each link for null, so a view
  // without disable info produces null columns instead of a NullPointerException.
  meetingRoomEntity.setDisable_name(voDisableInfoName(src));
  meetingRoomEntity.setDisable_uid(voDisableInfoUid(src));
  meetingRoomEntity.setDisable_reason(voDisableInfoReason(src));

  meetingRoomEntity.setRoomId(src.getRoomId());
  meetingRoomEntity.setName(src.getName());
  meetingRoomEntity.setLocation(src.getLocation());
  meetingRoomEntity.setHoldCounts(src.getHoldCounts());
  meetingRoomEntity.setEquipments(src.getEquipments());
  meetingRoomEntity.setRemark(src.getRemark());
  meetingRoomEntity.setOrgId(src.getOrgId());
  meetingRoomEntity.setIsDisabled(src.getIsDisabled());

  return meetingRoomEntity;
 }

 @Override
 public RoomVo roomDb2Vo(MeetingRoomEntity src) {
  if (src == null) {
   return null;
  }

  RoomVo roomVo = new RoomVo();

  // Disable columns are not read here; RoomMapper.b2Vo rebuilds the DisableInfoVo from them after
  // this call.
  roomVo.setRoomId(src.getRoomId());
  roomVo.setName(src.getName());
  roomVo.setLocation(src.getLocation());
  roomVo.setHoldCounts(src.getHoldCounts());
  roomVo.setEquipments(src.getEquipments());
  roomVo.setRemark(src.getRemark());
  roomVo.setOrgId(src.getOrgId());
  roomVo.setIsDisabled(src.getIsDisabled());

  return roomVo;
 }

 @Override
 public BookingInfo bookVo2Ace(BookRoomVo src) {
  if (src == null) {
   return null;
  }

  BookingInfo bookingInfo = new BookingInfo();

  // Booking fields are copied one to one. The view's orgId is not copied, and disable info is
  // converted to the protocol type further down.
  bookingInfo.setBid(src.getBid());
  bookingInfo.setRoomId(src.getRoomId());
  bookingInfo.setRoomName(src.getRoomName());
  bookingInfo.setUid(src.getUid());
  bookingInfo.setUserName(src.getUserName());
  bookingInfo.setBeginTime(src.getBeginTime());
  bookingInfo.setEndTime(src.getEndTime());
  bookingInfo.setIsOver(src.getIsOver());
  bookingInfo.setIsPushed(src.getIsPushed());
  bookingInfo.setIsCanceled(src.getIsCanceled());
  bookingInfo.setIsDisabled(src.getIsDisabled());
  bookingInfo.setDisableInfo(bookAce2Vo(src.getDisableInfo()));
  bookingInfo.setMeetingInviteId(src.getMeetingInviteId());
  bookingInfo.setPurpose(src.getPurpose());
  bookingInfo.setApproveId(src.getApproveId());
  bookingInfo.setApproveStatus(src.getApproveStatus());

  return bookingInfo;
 }

 @Override
 public DisableInfoVo bookAce2Vo(DisableInfo src) {
  if (src == null) {
   return null;
  }

  DisableInfoVo disableInfoVo = new DisableInfoVo();

  disableInfoVo.setUid(src.getUid());
  disableInfoVo.setName(src.getName());
  disableInfoVo.setReason(src.getReason());

  return disableInfoVo;
 }

 @Override
 public DisableInfo bookAce2Vo(DisableInfoVo src) {
  if (src == null) {
   return null;
  }

  DisableInfo disableInfo = new DisableInfo();

  disableInfo.setUid(src.getUid());
  disableInfo.setName(src.getName());
  disableInfo.setReason(src.getReason());

  return disableInfo;
 }

 @Override
 public BookRoomVo bookAce2Vo(BookingInfo src) {
  if (src == null) {
   return null;
  }

  BookRoomVo bookRoomVo = new BookRoomVo();

  // orgId is not set here; bookAce2Vo(long, List) adds it for list callers.
  bookRoomVo.setBid(src.getBid());
  bookRoomVo.setRoomId(src.getRoomId());
  bookRoomVo.setRoomName(src.getRoomName());
  bookRoomVo.setUid(src.getUid());
  bookRoomVo.setUserName(src.getUserName());
  bookRoomVo.setBeginTime(src.getBeginTime());
  bookRoomVo.setEndTime(src.getEndTime());
  bookRoomVo.setIsOver(src.getIsOver());
  bookRoomVo.setIsPushed(src.getIsPushed());
  bookRoomVo.setIsCanceled(src.getIsCanceled());
  bookRoomVo.setIsDisabled(src.getIsDisabled());
  bookRoomVo.setDisableInfo(bookAce2Vo(src.getDisableInfo()));
  bookRoomVo.setPurpose(src.getPurpose());
  bookRoomVo.setMeetingInviteId(src.getMeetingInviteId());
  bookRoomVo.setApproveId(src.getApproveId());
  bookRoomVo.setApproveStatus(src.getApproveStatus());

  return bookRoomVo;
 }

 @Override
 public List<BookRoomVo> bookAce2Vo(List<BookingInfo> list) {
  if (list == null) {
   return null;
  }

  // A null booking in the list maps to a null entry, and order is kept.
  List<BookRoomVo> dest = new ArrayList<BookRoomVo>();
  for (BookingInfo bookingInfo : list) {
   dest.add(bookAce2Vo(bookingInfo));
  }

  return dest;
 }

 @Override
 public BookMeetingRoomEntity bookVo2Db(BookRoomVo src) {
  if (src == null) {
   return null;
  }

  BookMeetingRoomEntity bookMeetingRoomEntity = new BookMeetingRoomEntity();

  // Flattens disable info with the same null checks as roomVo2Db, using the helpers that take a
  // BookRoomVo.
  bookMeetingRoomEntity.setDisable_name(voDisableInfoName_(src));
  bookMeetingRoomEntity.setDisable_uid(voDisableInfoUid_(src));
  bookMeetingRoomEntity.setDisable_reason(voDisableInfoReason_(src));

  bookMeetingRoomEntity.setBid(src.getBid());
  bookMeetingRoomEntity.setRoomId(src.getRoomId());
  bookMeetingRoomEntity.setRoomName(src.getRoomName());
  bookMeetingRoomEntity.setUid(src.getUid());
  bookMeetingRoomEntity.setUserName(src.getUserName());
  bookMeetingRoomEntity.setBeginTime(src.getBeginTime());
  bookMeetingRoomEntity.setEndTime(src.getEndTime());
  bookMeetingRoomEntity.setIsOver(src.getIsOver());
  bookMeetingRoomEntity.setIsPushed(src.getIsPushed());
  bookMeetingRoomEntity.setIsCanceled(src.getIsCanceled());
  bookMeetingRoomEntity.setOrgId(src.getOrgId());
  bookMeetingRoomEntity.setIsDisabled(src.getIsDisabled());
  bookMeetingRoomEntity.setPurpose(src.getPurpose());
  bookMeetingRoomEntity.setMeetingInviteId(src.getMeetingInviteId());

  return bookMeetingRoomEntity;
 }

 @Override
 public BookRoomVo bookDb2VoTemp(BookMeetingRoomEntity src) {
  if (src == null) {
   return null;
  }

  BookRoomVo bookRoomVo = new BookRoomVo();

  // Disable columns are not read here; RoomMapper.bookDb2Vo attaches a DisableInfoVo built from
  // them.
  bookRoomVo.setBid(src.getBid());
  bookRoomVo.setRoomId(src.getRoomId());
  bookRoomVo.setRoomName(src.getRoomName());
  bookRoomVo.setUid(src.getUid());
  bookRoomVo.setUserName(src.getUserName());
  bookRoomVo.setBeginTime(src.getBeginTime());
  bookRoomVo.setEndTime(src.getEndTime());
  bookRoomVo.setIsOver(src.getIsOver());
  bookRoomVo.setIsPushed(src.getIsPushed());
  bookRoomVo.setIsCanceled(src.getIsCanceled());
  bookRoomVo.setIsDisabled(src.getIsDisabled());
  bookRoomVo.setOrgId(src.getOrgId());
  bookRoomVo.setPurpose(src.getPurpose());
  bookRoomVo.setMeetingInviteId(src.getMeetingInviteId());

  return bookRoomVo;
 }

 @Override
 public MyBookedRoom mybookVo2Ace(MyBookRoomVo src) {
  if (src == null) {
   return null;
  }

  MyBookedRoom myBookedRoom = new MyBookedRoom();

  myBookedRoom.setBid(src.getBid());
  // The nested room goes through roomVo2Ace, so a missing room stays null and its disable info is
  // converted along with it.
  myBookedRoom.setRoom(roomVo2Ace(src.getRoom()));
  myBookedRoom.setBeginTime(src.getBeginTime());
  myBookedRoom.setEndTime(src.getEndTime());

  return myBookedRoom;
 }

 @Override
 public MyBookRoomVo mybookAce2Vo(MyBookedRoom src) {
  if (src == null) {
   return null;
  }

  MyBookRoomVo myBookRoomVo = new MyBookRoomVo();

  myBookRoomVo.setBid(src.getBid());
  // The nested room goes through roomAce2Vo, so its orgId stays unset even when mybookAce2Vo(long,
  // List) stamps orgId on the outer object.
  myBookRoomVo.setRoom(roomAce2Vo(src.getRoom()));
  myBookRoomVo.setBeginTime(src.getBeginTime());
  myBookRoomVo.setEndTime(src.getEndTime());

  return myBookRoomVo;
 }

 @Override
 public List<MyBookRoomVo> mybookAce2Vo(List<MyBookedRoom> list) {
  if (list == null) {
   return null;
  }

  // A null booked-room element maps to a null entry.
  List<MyBookRoomVo> dest = new ArrayList<MyBookRoomVo>();
  for (MyBookedRoom myBookedRoom : list) {
   dest.add(mybookAce2Vo(myBookedRoom));
  }

  return dest;
 }

 /**
  * Walks from roomVo to its disable info to the name, returning null at the first missing link.
  * Example: a view whose disableInfo is null gives null, so disable_name is stored as null.
  */
 private String voDisableInfoName(RoomVo roomVo) {
  if (roomVo == null) {
   return null;
  }
  DisableInfoVo disableInfo = roomVo.getDisableInfo();
  if (disableInfo == null) {
   return null;
  }
  String name = disableInfo.getName();
  if (name == null) {
   return null;
  }
  return name;
 }

 /**
  * Follows the same null-checked walk as voDisableInfoName, ending at the uid.
  */
 private String voDisableInfoUid(RoomVo roomVo) {
  if (roomVo == null) {
   return null;
  }
  DisableInfoVo disableInfo = roomVo.getDisableInfo();
  if (disableInfo == null) {
   return null;
  }
  String uid = disableInfo.getUid();
  if (uid == null) {
   return null;
  }
  return uid;
 }

 /**
  * Follows the same null-checked walk as voDisableInfoName, ending at the reason.
  */
 private String voDisableInfoReason(RoomVo roomVo) {
  if (roomVo == null) {
   return null;
  }
  DisableInfoVo disableInfo = roomVo.getDisableInfo();
  if (disableInfo == null) {
   return null;
  }
  String reason = disableInfo.getReason();
  if (reason == null) {
   return null;
  }
  return reason;
 }

 /**
  * Follows the same null-checked walk as voDisableInfoName, starting from a BookRoomVo.
  */
 private String voDisableInfoName_(BookRoomVo bookRoomVo) {
  if (bookRoomVo == null) {
   return null;
  }
  DisableInfoVo disableInfo = bookRoomVo.getDisableInfo();
  if (disableInfo == null) {
   return null;
  }
  String name = disableInfo.getName();
  if (name == null) {
   return null;
  }
  return name;
 }

 /**
  * Follows the same null-checked walk for a BookRoomVo, ending at the uid.
  */
 private String voDisableInfoUid_(BookRoomVo bookRoomVo) {
  if (bookRoomVo == null) {
   return null;
  }
  DisableInfoVo disableInfo = bookRoomVo.getDisableInfo();
  if (disableInfo == null) {
   return null;
  }
  String uid = disableInfo.getUid();
  if (uid == null) {
   return null;
  }
  return uid;
 }

 /**
  * Follows the same null-checked walk for a BookRoomVo, ending at the reason.
  */
 private String voDisableInfoReason_(BookRoomVo bookRoomVo) {
  if (bookRoomVo == null) {
   return null;
  }
  DisableInfoVo disableInfo = bookRoomVo.getDisableInfo();
  if (disableInfo == null) {
   return null;
  }
  String reason = disableInfo.getReason();
  if (reason == null) {
   return null;
  }
  return reason;
 }
}
