// Part of the backend stand-in (stubs/server): it stands in for the backend's red-packet service
// ("RedPacketSrv"), which the app calls through RedPacketRemoteDataSource.
package com.belrebex.stub.server;

import com.belrebex.protocol.euic.UserBindAccountResponse;
import com.belrebex.protocol.redpacketstruct.RedPacketCheckInfo;
import com.belrebex.protocol.redpacketstruct.RedPacketCreation;
import com.belrebex.protocol.redpacketstruct.RedPacketDetail;
import com.belrebex.protocol.redpacketstruct.RedPacketLocation;
import com.belrebex.protocol.redpacketstruct.RedPacketUserInfo;
import com.belrebex.protocol.redpacketstruct.SendRedPacketOutline;
import com.belrebex.protocol.redpacketstruct.SubRedPacketDetail;
import com.belrebex.protocol.redpacketstruct.UserRedPacketInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Red packets (money in fen), kept in memory. Creating one checks the limits (1 to 100 shares,
 * at least 1 fen and at most 20000 fen a share, at most 500000 fen a payment: code 1601) and pays
 * it from the sender's balance (seed redpacket.balance.UID, default 0). When the balance does not
 * cover it, the packet waits unpaid (status 1) with an order for the payment app named by the
 * app's pay type; only markPaid, which a test calls itself, pays it (status 2, sent). No call of
 * the app can.
 *
 * Viewing a sent packet you may open takes your share. Money received goes into your Alipay
 * account only once one is bound (bindAccount with the auth code Alipay gave); until then it
 * waits (unEnterMoney) until the packet expires a day after sending.
 */
public class RedPacketModule implements StubModule {
	static final long MAX_SHARE = 20000;
	static final long MAX_PAYMENT = 500000;
	static final int MAX_COUNT = 100;
	static final long EXPIRE_MS = 24 * 3600 * 1000L;

	static class Packet {
		long id;
		String sender;
		RedPacketCreation creation;
		int status;
		long sendTime;
		long[] shares;
		List<SubRedPacketDetail> opened = new ArrayList<SubRedPacketDetail>();
	}

	private static final Map<StubServer, RedPacketModule> BY_SERVER = new ConcurrentHashMap<StubServer, RedPacketModule>();

	private final Map<Long, Packet> packets = new ConcurrentHashMap<Long, Packet>();
	private final Map<String, UserBindAccountResponse> accounts = new ConcurrentHashMap<String, UserBindAccountResponse>();
	private final Map<String, Long> balances = new ConcurrentHashMap<String, Long>();
	private final AtomicLong ids = new AtomicLong(88000);
	private final Random random = new Random(7);
	private StubServer server;

	/** Marks packet id as paid by its payment app (a test's own call). False when there is none unpaid. */
	public static boolean markPaid(StubServer server, long id) {
		RedPacketModule m = BY_SERVER.get(server);
		Packet p = m == null ? null : m.packets.get(id);
		if (p == null || p.status != 1) {
			return false;
		}
		p.status = 2;
		p.sendTime = System.currentTimeMillis();
		return true;
	}

	private long balance(String uid) {
		Long b = balances.get(uid);
		if (b == null) {
			b = Long.parseLong(server.seed().getProperty("redpacket.balance." + uid, "0"));
		}
		return b;
	}

	/** 1601 for a packet outside the limits, else 0. */
	static int checkLimits(RedPacketCreation c) {
		int n = c.getCount();
		long money = c.getMoney();
		if (n < 1 || n > MAX_COUNT || money < n || money > MAX_PAYMENT) {
			return 1601;
		}
		if (c.getType() == 2) {
			return (money + n - 1) / n > MAX_SHARE ? 1601 : 0;
		}
		return money / n > MAX_SHARE ? 1601 : 0;
	}

	private long[] split(RedPacketCreation c) {
		int n = c.getCount();
		long[] shares = new long[n];
		if (c.getType() != 2) {
			for (int i = 0; i < n; i++) {
				shares[i] = c.getMoney() / n;
			}
			return shares;
		}
		long left = c.getMoney();
		for (int i = 0; i < n - 1; i++) {
			long max = Math.min(MAX_SHARE, left - (n - 1 - i));
			long avg2 = 2 * left / (n - i);
			shares[i] = 1 + (long) (random.nextDouble() * Math.max(0, Math.min(max, avg2) - 1));
			left -= shares[i];
		}
		shares[n - 1] = left;
		return shares;
	}

	private boolean mayOpen(Packet p, String uid) {
		if (p.status != 2 || uid.equals(p.sender) || expired(p)) {
			return false;
		}
		if (p.creation.getType() == 1 || p.creation.getType() == 3) {
			for (RedPacketUserInfo m : p.creation.getMembers()) {
				if (uid.equals(m.getUid())) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	private static boolean expired(Packet p) {
		return p.sendTime > 0 && System.currentTimeMillis() - p.sendTime > EXPIRE_MS;
	}

	private static SubRedPacketDetail shareOf(Packet p, String uid) {
		for (SubRedPacketDetail s : p.opened) {
			if (s.getUser() != null && uid.equals(s.getUser().getUid())) {
				return s;
			}
		}
		return null;
	}

	private RedPacketUserInfo user(String uid) {
		RedPacketUserInfo u = new RedPacketUserInfo();
		u.setUid(uid);
		u.setName(server.seed().getProperty("user." + uid, uid).split(",")[0]);
		u.setReply("");
		return u;
	}

	private void open(Packet p, String uid) {
		if (shareOf(p, uid) != null || p.opened.size() >= p.shares.length || !mayOpen(p, uid)) {
			return;
		}
		SubRedPacketDetail s = new SubRedPacketDetail();
		s.setMoney(p.shares[p.opened.size()]);
		s.setUser(user(uid));
		s.setOpenTime(System.currentTimeMillis());
		s.setIsAddAccount(accounts.containsKey(uid));
		p.opened.add(s);
		if (p.opened.size() == p.shares.length) {
			p.status = 3;
			SubRedPacketDetail best = p.opened.get(0);
			for (SubRedPacketDetail o : p.opened) {
				if (o.getMoney() > best.getMoney()) {
					best = o;
				}
			}
			if (p.creation.getType() == 2) {
				best.setIsBest(true);
			}
		}
	}

	private RedPacketDetail detail(Packet p) {
		RedPacketDetail d = new RedPacketDetail();
		RedPacketCreation c = p.creation;
		d.setType(c.getType());
		d.setTotalMoney(c.getMoney());
		long openMoney = 0;
		for (SubRedPacketDetail s : p.opened) {
			openMoney += s.getMoney();
		}
		d.setOpenMoney(openMoney);
		d.setTotalNum(c.getCount());
		d.setOpenNum(p.opened.size());
		d.setContent(c.getContent());
		d.setFromUser(c.getFromUser());
		d.setSendTime(p.sendTime);
		d.setStatus(p.status);
		d.setOrgId(c.getOrgId());
		d.setGroupId(c.getGroupId());
		d.setRplInfo(c.getRplInfo() == null ? new RedPacketLocation() : c.getRplInfo());
		d.setSubRedPackets(new ArrayList<SubRedPacketDetail>(p.opened));
		d.setIsDup(expired(p));
		d.setDupTime(p.sendTime == 0 ? 0 : Math.max(0, p.sendTime + EXPIRE_MS - System.currentTimeMillis()));
		return d;
	}

	private long pendingOf(String uid) {
		long sum = 0;
		for (Packet p : packets.values()) {
			SubRedPacketDetail s = shareOf(p, uid);
			if (s != null && !s.getIsAddAccount() && !expired(p)) {
				sum += s.getMoney();
			}
		}
		return sum;
	}

	@Override
	public void register(final StubServer server) {
		this.server = server;
		BY_SERVER.put(server, this);
		server.register("RedPacketSrv", "createRedPacket", call -> {
			String uid = call.args().str(0);
			RedPacketCreation c = call.args().struct(1, new RedPacketCreation());
			int payType = call.args().i32(2);
			int limits = checkLimits(c);
			if (limits != 0) {
				return Body.code(limits);
			}
			Packet p = new Packet();
			p.id = ids.incrementAndGet();
			p.sender = uid;
			p.creation = c;
			if (c.getMembers() == null) {
				c.setMembers(new ArrayList<RedPacketUserInfo>());
			}
			p.shares = split(c);
			long balance = balance(uid);
			int paid;
			String payUrl = "";
			if (balance >= c.getMoney()) {
				balances.put(uid, balance - c.getMoney());
				p.status = 2;
				p.sendTime = System.currentTimeMillis();
				paid = 0;
			} else {
				p.status = 1;
				paid = payType == 2 ? 2 : 1;
				payUrl = "app_id=stub&biz_content={\"out_trade_no\":\"" + p.id + "\",\"total_amount\":\""
						+ (c.getMoney() / 100.0) + "\"}";
			}
			packets.put(p.id, p);
			return new Body().i64(p.id).i32(paid).str(payUrl).build(0);
		});
		server.register("RedPacketSrv", "getRedPacketDetail", call -> {
			String uid = call.args().str(0);
			Packet p = packets.get(call.args().i64(1));
			if (p == null) {
				return Body.code(1604);
			}
			synchronized (p) {
				open(p, uid);
				return new Body().struct(detail(p)).build(0);
			}
		});
		server.register("RedPacketSrv", "getRedPacketRecords", call -> {
			String uid = call.args().str(0);
			int type = call.args().i32(1);
			long cursor = call.args().i64(2);
			int count = call.args().i32(3);
			List<Packet> all = new ArrayList<Packet>(packets.values());
			all.sort((a, b) -> Long.compare(b.id, a.id));
			long total = 0;
			int num = 0;
			int best = 0;
			List<UserRedPacketInfo> received = new ArrayList<UserRedPacketInfo>();
			List<Long> statuses = new ArrayList<Long>();
			List<SendRedPacketOutline> sent = new ArrayList<SendRedPacketOutline>();
			for (Packet p : all) {
				boolean inPage = (cursor == 0 || p.id < cursor);
				if (type == 2) {
					SubRedPacketDetail s = shareOf(p, uid);
					if (s == null) {
						continue;
					}
					total += s.getMoney();
					num++;
					best += s.getIsBest() ? 1 : 0;
					if (inPage && received.size() < count) {
						UserRedPacketInfo info = new UserRedPacketInfo();
						info.setUid(uid);
						info.setName(s.getUser().getName());
						info.setRedPacketId(p.id);
						info.setType(p.creation.getType());
						info.setMoney(s.getMoney());
						info.setFromUser(p.creation.getFromUser());
						info.setSendTime(p.sendTime);
						info.setIsBest(s.getIsBest());
						info.setOrgId(p.creation.getOrgId());
						received.add(info);
						statuses.add(s.getIsAddAccount() ? 2L : expired(p) ? 3L : 1L);
					}
				} else if (uid.equals(p.sender)) {
					total += p.creation.getMoney();
					num++;
					if (inPage && sent.size() < count) {
						SendRedPacketOutline o = new SendRedPacketOutline();
						o.setId(p.id);
						o.setType(p.creation.getType());
						o.setMoney(p.creation.getMoney());
						o.setCount(p.creation.getCount());
						o.setGetCount(p.opened.size());
						o.setSendTime(p.sendTime);
						o.setStatus(p.status);
						o.setIsDup(expired(p));
						sent.add(o);
					}
				}
			}
			Body body = new Body().i64(total).i32(num).i32(best).i64(pendingOf(uid));
			body = received.isEmpty() ? body.emptyList((byte) 6) : body.list(received);
			body = statuses.isEmpty() ? body.emptyList((byte) 2) : body.list(statuses);
			body = sent.isEmpty() ? body.emptyList((byte) 6) : body.list(sent);
			return body.build(0);
		});
		server.register("RedPacketSrv", "getBindAccount", call -> {
			UserBindAccountResponse a = accounts.get(call.args().str(0));
			return new Body().struct(a == null ? new UserBindAccountResponse() : a).build(0);
		});
		server.register("RedPacketSrv", "getAuthInfo", call -> new Body()
				.str("apiname=com.alipay.account.auth&app_id=stub&auth_type=AUTHACCOUNT&target_id=" + call.args().str(0))
				.build(0));
		server.register("RedPacketSrv", "bindAccount", call -> {
			String uid = call.args().str(0);
			String authCode = call.args().str(1);
			if (authCode == null || authCode.isEmpty()) {
				return Body.code(1602);
			}
			UserBindAccountResponse a = new UserBindAccountResponse();
			a.setBuyerAccountId("2088" + uid);
			a.setNick(server.seed().getProperty("user." + uid, uid).split(",")[0]);
			a.setAvatar("");
			a.setProvince("");
			a.setCity("");
			a.setGender("");
			accounts.put(uid, a);
			for (Packet p : packets.values()) {
				SubRedPacketDetail s = shareOf(p, uid);
				if (s != null && !expired(p)) {
					s.setIsAddAccount(true);
				}
			}
			return new Body().struct(a).build(0);
		});
		server.register("RedPacketSrv", "checkRedPacket", call -> {
			String uid = call.args().str(0);
			Packet p = packets.get(call.args().i64(1));
			RedPacketCheckInfo info = new RedPacketCheckInfo();
			info.setStatus(0);
			info.setMsg("");
			if (p == null || p.status == 1) {
				info.setStatus(1);
				info.setMsg("红包不存在或未支付");
			} else if (expired(p)) {
				info.setStatus(2);
				info.setMsg("红包已过期");
			} else if (shareOf(p, uid) == null && p.opened.size() >= p.shares.length) {
				info.setStatus(3);
				info.setMsg("红包已被领完");
			} else if (!uid.equals(p.sender) && !mayOpen(p, uid) && shareOf(p, uid) == null) {
				info.setStatus(4);
				info.setMsg("这不是给你的红包");
			} else if (p.creation.getType() == 4 && p.creation.getRplInfo() != null) {
				RedPacketLocation l = p.creation.getRplInfo();
				double d = SignInSrvModule.distance(l.getLatitude(), l.getLongitude(), (Double) call.args().get(2), (Double) call.args().get(3));
				if (d > Math.max(l.getRange(), 1)) {
					info.setStatus(5);
					info.setMsg("不在领取范围内");
				}
			}
			return new Body().struct(info).build(0);
		});
		server.register("RedPacketSrv", "reportRead", call -> packets.containsKey(call.args().i64(1)) ? Body.code(0) : Body.code(1604));
	}
}
