/*
 * Carries the request timeout in milliseconds, 10000 unless set, that OrgRequest reads on each
 * call.
 */
package com.belrebex.qoffice.biz.open.data.source;

/**
 * 组织请求的调用参数：超时时间（毫秒）。
 */
public class OrgRequestParams {

    private int timeout = 10000;

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
