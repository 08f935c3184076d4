/*
 * Mutable account bean in which every field has a setter. AppUtil.saveYSXUser reads the id, chat
 * id, enterprise id and token through the getters to persist them.
 */
package com.chinamobile.ysx.auther.bean;

/**
 * The meeting-cloud account returned by loginByPwd.
 */
public class YSXUser {
    private String userId;
    private String email;
    private String IMId;
    /**
     * Saved under COMPANy_ID, which AppUtil.getCompanyId returns later.
     */
    private String enterpriseId;
    private String userName;
    private String token;
    /**
     * Stored as given; this class applies no unit or expiry check.
     */
    private int expires;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIMId() {
        return IMId;
    }

    public void setIMId(String IMId) {
        this.IMId = IMId;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setExpires(int expires) {
        this.expires = expires;
    }
}
