package com.belrebex.pedometer.model;

/**
 * A colleague who liked my steps, with the time shown in the list.
 */
public class PraiseMeUser {
    public String uid;
    public String name;
    public String time;

    public PraiseMeUser(String uid, String name, String time) {
        this.uid = uid;
        this.name = name;
        this.time = time;
    }
}
