/*
 * Holds one free-text address for a feed; both constructors and the setter accept null, and
 * nothing here checks the value.
 */
package com.belrebex.qoffice.biz.circle.model;

/**
 * 动态所在位置，显示在正文下方。
 */
public class Location {
    private String address;

    public Location() {
    }

    public Location(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
