/*
 * Public fields with no accessors. EnterpriseServiceMapper fills them from EntServerInfo and turns
 * them back into database rows.
 */
package com.belrebex.qoffice.biz.enterpriseserve.model;

import java.util.List;

/**
 * 服务页的应用分组：企业自定义（2）、热门（3）、本企业未开通的热门（5），以及"更多"链接。
 */
public class EntServerInfoVO {

    public List<AppInfoVo> ctServerInfo;
    public List<AppInfoVo> hotServerInfo;
    public List<AppInfoVo> notOpenhotServerInfo;
    public String url;
}
