package com.belrebex.qoffice.biz.openaccount.model;

import java.io.Serializable;
import java.util.List;

/**
 * An open (public service) account a user can chat with. function is a bit set; bit 32 gives its
 * chat a menu. isMute keeps its messages out of the conversation list.
 */
public class OpenAccountVo implements Serializable {

    public String openId;
    public String name;
    public String logoUrl;
    public String description;
    public boolean isMute;
    public int function;
    public List<AccountMenu> menus;
}
