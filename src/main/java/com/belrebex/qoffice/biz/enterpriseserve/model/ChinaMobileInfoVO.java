/*
 * Plain holder for the bill and flow texts and the business-hall app list.
 * EnterpriseServiceMapper.chinaMobileToVO fills it, and BusinessHallView.setData shows it.
 */
package com.belrebex.qoffice.biz.enterpriseserve.model;

import java.util.List;

/**
 * 营业厅：话费、流量和营业厅应用。
 */
public class ChinaMobileInfoVO {

    private String bill;
    private String flow;
    /**
     * Apps built by the mapper carry group type 4. BusinessHallView hides its grid when this list
     * is null or empty.
     */
    private List<AppInfoVo> appInfo;

    public String getBill() {
        return bill;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public List<AppInfoVo> getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(List<AppInfoVo> appInfo) {
        this.appInfo = appInfo;
    }
}
