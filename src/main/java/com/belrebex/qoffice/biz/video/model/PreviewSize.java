/*
 * Holds a preview width and height in pixels, fixed at construction.
 */
package com.belrebex.qoffice.biz.video.model;

/**
 * 预览画面的宽高（像素）。
 */
public class PreviewSize {
    /**
     * Both values are set only in the constructor, and neither is checked, so zero or negative
     * sizes pass through.
     */
    private final int width;
    private final int height;

    public PreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
