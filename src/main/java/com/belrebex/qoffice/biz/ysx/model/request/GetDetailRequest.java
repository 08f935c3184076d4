package com.belrebex.qoffice.biz.ysx.model.request;

/**
 * Body of meeting/get and meeting/delete: the meeting's id and the SDK token.
 */
public class GetDetailRequest {
    private final String Id;
    private final String Token;

    public GetDetailRequest(String id, String token) {
        this.Id = id;
        this.Token = token;
    }
}
