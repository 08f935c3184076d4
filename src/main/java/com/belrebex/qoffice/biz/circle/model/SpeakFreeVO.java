/*
 * Models a type 1 post by extending the base feed with a location, the mentioned users and the
 * scanUids list.
 */
package com.belrebex.qoffice.biz.circle.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 随便说说（类型 1）：正文、图片、位置和提到的人；scanUids 是发表时随图片一起发给服务器的名单。
 */
public class SpeakFreeVO extends FeedBaseVO {
    private Location location;
    private List<SimpleUser> remindUsers;
    /**
     * Starts as an empty list so callers can add ids without a null check; setScanUids can still
     * replace it, including with null.
     */
    private ArrayList<String> scanUids = new ArrayList<>();

    @Override
    public int getFeedType() {
        return 1;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public List<SimpleUser> getRemindUsers() {
        return remindUsers;
    }

    public void setRemindUsers(List<SimpleUser> remindUsers) {
        this.remindUsers = remindUsers;
    }

    public ArrayList<String> getScanUids() {
        return scanUids;
    }

    public void setScanUids(ArrayList<String> scanUids) {
        this.scanUids = scanUids;
    }
}
