/*
 * Carries an int type describing the selection change.
 */
package com.belrebex.core.eventbus;

/**
 * 云盘目录或文件的选择结果变化。
 */
public class EventCloudDisk {

    public int type;

    public EventCloudDisk(int type) {
        this.type = type;
    }
}
