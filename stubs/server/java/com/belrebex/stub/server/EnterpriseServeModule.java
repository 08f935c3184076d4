// Part of the backend stand-in (stubs/server): it stands in for the backend's "NewEnterpriseServe",
// "EnterpriseServe" (China Mobile hall) and "CmssKfSrv" (online customer service) calls.
package com.belrebex.stub.server;

import com.belrebex.protocol.homepage.ChinaMobileInfo;
import com.belrebex.protocol.homepage.EntServerInfo;
import com.belrebex.protocol.homepage.EntServerParam;
import com.belrebex.protocol.homepage.ShortCutVo;

import java.util.ArrayList;

/**
 * The service tab of the seed org: its own apps, the hot services it opened, the hot services it
 * has not opened (with the "open more" page), the China Mobile hall of the caller's number, and
 * the customer-service page of a caller.
 */
public class EnterpriseServeModule implements StubModule {

	/** appId, name, desc, targetType, target. */
	static final String[][] HOT = {
			{ "1", "云盘", "企业文件存储与共享", "1", "" },
			{ "8687222", "发票抬头", "一键开票", "1", "" },
			{ "23027519", "工资条", "查看每月工资条", "1", "" },
	};
	static final String[][] NOT_OPEN = {
			{ "630522", "访客管理", "访客登记与签到", "1", "" },
			{ "2348262", "智能音箱", "会议室语音助手", "1", "" },
			{ "4487564", "千里眼", "门店视频巡查", "1", "" },
	};
	static final String[][] OWN = {
			{ "900001", "公司官网", "", "2", "https://h5-nx.workspace.example/site/index.html" },
			{ "98089169", "会议室", "", "1", "" },
			{ "2", "电话会议", "", "1", "" },
			{ "7883155", "云视讯", "", "1", "" },
	};
	static final String[][] HALL = {
			{ "900101", "话费充值", "", "2", "https://h5-nx.workspace.example/hall/recharge.html" },
			{ "900102", "流量包", "", "2", "https://h5-nx.workspace.example/hall/flow.html" },
	};
	static final String MORE_URL = "https://h5-nx.workspace.example/sop/services/more.html";

	static ArrayList<ShortCutVo> apps(String[][] rows, int isHot) {
		ArrayList<ShortCutVo> list = new ArrayList<ShortCutVo>();
		int i = 0;
		for (String[] r : rows) {
			ShortCutVo vo = new ShortCutVo();
			vo.setAppId(r[0]);
			vo.setName(r[1]);
			vo.setDesc(r[2]);
			vo.setTargetType(Integer.parseInt(r[3]));
			vo.setTarget(r[4]);
			vo.setType(1);
			vo.setSequence(i++);
			vo.setShortCutId(Long.parseLong(r[0]));
			vo.setIsHot(isHot);
			vo.setIcon("");
			list.add(vo);
		}
		return list;
	}

	@Override
	public void register(final StubServer server) {
		server.register("NewEnterpriseServe", "newServerList", call -> {
			call.args().struct(0, new EntServerParam());
			EntServerInfo info = new EntServerInfo();
			info.setCtServerInfo(apps(OWN, 0));
			info.setHotServerInfo(apps(HOT, 1));
			info.setTestServerInfo(new ArrayList<ShortCutVo>());
			info.setNotOpenHotServerInfo(apps(NOT_OPEN, 1));
			info.setHotServerUrl(MORE_URL);
			return new Body().struct(info).build(0);
		});
		server.register("EnterpriseServe", "chinaMobile", call -> {
			EntServerParam param = call.args().struct(0, new EntServerParam());
			ChinaMobileInfo info = new ChinaMobileInfo();
			String mobile = param.getMobile() == null ? "" : param.getMobile();
			// The hall shows the balance and data of the caller's number; the seed keeps no
			// tariff, so they are fixed per number.
			info.setBill(mobile.isEmpty() ? "" : "58.60元");
			info.setFlow(mobile.isEmpty() ? "" : "3.2GB");
			info.setAppInfo(apps(HALL, 0));
			return new Body().struct(info).build(0);
		});
		server.register("CmssKfSrv", "getKfUrl", call -> {
			String uid = call.args().str(0);
			return new Body().str("https://kf.workspace.example/chat?user=" + uid).build(0);
		});
	}
}
