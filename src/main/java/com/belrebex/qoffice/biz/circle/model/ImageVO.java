/*
 * One post image: a url or local path, plus its pixel width and height. It is Serializable, so it
 * can be put into an intent or bundle as a Serializable extra. The no-argument constructor leaves
 * url null and both sizes at zero.
 */
package com.belrebex.qoffice.biz.circle.model;

import java.io.Serializable;

/**
 * 动态里的一张图片。发表前 url 是本地路径，上传后换成服务器地址。
 */
public class ImageVO implements Serializable {
    private String url;
    private int width;
    private int height;

    public ImageVO() {
    }

    public ImageVO(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
}
