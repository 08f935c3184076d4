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
            Args a = call.args();
            Order o = new Order();
            o.id = ids.incrementAndGet();
            o.orgId = a.i64(0);
            o.info = new OrderInfo();
            o.info.setDetail(a.struct(2, new OrderDetail()));
            o.info.setCreateTime(System.currentTimeMillis());
            o.info.setMeetingId("");
            if (o.info.getDetail().getMembers() == null) {
                o.info.getDetail().setMembers(new ArrayList<OrderMember>());
            }
            orders.put(o.id, o);
            return new Body().i64(o.id).build(0);
        });
        // (id, detail): the creator changes subject, time, reminder and members
        server.register("OrderPhoneMeeting", "modOrderPhoneMeetingDetail", call -> {
            Args a = call.args();
            Order o = orders.get(a.i64(0));
            if (o == null) {
                return Body.code(NO_ORDER);
            }
            OrderDetail detail = a.struct(1, new OrderDetail());
            detail.setType(o.info.getDetail().getType());
            if (detail.getMembers() == null) {
                detail.setMembers(new ArrayList<OrderMember>());
            }
            o.info.setDetail(detail);
            return Body.code(0);
        });
        server.register("OrderPhoneMeeting", "cancelOrderPhoneMeeting", call -> {
            Order o = orders.get(call.args().i64(0));
            if (o == null) {
                return Body.code(NO_ORDER);
            }
            o.info.setCancelTime(System.currentTimeMillis());
            return Body.code(0);
        });
        // (id): the creator removes it for everyone, a member only for themself
        server.register("OrderPhoneMeeting", "delOrderPhoneMeeting", call -> {
            Order o = orders.get(call.args().i64(0));
            if (o == null) {
                return Body.code(NO_ORDER);
            }
            String me = call.session.userId();
            if (me != null && me.equals(o.info.getDetail().getCreator().getUid())) {
                orders.remove(o.id);
            } else {
                OrderMember m = member(o, me, server);
                if (m != null) {
                    m.setIsDelete(true);
                }
            }
            return Body.code(0);
        });
        // (id) -> order info; a member reading it has read it
        server.register("OrderPhoneMeeting", "getOrderPhoneMeetingDetail", call -> {
            Order o = orders.get(call.args().i64(0));
            if (o == null) {
                return Body.code(NO_ORDER);
            }
            OrderMember m = member(o, call.session.userId(), server);
            if (m != null) {
                m.setIsRead(true);
            }
            o.info.setStatus(status(o));
            return new Body().struct(o.info).build(0);
        });
        // (id, reason)
        server.register("OrderPhoneMeeting", "refuseOrderPhoneMeeting", call -> {
            Args a = call.args();
            Order o = orders.get(a.i64(0));
            OrderMember m = o == null ? null : member(o, call.session.userId(), server);
            if (m == null) {
                return Body.code(NO_ORDER);
            }
            m.setIsRead(true);
            m.setIsRefuse(true);
            m.setReason(a.str(1));
            m.setRefuseTime(System.currentTimeMillis());
            return Body.code(0);
        });
        // (id): the member will attend after all
        server.register("OrderPhoneMeeting", "joinMeeting", call -> {
            Order o = orders.get(call.args().i64(0));
            OrderMember m = o == null ? null : member(o, call.session.userId(), server);
            if (m == null) {
                return Body.code(NO_ORDER);
            }
            m.setIsRead(true);
            m.setIsRefuse(false);
            m.setReason("");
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
            Args a = call.args();
            List<Object> all = basics(server, call.session.userId(), a.i32(2));
            int from = Math.min(a.i32(0), all.size());
            int to = a.i32(1) > 0 ? Math.min(all.size(), from + a.i32(1)) : all.size();
            return list(new Body(), all.subList(from, to)).bool(to < all.size()).build(0);
        });
    }

    private static Body list(Body body, List<Object> items) {
        return items.isEmpty() ? body.emptyList(PackBuffer.TYPE_STRUCT) : body.list(items);
    }

    static int status(Order o) {
        if (o.info.getCancelTime() > 0) {
            return 3;
        }
        long begin = o.info.getDetail().getBeginTime();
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

    private static OrderMember member(Order o, String uid, StubServer server) {
        String mobile = mobileOf(server, uid);
        for (OrderMember m : o.info.getDetail().getMembers()) {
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
            OrderMember m = member(o, uid, server);
            if (!isCreator && (m == null || m.getIsDelete())) {
                continue;
            }
            int s = status(o);
            if (kind == 0 || kind == 1 ? s == 0 || s == 1 : s == kind) {
                mine.add(o);
            }
        }
        Collections.sort(mine, (x, y) -> Long.compare(x.info.getDetail().getBeginTime(), y.info.getDetail().getBeginTime()));
        if (kind >= 2) {
            Collections.reverse(mine);
        }
        List<Object> out = new ArrayList<Object>();
        for (Order o : mine) {
            OrderBasicInfo b = new OrderBasicInfo();
            b.setOrderId(o.id);
            b.setSubject(o.info.getDetail().getSubject());
            b.setStatus(status(o));
            b.setCreator(o.info.getDetail().getCreator());
            b.setMembers(o.info.getDetail().getMembers());
            b.setBeginTime(o.info.getDetail().getBeginTime());
            b.setMeetingId(o.info.getMeetingId() == null ? "" : o.info.getMeetingId());
            out.add(b);
        }
        return out;
    }
}
