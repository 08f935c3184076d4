/*
 * Carries one custom sticker's metadata as plain mutable fields, filled by the full constructor or
 * by setters, with no check on any value.
 */
package com.belrebex.core.db.entity;

/**
 * 自定义表情。path 为本地文件。
 */
public class CustomSmileEntity {

    private String iconId;
    private String url;
    private String path;
    /**
     * width and height are primitive ints, so an entity built with the no-argument constructor
     * reports 0 for both until they are set. Nothing here keeps them positive.
     */
    private int width;
    private int height;
    private boolean isGif;
    private long time;

    public CustomSmileEntity() {
    }

    public CustomSmileEntity(String iconId, String url, String path, int width, int height, boolean isGif, long time) {
        this.iconId = iconId;
        this.url = url;
        this.path = path;
        this.width = width;
        this.height = height;
        this.isGif = isGif;
        this.time = time;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Named getIsGif rather than isGif, so bean-style tools see a property called isGif, matching
     * setIsGif.
     */
    public boolean getIsGif() {
        return isGif;
    }

    public void setIsGif(boolean isGif) {
        this.isGif = isGif;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
