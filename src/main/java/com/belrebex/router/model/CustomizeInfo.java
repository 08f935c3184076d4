package com.belrebex.router.model;

/**
 * A customised banner: its picture and the action (URL or native route) it opens.
 */
public class CustomizeInfo {
    private String img_url;
    private String action;

    public CustomizeInfo() {
    }

    public CustomizeInfo(String img_url, String action) {
        this.img_url = img_url;
        this.action = action;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getAction() {
        return action;
    }
}
