// Part of the backend stand-in (stubs/server): it stands in for the backend's "HomepageService" service.
package com.belrebex.stub.server;

import com.belrebex.component.aace.packer.PackException;
import com.belrebex.protocol.homepage.DataCard;
import com.belrebex.protocol.homepage.DataVo;
import com.belrebex.protocol.homepage.HRequestVo;
import com.belrebex.protocol.homepage.ShortCutGroup;
import com.belrebex.protocol.homepage.ShortCutVo;
import com.belrebex.protocol.homepage.VisibleSetting;
import com.belrebex.protocol.homepage.Work;
import com.belrebex.protocol.homepage.WorkAdmin;
import com.belrebex.protocol.homepage.WorkCard;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The work page of the seed org, kept in memory. The org offers a "common tools" shortcut group
 * (ending in "更多", the more-apps screen) and the data cards task (12), schedule (16), pending
 * approvals (10), my approvals (11), team attendance (14) and org activation (15), plus three
 * data-area items, the two WorkNum counts of source 2. Each user's card order
 * (saveMyWorkCardsConfig) and common tools (saveCommonUtils) are kept per user and org; the admin
 * configuration (saveOrgWorkcardsConfig) per org, with the visibility of its data items and
 * shortcuts: once saved, each user's work page shows the data items and office apps he may see. Clicks on a data item are counted.
 */
public class HomepageModule implements StubModule {
	static final long TOOL_GROUP_ID = 1;
	static final long OFFICE_GROUP_ID = 2;
	static final String MORE_APP_ID = "90368174";

	/** appId, name, targetType, target: built-in apps (targetType 1) the app opens itself. */
	private static final String[][] APPS = {
			{ "50551813", "任务", "1", "" },
			{ "6", "投票", "1", "" },
			{ "schedule", "日程", "1", "" },
			{ "note", "提醒", "1", "" },
			{ "16", "邮箱", "1", "" },
			{ "1383189", "报表", "1", "" },
			{ "1", "云盘", "1", "" },
			{ "8", "名片夹", "1", "" },
			{ "2603492", "工作圈", "1", "" },
			{ "4487564", "千里眼", "1", "" },
			{ "58422111", "工作轨迹", "1", "" },
			{ "2348262", "智能音箱", "1", "" },
			{ "approve", "审批", "2", "https://approve-nx.api.workspace.example/approve/1/index.html" },
	};
	/** cardId, name. */
	private static final Object[][] CARDS = {
			{ 12L, "我的任务" }, { 16L, "今日日程" }, { 10L, "待我审批" }, { 11L, "我发起的" },
			{ 14L, "团队考勤" }, { 15L, "组织激活" },
	};
	/** dataId, name, src (2: the app asks WorkNum for its count). */
	private static final Object[][] DATAS = { { 41, "我要审批", 2 }, { 42, "待审批", 2 }, { 43, "计步器", 0 } };

	private final Map<String, ArrayList<WorkCard>> myCards = new ConcurrentHashMap<String, ArrayList<WorkCard>>();
	private final Map<String, ArrayList<ShortCutVo>> myTools = new ConcurrentHashMap<String, ArrayList<ShortCutVo>>();
	private final Map<Long, Work> orgWork = new ConcurrentHashMap<Long, Work>();
	private final Map<String, Integer> clicks = new ConcurrentHashMap<String, Integer>();
	private final AtomicLong version = new AtomicLong(1);
	private StubServer server;

	@Override
	public void register(final StubServer server) {
		this.server = server;
		server.register("HomepageService", "getWorkConfigV1", call -> {
			HRequestVo req = req(call);
			String key = key(call, req);
			Work work = new Work();
			String uid = key.substring(0, key.indexOf('/'));
			work.setCards(userCards(key, req.getOrgId()));
			Work org = orgWork.get(req.getOrgId());
			if (org == null) {
				work.setDatas(datas(req.getOrgId()));
			} else {
				// the admin's saved data items, those this user may see
				ArrayList<DataVo> seen = new ArrayList<DataVo>();
				for (DataVo d : org.getDatas() == null ? new ArrayList<DataVo>() : org.getDatas()) {
					if (sees(d.getVisibleSetting(), uid)) {
						seen.add(d);
					}
				}
				work.setDatas(seen);
			}
			work.setAdmins(new ArrayList<WorkAdmin>());
			work.setVersion(version.get());
			work.setAllShortcuts(shortcuts());
			work.setTagNewAppIds(new ArrayList<String>());
			return new Body().struct(work).build(0);
		});
		server.register("HomepageService", "getAllWorkCards", call -> {
			HRequestVo req = req(call);
			return new Body().list(allCards(tools(key(call, req)))).build(0);
		});
		server.register("HomepageService", "saveMyWorkCardsConfig", call -> {
			HRequestVo req = req(call);
			ArrayList<WorkCard> cards = new ArrayList<WorkCard>();
			// the common-tool card stays first: the user doesn't choose it, so the app doesn't send it
			cards.add(allCards(tools(key(call, req))).get(0));
			for (Object o : call.args().list(1)) {
				cards.add(((Args.Struct) o).as(new WorkCard()));
			}
			myCards.put(key(call, req), cards);
			version.incrementAndGet();
			return Body.code(0);
		});
		server.register("HomepageService", "getAllData", call -> new Body().list(datas(req(call).getOrgId())).build(0));
		server.register("HomepageService", "getShortcutsByType", call -> new Body().list(shortcuts()).build(0));
		server.register("HomepageService", "getDefaultGroups", call -> {
			HRequestVo req = req(call);
			List<ShortCutGroup> groups = new ArrayList<ShortCutGroup>();
			// the more-apps entry is not offered to add to the tools
			ArrayList<ShortCutVo> tools = new ArrayList<ShortCutVo>(tools(key(call, req)));
			tools.removeIf(s -> MORE_APP_ID.equals(s.getAppId()));
			groups.add(group(TOOL_GROUP_ID, "常用工具", 2, tools));
			groups.add(group(OFFICE_GROUP_ID, "办公应用", 3, shortcuts()));
			return new Body().list(groups).build(0);
		});
		server.register("HomepageService", "saveCommonUtils", call -> {
			HRequestVo req = req(call);
			ArrayList<ShortCutVo> tools = new ArrayList<ShortCutVo>();
			for (Object o : call.args().list(1)) {
				tools.add(((Args.Struct) o).as(new ShortCutVo()));
			}
			myTools.put(key(call, req), tools);
			version.incrementAndGet();
			return Body.code(0);
		});
		server.register("HomepageService", "clickDataCard", call -> {
			HRequestVo req = req(call);
			DataVo data = call.args().struct(1, new DataVo());
			clicks.merge(req.getOrgId() + "/" + data.getDataId(), 1, Integer::sum);
			return Body.code(0);
		});
		server.register("HomepageService", "getOrgWorkcardsConfig", call -> {
			HRequestVo req = req(call);
			return new Body().struct(orgWork(req.getOrgId())).build(0);
		});
		server.register("HomepageService", "saveOrgWorkcardsConfig", call -> {
			HRequestVo req = req(call);
			Work work = call.args().struct(1, new Work());
			work.setVersion(version.incrementAndGet());
			orgWork.put(req.getOrgId(), work);
			return new Body().struct(work).build(0);
		});
		server.register("HomepageService", "getDataVisiableSetting", call -> {
			HRequestVo req = req(call);
			DataVo asked = call.args().struct(1, new DataVo());
			VisibleSetting found = null;
			Work work = orgWork.get(req.getOrgId());
			if (work != null && work.getDatas() != null) {
				for (DataVo d : work.getDatas()) {
					if (d.getDataId() == asked.getDataId()) {
						found = d.getVisibleSetting();
					}
				}
			}
			return new Body().struct(found != null && found.getType() != 0 ? found : everyone(req.getOrgId())).build(0);
		});
		server.register("HomepageService", "getShortcutVisiableSetting", call -> {
			HRequestVo req = req(call);
			ShortCutVo asked = call.args().struct(1, new ShortCutVo());
			VisibleSetting found = null;
			Work work = orgWork.get(req.getOrgId());
			if (work != null && work.getCards() != null) {
				for (WorkCard c : work.getCards()) {
					if (c.getGroup() == null || c.getGroup().getShortCuts() == null) {
						continue;
					}
					for (ShortCutVo s : c.getGroup().getShortCuts()) {
						if (s.getShortCutId() == asked.getShortCutId() && String.valueOf(s.getAppId()).equals(String.valueOf(asked.getAppId()))) {
							found = s.getVisibleSetting();
						}
					}
				}
			}
			return new Body().struct(found != null && found.getType() != 0 ? found : everyone(req.getOrgId())).build(0);
		});
	}

	private static HRequestVo req(Call call) throws PackException {
		return call.args().struct(0, new HRequestVo());
	}

	/** user/org: the request's uid, else the caller's login. */
	private static String key(Call call, HRequestVo req) {
		String uid = req.getUid() == null || req.getUid().isEmpty() ? TaskSrvModule.me(call) : req.getUid();
		return uid + "/" + req.getOrgId();
	}

	private ArrayList<WorkCard> userCards(String key, long orgId) {
		ArrayList<WorkCard> saved = myCards.get(key);
		ArrayList<WorkCard> cards = saved != null ? saved : allCards(tools(key));
		for (WorkCard c : cards) {
			// the tool group always shows the user's current common tools
			if (c.getCardType() == 1 && c.getGroup() != null && c.getGroup().getShortCutGroupId() == TOOL_GROUP_ID) {
				c.getGroup().setShortCuts(tools(key));
			}
			// the office apps as the admin saved them, those this user may see
			if (c.getCardType() == 1 && c.getGroup() != null && c.getGroup().getShortCutGroupId() == OFFICE_GROUP_ID
					&& orgWork.containsKey(orgId)) {
				ArrayList<ShortCutVo> seen = new ArrayList<ShortCutVo>();
				for (WorkCard o : orgWork.get(orgId).getCards()) {
					if (o.getGroup() != null && o.getGroup().getShortCutGroupId() == OFFICE_GROUP_ID && o.getGroup().getShortCuts() != null) {
						for (ShortCutVo sc : o.getGroup().getShortCuts()) {
							if (sees(sc.getVisibleSetting(), key.substring(0, key.indexOf('/')))) {
								seen.add(sc);
							}
						}
					}
				}
				c.getGroup().setShortCuts(seen);
			}
		}
		return cards;
	}

	/** Everyone (4), or the user among its users (1, 3), or his department among its departments (2, 3). */
	private boolean sees(VisibleSetting setting, String uid) {
		if (setting == null || setting.getType() == 0 || setting.getType() == 4 || setting.getUids() != null && setting.getUids().contains(uid)) {
			return true;
		}
		String[] user = server.seed().getProperty("user." + uid, "").split(",");
		return user.length > 2 && setting.getDeptIds() != null && setting.getDeptIds().contains(Long.parseLong(user[2].trim()));
	}

	private ArrayList<ShortCutVo> tools(String key) {
		ArrayList<ShortCutVo> saved = myTools.get(key);
		if (saved != null) {
			return saved;
		}
		ArrayList<ShortCutVo> all = shortcuts();
		ArrayList<ShortCutVo> tools = new ArrayList<ShortCutVo>(all.subList(0, 6));
		tools.add(more());
		return tools;
	}

	/** The common tools' last entry, built-in app 90368174: the "more apps" screen. */
	private ShortCutVo more() {
		ShortCutVo shortCutVo = new ShortCutVo();
		shortCutVo.setAppId(MORE_APP_ID);
		shortCutVo.setName("更多");
		shortCutVo.setType(1);
		shortCutVo.setTargetType(1);
		shortCutVo.setTarget("");
		shortCutVo.setIcon(icon());
		shortCutVo.setDesc("");
		shortCutVo.setSequence(APPS.length + 1);
		shortCutVo.setShortCutId(100 + APPS.length + 1);
		return shortCutVo;
	}

	private ArrayList<WorkCard> allCards(ArrayList<ShortCutVo> tools) {
		ArrayList<WorkCard> cards = new ArrayList<WorkCard>();
		WorkCard toolCard = new WorkCard();
		toolCard.setCardType(1);
		toolCard.setGroup(group(TOOL_GROUP_ID, "常用工具", 2, tools));
		cards.add(toolCard);
		// the org's office apps, as its work config sets them
		WorkCard office = new WorkCard();
		office.setCardType(1);
		office.setGroup(group(OFFICE_GROUP_ID, "办公应用", 3, shortcuts()));
		cards.add(office);
		for (Object[] c : CARDS) {
			WorkCard card = new WorkCard();
			card.setCardType(2);
			DataCard data = new DataCard();
			data.setCardId((Long) c[0]);
			data.setCardName((String) c[1]);
			data.setMoreAction("");
			data.setClickAction("");
			data.setImgUrl("");
			card.setDatacard(data);
			card.setGroup(new ShortCutGroup());
			cards.add(card);
		}
		return cards;
	}

	private static ShortCutGroup group(long id, String name, int type, ArrayList<ShortCutVo> shortcuts) {
		ShortCutGroup group = new ShortCutGroup();
		group.setShortCutGroupId(id);
		group.setName(name);
		group.setType(type);
		group.setSequence((int) id);
		group.setIsEdit(type == 2 ? 1 : 0);
		group.setShortCuts(shortcuts);
		return group;
	}

	private ArrayList<ShortCutVo> shortcuts() {
		ArrayList<ShortCutVo> list = new ArrayList<ShortCutVo>();
		int seq = 0;
		for (String[] app : APPS) {
			ShortCutVo shortCutVo = new ShortCutVo();
			shortCutVo.setAppId(app[0]);
			shortCutVo.setName(app[1]);
			shortCutVo.setTargetType(Integer.parseInt(app[2]));
			shortCutVo.setTarget(app[3]);
			shortCutVo.setIcon(icon());
			shortCutVo.setDesc("");
			shortCutVo.setSequence(++seq);
			shortCutVo.setShortCutId(100 + seq);
			list.add(shortCutVo);
		}
		return list;
	}

	private ArrayList<DataVo> datas(long orgId) {
		ArrayList<DataVo> list = new ArrayList<DataVo>();
		int seq = 0;
		for (Object[] d : DATAS) {
			DataVo dataVo = new DataVo();
			dataVo.setDataId((Integer) d[0]);
			dataVo.setName((String) d[1]);
			dataVo.setIcon(icon());
			dataVo.setSrc((Integer) d[2]);
			dataVo.setTarget("");
			dataVo.setMoreTarget("");
			dataVo.setSequence(++seq);
			dataVo.setDeletable(1);
			dataVo.setVisibleSetting(everyone(orgId));
			Integer count = clicks.get(orgId + "/" + dataVo.getDataId());
			dataVo.setClicked(count == null ? 0 : count);
			list.add(dataVo);
		}
		return list;
	}

	private Work orgWork(long orgId) {
		Work saved = orgWork.get(orgId);
		if (saved != null) {
			return saved;
		}
		Work work = new Work();
		ArrayList<WorkCard> cards = new ArrayList<WorkCard>();
		WorkCard office = new WorkCard();
		office.setCardType(1);
		office.setGroup(group(OFFICE_GROUP_ID, "办公应用", 3, shortcuts()));
		cards.add(office);
		work.setCards(cards);
		work.setDatas(datas(orgId));
		work.setAdmins(new ArrayList<WorkAdmin>());
		work.setVersion(version.get());
		work.setAllShortcuts(shortcuts());
		work.setTagNewAppIds(new ArrayList<String>());
		return work;
	}

	/** The picture the file server serves for every app and data item. */
	private String icon() {
		String base = FileServerModule.baseUrl(server);
		return base == null ? "" : base + "static/app.png";
	}

	/** Visible to the whole org (type 4). */
	private static VisibleSetting everyone(long orgId) {
		VisibleSetting setting = new VisibleSetting();
		setting.setType(4);
		setting.setOrgId(orgId);
		setting.setDeptIds(new ArrayList<Long>());
		setting.setUids(new ArrayList<String>());
		return setting;
	}
}
