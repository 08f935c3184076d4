package com.belrebex.qoffice.biz.openaccount.model;

import java.io.Serializable;

/**
 * One menu entry of an open account: actionType 1 opens actionContent as a web page, 3 asks the
 * account's service to perform it.
 */
public class AccountMenu implements Serializable {

    private String name;
    private int actionType;
    private String actionContent;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getActionContent() {
        return actionContent;
    }

    public void setActionContent(String actionContent) {
        this.actionContent = actionContent;
    }
}
