/*
 * Declares the conversions for scheduled phone meetings and adds wrappers that store the creator
 * and members of each order in preferences. INSTANCE holds the implementation of the abstract
 * methods. db2Vo runs the plain row conversion, then reads the JSON saved under the order id and
 * fills in creator and members. vo2Db writes that JSON first and then converts the row. The list
 * helpers call these wrappers once per element, so every element read or written also touches
 * preferences. The order id is the only link between a row and its stored people.
 */
package com.belrebex.qoffice.biz.orderphonemeeting.model;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.db.entity.OrderPhoneEntity;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.protocol.orderphonemeeting.OrderBasicInfo;
import com.belrebex.protocol.orderphonemeeting.OrderCreator;
import com.belrebex.protocol.orderphonemeeting.OrderDetail;
import com.belrebex.protocol.orderphonemeeting.OrderInfo;
import com.belrebex.protocol.orderphonemeeting.OrderMember;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts scheduled phone meetings between the server structs, the local table and the vos.
 * The table has no columns for the people of an order, so db2Vo/vo2Db keep its creator and
 * members beside it, as JSON in the user's preferences under "order_phone_people_" + orderId.
 */
public abstract class OrderPhoneMapper {

    public static final OrderPhoneMapper INSTANCE = new OrderPhoneMapperImpl();

    private static final String PEOPLE_KEY = "order_phone_people_";

    /** What the table cannot hold. */
    private static class People {
        OrderMemberVo creator;
        List<OrderMemberVo> members;
    }

    public abstract OrderCreator creatorVo2Ace(OrderMemberVo creatorVo);

    public abstract OrderMemberVo creatorAce2Vo(OrderCreator orderCreator);

    public abstract OrderMember memberVo2Ace(OrderMemberVo orderMemberVo);

    public abstract OrderMemberVo memberAce2Vo(OrderMember orderMember);

    protected abstract OrderPhoneVo _db2Vo(OrderPhoneEntity orderPhoneEntity);

    protected abstract OrderPhoneEntity _vo2Db(OrderPhoneVo orderPhoneVo);

    public abstract OrderDetail vo2Ace(OrderPhoneVo orderPhoneVo);

    public abstract OrderPhoneVo ace2Vo(OrderInfo orderInfo);

    public abstract OrderPhoneVo basicInfo2Vo(OrderBasicInfo orderBasicInfo);

    public abstract List<OrderPhoneVo> ListbasicInfo2Vo(List<OrderBasicInfo> orderBasicInfo);

    public abstract PhoneMemberVo member2Member(OrderMemberVo orderMemberVo);

    public abstract List<PhoneMemberVo> member2MemberList(List<OrderMemberVo> orderMemberVos);

    /**
     * The row with its creator and members put back. An order saved before without people gets an
     * empty creator and no members.
     */
    public OrderPhoneVo db2Vo(OrderPhoneEntity entity) {
        OrderPhoneVo vo = _db2Vo(entity);
        if (vo == null) {
            return null;
        }
        // People are looked up by the order id of the converted vo, so whatever was last saved
        // under that id is the data that comes back.
        People people = CommonUtils.fromJson(PreferenceManager.getInstance().getString(PEOPLE_KEY + vo.getOrderId()),
                People.class);
        // Each field falls back on its own, so stored JSON that has members but no creator still
        // keeps its members.
        vo.setCreator(people != null && people.creator != null ? people.creator : new OrderMemberVo());
        vo.setMembers(people != null && people.members != null ? people.members : new ArrayList<>());
        return vo;
    }

    public OrderPhoneEntity vo2Db(OrderPhoneVo vo) {
        if (vo == null) {
            return null;
        }
        People people = new People();
        people.creator = vo.getCreator();
        people.members = vo.getMembers();
        // The people are written before the row conversion, even if the row is never stored. A vo
        // saved with a null creator or null members reads back as the defaults in db2Vo.
        PreferenceManager.getInstance().putString(PEOPLE_KEY + vo.getOrderId(), CommonUtils.toJson2(people));
        return _vo2Db(vo);
    }

    /**
     * A null list gives null. Otherwise the result keeps the size and order of the input, one
     * converted entry per row.
     */
    public List<OrderPhoneVo> listDb2Vo(List<OrderPhoneEntity> entities) {
        if (entities == null) {
            return null;
        }
        List<OrderPhoneVo> list = new ArrayList<>(entities.size());
        for (OrderPhoneEntity entity : entities) {
            list.add(db2Vo(entity));
        }
        return list;
    }

    /**
     * A null list gives null. A null element gives a null entry, because vo2Db returns null for it
     * and stores no people.
     */
    public List<OrderPhoneEntity> listVo2Db(List<OrderPhoneVo> vos) {
        if (vos == null) {
            return null;
        }
        List<OrderPhoneEntity> list = new ArrayList<>(vos.size());
        for (OrderPhoneVo vo : vos) {
            list.add(vo2Db(vo));
        }
        return list;
    }
}
