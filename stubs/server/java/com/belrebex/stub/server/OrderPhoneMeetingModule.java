// Part of the backend stand-in (stubs/server): it stands in for the backend's "OrderPhoneMeeting"
// service, scheduled phone meetings (MEETING part).
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.protocol.orderphonemeeting.OrderBasicInfo;
import com.belrebex.protocol.orderphonemeeting.OrderCreator;
import com.belrebex.protocol.orderphonemeeting.OrderDetail;
import com.belrebex.protocol.orderphonemeeting.OrderInfo;
import com.belrebex.protocol.orderphonemeeting.OrderMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Scheduled phone meetings kept in memory. An order is upcoming (status 0) until its begin time,
 * running (1) for 30 minutes after it, then over (2); a cancelled one is 3. Each user sees the
 * orders they created or are a member of (by uid or mobile) and has not deleted; reading the
 * detail marks the member as having read it, refusing stores the reason. Unknown orders are
 * answered with 1003.
 */
public class OrderPhoneMeetingModule implements StubModule {

    static final int NO_ORDER = 1003;
    static final long RUNNING = 30 * 60 * 1000L;

    static class Order {
        long id;
        long orgId;
        OrderInfo info;
        boolean deletedByCreator;
    }

    private final Map<Long, Order> orders = new ConcurrentHashMap<Long, Order>();
    private final AtomicLong ids = new AtomicLong(9000);

    @Override
    public void register(final StubServer server) {
        // (orgId, region, detail) -> order id
        server.register("OrderPhoneMeeting", "createOrderPhoneMeeting", call -> {
            Args args = call.args();
            Order order = new Order();
            order.id = ids.incrementAndGet();
            order.orgId = args.i64(0);
            order.info = new OrderInfo();
            order.info.setDetail(args.struct(2, new OrderDetail()));
            order.info.setCreateTime(System.currentTimeMillis());
            order.info.setMeetingId("");
            if (order.info.getDetail().getMembers() == null) {
                order.info.getDetail().setMembers(new ArrayList<OrderMember>());
            }
            orders.put(order.id, order);
            return new Body().i64(order.id).build(0);
        });
        // (id, detail): the creator changes subject, time, reminder and members
        server.register("OrderPhoneMeeting", "modOrderPhoneMeetingDetail", call -> {
            Args args = call.args();
            Order order = orders.get(args.i64(0));
            if (order == null) {
                return Body.code(NO_ORDER);
            }
            OrderDetail detail = args.struct(1, new OrderDetail());
            detail.setType(order.info.getDetail().getType());
            if (detail.getMembers() == null) {
                detail.setMembers(new ArrayList<OrderMember>());
            }
            order.info.setDetail(detail);
            return Body.code(0);
        });
        server.register("OrderPhoneMeeting", "cancelOrderPhoneMeeting", call -> {
            Order order = orders.get(call.args().i64(0));
            if (order == null) {
                return Body.code(NO_ORDER);
            }
            order.info.setCancelTime(System.currentTimeMillis());
            return Body.code(0);
        });
        // (id): the creator removes it for everyone, a member only for themself
        server.register("OrderPhoneMeeting", "delOrderPhoneMeeting", call -> {
            Order order = orders.get(call.args().i64(0));
            if (order == null) {
                return Body.code(NO_ORDER);
            }
            String me = call.session.userId();
            if (me != null && me.equals(order.info.getDetail().getCreator().getUid())) {
                orders.remove(order.id);
            } else {
                OrderMember member = member(order, me, server);
                if (member != null) {
                    member.setIsDelete(true);
                }
            }
            return Body.code(0);
        });
        // (id) -> order info; a member reading it has read it
        server.register("OrderPhoneMeeting", "getOrderPhoneMeetingDetail", call -> {
            Order order = orders.get(call.args().i64(0));
            if (order == null) {
                return Body.code(NO_ORDER);
            }
            OrderMember member = member(order, call.session.userId(), server);
            if (member != null) {
                member.setIsRead(true);
            }
            order.info.setStatus(status(order));
            return new Body().struct(order.info).build(0);
        });
        // (id, reason)
        server.register("OrderPhoneMeeting", "refuseOrderPhoneMeeting", call -> {
            Args args = call.args();
            Order order = orders.get(args.i64(0));
            OrderMember member = order == null ? null : member(order, call.session.userId(), server);
            if (member == null) {
                return Body.code(NO_ORDER);
            }
            member.setIsRead(true);
            member.setIsRefuse(true);
            member.setReason(args.str(1));
            member.setRefuseTime(System.currentTimeMillis());
            return Body.code(0);
        });
        // (id): the member will attend after all
        server.register("OrderPhoneMeeting", "joinMeeting", call -> {
            Order order = orders.get(call.args().i64(0));
            OrderMember member = order == null ? null : member(order, call.session.userId(), server);
            if (member == null) {
                return Body.code(NO_ORDER);
            }
            member.setIsRead(true);
            member.setIsRefuse(false);
            member.setReason("");
            return Body.code(0);
        });
        // () -> upcoming/running, over, cancelled
        server.register("OrderPhoneMeeting", "getUserOrderList", call -> {
            String me = call.session.userId();
            List<Object> upcoming = basics(server, me, 0);
            List<Object> over = basics(server, me, 2);
            List<Object> cancelled = basics(server, me, 3);
            return list(list(list(new Body(), upcoming), over), cancelled).build(0);
        });
        // (start, count, kind) -> one section, more?
        server.register("OrderPhoneMeeting", "getUserOrderListMore", call -> {
            Args args = call.args();
            List<Object> all = basics(server, call.session.userId(), args.i32(2));
            int from = Math.min(args.i32(0), all.size());
            int to = args.i32(1) > 0 ? Math.min(all.size(), from + args.i32(1)) : all.size();
            return list(new Body(), all.subList(from, to)).bool(to < all.size()).build(0);
        });
    }

    private static Body list(Body body, List<Object> items) {
        return items.isEmpty() ? body.emptyList(PackBuffer.TYPE_STRUCT) : body.list(items);
    }

    static int status(Order order) {
        if (order.info.getCancelTime() > 0) {
            return 3;
        }
        long begin = order.info.getDetail().getBeginTime();
        long now = System.currentTimeMillis();
        return now < begin ? 0 : now < begin + RUNNING ? 1 : 2;
    }

    private static String mobileOf(StubServer server, String uid) {
        String entry = uid == null ? null : server.seed().getProperty("user." + uid);
        if (entry != null && entry.split(",").length > 1) {
            return entry.split(",")[1];
        }
        return uid != null && uid.equals(server.seed().getProperty("account.userId")) ? server.seed().getProperty("account.phone") : null;
    }

    private static OrderMember member(Order order, String uid, StubServer server) {
        String mobile = mobileOf(server, uid);
        for (OrderMember m : order.info.getDetail().getMembers()) {
            if (uid != null && uid.equals(m.getUid()) || mobile != null && mobile.equals(m.getMobile())) {
                return m;
            }
        }
        return null;
    }

    /** The user's orders of one kind (0 and 1 together), soonest first (over/cancelled: latest first). */
    private List<Object> basics(StubServer server, String uid, int kind) {
        List<Order> mine = new ArrayList<Order>();
        for (Order o : orders.values()) {
            OrderCreator creator = o.info.getDetail().getCreator();
            boolean isCreator = creator != null && uid != null && uid.equals(creator.getUid());
            OrderMember member = member(o, uid, server);
            if (!isCreator && (member == null || member.getIsDelete())) {
                continue;
            }
            int status = status(o);
            if (kind == 0 || kind == 1 ? status == 0 || status == 1 : status == kind) {
                mine.add(o);
            }
        }
        Collections.sort(mine, (x, y) -> Long.compare(x.info.getDetail().getBeginTime(), y.info.getDetail().getBeginTime()));
        if (kind >= 2) {
            Collections.reverse(mine);
        }
        List<Object> out = new ArrayList<Object>();
        for (Order o : mine) {
            OrderBasicInfo orderBasicInfo = new OrderBasicInfo();
            orderBasicInfo.setOrderId(o.id);
            orderBasicInfo.setSubject(o.info.getDetail().getSubject());
            orderBasicInfo.setStatus(status(o));
            orderBasicInfo.setCreator(o.info.getDetail().getCreator());
            orderBasicInfo.setMembers(o.info.getDetail().getMembers());
            orderBasicInfo.setBeginTime(o.info.getDetail().getBeginTime());
            orderBasicInfo.setMeetingId(o.info.getMeetingId() == null ? "" : o.info.getMeetingId());
            out.add(orderBasicInfo);
        }
        return out;
    }
}
