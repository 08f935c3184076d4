/*
 * Carries what a call screen shows: the creator's mobile, the number to display, and an int flag
 * named isCreate. The ISCALLING constant is only returned by its static getter and is used by
 * nothing else in this class.
 */
package com.belrebex.qoffice.biz.umeet.model;

public class CallDiplayVO {
    public static final int ISCALLING = 1;
    private int isCreate;    //是否是创建者 是非

    public String getCreatorMobile() {
        return creatorMobile;
    }

    public void setCreatorMobile(String creatorMobile) {
        this.creatorMobile = creatorMobile;
    }

    private String creatorMobile;
    private String disNum; //显示的号码


    public String getDisNum() {
        return disNum;
    }

    public void setDisNum(String disNum) {
        this.disNum = disNum;
    }

    public int getIsCreate() {
        return isCreate;
    }

    public void setIsCreate(int isCreate) {
        this.isCreate = isCreate;
    }

    public static int getISCALLING() {
        return ISCALLING;
    }
}
