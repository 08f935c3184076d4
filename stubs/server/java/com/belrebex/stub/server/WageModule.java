// Part of the backend stand-in (stubs/server): it stands in for the backend's "SalaryNote"
// (payslips) and "VerificationCode" (the separate payslip password) services.
package com.belrebex.stub.server;

import com.belrebex.protocol.salarynote.MoneyCo;
import com.belrebex.protocol.salarynote.MoneySet;
import com.belrebex.protocol.salarynote.SalaryDetailCo;
import com.belrebex.protocol.salarynote.SalaryListCo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each seed user has the payslips of the last three months (read once opened). The payslip
 * password is set once (the app sends its MD5) and then checked; -8 answers a payslip the user
 * does not have. The VerificationCode replies carry their one value right after the code, as
 * that client reads them.
 */
public class WageModule implements StubModule {
	private final Map<Long, String> passwords = new ConcurrentHashMap<Long, String>();
	private final Map<Long, List<SalaryListCo>> slips = new ConcurrentHashMap<Long, List<SalaryListCo>>();

	private synchronized List<SalaryListCo> of(long uid) {
		List<SalaryListCo> list = slips.get(uid);
		if (list == null) {
			list = new ArrayList<SalaryListCo>();
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			for (int i = 1; i <= 3; i++) {
				Calendar end = (Calendar) calendar.clone();
				end.add(Calendar.MONTH, 1 - i);
				Calendar start = (Calendar) end.clone();
				start.add(Calendar.MONTH, -1);
				SalaryListCo co = new SalaryListCo();
				co.setId(uid * 100 + i);
				co.setStartMs(start.getTimeInMillis());
				co.setEndMs(end.getTimeInMillis() - 1);
				co.setIsRead(false);
				co.setType("工资");
				co.setTitle((start.get(Calendar.MONTH) + 1) + "月工资条");
				list.add(co);
			}
			slips.put(uid, list);
		}
		return list;
	}

	static MoneyCo money(String type, String money) {
		MoneyCo moneyCo = new MoneyCo();
		moneyCo.setType(type);
		moneyCo.setMoney(money);
		moneyCo.setRemark("");
		moneyCo.setIfDisplay(true);
		return moneyCo;
	}

	/** A reply of the code and one boolean with no field count, as VerificationCodeClient reads it. */
	static byte[] codeAndBool(int code, boolean value) {
		byte[] bytes = Body.code(code);
		byte[] out = new byte[bytes.length + 1];
		System.arraycopy(bytes, 0, out, 0, bytes.length - 1);
		out[bytes.length - 1] = 1;
		out[bytes.length] = (byte) (value ? 1 : 0);
		return out;
	}

	@Override
	public void register(final StubServer server) {
		server.register("VerificationCode", "checkUserFirstLogin", call ->
				codeAndBool(0, !passwords.containsKey(call.args().i64(0))));
		server.register("VerificationCode", "setUserPassword", call -> {
			String password = call.args().str(1);
			if (password == null || password.isEmpty()) {
				return Body.code(1);
			}
			passwords.put(call.args().i64(0), password);
			return Body.code(0);
		});
		server.register("VerificationCode", "verifyUserPassword", call -> {
			String stored = passwords.get(call.args().i64(0));
			return codeAndBool(0, stored != null && stored.equals(call.args().str(1)));
		});
		server.register("SalaryNote", "list", call -> {
			List<SalaryListCo> list = new ArrayList<SalaryListCo>(of(call.args().i64(0)));
			return new Body().list(list).build(0);
		});
		server.register("SalaryNote", "getDetail", call -> {
			long uid = call.args().i64(0);
			long salaryId = call.args().i64(1);
			for (SalaryListCo co : of(uid)) {
				if (co.getId() == salaryId) {
					co.setIsRead(true);
					SalaryDetailCo salaryDetailCo = new SalaryDetailCo();
					salaryDetailCo.setCreateMs(co.getEndMs());
					salaryDetailCo.setStartMs(co.getStartMs());
					salaryDetailCo.setEndMs(co.getEndMs());
					salaryDetailCo.setTitle(co.getTitle());
					salaryDetailCo.setType(co.getType());
					salaryDetailCo.setTotal("12000.00");
					salaryDetailCo.setReal("10236.50");
					MoneySet pay = new MoneySet();
					pay.setType("应发");
					ArrayList<MoneyCo> payItems = new ArrayList<MoneyCo>();
					payItems.add(money("基本工资", "10000.00"));
					payItems.add(money("绩效奖金", "2000.00"));
					pay.setItems(payItems);
					MoneySet cut = new MoneySet();
					cut.setType("扣除");
					ArrayList<MoneyCo> cutItems = new ArrayList<MoneyCo>();
					cutItems.add(money("社保", "1050.00"));
					cutItems.add(money("个人所得税", "713.50"));
					cut.setItems(cutItems);
					ArrayList<MoneySet> main = new ArrayList<MoneySet>();
					main.add(pay);
					main.add(cut);
					salaryDetailCo.setMain(main);
					salaryDetailCo.setOthers(new ArrayList<MoneyCo>());
					salaryDetailCo.setRemark("如有疑问请联系人事部");
					salaryDetailCo.setReminder("");
					salaryDetailCo.setAdminUid("30004");
					return new Body().struct(salaryDetailCo).build(0);
				}
			}
			return Body.code(-8);
		});
	}
}
