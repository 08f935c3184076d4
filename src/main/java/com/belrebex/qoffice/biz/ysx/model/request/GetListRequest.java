package com.belrebex.qoffice.biz.ysx.model.request;

/**
 * Body of meeting/list: meetings starting between the two dates ("yyyy-MM-dd") in one role
 * (0 in progress, 1 scheduled, 2 cancelled), one page at a time.
 */
public class GetListRequest {
    private final String MinDate;
    private final String MaxDate;
    private final int Role;
    private final int PageIndex;
    private final int PageSize;
    private final String Token;

    public GetListRequest(String minDate, String maxDate, int role, int pageIndex, int pageSize, String token) {
        this.MinDate = minDate;
        this.MaxDate = maxDate;
        this.Role = role;
        this.PageIndex = pageIndex;
        this.PageSize = pageSize;
        this.Token = token;
    }
}
