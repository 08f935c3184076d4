/*
 * Converts phone-meeting orders between the database entity OrderPhoneEntity, the in-app
 * OrderPhoneVo with its OrderMemberVo entries, and the protocol types OrderInfo, OrderDetail,
 * OrderBasicInfo, OrderCreator and OrderMember. Every public and helper conversion returns null
 * for a null input and otherwise builds a new target, copying fields one at a time. Nested
 * creators and member lists go through the single-object methods, so list conversions keep length
 * and order. Reads from OrderInfo go through private helpers that walk into getDetail() and give
 * null or 0 when a step is missing. No state is kept between calls, so methods can be called in
 * any order.
 */
package com.belrebex.qoffice.biz.orderphonemeeting.model;

import com.belrebex.core.db.entity.OrderPhoneEntity;
import com.belrebex.protocol.orderphonemeeting.OrderBasicInfo;
import com.belrebex.protocol.orderphonemeeting.OrderCreator;
import com.belrebex.protocol.orderphonemeeting.OrderDetail;
import com.belrebex.protocol.orderphonemeeting.OrderInfo;
import com.belrebex.protocol.orderphonemeeting.OrderMember;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, so one instance can serve any number of conversions.
 */
public class OrderPhoneMapperImpl extends OrderPhoneMapper {

    /**
     * Copies only uid, name, mobile, delete flag and receive status; the read, refuse, reason and
     * refuse-time values of the member vo are not carried into OrderCreator.
     */
    @Override
    public OrderCreator creatorVo2Ace(OrderMemberVo creatorVo) {
        if (creatorVo == null) {
            return null;
        }

        OrderCreator orderCreator = new OrderCreator();

        orderCreator.setUid(creatorVo.getUid());
        orderCreator.setName(creatorVo.getName());
        orderCreator.setMobile(creatorVo.getMobile());
        orderCreator.setIsDelete(creatorVo.getIsDelete());
        orderCreator.setReceiveStatus(creatorVo.getReceiveStatus());

        return orderCreator;
    }

    /**
     * Reverse of creatorVo2Ace: fields that OrderCreator does not carry keep the defaults of a new
     * OrderMemberVo.
     */
    @Override
    public OrderMemberVo creatorAce2Vo(OrderCreator orderCreator) {
        if (orderCreator == null) {
            return null;
        }

        OrderMemberVo orderMemberVo = new OrderMemberVo();

        orderMemberVo.setUid(orderCreator.getUid());
        orderMemberVo.setName(orderCreator.getName());
        orderMemberVo.setMobile(orderCreator.getMobile());
        orderMemberVo.setIsDelete(orderCreator.getIsDelete());
        orderMemberVo.setReceiveStatus(orderCreator.getReceiveStatus());

        return orderMemberVo;
    }

    /**
     * Unlike the creator mapping, copies all nine member fields, including read and refuse state,
     * reason and refuse time.
     */
    @Override
    public OrderMember memberVo2Ace(OrderMemberVo orderMemberVo) {
        if (orderMemberVo == null) {
            return null;
        }

        OrderMember orderMember = new OrderMember();

        orderMember.setUid(orderMemberVo.getUid());
        orderMember.setName(orderMemberVo.getName());
        orderMember.setMobile(orderMemberVo.getMobile());
        orderMember.setIsRead(orderMemberVo.getIsRead());
        orderMember.setIsRefuse(orderMemberVo.getIsRefuse());
        orderMember.setIsDelete(orderMemberVo.getIsDelete());
        orderMember.setReason(orderMemberVo.getReason());
        orderMember.setRefuseTime(orderMemberVo.getRefuseTime());
        orderMember.setReceiveStatus(orderMemberVo.getReceiveStatus());

        return orderMember;
    }

    @Override
    public OrderMemberVo memberAce2Vo(OrderMember orderMember) {
        if (orderMember == null) {
            return null;
        }

        OrderMemberVo orderMemberVo = new OrderMemberVo();

        orderMemberVo.setUid(orderMember.getUid());
        orderMemberVo.setName(orderMember.getName());
        orderMemberVo.setMobile(orderMember.getMobile());
        orderMemberVo.setIsRead(orderMember.getIsRead());
        orderMemberVo.setIsRefuse(orderMember.getIsRefuse());
        orderMemberVo.setIsDelete(orderMember.getIsDelete());
        orderMemberVo.setReason(orderMember.getReason());
        orderMemberVo.setRefuseTime(orderMember.getRefuseTime());
        orderMemberVo.setReceiveStatus(orderMember.getReceiveStatus());

        return orderMemberVo;
    }

    /**
     * The entity has no creator or member list here, so the result has both null; callers must set
     * a creator before using OrderPhoneVo.getMemberName or belongMe, which read it without a null
     * check.
     */
    @Override
    protected OrderPhoneVo _db2Vo(OrderPhoneEntity orderPhoneEntity) {
        if (orderPhoneEntity == null) {
            return null;
        }

        OrderPhoneVo orderPhoneVo = new OrderPhoneVo();

        orderPhoneVo.setOrderId(orderPhoneEntity.getOrderId());
        orderPhoneVo.setSubject(orderPhoneEntity.getSubject());
        orderPhoneVo.setBeginTime(orderPhoneEntity.getBeginTime());
        orderPhoneVo.setRemindMin(orderPhoneEntity.getRemindMin());
        orderPhoneVo.setRemindType(orderPhoneEntity.getRemindType());
        orderPhoneVo.setCreateTime(orderPhoneEntity.getCreateTime());
        orderPhoneVo.setStatus(orderPhoneEntity.getStatus());
        orderPhoneVo.setMeetingId(orderPhoneEntity.getMeetingId());
        orderPhoneVo.setCancelTime(orderPhoneEntity.getCancelTime());

        return orderPhoneVo;
    }

    /**
     * Reverse of _db2Vo: creator and members are dropped because the entity is given no fields for
     * them.
     */
    @Override
    protected OrderPhoneEntity _vo2Db(OrderPhoneVo orderPhoneVo) {
        if (orderPhoneVo == null) {
            return null;
        }

        OrderPhoneEntity orderPhoneEntity = new OrderPhoneEntity();

        orderPhoneEntity.setOrderId(orderPhoneVo.getOrderId());
        orderPhoneEntity.setCreateTime(orderPhoneVo.getCreateTime());
        orderPhoneEntity.setStatus(orderPhoneVo.getStatus());
        orderPhoneEntity.setMeetingId(orderPhoneVo.getMeetingId());
        orderPhoneEntity.setCancelTime(orderPhoneVo.getCancelTime());
        orderPhoneEntity.setSubject(orderPhoneVo.getSubject());
        orderPhoneEntity.setBeginTime(orderPhoneVo.getBeginTime());
        orderPhoneEntity.setRemindMin(orderPhoneVo.getRemindMin());
        orderPhoneEntity.setRemindType(orderPhoneVo.getRemindType());

        return orderPhoneEntity;
    }

    /**
     * The detail holds only schedule, remind settings, creator and members; orderId, status,
     * meetingId, createTime and cancelTime are left out.
     */
    @Override
    public OrderDetail vo2Ace(OrderPhoneVo orderPhoneVo) {
        if (orderPhoneVo == null) {
            return null;
        }

        OrderDetail orderDetail = new OrderDetail();

        orderDetail.setSubject(orderPhoneVo.getSubject());
        orderDetail.setBeginTime(orderPhoneVo.getBeginTime());
        orderDetail.setRemindMin(orderPhoneVo.getRemindMin());
        orderDetail.setRemindType(orderPhoneVo.getRemindType());
        orderDetail.setCreator(creatorVo2Ace(orderPhoneVo.getCreator()));
        // The list becomes an ArrayList of OrderMember, one element per member in the same order;
        // a null list stays null.
        orderDetail.setMembers(orderMemberVoListToOrderMemberArrayList(orderPhoneVo.getMembers()));

        return orderDetail;
    }

    /**
     * orderId is not copied, so the result keeps 0 until the caller sets it; equals and hashCode
     * in OrderPhoneVo depend only on that id.
     */
    @Override
    public OrderPhoneVo ace2Vo(OrderInfo orderInfo) {
        if (orderInfo == null) {
            return null;
        }

        OrderPhoneVo orderPhoneVo = new OrderPhoneVo();

        // When getDetail() is null, creator, subject and members come out null and begin time,
        // remind minutes and remind type come out 0, while the top-level fields below are still
        // copied.
        orderPhoneVo.setCreator( creatorAce2Vo( infoDetailCreator(orderInfo) ) );
        orderPhoneVo.setSubject( infoDetailSubject(orderInfo) );
        orderPhoneVo.setMembers( orderMemberArrayListToOrderMemberVoList( infoDetailMembers(orderInfo) ) );
        orderPhoneVo.setBeginTime( infoDetailBeginTime(orderInfo) );
        orderPhoneVo.setRemindMin( infoDetailRemindMin(orderInfo) );
        orderPhoneVo.setRemindType( infoDetailRemindType(orderInfo) );
        orderPhoneVo.setCreateTime( orderInfo.getCreateTime() );
        orderPhoneVo.setStatus( orderInfo.getStatus() );
        orderPhoneVo.setMeetingId( orderInfo.getMeetingId() );
        orderPhoneVo.setCancelTime( orderInfo.getCancelTime() );

        return orderPhoneVo;
    }

    /**
     * Basic info gives no remind settings, create time or cancel time, so these stay 0 in the new
     * vo.
     */
    @Override
    public OrderPhoneVo basicInfo2Vo(OrderBasicInfo orderBasicInfo) {
        if (orderBasicInfo == null) {
            return null;
        }

        OrderPhoneVo orderPhoneVo = new OrderPhoneVo();

        orderPhoneVo.setOrderId(orderBasicInfo.getOrderId());
        orderPhoneVo.setSubject(orderBasicInfo.getSubject());
        orderPhoneVo.setBeginTime(orderBasicInfo.getBeginTime());
        orderPhoneVo.setCreator(creatorAce2Vo(orderBasicInfo.getCreator()));
        orderPhoneVo.setMembers(orderMemberArrayListToOrderMemberVoList(orderBasicInfo.getMembers()));
        orderPhoneVo.setStatus(orderBasicInfo.getStatus());
        orderPhoneVo.setMeetingId(orderBasicInfo.getMeetingId());

        return orderPhoneVo;
    }

    /**
     * Output has the same size and order as the input; a null element maps to a null entry, e.g.
     * [a, null, b] gives [voA, null, voB].
     */
    @Override
    public List<OrderPhoneVo> ListbasicInfo2Vo(List<OrderBasicInfo> orderBasicInfo) {
        if (orderBasicInfo == null) {
            return null;
        }

        List<OrderPhoneVo> list = new ArrayList<OrderPhoneVo>();
        for (OrderBasicInfo orderBasicInfo1 : orderBasicInfo) {
            list.add(basicInfo2Vo(orderBasicInfo1));
        }

        return list;
    }

    /**
     * Keeps only contact identity: mobile becomes phone, uid becomes userId, plus name; read,
     * refuse and delete state are dropped.
     */
    @Override
    public PhoneMemberVo member2Member(OrderMemberVo orderMemberVo) {
        if (orderMemberVo == null) {
            return null;
        }

        PhoneMemberVo phoneMemberVo = new PhoneMemberVo();

        phoneMemberVo.setPhone(orderMemberVo.getMobile());
        phoneMemberVo.setUserId(orderMemberVo.getUid());
        phoneMemberVo.setName(orderMemberVo.getName());

        return phoneMemberVo;
    }

    /**
     * Same element-by-element rule as ListbasicInfo2Vo: null entries stay null in place.
     */
    @Override
    public List<PhoneMemberVo> member2MemberList(List<OrderMemberVo> orderMemberVos) {
        if (orderMemberVos == null) {
            return null;
        }

        List<PhoneMemberVo> list = new ArrayList<PhoneMemberVo>();
        for (OrderMemberVo orderMemberVo : orderMemberVos) {
            list.add(member2Member(orderMemberVo));
        }

        return list;
    }

    /**
     * Returns an ArrayList because the detail's members are typed as ArrayList.
     */
    protected ArrayList<OrderMember> orderMemberVoListToOrderMemberArrayList(List<OrderMemberVo> list) {
        if (list == null) {
            return null;
        }

        ArrayList<OrderMember> arrayList = new ArrayList<OrderMember>();
        for (OrderMemberVo orderMemberVo : list) {
            arrayList.add(memberVo2Ace(orderMemberVo));
        }

        return arrayList;
    }

    /**
     * Returns null when the order, its detail or the creator is missing; the last check returns
     * the same value either way.
     */
    private OrderCreator infoDetailCreator(OrderInfo orderInfo) {
        if (orderInfo == null) {
            return null;
        }
        OrderDetail detail = orderInfo.getDetail();
        if (detail == null) {
            return null;
        }
        OrderCreator creator = detail.getCreator();
        if (creator == null) {
            return null;
        }
        return creator;
    }

    private String infoDetailSubject(OrderInfo orderInfo) {
        if (orderInfo == null) {
            return null;
        }
        OrderDetail detail = orderInfo.getDetail();
        if (detail == null) {
            return null;
        }
        String subject = detail.getSubject();
        if (subject == null) {
            return null;
        }
        return subject;
    }

    private ArrayList<OrderMember> infoDetailMembers(OrderInfo orderInfo) {
        if (orderInfo == null) {
            return null;
        }
        OrderDetail detail = orderInfo.getDetail();
        if (detail == null) {
            return null;
        }
        ArrayList<OrderMember> members = detail.getMembers();
        if (members == null) {
            return null;
        }
        return members;
    }

    /**
     * The result is a java.util.ArrayList, which is the type OrderPhoneVo.clone casts members to
     * when copying the list.
     */
    protected List<OrderMemberVo> orderMemberArrayListToOrderMemberVoList(ArrayList<OrderMember> arrayList) {
        if (arrayList == null) {
            return null;
        }

        List<OrderMemberVo> list = new ArrayList<OrderMemberVo>();
        for (OrderMember orderMember : arrayList) {
            list.add(memberAce2Vo(orderMember));
        }

        return list;
    }

    /**
     * A missing order or detail yields 0, so a missing detail cannot be told apart from a begin
     * time of 0.
     */
    private long infoDetailBeginTime(OrderInfo orderInfo) {
        if (orderInfo == null) {
            return 0;
        }
        OrderDetail detail = orderInfo.getDetail();
        if (detail == null) {
            return 0;
        }
        long beginTime = detail.getBeginTime();
        if (beginTime == 0L) {
            return 0L;
        }
        return beginTime;
    }

    /**
     * As with the begin time, 0 stands both for a zero remind value and for a missing detail.
     */
    private int infoDetailRemindMin(OrderInfo orderInfo) {
        if (orderInfo == null) {
            return 0;
        }
        OrderDetail detail = orderInfo.getDetail();
        if (detail == null) {
            return 0;
        }
        int remindMin = detail.getRemindMin();
        if (remindMin == 0) {
            return 0;
        }
        return remindMin;
    }

    /**
     * A missing detail gives 0, which matches neither REMIND_APP (1) nor REMIND_MSG (2) in
     * OrderPhoneVo.
     */
    private int infoDetailRemindType(OrderInfo orderInfo) {
        if (orderInfo == null) {
            return 0;
        }
        OrderDetail detail = orderInfo.getDetail();
        if (detail == null) {
            return 0;
        }
        int remindType = detail.getRemindType();
        if (remindType == 0) {
            return 0;
        }
        return remindType;
    }
}
