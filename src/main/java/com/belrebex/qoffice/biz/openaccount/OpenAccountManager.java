package com.belrebex.qoffice.biz.openaccount;

import com.belrebex.core.util.DataCallback;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The open accounts the app knows, by id. No service of the backend lists them, so an account is
 * known once something (a search result, a shared card) has put it here.
 */
public class OpenAccountManager {

    private final Map<String, OpenAccountVo> accounts = new ConcurrentHashMap<>();

    public OpenAccountVo getOpenAccount(String openId) {
        return openId == null ? null : accounts.get(openId);
    }

    public void putOpenAccount(OpenAccountVo vo) {
        if (vo != null && vo.openId != null) {
            accounts.put(vo.openId, vo);
        }
    }

    /**
     * Answers with the known accounts among ids, in the order asked.
     */
    public void fetchOpenAccounts(List<String> ids, DataCallback callback) {
        List<OpenAccountVo> result = new ArrayList<>();
        if (ids != null) {
            for (String id : ids) {
                OpenAccountVo vo = getOpenAccount(id);
                if (vo != null) {
                    result.add(vo);
                }
            }
        }
        if (callback != null) {
            callback.onDataReceived(result);
        }
    }

    public void loadOpenAccounts(List<String> ids, DataCallback<List<OpenAccountVo>> callback) {
        fetchOpenAccounts(ids, callback);
    }
}
