package com.belrebex.core.pay;

/**
 * Outcome of a payment or account authorisation: status 9000 success, 6001 not finished by the
 * user; result code 200 and the auth code for an authorisation.
 */
public class PayResult {

    public static final String STATUS_SUCCESS = "9000";
    public static final String STATUS_NOT_FINISHED = "6001";

    private String resultStatus;
    private String resultCode;
    private String memo;
    private String authCode;

    public PayResult(String resultStatus, String resultCode, String memo, String authCode) {
        this.resultStatus = resultStatus;
        this.resultCode = resultCode;
        this.memo = memo;
        this.authCode = authCode;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getMemo() {
        return memo;
    }

    public String getAuthCode() {
        return authCode;
    }
}
