// Part of the backend stand-in (stubs/server): it stands in for the backend's "InvoiceTitle" service.
package com.belrebex.stub.server;

import com.belrebex.protocol.invoicetitle.InvoiceTitleInfo;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The invoice titles of each org, kept in memory: list, add (a new id), edit and delete. Each
 * title carries its QR-code text (GBK bytes): the fields a till reads to fill in an invoice.
 * 1404 answers an edit or delete of a title the org does not have.
 */
public class InvoiceTitleModule implements StubModule {
	private final Map<Long, List<InvoiceTitleInfo>> titles = new ConcurrentHashMap<Long, List<InvoiceTitleInfo>>();
	private final AtomicLong ids = new AtomicLong(500);

	private List<InvoiceTitleInfo> of(long orgId) {
		List<InvoiceTitleInfo> list = titles.get(orgId);
		if (list == null) {
			list = new ArrayList<InvoiceTitleInfo>();
			titles.put(orgId, list);
		}
		return list;
	}

	static byte[] code(InvoiceTitleInfo invoiceTitleInfo) {
		String text = "名称:" + invoiceTitleInfo.getOrgName() + ";税号:" + invoiceTitleInfo.getTaxNumber() + ";地址电话:" + invoiceTitleInfo.getAddress() + " "
				+ invoiceTitleInfo.getMobile() + ";开户行及账号:" + invoiceTitleInfo.getBankName() + " " + invoiceTitleInfo.getBankAccount();
		return text.getBytes(Charset.forName("GBK"));
	}

	private static int indexOf(List<InvoiceTitleInfo> list, long id) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getTitleId() == id) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void register(final StubServer server) {
		server.register("InvoiceTitle", "getInvoiceTitleList", call -> {
			List<InvoiceTitleInfo> list;
			synchronized (this) {
				list = new ArrayList<InvoiceTitleInfo>(of(call.args().i64(0)));
			}
			Body body = new Body();
			return (list.isEmpty() ? body.emptyList((byte) 6) : body.list(list)).build(0);
		});
		server.register("InvoiceTitle", "addInvoiceTitle", call -> {
			long orgId = call.args().i64(0);
			InvoiceTitleInfo info = call.args().struct(1, new InvoiceTitleInfo());
			if (info.getOrgName() == null || info.getOrgName().isEmpty()) {
				return Body.code(1401);
			}
			info.setTitleId(ids.incrementAndGet());
			info.setRqCode(code(info));
			synchronized (this) {
				of(orgId).add(info);
			}
			return new Body().i64(info.getTitleId()).build(0);
		});
		server.register("InvoiceTitle", "editInvoiceTitle", call -> {
			long orgId = call.args().i64(0);
			InvoiceTitleInfo info = call.args().struct(1, new InvoiceTitleInfo());
			synchronized (this) {
				List<InvoiceTitleInfo> list = of(orgId);
				int index = indexOf(list, info.getTitleId());
				if (index < 0) {
					return Body.code(1404);
				}
				info.setRqCode(code(info));
				list.set(index, info);
			}
			return Body.code(0);
		});
		server.register("InvoiceTitle", "deleteInvoiceTitle", call -> {
			long orgId = call.args().i64(0);
			long titleId = call.args().i64(1);
			synchronized (this) {
				List<InvoiceTitleInfo> list = of(orgId);
				int index = indexOf(list, titleId);
				if (index < 0) {
					return Body.code(1404);
				}
				list.remove(index);
			}
			return Body.code(0);
		});
	}
}
