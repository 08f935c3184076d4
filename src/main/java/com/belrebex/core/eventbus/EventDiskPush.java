/*
 * The constructor sets directory, name and code; shareId stays 0 unless the sender assigns it
 * afterwards.
 */
package com.belrebex.core.eventbus;

/**
 * 云盘共享推送：目录、共享人、推送类型和共享空间。
 */
public class EventDiskPush {

    public long dirId;
    public String name;
    public int code;
    public long shareId;

    public EventDiskPush(long dirId, String name, int code) {
        this.dirId = dirId;
        this.name = name;
        this.code = code;
    }
}
