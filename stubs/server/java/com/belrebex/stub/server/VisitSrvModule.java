// Part of the backend stand-in (stubs/server): it stands in for the backend's visitor service
// ("VisitSrv"), which the app calls through VisitorApi.
package com.belrebex.stub.server;

import com.belrebex.protocol.visitsrvstruct.VisitAddress;
import com.belrebex.protocol.visitsrvstruct.VisitCheckInDetail;
import com.belrebex.protocol.visitsrvstruct.VisitConf;
import com.belrebex.protocol.visitsrvstruct.VisitDetail;
import com.belrebex.protocol.visitsrvstruct.VisitFullInfo;
import com.belrebex.protocol.visitsrvstruct.VisitPurpose;
import com.belrebex.protocol.visitsrvstruct.VisitShortDetail;
import com.belrebex.protocol.visitsrvstruct.VisitUserIdName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The visits of each org, kept in memory. The seed org asks for an ID card and approves visits
 * of more than five people. A visit gets a six-digit code the reception checks it in with; 1281
 * answers an unknown code, 1282 an unknown visit.
 */
public class VisitSrvModule implements StubModule {
	/** Visits of more people than this wait for approval. */
	static final int APPROVE_ABOVE = 5;

	private final Map<Long, VisitFullInfo> visits = new ConcurrentHashMap<Long, VisitFullInfo>();
	private final Map<Long, Long> orgOf = new ConcurrentHashMap<Long, Long>();
	private final AtomicLong ids = new AtomicLong(7000);

	static VisitConf conf() {
		VisitConf conf = new VisitConf();
		conf.setNeedApprove(true);
		conf.setNeedIdentifyCard(true);
		conf.setIsReceptionist(true);
		conf.setReceptionistList(new ArrayList<VisitUserIdName>());
		ArrayList<VisitAddress> addresses = new ArrayList<VisitAddress>();
		String[] places = { "总部大楼一层前台", "研发中心三层会议室" };
		for (int i = 0; i < places.length; i++) {
			VisitAddress address = new VisitAddress();
			address.setAddressId(i + 1);
			address.setAddress(places[i]);
			addresses.add(address);
		}
		conf.setAddressList(addresses);
		ArrayList<VisitPurpose> purposes = new ArrayList<VisitPurpose>();
		String[] texts = { "商务洽谈", "面试", "送货", "参观" };
		for (int i = 0; i < texts.length; i++) {
			VisitPurpose purpose = new VisitPurpose();
			purpose.setPurposeId(i + 1);
			purpose.setPurpose(texts[i]);
			purposes.add(purpose);
		}
		conf.setPurposeList(purposes);
		return conf;
	}

	private static boolean involves(VisitDetail detail, String uid) {
		if (detail.getCreatorUser() != null && uid.equals(detail.getCreatorUser().getUid())) {
			return true;
		}
		for (List<VisitUserIdName> list : java.util.Arrays.asList(detail.getAdmitUsers(), detail.getNotifyUsers())) {
			if (list != null) {
				for (VisitUserIdName u : list) {
					if (uid.equals(u.getUid())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void register(final StubServer server) {
		server.register("VisitSrv", "getVisitConf", call -> new Body().struct(conf()).build(0));
		server.register("VisitSrv", "addVisit", call -> {
			long orgId = call.args().i64(0);
			VisitDetail detail = call.args().struct(1, new VisitDetail());
			if (detail.getUser() == null || detail.getUser().getName() == null || detail.getUser().getName().isEmpty()) {
				return Body.code(1);
			}
			VisitFullInfo info = new VisitFullInfo();
			long did = ids.incrementAndGet();
			info.setDid(did);
			boolean needApprove = detail.getVisitNumber() > APPROVE_ABOVE;
			info.setVisitType(needApprove ? 1 : 0);
			info.setVerificationCode(String.valueOf(100000 + did % 900000));
			VisitCheckInDetail none = new VisitCheckInDetail();
			none.setUid("");
			none.setName("");
			none.setCreateTime("");
			info.setCheckInDetail(none);
			info.setDetail(detail);
			visits.put(did, info);
			orgOf.put(did, orgId);
			return new Body().i64(did).bool(needApprove).build(0);
		});
		server.register("VisitSrv", "getVisitDetail", call -> {
			VisitFullInfo info = visits.get(call.args().i64(1));
			return info == null ? Body.code(1282) : new Body().struct(info).build(0);
		});
		server.register("VisitSrv", "checkInByCode", call -> {
			long orgId = call.args().i64(0);
			String uid = call.args().str(1);
			String code = call.args().str(2);
			for (VisitFullInfo info : visits.values()) {
				if (info.getVerificationCode().equals(code) && orgOf.get(info.getDid()) == orgId) {
					if (info.getCheckInDetail().getCreateTime().isEmpty()) {
						VisitCheckInDetail in = new VisitCheckInDetail();
						in.setUid(uid);
						in.setName(server.seed().getProperty("user." + uid, "").split(",")[0]);
						in.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
						info.setCheckInDetail(in);
					}
					return new Body().struct(info).build(0);
				}
			}
			return Body.code(1281);
		});
		server.register("VisitSrv", "getMyVisits", call -> {
			long orgId = call.args().i64(0);
			String uid = call.args().str(1);
			List<VisitShortDetail> list = new ArrayList<VisitShortDetail>();
			for (VisitFullInfo info : visits.values()) {
				VisitDetail detail = info.getDetail();
				if (orgOf.get(info.getDid()) == orgId && involves(detail, uid)) {
					VisitShortDetail visitShortDetail = new VisitShortDetail();
					visitShortDetail.setDid(info.getDid());
					visitShortDetail.setName(detail.getUser().getName());
					visitShortDetail.setVisitType(info.getVisitType());
					visitShortDetail.setStartTime(detail.getStartTime());
					visitShortDetail.setEndTime(detail.getEndTime());
					list.add(visitShortDetail);
				}
			}
			list.sort((a, b) -> Long.compare(b.getDid(), a.getDid()));
			Body body = new Body();
			return (list.isEmpty() ? body.emptyList((byte) 6) : body.list(list)).build(0);
		});
	}
}
