package com.chinamobile.ysx.auther;

/**
 * Outcome of YSXSdk.loginTask: code 0 is success; sdktoken is set only when the account logged in.
 */
public class LoginResult {
    private final int code;
    private final String message;
    private final String sdktoken;

    public LoginResult(int code, String message) {
        this(code, message, null);
    }

    public LoginResult(int code, String message, String sdktoken) {
        this.code = code;
        this.message = message;
        this.sdktoken = sdktoken;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getSdktoken() {
        return sdktoken;
    }
}
