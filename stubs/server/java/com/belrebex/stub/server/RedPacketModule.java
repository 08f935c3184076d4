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
		RedPacketModule module = BY_SERVER.get(server);
		Packet packet = module == null ? null : module.packets.get(id);
		if (packet == null || packet.status != 1) {
			return false;
		}
		packet.status = 2;
		packet.sendTime = System.currentTimeMillis();
		return true;
	}

	private long balance(String uid) {
		Long balance = balances.get(uid);
		if (balance == null) {
			// The balance comes only from the seed and this module's map. No payment account is
			// charged. Until the first debit stores a value, each call reads the seed again.
			balance = Long.parseLong(server.seed().getProperty("redpacket.balance." + uid, "0"));
		}
		return balance;
	}

	/** 1601 for a packet outside the limits, else 0. */
	static int checkLimits(RedPacketCreation creation) {
		int count = creation.getCount();
		long money = creation.getMoney();
		if (count < 1 || count > MAX_COUNT || money < count || money > MAX_PAYMENT) {
			return 1601;
		}
		if (creation.getType() == 2) {
			return (money + count - 1) / count > MAX_SHARE ? 1601 : 0;
		}
		return money / count > MAX_SHARE ? 1601 : 0;
	}

	private long[] split(RedPacketCreation creation) {
		int count = creation.getCount();
		long[] shares = new long[count];
		if (creation.getType() != 2) {
			for (int i = 0; i < count; i++) {
				shares[i] = creation.getMoney() / count;
			}
			return shares;
		}
		long left = creation.getMoney();
		for (int i = 0; i < count - 1; i++) {
			long max = Math.min(MAX_SHARE, left - (count - 1 - i));
			long avg2 = 2 * left / (count - i);
			shares[i] = 1 + (long) (random.nextDouble() * Math.max(0, Math.min(max, avg2) - 1));
			left -= shares[i];
		}
		shares[count - 1] = left;
		return shares;
	}

	private boolean mayOpen(Packet packet, String uid) {
		if (packet.status != 2 || uid.equals(packet.sender) || expired(packet)) {
			return false;
		}
		if (packet.creation.getType() == 1 || packet.creation.getType() == 3) {
			for (RedPacketUserInfo m : packet.creation.getMembers()) {
				if (uid.equals(m.getUid())) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	private static boolean expired(Packet packet) {
		return packet.sendTime > 0 && System.currentTimeMillis() - packet.sendTime > EXPIRE_MS;
	}

	private static SubRedPacketDetail shareOf(Packet packet, String uid) {
		for (SubRedPacketDetail s : packet.opened) {
			if (s.getUser() != null && uid.equals(s.getUser().getUid())) {
				return s;
			}
		}
		return null;
	}

	private RedPacketUserInfo user(String uid) {
		RedPacketUserInfo redPacketUserInfo = new RedPacketUserInfo();
		redPacketUserInfo.setUid(uid);
		redPacketUserInfo.setName(server.seed().getProperty("user." + uid, uid).split(",")[0]);
		redPacketUserInfo.setReply("");
		return redPacketUserInfo;
	}

	private void open(Packet packet, String uid) {
		if (shareOf(packet, uid) != null || packet.opened.size() >= packet.shares.length || !mayOpen(packet, uid)) {
			return;
		}
		SubRedPacketDetail detail = new SubRedPacketDetail();
		detail.setMoney(packet.shares[packet.opened.size()]);
		detail.setUser(user(uid));
		detail.setOpenTime(System.currentTimeMillis());
		detail.setIsAddAccount(accounts.containsKey(uid));
		packet.opened.add(detail);
		if (packet.opened.size() == packet.shares.length) {
			packet.status = 3;
			SubRedPacketDetail best = packet.opened.get(0);
			for (SubRedPacketDetail o : packet.opened) {
				if (o.getMoney() > best.getMoney()) {
					best = o;
				}
			}
			if (packet.creation.getType() == 2) {
				best.setIsBest(true);
			}
		}
	}

	private RedPacketDetail detail(Packet packet) {
		RedPacketDetail detail = new RedPacketDetail();
		RedPacketCreation creation = packet.creation;
		detail.setType(creation.getType());
		detail.setTotalMoney(creation.getMoney());
		long openMoney = 0;
		for (SubRedPacketDetail s : packet.opened) {
			openMoney += s.getMoney();
		}
		detail.setOpenMoney(openMoney);
		detail.setTotalNum(creation.getCount());
		detail.setOpenNum(packet.opened.size());
		detail.setContent(creation.getContent());
		detail.setFromUser(creation.getFromUser());
		detail.setSendTime(packet.sendTime);
		detail.setStatus(packet.status);
		detail.setOrgId(creation.getOrgId());
		detail.setGroupId(creation.getGroupId());
		detail.setRplInfo(creation.getRplInfo() == null ? new RedPacketLocation() : creation.getRplInfo());
		detail.setSubRedPackets(new ArrayList<SubRedPacketDetail>(packet.opened));
		detail.setIsDup(expired(packet));
		detail.setDupTime(packet.sendTime == 0 ? 0 : Math.max(0, packet.sendTime + EXPIRE_MS - System.currentTimeMillis()));
		return detail;
	}

	private long pendingOf(String uid) {
		long sum = 0;
		for (Packet p : packets.values()) {
			SubRedPacketDetail detail = shareOf(p, uid);
			if (detail != null && !detail.getIsAddAccount() && !expired(p)) {
				sum += detail.getMoney();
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
			RedPacketCreation creation = call.args().struct(1, new RedPacketCreation());
			int payType = call.args().i32(2);
			int limits = checkLimits(creation);
			if (limits != 0) {
				return Body.code(limits);
			}
			Packet packet = new Packet();
			packet.id = ids.incrementAndGet();
			packet.sender = uid;
			packet.creation = creation;
			if (creation.getMembers() == null) {
				creation.setMembers(new ArrayList<RedPacketUserInfo>());
			}
			packet.shares = split(creation);
			long balance = balance(uid);
			int paid;
			String payUrl = "";
			if (balance >= creation.getMoney()) {
				balances.put(uid, balance - creation.getMoney());
				packet.status = 2;
				packet.sendTime = System.currentTimeMillis();
				paid = 0;
			} else {
				packet.status = 1;
				paid = payType == 2 ? 2 : 1;
				// The order is an unsigned string holding only the packet id and the amount in
				// yuan (money / 100.0, so 1234 fen gives "12.34"). No real Alipay client could pay
				// it.
				payUrl = "app_id=stub&biz_content={\"out_trade_no\":\"" + packet.id + "\",\"total_amount\":\""
						+ (creation.getMoney() / 100.0) + "\"}";
			}
			packets.put(packet.id, packet);
			return new Body().i64(packet.id).i32(paid).str(payUrl).build(0);
		});
		server.register("RedPacketSrv", "getRedPacketDetail", call -> {
			String uid = call.args().str(0);
			Packet packet = packets.get(call.args().i64(1));
			if (packet == null) {
				return Body.code(1604);
			}
			synchronized (packet) {
				open(packet, uid);
				return new Body().struct(detail(packet)).build(0);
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
					SubRedPacketDetail detail = shareOf(p, uid);
					if (detail == null) {
						continue;
					}
					total += detail.getMoney();
					num++;
					best += detail.getIsBest() ? 1 : 0;
					if (inPage && received.size() < count) {
						UserRedPacketInfo info = new UserRedPacketInfo();
						info.setUid(uid);
						info.setName(detail.getUser().getName());
						info.setRedPacketId(p.id);
						info.setType(p.creation.getType());
						info.setMoney(detail.getMoney());
						info.setFromUser(p.creation.getFromUser());
						info.setSendTime(p.sendTime);
						info.setIsBest(detail.getIsBest());
						info.setOrgId(p.creation.getOrgId());
						received.add(info);
						statuses.add(detail.getIsAddAccount() ? 2L : expired(p) ? 3L : 1L);
					}
				} else if (uid.equals(p.sender)) {
					total += p.creation.getMoney();
					num++;
					if (inPage && sent.size() < count) {
						SendRedPacketOutline sendRedPacketOutline = new SendRedPacketOutline();
						sendRedPacketOutline.setId(p.id);
						sendRedPacketOutline.setType(p.creation.getType());
						sendRedPacketOutline.setMoney(p.creation.getMoney());
						sendRedPacketOutline.setCount(p.creation.getCount());
						sendRedPacketOutline.setGetCount(p.opened.size());
						sendRedPacketOutline.setSendTime(p.sendTime);
						sendRedPacketOutline.setStatus(p.status);
						sendRedPacketOutline.setIsDup(expired(p));
						sent.add(sendRedPacketOutline);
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
			UserBindAccountResponse response = accounts.get(call.args().str(0));
			return new Body().struct(response == null ? new UserBindAccountResponse() : response).build(0);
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
			UserBindAccountResponse response = new UserBindAccountResponse();
			// The auth code is checked only for being non-empty. It is never exchanged with
			// Alipay. The account id and nick are made up from the uid and the seed name.
			response.setBuyerAccountId("2088" + uid);
			response.setNick(server.seed().getProperty("user." + uid, uid).split(",")[0]);
			response.setAvatar("");
			response.setProvince("");
			response.setCity("");
			response.setGender("");
			accounts.put(uid, response);
			// Binding only flips isAddAccount on the user's unexpired shares. No money moves
			// anywhere, and shares opened later take the flag in open() from the accounts map.
			for (Packet p : packets.values()) {
				SubRedPacketDetail detail = shareOf(p, uid);
				if (detail != null && !expired(p)) {
					detail.setIsAddAccount(true);
				}
			}
			return new Body().struct(response).build(0);
		});
		server.register("RedPacketSrv", "checkRedPacket", call -> {
			String uid = call.args().str(0);
			Packet packet = packets.get(call.args().i64(1));
			RedPacketCheckInfo info = new RedPacketCheckInfo();
			info.setStatus(0);
			info.setMsg("");
			if (packet == null || packet.status == 1) {
				info.setStatus(1);
				info.setMsg("红包不存在或未支付");
			} else if (expired(packet)) {
				info.setStatus(2);
				info.setMsg("红包已过期");
			} else if (shareOf(packet, uid) == null && packet.opened.size() >= packet.shares.length) {
				info.setStatus(3);
				info.setMsg("红包已被领完");
			} else if (!uid.equals(packet.sender) && !mayOpen(packet, uid) && shareOf(packet, uid) == null) {
				info.setStatus(4);
				info.setMsg("这不是给你的红包");
			} else if (packet.creation.getType() == 4 && packet.creation.getRplInfo() != null) {
				RedPacketLocation location = packet.creation.getRplInfo();
				double distance = SignInSrvModule.distance(location.getLatitude(), location.getLongitude(), (Double) call.args().get(2), (Double) call.args().get(3));
				if (distance > Math.max(location.getRange(), 1)) {
					info.setStatus(5);
					info.setMsg("不在领取范围内");
				}
			}
			return new Body().struct(info).build(0);
		});
		server.register("RedPacketSrv", "reportRead", call -> packets.containsKey(call.args().i64(1)) ? Body.code(0) : Body.code(1604));
	}
}
