package com.belrebex.qoffice.biz.meetingroom.model;

import java.io.Serializable;

/**
 * A piece of equipment (or any tag shown like one, such as the room size); shown by its name.
 */
public class Device implements Serializable {
    private long id;
    private String name;

    public Device() {
    }

    public Device(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
